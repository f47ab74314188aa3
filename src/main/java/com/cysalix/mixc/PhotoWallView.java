package com.cysalix.mixc;

import android.content.ContentResolver;

import com.cysalix.lib.activity.view.IBaseView;

import java.util.ArrayList;

/**
 * View contract for the photo grid: album title by text or resource, grid refresh and scrolling, a
 * ContentResolver for queries, and the current selection as a list of paths.
 */
public interface PhotoWallView extends IBaseView<Object> {
    void setAlbumTitle(String title);

    void setAlbumTitleRes(int titleRes);

    void notifyImagesChanged();

    void scrollToPosition(int position);

    ContentResolver getResolver();

    /**
     * @param selects 选中图片的路径
     */
    void updateSelection(ArrayList<String> selects);
}
