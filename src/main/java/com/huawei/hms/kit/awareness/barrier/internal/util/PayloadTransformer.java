/*
 * Gives back a copy of the payload, so later changes to the caller's array don't reach the stored
 * one. For a byte array, clone copies every element.
 */
package com.huawei.hms.kit.awareness.barrier.internal.util;

public final class PayloadTransformer {
    private PayloadTransformer() {
    }

    /**
     * Returns the payload to store: a copy of the given bytes, or null when there are none.
     */
    public static byte[] transform(byte[] payload) {
        return payload == null ? null : payload.clone();
    }
}
