/*
 * Adds one SERVICE entry for PushService, keyed by the plain name "pushService" rather than a
 * slash path.
 */
package com.melretec.router;

import com.cysalix.mixc.PushService;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

public class AnnotationService$pushService implements IRouter {

    @Override
    public void loadData(Map<String, RouterModel> mRouterModels) {
        // The group is empty, matching what StringUtils.getGroup returns for a name with no slash.
        mRouterModels.put("pushService",RouterModel.build("pushService","",PushService.class, RouteType.SERVICE));
    }
}
