/*
 * Queries a device for its full status and settings and copies the JSON reply field by field into
 * a caller-supplied ArDevInfoParam. The constructor arms a timeout message on an internal Handler.
 * getMessage supplies the request body, and onCommandResult parses the reply and posts an outcome
 * code. onCommandSendFail posts -2 instead. CommandHandler acts only on the first message it
 * receives, calling onCommandSuccess for 0 and onCommandFail with the code otherwise, and cancels
 * the pending timeout when the outcome is not the timeout itself.
 */
package com.aldevia.arlink;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArDevInfoGetCommand implements ArCommander.ECCommand, ArCommandTask.ECCommandResponse {
    private int mHandle;
    /**
     * Filled in place by onCommandResult and handed to onCommandSuccess. Because keys that are
     * absent leave fields untouched, values from an earlier query or from the caller persist in
     * the same object.
     */
    private ArDevInfoParam mParam;
    private CommandHandler mCommandHandler;

    public ArDevInfoGetCommand(int handle, ArDevInfoParam param) {
        mHandle = handle;
        mParam = param;
        // The no-argument Handler constructor binds to the current thread's Looper, so the command
        // must be built on a thread with a Looper, and the success and fail hooks run there.
        mCommandHandler = new CommandHandler(this);
        // If no message is handled before this delay elapses, the handler reports
        // onCommandFail(10), and any later reply is ignored.
        mCommandHandler.sendEmptyMessageDelayed(CommandHandler.MSG_COMMAND_TIMEOUT, ArLinkApi.CONNECT_TIME_OUT_VALUE);
    }

    @Override
    public int getHandle() {
        return mHandle;
    }

    @Override
    public String getMessage() {
        JSONObject cmd = new JSONObject();
        try {
            // The request carries nothing but the command id; every device detail comes back in
            // the reply.
            cmd.put("cmdId", ArCommandId.EC_CMD_ID_GET_DEV_INFO);
        } catch (JSONException e) {
            Log.e("xiao", "Create json fail:" + e.getMessage());
        }
        return cmd.toString();
    }

    @Override
    public void onCommandResult(ArCommandTask sender, int handle, int cmdId, String result) {
        // 检查handle是否匹配
        if (handle != mHandle) {
            Log.e("xiao","Session handle not match");
            return;
        }

        // Done only after the handle check, so a mismatched reply leaves the task registered and
        // the timeout still pending. The task is removed even if the timeout has already reported
        // failure.
        ArCommander.getInstance().removeCommandTask(sender.getCmdSeq());
        Log.d("xiao", "message:" + result);
        // With a null reply nothing is parsed, and the incoming cmdId is posted as is, leaving
        // mParam unchanged.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                // Keys read with plain getString or getInt are required. A missing or mistyped key
                // throws JSONException, skips every later assignment, and ends in the catch below,
                // which turns the outcome into -1. Fields assigned before the failing key keep
                // their new values, so mParam can be left partly updated.
                mParam.mDevId = jsonObject.getString("devId"); //设备标识
                mParam.mFWVerName = jsonObject.getString("fwVerName"); //软件版本名称
                mParam.mFWVerCode = jsonObject.getInt("fwVerCode"); //软件版本号
                mParam.mBleVerName = jsonObject.getString("bleVerName"); //蓝牙版本名称
                mParam.mBleVerCode = jsonObject.getInt("bleVerCode"); //蓝牙版本号
                mParam.mModelName = jsonObject.getString("modelName"); //产品大类型名称
                // Keys checked with has() are optional; when absent, the field keeps whatever it
                // held before.
                if (jsonObject.has("subModelName")) {
                    mParam.mSubModelName = jsonObject.getString("subModelName"); // 产品子类型名称
                }
                if (jsonObject.has("customName")) {
                    mParam.mCustomerName = jsonObject.getString("customName"); //客户自定义名称
                }

                mParam.mPwrFreq = jsonObject.getInt("pwrFreq"); //电源频率
                mParam.mUtcTimeSec = jsonObject.getInt("timeUTC"); //UTC时间
                mParam.mTimeZone = jsonObject.getInt("timeZoneOffset"); //时区
                mParam.mTimeDst = jsonObject.getInt("timeDst"); //夏令时
                mParam.mMainBatPercent = jsonObject.getInt("batPercent"); //主电池电量
                if (jsonObject.has("emergencyBatPercent")) {
                    mParam.mEmergencyBatPercent = jsonObject.getInt("emergencyBatPercent"); //保底电量
                }
                if (jsonObject.has("batType")) {
                    mParam.mBatType = jsonObject.getInt("batType");
                }
                if (jsonObject.has("curBatType")) {
                    mParam.mCurBatType = jsonObject.getInt("curBatType");
                }
                if (jsonObject.has("isCharging")) {
                    mParam.mIsCharging = jsonObject.getBoolean("isCharging"); //是否在充电
                }
                if (jsonObject.has("isSolarCharging")) {
                    mParam.mIsSolarCharging = jsonObject.getBoolean("isSolarCharging"); //是否是太阳能充电
                }
                mParam.mTemperature = jsonObject.getInt("temperature"); //摄像机温度
                mParam.mSdTotalMB = jsonObject.getInt("sdTotalMB"); //SD卡总容量
                mParam.mSdFreeMB = jsonObject.getInt("sdFreeMB"); //SD卡剩余容量
                mParam.mWorkMode = jsonObject.getInt("workMode"); //工作模式
                mParam.mTimelapseIntervalS = jsonObject.getInt("timelapseInterval"); //延时间隔
                mParam.mShootMode = jsonObject.getInt("shootMode"); //拍照模式
                mParam.mVideoResolution = jsonObject.getInt("videoResolution"); //视频分辨率
                mParam.mRecordDuration = jsonObject.getInt("recordDuration"); //单段视频时长
                mParam.mRecordAudio = jsonObject.getInt("recordAudio"); //录音模式
                mParam.mPicResolution = jsonObject.getInt("picResolution"); //图像分辨率
                mParam.mContinuousShootCnt = jsonObject.getInt("continuousShootCnt"); //连续拍照张数
                mParam.mDateFormat = jsonObject.getInt("dateFormat"); //日期格式
                mParam.mTimeFormat = jsonObject.getInt("timeFormat"); //时间格式
                mParam.mRecordMode = jsonObject.getInt("recordMode"); //循环录像模式
                mParam.mIsSdCardFormatErr = jsonObject.getInt("sdCardFormatErr"); //SD卡需要重新格式化
                mParam.mSpkVol = jsonObject.getInt("spkVol"); //喇叭音量
                mParam.mMicVol = jsonObject.getInt("micVol"); //麦克风音量
                mParam.mLanguageCode = jsonObject.getString("languageCode"); //当前设置语言代码

                mParam.mWorkTimeOnOff = jsonObject.getInt("workTimeOnOff"); //工作时间段开关
                mParam.mWorkTimeStartHour = jsonObject.getInt("workTimeStartHour"); //工作开始时间-“时”
                mParam.mWorkTimeStartMin = jsonObject.getInt("workTimeStartMin"); //工作开始时间-“分”
                mParam.mWorkTimeEndHour = jsonObject.getInt("workTimeEndHour"); //工作结束时间-“时”
                mParam.mWorkTimeEndMin = jsonObject.getInt("workTimeEndMin"); //工作结束时间-“分”

                if (jsonObject.has("osdInfoEnable")) {
                    // These switches arrive as JSON booleans but are stored as ints, 1 for true
                    // and 0 for false. For example, "osdInfoEnable": false sets mOsdEnable to 0.
                    mParam.mOsdEnable = jsonObject.getBoolean("osdInfoEnable") ? 1 : 0; //OSD功能开关
                }
                if (jsonObject.has("WiFiLedEnable")) {
                    mParam.mWiFiLedEnable = jsonObject.getBoolean("WiFiLedEnable") ? 1 : 0; //WIFI指示灯开关
                }
                if (jsonObject.has("AppConnectScreenEnable")) {
                    mParam.mWifiScreenOnOff = jsonObject.getBoolean("AppConnectScreenEnable") ? 1 : 0; //WIFI联接亮屏/息屏开关
                }
                if (jsonObject.has("longitude")) {
                    mParam.mLongitude = jsonObject.getString("longitude"); //经度
                }
                if (jsonObject.has("latitude")) {
                    mParam.mLatitude = jsonObject.getString("latitude"); //纬度
                }

                mParam.mPirSensitivity = jsonObject.getInt("pirSens"); //PIR灵敏度
                mParam.mPirDetInterval = jsonObject.getInt("pirCoolingTime"); //PIR检测间隔

                // Required like the PIR keys above, so a reply without sidePirOnOff fails the
                // whole parse with -1.
                mParam.mSidPirOnOff = jsonObject.getInt("sidePirOnOff"); //侧PIR开关

                if (jsonObject.has("enableAiFilter")) {
                    mParam.mAiFilterOnOff = jsonObject.getInt("enableAiFilter"); //AI滤网功能开关
                }

                // Each coordinate is guarded on its own, so a reply can update some corners of the
                // four-vertex area and leave the others at their previous values.
                if (jsonObject.has("detectionAreaVertex0X")) {
                    mParam.mDetectionAreaVertex0X = jsonObject.getInt("detectionAreaVertex0X"); //检测区域顶点坐标
                }
                if (jsonObject.has("detectionAreaVertex0Y")) {
                    mParam.mDetectionAreaVertex0Y = jsonObject.getInt("detectionAreaVertex0Y");
                }
                if (jsonObject.has("detectionAreaVertex1X")) {
                    mParam.mDetectionAreaVertex1X = jsonObject.getInt("detectionAreaVertex1X");
                }
                if (jsonObject.has("detectionAreaVertex1Y")) {
                    mParam.mDetectionAreaVertex1Y = jsonObject.getInt("detectionAreaVertex1Y");
                }
                if (jsonObject.has("detectionAreaVertex2X")) {
                    mParam.mDetectionAreaVertex2X = jsonObject.getInt("detectionAreaVertex2X");
                }
                if (jsonObject.has("detectionAreaVertex2Y")) {
                    mParam.mDetectionAreaVertex2Y = jsonObject.getInt("detectionAreaVertex2Y");
                }
                if (jsonObject.has("detectionAreaVertex3X")) {
                    mParam.mDetectionAreaVertex3X = jsonObject.getInt("detectionAreaVertex3X");
                }
                if (jsonObject.has("detectionAreaVertex3Y")) {
                    mParam.mDetectionAreaVertex3Y = jsonObject.getInt("detectionAreaVertex3Y");
                }

                if (jsonObject.has("secureCodeOnOff")) {
                    mParam.mSecureCodeOnOff = jsonObject.getInt("secureCodeOnOff"); //安全码开/关
                }
                // The code is held one value per field, secureCode0 to secureCode3, each optional
                // independently of the on/off switch.
                if (jsonObject.has("secureCode0")) {
                    mParam.mSecureCode0 = jsonObject.getInt("secureCode0"); //安全码设置(4位数字)
                }
                if (jsonObject.has("secureCode1")) {
                    mParam.mSecureCode1 = jsonObject.getInt("secureCode1");
                }
                if (jsonObject.has("secureCode2")) {
                    mParam.mSecureCode2 = jsonObject.getInt("secureCode2");
                }
                if (jsonObject.has("secureCode3")) {
                    mParam.mSecureCode3 = jsonObject.getInt("secureCode3");
                }
                if (jsonObject.has("fillLightLedType")) {
                    mParam.mFillLightLedType = jsonObject.getInt("fillLightLedType");
                }

                if (jsonObject.has("screenType")) {
                    mParam.mScreenType = jsonObject.getInt("screenType");
                }

                if (jsonObject.has("wifiSocType")) {
                    mParam.mWifiSocType = jsonObject.getInt("wifiSocType");
                }

                if (jsonObject.has("productName")) {
                    mParam.mProductName = jsonObject.getString("productName");
                }

                if (jsonObject.has("videoFps")) {
                    mParam.mVideoFps = jsonObject.getInt("videoFps");
                }

                if (jsonObject.has("workDate")) {
                    mParam.mWorkDate = jsonObject.getInt("workDate");
                }

                if (jsonObject.has("pwrFreq")) {
                    mParam.mPwrFreq = jsonObject.getInt("pwrFreq");
                }

                if (jsonObject.has("evComp")) {
                    mParam.mEvComp = jsonObject.getInt("evComp");
                }

                if (jsonObject.has("timelapseFps")) {
                    mParam.mTimelapseFps = jsonObject.getInt("timelapseFps");
                }

                if (jsonObject.has("starlightNightVision")) {
                    mParam.mStarlightNightVision = jsonObject.getBoolean("starlightNightVision") ? 1 : 0;
                }

                if (jsonObject.has("4gSignalPercent")) {
                    // The key starts with a digit, so it must be matched exactly as written here.
                    mParam.cellularSignalPercent = jsonObject.getInt("4gSignalPercent");
                }

                if (jsonObject.has("4gSignalRsrp")) {
                    mParam.cellularSignalRsrp = jsonObject.getInt("4gSignalRsrp");
                }

                if (jsonObject.has("rtcStatus")) {
                    mParam.mRtcStatus = jsonObject.getInt("rtcStatus");
                }

                if (jsonObject.has("rtcTime")) {
                    mParam.mRtcTime = jsonObject.getString("rtcTime");
                }

                if (jsonObject.has("bleMac")) {
                    mParam.bleMac = jsonObject.getString("bleMac");
                }

                if (jsonObject.has("iccid")) {
                    mParam.iccid = jsonObject.getString("iccid");
                }

                // The whole capability object is optional, and each entry inside it is optional
                // too. Capability flags that are missing keep their previous values.
                if (jsonObject.has("capability")) {
                    JSONObject capability = jsonObject.getJSONObject("capability");

                    if (capability.has("languages")) {
                        JSONArray languages = capability.getJSONArray("languages");
                        // The list is cleared only when the array is present, so an absent key
                        // keeps the old list and an empty array empties it. For example,
                        // [{"langCode":"en"},{"langCode":"de"}] leaves the list holding en, de.
                        mParam.mCapability.mLanguages.clear();
                        for (int i = 0; i < languages.length(); i++) {
                            // Each element must be an object with langCode. Otherwise the throw
                            // comes after the clear, leaving the list partly refilled and the
                            // outcome -1.
                            JSONObject language = languages.getJSONObject(i);
                            String code = language.getString("langCode");
                            mParam.mCapability.mLanguages.add(code);
                        }
                    }

                    if (capability.has("imgResolutions")) {
                        JSONArray imgResolutions = capability.getJSONArray("imgResolutions");
                        mParam.mCapability.mImgResolutions.clear();
                        for (int i = 0; i < imgResolutions.length(); i++) {
                            JSONObject imgResolution = imgResolutions.getJSONObject(i);
                            // The resolution codes are copied as plain ints in the order the
                            // device lists them, without validation or de-duplication.
                            int resolution = imgResolution.getInt("resolution");
                            mParam.mCapability.mImgResolutions.add(resolution);
                        }
                    }

                    if (capability.has("videoResolutions")) {
                        JSONArray videoResolutions = capability.getJSONArray("videoResolutions");
                        mParam.mCapability.mVideoResolutions.clear();
                        for (int i = 0; i < videoResolutions.length(); i++) {
                            JSONObject videoResolution = videoResolutions.getJSONObject(i);
                            int resolution = videoResolution.getInt("resolution");
                            mParam.mCapability.mVideoResolutions.add(resolution);
                        }
                    }

                    if (capability.has("supportSidePir")) {
                        // The capability flags below each copy one boolean when its key is
                        // present; missing flags keep their previous values.
                        mParam.mCapability.mSupportSidePir = capability.getBoolean("supportSidePir");
                    }

                    if (capability.has("enableAiFilter")) {
                        mParam.mCapability.mEnableAiFilter = capability.getBoolean("enableAiFilter");
                    }

                    if (capability.has("supportLockScreen")) {
                        mParam.mCapability.mSupportLockScreen = capability.getBoolean("supportLockScreen");
                    }

                    if (capability.has("dispDetailVideoResolution")) {
                        mParam.mCapability.mDispDetailVideoResolution = capability.getBoolean("dispDetailVideoResolution");
                    }

                    if (capability.has("supportMicVolume")) {
                        mParam.mCapability.mSupportAdjustMicVolume = capability.getBoolean("supportMicVolume");
                    }

                    if (capability.has("supportSpkVolume")) {
                        mParam.mCapability.mSupportAdjustSpkVolume = capability.getBoolean("supportSpkVolume");
                    }

                    if (capability.has("supportOsdInfo")) {
                        mParam.mCapability.mSupportOsdOnOffSetting = capability.getBoolean("supportOsdInfo");
                    }

                    if (capability.has("supportWiFiLED")) {
                        mParam.mCapability.mSupportWiFiLedOnOffSetting = capability.getBoolean("supportWiFiLED");
                    }

                    if (capability.has("supportInfraRed")) {
                        mParam.mCapability.mSupportInfraLedSetting = capability.getBoolean("supportInfraRed");
                    }

                    if (capability.has("supportOnlineService")) {
                        mParam.mCapability.mSupportLiveChat = capability.getBoolean("supportOnlineService");
                    }

                    if (capability.has("supportScreen")) {
                        mParam.mCapability.mSupportScreen = capability.getBoolean("supportScreen");
                    }

                    if (capability.has("supportScreenOnOff")) {
                        mParam.mCapability.mSupportScreenOnOff = capability.getBoolean("supportScreenOnOff");
                    }

                    if (capability.has("supportFillLightLedType")) {
                        mParam.mCapability.mSupportFillLightLedType = capability.getBoolean("supportFillLightLedType");
                    }
                }

                // Read after the capability block and outside it, so it is set even when no
                // capability object is sent.
                if (jsonObject.has("cameraWorkMode")) {
                    mParam.cameraWorkMode = jsonObject.getInt("cameraWorkMode");
                }
            } catch (Exception e) {
                Log.e("xiao","Parse get dev info result fail:" + e.getMessage());
                // Overwriting the reply's cmdId makes the handler call onCommandFail(-1). This
                // keeps a parse failure apart from a send failure (-2) and a timeout (10).
                cmdId = -1;
            }
        }

        Message msg = new Message();
        // msg.what carries the reply's cmdId, or -1 after a parse failure. Only 0 leads to
        // onCommandSuccess; any other value goes to onCommandFail.
        msg.what = cmdId;
        msg.obj = mParam;
        mCommandHandler.sendMessage(msg);
    }

    @Override
    public void onCommandSendFail(ArCommandTask sender, int handle, int error) {
        Message msg = new Message();
        // The error code, sender and handle are not used; every send failure is reported the same
        // way, as -2.
        msg.what = CommandHandler.MSG_COMMAND_SEND_FAIL;
        mCommandHandler.sendMessage(msg);
    }

    /**
     * Empty here; subclasses override these two hooks to receive the outcome on the handler's
     * thread.
     */
    protected void onCommandSuccess(ArDevInfoGetCommand command, ArDevInfoParam param) {

    }

    protected void onCommandFail(int result) {

    }

    private static class CommandHandler extends Handler {
        /**
         * These codes share msg.what with the reply cmdId passed through from onCommandResult, so
         * the handler tells outcomes apart by value alone.
         */
        public static final int MSG_COMMAND_SEND_FAIL = -2;
        public static final int MSG_COMMAND_SUCCESS = 0;
        public static final int MSG_COMMAND_TIMEOUT = 10;

        private ArDevInfoGetCommand mCommand;
        /**
         * Set by the first message handled. After that, every message, whether a reply, a send
         * failure or the timeout, is ignored, so exactly one hook runs per command.
         */
        private boolean mFinished;
        public CommandHandler(ArDevInfoGetCommand context) {
            mCommand = context;
        }

        public void handleMessage(Message msg) {
            if (mFinished)
                return;
            mFinished = true;
            int msgType = msg.what;
            switch (msgType) {
                case MSG_COMMAND_SUCCESS:
                    mCommand.onCommandSuccess(mCommand, (ArDevInfoParam) msg.obj);
                    break;

                default:
                    mCommand.onCommandFail(msgType);
                    break;
            }

            // Any outcome other than the timeout removes the queued timeout message so it cannot
            // be delivered later.
            if (msgType != MSG_COMMAND_TIMEOUT)
                this.removeMessages(MSG_COMMAND_TIMEOUT);
        }
    }
}
