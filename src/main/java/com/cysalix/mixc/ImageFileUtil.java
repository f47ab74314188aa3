/*
 * Recognises image files by a case-insensitive check of the file extension.
 */
package com.cysalix.mixc;

import java.util.Locale;

public class ImageFileUtil {

    /**
     * 按扩展名判断，与媒体库查询的 jpg、jpeg、png 一致
     */
    public static boolean isImage(String fileName) {
        // Locale.US keeps lowercasing independent of the device language; "A.JPG" becomes "a.jpg"
        // and matches.
        String name = fileName.toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
