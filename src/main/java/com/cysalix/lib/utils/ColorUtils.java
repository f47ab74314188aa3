/*
 * Blends two ARGB colors channel by channel, weighted by a ratio.
 */
package com.cysalix.lib.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * 按比例混合两种颜色
     *
     * @param color1
     * @param color2
     * @param ratio
     * @return
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // Ratio 0 gives color1 and 1 gives color2; e.g. black and white at 0.5 give 127.5 per
        // channel, which is truncated to 127.
        final float inverseRatio = 1f - ratio;
        float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
