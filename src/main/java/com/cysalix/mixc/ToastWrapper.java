/*
 * Wraps one platform Toast built by makeText. The private constructor forces callers through that
 * factory, and the other methods forward to the wrapped toast, which getToast also exposes.
 */
package com.cysalix.mixc;

import android.content.Context;
import android.widget.Toast;

/**
 * 对系统 Toast 的简单包装
 */
public final class ToastWrapper {

    private final Toast toast;

    private ToastWrapper(Toast toast) {
        this.toast = toast;
    }

    public static ToastWrapper makeText(Context context, CharSequence text, int duration) {
        return new ToastWrapper(Toast.makeText(context, text, duration));
    }

    public Toast getToast() {
        return toast;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
