package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK's client (the SDK and Xiaomi's servers are not here): registering gives the device a
 * regId, kept in the stand-in's preferences, and delivers the "register" command result to the app's receiver.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        String regId = prefs.getString(appId + "/regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appId + "/regId", regId).apply();
        }
        // Registering here always succeeds at once; the Xiaomi SDK's result comes from its servers
        // and can fail.
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("command", COMMAND_REGISTER).putExtra("arguments", regId).putExtra("resultCode", 0L));
    }
}
