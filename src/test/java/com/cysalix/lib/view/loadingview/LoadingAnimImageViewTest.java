/*
 * Checks that LoadingAnimImageView's AnimationDrawable is running as soon as the view is built,
 * stops when the view goes GONE, and runs again when it is VISIBLE. It must also be running after
 * resetAnim swaps in another drawable resource.
 */
package com.cysalix.lib.view.loadingview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.cysalix.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingAnimImageViewTest {

    @Test
    public void animationRunsWhileVisible() {
        LoadingAnimImageView view = new LoadingAnimImageView(RuntimeEnvironment.getApplication());
        assertTrue(((AnimationDrawable) view.getDrawable()).isRunning());
        view.setVisibility(View.GONE);
        assertFalse(((AnimationDrawable) view.getDrawable()).isRunning());
        view.setVisibility(View.VISIBLE);
        assertTrue(((AnimationDrawable) view.getDrawable()).isRunning());

        // The drawable is fetched again after this call, so the check reads whichever drawable
        // resetAnim left in place.
        view.resetAnim(R.drawable.loading_anim);
        assertTrue(((AnimationDrawable) view.getDrawable()).isRunning());
    }
}
