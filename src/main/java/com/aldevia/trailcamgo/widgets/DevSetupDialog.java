/*
 * Runs the bottom-sheet flow that finds a trail camera over BLE, wakes it, moves the phone onto
 * the camera's Wi-Fi hotspot and logs in to it. Most steps post to one main-looper Handler, whose
 * handleMsg walks a chain of message ids: BLE linked, wake-up packet sent, hotspot details parsed
 * from a BLE reply, Wi-Fi joined, peer login, then a device-info command whose success completes
 * the setup. Failures post MSG_ID_BLE_DEV_CONNECT_FAILED with a DevConnectErrorCode ordinal in
 * arg1, which picks the error text and stored state. setDialogUI records the current stage and
 * shows one of five content layouts. Builder inflates the sheet, wires its buttons and reports
 * completion or closing to a listener.
 */
package com.aldevia.trailcamgo.widgets;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baseuitls.LogUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoGetCommand;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArPeerConnector;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.adapter.BleSearchResultListAdapter;
import com.aldevia.trailcamgo.model.BleDevInfo;
import com.aldevia.trailcamgo.model.ProductInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.BluetoothUtils;
import com.aldevia.trailcamgo.utils.ClipboardUitls;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.NetUtils;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.WifiUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as a bottom sheet and as a lifecycle observer: onResume re-checks the Wi-Fi state when
 * the user comes back from system settings, and onDestroy closes the manual Wi-Fi guide. The
 * context is cast to Activity in handleMsg and showWiFiManualConnectDlg, so the dialog must be
 * built with an Activity context.
 */
public class DevSetupDialog extends BottomSheetDialog implements DefaultLifecycleObserver {

    private final Context mContext;

    // BLE设备搜索结果列表适配器
    private final BleSearchResultListAdapter mBleSearchResultListAdapter;
    /**
     * Local record of devices already added. An address found here marks a scan result as bound,
     * which keeps it from being picked automatically or by a tap. Closed in dismiss();
     * onCommandSuccess writes the access password into it.
     */
    private final DevListDatabaseHelper mDevListDbHelper;

    // Message Handler
    private static class MyHandler extends Handler {
        /**
         * A static class holding only a weak reference, so messages still queued (up to 20 s for
         * the wake-up timeout) do not keep a dismissed dialog reachable; once it is collected,
         * remaining messages are dropped.
         */
        private final WeakReference<DevSetupDialog> reference;

        /**
         * Bound to the main looper, so handleMsg runs on the UI thread whichever thread posted the
         * message.
         */
        MyHandler(DevSetupDialog dialog, Looper looper) {
            super(looper);
            reference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            DevSetupDialog dialog = reference.get();
            if (dialog != null) {
                dialog.handleMsg(msg);
            }
        }
    }

    /**
     * Message ids for handleMsg. Normal order: CONNECTED (3) once BLE links, WIFI_START_SUCCESS
     * (4) from the parsed BLE reply, WIFI_PREPARED (5) after a short delay, WIFI_CONNECT_SUCCESS
     * (6) once the phone is on the hotspot, LOGIN_SUCCESS (7), then the device-info command.
     * CHECK_DEVICE (1) drives scanning, RETRY_CONNECT (2) redials BLE, and 8 to 11 are the failure
     * and timeout paths.
     */
    private final int MSG_ID_BLE_CHECK_DEVICE = 1;
    private final int MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT = 2;
    private final int MSG_ID_BLE_BLUETOOTH_CONNECTED = 3;
    private final int MSG_ID_BLE_DEV_WIFI_START_SUCCESS = 4;
    private final int MSG_ID_BLE_DEV_WIFI_PREPARED = 5;
    private final int MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS = 6;
    private final int MSG_ID_BLE_DEV_LOGIN_SUCCESS = 7;
    private final int MSG_ID_BLE_DEV_LOGIN_AUTH_FAILED = 8;
    private final int MSG_ID_BLE_DEV_CONNECT_FAILED = 9;
    private final int MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME = 10;
    private final int MSG_ID_BLE_DEV_WAKEUP_TIMEOUT = 11;
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    // WiFi hotspot info reported by the device
    private String mWiFiSsid;
    private String mWiFiPassword;
    /**
     * All three are set together in the WIFI_PREPARED step. The disconnect receiver rejoins only
     * when all three are non-null, and the manual guide opens only when SSID and password are both
     * non-empty.
     */
    private String mWiFiBssid;

    // Connect to Dev
    private final int BLUETOOTH_RECV_DATA_BUF_SIZE = 2048;
    /**
     * BLE reconnect attempts so far; onConnectFailed keeps retrying while this is below 5, then
     * fails. Reset to 0 in startConnectToDev.
     */
    private int mBluetoothRetryConnectTimes = 0;
    /**
     * Seconds left on the BLE connect countdown shown in the progress label; set to 30 when
     * connecting starts and lowered by one on each MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME tick.
     */
    private int mBluetoothConnectRemainTimeS = 30;
    /**
     * Session handle from the peer login; -1 means no session. Any connect failure or rejected
     * login logs it out and resets it to -1, and the Done button hands its current value to the
     * listener.
     */
    private int mDevSessionHandle = -1;
    /**
     * Filled by the device-info command; public because the Builder's Done handler passes it to
     * the listener.
     */
    public ArDevInfoParam mDevInfoParam = new ArDevInfoParam();
    /**
     * Password used for the peer login and saved against the device id on success. It starts from
     * a built-in default and is replaced by whatever the user types on the password screen.
     */
    private String mAccessPassword = "admin";

    // BLE Scan
    public BleDevInfo mConnectingDevInfo = new BleDevInfo();
    /**
     * Start time and length of the no-device window checked on each scan tick. The window grows
     * from 10 s to 12 s to 30 s across restarts and is set back to 10 s by startScan.
     */
    private long mScanStartTime = 0;
    private long mScanTimeoutMs = 10000;
    /**
     * Backing list given to the adapter; rebuilt in place on every scan tick from the app's BLE
     * results. Guarded by mBleDevListObj where it is rebuilt and where an entry is cloned for
     * selection.
     */
    private final List<BleDevInfo> mBleDevList = new ArrayList<>();
    private final Object mBleDevListObj = new Object();
    /**
     * Timer and task are replaced as a pair in startScan and cancelled as a pair in stopScan.
     */
    private Timer mBleDevListCheckTimer;
    private BleDevListCheckTimerTask mBleDevListCheckTimerTask;


    /**
     * Runs on the Timer's own thread once per second. It only counts down the scan budget and
     * posts MSG_ID_BLE_CHECK_DEVICE, leaving all list and view work to the handler on the UI
     * thread.
     */
    private class BleDevListCheckTimerTask extends TimerTask {

        @Override
        public void run() {
            // Floors the budget at 1; handleMsg stops scanning once it reads 1 or less. From 15,
            // the first tick runs at once and leaves 14, so the fourteenth tick, about 13 s later,
            // brings it to 1.
            if (mBleScanningNumber > 1) {
                mBleScanningNumber--;
            }

            mHandler.sendEmptyMessage(MSG_ID_BLE_CHECK_DEVICE);
        }
    }

    /**
     * Screens the sheet can show; setDialogUI maps each to one visible layout. BUTT is the initial
     * value and matches no branch of setDialogUI.
     */
    enum DEV_SETUP_DLG_UI_TYPE {
        DEV_SETUP_DLG_UI_TYPE_SCAN,
        DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_MULTI,
        DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE,
        DEV_SETUP_DLG_UI_TYPE_CONNECT_SUCCESS,
        DEV_SETUP_DLG_UI_TYPE_CONNECT_FAILED,
        DEV_SETUP_DLG_UI_TYPE_ENTER_PASSWORD,
        DEV_SETUP_DLG_UI_TYPE_BUTT
    }

    /**
     * Read in MSG_ID_BLE_CHECK_DEVICE: a newly found device switches the sheet to the
     * single-device screen only while this is still SCAN, so someone browsing the multi-device
     * list stays there.
     */
    private DEV_SETUP_DLG_UI_TYPE mCurDlgUIType = DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_BUTT;

    // BLE connect, receive data --------------
    private final byte[] mBluetoothRecvDataBuf = new byte[BLUETOOTH_RECV_DATA_BUF_SIZE];
    /**
     * Count of valid bytes at the front of mBluetoothRecvDataBuf. onReceivedData appends after it
     * and, after parsing, moves the unread tail back to index 0 and sets this to its length.
     */
    private int mBluetoothRecvDataSize = 0;

    private final BluetoothUtils mBluetoothUtils;

    // 密码是否需要隐藏显示
    private boolean mIsPasswordHide = true;

    /**
     * While true, network-disconnect broadcasts are ignored instead of triggering a rejoin.
     * Cleared when hotspot details arrive; set once Wi-Fi is up, when an earlier app-wide session
     * is dropped, and before the app itself leaves the network after a join failure.
     */
    private boolean mNeedIgnoreNetworkDisconnect = false;

    /**
     * mBluetoothCallback is passed to the BLE helper here; field initializers run before this
     * constructor body, so it is already set even though it is declared further down.
     */
    public DevSetupDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        mDevListDbHelper = new DevListDatabaseHelper(context);
        mBleSearchResultListAdapter = new BleSearchResultListAdapter(context, mBleDevList);
        mBluetoothUtils = new BluetoothUtils(context, mBluetoothCallback);

