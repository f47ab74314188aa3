/*
 * Builds a shared screen skeleton for activities. In onCreate it sets up swipe-back, then either
 * inflates a RelativeLayout wrapper or uses the subclass layout alone when reduceLayout() is true.
 * The wrapper holds a status-bar spacer, title bar, foreground view and top image, with the
 * subclass content inserted according to contentMode(). A loading overlay and guide pages are
 * stacked on top of that, and status bar styling is applied. Only after all of this do the
 * subclass's initView() and the root background run. Because reduceLayout(), getLayoutId() and
 * contentMode() are read inside super.onCreate, they must not rely on fields the subclass sets in
 * its own onCreate. The loading, empty and error states toggle the overlay against mContentLayout,
 * and the activity is registered with ActivityHelper from create until destroy.
 */
package com.cysalix.lib.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.common.recyclerview.adapter.holder.BaseRecyclerViewHolder;
import com.cysalix.lib.common.recyclerview.view.CustomRecyclerView;
import com.cysalix.lib.common.swipbackhelper.SwipeBackHelper;
import com.cysalix.lib.common.swipbackhelper.SwipeBackPage;
import com.cysalix.lib.utils.ResourceUtils;
import com.cysalix.lib.utils.StatusBarHeightUtil;
import com.cysalix.lib.utils.StatusBarLightModeUtil;
import com.cysalix.lib.utils.UITools;
import com.cysalix.lib.view.dialog.CustomAnimationProgressDialog;
import com.cysalix.lib.view.loadingview.LoadingView;
import com.cysalix.lib.view.loadingview.LoadingViewAble;
import com.cysalix.lib.view.titlebar.TitleBarLayout;
import androidx.core.content.ContextCompat;
import androidx.annotation.ColorRes;
import com.cysalix.mixc.LoadingAnimHelper;
import com.cysalix.mixc.NavigationHelper;
import com.cysalix.mixc.ToastWrapper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础activity
 */

public abstract class BaseLibActivity extends AppCompatActivity implements LoadingView.IReloadDataDelegate, TitleBarLayout.TitleListener, TitleBarLayout.ActionListener, TitleBarLayout.TitleNaviItemsListener, LoadingViewAble {

    /**
     * Width-to-height ratio applied to the top image when setTopBackgroundImageRes gets a non-zero
     * ratio; for example, a 1080 px wide view becomes about 427 px tall.
     */
    public static final float TOP_IMAGE_DEFAULT_RATIO = 2.53f;

    /**
     * Source-only marker annotations without members; they tag int parameters such as
     * showBottomDivider, but they list no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusBarConfig {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleDividerConfig {
    }


    /**
     * 默认位于标题下
     */
    protected static final int CONTENT_MODE_UNDER_TITLE = 0;

    /**
     * 位于状态栏下
     */
    protected static final int CONTENT_MODE_UNDER_STATUS_BAR = 1;

    /**
     * 全屏
     */
    protected static final int CONTENT_MODE_FULL = 2;

    /**
     * 不显示标题的分割线
     */
    public static final int DO_NOT_SHOW_BOTTOM_DIVIDER = 0;

    /**
     * 根据背景颜色判断是否显示分割线
     */
    public static final int SHOW_BOTTOM_DIVIDER_JUDGE_BY_BG = 1;

    /**
     * 显示分割线
     */
    public static final int SHOW_BOTTOM_DIVIDER = 2;


    /**
     * LoadingView
     */
    protected LoadingView mLoadingView;

    /**
     * Found only in the wrapper layout, so it stays null when reduceLayout() returns true.
     */
    public TitleBarLayout mTitleBarLayout;

    /**
     * Kept so that the next showToast can cancel this toast before a new one is shown, instead of
     * queueing behind it.
     */
    private ToastWrapper toast;

    /**
     * RootView
     */
    protected View mView;
    /**
     * Guide layout ids are shown one per tap in the order they were added; mGuidePostion is the
     * index of the next one to show.
     */
    private List<Integer> mGuideLayoutRidList = new ArrayList<>();
    /**
     * Created lazily by the first showGuide call that finds a non-empty list.
     */
    private FrameLayout mGuideLayout;
    private int mGuidePostion = 0;

    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    private CustomAnimationProgressDialog mProgressDialog;

