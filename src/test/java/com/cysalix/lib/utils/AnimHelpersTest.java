/*
 * Runs the add-button and float animation helpers on views inside a Robolectric activity,
 * advancing the main looper's clock to let animations finish. The add-button helper lowers the
 * alpha of the view's background while scrolling and restores it once scrolling stops. It also
 * hides and shows the view with exit and enter animations. The float helper moves a view down and
 * back.
 */
package com.cysalix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimHelpersTest {

    private Activity activity;
    private SimpleDraweeView button;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SimpleDraweeView cannot be constructed until Fresco has been initialised.
        Fresco.initialize(activity.getApplication());
        button = new SimpleDraweeView(activity);
        // A plain colour background gives the alpha checks a drawable whose alpha can be read
        // back.
        button.setBackground(new ColorDrawable(Color.RED));
        FrameLayout root = new FrameLayout(activity);
        root.addView(button, 100, 100);
        activity.setContentView(root);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void addButtonFadesWhileScrollingAndComesBackWhenIdle() {
        AddUgcAnimHelper helper = new AddUgcAnimHelper();
        helper.handleAddUgcUpdateBackground(button, -50);
        // A scroll of -50 leaves alpha at 205, which is 255 less 50. The next call with 50 stops
        // at 179, the rounded 70% of 255 (178.5).
        assertEquals(205, button.getBackground().getAlpha());
        helper.handleAddUgcUpdateBackground(button, 50);
        assertEquals("dims to 70% at most", 179, button.getBackground().getAlpha());
        helper.handleAddUgcAnim(AbsListView.OnScrollListener.SCROLL_STATE_IDLE, button);
        // 1100 ms of idle time covers the fade back to full opacity after scrolling stops.
        idle(1100);
        assertEquals(255, button.getBackground().getAlpha());
    }

    @Test
    public void addButtonEntersAndLeaves() {
        AddUgcAnimHelper helper = new AddUgcAnimHelper();
        helper.startAddUgcExitAnim(activity, button);
        idle(500);
        assertEquals(View.GONE, button.getVisibility());
        helper.startAddUgcEnterAnim(activity, button);
        // The enter animation makes the view visible at once, without advancing the clock.
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void viewFloatsDownAndBack() {
        final float[] lowest = new float[1];
        // The override keeps the largest translation ever set, because the end value alone is back
        // at zero.
        View view = new View(activity) {
            @Override
            public void setTranslationY(float translationY) {
                super.setTranslationY(translationY);
                lowest[0] = Math.max(lowest[0], translationY);
            }
        };
        new FloatAnimHelper().floatAnim(view, true);
        idle(2200);
        // The deepest point is 2.5 dp turned into pixels with the screen density.
        assertEquals(2.5f * activity.getResources().getDisplayMetrics().density, lowest[0], 0.1f);
        assertEquals(0f, view.getTranslationY(), 0.01f);
    }
}
