/*
 * Bobs a view down by 2.5 dp and back, 700 ms per cycle, and cancelAnim stops it while it runs.
 */
package com.cysalix.lib.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 浮动动画辅助类
 */
public class FloatAnimHelper {
    
    
    private static final float TRANSITION_Y = 2.5f;
    private static final int TRANSITION_DURATION = 700;
    private static final int REPEAT_COUNT = 2;
    private ObjectAnimator translationYAnim;
    
    public void cancelAnim() {
        try {
            // Cancelled and dropped only while running; a finished animator stays referenced.
            if (translationYAnim != null && translationYAnim.isRunning()) {
                translationYAnim.cancel();
                translationYAnim = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void floatAnim(final View view, boolean start) {
        // Keyframes 0, 2.5 dp in pixels, then 0, so the view ends where it started.
        translationYAnim = ObjectAnimator.ofFloat(view, "translationY", 0, ResourceUtils.dp2px(view.getContext(), TRANSITION_Y), 0);
        translationYAnim.setDuration(TRANSITION_DURATION);
        // A repeat count of 2 plays the cycle three times, about 2100 ms in all.
        translationYAnim.setRepeatCount(REPEAT_COUNT);
        translationYAnim.start();
    }

   
}
