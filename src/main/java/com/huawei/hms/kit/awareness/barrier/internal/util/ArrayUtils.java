/*
 * Null-safe emptiness test for int arrays: null and zero length both count as empty.
 */
package com.huawei.hms.kit.awareness.barrier.internal.util;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }
}
