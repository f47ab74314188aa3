/*
 * Fills the photo grid's image list and keeps the grid's selection in step. loadImages clears the
 * list, then either lists one folder's image files from disk (type 100) or takes up to 100 of the
 * newest JPEG and PNG media-store rows whose files still exist (type 200). Each path is wrapped as
 * an unselected ImageSelectModel. The view is notified after every load and scrolled to the top
 * when anything was found. Selection lives outside this class, as a path map passed to
 * refreshSelection.
 */
package com.selsaria.pictureselector.presenter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cysalix.lib.activity.presenter.BaseLibPresenter;
import com.cysalix.mixc.ImageFileUtil;
import com.cysalix.mixc.PhotoWallView;
import com.cysalix.mixc.R;
import com.selsaria.pictureselector.model.ImageSelectModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoWallPresenter extends BaseLibPresenter<PhotoWallView> {
    /**
     * The same list object is cleared and refilled rather than replaced, so a reference taken
     * through getImages stays current.
     */
    private ArrayList<ImageSelectModel> images = new ArrayList<>();

    public PhotoWallPresenter(PhotoWallView baseView) {
        super(baseView);
    }


    /**
     * 加载图片
     * @param albumType 相册类型，100 为单个相册，200 为全部图片
     * @param folderPath 相册文件夹路径
     */
    public void loadImages(int albumType, String folderPath){
        // Any albumType other than 100 or 200 leaves the list empty but still notifies the view.
        images.clear();
        if(albumType == 100){
            // The title is the text after the last separator, e.g. /sdcard/DCIM/Camera gives
            // Camera. folderPath must be non-null for type 100.
            String name = folderPath.substring(folderPath.lastIndexOf(File.separator)+1);
            this.getBaseView().setAlbumTitle(name);
            // 加载一个相册的图片
            List<String> imageStrings = listImagesInFolder(folderPath);
            if(imageStrings != null && imageStrings.size() > 0){
                for (String string : imageStrings){
                    ImageSelectModel image = new ImageSelectModel(string, false);
                    images.add(image);
                }
            }
        }else if(albumType == 200){
            this.getBaseView().setAlbumTitleRes(R.string.all_images);
            List<String> imageStrings = queryImagePaths(100);
            if(imageStrings != null && imageStrings.size() > 0){
                for (String string : imageStrings){
                    ImageSelectModel image = new ImageSelectModel(string, false);
                    images.add(image);
                }
            }
        }
        this.getBaseView().notifyImagesChanged();
        if(images.size() > 0){
            this.getBaseView().scrollToPosition(0);

        }
    }

    /**
     * 查询图片数据
     * @param pageSize 查询分页数量
     * @return 图片路径
     */
    private ArrayList<String> queryImagePaths(int pageSize) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = this.getBaseView().getResolver();
        // 只查询jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, new String[]{
                        MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);

        ArrayList<String> paths = null;
        // Rows are ascending by DATE_MODIFIED, so walking back from the last row yields the newest
        // first. Paths whose file no longer exists are skipped and do not count toward pageSize;
        // with pageSize 100 the loop stops after 100 existing files. Returns null when the cursor
        // is null or has no rows.
        if (mCursor != null) {
            //读取图片
            if (mCursor.moveToLast()) {
                paths =  new ArrayList<>();
                do {
                    String path = mCursor.getString(0);
                    if((new File(path)).exists()){
                        paths.add(path);
                    }
                    if(paths.size() >= pageSize){
                        break;
                    }
                } while (mCursor.moveToPrevious());
            }
            mCursor.close();
        }
        return paths;
    }

    /**
     * 获取文件夹下的所有图片文件
     * @param folder 文件夹路径
     * @return 文件夹下面所有的图片文件
     */
    public ArrayList<String> listImagesInFolder(String folder) {
        File fileFolder = new File(folder);
        // Returns null for an unreadable or empty folder. Otherwise it joins folder and name with
        // the separator, walking the names from the end of list(), whose order is not guaranteed.
        String[] fileNames = fileFolder.list();
        if(fileNames == null || fileNames.length == 0){
            return null;
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (int i=fileNames.length -1; i >= 0; i--) {
            if(ImageFileUtil.isImage(fileNames[i])){
                paths.add(folder + File.separator + fileNames[i]);
            }
        }
        return paths;
    }

    public ArrayList<ImageSelectModel> getImages() {
        return images;
    }

    /**
     * Appends to the current list without clearing it and does not notify the view.
     */
    public void loadAllImages() {
        List<String> imageStrings = queryImagePaths(100);
        if(imageStrings != null){
            for (String string : imageStrings){
                ImageSelectModel image = new ImageSelectModel(string, false);
                images.add(image);
            }
        }
    }

    /**
     * 刷新当前选中的图片
     * @param map 原选中图片
     * @param delSelect 待删除的选中图片
     */
    public void refreshSelection(Map<String, String> map, ArrayList<String> delSelect) {
        // 依据删除状态刷新删除的
        if(delSelect != null && delSelect.size() > 0){
            // The caller's map is changed in place: each path in delSelect is removed, then the
            // remaining values are sent to the view in the map's own iteration order.
            for (String item : delSelect){
                map.remove(item);
            }
        }

        // 更新到页面
        ArrayList<String> selects = new ArrayList<String>();
        for(Map.Entry<String, String> entry : map.entrySet()){
            selects.add(entry.getValue());
        }
        this.getBaseView().updateSelection(selects);
    }
}
