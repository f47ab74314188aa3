package com.huawei.hms.kit.awareness.capture;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.base.StatusResponse;
import com.huawei.hms.kit.awareness.status.BeaconStatus;

/**
 * Describes beacon status data.
 *
 * <p> Call {@link #getBeaconStatus()} to get the {@link BeaconStatus} instance.
 */
public class BeaconStatusResponse extends StatusResponse<BeaconStatus> {

    /**
     * The beacon status may be null and is passed unchanged to StatusResponse.
     */
    public BeaconStatusResponse(@NonNull BeaconStatus beaconStatus) {
        super(beaconStatus);
    }

    public BeaconStatus getBeaconStatus() {
        return super.getStatus();
    }

    /**
     * The error text ends with a colon and a space.
     */
    @Override
    protected String getErrorMsg() {
        return "getBeaconStatus failed: ";
    }
}
