/*
 * Builds the app's root folder path on external storage once, when the class loads.
 */
package com.cysalix.lib.constant;

import android.os.Environment;

public class BaseConfig {
    /**
     * 应用在存储上的根目录
     */
    public static String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/mixc";
}
