package com.huawei.hms.kit.awareness.capture;

import static org.junit.Assert.assertSame;

import com.huawei.hms.kit.awareness.status.BeaconStatus;
import com.huawei.hms.kit.awareness.status.BehaviorStatus;

import org.junit.Test;

import java.util.Collections;

public class StatusResponseTest {
    @Test
    public void responsesHandBackTheirStatus() {
        BeaconStatus beacons = Collections::emptyList;
        BehaviorStatus behavior = new BehaviorStatus() {
        };

        assertSame(beacons, new BeaconStatusResponse(beacons).getBeaconStatus());
        assertSame(behavior, new BehaviorResponse(behavior).getBehaviorStatus());
    }
}
