/*
 * Shows a short toast from a string or from a string resource id, the id form first resolving the
 * text through the given context.
 */
package com.cysalix.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        toast(context, context.getString(resId));
    }
}
