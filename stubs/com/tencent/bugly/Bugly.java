package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash-report SDK (com.tencent.bugly:crashreport_upgrade). The served SDK reports to its
 * maker's servers, and under Robolectric its crash handler ends the JVM on an uncaught exception in any thread; this
 * one only logs that crash reporting was started, with the key it was given.
 */
public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "init appId=" + appId + " debug=" + isDebug);
    }
}
