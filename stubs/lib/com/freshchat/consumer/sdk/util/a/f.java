// Stand-in for an internal class of the Freshchat support-chat SDK (not served by any registry):
// the wrapper that AsyncTask's SerialExecutor queues for each command.
package com.freshchat.consumer.sdk.util.a;

class f implements Runnable {
    final AsyncTask.SerialExecutor mExecutor;
    final Runnable mCommand;

    f(AsyncTask.SerialExecutor executor, Runnable command) {
        this.mExecutor = executor;
        this.mCommand = command;
    }

    /** Hands the next queued command to the pool once this one ends, even if it threw. */
    public void run() {
        try {
            this.mCommand.run();
        } finally {
            this.mExecutor.scheduleNext();
        }
    }
}
