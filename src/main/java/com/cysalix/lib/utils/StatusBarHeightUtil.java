/*
 * Reads the system status bar height in pixels from the platform dimension resource, giving 0 when
 * that resource is absent.
 */
package com.cysalix.lib.utils;

import android.content.Context;

public class StatusBarHeightUtil {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
