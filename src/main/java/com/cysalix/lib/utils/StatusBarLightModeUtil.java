/*
 * Switches the status-bar icons and text between dark and light. The public method first tries two
 * vendor-specific reflection hooks in turn, then the standard SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on
 * API 23 and above. It returns whether any path applied. Each hook returns false only when its
 * reflection lookup fails; once the lookup succeeds, it also applies the standard flag on API 23+
 * and reports true.
 */
package com.cysalix.lib.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarLightModeUtil {

    /**
     * 设置状态栏 字体图标 为暗色 或深色状态 兼容了常见的机型
     * @param dark
     *            状态栏字体是否为深色 true为 深色 false 为白色
     * @return boolean 成功执行返回true
     */
    public static boolean setStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        // The order matters: the first hook that succeeds stops the chain, so the others are not
        // tried.
        if (MIUISetStatusBarLightMode(window, dark)) {
            result = true;
        } else if (FlymeSetStatusBarLightMode(window, dark)) {
            result = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (dark) {
                // Dark adds LAYOUT_FULLSCREEN as well, but light clears only LIGHT_STATUS_BAR, so
                // LAYOUT_FULLSCREEN stays set after switching back.
                vis |= (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
            result = true;
        } else {
            // Below API 23 with neither hook available, the window is left unchanged.
            result = false;
        }


        return result;
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格 可以用来判断是否为Flyme用户
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return  boolean 成功执行返回true
     *
     */
    private static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // A null window skips everything and returns false.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // getDeclaredField throws NoSuchFieldException where these fields do not exist;
                // the catch returns false, which lets the caller try the next path.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, so the receiver is null; the per-window flags
                // are read from lp, changed, and applied through setAttributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                return result;
            }
            // Result is already true here, so a failure in this block still reports success.
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int vis = window.getDecorView().getSystemUiVisibility();
                    vis = dark ? vis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView().setSystemUiVisibility(vis);
                }
            } catch (Exception e) {
                return result;
            }

        }
        return result;
    }

    /**
     * 设置状态栏字体图标为深色和MIUI特定的文字风格 可以用来判断是否为MIUI的判断依据
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    private static boolean MIUISetStatusBarLightMode(Window window,
                                                     boolean dark) {
        boolean result = false;
        if (window != null) {
            // setExtraFlags is looked up on the runtime class of the window, not on Window itself.
            Class clazz = window.getClass();
            try {

                int darkModeFlag = 0;

                // Class.forName throws ClassNotFoundException where this class is absent, which
                // makes the method return false.
                Class layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // For a static field the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagFiled = clazz.getMethod("setExtraFlags",
                        int.class, int.class);
                if (dark) {
                    extraFlagFiled.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagFiled.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return result;
            }

            // As in the other hook, a failure after the reflection succeeded still returns true.
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (dark) {
                        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                    }
                }
            } catch (Exception e) {
                return result;
            }
        }

        return result;
    }
}
