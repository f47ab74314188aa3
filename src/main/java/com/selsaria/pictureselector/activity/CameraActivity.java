/*
 * Takes one photo with the system camera, optionally crops it to a 400 by 400 square, and hands
 * the file path back to the caller as a one-element "photoUrls" list. Control runs as a chain:
 * initView asks for storage, the storage grant asks for the camera, the camera grant starts the
 * capture, and onActivityResult either starts the crop or returns the result. capturePath and
 * outputPath carry the files between these steps. They are kept in the saved state so that a
 * recreated screen still knows them.
 */
package com.selsaria.pictureselector.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cysalix.lib.utils.PermissionChecker;
import com.cysalix.lib.utils.ToastUtils;
import com.cysalix.mixc.CacheFile;
import com.cysalix.mixc.R;
import com.cysalix.mixc.ToastWrapper;

import java.io.File;
import java.util.ArrayList;

public class CameraActivity extends BaseActivity implements PermissionChecker.PermissionCallBack {
    /**
     * These codes tell capture results and crop results apart in onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 0x1101;
    private static final int REQUEST_CROP = 0x1102;

    private String capturePath,outputPath;
    private Bitmap bitmap;
    private ImageView imageView;
    /**
     * Cropping happens only when type is 1 and cutMode is 1. The defaults, 1 and 2, return the
     * uncropped photo.
     */
    private int type = 1;
    private int cutMode = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 1);
        cutMode = getIntent().getIntExtra("isCut", 2);
        // No callback here reads request code 123, because they all ignore requestCode.
        PermissionChecker.checkStorage(CameraActivity.this,123,this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may be in front long enough for the system to recreate this screen.
        outState.putString("capturePath", capturePath);
        outState.putString("outputPath", outputPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        capturePath = savedInstanceState.getString("capturePath");
        outputPath = savedInstanceState.getString("outputPath");
    }

    /**
     * The camera app gets a content URI for the file: a file URI may not leave the app.
     */
    private Uri contentUri(String path) {
        // The authority is the package name plus ".fileprovider". A provider must be declared with
        // that authority and must cover the cache directory, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
    }


    private void launchCamera() {
        File directory = new File(CacheFile.DIRECTORY_CACHE_PATH);
        if(!directory.exists()){
            directory .mkdirs();
        }
        // The path is joined without a separator, so DIRECTORY_CACHE_PATH must end with one. A
        // capture made at time t in milliseconds is written to picture_t.jpg in that directory.
        capturePath = CacheFile.DIRECTORY_CACHE_PATH + "picture_" + System.currentTimeMillis() + ".jpg";
        Intent captureIntent = new Intent();
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // With EXTRA_OUTPUT the camera writes the full picture into that file, so the result is
        // taken from capturePath and not from the returned intent.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(capturePath));
        startActivityForResult(captureIntent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CAPTURE:
                    // A fresh output name is made on every capture, even when no crop follows. The
                    // non-crop branches replace it with capturePath.
                    outputPath = CacheFile.DIRECTORY_CACHE_PATH  +"mixcCut_" + System.currentTimeMillis() + ".jpg";
                    if(type == 1) {
                        if (cutMode == 1) {
                            Uri uri = contentUri(capturePath);
                            // Asks a crop app for a 1:1 crop scaled to 400 by 400, written as JPEG
                            // to outputPath instead of being returned as data.
                            Intent intent = new Intent("com.android.camera.action.CROP");
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("crop", "true");
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);
                            intent.putExtra("outputX", 400);
                            intent.putExtra("outputY", 400);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(outputPath));
                            // The crop app may read the picture and write the output (listed as a clip for the grant).
                            intent.setClipData(ClipData.newRawUri(null, contentUri(outputPath)));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.putExtra("scale", true);
                            intent.putExtra("return-data", false);
                            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                            startActivityForResult(intent, REQUEST_CROP);
                        } else {
                            outputPath = capturePath;
                            returnResult();
                        }
                    }else {
                        outputPath = capturePath;
                        returnResult();
                    }
                    break;
                case REQUEST_CROP:
                    // The cropped file is already at outputPath, the target that was given to the
                    // crop app.
                    returnResult();
                    break;
            }
        } else {
            // A cancelled capture ends the screen with RESULT_CANCELED. Any other cancelled
            // request, such as the crop, starts a new capture instead.
            if(requestCode == REQUEST_CAPTURE){
                setResult(RESULT_CANCELED);
                finish();
            }else {
                launchCamera();
            }
        }
    }

    /**
     * Puts outputPath into a single-entry list under "photoUrls", sets RESULT_OK and closes the
     * screen.
     */
    private void returnResult(){
        Intent intent = new Intent();
        ArrayList<String> photoUrls = new ArrayList<String>();
        photoUrls.add(outputPath);
        intent.putStringArrayListExtra("photoUrls", photoUrls);
        setResult(RESULT_OK,intent);
        finish();
    }



    @Override
    public void onPermissionGranted(String[] permissions, int[] grantResults, int requestCode) {

    }

    @Override
    public void onPermissionDenied(String[] permissions, int[] grantResults, int requestCode) {
        ToastUtils.toast(this, R.string.permission_denied);
    }

    @Override
    public void onCameraGranted(int requestCode) {
        launchCamera();
    }

    @Override
    public void onCameraDenied(int requestCode) {
        // Both denials only show a toast. The screen stays open and nothing is launched.
        ToastWrapper.makeText(this,getString(R.string.camera_permission_denied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStorageGranted(int requestCode) {
        // The camera is requested only after storage has been granted, and only once PermissionChecker
        // has cleared the storage callback (a request made inside it would lose its callback).
        getWindow().getDecorView().post(() -> PermissionChecker.checkCamera(CameraActivity.this,0,this));
    }

    @Override
    public void onStorageDenied(int requestCode) {
        ToastWrapper.makeText(this,getString(R.string.storage_permission_denied), Toast.LENGTH_SHORT).show();
    }
}
