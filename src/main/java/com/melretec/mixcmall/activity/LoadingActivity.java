/*
 * Flutter host activity. While configuring the engine it registers the generated plugins, hands
 * itself to the shared FlutterChannelHolder, sends 'mixc_method_channel' calls to that holder, and
 * publishes a 'MixcMessageChannel' that native code such as CustomMessageReceiver sends on. A
 * photo pick started with REQUEST_PHOTO_PICK returns here, and its paths become the answer to the
 * pending method call.
 */
package com.melretec.mixcmall.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.cysalix.mixc.FlutterChannelHolder;
import com.cysalix.mixc.MessageChannelHolder;
import androidx.annotation.NonNull;
import com.melretec.merchant.commonlib.utils.PublicMethod;
import com.melretec.mixcflutter.model.BaseMixcFlutterMessageModel;
import com.melretec.mixcflutter.model.ImagePickModel;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.ArrayList;

public class LoadingActivity extends FlutterActivity {
    /**
     * Marks a photo pick result in onActivityResult; the pick has to be started with this same
     * code for its paths to reach Flutter.
     */
    public static final int REQUEST_PHOTO_PICK = 7;
    public static final String PHOTO_URLS_KEY = "photoUrls";

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {

        GeneratedPluginRegistrant.registerWith(flutterEngine);

        // Set before the method call handler is attached, so the holder already has an activity
        // when it handles any call.
        FlutterChannelHolder.getInstance().setActivity(this);

        new MethodChannel(flutterEngine.getDartExecutor(), "mixc_method_channel")
                .setMethodCallHandler(FlutterChannelHolder.getInstance());
        // StandardMessageCodec lets the HashMap sent by CustomMessageReceiver reach Dart as a map.
        // Each engine configuration replaces the holder's channel, so senders use the most recent
        // engine.
        MessageChannelHolder.setChannel(new BasicMessageChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "MixcMessageChannel", StandardMessageCodec.INSTANCE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PHOTO_PICK) {
            // Answers the pending call with the picked paths, wrapped with code 0 and an empty
            // message; a cancelled pick, or one without the extra, answers with no paths. If no
            // call is pending, nothing is sent.
            MethodChannel.Result result = FlutterChannelHolder.getInstance().getPendingResult();
            if (result != null) {
                boolean picked = resultCode == RESULT_OK && data != null && data.hasExtra(PHOTO_URLS_KEY);
                ArrayList<String> imagePaths = picked ? data.getStringArrayListExtra(PHOTO_URLS_KEY) : new ArrayList<String>();
                ImagePickModel imagePickModel = new ImagePickModel(imagePaths);
                BaseMixcFlutterMessageModel msgModel = new BaseMixcFlutterMessageModel(0, imagePickModel, "");
                result.success(PublicMethod.modelToMap(msgModel));
            }
        }
        // The base class still runs for every request code, including the photo pick, after the
        // pending call has been answered.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Both branches defer to the base class, so the back key is handled the same as any other
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

}
