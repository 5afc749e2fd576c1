/*
 * Starts audio on one device handle and reports the outcome once. The constructor arms a timeout
 * on an inner Handler, and getMessage builds a request holding only cmdId. A device reply and a
 * send failure both post a Message to that same Handler. Its finished flag passes only the first
 * of reply, send failure or timeout to onCommandSuccess or onCommandFail, both empty hooks for
 * subclasses.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArStartAudioCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse
{
  private final int mHandle;
  private final ArStartAudioParam mParam;
  private final CommandHandler mCommandHandler;
  public ArStartAudioCommand(int aHandle, final ArStartAudioParam aParam)
  {
    mHandle = aHandle;
    mParam = aParam;
    // The no-argument Handler binds to this thread's Looper, so callbacks run on the thread that
    // built the command. The timeout starts counting now, not at send time.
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
      jsonObject.put("cmdId", ArCommandId.EC_CMD_ID_START_AUDIO);
    } catch (JSONException e) {
      // The request is returned even if building it failed.
      Log.e("xiao", "Create json fail:" + e.getMessage());
    }
    Log.d("xiao", "Start Audio cmd:" + jsonObject);
    return jsonObject.toString();
  }

  public void onCommandResult(ArCommandTask task, final int aDeviceHandle, final int resultCode, final String data)
  {
    // A reply for a different handle is ignored, and the timeout remains pending.
    if (aDeviceHandle != this.mHandle) {
      Log.e("xiao", "Session handle not match");
      return;
    }
    // This runs before the finished check, so a late reply after a timeout still removes its task.
    ArCommander.getInstance().removeCommandTask(task.getCmdSeq());

    Message message = new Message();
    // resultCode 0 leads to onCommandSuccess; any other value becomes the onCommandFail code.
    message.what = resultCode;
    message.obj = mParam;
    mCommandHandler.sendMessage(message);
  }

  public void onCommandSendFail(ArCommandTask task, final int aDeviceHandle, final int resultCode)
  {
    Message message = new Message();
    // Send failures always report -2; the handle and transport code are not used.
    message.what = -2;
    mCommandHandler.sendMessage(message);
  }

  protected void onCommandFail(int errorCode)
  {
  }

  protected void onCommandSuccess(ArStartAudioCommand ecStartAudioCommand, com.aldevia.arlink.ArStartAudioParam respondParam)
  {
  }

  private static class CommandHandler extends Handler
  {
    private final ArStartAudioCommand mCommand;
    /**
     * First message wins; later ones return at once.
     */
    private boolean mFinished;

    public CommandHandler(final ArStartAudioCommand aCmd)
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
        mCommand.onCommandSuccess(mCommand, (com.aldevia.arlink.ArStartAudioParam) aMessage.obj);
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
