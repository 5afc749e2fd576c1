/*
 * Runs a subclass's doInBackground on a worker thread and routes its result back through a shared
 * Handler to onPostExecute or onCancelled. executeOnExecutor moves the task from PENDING to
 * RUNNING, runs onPreExecute on the caller's thread, stores the parameters in the worker callable
 * and hands the FutureTask to an executor. TaskCallable marks the task invoked and posts the
 * result as message 1, which the handler passes to finish, ending in FINISHED. By default tasks go
 * through SERIAL_EXECUTOR: when dz.kk() is true it feeds THREAD_POOL_EXECUTOR one entry at a time,
 * and otherwise it is a single-thread executor.
 */
package com.freshchat.consumer.sdk.util.a;

import android.os.Handler;
import android.os.Message;

import com.freshchat.consumer.sdk.util.dz;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {
    private static final ThreadFactory sThreadFactory = new b();
    /**
     * At most 10 tasks wait here. Once the queue is full and all 128 threads are busy,
     * DiscardOldestPolicy drops the oldest queued task to admit the new one.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(10);
    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR;
    public static final Executor FIXED_THREAD_POOL_EXECUTOR;
    /**
     * Built with Handler's no-arg constructor in the static block, so it delivers on the Looper of
     * the thread that first initializes this class.
     */
    private static final InternalHandler sHandler;
    private static volatile Executor sDefaultExecutor;
    /**
     * Moves only forward, from PENDING to RUNNING to FINISHED; executeOnExecutor refuses to start
     * from any other state.
     */
    private volatile Status mStatus = Status.PENDING;
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set by TaskCallable when the work begins, so postResultIfNotInvoked does not post a second
     * result.
     */
    final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    private final WorkerCallable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;

    public AsyncTask() {
        this.mWorker = new TaskCallable<Params, Result>(this);
        this.mFuture = new d(this, mWorker);
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... progressArr) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return this.mCancelled.get();
    }

    static {
        // 5 core threads, growing to 128 only when the queue is full; threads beyond the core ones
        // exit after 1 second idle.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1,
                TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        SERIAL_EXECUTOR = dz.kk() ? new SerialExecutor() : Executors.newSingleThreadExecutor(sThreadFactory);
        FIXED_THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(2, sThreadFactory);
        sHandler = new InternalHandler();
        // Either branch of SERIAL_EXECUTOR runs one task at a time, so execute() never overlaps
        // tasks.
        sDefaultExecutor = SERIAL_EXECUTOR;
    }

    static class SerialExecutor implements Executor {
        /**
         * scheduleNext sets this to the next queued entry, or to null when the queue is empty;
         * null lets the next execute start the pool again.
         */
        Runnable mActive;
        final ArrayDeque<Runnable> mTasks;

        private SerialExecutor() {
            this.mTasks = new ArrayDeque<Runnable>();
        }

        public synchronized void execute(final Runnable command) {
            this.mTasks.offer(new f(this, command));
            // The pool is started only when nothing is active; otherwise the entry waits in
            // mTasks.
            if (this.mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            this.mActive = this.mTasks.poll();
            if (this.mActive != null) {
                THREAD_POOL_EXECUTOR.execute(this.mActive);
            }
        }
    }

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED;

    }

    private static class InternalHandler extends Handler {
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            // Code 1 is the result message from postResult, and code 2 routes mData to
            // onProgressUpdate; any other code is ignored.
            switch (msg.what) {
                case 1:
                    // A result message carries exactly one value, so mData[0] is the Result.
                    result.mTask.finish(result.mData[0]);
                    return;
                case 2:
                    result.mTask.onProgressUpdate(result.mData);
                    return;
                default:
                    return;
            }
        }
    }

    private static class AsyncTaskResult<Data> {
        final AsyncTask mTask;
        final Data[] mData;

        AsyncTaskResult(AsyncTask task, Data... dataArr) {
            this.mTask = task;
            this.mData = dataArr;
        }
    }

    final void postResultIfNotInvoked(Result result) {
        // Posts only if TaskCallable never started; once it has run, the result was already posted
        // from call.
        if (!this.mTaskInvoked.get()) {
            postResult(result);
        }
    }

    Result postResult(Result result) {
        sHandler.obtainMessage(1, new AsyncTaskResult(this, result)).sendToTarget();
        return result;
    }

    /**
     * Runs on the handler's thread. mStatus becomes FINISHED only after the callback returns.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        this.mStatus = Status.FINISHED;
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... paramsArr) {
        return executeOnExecutor(sDefaultExecutor, paramsArr);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // A task runs at most once: starting it while RUNNING or after FINISHED throws
        // IllegalStateException.
        if (this.mStatus != Status.PENDING) {
            switch (this.mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:" + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }
        this.mStatus = Status.RUNNING;
        // onPreExecute runs synchronously on the caller's thread before any work is queued, so it
        // can set up state that doInBackground reads.
        onPreExecute();
        // Parameters must be stored before the future is submitted, because the callable reads
        // mParams when it runs.
        this.mWorker.mParams = params;
        exec.execute(this.mFuture);
        return this;
    }

    abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        /**
         * Written by executeOnExecutor before submission and read by TaskCallable.call.
         */
        Params[] mParams;

        WorkerCallable() {
        }
    }
}