    /**
     * Spacer whose height is set to the status bar height in initStatusBarHeight; its colour
     * depends on the content mode.
     */
    protected View mStatusBar;

    /**
     * Subclass layout inflated from getLayoutId(); it is only set in wrapper mode, which is why
     * the reduced-mode guards return before touching it.
     */
    protected View mContentLayout;

    /**
     * 状态栏前景View
     */
    protected View mForegroundView;

    /**
     * Becomes true only when StatusBarLightModeUtil reports that light mode was applied.
     */
    protected boolean isStatusBarLightMode = false;

    protected SimpleDraweeView mTopBackgroundImageView;

    /**
     * Single builder shared by newString, so every call overwrites what the previous call
     * returned.
     */
    private StringBuilder stringBuilder;

    /**
     * Colour resource for the root background; it is also compared with white when the divider
     * mode is SHOW_BOTTOM_DIVIDER_JUDGE_BY_BG.
     */
    private int mDefaultBg = R.color.main_background;

    /**
     * Holds one of the three divider constants; setDeFaultBg maps out-of-range values to
     * SHOW_BOTTOM_DIVIDER_JUDGE_BY_BG.
     */
    private int showBottomDivider = DO_NOT_SHOW_BOTTOM_DIVIDER;

    @Override
    public void onTitleClick() {
        NavigationHelper.handleTitleClick(this);
    }

    /**
     * Empty hook for subclasses that show navigation items.
     */
    @Override
    public void onNaviItemClick(int id) {

    }

    /**
     * Receives title action clicks only while a canLoadMore update has installed this activity as
     * the action listener.
     */
    @Override
    public void onActionPerformed(int id) {

    }

    /**
     * Updates the icon if an action with resId exists, otherwise adds it. The layout has a single
     * action listener, so passing canLoadMore=false clears it for the whole bar.
     */
    protected void updateTitleImageAction(int resId, String imageUrl, boolean canLoadMore) {
        if (mTitleBarLayout.hasAction(resId)) {
            mTitleBarLayout.setIconAction(resId, imageUrl, canLoadMore);
        } else {
            mTitleBarLayout.addIconAction(imageUrl, resId, canLoadMore);
        }
        if (canLoadMore) {
            mTitleBarLayout.setActionListener(this);
        } else {
            mTitleBarLayout.setActionListener(null);
        }
    }

    /**
     * canGif and frameInterval are used only when the action is added; an existing action is
     * updated through the same call as the three-argument overload.
     */
    protected void updateTitleImageAction(int resId, String imageUrl, boolean canLoadMore, boolean canGif, int frameInterval) {
        if (mTitleBarLayout.hasAction(resId)) {
            mTitleBarLayout.setIconAction(resId, imageUrl, canLoadMore);
        } else {
            mTitleBarLayout.addIconAction(imageUrl, resId, canLoadMore, canGif, frameInterval);
        }
        if (canLoadMore) {
            mTitleBarLayout.setActionListener(this);
        } else {
            mTitleBarLayout.setActionListener(null);
        }
    }

    /**
     * Text variant with the same update-or-add rule and the same listener toggle as
     * updateTitleImageAction.
     */
    protected void updateTitleAction(int resId, String title, boolean canLoadMore) {
        if (mTitleBarLayout.hasAction(resId)) {
            mTitleBarLayout.setTextAction(resId, title, canLoadMore);
        } else {
            mTitleBarLayout.addTextAction(title, resId, canLoadMore);
        }
        if (canLoadMore) {
            mTitleBarLayout.setActionListener(this);
        } else {
            mTitleBarLayout.setActionListener(null);
        }
    }

    protected void removeTitleImageAction(int resId) {
        mTitleBarLayout.removeIconAction(resId);
    }

    protected void hideTitleView() {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shorthand for findViewById. The return type is inferred from the assignment, so a wrong
     * target type fails with ClassCastException where the result is assigned.
     */
    protected <T extends View> T $(int id) {
        return findViewById(id);
    }


    /**
     * showGuide reads this list during initLBaseView in onCreate and on taps on the overlay, so
     * ids added later appear only if showGuide is called again.
     */
    protected void addGuideLayout(int resId) {
        mGuideLayoutRidList.add(resId);
    }

    /**
     * Order matters: the layout must exist before initView looks up views, and setBg runs
     * afterwards so the background and divider reflect any setDeFaultBg call made in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //返回手势
        //Activity侧滑
        initSwipeBackInfo();
        /**初始化布局*/
        initLBaseView();

        initView();

        setBg();

        ActivityHelper.addActivity(this.getClass().getName(), this);
    }

