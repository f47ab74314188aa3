/*
 * OkHttp interceptor that logs each call to the Android error log. It decodes the request body
 * into a scratch buffer and logs the method, URL, headers and body. It then passes the request on,
 * buffers the whole response body, and logs the status, URL, the request body again and the
 * response text. The response is returned unchanged, so the interceptor changes nothing else in
 * the chain.
 */
package com.cysalix.lib.restful;

import android.util.Log;

import okio.BufferedSource;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    /**
     * Default charset for decoding a body when its content type names none.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody requestBody = request.body();
        String body = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // The request body is copied into a local Buffer so it can be decoded as text for the
            // log.
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            body = buffer.readString(charset);
        }
        Log.e("LoggingInterceptor", String.format("\nmethod:%s\nurl:%s\nheaders:%s\nbody:%s", request.method(), request.url(), request.headers(),
                body));

        long t1 = System.nanoTime();
        Response response = chain.proceed(request);

        long tx = System.nanoTime() - t1;
        // Elapsed time truncated to whole milliseconds; for example, 1,999,999 ns becomes 1 ms.
        long take = TimeUnit.NANOSECONDS.toMillis(tx);

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }

        // Decoding a clone leaves the source buffer intact, so the caller can still read the full
        // response body.
        String rbody = buffer.clone().readString(charset);//请求结果，如果是json的请求结果

        Log.e("huihuixu", String.format("收到响应 response.code:%s\nresponse.message:%s\nurl:%s\nbody:%s\nrbody:%s",
                response.code(),
                response.message(),
                response.request().url(),
                body,
                rbody));

        return response;
    }
}
