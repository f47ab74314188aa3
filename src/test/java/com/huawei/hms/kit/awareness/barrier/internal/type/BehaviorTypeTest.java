/*
 * Checks BehaviorType's name lookup and its array validation, both keyed on integer behavior
 * codes.
 */
package com.huawei.hms.kit.awareness.barrier.internal.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BehaviorTypeTest {
    @Test
    public void behaviorTypesAreNamedAndValidated() {
        // The alias maps to the running name, and a code with no name gives an empty string rather
        // than null.
        assertEquals("BEHAVIOR_RUNNING", BehaviorType.getBehaviorName(BehaviorType.BEHAVIOR_RUNNING_ALIAS));
        assertEquals("BEHAVIOR_UNKNOWN", BehaviorType.getBehaviorName(4));
        assertEquals("", BehaviorType.getBehaviorName(5));

        // Repeated codes are accepted; an empty array, an array holding BEHAVIOR_UNKNOWN, or one
        // holding 6 is rejected.
        assertTrue(BehaviorType.isValidBehaviorArray(0, 1, 2, 3, 7, 8, 8));
        assertFalse(BehaviorType.isValidBehaviorArray());
        assertFalse(BehaviorType.isValidBehaviorArray(3, BehaviorType.BEHAVIOR_UNKNOWN));
        assertFalse(BehaviorType.isValidBehaviorArray(6));
    }
}
