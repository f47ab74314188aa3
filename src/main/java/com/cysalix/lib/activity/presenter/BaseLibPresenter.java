/*
 * Base presenter that holds a view of type T, receives REST callbacks and keeps the paging state
 * of the last list response. getDataSuccess is the only callback with a body: it forwards to
 * CallbackDispatcher. onSuccess, onFail, onEmpty and onReLogin are empty hooks. When the presenter
 * is added as an observer to a Lifecycle, onCreate and onPageDestroy run at those events and only
 * log.
 */
package com.cysalix.lib.activity.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.activity.view.IBaseView;
import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.restful.callback.RestfulResultCallback;
import com.cysalix.lib.restful.result.BaseLibResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulListResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.mixc.CallbackDispatcher;
import androidx.lifecycle.LifecycleObserver;
import com.facebook.drawee.view.SimpleDraweeView;

public class BaseLibPresenter<T extends IBaseView> implements RestfulResultCallback, LifecycleObserver {

    private static final String TAG = "PRESENTER";

    /**
     * Null after the no-argument constructor until setBaseView is called, so getBaseView can
     * return null.
     */
    private T mBaseView;
    /**
     * All three paging values start at 0 and change only through setPageInfo or their setters.
     */
    private int pageNum;
    private int pages;
    private int total;

    public BaseLibPresenter() {
    }

    public BaseLibPresenter(T baseView) {
        this.mBaseView = baseView;
    }


    public T getBaseView() {
        return mBaseView;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Default no-op handlers that subclasses override as needed.
     */
    @Override
    public void onSuccess(int requestCode, BaseRestfulResultData data) {

    }

    @Override
    public void getDataSuccess(int requestCode, BaseLibResultData data) {
        // Passes this presenter with the request code and data to CallbackDispatcher, which
        // decides what runs next.
        CallbackDispatcher.dispatchDataSuccess(this, requestCode, data);
    }

    @Override
    public void onFail(int requestCode, ErrorType type, int status, String errorDesc) {

    }

    @Override
    public void onEmpty(int requestCode) {

    }

    @Override
    public void onReLogin() {

    }

    protected void loadImage(SimpleDraweeView draweeView, String url, int width) {
        // Uses the application context, not the view's, and builds a new ImageLoader on every
        // call.
        ImageLoader.newInstance(BaseLibApplication.getInstance()).setImage(draweeView, url, width);
    }

    protected void loadImage(SimpleDraweeView draweeView, String url) {
        ImageLoader.newInstance(BaseLibApplication.getInstance()).setImage(draweeView, url);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        LogUtil.d(TAG, "onCreate");
    }

    public void setBaseView(T baseView) {
        this.mBaseView = baseView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onPageDestroy() {
        LogUtil.d(TAG, "onDestroy");
    }

    /**
     * data must not be null. Copies page number, page count and total; for example pageNum 2,
     * pages 5 and total 48 make getPageNum() return 2.
     */
    public void setPageInfo(BaseRestfulListResultData data) {
        setPageNum(data.getPageNum());
        setPages(data.getPages());
        setTotal(data.getTotal());
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
