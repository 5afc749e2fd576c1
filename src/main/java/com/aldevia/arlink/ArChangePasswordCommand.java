/*
 * Sends a change-password request on a session handle and reports the outcome through the
 * overridable onCommandSuccess and onCommandFail. The constructor arms a timeout message on a
 * private Handler. ArCommander.send then wraps the command in an ArCommandTask, which builds the
 * request with getMessage and later calls onCommandResult or onCommandSendFail. Both paths post a
 * Message whose what is the result code to that same Handler. After a result, the pending timeout
 * is removed; after the timeout, later results are ignored.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArChangePasswordCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {

    private final int mHandle;

    private final ArChangePasswordParam mParam;

    private final CommandHandler mCommandHandler;

    public ArChangePasswordCommand(int handle, ArChangePasswordParam param) {
        this.mHandle = handle;
        this.mParam = param;
        // Handler's no-arg constructor binds to the calling thread's Looper, so the command must
        // be constructed on a thread that has one, and both callbacks run there.
        mCommandHandler = new CommandHandler(this);
        // The timeout starts when the command is created, before it is submitted, so queueing time
        // on the executor counts against it.
        mCommandHandler.sendEmptyMessageDelayed(ArLinkApi.CONNECT_TIME_OUT, ArLinkApi.CONNECT_TIME_OUT_VALUE);
    }
	
	@Override
    public int getHandle() {
        return this.mHandle;
    }

    @Override
    public String getMessage() {
        JSONObject object = new JSONObject();
        try {
            // cmdId tells the receiver which operation this is; the two password fields are read
            // from the shared param object.
            object.put("cmdId", ArCommandId.EC_CMD_ID_CHANGE_PASSWORD);
			object.put("oldPsw",mParam.mOldPassword);
			object.put("newPsw",mParam.mNewPassword);
        } catch (JSONException e) {
            // On a JSON error the partly built object is still returned as the message.
            Log.e("xiao", "Create json fail:" + e.getMessage());
        }
        return object.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask task, int handle, int resultCode, String message) {
        // A mismatched handle posts nothing, so the armed timeout stays pending and fires later.
        if (handle != mHandle) {
            Log.e("xiao", "Session handle not match");
            return;
        }
		
		// Removes this task from the commander's pending list, so dropAllCommand will no longer
		// cancel it.
		ArCommander.getInstance().removeCommandTask(task.getCmdSeq());
		
        if (message != null){
            try{
                JSONObject json = new JSONObject(message);
				// If the message is not JSON or lacks changePswRet, mChangeRet keeps its earlier
				// value, -1 by default.
				mParam.mChangeRet = json.getInt("changePswRet");
            }
            catch (Exception e){
                Log.e("xiao", "Parse change password result failed");
            }
        }
		
        Message msg = new Message();
        // The transport code decides success: 0 reaches onCommandSuccess even when changePswRet
        // holds a failure value, so callers must check param.mChangeRet.
        msg.what = resultCode;
        msg.obj = mParam;
        mCommandHandler.sendMessage(msg);
		
    }

	@Override
	public void onCommandSendFail(ArCommandTask task, int handle, int errorCode){
        Message msg = new Message();
        // -2 marks a send failure; errorCode is not forwarded and msg.obj stays null.
        msg.what = -2;
        mCommandHandler.sendMessage(msg);
	}
	
/*****************************
 * Overridable method
 *****************************/
    protected void onCommandSuccess(ArChangePasswordCommand command, ArChangePasswordParam param) {
    }
	
    /**
     * Receives the transport code, -2 for a send failure, or ArLinkApi.CONNECT_TIME_OUT when the
     * timeout fired first.
     */
    protected void onCommandFail(int resultCode) {
    }


    /***************************
     * Private message handler class.
     **************************/
    private static class CommandHandler extends Handler {
        private final ArChangePasswordCommand mCommand;

        /**
         * Set by the first timeout message and never cleared, so every message after it is
         * ignored.
         */
        private boolean mTimedOut;

        public CommandHandler(ArChangePasswordCommand context) {
            mCommand = context;
        }

        @Override
        public void handleMessage(Message msg) {
            int resultCode = msg.what;

            // Once the timeout has been reported, later results are ignored.
            if (mTimedOut) {
                return;
            }
            if (resultCode == ArLinkApi.CONNECT_TIME_OUT) {
                mTimedOut = true;
            }

            // The timeout code goes through this branch too, so a timeout is reported as
            // onCommandFail(CONNECT_TIME_OUT).
            if (resultCode == 0) {
                mCommand.onCommandSuccess(mCommand, (ArChangePasswordParam)msg.obj);
            } else {
				mCommand.onCommandFail(resultCode);
            }
			
			// A real result cancels the pending timeout; when the timeout itself is being handled,
			// no copy of it is left to remove.
			if (resultCode != ArLinkApi.CONNECT_TIME_OUT){
	            removeMessages(ArLinkApi.CONNECT_TIME_OUT);
			}
        }
    }
}
