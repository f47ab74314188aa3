/*
 * Switches one inflated layout between loading, empty and error states, with a reload button only
 * in the error state. Child views are looked up in onFinishInflate, so the view must come from XML
 * holding those ids and every state method must run after inflation. Reload clicks go to the
 * delegate if one is set.
 */
package com.cysalix.lib.view.loadingview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysalix.lib.R;

/**
 * 加载中、空数据、加载失败三种状态的视图；失败时点击重试交给 IReloadDataDelegate
 */
public class LoadingView extends LinearLayout {

    public interface IReloadDataDelegate {
        void onReload();
    }

    private LoadingAnimImageView mAnimView;
    private ProgressBar mProgressBar;
    private ImageView mTipImageView;
    private TextView mTipTextView;
    private TextView mReloadView;

    /**
     * Chooses between the animated image (true) and the ProgressBar (false); read only when
     * showLoadingView runs, so a change shows from the next call.
     */
    private boolean mUseNewLoadingAnim = true;

    /**
     * Remembered so each showLoadingView restores the loading text after a tip has replaced it.
     */
    private int mLoadingTextId = R.string.loading;

    private IReloadDataDelegate mReloadDataDelegate;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAnimView = findViewById(R.id.iv_loading_anim);
        mProgressBar = findViewById(R.id.pb_loading);
        mTipImageView = findViewById(R.id.iv_loading_tip);
        mTipTextView = findViewById(R.id.tv_loading_tip);
        mReloadView = findViewById(R.id.tv_loading_reload);
        // The delegate is read on each click, so one set or replaced later still takes effect.
        mReloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReloadDataDelegate != null) {
                    mReloadDataDelegate.onReload();
                }
            }
        });
    }

    public void useNewLoadingAnim(boolean useNewLoadingAnim) {
        mUseNewLoadingAnim = useNewLoadingAnim;
    }

    public void showLoadingView() {
        setVisibility(VISIBLE);
        mAnimView.setVisibility(mUseNewLoadingAnim ? VISIBLE : GONE);
        mProgressBar.setVisibility(mUseNewLoadingAnim ? GONE : VISIBLE);
        mTipImageView.setVisibility(GONE);
        mReloadView.setVisibility(GONE);
        // The tip text view doubles as the loading label, so it must be reset here after an empty
        // or error state wrote a tip into it.
        mTipTextView.setText(mLoadingTextId);
    }

    public void hideLoadingView() {
        mAnimView.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void showEmptyView(String tip, int imgResId) {
        // A null or empty tip falls back to the default empty message.
        showTip(TextUtils.isEmpty(tip) ? getContext().getString(R.string.loading_empty) : tip, imgResId);
        mReloadView.setVisibility(GONE);
    }

    public void showErrorView(String tip, int imgResId) {
        // Unlike the empty state the reload button is shown, so only this state lets the user
        // trigger onReload.
        showTip(TextUtils.isEmpty(tip) ? getContext().getString(R.string.loading_error) : tip, imgResId);
        mReloadView.setVisibility(VISIBLE);
    }

    private void showTip(String tip, int imgResId) {
        setVisibility(VISIBLE);
        mAnimView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        // 没有图片资源（0 或 -1）时不显示图片
        if (imgResId > 0) {
            mTipImageView.setImageResource(imgResId);
            mTipImageView.setVisibility(VISIBLE);
        } else {
            mTipImageView.setVisibility(GONE);
        }
        mTipTextView.setText(tip);
    }

    /**
     * 加载中显示的文字
     */
    public void setLoadingText(int textId) {
        mLoadingTextId = textId;
        // Also writes the text at once, so calling this while an empty or error tip is shown
        // replaces that tip.
        mTipTextView.setText(textId);
    }

    public void setTipTextColor(int color) {
        mTipTextView.setTextColor(color);
    }

    public void setBG(int color) {
        setBackgroundColor(color);
    }

    public IReloadDataDelegate getReloadDataDelegate() {
        return mReloadDataDelegate;
    }

    public void setReloadDataDelegate(IReloadDataDelegate delegate) {
        mReloadDataDelegate = delegate;
    }
}
