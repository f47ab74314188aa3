/*
 * Serves as the base for RecyclerView dividers. The constructor reads the theme's listDivider
 * drawable and installs a DrawableProvider that returns it for every position. onDraw walks the
 * attached children and draws that drawable at the rectangle the subclass gives in
 * getDividerBound. getItemOffsets hands the spacing decision to the subclass's setItemOffsets. The
 * Builder carries the context used for the theme lookup, and a margin provider that defaults to
 * zero on both sides.
 */
package com.cysalix.lib.common.recyclerview.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线基类：按位置取分割线，子类决定分割线的位置和 item 的偏移。
 * 默认分割线为主题的 android:listDivider，左右无边距。
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected enum DividerType {
        DRAWABLE
    }

    protected DividerType mDividerType = DividerType.DRAWABLE;
    protected PaintProvider mPaintProvider;
    protected SizeProvider mSizeProvider;
    protected DrawableProvider mDrawableProvider;
    protected boolean mPositionInsideItem;

    protected FlexibleDividerDecoration(Builder builder) {
        // Resolves listDivider against the builder context's theme; the TypedArray is recycled at
        // once because only the drawable is kept.
        TypedArray a = builder.mContext.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        final Drawable divider = a.getDrawable(0);
        a.recycle();
        // One Drawable instance serves every position, so each draw in onDraw first resets its
        // bounds for the current child.
        mDrawableProvider = new DrawableProvider() {
            @Override
            public Drawable drawableProvider(int position, RecyclerView parent) {
                return divider;
            }
        };
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached are visited. Children whose adapter position is
        // NO_POSITION, such as views being removed, get no divider.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Drawable drawable = mDrawableProvider.drawableProvider(position, parent);
            drawable.setBounds(getDividerBound(position, parent, child));
            drawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Subclasses receive whatever adapter position RecyclerView reports, which can be
        // NO_POSITION for a view that is leaving.
        setItemOffsets(outRect, parent.getChildAdapterPosition(view), parent);
    }

    /**
     * Returns, in parent coordinates, where the divider for this child is drawn.
     */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /**
     * Fills outRect with the space reserved around the item at this position.
     */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    public interface MarginProvider {
        int dividerLeftOrTopMargin(int position, RecyclerView parent);

        int dividerRightOrBottomMargin(int position, RecyclerView parent);
    }

    /**
     * T is the concrete builder type, so subclass setters can return it for chaining.
     */
    public static class Builder<T extends Builder> {
        private final Context mContext;
        protected MarginProvider mMarginProvider = new MarginProvider() {
            @Override
            public int dividerLeftOrTopMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int dividerRightOrBottomMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Hook for subclasses to validate their settings; it does nothing here.
         */
        protected void checkBuilderParams() {
        }
    }
}
