/*
 * Asks the device to start a recording of a set length and reports the outcome once. getMessage
 * sends the command id with recordFileDurationS from the param. onCommandResult parses recordRet
 * from the JSON reply into the same param, and posts the reply code to a Handler that also holds a
 * delayed timeout. The handler delivers only the first of reply, send failure or timeout to
 * onCommandSuccess or onCommandFail, then cancels the timeout.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArTriggerRecordCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {
    private int mHandle;
	private ArTriggerRecordParam mParam;
	/**
	 * Bound to the constructing thread's Looper, which must exist; both outcome callbacks run on
	 * that thread.
	 */
	private CommandHandler mCommandHandler;
    
    public ArTriggerRecordCommand(int handle, ArTriggerRecordParam param) {
        mHandle = handle;
		mParam = param;
		// The handler is created first so the timeout can be queued on it; the timeout and the
		// reply then race to handleMessage.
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
    		obj.put("cmdId", ArCommandId.EC_CMD_ID_TRIGGER_RECORD);
    		// Sends the duration from the param, 60 unless the caller changed it; a JSONException
    		// is logged and the partial object is still returned.
    		obj.put("recordFileDurationS", mParam.recordFileDurationS);
    	}catch (JSONException e) {
    		Log.e("jdoe", "Create json fail:"+e.getMessage());
    	}
    	return obj.toString();

    }

    @Override
    public void onCommandResult(ArCommandTask commandTask, int handle, int result, String msg) {
    	// A reply for another session is dropped, leaving the task registered and the timeout
    	// armed.
    	if (handle != mHandle) {
    		Log.e("LinkBell", "Session handle not match");
    		return ;
    	}
    	
    	ArCommander sc = ArCommander.getInstance();
    	sc.removeCommandTask(commandTask.getCmdSeq());
    	
    	// A null body skips parsing, so recordRet keeps its old value and result is passed on as
    	// received.
    	if (msg != null) {
    		try {
    			JSONObject req = new JSONObject(msg);
    			// recordRet is copied only when the key is present; for example {"recordRet":3}
    			// with result 0 sets recordRet to 3 and still goes to onCommandSuccess, because
    			// success depends on result alone.
    			if (req.has("recordRet")) {
    				mParam.recordRet = req.getInt("recordRet");
    			}
    		}catch (Exception e) {
    			Log.e("jdoe", "Parse start play record result fail:"+e.getMessage());
    			// Any parse error, such as a body that is not JSON or a recordRet that is not a
    			// number, turns even a 0 result into -1.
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
    	// Send failures are always reported as -2, without a param and without using errCode.
    	localMsg.what = -2;
    	mCommandHandler.sendMessage(localMsg);
    }
    
    protected void onCommandSuccess(ArTriggerRecordCommand command, ArTriggerRecordParam param) {
        // Override this method when construct this Class
    }
    
    protected void onCommandFail(int errno) {
        // Override this method when construct this Class
    }
    
    private static class CommandHandler extends Handler {
    	private ArTriggerRecordCommand mCommand;
    	private boolean mFinished;
    	
    	public CommandHandler(ArTriggerRecordCommand context) {
    		mCommand = context;
    	}

		@Override
		public void handleMessage(Message msg) {
			// Only the first message counts; later replies or the timeout are ignored once
			// mFinished is set.
			if (mFinished) {
				return;
			}
			mFinished = true;
			int result = msg.what;
			if (result == 0) {
				ArTriggerRecordParam param =(ArTriggerRecordParam)msg.obj;
				mCommand.onCommandSuccess(mCommand, param);
			} else {
				mCommand.onCommandFail(result);
			}

			// A reply or send failure that wins the race removes the still-queued timeout.
			if(result != ArLinkApi.CONNECT_TIME_OUT) {
				removeMessages(ArLinkApi.CONNECT_TIME_OUT);
			}
		}
    }
}
