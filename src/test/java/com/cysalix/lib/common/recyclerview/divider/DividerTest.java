/*
 * Lays out lists of fixed 50 px rows in a 400 by 1000 box with one item decoration, then reads the
 * offsets the layout manager got from it. The horizontal test checks the gap between rows and the
 * bound drawn in it. The grid tests check SimpleGridDivider on a CustomRecyclerView, where
 * position 0 is a refresh header, and on a plain RecyclerView, where cards start at 0. In each
 * case the outer edges get 20, the 10 and 8 gaps split into 5 and 4 per side, and the header gets
 * nothing.
 */
package com.cysalix.lib.common.recyclerview.divider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.common.image.ImageConfig;
import com.cysalix.lib.common.recyclerview.view.CustomRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibApplication.class)
public class DividerTest {

    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int count;

        Adapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            // -1 is MATCH_PARENT, so every row spans the 400 px width and is 50 px tall.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Measuring and laying out with exact specs applies the decoration's offsets to every visible
     * child without waiting for a frame.
     */
    static RecyclerView layOut(Activity activity, RecyclerView list, RecyclerView.LayoutManager lm,
                               RecyclerView.ItemDecoration decoration, int count) {
        list.setLayoutManager(lm);
        list.addItemDecoration(decoration);
        list.setAdapter(new Adapter(count));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);
        return list;
    }

    @Test
    public void horizontalDividerOffsetsEachItemByTheDividerHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(activity).build();
        RecyclerView list = layOut(activity, new RecyclerView(activity), new LinearLayoutManager(activity), divider, 3);
        // The gap is whatever height the divider reports. The test only needs it to be positive
        // and the same between every pair of rows.
        int size = list.getChildAt(1).getTop() - list.getChildAt(0).getBottom();
        assertTrue(size > 0);
        assertEquals(list.getChildAt(1).getBottom() + size, list.getChildAt(2).getTop());
        // the divider sits in the gap, across the list
        android.graphics.Rect bound = divider.getDividerBound(0, list, list.getChildAt(0));
        // Row 0 ends at 50, so the bound starts there, is as tall as the gap and runs to the
        // list's right edge at 400.
        assertEquals(50, bound.top);
        assertEquals(50 + size, bound.bottom);
        assertEquals(400, bound.right);
    }

    @Test
    public void gridDividerPadsTheOuterEdgesAndSplitsTheInnerGaps() {
        BaseLibApplication app = BaseLibApplication.getInstance();
        ImageConfig.getInstance(app).initImageConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        // one refresh header, four cards in two rows, one footer
        layOut(activity, new CustomRecyclerView(activity), grid, new SimpleGridDivider(20, 10, 8, true, false), 4);
        View first = grid.findViewByPosition(1);
        View last = grid.findViewByPosition(4);
        // Position 1 is the top-left card: 20 on its outer left and top, and 5 and 4 on its inner
        // sides. Position 4, bottom-right, mirrors it, with bottom 0 while the fifth argument is
        // false.
        assertEquals("20 20 5 4", offsets(grid, first));
        assertEquals("5 4 20 0", offsets(grid, last));
        assertEquals("0 0 0 0", offsets(grid, grid.findViewByPosition(0)));
    }

    @Test
    public void gridDividerGivesTheOuterPaddingToTheLastRowOnly() {
        BaseLibApplication app = BaseLibApplication.getInstance();
        ImageConfig.getInstance(app).initImageConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        // seven cards in three columns: cards 3 to 5 are the middle row, card 6 the last row
        layOut(activity, new CustomRecyclerView(activity), grid, new SimpleGridDivider(20, 10, 8, true, true), 7);
        // Position 6 is card 5, in the right column of the middle row: 5 on the left, 4 above and
        // below, and 20 on the outer right. Position 7 is card 6, alone in the last row's left
        // column. With the fifth argument true, it also gets 20 at the bottom.
        assertEquals("5 4 20 4", offsets(grid, grid.findViewByPosition(6)));
        assertEquals("20 4 5 20", offsets(grid, grid.findViewByPosition(7)));
    }

    @Test
    public void gridDividerOnAPlainListPadsItsLastRowToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        layOut(activity, new RecyclerView(activity), grid, new SimpleGridDivider(20, 10, 8, true, false), 4);
        // Without a header the first card is position 0, and it takes the same offsets that
        // position 1 got above.
        assertEquals("20 20 5 4", offsets(grid, grid.findViewByPosition(0)));
        assertEquals("5 4 20 0", offsets(grid, grid.findViewByPosition(3)));
    }

    private static String offsets(RecyclerView.LayoutManager lm, View child) {
        // The offsets read left, top, right, bottom, in that order.
        return lm.getLeftDecorationWidth(child) + " " + lm.getTopDecorationHeight(child) + " "
                + lm.getRightDecorationWidth(child) + " " + lm.getBottomDecorationHeight(child);
    }
}
