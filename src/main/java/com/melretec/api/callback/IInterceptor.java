package com.melretec.api.callback;

import android.content.Context;

import com.melretec.api.mode.RouterPostcard;

/**
 * <p>
 * <b>初始化</b>
 * <li>执行拦截前会先调用 {@link #init(Context)}</li>
 * <p>
 * <b>拦截处理</b>
 * <li>当调用TRouter#navigation(Context context, RouterPostcard postcard)后，会按postcard中的顺序执行每一个拦截器，
 * 直到 #process 回调 onContinue(RouterPostcard) 或者 onInterrupt(MessageException)</li>
 *
 */
public interface IInterceptor {

    /**
     * 拦截器的初始化，在每次执行该拦截器前调用
     *
     * @param context
     */
    void init(Context context);

    /**
     * 路由拦截处理回调
     *
     * @param routerPostcard
     * @param callback
     */
    void process(RouterPostcard routerPostcard, InterceptorCallback callback);
}
