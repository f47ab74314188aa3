/*
 * Shared message handling for the push channels. Payloads become PushMessageModel through Gson, so
 * field names must match the payload keys; a model can then be shown as a notification, appended
 * to a JSON array in preferences, handed to the app's push listener when tapped, or posted on
 * EventBus as a MessageEvent. A notification tap sends a package-scoped broadcast carrying the
 * model, which is how the tap gets back into the app.
 */
package com.cysalix.mixc;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.manager.IPushEventListener;
import com.cysalix.lib.model.MessageEvent;
import com.cysalix.lib.model.MessageModel;
import com.cysalix.lib.model.PushMessageModel;
import com.cysalix.lib.utils.BasePrefs;
import com.cysalix.lib.utils.LogUtil;
import com.google.gson.Gson;
import com.melretec.push.receiver.CustomMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 各推送通道共用的消息处理：解析、通知栏、保存、点击
 */
public class PushHelper {
    private static final String TAG = "PushHelper";
    private static final String CHANNEL_ID = "push";
    private static final String MESSAGES_KEY = "pushMessages";
    /**
     * Counts up per notification for ids and request codes, and starts again at 0 when the process
     * restarts.
     */
    private static int notificationId = 0;

    public static void handleExtras(Bundle bundle) {
        for (String key : bundle.keySet()) {
            // Logs every extra, one line per key, and changes nothing.
            LogUtil.d(TAG, key + " = " + bundle.get(key));
        }
    }

    /**
     * 推送的附加字段与 PushMessageModel 同名
     */
    public static PushMessageModel jsonToMessageModel(JSONObject json) {
        return new Gson().fromJson(json.toString(), PushMessageModel.class);
    }

    public static PushMessageModel mapToMessageModel(Map<String, String> map) {
        // Wrapping the map in a JSONObject lets both payload shapes share one path into the model.
        return jsonToMessageModel(new JSONObject(map));
    }

    /**
     * 点击通知发出 CustomMessageReceiver 的广播，带上消息
     */
    public static void showNotification(Context context, PushMessageModel model, Bitmap bitmap) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one with an existing id leaves it in place, so
        // this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Pre-increment, so the first notification gets id 1. Using the same number as the
        // PendingIntent request code keeps each tap intent distinct, so FLAG_UPDATE_CURRENT on a
        // later one cannot replace an earlier notification's model.
        int id = ++notificationId;
        // setPackage limits the broadcast to this app's own receivers.
        Intent click = new Intent(CustomMessageReceiver.ACTION_CUSTOM_MSG_CLICK)
                .setPackage(context.getPackageName())
                .putExtra(CustomMessageReceiver.EXTRA_MSG_MODEL, model);
        // FLAG_IMMUTABLE exists from API 23 on, and newer targets must state mutability
        // explicitly.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(BaseLibApplication.getInstance().getUpperResourceManager().requestAppLogoResource())
                .setContentTitle(model.getTitle())
                .setContentText(model.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, flags));
        // Without a bitmap the notification is text only; with one it also gets a large icon and
        // the big-picture style.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        manager.notify(id, builder.build());
    }

    /**
     * 追加到本地消息列表（JSON 数组）
     */
    public static void saveMessage(PushMessageModel model) {
        Context context = BaseLibApplication.getInstance();
        try {
            // The "[]" default starts an empty list on first use; a stored value that is not a
            // JSON array throws JSONException, which is logged and the message dropped.
            JSONArray messages = new JSONArray(BasePrefs.getString(context, MESSAGES_KEY, "[]"));
            // Serialised with Gson and parsed back so the array holds a JSON object, not a quoted
            // string.
            messages.put(new JSONObject(new Gson().toJson(model)));
            BasePrefs.saveString(context, MESSAGES_KEY, messages.toString());
        } catch (JSONException e) {
            LogUtil.e(TAG, "save message: " + e);
        }
    }

    /**
     * 点击交给 App 的推送监听，由它打开消息的链接
     */
    public static void handleClick(Context context, PushMessageModel model) {
        IPushEventListener listener = BaseLibApplication.getInstance().getUpperResourceManager().getPushEventListener();
        // With no listener set, the tap is dropped silently.
        if (listener != null) {
            listener.onNotificationMessageClicked(context, model);
        }
    }

    /**
     * 作为新消息事件发给页面
     */
    public static void dispatchMessage(Context context, PushMessageModel model) {
        Gson gson = new Gson();
        // Round-trips through JSON to copy fields with matching names from PushMessageModel into a
        // MessageModel; fields named differently are left unset.
        EventBus.getDefault().post(new MessageEvent(gson.fromJson(gson.toJson(model), MessageModel.class)));
    }
}
