/*
 * Checks GalleryActivity's save-to-album path from start to finish. Two red PNGs are written to
 * the cache folder and the gallery opens at the second one. A long press and the dialog's confirm
 * button save the shown picture. The test waits for the toast and then finds the saved picture in
 * the fake MediaStore. NATIVE graphics mode makes bitmap compress and decode real, so the saved
 * file's width can be checked.
 */
package com.selsaria.pictureselector.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.mixc.GalleryConstants;
import com.cysalix.mixc.R;
import com.selsaria.pictureselector.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

    @Test
    public void longPressThenSaveStoresTheImage() throws Exception {
        // Registers the fake media provider, so the save has a store to insert into and the later
        // query has rows to return.
        MediaImages.setUpMediaStore();
        BaseLibApplication app = BaseLibApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<String> urls = new ArrayList<>();
        for (String name : Arrays.asList("a.png", "b.png")) {
            File file = new File(app.getCacheDir(), name);
            // The bitmap is 20 by 10, so a decoded width of 20 identifies this picture and shows
            // it was not rotated.
            Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            urls.add("file://" + file.getPath());
        }
        Intent intent = new Intent().putStringArrayListExtra(GalleryConstants.EXTRA_PHOTO_URLS, urls)
                .putExtra(GalleryConstants.EXTRA_CURRENT_INDEX, 1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_photo_indicator)).getText().toString());

        CustomViewPager pager = gallery.findViewById(R.id.pager);
        // The long press goes to the shown page and opens the save dialog.
        pager.getChildAt(pager.getCurrentItem()).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // the pipeline decodes on its own threads and answers on the main looper
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end; ) {
            // The loop ends at the first toast or after ten seconds; on timeout, the toast check
            // below fails. Each turn sleeps so the worker threads can progress, then runs what
            // they posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected text is the success toast.
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        try (Cursor saved = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The store was empty before the save, so a first row exists only if the save inserted
            // one.
            assertTrue(saved.moveToFirst());
            // DATA holds the saved file's path, and decoding it must give the original 20-pixel
            // width.
            assertEquals(20, BitmapFactory.decodeFile(saved.getString(0)).getWidth());
        }
    }
}
