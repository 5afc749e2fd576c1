/*
 * Stops playback of a recorded file and reports the outcome once. The constructor arms a timeout
 * on an inner Handler, and getMessage sends only cmdId. A device reply and a send failure both
 * post a Message to that same Handler. Its finished flag lets only the first of reply, send
 * failure or timeout reach onCommandSuccess or onCommandFail. Any reply payload is ignored.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArStopPlayRecordCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse
{
  private final int mHandle;
  private final ArStopPlayRecordParam mParam;
  private final CommandHandler mCommandHandler;
  public ArStopPlayRecordCommand(int aHandle, final ArStopPlayRecordParam aParam)
  {
    mHandle = aHandle;
    mParam = aParam;
    // The Handler binds to the constructing thread's Looper, so callbacks run on that thread. The
    // timeout starts at construction rather than at send.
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
      jsonObject.put("cmdId", ArCommandId.EC_CMD_ID_STOP_PLAY_RECORD);
    } catch (JSONException e) {
      // The request is returned even if building it failed.
      Log.e("xiao", "Create json fail:" + e.getMessage());
    }
    Log.d("xiao", "Stop play record cmd:" + jsonObject);
    return jsonObject.toString();
  }

  public void onCommandResult(ArCommandTask task, final int aDeviceHandle, final int resultCode, final String data)
  {
    // Replies for another handle are ignored; the timeout stays armed.
    if (aDeviceHandle != this.mHandle) {
      Log.e("xiao", "Session handle not match");
      return;
    }
    // This runs before the finished check, so a late reply after a timeout still removes its task.
    ArCommander.getInstance().removeCommandTask(task.getCmdSeq());

    Message message = new Message();
    // The data payload is not parsed; only resultCode decides success (0) or failure.
    message.what = resultCode;
    message.obj = mParam;
    mCommandHandler.sendMessage(message);
  }

  public void onCommandSendFail(ArCommandTask task, final int aDeviceHandle, final int resultCode)
  {
    Message message = new Message();
    // -2 signals a send failure; the transport's code is dropped.
    message.what = -2;
    mCommandHandler.sendMessage(message);
  }

  protected void onCommandFail(int errorCode)
  {
  }

  protected void onCommandSuccess(ArStopPlayRecordCommand ecStopPlayRecordCommand, com.aldevia.arlink.ArStopPlayRecordParam respondParam)
  {
  }

  private static class CommandHandler extends Handler
  {
    private final ArStopPlayRecordCommand mCommand;
    /**
     * First message handled sets this; later messages are ignored.
     */
    private boolean mFinished;

    public CommandHandler(final ArStopPlayRecordCommand aCmd)
    {
      this.mCommand = aCmd;
    }

    public void handleMessage(final Message aMessage)
    {
      if (mFinished) {
        return;
      }
      mFinished = true;
      int resultCode = aMessage.what;
      if (resultCode == 0) {
        mCommand.onCommandSuccess(mCommand, (com.aldevia.arlink.ArStopPlayRecordParam) aMessage.obj);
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
