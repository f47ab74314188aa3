/*
 * Supplies one interceptor entry for the router tests: loadData adds ARouterTest.Gate to the map
 * it is given, under the key routerTestGate, typed INTERCEPTOR and with an empty second field.
 */
package com.melretec.router;

import com.melretec.api.launcher.ARouterTest;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

/** A caller's interceptor table. */
public class AnnotationInterceptor$routerTestGate implements IRouter {
    @Override
    public void loadData(Map<String, RouterModel> datas) {
        datas.put("routerTestGate", RouterModel.build("routerTestGate", "", ARouterTest.Gate.class, RouteType.INTERCEPTOR));
    }
}
