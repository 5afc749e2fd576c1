/*
 * Starts playback of a recorded file and reports the outcome once. getMessage sends the file and
 * session fields from ArStartPlayRecordParam. onCommandResult parses the device's reply into that
 * same param object before posting the result. An inner Handler, armed with a timeout in the
 * constructor, passes only the first of reply, send failure or timeout to onCommandSuccess or
 * onCommandFail. Callers read mRet and mRecordInfo from the param object.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ArStartPlayRecordCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse
{
  private final int mHandle;
  private final ArStartPlayRecordParam mParam;
  private final CommandHandler mCommandHandler;
  public ArStartPlayRecordCommand(int aHandle, final ArStartPlayRecordParam aParam)
  {
    mHandle = aHandle;
    mParam = aParam;
    // The Handler binds to the constructing thread's Looper, so callbacks run there, and the
    // timeout starts at construction.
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
      jsonObject.put("cmdId", ArCommandId.EC_CMD_ID_START_PLAY_RECORD);
      // All four fields are always written, 0 when the caller left them unset.
      jsonObject.put("fileType", mParam.mFileType);
      jsonObject.put("dirNum", mParam.mDirNum);
      jsonObject.put("mediaNum", mParam.mMediaNum);
      jsonObject.put("sessionNo", mParam.mSessionNo);
    } catch (JSONException e) {
      Log.e("xiao", "Create json fail:" + e.getMessage());
    }
    Log.d("xiao", "Start play record cmd:" + jsonObject);
    return jsonObject.toString();
  }

  public void onCommandResult(ArCommandTask task, final int aDeviceHandle, int resultCode, final String data)
  {
    if (aDeviceHandle != this.mHandle) {
      Log.e("xiao", "Session handle not match");
      return;
    }
    // Removal happens before the Handler's finished check, so a reply after a timeout still clears
    // its task.
    ArCommander.getInstance().removeCommandTask(task.getCmdSeq());

    // Runs once; break only leaves this block, and the message below is posted in every case.
    do {
      // A null payload skips parsing; mParam keeps its prior values and resultCode passes through
      // unchanged.
      if (data != null) {
        try {
          JSONObject resultJson = new JSONObject(data);
          // mRet is written first, so if a later key is missing mRet already holds the device
          // value while mRecordInfo may be partly filled.
          mParam.mRet = resultJson.getInt("startPbRet");
          // Only startPbRet 0 fills mRecordInfo. With -6 the info stays untouched, yet a transport
          // resultCode of 0 still calls onCommandSuccess, so callers must check mRet.
          if (mParam.mRet == ArStartPlayRecordParam.START_PLAY_RECORD_RESULT_SUCCESS) {
            mParam.mRecordInfo.videoWidth = resultJson.getInt("videoWidth");
            mParam.mRecordInfo.videoHeight = resultJson.getInt("videoHeight");
            mParam.mRecordInfo.totalFrames = resultJson.getInt("totalFrame");
            mParam.mRecordInfo.durationMs = resultJson.getInt("totalTime");
          }
        } catch (Exception e) {
          Log.e("xiao", "Parse start play record result fail:" + e.getMessage());
          // Non-JSON data or a missing key turns the outcome into onCommandFail(-1).
          resultCode = -1;
          break;
        }
      }
    } while (false);

    Message message = new Message();
    message.what = resultCode;
    message.obj = mParam;
    mCommandHandler.sendMessage(message);
  }

  public void onCommandSendFail(ArCommandTask task, final int aDeviceHandle, final int resultCode)
  {
    Message message = new Message();
    // -2 marks a send failure; obj is null.
    message.what = -2;
    mCommandHandler.sendMessage(message);
  }

  protected void onCommandFail(int errorCode)
  {
  }

  protected void onCommandSuccess(ArStartPlayRecordCommand ecStartPlayRecordCommand, com.aldevia.arlink.ArStartPlayRecordParam respondParam)
  {
  }

  private static class CommandHandler extends Handler
  {
    private final ArStartPlayRecordCommand mCommand;
    /**
     * Set by the first message handled; any later message is ignored.
     */
    private boolean mFinished;

    public CommandHandler(final ArStartPlayRecordCommand aCmd)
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
        mCommand.onCommandSuccess(mCommand, (com.aldevia.arlink.ArStartPlayRecordParam) aMessage.obj);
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
