package com.cysalix.lib.view.gallery.listener;

public interface OnRefreshListener {

    /**
     * GalleryView never calls this; it calls only onViewPagerLoadMore.
     */
    void onViewPagerRefresh();

    /**
     *  First loaded 20 piece of data, after scroll to the last page, load the next page to 20 pieces of data
     */
    void onViewPagerLoadMore();

}
