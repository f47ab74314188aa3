package com.cysalix.mixc;

import com.cysalix.lib.BaseLibApplication;

import java.io.File;

/**
 * 应用使用的目录
 */
public class AppPaths {

    /**
     * WebView 缓存目录，在应用缓存目录下
     */
    public static final String WEB_CACHE_DIR =
            new File(BaseLibApplication.getInstance().getCacheDir(), "webcache").getAbsolutePath();
}
