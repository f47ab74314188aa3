package com.cysalix.mixc;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.collections4.Transformer;
import org.apache.commons.collections4.iterators.SingletonIterator;

/**
 * IterableChain: Iterable wrapper for chaining calls
 */
public class IterableChain<E> implements Iterable<E>
{
	/**
	 * Field: source of elements.
	 */
	private final Iterable<E> source;

	/**
	 * IterableChain: Constructor
	 * Used by subclasses. Field source will be the current instance.
	 */
	IterableChain()
	{
		// source is this instance, so the iterator() below would call itself without end. A
		// subclass using this constructor must override iterator().
		this.source = this;
	}

	/**
	 * Returns an empty IterableChain object.
	 *
	 * @param <T> Type of element: <T>
	 * @return empty IterableChain
	 */
	public static <T> IterableChain<T> empty()
	{
		// Always the same shared instance; the unchecked return lets one object serve every
		// element type.
		return IterableSupport.EMPTY;
	}

	/**
	 * Returns an IterableChain wrapper of the input Iterable. If the input Iterable is an IterableChain, it will be returned directly.
	 *
	 * @param iterable Iterable source
	 * @param <T> Type of element
	 * @return wrapped Iterable
	 */
	public static <T> IterableChain<T> wrap(Iterable<T> iterable)
	{
		// A null input fails here, before any wrapper is built.
		IterableSupport.checkNotNull(iterable);
		// An existing IterableChain is returned as is, so wrapping never nests and the result is
		// the same object.
		if (iterable instanceof IterableChain)
			return (IterableChain<T>) iterable;
		return new IterableChain<T>(iterable);
	}

	/**
	 * Returns an IterableChain with a single element.
	 *
	 * @param element Single element
	 * @param <T> Type of element
	 * @return IterableChain of the element
	 */
	public static <T> IterableChain<T> singleton(T element)
	{
		// Goes through wrap like the other factories, so the result is never a nested wrapper.
		return wrap(IteratorUtils.asIterable(new SingletonIterator<T>(element, false)));
	}

	/**
	 * Returns an IterableChain that contains the elements inside the input parameter.
	 *
	 * @param array input elements
	 * @param <T> Type of element
	 * @return IterableChain
	 */
	public static <T> IterableChain<T> ofArray(T... array)
	{
		// Arrays.asList gives a fixed-size view backed by the array, so later writes to the array
		// show through this chain.
		return wrap(Arrays.asList(array));
	}

	/**
	 * Tests whether every element of this iterable satisfies a predicate.
	 *
	 * @param predicate test predicate
	 * @return true if every element of the underlying Iterable satisfies the test, or false
	 * otherwise
	 */
	public boolean allMatch(Predicate<? super E> predicate)
	{
		return IterableSupport.allMatch(source, predicate);
	}

	/**
	 * Tests whether at least one element of this Iterable satisfies a predicate.
	 *
	 * @param predicate test predicate
	 * @return true if at least one element of the underlying Iterable satisfies the test, or
	 * false otherwise
	 */
	public boolean anyMatch(Predicate<? super E> predicate)
	{
		return IterableSupport.anyMatch(source, predicate);
	}

	/**
	 * Concatenates the elements of the underlying Iterable with the elements of another Iterable.
	 *
	 * @param other Iterable to concat
	 * @return a IterableChain union containing the elements of this source and then the elements
	 * of the other Iterable
	 */
	public IterableChain<E> concat(Iterable<? extends E> other)
	{
		return wrap(IterableSupport.concat(source, other));
	}

	/**
	 * Returns true if this iterable contains an element equal to object, or false
	 * otherwise.
	 *
	 * @param object element to test
	 * @return contain or not
	 */
	public boolean contains(Object object)
	{
		return IterableSupport.contains(source, object);
	}

	/**
	 * Returns an IterableChain that contains the elements of the underlying Iterable plus the
	 * given elements.
	 *
	 * @param elements elements to append
	 * @return another Iterable object
	 */
	public IterableChain<E> append(E... elements)
	{
		// With no elements given, the result has exactly the elements of this source.
		return concat(Arrays.asList(elements));
	}

	/**
	 * Return an Enumeration object that iterates over this Iterable.
	 *
	 * @return an Enumeration object
	 */
	public Enumeration<E> asEnumeration()
	{
		return IteratorUtils.asEnumeration(iterator());
	}

	/**
	 * Merges the elements of the underlying Iterable with the elements of another Iterable.
	 *
	 * @param other Iterable to merge
	 * @return a union containing the elements of this source and the elements of the other Iterable
	 */
	public IterableChain<E> mergeWith(Iterable<? extends E> other)
	{
		return wrap(IterableSupport.mergeWith(source, other));
	}

	/**
	 * Merges the elements of the underlying list and of another given list, ordered by the
	 * comparator.
	 *
	 * @param other the iterable to merge.
	 * @param comparator comparator for elements
	 * @return a new iterable containing the elements of both iterables
	 */
	public IterableChain<E> mergeSorted(Iterable<? extends E> other,
			Comparator<? super E> comparator)
	{
		// IterableSupport.mergeSorted takes the comparator first, then this source, then the other
		// iterable.
		return wrap(IterableSupport.mergeSorted(comparator, source, other));
	}

	/**
	 * Return the elements located at the specified position in the underlying list.
	 *
	 * @param index specified position
	 * @return the element at the specified position
	 */
	public E get(int index)
	{
		return IterableSupport.get(source, index);
	}

