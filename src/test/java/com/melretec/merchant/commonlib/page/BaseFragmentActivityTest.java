/*
 * Checks how BaseFragmentActivity hosts the fragment from createFragment inside
 * fragment_container, and how BaseFragment builds its view around the subclass layout. Page fills
 * the title bar and the layout text, while Reduced turns on reduceLayout so only its layout is
 * shown. The last test detaches and reattaches a fragment to see its loading view follow the new
 * view. show builds a host, flushes the main looper so the fragment transaction lands, and returns
 * the host's FragmentManager.
 */
package com.melretec.merchant.commonlib.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.mixc.BaseFragment;
import com.cysalix.mixc.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    public static class Page extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            // Sets tv_title to 片段, which the first test expects to find inside the container.
            initTitleView("片段", false, false);
            ((TextView) $(android.R.id.text1)).setText("片段内容");
        }
    }

    /** A page with its layout alone: title and loading calls do nothing. */
    public static class Reduced extends Page {
        @Override
        protected boolean reduceLayout() {
            return true;
        }

        @Override
        protected void initView() {
            super.initView();
            // With reduceLayout on, these extra title calls have no title bar to act on, and the
            // page still builds.
            initTitleView(R.drawable.ic_launcher, true, false);
            initTitleView("片段", true, false, true);
        }
    }

    public static class Host extends BaseFragmentActivity {
        @Override
        public BaseFragment createFragment() {
            return new Page();
        }
    }

    public static class ReducedHost extends BaseFragmentActivity {
        @Override
        public BaseFragment createFragment() {
            return new Reduced();
        }
    }

    private FragmentManager show(Class<? extends BaseFragmentActivity> host) {
        // Fresco is set up once for the process; the guard keeps later tests from initializing it
        // a second time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(BaseLibApplication.getInstance());
        }
        FragmentManager manager = Robolectric.buildActivity(host).setup().get().getSupportFragmentManager();
        // Fragment transactions committed during setup only run once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void fragmentShowsItsLayoutInTheContainer() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(BaseLibApplication.getInstance());
        }
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = host.findViewById(R.id.fragment_container);
        TextView text = container.findViewById(android.R.id.text1);
        assertEquals("片段内容", text.getText().toString());
        assertEquals("片段", ((TextView) container.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void reducedFragmentShowsItsLayoutAlone() {
        // Under ReducedHost the fragment is a Reduced, which extends Page, so the cast holds.
        Page page = (Page) show(ReducedHost.class).findFragmentById(R.id.fragment_container);
        // Both a loading view and an error view are asked for, yet no loading tip appears and the
        // layout text stays.
        page.showLoadingView();
        page.showErrorView("出错了", 0, false);
        assertNull(page.getView().findViewById(R.id.tv_loading_tip));
        assertEquals("片段内容", ((TextView) page.getView().findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void viewMadeAgainShowsItsOwnLoadingView() {
        FragmentManager manager = show(Host.class);
        Page page = (Page) manager.findFragmentById(R.id.fragment_container);
        // The first call builds a loading view in the original view. Detach and attach then make
        // the fragment's view again, and the second call must put its tip into that new view.
        page.showLoadingView();
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        page.showLoadingView();
        assertNotNull(page.getView().findViewById(R.id.tv_loading_tip));
    }
}
