/*
 * Opens the private SharedPreferences file that Flutter's shared_preferences plugin uses, so
 * native code can read and write values shared with Dart.
 */
package com.cysalix.mixc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flutter shared_preferences 插件的文件，键带 "flutter." 前缀
 */
public class PreferenceHelper {
    private static final String FLUTTER_PREFERENCES = "FlutterSharedPreferences";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FLUTTER_PREFERENCES, Context.MODE_PRIVATE);
    }
}
