package com.cysalix.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 操作文件的工具类
 */
public class FileBaseUtils {

    /**
     * A missing file returns an empty string rather than throwing. Bytes are read 1024 at a time
     * and decoded once, with the platform default charset.
     */
    public static String readFromSD(String path) throws IOException {

        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        FileInputStream stream = new FileInputStream(path);
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = stream.read(buffer)) > 0) {
                sb.write(buffer, 0, length);
            }
        } finally {
            stream.close();
        }
        return sb.toString();

    }

    /**
     * 保存数据到本地
     *
     * @param path
     * @param content
     * @throws Exception
     */
    public static void saveFileToSD(String path, String content) throws Exception {
        // Replaces any existing file; the parent directory must already exist, or createNewFile
        // throws.
        File destFile = new File(path);
        if (destFile.exists()) {
            destFile.delete();
        }
        destFile.createNewFile();

        FileOutputStream stream = new FileOutputStream(path);
        // Encoded with the platform default charset, matching readFromSD.
        try {
            stream.write(content.getBytes());
        } finally {
            stream.close();
        }
    }
}
