/*
 * Thin wrappers over Android resource lookups; the one-argument getString resolves against the
 * application instance, so it needs no caller context.
 */
package com.cysalix.lib.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cysalix.lib.BaseLibApplication;

public class ResourceUtils {

    public static String getString(int resId) {
        return getString(BaseLibApplication.getInstance(), resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 按名字取 drawable 的资源 id，没有时为 0
     */
    public static int getResource(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static float dp2px(Context context, float dp) {
        // Multiplies by the screen density without rounding, e.g. 10 dp at density 2.75 gives 27.5
        // px; UITools.dip2px rounds this to an int.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
