/*
 * Holds one banner item's link, image, share text, titles and colors for reading through getters.
 * No constructor or setter assigns the fields, so they keep default values unless a serialization
 * library or reflection fills them; Serializable lets the object travel in a Bundle or Intent.
 */
package com.cysalix.lib.view.autoscrollbannerview;

import java.io.Serializable;

/**
 * 轮播图数据
 */
public class AutoBannerModel implements Serializable {
    private String url;
    private String pic;
    private String shareMessage;
    private String title;
    private String subTitle;
    /**
     * The three colors are plain ints and stay 0 when never set.
     */
    private int bgCoverColor;
    private int bgColor;
    private int textColor;

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getBgCoverColor() {
        return bgCoverColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
