/*
 * Build settings for the SDK module, all compile-time constants. DEBUG is false, so blocks guarded
 * by it compile to nothing.
 */
package com.huawei.hms.kit.awareness.sdk;

public final class SdkBuildConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.huawei.hms.kit.awareness.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 104301;
    public static final String VERSION_NAME = "1.0.4.301";

    public SdkBuildConfig() { }
}
