/*
 * Checks the preview pager's cap of nine selected pictures. It opens ten pictures, with the first
 * eight already selected, at index 8. Ticking the ninth raises the confirm count to 9. Moving to
 * the tenth and ticking it is refused with a toast. Back then returns a selection map with nine
 * entries and the confirm flag set to false.
 */
package com.selsaria.pictureselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cysalix.mixc.R;
import com.selsaria.pictureselector.model.ImageSelectModel;
import com.selsaria.pictureselector.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallPreviewActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewTogglesSelectionUpToNine() {
        // ten images, the first eight already picked on the wall, opened at the ninth
        ArrayList<ImageSelectModel> images = new ArrayList<>();
        HashMap<String, String> selected = new HashMap<>();
        for (int i = 0; i < 10; i++) {
            // The second argument marks paths 0 to 7 as already selected.
            images.add(new ImageSelectModel("/p/" + i + ".jpg", i < 8));
            if (i < 8) {
                // The selected map uses each path as both key and value.
                selected.put("/p/" + i + ".jpg", "/p/" + i + ".jpg");
            }
        }
        Intent intent = new Intent().putExtra(PhotoWallPreviewActivity.KEY_IMAGES, images)
                .putExtra(PhotoWallPreviewActivity.KEY_POSITION, 8).putExtra(PhotoWallPreviewActivity.KEY_SELECTED, selected);
        PhotoWallPreviewActivity preview = Robolectric.buildActivity(PhotoWallPreviewActivity.class, intent).setup().get();
        CheckBox select = preview.findViewById(R.id.cb_select);
        assertEquals("9/10", text(preview, R.id.tv_page_indicator));
        assertEquals("确定(8)", text(preview, R.id.btn_confirm));
        // Picture 8 was not in the selection, so its box starts unchecked.
        assertFalse(select.isChecked());

        select.performClick();
        assertTrue(select.isChecked());
        assertEquals("确定(9)", text(preview, R.id.btn_confirm));

        // a tenth is refused
        ((CustomViewPager) preview.findViewById(R.id.preview_pager)).setCurrentItem(9);
        assertEquals("10/10", text(preview, R.id.tv_page_indicator));
        // The same checkbox view is clicked after paging, so one box serves every page.
        select.performClick();
        // The refused tick is undone, and the count stays at 9.
        assertFalse(select.isChecked());
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(9)", text(preview, R.id.btn_confirm));

        // The screen is left with back, not confirm.
        preview.onBackPressed();
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(9, ((HashMap<?, ?>) result.getSerializableExtra(PhotoWallPreviewActivity.KEY_SELECTED)).size());
        // The default of true makes this check fail if the flag is missing, so false must be sent
        // explicitly.
        assertFalse(result.getBooleanExtra(PhotoWallPreviewActivity.KEY_CONFIRM, true));
    }
}
