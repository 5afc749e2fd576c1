// Stand-in for the JPush push SDK (not served by any registry): the notification handed to
// JPushMessageService, with the field this app reads.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The notification's extras as a JSON object string. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
