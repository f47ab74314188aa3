/*
 * Base type for conditions in a barrier tree: each instance carries a process-unique id, a status,
 * a holder that is shared through the tree, an update time, a deadline and an optional attachment.
 * Subclasses supply the present status code, activity, event type and caller level. Tree work in
 * refresh, evaluate, computeStatus and reset is handed to ConditionTraversal, while start, update,
 * status-report and deadline requests go out through the holder's BarrierDispatcher. Parceling
 * writes only the concrete class name, which CREATOR uses to reach that class's own CREATOR.
 */
package com.huawei.hms.kit.awareness.barrier.internal.condition;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import com.huawei.hms.kit.awareness.barrier.AwarenessBarrier;
import com.huawei.hms.kit.awareness.barrier.BarrierStatus;
import com.huawei.hms.kit.awareness.barrier.internal.data.Attachment;
import com.huawei.hms.kit.awareness.barrier.internal.defaults.DefaultHolder;
import com.huawei.hms.kit.awareness.barrier.internal.defaults.DefaultStatus;
import com.huawei.hms.kit.awareness.barrier.internal.dispatch.HolderProvider;
import com.huawei.hms.kit.awareness.barrier.internal.time.Clock;
import com.huawei.hms.kit.awareness.common.Config;
import com.huawei.hms.kit.awareness.common.log.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A basic abstract class of different conditions, which should extend this class
 * to provide the relative implements for this part.
 */
public abstract class ConditionBarrier extends AwarenessBarrier implements HolderProvider {
    public static final int DEFAULT_PRIORITY = 1;

    public static final int API_LEVEL_P = 28;

    public static final int API_LEVEL_N_G = 24;

    public static final int API_LEVEL_N_C = 24;

    public static final int API_LEVEL_N_B = 24;

    public static final int API_LEVEL_N_F = 24;

    public static final int API_LEVEL_N_R = 24;

    public static final int API_LEVEL_N_D = 24;

    public static final int API_LEVEL_N_J = 24;

    public static final int API_LEVEL_N_E = 24;

    public static final int API_LEVEL_P_ALT = 28;

