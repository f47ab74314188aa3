/*
 * Hands a vendor push regId to PushRegistrar's device-info upload, tagged with
 * DeviceUtils.XIAOMI_TYPE and the device model.
 */
package com.cysalix.mixc;

import com.cysalix.lib.utils.DeviceUtils;

/**
 * 厂商推送注册成功后，把 regId 作为推送 token 上报
 */
public class PushRegisterHelper {
    public static void onRegistered(String regId) {
        PushRegistrar.getInstance().uploadDeviceInfo(regId, DeviceUtils.XIAOMI_TYPE, DeviceUtils.getSystemModel());
    }
}
