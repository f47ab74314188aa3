/*
 * Thin static layer over Apache Commons Collections IterableUtils on which IterableChain builds;
 * most methods pass their arguments straight through. Query methods such as size, get, contains
 * and toList walk the source each time they are called, so their cost grows with its length.
 * shuffled, sorted and intersect are written out here: the first two copy the source into a new
 * list for every iterator() call, and intersect rescans the second iterable for each element of
 * the first.
 */
package com.cysalix.mixc;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.collections4.Transformer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The static operations behind {@link IterableChain}. Each returned Iterable is a view that
 * reads its sources again on every iteration.
 */
final class IterableSupport {
    /**
     * The shared empty chain; it overrides iterator(), as the no-arg constructor requires.
     */
    static final IterableChain EMPTY = new IterableChain() {
        @Override
        public Iterator iterator() {
            return EmptyList.emptyIteratorOf();
        }
    };

    private IterableSupport() {
    }

    /**
     * Fails at once with a NullPointerException carrying this message, before any lazy view is
     * built around null.
     */
    static void checkNotNull(Iterable<?> iterable) {
        Objects.requireNonNull(iterable, "Iterable must not be null");
    }

    /**
     * An empty iterable gives true, since no element fails the predicate.
     */
    static <E> boolean allMatch(Iterable<E> iterable, Predicate<? super E> predicate) {
        return IterableUtils.matchesAll(iterable, predicate);
    }

    /**
     * An empty iterable gives false, since no element can match.
     */
    static <E> boolean anyMatch(Iterable<E> iterable, Predicate<? super E> predicate) {
        return IterableUtils.matchesAny(iterable, predicate);
    }

    static <E> Iterable<E> concat(Iterable<? extends E> first, Iterable<? extends E> second) {
        return IterableUtils.chainedIterable(first, second);
    }

    /**
     * The varargs are chained first and first is put in front; concatAll([1], [2, 3], [4]) yields
     * 1, 2, 3, 4.
     */
    static <E> Iterable<E> concatAll(Iterable<E> first, Iterable<? extends E>... others) {
        return IterableUtils.chainedIterable(first, IterableUtils.chainedIterable(others));
    }

    static boolean contains(Iterable<?> iterable, Object object) {
        return IterableUtils.contains(iterable, object);
    }

    /** Merges two iterables, each in natural order, into one in natural order. */
    static <E> Iterable<E> mergeWith(Iterable<? extends E> first, Iterable<? extends E> second) {
        // Each step takes the smaller head, so [1, 4] and [2, 3] give 1, 2, 3, 4; unsorted inputs
        // are only interleaved, not sorted.
        return IterableUtils.collatedIterable(first, second);
    }

    static <E> Iterable<E> mergeSorted(Comparator<? super E> comparator, Iterable<? extends E> first,
            Iterable<? extends E> second) {
        // The same merge under an explicit order; both inputs must already be sorted by that
        // comparator.
        return IterableUtils.collatedIterable(comparator, first, second);
    }

    static <E> E get(Iterable<E> iterable, int index) {
        // Walks forward to the index; an index outside the size throws IndexOutOfBoundsException.
        return IterableUtils.get(iterable, index);
    }

    static boolean isEmpty(Iterable<?> iterable) {
        return IterableUtils.isEmpty(iterable);
    }

    static <E> Iterable<E> filter(Iterable<E> iterable, Predicate<? super E> predicate) {
        return IterableUtils.filteredIterable(iterable, predicate);
    }

    static <E> void forEach(Iterable<E> iterable, Closure<? super E> closure) {
        IterableUtils.forEach(iterable, closure);
    }

    static <E> Iterable<E> limit(Iterable<E> iterable, long maxSize) {
        // A negative maxSize throws IllegalArgumentException; limit over [a, b, c] with 2 yields
        // a, b.
        return IterableUtils.boundedIterable(iterable, maxSize);
    }

    static <E> Iterable<E> distinct(Iterable<E> iterable) {
        // Keeps the first occurrence of each element by equals; [a, b, a] gives a, b.
        return IterableUtils.uniqueIterable(iterable);
    }

    static <E> Iterable<E> reverse(Iterable<E> iterable) {
        return IterableUtils.reversedIterable(iterable);
    }

    static <E> Iterable<E> skip(Iterable<E> iterable, long elementsToSkip) {
        // A negative count throws IllegalArgumentException; skipping 2 of [a, b, c] leaves c, and
        // skipping more than the size leaves nothing.
        return IterableUtils.skippingIterable(iterable, elementsToSkip);
    }

    static int size(Iterable<?> iterable) {
        return IterableUtils.size(iterable);
    }

    static <E> String toString(Iterable<E> iterable) {
        // Produces the bracketed, comma-separated form, e.g. "[a, b]".
        return IterableUtils.toString(iterable);
    }

    static <E> List<E> toList(Iterable<E> iterable) {
        // shuffled and sorted rely on this returning a fresh list they may reorder without
        // touching the source.
        return IterableUtils.toList(iterable);
    }

    static <I, O> Iterable<O> map(Iterable<I> iterable, Transformer<? super I, ? extends O> transformer) {
        return IterableUtils.transformedIterable(iterable, transformer);
    }

    static <E> Iterable<E> shuffled(final Iterable<E> iterable) {
        return () -> {
            // A new copy per iterator() call, so two passes over the same view usually see
            // different orders while the source keeps its own.
            List<E> list = toList(iterable);
            Collections.shuffle(list);
            return list.iterator();
        };
    }

    /** Natural order; the elements must be Comparable. */
    static <E> Iterable<E> sorted(final Iterable<E> iterable) {
        return () -> {
            List<E> list = toList(iterable);
            // A null comparator means natural order; elements that are not Comparable throw
            // ClassCastException when iteration starts.
            Collections.sort(list, null);
            return list.iterator();
        };
    }

    /** The elements of the first iterable, in its order, that the second one contains. */
    static <E> Iterable<E> intersect(Iterable<E> first, final Iterable<? extends E> second) {
        // second is searched once per element of first, so the cost is the product of the two
        // lengths; duplicates in first all survive, e.g. [a, a, b] with [a] gives a, a.
        return IterableUtils.filteredIterable(first, element -> IterableUtils.contains(second, element));
    }
}
