/*
 * Requests one page of the device's media list and parses the reply into the caller's
 * ArMediaListParam. It then reports once through onCommandSuccess or onCommandFail, which
 * subclasses override. The constructor arms a 45-second timeout on the Handler. Whichever comes
 * first among the parsed result, a send failure and that timeout is delivered, and a Handler flag
 * drops the rest. Parsing runs on the thread that delivers the result, while the hooks run on the
 * Looper of the thread that constructed the command.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArMediaListGetCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {
    private final int mHandle;
    private final ArMediaListParam mParam;
    private final CommandHandler mCommandHandler;

    public ArMediaListGetCommand(int handle, ArMediaListParam param) {
        mHandle = handle;
        mParam = param;
        mCommandHandler = new CommandHandler(this);
        // 45 * 1000 = 45000 ms; if nothing arrives first, handleMessage receives CONNECT_TIME_OUT
        // (10) and calls onCommandFail(10).
        mCommandHandler.sendEmptyMessageDelayed(ArLinkApi.CONNECT_TIME_OUT, 45 * 1000);
    }

    @Override
    public int getHandle() {
        return mHandle;
    }

    @Override
    public String getMessage() {
        JSONObject object = new JSONObject();
        try {
            object.put("cmdId", ArCommandId.EC_CMD_ID_GET_MEDIA_LIST);
            // The -1 defaults in ArMediaListParam are sent as they are when the caller sets no
            // page.
            object.put("itemCntPerPage", mParam.mItemCntPerPage);
            object.put("pageNo", mParam.mPageNo);
        } catch (JSONException e) {
            Log.e("xiao", "Create json fail:" + e.getMessage());
        }
        Log.d("xiao", "GetMediaList:" + object);
        return object.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask commandTask, int handle, int errCode, final String result) {
        if (handle != mHandle) {
            Log.e("xiao", "Session handle not match");
            return;
        }

        // The task is unregistered before parsing, so it is removed even when parsing fails.
        ArCommander.getInstance().removeCommandTask(commandTask.getCmdSeq());

        // A null result skips parsing and passes the native errCode on unchanged.
        if (result != null) {
            Log.d("xiao", "Get media list result:" + result);
            try {
                JSONObject object = new JSONObject(result);
                mParam.mResult = object.getInt("getMediaListRet");
                // A nonzero getMediaListRet leaves errCode as given, so onCommandSuccess can still
                // fire; callers read mParam.mResult for the device's own verdict.
                if (mParam.mResult == ArMediaListParam.GET_MEDIA_LIST_RESULT_SUCCESS) {
                    JSONArray array = object.getJSONArray("mediaFiles");
                    // The previous page is cleared and refilled while holding the lock on
                    // SeqManager.mCameraLockList.
                    synchronized (SeqManager.mCameraLockList) {
                        mParam.mMediaList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            ArMediaListParam.MediaInfo info = new ArMediaListParam.MediaInfo();
                            JSONObject obj = array.getJSONObject(i);
                            // fileType picks the enum by ordinal: 0 gives MEDIA_TYPE_PHOTO, 1
                            // MEDIA_TYPE_VIDEO_MP4 and 2 MEDIA_TYPE_VIDEO_AVI. A value of 3 or a
                            // negative value throws and ends as CMD_EXEC_RESULT_FORMAT_ERROR.
                            info.mMediaType = ArMediaListParam.MediaInfo.MEDIA_TYPE.values()[obj.getInt("fileType")];
                            info.mMediaDirNum = obj.getInt("mediaDirNum");
                            info.mMediaNum = obj.getInt("mediaNum");
                            info.mDurationMs = obj.getInt("durationMs");
                            // mediaId and mediaTime are optional and default to 0; the other keys
                            // are required, and a missing one fails the parse.
                            if (obj.has("mediaId")) {
                                info.mMediaId = obj.getInt("mediaId");
                            } else {
                                info.mMediaId = 0;
                            }
                            if (obj.has("mediaTime")) {
                                info.mMediaTime = obj.getLong("mediaTime");
                            } else {
                                info.mMediaTime = 0;
                            }
                            mParam.mMediaList.add(info);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse error, including a missing key or a bad ordinal, turns the outcome
                // into CMD_EXEC_RESULT_FORMAT_ERROR; entries added before the error remain in
                // mMediaList.
                Log.e("xiao", "Parse get media list result fail:" + e.getMessage());
                errCode = ArLinkApi.CMD_EXEC_RESULT_FORMAT_ERROR;
            }
        }

        Message message = new Message();
        message.what = errCode;
        message.obj = mParam;
        mCommandHandler.sendMessage(message);
    }

    @Override
    public void onCommandSendFail(ArCommandTask commandTask, int handle, int errCode) {
        Message message = new Message();
        message.what = ArLinkApi.CMD_EXEC_RESULT_SEND_FAIL;
        mCommandHandler.sendMessage(message);
    }

    protected void onCommandFail(int errCode) {
    }

    protected void onCommandSuccess(ArMediaListGetCommand mediaListGetCommand, ArMediaListParam param) {
    }

    private static class CommandHandler extends Handler {
        private final ArMediaListGetCommand mCommand;
        private boolean mFinished;

        public CommandHandler(ArMediaListGetCommand context) {
            mCommand = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only the first outcome (result, send failure or timeout) is reported.
            if (mFinished) {
                return;
            }
            mFinished = true;
            int errCode = msg.what;
            if (errCode == ArLinkApi.CMD_EXEC_RESULT_SUCCESS) {
                mCommand.onCommandSuccess(mCommand, (ArMediaListParam) msg.obj);
            } else {
                mCommand.onCommandFail(errCode);
            }
            // After a result or send failure, the pending 45-second timeout is cancelled; when the
            // timeout itself arrives, none is left to remove.
            if (errCode != ArLinkApi.CONNECT_TIME_OUT) {
                removeMessages(ArLinkApi.CONNECT_TIME_OUT);
            }
        }
    }
}
