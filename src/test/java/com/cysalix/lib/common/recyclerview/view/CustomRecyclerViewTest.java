/*
 * Drives CustomRecyclerView's pull-to-refresh with synthetic vertical drags. The view wraps the
 * three-item adapter with one header and one more row, so it reports five items, and the
 * ArrowRefreshHeader at position 0 grows as the finger moves down. A drag that leaves the header
 * short of its refresh height must not call onRefresh. A longer drag must call it once and leave
 * the header in STATE_REFRESHING.
 */
package com.cysalix.lib.common.recyclerview.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.common.image.ImageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomRecyclerViewTest {

    /**
     * Counts onRefresh calls across both drags in the one test.
     */
    private int refreshes;

    /**
     * Sends one down at ys[0], a move to each later y 16 ms apart, and an up at the last y, all at
     * x 100. The finger distance is the last y minus the first.
     */
    private static void drag(CustomRecyclerView list, float... ys) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length * 16, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    @Test
    public void pullingTheHeaderPastItsHeightRefreshes() {
        BaseLibApplication app = BaseLibApplication.getInstance();
        // ImageConfig is set up before the CustomRecyclerView is built, as in the other tests that
        // create one.
        ImageConfig.getInstance(app).initImageConfig();
        CustomRecyclerView list = new CustomRecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.setOnRefreshListener(new CustomRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        // Laying out at 480 by 800 makes the header and the rows real children before any touch
        // arrives.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getHeadersCount());
        assertEquals(5, list.getAdapter().getItemCount());

        // 150 px of finger is 50 px of header, short of the 80 px refresh height
        drag(list, 100, 175, 250);
        assertEquals(0, refreshes);

        // 300 px of finger is 100 px of header
        drag(list, 100, 200, 300, 400);
        assertEquals(1, refreshes);
        // Position 0 of the wrapped adapter is the header, and it stays in the refreshing state
        // after the finger lifts.
        ArrowRefreshHeader header = (ArrowRefreshHeader) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(BaseRefreshHeader.STATE_REFRESHING, header.getState());
    }
}
