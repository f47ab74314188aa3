/*
 * Helpers shared by the picker tests. setUpMediaStore must run before any query, so that
 * MediaStore calls reach Robolectric's fake provider. insert then adds a row and writes a real 16
 * by 16 blue PNG at the path the provider assigned, so that both the queries and the decoding of
 * files work.
 */
package com.selsaria.pictureselector.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Pictures for the picker's tests: Robolectric's media provider, and PNG files written through it.
 */
final class MediaImages {
    private MediaImages() {
    }

    static void setUpMediaStore() {
        // Registers the fake provider under MediaStore's authority, so the resolver's image calls
        // go to it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a small PNG into folder (relative to external storage) and lists it in MediaStore; returns its path. */
    static String insert(String folder, String name, long modifiedSeconds) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        // The value is in seconds. The tests use 100, 200 and 300 to fix which picture is newest.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modifiedSeconds);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        // The file path is not built here; it is read back from the DATA column of the inserted
        // row.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        // Creates any missing folders so the stream below can open the path.
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }
}
