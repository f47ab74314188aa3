/*
 * Registers MixcFlutterModule in the router's module map under mixcFlutter, the same name its
 * @Module annotation carries. Map.put replaces any earlier entry under that key.
 */
package com.melretec.router;

import com.melretec.mixcflutter.MixcFlutterModule;
import com.melretec.router.annotation.model.ModuleModel;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.provider.IModule;

import java.util.Map;

public class AnnotationModule$mixcFlutter implements IModule {

    @Override
    public void loadData(Map<String, ModuleModel> mRouters) {
        mRouters.put("mixcFlutter", ModuleModel.build("mixcFlutter", MixcFlutterModule.class, RouteType.MODULE));
    }
}
