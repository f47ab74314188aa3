/*
 * Wraps one default SharedPreferences, created lazily and shared by all the static helpers, which
 * write synchronously with commit. Objects are stored by Java-serializing them and hex-encoding
 * the bytes as a string; readObject reverses this through StringToBytes. The class also holds key
 * names for the sign-in reminder settings.
 */
package com.cysalix.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class BasePrefs {
    public static final String U_USER_ID = "userId";

    /////////////////////// 签到 ///////////////////////////////////////
    public static final String SIGN_UP_OPEN_NOTIFY = "signUpOpenNotify";//是否授权打开通知
    public static final String SIGN_UP_REMIND_TIME = "signUpRemindTime";//签到提醒状态
    public static final String SIGN_UP_DETAIL_TIME = "signUpDetailTime";//签到提醒详情时间
    public static final String SIGN_UP_HOUR = "hour";//签到提醒详情时间
    public static final String SIGN_UP_MIN = "minutes";//签到提醒详情时间
    public static final String SIGN_UP_AM_OR_PM = "amOrPm";//签到提醒详情时间
    public static final String SIGN_UP_LATEST_NOTIFY_ID = "signUpLatestNotifyId";//签到提醒最新推送id
    /////////////////////// 签到 ///////////////////////////////////////

    private static SharedPreferences mInstance;

    /**
     * Uses the application context, so the stored instance never holds an activity.
     */
    protected static SharedPreferences get(Context context) {
        return getInstance(context.getApplicationContext());
    }

    /**
     * Double-checked locking builds the instance once; after that, the context argument is
     * ignored.
     */
    public static SharedPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BasePrefs.class) {
                if (mInstance == null) {
                    mInstance = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String values) {
        get(context).edit().putString(key, values).commit();
    }

    public static void saveInteger(Context context, String key, int values) {
        get(context).edit().putInt(key, values).commit();
    }

    public static void saveLong(Context context, String key, long values) {
        get(context).edit().putLong(key, values).commit();
    }

    public static void saveBoolean(Context context, String key, boolean values) {
        get(context).edit().putBoolean(key, values).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    /**
     * Negative stored values and negative defaults are clamped to 0, e.g. a missing key with
     * default -1 returns 0.
     */
    public static int getInteger(Context context, String key, int defaultValue) {
        int result = get(context).getInt(key, defaultValue);
        if (result < 0) {
            result = 0;
        }
        return result;
    }


    /**
     * The int default is widened to long, and negatives are clamped to 0 as in getInteger.
     */
    public static long getLong(Context context, String key, int defaultValue) {
        long result = get(context).getLong(key, defaultValue);
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    /**
     * 根据key来判断，是否需要加载新手引导 ctx=null时返回false
     *
     * @param ctx
     * @param key
     * @return
     */
    public static boolean isNeedGuide(Context ctx, String key) {
        // A missing key means true, so the guide shows until setNeedGuide stores false.
        if (ctx != null) {
            return get(ctx).getBoolean(key, true);
        } else {
            return false;
        }
    }

    /**
     * 根据key设置是否需要加载新手引导
     *
     * @param ctx
     * @param key
     * @param value
     */
    public static void setNeedGuide(Context ctx, String key, boolean value) {
        get(ctx).edit().putBoolean(key, value).commit();
    }


    /**
     * 保存对象
     */
    public static void saveObject(Context context, String key, Object object) {
        // Only IOException is caught; an object that is not Serializable throws
        // NotSerializableException, which is an IOException, so it is logged and nothing is
        // stored.
        try {
            SharedPreferences.Editor sharedPreferences = get(context).edit();
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);
            // 将字节流编码成十六进制字符串
            String hexString = bytesToHexString(baos.toByteArray());
            sharedPreferences.putString(key, hexString);
            sharedPreferences.commit();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("保存obj失败 " + e.getMessage());
        }
    }


    /**
     * 读取缓存的对象
     *
     * @param context
     * @param key
     * @return
     */
    public static Object readObject(Context context, String key) {
        try {
            SharedPreferences sharedPreferences = get(context);
            // An absent key, an empty value, or an IOException or ClassNotFoundException while
            // reading all give null.
            if (sharedPreferences.contains(key)) {
                String string = sharedPreferences.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    byte[] decode = StringToBytes(string);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
                    ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                    return objectInputStream.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uppercases and trims the input, then returns null for an odd length or any character outside
     * 0-9 and A-F.
     */
    public static byte[] StringToBytes(String str) {
        str = str.toUpperCase().trim();
        if (str.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i++) {
            byte b1 = 0, b2 = 0;
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                b1 = (byte) (str.charAt(i) - '0');
            } else if (str.charAt(i) >= 'A' && str.charAt(i) <= 'F') {
                b1 = (byte) (str.charAt(i) - 'A' + 10);
            } else {
                return null;
            }

            // The pre-increment moves to the second digit of the pair, and the loop's i++ then
            // skips past it, so each pass reads two characters.
            if (str.charAt(++i) >= '0' && str.charAt(i) <= '9') {
                b2 = (byte) (str.charAt(i) - '0');
            } else if (str.charAt(i) >= 'A' && str.charAt(i) <= 'F') {
                b2 = (byte) (str.charAt(i) - 'A' + 10);
            } else {
                return null;
            }
            // i is now odd, so i / 2 is the pair index, e.g. "1F" gives bytes[0] = 1*16 + 15 = 31,
            // and "FF" gives 255, cast to byte -1.
            bytes[i / 2] = (byte) (b1 * 16 + b2);
        }
        return bytes;
    }

    /**
     * Null gives null and an empty array gives ""; otherwise each byte becomes two uppercase hex
     * digits.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(src.length);
        String stmp = "";
        for (int n = 0; n < src.length; n++) {
            // Masking with 0xFF maps negative bytes to 0..255, e.g. -1 becomes "ff".
            stmp = Integer.toHexString(src[n] & 0XFF);
            // Pads single digits, e.g. 10 becomes "0A".
            if (stmp.length() < 2) {
                sb.append(0);
            }
            sb.append(stmp.toUpperCase());
        }
        return sb.toString();
    }

}
