package com.cysalix.lib.utils;

import android.text.TextUtils;

/**
 * URL 参数工具类
 */
public class McUrlUtil {


    /**
     * regexp,移除URL参数names
     *
     * @param url
     * @return
     */
    public static String removeParam(String url, String... names) {
        if(TextUtils.isEmpty(url)){
            return url;
        }
        for (String name: names) {
            // Each name is used as a regex and must begin a parameter, so removing id keeps uid.
            // Removing x from "a?x=1&y=2" gives "a?&y=2", and removing y gives "a?x=1".
            url = url.replaceAll("&?(?<![^?&])" + name + "=[^&]*", "");
        }
        return url;
    }
}
