/*
 * Builds trees of ConditionGroup nodes over Leaf barriers and checks how they are refreshed,
 * evaluated, validated, dispatched and parcelled. Each leaf reports a fixed status code, so every
 * test can trace the combined status by hand. settle runs the three steps a tree needs, in this
 * order: refresh, then computeStatus on each leaf, then evaluate on the root. RecordingHolder is
 * set on the root and acts as both holder and dispatcher. It turns each dispatch into an
 * "id:event" or "owner:code" string, so the order of calls can be asserted. The parcel tests write
 * a tree and read it back through the base ConditionBarrier.CREATOR.
 */
package com.huawei.hms.kit.awareness.barrier.internal.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.os.SystemClock;

import com.huawei.hms.kit.awareness.barrier.BarrierStatus;
import com.huawei.hms.kit.awareness.barrier.internal.defaults.DefaultHolder;
import com.huawei.hms.kit.awareness.barrier.internal.dispatch.BarrierDispatcher;
import com.huawei.hms.kit.awareness.barrier.internal.dispatch.HolderProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConditionBarrierTest {
    /**
     * Combine modes for ConditionGroup, passed as the first argument to group().
     */
    private static final int AND = 1, OR = 2, NOT = 3;
    /**
     * Status codes as returned by getPresentStatus and evaluate; a Leaf simply echoes whichever
     * one it was made with.
     */
    private static final int TRUE = 1, FALSE = 2, UNKNOWN = 0;

    /** A caller's leaf: reports the code it was made with. */
    public static class Leaf extends ConditionBarrier {
        /**
         * The round-trip test shows the base creator rebuilding Leaf children from the parcel, and
         * this creator is the one that builds them.
         */
        public static final Creator<Leaf> CREATOR = new Creator<Leaf>() {
            @Override
            public Leaf createFromParcel(Parcel in) {
                return new Leaf(in);
            }

            @Override
            public Leaf[] newArray(int size) {
                return new Leaf[size];
            }
        };
        /**
         * The status code this leaf reports; it is written after the base fields, so it survives a
         * parcel round trip.
         */
        final int code;
        /**
         * Returned by isSatisfied; the validity test sets it to false to show that one bad leaf
         * makes the whole tree invalid.
         */
        boolean satisfied = true;

        Leaf(int code) {
            this.code = code;
        }

        /**
         * The base fields must be read before code, in the order writeToParcel writes them, or
         * code would pick up base data.
         */
        Leaf(Parcel in) {
            super(in);
            code = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The base fields go first, then code, mirroring Leaf(Parcel).
            super.writeToParcel(out, flags);
            out.writeInt(code);
        }

        @Override
        public boolean isSatisfied() {
            return satisfied;
        }

        @Override
        public int getPresentStatusCode() {
            return code;
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public int getEventType() {
            // Every leaf uses event type 5, and that is the value the dispatch test sees for each
            // leaf after refresh.
            return 5;
        }

        @Override
        public int getCallerLevel(Context context) {
            return 0;
        }
    }

    /** A caller's holder that records what reaches its dispatcher. */
    static class RecordingHolder extends DefaultHolder implements BarrierDispatcher {
        /**
         * Dispatched entries in arrival order: leaf events as "conditionId:event" and owner events
         * as "ownerId:code".
         */
        final List<String> events = new ArrayList<>();
        /**
         * Returned by hasChanged; the unchanged-holder test sets it to false to see a group keep
         * its status.
         */
        boolean changed = true;
        /**
         * The last status passed to updateStatus; the tree test expects the root's own status
         * object here.
         */
        BarrierStatus updated;

        @Override
        public void updateStatus(BarrierStatus status) {
            updated = status;
        }

        @Override
        public String getOwnerId() {
            return "owner";
        }

        @Override
        public BarrierDispatcher getBarrierDispatcher() {
            return this;
        }

        @Override
        public boolean hasChanged() {
            return changed;
        }

        @Override
        public void dispatch(HolderProvider provider, int event) {
            // Every node that dispatches must already carry this holder, which shows that
            // setHolder on the root reaches the leaves.
            assertSame(this, provider.getHolder());
            events.add(((ConditionBarrier) provider).getConditionId() + ":" + event);
        }

        @Override
        public void dispatchToOwner(String ownerId, int code) {
            events.add(ownerId + ":" + code);
        }
    }

    private static ConditionGroup group(int mode, ConditionBarrier... children) {
        // Copying into a fresh ArrayList gives a growable list, which the cycle test needs when it
        // adds to getChildren(); Arrays.asList alone is fixed-size.
        return new ConditionGroup(mode, new ArrayList<>(Arrays.asList(children)));
    }

    /** Refreshes the tree, lets each leaf report as the service would ask it to, and evaluates. */
    private static int settle(ConditionBarrier root) {
        // Refresh comes first so the leaves can then compute, and evaluate comes last so it
        // combines the statuses the leaves have just set.
        root.refresh();
        report(root);
        return root.evaluate();
    }

    private static void report(ConditionBarrier node) {
        // Only leaves compute a status here; groups are only walked through to their children.
        // Every leaf in these trees is a Leaf, so the cast holds.
        if (node.isLeaf()) {
            ((Leaf) node).computeStatus();
        } else {
            for (ConditionBarrier child : node.getChildren()) {
                report(child);
            }
        }
    }

    @Test
    public void treeOfGroupsEvaluatesToItsStatus() {
        // AND(TRUE, FALSE) gives FALSE and NOT(FALSE) gives TRUE, so OR(FALSE, TRUE) at the root
        // gives TRUE.
        ConditionGroup both = group(AND, new Leaf(TRUE), new Leaf(FALSE));
        ConditionGroup root = group(OR, both, group(NOT, new Leaf(FALSE)));
        RecordingHolder holder = new RecordingHolder();
        root.setHolder(holder);

        assertEquals(TRUE, settle(root));
        assertEquals(FALSE, both.getStatus().getPresentStatus());
        // The holder receives the root's status object itself, checked by identity.
        assertSame(root.getStatus(), holder.updated);
    }

    @Test
    public void unknownLeavesFollowThreeValuedLogic() {
        // A FALSE under AND or a TRUE under OR decides the group whatever else is unknown; TRUE
        // AND UNKNOWN, FALSE OR UNKNOWN and NOT UNKNOWN stay UNKNOWN.
        assertEquals(UNKNOWN, settle(group(AND, new Leaf(TRUE), new Leaf(UNKNOWN))));
        assertEquals(FALSE, settle(group(AND, new Leaf(UNKNOWN), new Leaf(FALSE))));
        assertEquals(TRUE, settle(group(OR, new Leaf(UNKNOWN), new Leaf(TRUE))));
        assertEquals(UNKNOWN, settle(group(OR, new Leaf(FALSE), new Leaf(UNKNOWN))));
        assertEquals(UNKNOWN, settle(group(NOT, new Leaf(UNKNOWN))));
    }

    @Test
    public void unchangedHolderKeepsGroupStatus() {
        Leaf leaf = new Leaf(TRUE);
        ConditionGroup root = group(AND, leaf);
        RecordingHolder holder = new RecordingHolder();
        // With hasChanged false, the group should not take up the leaves' new statuses.
        holder.changed = false;
        root.setHolder(holder);

        // The leaf still computes TRUE, but the root group stays UNKNOWN.
        assertEquals(UNKNOWN, settle(root));
        assertEquals(TRUE, leaf.getStatus().getPresentStatus());
    }

    @Test
    public void validityWalkRejectsEmptyGroupUnsatisfiedLeafAndCycle() {
        Leaf leaf = new Leaf(TRUE);
        ConditionGroup root = group(AND, leaf, group(NOT, new Leaf(FALSE)));
        // This tree is valid: every leaf is satisfied and every group has at least one child.
        assertTrue(root.isSatisfied());

        // An empty group is invalid on its own.
        assertFalse(group(OR).isSatisfied());
        leaf.satisfied = false;
        assertFalse(root.isSatisfied());
        leaf.satisfied = true;
        ConditionGroup inner = group(OR, new Leaf(TRUE));
        ConditionGroup outer = group(AND, inner);
        // Now inner contains outer and outer contains inner; the walk must end and report false
        // instead of recursing forever.
        inner.getChildren().add(outer);
        assertFalse(outer.isSatisfied());
    }

    @Test
    public void barrierEventsReachTheDispatcher() {
        Leaf first = new Leaf(TRUE);
        Leaf second = new Leaf(FALSE);
        ConditionGroup root = group(OR, first, second);
        RecordingHolder holder = new RecordingHolder();
        root.setHolder(holder);

        // refresh sends each leaf's event type, 5, in child order. requestStart and
        // postponeDeadline then send further events for the first leaf, and sendStatusReport goes
        // to the owner through dispatchToOwner.
        root.refresh();
        first.requestStart();
        first.postponeDeadline(5000);
        second.sendStatusReport();

        String a = first.getConditionId(), b = second.getConditionId();
        assertEquals(Arrays.asList(a + ":5", b + ":5", a + ":2", a + ":8", "owner:102"), holder.events);
        // Robolectric's clock stands still during the test, so the deadline is exactly the current
        // elapsed time plus 5000 ms.
        assertEquals(SystemClock.elapsedRealtime() + 5000, first.getDeadline());
    }

    @Test
    public void treeSurvivesParcelRoundTrip() {
        ConditionGroup root = group(OR, group(AND, new Leaf(TRUE), new Leaf(FALSE)), group(NOT, new Leaf(FALSE)));
        Parcel parcel = Parcel.obtain();
        // The root writes its whole subtree; rewinding to position 0 lets the read start where the
        // write began.
        root.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // The base creator picks the concrete class from the parcel, so the copy comes back as a
        // ConditionGroup with Leaf children.
        ConditionBarrier copy = ConditionBarrier.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertTrue(copy instanceof ConditionGroup);
        assertEquals(OR, copy.getCombineMode());
        ConditionBarrier inner = copy.getChildren().get(0);
        assertEquals(AND, inner.getCombineMode());
        assertEquals(FALSE, ((Leaf) inner.getChildren().get(1)).code);
        // The copy evaluates as the original would: OR(AND(TRUE, FALSE), NOT(FALSE)) = TRUE.
        assertEquals(TRUE, settle(copy));
    }

    @Test
    public void unknownBarrierClassReadsAsNull() {
        Parcel parcel = Parcel.obtain();
        // A class name that cannot be loaded makes the base creator return null rather than throw.
        parcel.writeString("no.such.Barrier");
        parcel.setDataPosition(0);

        assertNull(ConditionBarrier.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
