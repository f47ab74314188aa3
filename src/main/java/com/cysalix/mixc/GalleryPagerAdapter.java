/*
 * Feeds a ViewPager with one Fresco SimpleDraweeView per URL, built in instantiateItem and removed
 * in destroyItem. The page view itself is the key object that the pager tracks, which is why
 * isViewFromObject compares by identity. All pages share the same click and long-click listeners,
 * so those listeners must tell pages apart by the View they receive.
 */
package com.cysalix.mixc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cysalix.lib.common.image.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 每页一张全屏图片，点击、长按交给传入的监听
 */
public class GalleryPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Held by reference, not copied: getCount reads its size live, so after changing the list the
     * adapter needs notifyDataSetChanged before the pager will show the change.
     */
    private final ArrayList<String> urls;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;

    public GalleryPagerAdapter(Context context, ArrayList<String> urls, View.OnClickListener clickListener,
                               View.OnLongClickListener longClickListener) {
        this.context = context;
        this.urls = urls;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView photo = new SimpleDraweeView(context);
        // FIT_CENTER shows the whole image with its aspect ratio kept, leaving bars where the
        // shapes differ.
        photo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageLoader.newInstance(context).setImage(photo, urls.get(position));
        photo.setOnClickListener(clickListener);
        photo.setOnLongClickListener(longClickListener);
        // MATCH_PARENT in both directions so each page fills the pager.
        container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photo;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
