/*
 * Checks SelectImageHomeActivity's album button. It starts PhotoWallActivity for a result with the
 * incoming photoUrls, ignores a cancelled answer, and on RESULT_OK finishes with the wall's
 * photoUrls as its own result.
 */
package com.selsaria.pictureselector.activity;

import android.app.Activity;
import android.content.Intent;

import com.cysalix.mixc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectImageHomeActivityTest {

    @Test
    public void albumOpensTheWallWithTheSelectionAndHandsItsPicksOn() {
        ArrayList<String> selected = new ArrayList<>(Arrays.asList("/p/1.png"));
        Intent start = new Intent().putStringArrayListExtra("photoUrls", selected);
        SelectImageHomeActivity home = Robolectric.buildActivity(SelectImageHomeActivity.class, start).setup().get();
        home.findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult wall = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PhotoWallActivity.class.getName(), wall.intent.getComponent().getClassName());
        // The wall receives the same selected list that the home screen was started with.
        assertEquals(selected, wall.intent.getStringArrayListExtra("photoUrls"));

        // a cancelled wall leaves the home screen open; a confirmed one hands its paths on
        shadowOf(home).receiveResult(wall.intent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
        ArrayList<String> picked = new ArrayList<>(Arrays.asList("/p/1.png", "/p/2.png"));
        // The second answer uses the same request as the cancelled one, so cancelling did not end
        // the wait for a result.
        shadowOf(home).receiveResult(wall.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photoUrls", picked));
        assertTrue(home.isFinishing());
        // The paths are passed on unchanged, in the same order.
        assertEquals(picked, shadowOf(home).getResultIntent().getStringArrayListExtra("photoUrls"));
    }
}
