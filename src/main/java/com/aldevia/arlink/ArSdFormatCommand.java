/*
 * Sends an SD-card format command for one session and turns the JSON reply into ArSdFormatParam
 * fields. The response is parsed in onCommandResult, and the result code is then posted to a
 * CommandHandler that holds a delayed timeout message from the constructor. The handler calls
 * onCommandSuccess or onCommandFail for the first message only. A parse error turns a reported
 * success into failure -1.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArSdFormatCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {

    private final int mHandle;
    private final ArSdFormatParam mParam;
    private final CommandHandler mCommandHandler;

    public ArSdFormatCommand(int handle, ArSdFormatParam param) {
        mHandle = handle;
        mParam = param;

        // The handler binds to the constructing thread's Looper; that thread must have one, and it
        // is where the hooks run.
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
            cmd.put("cmdId", ArCommandId.EC_CMD_ID_FORMAT_SD_CARD);
        } catch (JSONException e) {
            Log.e("ArLinkDebug", "Create json fail:" + e.getMessage());
        }

        Log.d("ArLinkDebug", "SdFormatCmd:" + cmd);

        return cmd.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask task, int handle, int resultHandle, String response) {
        if (handle != mHandle) {
            Log.e("ArLinkDebug", "Session handle not match");
            return;
        }

        // Removed only after the handle check, so a reply for another session leaves this task
        // waiting.
        ArCommander.getInstance().removeCommandTask(task.getCmdSeq());

        // A null response skips parsing, and the param keeps whatever values it had, starting from
        // 0 for all three fields.
        if (null != response) {
            try {
                JSONObject responseJson = new JSONObject(response);

                mParam.mFormatRet = responseJson.getInt("formatRet");
                // Sizes are read only when the format itself succeeded; for any other formatRet
                // they stay as before. For a reply of formatRet 0, sdFreeMB 100 and sdTotalMB 128,
                // the param ends with those three values.
                if (mParam.mFormatRet == ArSdFormatParam.SD_FORMAT_RESULT_SUCCESS) {
                    mParam.mSdFreeMB = responseJson.getInt("sdFreeMB");
                    mParam.mSdTotalMB = responseJson.getInt("sdTotalMB");
                }
            } catch (Exception e) {
                Log.e("ArLinkDebug", "Parse sd format result fail:" + e.getMessage());
                // A missing key or malformed JSON overrides the device's code, so the handler
                // calls onCommandFail(-1) even if the device reported 0; fields parsed before the
                // error stay set.
                resultHandle = -1;
            }
        }

        Message msg = new Message();
        msg.what = resultHandle;
        msg.obj = mParam;

        mCommandHandler.sendMessage(msg);
    }

    @Override
    public void onCommandSendFail(ArCommandTask task, int handle, int errorCode) {
        Message msg = new Message();
        // -2 marks a send failure; errorCode is not forwarded.
        msg.what = -2;
        mCommandHandler.sendMessage(msg);
    }

    protected void onCommandSuccess(ArSdFormatCommand cmd, ArSdFormatParam param) {
    }

    protected void onCommandFail(int errorCode) {
    }

    private static class CommandHandler extends Handler {
        private final ArSdFormatCommand mCommand;
        private boolean mFinished;

        public CommandHandler(ArSdFormatCommand context) {
            mCommand = context;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFinished) {
                return;
            }
            mFinished = true;
            int what = msg.what;

            // Code 0 only means the command was answered: the format outcome itself is in
            // param.mFormatRet, which can still hold a failure value. The timeout message reaches
            // onCommandFail with CONNECT_TIME_OUT.
            if (what == 0) {
                ArSdFormatParam param = (ArSdFormatParam) msg.obj;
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
