/*
 * Requests Android runtime permissions named by small integer codes and reports the outcome to a
 * PermissionCallBack. A check stores the codes, the caller's type, a weak reference to the
 * activity and the callback in static fields. It then answers at once when every permission is
 * already held, or asks the system through the fragment or the activity with REQUEST_CODE. The
 * host must pass its own onRequestPermissionsResult on to the static method of that name. That
 * method uses the stored state to pick a permission-specific callback for single requests or the
 * generic granted/denied pair otherwise, and then drops the callback. Because the state is static,
 * each new check overwrites whatever the previous one stored.
 */
package com.cysalix.lib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cysalix.lib.BaseLibApplication;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查
 */
public class PermissionChecker {


    /**
     * Each code is an index into SUPPORT_PERMISSION, so the order of these constants must match
     * that table; for example PERMISSION_STORAGE = 2 selects WRITE_EXTERNAL_STORAGE.
     */
    public static final int PERMISSION_CALL = 0;
    public static final int PERMISSION_CAMERA = 1;
    public static final int PERMISSION_STORAGE = 2;
    public static final int PERMISSION_AUDIO = 3;
    public static final int PERMISSION_LOCATION = 4;  //定位权限

    /**
     * Sent with every system request; dealPermissionResult ignores results carrying any other
     * code.
     */
    public static final int REQUEST_CODE = 4034;

    /**
     * Held weakly so a pending request does not keep the activity alive; if it has been collected,
     * dealPermissionResult returns without calling back.
     */
    private static WeakReference<Activity> mWeakActivity;

    /**
     * Callback of the pending request; clearCallBack nulls it after each dispatch, so a repeated
     * result for the same request is dropped.
     */
    private static PermissionCallBack mPermissionCallBack;

    /**
     * Codes from the latest check; a length of 1 enables the single-permission callbacks in
     * dealPermissionResult.
     */
    private static int[] mSaveRequestPermission;

    /**
     * Caller-supplied value handed back unchanged as the type argument of every callback.
     */
    private static int mType;

    /**
     * Set only by checkPhoneCall; other checks leave the earlier number in place.
     */
    private static String mPhoneStr;


