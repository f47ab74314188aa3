/*
 * Adds one activity route to the caller's map: "/scheme/filter" in group "scheme", targeting
 * SchemeFilterActivity.
 */
package com.melretec.router;

import com.melretec.merchant.commonlib.page.SchemeFilterActivity;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

public class AnnotationRoute$scheme implements IRouter {

    @Override
    public void loadData(Map<String, RouterModel> mRouters) {
        // Group "scheme" equals the first path segment, which is what StringUtils.getGroup derives
        // from this path.
        mRouters.put("/scheme/filter",RouterModel.build("/scheme/filter","scheme", SchemeFilterActivity.class,RouteType.ACTIVITY));
    }
}
