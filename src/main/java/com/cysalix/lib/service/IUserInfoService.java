/*
 * Declares the contract for reading and updating the signed-in user's data: login state and token,
 * profile fields, card binding, points, coupon and red-point counts, pending-payment order info
 * and a password flag, plus logout and avatar update with result callbacks.
 */
package com.cysalix.lib.service;

import com.cysalix.lib.model.CardInfo;
import com.cysalix.lib.model.UGCCreatorInfoModel;
import com.cysalix.lib.model.UserInfoModel;
import com.cysalix.lib.model.UserInfoResultData;
import com.melretec.router.annotation.provider.IService;

/**
 * 个人信息接口
 */

public interface IUserInfoService extends IService {

    String NAME = "userInfo";

    int getUserPoint();

    int getCommentRedPointCount();

    String getToken();

    CardInfo getBindCard();

    UserInfoModel getUserInfoModel();

    String getUserId();

    String getAvatar();

    String getNickname();

    String getMobile();

    boolean isLogin();

    boolean isModuleNeedCompleteUser(String moduleKey);

    boolean needCompleteUserInfo(String module);

    void loginOutApp(IExitAppInfo exitAppInfo);

    void clearUserInfo();

    /**
     * Returns a String, as does getBubblesCount, while the other counters here return int.
     */
    String getEventingCount();

    int getMessageBoxRedPointCount();
    /**
     * Reports its outcome through IUpdateUserInfo, which receives a success flag, the avatar and a
     * message.
     */
    void updateUserAvatar(String avatar,IUpdateUserInfo iUpdateUserInfo);

    UGCCreatorInfoModel getCreatorInfo();

    int getAvailableCouponCount();

    String getPointCleanTime();

    UserInfoResultData.OrderWaitToPayInfo getOrderWaitToPayInfo();

    boolean isHasOrderRedPoint();
    void updateOrderWaitToPayInfo(UserInfoResultData.OrderWaitToPayInfo orderWaitToPayInfo);

    boolean isBindingCard();

    boolean hasCommentRedPoint();

    String getBubblesCount();

    UserInfoResultData.OrderBubbles getOrderBubbles();

    void updateUserInfo(UserInfoResultData data);

    boolean isHasPsw();

    void setHasPsw(boolean isHasPsw);

    /**
     * Nested interfaces of an interface are implicitly public and static, so the public on
     * IUpdateUserInfo changes nothing.
     */
    interface IExitAppInfo {
        void exitAppStatus(boolean status);
    }

    public interface IUpdateUserInfo {

        void updateUserAvatarStatus(boolean status, String avatar,String msg);


    }
}
