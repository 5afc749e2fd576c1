/*
 * Sends the request that stops the Bluetooth factory test and delivers a one-time success or
 * failure callback. The constructor builds a Handler on the current thread and queues a delayed
 * timeout message on it. getMessage produces the JSON body, and the response callbacks
 * onCommandResult and onCommandSendFail post their outcome to the same handler. The handler acts
 * only on the first message it receives, then clears any timeout still waiting.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArTestModeStopBlueToothCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {

    private final int mHandle;
    private final ArTestModeStopBlueToothParam mParam;
    /**
     * The handler belongs to the constructing thread's Looper; constructing off a Looper thread
     * fails, and callbacks run on the Looper's thread.
     */
    private final CommandHandler mCommandHandler;

    public ArTestModeStopBlueToothCommand(int handle, ArTestModeStopBlueToothParam param) {
        mHandle = handle;
        mParam = param;
        // Creating the handler first lets the timeout be queued; if no reply comes before the
        // delay ends, the timeout message reaches handleMessage and is reported through
        // onCommandFail.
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
        // The body carries just the command id; if building it throws, the exception is logged and
        // whatever was built is returned.
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmdId", ArCommandId.EC_CMD_ID_STOP_FACTORY_TEST_BLUETOOTH);
        }catch (JSONException e) {
            Log.e("jdoe", "Create json fail:"+e.getMessage());
        }
        Log.e("asmith", "set red lamp cmd:"+ obj);
        return obj.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask commandTask, int handle, int what, String response) {
        // A mismatched handle means the reply is not for this session, so the task is left
        // registered and the timeout stays armed.
        if (handle != mHandle) {
            Log.e("jdoe", "Session handle not match");
            return;
        }

        ArCommander sc = ArCommander.getInstance();
        // The finished task is removed from the commander by its sequence number; the response
        // string plays no part in the outcome.
        sc.removeCommandTask(commandTask.getCmdSeq());

        Message msg = new Message();
        msg.what = what;
        msg.obj = mParam;
        // mParam travels in obj so handleMessage can pass it to onCommandSuccess when what is 0.
        mCommandHandler.sendMessage(msg);
    }

    @Override
    public void onCommandSendFail(ArCommandTask commandTask, int handle, int errCode) {
        Message msg = new Message();
        // Failed sends always become code -2 here, dropping errCode.
        msg.what = -2;
        mCommandHandler.sendMessage(msg);
    }

    protected void onCommandSuccess(ArTestModeStopBlueToothCommand context, ArTestModeStopBlueToothParam param) {
        // Override this method when construct this Class
    }

    protected void onCommandFail(int errno) {
        // Override this method when construct this Class
    }

    private static class CommandHandler extends Handler {
        private final ArTestModeStopBlueToothCommand mCommand;
        private boolean mFinished;

        public CommandHandler(ArTestModeStopBlueToothCommand context) {
            mCommand = context;
        }

        @Override
        public void handleMessage(Message message) {
            // One-shot guard: after the first message is handled, later replies, failures or the
            // timeout do nothing.
            if (mFinished) {
                return;
            }
            mFinished = true;
            int resultCode = message.what;
            if (resultCode == 0) {
                ArTestModeStopBlueToothParam param = (ArTestModeStopBlueToothParam)message.obj;
                mCommand.onCommandSuccess(mCommand, param);
            } else {
                mCommand.onCommandFail(resultCode);
            }

            // A reply or send failure arriving first clears the queued timeout, while a firing
            // timeout has already left the queue.
            if (resultCode != ArLinkApi.CONNECT_TIME_OUT) {
                removeMessages(ArLinkApi.CONNECT_TIME_OUT);
            }
        }
    }
}
