/*
 * Runs doInBackground at background thread priority (10) and posts its result. It marks the task
 * invoked first, so postResultIfNotInvoked skips a second post.
 */
package com.freshchat.consumer.sdk.util.a;

import android.os.Process;

class TaskCallable<Params, Result> extends AsyncTask.WorkerCallable<Params, Result> {
    final AsyncTask mTask;

    TaskCallable(AsyncTask task) {
        this.mTask = task;
    }

    public Result call() throws Exception {
        this.mTask.mTaskInvoked.set(true);
        Process.setThreadPriority(10);
        return (Result) this.mTask.postResult(this.mTask.doInBackground(this.mParams));
    }
}
