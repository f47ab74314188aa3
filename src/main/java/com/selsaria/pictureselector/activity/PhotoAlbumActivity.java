/*
 * Lists the photo albums that a PhotoAlbumPresenter loads, and lets the user open one or go back
 * to the photo wall. The activity is the presenter's view: it supplies the content resolver and
 * its launch intent, starts any intent the presenter hands to launchIntent, and then closes
 * itself. Without an available SD card no presenter is made and only a message is shown.
 */
package com.selsaria.pictureselector.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalix.mixc.AlbumListAdapter;
import com.cysalix.mixc.PhotoAlbumView;
import com.cysalix.mixc.PresenterHelper;
import com.cysalix.mixc.R;
import com.cysalix.mixc.StorageUtils;
import com.selsaria.pictureselector.presenter.PhotoAlbumPresenter;

public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,PhotoAlbumView {
    private PhotoAlbumPresenter presenter;

    private void setupList(){
        ListView albumList = $(R.id.photo_album_list);
        // presenter must exist at this point, which initView ensures by creating it first.
        albumList.setAdapter(new AlbumListAdapter(this, presenter.getAlbums()));
        albumList.setOnItemClickListener(this);
    }

    private void setupHeader(){
        TextView titleTV = $(R.id.common_title_tv);
        titleTV.setText(R.string.str_select_album);

        Button cancelBtn = $(R.id.common_right_btn);
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(this);
    }

    private void createPresenter() {
        presenter = new PhotoAlbumPresenter(this,this);
    }

    private void handleBack(){
        // 没有存储时没有 presenter，直接关闭
        if (presenter == null) {
            finish();
            return;
        }
        // Back and the cancel button both go to the photo wall through the presenter.
        presenter.openPhotoWall(this);
    }

    @Override
    public ContentResolver getResolver() {
        return getContentResolver();
    }

    @Override
    public Intent getLaunchIntent() {
        // onNewIntent below does not call setIntent, so this stays the intent that first started
        // the screen.
        return getIntent();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_list;
    }

    @Override
    protected void initView() {
        if( !StorageUtils.isSdCardAvailable()){
            // Returning here leaves the presenter null, which handleBack checks. The list is never
            // set up, so onItemClick cannot fire.
            StorageUtils.showMessage(this, "SD卡不可用。");
            return;
        }
        createPresenter();
        setupHeader();
        setupList();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        handleBack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.openAlbum(this,position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
    }

    @Override
    public void loadDataFail(String exception) {
        PresenterHelper.onLoadDataFail(this,exception);
    }

    @Override
    public void loadDataSuccess(Object data) {
        PresenterHelper.onLoadDataSuccess(this,data);
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
        // Finishing after the start keeps this screen off the back stack.
        finish();
    }
}
