/*
 * Checks ItemSnapshot's value semantics. equals and hashCode depend on the items in order and on
 * the completeness flag, not on the middle int.
 */
package com.cysalix.mixc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ItemSnapshot. */
public class LibraryValuesTest {

    @Test
    public void snapshotsCompareOnItemsAndCompletenessOnly() {
        Item a = new Item();
        Item b = new Item();
        List<Item> items = new ArrayList<>(Arrays.asList(a, b));
        ItemSnapshot snapshot = new ItemSnapshot(items, 1, true);
        // The source list grows after construction, yet the snapshot still matches only a and b.
        items.add(new Item());

        assertTrue(snapshot.matchesItems(Arrays.asList(a, b)));
        // The snapshots differ only in the int (1 against 7), so they are equal and hash alike.
        assertEquals(snapshot, new ItemSnapshot(Arrays.asList(a, b), 7, true));
        assertEquals(snapshot.hashCode(), new ItemSnapshot(Arrays.asList(a, b), 7, true).hashCode());
        assertFalse(snapshot.equals(new ItemSnapshot(Arrays.asList(a, b), 1, false)));
        // The same items in another order make the snapshots unequal.
        assertFalse(snapshot.equals(new ItemSnapshot(Arrays.asList(b, a), 1, true)));
    }
}
