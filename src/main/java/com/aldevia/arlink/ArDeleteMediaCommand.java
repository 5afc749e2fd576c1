/*
 * Sends a delete-media request built from an ArDeleteMediaParam and turns the asynchronous reply
 * into a single callback. The constructor arms a timeout on a Handler. onCommandResult parses
 * delRet into the shared param and posts the reply's cmdId, while onCommandSendFail posts -2.
 * CommandHandler delivers only the first of these messages, calling onCommandSuccess for 0 and
 * onCommandFail for anything else.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArDeleteMediaCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {
    private final int mHandle;
    private final ArDeleteMediaParam mParam;
    private final CommandHandler mCommandHandler;

    public ArDeleteMediaCommand(int handle, ArDeleteMediaParam param) {
        mHandle = handle;
        mParam = param;
        // The no-argument Handler constructor binds to the constructing thread's Looper, so the
        // command must be created on a thread with a Looper, and both hooks run on that thread.
        mCommandHandler = new CommandHandler(this);
        mCommandHandler.sendEmptyMessageDelayed(CommandHandler.MSG_COMMAND_TIMEOUT, ArLinkApi.CONNECT_TIME_OUT_VALUE);
    }

    @Override
    public int getHandle() {
        return mHandle;
    }

    @Override
    public String getMessage() {
        JSONObject cmd = new JSONObject();
        try {
            cmd.put("cmdId", ArCommandId.EC_CMD_ID_DELETE_MEDIA);
            cmd.put("fileType", mParam.mFileType);
            cmd.put("dirNum", mParam.mDirNum);
            cmd.put("mediaNum", mParam.mMediaNum);
        } catch (JSONException e) {
            Log.e("xiao", "Create json fail:" + e.getMessage());
        }
        return cmd.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask sender, int handle, int cmdId, String result) {
        // 检查handle是否匹配
        if (handle != mHandle) {
            Log.e("xiao","Session handle not match");
            return;
        }

        // Reached only when the handle matches. A mismatched reply leaves the task registered and
        // the timeout armed.
        ArCommander.getInstance().removeCommandTask(sender.getCmdSeq());

        // A parse failure only logs. cmdId is still posted unchanged, and mDelRet keeps its
        // earlier value, which is 0 if nothing set it before.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                mParam.mDelRet = jsonObject.getInt("delRet");
            } catch (Exception e) {
                Log.e("xiao","Parse delete media result failed");
            }
        }

        Message msg = new Message();
        // The reply's cmdId becomes msg.what, so 0 reaches onCommandSuccess and any other value
        // reaches onCommandFail with that value.
        msg.what = cmdId;
        msg.obj = mParam;
        mCommandHandler.sendMessage(msg);
    }

    @Override
    public void onCommandSendFail(ArCommandTask sender, int handle, int error) {
        Message msg = new Message();
        msg.what = CommandHandler.MSG_COMMAND_SEND_FAIL;
        mCommandHandler.sendMessage(msg);
    }

    protected void onCommandSuccess(ArDeleteMediaCommand command, ArDeleteMediaParam param) {

    }

    protected void onCommandFail(int result) {

    }

    private static class CommandHandler extends Handler {
        public static final int MSG_COMMAND_SEND_FAIL = -2;
        public static final int MSG_COMMAND_SUCCESS = 0;
        public static final int MSG_COMMAND_TIMEOUT = 10;

        private final ArDeleteMediaCommand mCommand;
        /**
         * Set by the first message handled, so every later message is dropped, including a late
         * reply after a timeout.
         */
        private boolean mReported;
        public CommandHandler(ArDeleteMediaCommand context) {
            mCommand = context;
        }

        public void handleMessage(Message msg) {
            if (mReported)
                return;
            mReported = true;
            int msgType = msg.what;
            switch (msgType) {
                case MSG_COMMAND_SUCCESS:
                    mCommand.onCommandSuccess(mCommand, (ArDeleteMediaParam) msg.obj);
                    break;

                default:
                    mCommand.onCommandFail(msgType);
                    break;
            }

            // A timeout has already used up its own message; any other outcome cancels the pending
            // timeout so it cannot fire later.
            if (msgType != MSG_COMMAND_TIMEOUT)
                this.removeMessages(MSG_COMMAND_TIMEOUT);
        }
    }
}
