/*
 * Sends a start-file-download request for the files listed in an ArMediaFileDownloadParam and
 * reports the outcome once through the protected hooks that subclasses override. getMessage builds
 * the JSON sent for the session handle. The command layer then calls onCommandResult or
 * onCommandSendFail, and each of these posts a Message to a Handler. The Handler calls
 * onCommandSuccess or onCommandFail on its Looper thread.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArMediaFileDownloadCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {
    private final int mHandle;
    private final ArMediaFileDownloadParam mParam;
    private final CommandHandler mCommandHandler;

    public ArMediaFileDownloadCommand(int handle, ArMediaFileDownloadParam param) {
        mHandle = handle;
        mParam = param;
        // Handler() binds to the calling thread's Looper, so the command must be constructed on a
        // thread that has one, and the hooks run there. No timeout message is posted, so an
        // outcome arrives only through the two response methods.
        mCommandHandler = new CommandHandler(this);
    }

    @Override
    public int getHandle() {
        return mHandle;
    }

    @Override
    public String getMessage() {
        JSONObject object = new JSONObject();
        try {
            object.put("cmdId", ArCommandId.EC_CMD_ID_START_FILE_DOWNLOAD);
            JSONArray reqs = new JSONArray();
            // One JSON object per request, in list order; an empty list sends an empty
            // downloadReqs array.
            for (ArMediaFileDownloadParam.MediaFileDownloadReqInfo info : mParam.mDownloadReqs) {
                JSONObject obj = new JSONObject();
                obj.put("fileType", info.mFileType);
                obj.put("dirNum", info.mDirNum);
                obj.put("mediaNum", info.mMediaNum);
                reqs.put(obj);
            }
            object.put("downloadReqs", reqs);
        } catch (JSONException e) {
            Log.e("xiao", "Create json fail:" + e.getMessage());
        }
        Log.d("xiao", "media file download cmd:" + object);
        return object.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask commandTask, int handle, int errCode, final String result) {
        // A result for another session is ignored, and its task stays registered.
        if (handle != mHandle) {
            Log.e("xiao", "Session handle not match");
            return;
        }

        ArCommander.getInstance().removeCommandTask(commandTask.getCmdSeq());

        // The response text is not read: errCode alone picks success or failure, and success hands
        // back mParam unchanged.
        Message message = new Message();
        message.what = errCode;
        message.obj = mParam;
        mCommandHandler.sendMessage(message);
    }

    @Override
    public void onCommandSendFail(ArCommandTask commandTask, int handle, int errCode) {
        // The incoming errCode is replaced by CMD_EXEC_RESULT_SEND_FAIL, and no param is attached.
        Message message = new Message();
        message.what = ArLinkApi.CMD_EXEC_RESULT_SEND_FAIL;
        mCommandHandler.sendMessage(message);
    }

    protected void onCommandFail(int errCode) {
    }

    protected void onCommandSuccess(ArMediaFileDownloadCommand fileDownloadCommand, ArMediaFileDownloadParam param) {
    }

    private static class CommandHandler extends Handler {
        private final ArMediaFileDownloadCommand mCommand;
        private boolean mFinished;

        public CommandHandler(ArMediaFileDownloadCommand context) {
            mCommand = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only the first message reaches a hook; later results or failures are dropped.
            if (mFinished) {
                return;
            }
            mFinished = true;
            int errCode = msg.what;
            if (errCode == ArLinkApi.CMD_EXEC_RESULT_SUCCESS) {
                mCommand.onCommandSuccess(mCommand, (ArMediaFileDownloadParam) msg.obj);
            } else {
                mCommand.onCommandFail(errCode);
            }
            if (errCode != ArLinkApi.CONNECT_TIME_OUT) {
                removeMessages(ArLinkApi.CONNECT_TIME_OUT);
            }
        }
    }
}
