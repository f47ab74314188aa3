/*
 * Contract for filling a name-to-ModuleModel map, the module counterpart of IRouter.
 */
package com.melretec.router.annotation.provider;

import com.melretec.router.annotation.model.ModuleModel;

import java.util.Map;

public interface IModule {
    void loadData(Map<String, ModuleModel> mRouters);
}
