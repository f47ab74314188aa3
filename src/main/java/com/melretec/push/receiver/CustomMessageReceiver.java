/*
 * Handles the custom notification-click broadcast. A model is taken from the serializable
 * "msgModel" extra, or an empty one is made, and when the action equals ACTION_CUSTOM_MSG_CLICK it
 * goes to the click handler and then to the dispatcher.
 */
package com.melretec.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cysalix.lib.model.PushMessageModel;
import com.cysalix.mixc.PushHelper;

/**
 * 自定义消息广播接收者
 */
public class CustomMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_CUSTOM_MSG_CLICK = "com.cysalix.mixc.custom_msg_click";
    public static final String EXTRA_MSG_MODEL = "msgModel";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with a null or empty action are ignored, and of the others only the click
        // action leads to any work.
        if (!TextUtils.isEmpty(intent.getAction())) {
            PushMessageModel pushMessageModel;
            if (intent.hasExtra(EXTRA_MSG_MODEL)) {
                pushMessageModel = (PushMessageModel) intent.getSerializableExtra(EXTRA_MSG_MODEL);
            } else {
                pushMessageModel = new PushMessageModel();
            }
            if (intent.getAction().equals(ACTION_CUSTOM_MSG_CLICK)) {
                PushHelper.handleClick(context, pushMessageModel);
                PushHelper.dispatchMessage(context, pushMessageModel);
            }
        }
    }
}
