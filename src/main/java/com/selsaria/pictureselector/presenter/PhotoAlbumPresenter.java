/*
 * Builds the album list for the album picker and opens the photo wall for a chosen album. On
 * construction it puts an all-images entry first, taking its count and cover from the launching
 * Intent. It then scans the media store for JPEG and PNG rows and adds one entry per distinct
 * parent folder. openAlbum receives an index into that list: index 0 opens all images, and any
 * other index opens that folder by path. Each folder entry's count and cover are read by listing
 * the folder on disk.
 */
package com.selsaria.pictureselector.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cysalix.lib.activity.presenter.BaseLibPresenter;
import com.cysalix.mixc.AlbumInfo;
import com.cysalix.mixc.ImageFileUtil;
import com.cysalix.mixc.PhotoAlbumView;
import com.cysalix.mixc.R;
import com.selsaria.pictureselector.activity.PhotoWallActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class PhotoAlbumPresenter extends BaseLibPresenter<PhotoAlbumView> {

    /**
     * allAlbum sits at index 0, which openAlbum relies on; folder albums follow in scan order.
     */
    private ArrayList<AlbumInfo> albums;
    private AlbumInfo allAlbum;

    public PhotoAlbumPresenter(Context context, PhotoAlbumView baseView) {
        super(baseView);
        init(context);
    }

    private void init(Context context) {
        Intent intent = this.getBaseView().getLaunchIntent();
        // The count defaults to -1 when the Intent has no latest_count extra, and the cover path
        // is null when latest_first_img is missing.
        allAlbum = new AlbumInfo(context.getApplicationContext().getResources().getString(R.string.all_images),
                intent.getIntExtra("latest_count", -1), intent.getStringExtra("latest_first_img"));
        albums = new ArrayList<>();
        albums.add(allAlbum);
        // 加载所有相册信息
        ArrayList<AlbumInfo> albums = loadAlbums();
        if(albums != null && albums.size() > 0){
            this.albums.addAll(albums);
        }
    }

    /**
     * Reorder-to-front brings an already running photo wall forward instead of stacking a new one,
     * and the Intent is marked with isExist=true.
     */
    public void openPhotoWall(Context context){
        Intent intent = new Intent(context.getApplicationContext(), PhotoWallActivity.class);
        //已存在的页面直接移到前台
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("isExist", true);
        this.getBaseView().launchIntent(intent);
    }

    public ArrayList<AlbumInfo> getAlbums() {
        return albums;
    }

    /**
     * albumType 200 means all images and 100 means a single folder, matching the values
     * PhotoWallPresenter.loadImages tests. position must be a valid index into albums.
     */
    public void openAlbum(Context context, int position) {
        Intent intent = new Intent(context.getApplicationContext(), PhotoWallActivity.class);
        //已存在的页面直接移到前台
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // 第一项为全部图片
        if(position == 0){
            intent.putExtra("albumType", 200);
        }else{
            intent.putExtra("albumType", 100);
            intent.putExtra("folderPath", albums.get(position).getFolderPath());
        }
        this.getBaseView().launchIntent(intent);
    }

    /**
     * 加载所有的相册
     * @return 相册数据
     */
    private ArrayList<AlbumInfo> loadAlbums() {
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

        ArrayList<AlbumInfo> albums = null;
        if (mCursor != null) {
            //读取图片
            if (mCursor.moveToLast()) {
                HashSet<String> mDirPaths = new HashSet<>();//临时的辅助类，用于防止同一个文件夹的多次扫描
                albums =  new ArrayList<>();
                do {
                    String path = mCursor.getString(0);
                    //获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent directory cannot form an album and is skipped.
                    if(parentFile == null){
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    //利用一个HashSet防止多次扫描同一个文件夹
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                    }

                    // Count and cover come from listing the folder on disk, so they reflect what
                    // ImageFileUtil.isImage accepts there, not only the JPEG and PNG rows of the
                    // query.
                    albums.add(new AlbumInfo(dirPath, countImages(parentFile), getLastImagePath(parentFile)));
                } while (mCursor.moveToPrevious());
            }
            mCursor.close();
        }
        return albums;
    }

    /**
     * 统计文件夹里面的图片数量
     * @param folder 图片文件夹
     * @return 图片数量
     */
    private int countImages(File folder) {

        // Returns 0 for a null folder, a non-directory, or a folder whose listFiles returns null.
        if(folder == null){
            return 0;
        }

        int count = 0;
        if (folder.isDirectory()) {

            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if(file == null){
                        continue;
                    }

                    if (ImageFileUtil.isImage(file.getName())) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    /**
     * 读取图片文件夹里面最后一张图片的路径
     * @param folder 图片文件夹
     * @return 图片路径
     */
    private String getLastImagePath(File folder) {

        // Scans the listFiles array from its end and returns the first image found, so "last"
        // means last in that array, whose order is not guaranteed. Returns null when no image is
        // found. Unlike countImages, folder must be non-null.
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            for (int i = files.length - 1; i >= 0; i--) {
                File file = files[i];
                if (ImageFileUtil.isImage(file.getName())) {
                    return file.getAbsolutePath();
                }
            }
        }

        return null;
    }
}
