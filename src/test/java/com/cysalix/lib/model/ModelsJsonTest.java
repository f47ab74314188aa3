/*
 * Checks that Gson turns server JSON into the message, push and user models, including values the
 * models work out after parsing. Each test parses a literal, then reads getters that depend on
 * nested or secondary data rather than on a plain copied field.
 */
package com.cysalix.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysalix.lib.enums.NotifyMsgTypeEnum;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ModelsJsonTest {

    private final Gson gson = new Gson();

    @Test
    public void messageModelParsesFromJson() {
        // extraParams arrives as a JSON string inside the JSON, so its quotes are escaped twice.
        // The getters below read trade amount, coupon status and event time from that inner
        // object. notifyType 3 is expected to map to COUPON.
        MessageModel message = gson.fromJson("{\"Id\":\"9\",\"title\":\"小票\",\"url\":\"https://m.mall/t\","
                + "\"notifyType\":3,\"extraParams\":\"{\\\"tradeAmount\\\":\\\"88.00\\\",\\\"couponStatus\\\":2,"
                + "\\\"eventTime\\\":\\\"2024-05-01\\\"}\"}", MessageModel.class);
        assertEquals("小票", message.getTitle());
        assertEquals(NotifyMsgTypeEnum.COUPON, message.getNotifyMsgTypeEnum());
        assertEquals("88.00", message.getElectronicMsgModel().getTradeAmount());
        assertEquals(2, message.getMsgExtraParams().getCouponStatus());
        assertEquals(MessageModel.TYPE_MESSAGE_H5, (int) message.getContentType());
        // Replacing extraParams with text that is not JSON must not wipe what was parsed before,
        // so the trade amount still reads 88.00.
        message.setExtraParams("not json");
        assertEquals("a bad update keeps the last parsed value", "88.00", message.getElectronicMsgModel().getTradeAmount());
    }

    @Test
    public void pushAndUserModelsParseFromJson() throws Exception {
        PushMessageModel push = gson.fromJson("{\"title\":\"活动\",\"mediaType\":1,\"mediaUrl\":\"https://m.mall/p.png\","
                + "\"extraParams\":\"{\\\"eventTime\\\":\\\"2024-05-01\\\"}\"}", PushMessageModel.class);
        assertEquals(PushMessageModel.MEDIA_TYPE_IMAGE, push.getMediaType());
        assertEquals("2024-05-01", push.getMsgExtraParams().getEventTime());
        // mixcMsgId is absent from the JSON, yet the getter is expected to give an empty string
        // rather than null.
        assertEquals("", push.getMixcMsgId());
        // passed on in an intent as Serializable
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(push);

        UserInfoResultData user = gson.fromJson("{\"nickname\":\"M\",\"hasPassword\":true,"
                + "\"bindCard\":{\"cardNumber\":\"C1\",\"availablePoint\":12},"
                + "\"orderBubbles\":{\"waitPay\":1},\"creatorInfo\":{\"fansCount\":5}}", UserInfoResultData.class);
        assertTrue(user.isHasPassword());
        assertEquals(12, user.getBindCard().getAvailablePoint());
        // orderBubbles holds only waitPay 1, and isHasRedPoint is expected to be true from that
        // count alone.
        assertTrue(user.getOrderBubbles().isHasRedPoint());
        assertEquals(5, user.getCreatorInfo().getFansCount());
    }
}
