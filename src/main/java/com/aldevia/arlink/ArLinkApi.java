/*
 * Bridges the native ArLink library to Java. The native methods start the library, log in, send
 * commands and talk audio, and log out. The library calls the static package-private methods back
 * to deliver results, media frames, downloads, events and disconnects. Login, command and playback
 * listeners sit in copy-on-write sets of two-slot arrays that pair the listener with a sequence or
 * playback id, and a callback fires only for entries whose id matches. Live stream, download,
 * thumbnail, event and disconnect listeners each have a single slot. Every callback goes through
 * the instance from getInstance, so listeners must be set on that instance.
 */
package com.aldevia.arlink;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ArLinkApi {
    private final static String TAG = "ArLink";
    /**
     * Created lazily by getInstance; the static callbacks also call getInstance, so the first
     * native callback creates it if no Java caller has.
     */
    private static ArLinkApi mInstance = null;

    /**
     * Each element is {listener, Integer id}; arrays compare by identity, so every add stores a
     * new entry, even for a listener and id already present.
     */
    private final CopyOnWriteArraySet<Object[]> mLogInResultCallbackSet = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<Object[]> mCommandResultCallbackSet = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<Object[]> mPBAVStreamCallbackSet = new CopyOnWriteArraySet<>();
    /**
     * Each setter replaces the previous listener and null stops delivery; the matching static
     * callback reads the field at the moment it dispatches.
     */
    private ArLinkAVStreamCallback mAVStreamCallback;
    private ArLinkFileDownloadDataCallback mFileDownloadDataCallback;
    private ArLinkThumbnailRecvDataCallback mThumbnailRecvDataCallback;
    private ArLinkOnEventCallback mOnEventCallback;
    private ArLinkOnDisconnectCallback mOnDisconnectCallback;

    public void setAVStreamCallback(ArLinkAVStreamCallback callback) {
        mAVStreamCallback = callback;
    }

    public ArLinkAVStreamCallback getAVStreamCallback() {
        return mAVStreamCallback;
    }

    public void setFileDownloadDataCallback(ArLinkFileDownloadDataCallback callback) {
        mFileDownloadDataCallback = callback;
    }

    public ArLinkFileDownloadDataCallback getFileDownloadDataCallback() {
        return mFileDownloadDataCallback;
    }

    public void setThumbnailRecvDataCallback(ArLinkThumbnailRecvDataCallback callback) {
        mThumbnailRecvDataCallback = callback;
    }

    public ArLinkThumbnailRecvDataCallback getThumbnailRecvDataCallback() {
        return mThumbnailRecvDataCallback;
    }

    public void setOnEventCallback(ArLinkOnEventCallback callback) {
        mOnEventCallback = callback;
    }

    public ArLinkOnEventCallback getOnEventCallback() {
        return mOnEventCallback;
    }

    public void setOnDisconnectCallback(ArLinkOnDisconnectCallback callback) {
        mOnDisconnectCallback = callback;
    }

    public ArLinkOnDisconnectCallback getOnDisconnectCallback() {
        return mOnDisconnectCallback;
    }

    /**
     * Returns the single instance shared by Java callers and the native callbacks; the first call
     * creates it.
     */
    public static ArLinkApi getInstance() {
        if (mInstance == null) {
            mInstance = new ArLinkApi();
        }
        return mInstance;
    }

    private ArLinkApi() {
    }

    public interface LoginResultCallback {
        void onLoginResult(int handle, int errorCode, int seq);
    }

    public interface CommandResultCallback {
        void onCommandResult(int handle, int errCode, final String cmdRsp, int seq);
    }

    public interface ArLinkAVStreamCallback {
        int FRAME_TYPE_P = 0;
        int FRAME_TYPE_I = 1;

        void receiveVideoStream(int handle, byte[] mData, int mDataLen, int mPayloadType, long mTimestamp, int mSequence, int mDisplayWidth, int mDisplayHeight, int mVideoFrameType);

        void receiveAudioStream(int handle, byte[] mData, int mDataLen, int mPayloadType, long mTimestamp, int mSequence);
    }

    public interface ArLinkFileDownloadDataCallback {
        void receiveData(int handle, String fileName, int fileType, int dirNum, int mediaNum, int dataLen, byte[] data);
    }

    public interface ArLinkThumbnailRecvDataCallback {
        void receiveData(int handle, String fileName, int fileType, int dirNum, int picType, int dataLen, byte[] data);
    }

    public interface ArLinkOnEventCallback {
        void onEvent(int handle, String event);
    }

    public interface ArLinkOnDisconnectCallback {
        void onDisconnect(int handle);
    }

    /**
     * Unlike the single live-stream listener, several of these can be registered at once, each
     * keyed by a playback id through addPBAVStreamCallback.
     */
    public interface ArLinkPlaybackStreamCallback {
        int FRAME_TYPE_P = 0;
        int FRAME_TYPE_I = 1;

        void receiveVideoStream(int handle, byte[] data, int dataLen, int payloadType, long timeStamp, int seq, int width, int height, int videoFrameType, int playbackId);

        void receiveAudioStream(int handle, byte[] data, int dataLen, int payloadType, long timeStamp, int seq, int playbackId);

        void playRecordEnd(int handle, int playbackId);
    }

    public interface EventId {
        int EVENT_ID_CENTER_PIR_TRIGGERED = 0;
        int EVENT_ID_SIDE_PIR_TRIGGERED = 1;
        int EVENT_ID_BATTERY_PERCENT_CHANGED = 2;
        int EVENT_ID_BAT_LOW_PWR_OFF = 3;
        int EVENT_ID_BAT_LOW = 4;
    }

    public interface PayloadType {
        int PAYLOAD_TYPE_VIDEO_H264 = 0;
        int PAYLOAD_TYPE_VIDEO_H265 = 1;
        int PAYLOAD_TYPE_VIDEO_MJPEG = 2;

        int PAYLOAD_TYPE_AUDIO_PCM = 16;
        int PAYLOAD_TYPE_AUDIO_ADPCM = 17;
        int PAYLOAD_TYPE_AUDIO_G711 = 18;
        int PAYLOAD_TYPE_AUDIO_AAC = 20;
        int PAYLOAD_TYPE_AUDIO_G726 = 21;
    }

    /**
     * Each connection type is a distinct bit: 1, 2 and 4.
     */
    public static final int CONNECT_TYPE_LAN = 0x01;
    public static final int CONNECT_TYPE_P2P = 0x02;
    public static final int CONNECT_TYPE_RELAY = 0x04;

    /**
     * Zero is success and each failure is a distinct negative value.
     */
    public static final int LOGIN_RESULT_SUCCESS = 0;
    public static final int LOGIN_RESULT_CONNECT_FAIL = -1;
    public static final int LOGIN_RESULT_AUTH_FAIL = -2;
    public static final int LOGIN_RESULT_EXCEED_MAX_CONNECTION = -3;
    public static final int LOGIN_RESULT_RESULT_FORMAT_ERROR = -4;
    public static final int LOGIN_RESULT_FAIL_UNKNOWN = -5;
    public static final int LOGIN_RESULT_FAIL_TIMEOUT = -6;

    /**
     * These codes reuse -1 to -4 with meanings different from the login codes, so a value must be
     * read according to which callback delivered it.
     */
    public static final int CMD_EXEC_RESULT_SUCCESS = 0;
    public static final int CMD_EXEC_RESULT_FORMAT_ERROR = -1;
    public static final int CMD_EXEC_RESULT_SEND_FAIL = -2;
    public static final int CMD_EXEC_RESULT_AUTH_FAIL = -3;
    public static final int CMD_EXEC_RESULT_FAIL_UNKNOWN = -4;

    public static final int ONLINE_QUERY_RESULT_SUCCESS = 0;
    public static final int ONLINE_QUERY_RESULT_FAIL_ALREADY_RUNNING = -1;
    public static final int ONLINE_QUERY_RESULT_FAIL_SERVER_NO_RESP = -2;
    public static final int ONLINE_QUERY_RESULT_FAIL_UNKNOWN = -3;
    public static final long CONNECT_TIME_OUT_VALUE = 15 * 1000;
    /**
     * CONNECT_TIME_OUT (10) and COMMAND_CANCELED (11) are positive, so they never collide with the
     * zero-or-negative result codes; ArMediaListGetCommand posts CONNECT_TIME_OUT as a Handler
     * message and reports it through onCommandFail.
     */
    public static final int CONNECT_TIME_OUT = 10;
    public static final int COMMAND_CANCELED = 11;

    public native String getSdkVersion();

    public native int setLogPath(String logPath, int logLevel);

    public native int init();

    public native int logIn(String user, String password, int connectType, int p2pAuthType, int p2pServerAreaCode, int seq, int timeout, int option);

    public native int sendCommand(int handle, String command, int cmdSeq, int timeout);

    public native int logOut(int handle);

    public native int[] YUV420P2ARGB8888(byte[] yuv420p, int width, int height);

    public native int sendTalkData(int handle, byte[] value, int offset, int size, int seq);

    /**
     * Registers a login listener under one seq and returns true on every call, because the new
     * array never equals a stored one. The entry stays until removeLogInResultCallback, so the
     * listener fires again for any later result with the same seq.
     */
    public boolean addLogInResultCallback(LoginResultCallback callback, int cmdSeq) throws NullPointerException {
        Object[] array = new Object[2];
        array[0] = callback;
        array[1] = cmdSeq;
        return mLogInResultCallbackSet.add(array);
    }

    /**
     * Searches by listener identity and removes only the first entry holding it, so a listener
     * added under several seqs needs one call per entry; returns false when none is found.
     */
    public boolean removeLogInResultCallback(LoginResultCallback callback) {
        for (Object[] info : mLogInResultCallbackSet) {
            LoginResultCallback tmpCallback = (LoginResultCallback) info[0];
            if (tmpCallback == callback) {
                return mLogInResultCallbackSet.remove(info);
            }
        }
        return false;
    }

    public boolean addCommandResultCallback(CommandResultCallback callback, int cmdSeq) {
        Object[] array = new Object[2];
        array[0] = callback;
        array[1] = cmdSeq;
        return mCommandResultCallbackSet.add(array);
    }

    /**
     * Same first-match removal as removeLogInResultCallback.
     */
    public boolean removeCommandResultCallback(CommandResultCallback callback) {
        for (Object[] info : mCommandResultCallbackSet) {
            CommandResultCallback tmpCallback = (CommandResultCallback) info[0];
            if (tmpCallback == callback) {
                return mCommandResultCallbackSet.remove(info);
            }
        }
        return false;
    }

    /**
     * channelId is stored as the id that the playback callbacks compare with their playbackId
     * argument.
     */
    public boolean addPBAVStreamCallback(ArLinkPlaybackStreamCallback callback, int channelId) {
        Object[] array = new Object[2];
        array[0] = callback;
        array[1] = channelId;
        return mPBAVStreamCallbackSet.add(array);
    }

    /**
     * Same first-match removal as removeLogInResultCallback.
     */
    public boolean removePBAVStreamCallback(ArLinkPlaybackStreamCallback callback) {
        for (Object[] info : mPBAVStreamCallbackSet) {
            ArLinkPlaybackStreamCallback tmpCallback = (ArLinkPlaybackStreamCallback) info[0];
            if (tmpCallback == callback) {
                return mPBAVStreamCallbackSet.remove(info);
            }
        }
        return false;
    }

    //for native
    static void onLoginResult(int handle, int result, int seq) {
        // Delivers to every registered listener whose seq equals seq, in set order. The set
        // iterator works on a snapshot, so a listener that removes itself here does not disturb
        // the loop.
        Log.d(TAG, "onLoginResult, handle:" + handle + ",errorCode:" + result + ",seq:" + seq);

        for (Object[] info : ArLinkApi.getInstance().mLogInResultCallbackSet) {
            LoginResultCallback callback = (LoginResultCallback) info[0];
            int cmdSeq = (int) info[1];
            if (cmdSeq == seq) {
                callback.onLoginResult(handle, result, seq);
            }
        }
    }

    //for native
    static void onCmdResult(int handle, int cmdId, byte[] cmdRsp, int seq) {
        // The second native argument is passed on as the errCode of CommandResultCallback, after
        // the same seq matching as onLoginResult.
        Log.d(TAG, "onCmdResult, handle:" + handle + ",errCode:" + cmdId + ",seq:" + seq);

        for (Object[] info : ArLinkApi.getInstance().mCommandResultCallbackSet) {
            CommandResultCallback callback = (CommandResultCallback) info[0];
            int cmdSeq = (int) info[1];
            if (cmdSeq == seq) {
                // The response bytes are decoded with the platform default charset into a new
                // String for each matching listener; a null cmdRsp throws here.
                callback.onCommandResult(handle, cmdId, new String(cmdRsp), seq);
            }
        }
    }

    //for native
    static void OnAudio_RecvData(int handle, byte[] mData, int mDataLen, int mPayloadType, long mTimestamp, int mSequence) {
        // Live audio goes to the single AV listener, and frames are dropped when none is set.
        ArLinkAVStreamCallback callback = ArLinkApi.getInstance().getAVStreamCallback();
        if (callback != null) {
            callback.receiveAudioStream(handle, mData, mDataLen, mPayloadType, mTimestamp, mSequence);
        }
    }

    //for native
    static void OnVideo_RecvData(int handle, byte[] mData, int mDataLen, int mPayloadType, long mTimestamp, int mSequence, int mDisplayWidth, int mDisplayHeight, int mVideoFrameType) {
        // Same single-listener delivery as OnAudio_RecvData, with width, height and frame type
        // added.
        ArLinkAVStreamCallback callback = ArLinkApi.getInstance().getAVStreamCallback();
        if (callback != null) {
            callback.receiveVideoStream(handle, mData, mDataLen, mPayloadType, mTimestamp, mSequence, mDisplayWidth, mDisplayHeight, mVideoFrameType);
        }
    }

    //for native
    static void OnPBAudio_RecvData(int handle, byte[] data, int dataLen, int payloadType, long timeStamp, int seq, int playbackId) {
        // Every playback listener registered under this playbackId receives the frame and the
        // others are skipped; the null check covers an entry added with a null listener.
        for (Object[] info : ArLinkApi.getInstance().mPBAVStreamCallbackSet) {
            int id = (int) info[1];
            if (id == playbackId) {
                ArLinkPlaybackStreamCallback callback = (ArLinkPlaybackStreamCallback) info[0];
                if (callback != null) {
                    callback.receiveAudioStream(handle, data, dataLen, payloadType, timeStamp, seq, playbackId);
                }
            }
        }
    }

    //for native
    static void OnPBVideo_RecvData(int handle, byte[] data, int dataLen, int payloadType, long timeStamp, int seq, int width, int height, int videoFrameType, int playbackId) {
        for (Object[] info : ArLinkApi.getInstance().mPBAVStreamCallbackSet) {
            int id = (int) info[1];
            if (id == playbackId) {
                ArLinkPlaybackStreamCallback callback = (ArLinkPlaybackStreamCallback) info[0];
                if (callback != null) {
                    callback.receiveVideoStream(handle, data, dataLen, payloadType, timeStamp, seq, width, height, videoFrameType, playbackId);
                }
            }
        }
    }

    //for native
    static void OnPBEnd(int handle, int playbackId) {
        // Signals the end of playback to matching listeners but leaves their entries registered
        // until removePBAVStreamCallback.
        for (Object[] info : ArLinkApi.getInstance().mPBAVStreamCallbackSet) {
            int id = (int) info[1];
            if (id == playbackId) {
                ArLinkPlaybackStreamCallback callback = (ArLinkPlaybackStreamCallback) info[0];
                if (callback != null) {
                    callback.playRecordEnd(handle, playbackId);
                }
            }
        }
    }

    //for native
    static void OnFileDownload_RecvData(int handle, String fileName, int fileType, int dirNum, int mediaNum, int dataLen, byte[] data) {
        Log.d("xiao", "OnFileDownload_RecvData");
        // Download chunks go to the single download listener; without one, the chunk is logged as
        // an error and discarded.
        ArLinkFileDownloadDataCallback callback = ArLinkApi.getInstance().getFileDownloadDataCallback();
        if (callback != null) {
            callback.receiveData(handle, fileName, fileType, dirNum, mediaNum, dataLen, data);
        } else {
            Log.e("xiao", "File download data callback is null");
        }
    }

    static void OnThumbnail_RecvData(int handle, String fileName, int fileType, int dirNum, int picType, int dataLen, byte[] data) {
        // Thumbnail data is dropped without a log when no listener is set.
        ArLinkThumbnailRecvDataCallback callback = ArLinkApi.getInstance().getThumbnailRecvDataCallback();
        if (callback != null) {
            callback.receiveData(handle, fileName, fileType, dirNum, picType, dataLen, data);
        }
    }

    static void onEvent(int handle, byte[] event, int eventLen) {
        // eventLen is only logged; the whole array is decoded.
        Log.d(TAG, "onEvent, handle:" + handle + ",seq:" + eventLen);
        ArLinkOnEventCallback callback = getInstance().getOnEventCallback();
        if (callback != null) {
            // Decoding uses the platform default charset, and an empty payload is not delivered.
            String eventStr = new String(event);
            if (!TextUtils.isEmpty(eventStr)) {
                callback.onEvent(handle, eventStr);
            }
        }
    }

    static void onDisconnected(int handle) {
        // Only the handle is reported; registered login, command and playback entries are left in
        // place.
        Log.d(TAG, "onDisconnected, handle:" + handle);
        ArLinkOnDisconnectCallback callback = getInstance().getOnDisconnectCallback();
        if (callback != null) {
            callback.onDisconnect(handle);
        }
    }

    static {
        // Runs once when the class initializes. A load failure is only logged, so the class still
        // loads and each native method then throws UnsatisfiedLinkError when called.
        try {
            System.loadLibrary("ArLink");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Load libArLink.so fail:" + e.getMessage());
        }
    }
}
