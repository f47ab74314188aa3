package com.selsaria.pictureselector.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.cysalix.lib.utils.PermissionChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private CameraActivity camera;
    private ShadowActivity.IntentForResult capture;

    /** Storage is held; the camera permission is asked for and granted, and the capture starts. */
    @Before
    public void startCapture() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    }

    @Test
    public void cameraReturnsTheCapturedFilePath() throws Exception {
        String path = ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{1, 2, 3});
        }

        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(Collections.singletonList(path), shadowOf(camera).getResultIntent().getStringArrayListExtra("photoUrls"));
        assertTrue(new File(path).isFile());
    }

    @Test
    public void cancelledCaptureEndsTheScreenCancelled() {
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }
}
