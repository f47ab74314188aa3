package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's local notification (JPush is not served): what to show and when, for
 * {@link JPushInterface#addLocalNotification}.
 */
public class JPushLocalNotification {
    private long notificationId;
    private long broadcastTime;
    private String title;
    private String content;
    private String extras;

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
