package com.xiaomi.mipush.sdk;

import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK's message (the SDK is not served), read from the broadcast's extras "content",
 * "topic", "alias" and "notified".
 */
public class MiPushMessage {
    private final String content;
    private final String topic;
    private final String alias;
    private final boolean notified;

    MiPushMessage(Intent intent) {
        content = intent.getStringExtra("content");
        topic = intent.getStringExtra("topic");
        alias = intent.getStringExtra("alias");
        notified = intent.getBooleanExtra("notified", false);
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isNotified() {
        return notified;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias + ", notified=" + notified + "}";
    }
}
