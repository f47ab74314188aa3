/*
 * Reads build settings from a config.properties resource on the classpath and answers device and
 * network queries from Android system services. The properties are loaded once, on the first
 * getConfigString call, and cached in a static field for all later keys. The device helpers
 * swallow failures and return an empty string instead.
 */
package com.cysalix.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * 网络与设备信息；配置项来自 config.properties，Application 创建之前也可以读取
 */
public class NetTools {

    public static final String HOST = "HOST";
    public static final String H5_HOST = "H5_HOST";
    public static final String ENVIRONMENT = "ENVIRONMENT";
    private static final String BUGLY_KEY = "BUGLY_KEY";

    /**
     * Null until first use and assigned before loading, so a missing or unreadable resource still
     * leaves an empty Properties and the load is never retried.
     */
    private static Properties config;

    /**
     * context 可以为 null；没有的配置返回 ""
     */
    public static synchronized String getConfigString(Context context, String key) {
        if (config == null) {
            config = new Properties();
            try (InputStream in = NetTools.class.getClassLoader().getResourceAsStream("config.properties")) {
                if (in != null) {
                    config.load(in);
                }
            } catch (Exception e) {
                // A read failure is only logged and the partly filled Properties is kept, so keys
                // missing from it fall back to the empty default.
                Log.e("NetTools", "config.properties: " + e);
            }
        }
        return config.getProperty(key, "");
    }

    public static String getBuglyKey(Context context) {
        return getConfigString(context, BUGLY_KEY);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getIMEI(Context context) {
        // A missing service, a failed cast or a denied permission all end in the catch, so callers
        // always get a string, empty when the id is unknown.
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details; a missing package or a null context falls
            // into the catch and gives an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAddressMAC(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = manager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
