/*
 * Implements the lib's upper-layer hooks by forwarding to the app: services come from ARouter,
 * user data from the IUserInfoService found there, page jumps go through ARouter or PublicMethod,
 * and the mall number is kept in BasePrefs. It is also its own push listener, opening a clicked
 * notification's URL; analytics and click events are only logged.
 */
package com.cysalix.mixc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.manager.IPushEventListener;
import com.cysalix.lib.manager.IUpperResourceManager;
import com.cysalix.lib.model.CardInfo;
import com.cysalix.lib.model.PushMessageModel;
import com.cysalix.lib.service.IUserInfoService;
import com.cysalix.lib.utils.BasePrefs;
import com.cysalix.lib.utils.LogUtil;
import com.melretec.api.launcher.ARouter;
import com.melretec.merchant.commonlib.utils.PublicMethod;
import com.melretec.mixcmall.activity.LoadingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * App 提供给 lib 的资源：服务查找、页面跳转、用户信息、公共参数
 */
public class AppResourceManager implements IUpperResourceManager, IPushEventListener {
    private static final String MALL_NO_KEY = "mallNo";

    /**
     * Uses the application instance as the context for calls that receive none, such as goToLogin
     * and getMallNo.
     */
    private static Context getContext() {
        return BaseLibApplication.getInstance();
    }

    private IUserInfoService getUserInfoService() {
        // Looked up through the router on every call rather than cached.
        return (IUserInfoService) findServiceByName(IUserInfoService.NAME);
    }

    @Override
    public Object findServiceByName(String serviceName) {
        return ARouter.newInstance().findServiceByName(serviceName);
    }

    @Override
    public IPushEventListener getPushEventListener() {
        return this;
    }

    @Override
    public String getJPushRegisterAliasAccount() {
        // The push alias is the current user's id from the user service.
        return getUserInfoService().getUserId();
    }

    @Override
    public void onNotificationMessageClicked(Context context, PushMessageModel pushMessageModel) {
        PublicMethod.onCustomClick(context, pushMessageModel.getUrl());
    }

    /**
     * page 为路由路径，params 为查询串
     */
    @Override
    public void gotoPage(Context context, String page, String params) {
        // The query string is appended only when present, e.g. page "/mall/detail" with params
        // "id=3" navigates to "/mall/detail?id=3".
        ARouter.newInstance().build(TextUtils.isEmpty(params) ? page : page + "?" + params).navigation(context);
    }

    @Override
    public void trackAnalysisEvent(String eventId, HashMap<String, Object> params) {
        LogUtil.e("track " + eventId + " " + params);
    }

    @Override
    public void switchMall(Activity context, String mallNo) {
        // Only stores the number, using the activity as the context; getMallNo reads the same key
        // back.
        BasePrefs.saveString(context, MALL_NO_KEY, mallNo);
    }

    /**
     * 回到 Flutter 首页，由 Flutter 登录
     */
    @Override
    public void goToLogin() {
        Intent intent = new Intent(getContext(), LoadingActivity.class);
        // NEW_TASK is needed because the application context starts it; CLEAR_TOP removes
        // activities above an existing LoadingActivity in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
    }

    @Override
    public void clearUserInfo() {
        getUserInfoService().clearUserInfo();
    }

    /**
     * 绑定会员卡的等级名称，没有时返回 result
     */
    @Override
    public String getCardLevelName(String result) {
        CardInfo card = getUserInfoService().getBindCard();
        // Falls back to result both when no card is bound and when the card's level name is empty.
        return card == null || TextUtils.isEmpty(card.getCardLevelName()) ? result : card.getCardLevelName();
    }

    @Override
    public void navigateToPage(String nativeURL) {
        PublicMethod.onCustomClick(getContext(), nativeURL);
    }

    @Override
    public int requestAppLogoResource() {
        return getContext().getApplicationInfo().icon;
    }

    @Override
    public void gotoWebView(String url) {
        PublicMethod.openWebView(url);
    }

    @Override
    public void onClickEvent(Context context, String eventId, HashMap<String, String> hashMap) {
        LogUtil.e("click " + eventId + " " + hashMap);
    }

    @Override
    public Map<String, String> getBaseParams() {
        // Both overloads delegate to CommonParams, the second passing the request url and its
        // params.
        return CommonParams.getCommonParams();
    }

    @Override
    public Map<String, String> getBaseParams(String url, Map<String, String> params) {
        return CommonParams.getParams(url, params);
    }

    @Override
    public String getMallNo() {
        // Defaults to an empty string when switchMall has never stored a value.
        return BasePrefs.getString(getContext(), MALL_NO_KEY, "");
    }
}
