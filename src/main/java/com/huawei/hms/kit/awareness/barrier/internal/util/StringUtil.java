/*
 * Null-safe emptiness test: null and zero-length strings both count as empty.
 */
package com.huawei.hms.kit.awareness.barrier.internal.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
