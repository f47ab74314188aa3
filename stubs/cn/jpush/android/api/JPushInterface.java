package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the JPush SDK's entry point (JPush is not served and its servers can't be reached): the members the app
 * calls. The device's registration id, alias and stopped state live in the stand-in's own preferences; what the SDK
 * would deliver to the app (the registration broadcast, alias results, local notifications with their broadcasts) goes
 * to the app's receivers; openings it would report to JPush's statistics are logged (tag "JPushInterface"). Pushed
 * messages come from outside as the SDK's broadcasts (README, run command `jpush`).
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** Alias results, for the app's tag receiver. */
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String TAG = "JPushInterface";
    private static final String CHANNEL_ID = "jpush";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** Local notifications waiting for their time, by id. */
    private static final Map<Long, Object> scheduled = new HashMap<>();
    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, Intent intent) {
        if (debugMode) {
            Log.d(TAG, "deliver " + intent.getAction() + " " + intent.getExtras());
        }
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Starts push; on the first start the device gets its registration id, announced to the app. */
    public static void init(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
        if (getRegistrationID(context).isEmpty()) {
            // Here the registration id is made on the device at once, with no network; JPush's
            // servers assign it, and the registration broadcast comes only after that succeeds.
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs(context).edit().putString("registrationId", id).apply();
            deliver(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, id));
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    /**
     * Here stopping only holds back local notifications, and pushed broadcasts still reach the
     * app; in JPush, stopPush halts push delivery until resumePush.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    /**
     * The alias is kept and its result delivered at once, never with an error; JPush sets it on
     * its servers and reports success or failure later.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        deliver(context, new Intent(ACTION_RECEIVE_MESSAGE).putExtra("sequence", sequence).putExtra("alias", alias));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        deliver(context, new Intent(ACTION_RECEIVE_MESSAGE).putExtra("sequence", sequence));
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        reportNotificationOpened(context, msgId, (byte) 0);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i(TAG, "opened " + msgId + " from " + whichPushSDK);
    }

    /** At its time (unless push is stopped) the notification shows and the app hears NOTIFICATION_RECEIVED; a tap sends NOTIFICATION_OPENED. */
    public static void addLocalNotification(final Context context, final JPushLocalNotification local) {
        Object token = new Object();
        scheduled.put(local.getNotificationId(), token);
        HANDLER.postAtTime(new Runnable() {
            @Override
            public void run() {
                scheduled.remove(local.getNotificationId());
                if (!prefs(context).getBoolean("stopped", false)) {
                    show(context, local);
                }
            }
        }, token, SystemClock.uptimeMillis() + Math.max(0, local.getBroadcastTime() - System.currentTimeMillis()));
    }

    public static void removeLocalNotification(Context context, long id) {
        Object token = scheduled.remove(id);
        if (token != null) {
            HANDLER.removeCallbacksAndMessages(token);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) id);
    }

    private static void show(Context context, JPushLocalNotification local) {
        Intent message = new Intent().setPackage(context.getPackageName())
                .putExtra(EXTRA_MSG_ID, String.valueOf(local.getNotificationId()))
                .putExtra(EXTRA_NOTIFICATION_TITLE, local.getTitle())
                .putExtra(EXTRA_ALERT, local.getContent())
                .putExtra(EXTRA_EXTRA, local.getExtras());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent opened = PendingIntent.getBroadcast(context, (int) local.getNotificationId(),
                new Intent(message).setAction(ACTION_NOTIFICATION_OPENED), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify((int) local.getNotificationId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(local.getTitle())
                .setContentText(local.getContent())
                .setAutoCancel(true)
                .setContentIntent(opened)
                .build());
        deliver(context, new Intent(message).setAction(ACTION_NOTIFICATION_RECEIVED));
    }
}
