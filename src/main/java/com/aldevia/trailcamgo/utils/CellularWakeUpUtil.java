/*
 * Wakes a cellular camera through cloud requests and confirms that it woke. A start method resets
 * the shared run state and sends three requests at once: an online check, a wake command and a
 * property write that carries a fresh 16-character check string. A background thread then waits on
 * a latch with count 2, released once by the online check and once by the property write. Unless
 * the device was reported offline or the run has stopped, the thread polls the device info until
 * the device echoes the check string back. Before each send or resend, checkIsCanRun ends the run
 * once 30 s have passed since start. Results reach the caller's callback on the UI thread, and a
 * new start overwrites the state of any run in progress.
 */
package com.aldevia.trailcamgo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ViewUtils;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.GetDeviceOnlineStatusEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSingleDeviceInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetDevicePropertiesEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetNewDevicePropertiesEntity;
import com.aldevia.trailcamgo.cloud.request_entity.WakeUpDeviceEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class CellularWakeUpUtil {

    public interface WakeUpEnum {
        public static enum WakeUpStatus {
            /**
             * RUNNING while the first requests are out, CHECKING while polling, SUCCESS when the
             * echo matches, OFFLINE when a successful online check says offline, TIMEOUT or
             * SETTING once a run stops, and DEFAULT after some results have been handed to the
             * callback.
             */
            DEFAULT, RUNNING, SUCCESS, TIMEOUT, OFFLINE, SETTING, CHECKING
        }

        public static enum WakeUpType {
            /**
             * Type SETTING sends results from the poll and stop paths through
             * onCompleteWithSetting and adds an interim CHECKING notice before polling; the other
             * types get onComplete.
             */
            SETTING, LIVESTREAM, SETTING_ALBUM
        }
    }

    /**
     * Every call made by this class is posted with ViewUtils.runOnUiThread, so implementations run
     * on the UI thread.
     */
    public interface WakeUpResultCallback {
        void onComplete(WakeUpEnum.WakeUpStatus status);

        void onCompleteWithSetting(WakeUpEnum.WakeUpStatus status, CellularDevInfo cellularDevInfo);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CellularWakeUpUtil sInstance;

    /**
     * Each request kind is queued under its own tag, so cancel can drop the pending requests of
     * all four kinds by tag.
     */
    private String GET_DEVICE_ONLINE_STATUS_TAG = "GetDeviceOnlineStatusTag";
    private String WAKE_UP_DEVICE_TAG = "WakeUpDeviceTag";
    private String SET_DEVICE_PROPERTIES_TAG = "SetDevicePropertiesTag";
    private String GET_DEVICE_PROPERTIES_TAG = "GetDevicePropertiesTag";

    private TheApp theApp;
    private Context context;

    /**
     * Made anew by each start with count 2: one countDown comes from the online check, on success
     * or failure, and one from the property-write chain, when it succeeds or stops. The wake
     * command never counts down.
     */
    private CountDownLatch countDownLatch;
    /**
     * Sent inside the property write; a device info whose wakeupResp equals it shows that the
     * device woke and took that write.
     */
    private String mRandomString = "";
    private CellularDevInfo mCellularDevInfo;
    /**
     * Null for runs started by startWakeUpDevice; the success path patches only
     * isOperationModeReal on it.
     */
    private CellularDevInfo mNewCellularDevInfo;
    private WakeUpEnum.WakeUpType wakeUpType;
    private WakeUpEnum.WakeUpStatus wakeUpStatus = WakeUpEnum.WakeUpStatus.DEFAULT;
    // 设置请求失败过一次后变为SETTING
    private WakeUpEnum.WakeUpStatus mSettingStatus;
    private WakeUpResultCallback mWakeUpResultCallback;

    /**
     * Wall-clock start of the current run in ms, the base of the 30 s budget in checkIsCanRun.
     */
    private Long startTimeMillis;

    /**
     * Replaces the callback given at start for the rest of the current run.
     */
    public void setmWakeUpResultCallback(WakeUpResultCallback wakeUpResultCallback) {
        this.mWakeUpResultCallback = wakeUpResultCallback;
    }

    public static CellularWakeUpUtil getInstance() {
        if (sInstance == null) {
            synchronized (CellularWakeUpUtil.class) {
                if (sInstance == null) {
                    sInstance = new CellularWakeUpUtil();
                }

            }
        }
        return sInstance;
    }

    /**
     * Must be called before a start method, since each start reads the application context from it
     * and every request is built with it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * True for RUNNING, CHECKING, OFFLINE and SUCCESS. DEFAULT, TIMEOUT and SETTING (a run that
     * stopped after a failed property write, see checkIsCanRun) count as idle.
     */
    public boolean isDevWakeRunning() {
        return !(wakeUpStatus == WakeUpEnum.WakeUpStatus.DEFAULT || wakeUpStatus == WakeUpEnum.WakeUpStatus.TIMEOUT
                || wakeUpStatus == WakeUpEnum.WakeUpStatus.SETTING);
    }

    /**
     * strProperties may be null or empty, or else must be a JSON object string; the wakeupCheck
     * entry is added to it before it is sent.
     */
    public void startWakeUpDevice(String strDeviceId, String strProperties, WakeUpEnum.WakeUpType type, WakeUpResultCallback resultCallback) {
        Log.d("WU", "Start wake up device 00");
        theApp = (TheApp) context.getApplicationContext();
        startTimeMillis = System.currentTimeMillis();
        wakeUpStatus = WakeUpEnum.WakeUpStatus.RUNNING;
        mSettingStatus = WakeUpEnum.WakeUpStatus.RUNNING;
        // The count of 2 matches the two latch holders: the online check and the property-write
        // chain.
        countDownLatch = new CountDownLatch(2);
        mWakeUpResultCallback = resultCallback;
        // A new string for each run means an echo left over from an earlier run cannot match.
        mRandomString = AppConstant.getRandomString(16);
        wakeUpType = type;
        // Cleared so that a stop report for a SETTING-type run passes null instead of a previous
        // run's info.
        mNewCellularDevInfo = null;
        // 判断在线状态
        startGetDevOnlineStatusFromServer(strDeviceId);
        // 执行唤醒
        startSendWakeUpCmdToServer(strDeviceId);
        //执行设置
        startSetDevInfCmdToServer(strDeviceId, strProperties);

        // Waiting happens on a separate thread because await blocks until both latch holders have
        // counted down, or until cancel drains the latch.
        new Thread(() -> {
            try {
                countDownLatch.await();
                // OFFLINE lasts until here only if no checkIsCanRun call ran after the offline
                // response; otherwise it has already been turned into TIMEOUT or SETTING and
                // reported.
                if (wakeUpStatus == WakeUpEnum.WakeUpStatus.OFFLINE) {
                    if (mWakeUpResultCallback != null) {
                        ViewUtils.runOnUiThread(() ->  {
                            // Checked again on the UI thread because cancel may have cleared the
                            // callback after this runnable was posted.
                            if (mWakeUpResultCallback == null) return;
                            wakeUpStatus = WakeUpEnum.WakeUpStatus.DEFAULT;
                            mWakeUpResultCallback.onComplete(WakeUpEnum.WakeUpStatus.TIMEOUT);
                        });

                    }
                } else if (wakeUpStatus != WakeUpEnum.WakeUpStatus.TIMEOUT && wakeUpStatus != WakeUpEnum.WakeUpStatus.SETTING) {
                    wakeUpStatus = WakeUpEnum.WakeUpStatus.CHECKING;
                    if (wakeUpType == WakeUpEnum.WakeUpType.SETTING && mWakeUpResultCallback != null) {
                        ViewUtils.runOnUiThread(()-> {
                            if (mWakeUpResultCallback == null) return;
                            // Passes the status current when the UI thread runs this, which is
                            // normally CHECKING but may already be SUCCESS if the poll finished
                            // first.
                            mWakeUpResultCallback.onComplete(wakeUpStatus);
                        });
                    }
                    // Only queues the first request; later polls are chained from its response
                    // callbacks.
                    startGetDevInfoFromServer(strDeviceId);
                }

                Log.d("WU", "start get device info compare");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    /**
     * Same flow as startWakeUpDevice, but the write is built from the current and new device
     * infos; both must be non-null because clone is called on each.
     */
    public void startWakeUpDeviceWithSetting(String strDeviceId, WakeUpEnum.WakeUpType type, CellularDevInfo curDevInfo, CellularDevInfo newDevInfo, WakeUpResultCallback resultCallback) {
        Log.d("WU", "Start wake up device");
        theApp = (TheApp) context.getApplicationContext();
        startTimeMillis = System.currentTimeMillis();
        wakeUpStatus = WakeUpEnum.WakeUpStatus.RUNNING;
        mSettingStatus = WakeUpEnum.WakeUpStatus.RUNNING;
        countDownLatch = new CountDownLatch(2);
        mWakeUpResultCallback = resultCallback;
        mRandomString = AppConstant.getRandomString(16);
        wakeUpType = type;
        mCellularDevInfo = curDevInfo.clone();
        mNewCellularDevInfo = newDevInfo.clone();
        // 判断在线状态
        startGetDevOnlineStatusFromServer(strDeviceId);
        // 执行唤醒
        startSendWakeUpCmdToServer(strDeviceId);
        //执行设置
        startSetDevInfCmdToWithSettingServer(strDeviceId, mCellularDevInfo, mNewCellularDevInfo);

        new Thread(() -> {
            try {
                countDownLatch.await();
                if (wakeUpStatus == WakeUpEnum.WakeUpStatus.OFFLINE) {
                    if (mWakeUpResultCallback != null) {
                        ViewUtils.runOnUiThread(() ->  {
                            if (mWakeUpResultCallback == null) return;
                            wakeUpStatus = WakeUpEnum.WakeUpStatus.DEFAULT;
                            // The new info is reported with TIMEOUT, so the caller still gets back
                            // the settings it asked for.
                            mWakeUpResultCallback.onCompleteWithSetting(WakeUpEnum.WakeUpStatus.TIMEOUT, mNewCellularDevInfo);
                        });

                    }
                } else if (wakeUpStatus != WakeUpEnum.WakeUpStatus.TIMEOUT && wakeUpStatus != WakeUpEnum.WakeUpStatus.SETTING) {
                    wakeUpStatus = WakeUpEnum.WakeUpStatus.CHECKING;
                    if (wakeUpType == WakeUpEnum.WakeUpType.SETTING && mWakeUpResultCallback != null) {
                        ViewUtils.runOnUiThread(()-> {
                            if (mWakeUpResultCallback == null) return;
                            // Passes the status current when the UI thread runs this, normally
                            // CHECKING.
                            mWakeUpResultCallback.onCompleteWithSetting(wakeUpStatus, mNewCellularDevInfo);
                        });
                    }
                    startGetDevInfoFromServer(strDeviceId);
                }

                Log.d("WU", "start get device info compare");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    // 查看设备在线状态
    public void startGetDevOnlineStatusFromServer(String strDeviceId) {
        // Not guarded by checkIsCanRun. A failed check still counts down, so it is treated as
        // online; only a successful reply saying offline sets OFFLINE.
        GetDeviceOnlineStatusEntity request = new GetDeviceOnlineStatusEntity(strDeviceId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(context, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity request, Object obj) throws JSONException {
                GetDeviceOnlineStatusEntity getDeviceOnlineStatusEntity = (GetDeviceOnlineStatusEntity) request;
                Log.d("WU", "get device online status is online = " + getDeviceOnlineStatusEntity.isDevOnlineStatus());
                if (!getDeviceOnlineStatusEntity.isDevOnlineStatus()) {
                    // Set before countDown so the waiting thread sees OFFLINE when it wakes.
                    wakeUpStatus = WakeUpEnum.WakeUpStatus.OFFLINE;
                }
                countDownLatch.countDown();
            }

            @Override
            public void onResponseFailed(RequestEntity request, int errorCode, String errorResult) {
                Log.d("WU", "get device online status error " + errorCode);
                countDownLatch.countDown();
            }

        }, request).getJsonObjReq(), GET_DEVICE_ONLINE_STATUS_TAG);

    }

    // 执行唤醒发送命令
    public void startSendWakeUpCmdToServer(String mDevId) {
        // Resent after each failure until checkIsCanRun returns false; a success only logs and
        // never touches the latch.
        if (!checkIsCanRun()) return;
        WakeUpDeviceEntity request = new WakeUpDeviceEntity(mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(context, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity request, Object obj) throws JSONException {
                Log.d("WU", "wake up cmd success");

            }

            @Override
            public void onResponseFailed(RequestEntity request, int errorCode, String errorResult) {
                Log.d("WU", "wake up cmd fail " + errorCode);
                //重发
                startSendWakeUpCmdToServer(mDevId);
            }

        }, request).getJsonObjReq(), WAKE_UP_DEVICE_TAG);
    }

    // 执行set操作命令 with setup
    public void startSetDevInfCmdToWithSettingServer(String mDevId, CellularDevInfo curDevInfo, CellularDevInfo newDevInfo) {
        // Counting down on the stop path keeps the waiting thread from staying blocked at a count
        // of 1.
        if (!checkIsCanRun()) {
            countDownLatch.countDown();
            return;
        }
        // The check string travels with the write so the poll can match the device's echo against
        // it.
        SetDevicePropertiesEntity request = new SetDevicePropertiesEntity(mDevId, curDevInfo, newDevInfo, "checkSettings", this.mRandomString);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(context, 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity request, Object obj) {
                Log.d("WU", "set dev properties success");
                countDownLatch.countDown();
            }

            @Override
            public void onResponseFailed(RequestEntity request, int errorCode, String errorResult) {
                Log.d("WU", "set dev properties error " + errorResult);
                // After a failure the stop status becomes SETTING, even if a later retry succeeds.
                mSettingStatus = WakeUpEnum.WakeUpStatus.SETTING;
                startSetDevInfCmdToWithSettingServer(mDevId, curDevInfo, newDevInfo);
            }
        }, request).getJsonObjReq(), SET_DEVICE_PROPERTIES_TAG);
    }

    // 执行set操作命令
    public void startSetDevInfCmdToServer(String mDevId, String properties) {
        // Same contract as the method above: each run's chain gives exactly one countDown, on
        // success or on stop.
        if (!checkIsCanRun()) {
            countDownLatch.countDown();
            return;
        }

        JSONObject jsonObject;
        if (!TextUtils.isEmpty(properties)) {
            try {
                jsonObject = new JSONObject(properties);
            } catch (JSONException e) {
                // Malformed properties throw out of this method: on the first call that is the
                // start method, on a retry the failure callback.
                throw new RuntimeException(e);
            }

        } else {
            jsonObject = new JSONObject();
        }
        JSONObject wakeCheck = new JSONObject();
        try {
            wakeCheck.put("wakeupType", "checkSettings");
            wakeCheck.put("checkString", mRandomString);
            // Any wakeupCheck key already in the properties is replaced. Example: {"a":1} is sent
            // as {"a":1,"wakeupCheck":{"wakeupType":"checkSettings","checkString":<this run's
            // string>}}.
            jsonObject.put("wakeupCheck", wakeCheck);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("WU", "set dev info " + jsonObject.toString());
        SetNewDevicePropertiesEntity request = new SetNewDevicePropertiesEntity(mDevId, jsonObject.toString());
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(context, 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity request, Object obj) throws JSONException {
                Log.d("WU", "set dev properties success");
                countDownLatch.countDown();
            }

            @Override
            public void onResponseFailed(RequestEntity request, int errorCode, String errorResult) {
                Log.d("WU", "set dev properties error " + errorResult);
                mSettingStatus = WakeUpEnum.WakeUpStatus.SETTING;
                startSetDevInfCmdToServer(mDevId, properties);
            }
        }, request).getJsonObjReq(), SET_DEVICE_PROPERTIES_TAG);
    }

    // 查看单個設備
    public void startGetDevInfoFromServer(String mDevId) {
        // Polls with no delay: a mismatch or a failure re-requests at once, until the echo matches
        // or checkIsCanRun stops the run.
        if (!checkIsCanRun()) {
            return;
        }
        GetSingleDeviceInfoEntity request = new GetSingleDeviceInfoEntity(mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(context, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object obj) throws JSONException {
                GetSingleDeviceInfoEntity getSingleDeviceInfoEntity = (GetSingleDeviceInfoEntity) requestEntity;
                Log.d("WU", "get single device info success get " + getSingleDeviceInfoEntity.getSingleDevInfo().wakeupResp + " send " + mRandomString);
                if (getSingleDeviceInfoEntity.getSingleDevInfo().wakeupResp != null && getSingleDeviceInfoEntity.getSingleDevInfo().wakeupResp.equals(mRandomString)) {
                    // Stays SUCCESS until the posted callback runs, and isDevWakeRunning reports
                    // true in the meantime.
                    wakeUpStatus = WakeUpEnum.WakeUpStatus.SUCCESS;
                    Log.d("WU", "wake up success");
                    // 更新当时模式,只更新这个值
                    if (mNewCellularDevInfo != null){
                        mNewCellularDevInfo.isOperationModeReal = getSingleDeviceInfoEntity.getSingleDevInfo().isOperationModeReal;
                    }
                    if (mWakeUpResultCallback != null) {
                        ViewUtils.runOnUiThread(()-> {
                            if (mWakeUpResultCallback == null) return;
                            if (wakeUpType == WakeUpEnum.WakeUpType.SETTING){
                                // The SETTING type gets the server's freshly read info, not
                                // mNewCellularDevInfo.
                                mWakeUpResultCallback.onCompleteWithSetting(WakeUpEnum.WakeUpStatus.SUCCESS, getSingleDeviceInfoEntity.getSingleDevInfo());
                                wakeUpStatus = WakeUpEnum.WakeUpStatus.DEFAULT;
                            }else {
                                mWakeUpResultCallback.onComplete(wakeUpStatus);
                                wakeUpStatus = WakeUpEnum.WakeUpStatus.DEFAULT;
                            }
                        });
                    }else {
                        // With no callback the status stays SUCCESS, so isDevWakeRunning keeps
                        // returning true until the next start or a cancel.
                        Log.d("WU", "mWakeUpResultCallback is null");
                    }

                } else {
                    startGetDevInfoFromServer(mDevId);
                }
            }

            @Override
            public void onResponseFailed(RequestEntity request, int errorCode, String errorResult) {
                Log.d("WU", "get single device info fail " + errorCode);
                startGetDevInfoFromServer(mDevId);
            }

        }, request).getJsonObjReq(), GET_DEVICE_PROPERTIES_TAG);
    }

    /**
     * TIMEOUT is set first so the waiting thread and any retry that reaches checkIsCanRun stop
     * without posting. Runnables already posted see the null callback and return. The latch is
     * drained so a blocked waiter exits. The guards allow a call before any run.
     */
    public void cancel() {
        wakeUpStatus = WakeUpEnum.WakeUpStatus.TIMEOUT;
        if (mWakeUpResultCallback != null) {
            mWakeUpResultCallback = null;
        }
        if (theApp != null) {
            theApp.mVolleyUtil.cancelRequest(GET_DEVICE_ONLINE_STATUS_TAG);
            theApp.mVolleyUtil.cancelRequest(WAKE_UP_DEVICE_TAG);
            theApp.mVolleyUtil.cancelRequest(SET_DEVICE_PROPERTIES_TAG);
            theApp.mVolleyUtil.cancelRequest(GET_DEVICE_PROPERTIES_TAG);
        }
        if (countDownLatch != null) {
            while (countDownLatch.getCount() > 0) {
                countDownLatch.countDown();
            }
        }
    }

    /**
     * Returns false once the status is OFFLINE or TIMEOUT, or once more than 30 000 ms have passed
     * since start; an OFFLINE status is replaced here. The first false return of a run posts a
     * result to the callback. The final status is SETTING if a property write has failed,
     * otherwise TIMEOUT.
     */
    private boolean checkIsCanRun() {
        // Example: a run started at t that is still retrying at t + 30 001 ms stops on its next
        // check.
        long userTime = System.currentTimeMillis() - startTimeMillis;
        if (wakeUpStatus == WakeUpEnum.WakeUpStatus.OFFLINE || wakeUpStatus == WakeUpEnum.WakeUpStatus.TIMEOUT || userTime > 30 * 1000) {
            Log.d("WU", "check is run false usetime " + userTime);
            // A status of TIMEOUT or SETTING means an earlier call already stopped and reported
            // the run, so calls from other retry chains post nothing more.
            boolean isFirstStop = wakeUpStatus != WakeUpEnum.WakeUpStatus.TIMEOUT && wakeUpStatus != WakeUpEnum.WakeUpStatus.SETTING;
            // A failed property write takes priority, so the stop is reported as SETTING rather
            // than TIMEOUT.
            if (mSettingStatus == WakeUpEnum.WakeUpStatus.SETTING) {
                wakeUpStatus = WakeUpEnum.WakeUpStatus.SETTING;
            } else {
                wakeUpStatus = WakeUpEnum.WakeUpStatus.TIMEOUT;
            }
            if (isFirstStop && mWakeUpResultCallback != null) {
                ViewUtils.runOnUiThread(()-> {
                    if (mWakeUpResultCallback == null) return;
                    if (wakeUpType == WakeUpEnum.WakeUpType.SETTING){
                        mWakeUpResultCallback.onCompleteWithSetting(wakeUpStatus, mNewCellularDevInfo);
                    }else {
                        mWakeUpResultCallback.onComplete(wakeUpStatus);
                    }
                });
            }
            return false;
        } else {
            return true;
        }
    }

}
