/*
 * Gives title clicks a handler that does nothing: handleTitleClick hands the listener to
 * onTitleClick, whose body is empty.
 */
package com.cysalix.mixc;

import com.cysalix.lib.view.titlebar.TitleBarLayout;

/**
 * TitleBarLayout.TitleListener.onTitleClick 的默认实现：点击标题不做任何处理
 */
public final class NavigationHelper {

    public static void onTitleClick(TitleBarLayout.TitleListener listener) {
    }

    public static void handleTitleClick(TitleBarLayout.TitleListener listener) {
        onTitleClick(listener);
    }
}
