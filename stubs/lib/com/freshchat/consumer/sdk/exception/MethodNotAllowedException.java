// Stand-in for the Freshchat support-chat SDK (not served by any registry): the checked exception
// its user calls declare.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
}
