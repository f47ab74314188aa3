/*
 * A non-leaf barrier that aggregates its children. It is active when any child is active, and its
 * caller level is the maximum over the children. writeToParcel writes the base state, the mode,
 * the child count and then each child in list order. The Parcel constructor reads the same fields
 * in the same order and rebuilds the children through ConditionBarrier.CREATOR. The status code is
 * not combined from the children; it comes from the status held by the base class.
 */
package com.huawei.hms.kit.awareness.barrier.internal.condition;

import android.content.Context;
import android.os.Parcel;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of conditions combined by mode 1 (AND), 2 (OR) or 3 (NOT, of the first child).
 * The children list is kept as given.
 */
public class ConditionGroup extends ConditionBarrier {
    /**
     * Parcelable needs this creator so that a Parcel can rebuild a group. newArray only sizes a
     * typed array.
     */
    public static final Creator<ConditionGroup> CREATOR = new Creator<ConditionGroup>() {
        @Override
        public ConditionGroup createFromParcel(Parcel in) {
            return new ConditionGroup(in);
        }

        @Override
        public ConditionGroup[] newArray(int size) {
            return new ConditionGroup[size];
        }
    };

    private final int combineMode;
    private final List<ConditionBarrier> children;

    public ConditionGroup(int combineMode, List<ConditionBarrier> children) {
        this.combineMode = combineMode;
        this.children = children;
    }

    protected ConditionGroup(Parcel in) {
        super(in);
        this.combineMode = in.readInt();
        // The count written by writeToParcel says how many children follow. Each child is read
        // back with ConditionBarrier.CREATOR, in the order it was written.
        int count = in.readInt();
        this.children = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            children.add(ConditionBarrier.CREATOR.createFromParcel(in));
        }
    }

    @Override
    boolean isLeaf() {
        return false;
    }

    @Override
    List<ConditionBarrier> getChildren() {
        return children;
    }

    @Override
    int getCombineMode() {
        return combineMode;
    }

    /**
     * True when the tree is well formed: see ConditionTraversal.isAcyclic.
     */
    @Override
    public boolean isSatisfied() {
        return ConditionTraversal.isAcyclic(this);
    }

    @Override
    public int getPresentStatusCode() {
        // Reads the stored status instead of evaluating the children, so it only reflects what was
        // last written into it.
        return getStatus().getPresentStatus();
    }

    @Override
    public boolean isActive() {
        for (ConditionBarrier child : children) {
            // Returns at the first active child; a group with no children is inactive.
            if (child.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A group sends no events of its own; its leaves do.
     */
    @Override
    public int getEventType() {
        return 0;
    }

    /**
     * The highest level any child asks of the caller.
     */
    @Override
    public int getCallerLevel(@NonNull Context context) {
        // Starting at 0 means an empty group reports level 0. For example, children at levels 1
        // and 3 give 3.
        int level = 0;
        for (ConditionBarrier child : children) {
            level = Math.max(level, child.getCallerLevel(context));
        }
        return level;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // super goes first, to match the Parcel constructor calling super(in) before it reads the
        // mode. Changing the order on either side would misread the parcel.
        super.writeToParcel(out, flags);
        out.writeInt(combineMode);
        // The size is written before the children so that the reader knows how many to create.
        out.writeInt(children.size());
        for (ConditionBarrier child : children) {
            child.writeToParcel(out, flags);
        }
    }
}
