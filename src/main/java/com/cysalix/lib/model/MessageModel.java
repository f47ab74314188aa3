/*
 * Holds one message-box entry: text, timing, links, identifiers, a notification type and a raw
 * extraParams JSON string. The content type and the two extra-parameter objects are derived on
 * demand rather than stored. The content type comes from url. Both ElectronicMsgModel and
 * MsgExtraParams come from parsing the same extraParams string with Gson on each call. A parsed
 * result is cached in a field and returned again when extraParams is empty or no longer parses.
 */
package com.cysalix.lib.model;

import android.text.TextUtils;

import com.cysalix.lib.enums.NotifyMsgTypeEnum;
import com.google.gson.Gson;

public class MessageModel {

    /**
     * These three type codes are the values getContentType returns.
     */
    public static int TYPE_MESSAGE_ACTIVITY = 1;
    public static int TYPE_MESSAGE_H5 = 2;
    public static int TYPE_MESSAGE_TEXT = 3;

    /**
     * Separate codes for message categories; nothing in this class compares a field against them.
     */
    public static final int TYPE_TICKET = 1;   // 电子小票
    public static final int TYPE_FOOD = 7;     // 美食
    public static final int TYPE_PARK = 8;     // 车位
    private String Id;
    /**
     * Both message ids default to an empty string, not null, so a model built without them still
     * gives non-null ids.
     */
    private String mixcMsgId = "";    //自己数据库id
    private String jpushMsgId = "";   //极光自己维护的msgId
    private String content;
    private String createTime;
    private String imgUrl;
    private String title;
    private String url;
    private String nativeURL;
    private Integer contentType; //1为activity 2为h5 3为纯文本
    private String extraParams;//额外的参数（用于个别消息中某些状态改变）
    private int couponStatus; //用于是否是可以使用的优惠券，也是用于标志电子小票消息，0为电子小票，1为已使用，2为有效，3为失效

    private MsgExtraParams msgExtraParams;

    private int notifyType; //消息通知类型 1活动消息|2 信息推送|3为优惠提醒

    private ElectronicMsgModel electronicMsgModel = null;    //电子小票Model

    public String getContent() {
        return content;
    }

    public Integer getContentType() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return TYPE_MESSAGE_TEXT;
        } else if (url.contains("http")) {
            return TYPE_MESSAGE_H5;
        } else {
            return TYPE_MESSAGE_ACTIVITY;
        }
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ElectronicMsgModel getElectronicMsgModel() {
        if (!TextUtils.isEmpty(extraParams)) {
            try {
                // A fresh Gson parse on each call replaces the cached object, so changes made to
                // an earlier result are lost once extraParams parses again.
                electronicMsgModel = new Gson().fromJson(extraParams,
                        ElectronicMsgModel.class);
            } catch (Exception e) {
                // keep the previously parsed value
            }
        }
        return electronicMsgModel;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getId() {
        return Id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJpushMsgId() {
        return jpushMsgId;
    }

    public String getMixcMsgId() {
        return mixcMsgId;
    }

    public MsgExtraParams getMsgExtraParams() {
        if (!TextUtils.isEmpty(extraParams)) {
            try {
                // Overwrites any value given to setMsgExtraParams whenever extraParams is
                // non-empty and parses. The setter's value therefore only sticks while extraParams
                // is empty or unparseable.
                msgExtraParams = new Gson().fromJson(extraParams,
                        MsgExtraParams.class);
            } catch (Exception e) {
                // keep the previously parsed value
            }
        }
        return msgExtraParams;
    }

    public String getNativeURL() {
        return nativeURL;
    }

    public NotifyMsgTypeEnum getNotifyMsgTypeEnum() {
        return NotifyMsgTypeEnum.getNotifyMsgTypeEnum(notifyType);
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJpushMsgId(String jpushMsgId) {
        this.jpushMsgId = jpushMsgId;
    }

    public void setMixcMsgId(String mixcMsgId) {
        this.mixcMsgId = mixcMsgId;
    }

    public void setMsgExtraParams(MsgExtraParams msgExtraParams) {
        this.msgExtraParams = msgExtraParams;
    }

    public void setNativeURL(String nativeURL) {
        this.nativeURL = nativeURL;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public class MsgExtraParams {
        private int couponStatus; //优惠券状态
        private String eventTime; //消息内容对应的事件时间

        public int getCouponStatus() {
            return couponStatus;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }
    }
}
