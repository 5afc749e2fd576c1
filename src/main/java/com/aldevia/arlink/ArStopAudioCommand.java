/*
 * Stops audio on one device handle and reports the outcome once. The constructor arms a timeout on
 * an inner Handler, and getMessage sends only cmdId. onCommandResult and onCommandSendFail post to
 * that same Handler. Its finished flag passes just the first of reply, send failure or timeout to
 * onCommandSuccess or onCommandFail. Both are empty hooks for subclasses.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArStopAudioCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse
{
  private final int mHandle;
  private final ArStopAudioParam mParam;
  private final CommandHandler mCommandHandler;
  public ArStopAudioCommand(int aHandle, final ArStopAudioParam aParam)
  {
    mHandle = aHandle;
    mParam = aParam;
    // The no-argument Handler binds to this thread's Looper, so callbacks run on the thread that
    // created the command. The timeout counts from here.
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
      jsonObject.put("cmdId", ArCommandId.EC_CMD_ID_STOP_AUDIO);
    } catch (JSONException e) {
      // A partly built request is still returned.
      Log.e("xiao", "Create json fail:" + e.getMessage());
    }
    Log.d("xiao", "Stop Audio cmd:" + jsonObject);
    return jsonObject.toString();
  }

  public void onCommandResult(ArCommandTask task, final int aDeviceHandle, final int resultCode, final String data)
  {
    // A mismatched handle leaves both the task and the pending timeout in place.
    if (aDeviceHandle != this.mHandle) {
      Log.e("xiao", "Session handle not match");
      return;
    }
    // This runs ahead of the finished check, so a reply after a timeout still removes its task.
    ArCommander.getInstance().removeCommandTask(task.getCmdSeq());

    Message message = new Message();
    // resultCode 0 calls onCommandSuccess; any other value becomes the onCommandFail code.
    message.what = resultCode;
    message.obj = mParam;
    mCommandHandler.sendMessage(message);
  }

  public void onCommandSendFail(ArCommandTask task, final int aDeviceHandle, final int resultCode)
  {
    Message message = new Message();
    // -2 is reported for every send failure; obj stays null.
    message.what = -2;
    mCommandHandler.sendMessage(message);
  }

  protected void onCommandFail(int errorCode)
  {
  }

  protected void onCommandSuccess(ArStopAudioCommand ecStopAudioCommand, com.aldevia.arlink.ArStopAudioParam respondParam)
  {
  }

  private static class CommandHandler extends Handler
  {
    private final ArStopAudioCommand mCommand;
    /**
     * Once set, every later message returns immediately.
     */
    private boolean mFinished;

    public CommandHandler(final ArStopAudioCommand aCmd)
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
        mCommand.onCommandSuccess(mCommand, (com.aldevia.arlink.ArStopAudioParam) aMessage.obj);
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
