/*
 * Serializable holder of picked image paths. The list is kept as passed in, not copied.
 */
package com.melretec.mixcflutter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选中图片的路径
 */
public class ImagePickModel implements Serializable {
    private ArrayList<String> photoUrls;

    public ImagePickModel(ArrayList<String> photoUrls) {
        this.photoUrls = photoUrls;
    }
}
