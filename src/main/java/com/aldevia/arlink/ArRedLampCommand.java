/*
 * Sends a red-lamp on/off command for one session and reports its outcome only once. getMessage
 * builds the JSON body from ArRedLampParam. The command layer then calls onCommandResult or
 * onCommandSendFail, which post a result code to a CommandHandler that already holds a delayed
 * timeout message from the constructor. The handler passes the first message it sees to
 * onCommandSuccess for code 0 or onCommandFail otherwise, and ignores the rest.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArRedLampCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {

    private final int mHandle;
    private final ArRedLampParam mParam;
    private final CommandHandler mCommandHandler;

    public ArRedLampCommand(int handle, ArRedLampParam param) {
        mHandle = handle;
        mParam = param;

        // Handler() binds to the Looper of the thread that builds the command, so that thread must
        // have one, and the hooks run there.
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
            // onoff goes out exactly as set in the param, 1 unless the caller changed it.
            cmd.put("cmdId", ArCommandId.EC_CMD_ID_RED_LAMP);
            cmd.put("onoff", mParam.onoff);
        } catch (JSONException e) {
            Log.e("ArLinkDebug", "Create json fail:" + e.getMessage());
        }
        Log.e("LampDebug","set red lamp cmd:"+cmd);
        return cmd.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask task, int handle, int resultHandle, String response) {
        if (handle != mHandle) {
            Log.e("ArLinkDebug", "Session handle not match");
            return;
        }

        // Removed from ArCommander only after the handle matches, so a response for another
        // session leaves the task registered.
        ArCommander.getInstance().removeCommandTask(task.getCmdSeq());

        Message msg = new Message();
        // The result code becomes msg.what: 0 leads to onCommandSuccess, and any other value leads
        // to onCommandFail with that value.
        msg.what = resultHandle;
        msg.obj = mParam;

        mCommandHandler.sendMessage(msg);
    }

    @Override
    public void onCommandSendFail(ArCommandTask task, int handle, int errorCode) {
        Message msg = new Message();
        // -2 marks a send failure; the errorCode argument is not passed on.
        msg.what = -2;
        mCommandHandler.sendMessage(msg);
    }

    protected void onCommandSuccess(ArRedLampCommand message, ArRedLampParam redLampParam) {
    }

    protected void onCommandFail(int errorCode) {
    }

    private static class CommandHandler extends Handler {
        private final ArRedLampCommand mCommand;
        /**
         * Touched only in handleMessage on this handler's looper thread, so it needs no lock.
         */
        private boolean mFinished;

        public CommandHandler(ArRedLampCommand mCommand) {
            this.mCommand = mCommand;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFinished) {
                return;
            }
            mFinished = true;
            int what = msg.what;
            // The timeout message also takes the else branch, so a timeout reaches onCommandFail
            // with CONNECT_TIME_OUT as the code.
            if (what == 0) {
                ArRedLampParam param = (ArRedLampParam) msg.obj;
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
