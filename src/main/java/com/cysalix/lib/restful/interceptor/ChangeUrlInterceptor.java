/*
 * Rewrites the target of any request that carries the URL_HEADER marker header. The marker is
 * always removed, and when its first value equals GATEWAY the URL is replaced by the address from
 * RestApiInterfaceFactory.getHostUrl() plus two fixed path segments; requests without the marker
 * pass through unchanged.
 */
package com.cysalix.lib.restful.interceptor;

import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.utils.LogUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import static com.cysalix.lib.restful.constants.BaseRestfulConstant.GATEWAY;
import static com.cysalix.lib.restful.constants.BaseRestfulConstant.URL_HEADER;

public class ChangeUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request=chain.request();
        HttpUrl httpUrl= request.url();
        Request.Builder requestBuilder=  request.newBuilder();

        List<String> headerValues = request.headers(URL_HEADER);
        if (headerValues != null && headerValues.size() > 0) {
            //请求时，使用header的注解。从动态url中获取地址，取出真实的url，再重新设置url
            requestBuilder.removeHeader(URL_HEADER);
            HttpUrl.Builder newBuilder;
            // Only the first header value counts; the gateway URL drops the original path and
            // query, so the call goes to that base plus the two segments only.
            if (GATEWAY.equals(headerValues.get(0))) {
                newBuilder = HttpUrl.get(RestApiInterfaceFactory.getHostUrl()).newBuilder();
                newBuilder.addPathSegment("mixc");
                newBuilder.addPathSegment(GATEWAY);
            } else {
                // Any other value keeps the original URL, so the only change is the removed
                // header.
                newBuilder = httpUrl.newBuilder();
            }

            Request build = requestBuilder.url(newBuilder.build()).build();
            LogUtil.e("请求新地址："+build.url().toString());
            return chain.proceed(build);
        }
        return chain.proceed(request);
    }
}
