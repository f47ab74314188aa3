/*
 * Static registry of activities by string key, kept in insertion order. Adding an existing key is
 * ignored, so the first activity stays. Removal happens only when the given activity is the one
 * stored, so a different activity cannot unregister it.
 */
package com.cysalix.lib.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ActivityHelper {
    private static HashMap<String, Activity> activities = new LinkedHashMap<String, Activity>();

    public static void addActivity( String key, Activity activity) {
        if (!activities.containsKey(key)) {
            activities.put(key, activity);
        }
    }

    public static boolean isActivityExist(String key) {
        Activity activity = activities.get(key);

        // A stored activity that is finishing or destroyed counts as absent.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void removeActivity( String key, Activity activity) {
        if (activities.get(key) == activity) {
            activities.remove(key);
        }
    }

    public static void removeAllActivity() {
        activities.clear();
    }
}