    /**
     * Source retention makes this a lint-time check on int arguments only; nothing of it exists at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {PERMISSION_CALL, PERMISSION_CAMERA, PERMISSION_STORAGE, PERMISSION_AUDIO, PERMISSION_LOCATION})
    public @interface PERMISSION {

    }

    /**
     * Position i holds the manifest permission for code i; a code outside 0..4 makes the lookup
     * throw ArrayIndexOutOfBoundsException.
     */
    private static String[] SUPPORT_PERMISSION = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };


    /**
     * Activity entry point; the system result arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static void checkPermissions(Activity fragmentActivity, int type, PermissionCallBack cb, int[] permissions) {
        checkPermissions(fragmentActivity, null, type, cb, permissions);
    }

    /**
     * Fragment entry point; the request goes through fragment.requestPermissions, so the result
     * arrives in the fragment's onRequestPermissionsResult.
     */
    public static void checkPermissions(Fragment fragment, int type, PermissionCallBack cb, int[] permissions) {
        checkPermissions(null, fragment, type, cb, permissions);
    }

    /**
     * Returns silently, with no callback, when cb is null or the code array is null or empty; when
     * fragmentActivity is null the fragment must be non-null and attached to supply its activity.
     */
    private static void checkPermissions(Activity fragmentActivity, Fragment fragment, int type, PermissionCallBack cb, int[] permissions) {
        if (cb == null || permissions == null || permissions.length <= 0) {
            return;
        }
        // State is stored before any request so the later result can be matched against it.
        mSaveRequestPermission = permissions;
        mType = type;
        if (fragmentActivity == null)
            fragmentActivity = fragment.getActivity();
        mWeakActivity = new WeakReference<>(fragmentActivity);
        mPermissionCallBack = cb;
        // Only entries whose ContextCompat.checkSelfPermission result differs from PERMISSION_GRANTED are requested from the
        // system.
        List<String> reqPermissions = new ArrayList<>(permissions.length);
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(
                    fragmentActivity, SUPPORT_PERMISSION[permissions[i]])
                    != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(SUPPORT_PERMISSION[permissions[i]]);
            }
        }
        //有权限
        if (reqPermissions.size() == 0) {
            try {
                // Builds a result as if the system had granted everything, in the same order as
                // the codes; for example codes {1, 2} give [CAMERA, WRITE_EXTERNAL_STORAGE] with
                // [GRANTED, GRANTED] and reach onPermissionGranted, while {1} alone reaches
                // onCameraGranted.
                int[] grantResults = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    reqPermissions.add(SUPPORT_PERMISSION[permissions[i]]);
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                dealPermissionResult(REQUEST_CODE, reqPermissions.toArray(new String[reqPermissions.size()]), grantResults);
            } finally {
                // The callback is cleared even if dispatch throws.
                clearCallBack();
            }
        } else {
            // Only the missing subset is requested, so the returned array may be shorter than the
            // saved codes; with codes {1, 2} and camera already held, the result lists only
            // storage and, since two codes were saved, goes to the generic callbacks.
            if (fragment != null) {
                fragment.requestPermissions(reqPermissions.toArray(
                        new String[reqPermissions.size()]), REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(fragmentActivity, reqPermissions.toArray(
                        new String[reqPermissions.size()]), REQUEST_CODE);
            }

        }
    }

    /**
     * The number is stored before the check so the phone-call callbacks can hand it back.
     */
    public static void checkPhoneCall(Activity fragmentActivity, String phoneStr, int type, PermissionCallBack cb) {
        mPhoneStr = phoneStr;
        checkPermissions(fragmentActivity, type, cb, new int[]{PERMISSION_CALL});
    }

    public static void checkCamera(Activity fragmentActivity, int type, PermissionCallBack cb) {
        checkPermissions(fragmentActivity, type, cb, new int[]{PERMISSION_CAMERA});
    }

    public static void checkStorage(Activity fragmentActivity, int type, PermissionCallBack cb) {
        checkPermissions(fragmentActivity, type, cb, new int[]{PERMISSION_STORAGE});
    }


    public static void checkPhoneCall(Fragment fragment, String phoneStr, int type, PermissionCallBack cb) {
        mPhoneStr = phoneStr;
        checkPermissions(fragment, type, cb, new int[]{PERMISSION_CALL});
    }

    public static void checkCamera(Fragment fragment, int type, PermissionCallBack cb) {
        checkPermissions(fragment, type, cb, new int[]{PERMISSION_CAMERA});
    }

    public static void checkStorage(Fragment fragment, int type, PermissionCallBack cb) {
        checkPermissions(fragment, type, cb, new int[]{PERMISSION_STORAGE});
    }


    /**
     * Reads the current notification switch through the application context; it does not touch the
     * pending request state.
     */
    public static boolean checkNotifySetting() {
        boolean isOpened = NotificationManagerCompat.from(BaseLibApplication.getInstance()).areNotificationsEnabled();
        return isOpened;
    }

    /**
     * Opens the app's notification settings; if starting that activity throws, the catch opens the
     * app's details settings page instead.
     */
    public static void goToCheckSetNotifyPermission(Context ctx) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, ctx.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", ctx.getApplicationInfo().uid);
            intent.putExtra("app_package", ctx.getPackageName());
            intent.putExtra("app_uid", ctx.getApplicationInfo().uid);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
            ctx.startActivity(intent);
        }
    }


    /**
     * The host's own result handler must call this; otherwise no callback fires and the callback
     * stays stored until the next check.
     */
    public static void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        dealPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * 处理回调结果
     *
     * @param requestCode  用于匹配是否是当前的请求
     * @param permissions  请求的权限
     * @param grantResults 返回的结果 0有权限 -1无权限
     */
    private static void dealPermissionResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Only REQUEST_CODE is handled. This return comes before the try block, so the pending
        // callback stays set.
        if (requestCode != REQUEST_CODE)
            return;
        //此处回结果
        try {
            // The finally block still clears the callback after this early return.
            if (mWeakActivity == null || mWeakActivity.get() == null || mPermissionCallBack == null)
                return;
            Activity activity = mWeakActivity.get();
            boolean isPermission = true;
            // An empty permissions array throws here; the catch logs it and the callback is
            // cleared without being notified.
            String permission = permissions[0];
            // When exactly one permission was saved and one was returned, the outcome comes from
            // ContextCompat.checkSelfPermission on the activity rather than from grantResults.
            if (mSaveRequestPermission.length == 1 && permissions.length == 1) {
                // Maps the returned permission string back to its code; a string not in the table
                // leaves -1 and falls through to the generic check below.
                int index = -1;
                if (permission.equals(SUPPORT_PERMISSION[PERMISSION_CALL])) {
                    index = PERMISSION_CALL;
                } else if (permission.equals(SUPPORT_PERMISSION[PERMISSION_CAMERA])) {
                    index = PERMISSION_CAMERA;
                } else if (permission.equals(SUPPORT_PERMISSION[PERMISSION_STORAGE])) {
                    index = PERMISSION_STORAGE;
                } else if (permission.equals(SUPPORT_PERMISSION[PERMISSION_AUDIO])) {
                    index = PERMISSION_AUDIO;
                } else if (permission.equals(SUPPORT_PERMISSION[PERMISSION_LOCATION])) {
                    index = PERMISSION_LOCATION;
                }
                if (index != -1) {
                    // The outcome is read from the live grant state of the activity, not from
                    // grantResults.
                    isPermission = ContextCompat.checkSelfPermission(
                            activity, SUPPORT_PERMISSION[index])
                            == PackageManager.PERMISSION_GRANTED ? true : false;
                    dispatchSingleCallBack(index, isPermission);
                    return;
                }
            }
            //只要有一个权限失败就认为失败
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isPermission = false;
                    break;
                }
            }
            if (isPermission) {
                mPermissionCallBack.onPermissionGranted(permissions, grantResults, mType);
            } else {
                mPermissionCallBack.onPermissionDenied(permissions, grantResults, mType);
            }
        } catch (Exception e) {
            // Exceptions from the callbacks or from malformed input are logged and swallowed.
            LogUtil.e(e.toString());
        } finally {
            // Clearing here ensures the callback is invoked at most once per request.
            clearCallBack();
        }
    }

    /**
     * PERMISSION_AUDIO has no callback of its own and is answered by onPermissionGranted or
     * onPermissionDenied.
     */
    private static void dispatchSingleCallBack(int index, boolean flag) {
        switch (index) {
            case PERMISSION_CALL:
                if (flag) {
                    mPermissionCallBack.onPhoneCallGranted(mPhoneStr, mType);
                } else {
                    mPermissionCallBack.onPhoneCallDenied(mPhoneStr, mType);
                }
                break;
            case PERMISSION_CAMERA:

                if (flag) {
                    mPermissionCallBack.onCameraGranted(mType);
                } else {
                    mPermissionCallBack.onCameraDenied(mType);
                }
                break;
            case PERMISSION_STORAGE:

                if (flag) {
                    mPermissionCallBack.onStorageGranted(mType);
                } else {
                    mPermissionCallBack.onStorageDenied(mType);
                }
                break;
            case PERMISSION_AUDIO:
                // Single dispatch receives no system arrays, so one-element arrays are built for
                // the generic callbacks.
                String[] audio = {SUPPORT_PERMISSION[index]};
                if (flag) {
                    mPermissionCallBack.onPermissionGranted(audio, new int[]{PackageManager.PERMISSION_GRANTED}, mType);
                } else {
                    mPermissionCallBack.onPermissionDenied(audio, new int[]{PackageManager.PERMISSION_DENIED}, mType);
                }
                break;
            case PERMISSION_LOCATION:
                if (flag) {
                    mPermissionCallBack.onLocationGranted(mType);
                } else {
                    mPermissionCallBack.onLocationDenied(mType);
                }
                break;
        }
    }

    /**
     * Only the callback is reset; the activity reference, codes, type and phone number stay until
     * the next check overwrites them.
     */
    private static void clearCallBack() {
        mPermissionCallBack = null;
    }


    /**
     * Single-permission requests get the specific callbacks. onPermissionGranted and
     * onPermissionDenied are used for multi-permission and single audio requests, and a type of 0
     * also reaches them when it comes from a synthesized result.
     */
    public interface PermissionCallBack {
        /**
         * type is the value given to the check call; the arrays list the permissions reported and
         * their PackageManager results.
         */
        void onPermissionGranted(String[] permissions, int[] grantResults, int type);

        void onCameraGranted(int type);

        void onCameraDenied(int type);

        void onStorageGranted(int type);

        void onStorageDenied(int type);

        /**
         * phoneStr is the number passed to checkPhoneCall, or one left from an earlier call.
         */
        void onPhoneCallGranted(String phoneStr, int type);

        void onPhoneCallDenied(String phoneStr, int type);

        void onLocationGranted(int type);

        void onLocationDenied(int type);

        void onPermissionDenied(String[] permissions, int[] grantResults, int type);
    }

}
