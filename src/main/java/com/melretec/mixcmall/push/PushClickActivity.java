/*
 * Handles a tap on a push notification by reading the launch intent, taking the payload from its
 * data URI or else from the "JMessageExtra" extra, and parsing it as JSON. The message id, ROM
 * type and extras go to the push service, which is looked up by the name "pushService". That
 * service turns the extras into a model whose URL is opened, the open is reported, and the page
 * closes itself. A first launch (initView) and a relaunch (onNewIntent) share one handler.
 */
package com.melretec.mixcmall.push;

import android.content.Intent;
import android.text.TextUtils;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.model.PushMessageModel;
import com.cysalix.lib.service.IPushService;
import com.cysalix.lib.utils.LogUtil;
import com.melretec.api.launcher.ARouter;
import com.melretec.merchant.commonlib.page.BaseActivity;
import com.melretec.merchant.commonlib.utils.PublicMethod;
import com.melretec.mixcmall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送通知点击后的跳转页
 */
public class PushClickActivity extends BaseActivity {

    private static final String TAG = "OpenClickActivity";
    private static final String MSG_ID_KEY = "msg_id";
    private static final String ROM_TYPE_KEY = "rom_type";
    private static final String N_TITLE_KEY = "n_title";
    private static final String N_CONTENT_KEY = "n_content";
    private static final String N_EXTRAS_KEY = "n_extras";


    private void openPushMessage(String msgId, byte romType, String extras) {

        IPushService pushService = (IPushService) ARouter.newInstance().findServiceByName("pushService");
        PushMessageModel pushMessageModel = pushService.transPushMessageModel(extras);

        PublicMethod.onCustomClick(BaseLibApplication.getInstance(), pushMessageModel.getUrl());

        pushService.reportNotificationOpened(msgId, romType, pushMessageModel);
        onBack();
    }

    private void handleLaunchIntent() {
        LogUtil.e("用户点击打开了通知");
        String msgContent = null;
        if (getIntent().getData() != null) {
            msgContent = getIntent().getData().toString();
        }

        // The extra is consulted only when the data URI is absent or empty, so a non-empty URI
        // always wins.
        if (TextUtils.isEmpty(msgContent) && getIntent().getExtras() != null) {
            msgContent = getIntent().getExtras().getString("JMessageExtra");
        }
        LogUtil.w(TAG, "msg content is " + msgContent);
        // With no payload the method returns without calling onBack, so the page stays open.
        if (TextUtils.isEmpty(msgContent)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(msgContent);
            String msgId = jsonObject.optString(MSG_ID_KEY);
            // optInt gives 0 when the key is missing or not numeric, and the cast keeps only the
            // low 8 bits, so 257 becomes 1.
            byte romType = (byte) jsonObject.optInt(ROM_TYPE_KEY);
            String extras = jsonObject.optString(N_EXTRAS_KEY);

            openPushMessage(msgId, romType, extras);

        } catch (JSONException e) {
            LogUtil.e(TAG, "parse notification error");
            onBack();
        }
    }

    @Override
    protected void initView() {
        handleLaunchIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent inside handleLaunchIntent read the new
        // notification rather than the one that first started the activity.
        setIntent(intent);
        handleLaunchIntent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }
}
