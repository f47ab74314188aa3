/*
 * Reads the push token saved in BasePrefs under HUAWEI_TOKEN_KEY and hands it to PushRegistrar
 * with a fixed device type and the system model.
 */
package com.cysalix.mixc;

import android.text.TextUtils;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.utils.BasePrefs;
import com.cysalix.lib.utils.DeviceUtils;

/**
 * 上报保存的华为推送 token
 */
public class PushTokenManager {
    private static final String HUAWEI_TOKEN_KEY = "huaweiToken";

    public static void uploadToken() {
        String token = BasePrefs.getString(BaseLibApplication.getInstance(), HUAWEI_TOKEN_KEY, "");
        // A missing key returns the empty default, so nothing is uploaded until a token has been
        // stored.
        if (!TextUtils.isEmpty(token)) {
            PushRegistrar.getInstance().uploadDeviceInfo(token, DeviceUtils.HUAWEI_TYPE, DeviceUtils.getSystemModel());
        }
    }
}
