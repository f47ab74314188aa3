/*
 * Provides one shared iterator over no elements that can be reset and is reused for every element
 * type. Typed callers get it through the generic accessors instead of making new instances.
 */
package com.cysalix.mixc;

import org.apache.commons.collections4.ResettableListIterator;
import org.apache.commons.collections4.iterators.EmptyListIterator;

import java.util.Iterator;

/**
 * A single shared empty instance, also exposed as a plain {@link Iterator}.
 */
public class EmptyList<E> extends EmptyListIterator<E> implements ResettableListIterator<E> {
    /**
     * Both constants refer to this same object, so every accessor below hands out the one shared
     * instance.
     */
    public static final ResettableListIterator EMPTY_LIST = new EmptyList();
    public static final Iterator EMPTY_ITERATOR = EMPTY_LIST;

    protected EmptyList() {
    }

    public static <E> ResettableListIterator<E> emptyListOf() {
        // The unchecked cast cannot fail at use, because the iterator never yields an element
        // whose type could mismatch.
        return (ResettableListIterator<E>) EMPTY_LIST;
    }

    public static <E> Iterator<E> emptyIteratorOf() {
        return (Iterator<E>) EMPTY_ITERATOR;
    }
}
