/*
 * Tracks pages that have opted out of stay-time upload. markIgnoreUploadTime is permanent for a
 * page instance, and isUploadAllowed is true until it is called. The map holds pages weakly, so
 * entries vanish once a page is garbage-collected.
 */
package com.cysalix.lib.dataUpload;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * PageEventUploadAble 的默认实现：页面被标记忽略上报时长后不再上报
 */
public final class PageEventUploadTimer {

    /**
     * Only the presence of a key matters; the value is always TRUE.
     */
    private static final Map<PageEventUploadAble, Boolean> IGNORED =
            Collections.synchronizedMap(new WeakHashMap<PageEventUploadAble, Boolean>());

    public static boolean isUploadAllowed(PageEventUploadAble page) {
        return !IGNORED.containsKey(page);
    }

    public static void markIgnoreUploadTime(PageEventUploadAble page) {
        IGNORED.put(page, Boolean.TRUE);
    }
}
