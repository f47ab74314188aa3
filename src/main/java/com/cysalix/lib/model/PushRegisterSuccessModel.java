/*
 * Immutable, serializable holder for the push token, vendor type and device name produced by a
 * successful push registration. Fields are set once in the constructor and only read afterwards.
 */
package com.cysalix.lib.model;

import java.io.Serializable;

/**
 * 推送注册成功后交给 PushConfigListener 的信息
 */
public class PushRegisterSuccessModel implements Serializable {
    private final String pushToken;
    private final String deviceType;   // DeviceUtils 的推送厂商类型
    private final String deviceName;

    public PushRegisterSuccessModel(String pushToken, String deviceType, String deviceName) {
        this.pushToken = pushToken;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
