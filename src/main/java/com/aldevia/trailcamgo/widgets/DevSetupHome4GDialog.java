/*
 * Runs a bottom-sheet flow that finds a cellular camera over Bluetooth LE, reads its modem and SIM
 * details, checks the SIM with the cloud, and binds the camera to the signed-in account. Control
 * moves as a chain of messages on a main-looper handler. Scan ticks pick a camera, and a BLE
 * connect triggers a wake-up frame. The camera's reply is parsed into module version, IMEI, IMSI
 * and ICCID, then cloud calls check the SIM, fetch a bind token, push it to the camera, poll until
 * the binding shows up, and set the time zone. One shared seconds counter paces the connect,
 * wake-up, SIM, token and bind phases through one-second countdown messages; when it runs out, a
 * connect-failed message cancels pending work and shows an error page for the cause. The Builder
 * inflates the layout and wires the buttons, and the dialog's context must be an Activity.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baseuitls.LogUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevSetAliasActivity;
import com.aldevia.trailcamgo.adapter.CellularBleSearchResultListAdapter;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.CheckDevBoundEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetAllDeviceListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetDevBindTokenEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSimCardInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetTimeZoneOffsetEntity;
import com.aldevia.trailcamgo.model.BleDevInfo;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.ProductInfo;
import com.aldevia.trailcamgo.utils.BluetoothUtils;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Bottom sheet that owns the whole add-camera session: BLE scan results, the chosen camera, the
 * byte reassembly buffer and the cloud request chain. The lifecycle-observer methods shown only
 * log or do nothing, so none of the flow depends on them.
 */
public class DevSetupHome4GDialog extends BottomSheetDialog implements DefaultLifecycleObserver {
    /**
     * Used for strings, activity launches and system services, and cast to Activity on the failure
     * page, so it must be an Activity context.
     */
    private final Context mContext;
    private DevSetupHome4GDialogListener mListener;

    /**
     * Answers whether a BLE address is already stored locally. The scan refresh uses it to mark
     * rows as bound and to skip those cameras when picking one automatically. dismiss closes it.
     */
    private final DevListDatabaseHelper mDevListDbHelper;
    private TheApp theApp;
    /**
     * Adapter built over the same mBleDevList instance, so the handler refills that list in place
     * and then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private CellularBleSearchResultListAdapter mCellularSearchResultListAdapter;
    /**
     * Owns the BLE link to one camera; connection results and received bytes come back through
     * mBluetoothCallback.
     */
    private final BluetoothUtils mBluetoothUtils;

    private final IntentFilter mNetworkConnectStatusIntentFilter;

    /**
     * Handler message codes. They only need to differ from each other, and gaps in the numbering
     * mean nothing. Codes ending in REMAIN_TIME or REMAIN_TIM are one-second countdown ticks; the
     * rest start a phase or report a result.
     */
    private final int MSG_ID_BLE_CHECK_DEVICE = 1;
    private final int MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT = 2;
    private final int MSG_ID_BLE_BLUETOOTH_CONNECTED = 3;
    private final int MSG_ID_BLE_DEV_BlUE_INFO_START_SUCCESS = 4;
    private final int MSG_ID_BLE_DEV_GET_TOKEN_PREPARED = 5;
    private final int MSG_ID_BLE_DEV_GEt_TOKEN_SUCCESS = 6;
    private final int MSG_ID_BLE_DEV_CONNECT_FAILED = 9;
    private final int MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME = 10;
    private final int MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME = 20;
    private final int MSG_ID_BLE_DEV_WAKEUP_MODULE_INITIALIZING_REMAIN_TIM = 21;
    private final int MSG_ID_BLE_DEV_WAKEUP_MODULE_NETWORK_REGISTERING_REMAIN_TIM = 22;
    private final int MSG_ID_BLE_DEV_CHECK_DEV_SIM_CARD_INFO_REMAIN_TIM = 23;
    private final int MSG_ID_BLE_DEV_GET_BIND_TOKEN_REMAIN_TIM = 24;
    private final int MSG_ID_BLE_DEV_START_BIND_DEV_REMAIN_TIME = 25;
    private final int MSG_ID_BLE_DEV_CHECK_DEV_IS_BIND_REMAIN_TIME = 26;
    private final int MSG_ID_BLE_DEV_GET_DEV_LIST_REMIN_TIME = 27;
    private final int MSG_ID_BLE_DEV_GET_ICCID_INFO_INCOMPLETE = 28;
    private final int MSG_ID_BLE_DEV_WAKEUP_GET_INFO = 12;
    private final int MSG_ID_BLE_DEV_START_CHECK_DEV_BIND_STATUS = 14;
    private final int MSG_ID_BLE_DEV_START_CHECK_DEV_LIST_STATUS = 16;
    private final int MSG_ID_BLE_DEV_START_CHECK_DEV_SET_TIME_ZONE = 17;
    private final int MSG_ID_BLE_DEV_CHECK_BIND_STATUS_SUCCESS = 18;
    /**
     * Capacity of the reassembly buffer for BLE notifications. A chunk that would push the stored
     * size past this is not appended, although already stored bytes are still parsed.
     */
    private final int BLUETOOTH_RECV_DATA_BUF_SIZE = 2048;
    /**
     * Periodic scan-refresh timer. startScan and stopScan cancel and null it together with its
     * task before any replacement is made.
     */
    private Timer mBleDevListCheckTimer;
    /**
     * Counts consecutive BLE connect failures; startConnectToDev resets it to 0 before each
     * user-started connect.
     */
    private int mBluetoothRetryConnectTimes = 0;
    /**
     * Seconds left in the current phase. It is reset to 30 (60 for the bind phase) when a phase
     * starts and decremented by each countdown tick, and the phase fails when a tick finds it at
     * 1. All countdown kinds share this one field.
     */
    private int mBluetoothConnectRemainTimeS = 30;
    public ArDevInfoParam mDevInfoParam = new ArDevInfoParam();

    private BleDevListCheckTimerTask mBleDevListCheckTimerTask;
    /**
     * The camera the flow is working on, held as a clone of a scan-list entry so later list
     * refreshes don't change it. It becomes null if cloning fails, and later steps check for that
     * only in some places.
     */
    public BleDevInfo mConnectingDevInfo = new BleDevInfo();
    /**
     * Snapshot of the app's scanned cellular cameras, shown by the adapter. Writes happen under
     * mBleDevListObj.
     */
    private final List<BleDevInfo> mBleDevList = new ArrayList<>();
    private final Object mBleDevListObj = new Object();
    /**
     * Only while this is SCAN does a scan refresh switch the sheet to the single-camera view;
     * after the first switch, later refreshes only update the list.
     */
    private DEV_SETUP_DLG_UI_TYPE mCurDlgUIType = DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN;
    /**
     * Holds BLE bytes that have arrived but do not yet form a complete frame;
     * mBluetoothRecvDataSize counts the valid bytes from index 0.
     */
    private final byte[] mBluetoothRecvDataBuf = new byte[BLUETOOTH_RECV_DATA_BUF_SIZE];
    private int mBluetoothRecvDataSize = 0;
    private boolean mIsPasswordHide = true;
    private ProductInfo mProductInfo = null;
    /**
     * Reset to 15 by startScan and decremented by each timer tick down to a floor of 1.
     */
    private int mBleScanningNumber = 15;
    /**
     * Volley tags. Each cloud request is added under one of them, and removeAllRequests cancels by
     * the same strings, so a new request needs one of these tags to be cancellable.
     */
    private final String GET_DEV_BIND_TOKEN_TAG = "GetDevBindTokenTag";
    private final String GET_DEV_SIM_CARD_INFO_TAG = "GetDevSIMCardInfoTag";
    private final String CHECK_DEV_BIND_TOKEN_TAG = "CheckDevBindTokenTag";
    private final String GET_DEV_LIST_INFO_TAG = "GetDevListInfoTag";
    private final String SET_DEV_TIME_ZONE_TAG = "SetDevTimeZoneTag";
    private final String CHECK_DEV_SIM_CARD_INFO = "CheckDevSIMCardInfoTag";
    /**
     * Last values parsed from the camera's info reply. devIccidStr also feeds the SIM re-check and
     * the charge link on the failure page.
     */
    private String devModuleVerStr = "";
    private String devImeiStr = "";
    private String devImsiStr = "";
    private String devIccidStr = "";
    /**
     * ICCID taken from the success message bundle; checkDevSIMCardInfo queries the cloud with it.
     */
    private String mIccid;
    private boolean isNeedNext = false;
    /**
     * Cloud device id found by matching the bind token in the device list. It is passed to the
     * time-zone call and to the alias screen.
     */
    private String mBindDevId;
    /**
     * Token from the cloud. It is sent to the camera, used to poll the bound state, and matched
     * against each device's userBindToken.
     */
    private String mBindToken;
    private String mDeviceId;
    private List<CellularDevInfo> mCellularDevList;
    /**
     * Sequence number for wake-up resends, carried as arg2. It is only ever incremented here, so
     * only the first resend during this dialog's life has arg2 equal to 0 and starts the resend
     * countdown.
     */
    private int mReconnectSendCmdCut = 0;
    /**
     * Ordinal of DEV_CHECK_SIM_CARD_STATUS. The SIM check callbacks write it; the reply parser
     * reads it to stop waiting on a bad card, and the failure page reads it to add a flow hint.
     */
    private int mDevCheckSIMCardStatus = DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_DEFAULT.ordinal();
    /**
     * Bound to the main looper, so handleMsg always runs on the main thread even when BLE
     * callbacks or the Timer thread post to it.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    /**
     * The retry runnables are fields because removeCallbacks matches the exact instance that was
     * posted. Keeping one instance each lets removeAllRequests cancel any pending retry.
     */
    Runnable retryReCheckDevSIMCardInfoTask = new Runnable() {
        @Override
        public void run() {
            ReCheckDevSIMCardInfo();
        }
    };
    Runnable retryCheckDevSIMCardInfoTask = new Runnable() {
        @Override
        public void run() {
            checkDevSIMCardInfo();
        }
    };
    Runnable retryReqBindTokenTask = new Runnable() {
        @Override
        public void run() {
            reqBindToken();
        }
    };
    Runnable retryCheckDeviceBoundTask = new Runnable() {
        @Override
        public void run() {
            checkDeviceBound();
        }
    };
    Runnable retryGetAllDeviceListTask = new Runnable() {
        @Override
        public void run() {
            getAllDeviceList();
        }
    };

    /**
     * Only logs; no scan, connection or request state is touched on resume.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Log.e("mavis", "Lifecycle IS  ON_RESUME");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }

    /**
     * Which content panel the sheet shows; setDialogUI maps each value to the visibility of three
     * containers.
     */
    enum DEV_SETUP_DLG_UI_TYPE {
        DEV_SETUP_DLG_UI_TYPE_SCAN,
        DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_MULTI,
        DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE,
        DEV_SETUP_DLG_UI_TYPE_CONNECT_SUCCESS,
        DEV_SETUP_DLG_UI_TYPE_CONNECT_FAILED
    }

