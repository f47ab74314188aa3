/*
 * Build settings for this module, all compile-time constants. DEBUG is false, so blocks guarded by
 * it compile to nothing.
 */
package com.huawei.hms.kit.awareness.common;

public final class CommonBuildConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.huawei.hms.kit.awareness.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 104301;
    public static final String VERSION_NAME = "1.0.4.301";

    public CommonBuildConfig() { }
}
