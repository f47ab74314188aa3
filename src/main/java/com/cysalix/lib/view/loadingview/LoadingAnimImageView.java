/*
 * Image view that plays a frame-by-frame loading animation while it is visible. Each constructor
 * loads the loading_anim drawable and starts it. Visibility changes, through setVisibility or the
 * visibility callback, start or stop the animation, and resetAnim swaps in another one.
 */
package com.cysalix.lib.view.loadingview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cysalix.lib.R;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class LoadingAnimImageView extends AppCompatImageView {
    private static final String TAG = LoadingAnimImageView.class.getSimpleName();
    /**
     * Holds the current drawable; startAnim and stopAnim both use it.
     */
    private AnimationDrawable mAnimationDrawable;


    public LoadingAnimImageView(Context context) {
        super(context);
        initData();
    }

    public LoadingAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public LoadingAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        setImageResource(R.drawable.loading_anim);
        // The cast throws ClassCastException unless the resource is an animation list.
        mAnimationDrawable = (AnimationDrawable) getDrawable();
        startAnim();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startAnim();
        } else {
            stopAnim();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Only acts when the reported view is a LoadingAnimImageView; for any other changed view
        // neither super nor the animation is touched.
        if (changedView instanceof LoadingAnimImageView) {
            super.onVisibilityChanged(changedView, visibility);
            if (visibility == VISIBLE) {
                startAnim();
            } else {
                stopAnim();
            }
        }
    }

    /**
     * 重写资源图片显示动画
     */
    public void resetAnim(@DrawableRes int imageRes) {
        // Stops the old drawable before replacing it; imageRes must also be an animation list for
        // the cast below to succeed.
        stopAnim();
        setImageResource(imageRes);
        mAnimationDrawable = (AnimationDrawable) getDrawable();
        startAnim();
    }

    /**
     * 启动加载动画
     */
    private void startAnim() {
        if (!mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
        }
    }

    /**
     * 停止加载动画
     */
    public void stopAnim() {
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }
}
