/*
 * Turns an ArDevInfoParam into the set-device-info JSON request and reports the outcome once
 * through two overridable hooks. getMessage sends only the fields that differ from their unset
 * value, -1 for ints and null for strings. The constructor starts a timeout on a handler tied to
 * the calling thread. onCommandResult and onCommandSendFail post a result code to that handler.
 * The handler's first message decides between onCommandSuccess and onCommandFail, and any later
 * messages are dropped.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function: <br>
 *     Set the ArLink Device Parameters.
 */
public class ArDevInfoSetCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {
    /**
     * Empty hook for subclasses. It is called at most once, on the handler's thread, when the
     * result code is 0. param is the same object passed to the constructor, not one rebuilt from
     * the device reply.
     */
    protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam param) {

    }

    /**
     * Empty hook for subclasses. error is the device's nonzero result code, -2 when sending
     * failed, or ArLinkApi.CONNECT_TIME_OUT when no reply arrived before the timeout.
     */
    protected void onCommandFail(int error) {

    }

    @Override
    public int getHandle() {
        return mHandle;
    }

    /**
     * Each field is added only when it differs from its unset value. A freshly constructed
     * ArDevInfoParam therefore yields just cmdId. Setting only mSpkVol = 5 yields cmdId plus
     * "spkVol":5. A field cannot be sent with the value -1 itself.
     */
    @Override
    public String getMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmdId", ArCommandId.EC_CMD_ID_SET_DEV_INFO);
            if (-1 != mParam.mPwrFreq) {
                jsonObject.put("pwrFreq", mParam.mPwrFreq);
            }
            if (-1 != mParam.mUtcTimeSec) {
                jsonObject.put("utcTime", mParam.mUtcTimeSec);
            }
            if (-1 != mParam.mTimeZone) {
                jsonObject.put("timeZone", mParam.mTimeZone);
            }
            if (-1 != mParam.mTimeDst) {
                jsonObject.put("timeDst", mParam.mTimeDst);
            }
            if (-1 != mParam.mWorkMode) {
                jsonObject.put("workMode", mParam.mWorkMode);
            }
            if (-1 != mParam.mTimelapseIntervalS) {
                jsonObject.put("timelapseInterval", mParam.mTimelapseIntervalS);
            }
            if (-1 != mParam.mShootMode) {
                jsonObject.put("shootMode", mParam.mShootMode);
            }
            if (-1 != mParam.mPicResolution) {
                jsonObject.put("picResolution", mParam.mPicResolution);
            }
            if (-1 != mParam.mContinuousShootCnt) {
                jsonObject.put("continuousShootCnt", mParam.mContinuousShootCnt);
            }
            if (-1 != mParam.mVideoResolution) {
                jsonObject.put("videoResolution", mParam.mVideoResolution);
            }
            if (-1 != mParam.mRecordDuration) {
                jsonObject.put("recordDuration", mParam.mRecordDuration);
            }
            if (-1 != mParam.mRecordAudio) {
                jsonObject.put("recordAudio", mParam.mRecordAudio);
            }
            if (-1 != mParam.mDateFormat) {
                jsonObject.put("dateFormat", mParam.mDateFormat);
            }
            if (-1 != mParam.mTimeFormat) {
                jsonObject.put("timeFormat", mParam.mTimeFormat);
            }
            if (null != mParam.mLanguageCode) {
                jsonObject.put("languageCode", mParam.mLanguageCode);
            }
            if (-1 != mParam.mWorkTimeOnOff) {
                jsonObject.put("workTimeOnOff", mParam.mWorkTimeOnOff);
            }
            if (-1 != mParam.mWorkTimeStartHour) {
                jsonObject.put("workTimeStartHour", mParam.mWorkTimeStartHour);
            }
            if (-1 != mParam.mWorkTimeStartMin) {
                jsonObject.put("workTimeStartMin", mParam.mWorkTimeStartMin);
            }
            if (-1 != mParam.mWorkTimeEndHour) {
                jsonObject.put("workTimeEndHour", mParam.mWorkTimeEndHour);
            }
            if (-1 != mParam.mWorkTimeEndMin) {
                jsonObject.put("workTimeEndMin", mParam.mWorkTimeEndMin);
            }
            if (-1 != mParam.mOsdEnable) {
                jsonObject.put("osdInfoEnable", mParam.mOsdEnable);
            }
            if (-1 != mParam.mWiFiLedEnable) {
                // The JSON key differs from the field name here and for several others below. The
                // key strings must match exactly what the device expects.
                jsonObject.put("WiFiLedEnable", mParam.mWiFiLedEnable);
            }
            if (-1 != mParam.mWifiScreenOnOff) {
                jsonObject.put("AppConnectScreenEnable", mParam.mWifiScreenOnOff);
            }
            if (null != mParam.mLongitude) {
                jsonObject.put("longitude", mParam.mLongitude);
            }
            if (null != mParam.mLatitude) {
                jsonObject.put("latitude", mParam.mLatitude);
            }
            if (-1 != mParam.mPirSensitivity) {
                jsonObject.put("pirSens", mParam.mPirSensitivity);
            }
            // The PIR detection interval is sent under the key pirCoolingTime.
            if (-1 != mParam.mPirDetInterval) {
                jsonObject.put("pirCoolingTime", mParam.mPirDetInterval);
            }
            if (-1 != mParam.mSidPirOnOff) {
                jsonObject.put("sidePirOnOff", mParam.mSidPirOnOff);
            }
            if (-1 != mParam.mRecordMode) {
                jsonObject.put("recordMode", mParam.mRecordMode);
            }
            if (-1 != mParam.mSpkVol) {
                jsonObject.put("spkVol", mParam.mSpkVol);
            }
            if (-1 != mParam.mMicVol) {
                jsonObject.put("micVol", mParam.mMicVol);
            }
            if (-1 != mParam.mAiFilterOnOff) {
                jsonObject.put("enableAiFilter", mParam.mAiFilterOnOff);
            }
            if (-1 != mParam.mDetectionAreaVertex0X) {
                jsonObject.put("detectionAreaVertex0X", mParam.mDetectionAreaVertex0X);
            }
            if (-1 != mParam.mDetectionAreaVertex0Y) {
                jsonObject.put("detectionAreaVertex0Y", mParam.mDetectionAreaVertex0Y);
            }
            if (-1 != mParam.mDetectionAreaVertex1X) {
                jsonObject.put("detectionAreaVertex1X", mParam.mDetectionAreaVertex1X);
            }
            if (-1 != mParam.mDetectionAreaVertex1Y) {
                jsonObject.put("detectionAreaVertex1Y", mParam.mDetectionAreaVertex1Y);
            }
            if (-1 != mParam.mDetectionAreaVertex2X) {
                jsonObject.put("detectionAreaVertex2X", mParam.mDetectionAreaVertex2X);
            }
            if (-1 != mParam.mDetectionAreaVertex2Y) {
                jsonObject.put("detectionAreaVertex2Y", mParam.mDetectionAreaVertex2Y);
            }
            if (-1 != mParam.mDetectionAreaVertex3X) {
                jsonObject.put("detectionAreaVertex3X", mParam.mDetectionAreaVertex3X);
            }
            if (-1 != mParam.mDetectionAreaVertex3Y) {
                jsonObject.put("detectionAreaVertex3Y", mParam.mDetectionAreaVertex3Y);
            }
            if (-1 != mParam.mSecureCodeOnOff) {
                jsonObject.put("securityCodeOnOff", mParam.mSecureCodeOnOff);
            }
            if (-1 != mParam.mSecureCode0) {
                jsonObject.put("secureCode0", mParam.mSecureCode0);
            }
            if (-1 != mParam.mSecureCode1) {
                jsonObject.put("secureCode1", mParam.mSecureCode1);
            }
            if (-1 != mParam.mSecureCode2) {
                jsonObject.put("secureCode2", mParam.mSecureCode2);
            }
            if (-1 != mParam.mSecureCode3) {
                jsonObject.put("secureCode3", mParam.mSecureCode3);
            }
            if (-1 != mParam.mFillLightLedType) {
                jsonObject.put("fillLightLedType", mParam.mFillLightLedType);
            }
            if (-1 != mParam.mStarlightNightVision) {
                jsonObject.put("starlightNightVision", mParam.mStarlightNightVision);
            }
            if (-1 != mParam.mVideoFps) {
                jsonObject.put("videoFps", mParam.mVideoFps);
            }
            if (-1 != mParam.mWorkDate) {
                jsonObject.put("workDate", mParam.mWorkDate);
            }
            if (-1 != mParam.mEvComp) {
                jsonObject.put("evComp", mParam.mEvComp);
            }
            if (-1 != mParam.mTimelapseFps) {
                jsonObject.put("timelapseFps", mParam.mTimelapseFps);
            }

        } catch (JSONException e) {
            // On failure the object still holds every key put before the exception, so a partial
            // request is returned rather than an empty one.
            Log.e("devlog", "Create json fail:" + e.getMessage());
        }
        // Only the keys are logged so the secure code and location stay out of the log.
        Log.d("devlog", "SetDevInfo keys:" + jsonObject.names());
        return jsonObject.toString();
    }

    /**
     * Session handle. Results carrying a different handle are ignored.
     */
    private final int mHandle;
    /**
     * Held by reference, so getMessage reads the field values as they are when it is called, not
     * as they were at construction.
     */
    private final ArDevInfoParam mParam;
    private final CommandHandler mCommandHandler;

    /**
     * The timeout clock starts here, not when the message is sent. The no-argument Handler binds
     * to the calling thread's Looper, so this must run on a thread that has one.
     */
    public ArDevInfoSetCommand(int handle, ArDevInfoParam param) {
        mHandle = handle;
        mParam = param;
        mCommandHandler = new CommandHandler(this);
        // Timeout message (what = 10) after 15 seconds.
        mCommandHandler.sendEmptyMessageDelayed(ArLinkApi.CONNECT_TIME_OUT, ArLinkApi.CONNECT_TIME_OUT_VALUE);
    }

    @Override
    public void onCommandResult(ArCommandTask task, int handle, int result_code, String data) {
        // A mismatched handle returns before the task is removed or the timeout is cancelled, so
        // that command can still time out.
        if (handle != mHandle) {
            Log.e("devlog", "Session handle not match");
            return;
        }
        // The task is removed by its sequence number before the result is dispatched, so it is no
        // longer tracked once this reply arrives.
        ArCommander.getInstance().removeCommandTask(task.getCmdSeq());
        Message msg = new Message();
        msg.what = result_code;
        // The reply's data string is not used. Success hands back the caller's own param object.
        msg.obj = mParam;

        // The pending timeout is dropped before the result is posted, so it cannot be delivered
        // after this result.
        mCommandHandler.removeMessages(ArLinkApi.CONNECT_TIME_OUT);
        mCommandHandler.sendMessage(msg);
    }

    @Override
    public void onCommandSendFail(ArCommandTask task, int handle, int reason) {
        // The handle is not checked and the timeout is left pending here. handleMessage removes
        // the timeout after delivering -2, and mFinished would drop it anyway.
        Message msg = new Message();
        msg.what = -2;
        mCommandHandler.sendMessage(msg);
    }

    /**
     * Static, so it holds the command only through mCommand. The pending timeout message keeps
     * that reference, and with it the command, alive for up to 15 seconds.
     */
    private static class CommandHandler extends Handler {
        private final ArDevInfoSetCommand mCommand;
        /**
         * Only touched inside handleMessage, which always runs on this handler's looper thread, so
         * no locking is needed.
         */
        private boolean mFinished;

        public CommandHandler(ArDevInfoSetCommand mCommand) {
            this.mCommand = mCommand;
        }

        @Override
        public void handleMessage(Message msg) {
            // The first message wins, whether it is a result, a send failure or the timeout. Later
            // messages are dropped, so each command reports exactly one outcome.
            if (mFinished) {
                return;
            }
            mFinished = true;
            int result = msg.what;
            // Only 0 counts as success. Every other code goes to onCommandFail, including -2 and
            // the timeout code.
            if (0 == result) {
                mCommand.onCommandSuccess(mCommand, (ArDevInfoParam) msg.obj);
            } else {
                mCommand.onCommandFail(result);
            }
            // After a reply or send failure, any queued timeout is cleared. When the timeout
            // itself is handled, it has already been taken off the queue, so nothing needs
            // removing.
            if (ArLinkApi.CONNECT_TIME_OUT != result) {
                removeMessages(ArLinkApi.CONNECT_TIME_OUT);
            }
        }
    }
}
