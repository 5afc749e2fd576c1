// Stand-in for the Freshchat support-chat SDK (not served by any registry): the status handed to
// UnreadCountCallback.
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS
}
