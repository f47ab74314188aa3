/*
 * Exposes two @JavascriptInterface methods to page script. requestScan first turns its JSON
 * argument into a RequestScanModel, then both methods post the host callback with runOnUiThread,
 * so the host's UI work never runs on the bridge thread.
 */
package com.cysalix.mixc;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.melretec.merchant.commonlib.model.RequestScanModel;

/**
 * 页面以 AndroidWebInterface 调用的 JS 对象；JS 调用在 WebView 的线程上，回调转到主线程
 */
public class WebJsBridge {
    private final Activity activity;
    private final WebBridgeCallback callback;

    public WebJsBridge(Activity activity, WebBridgeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * @param json 扫码参数，RequestScanModel 的 JSON
     */
    @JavascriptInterface
    public void requestScan(String json) {
        // Parsing happens before the post, so malformed JSON makes Gson throw on the bridge thread
        // and the callback is never reached. The model is final so that the Runnable can capture
        // it.
        final RequestScanModel model = new Gson().fromJson(json, RequestScanModel.class);
        // runOnUiThread runs the Runnable at once when already on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.requestScan(model);
            }
        });
    }

    /**
     * 页面的返回按钮
     */
    @JavascriptInterface
    public void onActionBack() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onActionBack();
            }
        });
    }
}
