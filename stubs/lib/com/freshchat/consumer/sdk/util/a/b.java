// Stand-in for an internal class of the Freshchat support-chat SDK (not served by any registry):
// the thread factory of the in-tree copy of its AsyncTask.
package com.freshchat.consumer.sdk.util.a;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class b implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger(1);

    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + mCount.getAndIncrement());
    }
}
