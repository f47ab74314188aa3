/*
 * Shows a paging banner carousel on a looping pager, with either a row of dot indicators or a
 * "current | total" counter, plus overlaid title and subtitle text. setBanners feeds the data: it
 * rebuilds the dots and notifies the adapter, then updateBanner sets the stored pager position to
 * a multiple of the banner count so that its remainder is zero. A java.util.Timer fires every 3.5
 * seconds off the main thread and posts the next page to a main-looper Handler. The timer runs
 * only while the view is attached, auto-scroll is enabled and there are at least two banners, and
 * a touch pauses it until release. onPageSelected turns the raw pager position into a banner index
 * with a modulo, updates the indicator and passes that index to an optional listener.
 */
package com.cysalix.lib.view.autoscrollbannerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.cysalix.lib.R;
import com.cysalix.lib.utils.ResourceUtils;
import com.cysalix.lib.utils.UITools;
import androidx.core.graphics.ColorUtils;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动轮播
 */
public class AutoScrollBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Holds the list last accepted by setBanners and is shared by reference with the adapter from
     * init. Null or empty input never replaces it; setBanners only hides the view in that case.
     */
    private List<AutoBannerModel> mBanners;
    protected LoopViewPager mViewPager;
    protected LinearLayout mRadioGroup;
    private AutoScrollPagerAdapter mAdapter;
    private Timer mTimer;
    /**
     * Bound to the main looper, whichever thread first loads this class, so the auto-switch
     * page changes always run on the main thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private View mBottomRelativeLayout;
    private TextView mDesTextView;
    /**
     * Raw pager position, not a banner index: the real banner is mCurrentIndex % mBanners.size(),
     * so 7 with 3 banners means banner 1.
     */
    private int mCurrentIndex = 0;
    private int mRadius;
    /**
     * setPageIndexType compares against this value only, so any other int, TYPE_DIGIT_INDEX
     * included, selects the digit counter.
     */
    public static int TYPE_RADIO_INDEX = 1;
    public static int TYPE_DIGIT_INDEX = 2;
    private TextView mTvCurBannerIndex;
    private TextView mTvTotalBannerIndex;
    private RelativeLayout mBannerIndexLayout;
    private static int DEFAULT_HEIGHT = 205;
    /**
     * 是否需要改变底部圆点宽高
     */
    private boolean mNeedChangeRatioSize = false;
    private List<ImageView> mRadioImageViews = new ArrayList<>();
    /**
     * 选中状态宽度
     */
    private int mEnableWidth;

    /**
     * 选中状态长度
     */
    private int mEnableHeight;

    /**
     * 非选中状态宽度
     */
    private int mDisabledWidth;

    /**
     * 非选中状态长度
     */
    private int mDisabledHeight;
    private RelativeLayout mRootLayout;
    /**
     * 轮播图高
     */
    protected int mBannerHeight = DEFAULT_HEIGHT;
    private boolean mIsAttachWindow = false;
    private AppCompatTextView mTitleView;
    private TextView mSubTitleTextView;
    private TextView mDividerIv;

    public AutoScrollBannerView(Context context) {
        super(context);
        init();
    }

    /**
     * Sets mBannerHeight before init so that the adapter is created with this height instead of
     * DEFAULT_HEIGHT.
     */
    public AutoScrollBannerView(Context context, int height) {
        super(context);
        mBannerHeight = height;
        init();
    }

    /**
     * The field initializer of bannerItemRes runs right after super(), before this assignment, so
     * the value set here survives and reaches the adapter built in init.
     */
    public AutoScrollBannerView(Context context, int height, int itemRes) {
        super(context);
        mBannerHeight = height;
        bannerItemRes = itemRes;
        init();
    }

    public AutoScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getDefaultValue(context, attrs);
        init();
    }

    /**
     * Reads only the radius attribute, as a pixel size; when the attribute is absent, mRadius
     * stays 0 and init passes 0 to the adapter.
     */
    private void getDefaultValue(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AutoScrollBannerView, 0, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int typeArrIndex = typedArray.getIndex(i);
            if (typeArrIndex == R.styleable.AutoScrollBannerView_radius) {
                mRadius = typedArray.getDimensionPixelSize(typeArrIndex, 0);
            }
        }
        typedArray.recycle();
    }

    private int bannerItemRes = 0;

    protected void init() {
        // All four dot sizes start at 5dp, so the selected and unselected dots look the same until
        // setRadioSize gives them different values.
        int defaultRatioSize = UITools.dip2px(getContext(), 5);
        mEnableHeight = defaultRatioSize;
        mEnableWidth = defaultRatioSize;
        mDisabledHeight = defaultRatioSize;
        mDisabledWidth = defaultRatioSize;

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_home_banner, null);
        mRootLayout = view.findViewById(R.id.rl_root);
        mViewPager = view.findViewById(R.id.home_banner_viewpager);
        mBottomRelativeLayout = view.findViewById(R.id.layout_banner_bottom);
        mDesTextView = view.findViewById(R.id.tv_banner_des);
        mSubTitleTextView = view.findViewById(R.id.tv_banner_sub_title);
        mDividerIv = view.findViewById(R.id.iv_divider);
        mTitleView = view.findViewById(R.id.tv_banner_title);
        mRadioGroup = view.findViewById(R.id.home_banner_radiogroup);
        mTvCurBannerIndex = view.findViewById(R.id.tv_cur_banner_dex);
        mTvTotalBannerIndex = view.findViewById(R.id.tv_total_banner_dex);
        mBannerIndexLayout = view.findViewById(R.id.rl_banner_index);
        // The inflated root's children are collected with their RelativeLayout params so that they
        // can be re-added directly to this RelativeLayout, making the inflated root an unused
        // wrapper.
        List<View> childViewList = new ArrayList<>(view.getChildCount());
        List<RelativeLayout.LayoutParams> rlLp = new ArrayList<>(view.getChildCount());
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            childViewList.add(child);
            rlLp.add((RelativeLayout.LayoutParams) child.getLayoutParams());
        }
        // A view can have only one parent, and addView throws if the child is still attached, so
        // the children must be detached from the inflated root first.
        view.removeAllViews();
        for (int i = 0; i < childViewList.size(); i++) {
            addView(childViewList.get(i), rlLp.get(i));
        }

        // Starts empty, so the updateRadioGroup call below hides the dot row until setBanners
        // supplies two or more banners.
        mBanners = new ArrayList<>();
        // 1.填充轮播图
        mAdapter = new AutoScrollPagerAdapter(getContext(), mBannerHeight, bannerItemRes);
        // 2.填充页面指示符
        updateRadioGroup();

        // The adapter receives the same list object as mBanners, not a copy.
        mAdapter.setBanners(mBanners);
        mViewPager.setAdapter(mAdapter);
        // This view registers itself as the pager's listener; outside code observes pages through
        // this class's setOnPageChangeListener, which receives banner indices in onPageSelected.
        mViewPager.setOnPageChangeListener(this);
        mAdapter.setBannerRadios(mRadius);
    }

    /**
     * Each dot is created at the unselected size; only the last dot in the row is built without
     * the 4dp right margin, so the row has no trailing gap.
     */
    private ImageView createRadioButton(boolean isHasMargin) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams radioParam = new LinearLayout.LayoutParams(mDisabledWidth, mDisabledHeight);
        radioParam.gravity = Gravity.CENTER_VERTICAL;
        if (isHasMargin) {
            radioParam.rightMargin = UITools.dip2px(getContext(), 4);
        }
        imageView.setLayoutParams(radioParam);
        imageView.setBackgroundResource(mImgBgResId);
        return imageView;
    }

    /**
     * 根据是否选中改变宽高
     */
    private void updateRadioSizeByState(View view, boolean isChoose) {
        // When the selected and unselected sizes are equal, the dots keep the size they were
        // created with and only their enabled state changes.
        if (!mNeedChangeRatioSize) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int targetWidth;
        int targetHeight;

        if (isChoose) {
            targetWidth = mEnableWidth;
            targetHeight = mEnableHeight;
        } else {
            targetWidth = mDisabledWidth;
            targetHeight = mDisabledHeight;
        }

        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        view.setLayoutParams(layoutParams);
    }

    public void setAutoScrollBannerClickListener(AutoScrollBannerClickListener listener) {
        if (mAdapter != null)
            mAdapter.setListener(listener);
    }

    public interface AutoScrollBannerClickListener {
        void onBannerClicked(AutoBannerModel banner);

        void onBannerIndexSelect(AutoBannerModel banner, int index);
    }

    /**
     * Runs on the Timer's own thread, which is why the page change is posted to the main-looper
     * handler instead of touching the pager directly.
     */
    private class AutoPageChangeTask extends TimerTask {
        @Override
        public void run() {
            if (mBanners != null && mBanners.size() > 1) {
                // mCurrentIndex is read on the timer thread when the task fires, so the target is
                // one past the page last reported by onPageSelected or set by updateBanner.
                final int index = mCurrentIndex + 1;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setSuperCurrentItem(index, true);
                    }
                });
            }
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so the reference is cleared and startSwitch always
     * creates a new one.
     */
    public void stopSwitch() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void startSwitch() {
        // Cancelling first means repeated calls, such as one on attach and one on each touch
        // release, never leave two timers running.
        stopSwitch();
        if (!autoScrollEnable) {
            return;
        }
        if (mBanners != null && mBanners.size() > 1 && mIsAttachWindow) {
            mTimer = new Timer();
            // The first auto-switch comes 3500 ms after the start, then one comes every 3500 ms,
            // so each restart after a touch waits a full interval.
            mTimer.schedule(new AutoPageChangeTask(), 3500, 3500);
        }
    }

    public int getBannerHeight() {
        return mBannerHeight;
    }

    /**
     * Pauses auto-scroll while a finger is down and restarts it on release or cancel; the event is
     * always passed on to super, so swiping and clicks still work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopSwitch();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startSwitch();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Used both for new data and for data judged the same by isSame; in both cases the adapter is
     * notified and the position is moved back to the offset start.
     */
    protected void updateBanner(List<AutoBannerModel> banners) {
        mAdapter.setBanners(banners);
        mAdapter.notifyDataSetChanged();
        // With 3 banners mCurrentIndex becomes 3 * DEFAULT_REUSE_SIZE, and the remainder by 3 is
        // 0, so the first banner is current; a single banner keeps the value 1.
        mCurrentIndex = banners.size();
        if (mCurrentIndex > 1) {
            mCurrentIndex *= LoopViewPager.DEFAULT_REUSE_SIZE;
        }
        // Takes the count from mBanners, which equals the size of the new list on both paths
        // through setBanners.
        mViewPager.resetItemPos(mBanners.size());
    }

    /**
     * Two lists match only when they have the same length and, position by position, equal url and
     * pic strings.
     */
    private boolean isSame(List<AutoBannerModel> newBanners) {
        if (mBanners == null || mBanners.size() != newBanners.size()) return false;

        for (int i = 0; i < newBanners.size(); i++) {
            AutoBannerModel oldOne = mBanners.get(i);
            AutoBannerModel newOne = newBanners.get(i);
            // An empty or null url or pic in the old list counts as a difference, so such data
            // always triggers a full rebuild.
            if (TextUtils.isEmpty(oldOne.getUrl()) || !oldOne.getUrl().equals(newOne.getUrl())) {
                return false;
            }
            if (TextUtils.isEmpty(oldOne.getPic()) || !oldOne.getPic().equals(newOne.getPic())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The attached flag is set before startSwitch runs, because startSwitch refuses to schedule
     * while detached.
     */
    @Override
    protected void onAttachedToWindow() {
        mIsAttachWindow = true;
        super.onAttachedToWindow();
        startSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag keeps a later startSwitch, such as one from a touch release, from
        // scheduling while the view is off screen.
        mIsAttachWindow = false;
        super.onDetachedFromWindow();
        stopSwitch();
    }

    /**
     * Receives scroll callbacks with raw pager positions, but onPageSelected calls with a banner
     * index.
     */
    private ViewPager.OnPageChangeListener listener;

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the raw looping position through without the modulo applied in onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With zero or one banner the indicator and listener are left untouched, and the modulo
        // below never divides by zero.
        if (mBanners.size() <= 1) {
            return;
        }

        mCurrentIndex = position;
        if (showRadioGroup) {
            for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                mRadioGroup.getChildAt(i).setEnabled(false);
                updateRadioSizeByState(mRadioGroup.getChildAt(i), false);
            }
            // Exactly one dot is enabled; with 3 banners, raw position 8 enables dot 8 % 3 = 2.
            mRadioGroup.getChildAt(mCurrentIndex % mBanners.size()).setEnabled(true);
            updateRadioSizeByState(mRadioGroup.getChildAt(mCurrentIndex % mBanners.size()), true);
        } else {
            // Shows the 1-based banner number; raw position 7 with 3 banners gives "2" and " | 3".
            mTvCurBannerIndex.setText(String.valueOf(mCurrentIndex % mBanners.size() + 1));
            mTvTotalBannerIndex.setText(" | " + mBanners.size());
        }
        // These are the first and last pages of the pager's range; for 3 banners the last is 6 *
        // DEFAULT_REUSE_SIZE - 1, whose remainder is 2, and that banner index is passed on for the
        // reset.
        if (mCurrentIndex == 0 || mCurrentIndex == mBanners.size() * LoopViewPager.DEFAULT_REUSE_SIZE * 2 - 1) {
            mViewPager.resetItemPos(mBanners.size(), mCurrentIndex % mBanners.size());
        }

        if (listener != null) {
            // The listener always gets the banner index, never the raw position.
            listener.onPageSelected(mCurrentIndex % mBanners.size());
        }
    }

    /**
     * Acts only when mCurrentIndex is a direct index into mBanners; a banner with a share message
     * gets the message text on the color_60_0000 background, and any other banner hides the text
     * and makes the bottom bar transparent.
     */
    private void showDes() {
        if (mCurrentIndex < mBanners.size()) {
            AutoBannerModel bannerModel = mBanners.get(mCurrentIndex);
            if (bannerModel != null && !TextUtils.isEmpty(bannerModel.getShareMessage())) {
                mBottomRelativeLayout.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.color_60_0000));
                mDesTextView.setText(bannerModel.getShareMessage());
                mDesTextView.setVisibility(VISIBLE);
            } else {
                mDesTextView.setVisibility(GONE);
                mBottomRelativeLayout.setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.transparent));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Gives the adapter the measured height in pixels whenever the view's size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mAdapter != null) {
            mAdapter.setImgHeight(h);
        }
    }

    /**
     * Edits the pager's existing params in place, so any setBannerHeight or setBannerSize called
     * afterwards replaces them and drops this rule and margin.
     */
    public void setBannerMarginBottom(int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = bottomMargin;
        mViewPager.setLayoutParams(layoutParams);
    }

    public void setSubTitleMarginLeft(int leftMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSubTitleTextView.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        mSubTitleTextView.setLayoutParams(layoutParams);
    }

    /**
     * Stored for dots created later, and applied to the dots that already exist.
     */
    public void setRadioBackgroundResource(int resourceId) {
        mImgBgResId = resourceId;
        if (mRadioImageViews != null && mRadioImageViews.size() > 0) {
            for (int i = 0; i < mRadioImageViews.size(); i++) {
                mRadioImageViews.get(i).setBackgroundResource(resourceId);
            }
        }
    }

    public void setBottemBackground(int resId) {
        mBottomRelativeLayout.setBackgroundResource(resId);
    }

    /**
     * 设置底部radiobar外边距
     */
    public void setRadioMarginBottom(int bottomMargin) {
        // Keeps the layout's existing rules and changes only the bottom margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRadioGroup.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.bottomMargin = bottomMargin;
            mRadioGroup.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置底部指示点的Margin值
     *
     * @param marginBottom
     * @param marginRight
     */
    public void setRadioMargin(int marginBottom, int marginRight) {
        // Replaces the dot row's params entirely, so any rules from the layout are discarded and
        // the row is pinned to the bottom-right corner.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = marginBottom;
        layoutParams.rightMargin = marginRight;
        mRadioGroup.setLayoutParams(layoutParams);
    }

    /**
     * 设置控件高度
     *
     * @param height
     */
    public void setViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mRootLayout.getLayoutParams();
        layoutParams.height = height;
        mRootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Switching back to dots rebuilds them from the current data, because updateRadioGroup skips
     * its work while the digit counter is shown.
     */
    public void setPageIndexType(int type) {
        showRadioGroup = type == TYPE_RADIO_INDEX;
        mRadioGroup.setVisibility(showRadioGroup ? VISIBLE : GONE);
        mBannerIndexLayout.setVisibility(showRadioGroup ? GONE : VISIBLE);
        updateRadioGroup();
    }

    public void setTitleVisibility(int visibility) {
        mTitleView.setVisibility(visibility);
    }

    public void setSubTitleVisibility(int visibility) {
        mSubTitleTextView.setVisibility(visibility);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(String title) {
        this.mTitleView.setText(title);
    }

    /**
     * 设置副标题
     *
     * @param subTitle
     */
    public void setSubTitleText(String subTitle) {
        this.mSubTitleTextView.setText(subTitle);
    }

    public void setTitleAlpha(float alpha) {
        this.mTitleView.setAlpha(alpha);
    }

    public void setSubTitleTextAlpha(float alpha) {
        this.mSubTitleTextView.setAlpha(alpha);
    }

    /**
     * 设置轮播图文字显示的字体颜色
     *
     * @param color
     */

    public void setTextColor(int color) {
        this.mTitleView.setTextColor(color);
        this.mSubTitleTextView.setTextColor(color);
        // The divider gets the same color at alpha (int) (255 * 0.7) = 178.
        this.mDividerIv.setBackgroundColor(ColorUtils.setAlphaComponent(color, (int) (255 * 0.7)));
    }


    public void setTextDividerAlpha(float alpha) {
        this.mDividerIv.setAlpha(alpha);
    }

    public void setTextDividerVisibility(int visibility) {
        this.mDividerIv.setVisibility(visibility);
    }

    public void setTextTypeFace(Typeface typeFace) {
        this.mTitleView.setTypeface(typeFace);
    }

    public void setSubTitleTextTypeFace(Typeface typeFace) {
        this.mSubTitleTextView.setTypeface(typeFace);
    }

    /**
     * 设置主标题的大小
     *
     * @param size
     */
    public void setTitleSize(float size) {
        // Uses dip units, which do not follow the system font scale, unlike sp.
        this.mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * 设置副标题字体大小
     *
     * @param size
     */
    public void setSubTitleTextSize(float size) {
        this.mSubTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
    /**
     * 设置轮播图片的缩放比例
     *
     * @param scale 0 ~ 1  效果越明显
     */
    public void setViewPagerScale(float scale) {
        // Scales the whole pager about its pivot, so values below 1 shrink it and leave a margin
        // around it.
        this.mViewPager.setScaleX(scale);
        this.mViewPager.setScaleY(scale);
    }
    /**
     * 设置轮播图的高度
     *
     * @param bannerHeight(单位:dp)
     */
    public void setBannerHeight(int bannerHeight) {
        // The adapter receives the dp value, while onSizeChanged later passes the pixel height.
        mBannerHeight = bannerHeight;
        if (mAdapter != null) {
            mAdapter.setImgHeight(bannerHeight);
        }
        // New MATCH_PARENT params replace the old ones, which discards any alignment or margin set
        // by setBannerMarginBottom; a non-positive height leaves the layout unchanged.
        if (bannerHeight > 0)
            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UITools.dip2px(getContext(), bannerHeight)));
    }
    /**
     * 设置轮播图的高度     添加支持圆角
     *
     * @param bannerHeight(单位:dp)
     */
    public void setBannerHeightAndRadio(int bannerHeight, int radius) {
        mBannerHeight = bannerHeight;
        if (mAdapter != null) {
            mAdapter.setBannerRadios(radius);
            mAdapter.setImgHeight(bannerHeight);
        }
        if (bannerHeight > 0)
            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UITools.dip2px(getContext(), bannerHeight)));
    }

    /**
     * 修改轮播控件尺寸
     *
     * @param w
     * @param h
     */
    public void setBannerSize(int w, int h) {
        // Unlike setBannerHeight, h is applied to the layout without dp conversion, and w reaches
        // only the adapter, since the pager stays MATCH_PARENT wide.
        mBannerHeight = h;
        if (mAdapter != null) {
            mAdapter.setImgSize(w, h);
        }
        if (h > 0)
            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h));
    }

    /**
     * 修改轮播控件尺寸及图片圆角属性
     *
     * @param w
     * @param h
     * @param radio
     */
    public void setBannerSizeAndRadio(int w, int h, int radio) {
        mBannerHeight = h;
        if (mAdapter != null) {
            mAdapter.setBannerRadios(radio);
            mAdapter.setImgSize(w, h);
        }
        // Here both w and h are converted from dp, so this variant fixes the pager's width as well
        // as its height.
        if (h > 0)
            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(UITools.dip2px(getContext(), w), UITools.dip2px(getContext(), h)));
    }

    /**
     * 是否自动切换
     */
    private boolean autoScrollEnable = true;

    public boolean isAutoScrollEnable() {
        return autoScrollEnable;
    }

    /**
     * Only stores the flag: a running timer keeps going until the next stopSwitch, and the new
     * value takes effect at the next startSwitch.
     */
    public void setAutoScrollEnable(boolean autoScrollEnable) {
        this.autoScrollEnable = autoScrollEnable;
    }

    /**
     * 设置轮播图的 item
     *
     * @param itemRes
     */
    public void setBannerItemRes(int itemRes) {
        // Relies on the adapter created in init, which is never null once the view is constructed.
        this.mAdapter.setItemRes(itemRes);
    }

    /**
     * 设置轮播图的margin值
     *
     * @param imgLeft
     * @param imgRight
     */
    public void setBannerImgMarginRightAndLeft(int imgLeft, int imgRight) {
        if (mAdapter != null) {
            mAdapter.setImgMarginRightAndLeft(imgLeft, imgRight);
        }
    }

    /**
     * 设置轮播图的圆角属性
     *
     * @param value
     */
    public void setBannerRadio(int value) {
        if (mAdapter != null) {
            mAdapter.setBannerRadios(value);
        }
    }

    /**
     * 设置轮播图的圆角属性
     *
     * @param leftTop
     * @param rightTop
     * @param rightBottom
     * @param leftBottom
     */
    public void setBannerRadio(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        if (mAdapter != null) {
            mAdapter.setBannerRadios(leftTop, rightTop, rightBottom, leftBottom);
        }
    }

    public void setBannerCoverMargin(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        if (mAdapter != null) {
            mAdapter.setBannerCoverMargin(leftTop, rightTop, rightBottom, leftBottom);
        }
    }

    public void setBannerCoverRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        if (mAdapter != null) {
            mAdapter.setBannerCoverRadius(leftTop, rightTop, rightBottom, leftBottom);
        }
    }
    public void setBannerCoverVisibility(int visibility) {
        if (mAdapter != null) {
            mAdapter.setCoverVisibility(visibility);
        }
    }

    /**
     * Its initializer runs before the constructor body, so init and createRadioButton already see
     * the default selector.
     */
    private  int mImgBgResId = R.drawable.radio_btn_selector;
    @SuppressLint("RestrictedApi")
    public void setTitleAutoSize(int minSize, int maxSize, int step){
        try {
            // If configuring auto-size throws, the title falls back to a fixed size of minSize
            // dip.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTitleView, minSize, maxSize, step, TypedValue.COMPLEX_UNIT_DIP);
        }catch (Exception ignore){
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, minSize);
        }
    }
    public void setTitleStrokeWidth(float width){
        // Changes the TextView's own paint; FILL_AND_STROKE thickens the glyph outlines by the
        // stroke width.
        TextPaint paint = mTitleView.getPaint();
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void setTitleTranslationX(float tx){
        this.mTitleView.setTranslationX(tx);
    }

    public void setTitleLetterSpace(float letterSpacing){
        this.mTitleView.setLetterSpacing(letterSpacing);
    }
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer){
        if(mViewPager != null){
            mViewPager.setPageTransformer(reverseDrawingOrder, transformer);
        }
    }
    public void setBannerFailResId(@DrawableRes int resId){
        if(mAdapter != null){
            mAdapter.setBannerFailResId(resId);
        }
    }
    /**
     * True shows the dot row and false shows the digit counter; its initializer runs before init,
     * so the first updateRadioGroup sees true.
     */
    private boolean showRadioGroup = true;
    public List<AutoBannerModel> getBanners(){
        return mBanners;
    }

    public boolean isAttachWindow() {
        return mIsAttachWindow;
    }

    /**
     * 无banner时处理
     */
    protected void dealBannerVisible(int visibility) {
        // Hook for subclasses; setBanners uses INVISIBLE for empty data, which keeps the view's
        // space in the layout.
        setVisibility(visibility);
    }

    public int getBannerSize() {
        return mBanners.size();
    }

    public void setBanners(List<AutoBannerModel> banners) {
        // Null or empty input only hides the view; mBanners, the adapter and the timer are left as
        // they were.
        if (banners == null || banners.size() == 0) {
            dealBannerVisible(View.INVISIBLE);
        } else {
            dealBannerVisible(View.VISIBLE);

            // A single banner never shows the digit counter; two or more show it only in digit
            // mode.
            if (banners.size() == 1) {
                mBannerIndexLayout.setVisibility(GONE);
            } else if (!showRadioGroup) {
                mBannerIndexLayout.setVisibility(VISIBLE);
            }
            // Same urls and pictures: mBanners keeps the earlier list object, the adapter gets the
            // new one, and the sizes match, so the index math is unchanged.
            if (isSame(banners)) {
                updateBanner(banners);
            } else {
                mBanners = banners;
                // The dots are rebuilt before updateBanner resets mCurrentIndex, so the dot marked
                // here comes from the position left by the earlier data.
                updateRadioGroup();
                updateBanner(banners);
                if (listener != null) {
                    // Reports banner 0 to the listener only when the data actually changed.
                    listener.onPageSelected(0);
                }
            }

        }
    }

    private void updateRadioGroup() {
        // With the digit index chosen, the dots are not rebuilt; setPageIndexType rebuilds them
        // when the dots are chosen again.
        if(!showRadioGroup){
            return;
        }
        // 移除原有底部指示点，再按当前数据重新添加
        mRadioGroup.removeAllViews();
        if (mRadioImageViews != null) {
            mRadioImageViews.clear();
        }

        // Zero or one banner gets no dots, which also keeps the modulo below from dividing by
        // zero.
        if (mBanners.size() < 2) {
            mRadioGroup.setVisibility(GONE);
        } else {
            mRadioGroup.setVisibility(VISIBLE);
            for (int i = 0; i < mBanners.size(); i++) {
                boolean isHasMargin = true;
                if (i == mBanners.size() - 1) {
                    isHasMargin = false;
                }
                ImageView radio = createRadioButton(isHasMargin);
                if (mRadioImageViews != null) {
                    mRadioImageViews.add(radio);
                }
                mRadioGroup.addView(radio);
            }
            for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                mRadioGroup.getChildAt(i).setEnabled(false);

                updateRadioSizeByState(mRadioGroup.getChildAt(i), false);
            }
            // With 3 banners and mCurrentIndex 7, dot 7 % 3 = 1 is selected and drawn at the
            // selected size.
            mRadioGroup.getChildAt(mCurrentIndex % mBanners.size()).setEnabled(true);
            updateRadioSizeByState(mRadioGroup.getChildAt(mCurrentIndex % mBanners.size()), true);
        }
    }

    /**
     * Sizes are in pixels; the dots already shown change only on the next page select or rebuild.
     */
    public void setRadioSize(int enableWidth, int enableHeight, int disabledWidth, int disabledHeight) {
        mEnableWidth = enableWidth;
        mEnableHeight = enableHeight;
        mDisabledWidth = disabledWidth;
        mDisabledHeight = disabledHeight;
        // The flag is only ever raised: setting equal sizes later leaves it true, so dots are
        // still resized, just to equal values.
        if (enableWidth != disabledWidth || enableHeight != disabledHeight) {
            mNeedChangeRatioSize = true;
        }
    }

}