        // The receiver is registered only in show() and unregistered in dismiss(); the filter
        // covers the app's own connected and disconnected actions.
        mNetworkConnectStatusBroadcastReceiver = new NetworkConnectStatusBroadcastReceiver();
        mNetworkConnectStatusIntentFilter = new IntentFilter();
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_CONNECTED);
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_DISCONNECTED);
    }

    /**
     * Same setup as the single-argument constructor, plus a theme; Builder.create uses this one.
     */
    public DevSetupDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
        mDevListDbHelper = new DevListDatabaseHelper(context);
        mBleSearchResultListAdapter = new BleSearchResultListAdapter(context, mBleDevList);
        mBluetoothUtils = new BluetoothUtils(context, mBluetoothCallback);

        mNetworkConnectStatusBroadcastReceiver = new NetworkConnectStatusBroadcastReceiver();
        mNetworkConnectStatusIntentFilter = new IntentFilter();
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_CONNECTED);
        mNetworkConnectStatusIntentFilter.addAction(TheApp.ACTION_NETWORK_DISCONNECTED);
    }

    /**
     * When the owner resumes while the manual Wi-Fi guide is open (for example after the user
     * returns from system settings), checks whether the phone is now on the camera's SSID. If so
     * it posts the Wi-Fi success step, closes the guide and restores the single-device screen;
     * otherwise it asks the app to watch Wi-Fi changes for that SSID.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Log.e("devui","Lifecycle IS  ON_RESUME");


        //是否需要手动指定wifi
        if (mWifiManualConnectDialog != null && mWifiManualConnectDialog.isShowing()) {
            String connectedWiFiSsid = WifiUtils.getWifiSSID(mContext);

            Log.d("devsetup", "connectedWiFiSsid:" + connectedWiFiSsid + ",desiredSsid:" + mWiFiSsid);
            // All three must hold: a known target SSID, the phone's current SSID equal to it, and
            // an active connection. Example: target CAM_AB12 with the phone still on a home
            // network falls to the else branch.
            if (!TextUtils.isEmpty(mWiFiSsid) && mWiFiSsid.equals(connectedWiFiSsid) && WifiUtils.isConnected(mContext)) {
                //发送WiFi连接成功的消息
                Log.d("DEVWIFI", "dev wifi connect success 06 send");
                LogUtil.d("DEVWIFI", "dev wifi connect success 06 send");
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS);

                //关闭手动连接WiFi的对话框
                mWifiManualConnectDialog.dismiss();

                //返回设备连接的初始状态
                setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE);
            }else{
                ((TheApp) (mContext.getApplicationContext())).registerWifiBroadcastReceiver(mWiFiSsid);
            }
        }
    }

    /**
     * Closes the manual Wi-Fi guide if the owner is destroyed while it is open, and clears the
     * field so later checks skip it.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (mWifiManualConnectDialog != null && mWifiManualConnectDialog.isShowing()) {
            mWifiManualConnectDialog.dismiss();
            mWifiManualConnectDialog = null;
        }
    }

    /**
     * Single dispatcher for every message id, run on the main looper. The shared views are looked
     * up first, then the whole message is dropped if the sheet is no longer showing, so late scan
     * ticks, timeouts or callback posts after dismissal do nothing.
     */
    private void handleMsg(Message msg) {
        TheApp theApp = (TheApp) mContext.getApplicationContext();

        TextView tvPromotion = findViewById(R.id.tv_dlg_device_discovery_promotion);
        LinearLayout layoutNoDevicePromotion = findViewById(R.id.lay_dlg_device_discovery_no_device_promotion);

        Button btnConnect = findViewById(R.id.btn_dlg_ble_connect_content_view_connect_camera);
        TextProgressBar progressBar = findViewById(R.id.pb_ble_connect_progress);

        // 如果对话框已经消失, 就不需要对这些消息进行处理了
        if (!isShowing()) {
            Log.e("devsetup", "Device connect dialog dismissed, ignore messages:" + msg.what);
            return;
        }

        // Scan tick: copies the app's current BLE results into the adapter list, marks each bound
        // if its address is in the database, and takes the first unbound one as the candidate.
        if (msg.what == MSG_ID_BLE_CHECK_DEVICE) {
            List<BleDevInfo> foundDevList = theApp.getBleDevList();
            boolean hasNewDevFound = false;

            // 将本地已有设备列表刷新
            synchronized (mBleDevListObj) {
                mBleDevList.clear();
                mBleDevList.addAll(foundDevList);

                for (BleDevInfo devInfo : mBleDevList) {
                    devInfo.bind = mDevListDbHelper.hasDeviceExisted(devInfo.address);
                }
            }

            // 判断刚刚发现的设备中是否有未添加过的新设备
            try {
                // Walks the results in order and stops at the first unbound address, so with
                // several new cameras the earliest one reported is offered. A clone failure is
                // only logged and leaves hasNewDevFound false.
                for (BleDevInfo devInfo : foundDevList) {
                    if (!mDevListDbHelper.hasDeviceExisted(devInfo.address)) {
                        mConnectingDevInfo = (BleDevInfo) devInfo.clone();
                        hasNewDevFound = true;
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("devsetup", "Exception:" + e.getMessage());
            }
            //扫描十五秒后停止扫描（即使没有找到符合的设备也停止扫描）
            if (mBleScanningNumber <= 1) {
                stopScan();
            }
            // 通知列表界面刷新
            Log.e("devui","刷新适配器");
            mBleSearchResultListAdapter.notifyDataSetChanged();

            // 找到新设备
            if (hasNewDevFound) {
                if (mCurDlgUIType == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN) {
                    try {
                        LogUtil.d("devsetup", "Scanned device:" + foundDevList.size() + ",name:" + mConnectingDevInfo.name);

                        setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE);

                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }

                        if (btnConnect != null) {
                            btnConnect.setVisibility(View.VISIBLE);
                        }

                        TextView tvTitle = findViewById(R.id.tv_ble_connect_content_view_scan_result_title);

                        if (tvTitle != null) {
                            tvTitle.setText(R.string.device_discovery_found_camera);
                        }

                        TextView txtModelName = findViewById(R.id.lay_ble_connect_content_view_scan_result_model);

                        // Label is the model name plus the last five address characters without
                        // colons. Example: AA:BB:CC:DD:EE:FF gives EE:FF, then EEFF, shown as
                        // model_EEFF. An address of five characters or fewer leaves the label
                        // unchanged.
                        if (txtModelName != null && mConnectingDevInfo != null && mConnectingDevInfo.address.length() > 5) {
                            String flagId = mConnectingDevInfo.address.substring(mConnectingDevInfo.address.length() - 5).replace(":", "");
                            txtModelName.setText(String.format(Locale.getDefault(), "%s_%s", AppConstant.getModelName(mConnectingDevInfo.productId), flagId));
                        }

                        ImageView picture = findViewById(R.id.iv_dlg_ble_connect_scan_result_dev_pic);

                        if (picture != null) {
                            boolean hasProduct = false;
                            // The loop does not break, so if two table entries share a product id
                            // the later one's picture wins; no match falls back to the default
                            // picture.
                            for (ProductInfo product : AppConstant.mProductTbl) {
                                if (product.mProductId == mConnectingDevInfo.productId) {
                                    picture.setImageResource(product.mProductPicResId);
                                    hasProduct = true;
                                }
                            }
                            if (!hasProduct) {
                                picture.setImageResource(R.drawable.product_default);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while filling the result views discards the candidate by
                        // setting it to null.
                        mConnectingDevInfo = null;
                    }
                }
            } else {
                Log.d("devsetup", "No new device");
                // No unbound device: once the current window has passed, shows the no-device hint,
                // restarts the app's BLE scan and opens a longer window. Trace: 10000 becomes
                // 12000, 12000 becomes 30000, and 30000 stays.
                if (System.currentTimeMillis() - mScanStartTime >= mScanTimeoutMs) {
                    if (tvPromotion != null) {
                        tvPromotion.setVisibility(View.GONE);
                    }

                    if (layoutNoDevicePromotion != null) {
                        layoutNoDevicePromotion.setVisibility(View.VISIBLE);
                    }

                    // Stops a running scan before starting again, so the restart happens whether
                    // or not a scan was active.
                    if (theApp.isBleScanning()) {
                        theApp.stopScanBle();
                    }

                    theApp.startScanBle();
                    mScanStartTime = System.currentTimeMillis();

                    if (mScanTimeoutMs == 10000) {
                        mScanTimeoutMs = 12000;
                    } else if (mScanTimeoutMs == 12000) {
                        mScanTimeoutMs = 30000;
                    }
                }
            }
        } else if (msg.what == MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT) {
            // Reconnect after a BLE failure: empties the receive buffer so bytes from the old link
            // cannot join packets from the new one, drops the old link, then dials the same
            // address again. onConnectFailed limits how often this runs.
            LogUtil.d("dbg tag MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT");
            // 清理缓冲区
            for (int i = 0; i < BLUETOOTH_RECV_DATA_BUF_SIZE; i++) {
                mBluetoothRecvDataBuf[i] = 0;
            }
            mBluetoothRecvDataSize = 0;

            // 断开旧有的连接
            mBluetoothUtils.stopBleDevConnect();

            // 重新连接
            if (mConnectingDevInfo != null) {
                mBluetoothUtils.startConnectToDev(mConnectingDevInfo.address);
            }
        } else if (msg.what == MSG_ID_BLE_BLUETOOTH_CONNECTED) {
            // BLE is up, so the connect countdown is cancelled; from here the 20 s wake-up timeout
            // guards the wait for the device's reply.
            mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME);

            if (progressBar != null) {
                progressBar.setText(mContext.getString(R.string.device_connect_camera_waking_up));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(40, true);
                } else {
                    progressBar.setProgress(40);
                }
            }

            // 给设备发送唤醒命令, 让设备进入正常工作模式
            byte[] cmdPacket =wrapWakeupCmd();
            // The wake-up packet uses the 8-byte header layout that onReceivedData parses, with
            // message id 1 and an empty payload.
            mBluetoothUtils.sendData(cmdPacket);

            // If no usable reply arrives within 20 s, MSG_ID_BLE_DEV_WAKEUP_TIMEOUT fails the
            // setup as a Bluetooth timeout; the start-success and failure branches remove it.
            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_WAKEUP_TIMEOUT, 20000);
        } else if (msg.what == MSG_ID_BLE_DEV_WIFI_START_SUCCESS) {
            // Hotspot details arrived over BLE: cancels the wake-up timeout, drops the BLE link
            // and scanning, then forwards SSID, BSSID and password unchanged to WIFI_PREPARED
            // after 2 s on Android 12 and later, 3 s on earlier versions.
            mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_TIMEOUT);

            LogUtil.d("dbg tag MSG_ID_BLE_DEV_WIFI_START_SUCCESS");
            if (mBluetoothUtils != null) {
                mBluetoothUtils.stopBleDevConnect();
            }

            if (theApp.isBleScanning()) {
                theApp.stopScanBle();
            }

            if (progressBar != null) {
                progressBar.setText(mContext.getString(R.string.device_connect_wifi_hotspot_prepared));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(60, true);
                } else {
                    progressBar.setProgress(60);
                }
            }

            String ssid = msg.getData().getString("SSID");
            String bssid = msg.getData().getString("BSSID");
            String pwd = msg.getData().getString("PWD");

            Message message = mHandler.obtainMessage(MSG_ID_BLE_DEV_WIFI_PREPARED);

            Bundle data = new Bundle();
            data.putString("SSID", ssid);
            data.putString("BSSID", bssid);
            data.putString("PWD", pwd);

            message.setData(data);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mHandler.sendMessageDelayed(message, 2000);
            } else {
                mHandler.sendMessageDelayed(message, 3000);
            }
        } else if (msg.what == MSG_ID_BLE_DEV_WIFI_PREPARED) {
            if (progressBar != null) {
                progressBar.setText(mContext.getString(R.string.device_connect_wifi_connecting));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(70, true);
                } else {
                    progressBar.setProgress(70);
                }
            }

            // Starts a fresh Wi-Fi attempt: resets the rejoin counter used by the disconnect
            // receiver and clears the ignore flag, so a drop from here on triggers one rejoin.
            mNetworkRetryConnectTimes = 0;
            mWiFiSsid = msg.getData().getString("SSID");
            mWiFiBssid = msg.getData().getString("BSSID");
            mWiFiPassword = msg.getData().getString("PWD");

            mNeedIgnoreNetworkDisconnect = false;
            LogUtil.d("dbg tag MSG_ID_BLE_DEV_WIFI_PREPARED mNeedIgnoreNetworkDisconnect " + mNeedIgnoreNetworkDisconnect);

           //---判断是否需要手动指定WiFi----
            SharedPreferences spf = mContext.getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE);
            // In compatible mode, set by the checkbox and stored under APP_SETTING, the app does
            // not join the network itself: either the phone is already on the SSID, or the manual
            // guide opens and onResume or the connected broadcast finishes the step.
            if (spf.getBoolean("WIFI_COMPATIBLE_MODE", false)) {
                String connectedWiFiSsid = WifiUtils.getWifiSSID(mContext);

                Log.d("devsetup", "connectedWiFiSsid:" + connectedWiFiSsid + ",desiredSsid:" + mWiFiSsid);
                if (!TextUtils.isEmpty(mWiFiSsid) && mWiFiSsid.equals(connectedWiFiSsid) && WifiUtils.isConnected(mContext)) {
                    //发送WiFi连接成功的消息
                    Log.d("DEVWIFI", "dev wifi connect success 07 send");
                    LogUtil.d("DEVWIFI", "dev wifi connect success 07 send");
                    mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS);
                }else {
                    //等待用户手动指定WiFi，当用户指定过WiFi后，会通过OnResume函数发出
                    //MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS的消息
                    showWiFiManualConnectDlg();
                }
            }
           //---判断是否需要手动指定WiFi----结束
            else {
                // Otherwise the app joins the hotspot; a false return fails the setup at once with
                // the network error, whose failure branch then opens the manual guide.
                if (!theApp.connectToNetwork(mWiFiSsid, mWiFiBssid, mWiFiPassword)) {
                    Message failMessage = new Message();
                    failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                    failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                    mHandler.sendMessage(failMessage);
                }
            }
        } else if (msg.what == MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS) {
            Log.d("DEVWIFI", "dev wifi connect success 10 receive");
            LogUtil.d("DEVWIFI", "dev wifi connect success 10 receive hanlder " + AppConstant.mTrailCamConnInfo.mSessionHandle);

            if (progressBar != null) {
                progressBar.setText(mContext.getString(R.string.device_connect_camera_connecting));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(80, true);
                } else {
                    progressBar.setProgress(80);
                }
            }

            // From here on a dropped network no longer counts as a failed join, so the disconnect
            // receiver stops rejoining.
            mNeedIgnoreNetworkDisconnect = true;

            // This message can come from onResume, the compatible-mode check and the connected
            // broadcast, so a login already under way is cancelled before a new one starts,
            // keeping a single connector.
            if (mArtemisConnector != null) {
                LogUtil.d("存在登录任务取消 ");
                mArtemisConnector.cancel();
            }

            mArtemisConnector = new ArtemisConnector();
            // A negative handle means the login could not start; acceptance or rejection arrives
            // later through ArtemisConnector.onConnectResult.
            mDevSessionHandle = mArtemisConnector.start(mAccessPassword);

            if (mDevSessionHandle < 0) {
                Log.e("devsetup", "Login to device failed");
                Message failMessage = new Message();
                failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_LOGIN_TO_DEV_FAILED.ordinal();
                mHandler.sendMessage(failMessage);
            }
        } else if (msg.what == MSG_ID_BLE_DEV_LOGIN_SUCCESS) {
            //登录成功后获取设备信息
            if (progressBar != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(90, true);
                } else {
                    progressBar.setProgress(90);
                }
            }

            // Uses the login's session handle and fills mDevInfoParam; the outcome comes back
            // through ArtemisDevInfoGetCmd.onCommandSuccess or onCommandFail.
            ArtemisDevInfoGetCmd devGetCmd = new ArtemisDevInfoGetCmd(mDevSessionHandle, mDevInfoParam);
            ArCommander.getInstance().send(devGetCmd);
        } else if (msg.what == MSG_ID_BLE_DEV_LOGIN_AUTH_FAILED) {
            // Reached 2 s after onConnectResult has already logged out, dropped BLE and left the
            // network. Records the state and shows the password screen, whose Login button reruns
            // the whole chain with the typed password.
            PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultLoginPwdError_0");

            //跳转到输入密码的界面
            setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_ENTER_PASSWORD);
        } else if (msg.what == MSG_ID_BLE_DEV_CONNECT_FAILED) {
            // Central failure path: ends any open session, cancels both timeouts and drops BLE
            // before showing the failure screen, so neither timeout fires after it is shown.
            if (mDevSessionHandle >= 0) {
                ArCommander.getInstance().dropAllCommand();
                LogUtil.d("logOut from DevSetupDialog MSG_ID_BLE_DEV_CONNECT_FAILED  handle " + mDevSessionHandle);
                ArLinkApi.getInstance().logOut(mDevSessionHandle);
                mDevSessionHandle = -1;
            }

            mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_TIMEOUT);
            mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME);

            LogUtil.d("dbg tag MSG_ID_BLE_DEV_CONNECT_FAILED");
            if (mBluetoothUtils != null) {
                mBluetoothUtils.stopBleDevConnect();
            }

            setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_CONNECT_FAILED);

            TextView tvTitle = findViewById(R.id.lay_dlg_ble_content_view_connect_result_error_reason);
            TextView customer = findViewById(R.id.lay_chat);

            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);

                // arg1 holds a DevConnectErrorCode ordinal; each code sets its own text and stored
                // state, and only the Bluetooth timeout also shows the hint layout. An arg1
                // matching none leaves the reason text as it was.
                if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal()) {
                    tvTitle.setText(R.string.device_connect_connect_failed_bluetooth_connect_timeout);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultBluetoothTime0ut_0");

                    //显示提醒信息
                    LinearLayout layoutPromotion = findViewById(R.id.lay_dev_setup_connect_content_view_connect_promotion);
                    if (layoutPromotion != null) {
                        layoutPromotion.setVisibility(View.VISIBLE);
                    }
                } else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BAT_LOW.ordinal()) {
                    tvTitle.setText(R.string.device_connect_connect_failed_bat_low);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultBatteryLow_0");

                } else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_WIFI_FAILED.ordinal()) {
                    tvTitle.setText(R.string.device_connect_connect_failed_wifi_failed);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultWifiFailed_0");

                } else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_PWR_OFF.ordinal()) {
                    tvTitle.setText(R.string.device_connect_connect_failed_pwr_off);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultPower0ff_0");

                } else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal()) {
                    tvTitle.setText(R.string.device_connect_connect_failed_network_connect_failed);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultWifiConnectFail_0");

                } else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_LOGIN_TO_DEV_FAILED.ordinal()) {
                    tvTitle.setText(R.string.device_connect_connect_failed_login_failed);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultLoginTimeOut_0");

                } else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_PASSWORD_ERROR.ordinal()) {
                    tvTitle.setText(R.string.device_connect_connect_failed_password_error);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultLoginPwdError_0");

                } else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_EXCEED_MAX_CONNECTION.ordinal()) {
                    tvTitle.setText(R.string.device_connect_connect_failed_exceed_max_connection);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevconnectResultLoginMax_0");

                } else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_UNKNOWN.ordinal()) {
                    tvTitle.setText(R.string.device_connect_connect_failed_unknown_error);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultUnKnown_0");

                }  else if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_GET_DEV_INFO_FAILED.ordinal()) {
                    tvTitle.setText(R.string.dev_setting_get_dev_info_failed);
                    PrefsMethod.getInstance().putDeviceCommonConnectState("WifiDevConnectResultGetDevInfoFail_0");
                }
            }

            // A network failure ends differently: the app leaves the current network and the
            // manual Wi-Fi guide opens, with the ignore flag set so leaving is not taken as a
            // drop. The return skips the customer-service button.
            if (msg.arg1 == DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal()) {
                mNeedIgnoreNetworkDisconnect = true;

                //断开当前网络，引导用户手动连接wifi
                theApp.disconnectCurNetwork();
                showWiFiManualConnectDlg();

                return;
            }

            // Stops before building the support button when the host Activity is finishing or
            // destroyed.
            if(((Activity)mContext).isFinishing()|| ((Activity) mContext).isDestroyed()){
                return;
            }

            // 如果在需要提供客服的列表中，则需要显示提供客服的按钮
            if (mConnectingDevInfo != null && AppConstant.getSupportCustomerServiceArray.contains(mConnectingDevInfo.productId)) {
                PrefsMethod.getInstance().putCustomerState(true);

                // Finds the table entry that getTrailCamDevInfo uses for the model name; with no
                // match mProductInfo keeps its previous value, which may be null.
                for (ProductInfo productInfo : AppConstant.mProductTbl) {
                    if (productInfo.mProductId == mConnectingDevInfo.productId) {
                        mProductInfo = productInfo;
                        break;
                    }
                }
                PrefsMethod.getInstance().putCustomerModelName(getTrailCamDevInfo().mModelName);
                if (msg.arg1 != DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BAT_LOW.ordinal() && msg.arg1 != DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_PWR_OFF.ordinal() && customer != null) {
                    View close = findViewById(R.id.btn_dlg_ble_connect_close);
                    customer.setVisibility(View.VISIBLE);

                    customer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(mContext)
                                    .setTitle( R.string.customer_service_inquery_type_app_problems)
                                    .setMessage(R.string.customer_service_contact_support_tips)
                                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                        dialog.dismiss();
                                        CustomerUtils.showFreshChatConversations(getTrailCamDevInfo(), mContext);
                                        close.performClick();
                                    })
                                    .setNegativeButton(R.string.btn_cancel, (dialog1, which) -> {
                                        dialog1.dismiss();
                                    }).create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    });
                }
            }

        } else if (msg.what == MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME) {
            // Countdown tick: while more than one second remains it decrements, updates the label
            // and schedules the next tick. Starting at 30, the label runs from 29S down to 1S and
            // the thirtieth tick, about 30 s after the start, fails the setup as a Bluetooth
            // timeout.
            if (mBluetoothConnectRemainTimeS > 1) {
                mBluetoothConnectRemainTimeS--;
                if (progressBar != null) {
                    progressBar.setText(mContext.getString(R.string.device_connect_bluetooth_connecting) + "(" + mBluetoothConnectRemainTimeS + "S)");
                }

                // 延时发送后续的消息
                mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME, 1000);
            } else {
                if (mBluetoothUtils != null) {
                    mBluetoothUtils.stopBleDevConnect();
                }

                LogUtil.d("dbg tag MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME");
                Message failMessage = new Message();
                failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal();
                mHandler.sendMessage(failMessage);
            }
        } else if (msg.what == MSG_ID_BLE_DEV_WAKEUP_TIMEOUT) {
            // The wake-up reply did not arrive within 20 s; reported with the same code as a BLE
            // connect timeout.
            Message failMessage = new Message();
            failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
            failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal();
            mHandler.sendMessage(failMessage);
        }
    }

    /**
     * Builds a model name for the support chat: model, a dash and sub-model when a sub-model is
     * set (model M with sub-model 2 gives M-2), the bare model otherwise, or the product id as
     * text when no product was matched.
     */
    private TrailCamDevInfo getTrailCamDevInfo() {
        TrailCamDevInfo info = new TrailCamDevInfo();
        if (mProductInfo != null) {
            if (!TextUtils.isEmpty(mProductInfo.mSubModelName)) {
                info.mModelName = mProductInfo.mModelName + "-" + mProductInfo.mSubModelName;
            } else {
                info.mModelName = mProductInfo.mModelName;
            }
        } else {
            info.mModelName = mConnectingDevInfo.productId + "";
        }
        return info;
    }
     //手动连接WiFi相关-----
    private AlertDialog mWifiManualConnectDialog;

    /**
     * Shows the guide for joining the camera's hotspot by hand. It does nothing when the host
     * Activity is finishing or destroyed, when SSID or password is empty, or when the guide is
     * already open, so repeated calls leave a single dialog.
     */
    private void showWiFiManualConnectDlg() {
        if (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(mWiFiSsid) || TextUtils.isEmpty(mWiFiPassword)) {
            return;
        }

        if (mWifiManualConnectDialog != null && mWifiManualConnectDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(R.layout.activity_connect_ssid_wifi_hand_layout);
        mWifiManualConnectDialog = builder.create();
        mWifiManualConnectDialog.setCanceledOnTouchOutside(false);
        mWifiManualConnectDialog.show();

        // Looked up after show(), since the AlertDialog installs the custom view when it is first
        // shown.
        TextView tvStep1 = mWifiManualConnectDialog.findViewById(R.id.tv_wifi_manual_connect_step1);
        TextView tvStep2 = mWifiManualConnectDialog.findViewById(R.id.tv_wifi_manual_connect_step2);
        tvStep1.setText(String.format(Locale.getDefault(), getContext().getString(R.string.device_wifi_manual_connect_step1_android), mWiFiSsid));
        tvStep2.setText(String.format(Locale.getDefault(), getContext().getString(R.string.device_wifi_manual_connect_step2_android), mWiFiPassword));

        Button btnSettings = mWifiManualConnectDialog.findViewById(R.id.btn_to_wifi_setting);
        btnSettings.setSelected(true);
        Button btnSettingCopySettings = mWifiManualConnectDialog.findViewById(R.id.btn_to_wifi_setting_copy);

        // 跳转到wifi的settings界面
        btnSettings.setOnClickListener(v -> {
            // Copies the password to the clipboard before opening system Wi-Fi settings, so it can
            // be pasted there; onResume checks the outcome when the user returns.
            ClipboardUitls.ClipBoard(mWiFiPassword, mContext);
            Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
            mContext.startActivity(wifiSettingsIntent);
        });

        Button btnClose = mWifiManualConnectDialog.findViewById(R.id.btn_to_wifi_setting_close);
        // Closing the guide stops the app's Wi-Fi watch and clicks the sheet's Done button, which
        // hands the current state to the listener's OnComplete.
        btnClose.setOnClickListener(v -> {
            ((TheApp) (mContext.getApplicationContext())).UnregisterWifiBroadcastReceiver();
            mWifiManualConnectDialog.dismiss();
            Button btnDone = findViewById(R.id.btn_dlg_ble_connect_content_view_done);

            if (btnDone != null) {
                btnDone.performClick();
            }
        });

        //点击复制密码到剪切板
        btnSettingCopySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUitls.ClipBoard(mWiFiPassword, mContext);
            }
        });

    }
    //手动连接WiFi相关-----

    //device wake up
    private byte[] wrapWakeupCmd() {
        // Layout shared with onReceivedData: bytes 0-1 are the fixed header, bytes 2-3 the message
        // id little-endian (1 here), bytes 4-7 the payload length little-endian (0 here), with
        // nothing after them.
        byte[] cmdPacket = new byte[8];

        cmdPacket[0] = 0x13;
        cmdPacket[1] = 0x57;
        cmdPacket[2] = 0x01;
        cmdPacket[3] = 0x00;
        cmdPacket[4] = 0x00;
        cmdPacket[5] = 0x00;
        cmdPacket[6] = 0x00;
        cmdPacket[7] = 0x00;

        return cmdPacket;
    }

    /**
     * Registers the network receiver before showing; RECEIVER_NOT_EXPORTED limits it to broadcasts
     * from this app. Each show must be paired with dismiss, which unregisters it.
     */
    public void show() {
        //网络连接状态的广播接收器
        mContext.registerReceiver(mNetworkConnectStatusBroadcastReceiver, mNetworkConnectStatusIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        super.show();
        Log.d("devsetup", "DevSetupDialog showed");
    }

    /**
     * Tears down in order: unregisters the receiver, removes the queued messages listed, stops the
     * scan ticks and the BLE link, and closes the database helper before the sheet goes. Anything
     * still delivered afterwards is dropped by the isShowing check in handleMsg.
     */
    public void dismiss() {
        LogUtil.d("Dev Set up Dialog dismiss");

        mContext.unregisterReceiver(mNetworkConnectStatusBroadcastReceiver);

        {
            mHandler.removeMessages(MSG_ID_BLE_CHECK_DEVICE);
            mHandler.removeMessages(MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT);
            mHandler.removeMessages(MSG_ID_BLE_BLUETOOTH_CONNECTED);
            mHandler.removeMessages(MSG_ID_BLE_DEV_WIFI_START_SUCCESS);
            mHandler.removeMessages(MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS);
            mHandler.removeMessages(MSG_ID_BLE_DEV_LOGIN_SUCCESS);
            mHandler.removeMessages(MSG_ID_BLE_DEV_LOGIN_AUTH_FAILED);
            mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_FAILED);
            mHandler.removeMessages(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME);
            mHandler.removeMessages(MSG_ID_BLE_DEV_WAKEUP_TIMEOUT);
        }

        stopScan();

        if (mBluetoothUtils != null) {
            mBluetoothUtils.stopBleDevConnect();
        }

        LogUtil.d("dbg tag dismiss()");
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
        }

        super.dismiss();
    }

    //多设备扫描
    private void startScanMultiDev() {
        // Switches to the device list: drops any BLE link, restarts the timed scan (which shows
        // the scanning screen first), then shows the multi-device list so that screen is the one
        // left visible.
        LogUtil.d("dbg tag startScanMultiDev()");
        mBluetoothUtils.stopBleDevConnect();

        startScan();

        setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_MULTI);
    }

    /**
     * Starts connecting to mConnectingDevInfo. An app-wide session left from an earlier connection
     * is logged out first, with the ignore flag set so the resulting network change is not read as
     * a failure. It then resets counters, stops scanning, fills the single-device screen, clears
     * the receive buffer, dials the BLE address and starts the 30 s countdown.
     */
    private void startConnectToDev() {
        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            mNeedIgnoreNetworkDisconnect = true;
            ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
            ArCommander.getInstance().dropAllCommand();
            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
            LogUtil.d("dbg tag startConnectToDev " + mNeedIgnoreNetworkDisconnect);
        }
        LogUtil.d("DEVWIFI", "dbg tag setup create handle " + AppConstant.mTrailCamConnInfo.mSessionHandle);

        // Dragging is turned back on here; the connect-other-camera button turns it off while the
        // list is shown.
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = getBehavior();
        bottomSheetBehavior.setDraggable(true);

        mBluetoothRetryConnectTimes = 0;
        // Clears the local handle so a failure before login does not log out a stale session.
        mDevSessionHandle = -1;

        stopScan();

        TextView tvTitle = findViewById(R.id.tv_ble_connect_content_view_scan_result_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.device_connect_camera);
        }

        TextView txtModelName = findViewById(R.id.lay_ble_connect_content_view_scan_result_model);

        if (txtModelName != null && mConnectingDevInfo != null && mConnectingDevInfo.address.length() > 5) {
            String flagId = mConnectingDevInfo.address.substring(mConnectingDevInfo.address.length() - 5).replace(":", "");
            txtModelName.setText(String.format(Locale.getDefault(), "%s_%s", AppConstant.getModelName(mConnectingDevInfo.productId), flagId));
            LogUtil.d("current connect wifi device product " + mConnectingDevInfo.productId + " modelName is " + AppConstant.getModelName(mConnectingDevInfo.productId));
        }

        ImageView picture = findViewById(R.id.iv_dlg_ble_connect_scan_result_dev_pic);

        if (picture != null) {
            boolean hasProduct = false;
            for (ProductInfo product : AppConstant.mProductTbl) {

                if (product.mProductId == mConnectingDevInfo.productId) {
                    picture.setImageResource(product.mProductPicResId);
                    hasProduct = true;
                }
            }
            if (!hasProduct) {
                picture.setImageResource(R.drawable.product_default);
            }
        }

        Button btnConnect = findViewById(R.id.btn_dlg_ble_connect_content_view_connect_camera);
        TextProgressBar progressBar = findViewById(R.id.pb_ble_connect_progress);

        if (btnConnect != null) {
            btnConnect.setVisibility(View.GONE);
        }

        if (progressBar != null) {
            progressBar.setText(mContext.getString(R.string.device_connect_bluetooth_connecting));
            // Progress stages across the flow: 0 and 5 while dialing BLE, 40 once linked, 60 when
            // the hotspot is ready, 70 while joining Wi-Fi, 80 while logging in, 90 after login
            // and 100 when the device info is read.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }

        setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE);

        // Without a candidate the screen is still set up, but nothing is dialed and no countdown
        // starts.
        if (mConnectingDevInfo != null) {
            for (int i = 0; i < BLUETOOTH_RECV_DATA_BUF_SIZE; i++) {
                mBluetoothRecvDataBuf[i] = '\0';
            }
            mBluetoothRecvDataSize = 0;

            if (((TheApp) mContext.getApplicationContext()).isBleScanning()) {
                ((TheApp) mContext.getApplicationContext()).stopScanBle();
            }

            mBluetoothUtils.startConnectToDev(mConnectingDevInfo.address);

            // 连接超时检测
            mBluetoothConnectRemainTimeS = 30;
            if (progressBar != null) {
                progressBar.setText(mContext.getString(R.string.device_connect_bluetooth_connecting) + "(" + mBluetoothConnectRemainTimeS + "S)");
                progressBar.setProgress(5);
            }
            // First countdown tick after 1 s; each tick schedules the next.
            mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_CONNECT_UPDATE_REMAIN_TIME, 1000);
        }
    }

    /**
     * Starts a timed scan: budget 15, the scanning screen with its hint, a 10 s no-device window,
     * the app's BLE scan if none is running, and a fresh one-second timer whose first tick runs at
     * once. Any earlier timer and task are cancelled first so only one tick source exists.
     */
    public void startScan() {
        mBleScanningNumber = 15;
        setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN);

        TextView tvPromotion = findViewById(R.id.tv_dlg_device_discovery_promotion);
        LinearLayout layoutNoDevicePromotion = findViewById(R.id.lay_dlg_device_discovery_no_device_promotion);

        if (tvPromotion != null) {
            tvPromotion.setVisibility(View.VISIBLE);
        }

        if (layoutNoDevicePromotion != null) {
            layoutNoDevicePromotion.setVisibility(View.GONE);
        }

        mScanStartTime = System.currentTimeMillis();
        mScanTimeoutMs = 10000;

        TheApp theApp = (TheApp) mContext.getApplicationContext();
        if (!theApp.isBleScanning()) {
            theApp.startScanBle();
        }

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
        mBleDevListCheckTimer.schedule(mBleDevListCheckTimerTask, 0, 1000);

    }

    /**
     * Scan budget set to 15 by startScan, counted down by the timer task and checked on each
     * MSG_ID_BLE_CHECK_DEVICE; reaching 1 stops the scan.
     */
    private int mBleScanningNumber = 15;//扫描时间（15s）

    /**
     * Cancels the timer and task and removes a check message already queued, so no tick is handled
     * after this call. The app's BLE scan itself keeps running; startConnectToDev and the
     * start-success step stop it.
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

    // 初始化Ble搜索列表
    public void initBleDevListView(RecyclerView recyclerView, DevSetupDialog devSetupDialog) {
        // Wires the list to the shared adapter. A tap on a device already in the database only
        // shows a toast; any other tap selects it. The position indexes mBleDevList as it was at
        // its last refresh.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mBleSearchResultListAdapter);

        mBleSearchResultListAdapter.setmOnItemClickListener(new BleSearchResultListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (devSetupDialog.mBleDevList.get(position).bind) {
                    ToastUtils.show(mContext, R.string.device_already_added_alert, Toast.LENGTH_SHORT);
                } else {
                    devSetupDialog.selectConnectingDev(position);
                }
            }
        });
    }

    private void selectConnectingDev(int position) {
        // Stopped first so no scan tick rebuilds the list between the tap and the clone below.
        stopScan();

        synchronized (mBleDevListObj) {
            try {
                // Copies the tapped entry under the list lock; a failed clone leaves the candidate
                // null.
                mConnectingDevInfo = (BleDevInfo) mBleDevList.get(position).clone();
            } catch (CloneNotSupportedException e) {
                mConnectingDevInfo = null;
            }
        }

        setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE);

        Button btnConnect = findViewById(R.id.btn_dlg_ble_connect_content_view_connect_camera);
        TextProgressBar progressBar = findViewById(R.id.pb_ble_connect_progress);

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (btnConnect != null) {
            btnConnect.setVisibility(View.VISIBLE);
        }

        TextView tvTitle = findViewById(R.id.tv_ble_connect_content_view_scan_result_title);
        if (tvTitle != null) {
            tvTitle.setText(R.string.device_discovery_found_camera);
        }
        Log.d("devsetup", "===1111===:" + mConnectingDevInfo.address);
        TextView txtModelName = findViewById(R.id.lay_ble_connect_content_view_scan_result_model);

        if (txtModelName != null && mConnectingDevInfo != null && mConnectingDevInfo.address.length() > 5) {
            String flagId = mConnectingDevInfo.address.substring(mConnectingDevInfo.address.length() - 5).replace(":", "");
            txtModelName.setText(String.format(Locale.getDefault(), "%s_%s", AppConstant.getModelName(mConnectingDevInfo.productId), flagId));
        }

        ImageView picture = findViewById(R.id.iv_dlg_ble_connect_scan_result_dev_pic);

        if (picture != null) {
            boolean hasProduct = false;
            for (ProductInfo product : AppConstant.mProductTbl) {

                if (product.mProductId == mConnectingDevInfo.productId) {
                    picture.setImageResource(product.mProductPicResId);
                    hasProduct = true;
                }
            }
            if (!hasProduct) {
                picture.setImageResource(R.drawable.product_default);
            }
        }
    }

    /**
     * Records the new stage and shows exactly one of the five content layouts for it, hiding the
     * rest; views not found are skipped. Stage work: SINGLE shows the compatible-mode box only for
     * models that need manual Wi-Fi, the two result stages set icon, title and product picture,
     * and ENTER_PASSWORD prepares the password form.
     */
    private void setDialogUI(DEV_SETUP_DLG_UI_TYPE uiType) {
        mCurDlgUIType = uiType;

        RelativeLayout layoutScan = findViewById(R.id.lay_ble_connect_content_view_scan);
        RelativeLayout layoutScanResultSingleDev = findViewById(R.id.lay_ble_connect_content_view_scan_result_single_dev);
        LinearLayout layoutScanResultMultiDev = findViewById(R.id.lay_ble_connect_content_view_scan_result_multi_dev);
        RelativeLayout layoutConnectResult = findViewById(R.id.lay_ble_connect_content_connect_result);
        LinearLayout layoutEnterPassword = findViewById(R.id.lay_ble_connect_content_enter_password);
        CheckBox mCompacibleMode = findViewById(R.id.cb_ble_connect_content_view_compatible_mode);
        if (uiType == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN) {
            if (layoutScan != null) {
                layoutScan.setVisibility(View.VISIBLE);
            }

            if (layoutScanResultSingleDev != null) {
                layoutScanResultSingleDev.setVisibility(View.GONE);
            }

            if (layoutScanResultMultiDev != null) {
                layoutScanResultMultiDev.setVisibility(View.GONE);
            }

            if (layoutConnectResult != null) {
                layoutConnectResult.setVisibility(View.GONE);
            }

            if (layoutEnterPassword != null) {
                layoutEnterPassword.setVisibility(View.GONE);
            }
        } else if (uiType == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_MULTI) {
            if (layoutScan != null) {
                layoutScan.setVisibility(View.GONE);
            }

            if (layoutScanResultSingleDev != null) {
                layoutScanResultSingleDev.setVisibility(View.GONE);
            }

            if (layoutScanResultMultiDev != null) {
                layoutScanResultMultiDev.setVisibility(View.VISIBLE);
            }

            if (layoutConnectResult != null) {
                layoutConnectResult.setVisibility(View.GONE);
            }

            if (layoutEnterPassword != null) {
                layoutEnterPassword.setVisibility(View.GONE);
            }
        } else if (uiType == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE) {
            if (layoutScan != null) {
                layoutScan.setVisibility(View.GONE);
            }

            if (layoutScanResultSingleDev != null) {
                layoutScanResultSingleDev.setVisibility(View.VISIBLE);
            }

            if (layoutScanResultMultiDev != null) {
                layoutScanResultMultiDev.setVisibility(View.GONE);
            }

            if (layoutConnectResult != null) {
                layoutConnectResult.setVisibility(View.GONE);
            }

            if (layoutEnterPassword != null) {
                layoutEnterPassword.setVisibility(View.GONE);
            }

            if (mCompacibleMode != null) {
                // The box appears only for models AppConstant.needWiFiManualMode flags, judged
                // from the candidate's product id.
                if (AppConstant.needWiFiManualMode(AppConstant.getModelName(mConnectingDevInfo.productId))) {
                    mCompacibleMode.setVisibility(View.VISIBLE);
                } else {

                    mCompacibleMode.setVisibility(View.GONE);
                }
            }
        } else if (uiType == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_CONNECT_SUCCESS) {
            ImageView iconPicture = findViewById(R.id.iv_dlg_ble_connect_result_dev_pic);
            ImageView imageView = findViewById(R.id.iv_dlg_ble_content_view_connect_result_icon);
            TextView tvTitle = findViewById(R.id.tv_dlg_ble_content_view_connect_result);
            TextView tvErrorReason = findViewById(R.id.lay_dlg_ble_content_view_connect_result_error_reason);
            // Clears any failure reason left from an earlier attempt.
            tvErrorReason.setText("");

            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_dev_connected_ok);
            }

            if (tvTitle != null) {
                tvTitle.setText(R.string.device_connect_connect_success);
            }

            if (iconPicture != null) {
                boolean hasProduct = false;
                for (ProductInfo product : AppConstant.mProductTbl) {
                    if (product.mProductId == mConnectingDevInfo.productId) {
                        iconPicture.setImageResource(product.mProductPicResId);
                        hasProduct = true;
                    }
                }
                if (!hasProduct) {
                    iconPicture.setImageResource(R.drawable.product_default);
                }
            }

            if (layoutScan != null) {
                layoutScan.setVisibility(View.GONE);
            }

            if (layoutScanResultSingleDev != null) {
                layoutScanResultSingleDev.setVisibility(View.GONE);
            }

            if (layoutScanResultMultiDev != null) {
                layoutScanResultMultiDev.setVisibility(View.GONE);
            }

            if (layoutConnectResult != null) {
                layoutConnectResult.setVisibility(View.VISIBLE);
            }

            if (layoutEnterPassword != null) {
                layoutEnterPassword.setVisibility(View.GONE);
            }
        } else if (uiType == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_CONNECT_FAILED) {
            ImageView iconPicture = findViewById(R.id.iv_dlg_ble_connect_result_dev_pic);
            ImageView imageView = findViewById(R.id.iv_dlg_ble_content_view_connect_result_icon);
            TextView tvTitle = findViewById(R.id.tv_dlg_ble_content_view_connect_result);

            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_dev_connected_failed);
            }

            if (tvTitle != null) {
                tvTitle.setText(R.string.device_connect_connect_failed);
            }

            if (iconPicture != null) {
                boolean hasProduct = false;
                for (ProductInfo product : AppConstant.mProductTbl) {
                    if (product.mProductId == mConnectingDevInfo.productId) {
                        iconPicture.setImageResource(product.mProductPicResId);
                        hasProduct = true;
                    }
                }
                if (!hasProduct) {
                    iconPicture.setImageResource(R.drawable.product_default);
                }
            }

            if (layoutScan != null) {
                layoutScan.setVisibility(View.GONE);
            }

            if (layoutScanResultSingleDev != null) {
                layoutScanResultSingleDev.setVisibility(View.GONE);
            }

            if (layoutScanResultMultiDev != null) {
                layoutScanResultMultiDev.setVisibility(View.GONE);
            }

            if (layoutConnectResult != null) {
                layoutConnectResult.setVisibility(View.VISIBLE);
            }

            if (layoutEnterPassword != null) {
                layoutEnterPassword.setVisibility(View.GONE);
            }
        } else if (uiType == DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_ENTER_PASSWORD) {
            EditText etPassword = findViewById(R.id.et_ble_connect_content_password);
            ImageView ivPasswordHideShow = findViewById(R.id.iv_ble_connect_content_password_hide_show);
            Button btnLogin = findViewById(R.id.btn_ble_connect_content_login);
            if (etPassword != null) {
                // Clears any previous entry; the listeners below are set each time this screen
                // opens, replacing earlier ones.
                etPassword.setText("");
            }

            if (ivPasswordHideShow != null && etPassword != null) {
                ivPasswordHideShow.setOnClickListener(v -> {
                    // Toggles between plain and masked text; mIsPasswordHide keeps the choice
                    // across visits while the text itself is cleared.
                    if (mIsPasswordHide) {
                        ivPasswordHideShow.setImageResource(R.drawable.ic_password_show);
                        etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mIsPasswordHide = false;
                    } else {
                        ivPasswordHideShow.setImageResource(R.drawable.ic_password_hide);
                        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mIsPasswordHide = true;
                    }
                });
            }

            if (btnLogin != null) {
                btnLogin.setOnClickListener(v -> {
                    if (etPassword != null) {
                        // Stores the typed password, which may be empty, as the login password and
                        // reruns the whole chain from BLE onward.
                        mAccessPassword = etPassword.getText().toString();
                        startConnectToDev();
                        setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE);
                    }
                });
            }
            if (layoutScan != null) {
                layoutScan.setVisibility(View.GONE);
            }

            if (layoutScanResultSingleDev != null) {
                layoutScanResultSingleDev.setVisibility(View.GONE);
            }

            if (layoutScanResultMultiDev != null) {
                layoutScanResultMultiDev.setVisibility(View.GONE);
            }

            if (layoutConnectResult != null) {
                layoutConnectResult.setVisibility(View.GONE);
            }

            if (layoutEnterPassword != null) {
                layoutEnterPassword.setVisibility(View.VISIBLE);
            }
        }
    }