    /**
     * Swipe starts within 5% of the edge, with a transparent scrim and full sensitivity; the edge
     * tracking is then set to ViewDragHelper.EDGE_BOTTOM.
     */
    protected void initSwipeBackInfo() {
        if (needSwipe()) {
            SwipeBackHelper.onCreate(this);
            SwipeBackHelper.getCurrentPage(this)
                    .setSwipeBackEnable(true)
                    .setSwipeRelateEnable(true)
                    .setSwipeEdgePercent(0.05f)
                    .setScrimColor(ResourceUtils.getColor(this, R.color.transparent))
                    .setSwipeSensitivity(1f);
            SwipeBackHelper.getCurrentPage(this).getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
        }
    }

    /**
     * In reduced mode a value of 0 means no content view is set, and mView stays null.
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Forwarded only when a swipe helper was registered for this activity in initSwipeBackInfo.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (needSwipe() && SwipeBackHelper.findHelperByActivity(this) != null) {
            SwipeBackHelper.onPostCreate(this);
        }
    }

    /**
     * 设置透明状态栏，布局延伸到状态栏下
     *
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void hideStatusBar() {
        // Lets the layout extend under the status bar. On 5.0 and later the translucent flag is
        // cleared and the bar itself is painted transparent; on older versions the translucent
        // flag is set instead.
        Window window = getWindow();
        //布局延伸到状态栏下，并保持布局稳定
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
    }

    /**
     * Read-modify-write of the window flags: on=true ORs the bits in, and on=false clears only
     * those bits, leaving the other flags unchanged.
     */
    private void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Hook: returning true skips the wrapper, loading view and guide overlay, and turns all
     * loading, empty and error methods into no-ops.
     */
    protected boolean reduceLayout() {
        return false;
    }

    /**
     * Inflated without a parent; setContentView then supplies the root layout parameters.
     */
    private void initUnReduceLayoutView() {
        mView = LayoutInflater.from(this).inflate(R.layout.layout_activity_base, null);
        mTitleBarLayout = mView.findViewById(R.id.layout_title);
        mStatusBar = mView.findViewById(R.id.view_status_bar);
        mForegroundView = mView.findViewById(R.id.view_foreground);
        mTopBackgroundImageView = mView.findViewById(R.id.view_base_top_image);

        setContentView(mView);
    }

    private void loadReduceLayout() {
        if (getLayoutId() != 0) {
            mView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            setContentView(mView);
        }
    }

    /**
     * initStatusBarHeight and initContentLayout need mView and mStatusBar, so the wrapper must be
     * inflated first.
     */
    private void loadUnReduceLayout() {
        initUnReduceLayoutView();
        initStatusBarHeight();
        initContentLayout();
    }


