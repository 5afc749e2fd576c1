/*
 * Stops recording on one device handle and reports the outcome once. The constructor arms a
 * timeout on an inner Handler, and getMessage sends only cmdId. Reply and send-failure paths post
 * to that same Handler. Its finished flag passes just the first outcome to onCommandSuccess or
 * onCommandFail. The param object returns to onCommandSuccess unchanged, because the reply payload
 * is never read.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArStopRecordCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse
{
  private int mHandle;
  private ArStopRecordParam mParam;
  private CommandHandler mCommandHandler;
  public ArStopRecordCommand(int aHandle, final ArStopRecordParam aParam)
  {
    mHandle = aHandle;
    mParam = aParam;
    // The Handler binds to this thread's Looper, so callbacks run there. The timeout clock starts
    // now.
    mCommandHandler = new CommandHandler(this);
    mCommandHandler.sendEmptyMessageDelayed(ArLinkApi.CONNECT_TIME_OUT, ArLinkApi.CONNECT_TIME_OUT_VALUE);
  }

  public int getHandle()
  {
    return mHandle;
  }

  public String getMessage()
  {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("cmdId", ArCommandId.EC_CMD_ID_STOP_RECORD);
    } catch (JSONException e) {
      Log.e("xiao", "Create json fail:" + e.getMessage());
    }
    // Unlike the other commands, the request is not logged.
    return jsonObject.toString();
  }

  public void onCommandResult(ArCommandTask task, final int aHandle, int resultCode, final String data)
  {
    // A reply for another handle is dropped with the timeout still pending.
    if (aHandle != this.mHandle) {
      Log.e("xiao", "Session handle not match");
      return;
    }
    // Removal precedes the finished check, so a reply after a timeout still clears its task.
    ArCommander.getInstance().removeCommandTask(task.getCmdSeq());
    Message message = new Message();
    message.what = resultCode;
    message.obj = mParam;
    mCommandHandler.sendMessage(message);
  }

  public void onCommandSendFail(ArCommandTask task, final int aHandle, final int resultCode)
  {
    Message message = new Message();
    // Send failure always reports -2, with obj left null.
    message.what = -2;
    mCommandHandler.sendMessage(message);
  }

  protected void onCommandFail(int errorCode)
  {
  }

  protected void onCommandSuccess(ArStopRecordCommand ecStopRecordCommand, com.aldevia.arlink.ArStopRecordParam respondParam)
  {
  }

  private static class CommandHandler extends Handler
  {
    private ArStopRecordCommand mCommand;
    /**
     * Set by the first message handled; later ones return at once.
     */
    private boolean mFinished;
    public CommandHandler(ArStopRecordCommand aCmd)
    {
      mCommand = aCmd;
    }
    public void handleMessage(final Message aMessage)
    {
      if (mFinished) {
        return;
      }
      mFinished = true;
      int resultCode = aMessage.what;
      if (resultCode == 0) {
        mCommand.onCommandSuccess(mCommand, (com.aldevia.arlink.ArStopRecordParam) aMessage.obj);
      } else {
        mCommand.onCommandFail(resultCode);
      }
      // 10 is the timeout message; any other result cancels the pending timeout
      if (resultCode != ArLinkApi.CONNECT_TIME_OUT) {
        removeMessages(ArLinkApi.CONNECT_TIME_OUT);
      }
    }
  }
}
