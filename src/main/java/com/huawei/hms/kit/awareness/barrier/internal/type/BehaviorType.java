/*
 * Maps integer behavior codes to their constant names and checks whether a list of codes may be
 * used. Six activity codes are accepted; BEHAVIOR_UNKNOWN and any unlisted value are rejected.
 */
package com.huawei.hms.kit.awareness.barrier.internal.type;

import com.huawei.hms.kit.awareness.barrier.internal.util.ArrayUtils;

/**
 * Refer to the doc as below for details: {@link com.huawei.hms.kit.awareness.status.BehaviorStatus}
 */
public final class BehaviorType {

    public static final int BEHAVIOR_IN_VEHICLE = 0;
    public static final int BEHAVIOR_ON_BICYCLE = 1;
    public static final int BEHAVIOR_ON_FOOT = 2;
    public static final int BEHAVIOR_STILL = 3;
    public static final int BEHAVIOR_UNKNOWN = 4;
    public static final int BEHAVIOR_WALKING = 7;
    public static final int BEHAVIOR_RUNNING = 8;
    /**
     * The two aliases reuse their targets' values, so getBehaviorName gives the primary name for
     * them. For example, BEHAVIOR_RUNNING_ALIAS (8) yields "BEHAVIOR_RUNNING".
     */
    public static final int BEHAVIOR_RUNNING_ALIAS = BEHAVIOR_RUNNING;
    public static final int BEHAVIOR_IN_VEHICLE_ALIAS = BEHAVIOR_IN_VEHICLE;

    public static String getBehaviorName(int behaviorType) {
        switch (behaviorType) {
            case BEHAVIOR_IN_VEHICLE:
                return "BEHAVIOR_IN_VEHICLE";
            case BEHAVIOR_ON_BICYCLE:
                return "BEHAVIOR_ON_BICYCLE";
            case BEHAVIOR_ON_FOOT:
                return "BEHAVIOR_ON_FOOT";
            case BEHAVIOR_STILL:
                return "BEHAVIOR_STILL";
            case BEHAVIOR_UNKNOWN:
                return "BEHAVIOR_UNKNOWN";
            case BEHAVIOR_WALKING:
                return "BEHAVIOR_WALKING";
            case BEHAVIOR_RUNNING:
                return "BEHAVIOR_RUNNING";
            // Any code without a case, such as 5, 6 or a negative value, maps to an empty string.
            default:
                return "";
        }
    }

    /**
     * Checks that the array is not empty and that every entry is a supported behavior type;
     * {@link #BEHAVIOR_UNKNOWN} is not accepted.
     */
    public static boolean isValidBehaviorArray(int... behaviorIndexArray) {
        // A vararg call with no arguments passes an empty array and returns false here, before the
        // loop.
        if (ArrayUtils.isEmpty(behaviorIndexArray)) {
            return false;
        }
        // One unaccepted entry fails the whole array: {3, 4} returns false at 4. Duplicates such
        // as {3, 3} pass.
        for (int behavior : behaviorIndexArray) {
            switch (behavior) {
                case BehaviorType.BEHAVIOR_IN_VEHICLE:
                case BehaviorType.BEHAVIOR_WALKING:
                case BehaviorType.BEHAVIOR_STILL:
                case BehaviorType.BEHAVIOR_ON_FOOT:
                case BehaviorType.BEHAVIOR_ON_BICYCLE:
                case BehaviorType.BEHAVIOR_RUNNING:
                    continue;
                default:
                    return false;
            }
        }
        return true;
    }
}
