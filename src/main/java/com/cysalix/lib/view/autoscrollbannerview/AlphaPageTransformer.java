/*
 * Cross-fades ViewPager pages instead of sliding them. A page within one width of centre is
 * shifted back by position times its width, so it stays in place, and its alpha falls linearly to
 * 0 at ±1.
 */
package com.cysalix.lib.view.autoscrollbannerview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlphaPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            // For example, position -0.3 gives alpha 0.7 and a translation of 0.3 widths, which
            // cancels the pager's own offset.
            page.setAlpha(1 + position);
            page.setTranslationX(-position * width);
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1 - position);
            page.setTranslationX(-position * width);
        } else { // (1,+Infinity]
            page.setAlpha(0);
        }
    }
}
