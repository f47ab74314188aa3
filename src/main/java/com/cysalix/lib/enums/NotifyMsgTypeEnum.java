/*
 * Maps numeric message-type codes to constants.
 */
package com.cysalix.lib.enums;

/**
 * 消息类型 1活动消息，2信息推送，3优惠提醒
 */
public enum NotifyMsgTypeEnum {
    ACTIVITY(1), INFORMATION(2), COUPON(3);

    private final int type;

    NotifyMsgTypeEnum(int type) {
        this.type = type;
    }

    /**
     * 未知的类型返回 null
     */
    public static NotifyMsgTypeEnum getNotifyMsgTypeEnum(int type) {
        // Linear search over all constants; for example, 2 gives INFORMATION, and 0 gives null,
        // which callers must handle.
        for (NotifyMsgTypeEnum value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
