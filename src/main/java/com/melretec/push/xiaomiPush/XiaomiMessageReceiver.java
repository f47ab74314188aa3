/*
 * Receives Mi Push callbacks. Command and registration results update the cached regId, alias,
 * account, topic and accept-time fields, and a successful register is forwarded to
 * PushRegisterHelper. Pass-through messages are parsed from JSON into a model that is shown as a
 * notification and dispatched. Arrival and click callbacks record the message's topic or alias.
 * The model is kept in a field so the image download callback can build the notification with its
 * bitmap, and the cached fields live only on this receiver instance.
 */
package com.melretec.push.xiaomiPush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.model.PushMessageModel;
import com.cysalix.mixc.PushHelper;
import com.cysalix.mixc.PushRegisterHelper;
import com.melretec.mixcmall.R;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 小米推送消息接收器
 */
public class XiaomiMessageReceiver extends PushMessageReceiver implements ImageLoader.IResultListener {
    public static final String TAG = "xiaomipushtag";
    public static final String ACTION_CUSTOM_MSG_CLICK = "com.cysalix.mixc.custom_msg_click";
    public static final String EXTRA_MSG_MODEL = "msgModel";

    private String regId;                                   // user的regid
    private String topic;                                   // 订阅的标签
    private String alias;                                   // 别名
    private String userAccount;                             // 账户
    /**
     * Start and end of the accept-time window, taken from the first and second command arguments.
     */
    private String starttime;
    private String endtime;

    /**
     * Set by each pass-through message and read by result, so result always uses the most recently
     * parsed model.
     */
    private PushMessageModel pushMessageModel;

    /**
     * Puts a space before the first item and after each item, so ["a", "b"] gives " a b " and an
     * empty array gives a single space.
     */
    public String joinArgs(String[] args) {
        {
            int i = 1;
            int length = args.length;
            String joinedString = " ";
            // i runs from 1 to length and indexes i - 1, so every element is visited once.
            while (length >= i) {
                joinedString += args[i - 1] + " ";
                ++i;
            }
            return joinedString;
        }
    }

    /**
     * 方法用于获取消息回调命令向应的结果。
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        Log.v(TAG, "onCommandResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list gives null rather than throwing, so the branches below
        // may store null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(command)) {
            // A result code of 0 marks success, and only then are the cached fields updated.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                // Only registrations seen here are forwarded; onReceiveRegisterResult stores regId
                // but does not call this helper.
                PushRegisterHelper.onRegistered(cmdArg1);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
                context.getString(R.string.xiaomi_push_set_alias_success, cmdArg1);
            } else {
                context.getString(R.string.xiaomi_push_set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The unset branches also store the returned argument, so after a successful unset
                // the field holds the name just removed.
                alias = cmdArg1;
                context.getString(R.string.xiaomi_push_cancel_alias_success, cmdArg1);
            } else {
                context.getString(R.string.xiaomi_push_cancel_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                userAccount = cmdArg1;
                context.getString(R.string.xiaomi_push_set_account_success, cmdArg1);
            } else {
                context.getString(R.string.xiaomi_push_set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                userAccount = cmdArg1;
                context.getString(R.string.xiaomi_push_cancel_account_success, cmdArg1);
            } else {
                context.getString(R.string.xiaomi_push_cancel_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
                context.getString(R.string.xiaomi_push_subscribe_topic_success, cmdArg1);
            } else {
                context.getString(R.string.xiaomi_push_subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
                context.getString(R.string.xiaomi_push_cancel_subscribe_topic_success, cmdArg1);
            } else {
                context.getString(R.string.xiaomi_push_cancel_subscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                starttime = cmdArg1;
                endtime = cmdArg2;
                context.getString(R.string.xiaomi_push_set_accept_time_success, cmdArg1, cmdArg2);
            } else {
                context.getString(R.string.xiaomi_push_set_accept_time_fail, message.getReason());
            }
        } else {
            message.getReason();
        }

    }

    @SuppressLint("SimpleDateFormat")
    private static String currentTimeText() {
        // Gives month-day and 12-hour clock time in the default locale with no AM/PM marker, so 1
        // PM and 1 AM format alike.
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }

    /**
     * 方法用于获取注册命令的结果。
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        Log.v("xiaomipush", "onReceiveRegisterResult is called. " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {                            // 注册是否成功
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                Log.v("xiaomipushId", cmdArg1);
            }
        } else {
            message.getReason();
        }
    }

    /**
     * 方法用于接收服务器向客户端发送的透传消息。
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        Log.v("xiaomipushTest", "onReceivePassThroughMessage is called. " + message.toString());
        context.getString(R.string.xiaomi_push_pass_through_msg, message.getContent());

        // Empty content is skipped, and an exception anywhere in the block is logged, which skips
        // every step after the one that failed.
        if(!TextUtils.isEmpty(message.getContent())){
            try {
                JSONObject extrasJson = new JSONObject(message.getContent());
                pushMessageModel = PushHelper.jsonToMessageModel(extrasJson);
                if(pushMessageModel.getMediaType() == PushMessageModel.MEDIA_TYPE_IMAGE && !TextUtils.isEmpty(pushMessageModel.getMediaUrl())){
                    ImageLoader.downloadImg(context, pushMessageModel.getMediaUrl(), this);
                }else{
                    PushHelper.showNotification(BaseLibApplication.getInstance(), pushMessageModel, null);
                }
                // Dispatch runs right away, before any image download completes, and this path
                // does not call saveMessage.
                PushHelper.dispatchMessage(context, pushMessageModel);
            } catch (Exception e) {
                Log.i("xiaomipushtag", "json error:"+e.toString());
            }
        }

    }


    /**
     * 方法用于接收服务器向客户端发送的通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        Log.v(TAG, "onNotificationMessageArrived is called. " + message.toString());
        String log = context.getString(R.string.xiaomi_push_notification_arrived, message.getContent());

        // Topic takes priority, so alias is recorded only when the message has no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }

        Message temp = Message.obtain();
        temp.obj = log;

    }

    /**
     * 方法用于接收用户点击通知消息的回调。
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        Log.v(TAG, "onNotificationMessageClicked is called. " + message.toString());

        String log = context.getString(R.string.xiaomi_push_notification_clicked, message.getContent());

        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }

        Message temp = Message.obtain();
        if (message.isNotified()) {
            temp.obj = log;
        }

    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // The parent handles the permission request first, and the log then lists the needed
        // permissions through joinArgs.
        super.onRequirePermissions(context, permissions);
        Log.e("xiaomipushtag", "onRequirePermissions is called. " + "need permission" + joinArgs(permissions));
    }

    @Override
    public void result(String id, Bitmap bitmap) {
        // Called by ImageLoader after downloadImg; it uses the field's current model rather than
        // one tied to the id.
        PushHelper.showNotification(BaseLibApplication.getInstance(), pushMessageModel, bitmap);
    }
}
