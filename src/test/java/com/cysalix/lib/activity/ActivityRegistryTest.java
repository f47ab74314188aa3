/*
 * Checks ActivityHelper's keyed registry. An added activity counts as existing only until it is
 * destroyed, the same key can be added again after removal, and removeAllActivity clears every
 * key.
 */
package com.cysalix.lib.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegistryTest {

    @Test
    public void liveActivitiesAreTrackedByKey() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ActivityHelper.addActivity("Home", controller.get());
        assertTrue(ActivityHelper.isActivityExist("Home"));
        // The activity is destroyed while still registered. The next assertion therefore shows
        // that isActivityExist looks at the activity itself, not just the key.
        controller.pause().stop().destroy();
        assertFalse("a destroyed activity no longer counts", ActivityHelper.isActivityExist("Home"));
        // Drops the stale entry before "Home" is used again for a second activity.
        ActivityHelper.removeActivity("Home", controller.get());

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHelper.addActivity("Home", next);
        assertTrue(ActivityHelper.isActivityExist("Home"));
        ActivityHelper.removeAllActivity();
        assertFalse(ActivityHelper.isActivityExist("Home"));
    }
}
