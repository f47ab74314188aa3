/*
 * Builds one public, non-final path string under BaseConfig.ROOT_DIR.
 */
package com.cysalix.mixc;

import com.cysalix.lib.constant.BaseConfig;

public class CacheFile {
    /**
     * 拍照、裁剪图片的缓存目录，以分隔符结尾
     */
    public static String DIRECTORY_CACHE_PATH = BaseConfig.ROOT_DIR + "/cache/";
}
