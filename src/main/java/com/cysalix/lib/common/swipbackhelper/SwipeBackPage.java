/*
 * Holds one Activity's swipe settings. It owns that Activity's SwipeBackLayout and passes setter
 * calls on to it, returning itself for chaining. On each swipe it moves the previous page's layout
 * when relate mode is on.
 */
package com.cysalix.lib.common.swipbackhelper;

import android.app.Activity;

/**
 * 一个页面的侧滑设置
 */
public class SwipeBackPage {

    /**
     * Cleared by SwipeBackHelper.onDestroy; the layout reads it to finish the Activity.
     */
    Activity mActivity;

    private final SwipeBackLayout mSwipeBackLayout;

    private boolean mRelateEnable = false;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
        mSwipeBackLayout = new SwipeBackLayout(activity, this);
    }

    void onPostCreate() {
        // Must run after the Activity has set its content; SwipeBackHelper.onPostCreate reaches
        // here.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
        return this;
    }

    /**
     * 开启后，滑动时上一个页面跟随移动
     */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        mRelateEnable = enable;
        return this;
    }

    /**
     * 只有从左侧这一比例的宽度内开始的滑动才会被接收
     */
    public SwipeBackPage setSwipeEdgePercent(float percent) {
        mSwipeBackLayout.setEdgePercent(percent);
        return this;
    }

    public SwipeBackPage setScrimColor(int color) {
        mSwipeBackLayout.setScrimColor(color);
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        mSwipeBackLayout.setSensitivity(sensitivity);
        return this;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }

    /**
     * 当前页滑出 fraction（0..1）时，上一页从左侧 1/3 宽度处移回原位
     */
    void onSwipe(float fraction) {
        SwipeBackPage prePage = SwipeBackHelper.getPrePage(this);
        if (mRelateEnable && prePage != null) {
            SwipeBackLayout layout = prePage.getSwipeBackLayout();
            // The offset is -width / 3 * (1 - fraction); for example, width 900 and fraction 0.4
            // give -180. At 0 or 1, the previous page returns to 0.
            layout.setTranslationX(fraction <= 0 || fraction >= 1 ? 0 : -layout.getWidth() / 3f * (1 - fraction));
        }
    }
}
