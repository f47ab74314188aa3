/*
 * Adds a single activity route to the map passed to loadData: "/scan" in group "scan", targeting
 * CaptureActivity.
 */
package com.melretec.router;

import com.melretec.mixcmall.activity.CaptureActivity;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

public class AnnotationRoute$scan implements IRouter {

    @Override
    public void loadData(Map<String, RouterModel> mRouters) {
        // Map.put replaces any earlier entry under "/scan".
        mRouters.put("/scan",RouterModel.build("/scan","scan", CaptureActivity.class,RouteType.ACTIVITY));
    }

}
