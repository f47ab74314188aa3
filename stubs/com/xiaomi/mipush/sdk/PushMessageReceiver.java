package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK's receiver base class (the SDK is not served): turns the broadcasts the push service
 * sends the app into the callbacks. RECEIVE_MESSAGE with a "command" extra is a command result ({@link
 * MiPushCommandMessage}); without one it is a message ({@link MiPushMessage}): a pass-through message, or with
 * "notified" true the tap on its notification. MESSAGE_ARRIVED is a notification shown.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";

    /**
     * Callbacks run here on onReceive's main thread; the Xiaomi SDK runs them off the UI thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("command")) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent);
            onCommandResult(context, message);
            if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
            return;
        }
        MiPushMessage message = new MiPushMessage(intent);
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (message.isNotified()) {
            onNotificationMessageClicked(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /**
     * This stub never calls it; the Xiaomi SDK does when registering finds permissions missing.
     */
    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
