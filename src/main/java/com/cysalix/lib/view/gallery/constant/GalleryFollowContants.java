package com.cysalix.lib.view.gallery.constant;

public class GalleryFollowContants {

    /**
     * item style of normal post card
     */
    public static final int TYPE_POSTCARD = 0;

    /**
     * item style of loading view
     */
    public static final int TYPE_LOADING = 1;


    /**
     * GalleryView triggers load more only on positions that are multiples of this value.
     */
    public static final int PAGE_SIZE = 20;
}
