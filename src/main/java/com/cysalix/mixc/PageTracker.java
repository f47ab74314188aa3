/*
 * Measures how long an activity stays visible and reports it as a page_stay analysis event.
 * onPageResume stamps the monotonic clock, onPageStop turns the elapsed milliseconds into an event
 * carrying the page's class name, and onPageDestroy drops the activity so later stops report
 * nothing.
 */
package com.cysalix.mixc;

import android.app.Activity;
import android.os.SystemClock;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.dataUpload.PageEventUploadAble;
import com.cysalix.lib.manager.IUpperResourceManager;

import java.util.HashMap;

/**
 * 页面停留时长统计：页面可见到不可见之间的时长，通过宿主的 trackAnalysisEvent 上报
 */
public final class PageTracker {

    public static final String EVENT_PAGE_STAY = "page_stay";

    private Activity page;
    /**
     * 0 means no open interval: set on resume and cleared on stop, so a second stop without a
     * resume in between reports nothing.
     */
    private long resumeTime;

    private PageTracker(Activity page) {
        this.page = page;
    }

    public static PageTracker create(Activity page) {
        return new PageTracker(page);
    }

    public void onPageResume() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public void onPageStop() {
        if (page == null || resumeTime == 0) {
            return;
        }
        // Resume at 10000 ms and stop at 13500 ms give a duration of 3500.
        long duration = SystemClock.elapsedRealtime() - resumeTime;
        // Cleared before the upload check, so an interval the page opts out of is still used up
        // and not reported later.
        resumeTime = 0;
        if (page instanceof PageEventUploadAble && !((PageEventUploadAble) page).canUploadPageEvent()) {
            return;
        }
        IUpperResourceManager manager = BaseLibApplication.getInstance().getUpperResourceManager();
        if (manager != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("page", page.getClass().getName());
            params.put("duration", duration);
            manager.trackAnalysisEvent(EVENT_PAGE_STAY, params);
        }
    }

    public void onPageDestroy() {
        page = null;
    }
}
