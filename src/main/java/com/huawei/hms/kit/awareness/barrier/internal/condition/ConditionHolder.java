/*
 * Interface through which a condition tree reaches its owner: conditions read the owner id, config
 * and dispatcher from it, and the traversal pushes the root's status into it and asks hasChanged
 * before storing group results.
 */
package com.huawei.hms.kit.awareness.barrier.internal.condition;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.barrier.BarrierStatus;
import com.huawei.hms.kit.awareness.barrier.internal.dispatch.BarrierDispatcher;
import com.huawei.hms.kit.awareness.common.Config;

/**
 * 条件支架功能接口定义
 */
public interface ConditionHolder {
    void updateStatus(BarrierStatus status);

    void setResultCode(int resultCode);

    boolean isEnabled();

    int getMode();

    @NonNull
    String getLabel();

    @NonNull
    String getOwnerId();

    @NonNull
    ConditionBarrier getRootCondition();

    int getCount();

    Config getConfig();

    @NonNull
    BarrierDispatcher getBarrierDispatcher();

    void triggerUpdate();

    boolean hasChanged();
}
