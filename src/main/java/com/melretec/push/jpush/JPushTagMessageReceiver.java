/*
 * A broadcast receiver whose onReceive does nothing, so any broadcast delivered to it is dropped.
 */
package com.melretec.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 极光tag接收逻辑类
 */
public class JPushTagMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
