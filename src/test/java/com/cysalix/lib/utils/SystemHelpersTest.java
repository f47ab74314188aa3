/*
 * Exercises three helpers under Robolectric: LogUtil's debug switch, StatusBarLightModeUtil's
 * light status bar toggle, and ThreadPoolUtil's dispatch to pools and to the main thread. Each
 * test drives a helper through its public calls and then reads the effect back from Robolectric's
 * shadows. Those shadows are ShadowLog's captured entries, the decor view's system UI flags, and
 * the paused main Looper's queue.
 */
package com.cysalix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cysalix.lib.thread.ThreadPoolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SystemHelpersTest {

    @Test
    public void logsOnlyWhenTheEnvironmentTurnsThemOn() {
        // The test relies on config.properties leaving DEBUG off at start. The flag is static, so
        // it is set back to false after use to keep it from leaking into later tests.
        assertFalse("config.properties has ENVIRONMENT=N", LogUtil.DEBUG);
        LogUtil.e("tag", "hidden");
        LogUtil.DEBUG = true;
        // The one-argument form is asserted below to log under the tag "touch".
        LogUtil.e("shown");
        LogUtil.DEBUG = false;
        String logs = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs += item.tag + ":" + item.msg + "\n";
        }
        assertTrue(logs.contains("touch:shown"));
        assertFalse(logs.contains("hidden"));
    }

    @Test
    public void statusBarIconsTurnDarkAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        assertTrue(StatusBarLightModeUtil.setStatusBarLightMode(activity.getWindow(), true));
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        StatusBarLightModeUtil.setStatusBarLightMode(activity.getWindow(), false);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void tasksRunOnPoolsOrOnTheMainThread() throws Exception {
        final Thread[] ran = new Thread[2];
        final List<String> order = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(2);
        // The latch counts both pool tasks, so the await below returns only after each has
        // recorded its thread.
        ThreadPoolUtil.exec(() -> {
            ran[0] = Thread.currentThread();
            ThreadPoolUtil.runOnUiThread(() -> order.add("from pool"));
            done.countDown();
        });
        // After a 30 ms delay this task runs on a pool thread whose name begins with
        // "thread-cpupool-util", as asserted below.
        ThreadPoolUtil.execCpuDelay(() -> { ran[1] = Thread.currentThread(); done.countDown(); }, 30);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran[0]);
        assertTrue(ran[1].getName().startsWith("thread-cpupool-util"));

        ThreadPoolUtil.runOnUiThread(() -> order.add("now"));
        ThreadPoolUtil.postMainDelayed(() -> order.add("later"), 1000);
        // Only "now" is present here: runOnUiThread called from the test's main thread ran at
        // once. The pool task's post and the delayed task are still waiting in the paused main
        // Looper.
        assertEquals("[now]", order.toString());
        // Idling 1000 ms runs the queued work in order: first the post made earlier from the pool
        // thread, then the 1000 ms delayed task, whose time has just come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("[now, from pool, later]", order.toString());
    }
}
