/*
 * Drives the full-size preview pager. It reads the image list, start position and current
 * selection map from the launching Intent, then pushes the initial label, select state, page
 * indicator and images to the view. As the user pages and toggles, it keeps the selection map and
 * each image's flag in step. The map is keyed and valued by image path and holds at most nine
 * entries. The caller reads the result back through the getters.
 */
package com.selsaria.pictureselector.presenter;

import android.content.Intent;

import com.cysalix.lib.activity.presenter.BaseLibPresenter;
import com.cysalix.mixc.PhotoPreviewView;
import com.selsaria.pictureselector.activity.PhotoWallPreviewActivity;
import com.selsaria.pictureselector.model.ImageSelectModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 大图预览逻辑
 */
public class PhotoPreviewPresenter extends BaseLibPresenter<PhotoPreviewView> {

    private int position = 0;
    private ArrayList<ImageSelectModel> images;
    /**
     * initData replaces this with the Intent's map; keys and values are both the image path.
     */
    private HashMap<String, String> selectedImages = new HashMap<>();
    private ImageSelectModel currentImage;

    public PhotoPreviewPresenter( PhotoPreviewView baseView) {
        super(baseView);
        initData();
    }

    private void initData() {
        Intent intent = this.getBaseView().getLaunchIntent();
        // All three extras are required: a missing list or map fails when first used below, and
        // position must index into images.
        images = (ArrayList<ImageSelectModel>)
                intent.getSerializableExtra(PhotoWallPreviewActivity.KEY_IMAGES);
        position =  intent.getIntExtra(PhotoWallPreviewActivity.KEY_POSITION, 0);
        selectedImages = (HashMap<String, String>) intent.
                getSerializableExtra(PhotoWallPreviewActivity.KEY_SELECTED);
        currentImage = images.get(position);
        // 设置确认按钮的状态
        String ok = "确定";
        if(selectedImages.size() > 0){
            ok += "(" + selectedImages.size() + ")";
        }
        this.getBaseView().setConfirmText(ok);
        // 设置选中状态
        this.getBaseView().setSelectState(currentImage.select);
        // 设置当前页码
        this.getBaseView().setPageIndicator(position+1, images.size());
        this.getBaseView().setImages(images);
        this.getBaseView().setCurrentItem(position);
    }


    public int getPosition() {
        return position;
    }

    public ArrayList<ImageSelectModel> getImages() {
        return images;
    }

    public HashMap<String, String> getSelectedImages() {
        return selectedImages;
    }

    /**
     * 选择操作
     */
    public void toggleSelect() {
        // The flag is flipped first and rolled back if the limit is hit. With nine already
        // selected, toggling a tenth image shows the limit message, leaves the image unselected
        // and leaves the map unchanged.
        currentImage.select = !currentImage.select;

        if(currentImage.select){
            if(selectedImages.size() >= 9){
                this.getBaseView().showSelectLimit();
                currentImage.select = false;
            }else{
                selectedImages.put(currentImage.url, currentImage.url);
            }
        }else{
            selectedImages.remove(currentImage.url);
        }

        // 更新当前图片，页面上的选中状态
        images.get(position).select = currentImage.select;
        String ok = "确定(" +selectedImages.size() +")";
        this.getBaseView().setConfirmText(ok);
        this.getBaseView().setSelectState(currentImage.select);
    }

    /**
     * 切换当前预览的图片
     * @param position 图片位置
     */
    public void setCurrentPosition(int position) {
        // Called when the pager changes page. Only the select state and page indicator are
        // refreshed; the confirm label stays as it was because the selection has not changed.
        this.position = position;
        currentImage = images.get(position);
        // 设置选中状态
        this.getBaseView().setSelectState(currentImage.select);
        // 设置当前页码
        this.getBaseView().setPageIndicator(this.position+1, images.size());
    }
}
