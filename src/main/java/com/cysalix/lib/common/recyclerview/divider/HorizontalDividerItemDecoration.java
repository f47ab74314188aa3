package com.cysalix.lib.common.recyclerview.divider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

/**
 * Horizontal {@link com.cysalix.lib.common.recyclerview.divider.FlexibleDividerDecoration FlexibleDividerDecoration} that draws a divider below each RecyclerView item.
 * The divider is drawn either inside the bounds of the item view or in the space added below it
 * by the item offsets.
 * <p>
 * The decoration doesn't know what kind of view should be decorated, so it always decorates all views,
 * including header/footer views.</p>
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private MarginProvider mMarginProvider;
    private Rect bounds = new Rect(0, 0, 0, 0);//bounds for divider
    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        mMarginProvider = builder.mMarginProvider;
    }

    /**
     * Priority is paint stroke width, then size provider, then drawable intrinsic height. Having
     * none of them throws.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        if (mPaintProvider != null) {
            return (int) mPaintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (mSizeProvider != null) {
            return mSizeProvider.dividerSize(position, parent);
        } else if (mDrawableProvider != null) {
            Drawable drawable = mDrawableProvider.drawableProvider(position, parent);
            return drawable.getIntrinsicHeight();
        }

        throw new RuntimeException("failed to get size");
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Inside the item no space is reserved. Otherwise the bottom offset reserves exactly the
        // divider size.
        if (mPositionInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, getDividerSize(position, parent));
        }
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        // A new Rect on each call, so a caller keeping an earlier result does not see it changed.
        bounds = new Rect(0, 0, 0, 0);
        final int translationX = (int) ViewCompat.getTranslationX(child);
        final int translationY = (int) ViewCompat.getTranslationY(child);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Horizontal extent spans the parent minus its padding and the provider's margins, shifted
        // by ViewCompat.getTranslationX of the child.
        bounds.left = parent.getPaddingLeft() + mMarginProvider.dividerLeftOrTopMargin(position, parent)
                + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - mMarginProvider.dividerRightOrBottomMargin
                (position, parent) + translationX;

        final int size = getDividerSize(position, parent);

        // A drawable gets a band of height size. Inside the item it ends at the child bottom;
        // outside it starts there.
        if(mDividerType == DividerType.DRAWABLE){
            if (mPositionInsideItem) {
                bounds.bottom = child.getBottom() + params.topMargin + translationY;
                bounds.top = bounds.bottom - size;
            } else {
                bounds.top = child.getBottom() + params.topMargin + translationY;
                bounds.bottom = bounds.top + size;
            }
        }else{
            // A paint divider is a zero-height line stroked around its y. For size 4 outside the
            // item, y = bottom + 2, so the stroke fills bottom..bottom+4.
            if (mPositionInsideItem) {
                bounds.top = child.getBottom() + params.topMargin - (size / 2) + translationY;
            } else {
                bounds.top = child.getBottom() + params.topMargin + (size / 2) + translationY;
            }
            bounds.bottom = bounds.top;
        }

        return bounds;
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            checkBuilderParams();
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
