/*
 * Carries one navigation request: the route fields copied from a RouterModel, plus a Bundle of
 * extras, launch flags, a request code, interceptor names and an error slot. Callers create it
 * with build or a constructor, then chain with and set calls, each of which changes this same
 * object and returns it. Finally navigation passes the object to ARouter.newInstance().
 * Interceptor names reach ARouter when they are set, not when navigation runs.
 */
package com.melretec.api.mode;

import android.content.Context;
import android.os.Bundle;

import com.melretec.api.exception.MessageException;
import com.melretec.api.launcher.ARouter;
import com.melretec.router.annotation.model.RouterModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouterPostcard extends RouterModel {
    /**
     * 路由传递的参数
     */
    private Bundle mBundle;

    /**
     * Stays -1 until withFlags or setFlags is called; both methods write this same field.
     */
    private int flags = -1;
    /**
     * Null until setInterceptorNames is called, so getInterceptorNames can return null.
     */
    private List<String> interceptorNames;//调用此路由的拦截器名字

    /**
     * Stays -1 unless setRequestCode is called.
     */
    private int requestCode = -1;   //进入该页面请求码
    private MessageException exception;  //防错信息（当进入被调用路由过程中出现了异常，那么在此处写出来）

    public RouterPostcard(RouterModel model) {
        // Copies path, group, target and route type from the model. The model itself is not kept.
        super(model.getPath(), model.getGroup(), model.getTarget(), model.getRouteType());
        mBundle = new Bundle();
    }

    public RouterPostcard(RouterModel model, Bundle bundle) {
        this(model);
        // The passed Bundle is used as it is, not copied, so later with calls write into the
        // caller's Bundle. A null Bundle gets a fresh one, so mBundle is never null.
        mBundle = (bundle == null ? new Bundle() : bundle);
    }

    public RouterPostcard(String path, String group) {
        super(path, group);
        mBundle = new Bundle();
    }

    public static RouterPostcard build(RouterModel model) {
        return new RouterPostcard(model);
    }

    public static RouterPostcard build(RouterModel model, Bundle bundle) {
        return new RouterPostcard(model, bundle);
    }

    /**
     * 使用指定的context通过ARouter进行跳转
     *
     * @return ARouter的跳转结果
     */
    public Object navigation(Context context) {
        // Returns whatever ARouter's navigation returns for this postcard.
        return ARouter.newInstance().navigation(context, this);
    }

    /**
     * 通过ARouter进行跳转
     *
     * @return ARouter的跳转结果
     */
    public Object navigation() {
        return ARouter.newInstance().navigation(this);
    }

    /**
     * 设置bundle信息
     *
     * @param key   key
     * @param value value
     * @return 本类自身
     */
    public RouterPostcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }


    /**
     * 设置bundle信息
     *
     * @param key   key
     * @param value value
     * @return 本类自身
     */
    public RouterPostcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    /**
     * 设置bundle信息
     *
     * @param key   key
     * @param value value
     * @return 本类自身
     */
    public RouterPostcard withSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    /**
     * 设置启动flag
     *
     * @param flags flags
     * @return 本类自身
     */
    public RouterPostcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * 设置bundle信息
     *
     * @param key   key
     * @param value value
     * @return 本类自身
     */
    public RouterPostcard withParcelableArrayList(String key, ArrayList value) {
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException before anything is
     * stored.
     */
    public RouterPostcard withBoolean(String key, Boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    //region bundle 信息
    public Bundle getBundle() {
        return mBundle;
    }

    //endregion

    //region flag 信息
    public RouterPostcard setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Uses SOURCE retention, so it is dropped at compile time and cannot be read by reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagInt {
    }

    public int getFlags() {
        return flags;
    }

    //endregion

    //region 拦截器
    public RouterPostcard setInterceptorNames(String... names) {
        // Arrays.asList gives a fixed-size list backed by the varargs array, so add and remove on
        // it throw. With no arguments the list is empty.
        interceptorNames = Arrays.asList(names);
        // Runs on every call, passing the new list to ARouter straight away.
        ARouter.newInstance().initInterceptor(interceptorNames);
        return this;
    }

    public List<String> getInterceptorNames() {
        return interceptorNames;
    }

    //endregion

    //region requestCode

    /**
     * 设置启动的请求码
     *
     * @param requestCode 请求码
     */
    public RouterPostcard setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 获取启动请求码
     *
     * @return 启动的请求码
     */
    public int getRequestCode() {
        return requestCode;
    }

    public MessageException getException() {
        return exception;
    }

    public void setException(MessageException exception) {
        this.exception = exception;
    }
    //endregion
}
