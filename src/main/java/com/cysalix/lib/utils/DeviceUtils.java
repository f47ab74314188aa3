/*
 * Identifies the device vendor from Build fields: isHuaWei matches "huawei" or "honor" in the
 * brand and model, or a manufacturer equal to "huawei", and isMIUI checks for a "xiaomi"
 * manufacturer. It also holds string type codes from "0" to "4".
 */
package com.cysalix.lib.utils;

import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils {
    public static final String JIGUANG_TYPE = "0";
    public static final String HUAWEI_TYPE = "1";
    public static final String XIAOMI_TYPE = "2";
    public static final String GETUI_TYPE = "3";
    public static final String TENCENT_TYPE = "4";

    public static final String HUAWEI = "huawei";

    /**
     * Lowercased manufacturer, or "unknown" if reading it throws.
     */
    public static String getManufacture() {
        String manufacture = "";
        try {
            manufacture = Build.MANUFACTURER.toLowerCase();
        } catch (Exception e) {
            manufacture = "unknown";
        }
        return manufacture;
    }

    public static String getSystemModel() {
        String systemModel = "";
        try {
            // Brand and model joined by one space.
            systemModel = Build.BRAND+" "+Build.MODEL;
        } catch (Exception e) {
            systemModel = "unknown";
        }
        return systemModel;
    }

    public static boolean isHuaWei() {
        String systemModel = getSystemModel();
        String manufacture = getManufacture();
        systemModel = systemModel.toLowerCase();
        if (TextUtils.isEmpty(systemModel)) {
            return false;
        }
        // Substring match, e.g. a lowercased "honor x" matches.
        if (systemModel.contains("huawei") || systemModel.contains("honor")) {
            return true;
        }
        if(null != manufacture) {
            if (!TextUtils.isEmpty(manufacture) && HUAWEI.equalsIgnoreCase(manufacture)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是MIUI
     * @return
     */
    public static boolean isMIUI(){
        // equalsIgnoreCase is called on the literal, so a null MANUFACTURER gives false.
        if("xiaomi".equalsIgnoreCase( Build.MANUFACTURER )){
            return true;
        }
        return false;
    }
}
