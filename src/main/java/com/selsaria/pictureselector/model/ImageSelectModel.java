/*
 * A serializable pair of an image path and its selected flag, passed between screens in Intent
 * extras.
 */
package com.selsaria.pictureselector.model;

import java.io.Serializable;

/**
 * 图片选择状态对象，用来标识选中状态，序列化传值使用
 */
public class ImageSelectModel implements Serializable {
    public String url;
    public boolean select;

    public ImageSelectModel(String url, boolean select) {
        this.url = url;
        this.select = select;
    }
}
