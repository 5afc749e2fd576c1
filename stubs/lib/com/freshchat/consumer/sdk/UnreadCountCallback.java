// Stand-in for the Freshchat support-chat SDK (not served by any registry): the callback of
// Freshchat.getUnreadCountAsync.
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {
    void onResult(FreshchatCallbackStatus status, int unreadCount);
}
