package com.cysalix.mixc;

import android.content.Intent;

import com.cysalix.lib.activity.view.IBaseView;
import com.selsaria.pictureselector.model.ImageSelectModel;

import java.util.ArrayList;

/**
 * View contract for the photo preview screen as its controller drives it: it takes the image list,
 * moves the pager, and updates the confirm text, the selected state, the page indicator and the
 * over-limit notice.
 */
public interface PhotoPreviewView extends IBaseView<Object> {
    Intent getLaunchIntent();

    void setConfirmText(String text);

    void setSelectState(boolean select);

    /**
     * @param current 从 1 开始
     */
    void setPageIndicator(int current, int total);

    void setImages(ArrayList<ImageSelectModel> images);

    void setCurrentItem(int position);

    void showSelectLimit();
}
