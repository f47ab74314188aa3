/*
 * Opens the merchant web page from links, deep links and the fragment host, and checks what its
 * WebView does. That covers the URL it loads, whether the native title shows, and how a scan
 * request from the page's JavaScript bridge round-trips through an activity result. It also covers
 * geolocation prompts, mixed content and how back moves through web history. open builds an
 * activity and idles the main looper so its fragments are attached; fragment and web reach the
 * WebFragment and the shadow of its webView.
 */
package com.melretec.merchant.commonlib.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cysalix.mixc.R;
import com.cysalix.mixc.WebJsBridge;
import com.melretec.merchant.commonlib.model.RequestScanModel;
import com.melretec.merchant.commonlib.page.RouterFragmentActivity;
import com.melretec.merchant.commonlib.page.SchemeFilterActivity;
import com.melretec.merchant.commonlib.utils.PublicMethod;
import com.melretec.merchant.commonlib.web.CustomWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MerchantWebViewActivityTest {
    /**
     * The page every test loads unless it builds its own URL.
     */
    private static final String PAGE = "https://h5.mall.test/coupon";

    private final Application app = RuntimeEnvironment.getApplication();
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T page = Robolectric.buildActivity(type, intent).setup().get();
        // Idling lets the fragment transaction and the first load run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static WebFragment fragment(Activity page, int container) {
        // The hosts hold a WebFragment in the given container; any other fragment there would fail
        // the cast.
        return (WebFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(container);
    }

    private MerchantWebViewActivity openPage() {
        return open(MerchantWebViewActivity.class, new Intent(app, MerchantWebViewActivity.class).putExtra("url", PAGE));
    }

    private static ShadowWebView web(MerchantWebViewActivity page) {
        return shadowOf(fragment(page, R.id.fragment_webview).webView);
    }

    @Test
    public void linkOpensTheWebPageWithOrWithoutTheNativeTitle() {
        // Runs once plain and once with hideNativeNavigation=true; either way the loaded URL keeps
        // the whole query.
        for (String url : new String[]{PAGE, PAGE + "?hideNativeNavigation=true"}) {
            PublicMethod.onCustomClick(app, url);
            MerchantWebViewActivity page = open(MerchantWebViewActivity.class, shadowOf(app).getNextStartedActivity());
            assertEquals(url, web(page).getLastLoadedUrl());
            int title = page.findViewById(com.cysalix.lib.R.id.layout_title).getVisibility();
            // The flag hides the native title bar with GONE; without it the bar stays VISIBLE.
            assertEquals(url.equals(PAGE) ? View.VISIBLE : View.GONE, title);
        }
    }

    @Test
    public void deepLinkCarriesTheWholeEncodedAddress() {
        String url = "https://shop.example/a?id=3&from=push";
        // The target is encoded into the url parameter so its own ? and & are not read as the deep
        // link's parameters. The page then loads it decoded, exactly as given.
        open(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mixcmall://app/webView/activity?url=" + Uri.encode(url))));
        MerchantWebViewActivity page = open(MerchantWebViewActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals(url, web(page).getLastLoadedUrl());
    }

    @Test
    public void scanRequestedByThePageIsAnsweredWithRespondScan() {
        MerchantWebViewActivity page = openPage();
        // The bridge is registered on the WebView under the name AndroidWebInterface.
        WebJsBridge bridge = (WebJsBridge) web(page).getJavascriptInterface("AndroidWebInterface");
        bridge.requestScan("{\"type\":1,\"verifyUrl\":\"/coupon/verify\"}");

        // requestScan starts the scan screen for a result with request code 1001 and passes the
        // verify URL inside a RequestScanModel.
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1001, scan.requestCode);
        assertEquals("/coupon/verify", ((RequestScanModel) scan.intent.getSerializableExtra("scanModel")).getVerifyUrl());

        // The extras as QrScanPresenter.finishWithResult writes them.
        Intent result = new Intent().putExtra("qr_code_data", "C0DE%2F1").putExtra("qr_code_page", 2)
                .putExtra("qr_code_action", "pay");
        // Delivering result code 10002 with these extras leads to the respondScan call below,
        // where the page number arrives as the string '2'.
        shadowOf(page).receiveResult(scan.intent, 10002, result);
        // run as script, not as a javascript: URL, which the WebView would percent-decode first
        assertEquals("respondScan('C0DE%2F1','2','pay')", web(page).getLastEvaluatedJavascript());
    }

    @Test
    public void pageGetsTheLocationOnlyWhenTheUserAllowsAndNoPlainHttpContent() {
        MerchantWebViewActivity page = openPage();
        WebView view = fragment(page, R.id.fragment_webview).webView;
        // Plain http content inside the https page is never allowed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        final List<String> grants = new ArrayList<>();
        web(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGE, new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                grants.add(origin + " " + allow + " " + retain);
            }
        });
        // Nothing is granted yet, because the prompt waits on the user's dialog.
        assertTrue(grants.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Allowing grants the requesting origin, and retain is false, so the grant is not kept.
        assertEquals("[" + PAGE + " true false]", grants.toString());
    }

    @Test
    public void fragmentRouteInTheFragmentHostLoadsItsUrl() {
        // The web fragment route carries its own url parameter encoded inside routerUrl, and title
        // goes to the host's title bar.
        Intent intent = new Intent(app, RouterFragmentActivity.class)
                .putExtra("routerUrl", "/webView/fragment?url=" + Uri.encode(PAGE)).putExtra("title", "活动");
        RouterFragmentActivity host = open(RouterFragmentActivity.class, intent);
        assertEquals(PAGE, shadowOf(fragment(host, R.id.fragment_container).webView).getLastLoadedUrl());
        assertEquals("活动", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void backGoesThroughTheWebHistoryThenClosesThePage() {
        MerchantWebViewActivity page = openPage();
        CustomWebView view = fragment(page, R.id.fragment_webview).webView;
        ShadowWebView web = shadowOf(view);
        // Two history entries give the page somewhere to go back to, and the finished callback
        // reports the detail entry as loaded.
        web.pushEntryToHistory(PAGE);
        web.pushEntryToHistory(PAGE + "/detail");
        web.getWebViewClient().onPageFinished(view, PAGE + "/detail");

        // The page's own back button, then the device's.
        ((WebJsBridge) web.getJavascriptInterface("AndroidWebInterface")).onActionBack();
        // The page's back call steps the WebView back exactly once and leaves the activity open.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        // After that step, the device back finishes the activity.
        assertTrue(page.isFinishing());
    }
}
