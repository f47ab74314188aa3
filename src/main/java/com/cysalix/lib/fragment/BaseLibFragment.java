/*
 * A base fragment that builds its view in onCreateView. In full mode it uses a base layout with a
 * title bar and places the subclass layout below the bar; when reduceLayout() returns true it uses
 * the subclass layout alone. initBaseView then calls initView followed by isCanLoadData. The
 * loading, error and empty states share one lazily inflated LoadingView in the same root, and each
 * one switches the content layout's visibility. Guide overlays advance one layout per showGuide
 * call or tap. Toasts replace the previous one and are posted to the UI thread when needed.
 * newString reuses a single shared StringBuilder.
 */
package com.cysalix.lib.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.common.recyclerview.adapter.holder.BaseRecyclerViewHolder;
import com.cysalix.lib.common.recyclerview.view.CustomRecyclerView;
import com.cysalix.lib.common.swipbackhelper.SwipeBackHelper;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.view.dialog.CustomAnimationProgressDialog;
import com.cysalix.lib.view.loadingview.LoadingView;
import com.cysalix.lib.view.loadingview.LoadingViewAble;
import com.cysalix.lib.view.titlebar.TitleBarLayout;
import androidx.annotation.IdRes;
import com.cysalix.mixc.LoadingAnimHelper;
import androidx.annotation.Nullable;
import com.cysalix.mixc.NavigationHelper;
import com.cysalix.mixc.ToastWrapper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment基类
 *
 */
