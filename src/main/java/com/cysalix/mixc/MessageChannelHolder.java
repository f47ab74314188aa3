/*
 * Static slot for the native-to-Flutter message channel: getChannel returns null until setChannel
 * runs, and each later setChannel replaces the channel for every caller.
 */
package com.cysalix.mixc;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * 原生发往 Flutter 的消息通道（MixcMessageChannel），由 LoadingActivity 设置
 */
public class MessageChannelHolder {
    private static BasicMessageChannel channel;

    public static void setChannel(BasicMessageChannel messageChannel) {
        channel = messageChannel;
    }

    public static BasicMessageChannel getChannel() {
        return channel;
    }
}
