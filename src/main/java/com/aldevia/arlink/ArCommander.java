/*
 * Queues commands onto one background thread and tracks those still awaiting a reply. send wraps
 * an ECCommand in an ArCommandTask, submits it and records it in a list; the command must also
 * implement ArCommandTask.ECCommandResponse. A command removes its task through removeCommandTask
 * when its result arrives, and dropAllCommand cancels whatever remains. The executor has a single
 * thread, so tasks run one after another, each possibly waiting up to 30 seconds.
 */
package com.aldevia.arlink;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArCommander {
    /**
     * Command info.
     */
    public interface ECCommand {
        /**
         * Get command handle.
         *
         * @return Handle
         */
        int getHandle();

        /**
         * Get command message.
         *
         * @return command message
         */
        String getMessage();
    }

    private static ArCommander mECCommander;

	private final ExecutorService mExecutorService;

	private List<ArCommandTask> mCommandTaskList = new ArrayList<>();

    private ArCommander() {
		mCommandTaskList.clear();
		mExecutorService = Executors.newSingleThreadExecutor();
    }

    public static ArCommander getInstance() {
        if (mECCommander == null) {
            mECCommander = new ArCommander();
        }
        return mECCommander;
    }

    public int send(ECCommand command) {
		if (command == null){
			throw new NullPointerException("command is null");
		}
        int handle = command.getHandle();
        if (handle < 0) {
            Log.e("xiao", "handle is invalid");
            return -1;
        }

        String message = "";
        if (command.getMessage() != null) {
            message = command.getMessage();
        }

		// The cast throws ClassCastException if the command does not also implement
		// ECCommandResponse.
		ArCommandTask cmdTask = new ArCommandTask(handle, message, (ArCommandTask.ECCommandResponse)command);
		try{
			Log.d("xiao","Start submit task, seq:" + cmdTask.getCmdSeq());
			mExecutorService.submit(cmdTask);
			Log.d("xiao","Submit task complete, seq:" + cmdTask.getCmdSeq());
		} catch (Exception e) {
            Log.e("xiao", "Submit task fail:" + e.getMessage());
            return -1;
		}

		// The task is listed only after submission succeeds, so a rejected submit leaves nothing
		// to clean up.
		synchronized (this) {
			mCommandTaskList.add(cmdTask);
		}
		// Returns the task's sequence number on success, and -1 for a negative handle or a failed
		// submit.
		return cmdTask.getCmdSeq();		
    }

	public synchronized void removeCommandTask(int seq){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			// removeIf drops every entry with this seq; the loop below stops at the first match.
			mCommandTaskList.removeIf(cmdTask -> cmdTask.getCmdSeq() == seq);
		}
		else {
			if (mCommandTaskList.size() > 0){
				Iterator<ArCommandTask> iterator = mCommandTaskList.iterator();
				while (iterator.hasNext()){
					if (iterator.next().getCmdSeq() == seq){
						iterator.remove();
						break;
					}
				}
			}
		}
	}

	public void dropAllCommand(){
		Log.w("xiao", "dropAllCommand");
		List<ArCommandTask> droppedTasks;
		synchronized (this) {
			// The list is copied and cleared under the lock, then each task is cancelled outside
			// it. This way each task's own lock is never taken while the commander's lock is held.
			droppedTasks = new ArrayList<>(mCommandTaskList);
			mCommandTaskList.clear();
		}
		for (Iterator<ArCommandTask> iterator = droppedTasks.iterator(); iterator.hasNext();) {
			ArCommandTask cmdTask = iterator.next();
			Log.w("xiao", "Drop command, seq:" + cmdTask.getCmdSeq());
			cmdTask.cancelCmd();
		}
	}
}
