package com.melretec.api.callback;

import com.melretec.api.exception.MessageException;
import com.melretec.api.mode.RouterPostcard;

/**
 * navigation过程中的拦截器回调
 */
public interface InterceptorCallback {

    /**
     * 拦截时的回调
     * @param exception
     */
    void onInterrupt(MessageException exception);

    /**
     * 放行、继续执行时的回调
     * @param postcard
     */
    void onContinue(RouterPostcard postcard);
}
