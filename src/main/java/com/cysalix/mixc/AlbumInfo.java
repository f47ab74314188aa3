/*
 * Value for one album row, set once in the constructor and only read afterwards.
 */
package com.cysalix.mixc;

import java.io.File;

/**
 * 相册：文件夹路径（“全部图片”一项为其名称）、图片数量和封面图路径
 */
public class AlbumInfo {
    private String folderPath;
    private int imageCount;
    private String coverPath;

    public AlbumInfo(String folderPath, int imageCount, String coverPath) {
        this.folderPath = folderPath;
        this.imageCount = imageCount;
        this.coverPath = coverPath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * 路径的最后一段，如 "/sdcard/DCIM/Camera" 为 "Camera"
     */
    public String getName() {
        // With no separator lastIndexOf gives -1 and the whole string is returned, so a name-only
        // entry such as the all-images one keeps its name.
        return folderPath.substring(folderPath.lastIndexOf(File.separator) + 1);
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
