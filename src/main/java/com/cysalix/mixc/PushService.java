/*
 * Push service built on JPush, registering MiPush as well on MIUI devices. Registration goes
 * through PushRegistrar in two calls of registerPush, the second one carrying a listener.
 * postDeviceInfo and postAliasAuth both hand their work to PushRegistrar, and the remaining
 * methods each wrap a single JPushInterface call on the application context.
 */
package com.cysalix.mixc;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.manager.IPushEventListener;
import com.cysalix.lib.model.PushMessageModel;
import com.cysalix.lib.model.PushRegisterSuccessModel;
import com.cysalix.lib.service.IPushService;
import com.cysalix.lib.service.config.PushConfigListener;
import com.cysalix.lib.utils.DeviceUtils;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.utils.NetTools;
import com.melretec.router.annotation.annotation.Service;

import org.json.JSONObject;

import java.util.Date;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushLocalNotification;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 推送服务（极光，小米设备上另注册小米推送），以 "pushService" 注册
 */
@Service(name = "pushService")
public class PushService implements IPushService {
    private static final String TAG = "PushService";
    /**
     * Names of configuration entries read through NetTools.getConfigString, not the values
     * themselves.
     */
    private static final String XIAOMI_APP_ID = "XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "XIAOMI_APP_KEY";
    /**
     * setAlias and deleteAlias share this sequence number.
     */
    private static final int ALIAS_SEQUENCE = 1;

    private static Context getContext() {
        return BaseLibApplication.getInstance();
    }

    @Override
    public void initJpushMi() {
        // Other devices skip MiPush and rely on JPush alone.
        if (DeviceUtils.isMIUI()) {
            MiPushClient.registerPush(getContext(), NetTools.getConfigString(getContext(), XIAOMI_APP_ID),
                    NetTools.getConfigString(getContext(), XIAOMI_APP_KEY));
        }
    }

    @Override
    public void initJike() {
        JPushInterface.init(getContext());
    }

    @Override
    public void initJiKeLog() {
        JPushInterface.setDebugMode(BaseLibApplication.IS_DEBUG);
    }

    @Override
    public void existJike() {
        JPushInterface.stopPush(getContext());
    }

    /**
     * 无配置时启动 SDK 并向服务端认证别名；认证成功后 PushRegistrar 带配置再调用：设置别名，交出注册信息
     */
    @Override
    public void registerPush(@Nullable PushConfigListener pushListener) {
        if (pushListener == null) {
            // Order here: logging mode, then JPush init, then MiPush, then the alias request.
            initJiKeLog();
            initJike();
            initJpushMi();
            postAliasAuth();
            return;
        }
        IPushEventListener listener = BaseLibApplication.getInstance().getUpperResourceManager().getPushEventListener();
        // A missing listener or an empty alias skips setAlias, but the registration ID is passed
        // on regardless.
        String alias = listener == null ? null : listener.getJPushRegisterAliasAccount();
        if (!TextUtils.isEmpty(alias)) {
            JPushInterface.setAlias(getContext(), ALIAS_SEQUENCE, alias);
        }
        pushListener.onPushRegisterSuccess(new PushRegisterSuccessModel(JPushInterface.getRegistrationID(getContext()),
                DeviceUtils.JIGUANG_TYPE, DeviceUtils.getSystemModel()));
    }

    /**
     * id 为通知时间的毫秒数
     */
    @Override
    public void removeLocalNotification(long id) {
        JPushInterface.removeLocalNotification(getContext(), id);
    }

    @Override
    public void addLocalNotification(Date date, String title, String content, String jsonData) {
        JPushLocalNotification notification = new JPushLocalNotification();
        // The same millisecond value serves as id and broadcast time, so removeLocalNotification
        // needs date.getTime() again, and two notifications at the same millisecond share one id.
        notification.setNotificationId(date.getTime());
        notification.setBroadcastTime(date.getTime());
        notification.setTitle(title);
        notification.setContent(content);
        notification.setExtras(jsonData);
        JPushInterface.addLocalNotification(getContext(), notification);
    }

    @Override
    public void reportNotificationOpened(String msid, byte type, PushMessageModel pushMessageModel) {
        // pushMessageModel is not used; only msid and type reach JPush.
        JPushInterface.reportNotificationOpened(getContext(), msid, type);
    }

    @Override
    public void unRegisterPush() {
        // The alias is deleted first, while the SDK is still running, and push is stopped after.
        JPushInterface.deleteAlias(getContext(), ALIAS_SEQUENCE);
        existJike();
    }

    @Override
    public void postDeviceInfo(PushRegisterSuccessModel pushRegisterSuccessModel) {
        PushRegistrar.getInstance().uploadDeviceInfo(pushRegisterSuccessModel.getPushToken(),
                pushRegisterSuccessModel.getDeviceType(), pushRegisterSuccessModel.getDeviceName());
    }

    @Override
    public void postAliasAuth() {
        PushRegistrar.getInstance().requestSetAlias();
    }

    /**
     * 解析不了时返回空消息
     */
    @Override
    public PushMessageModel transPushMessageModel(String data) {
        try {
            return PushHelper.jsonToMessageModel(new JSONObject(data));
        } catch (Exception e) {
            LogUtil.e(TAG, "bad push data: " + data);
            return new PushMessageModel();
        }
    }
}
