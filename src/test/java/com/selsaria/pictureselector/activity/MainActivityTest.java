/*
 * Checks the demo screen's round trip. Its select button starts SelectImageHomeActivity for a
 * result, and a RESULT_OK answer with a photoUrls list makes the picture view load the first path.
 */
package com.selsaria.pictureselector.activity;

import android.app.Activity;
import android.content.Intent;

import com.cysalix.mixc.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void demoShowsThePickedPicture() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        demo.findViewById(R.id.btn_select_picture).performClick();
        ShadowActivity.IntentForResult home = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals(SelectImageHomeActivity.class.getName(), home.intent.getComponent().getClassName());

        Intent picked = new Intent().putStringArrayListExtra("photoUrls", new ArrayList<>(Collections.singletonList("/p/1.jpg")));
        shadowOf(demo).receiveResult(home.intent, Activity.RESULT_OK, picked);

        SimpleDraweeView picture = demo.findViewById(R.id.im_picture);
        // Only the controller's string form is checked, so no image has to be decoded.
        assertTrue(String.valueOf(picture.getController()).contains("file:///p/1.jpg"));
    }
}
