/*
 * Tests push registration when the application starts, using MockWebServer. setUp points the REST
 * client at the server and stores the privacy flag in the preferences. The main test sets a user
 * id, queues two replies and calls onCreate. It expects an alias-auth request, then a device-info
 * request carrying the JPush registration id, then a broadcast whose alias is the user id.
 * tearDown shuts the server and points the client back at the configured host.
 */
package com.cysalix.mixc;

import android.content.Intent;
import android.os.Looper;

import com.cysalix.lib.model.UserInfoResultData;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.service.IUserInfoService;
import com.cysalix.lib.utils.NetTools;
import com.melretec.api.launcher.ARouter;
import com.melretec.mixcmall.MixcMallApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private final MockWebServer server = new MockWebServer();
    private MixcMallApplication app;

    @Before
    public void setUp() throws Exception {
        app = (MixcMallApplication) RuntimeEnvironment.getApplication();
        server.start();
        // All REST calls in the test go to the mock server under this base path.
        RestApiInterfaceFactory.resetNet(server.url("/mixc/api/").toString());
        // The test relies on this stored flag being true before onCreate runs.
        PreferenceHelper.getPreferences(app).edit().putBoolean("flutter.hasShowedPrivacyShowTipDialog", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        RestApiInterfaceFactory.resetNet(NetTools.getConfigString(app, NetTools.HOST));
    }

    @Test
    public void startWithPrivacyFlagAuthenticatesAliasThenRegistersWithTheConfig() throws Exception {
        UserInfoResultData user = new UserInfoResultData();
        user.setUserId("u-1");
        ((IUserInfoService) ARouter.newInstance().findServiceByName(IUserInfoService.NAME)).updateUserInfo(user);
        // One reply for each of the two requests, in order: alias auth, then device info.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));

        app.onCreate();

        // Waits up to 10 s for the alias-auth request on the server thread.
        RecordedRequest alias = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/mixc/api/v1/jpushSetAliasAuth", alias.getPath());
        assertTrue(alias.getBody().readUtf8().contains("platform=android"));
        RecordedRequest device = null;
        // Up to 500 rounds of idling the main Looper and then polling 20 ms, about 10 s in all.
        // The loop stops as soon as the device-info request arrives.
        for (int i = 0; i < 500 && device == null; i++) {
            // the alias reply is handled on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            device = server.takeRequest(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("/mixc/api/v3/push/deviceInfo", device.getPath());
        String registrationId = JPushInterface.getRegistrationID(app);
        String body = device.getBody().readUtf8();
        // The same registration id must appear both as pushToken and as registrationId, and
        // deviceType must be 0. The body is the failure message.
        assertTrue(body, body.contains("pushToken=" + registrationId) && body.contains("deviceType=0")
                && body.contains("registrationId=" + registrationId));
        // the user's id became the device's JPush alias
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The most recent broadcast is the one expected to carry the alias.
        assertEquals("u-1", sent.get(sent.size() - 1).getStringExtra("alias"));
    }

    @Test
    public void eachRequestKeepsItsOwnParameters() {
        // Builds parameters for two request paths in turn. The alias map must not gain the
        // pushToken passed with the device call, so each call keeps its own parameters.
        Map<String, String> alias = CommonParams.getParams("v1/jpushSetAliasAuth", new HashMap<String, String>());
        Map<String, String> device = CommonParams.getParams("v3/push/deviceInfo", Collections.singletonMap("pushToken", "t-1"));
        assertFalse(alias.containsKey("pushToken"));
        assertEquals("t-1", device.get("pushToken"));
    }
}
