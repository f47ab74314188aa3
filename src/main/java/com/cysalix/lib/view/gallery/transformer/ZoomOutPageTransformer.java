/*
 * Page transformer that shrinks pages and fades them as they move away from the centre. The pager
 * passes each page's offset, where 0 is centred and ±1 is one page away.
 */
package com.cysalix.lib.view.gallery.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.91f;

    private static final float MIN_ALPHA = 0.75f;

    private static final float MAX_SCALE = 1.0f;

    private void setPageAlpha(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(MIN_ALPHA);
        } else if (position < 0) {
            // Alpha rises linearly from 0.75 at one page away to 1 at the centre, with MAX_SCALE
            // also serving as full opacity; position -0.5 gives 0.875.
            view.setAlpha(MIN_ALPHA + (1 + position) * (MAX_SCALE - MIN_ALPHA));
        } else {
            view.setAlpha(MIN_ALPHA + (1 - position) * (MAX_SCALE - MIN_ALPHA));
        }
    }

    private void setScaleAndTranslation(View view, float position) {
        if (position <= 1) {
            // Example: position 0.5 gives 0.91 + 0.5 × 0.09 = 0.955 and a shift of about -1.91 px;
            // at exactly 0 the translation is left as it was.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position))
                    * (MAX_SCALE - MIN_SCALE);
            view.setScaleX(scaleFactor);
            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        setScaleAndTranslation(view, position);
        setPageAlpha(view, position);
    }

}
