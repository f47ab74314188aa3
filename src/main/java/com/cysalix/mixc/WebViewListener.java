/*
 * Receives page events from a custom WebView: loading progress and outcome, title changes, URL
 * loading, custom code/value events and requests to refresh the page.
 */
package com.cysalix.mixc;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * CustomWebView 的页面事件回调
 */
public interface WebViewListener {
    void onProgressUpdated(WebView view, int newProgress);

    void onTitleUpdated(WebView view, String title);

    void onLoadStarted(WebView view, String url, Bitmap favicon);

    void onLoadCompleted(WebView view, String url);

    void onLoadError(WebView view, int errorCode, String description, String failingUrl);

    void onUrlLoading();

    void onCustomEvent(int code, int value);

    void refreshPage();
}
