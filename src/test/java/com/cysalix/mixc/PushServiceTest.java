package com.cysalix.mixc;

import android.content.Intent;

import com.cysalix.lib.model.UserInfoResultData;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.service.IPushService;
import com.cysalix.lib.service.IUserInfoService;
import com.cysalix.lib.utils.NetTools;
import com.melretec.api.launcher.ARouter;
import com.melretec.api.utils.DataWareHouseUtils;
import com.melretec.mixcmall.MixcMallApplication;
import com.melretec.router.annotation.model.RouteType;
import com.melretec.router.annotation.model.RouterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        RestApiInterfaceFactory.resetNet(server.url("/mixc/api/").toString());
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
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));

        app.onCreate();

        RecordedRequest alias = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/mixc/api/v1/jpushSetAliasAuth", alias.getPath());
        assertTrue(alias.getBody().readUtf8().contains("platform=android"));
        RecordedRequest device = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/mixc/api/v3/push/deviceInfo", device.getPath());
        String registrationId = JPushInterface.getRegistrationID(app);
        String body = device.getBody().readUtf8();
        assertTrue(body, body.contains("pushToken=" + registrationId) && body.contains("deviceType=0")
                && body.contains("registrationId=" + registrationId));
        // the user's id became the device's JPush alias
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("u-1", sent.get(sent.size() - 1).getStringExtra("alias"));
    }

    @Test
    public void startWithoutPushServiceSendsNothing() throws Exception {
        // a service that could not be made stays in the router's table without an instance
        DataWareHouseUtils.serviceRouters.put(IPushService.NAME,
                RouterModel.build(IPushService.NAME, "", PushService.class, RouteType.SERVICE));
        try {
            app.onCreate();
            assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        } finally {
            DataWareHouseUtils.serviceRouters.remove(IPushService.NAME);
        }
    }
}
