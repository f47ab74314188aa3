/*
 * Checks PermissionChecker against Robolectric's permission shadows. Granted permissions call back
 * at once; missing ones are requested from the activity, and the static onRequestPermissionsResult
 * routes the answer to the pending callback. The callback is a proxy that logs each method with
 * its arguments, so every assertion compares one string of the calls made.
 */
package com.cysalix.lib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity and call
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    /** Records each callback with its arguments, a permission list as its length. */
    private final PermissionChecker.PermissionCallBack cb = (PermissionChecker.PermissionCallBack) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{PermissionChecker.PermissionCallBack.class}, (proxy, method, args) -> {
                // Arrays are turned into readable values: a permission array becomes its length, a
                // result array its values. For example, [-1] is one denial and [0, -1] is a grant
                // then a denial.
                List<Object> shown = new ArrayList<>();
                for (Object arg : args) {
                    shown.add(arg instanceof String[] ? ((String[]) arg).length : arg instanceof int[] ? Arrays.toString((int[]) arg) : arg);
                }
                calls.add(method.getName() + shown);
                return null;
            });

    /**
     * Stands in for the activity passing on the system's answer, always with
     * PermissionChecker.REQUEST_CODE.
     */
    private void answer(String[] permissions, int... results) {
        PermissionChecker.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE, permissions, results);
    }

    @Test
    public void grantedPermissionAnswersAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionChecker.checkCamera(activity, 3, cb);
        assertEquals("[onCameraGranted[3]]", calls.toString());
        // No request reached the activity, since the permission was already held.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionIsRequestedAndTheAnswerReachesTheCallbackOnce() {
        PermissionChecker.checkPhoneCall(activity, "10086", 5, cb);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked);
        answer(asked, PackageManager.PERMISSION_DENIED);
        // The second answer finds no pending callback, so onPhoneCallDenied appears once, with the
        // number and id that were passed in.
        answer(asked, PackageManager.PERMISSION_DENIED);
        assertEquals("[onPhoneCallDenied[10086, 5]]", calls.toString());
    }

    @Test
    public void audioRequestIsAnswered() {
        PermissionChecker.checkPermissions(activity, 9, cb, new int[]{PermissionChecker.PERMISSION_AUDIO});
        answer(new String[]{Manifest.permission.RECORD_AUDIO}, PackageManager.PERMISSION_DENIED);
        assertEquals("[onPermissionDenied[1, [-1], 9]]", calls.toString());
    }

    @Test
    public void severalPermissionsFailWhenOneIsDenied() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        int[] both = {PermissionChecker.PERMISSION_CAMERA, PermissionChecker.PERMISSION_STORAGE};
        PermissionChecker.checkPermissions(activity, 7, cb, both);
        // Camera is already granted, so only storage is requested. The answer still covers both,
        // and the denied storage result fails the whole of request 7.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answer(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once both are granted, request 8 is answered at once with results [0, 0].
        PermissionChecker.checkPermissions(activity, 8, cb, both);
        assertEquals("[onPermissionDenied[2, [0, -1], 7], onPermissionGranted[2, [0, 0], 8]]", calls.toString());
    }
}
