package com.cysalix.mixc;

import android.text.TextUtils;

import com.cysalix.lib.utils.NetTools;
import com.melretec.merchant.commonlib.BaseCommonLibApplication;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    /** 公共参数 */
    private static Map<String,String> commonParamMap = new HashMap<>();
    private static String appVersionName= "";
    private static String platformName= "android";
    private static String osVersionName= "";
    /**
     * 获取参数
     * @return 参数Map
     */
    public static synchronized Map<String,String> getCommonParams(){
        // Each call fills a new map, so a caller that keeps it is not affected by the next call.
        return fillCommonParams(new HashMap<String, String>());
    }
    
    public static synchronized Map<String, String> getParams(String tag, Map<String, String> params) {
        // params go in after the common keys, so a caller entry with the same key, such as
        // timestamp, replaces the common value.
        Map<String, String> paramMap = CommonParams.getCommonParams();
        paramMap.putAll(params);
        return paramMap;
    }

    /**
     * 填充参数
     * @param paramMap 参数Map
     * @return 参数Map
     */
    public static synchronized Map<String,String> fillCommonParams(Map<String,String> paramMap){
        // Clearing first drops every key the given map already holds.
        paramMap.clear();
        String imei = NetTools.getIMEI(BaseCommonLibApplication.getInstance());
        if (TextUtils.isEmpty(imei)) {
            // TextUtils.isEmpty covers both null and empty, so a blank IMEI always becomes
            // fourteen zeros.
            imei = "00000000000000";
        }
        // 手机标识，有可能为空
        if(!paramMap.containsKey("imei")){
            paramMap.put("imei",imei);
        }
        // 手机平台 Android 手机
        if(!paramMap.containsKey("platform")){
            platformName = "android";
            paramMap.put("platform",platformName);
        }
        // app版本
        if(!paramMap.containsKey("appVersion")){
            appVersionName = NetTools.getVersionName(BaseCommonLibApplication.getInstance());
            if(!TextUtils.isEmpty(appVersionName)){
                paramMap.put("appVersion",appVersionName);
            }else{
                // An empty version name falls back to the current time in milliseconds, so this
                // value changes on every call.
                paramMap.put("appVersion",System.currentTimeMillis()+"");
            }

        }
        // 系统版本
        if(!paramMap.containsKey("osVersion")){
            osVersionName = NetTools.getAndroidOsVersion();
            if(!TextUtils.isEmpty(osVersionName)){
                paramMap.put("osVersion",osVersionName);
            }else{
                paramMap.put("osVersion",System.currentTimeMillis()+"");
            }

        }

        if(!paramMap.containsKey("timestamp")){
            paramMap.put("timestamp", String.valueOf(getTimestamp()));
        }

        if(!paramMap.containsKey("appVersion")){
            paramMap.put("appVersion",NetTools.getVersionName(BaseCommonLibApplication.getInstance()));
        }

        // mac has no containsKey guard and is written on every call.
        paramMap.put("mac",NetTools.getAddressMAC(BaseCommonLibApplication.getInstance()));
        return paramMap;
    }

    /**
     * 获取当前时间加上与正确时间的时差
     * @return long
     */
    public static long getTimestamp() {
        // Adds the application's stored offset to local time; with local time 1000000 and an
        // offset of 3000, it returns 1003000.
        return System.currentTimeMillis() + BaseCommonLibApplication.getInstance().getStamp();
    }

}
