/*
 * Registers MixMallUserInfo as the router service userInfo in the given map, replacing any entry
 * already under that key.
 */
package com.melretec.router;

import com.cysalix.mixc.MixMallUserInfo;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

public class AnnotationService$userInfo implements IRouter {

    @Override
    public void loadData(Map<String, RouterModel> mRouterModels) {
        // Service entries are keyed by name, not a slash path, so the group is empty.
        // StringUtils.getGroup of this name also yields "".
        mRouterModels.put("userInfo",RouterModel.build("userInfo","", MixMallUserInfo.class, RouteType.SERVICE));
    }
}
