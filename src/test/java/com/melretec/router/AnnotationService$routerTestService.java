/*
 * Fills a route map with one entry that maps the name routerTestService to ARouterTest.TestService
 * as a SERVICE route.
 */
package com.melretec.router;

import com.melretec.api.launcher.ARouterTest;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

/** A caller's service table, as ServiceProcessor writes it. */
public class AnnotationService$routerTestService implements IRouter {
    @Override
    public void loadData(Map<String, RouterModel> datas) {
        // The key and the path are the same name and the group is empty, which is the shape
        // ProcessorTest expects for a service.
        datas.put("routerTestService", RouterModel.build("routerTestService", "", ARouterTest.TestService.class, RouteType.SERVICE));
    }
}
