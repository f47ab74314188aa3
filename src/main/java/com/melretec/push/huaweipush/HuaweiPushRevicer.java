/*
 * Receives HMS push messages and tokens. Each data message is turned into a model, shown as a
 * notification and saved, with its image downloaded first when it has one. New tokens are stored
 * in preferences and then uploaded. The model is kept in a field so that the image callback can
 * build the notification once the bitmap arrives.
 */
package com.melretec.push.huaweipush;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.model.PushMessageModel;
import com.cysalix.lib.utils.BasePrefs;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.mixc.PushHelper;
import com.cysalix.mixc.PushTokenManager;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiPushRevicer extends HmsMessageService implements ImageLoader.IResultListener {

    private PushMessageModel pushMessageModel;

    /**
     * 收到透传消息或者通知栏消息
     * 注意！该方法是华为推送SDK接收消息的回调方法，不是用户自定义点击通知消息后打开应用的回调方法。
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            pushMessageModel = new PushMessageModel();
            LogUtil.e("huaweipush", "收到消息内容为 :" + message.getDataOfMap().toString());
            try {
                pushMessageModel = PushHelper.mapToMessageModel(message.getDataOfMap());
                // Only image-type messages with a non-empty media URL wait for a download, and
                // result then shows the notification with the bitmap.
                if (pushMessageModel.getMediaType() == PushMessageModel.MEDIA_TYPE_IMAGE && !TextUtils.isEmpty(pushMessageModel.getMediaUrl())) {
                    ImageLoader.downloadImg(BaseLibApplication.getInstance(), pushMessageModel.getMediaUrl(), this);
                } else {
                    PushHelper.showNotification(BaseLibApplication.getInstance(), pushMessageModel, null);
                }
                // Saving happens whether the notification was shown directly or is still waiting
                // for its image.
                PushHelper.saveMessage(pushMessageModel);
            } catch (Exception e) {
                LogUtil.e("huaweipush", "json error:" + e.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * SDK内部会调用该方法上报token。
     */
    @Override
    public void onNewToken(String token) {
        // Null or empty tokens are ignored, so this code never clears the stored token.
        if (!TextUtils.isEmpty(token)) {
            Log.e("huaweipush", "get token :" + token);
            BasePrefs.saveString(BaseLibApplication.getInstance(), "huaweiToken", token);
            PushTokenManager.uploadToken();
        }
    }

    @Override
    public void result(String id, Bitmap bitmap) {
        PushHelper.showNotification(BaseLibApplication.getInstance(), pushMessageModel, bitmap);
    }
}
