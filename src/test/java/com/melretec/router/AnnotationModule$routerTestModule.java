/*
 * Supplies one module entry for the router tests: loadData adds ARouterTest.TestModule to the map
 * it is given, under the key routerTestModule and typed MODULE.
 */
package com.melretec.router;

import com.melretec.api.launcher.ARouterTest;
import com.melretec.router.annotation.model.ModuleModel;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.provider.IModule;

import java.util.Map;

/** A caller's module table. */
public class AnnotationModule$routerTestModule implements IModule {
    @Override
    public void loadData(Map<String, ModuleModel> datas) {
        datas.put("routerTestModule", ModuleModel.build("routerTestModule", ARouterTest.TestModule.class, RouteType.MODULE));
    }
}