    /**
     * For an unknown class name it logs a warning and yields null instead of throwing. Each
     * concrete subclass needs an accessible static CREATOR declared on that exact class, because
     * getDeclaredField does not see inherited fields; a missing or inaccessible one surfaces as a
     * BadParcelableException.
     */
    public static final Parcelable.Creator<ConditionBarrier> CREATOR = new Parcelable.Creator<ConditionBarrier>() {
        public ConditionBarrier readFromParcel(Parcel in) {
            // The concrete class name is written first; rewind so the subclass reads the parcel from the start.
            int startIndex = in.dataPosition();
            String className = in.readString();
            ClassLoader targetLoader = loadClassLoader(className);
            if (targetLoader == null) {
                return null;
            }
            in.setDataPosition(startIndex);
            ConditionBarrier target;
            try {
                // The class's own CREATOR, not readParcelable: its Parcel constructor skips the name itself.
                target = (ConditionBarrier) ((Parcelable.Creator<?>) targetLoader.loadClass(className)
                        .getDeclaredField("CREATOR").get(null)).createFromParcel(in);
            } catch (ReflectiveOperationException e) {
                throw new BadParcelableException(e);
            }
            return target;
        }

        @Override
        public ConditionBarrier[] newArray(int size) {
            return createArray(size);
        }

        public ConditionBarrier[] createArray(int size) {
            return new ConditionBarrier[size];
        }

        @Override // android.os.Parcelable.Creator
        public ConditionBarrier createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        private ClassLoader loadClassLoader(String className) {
            try {
                Class<?> targetClass = Class.forName(className);
                return targetClass.getClassLoader();
            } catch (ClassNotFoundException e) {
                Logger.warn(CONDITION_TAG, "ClassNotFound: " + className);
                return null;
            }
        }
    };
    private static final String CONDITION_TAG = "Condition";
    /**
     * Shared by all instances, so ids from both constructors count up from 1 without repeats, even
     * across threads.
     */
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);
    private final String conditionId;
    /**
     * Package-private so ConditionTraversal can replace it; propagate installs a
     * MutableBarrierStatus, the only kind that applyResult writes into.
     */
    BarrierStatus status;
    /**
     * Starts as the shared default holder; propagate copies the parent's holder into each child,
     * so a whole tree reports through one holder.
     */
    ConditionHolder holder;
    protected long lastUpdateTime;
    private long deadline;
    private Attachment attachment;

    /**
     * Consumes the class name that writeToParcel put first, so a subclass reading its own fields
     * after super(in) starts at the right position. The id is newly assigned rather than restored,
     * so a condition read from a parcel gets a new id.
     */
    protected ConditionBarrier(Parcel in) {
        this.conditionId = Long.toString(ID_COUNTER.incrementAndGet());
        this.status = DefaultStatus.create();
        this.holder = DefaultHolder.get();
        this.lastUpdateTime = Clock.now();
        this.deadline = Clock.elapsed();
        in.readString();
    }

    protected ConditionBarrier() {
        this.conditionId = Long.toString(ID_COUNTER.incrementAndGet());
        this.status = DefaultStatus.create();
        this.holder = DefaultHolder.get();
        this.lastUpdateTime = Clock.now();
        this.deadline = Clock.elapsed();
    }

    @NonNull
    public final String getConditionId() {
        return this.conditionId;
    }

    @NonNull
    public final String getHolderId() {
        return this.holder.getOwnerId();
    }

    public final BarrierStatus getStatus() {
        return this.status;
    }

    @Override // com.huawei.hms.kit.awareness.barrier.internal.dispatch.HolderProvider
    @NonNull
    public final ConditionHolder getHolder() {
        return this.holder;
    }

    public final long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final long getDeadline() {
        return this.deadline;
    }

    public final Config getHolderState() {
        return getHolder().getConfig();
    }

    public int getDefaultPriority() {
        return DEFAULT_PRIORITY;
    }

    /**
     * These defaults describe a leaf. A composite subclass must return false here, a non-null list
     * from getChildren, and a combine mode of 1, 2 or 3 for evaluateNode; any other mode evaluates
     * to 2.
     */
    boolean isLeaf() {
        return true;
    }

    List<ConditionBarrier> getChildren() {
        return null;
    }

    int getCombineMode() {
        return 0;
    }

    public abstract boolean isSatisfied();

    public final void refresh() {
        ConditionTraversal.propagate(this);
    }

    public final int evaluate() {
        return ConditionTraversal.evaluateRoot(this);
    }

    /**
     * A leaf takes the subclass's present code, stores it in its status and returns it; a
     * composite returns 2 without touching its status.
     */
    protected final int computeStatus() {
        if (isLeaf()) {
            int code = getPresentStatusCode();
            ConditionTraversal.applyResult(this, code);
            return code;
        }
        return 2;
    }

    protected final void reset() {
        ConditionTraversal.applyResult(this, 0);
    }

    /**
     * Unlike requestUpdate, sends the fixed type 2 rather than the subclass's event type.
     */
    protected final void requestStart() {
        this.holder.getBarrierDispatcher().dispatch(this, 2);
    }

    public final void requestUpdate() {
        this.holder.getBarrierDispatcher().dispatch(this, getEventType());
    }

    public final void sendStatusReport() {
        this.holder.getBarrierDispatcher().dispatchToOwner(getHolderId(), 102);
    }

    public final void setHolder(ConditionHolder newHolder) {
        this.holder = newHolder;
    }

    public final void setLastUpdateTime(long lastUpdateAt) {
        this.lastUpdateTime = lastUpdateAt;
    }

    public final void setAttachment(Attachment provider) {
        this.attachment = provider;
    }

    /**
     * Throws ClassCastException if the stored attachment is of another type, and returns null when
     * none was set.
     */
    protected final <T extends Attachment> T getAttachment(Class<T> clazz) {
        return clazz.cast(this.attachment);
    }

    /**
     * The deadline is measured from the current elapsed reading, so an offset of 5000 at elapsed
     * 10000 gives 15000. The dispatcher is notified only after the new value is stored.
     */
    protected final void postponeDeadline(long offset) {
        this.deadline = Clock.elapsed() + offset;
        this.holder.getBarrierDispatcher().dispatch(this, 8);
    }

    public abstract int getPresentStatusCode();

    public abstract boolean isActive();

    public abstract int getEventType();

    public abstract int getCallerLevel(@NonNull Context context);

    /**
     * Checks the app behind the IPC call being handled; outside IPC handling Android reports the
     * permission as denied. hasSelfPermission checks this process instead.
     */
    protected final boolean hasCallingPermission(@NonNull Context context, @NonNull String permission) {
        return context.checkCallingPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected final boolean hasSelfPermission(@NonNull Context context, @NonNull String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Subclasses that add fields must call this first, so the name comes before their fields,
     * matching the read order of the Parcel constructor and CREATOR.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getClass().getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCategory() {
        return 1;
    }
}
