/*
 * Holds empty bodies for each BaseLibRestfulResultCallback hook. Each one takes the callback as
 * its first argument, so an implementation can delegate to it, and calling any of them has no
 * effect.
 */
package com.cysalix.mixc;

import com.cysalix.lib.restful.callback.BaseLibRestfulResultCallback;
import com.cysalix.lib.restful.result.BaseLibResultData;

/**
 * BaseLibRestfulResultCallback 各回调的默认实现：不做任何处理
 */
public final class RestfulResultCallbackDefaults {

    public static void getDataSuccess(BaseLibRestfulResultCallback callback, BaseLibResultData data) {
    }

    public static void onEmpty(BaseLibRestfulResultCallback callback, int id) {
    }

    public static void onFail(BaseLibRestfulResultCallback callback, BaseLibRestfulResultCallback.ErrorType type, int code, String msg) {
    }

    public static void onReLogin(BaseLibRestfulResultCallback callback) {
    }

    /**
     * Generic over the callback's T, so data has to match the type the callback was declared with.
     */
    public static <T> void onSuccess(BaseLibRestfulResultCallback<T> callback, T data) {
    }
}
