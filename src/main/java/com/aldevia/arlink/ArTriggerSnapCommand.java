/*
 * Asks the device to take a snapshot and reports the outcome once. getMessage sends only the
 * command id, and onCommandResult copies snapRet from the JSON reply into the param before posting
 * the reply code to a Handler. The same handler holds a delayed timeout message and passes only
 * the first of reply, send failure or timeout to onCommandSuccess or onCommandFail, then removes
 * the timeout.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArTriggerSnapCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {
    private int mHandle;
	private ArTriggerSnapParam mParam;
	/**
	 * Uses the Looper of the thread running the constructor, which must have one; the outcome
	 * callbacks run there.
	 */
	private CommandHandler mCommandHandler;
    
    public ArTriggerSnapCommand(int handle, ArTriggerSnapParam param) {
        mHandle = handle;
		mParam = param;
		// The timeout is queued after the handler exists; if the reply is late, the timeout
		// becomes the reported failure.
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
    	try{
    		// Only the command id is sent; on a JSONException the error is logged and the object
    		// is still returned.
    		obj.put("cmdId", ArCommandId.EC_CMD_ID_TRIGGER_SNAP);
    	}catch (JSONException e) {
    		Log.e("jdoe", "Create json fail:"+e.getMessage());
    	}
    	return obj.toString();

    }

    @Override
    public void onCommandResult(ArCommandTask commandTask, int handle, int result, String msg) {
    	// A reply for another session is ignored, so the task stays registered and the timeout
    	// still stands.
    	if (handle != mHandle) {
    		Log.e("LinkBell", "Session handle not match");
    		return ;
    	}
    	
    	ArCommander sc = ArCommander.getInstance();
    	sc.removeCommandTask(commandTask.getCmdSeq());
    	
    	// With a null body, snapRet stays as it was and result passes through unchanged.
    	if (msg != null) {
    		try {
    			JSONObject req = new JSONObject(msg);
    			// snapRet is copied only if present; a reply of {"snapRet":2} with result 0 stores
    			// 2 and still counts as success, since only result is tested.
    			if (req.has("snapRet")) {
    				mParam.snapRet = req.getInt("snapRet");
    			}
    		}catch (Exception e) {
    			Log.e("jdoe", "Parse start play record result fail:"+e.getMessage());
    			// A body that fails to parse forces result to -1, so even a 0 reply is reported as
    			// a failure.
    			result = -1;
    		}
    	}
    	
    	Message localMsg = new Message();
    	localMsg.what = result;
    	localMsg.obj = mParam;
    	mCommandHandler.sendMessage(localMsg);
    }

    @Override
    public void onCommandSendFail(ArCommandTask commandTask, int handle, int errCode) {
    	Message localMsg = new Message();
    	// Every send failure becomes -2, without a param and whatever errCode was.
    	localMsg.what = -2;
    	mCommandHandler.sendMessage(localMsg);
    }
    
    protected void onCommandSuccess(ArTriggerSnapCommand command, ArTriggerSnapParam param) {
        // Override this method when construct this Class
    }
    
    protected void onCommandFail(int errno) {
        // Override this method when construct this Class
    }
    
    private static class CommandHandler extends Handler {
    	private ArTriggerSnapCommand mCommand;
    	private boolean mFinished;
    	
    	public CommandHandler(ArTriggerSnapCommand context) {
    		mCommand = context;
    	}

		@Override
		public void handleMessage(Message msg) {
			// The first handled message sets mFinished, and everything after it is ignored.
			if (mFinished) {
				return;
			}
			mFinished = true;
			int result = msg.what;
			if (result == 0) {
				ArTriggerSnapParam param =(ArTriggerSnapParam)msg.obj;
				mCommand.onCommandSuccess(mCommand, param);
			} else {
				mCommand.onCommandFail(result);
			}

			// A reply or send failure that arrives first removes the pending timeout.
			if(result != ArLinkApi.CONNECT_TIME_OUT) {
				removeMessages(ArLinkApi.CONNECT_TIME_OUT);
			}
		}
    }
}
