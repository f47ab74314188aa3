/*
 * Hosts a WebFragment that loads the "url" extra, optionally under a native title bar, and
 * connects a WebJsBridge to the page under "AndroidWebInterface". Scan requests from the bridge go
 * through the router to "/scan" with request code 1001. The results return in onActivityResult and
 * are pushed into the page as a respondScan(...) call. Back actions step through web history
 * first, but only once the current page has finished loading.
 */
package com.melretec.merchant.commonlib.web.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cysalix.lib.utils.LogUtil;
import androidx.annotation.Nullable;
import com.cysalix.mixc.R;
import com.cysalix.mixc.WebBridgeCallback;
import com.cysalix.mixc.WebJsBridge;
import com.melretec.api.launcher.ARouter;
import com.melretec.merchant.commonlib.model.RequestScanModel;
import com.melretec.merchant.commonlib.page.BaseActivity;
import com.melretec.router.annotation.annotation.Router;

/**
 * <b>功能描述：</b> 基于web加载h5页面展示<br>
 */
@Router(path = "/webView/activity")
public class MerchantWebViewActivity extends BaseActivity implements WebBridgeCallback {
    private static final String RESPOND_SCAN_FUNC = "respondScan";

    private boolean needTitle = true;

    private WebFragment webFragment;

    protected WebJsBridge bridge;

    @Override
    protected int getLayoutId() {
        return R.layout.lib_activity_web;
    }

    private void readIntentFlags() {
        Intent intent = getIntent();
        if (intent.hasExtra("needTitle")) {
            needTitle = getIntent().getBooleanExtra("needTitle", false);
        }
        // hideNativeNavigation is read second, so it wins when both extras are present.
        if (intent.hasExtra("hideNativeNavigation")) {
            needTitle = !getIntent().getBooleanExtra("hideNativeNavigation", false);
        }
    }

    @Override
    protected void initView() {
        readIntentFlags();
        if (needTitle) {
            initTitleView("", true, false);
        }

        initFragment();

    }

    private void initFragment() {
        String url = getIntent().getStringExtra("url");
        webFragment = new WebFragment(url, false, true);
        // The bridge is added before the transaction commits, so the fragment's bridge list is
        // non-null when setupWebView runs and the fragment does not register itself.
        initBridge();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_webview, webFragment).commit();
    }

    protected void initBridge() {
        bridge = new WebJsBridge(this, this);
        webFragment.addJavascriptInterface(new WebFragment.JavascriptBridge(bridge, "AndroidWebInterface"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // 扫描结果回传
            handleScanResult(resultCode, data);
        }
    }

    private void handleScanResult(int status, @Nullable Intent datas) {
        // Only result code 10002 sends anything to the page; other codes and cancels are ignored.
        if (status == 10002) {
            String content = datas.getStringExtra("qr_code_data");
            int scanPage = datas.getIntExtra("qr_code_page", 1);
            String action = datas.getStringExtra("qr_code_action");
            content = content == null ? "" : escapeForJs(content);
            // For content a'b, page 2 and action x, the script is respondScan('a\'b','2','x');
            // page defaults to 1, and a negative page or empty action is left out.
            StringBuffer buffer = new StringBuffer(RESPOND_SCAN_FUNC.concat("('".concat(content).concat("'")));
            if (scanPage >= 0) {
                buffer.append(",'" + scanPage + "'");
            }
            if (!TextUtils.isEmpty(action)) {
                buffer.append(",'" + escapeForJs(action) + "'");
            }
            buffer.append(")");
            runScript(buffer.toString());
        }
    }

    // 转义后放入单引号包裹的 js 字符串
    private static String escapeForJs(String value) {
        // Backslashes are escaped first so the ones added for quotes and line breaks are not
        // doubled again; it's\ becomes it\'s\\.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onBack() {
        boolean canGoBack = webFragment.canGoBack();
        Log.e("canGoBack", "canGoBack:" + canGoBack);
        if (canGoBack) {
            // While a page is still loading, back leaves the screen even if history exists.
            if (webFragment.isPageLoaded()) {
                webFragment.goBack();
                return;
            }
        }
        super.onBack();
    }

    @Override
    public void requestScan(RequestScanModel model) {
        ARouter.newInstance().build("/scan")
                .withSerializable("scanModel", model)
                .setRequestCode(1001)
                .navigation(this);
    }

    @Override
    public void onActionBack() {
        boolean canGoBack = webFragment.canGoBack();
        LogUtil.e("canGoBack:" + canGoBack);
        if (canGoBack) {
            if (webFragment.isPageLoaded()) {
                webFragment.goBack();
                return;
            }
        }
        // onBack repeats the same history check before falling back to the base behaviour.
        onBack();

    }

    public void runScript(String script) {
        // Needs the fragment's view to be created first; the script's return value is ignored.
        webFragment.webView.evaluateJavascript(script, null);
    }


}
