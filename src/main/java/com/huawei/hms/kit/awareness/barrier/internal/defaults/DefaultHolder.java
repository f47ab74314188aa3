/*
 * A null-object ConditionHolder shared through get(). Status updates, result codes and
 * triggerUpdate are ignored, the label, mode, owner and count are fixed, and the dispatcher only
 * logs at debug level. isEnabled and hasChanged always return true, so callers see every
 * evaluation as enabled and changed. getRootCondition is the only method that throws.
 */
package com.huawei.hms.kit.awareness.barrier.internal.defaults;

import com.huawei.hms.kit.awareness.barrier.BarrierStatus;
import com.huawei.hms.kit.awareness.barrier.internal.condition.ConditionBarrier;
import com.huawei.hms.kit.awareness.barrier.internal.condition.ConditionHolder;
import com.huawei.hms.kit.awareness.barrier.internal.dispatch.BarrierDispatcher;
import com.huawei.hms.kit.awareness.barrier.internal.dispatch.HolderProvider;
import com.huawei.hms.kit.awareness.common.Config;
import com.huawei.hms.kit.awareness.common.log.Logger;

/**
 * The holder of a barrier that no owner has taken yet: it has no owner or root, commits every
 * evaluation, and its dispatcher drops events, as no service is bound. Owners pass their own
 * holder to setHolder.
 */
public class DefaultHolder implements ConditionHolder {
    private static final String TAG = "DefaultHolder";
    /**
     * One shared instance. The constructor is protected, so subclasses can still extend the class
     * while other callers use get().
     */
    private static final ConditionHolder INSTANCE = new DefaultHolder();
    /**
     * The same Config object goes to every caller of getConfig, so a change made through it is
     * seen by all of them.
     */
    private static final Config CONFIG = new Config();
    /**
     * Both methods only call Logger.debug. Nothing is sent or queued, so dropped events and codes
     * are lost for good.
     */
    private static final BarrierDispatcher DROPPING_DISPATCHER = new BarrierDispatcher() {
        @Override
        public void dispatch(HolderProvider provider, int event) {
            Logger.debug(TAG, "no service bound, event dropped: " + event);
        }

        @Override
        public void dispatchToOwner(String ownerId, int code) {
            Logger.debug(TAG, "no owner, code dropped: " + code);
        }
    };

    protected DefaultHolder() {
    }

    public static ConditionHolder get() {
        return INSTANCE;
    }

    @Override
    public void updateStatus(BarrierStatus status) {
    }

    @Override
    public void setResultCode(int resultCode) {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String getLabel() {
        return "default";
    }

    @Override
    public String getOwnerId() {
        return "";
    }

    /**
     * The default holder has no root condition.
     */
    @Override
    public ConditionBarrier getRootCondition() {
        // Callers must not ask this holder for a root. The method always throws
        // IllegalStateException.
        throw new IllegalStateException("no root condition");
    }

    @Override
    public int getCount() {
        // Always 0, whatever has been evaluated, because nothing is recorded.
        return 0;
    }

    @Override
    public Config getConfig() {
        return CONFIG;
    }

    @Override
    public BarrierDispatcher getBarrierDispatcher() {
        return DROPPING_DISPATCHER;
    }

    @Override
    public void triggerUpdate() {
    }

    @Override
    public boolean hasChanged() {
        return true;
    }
}
