/*
 * Decides how a route URL is opened. The part before the first '?' is matched against a fixed set
 * of Flutter route keys. The scan address goes through ARouter with the caller's request code. Any
 * other URL gets the extra parameters appended as a query string and is passed to
 * PublicMethod.onCustomClick. openPage is openPageForResult with request code 0.
 */
package com.melretec.mixcflutter.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cysalix.lib.utils.LogUtil;
import com.melretec.api.launcher.ARouter;
import com.melretec.merchant.commonlib.utils.PublicMethod;

import java.util.HashMap;
import java.util.Map;

public class MixRouter {
    /**
     * Each key maps to itself, and only the keys are ever consulted, through containsKey.
     */
    public static final HashMap<String, String> FLUTTER_ROUTES = new HashMap<String, String>() {
        {
            put("mixc://app/flutter/test", "mixc://app/flutter/test");
            put("mixc://app/flutter/sample", "mixc://app/flutter/sample");

            //售卖
            put("mixc://app/sell/list","mixc://app/sell/list");
            put("mixc://app/sell/detail","mixc://app/sell/detail");

            put("mixc://app/flutter/test/first","mixc://app/flutter/test/first");
            put("mixc://app/flutter/test/second","mixc://app/flutter/test/second");
            put("mixc://app/flutter/test/third","mixc://app/flutter/test/third");
            //mvp测试
            put("mixc://app/flutter/testmvp","mixc://app/flutter/testmvp");
            put("mixc://app/flutter/test/page","mixc://app/flutter/test/page");
        }
    };

    public static boolean isFlutterRoute(String url) {
        String[] urls = url.split("\\?");
        return FLUTTER_ROUTES.containsKey(urls[0]);
    }

    public static boolean openPage(Context context, String url, Map<String, Object> params) {
        return openPageForResult(context, url, params, 0);
    }


    /**
     * Returns true only for a Flutter route, which this method itself does not open. The scan
     * branch, the fallback branch and any Throwable caught below all return false.
     */
    public static boolean openPageForResult(Context context, String url, Map<String, Object> params, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        LogUtil.e("flutter:"+url);
        String[] urls = url.split("\\?");
        String openUrl = urls[0];


        Log.i("openPageByUrl", url + "   " + urls[0]);



        try {
            if (FLUTTER_ROUTES.containsKey(urls[0])) {

                return true;
            } else if (openUrl.equals("mixcmall://app/scan")) {
                ARouter.newInstance().build(openUrl).setRequestCode(requestCode).navigation(context);
            } else {
                // Example: url 'a?x=1' with params {y=2} becomes 'a?x=1&y=2', and url 'a' with the
                // same params becomes 'a?y=2'. Values pass through String.valueOf, so a null value
                // is written as 'null'.
                StringBuffer buffer = new StringBuffer(url);
                if (params != null && params.size() > 0) {
                    if (url.contains("?")) {
                        buffer.append("&");
                    } else {
                        buffer.append("?");
                    }
                    int i = 0;
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        i++;
                        buffer.append(entry.getKey());
                        buffer.append("=");
                        buffer.append(String.valueOf(entry.getValue()));
                        // The counter i stops a trailing '&' from being added after the last
                        // entry, whatever order the map iterates in.
                        if (i != params.size()) {
                            buffer.append("&");
                        }
                    }
                }
                PublicMethod.onCustomClick(context, buffer.toString());
            }
        } catch (Throwable e){

        }
        return false;
    }
}
