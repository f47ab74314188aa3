package com.cysalix.mixc;

import android.app.Activity;

import com.melretec.merchant.commonlib.model.RequestScanModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QrScanPresenterTest {
    /** What the page heard, as "method data/action" or "method arguments". */
    private final List<String> calls = new ArrayList<>();
    private QrScanPresenter presenter;

    @Before
    public void setUp() {
        presenter = new QrScanPresenter(Robolectric.buildActivity(Activity.class).get());
        presenter.setListener((ScanCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ScanCallback.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    for (Object arg : args) {
                        call.append(' ').append(arg instanceof ScanResult
                                ? ((ScanResult) arg).getData() + "/" + ((ScanResult) arg).getAction() : arg);
                    }
                    calls.add(call.toString());
                    return null;
                }));
    }

    @Test
    public void requestParamsFollowThePage() {
        String[] expected = {"{memBarCode=C1}", "{memBarCode=C1}", "{mobile=C1}", "{}"};
        for (int page = 1; page <= 4; page++) {
            HashMap<String, String> params = new HashMap<>();
            presenter.setPage(page);
            presenter.putRequestParams(params, new RequestScanModel(), "C1");
            assertEquals(expected[page - 1], params.toString());
        }
    }

    @Test
    public void verifiedCodeFollowsTheScanType() {
        presenter.onScanResult("C9", "A9", true);
        for (int type = 0; type <= 2; type++) {
            presenter.setScanType(type);
            presenter.onScanResult("C" + type, "A", false);
        }
        assertEquals("[onRemoteVerified C9/A9, onDataSubmitted C1 A, onCodeSubmitted C2 A]", calls.toString());
    }
}
