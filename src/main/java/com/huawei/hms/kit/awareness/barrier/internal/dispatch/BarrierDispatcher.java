package com.huawei.hms.kit.awareness.barrier.internal.dispatch;

/**
 * Where barrier events leave for the awareness service; each holder hands out its own.
 */
public interface BarrierDispatcher {
    /**
     * Sends an event (2 start, 8 deadline changed, or the barrier's own event type) for a barrier.
     */
    void dispatch(HolderProvider provider, int event);

    /**
     * Sends a code (102 status report) to the owner of a holder.
     */
    void dispatchToOwner(String ownerId, int code);
}
