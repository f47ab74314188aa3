/*
 * Demo screen: its button opens the image selector, and the first path that comes back is shown in
 * a drawee view.
 */
package com.selsaria.pictureselector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.mixc.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private SimpleDraweeView pictureView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        pictureView = $(R.id.im_picture);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onSelectPicture(View view){
        // The result arrives in onActivityResult below.
        SelectImageHomeActivity.start(this,2,null,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 with RESULT_OK and a "photoUrls" extra is handled. An empty list or
        // an empty first path leaves the picture as it was.
        if(resultCode == RESULT_OK&&requestCode == 7&&data!=null&&data.hasExtra("photoUrls")){
            ArrayList<String> selectedList = data.getStringArrayListExtra("photoUrls");
            if(selectedList!=null&&selectedList.size()>0){
                String url = selectedList.get(0);
                if(!TextUtils.isEmpty(url)){
                    // The path is wrapped in the tag_image_select format string before it is
                    // loaded.
                    ImageLoader.newInstance(this).setImage(pictureView, getResources().getString(R.string.tag_image_select,url));
                }
            }
        }
    }
}
