/*
 * Handles JPush broadcasts by action. Registration ids are only logged. Custom messages are built,
 * saved and shown as a notification, with a downloaded image when present, while arrived
 * notifications are only built and saved. Opened notifications are reported to JPush, rebuilt
 * without saving and passed to the click and dispatch helpers. Every non-null bundle first goes
 * through handleExtras, and buildPushMessage fills the shared field that the image callback reads
 * later.
 */
package com.melretec.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.model.PushMessageModel;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.mixc.PushHelper;

import org.json.JSONObject;

public class JPushMessageReceiver extends BroadcastReceiver implements ImageLoader.IResultListener {

    private PushMessageModel pushMessageModel;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras is ignored entirely, including the registration and open
        // actions.
        if (null != bundle) {
            PushHelper.handleExtras(bundle);
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                LogUtil.i("jpushRegisterID:", "registerJPUSHID is : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                buildPushMessage(bundle, true);
                if (pushMessageModel.getMediaType() == PushMessageModel.MEDIA_TYPE_IMAGE && !TextUtils.isEmpty(pushMessageModel.getMediaUrl())) {
                    ImageLoader.downloadImg(context, pushMessageModel.getMediaUrl(), this);
                } else {
                    PushHelper.showNotification(BaseLibApplication.getInstance(), pushMessageModel, null);
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                buildPushMessage(bundle, true);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
                // save is false here, so opening a notification never stores the message; storing
                // happens only on the two received actions.
                buildPushMessage(bundle, false);
                PushHelper.handleClick(context, pushMessageModel);
                PushHelper.dispatchMessage(context, pushMessageModel);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                // 富媒体回调不做处理
            } else {
                Log.d("其它的action行为", "Unhandled intent - " + intent.getAction());
            }
        }
    }

    private void buildPushMessage(Bundle bundle, boolean save) {
        pushMessageModel = new PushMessageModel();
        // 通知用通知栏标题和 alert，自定义消息用 title 和 message
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE, bundle.getString(JPushInterface.EXTRA_TITLE));
        String content = bundle.getString(JPushInterface.EXTRA_MESSAGE, bundle.getString(JPushInterface.EXTRA_ALERT));
        String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String jpushMsgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        try {
            // A null or malformed extras string throws here, and the catch keeps the empty model
            // created above, so id, content and title are still filled in below.
            JSONObject extrasJson = new JSONObject(json);
            pushMessageModel = PushHelper.jsonToMessageModel(extrasJson);
        } catch (Exception e) {
            LogUtil.i("JPush", "json error:" + e.toString());
        }
        pushMessageModel.setJpushMsgId(jpushMsgId);
        pushMessageModel.setContent(content);
        pushMessageModel.setTitle(title);
        if (save) {
            PushHelper.saveMessage(pushMessageModel);
        }
    }

    @Override
    public void result(String id, Bitmap bitmap) {
        PushHelper.showNotification(BaseLibApplication.getInstance(), pushMessageModel, bitmap);
    }
}
