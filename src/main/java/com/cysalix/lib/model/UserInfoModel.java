/*
 * Static entry points for the current user's state. Each one forwards to the IUserInfoService that
 * the upper resource manager returns under the name "userInfo". None of them reads fields
 * inherited from UserInfoResultData.
 */
package com.cysalix.lib.model;

import android.content.Context;
import android.text.TextUtils;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.service.IUserInfoService;

public class UserInfoModel extends UserInfoResultData {

    /**
     * Resolved once when the class is first loaded, so that service must be available by then. A
     * different type registered under that name fails the cast.
     */
    private static IUserInfoService userInfoService = (IUserInfoService) BaseLibApplication.getInstance().getUpperResourceManager().findServiceByName("userInfo");

    public static void clearUserInfo() {
        userInfoService.clearUserInfo();
    }

    public static CardInfo getCardInfo() {
        return userInfoService.getBindCard();
    }

    public static String getCardLevelName() {
        return userInfoService.getBindCard() == null ? null : userInfoService.getBindCard().getCardLevelName();
    }

    public static String getNativeUserId() {
        return userInfoService.getUserId();
    }

    public static String getUserMobile() {
        return userInfoService.getMobile();
    }

    public static int getUserPoint() {
        return userInfoService.getUserPoint();
    }

    public static boolean isBindingCard(Context context) {
        return userInfoService.isBindingCard();
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(userInfoService.getToken());
    }
}
