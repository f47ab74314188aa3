/*
 * Gives RestfulResultCallback.getDataSuccess a static default: dispatch forwards its arguments to
 * dispatchDataSuccess, whose body is empty, so neither the callback nor the data is touched.
 */
package com.cysalix.mixc;

import com.cysalix.lib.restful.callback.RestfulResultCallback;
import com.cysalix.lib.restful.result.BaseLibResultData;

/**
 * RestfulResultCallback.getDataSuccess 的默认实现：不做任何处理
 */
public final class CallbackDispatcher {

    public static void dispatchDataSuccess(RestfulResultCallback callback, int requestCode, BaseLibResultData data) {
    }

    public static void dispatch(RestfulResultCallback callback, int requestCode, BaseLibResultData data) {
        dispatchDataSuccess(callback, requestCode, data);
    }
}
