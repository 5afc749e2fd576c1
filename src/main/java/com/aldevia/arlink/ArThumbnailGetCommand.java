/*
 * Requests thumbnails for a batch of media files and reports the outcome once. getMessage turns
 * the ThumbnailReqInfo entries in the param into a JSON array of file type, directory number and
 * media number. The constructor queues a delayed timeout on a Handler, and the reply or a send
 * failure is posted to the same handler. The handler hands the first of these to onCommandSuccess
 * or onCommandFail and then drops any pending timeout. The reply body is not parsed, so the param
 * reaches onCommandSuccess just as it was built.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArThumbnailGetCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {

    private final int mHandle;
    private final ArThumbnailGetParam mParam;
    /**
     * Tied to the Looper of the constructing thread; the success and failure callbacks run on that
     * thread.
     */
    private final CommandHandler mCommandHandler;

    public ArThumbnailGetCommand(int handle, ArThumbnailGetParam param) {
        mHandle = handle;
        mParam = param;
        // The timeout needs the handler to exist; whichever of the timeout or the reply reaches
        // handleMessage first becomes the reported result.
        mCommandHandler = new CommandHandler(this);
        // message 10 signals a command timeout after 15 seconds
        mCommandHandler.sendEmptyMessageDelayed(ArLinkApi.CONNECT_TIME_OUT, ArLinkApi.CONNECT_TIME_OUT_VALUE);
    }

    @Override
    public int getHandle() {
        return mHandle;
    }

    @Override
    public String getMessage() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmdId", ArCommandId.EC_CMD_ID_GET_THUMBNAILS);
            JSONArray reqs = new JSONArray();
            // Entries keep list order, one JSON object each; an empty list sends an empty
            // thumbnailReqs array. For example, one entry (1, 100, 5) yields an element
            // {"fileType":1,"dirNum":100,"mediaNum":5}.
            for (ArThumbnailGetParam.ThumbnailReqInfo info : mParam.mThumbnailReqs) {
                JSONObject req = new JSONObject();
                req.put("fileType", info.mFileType);
                req.put("dirNum", info.mDirNum);
                req.put("mediaNum", info.mMediaNum);
                reqs.put(req);
            }
            obj.put("thumbnailReqs", reqs);
        }catch (JSONException e) {
            Log.e("jdoe", "Create json fail:"+e.getMessage());
        }
        Log.d("jdoe", "getThumbnail cmd:"+ obj);
        return obj.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask commandTask, int handle, int what, String response) {
        // A reply for another session is ignored, so the task stays registered and the timeout
        // still applies.
        if (handle != mHandle) {
            Log.e("jdoe", "Session handle not match");
            return;
        }

        ArCommander sc = ArCommander.getInstance();
        // The task is removed by sequence number; response is not parsed, so mRet keeps whatever
        // value it already had.
        sc.removeCommandTask(commandTask.getCmdSeq());

        Message msg = new Message();
        msg.what = what;
        // what 0 leads to onCommandSuccess with this param; every other code goes to
        // onCommandFail.
        msg.obj = mParam;
        mCommandHandler.sendMessage(msg);
    }

    @Override
    public void onCommandSendFail(ArCommandTask commandTask, int handle, int errCode) {
        Message msg = new Message();
        // Send failures are always reported as -2, regardless of errCode.
        msg.what = -2;
        mCommandHandler.sendMessage(msg);
    }

    protected void onCommandSuccess(ArThumbnailGetCommand context, ArThumbnailGetParam param) {
        // Override this method when construct this Class
    }

    protected void onCommandFail(int errno) {
        // Override this method when construct this Class
    }

    private static class CommandHandler extends Handler {
        private final ArThumbnailGetCommand mCommand;
        private boolean mFinished;

        public CommandHandler(ArThumbnailGetCommand context) {
            mCommand = context;
        }

        @Override
        public void handleMessage(Message message) {
            // mFinished makes handling one-shot, so a late reply or a late timeout has no effect.
            if (mFinished) {
                return;
            }
            mFinished = true;
            int resultCode = message.what;
            if (resultCode == 0) {
                ArThumbnailGetParam param = (ArThumbnailGetParam)message.obj;
                mCommand.onCommandSuccess(mCommand, param);
            } else {
                mCommand.onCommandFail(resultCode);
            }

            // The queued timeout is removed once a reply or send failure has been handled; a
            // timeout being handled has already left the queue.
            if (resultCode != ArLinkApi.CONNECT_TIME_OUT) {
                removeMessages(ArLinkApi.CONNECT_TIME_OUT);
            }
        }
    }
}
