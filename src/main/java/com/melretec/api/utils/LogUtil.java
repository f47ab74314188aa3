/*
 * Wraps android.util.Log. Each method does nothing when DEBUG is false or the message is null;
 * otherwise it forwards to the Log level of the same letter. The one-argument e always logs under
 * the tag "touch".
 */
package com.melretec.api.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Public and mutable, so setting it to false silences every method here from the next call on.
     */
    public static boolean DEBUG = true;

    public static void e(String log) {
        if (!DEBUG) {
            return;
        }
        if (log == null) {
            return;
        }
        Log.e("touch", log);

    }
    public static void d(String tag, String log) {
        if (!DEBUG) {
            return;
        }
        if (log == null) {
            return;
        }
        Log.d(tag, log);

    }

    public static void i(String tag, String log) {
        if (!DEBUG) {
            return;
        }
        if (log == null) {
            return;
        }

        Log.i(tag, log);

    }

    public static void e(String tag, String log) {
        if (!DEBUG) {
            return;
        }
        if (log == null) {
            return;
        }
        Log.e(tag, log);

    }

    public static void v(String tag, String log) {
        if (!DEBUG) {
            return;
        }
        if (log == null) {
            return;
        }
        Log.v(tag, log);

    }


    public static void w(String tag, String log) {
        if (!DEBUG) {
            return;
        }
        if (log == null) {
            return;
        }
        Log.w(tag, log);

    }

}
