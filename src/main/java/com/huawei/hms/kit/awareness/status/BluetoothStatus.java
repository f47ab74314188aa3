package com.huawei.hms.kit.awareness.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes bluetooth status data.
 */
public interface BluetoothStatus {
    /**
     * Get bluetooth status.
     *
     * @return The bluetooth status would be {@link #CONNECTED}, {@link #DISCONNECTED}
     * or {@link #UNKNOWN}.
     */
    @BluetoothStatus.BluetoothStatusDef int getStatus();


    /**
     * With SOURCE retention the annotation is a compile-time marker only. Valid values are
     * DISCONNECTED 0, CONNECTED 1 and UNKNOWN -1.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface BluetoothStatusDef {
    }

    /**
     * Bluetooth is disconnected.
     */
    int DISCONNECTED = 0;

    /**
     * Bluetooth is connected.
     */
    int CONNECTED = 1;

    /**
     * Bluetooth status is unknown.
     */
    int UNKNOWN = -1;
}