	/**
	 * Copies the content of the underlying Iterable into the provided Collection.
	 *
	 * @param collection collection to copy
	 */
	public void copyTo(Collection<? super E> collection)
	{
		// Checked before the source is read, so a null collection fails with this message and no
		// element is consumed.
		Objects.requireNonNull(collection, "Collection must not be null");
		CollectionUtils.addAll(collection, source);
	}

	/**
	 * Returns true if this iterable contains no elements.
	 *
	 * @return true if is empty
	 */
	public boolean isEmpty()
	{
		return IterableSupport.isEmpty(source);
	}

	@Override
	public Iterator<E> iterator()
	{
		return source.iterator();
	}

	/**
	 * Returns a new IterableChain over a list copy of the elements.
	 *
	 * @return copy of the elements
	 */
	public IterableChain<E> copy()
	{
		return wrap(toList());
	}

	/**
	 * Returns an Iterable consisting of the elements in this Iterable that match the given
	 * predicate.
	 *
	 * @param predicate filtering predicate
	 * @return a new Iterable including only elements matching the predicate.
	 */
	public IterableChain<E> filter(Predicate<? super E> predicate)
	{
		return wrap(IterableSupport.filter(source, predicate));
	}

	/**
	 * Performs an action for each element of this Iterable.
	 *
	 * @param action action to execute on every element.
	 */
	public void forEachItem(Closure<? super E> action)
	{
		IterableSupport.forEach(source, action);
	}

	/**
	 * Returns an Iterable consisting of at most the first 'size' elements of the underlying
	 * iterable.
	 *
	 * @param size maximum size
	 * @return a new {@link IterableChain} instance.
	 */
	public IterableChain<E> limit(long size)
	{
		return wrap(IterableSupport.limit(source, size));
	}

	/**
	 * Returns an Iterable consisting of the distinct elements of this Iterable.
	 *
	 * @return a new Iterable without duplicate elements.
	 */
	public IterableChain<E> distinct()
	{
		return wrap(IterableSupport.distinct(source));
	}

	/**
	 * Returns an Iterable consisting of the elements of this Iterable in reverse order.
	 *
	 * @return a new Iterable in reverse order.
	 */
	public IterableChain<E> reverse()
	{
		return wrap(IterableSupport.reverse(source));
	}

	/**
	 * Returns an Iterable that skips the first numElements elements of this Iterable and
	 * returns the remaining ones.
	 *
	 * @param numElements the number of elements to skip
	 * @return a new Iterable skipping n elements at the beginning
	 */
	public IterableChain<E> skip(long numElements)
	{
		return wrap(IterableSupport.skip(source, numElements));
	}

	/**
	 * Returns the size of the underlying source.
	 *
	 * @return number of elements
	 */
	public int size()
	{
		return IterableSupport.size(source);
	}

	/**
	 * Returns the array representing the elements of the underlying Iterable.
	 *
	 * @param clazz element class used to create the array.
	 * @return array
	 */
	public E[] toArray(Class<E> clazz)
	{
		// The caller supplies the element class because a generic array cannot be created from E
		// alone.
		return IteratorUtils.toArray(iterator(), clazz);
	}

	/**
	 * Returns a String representation of this Iterable.
	 *
	 * @return a string representation of the elements of the underlying Iterable.
	 */
	@Override
	public String toString()
	{
		return IterableSupport.toString(source);
	}

	/**
	 * Returns the elements as a list.
	 *
	 * @return a list of the elements
	 */
	public List<E> toList()
	{
		return IterableSupport.toList(source);
	}

	/**
	 * Returns an Iterable that applies the provided function to each element of the source list.
	 *
	 * @param mapper transform function
	 * @param <O> Type of elements in the new IterableChain object
	 * @return an Iterable with type O
	 */
	public <O> IterableChain<O> map(Transformer<? super E, ? extends O> mapper)
	{
		return wrap(IterableSupport.map(source, mapper));
	}

	/**
	 * Returns the elements of the underlying Iterable in a random order.
	 *
	 * @return a new shuffled IterableChain.
	 */
	public IterableChain<E> shuffled()
	{
		return wrap(IterableSupport.shuffled(source));
	}

	/**
	 * Returns the elements, sorted, of the underlying Iterable.
	 *
	 * @return a sorted IterableChain.
	 */
	public IterableChain<E> sorted()
	{
		return wrap(IterableSupport.sorted(source));
	}

	/**
	 * Returns an Iterable that only contains the elements that are intersected of current
	 * iterable and some other iterable
	 *
	 * @param other the other iterable
	 * @return a new Iterable including only elements that are included in the input Iterable.
	 */
	public IterableChain<E> intersect(Iterable<? extends E> other)
	{
		return wrap(IterableSupport.intersect(source, other));
	}

	/**
	 * Returns an Iterable with elements both in current Iterable and elements in other Iterables
	 *
	 * @param other The elements of the other Iterables to be concatenated
	 * @return a new Iterable including elements of all other Iterables.
	 */
	public IterableChain<E> concatAll(Iterable<? extends E>... other)
	{
		return wrap(IterableSupport.concatAll(source, other));
	}

	/**
	 * Private, so outside this class every wrapper comes through wrap, which rejects a null
	 * source.
	 */
	private IterableChain(Iterable<E> source)
	{
		this.source = source;
	}
}
