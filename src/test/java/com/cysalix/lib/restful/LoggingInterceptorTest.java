/*
 * Sends one POST to a MockWebServer through an OkHttp client that carries only LoggingInterceptor.
 * It checks two things: the caller still reads the full response body, and the Android log,
 * captured by Robolectric's ShadowLog, holds the request method, request body, status code and
 * response body.
 */
package com.cysalix.lib.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LoggingInterceptorTest {

    @Test
    public void logsRequestAndResponseAndLeavesTheBodyReadable() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"好\"}"));
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();
            Request request = new Request.Builder().url(server.url("/mixc/api/user"))
                    .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), "{\"id\":7}"))
                    .build();
            Response response = client.newCall(request).execute();
            // The body is read before the logs are checked: the interceptor logs the body, yet the
            // caller must still get all of it.
            assertEquals("{\"code\":0,\"message\":\"好\"}", response.body().string());

            // All log messages are joined with newlines so each label can be found by substring,
            // whatever entry it landed in. The joined text is also the failure message.
            String logs = "";
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                logs += item.msg + "\n";
            }
            assertTrue(logs, logs.contains("method:POST"));
            assertTrue(logs, logs.contains("body:{\"id\":7}"));
            assertTrue(logs, logs.contains("response.code:200"));
            assertTrue(logs, logs.contains("rbody:{\"code\":0,\"message\":\"好\"}"));
        } finally {
            server.shutdown();
        }
    }
}
