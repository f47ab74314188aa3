/*
 * A WebView whose initSettings must be called after the owner has set cacheEnabled, zoomEnabled
 * and the listener, because it reads them once while it applies settings, builds the user agent,
 * picks a cache mode and installs both clients. Those clients forward progress, title, load start,
 * finish, error and URL overrides to a single WebViewListener. They also keep public state that
 * outside code reads and clears: the pageFinished and urlOverridden flags and the file chooser
 * callbacks. URLs with payment-app schemes are handed to the system as intents instead of being
 * loaded.
 */
package com.melretec.merchant.commonlib.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewConfiguration;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.utils.NetTools;
import com.cysalix.mixc.AppPaths;
import com.cysalix.mixc.WebViewListener;
import com.melretec.merchant.commonlib.BaseCommonLibApplication;

/**
 * <b>功能描述：</b>包装后的WebView<br>
 */
public class CustomWebView extends WebView {
    /**
     * Set by the chrome client's file chooser hooks; whoever delivers a result must call
     * onReceiveValue and then null the field.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> fileUriCallback;

    private static final String USER_AGENT_TAG = "MIXCAPP";
    private static final String DEFAULT_ENCODING = "utf-8";
    /**
     * Becomes true on the first shouldOverrideUrlLoading call; nothing in this class resets it.
     */
    public boolean urlOverridden = false;
    public boolean cacheEnabled = false;
    public boolean zoomEnabled = false;
    /**
     * True after onPageFinished and false after onReceivedError; onPageStarted does not clear it.
     */
    public boolean pageFinished = false;
    private WebViewListener webViewListener;
    private String redirectUrl;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onInitialized() {
    }

    private void setFilePathCallback(ValueCallback<Uri[]> callback) {
        filePathCallback = callback;
        onInitialized();
    }

    private void setFileUriCallback(ValueCallback<Uri> callback) {
        fileUriCallback = callback;
        onInitialized();
    }

    private void configureCache() {
        WebSettings settings = this.getSettings();
        // Debuggable builds always take this branch, even when cacheEnabled is true: app cache is
        // on but LOAD_NO_CACHE forces network loads. When neither branch applies, the defaults
        // from initSettings stay.
        if (RestApiInterfaceFactory.isApkDebugable(BaseLibApplication.getInstance())) {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(AppPaths.WEB_CACHE_DIR);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // This runs after initSettings has turned file access off, so both cache branches turn
            // it back on.
            settings.setAllowFileAccess(true);
        } else if (cacheEnabled) {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(AppPaths.WEB_CACHE_DIR);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            settings.setAllowFileAccess(true);
            LogUtil.e("CacheSetting:AppCacheEnabled>true;\nAppCachePath>" + AppPaths.WEB_CACHE_DIR + ";\nCacheMode>LOAD_CACHE_ELSE_NETWORK");
        }
    }

    private void configureClients() {
        setWebChromeClient(new WebChromeClient() {

            // Same as onShowFileChooser but for the single-Uri callback; there is no @Override
            // because WebChromeClient does not declare this method.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                setFileUriCallback(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                setFilePathCallback(filePathCallback);
                // Returning true tells the WebView the app now owns the callback; no chooser is
                // opened here, so the result must come through filePathCallback from elsewhere.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webViewListener != null) {
                    webViewListener.onProgressUpdated(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webViewListener != null) {
                    webViewListener.onTitleUpdated(view, title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // 询问用户，授权只用于本次
                DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument is false, so the grant or refusal applies only to
                        // this request and is not remembered for the origin.
                        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                    }
                };
                new AlertDialog.Builder(getContext()).setMessage(origin + " 请求获取您的位置")
                        .setPositiveButton("允许", answer).setNegativeButton("拒绝", answer).setCancelable(false).show();
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                LogUtil.e("webview:::::" + url);
                if (webViewListener != null) {
                    webViewListener.onLoadStarted(webView, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                pageFinished = true;
                LogUtil.e("webview:" + url);
                if (webViewListener != null) {
                    webViewListener.onLoadCompleted(webView, url);
                }
                try {
                    // 向页面注入 touchslop
                    int touchslop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // Calls initTouchSlop in the page with the system touch slop in pixels; any
                    // exception is ignored so the finish callbacks still complete.
                    loadUrl("javascript:initTouchSlop('" + touchslop + "')");
                } catch (Exception exp) {
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load; there is no path that proceeds.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                pageFinished = false;
                if (webViewListener != null) {
                    webViewListener.onLoadError(webView, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The flag is set and the listener notified for every URL, including those that
                // are then handed to other apps.
                urlOverridden = true;
                Log.e("url", url);
                if (webViewListener != null) {
                    webViewListener.onUrlLoading();
                }
                // For ordinary URLs, a non-null hit-test result returns false so the WebView loads
                // the URL itself; only a null result reaches the apk filter or the explicit
                // loadUrl.
                if (!url.startsWith("alipays") && !url.startsWith("weixin")) {
                    if (view.getHitTestResult() != null) {
                        return false;
                    } else if (url.endsWith("apk")) {
                        // 过滤下载
                        return true;
                    } else {
                        loadUrl(url);
                    }
                } else {
                    try {
                        redirectUrl = url;
                        Uri.parse(url);
                        // The URI is parsed as an intent URI, marked BROWSABLE and stripped of
                        // component and selector, so only activities that accept browsable links
                        // can handle it. A missing app or a bad URI throws, and that exception is
                        // swallowed.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        //app 未定义
                    }
                }
                // Every branch that reaches here returns true, so the WebView itself never loads
                // payment schemes, apk links or URLs it was told to load.
                return true;
            }
        });
    }

    /**
     * Call once, after the public flags and the listener are set; it installs new clients, so
     * calling it again replaces any clients set in between.
     */
    public void initSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(zoomEnabled);
        settings.setDefaultTextEncodingName(DEFAULT_ENCODING);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(zoomEnabled);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(zoomEnabled);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        settings.setTextZoom(100);
        settings.setGeolocationEnabled(true);
        String userAgent = settings.getUserAgentString();
        String versionName = NetTools.getVersionName(BaseCommonLibApplication.getAppContext());
        // With a default agent D and version name V, the result is
        // D/MIXCAPP/V/AnalysysAgent/Hybrid; with an empty default it is
        // MIXCAPP/V/AnalysysAgent/Hybrid.
        String ua = TextUtils.isEmpty(userAgent) ? USER_AGENT_TAG.concat("/").concat(versionName) :
                userAgent.concat("/").concat(USER_AGENT_TAG).concat("/").concat(versionName);
        ua = ua.concat("/").concat("AnalysysAgent/Hybrid");
        Log.e("useragent", ua);
        settings.setUserAgentString(ua);

        configureCache();

        // The mixed content setting only exists from API 21, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        configureClients();

        // The listener is told once here, at setup, which only happens when it was set before
        // initSettings.
        if (null != webViewListener) {
            webViewListener.onUrlLoading();
        }

        // This switch is static, so it enables debugging for every WebView in the process.
        if (BaseLibApplication.IS_DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void setWebViewListener(WebViewListener listener) {
        webViewListener = listener;
    }
}
