/*
 * Stops audio and video on one device handle and reports the outcome once. The constructor arms a
 * timeout on an inner Handler, and getMessage sends only cmdId. A device reply and a send failure
 * both post a Message to the same Handler. Its finished flag lets only the first of reply, send
 * failure or timeout reach onCommandSuccess or onCommandFail, hooks that subclasses override.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArStopAVCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse
{
  private final int mHandle;
  private final ArStopAVParam mParam;
  private final CommandHandler mCommandHandler;
  public ArStopAVCommand(int aHandle, final ArStopAVParam aParam)
  {
    mHandle = aHandle;
    mParam = aParam;
    // The Handler binds to the constructing thread's Looper, so callbacks run there. The timeout
    // starts counting at construction.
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
      jsonObject.put("cmdId", ArCommandId.EC_CMD_ID_STOP_AV);
    } catch (JSONException e) {
      // The request is still returned after a JSON error.
      Log.e("xiao", "Create json fail:" + e.getMessage());
    }
    Log.d("xiao", "Stop AV cmd:" + jsonObject);
    return jsonObject.toString();
  }

  public void onCommandResult(ArCommandTask task, final int aDeviceHandle, final int resultCode, final String data)
  {
    // A reply for another handle is dropped, and the timeout stays armed.
    if (aDeviceHandle != this.mHandle) {
      Log.e("xiao", "Session handle not match");
      return;
    }
    // This runs before the finished check, so a reply after a timeout still removes its task.
    ArCommander.getInstance().removeCommandTask(task.getCmdSeq());

    Message message = new Message();
    // 0 leads to onCommandSuccess with mParam; any other code goes to onCommandFail.
    message.what = resultCode;
    message.obj = mParam;
    mCommandHandler.sendMessage(message);
  }

  public void onCommandSendFail(ArCommandTask task, final int aDeviceHandle, final int resultCode)
  {
    Message message = new Message();
    // Send failure reports -2 whatever the handle or transport code.
    message.what = -2;
    mCommandHandler.sendMessage(message);
  }

  protected void onCommandFail(int errorCode)
  {
  }

  protected void onCommandSuccess(ArStopAVCommand ecStopAVCommand, com.aldevia.arlink.ArStopAVParam respondParam)
  {
  }

  private static class CommandHandler extends Handler
  {
    private final ArStopAVCommand mCommand;
    /**
     * First message handled sets this; later ones are ignored.
     */
    private boolean mFinished;

    public CommandHandler(final ArStopAVCommand aCmd)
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
        mCommand.onCommandSuccess(mCommand, (com.aldevia.arlink.ArStopAVParam) aMessage.obj);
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
