package com.cysalix.lib.common.recyclerview.view;

/**
 * 下拉刷新的HeaderView,定制的刷新HeaderView需要实现这个接口
 */

public interface BaseRefreshHeader {

    // 0:ready，1:pulling,2:proceeding,3:done
    int STATE_NORMAL = 0;
    /**
     * These values are compared by order as well as equality, so refreshing must stay above
     * release-to-refresh, and that above normal.
     */
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    void onMove(float y, float dragRate);

    /**
     * Action called only for the header is visible. Return if is need to refresh.
     */
    boolean releaseAction();

    void refreshComplete();

    boolean isEnable();

    /**
     * get min height to show
     */
    int minHeaderHeight();

    float dragRate();

}
