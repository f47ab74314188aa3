/*
 * Tests AutoScrollBannerView and EnhanceAutoScrollBannerView against three banners parsed from
 * JSON with Gson, attached to an activity and laid out at 480x200. The show helper wires
 * page-change and click listeners that append to the shared events list, so tests can assert both
 * which callbacks fired and their order. The cases cover the virtual page loop and the real index
 * it reports, self-driven switching, dot and digit index styles, colour blending while scrolling,
 * and the fade transformer. tearDown stops switching on whichever banner was shown.
 */
package com.cysalix.lib.view.autoscrollbannerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cysalix.lib.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollBannerViewTest {

    /**
     * The first two banners have opaque red and blue backgrounds with white and black text. The
     * blending test depends on exactly this pair.
     */
    private static final String BANNERS = "[{\"url\":\"https://m.mall/a\",\"title\":\"Summer Sale\",\"bgColor\":-65536,\"textColor\":-1},"
            + "{\"url\":\"https://m.mall/b\",\"title\":\"夏日\",\"bgColor\":-16776961,\"textColor\":-16777216},"
            + "{\"url\":\"https://m.mall/c\",\"title\":\"C\",\"bgColor\":-16711936,\"textColor\":-1}]";

    private Activity activity;
    /**
     * Shared by every listener that show() registers, and read from the end to check the most
     * recent callbacks.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Kept so tearDown can stop switching on the banner the test used.
     */
    private AutoScrollBannerView shown;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (shown != null) {
            shown.stopSwitch();
        }
    }

    /**
     * Listeners are registered before the data is set and the view attached, so every page and
     * click event from then on lands in events.
     */
    private <T extends AutoScrollBannerView> T show(T banner) {
        shown = banner;
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                events.add("page " + position);
            }
        });
        banner.setAutoScrollBannerClickListener(new AutoScrollBannerView.AutoScrollBannerClickListener() {
            @Override
            public void onBannerClicked(AutoBannerModel model) {
                events.add("click " + model.getUrl());
            }

            @Override
            public void onBannerIndexSelect(AutoBannerModel model, int index) {
                events.add("index " + index);
            }
        });
        List<AutoBannerModel> banners = new Gson().fromJson(BANNERS, new TypeToken<List<AutoBannerModel>>() { }.getType());
        banner.setBanners(banners);
        // switching starts when a banner with data is attached
        activity.setContentView(banner);
        // Exact measure specs give the pager a real width, which page offsets and currentPage
        // depend on.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 200);
        return banner;
    }

    /**
     * Returns the child whose left edge equals the pager's scroll offset, which is the page on
     * screen. ViewPager also keeps neighbouring pages as children, so the first child is not
     * necessarily the visible one.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void bannerLoopsAndReportsTheRealIndex() {
        AutoScrollBannerView banner = show(new AutoScrollBannerView(activity));
        // With three banners the adapter exposes 6000 virtual pages and starts at 3000. Since 3000
        // % 3 = 0, the first banner is shown.
        assertEquals(6000, banner.mViewPager.getAdapter().getCount());
        assertEquals(3000, banner.mViewPager.getCurrentItem());
        assertEquals(3, banner.mRadioGroup.getChildCount());
        assertTrue(banner.mRadioGroup.getChildAt(0).isEnabled());

        banner.mViewPager.setCurrentItem(3001, false);
        // The listener receives the real index, 3001 % 3 = 1, not the virtual position.
        assertEquals("page 1", events.get(events.size() - 1));
        assertTrue(banner.mRadioGroup.getChildAt(1).isEnabled());
        currentPage(banner.mViewPager).findViewById(R.id.image_banner_bg).performClick();
        // One click on the background yields, in order, the page event, the click carrying the
        // second banner's url, and index 1.
        assertEquals("[page 1, click https://m.mall/b, index 1]", events.subList(events.size() - 3, events.size()).toString());

        // the last virtual page jumps back to the middle, on the same banner
        banner.mViewPager.setCurrentItem(5999, false);
        // 5999 % 3 = 2, and after the jump the view sits on 3002, which also maps to 2.
        assertEquals(3002, banner.mViewPager.getCurrentItem());
        assertEquals("page 2", events.get(events.size() - 1));
    }

    @Test
    public void bannerSwitchesByItselfAndCanShowDigits() throws Exception {
        AutoScrollBannerView banner = new AutoScrollBannerView(activity);
        banner.setPageIndexType(AutoScrollBannerView.TYPE_DIGIT_INDEX);
        show(banner);
        // Waits 3.7 s in real time, then idles the main Looper so any switch that has come due
        // runs. One switch is expected, moving 3000 to 3001.
        Thread.sleep(3700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3001, banner.mViewPager.getCurrentItem());
        assertEquals("page 1", events.get(events.size() - 1));
        // Digit mode shows the one-based current index "2" beside a total of " | 3".
        assertEquals("2", ((TextView) banner.findViewById(R.id.tv_cur_banner_dex)).getText().toString());
        assertEquals(" | 3", ((TextView) banner.findViewById(R.id.tv_total_banner_dex)).getText().toString());
    }

    @Test
    public void bannerSwitchedFromDigitsToDotsShowsTheDots() {
        AutoScrollBannerView banner = new AutoScrollBannerView(activity);
        banner.setPageIndexType(AutoScrollBannerView.TYPE_DIGIT_INDEX);
        show(banner);
        // The style changes after data is already set. The test expects the dots to be built for
        // all three banners and to follow the next page change.
        banner.setPageIndexType(AutoScrollBannerView.TYPE_RADIO_INDEX);
        banner.mViewPager.setCurrentItem(3001, false);
        assertEquals(3, banner.mRadioGroup.getChildCount());
        assertTrue(banner.mRadioGroup.getChildAt(1).isEnabled());
    }

    @Test
    public void enhancedBannerBlendsColoursAndUsesFuturaForEnglishTitles() {
        // Built with an explicit 480x200 size. The test expects the pager's layout height to take
        // the 200.
        EnhanceAutoScrollBannerView banner = new EnhanceAutoScrollBannerView(activity, 480, 200);
        final List<Integer> textColors = new ArrayList<>();
        banner.setOnTextColorUpdateListener(textColors::add);
        show(banner);
        TextView title = banner.findViewById(R.id.tv_banner_title);
        assertEquals("Summer Sale", title.getText().toString());
        assertEquals(200, banner.mViewPager.getLayoutParams().height);

        // Half-way from 3000 (red, white text) to 3001 (blue, black text), each channel blends as
        // (255 + 0) * 0.5, truncated to 127. The background becomes argb(255, 127, 0, 127), and
        // grey 127 text is reported to the listener.
        banner.onPageScrolled(3000, 0.5f, 240);
        assertEquals(Color.argb(255, 127, 0, 127), ((ColorDrawable) banner.getBackground()).getColor());
        assertEquals(Color.argb(255, 127, 127, 127), (int) textColors.get(textColors.size() - 1));

        // COOL_TYPE with an English title sets a typeface other than SANS_SERIF. It is captured
        // here, before a Chinese title switches the title back to SANS_SERIF.
        banner.setBannerStyleData(EnhanceAutoScrollBannerView.COOL_TYPE, "Summer Sale", "", Color.WHITE, 200, Color.BLACK, 0);
        Typeface futura = title.getTypeface();
        banner.setTextCoolType("夏日");
        assertNotEquals(Typeface.SANS_SERIF, futura);
        assertEquals(Typeface.SANS_SERIF, title.getTypeface());
    }

    @Test
    public void enhancedBannerSwipedBackToPageOneShowsItsTitle() {
        EnhanceAutoScrollBannerView banner = show(new EnhanceAutoScrollBannerView(activity));
        // Settles on page 2, then reports page 1 at offset 0.3, a scroll coming back from page 2
        // that is already more than half way to page 1. Since 1 % 3 = 1, the second banner's title
        // is expected.
        banner.onPageScrolled(2, 0f, 0);
        // back from page 2 to page 1, past the middle
        banner.onPageScrolled(1, 0.3f, 144);
        assertEquals("夏日", ((TextView) banner.findViewById(R.id.tv_banner_title)).getText().toString());
    }

    @Test
    public void alphaTransformerCrossFadesPagesInPlace() {
        View page = new View(activity);
        page.layout(0, 0, 100, 100);
        // At position -0.3 the page is 30% off to the left. Alpha is 1 - 0.3 = 0.7, and
        // translationX is 100 * 0.3 = 30, which pushes the page back so it fades without sliding.
        new AlphaPageTransformer().transformPage(page, -0.3f);
        assertEquals(0.7f, page.getAlpha(), 0.001f);
        assertEquals(30f, page.getTranslationX(), 0.001f);
    }
}
