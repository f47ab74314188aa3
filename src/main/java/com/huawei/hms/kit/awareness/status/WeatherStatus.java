package com.huawei.hms.kit.awareness.status;

/**
 * Describes weather data.
 */
public interface WeatherStatus {
}
