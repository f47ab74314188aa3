/*
 * Entry page that offers the camera or the album. Both are started for a result, and every extra
 * of this page's own intent is copied to them, so isCut, type and photoUrls from start reach
 * CameraActivity and PhotoWallActivity unchanged. Any RESULT_OK with data from either child goes
 * to this page's caller as the same Intent, and the page closes. A cancelled child leaves the page
 * open.
 */
package com.selsaria.pictureselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cysalix.mixc.R;

import java.util.ArrayList;

/**
 * 选图入口：拍照或从相册选择。选中的图片路径以 "photoUrls" 交回调用页（请求码 7）；拍照、选图取消时留在本页。
 */
public class SelectImageHomeActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 7;
    private static final int REQUEST_CAMERA = 1;
    /**
     * onActivityResult does not look at the request code, so these two codes only label the
     * launches.
     */
    private static final int REQUEST_PHOTO_WALL = 2;

    /**
     * @param isCut    交给 CameraActivity 的 "isCut"（1 为裁剪）
     * @param selected 照片墙上已选中的图片路径，可为 null
     * @param type     交给 CameraActivity 的 "type"
     */
    public static void start(Activity activity, int isCut, ArrayList<String> selected, int type) {
        Intent intent = new Intent(activity, SelectImageHomeActivity.class);
        intent.putExtra("isCut", isCut);
        intent.putExtra("type", type);
        intent.putStringArrayListExtra("photoUrls", selected);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_image_home;
    }

    @Override
    protected void initView() {
        $(R.id.tv_camera).setOnClickListener(this);
        $(R.id.tv_album).setOnClickListener(this);
        $(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_camera) {
            startActivityForResult(new Intent(this, CameraActivity.class).putExtras(getIntent()), REQUEST_CAMERA);
        } else if (id == R.id.tv_album) {
            startActivityForResult(new Intent(this, PhotoWallActivity.class).putExtras(getIntent()), REQUEST_PHOTO_WALL);
        } else {
            // Closing without setResult gives the caller RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The child's Intent is passed on as it is, so whatever extras the child chose reach
            // the caller under REQUEST_CODE.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