    /**
     * Ordinals serve two purposes: the first seven are compared with the result byte in the
     * camera's info reply, and all of them travel as arg1 of the failure message. Reordering the
     * constants changes how reply bytes map to errors; for example, a result byte of 4 currently
     * means NO_SIM_CARD.
     */
    public enum FG_INFO_RESULT {
        GET_4G_INFO_RESULT_CODE_SUCCESS,// 获取FG信息成功
        GET_4G_INFO_RESULT_CODE_4G_DISABLED,// 4G模块被禁用
        GET_4G_INFO_RESULT_CODE_4G_MODULE_INITIALIZING,// 4G模块初始化中
        GET_4G_INFO_RESULT_CODE_NO_MODEM,// 未识别到模块
        GET_4G_INFO_RESULT_CODE_NO_SIM_CARD,// 未识别到Sim卡
        GET_4G_INFO_RESULT_CODE_NETWORK_REGISTERING,// Sim卡网络注册中
        GET_4G_INFO_RESULT_CODE_NETWORK_ERROR,// Sim卡网络故障
        DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT,
        DEV_CONNECT_ERROR_CODE_CCID_ARREARS,// CCID 欠费停用
        DEV_CONNECT_ERROR_CODE_CCID_NOT_ACTIVATED,// CCID 未激活
        DEV_CONNECT_ERROR_CODE_CCID_NOT_LOG_OUT,// CCID 已被手动停用
        DEV_CONNECT_ERROR_CODE_CCID_EXPIRED,// CCID 已到期
        DEV_CONNECT_ERROR_CODE_CCID_NOT_USED,// CCID 未使用

        DEV_CONNECT_ERROR_CODE_GET_SIM_CARD_INFO_TIME_OUT,// 获取SIM卡状态失败
        DEV_CONNECT_ERROR_CODE_GET_DEV_BIND_TOKEN_TIME_OUT,// 获取绑定Token失败
        DEV_CONNECT_ERROR_CODE_GET_DEV_CHECK_DEV_IS_BIND_TIME_OUT,// 检查设备是否绑定失败
        DEV_CONNECT_ERROR_CODE_GET_DEV_LIST_TIME_OUT,// 获取设备列表失败
        DEV_CONNECT_ERROR_CODE_START_BIND_DEV_TIME_OUT,// 绑定设备失败
        DEV_4G_INFO_RESULT_ICCID_INCOMPLETE,// iccid 信息不全
    }

    /**
     * Outcome of the cloud SIM lookup, stored as its ordinal. OTHER_MANUFACTURERS is set when the
     * lookup fails with code 884205, and the flow then continues while keeping that status for the
     * failure hints.
     */
    enum DEV_CHECK_SIM_CARD_STATUS {
        DEV_CHECK_SIM_CARD_STATUS_DEFAULT,// 初始状态
        DEV_CHECK_SIM_CARD_STATUS_NORMAL,//sim 卡成功
        DEV_CHECK_SIM_CARD_STATUS_OTHER_MANUFACTURERS,//sim 卡成功 非法trailcam go的卡，进行流量检测
        DEV_CHECK_SIM_CARD_STATUS_EXPIRED,//sim 卡到期
        DEV_CHECK_SIM_CARD_STATUS_INACTIVE,//sim 卡未激活
        DEV_CHECK_SIM_CARD_STATUS_STOPPED,//sim 手动停卡
        DEV_CHECK_SIM_CARD_STATUS_AEERARS//sim 欠费卡

    }

    /**
     * Runs on the Timer's own thread, so it only updates a counter and posts
     * MSG_ID_BLE_CHECK_DEVICE; the list and view work happens in handleMsg on the main thread.
     */
    private class BleDevListCheckTimerTask extends TimerTask {

        @Override
        public void run() {
            if (mBleScanningNumber > 1) {
                mBleScanningNumber--;
            }

            mHandler.sendEmptyMessage(MSG_ID_BLE_CHECK_DEVICE);
        }
    }

    /**
     * Bridges BLE events into the handler. Connect results become messages, and received bytes are
     * reassembled into frames here before results are posted.
     */
    private final BluetoothUtils.BluetoothCallback mBluetoothCallback = new BluetoothUtils.BluetoothCallback() {
        @Override
        public void onConnected() {
            Log.d("kiro", "BLE onConnected");
            mHandler.sendEmptyMessage(MSG_ID_BLE_BLUETOOTH_CONNECTED);
        }

        @Override
        public void onConnectFailed() {
            Log.d("kiro", "BLE onConnectFailed, retryConnectTimes:" + mBluetoothRetryConnectTimes);
            LogUtil.d("BLE onConnectFailed, retryConnectTimes:" + mBluetoothRetryConnectTimes);
            // Post-increment check: failures while the counter is 0 through 4 trigger a retry, so
            // there are five retries, and the sixth failure reports a Bluetooth timeout.
            if (mBluetoothRetryConnectTimes++ < 5) {
                mHandler.sendEmptyMessage(MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT);
            } else {
                Message msg = new Message();
                msg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                msg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal();
                mHandler.sendMessage(msg);
            }
        }

        // Frames are 8 header bytes followed by a payload. Bytes 0 and 1 are fixed marker values,
        // bytes 2 and 3 hold a little-endian message id, and bytes 4 to 7 hold the little-endian
        // payload length. Several frames, or part of one, may arrive per call.
        @Override
        public void onReceivedData(byte[] data) {
            // The chunk is appended only if it fits. Otherwise it is dropped, and parsing still
            // runs over the bytes already stored.
            if ((mBluetoothRecvDataSize + data.length) <= BLUETOOTH_RECV_DATA_BUF_SIZE) {
                System.arraycopy(data, 0, mBluetoothRecvDataBuf, mBluetoothRecvDataSize, data.length);
                mBluetoothRecvDataSize += data.length;
            }
            // parsedLen is the read offset into the buffer, and remainLen is how many stored bytes
            // lie at or after it.
            int parsedLen = 0, remainLen = mBluetoothRecvDataSize;

            // A frame header needs 8 bytes, so fewer remaining bytes wait for the next chunk.
            while (remainLen >= 8) {
                // Resynchronises by sliding one byte at a time until the two marker bytes line up
                // at parsedLen.
                if ((mBluetoothRecvDataBuf[parsedLen] != 0x13) || (mBluetoothRecvDataBuf[parsedLen + 1] != 0x57)) {
                    parsedLen++;
                    remainLen--;
                    continue;
                }

                // Assembles the length little-endian. For example, header bytes 4 to 7 of 0x4B
                // 0x00 0x00 0x00 give 75.
                int msgDataLen = ((mBluetoothRecvDataBuf[parsedLen + 4] & 0xff) | ((mBluetoothRecvDataBuf[parsedLen + 5] & 0xff) << 8)
                        | ((mBluetoothRecvDataBuf[parsedLen + 6] & 0xff) << 16) | ((mBluetoothRecvDataBuf[parsedLen + 7] & 0xff) << 24)) & 0xffffffff;
                // A length above 512 is treated as a false marker match: skip one byte and keep
                // scanning, rather than waiting for a frame that may never complete.
                if ((msgDataLen < 0) || (msgDataLen > 512)) {
                    Log.e("kiro", "Ble msg data maybe error");
                    parsedLen++;
                    remainLen--;
                    continue;
                }
                // The header is valid but the payload hasn't fully arrived, so stop and keep these
                // bytes for the next call.
                if ((msgDataLen + 8) > remainLen) {
                    break;
                }

                // Message id from header bytes 2 and 3, low byte first.
                int msgId = (((mBluetoothRecvDataBuf[parsedLen + 2] & 0xff) | ((mBluetoothRecvDataBuf[parsedLen + 3] & 0xff) << 8)) & 0xffffffff);
                Log.d("kiro", "Ble msgId:" + msgId + ",msgDataLen:" + msgDataLen);
                LogUtil.d("kiro", "Ble msgId:" + msgId + ",msgDataLen:" + msgDataLen);
                // Only the info reply with id 0x82 and at least 75 payload bytes (2 + 20 + 16 + 16
                // + 21) is decoded. Any other frame is skipped whole by the advance at the end of
                // the loop.
                if ((msgId == 0x82) && (msgDataLen >= (2 + 20 + 16 + 16 + 21))) {
                    byte[] msgData = new byte[msgDataLen];
                    System.arraycopy(mBluetoothRecvDataBuf, parsedLen + 8, msgData, 0, msgDataLen);

                    // Payload layout in order: 1 byte protocol version, 1 byte result code, 20
                    // bytes module version, 16 bytes IMEI, 16 bytes IMSI and 21 bytes ICCID.
                    // Relative reads from the ByteBuffer walk these fields in sequence.
                    ByteBuffer byteBuffer = ByteBuffer.wrap(msgData);
                    int protocolVer = byteBuffer.get() & 0XFF;
                    int result = byteBuffer.get() & 0XFF;
                    byte[] tmp = new byte[20];
                    byteBuffer.get(tmp);
                    // trim removes every leading and trailing character up to U+0020, which
                    // includes NUL, so zero padding in the fixed-width fields disappears.
                    String moduleVerStr = (new String(tmp, StandardCharsets.UTF_8)).trim();
                    devModuleVerStr = moduleVerStr;
                    byte[] tmp2 = new byte[16];
                    byteBuffer.get(tmp2);
                    String imeiStr = (new String(tmp2, StandardCharsets.UTF_8)).trim();
                    devImeiStr = imeiStr;
                    byte[] tmp3 = new byte[16];
                    byteBuffer.get(tmp3);
                    String imsiStr = (new String(tmp3, StandardCharsets.UTF_8)).trim();
                    devImsiStr = imsiStr;
                    byte[] tmp4 = new byte[21];
                    byteBuffer.get(tmp4);
                    String iccidStr = new String(tmp4, StandardCharsets.UTF_8);
                    iccidStr = iccidStr.trim();
                    devIccidStr = iccidStr;
                    // One-line summary of the reply that is saved to preferences;
                    // startConnectToDev clears it at the start of each connect.
                    String cellularInfoContentStr = "ret:" + result + " moduleVer: " + devModuleVerStr + " imei:" + devImeiStr + " iccid:" + devIccidStr
                            + "(" + AppConstant.getIccidName(devIccidStr) + ")";

                    PrefsMethod.getInstance().putCellularBleConnectContentStr(cellularInfoContentStr);
                    Log.d("kiro", "Device network start result protocolVer " + protocolVer + " result " + result + " moduleVer " + moduleVerStr + " imei " + imeiStr + " imsi " + imsiStr + " iccid " + iccidStr);
                    LogUtil.d("get result protocolVer " + protocolVer + " result " + result + " moduleVer " + moduleVerStr + " imei " + imeiStr + " imsi " + imsiStr + " iccid " + iccidStr);

                    //保存状态信息到文件
                    if (result == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NETWORK_ERROR.ordinal()) {
                        // Stores a state name for each known non-success result. Initializing and
                        // registering are recorded with a TimeOut suffix even on paths where the
                        // flow still keeps retrying.
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularDevNetworkError");
                    } else if (result == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NO_SIM_CARD.ordinal()) {
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularDevNoSimCard");
                    } else if (result == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NO_MODEM.ordinal()) {
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularDevNoModem");
                    } else if (result == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_4G_DISABLED.ordinal()) {
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularDevModuleDisable");
                    } else if (result == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_4G_MODULE_INITIALIZING.ordinal()) {
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularDevModuleInitializingTimeOut");
                    } else if (result == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NETWORK_REGISTERING.ordinal()) {
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularDevNetworkRegisteringTimeOut");
                    }

                    // Three outcomes: a hard failure, a wait-and-resend while the module
                    // initializes or registers, or success.
                    if (result != FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_SUCCESS.ordinal()) {
                        // Any result other than success, initializing or registering, including
                        // codes beyond the enum, is reported at once with the raw result byte as
                        // arg1.
                        if (result != FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_4G_MODULE_INITIALIZING.ordinal()
                                &&
                                result != FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NETWORK_REGISTERING.ordinal()) {
                            Message msg = new Message();
                            msg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                            msg.arg1 = result;
                            mHandler.sendMessage(msg);
                        } else if (mDevCheckSIMCardStatus != DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_DEFAULT.ordinal()
                                &&
                                mDevCheckSIMCardStatus != DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_NORMAL.ordinal()
                                &&
                                mDevCheckSIMCardStatus != DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_OTHER_MANUFACTURERS.ordinal()
                        ) {//非正常流程卡
                            // Initializing or registering, but the SIM re-check already found the
                            // card expired, inactive, stopped or in arrears. These four are
                            // exactly the statuses outside default, normal and other-manufacturer,
                            // so arg1 is always set before sending.
                            Message msg = new Message();
                            msg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                            if (mDevCheckSIMCardStatus == DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_EXPIRED.ordinal()) {//sim 卡到期
                                PrefsMethod.getInstance().putDeviceCommonConnectState("CellularSimCardExpired");
                                msg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_EXPIRED.ordinal();
                            } else if (mDevCheckSIMCardStatus == DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_INACTIVE.ordinal()) {//sim 卡未激活
                                PrefsMethod.getInstance().putDeviceCommonConnectState("CellularSimCardInactive");
                                msg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_NOT_ACTIVATED.ordinal();
                            } else if (mDevCheckSIMCardStatus == DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_STOPPED.ordinal()) {//sim 手动停卡
                                PrefsMethod.getInstance().putDeviceCommonConnectState("CellularSimCardInvoked");
                                msg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_NOT_LOG_OUT.ordinal();
                            } else if (mDevCheckSIMCardStatus == DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_AEERARS.ordinal()) {//sim 欠费卡
                                PrefsMethod.getInstance().putDeviceCommonConnectState("CellularSimCardNoFlow");
                                msg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_ARREARS.ordinal();
                            }
                            mHandler.sendMessage(msg);
                        } else {
                            //模块初始化或网络注册中，两秒后重新发送唤醒获取信息
                            Message msg = new Message();
                            // Asks again in 2 seconds. arg2 carries the resend sequence number,
                            // and the handler starts the countdown only when it is 0.
                            msg.what = MSG_ID_BLE_DEV_WAKEUP_GET_INFO;
                            msg.arg1 = result;
                            msg.arg2 = mReconnectSendCmdCut;
                            mHandler.sendMessageDelayed(msg, 2000);
                            mReconnectSendCmdCut++;
                        }
                    } else {
                        // Success result. The flow moves on only once an ICCID is present, because
                        // the cloud SIM check needs it.
                        Log.d("kiro", "获取相机信息成功");
                        LogUtil.d("BluetoothUtils onReceivedData 4g 信息获取成功  ");
                        if (!TextUtils.isEmpty(devIccidStr)) {
                            // Values travel in a Bundle because handleMsg stores the ICCID from
                            // the message rather than from the shared field.
                            Message msg = mHandler.obtainMessage(MSG_ID_BLE_DEV_BlUE_INFO_START_SUCCESS);
                            Bundle bundle = new Bundle();
                            bundle.putString("imei", imeiStr);
                            bundle.putString("imsi", imsiStr);
                            bundle.putString("iccid", iccidStr);
                            msg.setData(bundle);
                            mHandler.sendMessageDelayed(msg, 0);
                        } else {//ICCID 为空，稍后重新获取
                            // Success but an empty ICCID: treated like a module still busy and
                            // resent after 2 seconds, with ICCID_INCOMPLETE so the right countdown
                            // label and failure code are used.
                            Message msg = new Message();
                            msg.what = MSG_ID_BLE_DEV_WAKEUP_GET_INFO;
                            msg.arg1 = FG_INFO_RESULT.DEV_4G_INFO_RESULT_ICCID_INCOMPLETE.ordinal();
                            msg.arg2 = mReconnectSendCmdCut;
                            mHandler.sendMessageDelayed(msg, 2000);
                            mReconnectSendCmdCut++;
                        }
                    }
                }

                // Moves past the whole frame, whether or not it was decoded.
                parsedLen += (8 + msgDataLen);
                remainLen -= (8 + msgDataLen);
                LogUtil.d("kiro", "ParsedLen:" + parsedLen + ",remainLen:" + remainLen);
            }

            // Moves the unconsumed tail to index 0. For example, with 90 stored bytes, 3 bytes of
            // noise and one 83-byte frame, parsedLen ends at 86 and remainLen at 4, so 4 bytes are
            // moved down and the stored size becomes 4.
            if (parsedLen > 0) {
                byte[] tmp_data = new byte[remainLen];
                System.arraycopy(mBluetoothRecvDataBuf, parsedLen, tmp_data, 0, remainLen);
                System.arraycopy(tmp_data, 0, mBluetoothRecvDataBuf, 0, remainLen);
                mBluetoothRecvDataSize = remainLen;
            }
        }
    };

