/*
 * Shows the images named by a list of paths in a swipeable pager, starting at a given index and
 * showing an "n / total" indicator. The page listener keeps currentIndex up to date, and both the
 * save action and the back result read it. A long press opens a bottom dialog whose result saves
 * the current image, as savaBitmap does. The save runs once WRITE_EXTERNAL_STORAGE is granted,
 * asking through ActivityCompat first if needed. Back or any click closes the screen, and returns
 * the index to the caller when a target class was passed.
 */
package com.selsaria.pictureselector.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.utils.ToastUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.cysalix.mixc.GalleryConstants;
import com.cysalix.mixc.GalleryPagerAdapter;
import com.cysalix.mixc.R;
import com.selsaria.pictureselector.view.CustomViewPager;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements View.OnClickListener,BottomSelectDialog.SelectCallback,View.OnLongClickListener {
    public static int defaultRequestCode = 101;
    private CustomViewPager viewPager;
    private GalleryPagerAdapter pagerAdapter;
    private RelativeLayout overlayLayout;
    private TextView pageIndicator;

    private ArrayList<String> photoUrls;
    private int currentIndex = 0;
    private int mode;
    /**
     * The same code is used to request storage and to match the result in
     * onRequestPermissionsResult.
     */
    private int storageRequestCode = 101;
    private Class<?> targetClass;

    private BottomSelectDialog saveDialog;
    private boolean ready = false;

    private void readIntent() {
        Intent intent = getIntent();
        // The list extra must be present, because the later size() calls use the list without a
        // null check.
        photoUrls = intent.getStringArrayListExtra(GalleryConstants.EXTRA_PHOTO_URLS);
        currentIndex = intent.getIntExtra(GalleryConstants.EXTRA_CURRENT_INDEX, 0);
        mode = intent.getIntExtra(GalleryConstants.EXTRA_MODE, GalleryConstants.MODE_DEFAULT);
        if (intent.hasExtra(GalleryConstants.EXTRA_TARGET_CLASS)) {
            // This is read only when the extra is present. Otherwise targetClass stays null and
            // onBack sets no result.
            targetClass = (Class<?>) intent.getSerializableExtra(GalleryConstants.EXTRA_TARGET_CLASS);
        }
    }

    /**
     * Suppresses the deprecation warning for the setOnPageChangeListener call below.
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        overlayLayout = findViewById(R.id.rl_overlay_container);

        viewPager = findViewById(R.id.pager);
        pagerAdapter = new GalleryPagerAdapter(this, photoUrls, this,this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        findViewById(R.id.btn_more).setVisibility(View.INVISIBLE);
        pageIndicator = findViewById(R.id.tv_photo_indicator);
    }

    private void hideOverlay() {
            overlayLayout.setVisibility(View.GONE);
    }

    private void updatePageIndicator(int current) {
        // current is 1-based. Index 2 of 5 paths gives current 3, which is formatted with 5 into
        // photo_indicator. A single image hides the indicator.
        if (photoUrls.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText(getResources().getString(R.string.photo_indicator,
                    current, photoUrls.size()));
        }
    }

    public void savaBitmap(View view){
        requestSavePermission();
    }

    private void requestSavePermission() {
        // When permission is not yet granted, the save waits for onRequestPermissionsResult.
        // Otherwise it runs at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
        } else {
            saveCurrentImage();
        }
    }

    /**
     * Replaces the base forwarding to PermissionChecker, because this screen requests through
     * ActivityCompat. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers empty arrays
        if (requestCode == storageRequestCode
                && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // grantResults[0] belongs to permissions[0], the permission checked above.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.toast(this, R.string.storage_permission_denied);
            } else {
                saveCurrentImage();
            }
        }
    }


    protected void onBack() {
        if (targetClass != null) {
            // The intent only carries the index back; targetClass is its component and no screen
            // is started here. Without a target class the caller receives the default
            // RESULT_CANCELED.
            Intent intent = new Intent(GalleryActivity.this, targetClass);
            intent.putExtra(GalleryConstants.EXTRA_CURRENT_INDEX, currentIndex);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    public void saveCurrentImage() {
        // An index past the end of the list, or an empty path, saves nothing.
        if(currentIndex < photoUrls.size()) {
            String path = photoUrls.get(currentIndex);
            if(!TextUtils.isEmpty(path)) {
                ImageLoader.newInstance(GalleryActivity.this).savaImage(GalleryActivity.this, path);
            }
        }
    }

    @Override
    public void onClick(View view) {
        onBack();
    }

    @Override
    public void onResult(String result) {
        // The dialog's result text is not read, so any result starts the save.
        requestSavePermission();
    }

    @Override
    public boolean onLongClick(View v) {
        // No dialog is shown on a finishing screen. One dialog is made lazily, reused, and shown
        // only if it is not already visible.
        if(!isFinishing()){
            if(saveDialog == null){
                saveDialog = new BottomSelectDialog(this,"",this);
            }
            if(!saveDialog.isShowing()){
                saveDialog.show();
            }
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            // ViewPager positions are 0-based, so the indicator adds one.
            updatePageIndicator(currentIndex + 1);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initView() {
        // readIntent must come first because the adapter is built from photoUrls. The start page
        // is set only after the adapter exists.
        readIntent();
        initViews();
        hideOverlay();
        viewPager.setCurrentItem(currentIndex);
        updatePageIndicator(currentIndex + 1);
    }

}