public abstract class BaseLibFragment extends Fragment implements LoadingView.IReloadDataDelegate,
        TitleBarLayout.TitleListener, TitleBarLayout.ActionListener, LoadingViewAble {
    /**
     * Guide layout ids queued by addGuideLayout; showGuide inflates them in insertion order,
     * indexed by mGuidePostion.
     */
    private List<Integer> mGuideLayoutRidList = new ArrayList<>();
    private FrameLayout mGuideLayout;
    /**
     * Index of the next guide layout to show; this class only ever increments it, so once it
     * reaches the list size, later showGuide calls hide the overlay.
     */
    private int mGuidePostion = 0;

    protected TitleBarLayout mTitleBarLayout;
    protected LoadingView mLoadingView;
    /**
     * The subclass layout in full mode; it stays unset in reduced mode, which is why every method
     * that toggles its visibility returns early when reduceLayout() is true.
     */
    private View mContentLayout;
    private CustomAnimationProgressDialog mProgressDialog;
    /**
     * Root view returned from onCreateView; $() and getRootView() both read from it.
     */
    protected View mView;

    /**
     * Last toast shown, kept so it can be cancelled before the next one appears instead of
     * queueing behind it.
     */
    private ToastWrapper toast;

    /**
     * Shared buffer behind newString; each call clears it, so a builder returned earlier is
     * overwritten by the next call.
     */
    private StringBuilder stringBuilder;

    /**
     * Reset to false by initBaseView and set to true by onBack and onDestroy.
     */
    protected boolean isFinish = false;

    /**
     * Background resource that setBg applies to the root after the view is built; a subclass must
     * change it before onCreateView for it to take effect.
     */
    public int mDefaultBg = R.color.transparent;

    /**
     * Set to true in onCreateView; nothing in this class clears it.
     */
    protected boolean isCreated = false;

    /**
     * Called from initBaseView after mView is set, so $() lookups work inside it.
     */
    protected abstract void initView();

    /**
     * Called immediately after initView, still inside onCreateView.
     */
    protected abstract void isCanLoadData();

    // 子类返回View
    protected abstract int getLayoutId();

    /**
     * 初始化布局
     *
     * @param inflater
     */

    protected void initBaseView(LayoutInflater inflater) {
        // 初始化配置
        long time = System.currentTimeMillis();
        isFinish = false;
        // A view made again (e.g. back from the back stack) gets its own loading view and guide.
        mLoadingView = null;
        mGuideLayout = null;
        // Full mode: the base layout's root is cast to RelativeLayout further down, so that
        // layout's root must be a RelativeLayout.
        if (!reduceLayout()) {
            // 初始化界面
            mView = inflater.inflate(R.layout.layout_base, null);
            mView.setBackgroundResource(R.color.transparent);
            // 设置标题
            mTitleBarLayout = $(R.id.layout_title);
            // 子界面布局
            // 初始化界面
            mContentLayout = inflater.inflate(getLayoutId(), null);
            // 加载子类界面并标题下
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Anchoring the content below the title bar id keeps the bar on top and the content in
            // the space beneath it.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_title);
            ((RelativeLayout) mView).addView(mContentLayout, layoutParams);
        } else {
            // A layout id of zero skips inflation, and mView keeps whatever value it already had.
            if (getLayoutId() != 0) {
                mView = inflater.inflate(getLayoutId(), null);
            }

        }

        // 初始化视图
        initView();
        // 加载数据
        isCanLoadData();

        // Logs how long the view build took, in milliseconds.
        LogUtil.e("fragment", "" + (System.currentTimeMillis() - time));
    }

    /**
     * 初始化侧滑返回信息
     */

    protected void initSwipeBackInfo() {
        // Registers the host activity first; the getCurrentPage calls here and in
        // setSwipeBackEnable look up the page that this registration creates.
        SwipeBackHelper.onCreate(getActivity());
        SwipeBackHelper.getCurrentPage(getActivity()).setSwipeBackEnable(true).setSwipeRelateEnable(true)
                .setSwipeEdgePercent(0.05f).setSwipeSensitivity(1f);
        // ViewDragHelper.EDGE_BOTTOM means swipes are tracked from the bottom edge only.
        SwipeBackHelper.getCurrentPage(getActivity()).getSwipeBackLayout().setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
    }

    /**
     * 设置是否可以滑动
     *
     * @param enable
     */
    protected void setSwipeBackEnable(boolean enable) {
        // Depends on initSwipeBackInfo having registered the activity with SwipeBackHelper
        // earlier.
        SwipeBackHelper.getCurrentPage(getActivity()).setSwipeBackEnable(enable);
    }

    /**
     * 初始化标题
     *
     * @param title
     * @param isShowBack
     */
    protected void initTitleView(String title, boolean isShowBack, boolean isUse) {
        // Reduced mode has no title bar, so every title method returns early.
        if (reduceLayout()) {
            return;
        }
        // 标题
        mTitleBarLayout.setVisibility(View.VISIBLE);
        // 标题
        mTitleBarLayout.showBackIndicator(isShowBack);
        // 定位控件
        mTitleBarLayout.showNavigation(isUse);
        // 设置标题
        mTitleBarLayout.setTitleText(title);
        // 设置返回事件
        if (isShowBack) {
            // The back listener is only ever added; calling again with isShowBack false does not
            // remove one set earlier.
            mTitleBarLayout.setTitleBackListener(this);
        }
    }

    /**
     * 初始化标题
     *
     * @param title
     * @param isShowBack
     */
    protected void initTitleView(int title, boolean isShowBack, boolean isUse) {
        // An int title is passed to setTitleImageView, so this overload shows an image title
        // rather than text.
        if (reduceLayout()) {
            return;
        }
        // 标题
        mTitleBarLayout.setVisibility(View.VISIBLE);
        // 标题
        mTitleBarLayout.showBackIndicator(isShowBack);
        // 定位控件
        mTitleBarLayout.showNavigation(isUse);
        // 设置标题
        mTitleBarLayout.setTitleImageView(title);
        // 设置返回事件
        if (isShowBack) {
            mTitleBarLayout.setTitleBackListener(this);
        }
    }

    /**
     * 初始化标题
     *
     * @param isShowClose
     * @param isShowUse
     */
    protected void initTitleView(String title, boolean isShowBack, boolean isShowUse, boolean isShowClose) {
        if (reduceLayout()) {
            return;
        }
        // The three-argument overload makes the bar visible and sets back and navigation before
        // the close indicator is toggled.
        initTitleView(title, isShowBack, isShowUse);
        // 关闭按钮
        mTitleBarLayout.showCloseIndicator(isShowClose);
    }

    /**
     * 初始化loadingview
     */

    private void initLoadingView() {
        if (reduceLayout()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Inflated without a parent, then added to the root below the title bar, so it covers the
        // content area but never the bar; it starts GONE until a show method runs.
        mLoadingView = (LoadingView) LayoutInflater.from(getActivity()).inflate(R.layout.view_loading, null);
        mLoadingView.useNewLoadingAnim(useNewLoadingAnim());
        mLoadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_title);
        // 加载子类界面并标题下
        ((RelativeLayout) mView).addView(mLoadingView, layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceStatus) {
        Log.e("fragmentvisible", this.toString() + "oncreateView");
        // Set before initBaseView, so subclass code in initView can already see it.
        isCreated = true;
        // 初始化布局
        initBaseView(inflater);
        // Runs after initBaseView, so mDefaultBg replaces the transparent background the base
        // layout was given.
        setBg();
        return mView;
    }

    /**
     * 设置界面背景颜色
     */
    protected void setMainBackgroundColor(int color) {
        if (mView != null) {
            mView.setBackgroundColor(color);
        }
    }

    private void setBg() {
        if (getRootView() != null) {
            getRootView().setBackgroundResource(mDefaultBg);
        }
    }

    /**
     * 界面加载loading控件
     */
    @Override
    public void showLoadingView() {
        if (reduceLayout()) {
            return;
        }
        // Lazily creates the loading view the first time any state is shown.
        if (mLoadingView == null) {
            initLoadingView();
        }
        mLoadingView.showLoadingView();
        // Hiding the content leaves the loading view as the only thing visible below the title
        // bar.
        mContentLayout.setVisibility(View.GONE);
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
     * 界面加载loading控件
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
        // The content is shown again whichever state the loading view was in before.
        mContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(String tips, int drawableId) {
        if (reduceLayout()) {
            return;
        }
        // 显示错误提示框
        showErrorView(tips, drawableId, false);
    }

    @Override
    public void showErrorView(String txt, int drawableId, boolean isShowBg) {
        if (reduceLayout()) {
            return;
        }

        if (mLoadingView == null) {
            initLoadingView();
        }
        mLoadingView.showErrorView(txt, drawableId);
        // The fragment becomes the reload delegate only if none is set, which keeps any delegate a
        // subclass registered; a retry then reaches onReload.
        if (mLoadingView.getReloadDataDelegate() == null) {
            mLoadingView.setReloadDataDelegate(this);
        }
        // With isShowBg true, the content stays visible together with the error view.
        if (isShowBg) {
            mContentLayout.setVisibility(View.VISIBLE);
        } else {
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empty by default; subclasses override it to reload after a tap on retry in the error view.
     */
    @Override
    public void onReload() {
        // 点击重试执行
    }

    @Override
    public void showEmptyView(String txt, int drawableId) {
        if (reduceLayout()) {
            return;
        }
        // 显示空数据提示
        showEmptyView(txt, drawableId, false);
    }

    @Override
    public void showEmptyView(String txt, int drawableId, boolean isShowBg) {
        if (reduceLayout()) {
            return;
        }
        if (mLoadingView == null) {
            initLoadingView();
        }
        // Unlike showErrorView, no reload delegate is attached here.
        mLoadingView.showEmptyView(txt, drawableId);
        if (isShowBg) {
            mContentLayout.setVisibility(View.VISIBLE);
        } else {
            mContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示进度框
     *
     * @param msg
     */
    protected void showProgressDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        // Created once and reused for every later call.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomAnimationProgressDialog(getContext());
        }
        mProgressDialog.setLoadingText(msg).showDialog();
    }

    protected void showProgressDialog(int msg) {
        if (getActivity() == null) {
            return;
        }
        // Resolves the string resource, then goes through the String overload.
        showProgressDialog(getString(msg));
    }

    /**
     * 隐藏的时候调用
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            // Any exception from dismissing is swallowed, so hiding the dialog never throws to the
            // caller.
            try {
                mProgressDialog.dismissDialog();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActionPerformed(int tag) {

    }

    public final void showToast(int id) {
        showToast(getString(id));
    }

    /**
     * 关闭或隐藏标题栏
     */
    protected void hideTitleView() {
        if (mTitleBarLayout != null) {
            mTitleBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * toast
     *
     * @param text
     */
    public final void showToast(final String text) {
        if (getActivity() == null) {
            return;
        }
        // 判断当前是否在主线程中
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Called off the main thread: the toast work is posted to the UI thread, and
            // getActivity() is evaluated again when the Runnable runs.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (toast != null) {
                        toast.getToast().cancel();
                    }
                    // Built with the application context rather than the activity.
                    toast = ToastWrapper.makeText(getActivity().getApplicationContext(), text, Toast.LENGTH_SHORT);
                    // 居中显示Toast
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
            return;
        }

        // Cancels the previous toast so that a new message replaces it immediately.
        if (toast != null) {
            toast.getToast().cancel();
        }
        toast = ToastWrapper.makeText(getActivity().getApplicationContext(), text, Toast.LENGTH_SHORT);
        // 居中显示Toast
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The result is cast to whatever view type the caller expects; it is only valid once mView has
     * been set in initBaseView.
     */
    protected <T extends View> T $(@IdRes int id) {
        return mView.findViewById(id);
    }

    /**
     * 初始化布局化
     */

    protected boolean reduceLayout() {
        // Subclasses return true to skip the base layout; the title, loading, error and empty
        // methods then do nothing.
        return false;
    }

    /*
     * Notify to all delete holder
     */
    public void notifyAdapterOnDestroy(int itemCount, CustomRecyclerView recyclerView) {

        // Checks positions 0 to itemCount - 1; only holders currently laid out are found, and
        // positions without one are skipped.
        for (int i = 0; i < itemCount; i++) {
            RecyclerView.ViewHolder holderView = recyclerView.findViewHolderForLayoutPosition(i);
            if (holderView != null && holderView instanceof BaseRecyclerViewHolder) {
                ((BaseRecyclerViewHolder) holderView).onDestroy();
            }

        }
    }

    /**
     * 更新标题文字
     *
     * @param tag     按钮类型
     * @param content 内容
     * @param enable  是否可用
     */
    protected void updateTitleAction(int tag, String content, boolean enable) {
        if (reduceLayout()) {
            return;
        }

        // hasAction decides between adding and updating, so repeated calls with the same tag do
        // not add a second action.
        if (!mTitleBarLayout.hasAction(tag)) {
            // 添加标题右侧内容
            mTitleBarLayout.addTextAction(content, tag, enable);
        } else {
            // 更新标题内容
            mTitleBarLayout.setTextAction(tag, content, enable);
        }
        // 设置回调
        if (enable) {
            // The callback follows the enable flag of the latest call, whichever tag that call was
            // for.
            mTitleBarLayout.setActionListener(this);
        } else {
            mTitleBarLayout.setActionListener(null);
        }

    }

    /**
     * 更新标题文字
     *
     * @param tag     按钮类型
     * @param content 内容
     * @param enable  是否可用
     */
    protected void updateTitleImageAction(int tag, String content, boolean enable) {
        if (reduceLayout()) {
            return;
        }

        // Same add-or-update rule as updateTitleAction, using icon actions.
        if (!mTitleBarLayout.hasAction(tag)) {
            // 添加标题右侧内容
            mTitleBarLayout.addIconAction(content, tag, enable);
        } else {
            // 更新标题内容
            mTitleBarLayout.setIconAction(tag, content, enable);
        }

        // 设置回调
        if (enable) {
            mTitleBarLayout.setActionListener(this);
        } else {
            mTitleBarLayout.setActionListener(null);
        }

    }

    @Override
    public boolean useNewLoadingAnim() {
        return LoadingAnimHelper.useNewLoadingAnim(this);
    }

    /**
     * 添加引导层,ridlayoutid
     *
     * @param rid
     */
    protected void addGuideLayout(int rid) {
        // Ids are appended without checking for duplicates; add them before calling showGuide.
        mGuideLayoutRidList.add(rid);
    }

    /**
     * 体验引导显示
     */
    protected void showGuide() {
        // Each call shows the next queued layout and advances the index; taps on the overlay call
        // showGuide again. With two ids: the first call shows id 0 (index 1), a tap shows id 1
        // (index 2), and the next tap finds 2 >= 2, then clears and hides the overlay.
        if (mGuideLayoutRidList.size() > 0) {
            if (mGuideLayout == null) {
                // Clickable, so taps are consumed by the overlay and do not reach the content
                // beneath it.
                mGuideLayout = new FrameLayout(getActivity());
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

            if (mGuidePostion >= mGuideLayoutRidList.size()) {
                mGuideLayout.removeAllViews();
                mGuideLayout.setVisibility(View.GONE);
                return;
            }
            // Clears the previous guide page so only one page is on screen at a time.
            if (mGuideLayout.getChildAt(0) != null) {
                mGuideLayout.removeAllViews();
            }
            mGuideLayout.addView(LayoutInflater.from(getActivity()).inflate(mGuideLayoutRidList.get(mGuidePostion),
                    null), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mGuideLayout.setVisibility(View.VISIBLE);
            mGuidePostion++;
        } else {
            if (mGuideLayout != null) {
                mGuideLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Finishes the whole host activity rather than only this fragment, then marks the fragment
     * finished.
     */
    protected void onBack() {
        getActivity().finish();
        isFinish = true;
    }

    @Override
    public void onBackClick() {
        onBack();
    }

    @Override
    public void onCloseClick() {
        onBack();
    }

    @Override
    public void onTitleClick() {
        NavigationHelper.onTitleClick(this);
    }

    protected void loadImage(SimpleDraweeView view, String url) {
        // The three overloads pass different contexts to ImageLoader: the application instance,
        // the activity's application, and the fragment context.
        ImageLoader.newInstance(BaseLibApplication.getInstance()).setImage(view, url);
    }

    protected void loadImage(SimpleDraweeView view, String url, int imgId) {
        ImageLoader.newInstance(getActivity().getApplication()).setImage(view, url, imgId);
    }

    protected void loadImage(SimpleDraweeView view, String url, ResizeOptions resizeOptions) {
        ImageLoader.newInstance(getContext()).setImage(view, url, resizeOptions);
    }

    protected ResizeOptions createResizeOptions(int width, int height) {
        return ImageLoader.newInstance(getContext()).createResizeOptions(width, height);
    }

    protected View getLoadingView() {
        return mLoadingView;
    }

    /**
     * 清空stringbuilder
     */
    protected void clearSb() {
        if (stringBuilder != null) {
            stringBuilder.delete(0, stringBuilder.length());
        }
    }

    /**
     * 创建StringBuilder字符串(注意会清空上次构造的值)
     */
    protected StringBuilder newString(Object... vals) {
        // Created on first use and reused by every later call.
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
        clearSb();
        for (Object val : vals) {
            stringBuilder.append(val);
        }
        return stringBuilder;
    }

    protected View getRootView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the fragment finished, whether or not onBack ran first.
        isFinish = true;
    }

}
