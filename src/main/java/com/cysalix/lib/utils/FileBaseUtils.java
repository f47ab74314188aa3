package com.cysalix.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 操作文件的工具类
 */
public class FileBaseUtils {

    /**
     * A missing file returns an empty string rather than throwing. Bytes are decoded with the
     * platform default charset, 1024 bytes at a time.
     */
    public static String readFromSD(String path) throws IOException {

        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        FileInputStream stream = new FileInputStream(path);
        String tmp;
        byte[] buffer = new byte[1024];
        int length;
        while ((length = stream.read(buffer)) > 0) {
            tmp = new String(buffer, 0, length);
            sb.append(tmp);
        }
        stream.close();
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
        stream.write(content.getBytes());
        stream.close();
    }
}
