/*
 * Wraps a CapabilityStatus in the shared StatusResponse base. The getter returns it through
 * getStatus, and getErrorMsg gives this type's fixed error text.
 */
package com.huawei.hms.kit.awareness.capture;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.base.StatusResponse;
import com.huawei.hms.kit.awareness.status.CapabilityStatus;

/**
 * Describes capability status data.
 */
public class CapabilityResponse extends StatusResponse<CapabilityStatus> {

    public CapabilityResponse(@NonNull CapabilityStatus capabilityStatus) {
        super(capabilityStatus);
    }

    public CapabilityStatus getCapabilityStatus() {
        return super.getStatus();
    }

    @Override
    protected String getErrorMsg() {
        // This message has no trailing colon and space, unlike most sibling responses.
        return "querySupportingCapabilities failed";
    }
}
