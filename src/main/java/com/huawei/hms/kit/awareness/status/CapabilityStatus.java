package com.huawei.hms.kit.awareness.status;

/**
 * Describes device capability data.
 */
public interface CapabilityStatus {
}
