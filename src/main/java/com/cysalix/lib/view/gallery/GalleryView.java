/*
 * Abstract ViewPager that shows one page per data item plus a trailing loading page, and leaves
 * building the data pages to subclasses. init() creates a GalleryAdapter with this view as its
 * IGalleryProvider, so the adapter calls back instantiateItem for data pages and instantiateFooter
 * for the last page. setData and updateData copy a list into the adapter. A page listener asks the
 * OnRefreshListener for more data when the footer page is selected. updateData also re-runs the
 * zoom transformer on the pages already shown, without moving the pager.
 */
package com.cysalix.lib.view.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cysalix.lib.R;
import com.cysalix.lib.view.gallery.adapter.GalleryAdapter;
import com.cysalix.lib.view.gallery.constant.GalleryFollowContants;
import com.cysalix.lib.view.gallery.listener.OnRefreshListener;
import com.cysalix.lib.view.gallery.transformer.ZoomOutPageTransformer;
import com.cysalix.lib.view.loadingview.LoadingView;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * 画廊跟随view
 */
public abstract class GalleryView<T> extends ViewPager implements IGalleryProvider<T> {

    /**
     * Footer from the most recent instantiateFooter call; it is replaced each time the adapter
     * rebuilds the last page.
     */
    private View mFootView;

    private GalleryAdapter mGalleryAdapter;

    private ZoomOutPageTransformer mPageTransformer;

    private OnRefreshListener mOnRefreshListener;

    /**
     * The same list object passed to setData or updateData; only the load-more check reads it,
     * while the adapter keeps its own copy of the items.
     */
    private List<T> mData;

    private boolean mLoadMoreEnable = true;

    /**
     * Set in both constructors before init(), which needs it to build the adapter.
     */
    private final Context mContext;


    /**
     * Must return a view with no parent, because the adapter adds the returned view to the
     * container itself.
     */
    @Override
    public abstract View instantiateItem(ViewGroup gallery, int position, List<T> data);

    public GalleryView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GalleryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 创建末尾的加载更多loading view
     */
    public View createFooterView(ViewGroup gallery) {
        View view = View.inflate(gallery.getContext(), R.layout.item_gallery_follow_loading, null);
        LoadingView loadingView = view.findViewById(R.id.view_loading);
        loadingView.useNewLoadingAnim(false);
        loadingView.showLoadingView();
        return view;
    }

    /**
     * 实始化viewpager的适配器及其余配置
     */
    public void init() {
        mGalleryAdapter = new GalleryAdapter(mContext, this);
        setAdapter(mGalleryAdapter);
        setPageMargin(10);
        mPageTransformer = new ZoomOutPageTransformer();
        setPageTransformer(true, mPageTransformer);
        //预加载两屏
        setOffscreenPageLimit(2);

        setCurrentItem(1);
        // Replaces the margin of 10 set above, so pages end up 1 pixel apart.
        setPageMargin(1);

        /*判断是否为末尾位置，刷新数据*/
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Example: with 20 items and load more on, the footer sits at page 20; 20 % 20 == 0
            // and 20 >= 20, so selecting it requests more. After the list grows to 35 items, page
            // 35 is not a multiple of 20 and no request is made.
            @Override
            public void onPageSelected(int position) {
                //默认20条数据
                if (position % GalleryFollowContants.PAGE_SIZE == 0
                        && mData != null
                        && position >= mData.size()
                        && mOnRefreshListener != null) {
                    mOnRefreshListener.onViewPagerLoadMore();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 默认多加载一个空页面
     */
    @Override
    public View instantiateFooter(ViewGroup gallery) {
        // The footer is kept in mFootView as well as being handed to the adapter.
        mFootView = createFooterView(gallery);
        return mFootView;
    }

    /**
     * 刷新数据，将当前item重置为第1页
     */
    public void setData(List<T> data) {
        // A null list is ignored and the adapter keeps its current items.
        if (data == null) {
            return;
        }
        mData = data;
        // The adapter copies the items; the notify that follows rebuilds every page because the
        // adapter answers POSITION_NONE.
        mGalleryAdapter.updateData(data);
        //重新刷新一次viewpage
        mGalleryAdapter.notifyDataSetChanged();
        // Moves to page 1 after notifyDataSetChanged, once the pager knows the new page count.
        setCurrentItem(1);
    }

    /**
     * 用于控制加载更多功能
     */
    public void setLoadMoreEnable(boolean enable) {
        // The adapter picks this up on its next getCount call; no notifyDataSetChanged is issued
        // here.
        mGalleryAdapter.setLoadMoreEnable(enable);
        mLoadMoreEnable = enable;
    }

    public void setRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    /**
     * 更新数据，不重置当前页
     */
    public void updateData(List<T> data) {
        // This is assigned before the null check, so a null list leaves the load-more check
        // without data while the adapter keeps showing its old pages.
        mData = data;
        if (data == null) {
            return;
        }
        mGalleryAdapter.updateData(data);
        mGalleryAdapter.notifyDataSetChanged();

        // 重新配置一遍参数
        if (mPageTransformer != null) {
            // The scroll offset is captured now, but each page's left edge is read later, when its
            // posted task runs on the rebuilt pages.
            final int scrollX = getScrollX();
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                // Decor views are not pages and get no transform.
                if (lp.isDecor) {
                    continue;
                }

                final int clientWidth = getMeasuredWidth() - getPaddingLeft()
                        - getPaddingRight();
                child.post(new Runnable() {
                    // here we compute the scroll offset again
                    @Override
                    public void run() {
                        // Example: client width 1000, scrollX 0 and child left 1001 give position
                        // 1.001, so the transformer treats that page as off-screen right, at
                        // minimum scale and alpha.
                        final float transformPos = (float) (child.getLeft() - scrollX)
                                / clientWidth;
                        mPageTransformer.transformPage(child, transformPos);
                    }
                });
            }
        }
    }
}
