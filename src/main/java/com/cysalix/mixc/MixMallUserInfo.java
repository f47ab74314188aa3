/*
 * Implements the user-info service on one JSON string kept in the app preferences. Every getter
 * decodes that string anew through read(), so it sees the latest save, and every update is a
 * read-modify-write that serialises the whole record back. With nothing stored, read() hands out
 * an empty UserInfoResultData, so getters return that object's defaults instead of failing. Login
 * state comes from the token alone.
 */
package com.cysalix.mixc;

import android.text.TextUtils;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.model.CardInfo;
import com.cysalix.lib.model.UGCCreatorInfoModel;
import com.cysalix.lib.model.UserInfoModel;
import com.cysalix.lib.model.UserInfoResultData;
import com.cysalix.lib.service.IUserInfoService;
import com.cysalix.lib.utils.BasePrefs;
import com.google.gson.Gson;
import com.melretec.router.annotation.annotation.Service;

/**
 * 用户信息服务：给定的用户数据以 JSON 存在 App 的偏好设置里，各 getter 都从中读取
 */
@Service(name = IUserInfoService.NAME)
public class MixMallUserInfo implements IUserInfoService {
    /**
     * All user data lives under this one key; changing it leaves earlier saved data unread.
     */
    private static final String USER_INFO_KEY = "mixcMallUserInfo";

    private String readJson() {
        // A null default stands for nothing saved yet, which read() and getUserInfoModel both
        // treat as empty.
        return BasePrefs.getString(BaseLibApplication.getInstance(), USER_INFO_KEY, null);
    }

    private UserInfoResultData read() {
        String json = readJson();
        // Each call builds a new object, so a caller that changes the result must pass it to
        // save() for the change to last.
        return TextUtils.isEmpty(json) ? new UserInfoResultData() : new Gson().fromJson(json, UserInfoResultData.class);
    }

    private void save(UserInfoResultData data) {
        // A null record saves null in place of JSON; clearUserInfo and updateUserInfo(null) wipe
        // the record this way.
        BasePrefs.saveString(BaseLibApplication.getInstance(), USER_INFO_KEY, data == null ? null : new Gson().toJson(data));
    }

    /** 资料是否已完善（"1" 或 "true"） */
    private boolean isUserInfoComplete() {
        String complete = read().getIsCompleteUserInfo();
        // Boolean.parseBoolean ignores case and gives false for null, so "1", "true" and "TRUE"
        // count as complete while null, "0" or "yes" do not.
        return "1".equals(complete) || Boolean.parseBoolean(complete);
    }

    @Override
    public int getUserPoint() {
        return read().getPoint();
    }

    @Override
    public int getCommentRedPointCount() {
        return read().getCommentReceivedBubblesCount();
    }

    @Override
    public String getToken() {
        return read().getToken();
    }

    @Override
    public CardInfo getBindCard() {
        return read().getBindCard();
    }

    @Override
    public UserInfoModel getUserInfoModel() {
        String json = readJson();
        // Parses the same stored JSON as a UserInfoModel and, unlike read(), returns null rather
        // than an empty model when nothing is saved.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoModel.class);
    }

    @Override
    public String getUserId() {
        return read().getUserId();
    }

    @Override
    public String getAvatar() {
        return read().getAvatar();
    }

    @Override
    public String getNickname() {
        return read().getNickname();
    }

    @Override
    public String getMobile() {
        return read().getMobile();
    }

    @Override
    public boolean isLogin() {
        // Any non-empty token counts as logged in; nothing else about the token is checked.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public boolean isModuleNeedCompleteUser(String moduleKey) {
        return needCompleteUserInfo(moduleKey);
    }

    @Override
    public boolean needCompleteUserInfo(String module) {
        // The module key is not consulted: every logged-in user whose record is not marked
        // complete needs completion, and a logged-out user never does.
        return isLogin() && !isUserInfoComplete();
    }

    @Override
    public void loginOutApp(IExitAppInfo exitAppInfo) {
        // Local data is wiped first, then the listener, if any, is told the exit succeeded,
        // whatever happened before.
        clearUserInfo();
        if (exitAppInfo != null) {
            exitAppInfo.exitAppStatus(true);
        }
    }

    @Override
    public void clearUserInfo() {
        save(null);
    }

    @Override
    public String getEventingCount() {
        return read().getEventingCount();
    }

    @Override
    public int getMessageBoxRedPointCount() {
        return read().getMessageBoxNotificationsCount();
    }

    @Override
    public void updateUserAvatar(String avatar, IUpdateUserInfo iUpdateUserInfo) {
        // Read-modify-write keeps every other stored field; the listener is then told success with
        // an empty message.
        UserInfoResultData data = read();
        data.setAvatar(avatar);
        save(data);
        if (iUpdateUserInfo != null) {
            iUpdateUserInfo.updateUserAvatarStatus(true, avatar, "");
        }
    }

    @Override
    public UGCCreatorInfoModel getCreatorInfo() {
        return read().getCreatorInfo();
    }

    @Override
    public int getAvailableCouponCount() {
        return read().getAvailableCouponCount();
    }

    @Override
    public String getPointCleanTime() {
        return read().getPointCleanTime();
    }

    @Override
    public UserInfoResultData.OrderWaitToPayInfo getOrderWaitToPayInfo() {
        return read().getOrderWaitToPaySnapBar();
    }

    @Override
    public boolean isHasOrderRedPoint() {
        UserInfoResultData.OrderBubbles bubbles = getOrderBubbles();
        return bubbles != null && bubbles.isHasRedPoint();
    }

    @Override
    public void updateOrderWaitToPayInfo(UserInfoResultData.OrderWaitToPayInfo orderWaitToPayInfo) {
        UserInfoResultData data = read();
        data.setOrderWaitToPaySnapBar(orderWaitToPayInfo);
        save(data);
    }

    @Override
    public boolean isBindingCard() {
        CardInfo card = getBindCard();
        // Only the value 1 means bound; any other value or a missing card means not bound.
        return card != null && card.getIsBingding() == 1;
    }

    @Override
    public boolean hasCommentRedPoint() {
        // A count of 0 or below means no red point.
        return getCommentRedPointCount() > 0;
    }

    @Override
    public String getBubblesCount() {
        return read().getBubblesCount();
    }

    @Override
    public UserInfoResultData.OrderBubbles getOrderBubbles() {
        return read().getOrderBubbles();
    }

    @Override
    public void updateUserInfo(UserInfoResultData data) {
        // Replaces the whole stored record, so fields absent from data are lost; null clears it
        // like clearUserInfo.
        save(data);
    }

    @Override
    public boolean isHasPsw() {
        return read().isHasPassword();
    }

    @Override
    public void setHasPsw(boolean isHasPsw) {
        UserInfoResultData data = read();
        data.setHasPassword(isHasPsw);
        save(data);
    }
}
