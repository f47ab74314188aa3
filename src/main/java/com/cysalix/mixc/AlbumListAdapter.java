/*
 * Adapts an AlbumInfo list for a list widget; getView inflates a row only when none is recycled,
 * then refills name, count and cover.
 */
package com.cysalix.mixc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysalix.lib.common.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 相册列表：封面、名称和图片数量（数量小于 0 时不显示）
 */
public class AlbumListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AlbumInfo> albums;

    public AlbumListAdapter(Context context, ArrayList<AlbumInfo> albums) {
        this.context = context;
        // Kept by reference, not copied, so changes to the list show only after
        // notifyDataSetChanged.
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_list, parent, false);
        }
        // Every field is rewritten on each call because a recycled row still holds the previous
        // album's values.
        AlbumInfo album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.tv_album_name)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.tv_album_count)).setText(album.getImageCount() < 0 ? ""
                : context.getString(R.string.album_image_count, album.getImageCount()));
        // The cover path is formatted through a string resource before loading; a null path passes
        // null to the loader.
        String cover = album.getCoverPath() == null ? null : context.getString(R.string.tag_image_select, album.getCoverPath());
        ImageLoader.newInstance(context).setImage((SimpleDraweeView) convertView.findViewById(R.id.iv_album_cover), cover, 200);
        return convertView;
    }
}
