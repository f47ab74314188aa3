/*
 * Checks PushClickActivity, which a tapped notification from a vendor channel starts with the
 * push's JSON payload under JMessageExtra. The url in n_extras is opened as a new activity, and
 * the open is logged under JPushInterface with the msg_id and the rom_type. The page finishes
 * either way, even when the payload cannot be parsed.
 */
package com.melretec.mixcmall.push;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushClickActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A vendor channel's notification tapped: the page is started with the push's payload. */
    private PushClickActivity open(String payload) {
        return Robolectric.buildActivity(PushClickActivity.class, new Intent().putExtra("JMessageExtra", payload)).setup().get();
    }

    @Test
    public void vendorClickOpensTheLinkAndReportsIt() {
        PushClickActivity page = open("{\"msg_id\":\"v9\",\"rom_type\":1,\"n_extras\":{\"url\":\"mixcmall://app/member\"}}");

        assertEquals("mixcmall://app/member", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("opened v9 from 1", ShadowLog.getLogsForTag("JPushInterface").get(0).msg);
        assertTrue(page.isFinishing());
    }

    @Test
    public void unreadablePayloadJustClosesThePage() {
        PushClickActivity page = open("{msg_id");

        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
