/*
 * Image picker grid backed by the presenter's image list. The selection lives in this activity's
 * ordered map and is pushed to the presenter through refreshSelection. updateSelection is where
 * the view marks images and relabels the confirm button. Images load only after storage
 * permission, first with album type 200 and then on each new intent from the album list. A
 * checkbox toggles one path, a cell opens the preview, and the preview's result replaces the whole
 * selection and can finish the picker at once.
 */
package com.selsaria.pictureselector.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.utils.ToastUtils;
import com.cysalix.mixc.PhotoWallView;
import com.cysalix.mixc.PresenterHelper;
import com.cysalix.mixc.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selsaria.pictureselector.model.ImageSelectModel;
import com.selsaria.pictureselector.presenter.PhotoWallPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 照片墙：最新的图片或一个相册的图片，勾选最多 9 张，点图片看大图；“确定”以 "photoUrls" 返回选中的路径。
 * 相册列表选中相册后经 onNewIntent 回到这里（albumType、folderPath；isExist 为取消）。
 */
public class PhotoWallActivity extends BaseActivity implements PhotoWallView, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Matched in onActivityResult to pick out results that come from the preview.
     */
    private static final int REQUEST_PREVIEW = 1;
    /**
     * Checked only in toggle; selections passed in through the intent or back from the preview are
     * not capped.
     */
    private static final int MAX_SELECT = 9;

    private PhotoWallPresenter presenter;
    private TextView titleView;
    private Button confirmBtn;
    private GridView gridView;
    /**
     * Every adapter method reads presenter.getImages(), so initView creates the presenter before
     * it calls setAdapter.
     */
    private final PhotoAdapter adapter = new PhotoAdapter();
    /**
     * 选中的图片，键值都是路径，按选中的先后
     */
    private LinkedHashMap<String, String> selected = new LinkedHashMap<>();
    /**
     * “全部图片”的数量和第一张，给相册列表的第一项
     */
    private int latestCount = -1;
    /**
     * Both latestCount and this stay unset (-1 and null) until a type-200 load runs. This is also
     * null when that load found no images.
     */
    private String latestFirstImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_wall;
    }

    @Override
    protected void initView() {
        titleView = $(R.id.common_title_tv);
        confirmBtn = $(R.id.common_right_btn);
        confirmBtn.setOnClickListener(this);
        $(R.id.common_left_btn).setOnClickListener(this);
        presenter = new PhotoWallPresenter(this);
        gridView = $(R.id.photo_wall_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Paths passed in by the caller start out selected. Using the path as both key and value
        // keeps duplicates out.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("photoUrls");
        // A missing extra leaves the selection empty.
        if (paths != null) {
            for (String path : paths) {
                selected.put(path, path);
            }
        }
        // 有存储权限后在 onStorageGranted 里加载
        checkStoragePermission();
    }

    @Override
    public void onStorageGranted(int requestCode) {
        // The first load always uses type 200, so the totals for the album list get filled.
        loadImages(200, null);
    }

    private void loadImages(int albumType, String folderPath) {
        // getImages is read on the next line, so this relies on the presenter's list being filled
        // by the time loadImages returns.
        presenter.loadImages(albumType, folderPath);
        ArrayList<ImageSelectModel> images = presenter.getImages();
        if (albumType == 200) {
            latestCount = images.size();
            // For example, an empty load stores count 0 and a null first image.
            latestFirstImg = images.isEmpty() ? null : images.get(0).url;
        }
        // 新加载的图片按已选中的打勾
        presenter.refreshSelection(selected, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the launch intent.
        setIntent(intent);
        if (!intent.getBooleanExtra("isExist", false)) {
            // A missing albumType falls back to 200 and a missing folderPath falls back to null.
            loadImages(intent.getIntExtra("albumType", 200), intent.getStringExtra("folderPath"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_left_btn) {
            // Passes the type-200 count and first image, which the album list shows as its first
            // entry.
            Intent intent = new Intent(this, PhotoAlbumActivity.class);
            intent.putExtra("latest_count", latestCount);
            intent.putExtra("latest_first_img", latestFirstImg);
            startActivity(intent);
        } else if (id == R.id.common_right_btn) {
            returnSelection();
        } else {
            // Any other clicked view is a grid checkbox, and getView stored its position in the
            // tag.
            toggle((Integer) v.getTag());
        }
    }

    private void toggle(int position) {
        // The position must index the presenter's current list. getView resets the tag on every
        // bind, so a recycled checkbox holds its current position.
        String url = presenter.getImages().get(position).url;
        // Only a deselection fills this list. An addition or a refusal at the limit passes an
        // empty list.
        ArrayList<String> delSelect = new ArrayList<>();
        // Removal is checked first, so a path can always be unselected even when 9 are selected.
        if (selected.containsKey(url)) {
            delSelect.add(url);
        } else if (selected.size() >= MAX_SELECT) {
            ToastUtils.toast(this, R.string.select_limit);
        } else {
            selected.put(url, url);
        }
        // Runs in every branch, so the presenter refreshes even when the limit blocked a change.
        presenter.refreshSelection(selected, delSelect);
    }

    private void returnSelection() {
        Intent data = new Intent();
        // values() keeps insertion order, so paths come back in the order they were picked.
        data.putStringArrayListExtra("photoUrls", new ArrayList<>(selected.values()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PhotoWallPreviewActivity.class);
        // The preview gets the whole list and the selection map as extras, and it sends the edited
        // map back under KEY_SELECTED.
        intent.putExtra(PhotoWallPreviewActivity.KEY_IMAGES, presenter.getImages());
        intent.putExtra(PhotoWallPreviewActivity.KEY_POSITION, position);
        intent.putExtra(PhotoWallPreviewActivity.KEY_SELECTED, selected);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            // The returned map replaces the selection outright. Copying it into a new
            // LinkedHashMap keeps the field's type, with order taken from the returned map's
            // iteration.
            selected = new LinkedHashMap<>((HashMap<String, String>) data.getSerializableExtra(PhotoWallPreviewActivity.KEY_SELECTED));
            presenter.refreshSelection(selected, null);
            // KEY_CONFIRM lets the preview confirm on the picker's behalf, returning the selection
            // without another tap.
            if (data.getBooleanExtra(PhotoWallPreviewActivity.KEY_CONFIRM, false)) {
                returnSelection();
            }
        }
    }

    @Override
    public void setAlbumTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setAlbumTitleRes(int titleRes) {
        titleView.setText(titleRes);
    }

    @Override
    public void notifyImagesChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToPosition(int position) {
        // setSelection moves the grid straight to the position, without animation.
        gridView.setSelection(position);
    }

    @Override
    public ContentResolver getResolver() {
        return getContentResolver();
    }

    @Override
    public void updateSelection(ArrayList<String> selects) {
        for (ImageSelectModel image : presenter.getImages()) {
            // Every loaded image is re-marked from scratch, so an image missing from selects ends
            // up unchecked.
            image.select = selects.contains(image.url);
        }
        // The confirm button shows the selection size through the confirm_count format string.
        confirmBtn.setText(getString(R.string.confirm_count, selects.size()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataSuccess(Object data) {
        // Both load callbacks only delegate to PresenterHelper.
        PresenterHelper.onLoadDataSuccess(this, data);
    }

    @Override
    public void loadDataFail(String exception) {
        PresenterHelper.onLoadDataFail(this, exception);
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return presenter.getImages().size();
        }

        @Override
        public Object getItem(int position) {
            return presenter.getImages().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given and inflates a new row only when it is null.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_wall, parent, false);
            }
            ImageSelectModel image = presenter.getImages().get(position);
            // The image key is the url formatted through the tag_image_select string.
            ImageLoader.newInstance(PhotoWallActivity.this).setImage((SimpleDraweeView) convertView.findViewById(R.id.iv_photo),
                    getString(R.string.tag_image_select, image.url), 200);
            CheckBox check = convertView.findViewById(R.id.cb_select);
            check.setChecked(image.select);
            // Tag and listener are set on every bind, because a recycled row still carries the
            // previous position.
            check.setTag(position);
            // Checkbox clicks go to the activity's onClick, which reads the position back from the
            // tag.
            check.setOnClickListener(PhotoWallActivity.this);
            return convertView;
        }
    }
}
