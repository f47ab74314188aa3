package com.cysalix.mixc;

import java.util.Iterator;

/**
 * A single shared empty instance, also exposed as a plain {@link Iterator}.
 */
public class EmptyList<E> extends BaseCollection<E> implements ListIterable<E> {
    public static final ListIterable EMPTY_LIST = new EmptyList();
    /**
     * This is the same object as EMPTY_LIST, not a second instance.
     */
    public static final Iterator EMPTY_ITERATOR = EMPTY_LIST;

    protected EmptyList() {
    }

    public static <E> ListIterable<E> emptyListOf() {
        // One unchecked instance is shared across every element type.
        return (ListIterable<E>) EMPTY_LIST;
    }

    public static <E> Iterator<E> emptyIteratorOf() {
        return (Iterator<E>) EMPTY_ITERATOR;
    }
}
