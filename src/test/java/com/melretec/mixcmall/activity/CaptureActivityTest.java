/*
 * Drives CaptureActivity the way a user or a caller would, with MockWebServer answering the REST
 * calls that RestApiInterfaceFactory is pointed at before each test. Camera frames reach the
 * page's CaptureFragment as PNG files, and typed codes go through the page's manual input views.
 * Replies arrive from another thread and are waited for by idling the main looper. A verified code
 * ends the page with result code 10002 carrying the code; a rejected one shows the server's
 * message as a toast and leaves the page open.
 */
package com.melretec.mixcmall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melretec.merchant.commonlib.model.RequestScanModel;
import com.melretec.mixcmall.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.MethodChannel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {
    /**
     * Replies in the server's envelope: code 0 accepts and its data.action comes back as
     * qr_code_action, while a nonzero code rejects and its message becomes the toast text.
     */
    private static final String FOUND = "{\"code\":0,\"data\":{\"action\":\"M10001\"}}";
    private static final String NOT_FOUND = "{\"code\":40400,\"message\":\"会员不存在\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Every REST call the page makes then goes to this server under /mixc/api/, and enqueued
        // responses answer requests in the order they arrive.
        RestApiInterfaceFactory.resetNet(server.url("/mixc/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static CaptureActivity open(Intent intent) {
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    /** The scan page as a web page asks for it: codes are verified at member/verify. */
    private static CaptureActivity openToVerify(int scanType) {
        // The third argument comes back as the version query parameter, so requests go to
        // member/verify?version=1; scan type 1 sends memBarCode and type 2 sends mobile, as the
        // tests below show.
        return open(new Intent().putExtra("scanModel", new RequestScanModel(scanType, "member/verify", "1", null, null)));
    }

    /** The camera: one frame showing text as a QR code (null: no code) for the page's capture view. */
    private boolean frame(CaptureActivity page, String text) throws Exception {
        // A 200 by 200 white image with each set module of the encoded matrix painted black, so
        // the frame holds exactly one QR code, or none when text is null.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = folder.newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CaptureFragment capture = (CaptureFragment) page.getSupportFragmentManager().findFragmentById(R.id.capture_preview);
        // The frame reaches the fragment found by its container id; the tests expect onFrame to
        // return true both with a code in the frame and without one.
        return capture.onFrame(file.getPath());
    }

    private static void type(CaptureActivity page, String code) {
        page.findViewById(R.id.layout_bottom).performClick();
        ((EditText) page.findViewById(R.id.capture_input_edit)).setText(code);
        page.findViewById(R.id.capture_input_submit).performClick();
    }

    /** Runs the main looper until done: the server's reply arrives from another thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds; each round idles the main looper so
        // callbacks posted from the network thread run, and the assertion after the loop fails the
        // test if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String resultData(CaptureActivity page) {
        // 10002 is the result code the page finishes with after a code passes; the code itself
        // travels back as qr_code_data.
        assertEquals(10002, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent().getStringExtra("qr_code_data");
    }

    @Test
    public void scannedCodeIsVerifiedByTheServer() throws Exception {
        // Served in order: the first code is rejected with NOT_FOUND's message, the second
        // accepted.
        server.enqueue(new MockResponse().setBody(NOT_FOUND));
        server.enqueue(new MockResponse().setBody(FOUND));
        CaptureActivity page = openToVerify(1);

        assertTrue(frame(page, "6900000000099"));
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("会员不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The first recorded request is the rejected one, whose body carries the scanned code as
        // memBarCode.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /mixc/api/member/verify?version=1", request.getMethod() + " " + request.getPath());
        assertEquals("memBarCode=6900000000099", request.getBody().readUtf8());

        // rejected: the capture view scans again
        assertTrue(frame(page, "6900000000011"));
        await(page::isFinishing);
        assertEquals("6900000000011", resultData(page));
        assertEquals("M10001", shadowOf(page).getResultIntent().getStringExtra("qr_code_action"));
    }

    @Test
    public void couponScannedForDartAnswersTheWaitingCall() throws Exception {
        LoadingActivity flutter = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        // The Result is a dynamic proxy that records every call it receives as the method name
        // followed by its arguments, so success, error and notImplemented all land in answers.
        MethodChannel.invokeFromDart(flutter.getFlutterEngine().getDartExecutor(), "mixc_method_channel", "scan", null,
                (MethodChannel.Result) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{MethodChannel.Result.class},
                        (proxy, method, args) -> answers.add(method.getName() + " " + Arrays.toString(args))));
        // The scan call makes the Flutter host start CaptureActivity for a result; that same
        // intent opens the page here.
        Intent scan = shadowOf(flutter).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity page = open(scan);

        frame(page, "https://m.mall.example/coupon?couponNo=C20240001");

        // No server reply is enqueued or awaited: the couponNo query parameter of the scanned link
        // goes back to Dart at once as couponCode, inside the usual msg, code and data map.
        assertEquals("[success [{msg=, code=0, data={couponCode=C20240001}}]]", answers.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void typedCodeIsVerifiedByTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody(NOT_FOUND));
        server.enqueue(new MockResponse().setBody(FOUND));
        CaptureActivity page = openToVerify(1);

        type(page, "6900000000099");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("会员不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        type(page, "6900000000011");
        await(page::isFinishing);
        assertEquals("6900000000011", resultData(page));
    }

    @Test
    public void phoneVerifyPageSendsTheTypedMobile() throws Exception {
        server.enqueue(new MockResponse().setBody(FOUND));
        CaptureActivity page = openToVerify(2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.member_capture_phone_tip).getVisibility());

        type(page, "13800000001");
        await(page::isFinishing);
        assertEquals("mobile=13800000001", server.takeRequest().getBody().readUtf8());
        assertEquals("13800000001", resultData(page));
    }

    @Test
    public void frameWithoutCodeShowsScanPicFail() throws Exception {
        CaptureActivity page = open(new Intent());

        assertTrue(frame(page, null));
        assertEquals(page.getString(R.string.scan_pic_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The page stays open and keeps taking frames after one with no code.
        assertTrue(frame(page, null));
    }
}
