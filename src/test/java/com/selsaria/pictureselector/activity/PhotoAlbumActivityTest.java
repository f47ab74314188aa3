/*
 * Tests the album list behind the photo wall. With three pictures in two folders, the wall's left
 * button starts PhotoAlbumActivity with the newest picture and the total count. The list shows an
 * all-pictures entry plus one entry per folder. Picking a folder sends the wall a new intent that
 * narrows its grid. setUp mounts storage and grants write permission before each test; the second
 * test then sets storage to removed.
 */
package com.selsaria.pictureselector.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalix.mixc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumActivityTest {

    @Before
    public void setUp() {
        MediaImages.setUpMediaStore();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void albumListOpensAFolderOnTheWall() throws Exception {
        MediaImages.insert("DCIM/Camera", "a.png", 100);
        MediaImages.insert("DCIM/Camera", "b.png", 200);
        // Its modified time of 300 makes it the newest, so it is the one passed as
        // latest_first_img.
        String shop = MediaImages.insert("Pictures/Shop", "c.png", 300);
        ActivityController<PhotoWallActivity> wall = Robolectric.buildActivity(PhotoWallActivity.class).setup();

        // the wall's album button opens the list with the newest images as its first entry
        wall.get().findViewById(R.id.common_left_btn).performClick();
        Intent open = shadowOf(wall.get()).getNextStartedActivity();
        // The count covers all three pictures across both folders.
        assertEquals(3, open.getIntExtra("latest_count", 0));
        assertEquals(shop, open.getStringExtra("latest_first_img"));
        PhotoAlbumActivity albums = Robolectric.buildActivity(PhotoAlbumActivity.class, open).setup().get();
        ListView list = albums.findViewById(R.id.photo_album_list);
        // There are three entries: the all-pictures entry and one for each of the two folders.
        assertEquals(3, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_album_name);
        // The first entry is the all-pictures entry.
        assertEquals("所有图片", text(first));
        TextView camera = list.getAdapter().getView(2, null, list).findViewById(R.id.tv_album_count);
        // Position 2 is the Camera folder, which holds two pictures.
        assertEquals("2张", text(camera));

        // Picking position 2 chooses Camera. The album screen finishes and starts an intent, which
        // the test hands to the existing wall through newIntent.
        list.performItemClick(null, 2, 2);
        assertTrue(albums.isFinishing());
        wall.newIntent(shadowOf(albums).getNextStartedActivity());

        // The title is the folder's last path segment, so DCIM/Camera shows as Camera.
        assertEquals("Camera", text(wall.get().findViewById(R.id.common_title_tv)));
        // The grid now lists only the two Camera pictures.
        assertEquals(2, ((GridView) wall.get().findViewById(R.id.photo_wall_grid)).getAdapter().getCount());
    }

    @Test
    public void withoutStorageTheListSaysSoAndBackCloses() {
        // Overrides the mounted state that setUp set, before the screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PhotoAlbumActivity albums = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        // The screen reports that storage is unavailable.
        assertEquals("SD卡不可用。", ShadowToast.getTextOfLatestToast());

        albums.onBackPressed();
        assertTrue(albums.isFinishing());
    }
}
