package com.huawei.hms.kit.awareness.status;

/**
 * Describes user behavior data.
 */
public interface BehaviorStatus {
}
