/*
 * A fragment that builds a CustomWebView in code inside its layout container, registers JavaScript
 * bridges, passes on the cache and zoom flags, and loads a URL, with the "url" argument taking
 * priority over the constructor value. It is the view's WebViewListener, so page callbacks drive
 * the progress bar and error view and are passed on to optional WebEventListener and
 * PageStateListener objects. The host must add bridges before the view is created, because
 * setupWebView registers them only once. The WebView is destroyed on detach.
 */
package com.melretec.merchant.commonlib.web.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cysalix.lib.utils.LogUtil;
import com.cysalix.mixc.AppPaths;
import com.cysalix.mixc.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import com.cysalix.mixc.PreferenceHelper;
import com.cysalix.mixc.R;
import com.cysalix.mixc.WebLoader;
import com.cysalix.mixc.WebViewListener;
import com.melretec.merchant.commonlib.BaseCommonLibApplication;
import com.melretec.merchant.commonlib.web.CustomWebView;
import com.melretec.router.annotation.annotation.Router;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @className WebFragment
 * webview 加载H5
 */
@SuppressLint({"ValidFragment", "JavascriptInterface"})
@Router(path = "/webView/fragment")
public class WebFragment extends BaseFragment implements WebViewListener {

    public static final String FRAGMENT_TAG = "webFragment";

    private static final int DEFAULT_CODE = 1;

    private static final String RECEIVE_NOTIFY_NAME = "receiveNotify";

    /**
     * 默认模式使用，缓存js对象为 Object value 存储js对象，String name：js调用对象
     */
    public static class JavascriptBridge {
        public String name;
        public Object value;

        public JavascriptBridge(Object value, String name) {
            this.value = value;
            this.name = name;
        }
    }

    public interface OnUrlListener {
        void onUrlChanged(String url);
    }

    public interface OnPageTitleListener {
        void onTitleReceived(WebView view, String title);
    }

    public interface WebEventListener {

        /**
         * 重定向(WebViewClient callBack)
         */
        void onUrlOverride();

        /**
         * 当接收到标题时调用
         *
         * @param title 标题
         * @param url   当前链接
         */
        void onTitleChanged(String title, String url);

    }

    public interface PageStateListener {

        /**
         * 当页面加载完成后调用
         */
        void onLoadFinished();

        /**
         * 当页面加载错误时调用
         */
        void onLoadFailed();
    }

    /**
     * 浏览地址可以自主进入
     */
    protected String url = "";
    protected boolean cacheEnabled = false;
    protected boolean logEnabled = false;
    protected List<String> history = new ArrayList<>();
    protected boolean zoomEnabled = false;
    protected WebEventListener eventListener;
    private WebLoader loader;
    protected OnPageTitleListener pageTitleListener;
    protected CustomWebView webView;
    protected ProgressBar progressBar;

    protected List<JavascriptBridge> jsBridges;

    protected PageStateListener stateListener;

    // new Handler() binds to the looper of the thread that first loads this class, and
    // requestEvent relies on that being the main thread.
    protected static Handler MAIN_HANDLER = new Handler();

    // Used when the system recreates the fragment; url then comes only from the "url" argument, or
    // stays empty.
    public WebFragment() {
        // Fragment 需要无参构造
    }

    public WebFragment(String url, boolean cacheEnabled) {
        this.url = url;
        this.cacheEnabled = cacheEnabled;
    }

    public WebFragment(String url, boolean cacheEnabled, boolean zoomEnabled) {
        this.url = url;
        this.cacheEnabled = cacheEnabled;
        this.zoomEnabled = zoomEnabled;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.lib_fragment_jzw;
    }

    private void logMessage(String msg) {
        if (logEnabled) {
            LogUtil.i(FRAGMENT_TAG, msg);
        }
    }

    private void initWebView() {
        LinearLayout lay = mView.findViewById(R.id.fragment_c_webview);
        webView = new CustomWebView(getContext());
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layParams);
        lay.addView(webView);

        // Consuming every long press stops the WebView's own long-press handling, such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    // The result goes to whichever callback is set, then both are cleared so each callback is used
    // at most once.
    private void deliverFileResult(String path) {
        Uri result = Uri.parse(path);
        if (webView.filePathCallback != null) {
            webView.filePathCallback.onReceiveValue(new Uri[]{result});
        }
        if (webView.fileUriCallback != null) {
            webView.fileUriCallback.onReceiveValue(result);
        }
        webView.filePathCallback = null;
        webView.fileUriCallback = null;
    }

    @Override
    protected void initView() {
        // Order matters: the view must exist before setupWebView, and bridges and settings must be
        // applied before the first load.
        initWebView();
        progressBar = mView.findViewById(R.id.progressbar);
        createCacheDir();
        setupWebView();
        url = getArguments() != null ? getArguments().getString("url", url) : url;
        loadUrl(url);
    }

    private void notifyPageTitle(String title, String currentUrl) {
        if (null != eventListener) {
            // Empty titles are dropped, so listeners only see real titles.
            if (!TextUtils.isEmpty(title)) {
                eventListener.onTitleChanged(title, currentUrl);
            }
        }
    }

