/*
 * Checks the push receivers and services declared in the manifest by sending them the broadcasts
 * and service starts that the push SDKs send. A received message is expected as a system
 * notification, as an entry in the pushMessages JSON array kept in BasePrefs, or as a MessageEvent
 * posted on EventBus, which the test collects by registering itself. New tokens are expected to be
 * saved and uploaded to MockWebServer wherever a test points RestApiInterfaceFactory at it. Each
 * step idles the main looper; network fetches are waited for.
 */
package com.melretec.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cysalix.lib.model.MessageEvent;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.utils.BasePrefs;
import com.cysalix.lib.utils.NetTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push SDKs' broadcasts and service calls, sent as the SDKs send them, through the manifest's receivers and services. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by onMessage while this test is registered on the default EventBus, in the order
     * events are posted.
     */
    private final List<MessageEvent> dispatched = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onMessage(MessageEvent event) {
        dispatched.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        // the lib keeps one preferences object for the whole run
        BasePrefs.getInstance(app).edit().remove("pushMessages").commit();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
        // Points the REST factory back at the configured host, since newTokensAreSavedAndUploaded
        // aimed it at this test's server, which is shut down by now.
        RestApiInterfaceFactory.resetNet(NetTools.getConfigString(app, NetTools.HOST));
    }

    private void broadcast(Intent intent) {
        // Restricted to the app's package so it reaches the manifest's receivers; idling the main
        // looper then runs their onReceive before the test looks.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent jpushMessage(String msgId, String extra) {
        // Title and text stay fixed; only the message id and the extra JSON, which carries url,
        // notifyType and the media fields, vary per test.
        return new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MSG_ID, msgId)
                .putExtra(JPushInterface.EXTRA_TITLE, "New coupon")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "10 off").putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    /** HMS Core starting the app's messaging service. */
    @SuppressWarnings("unchecked")
    private void hms(String key, String value) throws Exception {
        Intent intent = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtra(key, value);
        // The service class is looked up from the manifest by the HMS messaging action rather than
        // named, then created and given one start command carrying the key and value.
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        Robolectric.buildService((Class<? extends Service>) Class.forName(info.serviceInfo.name), intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private JSONArray saved() throws Exception {
        return new JSONArray(BasePrefs.getString(app, "pushMessages", "[]"));
    }

    private String uploaded() throws Exception {
        // Waits up to ten seconds for the next upload; if none arrives, takeRequest returns null
        // and the test fails.
        return server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8();
    }

    @Test
    public void jpushMessageIsShownAndSaved() throws Exception {
        broadcast(jpushMessage("m1", "{\"url\":\"mixcmall://app/coupon?id=7\",\"notifyType\":3}"));

        // The message is posted at once with the JPush title and message as its title and text,
        // and saved with jpushMsgId plus the url and notifyType read from the extra.
        Notification shown = notifications().get(0);
        assertEquals("New coupon", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("10 off", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        JSONObject message = saved().getJSONObject(0);
        assertEquals("m1", message.getString("jpushMsgId"));
        assertEquals("mixcmall://app/coupon?id=7", message.getString("url"));
        assertEquals(3, message.getInt("notifyType"));
    }

    @Test
    public void xiaomiPassThroughAndHmsDataMessagesAreShown() throws Exception {
        broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("content", "{\"title\":\"Parking\",\"content\":\"Slot B2\",\"url\":\"mixc://app/park\"}"));
        // HMS delivers its data message through the service and Xiaomi through a broadcast; both
        // become notifications, in that order.
        hms("data", "{\"title\":\"Sale\",\"content\":\"At 10\",\"mediaType\":\"0\"}");

        assertEquals("Parking", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sale", notifications().get(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Xiaomi's message goes to the pages as a new-message event, HMS's to the saved messages
        assertEquals("mixc://app/park", dispatched.get(0).getNewMessageModlel().getUrl());
        assertEquals("At 10", saved().getJSONObject(0).getString("content"));
    }

    @Test
    public void notificationClickOpensTheLinkAndReportsIt() throws Exception {
        broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MSG_ID, "m2")
                .putExtra(JPushInterface.EXTRA_ALERT, "Shipped").putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"mixcmall://app/order?id=2\"}"));

        assertEquals("mixcmall://app/order?id=2", shadowOf(app).getNextStartedActivity().getDataString());
        // The log line names message m2 with 0 after from, and the alert text reaches the pages as
        // a single MessageEvent.
        assertEquals("opened m2 from 0", ShadowLog.getLogsForTag("JPushInterface").get(0).msg);
        assertEquals(1, dispatched.size());
        assertEquals("Shipped", dispatched.get(0).getNewMessageModlel().getContent());

        // a tap on the notification the app posted itself
        broadcast(jpushMessage("m3", "{\"url\":\"mixcmall://app/coupon?id=7\"}"));
        // Sending the posted notification's PendingIntent and idling the looper acts as the tap;
        // the link from that message's extra is opened.
        notifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mixcmall://app/coupon?id=7", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void newTokensAreSavedAndUploaded() throws Exception {
        // One reply per upload, in order: the HMS token first, then the Xiaomi registration id.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        RestApiInterfaceFactory.resetNet(server.url("/mixc/api/").toString());

        hms("token", "hw-token-1");
        assertEquals("hw-token-1", BasePrefs.getString(app, "huaweiToken", ""));
        String huawei = uploaded();
        // deviceType tells the uploads apart: 1 for the HMS token, 2 for the Xiaomi id.
        assertTrue(huawei, huawei.contains("pushToken=hw-token-1") && huawei.contains("deviceType=1"));

        // Xiaomi's register result
        broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("command", "register")
                .putExtra("arguments", "xm-reg-1").putExtra("resultCode", 0L));
        String xiaomi = uploaded();
        assertTrue(xiaomi, xiaomi.contains("pushToken=xm-reg-1") && xiaomi.contains("deviceType=2"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageWithImageIsShownWithThePicture() throws Exception {
        // The launcher icon from the module's resources is served as the message's picture; the
        // path is relative to the module directory the test runs in.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png)));

        // mediaType 1 makes the receiver fetch mediaUrl before it posts, unlike the text-only
        // messages above.
        broadcast(jpushMessage("m4", "{\"mediaType\":1,\"mediaUrl\":\"" + server.url("/m4.png") + "\"}"));
        // the picture is fetched on the pipeline's threads; the notification waits for it
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10); notifications().isEmpty() && System.nanoTime() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap picture = notifications().get(0).extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(48, picture.getWidth());
        assertEquals(1, saved().length());
    }

    @Test
    public void badExtrasStillShowAndSaveTheMessage() throws Exception {
        // An extra that is not JSON yields no url or notifyType, yet the notification still gets a
        // tap intent and the message is still saved with its id and title.
        broadcast(jpushMessage("m5", "not json"));

        assertNotNull(notifications().get(0).contentIntent);
        JSONObject message = saved().getJSONObject(0);
        assertEquals("m5", message.getString("jpushMsgId"));
        assertEquals("New coupon", message.getString("title"));
    }
}
