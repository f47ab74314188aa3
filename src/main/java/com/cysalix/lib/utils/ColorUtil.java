/*
 * Parses a hex color string to an ARGB int, returning the default when the string is empty or
 * Color.parseColor throws; the one-argument form uses EMPTY_COLOR as that default.
 */
package com.cysalix.lib.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    /**
     * Sentinel returned by the one-argument parseColor when no color could be parsed.
     */
    public static final int EMPTY_COLOR = Integer.MAX_VALUE;

    public static int parseColor(String hexString, int defaultValue) {
        if (TextUtils.isEmpty(hexString)) return defaultValue;
        int result = defaultValue;
        try {
            if (hexString.contains("#")) {
                result = Color.parseColor(hexString);
            } else {
                // A missing '#' is added, e.g. "FF0000" becomes "#ff0000".
                result = Color.parseColor("#" + hexString.toLowerCase());
            }
        } catch (Exception e) {
            LogUtil.e(" ColorUtil exception " + e.getMessage());
        }
        return result;
    }

    public static int parseColor(String hexString) {
        return parseColor(hexString, EMPTY_COLOR);
    }

}
