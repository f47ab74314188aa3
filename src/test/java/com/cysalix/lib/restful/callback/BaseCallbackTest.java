/*
 * Drives BaseCallback through real Retrofit calls to a MockWebServer and checks what each server
 * outcome produces. An outcome can be an event on the RestfulResultCallback, a dialog activity
 * started on the application, a plain dialog on the front activity, or calls on the host app's
 * IUpperResourceManager. Listener events go into a blocking queue and host calls into a list, and
 * request() pumps the main looper until an event arrives. setUp points the factory at the server,
 * installs a recording proxy as the host manager and empties the dialog registry, so every test
 * starts from the same state.
 */
package com.cysalix.lib.restful.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.activity.DialogActivityManager;
import com.cysalix.lib.manager.IUpperResourceManager;
import com.cysalix.lib.model.CardInfo;
import com.cysalix.lib.model.CustomerServicePhoneCallModel;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.restful.result.ResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;
import com.cysalix.lib.restful.result.BaseLibResultData;
import com.cysalix.lib.utils.BasePrefs;
import com.cysalix.lib.view.dialog.AccountLockedDialog;
import com.cysalix.lib.view.dialog.ForceLoginOutDialog;
import com.cysalix.lib.view.dialog.TokenInvalidDialog;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {

    interface Api {
        @GET("card/info")
        Call<ResultData<CardInfo>> cardInfo();
    }

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the listener and read with a timed poll in request(), so a callback that runs
     * later is still caught.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    /** Calls the screens make on the host app. */
    private final List<String> hostCalls = new ArrayList<>();

    /**
     * Records only onEmpty, onFail and onSuccess, so a test that led to the other two callbacks
     * would end in request()'s "no callback" error.
     */
    private final RestfulResultCallback listener = new RestfulResultCallback() {
        @Override
        public void getDataSuccess(int id, BaseLibResultData data) {
        }

        @Override
        public void onEmpty(int id) {
            events.add("empty " + id);
        }

        @Override
        public void onFail(int id, ErrorType errorType, int code, String msg) {
            events.add("fail " + id + " " + errorType + " " + code + " " + msg);
        }

        @Override
        public void onReLogin() {
        }

        @Override
        public void onSuccess(int id, BaseRestfulResultData data) {
            // The suffix appears only when the callback runs on a thread other than the main
            // looper's, so the expected "success 7 C1" also proves delivery on the main thread.
            events.add("success " + id + " " + ((CardInfo) data).getCardNumber()
                    + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        RestApiInterfaceFactory.resetNet(server.url("/mixc/api/").toString());
        // Every method called on the host manager is recorded by name and answers null.
        BaseLibApplication.getInstance().setUpperResourceManager((IUpperResourceManager) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IUpperResourceManager.class}, (proxy, method, args) -> {
                    hostCalls.add(method.getName());
                    return null;
                }));
        // The registry is process-wide and has no remove: start each test without the forced-logout entry.
        Field list = DialogActivityManager.class.getDeclaredField("dialogActivityList");
        list.setAccessible(true);
        ((List<?>) list.get(null)).clear();
        // Guarded so that repeated setUp calls do not initialise Fresco a second time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(BaseLibApplication.getInstance());
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Answers one request (none: the server is down) and returns the listener's event. */
    private String request(MockResponse response) throws Exception {
        // A null response shuts the server down, so the call cannot connect and the listener gets
        // the network error.
        if (response == null) {
            server.shutdown();
        } else {
            server.enqueue(response);
        }
        RestApiInterfaceFactory.newInstance().createRetrofitInterface(Api.class).cardInfo()
                .enqueue(new BaseCallback<ResultData<CardInfo>>(7, listener));
        // Up to 500 rounds of idling the main looper, which runs callbacks posted to it, then
        // waiting 10 ms for an event: about five seconds of waiting before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String event = events.poll(10, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
        }
        throw new AssertionError("no callback");
    }

    private String serverCode(int code, String message) throws Exception {
        return request(new MockResponse().setBody("{\"code\":" + code + ",\"message\":\"" + message + "\"}"));
    }

    private Activity nextScreen(Class<? extends Activity> type) {
        // Dialog screens are started as activities on the application. The next started intent
        // must name the expected class, and the screen is then built and brought up with that same
        // intent.
        Intent intent = shadowOf((Application) BaseLibApplication.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void outcomesReachTheListener() throws Exception {
        assertEquals("success 7 C1", request(new MockResponse().setBody(
                "{\"code\":0,\"timestamp\":1700000000000,\"data\":{\"cardNumber\":\"C1\"}}")));
        // A successful response also stores its timestamp as the app's server time.
        assertEquals(1700000000000L, BaseLibApplication.getInstance().getServiceTimeStamp());
        // Code 0 with no data goes to onEmpty, not onSuccess.
        assertEquals("empty 7", request(new MockResponse().setBody("{\"code\":0}")));
        // A non-zero code reaches onFail with the server's own code and message.
        assertEquals("fail 7 EROOR_DATA 500 busy", serverCode(500, "busy"));
        assertEquals("fail 7 ERROR_REQUEST 0 " + BaseLibApplication.getInstance().getString(R.string.network_not_available),
                request(null));
    }

    @Test
    public void tokenInvalidOpensTheLoginPrompt() throws Exception {
        // Codes 401 here and 20401 below both open the token-invalid screen. Its confirm button
        // clears the user info, asks the host to show login and closes the screen. Its cancel
        // button only clears the user info.
        serverCode(401, "token expired");
        Activity screen = nextScreen(TokenInvalidDialog.class);
        assertEquals(screen.getString(R.string.dialog_token_invalid_content),
                ((TextView) screen.findViewById(R.id.tv_dialog_content)).getText().toString());
        screen.findViewById(R.id.btn_sure).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("[clearUserInfo, goToLogin]", hostCalls.toString());

        serverCode(20401, "token expired");
        nextScreen(TokenInvalidDialog.class).findViewById(R.id.btn_cancel).performClick();
        assertEquals("[clearUserInfo, goToLogin, clearUserInfo]", hostCalls.toString());
    }

    @Test
    public void accountLockedShowsTheMessageAndDials() throws Exception {
        // Code 20800 opens the account-locked screen with the server's own message. Confirming
        // starts a dial intent whose data is the service_num string and closes the screen.
        serverCode(20800, "账号已被锁定");
        Activity screen = nextScreen(AccountLockedDialog.class);
        assertEquals("账号已被锁定", ((TextView) screen.findViewById(R.id.tv_text_dialog_content)).getText().toString());
        screen.findViewById(R.id.btn_sure).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(screen.getString(R.string.service_num), dial.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forcedLogoutShowsTitleAndMessageAndThenBlocksTheTokenScreen() throws Exception {
        // Only shown while an activity of the app is alive.
        Robolectric.buildActivity(Activity.class).setup();
        // Code 30114 shows the forced-logout screen with its title and the server message, and
        // confirming clears the user info and closes it.
        serverCode(30114, "您的账号已在其他设备登录");
        Activity screen = nextScreen(ForceLoginOutDialog.class);
        TextView title = screen.findViewById(R.id.tv_dialog_title);
        assertEquals(screen.getString(R.string.dialog_force_login_out_title), title.getText().toString());
        assertEquals("您的账号已在其他设备登录", ((TextView) screen.findViewById(R.id.tv_dialog_content)).getText().toString());
        screen.findViewById(R.id.btn_sure).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("[clearUserInfo]", hostCalls.toString());

        // Code 30116 opens the same screen with the title hidden.
        serverCode(30116, "已下线");
        assertEquals(View.GONE, nextScreen(ForceLoginOutDialog.class).findViewById(R.id.tv_dialog_title).getVisibility());

        // With the forced-logout entry registered, a token error only clears the user info.
        hostCalls.clear();
        // No screen is started, which also shows that the entry registered during this test stays
        // after its screen has closed.
        serverCode(401, "token expired");
        assertNull(shadowOf((Application) BaseLibApplication.getInstance()).getNextStartedActivity());
        assertEquals("[clearUserInfo]", hostCalls.toString());
    }

    @Test
    public void customerServiceCodeOpensTheCallDialog() throws Exception {
        // The call dialog takes the mall phone from the object saved under "servicePhone".
        CustomerServicePhoneCallModel phones = new CustomerServicePhoneCallModel();
        phones.setMallServicePhone("02100000000");
        BasePrefs.saveObject(BaseLibApplication.getInstance(), "servicePhone", phones);
        // Unlike the screens above, this is a plain Dialog shown over the current activity, so an
        // activity is started first.
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();

        // Code 30012 still reaches the listener as a failure; the dialog is shown as well.
        assertEquals("fail 7 EROOR_DATA 30012 请联系商场客服", serverCode(30012, "请联系商场客服"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请联系商场客服", ((TextView) dialog.findViewById(R.id.tv_text_dialog_content)).getText().toString());
        // The right button dials the saved number through the front activity and dismisses the
        // dialog.
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals("tel:02100000000", shadowOf(front).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }
}
