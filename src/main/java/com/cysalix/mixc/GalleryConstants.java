/*
 * Intent extra keys and the default mode shared by GalleryActivity and whoever starts it; both
 * sides must use the same keys for the values to arrive.
 */
package com.cysalix.mixc;

/**
 * GalleryActivity 的启动参数
 */
public class GalleryConstants {
    public static final String EXTRA_PHOTO_URLS = "photoUrls";
    public static final String EXTRA_CURRENT_INDEX = "currentIndex";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_TARGET_CLASS = "targetClass";
    public static final int MODE_DEFAULT = 0;
}
