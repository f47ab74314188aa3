/*
 * Two time sources: now() for timestamps, which can jump when the wall clock is changed, and
 * elapsed() for measuring intervals.
 */
package com.huawei.hms.kit.awareness.barrier.internal.time;

import android.os.SystemClock;

public final class Clock {
    private Clock() {
    }

    /**
     * Wall-clock time in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since boot, unaffected by changes of the wall clock.
     */
    public static long elapsed() {
        return SystemClock.elapsedRealtime();
    }
}
