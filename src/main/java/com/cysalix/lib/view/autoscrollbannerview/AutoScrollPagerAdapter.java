/*
 * Feeds AutoBannerModel pages to a ViewPager. For two or more banners it reports a multiplied
 * count so the pager can wrap, and maps each virtual position back with a modulo. instantiateItem
 * takes a pooled or newly inflated item view, styles its gradient cover, image margins and corner
 * rounding, loads the picture through ImageLoader with the stored resize options, and attaches a
 * click handler holding the real index. destroyItem returns views to the pool for reuse. The
 * setters only affect pages built afterwards, and since getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page.
 */
package com.cysalix.lib.view.autoscrollbannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cysalix.lib.R;
import com.cysalix.lib.common.image.ImageLoader;
import androidx.core.graphics.ColorUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * banner adapter
 *
 */
public class AutoScrollPagerAdapter extends PagerAdapter {


    private Context mContext;
    /**
     * setBanners refills this same list in place, so the field keeps one list for the adapter's
     * lifetime.
     */
    private List<AutoBannerModel> mList = new ArrayList<>();
    private LayoutInflater mLf;
    /**
     * Decode size for the image loader, width by mImgH. It is rebuilt each time a height or size
     * setter accepts a new value.
     */
    private ResizeOptions mOps;
    private int mImgH;
    /**
     * Views removed by destroyItem wait here until getView hands them out, oldest first.
     */
    private ArrayList<View> mViewList = new ArrayList<View>(10);
    /**
     * -1 leaves the layout's own margin; setImgMargin writes only values of 0 or more.
     */
    private int mImgMarginRight = -1;
    private int mImgMarginLeft = -1;
    //banner的item资源id
    private int bannerItemRes = R.layout.item_image_banner;
    private AutoScrollBannerView.AutoScrollBannerClickListener mListener;
    //banner的圆角
    private int bannerRadios;
    /**
     * -1 disables image rounding. instantiateItem tests only the bottom-right value, so all four
     * corners apply together once it is 0 or more.
     */
    private int mBottomRightRadios = -1;
    private int mBottomLeftRadios = -1;
    private int mTopLeftRadios = -1;
    private int mTopRightRadios = -1;
    /**
     * Any value other than View.VISIBLE hides the cover and skips its margins and gradient.
     */
    private int mCoverVisibility = View.GONE;
    private int mCoverLeftMargin;
    private int mCoverBottomMargin;
    private int mCoverTopMargin;
    private int mCoverRightMargin;
    private int mBannerCoverTopLeftRadius;
    private int mBannerCoverTopRightRadius;
    private int mBannerCoverBottomLeftRadius;
    private int mBannerCoverBottomRightRadius;
    /**
     * Placeholder and failure drawables passed to ImageLoader for every picture.
     */
    private int mBannerHolderResId = R.drawable.main_background;
    private int mBannerFailResId = R.drawable.main_background;


    public AutoScrollPagerAdapter(Context context, int imgH) {
        this.mContext = context;
        mLf = LayoutInflater.from(mContext);
        this.mImgH = imgH;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The resize width is the default display's width in pixels, so pictures decode at screen
        // width and the given height.
        int width = wm.getDefaultDisplay().getWidth();
        mOps = new ResizeOptions(width, mImgH);
    }

    public AutoScrollPagerAdapter(Context context, int imgH, int bannerItemRes) {
        this.mContext = context;
        mLf = LayoutInflater.from(mContext);
        this.mImgH = imgH;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mOps = new ResizeOptions(width, mImgH);
        // 0 is not a valid resource id, so passing it keeps the default item layout.
        if (bannerItemRes != 0) {
            this.bannerItemRes = bannerItemRes;
        }

    }

