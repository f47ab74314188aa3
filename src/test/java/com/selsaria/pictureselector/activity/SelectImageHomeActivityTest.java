package com.selsaria.pictureselector.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.cysalix.mixc.R;
import com.melretec.mixcmall.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectImageHomeActivityTest {

    @Test
    public void dartPickCallGetsThePathsPickedOnTheWall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaImages.setUpMediaStore();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaImages.insert("DCIM/Camera", "old.png", 100);
        String picked = MediaImages.insert("DCIM/Camera", "new.png", 200);
        LoadingActivity flutter = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        final List<Object> answers = new ArrayList<>();
        MethodChannel.invokeFromDart(flutter.getFlutterEngine().getDartExecutor(), "mixc_method_channel", "pickPhotos", null,
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answers.add(result);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        answers.add(code);
                    }

                    @Override
                    public void notImplemented() {
                        answers.add("notImplemented");
                    }
                });
        ShadowActivity.IntentForResult home = shadowOf(flutter).getNextStartedActivityForResult();
        assertEquals(LoadingActivity.REQUEST_PHOTO_PICK, home.requestCode);

        // the home screen: "from the album" opens the wall; tick the newest image and confirm
        SelectImageHomeActivity homeScreen = Robolectric.buildActivity(SelectImageHomeActivity.class, home.intent).setup().get();
        homeScreen.findViewById(R.id.tv_album).performClick();
        Intent wallIntent = shadowOf(homeScreen).getNextStartedActivityForResult().intent;
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, wallIntent).setup().get();
        GridView grid = wall.findViewById(R.id.photo_wall_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_select).performClick();
        wall.findViewById(R.id.common_right_btn).performClick();

        shadowOf(homeScreen).receiveResult(wallIntent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        assertTrue(homeScreen.isFinishing());
        shadowOf(flutter).receiveResult(home.intent, shadowOf(homeScreen).getResultCode(), shadowOf(homeScreen).getResultIntent());

        assertEquals("[{msg=, code=0, data={photoUrls=[" + picked + "]}}]", answers.toString());
    }
}
