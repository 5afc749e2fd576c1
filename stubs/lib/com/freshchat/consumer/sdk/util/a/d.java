// Stand-in for an internal class of the Freshchat support-chat SDK (not served by any registry):
// the FutureTask of the in-tree copy of its AsyncTask.
package com.freshchat.consumer.sdk.util.a;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class d<Result> extends FutureTask<Result> {
    final AsyncTask mTask;

    d(AsyncTask task, Callable<Result> callable) {
        super(callable);
        this.mTask = task;
    }

    /**
     * Posts a result only for a worker that never ran (cancelled before it started, with null);
     * an exception thrown by doInBackground is rethrown.
     */
    protected void done() {
        try {
            this.mTask.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            this.mTask.postResultIfNotInvoked(null);
        }
    }
}
