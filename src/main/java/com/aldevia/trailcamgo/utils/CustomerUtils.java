/*
 * Opens a customer-support chat for the camera app and fills it with a snapshot of the current
 * device and phone. showFreshChatConversations waits for the disconnect-alert dialog to complete,
 * ends any live camera session, then picks a stable customer id: the account user id, or else a
 * generated id kept in prefs. That id is passed to Freshchat, the map built by
 * getFreshChatUserMeta is set as user properties, and the conversation list opens, in that order.
 * getFreshChatUserMeta turns TrailCamDevInfo, prefs and Build fields into display strings under
 * "cf_" keys, and the two name helpers turn Wi-Fi module and screen codes into names for its
 * firmware line.
 */
package com.aldevia.trailcamgo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.example.baseuitls.LogUtil;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.DialogClickCallback;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static android.content.Context.MODE_PRIVATE;
import static com.aldevia.trailcamgo.AppConstant.mTrailCamConnInfo;
import static com.aldevia.trailcamgo.AppConstant.showDevDisconnectAlertDlg;

public class CustomerUtils {
    /**
     * Does nothing when context is null. Otherwise every step runs inside the dialog callback, so
     * the session teardown, the identity setup and the chat screen all wait until the user
     * completes the disconnect alert.
     */
    public static void showFreshChatConversations(TrailCamDevInfo trailCamDevInfo, Context context){
        if (null != context){
            showDevDisconnectAlertDlg(context, new DialogClickCallback() {
                @Override
                public void onComplet() {
                    // A non-negative handle marks an open camera session. Pending commands are
                    // dropped before logOut so none are sent on a closed handle. Setting the
                    // handle to -1 keeps a later call from logging out a second time. The phone's
                    // current network is then released through the application object.
                    if (mTrailCamConnInfo.mSessionHandle >= 0) {
                        ArCommander.getInstance().dropAllCommand();
                        LogUtil.d("devlog", "Logout from CustomerServiceFragment showFreshChatConversations");
                        ArLinkApi.getInstance().logOut(mTrailCamConnInfo.mSessionHandle);
                        mTrailCamConnInfo.mSessionHandle = -1;
                        ((TheApp) context.getApplicationContext()).disconnectCurNetwork();
                    }

                    // customerId decides whose chat history Freshchat shows, so it must stay the
                    // same between calls for the same user.
                    Account instance = Account.getInstance();
                    String customerId = "";
                    if(TextUtils.isEmpty(instance.getUserId())){
                        // users without an account get a generated id that is kept in prefs
                        customerId = PrefsMethod.getInstance().getCustomerExternalId();
                        if(TextUtils.isEmpty(customerId)){
                            // currentTimeMillis() and Math.random() are added as a double before
                            // any string joins, so the prefix is a double's text form. A
                            // millisecond count far above 10^7 prints in scientific notation, such
                            // as 1.23456789012E12, followed by the URL-encoded brand, model and
                            // Android release. The id is saved at once, so later calls reuse it
                            // through the branch above.
                            customerId = System.currentTimeMillis() + Math.random() +
                                    URLEncoder.encode(Build.BRAND + Build.MODEL +Build.VERSION.RELEASE);
                            PrefsMethod.getInstance().putCustomerExternalId(customerId);
                        }
                    }else {
                        customerId = instance.getUserId();
                    }

                    try {
                        // Restore ids sit in the "FRESH_CHAT" preferences file, keyed by customer
                        // id. A missing entry reads as an empty string, which skips the second
                        // identifyUser call below.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("FRESH_CHAT", MODE_PRIVATE);
                        String restoreId = sharedPreferences.getString(customerId, "");
                        Log.d("chat", "Saved restoreId:" + (TextUtils.isEmpty(restoreId) ? "none" : "present"));

                        // The user is first identified with no restore id. When a saved restore id
                        // exists, a second call passes it so the earlier conversation can be
                        // restored. If either call throws MethodNotAllowedException, the error is
                        // only logged, and the properties and chat screen below still run.
                        Freshchat.getInstance(context).identifyUser(customerId, null);
                        if (!TextUtils.isEmpty(restoreId)) {
                            Freshchat.getInstance(context).identifyUser(customerId, restoreId);
                        }
                    } catch (MethodNotAllowedException e) {
                        Log.e("chat", "identifyUser failed");
                        e.printStackTrace();
                    }
                    // The metadata is built after identification, so the properties attach to the
                    // user just identified. A failure in setUserProperties is only printed and
                    // does not stop the chat screen from opening.
                    Map<String, String> userCustomMetadata = getFreshChatUserMeta(trailCamDevInfo, context);
                    try {
                        Freshchat.getInstance(context).setUserProperties(userCustomMetadata);
                    } catch (MethodNotAllowedException e) {
                        e.printStackTrace();
                    }
                    Freshchat.showConversations(context);
                }
            });
        }
    }

