/*
 * Static helpers that convert a model into a map and route a link tapped in the app. Flutter pages
 * are tried first, then scheme intents, and finally the web view activity.
 */
package com.melretec.merchant.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.cysalix.mixc.FlutterService;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cysalix.mixc.ToastWrapper;
import com.melretec.api.launcher.ARouter;
import com.melretec.api.utils.Utils;

import java.util.Map;

/**
 * PublicMethod
 * 存放公共方法
 * XXX 工具类请不要放在这里
 */
public class PublicMethod {

    /**
     * model转换为map
     * @param model 需要转换的model
     * @return map结果
     */
    public static Map<String, Object> modelToMap(Object model) {
        // Round-trips the model through JSON: Gson serialises it and fastjson parses the text
        // back, so the map holds only what Gson writes out.
        Gson gson = new Gson();
        String json = gson.toJson(model);
        return (Map) JSON.parse(json);
    }

    /**
     * 处理scheme连接点击事件
     */
    public static void onCustomClick(final Context context, final String schemeUrl) {
        FlutterService flutterService = (FlutterService) ARouter.newInstance().findServiceByName("mxicFlutterService");
        try {
            // Empty urls do nothing. A url the Flutter service accepts never reaches the scheme or
            // web branches, and any exception in these steps shows an unsupported-link toast
            // naming the url.
            if (!TextUtils.isEmpty(schemeUrl)) {
                Uri data = Uri.parse(schemeUrl);
                if (flutterService.canOpen(schemeUrl)) {
                    flutterService.open(context, schemeUrl, Utils.getParamsHashMap(data), 0);
                } else if (schemeUrl.startsWith("mixcmall")) {
                    // Urls with this prefix go to whichever activity handles them. NEW_TASK lets a
                    // non-activity context start it.
                    Intent schemeIntent = new Intent(Intent.ACTION_VIEW);
                    schemeIntent.setData(Uri.parse(schemeUrl));
                    schemeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    schemeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    schemeIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    context.startActivity(schemeIntent);
                } else {
                    PublicMethod.openWebView(schemeUrl);
                }
            }
        } catch (Exception e) {
            ToastWrapper.makeText(context, "暂不支持的链接" + schemeUrl, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openWebView(String url) {
        boolean needTitle = true;
        Uri data = Uri.parse(url);
        // Only http and https urls are inspected. Other urls keep needTitle true and are still
        // passed to the web view unchanged.
        if(URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)){
            if(url.contains("#")){
                data = Uri.parse(url.replace("#", ""));
            }

            // Any value other than false or 0 hides the title bar, and a missing parameter keeps
            // it.
            needTitle = !data.getBooleanQueryParameter("hideNativeNavigation",false);
            String needLogin = data.getQueryParameter("needLogin");
            if (!TextUtils.isEmpty(needLogin)) {
                needLogin.equals("1");
            }

        }
        ARouter.newInstance().build("/webView/activity")
                .withBoolean("needTitle",needTitle)
                .withString("url",url)
                .navigation();
    }

}
