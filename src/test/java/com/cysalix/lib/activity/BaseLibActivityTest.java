/*
 * Robolectric tests of BaseLibActivity through Screen, a small subclass with a one-TextView layout
 * that counts reloads and records title action ids. One test goes through the title, the loading
 * and error views, the progress dialog, a toast and the back icon. A second adds, updates and
 * removes title actions. A third drives the swipe-back layout with synthetic drags. setUp idles
 * the main looper so work posted during setup has run before any assertion.
 */
package com.cysalix.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.common.swipbackhelper.SwipeBackHelper;
import com.cysalix.lib.common.swipbackhelper.SwipeBackLayout;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLibActivityTest {

    public static class Screen extends BaseLibActivity {
        int reloads;
        final List<Integer> actions = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            initTitleView("首页", true, false);
            ((TextView) $(android.R.id.text1)).setText("内容");
        }

        @Override
        public void onReload() {
            reloads++;
        }

        @Override
        public void onActionPerformed(int id) {
            actions.add(id);
        }
    }

    private Screen screen;

    @Before
    public void setUp() {
        // setUp runs before every test in the same process, and this guard stops Fresco from being
        // initialized a second time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(BaseLibApplication.getInstance());
        }
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsTitleContentAndItsStates() {
        assertEquals("首页", text(R.id.tv_title));
        assertEquals(View.VISIBLE, screen.mTitleBarLayout.getVisibility());
        View content = screen.findViewById(android.R.id.text1);
        assertEquals("内容", text(android.R.id.text1));

        screen.setLoadingText(R.string.loading_empty);
        screen.showLoadingView();
        assertEquals(View.VISIBLE, screen.mLoadingView.getVisibility());
        assertEquals(screen.getString(R.string.loading_empty), text(R.id.tv_loading_tip));
        assertEquals(View.GONE, content.getVisibility());
        screen.hideLoadingView();
        assertEquals(View.GONE, screen.mLoadingView.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());

        screen.showErrorView("出错了", -1);
        assertEquals("出错了", text(R.id.tv_loading_tip));
        // The error view reuses the loading tip text, and its reload button calls onReload once
        // per click.
        screen.findViewById(R.id.tv_loading_reload).performClick();
        assertEquals(1, screen.reloads);

        screen.showProgressDialog("请稍候");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        screen.hideProgressDialog();
        assertFalse(progress.isShowing());

        screen.showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        // The title bar's back icon finishes the page even though Screen does not override
        // onBackPressed.
        screen.findViewById(R.id.iv_title_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void titleActionsAreAddedUpdatedAndRemoved() {
        ViewGroup actions = screen.findViewById(R.id.layout_title_actions);
        // Each new id adds one child to layout_title_actions in call order, so child 0 is the text
        // action with id 5.
        screen.updateTitleAction(5, "保存", true);
        screen.updateTitleImageAction(6, "res:///1", true);
        assertEquals(2, actions.getChildCount());
        actions.getChildAt(0).performClick();
        assertEquals("[5]", screen.actions.toString());

        // Updating an existing id changes its child in place. The count stays 2, and the text and
        // enabled state follow the new arguments.
        screen.updateTitleAction(5, "已保存", false);
        assertEquals(2, actions.getChildCount());
        assertEquals("已保存", ((TextView) actions.getChildAt(0)).getText().toString());
        assertFalse(actions.getChildAt(0).isEnabled());

        screen.removeTitleImageAction(6);
        assertFalse(screen.mTitleBarLayout.hasAction(6));
        assertEquals(1, actions.getChildCount());
    }

    /**
     * Sends a down at fromX, then ten moves 10 ms apart that each cover a tenth of the way, then
     * an up at toX, all at half the layout height. For example, from 2 to 200 the moves land at
     * 21.8, 41.6 and so on up to 200. Idling the looper for one second then lets any settle
     * animation run to its end.
     */
    private void drag(SwipeBackLayout layout, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeFromTheLeftEdgeFinishesThePage() {
        SwipeBackLayout layout = SwipeBackHelper.getCurrentPage(screen).getSwipeBackLayout();
        int width = layout.getWidth();
        assertTrue(width > 0);

        // A drag that starts away from the left edge moves nothing.
        drag(layout, width / 2f, width * 0.9f);
        assertEquals(0, layout.getContentLeft());
        assertFalse(screen.isFinishing());

        // A drag that starts 2 px from the left edge and is released at mid-width slides the
        // content fully off to the right, so its left equals the width, and finishes the activity.
        drag(layout, 2, width / 2f);
        assertEquals(width, layout.getContentLeft());
        assertTrue(screen.isFinishing());
    }
}
