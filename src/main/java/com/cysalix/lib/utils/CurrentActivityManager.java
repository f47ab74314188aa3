/*
 * Listens to activity lifecycle events, keeps a weak reference to the resumed activity, and counts
 * created-but-not-destroyed and started-but-not-stopped activities, forwarding each event to an
 * optional callback. The reference is set on resume and cleared on pause or close, so
 * getCurrentActivity returns null between a pause and the next resume. isAppInFront checks the
 * alive count, not the foreground count.
 */
package com.cysalix.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class CurrentActivityManager implements Application.ActivityLifecycleCallbacks, Closeable {
    /**
     * A weak reference, so tracking an activity does not keep it from being collected.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    CurrentActivityManagerLifecycleCallbacks callback;

    /**
     * Incremented in onActivityCreated and decremented in onActivityDestroyed.
     */
    protected int curAliveActivityCount = 0;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped.
     */
    protected int foregroundActivityCount = 0;

    @Override
    public void close() throws IOException {
        sCurrentActivityWeakRef = null;
    }

    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The count changes before the callback runs, so the callback sees the new value.
        curAliveActivityCount ++;
        if(callback != null){
            callback.onMixActivityCreated(activity, savedInstanceState);

        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundActivityCount ++;
        if(callback != null){
            callback.onMixActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);

        if(callback != null){
            callback.onMixActivityResumed(activity);

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on every pause, whichever activity paused.
        sCurrentActivityWeakRef = null;
        if(callback != null){
            callback.onMixActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundActivityCount --;
        if(callback != null){
            callback.onMixActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if(callback != null){
            callback.onMixActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        curAliveActivityCount --;
        if(callback != null){
            callback.onMixActivityDestroyed(activity);

        }
    }

    public void setCallback(CurrentActivityManagerLifecycleCallbacks callback) {
        this.callback = callback;
    }

    /**
     * True while any activity is alive, even if every one is stopped and in the background.
     */
    public boolean isAppInFront() {
        if(getCurAliveActivityCount() > 0){
            return true;

        }
        return  false;
    }

    public int getCurAliveActivityCount() {
        return curAliveActivityCount;
    }

    public int getForegroundActivityCount() {
        return foregroundActivityCount;
    }

    /**
     * Overwrites the lifecycle-kept count; later events add to or subtract from the new value.
     */
    public void setCurAliveActivityCount(int activityCount) {
        this.curAliveActivityCount = activityCount;
    }

    public void setForegroundActivityCount(int activityCount) {
        this.foregroundActivityCount = activityCount;
    }


    /**
     * One method for each of the seven lifecycle events, each called after the manager updates its
     * own state.
     */
    public interface CurrentActivityManagerLifecycleCallbacks{
        void onMixActivityCreated(Activity activity, Bundle savedInstanceState);
        void onMixActivityStarted(Activity activity);
        void onMixActivityResumed(Activity activity);

        void onMixActivityPaused(Activity activity);
        void onMixActivityStopped(Activity activity);
        void onMixActivitySaveInstanceState(Activity activity, Bundle outState);
        void onMixActivityDestroyed(Activity activity);



    }

}
