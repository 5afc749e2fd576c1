/*
 * Runs one peer login at a time through ArLinkApi and reports how it goes on the main thread.
 * start registers a login-result callback tagged with this instance's sequence number and calls
 * logIn. It then posts a prepared notice and, when a timeout is given, a delayed timeout message
 * to a handler on the main looper. At most one of result, cancel or timeout ends the attempt,
 * because each path checks mIsConnecting under the instance lock before clearing it and
 * unregistering the callback. Subclasses override the three protected hooks, which all run on the
 * main thread.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;

public class ArPeerConnector {

    /**
     * LOGIN_RESULT_TIMEOUT is the only code this class produces itself; every other result code
     * reaches onConnectResult as the errorId from the login callback, unchanged.
     */
    public static final int LOGIN_RESULT_SUCCESS = 0;
    public static final int LOGIN_RESULT_CONNECT_FAIL = -1;
    public static final int LOGIN_RESULT_AUTH_FAIL = -2;
    public static final int LOGIN_RESULT_EXCEED_MAX_CONNECTION = -3;
    public static final int LOGIN_RESULT_RESULT_FORMAT_ERROR = -4;
    public static final int LOGIN_RESULT_FAIL_UNKNOWN = -5;
    public static final int LOGIN_RESULT_TIMEOUT = -6;

    /**
     * Carries the uid for CALL_RESULT_METHOD messages, whose arg1 and arg2 already hold the handle
     * and result code.
     */
    private static class ConnectObjInfo {
        String mUid;
    }

    /**
     * Bound to the main looper in the constructor, so every hook it calls runs on the UI thread.
     */
    private static class ConnectorHandler extends Handler {

        static final int CALL_PREPARED_METHOD = 1;
        static final int CALL_RESULT_METHOD = 2;
        static final int CALL_CANCELLED_METHOD = 3;
        static final int CALL_TIMEOUT = 4;

        private final ArPeerConnector mConnector;

        ConnectorHandler(ArPeerConnector connector, Looper mainLooper) {
            super(mainLooper);
            mConnector = connector;
        }

        @Override
        public void handleMessage(Message msg) {
            if (CALL_PREPARED_METHOD == msg.what) {
                int handle = msg.arg1;
                String uid = (String) msg.obj;
                mConnector.onPreparedConnection(handle, uid);
            } else if (CALL_RESULT_METHOD == msg.what) {
                // A delivered result ends the attempt, so the pending timeout is dropped;
                // otherwise it would still fire later and could end an attempt begun by a new
                // start call.
                removeMessages(CALL_TIMEOUT);
                int handle = msg.arg1;
                int resultCode = msg.arg2;
                ConnectObjInfo objInfo = (ConnectObjInfo) msg.obj;
                mConnector.onConnectResult(handle, objInfo.mUid, resultCode);
            } else if (CALL_CANCELLED_METHOD == msg.what) {
                removeMessages(CALL_TIMEOUT);
                String uid = (String) msg.obj;
                mConnector.onConnectCancelled(uid);
            } else if (CALL_TIMEOUT == msg.what) {
                // A login result may be handled at the same moment under the same lock; whichever
                // path sees mIsConnecting true first wins, and the other finds it false and does
                // nothing. This path does not call logOut.
                synchronized (mConnector) {
                    if (mConnector.mIsConnecting) {
                        mConnector.removeListenMessage();
                        mConnector.mIsConnecting = false;
                        int handle = msg.arg1;
                        String uid = (String) msg.obj;
                        mConnector.onConnectResult(handle, uid, LOGIN_RESULT_TIMEOUT);
                    }
                }
            }
        }
    }

    private final ArLinkApi mArLinkApi;
    private final int mSeq;
    private final ConnectorHandler mHandler;

    /**
     * -1 means no session. Set from logIn and compared with incoming results, so results for any
     * other handle are dropped; only cancel resets it.
     */
    private int mSessionHandle = -1;

    /**
     * True from a successful start until one outcome is processed; every read and write in this
     * class happens under the instance lock.
     */
    private boolean mIsConnecting = false;
    private String mUid;
    /**
     * A new object on each start, so removeListenMessage unregisters exactly the callback this
     * attempt added; null when idle.
     */
    private ArLoginResultCallback mLoginCallback;

    /**
     * Throws unless called on the main thread. The sequence number from SeqManager stays fixed for
     * the instance and tags every login it starts.
     */
    public ArPeerConnector() throws RuntimeException {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("must running on UI thread");
        }
        mArLinkApi = ArLinkApi.getInstance();
        mHandler = new ConnectorHandler(this, Looper.getMainLooper());
        mSeq = SeqManager.getSeq();
    }

    public synchronized boolean isConnecting() {
        return mIsConnecting;
    }

    /**
     * Returns the non-negative session handle, or -1 when logIn fails; on -1 no hook is called and
     * the instance is idle again. Throws IllegalStateException while an earlier attempt is still
     * open.
     */
    public synchronized int start(int eId, String uid, String verificationString, int timeout,
                                  int localStreamServicePort, int maxResponseWaitSeconds)
            throws RuntimeException {
        if (mIsConnecting) {
            throw new IllegalStateException("connecting to peer, can not start again");
        }
        mIsConnecting = true;
        mUid = uid;
        mLoginCallback = new ArLoginResultCallback();
        // Registered before logIn so a result reported during that call is not missed; the
        // callback then waits on this instance's lock until start returns and mSessionHandle is
        // set.
        mArLinkApi.addLogInResultCallback(mLoginCallback, mSeq);
        // Local time in seconds
        Calendar calendar = Calendar.getInstance();
        // UTC milliseconds plus zone and daylight offsets, divided by 1000. In UTC+8 without
        // daylight time, 28,800,000 ms is added, so the value runs 28,800 seconds ahead of the
        // plain epoch count.
        int curTame = (int) ((System.currentTimeMillis()
                + calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET)) / 1000);
        mSessionHandle = mArLinkApi.logIn(uid, verificationString,
                                        mSeq, eId, curTame, timeout,
                                        localStreamServicePort,
                                        maxResponseWaitSeconds);
        if (mSessionHandle < 0) {
            Log.e("ArLinkDebug", "login failed");
            removeListenMessage();
            mIsConnecting = false;
            return -1;
        }

        // Posted rather than called, so onPreparedConnection runs on the main thread and never
        // inside start's lock.
        Message preMessage = mHandler.obtainMessage();
        preMessage.what = ConnectorHandler.CALL_PREPARED_METHOD;
        preMessage.arg1 = mSessionHandle;
        preMessage.obj = uid;
        mHandler.sendMessage(preMessage);

        // timeout is in seconds, and 0 or less disables it. With timeout 15 the message fires
        // after 15,000 ms and reports LOGIN_RESULT_TIMEOUT unless a result or cancel came first.
        if (timeout > 0) {
            Message timeoutMessage = mHandler.obtainMessage();
            timeoutMessage.what = ConnectorHandler.CALL_TIMEOUT;
            timeoutMessage.arg1 = mSessionHandle;
            timeoutMessage.obj = uid;
            mHandler.sendMessageDelayed(timeoutMessage, timeout * 1000L);
        }

        return mSessionHandle;
    }

    /**
     * Does nothing when idle. Otherwise it logs out any open session and posts onConnectCancelled;
     * setting mSessionHandle to -1 also makes a late result for the old handle fail the callback's
     * handle match.
     */
    public synchronized void cancel() {
        if (!mIsConnecting) {
            return;
        }
        if (mSessionHandle >= 0) {
            int ret = mArLinkApi.logOut(mSessionHandle);
            Log.d("ArLinkDebug", "Terminate connect in cancel, mHandle:" + mSessionHandle + ",ret:" + ret);
            mSessionHandle = -1;
        }
        processConnectCancel(mUid);
    }

    /**
     * Override points, all called on the main thread by ConnectorHandler; the default bodies do
     * nothing.
     */
    protected void onPreparedConnection(int handle, String uid) {}

    protected void onConnectResult(int handle, String uid, int resultCode) {}

    protected void onConnectCancelled(String uid) {}

    /**
     * Forwards a matching login result to processConnectResult, which hands it to the main-thread
     * handler rather than calling the hook directly.
     */
    private class ArLoginResultCallback implements ArLinkApi.LoginResultCallback {
        @Override
        public void onLoginResult(int handle, int errorId, int seq) {
            Log.d("ArLinkDebug", "onLoginResult, handle:" + handle + ", errorCode:" + errorId);

            // Drops results for other connectors and for stale or replaced sessions. The lock
            // waits for start to finish assigning the session handle.
            if (seq != mSeq) {
                return;
            }
            synchronized (ArPeerConnector.this) {
                if (handle != mSessionHandle || !mIsConnecting) {
                    return;
                }
                processConnectResult(handle, mUid, errorId);
            }
        }
    }

    /**
     * Every caller holds the instance lock, so unregistering and nulling the callback cannot
     * interleave with a result being processed.
     */
    private void removeListenMessage() {
        mArLinkApi.removeLogInResultCallback(mLoginCallback);
        mLoginCallback = null;
    }

    /**
     * The mIsConnecting check makes this one-shot: once a cancel or timeout has closed the
     * attempt, a late result is dropped here. The lock is reentrant, so the call from the
     * callback's synchronized block does not block.
     */
    private synchronized void processConnectResult(int handle, String uid, int resultCode) {
        if (!mIsConnecting) {
            return;
        }
        removeListenMessage();
        mIsConnecting = false;

        ConnectObjInfo connectObjInfo = new ConnectObjInfo();
        connectObjInfo.mUid = uid;

        Message message = mHandler.obtainMessage();
        message.what = ConnectorHandler.CALL_RESULT_METHOD;
        message.arg1 = handle;
        message.arg2 = resultCode;
        message.obj = connectObjInfo;
        mHandler.sendMessage(message);
    }

    /**
     * Same one-shot check as processConnectResult, but it posts CALL_CANCELLED_METHOD; the handler
     * clears any pending timeout before calling onConnectCancelled.
     */
    private synchronized void processConnectCancel(String uid) {
        if (!mIsConnecting) {
            return;
        }
        removeListenMessage();
        mIsConnecting = false;

        Message message = mHandler.obtainMessage();
        message.what = ConnectorHandler.CALL_CANCELLED_METHOD;
        message.obj = uid;
        mHandler.sendMessage(message);
    }
}
