/*
 * Feeds a WheelView from an array, turning each element into text with toString.
 */
package com.cysalix.lib.view.pickerview;

/**
 * 数组滚轮Adapter
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;
    /**
     * Returned as given from getMaximumLength; the item count comes from the array itself, not
     * from this value.
     */
    private final int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes and null elements give null, which WheelView skips when drawing.
        if (index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
