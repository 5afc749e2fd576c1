/*
 * Sends a close-talk command for one session and reports the outcome once. The JSON body holds
 * only the command id, and the response text is not read. onCommandResult and onCommandSendFail
 * post a code to a CommandHandler that also holds the delayed timeout from the constructor. The
 * handler maps the first message it sees to onCommandSuccess for code 0 or onCommandFail
 * otherwise, and ignores later ones.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArSpeckCloseCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {
    
    private final int mHandle;
    private final ArSpeckOpenCloseParam mParam;
    private final CommandHandler mCommandHandler;

    public ArSpeckCloseCommand(int handle, ArSpeckOpenCloseParam param) {
        mHandle = handle;
        mParam = param;

        // The handler uses the constructing thread's Looper, so the command must be made on a
        // thread that has one; the hooks run there.
        mCommandHandler = new CommandHandler(this);
        // Message 10 signals the command timeout
        mCommandHandler.sendEmptyMessageDelayed(ArLinkApi.CONNECT_TIME_OUT,
                ArLinkApi.CONNECT_TIME_OUT_VALUE);
    }

    @Override
    public int getHandle() {
        return mHandle;
    }

    @Override
    public String getMessage() {
        JSONObject cmd = new JSONObject();
        try {
            cmd.put("cmdId", ArCommandId.EC_CMD_ID_CLOSE_TALK);
        } catch (JSONException e) {
            Log.e("ArLinkDebug", "Create json fail:" + e.getMessage());
        }

        Log.d("ArLinkDebug","Stop Audio cmd:"+cmd);
        return cmd.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask task, int handle, int resultHandle, String response) {
        if (handle != mHandle) {
            Log.e("ArLinkDebug", "Session handle not match");
            return;
        }

        // Removed only after the handle check passes, so a reply for another session leaves the
        // task in place.
        ArCommander.getInstance().removeCommandTask(task.getCmdSeq());

        Message msg = new Message();
        // Code 0 becomes onCommandSuccess with the shared param; any other code becomes
        // onCommandFail with that code.
        msg.what = resultHandle;
        msg.obj = mParam;

        mCommandHandler.sendMessage(msg);
    }

    @Override
    public void onCommandSendFail(ArCommandTask task, int handle, int errorCode) {
        Message msg = new Message();
        // -2 stands for a send failure; errorCode is not forwarded.
        msg.what = -2;
        mCommandHandler.sendMessage(msg);
    }

    protected void onCommandSuccess(ArSpeckCloseCommand message, ArSpeckOpenCloseParam openCloseParam) {
    }

    protected void onCommandFail(int errorCode) {
    }

    private static class CommandHandler extends Handler {
        private final ArSpeckCloseCommand mCommand;
        /**
         * Only handleMessage reads or sets this, always on the handler's thread, so the first
         * message is the only one acted on.
         */
        private boolean mFinished;

        public CommandHandler(ArSpeckCloseCommand mCommand) {
            this.mCommand = mCommand;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFinished) {
                return;
            }
            mFinished = true;
            int what = msg.what;
            // The timeout message goes to the else branch and is reported as
            // onCommandFail(CONNECT_TIME_OUT).
            if (what == 0) {
                ArSpeckOpenCloseParam param = (ArSpeckOpenCloseParam) msg.obj;
                mCommand.onCommandSuccess(mCommand, param);
            } else {
                mCommand.onCommandFail(what);
            }

            // Any real outcome cancels the pending timeout. Only the first outcome reaches a hook.
            if (what != ArLinkApi.CONNECT_TIME_OUT) {
                removeMessages(ArLinkApi.CONNECT_TIME_OUT);
            }
        }
    }
}
