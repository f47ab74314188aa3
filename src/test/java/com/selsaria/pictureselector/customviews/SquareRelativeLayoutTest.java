/*
 * Measures a SquareRelativeLayout at an exact width of 300 with an unbounded height, and checks
 * that the layout and its match-parent child both come out 300 tall.
 */
package com.selsaria.pictureselector.customviews;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareRelativeLayoutTest {

    @Test
    public void heightFollowsTheWidth() {
        SquareRelativeLayout layout = new SquareRelativeLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        // The values -1, -1 are MATCH_PARENT in both directions, so the child takes the height the
        // layout settles on.
        layout.addView(child, new android.widget.RelativeLayout.LayoutParams(-1, -1));
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, layout.getMeasuredHeight());
        // The child is measured again to the square height, not left at zero from the unbounded
        // height.
        assertEquals(300, child.getMeasuredHeight());
    }
}
