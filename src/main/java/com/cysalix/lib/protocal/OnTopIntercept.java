/*
 * Refresh-header contract that adds three queries: whether to intercept moves, whether the header
 * is at the top, and whether pull-to-refresh may start.
 */
package com.cysalix.lib.protocal;

import com.cysalix.lib.common.recyclerview.view.BaseRefreshHeader;

public interface OnTopIntercept extends BaseRefreshHeader {
    boolean isNeedInterceptMove();//是否需要拦截移动

    boolean isOnTop();//头部是否在顶部

    boolean isCanRefresh();//如果需要下拉刷新，判断第一个item 是否完全显示
}
