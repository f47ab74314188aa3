/*
 * Base screen for the picture selector. onCreate inflates the layout a subclass names, then lets
 * the subclass bind its views in initView. The activity also acts as its own PermissionChecker
 * callback, with empty handlers that subclasses override; only a storage denial has a default,
 * which is a toast. Permission results reach those handlers only because
 * onRequestPermissionsResult passes them on to PermissionChecker.
 */
package com.selsaria.pictureselector.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cysalix.lib.utils.PermissionChecker;
import com.cysalix.lib.utils.ToastUtils;
import androidx.annotation.IdRes;
import com.cysalix.mixc.R;

public abstract class BaseActivity extends FragmentActivity implements PermissionChecker.PermissionCallBack {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, or the findViewById calls made there return
        // null.
        setContentView(getLayoutId());
        initView();
    }



    /**
     * The view type is inferred from the assignment target, so a wrong target type fails with a
     * ClassCastException at the caller.
     */
    protected <T extends View> T $(@IdRes final int viewId) {
        return findViewById(viewId);
    }


    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onPhoneCallGranted(String permission, int requestCode) {

    }

    @Override
    public void onPhoneCallDenied(String permission, int requestCode) {

    }

    @Override
    public void onStorageGranted(int requestCode) {

    }

    @Override
    public void onStorageDenied(int requestCode) {
        ToastUtils.toast(this, R.string.storage_permission_denied);
    }

    @Override
    public void onCameraGranted(int requestCode) {

    }

    @Override
    public void onCameraDenied(int requestCode) {

    }

    @Override
    public void onLocationGranted(int requestCode) {

    }

    @Override
    public void onLocationDenied(int requestCode) {

    }

    @Override
    public void onPermissionGranted(String[] permissions, int[] grantResults, int requestCode) {

    }

    @Override
    public void onPermissionDenied(String[] permissions, int[] grantResults, int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A subclass that overrides this method without calling super gets no PermissionChecker
        // callbacks for its own requests.
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void checkStoragePermission() {
        PermissionChecker.checkStorage(this, 0, this);
    }
}
