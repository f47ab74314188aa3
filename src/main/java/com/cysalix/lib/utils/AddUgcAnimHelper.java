/*
 * Fades the background alpha of a SimpleDraweeView while a list scrolls, restores it when
 * scrolling stops, and plays the view's enter and exit animations. handleAddUgcUpdateBackground
 * adds up the absolute scroll deltas in mYOffset, capped at 76, and sets the alpha to 255 minus
 * that total. handleAddUgcAnim, on SCROLL_STATE_IDLE, animates the alpha back to 255 over a time
 * that scales with the offset, then resets the offset. cancelAnim runs at the start of both paths
 * and in onDestroy, and it drops the value animator and both cached Animation objects.
 */
package com.cysalix.lib.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.cysalix.lib.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AddUgcAnimHelper {
    private final String TAG = "AddUgcAnimHelperTag";

    private static final float MIN_ALPHA_RATE = 0.7f;
    private static final float MAX_ALPHA_RATE = 1f;
    private static final int MAX_ALPHA = 255;
    /**
     * Duration of the fade-back when the offset is at the 76.5 maximum.
     */
    private static final float MAX_DURATION = 1000.0f;
    private ValueAnimator objectAnimatorEnd;
    private Animation mEnterAnimation;
    private Animation mExitAnimation;
    /**
     * Accumulated scroll distance in alpha units, from 0 to 76, subtracted from 255 to give the
     * background alpha.
     */
    private int mYOffset;

    private void cancelAnim() {
        try {
            // The animator is cancelled and dropped only while it is running; a finished one stays
            // referenced until the next idle event replaces it.
            if (objectAnimatorEnd != null && objectAnimatorEnd.isRunning()) {
                objectAnimatorEnd.cancel();
                objectAnimatorEnd = null;
            }

            // Nulling the cached Animations makes the next enter or exit call reload them from
            // resources, and for exit this also attaches a new listener bound to that call's view.
            if (mExitAnimation != null) {
                mExitAnimation.cancel();
                mExitAnimation = null;
            }
            if (mEnterAnimation != null) {
                mEnterAnimation.cancel();
                mEnterAnimation = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleAddUgcAnim(int scrollState, final SimpleDraweeView simpleDraweeView) {
        try {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    cancelAnim();

                    // 最大偏移量，即255的30%
                    final float maxYOffset = 76.5f;
                    // Starts from the faded alpha the scroll left behind, e.g. mYOffset 40
                    // animates 215 to 255.
                    objectAnimatorEnd = ValueAnimator.ofInt(255 - mYOffset, 255);
                    // Time scales with the offset: 40 / 76.5 * 1000 ≈ 522.9, cast to 522 ms; at
                    // the cap of 76 it is about 993 ms, and at 0 it is 0 ms.
                    float duration = MAX_DURATION * mYOffset / maxYOffset;
                    LogUtil.e(TAG, "Alpha值，停止滑动情况下: " + (255 - mYOffset));
                    objectAnimatorEnd.setDuration((int) duration);
                    objectAnimatorEnd.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int currentValue = (Integer) animation.getAnimatedValue();
                            if (simpleDraweeView != null && simpleDraweeView.getBackground() != null) {
                                simpleDraweeView.getBackground().setAlpha(currentValue);
                            }
                        }
                    });
                    // Reset before start so the next scroll fades from full alpha; the animator
                    // has already taken its start value.
                    mYOffset = 0;
                    objectAnimatorEnd.start();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滑动更新背景
     *
     * @param simpleDraweeView
     * @param dy
     */
    public void handleAddUgcUpdateBackground(SimpleDraweeView simpleDraweeView, int dy) {
        cancelAnim();
        // Absolute value, so scrolling up or down fades the same way.
        int yOffset = Math.abs(dy);

        float maxYOffset = 76.5f;
        mYOffset += yOffset;
        // Caps the total, e.g. deltas 50 then 40 give 90 > 76.5, so it becomes 76 and the alpha is
        // 179.
        if (mYOffset > maxYOffset) {
            mYOffset = 76;
        }
        LogUtil.e(TAG, "Alpha值" + (255 - mYOffset));
        if (simpleDraweeView != null && simpleDraweeView.getBackground() != null) {
            simpleDraweeView.getBackground().setAlpha(255 - mYOffset);
        }
    }

    /**
     * 生命周期销毁
     */
    public void onDestroy() {
        cancelAnim();
    }

    /**
     * 加号入场动画
     *
     * @param context
     * @param addUgcView
     */
    public void startAddUgcEnterAnim(Context context, final SimpleDraweeView addUgcView) {
        // 取消之前的所有动画
        addUgcView.clearAnimation();
        addUgcView.setVisibility(View.VISIBLE);

        // Loaded once and reused until cancelAnim drops it.
        if (mEnterAnimation == null) {
            mEnterAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_add_enter);
        }
        addUgcView.startAnimation(mEnterAnimation);
    }

    /**
     * 加号退出动画
     */
    public void startAddUgcExitAnim(Context context, final SimpleDraweeView addUgcView) {
        // 取消之前的所有动画
        addUgcView.clearAnimation();
        // The listener is attached only when the animation is loaded, so it hides the view from
        // the call that loaded it.
        if (mExitAnimation == null) {
            mExitAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_add_exit);

            mExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the view only after the exit animation ends, so the animation stays
                    // visible while it plays.
                    addUgcView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        addUgcView.startAnimation(mExitAnimation);
    }

}
