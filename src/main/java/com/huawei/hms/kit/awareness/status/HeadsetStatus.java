package com.huawei.hms.kit.awareness.status;

/**
 * Describes headset data.
 */
public interface HeadsetStatus {
}