    /**
     * Builds the skeleton, then layers the loading view and then the guide overlay, so the guide
     * is added last and sits on top.
     */
    protected void initLBaseView() {
        // 加载基本布局
        if (!reduceLayout()) {
            loadUnReduceLayout();
        } else {
            loadReduceLayout();
        }
        initLoadingView();
        showGuide();
        int systemVersion = Build.VERSION.SDK_INT;
        // 状态拦设置
        if (systemVersion >= Build.VERSION_CODES.KITKAT) {
            // 4.4以上版本才有
            hideStatusBar();
        }

        // 设置状态栏亮色模式
        if (StatusBarLightModeUtil.setStatusBarLightMode(getWindow(), true)) {
            // When light mode succeeds, the foreground view over the status bar is made
            // transparent.
            isStatusBarLightMode = true;
            // 设置成功时前景View改为透明
            if (mStatusBar != null) {
                mForegroundView.setBackgroundResource(R.color.transparent);
            }
        }

        // 5.0以上、9.0以下将Activity转为透明样式
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Runs only for API levels above 21 and below 28; any exception is swallowed, so the
            // activity simply keeps its current style.
            try {
                UITools.convertActivityToTranslucent(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hook: extra top margin in pixels applied to the loading view below the title bar.
     */
    protected int loadingViewTopMargin() {
        return 0;
    }

    /**
     * Added after the content view, so the full-size overlay draws above it and starts below the
     * title bar.
     */
    private void initLoadingView() {
        if (reduceLayout()){
            return;
        }
        mLoadingView = (LoadingView) LayoutInflater.from(this).inflate(R.layout.view_loading, null);
        mLoadingView.useNewLoadingAnim(useNewLoadingAnim());
        mLoadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = loadingViewTopMargin();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_title);
        ((RelativeLayout) mView).addView(mLoadingView, layoutParams);
    }

    /**
     * Lets LoadingAnimHelper decide per context which loading animation is used.
     */
    @Override
    public boolean useNewLoadingAnim() {
        return LoadingAnimHelper.isEnabled(this);
    }

    /**
     * Assumes RelativeLayout parameters, which is what the wrapper layout gives the spacer.
     */
    private void initStatusBarHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBar.getLayoutParams();
        layoutParams.height = StatusBarHeightUtil.getStatusBarHeight(this);
        mStatusBar.setLayoutParams(layoutParams);
    }

    protected void setMainBackgroundColor(int resId) {
        if (mView != null) {
            mView.setBackgroundResource(resId);
        }
    }

    public void setTitleBarBackground(int resId) {
        mTitleBarLayout.setTitleBarBackgroundResource(resId);
    }

    /**
     * Under title: the spacer is white and the content is appended below the title bar. Under
     * status bar: the content is inserted at index 0, behind the title bar, with a top margin
     * equal to the status bar height. Any other value, including CONTENT_MODE_FULL, puts the
     * content at index 0 with no margin and a transparent spacer.
     */
    private void initContentLayout() {
        mContentLayout = LayoutInflater.from(this).inflate(getLayoutId(), null);
        int contentMode = contentMode();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        if (contentMode == CONTENT_MODE_UNDER_TITLE) {
            mStatusBar.setBackgroundResource(R.color.white);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_title);
            ((RelativeLayout) mView).addView(mContentLayout, layoutParams);
        } else if (contentMode == CONTENT_MODE_UNDER_STATUS_BAR) {
            mStatusBar.setBackgroundResource(R.color.white);
            layoutParams.topMargin = StatusBarHeightUtil.getStatusBarHeight(this);

            mContentLayout.setLayoutParams(layoutParams);
            ((RelativeLayout) mView).addView(mContentLayout, 0);
        } else {
            mContentLayout.setLayoutParams(layoutParams);
            mStatusBar.setBackgroundResource(R.color.transparent);

            ((RelativeLayout) mView).addView(mContentLayout, 0);
        }
    }

    /**
     * 内部容器的具体样式，0：在标题下面，1：在状态栏下面，2：全屏
     */

    protected int contentMode() {
        return CONTENT_MODE_UNDER_TITLE;
    }

    /**
     * Skipped when there is no root view, which happens in reduced mode with getLayoutId()
     * returning 0.
     */
    private void setBg() {
        if (null != getRootView()) {
            getRootView().setBackgroundResource(mDefaultBg);
            setTitleBottomDivider();
        }
    }

    protected View getRootView() {
        return mView;
    }

    /**
     * initialize title view
     */
    protected void initTitleView(String title, boolean isShowBackIndicator, boolean isShowNavigation, boolean showCloseIndicator) {
        initTitleView(title, isShowBackIndicator, isShowNavigation);
        mTitleBarLayout.showCloseIndicator(showCloseIndicator);
    }

    /**
     * Listeners are set only when their element is shown; passing false does not remove a listener
     * set earlier.
     */
    protected void initTitleView(String title, boolean isShowBackIndicator, boolean isShowNavigation) {
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarLayout.showBackIndicator(isShowBackIndicator);
        mTitleBarLayout.showNavigation(isShowNavigation);
        mTitleBarLayout.setTitleText(title);
        if (isShowBackIndicator) {
            mTitleBarLayout.setTitleBackListener(this);
        }
        if (isShowNavigation) {
            mTitleBarLayout.setTitleNaviItemsListener(this);
        }

    }

