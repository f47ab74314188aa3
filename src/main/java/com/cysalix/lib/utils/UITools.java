/*
 * Converts dp to whole pixels and makes an activity's window translucent.
 */
package com.cysalix.lib.utils;

import android.app.Activity;
import android.content.Context;

public class UITools {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 27.5 px becomes 28 instead of 27.
        return (int) (ResourceUtils.dp2px(context, dp) + 0.5f);
    }

    /**
     * 让窗口变为透明，以便滑动返回时能看到下层页面
     */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}
