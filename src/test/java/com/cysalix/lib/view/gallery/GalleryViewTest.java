/*
 * Tests GalleryView's load-more footer through CardGallery, a minimal subclass that turns each
 * string into a TextView page. setUp attaches the gallery to an activity, registers a listener
 * that counts load-more calls, sets 20 cards, and lays the gallery out at 400x300. The tests then
 * move between pages, toggle load-more, or replace the data, and read the adapter count and
 * current item.
 */
package com.cysalix.lib.view.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalix.lib.R;
import com.cysalix.lib.view.gallery.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewTest {

    /**
     * Builds each page on demand from the current data list at the given position. The footer page
     * is not built here.
     */
    static class CardGallery extends GalleryView<String> {
        CardGallery(Context context) {
            super(context);
        }

        @Override
        public View instantiateItem(ViewGroup gallery, int position, List<String> data) {
            TextView card = new TextView(gallery.getContext());
            card.setText(data.get(position));
            return card;
        }
    }

    private CardGallery gallery;
    /**
     * Incremented by onViewPagerLoadMore, so it counts how many times the footer was reached.
     */
    private int loadMore;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        gallery = new CardGallery(activity);
        activity.setContentView(gallery);
        gallery.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onViewPagerRefresh() {
            }

            @Override
            public void onViewPagerLoadMore() {
                loadMore++;
            }
        });
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            cards.add("card " + i);
        }
        gallery.setData(cards);
        // Exact sizes make the pager lay out its pages, which the footer lookup below depends on.
        gallery.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 400, 300);
    }

    @Test
    public void reachingTheFooterAsksForMore() {
        // 20 cards plus one footer page while load-more is on.
        assertEquals(21, gallery.getAdapter().getCount());
        gallery.setCurrentItem(19, false);
        assertEquals(0, loadMore);
        // Only reaching position 20, the footer, triggers load-more, and it does so exactly once.
        // Position 19 is the last card and does not.
        gallery.setCurrentItem(20, false);
        assertEquals(1, loadMore);
        // the footer is the loading view with the plain progress bar
        View footer = gallery.getChildAt(gallery.getChildCount() - 1).findViewById(R.id.view_loading);
        assertTrue(footer != null);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void loadMoreCanBeTurnedOffAndOnAgain() {
        gallery.setLoadMoreEnable(false);
        // The adapter is notified after each toggle before the count is read: 20 without the
        // footer, 21 with it.
        gallery.getAdapter().notifyDataSetChanged();
        assertEquals(20, gallery.getAdapter().getCount());
        gallery.setLoadMoreEnable(true);
        gallery.getAdapter().notifyDataSetChanged();
        assertEquals(21, gallery.getAdapter().getCount());
    }

    @Test
    public void newDataOnAShownGalleryGoesBackToPageOne() {
        gallery.setCurrentItem(12, false);
        List<String> fewer = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            fewer.add("new card " + i);
        }
        // Five new cards plus the footer give 6 pages. The current item is expected to be reset to
        // 1 rather than kept at 12.
        gallery.setData(fewer);
        assertEquals(6, gallery.getAdapter().getCount());
        assertEquals(1, gallery.getCurrentItem());
    }
}
