package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a factory test mode on one device handle and reports the outcome once. The constructor arms
 * a timeout on an inner Handler, and getMessage sends cmdId plus the mode from
 * ArTestModeRedLamParam. onCommandResult and onCommandSendFail each post a Message to that same
 * Handler. Its finished flag lets only the first of reply, send failure or timeout reach the
 * overridable onCommandSuccess or onCommandFail.
 */
public class ArTestModeRedLampCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {
    private final int mHandle;
    /**
     * Passed back to onCommandSuccess as the same object; the reply payload is not parsed into it.
     */
    private final ArTestModeRedLamParam mParam;
    private final CommandHandler mCommandHandler;


    //得到当前命令的句柄
    public int getHandle() {
        return mHandle;
    }

    //消息体为json
    public String getMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmdId", ArCommandId.EC_CMD_ID_SET_FACTORY_TEST_NV_MODE);
            // mode is sent as stored, 0 unless the caller changed it.
            jsonObject.put("mode", mParam.mode);
        } catch (JSONException e) {
            Log.e("xiao", "Create json fail:" + e.getMessage());
        }
        Log.e("lampdev", "set red lamp cmd:" + jsonObject);
        return jsonObject.toString();
    }

    //命令结果回调
    public void onCommandResult(ArCommandTask commandTask, final int deviceHandler, final int resultCode, final String result) {
        // A reply for another handle is dropped, leaving the task and timeout in place.
        if (deviceHandler != this.mHandle) {
            Log.e("xiao", "Session handle not match");
            return;
        }

        // This runs before the finished check, so a reply after a timeout still clears its task
        // but reaches no callback.
        ArCommander.getInstance().removeCommandTask(commandTask.getCmdSeq());
        //交给 CommandHandler 处理结果
        Message message = new Message();
        message.what = resultCode;
        message.obj = mParam;
        mCommandHandler.sendMessage(message);

    }

    //命令发送失败回调
    @Override
    public void onCommandSendFail(ArCommandTask commandTask, final int deviceHandler, final int resultCode) {
        Message message = new Message();
        // -2 reports a send failure regardless of the transport code; obj stays null.
        message.what = -2;
        mCommandHandler.sendMessage(message);
    }

    //子类重载,命令失败时回调
    protected void onCommandFail(int what) { }

    //子类重载,命令成功时回调
    protected void onCommandSuccess(ArTestModeRedLampCommand ecStartAudioCommand, com.aldevia.arlink.ArTestModeRedLamParam respondParam) {
    }

    public ArTestModeRedLampCommand(int handle, final ArTestModeRedLamParam param) {
        mHandle = handle;
        mParam = param;
        // The no-argument Handler binds to the constructing thread's Looper, so callbacks run on
        // that thread. The timeout starts here, before any send.
        mCommandHandler = new CommandHandler(this);
        mCommandHandler.sendEmptyMessageDelayed(ArLinkApi.CONNECT_TIME_OUT, ArLinkApi.CONNECT_TIME_OUT_VALUE);
    }

    private static class CommandHandler extends Handler {
        private final ArTestModeRedLampCommand mCommand;
        /**
         * The first message handled sets this; any later one is ignored.
         */
        private boolean mFinished;

        public CommandHandler(final ArTestModeRedLampCommand cmd) {
            this.mCommand = cmd;
        }

        public void handleMessage(final Message msg) {
            int what = msg.what;
            if (mFinished) {
                return;
            }
            mFinished = true;
            // what 0 means success; anything else, including -2 and the timeout code, goes to
            // onCommandFail.
            if (what == 0) {
                mCommand.onCommandSuccess(mCommand, (com.aldevia.arlink.ArTestModeRedLamParam) msg.obj);
            } else {
                mCommand.onCommandFail(what);
            }
            //10 为超时消息,其他结果到达时取消超时
            if (what != ArLinkApi.CONNECT_TIME_OUT) {
                removeMessages(ArLinkApi.CONNECT_TIME_OUT);
            }
        }
    }
}
