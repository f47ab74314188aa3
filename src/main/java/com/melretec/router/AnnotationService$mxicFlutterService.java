/*
 * Adds a service entry keyed mxicFlutterService that points to FlutterServiceImpl with an empty
 * group. A lookup must use that exact key.
 */
package com.melretec.router;

import com.cysalix.mixc.FlutterServiceImpl;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

public class AnnotationService$mxicFlutterService implements IRouter {

    @Override
    public void loadData(Map<String, RouterModel> mRouterModels) {
        mRouterModels.put("mxicFlutterService",RouterModel.build("mxicFlutterService","", FlutterServiceImpl.class, RouteType.SERVICE));
    }
}
