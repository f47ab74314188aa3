/*
 * Drives the router from a path string to whatever it opens, under Robolectric. build parses the
 * path and its query, and navigation either starts an activity (returning null) or returns a
 * fragment. Name lookups return services and modules, and named interceptors run before a launch
 * and may stop it. mixcmall links are handed to SchemeFilterActivity. Started activities are read
 * back from the Application's or Activity's shadow, and delayed work is flushed by idling the main
 * looper.
 */
package com.melretec.api.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.cysalix.lib.R;
import com.cysalix.mixc.BaseFragment;
import com.cysalix.mixc.IModule;
import com.melretec.api.callback.IInterceptor;
import com.melretec.api.callback.InterceptorCallback;
import com.melretec.api.exception.MessageException;
import com.melretec.api.mode.RouterPostcard;
import com.melretec.merchant.commonlib.page.RouterFragmentActivity;
import com.melretec.merchant.commonlib.page.SchemeFilterActivity;
import com.melretec.router.annotation.provider.IService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ARouterTest {

    /**
     * The fragment the tests reach through the route /routertest/page.
     */
    public static class Page extends BaseFragment {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }
    }

    /**
     * The service the tests reach by the name routerTestService.
     */
    public static class TestService implements IService {
    }

    /**
     * The module the tests reach by the name routerTestModule; its lifecycle hooks do nothing.
     */
    public static class TestModule implements IModule {
        @Override
        public void onCreate() {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTerminate() {
        }

        @Override
        public void onTrimMemory(int level) {
        }
    }

    /** Lets a launch through when the postcard carries pass=yes, and stops it otherwise. */
    public static class Gate implements IInterceptor {
        /**
         * Replaced before each navigation and counted down after the callback, so the test knows
         * process has finished.
         */
        static CountDownLatch ran;

        @Override
        public void init(Context context) {
        }

        @Override
        public void process(RouterPostcard postcard, InterceptorCallback callback) {
            // Query parameters land in the postcard's bundle, which is how ?pass=yes reaches this
            // check.
            if ("yes".equals(postcard.getBundle().getString("pass"))) {
                callback.onContinue(postcard);
            } else {
                callback.onInterrupt(new MessageException("stopped"));
            }
            ran.countDown();
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the next intent started from the Application, or null if none was started.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pathWithQueryOpensItsActivityWithTheExtras() {
        // An activity route returns null; each query parameter becomes a string extra, and
        // routerUrl itself carries a further path.
        assertNull(ARouter.newInstance().build("/routerFragmentActivity?routerUrl=/routertest/page&title=T").navigation());
        Intent intent = nextStarted();
        assertEquals(RouterFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/routertest/page", intent.getStringExtra("routerUrl"));
        assertEquals("T", intent.getStringExtra("title"));
        // Launched from the Application, a context that is not an Activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void fragmentRouteReturnsTheFragmentWithItsArguments() {
        // A fragment route returns the fragment instance, with the query's title handed to it.
        Object fragment = ARouter.newInstance().build("/routertest/page?title=Hi").navigation();
        assertEquals("Hi", ((Page) fragment).getTitle());
    }

    @Test
    public void unknownRouteOpensNothing() {
        // An unknown path neither returns anything nor starts an activity.
        assertNull(ARouter.newInstance().build("/nowhere/page").navigation());
        assertNull(nextStarted());
    }

    @Test
    public void launchForResultFromAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a source activity and a request code, the launch is started for a result, so code 5
        // shows up on that activity's shadow.
        ARouter.newInstance().navigation(activity, ARouter.newInstance().build("/routerFragmentActivity?routerUrl=/routertest/page"), 5);
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void serviceIsFoundByNameAndCached() {
        Object service = ARouter.newInstance().findServiceByName("routerTestService");
        assertTrue(service instanceof TestService);
        // A second lookup, even through another newInstance call, gives the same object, so the
        // cache is not tied to one router instance.
        assertSame(service, ARouter.newInstance().findServiceByName("routerTestService"));
    }

    @Test
    public void moduleIsRegisteredAndFound() {
        // The module must be registered before getModuleByName can return it.
        ARouter.newInstance().registerModule("routerTestModule");
        assertTrue(ARouter.newInstance().getModuleByName("routerTestModule") instanceof TestModule);
    }

    @Test
    public void interceptorRunsBeforeTheLaunchAndCanStopIt() throws Exception {
        for (String pass : new String[]{"no", "yes"}) {
            // A fresh latch for each pass keeps the second pass from seeing the first pass's
            // count.
            Gate.ran = new CountDownLatch(1);
            // an interceptor that cannot be loaded is passed over
            ARouter.newInstance().build("/routerFragmentActivity?pass=" + pass).setInterceptorNames("nowhereGate", "routerTestGate").navigation();
            // The interceptor's process call is awaited for up to 5 s rather than assumed to have
            // run already.
            assertTrue(Gate.ran.await(5, TimeUnit.SECONDS));
            Intent intent = null;
            // The released launch can arrive later, so poll up to 50 times with 20 ms sleeps
            // (about 1 s), idling the main looper each time. On the "no" pass this runs the full
            // second and still finds nothing.
            for (int i = 0; i < 50 && intent == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                intent = nextStarted();
            }
            // Only the "yes" pass may start an activity.
            assertEquals(pass.equals("yes"), intent != null);
        }
    }

    @Test
    public void mixcmallLinkOpensTheRoutedFragmentWithItsTitle() {
        // The path after the host is the route, and the query supplies the title.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mixcmall://app/routertest/page?title=Hello"));
        // For a fragment route, SchemeFilterActivity hosts the fragment itself: its title bar
        // shows the title and its container holds Page.
        SchemeFilterActivity page = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentById(com.cysalix.mixc.R.id.fragment_container) instanceof Page);
    }

    @Test
    public void mixcmallLinkToAnActivityRouteStartsItAndCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mixcmall://app/routerFragmentActivity?routerUrl=/routertest/page&title=T"));
        SchemeFilterActivity page = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        // For an activity route, the filter activity starts the target and finishes itself.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(RouterFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // That intent is fed to a real RouterFragmentActivity to check that it shows the routed
        // fragment with its title.
        RouterFragmentActivity host = Robolectric.buildActivity(RouterFragmentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("T", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(host.getSupportFragmentManager().findFragmentById(com.cysalix.mixc.R.id.fragment_container) instanceof Page);
    }
}
