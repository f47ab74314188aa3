package com.cysalix.lib.view.pickerview;

/**
 * Adapter interface for wheel.
 * 滚轮Adapter接口，继承此接口实现getItem，getMaximumLength，getItemsCount;
 */
public interface WheelAdapter {
	
    /**
     * Gets items count
     * @return the count of wheel items
     */
	int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);
    
    /**
     * Gets maximum length of text items
     * @return the maximum length of text items
     */
    int getMaximumLength();
}