    /**
     * Returns a new map of "cf_" keys to display strings and never returns null. cf_phone is added
     * on every path. The branches below fill the device keys: null info gives "-" placeholders, a
     * device with only a model name gets partial data, and Wi-Fi and cellular devices get full
     * data. If mDevType is neither DEV_TYPE_WIFI nor DEV_TYPE_CELLULAR in the last branch, only
     * cf_phone is set. A few keys are left out when a mode code matches none of its cases.
     */
    public static Map<String, String> getFreshChatUserMeta(TrailCamDevInfo info, Context context){
        Map<String, String> userCustomMetadata = new HashMap<String, String>();

        // The formatter uses the default locale and time zone, and it is reused for the
        // last-update dates below. timeNow is the build time in parentheses, such as "(yyyy-MM-dd
        // HH:mm:ss)". It is appended to every cf_last_update value, so support sees when the
        // device last updated and when this snapshot was taken.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timeNow = "(" + sdf.format(new Date()) + ")";

        if(null == info){
            userCustomMetadata.put("cf_model_name", "-");
            userCustomMetadata.put("cf_firmware_version", "-");
            userCustomMetadata.put("cf_device_id", "-");
            userCustomMetadata.put("cf_battery", "-");
            userCustomMetadata.put("cf_memory_card", "-");
            userCustomMetadata.put("cf_work_mode", "-");
            userCustomMetadata.put("cf_photo_or_video", "-");
            userCustomMetadata.put("cf_work_time", "-");
            // Without device info, the cellular details last stored in prefs are still reported.
            // An empty stored string becomes "-".
            String cellularBleConnectContentStr = PrefsMethod.getInstance().getCellularBleConnectContentStr();
            if (!TextUtils.isEmpty(cellularBleConnectContentStr)){
                userCustomMetadata.put("cf_cellular_info", cellularBleConnectContentStr);
            } else {
                userCustomMetadata.put("cf_cellular_info", "-");
            }
            userCustomMetadata.put("cf_plans_info", "-");
            userCustomMetadata.put("cf_upload_freq", "-");
            userCustomMetadata.put("cf_last_update", "-" + timeNow);
            userCustomMetadata.put("cf_cellular_signal", "-");

            // The common connection state in prefs stands in for a device-specific one, because no
            // device id is available here.
            String deviceCommonConnectState = PrefsMethod.getInstance().getDeviceCommonConnectState();
            if(!TextUtils.isEmpty(deviceCommonConnectState)){
                userCustomMetadata.put("cf_dev_connect_status", deviceCommonConnectState);
            } else {
                userCustomMetadata.put("cf_dev_connect_status", "-");
            }
        } else {
            // With no Wi-Fi details and either no cellular details or a type 0 device, only the
            // model name is known and the stored customer model name is cleared. Connect status is
            // looked up per device when mDevId is set, else the common state is used.
            if ( null == info.mWiFiCamDevInfo && (info.mCellularCamDevInfo == null || info.mDevType == TrailCamDevInfo.DEV_TYPE_WIFI)){
                userCustomMetadata.put("cf_model_name", info.mModelName);
                userCustomMetadata.put("cf_firmware_version", "-");
                userCustomMetadata.put("cf_device_id", "-");
                userCustomMetadata.put("cf_battery", "-");
                userCustomMetadata.put("cf_memory_card", "-");
                userCustomMetadata.put("cf_work_mode", "-");
                userCustomMetadata.put("cf_photo_or_video", "-");
                userCustomMetadata.put("cf_work_time", "-");
                userCustomMetadata.put("cf_cellular_info", "-");
                userCustomMetadata.put("cf_plans_info", "-");
                userCustomMetadata.put("cf_upload_freq", "-");
                userCustomMetadata.put("cf_last_update", "-" + timeNow);
                userCustomMetadata.put("cf_cellular_signal", "-");

                // The stored customer model name is cleared on this path, and only on this path.
                PrefsMethod.getInstance().putCustomerModelName("");

                if (TextUtils.isEmpty(info.mDevId)){
                    String deviceCommonConnectState = PrefsMethod.getInstance().getDeviceCommonConnectState();
                    if(!TextUtils.isEmpty(deviceCommonConnectState)){
                        userCustomMetadata.put("cf_dev_connect_status", deviceCommonConnectState);
                    } else {
                        userCustomMetadata.put("cf_dev_connect_status", "-");
                    }
                } else {
                    // The state is looked up per device id. A blank result falls back to "-", the
                    // same as the common-state branch.
                    String deviceOnlyConnectState = PrefsMethod.getInstance().getDeviceOnlyConnectState(info.mDevId);
                    if(!TextUtils.isEmpty(deviceOnlyConnectState)){
                        userCustomMetadata.put("cf_dev_connect_status", deviceOnlyConnectState);
                    } else {
                        userCustomMetadata.put("cf_dev_connect_status", "-");
                    }
                }

            } else {
                // The Wi-Fi branch can also be reached for a cellular-only device whose mDevType
                // is not DEV_TYPE_WIFI. The else-if below catches that device only when its type
                // is DEV_TYPE_CELLULAR.
                if(info.mDevType == TrailCamDevInfo.DEV_TYPE_WIFI){
                    if(null != info.mWiFiCamDevInfo){
                        if(!TextUtils.isEmpty(info.mWiFiCamDevInfo.mSubModelName)){
                            // Model and sub-model are joined with an underscore, so model "A" with
                            // sub-model "B" gives "A_B". An empty sub-model leaves the plain model
                            // name.
                            userCustomMetadata.put("cf_model_name", String.format(info.mWiFiCamDevInfo.mModelName + "_" + info.mWiFiCamDevInfo.mSubModelName));
                        } else {
                            userCustomMetadata.put("cf_model_name", info.mWiFiCamDevInfo.mModelName);
                        }
                    } else {
                        userCustomMetadata.put("cf_model_name", "-");
                    }

                    // The Wi-Fi module and screen codes go through the helpers below, so an
                    // unknown code shows as its number, not as an error.
                    userCustomMetadata.put("cf_firmware_version", String.format("FW:%s, MCU:%s, Wifi:%s, Screen:%s", info.mWiFiCamDevInfo.mFWVerName, info.mWiFiCamDevInfo.mBleVerName,  getDevCurrentWifiName(info.mWiFiCamDevInfo.mWifiSocType), getDevCurrentScreenName(info.mWiFiCamDevInfo.mScreenType)));
                    userCustomMetadata.put("cf_device_id", info.mWiFiCamDevInfo.mDevId);
                    // mBatType picks the layout. At 3 both LI and AA readings are shown, and
                    // mCurBatType marks the one "(using)": 2 marks LI and 1 marks AA. Any other
                    // mCurBatType shows both readings unmarked. A reading of 200 for the battery
                    // not in use is printed as "no ... battery" in place of a percentage.
                    if(info.mBatType == 3){
                        if(info.mCurBatType == 2){
                            if(info.mWiFiCamDevInfo.mEmergencyBatPercent == 200){
                                userCustomMetadata.put("cf_battery", String.format(Locale.getDefault(), "LI:%d%%(using) AA:no aa battery", info.mWiFiCamDevInfo.mMainBatPercent));
                            } else {
                                userCustomMetadata.put("cf_battery", String.format(Locale.getDefault(), "LI:%d%%(using) AA:%d%%", info.mWiFiCamDevInfo.mMainBatPercent, info.mWiFiCamDevInfo.mEmergencyBatPercent));
                            }
                        } else if (info.mCurBatType == 1) {
                            if(info.mWiFiCamDevInfo.mMainBatPercent == 200){
                                userCustomMetadata.put("cf_battery", String.format(Locale.getDefault(), "LI:no li battery AA:%d%%(using)", info.mWiFiCamDevInfo.mEmergencyBatPercent));
                            } else {
                                userCustomMetadata.put("cf_battery", String.format(Locale.getDefault(), "LI:%d%% AA:%d%%(using)", info.mWiFiCamDevInfo.mMainBatPercent, info.mWiFiCamDevInfo.mEmergencyBatPercent));
                            }
                        } else {
                            userCustomMetadata.put("cf_battery", String.format(Locale.getDefault(), "LI:%d%% AA:%d%%", info.mWiFiCamDevInfo.mMainBatPercent, info.mWiFiCamDevInfo.mEmergencyBatPercent));
                        }
                    } else if (info.mBatType == 2){
                        userCustomMetadata.put("cf_battery", String.format(Locale.getDefault(), "LI:%d%%", info.mWiFiCamDevInfo.mMainBatPercent));
                    } else {
                        userCustomMetadata.put("cf_battery", String.format(Locale.getDefault(), "AA:%d%%", info.mWiFiCamDevInfo.mMainBatPercent));
                    }

                    // The format-error flag wins over the size checks. A card that reports both
                    // free and total as zero or less is treated as absent.
                    if (1 == info.mWiFiCamDevInfo.mIsSdCardFormatErr){
                        userCustomMetadata.put("cf_memory_card", "Format error");
                    } else if (info.mWiFiCamDevInfo.mSdFreeMB <= 0 && info.mWiFiCamDevInfo.mSdTotalMB <=0 ){
                        userCustomMetadata.put("cf_memory_card", "Not exist");
                    } else {
                        // Sizes use 1000 MB per GB, not 1024. For example, total 30000 and free
                        // 12500 give used 17500, printed "Used:17.5GB, Total:30.0GB". A used value
                        // of 999 stays "999MB". The decimal separator follows the default locale.
                        int usedMB = info.mWiFiCamDevInfo.mSdTotalMB - info.mWiFiCamDevInfo.mSdFreeMB;
                        String usedSpace = "";
                        String totalSpace = "";
                        if (usedMB < 1000){
                            usedSpace = String.format(Locale.getDefault(), "%dMB", usedMB);
                        } else {
                            float curGB = usedMB * 1.0f / 1000;
                            usedSpace = String.format(Locale.getDefault(), "%.1fGB", curGB);
                        }

                        if (info.mWiFiCamDevInfo.mSdTotalMB < 1000){
                            totalSpace = String.format(Locale.getDefault(), "%dMB", info.mWiFiCamDevInfo.mSdTotalMB);
                        } else {
                            float totalGB = info.mWiFiCamDevInfo.mSdTotalMB * 1.0f / 1000;
                            totalSpace = String.format(Locale.getDefault(), "%.1fGB", totalGB);
                        }

                        userCustomMetadata.put("cf_memory_card", String.format(Locale.getDefault(), "Used:%s, Total:%s", usedSpace, totalSpace));
                    }

                    // Only mode codes 0, 1 and 2 are mapped. Any other value leaves cf_work_mode
                    // out of the map. The same holds for cf_photo_or_video below.
                    if(info.mWiFiCamDevInfo.mWorkMode == 0){
                        userCustomMetadata.put("cf_work_mode", String.format(Locale.getDefault(), "Motion detection, pirDelay:%ds", info.mWiFiCamDevInfo.mPirDetInterval));
                    } else if (info.mWiFiCamDevInfo.mWorkMode == 1){
                        userCustomMetadata.put("cf_work_mode", String.format(Locale.getDefault(), "Timelapse normal, interval:%ds", info.mWiFiCamDevInfo.mTimelapseIntervalS));
                    } else if (info.mWiFiCamDevInfo.mWorkMode == 2){
                        userCustomMetadata.put("cf_work_mode", String.format(Locale.getDefault(), "Timelapse video, interval:%ds", info.mWiFiCamDevInfo.mTimelapseIntervalS));
                    }

                    if(info.mWiFiCamDevInfo.mShootMode == 0){
                        userCustomMetadata.put("cf_photo_or_video", String.format(Locale.getDefault(), "Photo, series:%d", info.mWiFiCamDevInfo.mContinuousShootCnt));
                    } else if(info.mWiFiCamDevInfo.mShootMode == 1){
                        userCustomMetadata.put("cf_photo_or_video", String.format(Locale.getDefault(), "Video, length:%ds", info.mWiFiCamDevInfo.mRecordDuration));
                    } else if (info.mWiFiCamDevInfo.mShootMode == 2){
                        userCustomMetadata.put("cf_photo_or_video", String.format(Locale.getDefault(), "Photo+Video, series:%d, video length:%ds", info.mWiFiCamDevInfo.mContinuousShootCnt, info.mWiFiCamDevInfo.mRecordDuration));
                    }

                    // With the schedule on, times are zero-padded, so 6:05 to 18:30 prints
                    // "[06:05]->[18:30]".
                    if(info.mWiFiCamDevInfo.mWorkTimeOnOff == 0){
                        userCustomMetadata.put("cf_work_time", "Off");
                    } else {
                        userCustomMetadata.put("cf_work_time", String.format(Locale.getDefault(), "[%02d:%02d]->[%02d:%02d]",
                                info.mWiFiCamDevInfo.mWorkTimeStartHour, info.mWiFiCamDevInfo.mWorkTimeStartMin,
                                info.mWiFiCamDevInfo.mWorkTimeEndHour, info.mWiFiCamDevInfo.mWorkTimeEndMin));
                    }

                    // Wi-Fi devices have no cellular, plan or signal data, so these keys get "-"
                    // placeholders to keep the key set the same.
                    userCustomMetadata.put("cf_cellular_info", "-");
                    userCustomMetadata.put("cf_plans_info", "-");
                    userCustomMetadata.put("cf_upload_freq", "-");
                    userCustomMetadata.put("cf_cellular_signal", "-");
                    long mLastUpdateTimeUtcMs = info.mLastUpdateTimeUtcMs;
                    // The Wi-Fi last-update time is already in milliseconds and goes to Date
                    // unchanged. The cellular branch has to multiply by 1000.
                    String lastUpdateDate = sdf.format(new Date(mLastUpdateTimeUtcMs));
                    userCustomMetadata.put("cf_last_update", lastUpdateDate + timeNow);

                    // Connection state comes from prefs keyed by info.mDevId. An empty or missing
                    // entry is reported as "-".
                    String deviceOnlyConnectState = PrefsMethod.getInstance().getDeviceOnlyConnectState(info.mDevId);
                    if(null != deviceOnlyConnectState && !TextUtils.isEmpty(deviceOnlyConnectState)){
                        userCustomMetadata.put("cf_dev_connect_status", deviceOnlyConnectState);
                    } else {
                        userCustomMetadata.put("cf_dev_connect_status", "-");
                    }

                }
                else if (info.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                    // The model name is built as in the Wi-Fi branch. The sub-model is appended
                    // with "_" only when it is not empty.
                    if(TextUtils.isEmpty(info.mCellularCamDevInfo.mSubModelName)){
                        userCustomMetadata.put("cf_model_name", info.mCellularCamDevInfo.mModelName);
                    } else {
                        userCustomMetadata.put("cf_model_name", info.mCellularCamDevInfo.mModelName + "_" + info.mCellularCamDevInfo.mSubModelName);
                    }

                    // The baseband version is added only when present. Otherwise the firmware line
                    // has just the FW and MCU versions.
                    if (info.mCellularCamDevInfo.baseBand != null) {
                        userCustomMetadata.put("cf_firmware_version", String.format("FW:%s, MCU:%s, BaseBand:%s", info.mCellularCamDevInfo.mFwVer, info.mCellularCamDevInfo.mMcuVer,info.mCellularCamDevInfo.baseBand));
                    } else {
                        userCustomMetadata.put("cf_firmware_version", String.format("FW:%s, MCU:%s", info.mCellularCamDevInfo.mFwVer, info.mCellularCamDevInfo.mMcuVer));
                    }

                    userCustomMetadata.put("cf_device_id", info.mCellularCamDevInfo.devId);

                    // A negative signal strength counts as unknown and prints "-". A reading of 73
                    // prints "73%". The same rule fills cf_cellular_signal further down.
                    String signalStr = "-";
                    if(info.mCellularCamDevInfo.signalStrength >= 0){
                        signalStr = String.format(Locale.getDefault(), "%d%%", info.mCellularCamDevInfo.signalStrength);
                    }
                    userCustomMetadata.put("cf_battery", String.format(Locale.getDefault(), "Percent:%d%%_Signal:%s", info.mCellularCamDevInfo.batPercent, signalStr));

                    // memoryCardStatus 1 and 2 take priority. Any other status is treated as a
                    // present card, and its size is formatted with the same 1000-based MB/GB rule
                    // as the Wi-Fi branch.
                    if (info.mCellularCamDevInfo.memoryCardStatus == 1) {
                        userCustomMetadata.put("cf_memory_card", "Format error");
                    } else if(info.mCellularCamDevInfo.memoryCardStatus == 2){
                        userCustomMetadata.put("cf_memory_card", "Not exist");
                    } else {
                        int usedMB = info.mCellularCamDevInfo.memoryCardTotalMB - info.mCellularCamDevInfo.memoryCardFreeMB;
                        String usedSpace = "";
                        String totalSpace = "";
                        if (usedMB < 1000){
                            usedSpace = String.format(Locale.getDefault(), "%dMB", usedMB);
                        } else {
                            float curGB = usedMB * 1.0f / 1000;
                            usedSpace = String.format(Locale.getDefault(), "%.1fGB", curGB);
                        }

                        if (info.mCellularCamDevInfo.memoryCardTotalMB < 1000){
                            totalSpace = String.format(Locale.getDefault(), "%dMB", info.mCellularCamDevInfo.memoryCardTotalMB);
                        } else {
                            float totalGB = info.mCellularCamDevInfo.memoryCardTotalMB * 1.0f / 1000;
                            totalSpace = String.format(Locale.getDefault(), "%.1fGB", totalGB);
                        }

                        userCustomMetadata.put("cf_memory_card", String.format(Locale.getDefault(), "Used:%s, Total:%s", usedSpace, totalSpace));
                    }

                    // "keepAlive" counts only when isOperationModeReal is also true. When it does,
                    // it replaces the upload frequency text. Otherwise uploadFreq 0 to 4 is
                    // mapped, and any other value leaves cf_upload_freq out of the map.
                    boolean isKeepaliveMode = false;
                    if(!TextUtils.isEmpty(info.mCellularCamDevInfo.operationMode) && info.mCellularCamDevInfo.operationMode.equals("keepAlive") && info.mCellularCamDevInfo.isOperationModeReal){
                        isKeepaliveMode = true;
                    }
                    if (isKeepaliveMode) {
                        userCustomMetadata.put("cf_upload_freq", "KeepAlive");
                    } else if(info.mCellularCamDevInfo.uploadFreq == 0){
                        userCustomMetadata.put("cf_upload_freq", "every trigger");
                    }else if(info.mCellularCamDevInfo.uploadFreq == 1){
                        userCustomMetadata.put("cf_upload_freq", "once a day");
                    }else if(info.mCellularCamDevInfo.uploadFreq == 2){
                        userCustomMetadata.put("cf_upload_freq", "twice a day");
                    }else if(info.mCellularCamDevInfo.uploadFreq == 3){
                        userCustomMetadata.put("cf_upload_freq", "three times a day");
                    }else if(info.mCellularCamDevInfo.uploadFreq == 4){
                        userCustomMetadata.put("cf_upload_freq", "four times a day");
                    }

                    if(info.mCellularCamDevInfo.signalStrength >= 0){
                        userCustomMetadata.put("cf_cellular_signal", String.format(Locale.getDefault(), "%d%%", info.mCellularCamDevInfo.signalStrength));
                    } else {
                        userCustomMetadata.put("cf_cellular_signal", "-");
                    }

                    // Work and shoot modes are matched against the CellularDevInfo constants. A
                    // value matching none of them leaves its key out of the map.
                    if(info.mCellularCamDevInfo.workMode == CellularDevInfo.WORK_MODE_MOTION_DETECTION){
                        userCustomMetadata.put("cf_work_mode", String.format(Locale.getDefault(), "Motion detection, pirDelay:%ds", info.mCellularCamDevInfo.pirDetDelayS));
                    }else if(info.mCellularCamDevInfo.workMode == CellularDevInfo.WORK_MODE_TIMELAPSE_NORMAL){
                        userCustomMetadata.put("cf_work_mode", String.format(Locale.getDefault(), "Timelapse normal, interval:%ds", info.mCellularCamDevInfo.timelapseIntervalS));
                    }else if(info.mCellularCamDevInfo.workMode == CellularDevInfo.WORK_MODE_TIMELAPSE_VIDEO){
                        userCustomMetadata.put("cf_work_mode", String.format(Locale.getDefault(), "Timelapse video, interval:%ds", info.mCellularCamDevInfo.timelapseIntervalS));
                    }

                    if(info.mCellularCamDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO){
                        userCustomMetadata.put("cf_photo_or_video", String.format(Locale.getDefault(), "Photo, series:%d", info.mCellularCamDevInfo.photoBurst));
                    }else if(info.mCellularCamDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_VIDEO){
                        userCustomMetadata.put("cf_photo_or_video", String.format(Locale.getDefault(), "Video, length:%ds", info.mCellularCamDevInfo.recordDurationS));
                    }else if(info.mCellularCamDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO){
                        userCustomMetadata.put("cf_photo_or_video", String.format(Locale.getDefault(), "Photo+Video, series:%d, video length:%ds", info.mCellularCamDevInfo.photoBurst, info.mCellularCamDevInfo.recordDurationS));
                    }

                    if(info.mCellularCamDevInfo.workTimeOnOff == 0){
                        userCustomMetadata.put("cf_work_time", "Off");
                    } else {
                        userCustomMetadata.put("cf_work_time", String.format(Locale.getDefault(), "[%02d:%02d]->[%02d:%02d]",
                                info.mCellularCamDevInfo.workTimeStartHour, info.mCellularCamDevInfo.workTimeStartMin,
                                info.mCellularCamDevInfo.workTimeEndHour, info.mCellularCamDevInfo.workTimeEndMin));
                    }

                    // AppConstant.getIccidName adds a label for the ICCID in parentheses after the
                    // raw value, and the IMSI follows.
                    String cellularInfoContent = String.format(Locale.getDefault(), "ICCID:%s(%s), IMSI:%s"
                            , info.mCellularCamDevInfo.iccid, AppConstant.getIccidName(info.mCellularCamDevInfo.iccid), info.mCellularCamDevInfo.imsi);

                    // No SIM suffix is added when there is no SIM record or its status is -1.
                    // Statuses 2, 1, 3 and 5 get a fixed label. Any other status is reported as OK
                    // with its total and used flow in MB.
                    if (info.mCellularSimCardInfo != null && info.mCellularSimCardInfo.mStatus != -1) {
                        if (info.mCellularSimCardInfo.mStatus == 2) {
                            cellularInfoContent += " SIM: " + "Expire";
                        } else if(info.mCellularSimCardInfo.mStatus == 1) {
                            cellularInfoContent += " SIM: " + "Inactive";
                        } else if(info.mCellularSimCardInfo.mStatus == 3) {
                            cellularInfoContent += " SIM: " + "Invoked";
                        } else if(info.mCellularSimCardInfo.mStatus == 5) {
                            cellularInfoContent += " SIM: " + "Silence";
                        } else {
                            cellularInfoContent += " SIM: OK, total:" + info.mCellularSimCardInfo.mTotalFlowMB + " used:" + info.mCellularSimCardInfo.mUsedFlowMB;
                        }
                    }

                    userCustomMetadata.put("cf_cellular_info", cellularInfoContent + "");

                    // Plan statuses 4, 5, 2, 6 and 7 print only a status label. Any other status
                    // prints the plan details built below.
                    if(info.mPlansStatus == 4){
                        userCustomMetadata.put("cf_plans_info", "Expired");
                    }else if(info.mPlansStatus == 5){
                        userCustomMetadata.put("cf_plans_info", "Invalid");
                    }else if(info.mPlansStatus == 2){
                        userCustomMetadata.put("cf_plans_info", "Unsubscribed");
                    }else if (info.mPlansStatus == 6) {
                        userCustomMetadata.put("cf_plans_info", "SIM card mismatch");
                    } else if (info.mPlansStatus == 7){
                        userCustomMetadata.put("cf_plans_info", "SIM card mismatch");
                    } else {
                        String planType = "-";
                        // Plan type codes 1 to 3 get a name. Any other code stays "-".
                        if(info.mPlansType == 1){
                            planType = "Standard";
                        } else if(info.mPlansType == 2){
                            planType = "Advanced";
                        } else if(info.mPlansType == 3){
                            planType = "Unlimited";
                        }

                        int remainDays = 0;
                        // A zero valid time or one already passed leaves remainDays at 0. The day
                        // count uses integer division by 86,400,000 ms, so it rounds down: 36
                        // hours left gives 1.
                        if(info.mPlansValidTime != 0 && System.currentTimeMillis() < info.mPlansValidTime) {
                            remainDays = (int) ((info.mPlansValidTime - System.currentTimeMillis()) / (1000*60*60*24));
                        }

                        String picUsageStr = "-";
                        // When both used and total are zero, usage shows "-". Plan type 3 shows
                        // only the used count, as "used/Unlimited".
                        if(info.mPlansUsedPic == 0 && info.mPlansTotalPic== 0){
                            picUsageStr = "-";
                        } else {
                            if(info.mPlansType == 3){
                                picUsageStr = String.format(Locale.getDefault(), "%d/Unlimited", info.mPlansUsedPic);
                            } else {
                                picUsageStr = String.format(Locale.getDefault(), "%d/%d", info.mPlansUsedPic, info.mPlansTotalPic);
                            }
                        }

                        String videoUsageStr = "-";
                        if(info.mPlansUsedVideo == 0 && info.mPlansTotalVideo == 0){
                            videoUsageStr = "-";
                        } else {
                            videoUsageStr = String.format(Locale.getDefault(), "%d/%d", info.mPlansUsedVideo, info.mPlansTotalVideo);
                        }

                        // The capability object is null-checked before reading supportLiveStream.
                        // Without live-stream support, the live figures are left out of
                        // cf_plans_info.
                        boolean isSupportLiveStream = info.mCellularCamDevInfo != null && info.mCellularCamDevInfo.mCapability != null && info.mCellularCamDevInfo.mCapability.supportLiveStream;
                        if (isSupportLiveStream){
                            // A live total at or above 2592000 prints "Unlimited" in place of the
                            // number. The used figure is printed either way.
                            if (info.mliveTotal >= 2592000) {
                                String liveTotal = "Unlimited";
                                userCustomMetadata.put("cf_plans_info", String.format(Locale.getDefault(), "type:%s, remainDays:%d, PhotoOrVideo:%s, HDVideo:%s live:%s used:%d", planType, remainDays, picUsageStr, videoUsageStr,liveTotal,info.mliveUsing));
                            }else {
                                userCustomMetadata.put("cf_plans_info", String.format(Locale.getDefault(), "type:%s, remainDays:%d, PhotoOrVideo:%s, HDVideo:%s live:%d used:%d", planType, remainDays, picUsageStr, videoUsageStr,info.mliveTotal,info.mliveUsing));
                            }
                        }else {
                            userCustomMetadata.put("cf_plans_info", String.format(Locale.getDefault(), "type:%s, remainDays:%d, PhotoOrVideo:%s, HDVideo:%s", planType, remainDays, picUsageStr, videoUsageStr));
                        }
                    }

                    long mLastUpdateTimeUtcS = info.mCellularCamDevInfo.lastUpdateTimeUtc;
                    // The cellular timestamp is in seconds, so it is multiplied by 1000 as a long
                    // to get the milliseconds Date expects. It is then formatted with the same
                    // formatter and build-time suffix as the other branches.
                    String lastUpdateDate = sdf.format(new Date(mLastUpdateTimeUtcS * 1000));
                    userCustomMetadata.put("cf_last_update", lastUpdateDate + timeNow);

                    // Cellular devices always report "-" for connection status. No prefs lookup is
                    // made here.
                    userCustomMetadata.put("cf_dev_connect_status", "-");
                }
            }
        }
        // Added last on every path, so the map always carries phone maker, model, Android release,
        // SDK level and app version, even when info is null.
        userCustomMetadata.put("cf_phone", String.format(Locale.getDefault(), "%s,%s,Android:%s, SDK:%s APP:V%s", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, AppConstant.getAppVersionName(context)));

        return userCustomMetadata;
    }

