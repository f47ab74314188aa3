/*
 * Checks that the wall lists all MediaStore pictures newest first, and that ticking two of them
 * and confirming finishes with RESULT_OK and their paths.
 */
package com.selsaria.pictureselector.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cysalix.mixc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallActivityTest {

    @Before
    public void setUp() {
        MediaImages.setUpMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void wallListsTheNewestImagesAndReturnsTheSelectedPaths() throws Exception {
        String older = MediaImages.insert("DCIM/Camera", "a.png", 100);
        String newest = MediaImages.insert("Pictures/Shop", "b.png", 300);
        // The pictures are inserted out of date order, so the grid order must come from
        // DATE_MODIFIED: 300, 200, 100 gives newest, middle, older at positions 0, 1, 2.
        String middle = MediaImages.insert("DCIM/Camera", "c.png", 200);

        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class).setup().get();
        GridView grid = wall.findViewById(R.id.photo_wall_grid);
        assertEquals("所有图片", ((TextView) wall.findViewById(R.id.common_title_tv)).getText().toString());
        assertEquals(3, grid.getAdapter().getCount());

        // tick the newest, then the oldest
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_select).performClick();
        // Position 2 is the older picture.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.cb_select).performClick();
        Button confirm = wall.findViewById(R.id.common_right_btn);
        // The confirm button shows the number of ticked pictures.
        assertEquals("确定(2)", confirm.getText().toString());
        confirm.performClick();

        assertTrue(wall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wall).getResultCode());
        Intent result = shadowOf(wall).getResultIntent();
        // The result holds exactly the two ticked paths, newest first.
        assertEquals(Arrays.asList(newest, older), result.getStringArrayListExtra("photoUrls"));
    }
}
