/*
 * Adds one activity route to the caller's map: key "/routerFragmentActivity", group
 * "routerFragmentActivity", target RouterFragmentActivity.
 */
package com.melretec.router;

import com.melretec.merchant.commonlib.page.RouterFragmentActivity;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

//继承接口，存储信息（group和所属组相关的Activity、Fragment等）
public class AnnotationRoute$routerFragmentActivity implements IRouter {

    @Override
    public void loadData(Map<String, RouterModel> mRouters) {
        // The stored path carries a query template with two positional format placeholders,
        // routerUrl then title, while the map key is the bare path without them.
        mRouters.put("/routerFragmentActivity",RouterModel.build("/routerFragmentActivity?routerUrl=%1$s&title=%2$s","routerFragmentActivity", RouterFragmentActivity.class,RouteType.ACTIVITY));
    }
}
