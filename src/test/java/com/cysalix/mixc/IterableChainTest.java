/*
 * Tests IterableChain's lazy operations and EmptyList. It checks filter, map, skip and limit run
 * in sequence, merging two ordered inputs under natural or custom order, reversal, and that the
 * empty chain and empty iterator yield nothing.
 */
package com.cysalix.mixc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class IterableChainTest {

    @Test
    public void filtersMapsSkipsAndLimits() {
        // Evens 2, 4, 6, 8 become n2, n4, n6, n8. skip(1) drops n2, and limit(2) keeps n4 and n6.
        IterableChain<String> chain = IterableChain.ofArray(1, 2, 3, 4, 5, 6, 7, 8)
                .filter(i -> i % 2 == 0)
                .map(i -> "n" + i)
                .skip(1)
                .limit(2);
        assertEquals(Arrays.asList("n4", "n6"), chain.toList());
    }

    @Test
    public void mergesInOrderAndReverses() {
        IterableChain<Integer> merged = IterableChain.ofArray(1, 4, 9).mergeWith(Arrays.asList(2, 3, 10));
        // Both inputs are ascending, so mergeWith interleaves them into one ascending list.
        assertEquals(Arrays.asList(1, 2, 3, 4, 9, 10), merged.toList());
        assertEquals(Arrays.asList(10, 9, 4, 3, 2, 1), merged.reverse().toList());
        assertEquals(Arrays.asList(10, 9, 4, 3, 2, 1), IterableChain.ofArray(9, 4, 1)
                .mergeSorted(Arrays.asList(10, 3, 2), (a, b) -> b - a).toList());
    }

    @Test
    public void theEmptyChainAndTheEmptyListIterateNothing() {
        assertTrue(IterableChain.empty().isEmpty());
        assertEquals(0, IterableChain.empty().size());
        Iterator<Object> iterator = EmptyList.emptyIteratorOf();
        assertFalse(iterator.hasNext());
        // next() past the end must throw NoSuchElementException. Catching it and returning is the
        // passing path.
        try {
            iterator.next();
        } catch (NoSuchElementException expected) {
            return;
        }
        throw new AssertionError("next() on an empty iterator must fail");
    }
}
