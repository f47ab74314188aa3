package com.cysalix.lib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    /** Records each callback as "name:type[:phone]". */
    static class Recorder implements PermissionChecker.PermissionCallBack {
        final List<String> calls = new ArrayList<>();

        public void onPermissionGranted(String[] p, int[] r, int type) { calls.add("granted:" + type + ":" + p.length); }
        public void onPermissionDenied(String[] p, int[] r, int type) { calls.add("denied:" + type + ":" + p.length); }
        public void onCameraGranted(int type) { calls.add("cameraGranted:" + type); }
        public void onCameraDenied(int type) { calls.add("cameraDenied:" + type); }
        public void onStorageGranted(int type) { calls.add("storageGranted:" + type); }
        public void onStorageDenied(int type) { calls.add("storageDenied:" + type); }
        public void onPhoneCallGranted(String phone, int type) { calls.add("callGranted:" + type + ":" + phone); }
        public void onPhoneCallDenied(String phone, int type) { calls.add("callDenied:" + type + ":" + phone); }
        public void onLocationGranted(int type) { calls.add("locationGranted:" + type); }
        public void onLocationDenied(int type) { calls.add("locationDenied:" + type); }
    }

    private Activity activity;
    private final Recorder cb = new Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void grantedPermissionAnswersAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionChecker.checkCamera(activity, 3, cb);
        assertEquals("[cameraGranted:3]", cb.calls.toString());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionIsRequestedAndTheAnswerReachesTheCallbackOnce() {
        PermissionChecker.checkPhoneCall(activity, "10086", 5, cb);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PermissionChecker.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);

        PermissionChecker.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        PermissionChecker.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[callDenied:5:10086]", cb.calls.toString());
    }

    @Test
    public void severalPermissionsFailWhenOneIsDenied() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionChecker.checkPermissions(activity, 7, cb,
                new int[]{PermissionChecker.PERMISSION_CAMERA, PermissionChecker.PERMISSION_STORAGE});
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        PermissionChecker.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("[denied:7:2]", cb.calls.toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionChecker.checkPermissions(activity, 8, cb,
                new int[]{PermissionChecker.PERMISSION_CAMERA, PermissionChecker.PERMISSION_STORAGE});
        assertEquals("[denied:7:2, granted:8:2]", cb.calls.toString());
    }
}
