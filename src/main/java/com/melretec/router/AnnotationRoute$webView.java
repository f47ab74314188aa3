/*
 * Adds two routes of group "webView" to the caller's map in one loadData call, a fragment route
 * and an activity route, told apart by the last path segment and their RouteType.
 */
package com.melretec.router;

import com.melretec.merchant.commonlib.web.activity.MerchantWebViewActivity;
import com.melretec.merchant.commonlib.web.activity.WebFragment;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;
import com.melretec.router.annotation.provider.IRouter;

import java.util.Map;

//继承接口，存储信息（group和所属组相关的Activity、Fragment等）
public class AnnotationRoute$webView implements IRouter {
    @Override
    public void loadData(Map<String, RouterModel> mRouters) {
        // FRAGMENT_V4 marks an androidx Fragment, not a framework Fragment.
        mRouters.put("/webView/fragment",RouterModel.build("/webView/fragment","webView", WebFragment.class,RouteType.FRAGMENT_V4));
        mRouters.put("/webView/activity",RouterModel.build("/webView/activity","webView", MerchantWebViewActivity.class,RouteType.ACTIVITY));
    }
}