///////////////////////////网络连接广播接收器/////////////////////////////////////////////////
    private ProductInfo mProductInfo = null;
    private final NetworkConnectStatusBroadcastReceiver mNetworkConnectStatusBroadcastReceiver;//手机连接路由器的广播接收器
    private final IntentFilter mNetworkConnectStatusIntentFilter;// 网络连接和断开的广播过滤器

     /**
     * 手机连接wifi 的 connectivity 的receiver
     */
    private class NetworkConnectStatusBroadcastReceiver extends  BroadcastReceiver {
        /**
         * Reacts to the app's network broadcasts. Connected always posts the Wi-Fi success step
         * and closes the manual guide if open. Disconnected is ignored while the flag is set;
         * otherwise, with all three hotspot values known, the first drop triggers one rejoin and
         * the second fails the setup, and with any value missing it fails at once.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(TheApp.ACTION_NETWORK_CONNECTED)) {
                    Log.d("DEVWIFI", "dev wifi connect success 11 send");
                    LogUtil.d("DEVWIFI", "dev wifi connect success 11 send");
                    mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_WIFI_CONNECT_SUCCESS);

                if(mWifiManualConnectDialog != null && mWifiManualConnectDialog.isShowing()){
                    mWifiManualConnectDialog.dismiss();
                    setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_SCAN_RESULT_SINGLE);
                }
            } else if (action.equals(TheApp.ACTION_NETWORK_DISCONNECTED)) {
                if (!mNeedIgnoreNetworkDisconnect) {
                    if (mWiFiSsid != null && mWiFiBssid != null && mWiFiPassword != null) {
                        // Pre-increment on a counter reset in WIFI_PREPARED: the first drop makes
                        // it 1 and rejoins, the second makes it 2 and fails.
                        if (++mNetworkRetryConnectTimes < 2) {
                            LogUtil.w("devsetup", "network connect failed, retry again");

                            if (!((TheApp) mContext.getApplicationContext()).connectToNetwork(mWiFiSsid, mWiFiBssid, mWiFiPassword)) {
                                Message failMessage = new Message();
                                failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                                failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                                mHandler.sendMessage(failMessage);
                            }

                        } else {
                            LogUtil.d("dbg tag MSG_ID_BLE_DEV_CONNECT_FAILED");
                            Message failMessage = new Message();
                            failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                            failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                            mHandler.sendMessage(failMessage);
                        }
                    } else {
                        LogUtil.d("dbg tag MSG_ID_BLE_DEV_CONNECT_FAILED");
                        Message failMessage = new Message();
                        failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                        failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                        mHandler.sendMessage(failMessage);
                    }
                }
            }
        }
    }
    /**
     * Rejoin attempts since the hotspot details arrived; used only by the disconnect branch above.
     */
    private int mNetworkRetryConnectTimes = 0;


/// //蓝牙连接回调////////////////////////////
    private final BluetoothUtils.BluetoothCallback mBluetoothCallback = new BluetoothUtils.BluetoothCallback() {
                // Each callback posts to the handler instead of touching views, so it may be
                // called on any thread.
                @Override
                public void onConnected() {
                    Log.d("devsetup", "BLE onConnected");

                    mHandler.sendEmptyMessage(MSG_ID_BLE_BLUETOOTH_CONNECTED);
                }

                @Override
                public void onConnectFailed() {
                    // Post-increment: counts 0 through 4 each schedule a reconnect, five in all;
                    // the sixth failure reports a Bluetooth timeout. The 30 s countdown keeps
                    // running across these retries.
                    Log.d("devsetup","BLE onConnectFailed, retryConnectTimes:" + mBluetoothRetryConnectTimes);
                    LogUtil.d("BLE onConnectFailed, retryConnectTimes:" + mBluetoothRetryConnectTimes);
                    // 需要进行重试连接
                    if (mBluetoothRetryConnectTimes++ < 5) {
                        mHandler.sendEmptyMessage(MSG_ID_BLE_BLUETOOTH_RETRY_CONNECT);
                    } else {
                        // 连接失败
                        Message failMessage = new Message();
                        failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                        failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT.ordinal();
                        mHandler.sendMessage(failMessage);
                    }
                }

                // Reassembles device packets from BLE chunks. Each chunk is appended to the
                // buffer, then complete packets are parsed from the front; a chunk that would take
                // the buffer past 2048 bytes is dropped whole. Layout: 2 header bytes, a 2-byte
                // message id, a 4-byte payload length (both little-endian), then the payload.
                @Override
                public void onReceivedData(byte[] data) {
                    // 缓存接收到的数据, 并判断是否可以取出一个完整的消息包进行解析处理
                    if (mBluetoothRecvDataSize + data.length <= BLUETOOTH_RECV_DATA_BUF_SIZE) {
                        System.arraycopy(data, 0, mBluetoothRecvDataBuf, mBluetoothRecvDataSize, data.length);
                        mBluetoothRecvDataSize += data.length;
                    }

                    // 提取有效的包进行处理
                    int remainSize = mBluetoothRecvDataSize;
                    int startIndex = 0;

                    // Eight bytes are needed to read a header; fewer are kept for the next chunk.
                    while (remainSize >= 8) {
                        // 判断包头是否正确
                        if (mBluetoothRecvDataBuf[startIndex] != (byte) 0x13 || mBluetoothRecvDataBuf[startIndex + 1] != (byte) 0x57) {
                            // Not at a header: skip one byte and look again, so stray bytes before
                            // a packet are discarded one at a time.
                            ++startIndex;
                            --remainSize;
                            continue;
                        }

                        // 计算包长度
                        int msgDataLen = (mBluetoothRecvDataBuf[startIndex + 4] & 0xFF) | ((mBluetoothRecvDataBuf[startIndex + 5] & 0xFF) << 8) | ((mBluetoothRecvDataBuf[startIndex + 6] & 0xFF) << 16) | ((mBluetoothRecvDataBuf[startIndex + 7] & 0xFF) << 24);
                        // Length is read little-endian as a signed int. Example: length bytes 2A
                        // 00 00 00 give 42, so the packet needs 8 + 42 = 50 bytes; a top byte of
                        // 0x80 or more makes it negative.
                        int totalMsgLen = 8 + msgDataLen;

                        // 进行数据包完整性检测
                        if (msgDataLen >= 0 && msgDataLen <= 512 && totalMsgLen > remainSize) {
                            // Plausible length but the bytes have not all arrived: stop and keep
                            // the partial packet for the next chunk.
                            break;
                        }

                        // 当数据包长度超过512字节, 可能是错误的包, 直接抛弃
                        if (msgDataLen < 0 || msgDataLen > 512) {
                            // A length outside 0 to 512 is taken as a false header match: skip one
                            // byte and resync.
                            Log.e("devsetup", "Ble msg data maybe error");
                            ++startIndex;
                            --remainSize;
                        } else {
                            // Only message id 1 is decoded; a complete packet with any other id is
                            // consumed without action.
                            int msgId = (mBluetoothRecvDataBuf[startIndex + 2] & 0xFF) | ((mBluetoothRecvDataBuf[startIndex + 3] & 0xFF) << 8);
                            LogUtil.d("devsetup", "Ble msgId:" + msgId + ",msgDataLen:" + msgDataLen);

                            if (msgId == 1) {
                                // 成功获取到消息, 开始解析消息
                                byte[] dataPart = new byte[msgDataLen];

                                System.arraycopy(mBluetoothRecvDataBuf, startIndex + 8, dataPart, 0, msgDataLen);

                                // Payload is decoded with the platform default charset, UTF-8 on
                                // Android, and parsed as a JSON object.
                                String jsonMsg = new String(dataPart);
                                // 日志中屏蔽WiFi密码
                                String logMsg = jsonMsg.replaceAll("\"pwd\"\\s*:\\s*\"[^\"]*\"", "\"pwd\":\"***\"");
                                Log.d("devsetup", "Device network start result:" + logMsg);
                                LogUtil.d("Device network start result:" + logMsg);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonMsg);
                                    // Missing keys keep these defaults: without ret the value
                                    // stays -1 and takes the low-battery mapping below, and a ret
                                    // of 0 still needs all three strings present.
                                    int retValue = -1;
                                    String ssid = null;
                                    String bssid = null;
                                    String pwd = null;

                                    if (jsonObject.has("ret")) {
                                        retValue = jsonObject.getInt("ret");
                                    }

                                    if (jsonObject.has("ssid")) {
                                        ssid = jsonObject.getString("ssid");
                                    }

                                    if (jsonObject.has("bssid")) {
                                        bssid = jsonObject.getString("bssid");
                                    }

                                    if (jsonObject.has("pwd")) {
                                        pwd = jsonObject.getString("pwd");
                                    }

                                     /* 电量低 = -1, wifi start 失败 = -2,
                                          power off = -4,
                                          unknown = -100,
                                          success = 0,
                                      */
                                    if (retValue == -1 || retValue == -2 || retValue == -4 || retValue == -100) {
                                        Message failMessage = new Message();
                                        failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;

                                        if (retValue == -1) {
                                            failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_BAT_LOW.ordinal();
                                        } else if (retValue == -2) {
                                            failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_WIFI_FAILED.ordinal();
                                        } else if (retValue == -4) {
                                            failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_PWR_OFF.ordinal();
                                        } else if (retValue == -100) {
                                            failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_UNKNOWN.ordinal();
                                        }

                                        mHandler.sendMessage(failMessage);
                                    } else if (retValue == 0 && ssid != null && bssid != null && pwd != null) {
                                        LogUtil.d("BluetoothUtils onReceivedData WiFi启动成功 ");

                                        // Hotspot details reach the handler in a Bundle under the
                                        // SSID, BSSID and PWD keys, the same keys the
                                        // start-success and prepared steps read.
                                        Message message = mHandler.obtainMessage(MSG_ID_BLE_DEV_WIFI_START_SUCCESS);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("SSID", ssid);
                                        bundle.putString("BSSID", bssid);
                                        bundle.putString("PWD", pwd);
                                        message.setData(bundle);

                                        mHandler.sendMessageDelayed(message, 0);
                                    } else {
                                        // Reached for a ret value outside the listed ones, or ret
                                        // 0 with ssid, bssid or pwd missing; reported as a network
                                        // failure.
                                        Message failMessage = new Message();
                                        failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                                        failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                                        mHandler.sendMessage(failMessage);
                                    }
                                } catch (JSONException e)
                        {
                            // Malformed JSON also fails the setup with the network error code.
                            e.printStackTrace();

                            Message failMessage = new Message();
                            failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                            failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED.ordinal();
                            mHandler.sendMessage(failMessage);
                        }
                            }

                            // Advances past the whole packet, handled or not.
                            startIndex += totalMsgLen;
                            remainSize -= totalMsgLen;
                            LogUtil.d("devsetup", "ParsedLen:" + startIndex + ",remainLen:" + remainSize);
                        }
                    }

                    // Moves the unparsed tail to the front of the buffer. Example: 70 bytes
                    // buffered, one 50-byte packet parsed and a 20-byte partial packet left, so
                    // those 20 bytes move to index 0 and the size becomes 20. When nothing was
                    // consumed the buffer stays as is.
                    if (startIndex > 0) {
                        byte[] bakData = new byte[remainSize];

                        System.arraycopy(mBluetoothRecvDataBuf, startIndex, bakData, 0, remainSize);
                        System.arraycopy(bakData, 0, mBluetoothRecvDataBuf, 0, remainSize);
                        mBluetoothRecvDataSize = remainSize;
                    }
                }
            };


    /**
     * Failure reasons carried in Message.arg1 as ordinal(); every sender and handleMsg compare
     * ordinals within this class, so the values are only meaningful here.
     */
    private enum DevConnectErrorCode {
        DEV_CONNECT_ERROR_CODE_BLUETOOTH_CONNECT_TIMEOUT,   // 蓝牙连接超时
        DEV_CONNECT_ERROR_CODE_BAT_LOW,                     // 电量低
        DEV_CONNECT_ERROR_CODE_CONNECT_TO_NETWORK_FAILED,   // 连接网络失败
        DEV_CONNECT_ERROR_CODE_LOGIN_TO_DEV_FAILED,         // 登录到设备失败
        DEV_CONNECT_ERROR_CODE_PASSWORD_ERROR,              // 密码错误
        DEV_CONNECT_ERROR_CODE_EXCEED_MAX_CONNECTION,       // 超出了允许的最多连接数
        DEV_CONNECT_ERROR_CODE_GET_DEV_INFO_FAILED,
        DEV_CONNECT_ERROR_CODE_UNKNOWN ,                    //unknown
        DEV_CONNECT_ERROR_CODE_WIFI_FAILED ,                //WiFi open failed
        DEV_CONNECT_ERROR_CODE_PWR_OFF ,                    //power off
    }

    /////////////////////////////////////////登录回调//////////////////////////////////////////
    private ArtemisConnector mArtemisConnector;

    /**
     * Peer-login helper: start passes a fixed UID and the given password to ArPeerConnector and
     * returns its handle, negative when the attempt cannot start. The result arrives in
     * onConnectResult, which turns it into handler messages; the prepared and cancelled callbacks
     * do nothing.
     */
    private class ArtemisConnector extends ArPeerConnector {
        private final String UID = "LBCS-000000-CCCJJ";

        private ArtemisConnector() {

        }

        public int start(String password) {
            return super.start(1, UID, password, 15, 0, 0);
        }

        @Override
        protected void onPreparedConnection(int connectResult, String UID) {
        }

        /**
         * 0 posts login success. -2 ends the session, drops BLE, leaves the network and shows the
         * password screen 2 s later. Any other code does the same cleanup and fails at once,
         * reported as too many connections for -3 and as a login failure otherwise.
         */
        protected void onConnectResult(int sessionHandle, String UID, int connectResult) {
            Log.d("devsetup", "onConnectResult, errorCode:" + connectResult);
            LogUtil.d("登录设备 onConnectResult :" + connectResult);
            // 0: 登录成功, -2: 鉴权失败, -3: 超出最大连接数
            if (connectResult == 0) {
                mHandler.sendEmptyMessage(MSG_ID_BLE_DEV_LOGIN_SUCCESS);
            } else if (connectResult == -2) {
                ArCommander.getInstance().dropAllCommand();
                LogUtil.d("Logout from DevSetupDialog onConnectResult errorCode " + connectResult + "---handle: " + mDevSessionHandle);
                ArLinkApi.getInstance().logOut(mDevSessionHandle);
                mDevSessionHandle = -1;

                if (mBluetoothUtils != null) {
                    mBluetoothUtils.stopBleDevConnect();
                }

                ((TheApp) (mContext.getApplicationContext())).disconnectCurNetwork();
                LogUtil.d("dbg tag LOGIN_RESULT_AUTH_FAIL");
                mHandler.sendEmptyMessageDelayed(MSG_ID_BLE_DEV_LOGIN_AUTH_FAILED, 2000);
            } else {
                ArCommander.getInstance().dropAllCommand();
                LogUtil.d("Logout from DevSetupDialog onConnectResult errorCode " + connectResult + "---handle: " + mDevSessionHandle);
                ArLinkApi.getInstance().logOut(mDevSessionHandle);
                mDevSessionHandle = -1;
                if (mBluetoothUtils != null) {
                    mBluetoothUtils.stopBleDevConnect();
                }

                ((TheApp) (mContext.getApplicationContext())).disconnectCurNetwork();
                LogUtil.d("dbg tag stopBleDevConnect()");
                Message failMessage = new Message();
                failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
                if (connectResult == -3) {
                    failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_EXCEED_MAX_CONNECTION.ordinal();
                } else {
                    failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_LOGIN_TO_DEV_FAILED.ordinal();
                }

                mHandler.sendMessage(failMessage);
            }
        }

        @Override
        protected void onConnectCancelled(String UID) {
        }
    }

