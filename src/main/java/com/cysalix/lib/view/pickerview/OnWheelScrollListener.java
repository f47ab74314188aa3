package com.cysalix.lib.view.pickerview;

/**
 * Wheel scrolled listener interface.
 * 滚轮滚动监听接口，开始滚动和结束滚动
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
