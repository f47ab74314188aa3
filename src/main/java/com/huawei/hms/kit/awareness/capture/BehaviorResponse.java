/*
 * Wraps a BehaviorStatus in the shared StatusResponse base. getBehaviorStatus returns it through
 * getStatus, and getErrorMsg gives the fixed error text for this response type.
 */
package com.huawei.hms.kit.awareness.capture;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.base.StatusResponse;
import com.huawei.hms.kit.awareness.status.BehaviorStatus;

public class BehaviorResponse extends StatusResponse<BehaviorStatus> {

    public BehaviorResponse(@NonNull BehaviorStatus behaviorStatus) {
        super(behaviorStatus);
    }

    public BehaviorStatus getBehaviorStatus() {
        return super.getStatus();
    }

    @Override
    protected String getErrorMsg() {
        return "queryBehaviorResult failed: ";
    }
}