////////////////////////////////// dev info  callback///////////////////////////
    private class ArtemisDevInfoGetCmd extends ArDevInfoGetCommand {
        public ArtemisDevInfoGetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        /**
         * On success: progress 100, the password is saved against the reported device id, the
         * success screen is shown, Done is clicked so the listener's OnComplete gets handle, info,
         * product id and password, and the success state is recorded.
         */
        protected void onCommandSuccess(ArDevInfoGetCommand cmd, ArDevInfoParam param) {
            LogUtil.d("devsetup", "ArDevInfoGetCommand onCommandSuccess, fwVer:" + param.mFWVerName);

            TextProgressBar progressBar = findViewById(R.id.pb_ble_connect_progress);

            if (progressBar != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(100, true);
                } else {
                    progressBar.setProgress(100);
                }
            }

            // 将设备密码保存到本地数据库中
            if (mDevListDbHelper != null) {
                mDevListDbHelper.updateAccessPsw(param.mDevId, mAccessPassword);

            }

            setDialogUI(DEV_SETUP_DLG_UI_TYPE.DEV_SETUP_DLG_UI_TYPE_CONNECT_SUCCESS);

            Button btnDone = findViewById(R.id.btn_dlg_ble_connect_content_view_done);
            if (btnDone != null) {
                btnDone.performClick();
            }
            PrefsMethod.getInstance().putDeviceOnlyConnectState(param.mDevId, "WifiDevConnectResultSuccess_1");
        }

        /**
         * A failed info read goes through the handler as GET_DEV_INFO_FAILED, whose failure path
         * also logs the session out.
         */
        protected void onCommandFail(int errorCode) {
            Log.e("devsetup", "ArDevInfoGetCommand onCommandFail, errorCode:" + errorCode);
            LogUtil.d("获取设备 onCommandFail :" + errorCode);
            Message failMessage = new Message();
            failMessage.what = MSG_ID_BLE_DEV_CONNECT_FAILED;
            failMessage.arg1 = DevConnectErrorCode.DEV_CONNECT_ERROR_CODE_GET_DEV_INFO_FAILED.ordinal();
            mHandler.sendMessage(failMessage);
        }
    }

