package com.huawei.hms.kit.awareness.status;

/**
 * Describes ambient light data.
 */
public interface AmbientLightStatus {
}
