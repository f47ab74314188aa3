/*
 * Contract for the outward actions the library needs, namely navigation, analytics events, login,
 * mall switching, logo resource and request parameters, left to an implementing class.
 */
package com.cysalix.lib.manager;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public interface IUpperResourceManager {
    /**
     * Returns Object, so callers cast the result. UserInfoModel casts the "userInfo" service to
     * IUserInfoService and fails the cast on any other type.
     */
    Object findServiceByName(String serviceName);

    /**
     * May return null, so callers must check before using the listener.
     */
    @Nullable
    IPushEventListener getPushEventListener();

    void gotoPage(Context context, String page, String params);

    void trackAnalysisEvent(String eventId, HashMap<String, Object> params);

    void switchMall(Activity context, String mallNo);

    void goToLogin();

    void clearUserInfo();

    String getCardLevelName(String result);

    void navigateToPage(String nativeURL);

    int requestAppLogoResource();

    void gotoWebView(String url);

    void onClickEvent(Context context, String eventId, HashMap<String, String> hashMap);

    Map<String, String> getBaseParams();

    Map<String, String> getBaseParams(String url, Map<String, String> params);

    String getMallNo();
}
