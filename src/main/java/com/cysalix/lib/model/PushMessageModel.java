/*
 * Holds one push notification's content, link, media reference, identifiers, notification type and
 * raw extraParams JSON. It is the model handed to IPushEventListener.onNotificationMessageClicked.
 * Unlike MessageModel, it derives no content type from url and keeps the media type and URL as
 * given. Extra parameters are parsed from extraParams with Gson on each getMsgExtraParams call and
 * cached in msgExtraParams.
 */
package com.cysalix.lib.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class PushMessageModel implements Serializable {

    /**
     * Media type codes. mediaType is an unchecked int, and an unset value reads as 0, which
     * matches none of them.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;  //1 图片
    public static final int MEDIA_TYPE_AUDIO = 2;  //2 音频
    public static final int MEDIA_TYPE_VIDEO = 3;  //3 视频
    private String createTime;
    private String content;
    private String title;
    private String url;
    private String extraParams;
    /**
     * Message ids default to an empty string, so an instance built without them still returns
     * non-null ids.
     */
    private String mixcMsgId = "";       //自己数据库id
    private int mediaType;       //媒体文件类型
    private String mediaUrl;     //媒体文件地址
    private int notifyType; //消息通知类型 1活动消息|2 信息推送|3为优惠提醒
    private MsgExtraParams msgExtraParams;
    private String jpushMsgId = "";      //极光自己维护的msgId

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getJpushMsgId() {
        return jpushMsgId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMixcMsgId() {
        return mixcMsgId;
    }

    public MsgExtraParams getMsgExtraParams() {
        if (!TextUtils.isEmpty(extraParams)) {
            try {
                // Each successful parse replaces the cached object and any value from
                // setMsgExtraParams. If extraParams is empty or fails to parse, the last cached
                // value is returned, which may be null.
                msgExtraParams = new Gson().fromJson(extraParams,
                        MsgExtraParams.class);
            } catch (Exception e) {
                // keep the previously parsed value
            }
        }
        return msgExtraParams;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public void setJpushMsgId(String jpushMsgId) {
        this.jpushMsgId = jpushMsgId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMixcMsgId(String mixcMsgId) {
        this.mixcMsgId = mixcMsgId;
    }

    public void setMsgExtraParams(MsgExtraParams msgExtraParams) {
        this.msgExtraParams = msgExtraParams;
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

    /**
     * Inner, non-static class, so creating one in code needs an enclosing PushMessageModel
     * instance. Its fields mirror the extraParams JSON keys.
     */
    public class MsgExtraParams implements Serializable {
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
