/*
 * Supplies one route for the router tests: loadData adds ARouterTest.Page under the path
 * /routertest/page, typed FRAGMENT_V4, with the path's first segment, routertest, as its second
 * field.
 */
package com.melretec.router;

import com.melretec.api.launcher.ARouterTest;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

/** A caller's route table, as RouterProcessor writes it. */
public class AnnotationRoute$routertest implements IRouter {
    @Override
    public void loadData(Map<String, RouterModel> datas) {
        datas.put("/routertest/page", RouterModel.build("/routertest/page", "routertest", ARouterTest.Page.class, RouteType.FRAGMENT_V4));
    }
}
