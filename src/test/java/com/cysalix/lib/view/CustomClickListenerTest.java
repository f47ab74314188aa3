/*
 * Checks that CustomClickListener, built with a 100 ms interval, sends the first click to
 * onSingleClick and a second click inside the interval to onFastClick.
 */
package com.cysalix.lib.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomClickListenerTest {

    @Test
    public void aSecondClickWithinTheIntervalIsFast() throws Exception {
        final int[] single = new int[1];
        final int[] fast = new int[1];
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new CustomClickListener(100) {
            @Override
            protected void onSingleClick(View v) {
                single[0]++;
            }

            @Override
            protected void onFastClick(View v) {
                fast[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, single[0]);
        assertEquals(1, fast[0]);
        // Sleeping 150 ms in real time passes the 100 ms interval, so the next click counts as
        // single again.
        Thread.sleep(150);
        view.performClick();
        assertEquals(2, single[0]);
    }
}
