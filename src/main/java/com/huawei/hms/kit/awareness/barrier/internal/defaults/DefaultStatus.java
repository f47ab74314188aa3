/*
 * Singleton BarrierStatus whose present status is always 0. create() returns the same instance
 * every time, so callers can compare it by reference.
 */
package com.huawei.hms.kit.awareness.barrier.internal.defaults;

import com.huawei.hms.kit.awareness.barrier.BarrierStatus;

/**
 * The fixed unknown (0) status a barrier holds until it is refreshed.
 */
public final class DefaultStatus implements BarrierStatus {
    private static final DefaultStatus INSTANCE = new DefaultStatus();

    private DefaultStatus() {
    }

    public static BarrierStatus create() {
        return INSTANCE;
    }

    @Override
    public int getPresentStatus() {
        return 0;
    }
}