    /**
     * Maps a Wi-Fi module code to its name. Codes outside 0 to 5 return the code as decimal text,
     * so 7 returns "7" and -1 returns "-1". It never returns null.
     */
    public static String getDevCurrentWifiName(int dev_soctype){
        String wifiNameStr = String.valueOf(dev_soctype);

        switch (dev_soctype){
            case 0:
                wifiNameStr = "HI3881";
                break;
            case 1:
                wifiNameStr = "RL8733BS";
                break;
            case 2:
                wifiNameStr = "ASR5505S";
                break;
            case 3:
                wifiNameStr = "AB6012BY";
                break;
            case 4:
                wifiNameStr = "HI_WS73";
                break;
            case 5:
                wifiNameStr = "HI_WS73U";
                break;
            default:
                break;
        }
        return wifiNameStr;
    }

    /**
     * Maps a screen code to its name in the same way. Codes outside 0 to 9 fall back to their
     * decimal text, so 10 returns "10".
     */
    public static String getDevCurrentScreenName(int dev_screentype){
        String screenNameStr = String.valueOf(dev_screentype);

        switch (dev_screentype){
            case 0:
                screenNameStr = "ILI9225G";
                break;
            case 1:
                screenNameStr = "ST7789";
                break;
            case 2:
                screenNameStr = "ST7789IPS";
                break;
            case 3:
                screenNameStr = "ST7789_1_5";
                break;
            case 4:
                screenNameStr = "ILI9342";
                break;
            case 5:
                screenNameStr = "ILI9342C";
                break;
            case 6:
                screenNameStr = "NV3030";
                break;
            case 7:
                screenNameStr = "ST7735S";
                break;
            case 8:
                screenNameStr = "NV3031";
                break;
            case 9:
                screenNameStr = "ILI9342C2";
                break;
            default:
                break;
        }
        return screenNameStr;
    }
}
