/*
 * Exercises LoadingActivity, the manifest's launcher activity, as the Flutter host. Dart's calls
 * on mixc_method_channel are simulated through the engine's DartExecutor, and every answer is
 * recorded in order. Broadcasts and activity results are checked for what they send back to Dart.
 * JUnit builds a fresh test instance and launch starts the activity anew for every test, so
 * answers always starts empty.
 */
package com.melretec.mixcmall.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.melretec.merchant.commonlib.web.activity.MerchantWebViewActivity;
import com.melretec.mixcflutter.receiver.CustomMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private Application app;
    private LoadingActivity activity;
    private DartExecutor dart;
    /** What Dart got back from each call. */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // Resolving the launcher intent from the merged manifest proves LoadingActivity is what
        // the system would start.
        assertEquals(LoadingActivity.class.getName(), launcher.activityInfo.name);
        activity = Robolectric.buildActivity(LoadingActivity.class, main).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    private boolean call(String method, Object arguments) {
        // Each outcome is written to answers in its own form: success as the result's string,
        // error as the word error plus its code, notImplemented by name.
        return MethodChannel.invokeFromDart(dart, "mixc_method_channel", method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(String.valueOf(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add("error " + code);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
    }

    @Test
    public void openPageFromDart() {
        // A mixc link answers true and starts no activity; a mixcmall link starts an ACTION_VIEW
        // intent carrying the link and answers false; an https link opens MerchantWebViewActivity.
        call("openPage", Collections.singletonMap("url", "mixc://app/sell/detail?id=3"));
        assertEquals("[true]", answers.toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        call("openPage", Collections.singletonMap("url", "mixcmall://app/pay?order=1"));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("mixcmall://app/pay?order=1", link.getDataString());
        assertEquals("[true, false]", answers.toString());

        call("openPage", Collections.singletonMap("url", "https://example.com/page"));
        assertEquals(MerchantWebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkClickBroadcastReachesDart() {
        app.sendBroadcast(new Intent(CustomMessageReceiver.FETCH_NETWORK_CLICK_ACTION).setPackage(app.getPackageName()));
        // The receiver runs on the main looper, so idling it delivers the broadcast before the
        // check.
        shadowOf(app.getMainLooper()).idle();

        // The click reaches Dart as one message on MixcMessageChannel whose body is the map with
        // code 1.
        assertEquals("[MixcMessageChannel {code=1}]", dart.takeMessagesToDart().toString());
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        call("shareToFriends", null);
        assertEquals("[notImplemented]", answers.toString());
    }

    @Test
    public void picturesPickedAnswerTheWaitingCallOnce() {
        call("pickPhotos", null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The pick is started for a result under REQUEST_PHOTO_PICK, and the Dart call stays
        // unanswered until that result comes back.
        assertEquals(LoadingActivity.REQUEST_PHOTO_PICK, picker.requestCode);
        assertEquals("com.selsaria.pictureselector.activity.SelectImageHomeActivity", picker.intent.getComponent().getClassName());

        Intent picked = new Intent().putStringArrayListExtra(LoadingActivity.PHOTO_URLS_KEY, new ArrayList<>(Arrays.asList("/p/1.jpg")));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // no call is waiting any more: a second result answers nothing
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        // Only one answer despite two results, with the picked paths under photoUrls in the usual
        // msg, code and data map.
        assertEquals("[{msg=, code=0, data={photoUrls=[/p/1.jpg]}}]", answers.toString());

        // a cancelled pick answers too, with no paths
        call("pickPhotos", null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // answers.get(1) is this second call's answer; the cancelled result carries no intent, and
        // photoUrls comes back as an empty list.
        assertEquals("{msg=, code=0, data={photoUrls=[]}}", answers.get(1));
    }
}
