/*
 * Static tree operations on ConditionBarrier nodes. propagate gives every node a fresh mutable
 * status and the root's holder, then asks each leaf for an update. evaluateNode folds leaf status
 * codes upward with TriStateLogic according to each group's combine mode, and evaluateRoot hands
 * the root's status to its holder. isAcyclic walks a group depth-first and fails on an unsatisfied
 * leaf or on a child already on the current path.
 */
package com.huawei.hms.kit.awareness.barrier.internal.condition;

import android.annotation.SuppressLint;

import com.cysalix.mixc.TriStateLogic;
import com.huawei.hms.kit.awareness.barrier.BarrierStatus;
import com.huawei.hms.kit.awareness.barrier.internal.MutableBarrierStatus;
import com.huawei.hms.kit.awareness.barrier.internal.util.CollectionUtils;
import com.huawei.hms.kit.awareness.common.log.Logger;

import java.util.Stack;

final class ConditionTraversal {
    private static final String TRAVERSAL_TAG = "Traversal";

    /**
     * A missing node counts as 2, the same fallback that statusCodeOf and applyToHolder use.
     */
    static int resultOf(ConditionBarrier node) {
        return node == null ? 2 : node.getPresentStatusCode();
    }

    /**
     * Writes only when the status is a MutableBarrierStatus; any other status is left unchanged
     * without notice. The timestamp is wall-clock milliseconds, not Clock.
     */
    static void applyResult(ConditionBarrier node, int result) {
        BarrierStatus raw = node.getStatus();
        if (raw instanceof MutableBarrierStatus) {
            MutableBarrierStatus target = (MutableBarrierStatus) raw;
            target.setPresentStatus(result);
            target.setLastBarrierUpdateTime(System.currentTimeMillis());
        }
    }

    /**
     * The walk is top-down, so a child gets its parent's holder before its own status is rebuilt
     * from that holder's label. Composite nodes send no update themselves.
     */
    static void propagate(ConditionBarrier node) {
        node.status = MutableBarrierStatus.create(node.holder.getLabel());
        if (node.isLeaf()) {
            node.requestUpdate();
            return;
        }
        for (ConditionBarrier child : node.getChildren()) {
            child.holder = node.holder;
            propagate(child);
        }
    }

    /**
     * A group with no children fails at once. The stack holds only the path from the root to the
     * current node, so contains(child) catches a child that is its own ancestor, including itself.
     */
    static boolean isAcyclic(ConditionGroup root) {
        ConditionBarrier child;
        if (CollectionUtils.isEmpty(root.getChildren())) {
            return false;
        }
        // Iterative depth-first walk; indexStack keeps the next child index of each node on nodeStack.
        Stack<ConditionBarrier> nodeStack = new Stack<>();
        Stack<Integer> indexStack = new Stack<>();
        nodeStack.push(root);
        indexStack.push(0);
        while (true) {
            if (nodeStack.isEmpty()) {
                return true;
            }
            ConditionBarrier node = nodeStack.pop();
            int idx = indexStack.pop();
            // A satisfied leaf, or a group whose children are used up, is simply dropped, which
            // returns the walk to the parent at its saved next index.
            if (node.isLeaf()) {
                if (!node.isSatisfied()) {
                    return false;
                }
            } else if (idx < node.getChildren().size()) {
                child = node.getChildren().get(idx);
                nodeStack.push(node);
                indexStack.push(idx + 1);
                if (nodeStack.contains(child)) {
                    return false;
                }
                nodeStack.push(child);
                indexStack.push(0);
            }
        }
    }

    static int evaluateRoot(ConditionBarrier root) {
        // evaluateNode runs inside the log argument, so the tree is evaluated even when debug
        // output is off; removing this line would skip evaluation.
        Logger.debug(TRAVERSAL_TAG, "the current root result: " + evaluateNode(root));
        return applyToHolder(root);
    }

    private static int statusCodeOf(ConditionBarrier node) {
        BarrierStatus raw = node.getStatus();
        return raw != null ? raw.getPresentStatus() : 2;
    }

    /**
     * Pushes the root's current status to the holder and returns its code; with no holder it
     * returns 2 and pushes nothing.
     */
    private static int applyToHolder(ConditionBarrier root) {
        ConditionHolder holder = root.holder;
        if (holder == null) {
            return 2;
        }
        holder.updateStatus(root.status);
        return statusCodeOf(root);
    }

    @SuppressLint({"SwitchIntDef"})
    private static int evaluateNode(ConditionBarrier node) {
        if (node.isLeaf()) {
            return statusCodeOf(node);
        }
        // Mode 1 folds the children with and from seed 1, and mode 2 with or from seed 2. Mode 3
        // negates only the first child, so it needs at least one. Any other mode yields 2 and
        // visits no child.
        int combineMode = node.getCombineMode();
        int refreshedResult = 2;
        if (combineMode != 1) {
            if (combineMode != 2) {
                if (combineMode == 3) {
                    refreshedResult = TriStateLogic.negate(evaluateNode(node.getChildren().get(0)));
                }
            } else {
                refreshedResult = 2;
                for (ConditionBarrier child : node.getChildren()) {
                    refreshedResult = TriStateLogic.or(refreshedResult, evaluateNode(child));
                }
            }
        } else {
            refreshedResult = 1;
            for (ConditionBarrier child : node.getChildren()) {
                refreshedResult = TriStateLogic.and(refreshedResult, evaluateNode(child));
            }
        }
        // The group's own status is updated only when the holder reports a change, yet the
        // computed value is returned either way.
        if (node.holder.hasChanged()) {
            applyResult(node, refreshedResult);
        }
        return refreshedResult;
    }
}
