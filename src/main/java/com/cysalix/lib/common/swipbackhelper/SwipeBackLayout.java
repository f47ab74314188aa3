/*
 * Wraps the Activity's decor content and drags it with ViewDragHelper. An ACTION_DOWN within
 * mEdgePercent of the width arms the gesture. The drag callback clamps the content between 0 and
 * the full width, records its offset and percent, and reports the percent to SwipeBackPage. On
 * release, mSettleRunnable animates the content back or off-screen, and reaching the full width
 * finishes the Activity. drawChild paints a scrim over the strip the content has uncovered.
 */
package com.cysalix.lib.common.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 包住 Activity 的内容，从左边缘向右拖动内容，松手时滑出一定比例或向右甩动即关闭页面
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 松手时滑出超过此比例即关闭
     */
    private static final float FINISH_PERCENT = 0.3f;

    /**
     * Converted to px per second in setSensitivity.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dp/s

    private final SwipeBackPage mPage;
    private ViewDragHelper mDragHelper;
    private View mContentView;
    /**
     * Current left edge of the content in px, kept so relayouts do not snap it back.
     */
    private int mContentLeft;
    /**
     * mContentLeft divided by the width, from 0 to 1.
     */
    private float mScrollPercent;
    private float mEdgePercent = 0.1f;
    private int mScrimColor = 0x99000000;
    private int mEdgeFlags = ViewDragHelper.EDGE_LEFT;
    private boolean mEnable = true;
    /**
     * Set on each down event; it controls both interception and touch handling for the rest of the
     * gesture.
     */
    private boolean mEdgeTouched;

    private final Runnable mSettleRunnable = new Runnable() {
        @Override
        public void run() {
            // Each call moves the content one step, which fires onViewPositionChanged; the
            // runnable reposts itself every frame until settling ends.
            if (mDragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    };

    SwipeBackLayout(Context context, SwipeBackPage page) {
        super(context);
        mPage = page;
        setSensitivity(1f);
    }

    void setSensitivity(float sensitivity) {
        // Each call builds a new helper, then reapplies the minimum fling velocity and the current
        // edge flags.
        mDragHelper = ViewDragHelper.create(this, sensitivity, new DragCallback());
        // For example, density 2 gives 800 px/s.
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlags);
    }

    void setEdgePercent(float percent) {
        mEdgePercent = percent;
    }

    void setScrimColor(int color) {
        mScrimColor = color;
        invalidate();
    }

    void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public int getContentLeft() {
        return mContentLeft;
    }

    /**
     * 把 DecorView 的内容移进本布局；窗口背景改为透明，原背景交给内容，滑动时可露出下层页面
     */
    void attachToActivity(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // Resource id of the theme's window background, or 0 if none is set.
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is taken as the content, so this must run after the Activity has
        // set its content.
        View content = decor.getChildAt(0);
        // The content gets the window background only when it has none of its own. Once the window
        // is made transparent, only the uncovered strip shows what lies beneath.
        if (content.getBackground() == null && background != 0) {
            content.setBackgroundResource(background);
        }
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        decor.removeView(content);
        addView(content);
        mContentView = content;
        // The resulting tree is decor, then this layout, then the original content.
        decor.addView(this);
    }

    void scrollToFinishActivity() {
        // smoothSlideViewTo returns false when no movement is needed, such as content already at
        // the full width; without content or movement, the Activity finishes at once.
        if (mContentView != null && mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0)) {
            ViewCompat.postOnAnimation(this, mSettleRunnable);
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        Activity activity = mPage.mActivity;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // The exit transition is disabled because the content has already slid away.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // For example, width 1080 and edge percent 0.1 arm the gesture only for a down at x ≤
            // 108.
            mEdgeTouched = event.getX() <= getWidth() * mEdgePercent;
        }
        return mEdgeTouched && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures that did not start at the edge get the default FrameLayout handling.
        if (!mEnable || !mEdgeTouched) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // While armed, every event goes to the drag helper and is consumed.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局时保持滑动中的位置
        if (mContentView != null && mContentLeft != 0) {
            // Shifts by the difference between the two offsets. For example, if layout put the
            // content at 0 and the offset is 300, it moves 300 px right.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mContentLeft > 0) {
            // 内容左侧露出的区域画遮罩，越往右越淡
            int alpha = (int) ((mScrimColor >>> 24) * (1 - mScrollPercent));
            canvas.save();
            canvas.clipRect(0, 0, mContentLeft, getHeight());
            // Recombines the faded alpha with the scrim's RGB.
            canvas.drawColor(alpha << 24 | (mScrimColor & 0xffffff));
            canvas.restore();
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Captures only the content view, and only for a gesture that started at the edge.
            return mEnable && mEdgeTouched && child == mContentView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat the content as horizontally draggable.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the full width, so it never moves left of its home.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // A width of 0 gives 0, which avoids a division by zero.
            mScrollPercent = getWidth() == 0 ? 0 : (float) left / getWidth();
            invalidate();
            mPage.onSwipe(mScrollPercent);
            // Reaching the full width, by drag or by settling, finishes the Activity.
            if (mScrollPercent >= 1) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling finishes and any leftward fling returns; with no velocity, the
            // Activity finishes past 30%. For example, width 1000, released at rest at 350,
            // finishes.
            boolean finish = xvel > 0 || (xvel == 0 && mScrollPercent > FINISH_PERCENT);
            mDragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            ViewCompat.postOnAnimation(SwipeBackLayout.this, mSettleRunnable);
        }
    }
}
