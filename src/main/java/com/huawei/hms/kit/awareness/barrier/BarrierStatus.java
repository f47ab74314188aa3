/*
 * Read-only view of a barrier status, implemented by MutableBarrierStatus and DefaultStatus.
 */
package com.huawei.hms.kit.awareness.barrier;

/**
 * Status of a barrier: 1 is true, 2 is false, 0 is unknown.
 */
public interface BarrierStatus {
    int getPresentStatus();
}
