/*
 * Shows images full screen in a pager and lets the user tick them, while
 * PhotoWallPreviewPresenter... is not used here: PhotoPreviewPresenter holds the list, the current
 * page and the selection. The activity only passes input to the presenter: page swipes go to
 * setCurrentPosition and checkbox taps go to toggleSelect. The presenter answers through the
 * PhotoPreviewView methods, which fill the pager, jump to a page, and update the indicator, the
 * checkbox and the confirm button. The presenter is built in initView, so it exists before any
 * click or page event. Leaving by the confirm button or by back both return RESULT_OK with the
 * current selection.
 */
package com.selsaria.pictureselector.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cysalix.lib.utils.ToastUtils;
import com.cysalix.mixc.GalleryPagerAdapter;
import com.cysalix.mixc.PhotoPreviewView;
import com.cysalix.mixc.PresenterHelper;
import com.cysalix.mixc.R;
import com.selsaria.pictureselector.model.ImageSelectModel;
import com.selsaria.pictureselector.presenter.PhotoPreviewPresenter;
import com.selsaria.pictureselector.view.CustomViewPager;

import java.util.ArrayList;

/**
 * 大图预览：左右翻看、勾选（最多 9 张）。返回时把选中的图片（KEY_SELECTED）交回照片墙，点“确定”时再带上 KEY_CONFIRM。
 */
public class PhotoWallPreviewActivity extends BaseActivity implements PhotoPreviewView, View.OnClickListener {
    public static final String KEY_IMAGES = "images";
    public static final String KEY_POSITION = "position";
    /**
     * Both result extras are written on every exit, so the caller tells a confirm from a back
     * press only by KEY_CONFIRM.
     */
    public static final String KEY_SELECTED = "selected";
    public static final String KEY_CONFIRM = "confirm";

    private PhotoPreviewPresenter presenter;
    private CustomViewPager viewPager;
    private TextView indicatorView;
    private CheckBox selectView;
    private Button confirmView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void initView() {
        viewPager = $(R.id.preview_pager);
        indicatorView = $(R.id.tv_page_indicator);
        selectView = $(R.id.cb_select);
        confirmView = $(R.id.btn_confirm);
        selectView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        presenter = new PhotoPreviewPresenter(this);
        // ViewPager also calls onPageSelected when setCurrentItem moves to a different page, so
        // the presenter's position follows jumps made in code as well as swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.setCurrentPosition(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cb_select) {
            presenter.toggleSelect();
        } else {
            finishWithSelection(true);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called. Back ends the page itself with RESULT_OK and confirm false, so
        // ticks made here still reach the photo wall.
        finishWithSelection(false);
    }

    private void finishWithSelection(boolean confirm) {
        Intent data = new Intent();
        data.putExtra(KEY_SELECTED, presenter.getSelectedImages());
        data.putExtra(KEY_CONFIRM, confirm);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public Intent getLaunchIntent() {
        return getIntent();
    }

    @Override
    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    @Override
    public void setSelectState(boolean select) {
        selectView.setChecked(select);
    }

    @Override
    public void setPageIndicator(int current, int total) {
        indicatorView.setText(getString(R.string.photo_indicator, current, total));
    }

    @Override
    public void setImages(ArrayList<ImageSelectModel> images) {
        // Each url goes through the tag_image_select format string. The list keeps the order of
        // images, so a pager index equals the image's index in the list.
        ArrayList<String> urls = new ArrayList<>();
        for (ImageSelectModel image : images) {
            urls.add(getString(R.string.tag_image_select, image.url));
        }
        viewPager.setAdapter(new GalleryPagerAdapter(this, urls, null, null));
    }

    @Override
    public void setCurrentItem(int position) {
        // false jumps to the page without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void showSelectLimit() {
        ToastUtils.toast(this, R.string.select_limit);
    }

    @Override
    public void loadDataSuccess(Object data) {
        PresenterHelper.onLoadDataSuccess(this, data);
    }

    @Override
    public void loadDataFail(String exception) {
        PresenterHelper.onLoadDataFail(this, exception);
    }
}
