/*
 * Declares the push-messaging service contract: setting up push channels, registering and
 * unregistering the device, posting device details and alias, managing local notifications,
 * reporting opened notifications and turning a raw payload into a PushMessageModel.
 */
package com.cysalix.lib.service;

import com.cysalix.lib.model.PushMessageModel;
import com.cysalix.lib.model.PushRegisterSuccessModel;
import com.cysalix.lib.service.config.PushConfigListener;
import androidx.annotation.Nullable;
import com.melretec.router.annotation.provider.IService;

import java.util.Date;

/**
 * 推送
 *
 */

public interface IPushService extends IService {

    String NAME = "pushService";

    /**
     * 初始化小米推送
     */
    void initJpushMi();

    /**
     * 极光推送初始化
     */
    void initJike();

    void initJiKeLog();

    void existJike();

    /**
     * 注册推送
     * @param pushListener
     */
    void registerPush(@Nullable PushConfigListener pushListener);

    void removeLocalNotification(long id);

    void addLocalNotification(Date date, String title, String content, String jsonData);

    void reportNotificationOpened(String msid, byte type, PushMessageModel pushMessageModel);

    void unRegisterPush();

    /**
     * 推送注册别名时调用
     * @param pushRegisterSuccessModel
     */
    void postDeviceInfo(PushRegisterSuccessModel pushRegisterSuccessModel);

    /**
     * 注册别名时调用
     */
    void postAliasAuth();

    /**
     * Takes the payload as a raw String; the model it returns is the same type that
     * reportNotificationOpened accepts.
     */
    PushMessageModel transPushMessageModel(String data);
}
