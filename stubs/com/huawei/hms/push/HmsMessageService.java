package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the HMS push SDK's messaging service (HMS is not served): HMS Core starts the app's service with the
 * action com.huawei.push.action.MESSAGING_EVENT; here a "token" extra is a new push token and a "data" extra (a JSON
 * object) a data message.
 */
public class HmsMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            onNewToken(intent.getStringExtra("token"));
        }
        if (intent != null && intent.hasExtra("data")) {
            onMessageReceived(new RemoteMessage(intent.getStringExtra("data")));
        }
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
