/*
 * Keeps one process-wide reference to the application, set in onCreate, and tracks the current
 * activity by registering a CurrentActivityManager as activity lifecycle callbacks, with this
 * application as that manager's callback. It also holds a millisecond offset between a
 * server-supplied timestamp and the local clock, so getCurServiceTime can estimate server time
 * from the local clock alone. The onMixActivity methods are empty hooks for subclasses to
 * override.
 */
package com.cysalix.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.cysalix.lib.manager.IUpperResourceManager;
import com.cysalix.lib.utils.CurrentActivityManager;

public class BaseLibApplication extends Application implements CurrentActivityManager.CurrentActivityManagerLifecycleCallbacks {
    /**
     * Null until onCreate runs, so getInstance returns null if called earlier.
     */
    private static BaseLibApplication instance;
    public boolean isAppColdStart = false;
    public static boolean IS_DEBUG = false;
    protected CurrentActivityManager currentActivityManager = new CurrentActivityManager();


    protected IUpperResourceManager upperResourceManager;
    private long mStamp;
    private long mServiceTimeStamp;

    public static BaseLibApplication getInstance() {
        return instance;
    }

    public long getServiceTimeStamp() {
        return mServiceTimeStamp;
    }

    public long getStamp() {
        return mStamp;
    }

    public void updateTimeStamp() {
        // The offset is server time minus local time: a server time of 1,000,500 and a local time
        // of 1,000,000 give 500, which getCurServiceTime adds back.
        mStamp = getServiceTimeStamp() - System.currentTimeMillis();
        Log.e("mStamp", "stamp:" + mStamp + "  s:" + getServiceTimeStamp());
    }

    public long getCurServiceTime() {
        // Before any setServiceTimestamp call the offset is 0, so this returns plain local time.
        return System.currentTimeMillis() + getStamp();
    }

    public void setCurrentActivityManager(CurrentActivityManager currentActivityManager) {
        this.currentActivityManager = currentActivityManager;
    }

    public CurrentActivityManager getCurrentActivityManager() {
        return currentActivityManager;
    }

    public void setServiceTimestamp(long serviceTimestamp) {
        mServiceTimeStamp = serviceTimestamp;
        updateTimeStamp();
    }

    public Activity getCurrentActivity() {
        return currentActivityManager.getCurrentActivity();
    }

    @Override public void onCreate() {
        super.onCreate();
        isAppColdStart = true;
        // The callback is set before registration so that lifecycle events reaching the manager
        // can be passed on to this application.
        currentActivityManager.setCallback(this);
        this.registerActivityLifecycleCallbacks(currentActivityManager);
        instance = this;

    }

    @Override public void onMixActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override public void onMixActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override public void onMixActivityResumed(Activity activity) {

    }

    @Override public void onMixActivityPaused(Activity activity) {

    }

    public void setUpperResourceManager(IUpperResourceManager manager) {
        this.upperResourceManager = manager;
    }

    public IUpperResourceManager getUpperResourceManager() {
        return this.upperResourceManager;
    }

    @Override public void onMixActivityStarted(Activity activity) {

    }

    @Override public void onMixActivityStopped(Activity activity) {

    }

    @Override public void onMixActivityDestroyed(Activity activity) {

    }
}
