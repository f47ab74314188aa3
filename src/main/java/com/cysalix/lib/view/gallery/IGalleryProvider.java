/*
 * Callbacks the gallery adapter uses to build page views: one for each data position, one for the
 * trailing footer.
 */
package com.cysalix.lib.view.gallery;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IGalleryProvider<T> {

    /**
     * 实例化一个viewpage item
     */
    View instantiateItem(ViewGroup gallery, int position, List<T> data);


    /**
     * 实例化一个viewpage末尾item
     */
    View instantiateFooter(ViewGroup gallery);

}
