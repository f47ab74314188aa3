/*
 * Unchecked exception for an unregistered route path; its constructor also logs the message
 * through LogUtil.
 */
package com.melretec.api.exception;

import android.content.Context;

import com.melretec.api.utils.LogUtil;

public class RouterNotFoundException extends RuntimeException {

    public RouterNotFoundException(Context context, String msg) {
        super(msg);
        LogUtil.e(msg);
    }
}
