/*
 * View contract for the album list screen: it supplies its ContentResolver for media queries and
 * its launch intent, and opens the chosen page through launchIntent.
 */
package com.cysalix.mixc;

import android.content.ContentResolver;
import android.content.Intent;

import com.cysalix.lib.activity.view.IBaseView;

public interface PhotoAlbumView extends IBaseView<Object> {
    ContentResolver getResolver();

    Intent getLaunchIntent();

    /**
     * 打开页面并关闭相册列表
     */
    void launchIntent(Intent intent);
}
