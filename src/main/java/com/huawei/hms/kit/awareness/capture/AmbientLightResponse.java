/*
 * Wraps an AmbientLightStatus in the shared StatusResponse base. The typed getter returns the
 * stored value through getStatus, and getErrorMsg gives this type's fixed error text.
 */
package com.huawei.hms.kit.awareness.capture;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.base.StatusResponse;
import com.huawei.hms.kit.awareness.status.AmbientLightStatus;

public class AmbientLightResponse extends StatusResponse<AmbientLightStatus> {

    public AmbientLightResponse(@NonNull AmbientLightStatus ambientLightStatus) {
        super(ambientLightStatus);
    }

    public AmbientLightStatus getAmbientLightStatus() {
        return super.getStatus();
    }

    @Override
    protected String getErrorMsg() {
        // Unlike most sibling responses, this message has no trailing colon and space.
        return "getLightIntensity failed";
    }
}
