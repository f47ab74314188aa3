/*
 * Plain holder of private divider fields, with no accessors or behavior of its own.
 */
package com.cysalix.lib.common.recyclerview.divider;

import android.content.Context;

public class DividerModel {
    private boolean isNeedShowLast;
    private int size;
    private int colorResId;
    private int leftMargin;
    private int rightMargin;
    private Context context;

}
