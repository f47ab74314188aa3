/*
 * Builds Retrofit interfaces from RestApiInterfaceFactory against a local MockWebServer and checks
 * three behaviours. A body that cannot be parsed becomes a fixed fallback result; a method marked
 * with the gateway header goes to the H5 host on a fixed path; debug builds log long response
 * bodies whole. api() is called after each test changes its settings, and it hands the server URL
 * to resetNet every time. tearDown turns debug mode back off because the flag is static.
 */
package com.cysalix.lib.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.model.CardInfo;
import com.cysalix.lib.restful.constants.BaseRestfulConstant;
import com.cysalix.lib.restful.result.ResultData;
import com.cysalix.lib.utils.BasePrefs;
import com.cysalix.lib.utils.LogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class RestApiInterfaceFactoryTest {

    interface Api {
        @GET("card/info")
        Call<ResultData<CardInfo>> cardInfo();

        /**
         * The gateway header picks the destination, and the relative path "any/path" is expected
         * to be replaced entirely.
         */
        @Headers(BaseRestfulConstant.URL_GATEWAY)
        @POST("any/path")
        Call<ResultData<CardInfo>> gateway();
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        BaseLibApplication.IS_DEBUG = false;
    }

    private Api api() {
        RestApiInterfaceFactory.resetNet(server.url("/mixc/api/").toString());
        return RestApiInterfaceFactory.newInstance().createRetrofitInterface(Api.class);
    }

    @Test
    public void unparsableBodyGivesTheFallbackResult() throws Exception {
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        ResultData<CardInfo> result = api().cardInfo().execute().body();
        // An HTML body cannot be parsed as ResultData. Instead of an error, the call yields a
        // result with code -10086 and the generic data-error message.
        assertEquals(-10086, result.getCode());
        assertEquals("数据错误，请稍后重试", result.getMessage());
    }

    @Test
    public void gatewayRequestGoesToTheH5Host() throws Exception {
        // In debug builds the H5 host comes from the stored environment setting.
        BaseLibApplication.IS_DEBUG = true;
        // The stored H5 base URL points at the same mock server, so the redirected request can be
        // taken from it.
        BasePrefs.saveString(BaseLibApplication.getInstance(), RestApiInterfaceFactory.CUR_BASE_H5_URL, server.url("/").toString());
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        api().gateway().execute();
        assertEquals("/mixc/gateway", server.takeRequest().getPath());
    }

    @Test
    public void debugBuildsLogLongBodiesWhole() throws Exception {
        BaseLibApplication.IS_DEBUG = true;
        LogUtil.DEBUG = true;
        StringBuilder name = new StringBuilder();
        // A 6100-character name makes the body long enough to show whether any of it is cut off.
        for (int i = 0; i < 6100; i++) {
            name.append('a');
        }
        String body = "{\"code\":0,\"message\":\"" + name + "\"}";
        server.enqueue(new MockResponse().setBody(body));
        try {
            api().cardInfo().execute();
        } finally {
            // LogUtil.DEBUG is static, so it is reset here even if the call throws, rather than
            // left set for later tests.
            LogUtil.DEBUG = false;
        }
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only entries with the exact tag "netdata ", trailing space included, are joined,
            // since the body may be spread over several of them.
            if ("netdata ".equals(item.tag)) {
                logged.append(item.msg);
            }
        }
        assertTrue(logged.toString().contains(body));
    }
}
