/*
 * Supplies the ConditionHolder that BarrierDispatcher.dispatch acts for.
 */
package com.huawei.hms.kit.awareness.barrier.internal.dispatch;

import com.huawei.hms.kit.awareness.barrier.internal.condition.ConditionHolder;

public interface HolderProvider {
    ConditionHolder getHolder();
}
