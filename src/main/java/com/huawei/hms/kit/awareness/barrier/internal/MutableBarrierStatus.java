/*
 * A BarrierStatus that evaluation updates through setters. Instances come only from create(label).
 * The status code and the update time are overwritten with no range check, and only the status can
 * be read back.
 */
package com.huawei.hms.kit.awareness.barrier.internal;

import com.huawei.hms.kit.awareness.barrier.BarrierStatus;

/**
 * A status that evaluation writes into. It starts unknown (0).
 */
public final class MutableBarrierStatus implements BarrierStatus {
    private final String label;
    private int presentStatus;
    private long lastBarrierUpdateTime;

    private MutableBarrierStatus(String label) {
        this.label = label;
    }

    public static MutableBarrierStatus create(String label) {
        return new MutableBarrierStatus(label);
    }

    @Override
    public int getPresentStatus() {
        return presentStatus;
    }

    /**
     * Accepts any int. TriStateLogic treats codes other than 1 and 2 as unknown.
     */
    public void setPresentStatus(int presentStatus) {
        this.presentStatus = presentStatus;
    }

    public void setLastBarrierUpdateTime(long lastBarrierUpdateTime) {
        this.lastBarrierUpdateTime = lastBarrierUpdateTime;
    }
}
