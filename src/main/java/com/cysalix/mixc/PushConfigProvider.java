/*
 * Keeps one PushConfigListener whose success callback looks up the push service by name through
 * the router and posts the registration details as device info. getInstance creates the holder
 * lazily under a lock; its Context argument is not used, so no context is kept.
 */
package com.cysalix.mixc;

import android.content.Context;

import com.cysalix.lib.model.PushRegisterSuccessModel;
import com.cysalix.lib.service.IPushService;
import com.cysalix.lib.service.config.PushConfigListener;
import com.melretec.api.launcher.ARouter;

/**
 * 别名认证后注册推送用的配置：注册成功后上报设备信息
 */
public class PushConfigProvider {
    private static PushConfigProvider instance;

    private final PushConfigListener config = new PushConfigListener() {
        @Override
        public void onPushRegisterSuccess(PushRegisterSuccessModel pushRegisterSuccessModel) {
            ((IPushService) ARouter.newInstance().findServiceByName(IPushService.NAME)).postDeviceInfo(pushRegisterSuccessModel);
        }
    };

    public static synchronized PushConfigProvider getInstance(Context context) {
        if (instance == null) {
            instance = new PushConfigProvider();
        }
        return instance;
    }

    public PushConfigListener getConfig() {
        return config;
    }
}
