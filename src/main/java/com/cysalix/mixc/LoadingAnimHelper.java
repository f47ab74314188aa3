/*
 * Static default for LoadingViewAble.useNewLoadingAnim: isEnabled forwards to it, and it ignores
 * its argument, null included, and returns true.
 */
package com.cysalix.mixc;

import com.cysalix.lib.view.loadingview.LoadingViewAble;

/**
 * LoadingViewAble.useNewLoadingAnim 的默认实现：默认使用新的加载动画
 */
public final class LoadingAnimHelper {

    public static boolean useNewLoadingAnim(LoadingViewAble loadingViewAble) {
        return true;
    }

    public static boolean isEnabled(LoadingViewAble loadingViewAble) {
        return useNewLoadingAnim(loadingViewAble);
    }
}
