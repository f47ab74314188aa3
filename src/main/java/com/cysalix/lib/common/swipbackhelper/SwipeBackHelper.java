/*
 * Keeps a static stack of SwipeBackPage objects, one per Activity, in creation order. Each
 * Activity must call onCreate, then onPostCreate, then onDestroy. The order in the stack lets a
 * page find the page opened before it, for the relate effect.
 */
package com.cysalix.lib.common.swipbackhelper;

import android.app.Activity;

import java.util.Stack;

/**
 * 侧滑返回：每个 Activity 一个 SwipeBackPage，按创建顺序保存
 */
public class SwipeBackHelper {

    /**
     * Shared across the whole process; each page, and its Activity, stays referenced until
     * onDestroy removes it.
     */
    private static final Stack<SwipeBackPage> mPageStack = new Stack<>();

    public static void onCreate(Activity activity) {
        // A repeated onCreate for the same Activity is ignored, so each Activity has at most one
        // page.
        if (findHelperByActivity(activity) == null) {
            mPageStack.push(new SwipeBackPage(activity));
        }
    }

    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity).onPostCreate();
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = getCurrentPage(activity);
        mPageStack.remove(page);
        // After removal the page's Activity is cleared, so a later finish from its layout does
        // nothing.
        page.mActivity = null;
    }

    /**
     * 须先调用 onCreate(activity)
     */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = findHelperByActivity(activity);
        if (page == null) {
            throw new IllegalStateException("SwipeBackHelper.onCreate(activity) must be called first");
        }
        return page;
    }

    public static SwipeBackPage findHelperByActivity(Activity activity) {
        for (SwipeBackPage page : mPageStack) {
            // Matches by identity, not equals.
            if (page.mActivity == activity) {
                return page;
            }
        }
        return null;
    }

    /**
     * 在 page 之前打开的页面，没有时为 null
     */
    static SwipeBackPage getPrePage(SwipeBackPage page) {
        // A page that is not in the stack gives -1, and the oldest page gives 0; both return null.
        int index = mPageStack.indexOf(page);
        return index > 0 ? mPageStack.get(index - 1) : null;
    }
}
