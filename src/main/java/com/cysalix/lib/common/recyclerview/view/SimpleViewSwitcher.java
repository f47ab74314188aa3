/*
 * Holds at most one child: setView replaces it, onMeasure sizes this view to the child within the
 * parent's constraints, and onLayout stretches the child to fill this view.
 */
package com.cysalix.lib.common.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只放一个子 View 的容器，setView 替换它
 */
public class SimpleViewSwitcher extends ViewGroup {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        // Clears the previous view first, so the new view is the only child.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        // resolveSize respects the parent's spec. For example, a child measured 80 wide gives 50
        // under AT_MOST 50, and 120 under EXACTLY 120.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            // The child fills this view's full size in local coordinates, whatever it measured.
            getChildAt(0).layout(0, 0, r - l, b - t);
        }
    }
}