    /**
     * Shows an image in place of the title text, using the same visibility and listener rules.
     */
    protected void initTitleView(int drawableId, boolean isShowBackIndicator, boolean isShowNavigation) {
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarLayout.showBackIndicator(isShowBackIndicator);
        mTitleBarLayout.showNavigation(isShowNavigation);
        mTitleBarLayout.setTitleImageView(drawableId);

        if (isShowBackIndicator) {
            mTitleBarLayout.setTitleBackListener(this);
        }
        if (isShowNavigation) {
            mTitleBarLayout.setTitleNaviItemsListener(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needSwipe() && SwipeBackHelper.findHelperByActivity(this) != null) {
            SwipeBackHelper.onDestroy(this);
        }

        ActivityHelper.removeActivity(this.getClass().getName(), this);
    }

    /**
     * Hook: returning false skips every SwipeBackHelper call in this class.
     */
    protected boolean needSwipe() {
        return true;
    }

    @Override
    public void onBackClick() {
        onBack();
    }

    /**
     * Dismisses any progress dialog first. When getContentLeft() is 0 the activity finishes
     * directly; otherwise the swipe page scrolls itself out to finish.
     */
    protected void onBack() {
        // Any progress dialog is dismissed before the activity leaves, through either path.
        hideProgressDialog();

        SwipeBackPage page = SwipeBackHelper.findHelperByActivity(this);
        if (needSwipe() && page != null) {
            if (page.getSwipeBackLayout().getContentLeft() == 0) {
                finish();
            } else {
                page.scrollToFinishActivity();
            }
        } else {
            finish();
        }
    }

    /**
     * Routes the back key through onBack so it behaves the same as the title back button.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Finishes immediately, without the progress-dialog dismissal or swipe animation that onBack
     * performs.
     */
    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void showEmptyView(String tip, int resId) {
        if (reduceLayout()) {
            return;
        }
        showEmptyView(tip, resId, false);
    }

    /**
     * The content is hidden unless isNeedContentView is true, leaving only the empty-state
     * overlay.
     */
    @Override
    public void showEmptyView(String tip, int resId, boolean isNeedContentView) {
        if (reduceLayout()) {
            return;
        }
        if (mLoadingView == null) {
            initLoadingView();
        }
        mLoadingView.showEmptyView(tip, resId);
        if (isNeedContentView) {
            mContentLayout.setVisibility(View.VISIBLE);
        } else {
            mContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingText(int text) {
        if (reduceLayout()) {
            return;
        }
        if (mLoadingView == null) {
            initLoadingView();
        }
        mLoadingView.setLoadingText(text);
    }

    /**
     * 设置loading加载Bg
     */
    @Override
    public void setLoadingViewBG(int res) {
        if (reduceLayout()) {
            return;
        }
        if (mLoadingView == null) {
            initLoadingView();
        }
        mLoadingView.setBG(getResources().getColor(res));

        mContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(String tipText, int actionText) {
        if (reduceLayout()) {
            return;
        }
        showErrorView(tipText, actionText, false);
    }

    /**
     * Uses this activity as the reload delegate only if none is set yet, so onReload receives the
     * retry unless a subclass installed its own delegate.
     */
    @Override
    public void showErrorView(String tipText, int actionText, boolean isNeedContentView) {
        if (reduceLayout()) {
            return;
        }
        if (mLoadingView == null) {
            initLoadingView();
        }
        mLoadingView.showErrorView(tipText, actionText);
        if (mLoadingView.getReloadDataDelegate() == null) {
            mLoadingView.setReloadDataDelegate(this);
        }
        if (isNeedContentView) {
            mContentLayout.setVisibility(View.VISIBLE);
        } else {
            mContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        if (reduceLayout()) {
            return;
        }
        showLoadingView(false);
    }

    /**
     * The content is hidden only when isNeedContentView is false; true leaves its current
     * visibility untouched.
     */
    public void showLoadingView(boolean isNeedContentView) {
        if (reduceLayout()) {
            return;
        }
        if (mLoadingView == null) {
            initLoadingView();
        }
        mLoadingView.showLoadingView();
        if (!isNeedContentView) {
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the content from alpha 0 to 1 over 500 ms, but only if it was not visible, so repeated
     * calls do not restart the animation.
     */
    @Override
    public void hideLoadingView() {
        if (reduceLayout()) {
            return;
        }
        if (mLoadingView == null) {
            initLoadingView();
        }
        mLoadingView.hideLoadingView();

        if (mContentLayout.getVisibility() != View.VISIBLE) {
            mContentLayout.setVisibility(View.VISIBLE);
            mContentLayout.setAlpha(0);
            mContentLayout.animate().alpha(1.0f).setDuration(500).start();
        }
    }

    /**
     * Empty hook called through the reload delegate after an error view's action.
     */
    @Override
    public void onReload() {

    }

    /**
     * Each loadImage overload creates a new ImageLoader for the application context and passes its
     * arguments through.
     */
    protected void loadImage(final SimpleDraweeView destView, String url, int defRes) {
        ImageLoader.newInstance(getApplication()).setImage(destView, url, defRes);
    }

    protected void loadImage(final SimpleDraweeView destView, String url, ResizeOptions resizeOptions) {
        ImageLoader.newInstance(getApplication()).setImage(destView, url, resizeOptions);
    }

    protected void loadImage(final SimpleDraweeView destView, String url) {
        ImageLoader.newInstance(getApplication()).setImage(destView, url);
    }

    /**
     * Removes the BELOW rule in every case, so the content no longer sits under the title bar.
     * FULL and UNDER_TITLE both make the spacer transparent and turn off light mode.
     * UNDER_STATUS_BAR adds the status bar height as a top margin and paints the spacer white. Any
     * other value only drops the rule.
     */
    public void updateStatusBar(int contentMode) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);

        if (contentMode == CONTENT_MODE_FULL || contentMode == CONTENT_MODE_UNDER_TITLE) {
            mStatusBar.setBackgroundResource(R.color.transparent);
            StatusBarLightModeUtil.setStatusBarLightMode(getWindow(), false);
        } else if (contentMode == CONTENT_MODE_UNDER_STATUS_BAR) {
            layoutParams.topMargin = StatusBarHeightUtil.getStatusBarHeight(this);

            mStatusBar.setBackgroundResource(R.color.white);
        }

        mContentLayout.setLayoutParams(layoutParams);
    }


    /**
     * Each call shows the next guide page. With two ids, the first call shows page 0 and sets the
     * position to 1, a tap shows page 1 and sets it to 2, and the next tap hides the overlay. The
     * overlay is clickable, so taps do not reach the views beneath it.
     */
    protected void showGuide() {
        if (reduceLayout()){
            return;
        }
        if (mGuideLayoutRidList.size() > 0) {
            if (null == mGuideLayout) {
                mGuideLayout = new FrameLayout(this);
                mGuideLayout.setClickable(true);
                ((RelativeLayout) mView).addView(mGuideLayout);

                mGuideLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGuideLayoutRidList.size() > 0) {
                            showGuide();
                        }
                    }
                });
            }
            // All pages have been shown; the overlay stays attached but is hidden.
            if (mGuidePostion >= mGuideLayoutRidList.size()) {
                mGuideLayout.removeAllViews();
                mGuideLayout.setVisibility(View.GONE);
                return;
            }
            if (null != mGuideLayout.getChildAt(0)) {
                mGuideLayout.removeAllViews();
            }
            mGuideLayout.addView(LayoutInflater.from(this).inflate(mGuideLayoutRidList.get(mGuidePostion), null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mGuideLayout.setVisibility(View.VISIBLE);
            mGuidePostion++;
        } else {
            if (null != mGuideLayout) {
                mGuideLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Empties the shared builder without releasing it, so newString can reuse its capacity.
     */
    protected void clearSb() {
        if (this.stringBuilder != null) {
            this.stringBuilder.delete(0, this.stringBuilder.length());
        }
    }



    /**
     * Appends each argument via append(Object), so a null argument becomes the text "null". The
     * shared instance is returned, so convert it to a String before calling newString again.
     */
    protected StringBuilder newString(Object... content) {
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
        clearSb();
        for (Object str : content) {
            stringBuilder.append(str);
        }
        return stringBuilder;
    }


    public final void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Calls from other threads are posted to the UI thread. The previous toast is cancelled first,
     * and the new short toast is centred and built on the application context.
     */
    public final void showToast(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != toast) {
                        toast.getToast().cancel();
                    }
                    toast = ToastWrapper.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        } else {
            if (null != toast) {
                toast.getToast().cancel();
            }
            toast = ToastWrapper.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Skipped while the activity is finishing, to avoid showing a dialog on a closing window.
     */
    protected void showProgressDialog(int msgId) {
        if (!isFinishing()) {
            showProgressDialog(getString(msgId));
        }
    }

    /**
     * The cancel listener is reattached on every call; cancelling the dialog calls the
     * onProgressDialogDismiss hook.
     */
    protected void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomAnimationProgressDialog(this);
        }
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onProgressDialogDismiss();
            }
        });
        mProgressDialog.setLoadingText(msg).showDialog();
    }

    /**
     * Exceptions from dismissing are ignored, so calling this at any point in the lifecycle,
     * including from onBack, does not throw.
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismissDialog();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Empty hook run when the progress dialog is cancelled.
     */
    protected void onProgressDialogDismiss() {

    }

    /**
     * Checks layout positions 0 to size-1. Only holders that are currently laid out are found, and
     * null or non-BaseRecyclerViewHolder results are skipped.
     */
    public void notifyAdapterOnDestroy(int size, CustomRecyclerView recyclerView) {
        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
            if (holder != null && holder instanceof BaseRecyclerViewHolder) {
                ((BaseRecyclerViewHolder) holder).onDestroy();
            }
        }
    }

