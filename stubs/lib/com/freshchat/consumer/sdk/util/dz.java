// Stand-in for an internal helper of the Freshchat support-chat SDK (not served by any registry):
// the one member the in-tree copy of its AsyncTask calls.
package com.freshchat.consumer.sdk.util;

public class dz {

    private dz() {
    }

    /**
     * Chooses AsyncTask's SERIAL_EXECUTOR: true picks its own SerialExecutor, false a
     * single-thread executor. The stand-in always picks the SerialExecutor.
     */
    public static boolean kk() {
        return true;
    }
}
