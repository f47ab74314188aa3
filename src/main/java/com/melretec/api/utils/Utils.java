package com.melretec.api.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class Utils {
    /**
     * 判断集合是否为空
     *
     * @param list 集合
     * @return true 为空 false 不为空
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * 从url中拿出params后的参数
     *
     * @param uri uri
     * @return params后的参数
     */
    public static HashMap<String, Object> getParamsHashMap(Uri uri) {
        // Returns an empty map, never null, when the query is missing or empty. The encoded query is
        // split on "&" and each pair at its first "=", then key and value are decoded; a pair with
        // no "=" is dropped, and a repeated key keeps its last value. For example
        // "a=1&b&c=x%3Dy&a=2" gives {a=2, c=x=y}.
        HashMap<String, Object> hashMap = new HashMap<>();
        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            String[] params = query.split("&");
            if (params != null && params.length > 0) {
                for (String param : params) {
                    String[] oneParam = param.split("=", 2);
                    if (oneParam != null && oneParam.length == 2) {
                        hashMap.put(Uri.decode(oneParam[0]), Uri.decode(oneParam[1]));
                    }
                }
            }
        }
        return hashMap;
    }
}
