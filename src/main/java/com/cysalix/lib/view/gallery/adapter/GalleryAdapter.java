/*
 * Pager adapter that holds a copy of the gallery items and asks an IGalleryProvider to build each
 * page, ending with one footer page while load more is enabled. Each page's key object is its own
 * view, which is added to the container when created and removed when destroyed.
 */
package com.cysalix.lib.view.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.cysalix.lib.view.gallery.IGalleryProvider;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter<T> extends PagerAdapter {

    /**
     * Starts empty, so the first getCount is the footer alone.
     */
    private List<T> mData = new ArrayList<>();

    private final IGalleryProvider iGalleryProvider;

    /**
     * 底部View数量,目前只有加载更多的loading view
     */
    private int footSize = 1;

    private boolean mLoadMoreEnable = true;

    public GalleryAdapter(Context context, IGalleryProvider iGalleryProvider) {
        this.iGalleryProvider = iGalleryProvider;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged, so
     * new data shows even at unchanged positions.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * 拓展一篇否则为空页面
     */
    @Override
    public int getCount() {
        // footSize is refreshed here, and instantiateItem reads it right after calling getCount.
        footSize = mLoadMoreEnable ? 1 : 0;
        return mData.size() + footSize;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;
        if (iGalleryProvider != null) {
            // Example: 20 items with load more on give a count of 21, so only position 20 meets 20
            // >= 21 - 1 and becomes the footer.
            if (position >= getCount() - footSize) {
                //超过数据总数则建立加载更多的View
                view = iGalleryProvider.instantiateFooter(container);
                if (mLoadMoreEnable) {
                    container.addView(view);
                }
            } else {
                view = iGalleryProvider.instantiateItem(container, position, mData);
                container.addView(view);
            }
        }
        return view;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * data must be non-null; GalleryView checks for null before calling this.
     */
    public void updateData(List<T> data) {
        mData.clear();
        mData.addAll(data);
    }

}
