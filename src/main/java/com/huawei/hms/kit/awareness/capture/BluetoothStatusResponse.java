/*
 * Wraps a BluetoothStatus in the shared StatusResponse base. The getter returns it through
 * getStatus, and getErrorMsg gives this type's fixed error text.
 */
package com.huawei.hms.kit.awareness.capture;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.base.StatusResponse;
import com.huawei.hms.kit.awareness.status.BluetoothStatus;

/**
 * Describes bluetooth status data.
 */
public class BluetoothStatusResponse extends StatusResponse<BluetoothStatus> {

    public BluetoothStatusResponse(@NonNull BluetoothStatus bluetoothStatus) {
        super(bluetoothStatus);
    }

    /**
     * Returns the object given to the constructor, as stored by the base class.
     */
    public BluetoothStatus getBluetoothStatus() {
        return super.getStatus();
    }

    @Override
    protected String getErrorMsg() {
        return "getBluetoothStatus failed: ";
    }
}
