/*
 * Returns fixed values for any BaseRefreshHeader. The header argument is ignored, so every header
 * gets the same drag rate and minimum height.
 */
package com.cysalix.mixc;

import com.cysalix.lib.common.recyclerview.view.BaseRefreshHeader;

/**
 * BaseRefreshHeader 的默认实现：头部最小高度 0（收起即不可见），手指移动距离按 3 倍阻尼换算成头部高度
 */
public final class RefreshHeaderHelper {

    public static float dragRate(BaseRefreshHeader header) {
        return 3f;
    }

    public static int minHeaderHeight(BaseRefreshHeader header) {
        return 0;
    }
}