// -----------------------------------Dialog的构造类-------------------------------------------------
    public static class Builder {
        private final Context mContext;
        public DevSetupDialogListener mListener;

        // Dialog中的内容视图
        private View mContentView;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Optional body placed inside the sheet; create wires the compatible-mode, connect, list
         * and Done controls only when it is set, and expects those ids in it.
         */
        public Builder setContentView(View v) {
            mContentView = v;

            return this;
        }

        public Builder setListener(DevSetupDialogListener l) {
            mListener = l;
            return this;
        }

        /**
         * Builds the dialog with the bottom-sheet theme, blocks outside-tap cancel, inflates the
         * frame and wires the close button. When a body view is supplied it is added at half the
         * screen height and its controls are wired: compatible-mode box, Connect,
         * connect-other-camera, device list and Done.
         */
        public DevSetupDialog create() {
            DevSetupDialog dialog = new DevSetupDialog(mContext, R.style.SettingPermissionBottomSheetDialog);

            dialog.setCanceledOnTouchOutside(false);

            LayoutInflater inflater = (LayoutInflater) (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            @SuppressLint("InflateParams") View dlgContentView = inflater.inflate(R.layout.dlg_dev_setup_connect, null);

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height from content.
            dialog.setContentView(dlgContentView, new ViewGroup.LayoutParams(-1, -2));

            // 取消按钮
            ImageView btnCancel = dlgContentView.findViewById(R.id.btn_dlg_ble_connect_close);
            btnCancel.setOnClickListener(view -> {
                // Close dismisses first, which tears down scan, BLE and receiver, then tells the
                // listener.
                dialog.dismiss();

                if (mListener != null) {
                    mListener.OnClose();
                }
            });

            if (mContentView != null) {
                LinearLayout linearLayout = dlgContentView.findViewById(R.id.lay_dlg_ble_connect_content);
                linearLayout.addView(mContentView, new ViewGroup.LayoutParams(-1, -1));

                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                // Body height is fixed at half the display height in pixels, for example 1200 on a
                // 2400-pixel-tall screen.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels / 2);
                mContentView.setLayoutParams(layoutParams);

                CheckBox compactMode = mContentView.findViewById(R.id.cb_ble_connect_content_view_compatible_mode);

                SharedPreferences spf = mContext.getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = spf.edit();
                // Resets the stored compatible-mode flag to off each time a dialog is built, so
                // WIFI_PREPARED only sees it on after the user ticks the box.
                edit.putBoolean("WIFI_COMPATIBLE_MODE", false);
                edit.apply();
                compactMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Ticking the box asks the listener to enable GPS or to request location
                    // permission when missing, but the new state is saved either way.
                    if (isChecked) {
                        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                        boolean isLockedGps = (locationManager == null) || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                        if (isLockedGps) {
                            if (mListener != null) {
                                mListener.onReqEnableGps();
                            }
                        } else {
                            boolean hasPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                            if (!hasPermission) {
                                if (mListener != null) {
                                    mListener.onReqLocationPermission();
                                }
                            }
                        }
                    }

                    SharedPreferences.Editor edit1 = spf.edit();
                    edit1.putBoolean("WIFI_COMPATIBLE_MODE", isChecked);
                    edit1.apply();
                });

                Button btnConnect = mContentView.findViewById(R.id.btn_dlg_ble_connect_content_view_connect_camera);
                btnConnect.setOnClickListener(view -> {

                    //判断是否开启VPN
                    if (NetUtils.checkVPN(mContext)) {
                        // An active VPN blocks the connection with a notice; nothing else runs.
                        CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(mContext)
                                .setMessage(R.string.disable_vpn_alert_message)
                                .setPositiveButton(R.string.btn_ok, (dialog1, which) -> {
                                    dialog1.dismiss();
                                }).create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        // In compatible mode, missing fine-location permission asks the listener
                        // and returns; GPS off asks the listener to enable it and returns when a
                        // listener is set.
                        if (compactMode.isChecked()) {
                            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                            boolean isLockedGps = (locationManager == null) || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                            if (isLockedGps) {
                                if (mListener != null) {
                                    mListener.onReqEnableGps();

                                    return;
                                }
                            } else {
                                boolean hasPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                                if (!hasPermission) {
                                    if (mListener != null) {
                                        mListener.onReqLocationPermission();
                                    }

                                    return;
                                }
                            }
                        }

                        dialog.startConnectToDev();
                    }

                });

                // 连接更多设备按钮
                Button btnConnectMore = mContentView.findViewById(R.id.btn_dlg_ble_connect_content_view_connect_other_camera);
                btnConnectMore.setOnClickListener(v -> {
                    // Dragging is turned off while the multi-device list is up; startConnectToDev
                    // turns it back on.
                    BottomSheetBehavior<FrameLayout> bottomSheetBehavior = dialog.getBehavior();
                    bottomSheetBehavior.setDraggable(false);

                    dialog.startScanMultiDev();
                });

                // bluetooth results list
                RecyclerView btDevListView = mContentView.findViewById(R.id.lv_dlg_ble_content_view_search_multi_cam_dev_list);
                // Passes the dialog itself so item taps resolve against its list and its selection
                // method.
                dialog.initBleDevListView(btDevListView, dialog);

                // OK按钮
                Button btnDone = mContentView.findViewById(R.id.btn_dlg_ble_connect_content_view_done);
                btnDone.setOnClickListener(v -> {
                    if (mListener != null) {
                        // Reports the fields as they are at click time; the handle is -1 when no
                        // session is open.
                        mListener.OnComplete(dialog.mDevSessionHandle, dialog.mDevInfoParam, dialog.mConnectingDevInfo.productId, dialog.mAccessPassword);
                    }
                });
            }

            return dialog;
        }
    }
}
