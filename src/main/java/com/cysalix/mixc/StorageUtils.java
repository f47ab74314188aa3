/*
 * Small helpers: a test of the external storage state, and a toast sent through ToastUtils.
 */
package com.cysalix.mixc;

import android.content.Context;
import android.os.Environment;

import com.cysalix.lib.utils.ToastUtils;

public class StorageUtils {

    /**
     * 外部存储已挂载可读写
     */
    public static boolean isSdCardAvailable() {
        // Read-only media reports MEDIA_MOUNTED_READ_ONLY, so this returns false in that case.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void showMessage(Context context, String message) {
        ToastUtils.toast(context, message);
    }
}
