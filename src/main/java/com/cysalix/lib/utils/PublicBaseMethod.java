/*
 * Supplies a device identifier that stays the same across calls and reinstalls of the preference
 * store. It is looked up first in preferences and then in a file under BaseConfig.ROOT_DIR. If
 * neither has it, it is built from the device IMEI or, failing that, from a random 15-digit
 * string, and then written back to both stores.
 */
package com.cysalix.lib.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.constant.BaseConfig;
import com.cysalix.lib.thread.ThreadPoolUtil;

public class PublicBaseMethod {
    public static String IMEI_FILE = BaseConfig.ROOT_DIR.concat("/").concat("imei.txt");
    /**
     * 获取唯一编号 如果设备为0，则生成随机数存入文件，以保持用户的稳定性
     */
    public static String getImie() {

        // Preferences are checked first; a non-empty value is returned without touching the file.
        String CACHE_IMEI = BasePrefs.getString(BaseLibApplication.getInstance(),"imei", "");
        LogUtil.e("mixcimei","sp:"+CACHE_IMEI);
        if (TextUtils.isEmpty(CACHE_IMEI)) {

            try {
                // Read failures are ignored and leave the empty preference value in place.
                CACHE_IMEI = FileBaseUtils.readFromSD(IMEI_FILE);
            } catch (Exception e) {
            }
            LogUtil.e("mixcimei","sd:"+CACHE_IMEI);
            if (TextUtils.isEmpty(CACHE_IMEI)) {
                String imeiStr = NetTools.getIMEI(BaseLibApplication.getInstance());
                // An empty IMEI or one starting with "0000" is replaced by a random number.
                if (TextUtils.isEmpty(imeiStr) || imeiStr.startsWith("0000")) {
                    CACHE_IMEI = getRandomNumber();
                } else {
                    CACHE_IMEI = imeiStr;
                }
                LogUtil.e("mixcimei","random:"+CACHE_IMEI);

                // Preferences are written right away, while the file is written later on a
                // background thread.
                BasePrefs.saveString(BaseLibApplication.getInstance(),"imei",CACHE_IMEI);

                savaImie(CACHE_IMEI);


                return CACHE_IMEI;
            }else {
                // A value found only in the file is copied into preferences so the next call stops
                // at the first lookup.
                BasePrefs.saveString(BaseLibApplication.getInstance(),"imei",CACHE_IMEI);
            }
        }

        return CACHE_IMEI;
    }

    public static String getRandomNumber() {
        final String string = "123456789";
        char[] chars = new char[15];
        for (int i = 0; i < chars.length; i++) {
            // Math.random() * 9 truncates to 0..8, so each character is a digit from 1 to 9; for
            // example 0.5 gives index 4 and the character '5'.
            int index = (int) (Math.random() * 9);
            chars[i] = string.charAt(index);
        }
        Log.e("random", "imei:" + String.valueOf(chars));
        return String.valueOf(chars);
    }

    /**
     * The write runs on ThreadPoolUtil and its failures are only logged; the preference copy still
     * holds the value.
     */
    public static void savaImie(final String imei) {
        ThreadPoolUtil.exec(new Runnable() {
            @Override
            public void run() {
                try {
                    FileBaseUtils.saveFileToSD(IMEI_FILE,imei);
                    Log.e("mixcimei","sava successful");
                }catch (Exception e){
                    Log.e("mixcimei",e.toString());
                }
            }
        });

    }

}
