/*
 * Tests CustomWheelView through DatePicker, a two-wheel subclass whose notifyDataChange fills a
 * year wheel and a month wheel. The select listener collects each reported selection, which joins
 * both wheels' texts. drag sends down, move and up events straight to one wheel, shifting it by a
 * number of rows. The tests cover moving to later items, rounding on release, and cyclic wrap.
 */
package com.cysalix.lib.view.pickerview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomWheelViewTest {

    /** A date picker as a caller writes one: a year wheel and a month wheel. */
    static class DatePicker extends CustomWheelView {
        DatePicker(Context context) {
            super(context);
        }

        @Override
        public void initData() {
            addFirstWheel();
            addSecondWheel();
        }

        @Override
        protected void notifyDataChange() {
            // The year wheel starts on its middle entry (index 1) and the month wheel on its first
            // (index 0).
            updateFirstWheelAdapter(Arrays.asList("2023年", "2024年", "2025年"), 1);
            updateSecondWheelAdapter(Arrays.asList("1月", "2月", "3月"), 0);
        }
    }

    private DatePicker picker;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        picker = new DatePicker(RuntimeEnvironment.getApplication());
        picker.setCustomWheelSelectListener(results::add);
        // Three visible rows, which drag relies on when it takes a row as a third of the wheel's
        // height.
        picker.setVisibleItem(3);
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, 600, picker.getMeasuredHeight());
    }

    /** Drags a wheel by the given number of rows (negative: finger moves up). */
    private void drag(WheelView wheel, float rows) {
        float rowHeight = wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // Starts at the vertical centre, so a move of a few rows stays inside the wheel.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves by rows * rowHeight. A negative value moves the finger up, which advances the
        // wheel to later items.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + rows * rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, y + rows * rowHeight, 0));
    }

    @Test
    public void draggingAWheelReportsTheJoinedSelection() {
        // -1.1 rows moves the year wheel from index 1 to 2. The report joins that entry with month
        // index 0.
        drag(picker.mFirstWheelView, -1.1f);
        assertEquals("2025年1月", results.get(results.size() - 1));
        // more than half a row snaps on release
        drag(picker.mSencondWheelView, -1.7f);
        // 1.7 rows rounds to 2, moving the month wheel from index 0 to 2.
        assertEquals("2025年3月", results.get(results.size() - 1));
    }

    @Test
    public void wheelsAreCyclicAndLessThanHalfARowSnapsBack() {
        // Moving down one row from the first month wraps round to the last month, which shows the
        // wheel is cyclic.
        drag(picker.mSencondWheelView, 1f);
        assertEquals("2024年3月", results.get(results.size() - 1));
        int reports = results.size();
        // 0.3 of a row is under half, so the wheel snaps back to the same item and no new
        // selection is reported.
        drag(picker.mSencondWheelView, 0.3f);
        assertEquals(reports, results.size());
    }
}
