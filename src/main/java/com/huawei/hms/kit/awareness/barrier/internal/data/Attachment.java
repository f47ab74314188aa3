package com.huawei.hms.kit.awareness.barrier.internal.data;

/**
 * Marker for data a barrier carries with it.
 */
public interface Attachment {
}
