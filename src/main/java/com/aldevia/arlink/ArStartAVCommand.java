/*
 * Starts audio and video on one device handle and reports the outcome once. The constructor arms a
 * timeout on an inner Handler, and getMessage supplies the JSON request. onCommandResult and
 * onCommandSendFail each post a Message to that same Handler. A finished flag lets only the first
 * of reply, send failure or timeout reach onCommandSuccess or onCommandFail, which subclasses
 * override.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArStartAVCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse
{
  private final int mHandle;
  private final ArStartAVParam mParam;
  private final CommandHandler mCommandHandler;
  public ArStartAVCommand(int aHandle, final ArStartAVParam aParam)
  {
    mHandle = aHandle;
    mParam = aParam;
    // Handler is built with no Looper argument, so it binds to the constructing thread's Looper,
    // and every callback runs on that thread. The timeout clock starts here, at construction, not
    // when the request is sent.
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
      jsonObject.put("cmdId", ArCommandId.EC_CMD_ID_START_AV);
      // -1 is ArStartAVParam's default and leaves the key out, so the request then carries cmdId
      // alone.
      if (mParam.videoResolution != -1) {
        jsonObject.put("videoResolution", mParam.videoResolution);
      }
    } catch (JSONException e) {
      Log.e("xiao", "Create json fail:" + e.getMessage());
    }
    Log.d("xiao", "Start AV cmd:" + jsonObject);
    return jsonObject.toString();
  }

  public void onCommandResult(ArCommandTask task, final int aDeviceHandle, final int resultCode, final String data)
  {
    // A reply for another handle is dropped without touching the task or the Handler, so the
    // timeout stays armed.
    if (aDeviceHandle != this.mHandle) {
      Log.e("xiao", "Session handle not match");
      return;
    }
    // The task is removed before the Handler's finished check, so a reply arriving after the
    // timeout still clears its task but never reaches the callbacks.
    ArCommander.getInstance().removeCommandTask(task.getCmdSeq());

    Message message = new Message();
    message.what = resultCode;
    message.obj = mParam;
    mCommandHandler.sendMessage(message);
  }

  public void onCommandSendFail(ArCommandTask task, final int aDeviceHandle, final int resultCode)
  {
    Message message = new Message();
    // -2 marks a send failure; the transport's resultCode is not forwarded and obj stays null.
    message.what = -2;
    mCommandHandler.sendMessage(message);
  }

  protected void onCommandFail(int errorCode)
  {
  }

  /**
   * Empty hook; receives this command and the same param object given to the constructor.
   */
  protected void onCommandSuccess(ArStartAVCommand ecStartAVCommand,
                                  com.aldevia.arlink.ArStartAVParam respondParam)
  {
  }

  private static class CommandHandler extends Handler
  {
    private final ArStartAVCommand mCommand;
    /**
     * Set by the first message handled; any later message is ignored.
     */
    private boolean mFinished;

    public CommandHandler(final ArStartAVCommand aCmd)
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
        mCommand.onCommandSuccess(mCommand, (com.aldevia.arlink.ArStartAVParam) aMessage.obj);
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
