/*
 * Checks ClearEditText's clear icon: it is the right compound drawable, and it shows only while
 * the field has both focus and text. A tap released on the icon empties the field and hides the
 * icon again.
 */
package com.melretec.merchant.commonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    @Test
    public void clearIconShowsWhileFocusedWithTextAndATapOnItClears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText edit = new ClearEditText(activity);
        activity.setContentView(edit);
        // Measuring and laying out at 400 by 100 gives the view real bounds for the touch to hit.
        edit.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 400, 100);

        edit.setText("abc");
        assertNull("no icon without focus", edit.getCompoundDrawables()[2]);
        edit.requestFocus();
        assertNotNull(edit.getCompoundDrawables()[2]);

        long t = SystemClock.uptimeMillis();
        // Aims at the middle of the right padding, where the icon sits. With 60 px of padding the
        // tap lands at x = 370, and y = 50 is mid-height.
        float x = 400 - edit.getTotalPaddingRight() / 2f;
        edit.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 50, 0));
        // The tap clears the text, and with no text left the icon goes away.
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }
}
