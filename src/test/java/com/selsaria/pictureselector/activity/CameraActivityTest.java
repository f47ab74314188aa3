/*
 * Drives CameraActivity under Robolectric, from its permission request through the image-capture
 * intent to its result. startCapture leaves each test with a capture already started and its
 * intent in capture. shoot then acts as the camera app: it writes through the output URI, answers
 * RESULT_OK and reads back the length of the file the activity returned. The tests cover a normal
 * capture, a capture answered after the screen was recreated, and a cancelled capture.
 */
package com.selsaria.pictureselector.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cysalix.lib.utils.PermissionChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Kept so that a test can drive the first instance's lifecycle down to destroy.
     */
    private ActivityController<CameraActivity> controller;
    private CameraActivity camera;
    /**
     * The request started by the first instance; every answer in these tests is sent against its
     * intent.
     */
    private ShadowActivity.IntentForResult capture;

    /** Storage is held; the camera permission is asked for and granted, and the capture starts. */
    @Before
    public void startCapture() {
        // Only storage is granted before setup, so the first permission the screen asks for has to
        // be CAMERA.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        camera = controller.get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission answer is delivered by hand with PermissionChecker.REQUEST_CODE; only
        // after it does the activity start the capture.
        camera.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    }

    /** The camera app writes its picture through the URI it was handed and answers; the returned file's length. */
    private long shoot() throws Exception {
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes three bytes, so a returned file length of 3 shows that the returned path is the
        // file behind this URI.
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The activity's result carries the path as the first entry of the photoUrls list.
        return new File(shadowOf(camera).getResultIntent().getStringArrayListExtra("photoUrls").get(0)).length();
    }

    @Test
    public void cameraReturnsTheCapturedFilePath() throws Exception {
        // a file URI may not leave the app
        assertEquals(ContentResolver.SCHEME_CONTENT, ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        // The 3 is the number of bytes shoot wrote.
        assertEquals(3, shoot());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }

    /** The system recreates the screen while the camera app is in front; the result comes before it resumes. */
    @Test
    public void recreatedScreenReturnsTheCapture() throws Exception {
        Bundle state = new Bundle();
        // The first instance saves its state into state and is destroyed.
        controller.pause().stop().saveInstanceState(state).destroy();
        // The new instance is created and restored from the bundle but not resumed. shoot then
        // answers it with the intent the old instance started, so the file can only be found
        // through the restored state.
        camera = Robolectric.buildActivity(CameraActivity.class).create(state).start().restoreInstanceState(state).get();

        assertEquals(3, shoot());
    }

    @Test
    public void cancelledCaptureEndsTheScreenCancelled() {
        // A cancelled answer carries no data intent.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }
}