    /**
     * Single dispatcher for every message code. Each branch either updates views, starts a phase
     * (usually after clearing other pending messages), or ends the flow with the alias screen or
     * the failure page.
     */
    private void handleMsg(Message msg) {
        Button connectDevBtn = (Button) findViewById(R.id.cellular_btn_dlg_ble_connect_content_view_connect_camera);
        TextProgressBar connectingPb = (TextProgressBar) findViewById(R.id.cellular_pb_ble_connect_progress);

        // Messages still queued after dismiss are dropped here, so late ticks or callbacks cannot
        // touch the views of a sheet that is gone.
        if (!isShowing()) {
            Log.e("kiro", "Device connect dialog dismissed, ignore messages:" + msg.what);
            return;
        }

        if (msg.what == MSG_ID_BLE_CHECK_DEVICE) {
            // Copies the app's current cellular scan results into the adapter's list, then marks
            // each entry bound if its address is already stored locally.
            List<BleDevInfo> devList = theApp.get4GBleDevList();
            synchronized (mBleDevListObj) {
                mBleDevList.clear();
                mBleDevList.addAll(devList);

                for (BleDevInfo devInfo : mBleDevList) {
                    devInfo.bind = mDevListDbHelper.hasDeviceExisted(devInfo.address);
                }
            }

            // Auto-picks the first scanned camera not already stored locally. If none qualifies,
            // the previous pick stays.
            try {
                for (BleDevInfo devInfo : devList) {
                    if (!mDevListDbHelper.hasDeviceExisted(devInfo.address)) {
                        mConnectingDevInfo = (BleDevInfo) devInfo.clone();
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("kiro", "Exception:" + e.getMessage());
            }

            Log.e("mavis", "刷新适配器");
            mCellularSearchResultListAdapter.notifyDataSetChanged();
            // Only the first refresh while in SCAN switches to the single-camera panel with a
            // connect button; the switch changes mCurDlgUIType, so later ticks skip this block.
            if (mCurDlgUIType == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN) {
                try {
                    LogUtil.d("kiro", "Scanned device:" + devList.size() + ",name:" + mConnectingDevInfo.name);
                    setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE);
                    if (connectingPb != null) {
                        connectingPb.setVisibility(View.GONE);
                    }
                    if (connectDevBtn != null) {
                        connectDevBtn.setVisibility(View.VISIBLE);
                    }

                    TextView connectTipView = (TextView) findViewById(R.id.cellular_tv_ble_connect_content_view_scan_result_title);
                    if (connectTipView != null) {
                        connectTipView.setText(R.string.device_discovery_found_camera);
                    }

                    TextView modelTextView = (TextView) findViewById(R.id.cellular_lay_ble_connect_content_view_scan_result_model);
                    if (modelTextView != null) {
                        // Label suffix from the last five characters of the address with colons
                        // removed; for example "AA:BB:CC:DD:EE:FF" gives "EE:FF", then "EEFF".
                        if ((mConnectingDevInfo != null) && (mConnectingDevInfo.address.length() > 5)) {
                            String bleAddrStr = mConnectingDevInfo.address.substring(mConnectingDevInfo.address.length() - 5).replace(":", "");
                            modelTextView.setText(String.format(Locale.getDefault(), "Trail Camera_%s", bleAddrStr));
                        }
                    }
                    ImageView devPic = (ImageView) findViewById(R.id.cellular_iv_dlg_ble_connect_scan_result_dev_pic);
                    if (devPic != null) {
                        boolean gotPic = false;

                        // There is no break, so if several product entries share the id, the last
                        // one's picture wins. With no match, the default picture is used.
                        for (ProductInfo productInfo : AppConstant.mCellularProductTabl) {
                            if (productInfo.mProductId == mConnectingDevInfo.productId) {
                                devPic.setImageResource(productInfo.mProductPicResId);
                                gotPic = true;
                            }
                        }

                        if (!gotPic) {
                            devPic.setImageResource(R.drawable.product_default);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while filling the panel clears the pick, and later steps check
                    // for null only in some places.
                    mConnectingDevInfo = null;
                }
            }
        } else if (msg.what == MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT) {
            // Clears the reassembly buffer so half a frame from the failed link cannot join bytes
            // from the new one, then tears down and reconnects to the same address.
            LogUtil.d("zed tag MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT");
            for (int i = 0; i < BLUETOOTH_RECV_DATA_BUF_SIZE; i++) {
                mBluetoothRecvDataBuf[i] = 0;
            }
            mBluetoothRecvDataSize = 0;
            mBluetoothUtils.stopBleDevConnect();

            if (mConnectingDevInfo != null) {
                mBluetoothUtils.startConnectToDev(mConnectingDevInfo.address);
            }
        } else if (msg.what == MSG_ID_BLE_BLUETOOTH_CONNECTED) {
            // Link is up. Clears every pending tick, including the Bluetooth connect countdown,
            // and starts a fresh 30-second budget for the wake-up reply.
            removeAllMessages();
            mBluetoothConnectRemainTimeS = 30;
            if (connectingPb != null) {
                connectingPb.setText(mContext.getString(R.string.bluetooth_get_cellular_info_tips) + "(" + mBluetoothConnectRemainTimeS + "S)");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectingPb.setProgress(40, true);
                } else {
                    connectingPb.setProgress(40);
                }
            }
            // Wake-up request: a header-only frame with id 0x81 and zero payload length. Its reply
            // is the 0x82 frame parsed in onReceivedData.
            byte[] cmd = wrapWakeupCmd((byte) 0x81);
            for (int i = 0; i < cmd.length; i++) {
                Log.e("mavis", "开始发送唤醒数据00 " + cmd[i]);
            }
            mBluetoothUtils.sendData(cmd);
            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME, 1000);

        } else if ((msg.what == MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME)
                || (msg.what == MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME)
                || (msg.what == MSG_ID_BLE_DEV_WAKEUP_MODULE_INITIALIZING_REMAIN_TIM)
                || (msg.what == MSG_ID_BLE_DEV_WAKEUP_MODULE_NETWORK_REGISTERING_REMAIN_TIM)
                || (msg.what == MSG_ID_BLE_DEV_CHECK_DEV_SIM_CARD_INFO_REMAIN_TIM)
                || (msg.what == MSG_ID_BLE_DEV_GET_BIND_TOKEN_REMAIN_TIM)
                || (msg.what == MSG_ID_BLE_DEV_START_BIND_DEV_REMAIN_TIME)
                || (msg.what == MSG_ID_BLE_DEV_CHECK_DEV_IS_BIND_REMAIN_TIME)
                || (msg.what == MSG_ID_BLE_DEV_GET_DEV_LIST_REMIN_TIME)
                || (msg.what == MSG_ID_BLE_DEV_GET_ICCID_INFO_INCOMPLETE)
        ) {

            Log.d("ZED", "current resolve MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME msg " + msg.what);
            // Every countdown kind follows the same pattern: above 1, decrement, relabel the
            // progress bar and tick again in one second; at 1, drop the BLE link and post the
            // failure code for that phase. Starting from 30, the counter reaches 1 after 29 ticks,
            // so failure comes on the 30th tick, about 30 seconds in.
            if (msg.what == MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME) {
                if (mBluetoothConnectRemainTimeS > 1) {
                    mBluetoothConnectRemainTimeS--;
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.device_connect_bluetooth_connecting) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME, 1000);
                } else {
                    if (mBluetoothUtils != null) {
                        mBluetoothUtils.stopBleDevConnect();
                    }
                    LogUtil.d("zed tag MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME");
                    //保存状态信息到文件
                    PrefsMethod.getInstance().putDeviceCommonConnectState("CellularBlueToothFail");
                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                }
            } else if (msg.what == MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME) {
                if (mBluetoothConnectRemainTimeS > 1) {
                    mBluetoothConnectRemainTimeS--;
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.bluetooth_get_cellular_info_tips) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME, 1000);
                } else {
                    if (mBluetoothUtils != null) {
                        mBluetoothUtils.stopBleDevConnect();
                    }
                    LogUtil.d("zed tag MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME");
                    //保存状态信息到文件
                    PrefsMethod.getInstance().putDeviceCommonConnectState("CellularWakeUpTimeOut");
                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                }
            } else if (msg.what == MSG_ID_BLE_DEV_WAKEUP_MODULE_INITIALIZING_REMAIN_TIM) {
                if (mBluetoothConnectRemainTimeS > 1) {
                    mBluetoothConnectRemainTimeS--;
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.cellular_module_initializing) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_MODULE_INITIALIZING_REMAIN_TIM, 1000);
                } else {
                    if (mBluetoothUtils != null) {
                        mBluetoothUtils.stopBleDevConnect();
                    }
                    LogUtil.d("zed tag MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME");

                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_4G_MODULE_INITIALIZING.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                }
            } else if (msg.what == MSG_ID_BLE_DEV_WAKEUP_MODULE_NETWORK_REGISTERING_REMAIN_TIM) {
                if (mBluetoothConnectRemainTimeS > 1) {
                    mBluetoothConnectRemainTimeS--;
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.cellular_network_registering) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_MODULE_NETWORK_REGISTERING_REMAIN_TIM, 1000);
                } else {
                    if (mBluetoothUtils != null) {
                        mBluetoothUtils.stopBleDevConnect();
                    }
                    LogUtil.d("zed tag MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME");

                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NETWORK_REGISTERING.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                }
            } else if (msg.what == MSG_ID_BLE_DEV_GET_ICCID_INFO_INCOMPLETE) {
                if (mBluetoothConnectRemainTimeS > 1) {
                    mBluetoothConnectRemainTimeS--;
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.bluetooth_get_cellular_info_tips) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_GET_ICCID_INFO_INCOMPLETE, 1000);
                } else {
                    if (mBluetoothUtils != null) {
                        mBluetoothUtils.stopBleDevConnect();
                    }
                    LogUtil.d("zed tag MSG_ID_BLE_DEV_GET_ICCID_INFO_INCOMPLETE");

                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.DEV_4G_INFO_RESULT_ICCID_INCOMPLETE.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                }
            } else if (msg.what == MSG_ID_BLE_DEV_CHECK_DEV_SIM_CARD_INFO_REMAIN_TIM) {
                if (mBluetoothConnectRemainTimeS > 1) {
                    mBluetoothConnectRemainTimeS--;
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.cellular_check_sim_info) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_CHECK_DEV_SIM_CARD_INFO_REMAIN_TIM, 1000);
                } else {
                    if (mBluetoothUtils != null) {
                        mBluetoothUtils.stopBleDevConnect();
                    }
                    LogUtil.d("zed tag MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME");
                    //保存状态信息到文件
                    PrefsMethod.getInstance().putDeviceCommonConnectState("CellularCheckSimFail");
                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_SIM_CARD_INFO_TIME_OUT.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                }
            } else if (msg.what == MSG_ID_BLE_DEV_GET_BIND_TOKEN_REMAIN_TIM) {
                if (mBluetoothConnectRemainTimeS > 1) {
                    mBluetoothConnectRemainTimeS--;
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.cellular_get_dev_token) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_GET_BIND_TOKEN_REMAIN_TIM, 1000);
                } else {
                    if (mBluetoothUtils != null) {
                        mBluetoothUtils.stopBleDevConnect();
                    }
                    LogUtil.d("zed tag MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME");
                    //保存状态信息到文件
                    PrefsMethod.getInstance().putDeviceCommonConnectState("CellularGetDevBindTokenFail");
                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_BIND_TOKEN_TIME_OUT.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                }
            } else if ((msg.what == MSG_ID_BLE_DEV_START_BIND_DEV_REMAIN_TIME)
                    || (msg.what == MSG_ID_BLE_DEV_CHECK_DEV_IS_BIND_REMAIN_TIME)
                    || (msg.what == MSG_ID_BLE_DEV_GET_DEV_LIST_REMIN_TIME)
            ) {
                if (mBluetoothConnectRemainTimeS > 1) {
                    mBluetoothConnectRemainTimeS--;
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.cellular_receive_bind_dev_resp) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    // Re-posts the same code it received, so one branch serves all three countdown
                    // kinds.
                    mHandler.sendEmptyMessageDelayed(msg.what, 1000);
                } else {
                    if (mBluetoothUtils != null) {
                        mBluetoothUtils.stopBleDevConnect();
                    }
                    LogUtil.d("zed tag MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME");
                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    if (msg.what == MSG_ID_BLE_DEV_CHECK_DEV_IS_BIND_REMAIN_TIME) {
                        //保存状态信息到文件
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularCheckIsBindFail");
                        timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_CHECK_DEV_IS_BIND_TIME_OUT.ordinal();
                    } else if (msg.what == MSG_ID_BLE_DEV_GET_DEV_LIST_REMIN_TIME) {
                        //保存状态信息到文件
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularGetDevListFail");
                        timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_LIST_TIME_OUT.ordinal();
                    } else {
                        //保存状态信息到文件
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularBindDevFail");
                        timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_START_BIND_DEV_TIME_OUT.ordinal();
                    }
                    mHandler.sendMessage(timeoutMsg);
                }
            }
        } else if (msg.what == MSG_ID_BLE_DEV_WAKEUP_GET_INFO) {
            // Resends the wake-up frame. The camera answers with another info reply, which either
            // succeeds or schedules the next resend.
            byte[] cmd = wrapWakeupCmd((byte) 0x81);
            for (int i = 0; i < cmd.length; i++) {
                Log.e("mavis", "开始发送唤醒数据" + cmd[i]);
            }
            mBluetoothUtils.sendData(cmd);
            // Only the first resend (arg2 equal to 0) replaces the wake-up countdown with one for
            // the specific reason; later resends leave that countdown running.
            if (msg.arg2 == 0) {//首次重发时启动剩余时间计时器
                removeAllMessages();
                // With an ICCID already known, a background SIM lookup records the card status so
                // later busy replies can stop early on a bad card.
                if (!TextUtils.isEmpty(devIccidStr)) {
                    ReCheckDevSIMCardInfo();
                }

                // Fresh 30-second budget for the resend phase. Example: a reply saying the module
                // is initializing gives about 30 seconds of resends before the initializing
                // timeout.
                mBluetoothConnectRemainTimeS = 30;
                if (msg.arg1 == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_4G_MODULE_INITIALIZING.ordinal()) {
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.cellular_module_initializing) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_MODULE_INITIALIZING_REMAIN_TIM, 1000);
                } else if (msg.arg1 == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NETWORK_REGISTERING.ordinal()) {
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.cellular_network_registering) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_MODULE_NETWORK_REGISTERING_REMAIN_TIM, 1000);
                } else if (msg.arg1 == FG_INFO_RESULT.DEV_4G_INFO_RESULT_ICCID_INCOMPLETE.ordinal()) {
                    if (connectingPb != null) {
                        connectingPb.setText(mContext.getString(R.string.bluetooth_get_cellular_info_tips) + "(" + mBluetoothConnectRemainTimeS + "S)");
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_GET_ICCID_INFO_INCOMPLETE, 1000);
                }
            }
        } else if (msg.what == MSG_ID_BLE_DEV_BlUE_INFO_START_SUCCESS) {
            // Info received. Drops the wake-up ticks and any background SIM lookup, then starts
            // the SIM-check phase with its own 30-second countdown.
            removeAllMessages();
            removeAllRequests();
            mBluetoothConnectRemainTimeS = 30;
            if (connectingPb != null) {
                connectingPb.setText(mContext.getString(R.string.cellular_check_sim_info) + "(" + mBluetoothConnectRemainTimeS + ")S");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectingPb.setProgress(60, true);
                } else {
                    connectingPb.setProgress(60);
                }
            }
            Bundle dataBundle = msg.getData();
            // The SIM check reads this field, so it has to be set before checkDevSIMCardInfo is
            // called.
            mIccid = dataBundle.getString("iccid");
            LogUtil.d("zed tag MSG_ID_BLE_DEV_BlUE_INFO_START_SUCCESS");
            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_CHECK_DEV_SIM_CARD_INFO_REMAIN_TIM, 1000);
            // 判断sim 卡状态，如果正常，则继续走正常流程，如果卡错误，则反馈错误
            checkDevSIMCardInfo();
        } else if (msg.what == MSG_ID_BLE_DEV_GET_TOKEN_PREPARED) {
            // SIM accepted. The token phase gets a fresh 30-second budget, and reqBindToken
            // retries until the countdown expires.
            removeAllMessages();
            mBluetoothConnectRemainTimeS = 30;
            if (connectingPb != null) {
                connectingPb.setText(mContext.getString(R.string.cellular_get_dev_token) + "(" + mBluetoothConnectRemainTimeS + ")S");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectingPb.setProgress(70, true);
                } else {
                    connectingPb.setProgress(70);
                }
            }
            Log.d("kiro", "开始查询相机绑定token");
            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_GET_BIND_TOKEN_REMAIN_TIM, 1000);
            // 联网获取token
            reqBindToken();
        } else if (msg.what == MSG_ID_BLE_DEV_GEt_TOKEN_SUCCESS) {
            // The bind phase gets 60 seconds, which also has to cover the following device-list
            // fetch.
            removeAllMessages();
            mBluetoothConnectRemainTimeS = 60;
            if (connectingPb != null) {
                connectingPb.setText(mContext.getString(R.string.cellular_receive_bind_dev_resp) + "(" + mBluetoothConnectRemainTimeS + ")S");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectingPb.setProgress(80, true);
                } else {
                    connectingPb.setProgress(80);
                }
            }
            Log.d("kiro", "开始发送信息到设备端");
            // 绑定token发送到设备端
            byte[] cmd1 = wrapWakeupCmd((byte) 0x83);

            for (int i = 0; i < cmd1.length; i++) {
                Log.e("mavis", "开始发送唤醒数据11 " + cmd1[i]);
            }
            // Token block: 16 bytes of token at the front of a zero-filled buffer, sent right
            // after a header-only frame with id 0x83 whose length bytes are zero.
            byte[] cmd2 = sendBindTokenCmd(mBindToken);
            // Both pieces go out in one write, header first.
            ByteBuffer byteBuffer = ByteBuffer.allocate(cmd1.length + cmd2.length);
            byteBuffer.put(cmd1);
            byteBuffer.put(cmd2);
            byte[] cmdData = byteBuffer.array();
            // Polling starts at once; the cloud reports the binding only after the camera has used
            // the token.
            mBluetoothUtils.sendData(cmdData);
            // 查询相机绑定结果
            mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_START_CHECK_DEV_BIND_STATUS);
        } else if (msg.what == MSG_ID_BLE_DEV_START_CHECK_DEV_BIND_STATUS) {
            // Polls whether the token is bound; success moves on to the device-list fetch.
            removeAllMessages();
            removeAllRequests();
            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_CHECK_DEV_IS_BIND_REMAIN_TIME, 1000);
            checkDeviceBound();
        } else if (msg.what == MSG_ID_BLE_DEV_START_CHECK_DEV_LIST_STATUS) {
            // Fetches the account's devices to find the one bound with this token.
            removeAllMessages();
            removeAllRequests();
            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_GET_DEV_LIST_REMIN_TIME, 1000);
            getAllDeviceList();
        } else if (msg.what == MSG_ID_BLE_DEV_START_CHECK_DEV_SET_TIME_ZONE) {
            // Cancels outstanding requests but keeps the shared countdown, so a slow time-zone
            // call can still hit the bind timeout.
            removeAllRequests();
            // Offset in seconds; for example, UTC+8 gives 28800000 ms, divided by 1000, which is
            // 28800.
            setTimeZoneOffset(mBindDevId, TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
        } else if (msg.what == MSG_ID_BLE_DEV_CHECK_BIND_STATUS_SUCCESS) {
            if (connectingPb != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectingPb.setProgress(100, true);
                } else {
                    connectingPb.setProgress(100);
                }
            }

            // Hands the bound device id, the BLE address and any fetched device list to the alias
            // screen, then closes the sheet.
            Intent intent = new Intent(mContext, AddCellularDevSetAliasActivity.class);
            if (mCellularDevList != null) {
                intent.putExtra("dev_list", (Serializable) mCellularDevList);
            }
            intent.putExtra("DEV_ID", mBindDevId);
            intent.putExtra("BIND_ADRESS", mConnectingDevInfo.address);
            mContext.startActivity(intent);
            dismiss();
        } else if (msg.what == MSG_ID_BLE_DEV_CONNECT_FAILED) {
            // End of the flow on failure. Stops all ticks, requests and the BLE link, then fills
            // the result panel according to arg1.
            LogUtil.d("zed tag MSG_ID_BLE_DEV_CONNECT_FAILED");
            removeAllMessages();
            removeAllRequests();

            if (mBluetoothUtils != null) {
                mBluetoothUtils.stopBleDevConnect();
            }
            setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_CONNECT_FAILED);
            TextView connectResultErrorTipTitleView = (TextView) findViewById(R.id.cellular_tv_result_error_title);
            TextView connectResultView = (TextView) findViewById(R.id.cellular_tv_dlg_ble_content_view_connect_result);
            LinearLayout errorResultLinearLayout = (LinearLayout) findViewById(R.id.cellular_ll_device_error_get_token_error);
            LinearLayout errorResultPromotion = (LinearLayout) findViewById(R.id.cellular_lay_dlg_ble_content_view_connect_result_promotion);
            LinearLayout errorReasonRunOutCard = (LinearLayout) findViewById(R.id.cellular_ll_device_error_card_run_out);
            findViewById(R.id.btn_dlg_ble_connect_close);
            if (errorResultPromotion != null) {
                errorResultPromotion.setVisibility(View.GONE);
            }
            //失败咨询客服支持
            LinearLayout errorResultLinLayout = (LinearLayout) findViewById(R.id.cellular_ll_lay_chat_layout);
            LinearLayout errorResultResetLayout = (LinearLayout) findViewById(R.id.cellular_ll_device_error_out_time);
            TextView scanButton = (TextView) findViewById(R.id.cellular_tv_btn_scan);
            // Offers QR-code binding instead; the listener gets the request only after the sheet
            // is dismissed.
            if (scanButton != null) {
                scanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if (mListener != null) {
                            mListener.OnBindDevByScanQRCode();
                        }
                    }
                });
            }
            if (connectResultErrorTipTitleView != null) {
                connectResultErrorTipTitleView.setVisibility(View.VISIBLE);
            }
            if (errorResultLinLayout != null) {
                errorResultLinLayout.setVisibility(View.VISIBLE);
            }
            TextView errorReasonText = (TextView) findViewById(R.id.cellular_lay_dlg_ble_content_view_connect_result_error_reason);
            TextView chatTv = (TextView) findViewById(R.id.cellular_lay_chat);
            if (errorReasonText != null) {
                errorReasonText.setVisibility(View.GONE);
                // Bluetooth timeouts and a missing ICCID share one page: wake-up timeout title,
                // reset steps and the QR option numbered as step 3.
                if((msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal()) || (msg.arg1 == FG_INFO_RESULT.DEV_4G_INFO_RESULT_ICCID_INCOMPLETE.ordinal())){
                    if (scanButton != null) {
                        scanButton.setVisibility(View.VISIBLE);
                        scanButton.setText("3."+mContext.getString(R.string.cellular_bind_use_scan_qr_code));
                    }
                    if (errorResultResetLayout != null) {
                        errorResultResetLayout.setVisibility(View.VISIBLE);
                    }
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_connect_wake_up_timeout);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_ARREARS.ordinal()) {
                    // Arrears page: the first line is plain text, followed by a tappable part that
                    // leads to the charge flow with this card's ICCID.
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_sim_card_no_flow_title);
                    }
                    LinearLayout simStatusLayout = (LinearLayout) findViewById(R.id.cellular_lay_sim_card_expired);
                    TextView simStatusText = (TextView) findViewById(R.id.tv_cellular_sim_card_expired);
                    if (simStatusLayout != null) {
                        simStatusLayout.setVisibility(View.VISIBLE);
                    }
                    if (simStatusText != null) {
                        String str2 = String.format("1.%s", mContext.getString(R.string.cellular_sim_card_no_flow_conten));
                        String str1 = String.format("%s%s", str2, mContext.getString(R.string.cellular_sim_card_diagnosis_expired_resume));
                        SpannableString spannableString = getSpannableString(str1, str2);
                        simStatusText.setText(spannableString);
                        simStatusText.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_NOT_ACTIVATED.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_sim_card_inactive);
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_NOT_USED.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_plans_tips_title_unsubsribed);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_EXPIRED.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_sim_card_diagnosis_expired_title);
                    }
                    LinearLayout simStatusLayout = (LinearLayout) findViewById(R.id.cellular_lay_sim_card_expired);
                    TextView simStatusText = (TextView) findViewById(R.id.tv_cellular_sim_card_expired);
                    if (simStatusLayout != null) {
                        simStatusLayout.setVisibility(View.VISIBLE);
                    }
                    if (simStatusText != null) {
                        String str2 = String.format("1.%s", mContext.getString(R.string.cellular_sim_card_diagnosis_expired));
                        String str1 = String.format("%s%s", str2, mContext.getString(R.string.cellular_sim_card_diagnosis_expired_resume));
                        SpannableString spannableString = getSpannableString(str1, str2);
                        simStatusText.setText(spannableString);
                        simStatusText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_NOT_LOG_OUT.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_sim_card_invoked);
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_4G_DISABLED.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_module_disabled);
                    }
                    if (errorReasonText != null) {
                        errorReasonText.setVisibility(View.VISIBLE);
                        errorReasonText.setText(R.string.cellular_dev_factory_reset_tips);
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_4G_MODULE_INITIALIZING.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_module_initializing_timeout);
                    }
                    if (errorReasonRunOutCard != null) {
                        errorReasonRunOutCard.setVisibility(View.VISIBLE);
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NO_MODEM.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_no_module);
                    }
                    if (errorReasonText != null) {
                        errorReasonText.setVisibility(View.VISIBLE);
                        errorReasonText.setText(R.string.cellular_dev_factory_reset_tips);
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NO_SIM_CARD.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_no_sim_card);
                    }
                    LinearLayout simStatusLayout = (LinearLayout) findViewById(R.id.cellular_no_sim_card_layout);
                    if (simStatusLayout != null) {
                        simStatusLayout.setVisibility(View.VISIBLE);
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NETWORK_REGISTERING.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_network_registering_timeout);
                    }
                    if (errorResultLinearLayout != null) {
                        errorResultLinearLayout.setVisibility(View.VISIBLE);
                    }

                    // Only for a card from another platform, a third hint asks the user to check
                    // the card's data, because the cloud could not vouch for it.
                    if (mDevCheckSIMCardStatus == DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_OTHER_MANUFACTURERS.ordinal()) {
                        LinearLayout checkSIMCardInfo = (LinearLayout) findViewById(R.id.lay_cellular_check_sim_card_info);
                        if (checkSIMCardInfo != null) {
                            checkSIMCardInfo.setVisibility(View.VISIBLE);
                            TextView simCardView = (TextView) findViewById(R.id.tv_cellular_check_sim_card_info);
                            if (simCardView != null) {
                                simCardView.setText(String.format("3.%s", mContext.getString(R.string.cellular_dev_check_sim_card_flow)));
                            }
                        }
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NETWORK_ERROR.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_network_connecting_error);
                    }
                    if (errorResultLinearLayout != null) {
                        errorResultLinearLayout.setVisibility(View.VISIBLE);
                    }

                    if (mDevCheckSIMCardStatus == DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_OTHER_MANUFACTURERS.ordinal()) {
                        LinearLayout checkSIMCardInfo = (LinearLayout) findViewById(R.id.lay_cellular_check_sim_card_info);
                        if (checkSIMCardInfo != null) {
                            checkSIMCardInfo.setVisibility(View.VISIBLE);
                            TextView simCardView = (TextView) findViewById(R.id.tv_cellular_check_sim_card_info);
                            if (simCardView != null) {
                                simCardView.setText(String.format("3.%s", mContext.getString(R.string.cellular_dev_check_sim_card_flow)));
                            }
                        }
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_BIND_TOKEN_TIME_OUT.ordinal()) {
                    if (connectResultErrorTipTitleView != null) {
                        connectResultErrorTipTitleView.setText(R.string.cellular_dev_get_token_fail);
                    }
                    if (errorResultLinearLayout != null) {
                        errorResultLinearLayout.setVisibility(View.VISIBLE);
                    }
                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                } else if ((msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_SIM_CARD_INFO_TIME_OUT.ordinal())
                        || (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_BIND_TOKEN_TIME_OUT.ordinal())
                        || (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_CHECK_DEV_IS_BIND_TIME_OUT.ordinal())
                        || (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_LIST_TIME_OUT.ordinal())
                        || (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_START_BIND_DEV_TIME_OUT.ordinal())) {
                    // Each remaining timeout gets its own title; all of them share the help layout
                    // and hide the QR option.
                    if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_SIM_CARD_INFO_TIME_OUT.ordinal()) {
                        if (connectResultErrorTipTitleView != null) {
                            connectResultErrorTipTitleView.setText(R.string.cellular_dev_sim_card_status_error);
                        }
                    } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_BIND_TOKEN_TIME_OUT.ordinal()) {
                        if (connectResultErrorTipTitleView != null) {
                            connectResultErrorTipTitleView.setText(R.string.cellular_dev_get_token_fail);
                        }
                    } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_CHECK_DEV_IS_BIND_TIME_OUT.ordinal()) {
                        if (connectResultErrorTipTitleView != null) {
                            connectResultErrorTipTitleView.setText(R.string.cellular_dev_has_bind_fail);
                        }
                    } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_GET_DEV_LIST_TIME_OUT.ordinal()) {
                        if (connectResultErrorTipTitleView != null) {
                            connectResultErrorTipTitleView.setText(R.string.cellular_dev_get_list_fail);
                        }
                    } else if (msg.arg1 == FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_START_BIND_DEV_TIME_OUT.ordinal()) {
                        if (connectResultErrorTipTitleView != null) {
                            connectResultErrorTipTitleView.setText(R.string.cellular_bind_time_out);
                        }
                    }
                    if (errorResultLinearLayout != null) {
                        errorResultLinearLayout.setVisibility(View.VISIBLE);
                    }

                    if (scanButton != null) {
                        scanButton.setVisibility(View.GONE);
                    }
                }
            }
            // The cast assumes an Activity context. When that Activity is finishing or destroyed,
            // the customer-service entry is not set up.
            if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
                return;
            }
            if (chatTv != null) {
                // Clears the stored customer model name before the support entry is shown.
                PrefsMethod.getInstance().putCustomerModelName("");
                chatTv.setVisibility(View.VISIBLE);
                chatTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if (mListener != null) {
                            mListener.OnCustomerServiceSupport();
                        }

                    }
                });
            }
        }
    }

    /**
     * Makes only the part of str1 after the prefix str2 clickable. Clicking dismisses the sheet
     * and calls mListener without a null check, so pages that use this need a listener.
     */
    private SpannableString getSpannableString(String str1, String str2) {
        SpannableString spannableString = new SpannableString(str1);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                dismiss();
                mListener.OnChargeTestFlow(devIccidStr);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);

            }
        };
        // Span range example: with str2 of length 12 and str1 of length 40, characters 12 to 39
        // are clickable and blue with an underline.
        spannableString.setSpan(clickableSpan, str2.length(), str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Static handler holding the dialog weakly, so queued delayed messages don't keep the dialog
     * alive on their own. Messages delivered after collection are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DevSetupHome4GDialog> reference;

        MyHandler(DevSetupHome4GDialog aty, Looper looper) {
            super(looper);
            reference = new WeakReference<DevSetupHome4GDialog>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DevSetupHome4GDialog dialog = reference.get();
            if (dialog != null) {
                dialog.handleMsg(msg);
            }
        }
    }

    /**
     * Builds with the default theme and no listener; listener callbacks are then skipped where
     * checked.
     */
    public DevSetupHome4GDialog(Context context) {
        super(context);
        mContext = context;
        theApp = (TheApp) mContext.getApplicationContext();
        mDevListDbHelper = new DevListDatabaseHelper(mContext);
        mCellularSearchResultListAdapter = new CellularBleSearchResultListAdapter(mContext, mBleDevList);
        mBluetoothUtils = new BluetoothUtils(mContext, mBluetoothCallback);

        mNetworkConnectStatusIntentFilter = new IntentFilter();
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_CONNECTED);
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_DISCONNECTED);
    }

    /**
     * Constructor used by the Builder; it sets the theme and the listener.
     */
    public DevSetupHome4GDialog(@NonNull Context context, int theme, DevSetupHome4GDialogListener listener) {
        super(context, theme);
        mContext = context;
        mListener = listener;
        theApp = (TheApp) mContext.getApplicationContext();
        mDevListDbHelper = new DevListDatabaseHelper(mContext);
        mCellularSearchResultListAdapter = new CellularBleSearchResultListAdapter(mContext, mBleDevList);
        mBluetoothUtils = new BluetoothUtils(mContext, mBluetoothCallback);

        mNetworkConnectStatusIntentFilter = new IntentFilter();
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_CONNECTED);
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_DISCONNECTED);
    }

    @Override
    public void show() {
        super.show();
        Log.d("kiro", "DevSetupDialog showed");
    }

    /**
     * Cancels every cloud request by tag and every pending retry runnable, so no callback from an
     * earlier phase can restart that phase.
     */
    public void removeAllRequests() {
        theApp.mVolleyUtil.cancelRequest(CHECK_DEV_SIM_CARD_INFO);
        theApp.mVolleyUtil.cancelRequest(GET_DEV_SIM_CARD_INFO_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_DEV_BIND_TOKEN_TAG);
        theApp.mVolleyUtil.cancelRequest(CHECK_DEV_BIND_TOKEN_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_DEV_LIST_INFO_TAG);
        theApp.mVolleyUtil.cancelRequest(SET_DEV_TIME_ZONE_TAG);
        mHandler.removeCallbacks(retryReCheckDevSIMCardInfoTask);
        mHandler.removeCallbacks(retryCheckDevSIMCardInfoTask);
        mHandler.removeCallbacks(retryReqBindTokenTask);
        mHandler.removeCallbacks(retryCheckDeviceBoundTask);
        mHandler.removeCallbacks(retryGetAllDeviceListTask);
    }


    /**
     * Removes the connection, result and countdown codes, but not the phase-start codes 5, 14, 16,
     * 17 and 18; once posted, those still run.
     */
    public void removeAllMessages() {
        mHandler.removeMessages(MSG_ID_BLE_CHECK_DEVICE);
        mHandler.removeMessages(MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT);
        mHandler.removeMessages(MSG_ID_BLE_BLUETOOTH_CONNECTED);
        mHandler.removeMessages(MSG_ID_BLE_DEV_BlUE_INFO_START_SUCCESS);
        mHandler.removeMessages(MSG_ID_BLE_DEV_GEt_TOKEN_SUCCESS);
        mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_FAILED);
        mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME);
        mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_GET_INFO);
        mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_UPDATE_REMAIN_TIME);//唤醒流程所有状态
        mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_MODULE_INITIALIZING_REMAIN_TIM);//唤醒流程所有状态
        mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_MODULE_NETWORK_REGISTERING_REMAIN_TIM);//唤醒流程所有状态
        mHandler.removeMessages(MSG_ID_BLE_DEV_CHECK_DEV_SIM_CARD_INFO_REMAIN_TIM);//唤醒流程所有状态
        mHandler.removeMessages(MSG_ID_BLE_DEV_GET_BIND_TOKEN_REMAIN_TIM);//唤醒流程所有状态
        mHandler.removeMessages(MSG_ID_BLE_DEV_START_BIND_DEV_REMAIN_TIME);//唤醒流程所有状态
        mHandler.removeMessages(MSG_ID_BLE_DEV_CHECK_DEV_IS_BIND_REMAIN_TIME);//唤醒流程所有状态
        mHandler.removeMessages(MSG_ID_BLE_DEV_GET_DEV_LIST_REMIN_TIME);//唤醒流程所有状态
        mHandler.removeMessages(MSG_ID_BLE_DEV_GET_ICCID_INFO_INCOMPLETE);//唤醒流程所有状态
    }

    @Override
    public void dismiss() {
        LogUtil.d("Dev Set up Dialog dismiss");
        removeAllRequests();
        removeAllMessages();
        stopScan();
        if (mBluetoothUtils != null) {
            mBluetoothUtils.stopBleDevConnect();
        }
        LogUtil.d("zed tag dismiss()");

        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
        }

        super.dismiss();
    }

    /**
     * Starts the app-wide BLE scan if it isn't already running, runs one refresh at once, and
     * replaces any previous timer with a fresh one.
     */
    public void startScan() {
        mBleScanningNumber = 15;
        if (!theApp.isBleScanning()) {
            theApp.startScanBle();
        }

        mHandler.sendEmptyMessage(MSG_ID_BLE_CHECK_DEVICE);

        if (mBleDevListCheckTimer != null) {
            mBleDevListCheckTimer.cancel();
            mBleDevListCheckTimer = null;
        }

        if (mBleDevListCheckTimerTask != null) {
            mBleDevListCheckTimerTask.cancel();
            mBleDevListCheckTimerTask = null;
        }

        mBleDevListCheckTimer = new Timer();
        mBleDevListCheckTimerTask = new BleDevListCheckTimerTask();
        // The first tick runs with no delay, then once per second; together with the immediate
        // message, two refreshes happen right at the start.
        mBleDevListCheckTimer.schedule(mBleDevListCheckTimerTask, 0, 1000);
    }

    /**
     * Stops only this dialog's refresh timer and queued refreshes; the app-wide scan keeps running
     * until startConnectToDev stops it.
     */
    public void stopScan() {
        if (mBleDevListCheckTimer != null) {
            mBleDevListCheckTimer.cancel();
            mBleDevListCheckTimer = null;
        }

        if (mBleDevListCheckTimerTask != null) {
            mBleDevListCheckTimerTask.cancel();
            mBleDevListCheckTimerTask = null;
        }

        mHandler.removeMessages(MSG_ID_BLE_CHECK_DEVICE);
    }

    /**
     * Drops any BLE link, restarts scanning and shows the list panel so the user can choose a
     * different camera.
     */
    private void startScanMultiDev() {
        LogUtil.d("zed tag startScanMultiDev()");
        mBluetoothUtils.stopBleDevConnect();
        startScan();
        setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_MULTI);
    }

    /**
     * User-started connect: ends any existing camera session, resets connect state, shows the
     * progress bar and starts the 30-second Bluetooth connect countdown.
     */
    private void startConnectToDev() {
        // A non-negative handle means a session is open; it is logged out and its commands dropped
        // so the BLE flow starts without one. -1 marks no session.
        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
            ArCommander.getInstance().dropAllCommand();
            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
        }

        LogUtil.d("ZED", "zed tag setup create handle " + AppConstant.mTrailCamConnInfo.mSessionHandle);
        this.getBehavior().setDraggable(true);
        mBluetoothRetryConnectTimes = 0;
        stopScan();
        // Clears the saved info summary so a stale one from an earlier camera isn't kept.
        PrefsMethod.getInstance().putCellularBleConnectContentStr("");

        Button connectBtnView5 = (Button) findViewById(R.id.cellular_btn_dlg_ble_connect_content_view_connect_other_camera);

        if (connectBtnView5 != null) {
            connectBtnView5.setVisibility(View.GONE);
        }
        TextView camDevNameTipView = (TextView) findViewById(R.id.cellular_tv_ble_connect_content_view_scan_result_title);
        if (camDevNameTipView != null) {
            camDevNameTipView.setText(R.string.device_connect_camera);
        }

        TextView camDevNameTextView = (TextView) findViewById(R.id.cellular_lay_ble_connect_content_view_scan_result_model);
        if (camDevNameTextView != null) {
            if (mConnectingDevInfo != null) {
                if (mConnectingDevInfo.address.length() > 5) {
                    String bleAddrStr = mConnectingDevInfo.address.substring(mConnectingDevInfo.address.length() - 5).replace(":", "");
                    camDevNameTextView.setText(String.format(Locale.getDefault(), "Trail Camera_%s", bleAddrStr));
                    LogUtil.d("current connect wifi device product " + mConnectingDevInfo.productId + " modelName is " + AppConstant.getModel4gName(mConnectingDevInfo.productId) + " address " + mConnectingDevInfo.address);
                }
            }
        }
        ImageView devPic = (ImageView) findViewById(R.id.cellular_iv_dlg_ble_connect_scan_result_dev_pic);
        if ((devPic != null) && (mConnectingDevInfo != null)) {
            boolean gotPic = false;

            for (ProductInfo productInfo : AppConstant.mCellularProductTabl) {
                if (productInfo.mProductId == mConnectingDevInfo.productId) {
                    devPic.setImageResource(productInfo.mProductPicResId);
                    gotPic = true;
                }
            }

            if (!gotPic) {
                devPic.setImageResource(R.drawable.product_default);
            }
        }

        Button connectDevBtn = (Button) findViewById(R.id.cellular_btn_dlg_ble_connect_content_view_connect_camera);
        TextProgressBar connectingPb = (TextProgressBar) findViewById(R.id.cellular_pb_ble_connect_progress);
        if (connectDevBtn != null) {
            connectDevBtn.setVisibility(View.GONE);
        }
        if (connectingPb != null) {
            connectingPb.setText(mContext.getString(R.string.device_connect_bluetooth_connecting));
            connectingPb.setProgress(0);
            connectingPb.setVisibility(View.VISIBLE);
        }
        setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE);
        // Without a chosen camera, the panel updates but no connect or countdown starts.
        if (mConnectingDevInfo != null) {
            for (int i = 0; i < BLUETOOTH_RECV_DATA_BUF_SIZE; i++) {
                mBluetoothRecvDataBuf[i] = 0;
            }
            mBluetoothRecvDataSize = 0;
            // Stops the app-wide scan before connecting.
            if (((TheApp) mContext.getApplicationContext()).isBleScanning()) {
                ((TheApp) mContext.getApplicationContext()).stopScanBle();
            }
            mBluetoothUtils.startConnectToDev(mConnectingDevInfo.address);
            mBluetoothConnectRemainTimeS = 30;

            if (connectingPb != null) {
                connectingPb.setText(mContext.getString(R.string.device_connect_bluetooth_connecting) + "(" + mBluetoothConnectRemainTimeS + "S)");
                connectingPb.setProgress(5);
            }

            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME, 1000);
        }
    }

    /**
     * Wires the list to the shared adapter. Rows already stored locally show a toast instead of
     * being selected.
     */
    public void initBleDevListView(RecyclerView listView, DevSetupHome4GDialog mDevSetupDialog) {
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(mCellularSearchResultListAdapter);

        mCellularSearchResultListAdapter.setmOnItemClickListener(new CellularBleSearchResultListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mDevSetupDialog.mBleDevList.get(position).bind) {
                    ToastUtils.show(mContext, R.string.device_already_added_alert, Toast.LENGTH_SHORT);
                    return;
                }

                mDevSetupDialog.selectConnectingDev(position);
            }
        });
    }

    /**
     * Picks a row manually: stops refreshes, clones the entry under the list lock so a concurrent
     * refill cannot swap it, and shows the single-camera panel.
     */
    private void selectConnectingDev(int position) {
        stopScan();
        try {
            synchronized (mBleDevListObj) {
                mConnectingDevInfo = (BleDevInfo) mBleDevList.get(position).clone();
            }
        } catch (CloneNotSupportedException e) {
            mConnectingDevInfo = null;
        }
        setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE);
        Button connectBtn = (Button) findViewById(R.id.cellular_btn_dlg_ble_connect_content_view_connect_camera);
        TextProgressBar connectingPb = (TextProgressBar) findViewById(R.id.cellular_pb_ble_connect_progress);
        if (connectingPb != null) {
            connectingPb.setVisibility(View.GONE);
        }
        if (connectBtn != null) {
            connectBtn.setVisibility(View.VISIBLE);
        }
        TextView connectTipView = (TextView) findViewById(R.id.cellular_tv_ble_connect_content_view_scan_result_title);
        if (connectTipView != null) {
            connectTipView.setText(R.string.device_discovery_found_camera);
        }
        Log.d("kiro", "===1111===:" + mConnectingDevInfo.address);
        TextView modelTextView = (TextView) findViewById(R.id.cellular_lay_ble_connect_content_view_scan_result_model);
        if (modelTextView != null) {
            if ((mConnectingDevInfo != null) && (mConnectingDevInfo.address.length() > 5)) {
                String bleAddrStr = mConnectingDevInfo.address.substring(mConnectingDevInfo.address.length() - 5).replace(":", "");
                modelTextView.setText(String.format(Locale.getDefault(), "Trail Camera_%s", bleAddrStr));
            }
        }
        ImageView devPic = (ImageView) findViewById(R.id.cellular_iv_dlg_ble_connect_scan_result_dev_pic);
        if (devPic != null) {
            boolean gotPic = false;
            for (ProductInfo productInfo : AppConstant.mCellularProductTabl) {
                if (productInfo.mProductId == mConnectingDevInfo.productId) {
                    devPic.setImageResource(productInfo.mProductPicResId);
                    gotPic = true;
                }
            }

            if (!gotPic) {
                devPic.setImageResource(R.drawable.product_default);
            }
        }
    }

    /**
     * Records the mode and toggles the single-camera, multi-camera and result containers. The two
     * result modes also set the product picture from the chosen camera.
     */
    private void setDialogUI(DEV_SETUP_DLG_UI_TYPE type) {
        mCurDlgUIType = type;
        RelativeLayout singleDevContentView = (RelativeLayout) findViewById(R.id.cellular_lay_ble_connect_content_view_scan_result_single_dev);
        LinearLayout multiDevContentView = (LinearLayout) findViewById(R.id.cellular_lay_ble_connect_content_view_scan_result_multi_dev);
        RelativeLayout connectResultContentView = (RelativeLayout) findViewById(R.id.cellular_lay_ble_connect_content_connect_result);

        if (type == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN) {
            if (singleDevContentView != null) {
                singleDevContentView.setVisibility(View.GONE);
            }
            if (multiDevContentView != null) {
                multiDevContentView.setVisibility(View.GONE);
            }
            if (connectResultContentView != null) {
                connectResultContentView.setVisibility(View.GONE);
            }
        } else if (type == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_MULTI) {
            if (singleDevContentView != null) {
                singleDevContentView.setVisibility(View.GONE);
            }
            if (multiDevContentView != null) {
                multiDevContentView.setVisibility(View.VISIBLE);
            }
            if (connectResultContentView != null) {
                connectResultContentView.setVisibility(View.GONE);
            }
        } else if (type == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE) {
            if (singleDevContentView != null) {
                singleDevContentView.setVisibility(View.VISIBLE);
            }
            if (multiDevContentView != null) {
                multiDevContentView.setVisibility(View.GONE);
            }
            if (connectResultContentView != null) {
                connectResultContentView.setVisibility(View.GONE);
            }
        } else if (type == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_CONNECT_SUCCESS) {
            ImageView devPic = (ImageView) findViewById(R.id.cellular_iv_dlg_ble_connect_result_dev_pic);
            ImageView resultIcon = (ImageView) findViewById(R.id.cellular_iv_dlg_ble_content_view_connect_result_icon);
            TextView connectResultView = (TextView) findViewById(R.id.cellular_tv_dlg_ble_content_view_connect_result);
            TextView errorView = (TextView) findViewById(R.id.cellular_lay_dlg_ble_content_view_connect_result_error_reason);

            errorView.setText("");

            if (resultIcon != null) {
                resultIcon.setImageResource(R.drawable.ic_dev_connected_ok);
            }
            if (connectResultView != null) {
                connectResultView.setText(R.string.device_connect_connect_success);
            }

            boolean gotPic = false;
            if (devPic != null) {
                for (ProductInfo productInfo : AppConstant.mCellularProductTabl) {
                    if (productInfo.mProductId == mConnectingDevInfo.productId) {
                        devPic.setImageResource(productInfo.mProductPicResId);
                        gotPic = true;
                    }
                }

                if (!gotPic) {
                    devPic.setImageResource(R.drawable.product_default);
                }
            }

            if (singleDevContentView != null) {
                singleDevContentView.setVisibility(View.GONE);
            }
            if (multiDevContentView != null) {
                multiDevContentView.setVisibility(View.GONE);
            }
            if (connectResultContentView != null) {
                connectResultContentView.setVisibility(View.VISIBLE);
            }
        } else if (type == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_CONNECT_FAILED) {
            ImageView devPic = (ImageView) findViewById(R.id.cellular_iv_dlg_ble_connect_result_dev_pic);
            ImageView resultIcon = (ImageView) findViewById(R.id.cellular_iv_dlg_ble_content_view_connect_result_icon);

            if (resultIcon != null) {
                resultIcon.setVisibility(View.GONE);
            }

            boolean gotPic = false;
            if (devPic != null) {
                for (ProductInfo productInfo : AppConstant.mCellularProductTabl) {
                    if (productInfo.mProductId == mConnectingDevInfo.productId) {
                        devPic.setImageResource(productInfo.mProductPicResId);
                        gotPic = true;
                    }
                }

                if (!gotPic) {
                    devPic.setImageResource(R.drawable.product_default);
                }
            }

            if (singleDevContentView != null) {
                singleDevContentView.setVisibility(View.GONE);
            }
            if (multiDevContentView != null) {
                multiDevContentView.setVisibility(View.GONE);
            }
            if (connectResultContentView != null) {
                connectResultContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Background lookup of the camera's ICCID that only records the card status and advances
     * nothing. Other failures retry every second until removeAllRequests cancels them.
     */
    private void ReCheckDevSIMCardInfo() {
        GetSimCardInfoEntity checkSimCardStatusEntity = new GetSimCardInfoEntity(devIccidStr);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object res) throws JSONException {
                GetSimCardInfoEntity requestEntity = (GetSimCardInfoEntity) entity;
                // Status codes: 2 expired, 1 inactive, 3 stopped, 5 normal. Any other value is
                // judged by data: normal if some remains, otherwise arrears.
                if (requestEntity.getStatus() == 2) {
                    mDevCheckSIMCardStatus = DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_EXPIRED.ordinal();
                } else if (requestEntity.getStatus() == 1) {
                    mDevCheckSIMCardStatus = DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_INACTIVE.ordinal();
                } else if (requestEntity.getStatus() == 3) {
                    mDevCheckSIMCardStatus = DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_STOPPED.ordinal();
                } else if (requestEntity.getStatus() == 5) {
                    //卡状态正常
                    mDevCheckSIMCardStatus = DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_NORMAL.ordinal();
                } else {//欠费或流量已用完
                    // Example: 100 MB total with 40 used counts as normal; 0 MB total, or used
                    // equal to total, counts as arrears.
                    if ((requestEntity.getTotalFlowMB() > 0) && (requestEntity.getUsedFlowMB() < requestEntity.getTotalFlowMB())) {
                        //流量充足
                        mDevCheckSIMCardStatus = DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_NORMAL.ordinal();
                    } else {
                        mDevCheckSIMCardStatus = DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_AEERARS.ordinal();
                    }
                }
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errInfo) {
                if (errCode == 884205) {
                    //非本平台的sim卡
                    mDevCheckSIMCardStatus = DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_OTHER_MANUFACTURERS.ordinal();
                } else {
                    mHandler.postDelayed(retryReCheckDevSIMCardInfoTask, 1000);
                }
            }
        }, checkSimCardStatusEntity).getJsonObjReq(), CHECK_DEV_SIM_CARD_INFO);
    }

    /**
     * SIM-check phase: bad statuses post a failure with the matching code; good ones post the
     * token phase. Failures other than 884205 retry every second.
     */
    private void checkDevSIMCardInfo() {
        GetSimCardInfoEntity checkSimCardStatusEntity = new GetSimCardInfoEntity(mIccid);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object res) throws JSONException {
                GetSimCardInfoEntity requestEntity = (GetSimCardInfoEntity) entity;
                Log.d("ZED", "check current dev sim card status is " + requestEntity.getStatus());
                if (requestEntity.getStatus() == 2) {
                    //保存状态信息到文件
                    PrefsMethod.getInstance().putDeviceCommonConnectState("CellularSimCardExpired");
                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_EXPIRED.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                } else if (requestEntity.getStatus() == 1) {
                    //提示未激活状态
                    //保存状态信息到文件
                    PrefsMethod.getInstance().putDeviceCommonConnectState("CellularSimCardInactive");
                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_NOT_ACTIVATED.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                } else if (requestEntity.getStatus() == 3) {
                    //提示用户已停卡
                    //保存状态信息到文件
                    PrefsMethod.getInstance().putDeviceCommonConnectState("CellularSimCardInvoked");
                    Message timeoutMsg = new Message();
                    timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_NOT_LOG_OUT.ordinal();
                    mHandler.sendMessage(timeoutMsg);
                } else if (requestEntity.getStatus() == 5) {
                    //获取卡号正常
                    //进行token流程
                    Message msg = mHandler.obtainMessage(MSG_ID_BLE_DEV_GET_TOKEN_PREPARED);
                    Bundle dataBundle = new Bundle();
                    msg.setData(dataBundle);
                    mHandler.sendMessage(msg);
                } else {//欠费或流量已用完
                    // The same data rule as the re-check. Example: 500 MB total with 500 used is
                    // arrears and ends the flow.
                    if ((requestEntity.getTotalFlowMB() > 0) && (requestEntity.getUsedFlowMB() < requestEntity.getTotalFlowMB())) {
                        //流量充足
                        //进行token流程
                        Message msg = mHandler.obtainMessage(MSG_ID_BLE_DEV_GET_TOKEN_PREPARED);
                        Bundle dataBundle = new Bundle();
                        msg.setData(dataBundle);
                        mHandler.sendMessage(msg);
                    } else {
                        Message timeoutMsg = new Message();
                        timeoutMsg.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                        timeoutMsg.arg1 = FG_INFO_RESULT.DEV_CONNECT_ERROR_CODE_CCID_ARREARS.ordinal();
                        //保存状态信息到文件
                        PrefsMethod.getInstance().putDeviceCommonConnectState("CellularSimCardNoFlow");
                        mHandler.sendMessage(timeoutMsg);
                    }
                }
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errInfo) {
                Log.d("ZED", "check dev sim card error " + errInfo);
                // A card from another platform is not checked further; its status is recorded and
                // the flow continues to the token phase.
                if (errCode == 884205) {
                    //非本平台的sim卡
                    mDevCheckSIMCardStatus = DEV_CHECK_SIM_CARD_STATUS.DEV_CHECK_SIM_CARD_STATUS_OTHER_MANUFACTURERS.ordinal();
                    //进行token流程
                    Message msg = mHandler.obtainMessage(MSG_ID_BLE_DEV_GET_TOKEN_PREPARED);
                    Bundle dataBundle = new Bundle();
                    msg.setData(dataBundle);
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.postDelayed(retryCheckDevSIMCardInfoTask, 1000);
                }
            }
        }, checkSimCardStatusEntity).getJsonObjReq(), GET_DEV_SIM_CARD_INFO_TAG);
    }

    /**
     * Requests a bind token and retries every second on failure; success stores it before posting
     * the next phase, since that phase reads the field.
     */
    public void reqBindToken() {
        GetDevBindTokenEntity getBindTokenEntity = new GetDevBindTokenEntity();

        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(mContext.getApplicationContext(), new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity entity, Object res) throws JSONException {
                        mBindToken = ((GetDevBindTokenEntity) entity).getToken();
                        mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_GEt_TOKEN_SUCCESS);
                        Log.d("kiro", "mBindToken received");
                    }

                    @Override
                    public void onResponseFailed(RequestEntity entity, int errCode, String errInfo) {
                        Log.d("kiro", "error" + errInfo);
                        mHandler.postDelayed(retryReqBindTokenTask, 1000);
                    }
                },
                getBindTokenEntity).getJsonObjReq(), GET_DEV_BIND_TOKEN_TAG);

    }

    /**
     * Polls with the stored token until the cloud confirms it, retrying after 1 second for code
     * 111003 and 1.5 seconds otherwise; only the countdown or a dismiss stops it.
     */
    private void checkDeviceBound() {
        CheckDevBoundEntity checkDeviceBoundEntity = new CheckDevBoundEntity(mBindToken);

        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object res) throws JSONException {
                Log.d("ZED", "check bind token success");
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_START_CHECK_DEV_LIST_STATUS);

            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errInfo) {
                Log.d("ZED", "check bind fail,errorCode " + errCode);
                if (errCode == 111003) {
                    mHandler.postDelayed(retryCheckDeviceBoundTask, 1000);
                } else {
                    mHandler.postDelayed(retryCheckDeviceBoundTask, 1500);
                }
            }
        }, checkDeviceBoundEntity).getJsonObjReq(), CHECK_DEV_BIND_TOKEN_TAG);
    }

    /**
     * Looks for the device whose userBindToken equals this token. If none matches yet, fetches
     * again after 1 second, until one does or the shared countdown ends.
     */
    private void getAllDeviceList() {
        GetAllDeviceListEntity getAllDeviceListEntity = new GetAllDeviceListEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object res) throws JSONException {
                Log.d("ZED", "Get all device list success");
                mCellularDevList = ((GetAllDeviceListEntity) entity).getCellularDevList();
                boolean gotDevInfoByTokenBind = false;
                for (CellularDevInfo devInfo : mCellularDevList) {
                    if ((devInfo.userBindToken != null) && devInfo.userBindToken.equals(mBindToken)) {
                        gotDevInfoByTokenBind = true;
                        mBindDevId = devInfo.devId;
                        mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_START_CHECK_DEV_SET_TIME_ZONE);
                        break;
                    }
                }
                if (!gotDevInfoByTokenBind) {
                    mHandler.postDelayed(retryGetAllDeviceListTask, 1000);
                }
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errInfo) {
                Log.d("ZED", "Get all device list error " + errInfo);
                mHandler.postDelayed(retryGetAllDeviceListTask, 1000);
            }
        }, getAllDeviceListEntity).getJsonObjReq(), GET_DEV_LIST_INFO_TAG);
    }

    /**
     * Sends the phone's offset for the new device. Success and failure both finish the flow, so a
     * time-zone error never blocks the binding.
     */
    private void setTimeZoneOffset(final String devId, int timeZoneOffset) {
        SetTimeZoneOffsetEntity setTimeZoneOffsetEntity = new SetTimeZoneOffsetEntity(devId, timeZoneOffset);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object res) throws JSONException {
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_CHECK_BIND_STATUS_SUCCESS);
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errCode, String errInfo) {
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_CHECK_BIND_STATUS_SUCCESS);
            }
        }, setTimeZoneOffsetEntity).getJsonObjReq(), SET_DEV_TIME_ZONE_TAG);
    }

    /**
     * Returns a 116-byte buffer whose first 16 bytes are the token; the remaining bytes stay zero.
     */
    private byte[] sendBindTokenCmd(String bindToken) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(7 + 1 + 100 + 8);
        byteBuffer.put(fixedStringToByte(bindToken, 16));//token
        return byteBuffer.array();
    }

    /**
     * Copies into a zero-filled array, truncating or padding. Example: "abc" with len 16 gives 3
     * bytes and 13 zeros, and a 20-byte string keeps its first 16 bytes.
     */
    private byte[] fixedStringToByte(String strVal, int len) {
        byte[] tmpVal = new byte[len];
        byte[] strBytes = strVal.getBytes();
        System.arraycopy(strBytes, 0, tmpVal, 0, Math.min(strBytes.length, len));
        return tmpVal;
    }

    /**
     * Header-only frame in the same layout the parser expects: marker bytes, id low byte, id high
     * byte 0, then a payload length of 0.
     */
    private byte[] wrapWakeupCmd(byte subMsgType) {
        byte[] msg = new byte[8];

        msg[0] = 0x13;
        msg[1] = 0x57;
        msg[2] = subMsgType;
        msg[3] = 0x00;
        msg[4] = 0;
        msg[5] = ((byte) 0);
        msg[6] = ((byte) 0);
        msg[7] = ((byte) 0);

        return msg;
    }

    /**
     * Collects the content view and listener, then builds a wired dialog in create.
     */
    public static class Builder {
        private final Context mContext;
        private View mContentView;
        public DevSetupHome4GDialogListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        public Builder setListener(DevSetupHome4GDialogListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Inflates the sheet, wires the close button, and, only when a content view is supplied,
         * sizes it and wires its buttons and list. That content view must contain every id looked
         * up here.
         */
        public DevSetupHome4GDialog create() {
            final DevSetupHome4GDialog dlg = new DevSetupHome4GDialog(mContext, R.style.SettingPermissionBottomSheetDialog, mListener);
            // Outside touches don't close the sheet; it closes through its own buttons.
            dlg.setCanceledOnTouchOutside(false);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dlg_cellular_dev_set_connect, null);
            dlg.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView connectDevCloseBtn = layout.findViewById(R.id.cellular_btn_dlg_ble_connect_close);
            connectDevCloseBtn.setOnClickListener(view -> {
                Log.d("ZED", "Click close button action");
                dlg.dismiss();
                if (mListener != null) {
                    mListener.OnClose();
                }
            });

            if (mContentView != null) {
                LinearLayout contentLayout = layout.findViewById(R.id.cellular_lay_dlg_ble_connect_content);
                contentLayout.addView(mContentView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // Content height is half the screen; a 2400-pixel-tall display gives 1200 pixels.
                mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dm.heightPixels / 2));

                SharedPreferences sharedPref = mContext.getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // Writes the compatible-mode flag as false each time a sheet with content is
                // built.
                editor.putBoolean("WIFI_COMPATIBLE_MODE", false);
                editor.apply();

                Button connectDevBtn = mContentView.findViewById(R.id.cellular_btn_dlg_ble_connect_content_view_connect_camera);
                connectDevBtn.setOnClickListener(view -> {
                    // Connecting needs a logged-in account with a non-empty user name. Otherwise
                    // the login screen opens and the sheet closes.
                    if(Account.getInstance().getIsLogin() && !TextUtils.isEmpty(Account.getInstance().getUserName())){

                        Intent intent1 = new Intent();
                        intent1.setAction(TheApp.ACTION_DEV_START_CONNECT_CELLULAR);
                        // Broadcasts the start of a cellular connect before the BLE work begins.
                        mContext.sendBroadcast(intent1);

                        dlg.startConnectToDev();
                    }else {

                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        dlg.dismiss();
                        if (mListener != null) {
                            mListener.OnClose();
                        }

                    }
                });

                Button searchOtherDevBtn = mContentView.findViewById(R.id.cellular_btn_dlg_ble_connect_content_view_connect_other_camera);
                searchOtherDevBtn.setOnClickListener(view -> {
                    // Dragging is turned off while the multi-camera list is shown;
                    // startConnectToDev turns it back on.
                    dlg.getBehavior().setDraggable(false);
                    dlg.startScanMultiDev();
                });

                RecyclerView bleDevListView = mContentView.findViewById(R.id.cellular_lv_dlg_ble_content_view_search_multi_cam_dev_list);
                dlg.initBleDevListView(bleDevListView, dlg);

                Button confirmBtn = mContentView.findViewById(R.id.cellular_btn_dlg_ble_connect_content_view_done);
                confirmBtn.setOnClickListener(view -> {
                    dlg.dismiss();
                    if (mListener != null) {
                        Log.d("ZED", "start click done button action");
                        mListener.OnClose();
                    }
                });
            }
            return dlg;
        }
    }
}