    /**
     * @param url 增加历史记录
     */
    public void addHistory(String url) {
        history.add(url);
    }

    /**
     * @param javascriptBridge 加载js界面(预留)
     */
    public void addJavascriptInterface(JavascriptBridge javascriptBridge) {
        LogUtil.e("addJavascriptInterface:Object>" + javascriptBridge.value.toString() + ";name>" + javascriptBridge.name);
        // Once this list exists, setupWebView no longer adds the fragment itself as the default
        // bridge.
        if (jsBridges == null) {
            jsBridges = new ArrayList<>();
        }
        jsBridges.add(javascriptBridge);
    }

    /**
     * @return 是否可以回退
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public String getCurrentUrl() {
        return webView != null ? webView.getUrl() : "";
    }

    /**
     * @return web加载的url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 监听返回
     */
    public void goBack() {
        webView.goBack();
    }

    protected void setupWebView() {
        // The default bridge exposes this fragment's @JavascriptInterface methods, such as
        // requestEvent, under "AndroidWebInterface". Bridges added after this call are never
        // registered.
        if (jsBridges == null) {
            jsBridges = new ArrayList<>();
            jsBridges.add(new JavascriptBridge(this, "AndroidWebInterface"));
        }
        for (JavascriptBridge bridge : jsBridges) {
            webView.addJavascriptInterface(bridge.value, bridge.name);
        }

        // Copied before initSettings because that method reads these flags only once.
        webView.cacheEnabled = cacheEnabled;
        webView.zoomEnabled = zoomEnabled;
        webView.setWebViewListener(this);
        webView.initSettings();
    }

    // 页面加载完成
    public boolean isPageLoaded() {
        // False before the view exists and after a load error, until a later page finishes.
        return null != webView && webView.pageFinished;
    }

    /**
     * @return activity中回退使用
     */
    public boolean isUrlOverridden() {
        return webView.urlOverridden;
    }

    /**
     * @param url 加载链接
     */
    public void loadUrl(String url) {
        LogUtil.e(" url " + url);
        if (null != webView) {
            webView.loadUrl(url);
            String currentUrl = webView.getUrl();
            // The stored url is what onReload reloads, unlike reload(), which reloads the
            // WebView's current page.
            this.url = url;
            Log.e("mroot", currentUrl == null ? "" : currentUrl);
        }
    }

    protected void createCacheDir() {
        Boolean show = PreferenceHelper.getPreferences(BaseCommonLibApplication.getAppContext())
                .getBoolean("flutter.hasShowedPrivacyShowTipDialog", false);
        // The cache directory is only created once the stored preference flag is true.
        if (show) {
            File dir = new File(AppPaths.WEB_CACHE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Fragment返回activity中重新刷新
     */
    public void reload() {
        if (null != webView) {
            webView.reload();
        }
    }

    /**
     * @param enabled 是否需要debug
     */
    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * @param listener 更新标题
     */
    public void setPageTitleListener(OnPageTitleListener listener) {
        pageTitleListener = listener;
    }

    /**
     * @param enabled 设置重定向
     */
    public void setUrlOverridden(boolean enabled) {
        webView.urlOverridden = enabled;
    }

    /**
     * @param url 设置加载链接地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setStateListener(PageStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setEventListener(WebEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void onUrlLoading() {
        if (null != eventListener) {
            eventListener.onUrlOverride();
        }
    }

    @Override
    public void onTitleUpdated(WebView view, String title) {
        notifyPageTitle(title, view.getUrl());
    }

    @Override
    public void onLoadStarted(WebView webView, String url, Bitmap favicon) {
        // The bar is shown at every load start and is hidden again only in onLoadCompleted.
        progressBar.setVisibility(View.VISIBLE);
        notifyPageTitle(webView.getTitle(), webView.getUrl());
    }

    @Override
    public void onLoadError(WebView webView, int errorCode, String description, String failingUrl) {
        // The error view is shown before listeners hear of the failure.
        showErrorView("加载错误", -1);
        if (null != stateListener) {
            stateListener.onLoadFailed();
        }
    }

    @Override
    public void onProgressUpdated(WebView webView, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onCustomEvent(int code, int value) {
        //预留扩展
    }

    @Override
    public void onLoadCompleted(WebView webView, String url) {
        progressBar.setVisibility(View.GONE);
        if (null != stateListener) {
            stateListener.onLoadFinished();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The WebView is destroyed here, so the fragment's WebView methods must not be called
        // after detach.
        if (null != webView) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onReload() {
        // Reloads the last url recorded by loadUrl or setUrl; it does nothing when that url is
        // empty.
        hideLoadingView();
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void refreshPage() {
        reload();
    }

    @JavascriptInterface
    public void requestEvent(final String event) {
        // JavaScript interface calls arrive off the UI thread, so the view call is posted to the
        // handler. "1" stops parent views from intercepting touches, any other non-empty value
        // allows it again, and an empty event is ignored.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(event)) {
                    webView.requestDisallowInterceptTouchEvent(event.equals("1"));
                }
            }
        });
    }
}
