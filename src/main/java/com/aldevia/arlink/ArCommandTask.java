/*
 * Runs one command on an executor thread. It registers itself with ArLinkApi for replies keyed by
 * its sequence number, sends the message, then blocks until a matching reply arrives, the task is
 * cancelled, or 30 seconds pass. ArLinkApi's callback enters onCommandResult, which forwards the
 * reply to the ECCommandResponse and wakes the waiting call. Afterwards call unregisters the
 * callback and clears the handle, message and response references.
 */
package com.aldevia.arlink;

import android.util.Log;

import java.util.concurrent.Callable;

public class ArCommandTask implements Callable<Integer>, ArLinkApi.CommandResultCallback{
    public interface ECCommandResponse {

        /**
         * Command result response.
         *
		 * @param task
         * @param handle       Session handle
         * @param resultCode   0 - command send success;
         *                     others - command send failed, see ResultCode
         * @param message      Result from server(return message maybe null)
         */
        void onCommandResult(ArCommandTask task, int handle, int resultCode, String message);
		
		/**
		 * Command send fail.
		 *
		 * @param task
		 * @param handle	   Session handle
		 * @param errorCode	   @ArLinkApi.ResultCode
		 */
		void onCommandSendFail(ArCommandTask task, int handle, int errorCode);
    }

	/**
	 * Taken from SeqManager at construction. It keys the ArLinkApi callback registration, reply
	 * matching, and ArCommander's pending list.
	 */
	private final int mSeq;
	private final ArLinkApi mArLinkCamApi;
	private int mHandle;
	private int mReturnValue;
	private String mMessage;
	
	private boolean mCanceled = false;
	/**
	 * Set when a reply arrives before waitResponse takes the lock, so the wait is skipped instead
	 * of sleeping after a missed notify.
	 */
	private boolean mHasCmdRespond = false;
	
	private ECCommandResponse mCommandResponse;
	

    /**
     * Creates a command task.
     *
     * @param handle       Session handle
     * @param message 	   Command message
     */
	public ArCommandTask(int handle, String message, ECCommandResponse commandResponse) {
		// The private constructor runs clearParams first, so these assignments must follow it.
		this();
		this.mHandle = handle;
		this.mMessage = message;
		this.mCommandResponse = commandResponse;
	}
	
	private ArCommandTask() {
		mSeq = SeqManager.getSeq();
		mArLinkCamApi = ArLinkApi.getInstance();
		mCanceled = false;
		clearParams();
    }
	
	public int getCmdSeq(){
		return mSeq;
	}

	public void cancelCmd(){
		// The flag is set before locking: a task not yet waiting skips the wait, and notify wakes
		// one that already is.
		mCanceled = true;
		synchronized (this){
			this.notify();
		}
	}
	
    @Override
    public Integer call() {
		Log.d("xiao","call command start,seq:" + mSeq);
		
		// Registration comes before sendCommand so that a fast reply cannot arrive before the task
		// is listening.
		if (mArLinkCamApi.addCommandResultCallback(ArCommandTask.this, mSeq) == false){
            Log.e("xiao","addCommandResultCallback fail");
			mReturnValue = -1;
			return mReturnValue;
		}
        // mMessage must be non-null here; ArCommander substitutes an empty string when the command
        // has none.
        mReturnValue = mArLinkCamApi.sendCommand(mHandle, mMessage, mMessage.length(), mSeq);
		if (mReturnValue < 0){
			// A negative send result is reported with handle -1 instead of mHandle, and no wait
			// follows.
			mCommandResponse.onCommandSendFail(this, -1, mReturnValue);
		}
		else{
			if (!mCanceled){
				waitResponse();
			}
		}
		if (mArLinkCamApi.removeCommandResultCallback(ArCommandTask.this) == false){
            Log.e("xiao","removeCommandResultCallback fail");
		}
		Log.d("xiao","call command complete,seq:" + mSeq);
		
		clearParams();
        return mReturnValue;
    }

	@Override
	public void onCommandResult(int handle, int resultCode, String message, int seq) {
		Log.d("xiao", "onCommandResult, handle:" + handle + ",seq:" + seq);
		synchronized (this){
			// Replies for another handle or sequence are ignored, so several tasks can share one
			// callback source.
			if (mHandle == handle && mSeq == seq) {
				mCommandResponse.onCommandResult(ArCommandTask.this, handle, resultCode, message);
				this.notify();
				mHasCmdRespond = true;
			}
        }
	}
	
	private void clearParams(){
		mHandle = -1;
		mReturnValue = -1;
		mCommandResponse = null;
		mMessage = null;
	}

	private void waitResponse(){
		if (mReturnValue >= 0){
			Log.w("xiao", "======start wait cmd response, seq:" + mSeq);
			synchronized (this) {
				if (!mHasCmdRespond && !mCanceled){
					try {
						// The wait is bounded at 30000 ms. After it, call returns the send result
						// whether or not a reply came.
						this.wait(30000);
					} catch (InterruptedException e) {
						Log.e("xiao", "send command ok, but timeout 10 seconds");
					}
				}
			}
			Log.w("xiao", "======Wait cmd response success, seq:" + mSeq);
		}
	}
}
