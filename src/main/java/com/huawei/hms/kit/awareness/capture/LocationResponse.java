/*
 * Wraps an Android Location directly as the status value of StatusResponse. getLocation reads it
 * back through getStatus, and getErrorMsg gives this type's error text.
 */
package com.huawei.hms.kit.awareness.capture;

import android.location.Location;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.base.StatusResponse;

public class LocationResponse extends StatusResponse<Location> {

    public LocationResponse(@NonNull Location location) {
        super(location);
    }

    @Override
    protected String getErrorMsg() {
        return "getLocation failed: ";
    }

    public Location getLocation() {
        return super.getStatus();
    }
}
