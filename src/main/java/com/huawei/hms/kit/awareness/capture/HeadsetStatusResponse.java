/*
 * Wraps a HeadsetStatus in the shared StatusResponse base. getHeadsetStatus reads it back through
 * getStatus, and getErrorMsg gives the fixed error text for this response type.
 */
package com.huawei.hms.kit.awareness.capture;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.base.StatusResponse;
import com.huawei.hms.kit.awareness.status.HeadsetStatus;

/**
 * Describes headset status data.
 */
public class HeadsetStatusResponse extends StatusResponse<HeadsetStatus> {

    public HeadsetStatusResponse(@NonNull HeadsetStatus headsetStatus) {
        super(headsetStatus);
    }

    @Override
    protected String getErrorMsg() {
        return "getHeadsetStatus failed: ";
    }

    public HeadsetStatus getHeadsetStatus() {
        return super.getStatus();
    }
}