    /**
     * Does nothing when needSwipe() returns false.
     */
    public void setSwipeBackEnable(boolean isEnable) {
        if (needSwipe()) {
            SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(isEnable);
        }
    }

    /**
     * Keeps the current background and switches the divider mode between SHOW_BOTTOM_DIVIDER and
     * DO_NOT_SHOW_BOTTOM_DIVIDER.
     */
    public void setTitleDividerVisible(boolean visible) {
        if (null != mTitleBarLayout) {
            setDeFaultBg(mDefaultBg, visible ? SHOW_BOTTOM_DIVIDER : DO_NOT_SHOW_BOTTOM_DIVIDER);
        }
    }

    /**
     * In judge-by-background mode, resolved colour ints are compared, so any resource resolving to
     * the same colour as white shows the divider.
     */
    protected void setTitleBottomDivider() {
        if (mTitleBarLayout == null) {
            return;
        }
        switch (showBottomDivider) {
            case DO_NOT_SHOW_BOTTOM_DIVIDER:
                mTitleBarLayout.setBottomDividerVisible(false);
                break;
            case SHOW_BOTTOM_DIVIDER_JUDGE_BY_BG:
                mTitleBarLayout.setBottomDividerVisible(ContextCompat.getColor(this, mDefaultBg) == ContextCompat.getColor(this, R.color.white));
                break;
            case SHOW_BOTTOM_DIVIDER:
                mTitleBarLayout.setBottomDividerVisible(true);
                break;
            default:
                break;
        }
    }

