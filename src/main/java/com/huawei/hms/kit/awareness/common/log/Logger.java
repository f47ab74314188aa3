/*
 * Thin wrapper over android.util.Log: debug maps to Log.d and warn maps to Log.w, with tag and
 * message passed unchanged.
 */
package com.huawei.hms.kit.awareness.common.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
