/*
 * Turns a broadcast carrying the fetch-network-click action into a map holding code 1 and sends it
 * over the shared message channel to the Flutter side; broadcasts with any other action, or with
 * none, are ignored.
 */
package com.melretec.mixcflutter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cysalix.mixc.MessageChannelHolder;

import java.util.HashMap;

public class CustomMessageReceiver extends BroadcastReceiver {
    public static final String FETCH_NETWORK_CLICK_ACTION = "com.cysalix.mixcmall.fetch_network_click";
    public static final String MSG_MODEL_KEY = "msgModel";
    final int code = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The emptiness check also covers a null action, which keeps equals from being called on
        // null.
        if (!TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals(FETCH_NETWORK_CLICK_ACTION)) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("code", code);
                // The channel here is the one LoadingActivity registers while it configures its
                // Flutter engine.
                MessageChannelHolder.getChannel().send(data);
            }
        }
    }
}