    /**
     * Values outside 0 to 2 fall back to judge-by-background; for example, 5 becomes 1. setBg then
     * reapplies the background and the divider.
     */
    public void setDeFaultBg(@ColorRes int resId, @TitleDividerConfig int showBottomDivider) {
        this.showBottomDivider = showBottomDivider;
        if (this.showBottomDivider < 0 || this.showBottomDivider > 2) {
            this.showBottomDivider = SHOW_BOTTOM_DIVIDER_JUDGE_BY_BG;
        }
        this.mDefaultBg = resId;
        setBg();
    }

    /**
     * Changes only the background and keeps the current divider mode.
     */
    public void setDeFaultBg(@ColorRes int resId) {
        setDeFaultBg(resId, showBottomDivider);
    }

    /**
     * 设置位于title下的顶部背景图
     *
     * @param imgRatio 不为0时使用默认宽高比
     */
    public void setTopBackgroundImageRes(int id, float imgRatio) {
        if (mTopBackgroundImageView == null || id == 0) {
            if (mTopBackgroundImageView != null) {
                mTopBackgroundImageView.setVisibility(View.GONE);
            }
            return;
        }
        mTopBackgroundImageView.setVisibility(View.VISIBLE);
        loadImage(mTopBackgroundImageView
                , BaseLibApplication.getInstance().getResources().getString(R.string.local_image_url, id));
        if (imgRatio != 0) {
            mTopBackgroundImageView.setAspectRatio(TOP_IMAGE_DEFAULT_RATIO);
        }

    }
}