    /**
     * Styles the optional cover view. It applies the stored margins, which assumes the cover sits
     * in a RelativeLayout or the cast throws. It then sets a bottom-to-top linear gradient from
     * the banner's cover color to the same color at alpha 0, with per-corner radii.
     */
    private void initCoverView(View bannerCover, AutoBannerModel autoBannerModel) {
        if (bannerCover == null) {
            return;
        }

        bannerCover.setVisibility(mCoverVisibility);
        if (mCoverVisibility == View.VISIBLE) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerCover.getLayoutParams();
            lp.topMargin = mCoverTopMargin;
            lp.bottomMargin = mCoverBottomMargin;

            lp.leftMargin = mCoverLeftMargin;
            lp.rightMargin = mCoverRightMargin;
            bannerCover.setLayoutParams(lp);
            int[] color = new int[2];
            color[0] = autoBannerModel.getBgCoverColor();
            // Keeps the RGB and zeroes the alpha, e.g. 0x80FF0000 becomes 0x00FF0000, so the tint
            // fades out toward the top.
            color[1] = ColorUtils.setAlphaComponent(color[0], 0);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            drawable.setColors(color);
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // Each corner uses one value for both its x and y radius.
            float[] roundRadios = new float[8];
            roundRadios[0] = roundRadios[1] = mBannerCoverTopLeftRadius;
            roundRadios[2] = roundRadios[3] = mBannerCoverTopRightRadius;
            roundRadios[4] = roundRadios[5] = mBannerCoverBottomLeftRadius;
            roundRadios[6] = roundRadios[7] = mBannerCoverBottomRightRadius;
            drawable.setCornerRadii(roundRadios);
            bannerCover.setBackground(drawable);
        }


    }

    /**
     * Non-positive heights are ignored, and the resize options are rebuilt only while a context is
     * held. Pages already built keep the old options until they are instantiated again.
     */
    public void setImgHeight(int imgH) {
        if (imgH > 0) {
            this.mImgH = imgH;
            if (mContext != null) {
                WindowManager wm = (WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                mOps = new ResizeOptions(width, mImgH);
            }
        }
    }

    /**
     * Unlike setImgHeight, the width is used as given instead of being read from the display.
     */
    public void setImgSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.mImgH = height;
            mOps = new ResizeOptions(width, mImgH);
        }
    }

    public void setBanners(List<AutoBannerModel> list) {
        if (mList != null) {
            mList.clear();
        }
        mList.addAll(list);
        // Because getItemPosition returns POSITION_NONE, this notification makes the pager destroy
        // and recreate every live page.
        notifyDataSetChanged();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Pages removed here feed the pool that getView draws from.
        container.removeView(view);
        //回收view
        mViewList.add(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the ViewPager that no existing page is still valid, so new data and styling appear
        // at once.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        } else {
            if (mList.size() > 1) {
                // A single banner is not looped. With three banners the count becomes 3 ×
                // DEFAULT_REUSE_SIZE × 2 virtual positions.
                return mList.size() * LoopViewPager.DEFAULT_REUSE_SIZE * 2;
            } else {
                return mList.size();
            }
        }
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        AutoBannerModel autoBannerModel = null;
        if (mList != null && mList.size() > 0) {
            // Maps a virtual position to a real banner: with 3 banners, position 7 shows banner 1.
            autoBannerModel = mList.get(position % mList.size());
        }
        // A pooled view still holds whatever its previous page set on it.
        View view = getView();
        SimpleDraweeView imageView = view.findViewById(R.id.image_banner_bg);
        View bannerCover = view.findViewById(R.id.cover);
        initCoverView(bannerCover, autoBannerModel);
        if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            setImgMargin((RelativeLayout.LayoutParams) imageView.getLayoutParams(), imageView);
        }

        if (mBottomRightRadios > -1) {
            // Builds a fresh Fresco hierarchy with the four stored corner radii in top-left,
            // top-right, bottom-right, bottom-left order.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(mContext.getResources())
                    .setRoundingParams(new RoundingParams().setCornersRadii(mTopLeftRadios, mTopRightRadios, mBottomRightRadios, mBottomLeftRadios)).build();
            imageView.setHierarchy(hierarchy);
        }

        if (autoBannerModel != null && !TextUtils.isEmpty(autoBannerModel.getPic())) {
            // The application context is used for loading. A picture is requested only when the
            // model has a non-empty URL.
            ImageLoader.newInstance(mContext.getApplicationContext())
                    .setImage(imageView, autoBannerModel.getPic(), mBannerHolderResId, mBannerFailResId, mOps);
        }

        // The listener is bound to the real list index, not the virtual position.
        imageView.setOnClickListener(new BannerOnclickListener(position % mList.size()));
        // The item view is inflated without a parent, so its size comes from these match-parent
        // params.
        container.addView(view, ViewPager.LayoutParams.MATCH_PARENT,
                ViewPager.LayoutParams.MATCH_PARENT);

        return view;
    }


    /**
     * Returns the oldest pooled view if there is one. Otherwise it inflates the item layout with
     * no root, so the inflated layout's root params are not applied.
     */
    public View getView() {
        if (mViewList.size() > 0) {
            //如果已缓存view
            return mViewList.remove(0);
        }

        return mLf.inflate(bannerItemRes, null);
    }


    /**
     * 设置banner的中的图片左右margin
     *
     * @param layoutParams
     * @param imageView
     */
    private void setImgMargin(RelativeLayout.LayoutParams layoutParams, SimpleDraweeView imageView) {
        if (mImgMarginRight >= 0 && layoutParams != null) {
            layoutParams.rightMargin = mImgMarginRight;
        }

        if (mImgMarginLeft >= 0 && layoutParams != null) {
            layoutParams.leftMargin = mImgMarginLeft;
        }

        if (layoutParams != null) {
            imageView.setLayoutParams(layoutParams);
        }

    }

    /**
     * 设置banner的中的图片左右margin
     *
     * @param imageMarginRight
     * @param imgMarginLeft
     */
    public void setImgMarginRightAndLeft(int imageMarginRight, int imgMarginLeft) {
        this.mImgMarginRight = imageMarginRight;
        this.mImgMarginLeft = imgMarginLeft;

    }

    /**
     * Bound to one real banner index. On click it reports the model and then its index, and does
     * nothing until setListener supplies a listener.
     */
    private class BannerOnclickListener implements View.OnClickListener {

        private int index;

        public BannerOnclickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            AutoBannerModel autoBannerModel = mList.get(index);
            if (mListener != null && autoBannerModel != null) {
                mListener.onBannerClicked(autoBannerModel);
                mListener.onBannerIndexSelect(autoBannerModel, index);
            }
        }
    }

    /**
     * Affects only views inflated afterwards; pooled views keep the earlier layout.
     */
    public void setItemRes(int bannerItemRes) {
        this.bannerItemRes = bannerItemRes;
    }

    public void setListener(AutoScrollBannerView.AutoScrollBannerClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Gives all four image corners one radius, which turns rounding on for any value of 0 or more.
     */
    public void setBannerRadios(int bannerRadios) {
        this.bannerRadios = bannerRadios;
        mBottomLeftRadios = mBottomRightRadios = mTopLeftRadios = mTopRightRadios = bannerRadios;
    }

    public void setBannerRadios(int topLeftRadios, int topRightRadios, int bottomRightRadios, int bottomLeftRadios) {
        this.mBottomRightRadios = bottomRightRadios;
        this.mBottomLeftRadios = bottomLeftRadios;
        this.mTopLeftRadios = topLeftRadios;
        this.mTopRightRadios = topRightRadios;
    }

    /**
     * Takes a View visibility constant; only VISIBLE makes initCoverView apply margins and the
     * gradient.
     */
    public void setCoverVisibility(int visibility) {
        this.mCoverVisibility = visibility;
    }

    public void setBannerCoverMargin(int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        this.mCoverTopMargin = topMargin;
        this.mCoverBottomMargin = bottomMargin;
        this.mCoverLeftMargin = leftMargin;
        this.mCoverRightMargin = rightMargin;
    }

    public void setBannerCoverRadius(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        this.mBannerCoverTopLeftRadius = topLeftRadius;
        this.mBannerCoverTopRightRadius = topRightRadius;
        this.mBannerCoverBottomLeftRadius = bottomLeftRadius;
        this.mBannerCoverBottomRightRadius = bottomRightRadius;
    }

    public void setBannerFailResId(@DrawableRes int bannerFailResId) {
        this.mBannerFailResId = bannerFailResId;
    }
}
