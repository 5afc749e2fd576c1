/*
 * Drives a camera connection as a chain of handler messages on the main looper: Bluetooth link
 * with a countdown and retries, wake-up packet, parsing the camera's hotspot reply, joining the
 * hotspot automatically or by hand, camera-link login and the device info command. Bluetooth
 * callbacks, the network receiver and the login result post messages or call sendFailMessage, and
 * handleMsg moves to the next step and updates the progress bar. startConnect resets the
 * per-attempt state after stopConnecting has cancelled timers, Bluetooth and any pending login.
 * Reconnect and password retry therefore both start again from Bluetooth. show and dismiss add and
 * remove the network receiver.
 */
package com.aldevia.trailcamgo.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoGetCommand;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArPeerConnector;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.utils.BluetoothUtils;
import com.aldevia.trailcamgo.utils.ClipboardUitls;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Connects to an already added WiFi camera: Bluetooth connect to the camera (its device id is its
 * Bluetooth address), wake-up packet, the camera answers with its hotspot, the phone joins the
 * hotspot, camera-link login with the stored access password, then the device info (512). The
 * result goes to DevConnectDialogListener.OnComplete. A wrong password opens the password entry,
 * a failure shows its reason with a reconnect button. The dialog observes the host's lifecycle to
 * pick up a WiFi joined by hand in the system settings.
 */
public class DevConnectDialog extends BottomSheetDialog implements LifecycleObserver {

    // Kind of screen that hosts the dialog (passed to create()); both connect the same way.
    public static final int CONNECT_TYPE_SETTINGS = 0;
    public static final int CONNECT_TYPE_LIVE_VIEW = 1;

    private static final String TAG = "devconnect";

    // Camera-link identity used for the WiFi (LAN) login, the same as when the camera was added.
    private static final String DEV_UID = "LBCS-000000-CCCJJ";
    /**
     * Used when the device list holds no password for the camera, or an empty one; see
     * readAccessPassword.
     */
    private static final String DEFAULT_ACCESS_PASSWORD = "admin";

    /**
     * Size of the buffer that reassembles Bluetooth packets. When a new chunk would not fit behind
     * the buffered bytes, those bytes are dropped.
     */
    private static final int BLUETOOTH_RECV_DATA_BUF_SIZE = 2048;
    /**
     * Seconds counted down in the progress text before a Bluetooth connect attempt is given up.
     */
    private static final int BLUETOOTH_CONNECT_TIMEOUT_S = 30;
    /**
     * onConnectFailed post-increments its counter against this value. Counts 0 to 4 retry and the
     * sixth failure fails, which gives five retries.
     */
    private static final int BLUETOOTH_MAX_RETRY_TIMES = 5;

    /**
     * IDs 1 to 10 must stay contiguous. stopConnecting removes pending messages by looping from
     * MSG_ID_BLE_RETRY_CONNECT to MSG_ID_DEV_WAKEUP_TIMEOUT, so an id outside that range would
     * survive a stop.
     */
    private static final int MSG_ID_BLE_RETRY_CONNECT = 1;
    private static final int MSG_ID_BLE_CONNECTED = 2;
    private static final int MSG_ID_DEV_WIFI_START_SUCCESS = 3;
    private static final int MSG_ID_DEV_WIFI_PREPARED = 4;
    private static final int MSG_ID_DEV_WIFI_CONNECT_SUCCESS = 5;
    private static final int MSG_ID_DEV_LOGIN_SUCCESS = 6;
    private static final int MSG_ID_DEV_LOGIN_AUTH_FAILED = 7;
    private static final int MSG_ID_DEV_CONNECT_FAILED = 8; // arg1: string id of the reason
    /**
     * Posted every second while the Bluetooth connect countdown runs.
     */
    private static final int MSG_ID_UPDATE_REMAIN_TIME = 9;
    /**
     * Posted 20 s after the wake-up packet. It is removed when the hotspot answer arrives.
     */
    private static final int MSG_ID_DEV_WAKEUP_TIMEOUT = 10;

    /**
     * Selects which content areas setDialogUI shows.
     */
    private enum UI_TYPE {
        CONNECTING,
        CONNECT_FAILED,
        ENTER_PASSWORD
    }

    /**
     * Holds the dialog weakly, so delayed messages still queued do not keep a closed dialog in
     * memory. Messages for a collected dialog are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DevConnectDialog> reference;

        MyHandler(DevConnectDialog dialog, Looper looper) {
            super(looper);
            reference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            DevConnectDialog dialog = reference.get();
            if (dialog != null) {
                dialog.handleMsg(msg);
            }
        }
    }

    private final Context mContext;
    /**
     * Bound to the main looper. Callbacks that post here have their step handled on the main
     * thread, where the views can be touched.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    private final BluetoothUtils mBluetoothUtils;
    private final NetworkConnectStatusReceiver mNetworkReceiver = new NetworkConnectStatusReceiver();
    /**
     * Guards show and dismiss, so the receiver is registered once and never unregistered while not
     * registered; unregistering an unregistered receiver throws.
     */
    private boolean mIsReceiverRegistered = false;

    private DevConnectDialogListener mListener;
    private OnHandListener mHandListener;

    private String mDevId;
    private String mDevName;
    private int mProductId;
    private String mAccessPassword = DEFAULT_ACCESS_PASSWORD;
    // Set when the user typed a password after an authentication failure; saved on success.
    private boolean mIsPasswordEntered = false;

    /**
     * -1 means no open session. Every logout path in this class sets it back to -1.
     */
    private int mDevSessionHandle = -1;
    /**
     * Replaced with an empty one in startConnect, and filled by the device info command on
     * success.
     */
    private ArDevInfoParam mDevInfoParam = new ArDevInfoParam();
    /**
     * The login in progress. stopConnecting cancels it and sets it to null.
     */
    private DevConnector mConnector;

    private int mBluetoothRetryConnectTimes = 0;
    private int mBluetoothConnectRemainTimeS = BLUETOOTH_CONNECT_TIMEOUT_S;
    private final byte[] mBluetoothRecvDataBuf = new byte[BLUETOOTH_RECV_DATA_BUF_SIZE];
    /**
     * Number of bytes at the front of mBluetoothRecvDataBuf not yet consumed as a complete packet.
     */
    private int mBluetoothRecvDataSize = 0;

    private String mWiFiSsid;
    private String mWiFiBssid;
    private String mWiFiPassword;
    /**
     * True while the connected and disconnected broadcasts belong to this attempt. The receiver
     * ignores both while it is false.
     */
    private boolean mIsWaitingNetwork = false;
    /**
     * Set once the phone is on the hotspot, or before the app drops the network itself. The
     * disconnect broadcast that follows is then not treated as a failed join and is not retried.
     */
    private boolean mNeedIgnoreNetworkDisconnect = false;
    /**
     * Counts disconnect broadcasts during one hotspot join; reset for each join.
     */
    private int mNetworkRetryConnectTimes = 0;
    /**
     * The manual join dialog. It is null before the first manual join and after the host is
     * destroyed.
     */
    private AlertDialog mWifiManualConnectDialog;

    private boolean mIsPasswordHide = true;

    public DevConnectDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
        // mBluetoothCallback is a field initialiser, so it is already set here even though it is
        // declared further down.
        mBluetoothUtils = new BluetoothUtils(context, mBluetoothCallback);
    }

    // ------------------------------------ lifecycle of the host ------------------------------------

    /**
     * Back from the system WiFi settings: watch for the phone joining the camera hotspot.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onHostResume() {
        // Only while the manual join dialog is up and an SSID is known. TheApp's SSID watcher is
        // registered again so that joining in the system settings is noticed.
        if (mWifiManualConnectDialog != null && mWifiManualConnectDialog.isShowing() && !TextUtils.isEmpty(mWiFiSsid)) {
            ((TheApp) mContext.getApplicationContext()).registerWifiBroadcastReceiver(mWiFiSsid);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onHostDestroy() {
        // Host gone: the manual dialog, timers, Bluetooth and any pending login are torn down and
        // this dialog is dismissed. A session stored in mDevSessionHandle is not logged out here.
        if (mWifiManualConnectDialog != null && mWifiManualConnectDialog.isShowing()) {
            mWifiManualConnectDialog.dismiss();
        }
        mWifiManualConnectDialog = null;
        stopConnecting();
        if (isShowing()) {
            dismiss();
        }
    }

    // ------------------------------------ public api ------------------------------------

    /**
     * The host passes its current session, so disConnect() logs out the right one.
     */
    public void setDevSessionHandle(int sessionHandle) {
        mDevSessionHandle = sessionHandle;
    }

    /**
     * Starts connecting to the camera with the access password stored for it (or the default).
     * The third argument is the camera's product id.
     */
    public void connectToDev(String devId, String devName, int connType) {
        mDevId = devId;
        mDevName = devName;
        mProductId = connType;
        // The password is read again from the database on every call, so a password typed for an
        // earlier camera is not reused. mIsPasswordEntered is cleared so nothing is saved unless
        // the user types one again.
        mAccessPassword = readAccessPassword(devId);
        mIsPasswordEntered = false;
        startConnect();
    }

    /**
     * Stops any connection attempt, logs out of the session and leaves the camera hotspot.
     */
    public void disConnect() {
        stopConnecting();
        if (mDevSessionHandle >= 0) {
            // Commands queued on the session are dropped before it is logged out.
            ArCommander.getInstance().dropAllCommand();
            ArLinkApi.getInstance().logOut(mDevSessionHandle);
            Log.d(TAG, "Logout from DevConnectDialog disConnect, handle:" + mDevSessionHandle);
            mDevSessionHandle = -1;
        }
        // Set before the network is dropped, so the disconnected broadcast this causes is ignored.
        mNeedIgnoreNetworkDisconnect = true;
        ((TheApp) mContext.getApplicationContext()).disconnectCurNetwork();
    }

    @Override
    public void show() {
        if (!mIsReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(TheApp.ACTION_NETWORK_CONNECTED);
            filter.addAction(TheApp.ACTION_NETWORK_DISCONNECTED);
            // Not exported: only broadcasts sent from within the app, such as TheApp's
            // ACTION_NETWORK_* actions, reach this receiver.
            mContext.registerReceiver(mNetworkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            mIsReceiverRegistered = true;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (mIsReceiverRegistered) {
            mContext.unregisterReceiver(mNetworkReceiver);
            mIsReceiverRegistered = false;
        }
        super.dismiss();
    }

    // ------------------------------------ connect flow ------------------------------------

    private void startConnect() {
        // Only one camera session is kept: an open one is closed first.
        stopConnecting();
        // Both the app-wide handle in AppConstant and this dialog's own handle are closed. When
        // they are the same session it is logged out once.
        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0 || mDevSessionHandle >= 0) {
            ArCommander.getInstance().dropAllCommand();
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
            }
            if (mDevSessionHandle >= 0 && mDevSessionHandle != AppConstant.mTrailCamConnInfo.mSessionHandle) {
                ArLinkApi.getInstance().logOut(mDevSessionHandle);
            }
            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
            mDevSessionHandle = -1;
        }

        // Per-attempt state is reset, so a reconnect or password retry does not inherit counters,
        // buffered bytes or flags from the failed attempt.
        mDevInfoParam = new ArDevInfoParam();
        mBluetoothRetryConnectTimes = 0;
        mBluetoothRecvDataSize = 0;
        mNetworkRetryConnectTimes = 0;
        mNeedIgnoreNetworkDisconnect = false;
        mIsWaitingNetwork = false;

        setDialogUI(UI_TYPE.CONNECTING);
        setText(R.id.tv_dlg_ble_connect_title, mDevName);

        TheApp theApp = (TheApp) mContext.getApplicationContext();
        // A running BLE scan is stopped before connecting.
        if (theApp.isBleScanning()) {
            theApp.stopScanBle();
        }

        // With no device id, or when BluetoothUtils refuses to start, the attempt ends at once
        // with the Bluetooth timeout reason.
        if (TextUtils.isEmpty(mDevId) || !mBluetoothUtils.startConnectToDev(mDevId)) {
            sendFailMessage(R.string.device_connect_connect_failed_bluetooth_connect_timeout);
            return;
        }

        mBluetoothConnectRemainTimeS = BLUETOOTH_CONNECT_TIMEOUT_S;
        // Progress starts at 5; later steps set 40, 60, 70, 80, 90 and 100.
        updateProgress(mContext.getString(R.string.device_connect_bluetooth_connecting) + "(" + mBluetoothConnectRemainTimeS + "S)", 5);
        mHandler.sendEmptyMessageDelayed(MSG_ID_UPDATE_REMAIN_TIME, 1000);
    }

    /**
     * Cancels timers, the Bluetooth link and a pending login; an open session is kept.
     */
    private void stopConnecting() {
        // Walks every message id from 1 to 10, so no step of the old attempt can fire later.
        for (int what = MSG_ID_BLE_RETRY_CONNECT; what <= MSG_ID_DEV_WAKEUP_TIMEOUT; what++) {
            mHandler.removeMessages(what);
        }
        mBluetoothUtils.stopBleDevConnect();
        if (mConnector != null) {
            mConnector.cancel();
            mConnector = null;
        }
        // Cleared so network broadcasts arriving after the stop are ignored.
        mIsWaitingNetwork = false;
    }

    private void handleMsg(Message msg) {
        // Messages of a dismissed dialog are dropped.
        if (!isShowing()) {
            Log.e(TAG, "Dialog dismissed, ignore message:" + msg.what);
            return;
        }
        TheApp theApp = (TheApp) mContext.getApplicationContext();

        // Counts down from 30. A tick above 1 decrements and reschedules. The tick that finds 1
        // stops Bluetooth and fails, about 30 s after the start. Progress -1 leaves the bar where
        // it is.
        if (msg.what == MSG_ID_UPDATE_REMAIN_TIME) {
            if (mBluetoothConnectRemainTimeS > 1) {
                mBluetoothConnectRemainTimeS--;
                updateProgress(mContext.getString(R.string.device_connect_bluetooth_connecting) + "(" + mBluetoothConnectRemainTimeS + "S)", -1);
                mHandler.sendEmptyMessageDelayed(MSG_ID_UPDATE_REMAIN_TIME, 1000);
            } else {
                mBluetoothUtils.stopBleDevConnect();
                sendFailMessage(R.string.device_connect_connect_failed_bluetooth_connect_timeout);
            }
        } else if (msg.what == MSG_ID_BLE_RETRY_CONNECT) {
            // The receive buffer is emptied, so bytes from the dropped link cannot combine with
            // packets from the new one.
            mBluetoothRecvDataSize = 0;
            mBluetoothUtils.stopBleDevConnect();
            mBluetoothUtils.startConnectToDev(mDevId);
        } else if (msg.what == MSG_ID_BLE_CONNECTED) {
            // Connected: the countdown stops, and from here the wake-up timeout guards the wait
            // for the camera's answer.
            mHandler.removeMessages(MSG_ID_UPDATE_REMAIN_TIME);
            updateProgress(mContext.getString(R.string.device_connect_camera_waking_up), 40);
            // Wake-up packet: magic 0x13 0x57, message id 1, empty body.
            mBluetoothUtils.sendData(new byte[]{0x13, 0x57, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00});
            mHandler.sendEmptyMessageDelayed(MSG_ID_DEV_WAKEUP_TIMEOUT, 20000);
        } else if (msg.what == MSG_ID_DEV_WAKEUP_TIMEOUT) {
            mBluetoothUtils.stopBleDevConnect();
            sendFailMessage(R.string.device_connect_connect_failed_bluetooth_connect_timeout);
        } else if (msg.what == MSG_ID_DEV_WIFI_START_SUCCESS) {
            // The hotspot answer has arrived. The wake-up timeout is cancelled and the Bluetooth
            // link is closed, because the rest of the flow runs over Wi-Fi.
            mHandler.removeMessages(MSG_ID_DEV_WAKEUP_TIMEOUT);
            mBluetoothUtils.stopBleDevConnect();
            updateProgress(mContext.getString(R.string.device_connect_wifi_hotspot_prepared), 60);

            // The SSID, BSSID and password bundle built in handleWiFiStartResult is passed on to
            // the delayed step.
            Message message = mHandler.obtainMessage(MSG_ID_DEV_WIFI_PREPARED);
            message.setData(msg.getData());
            // Gives the camera time to bring its hotspot up.
            mHandler.sendMessageDelayed(message, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 2000 : 3000);
        } else if (msg.what == MSG_ID_DEV_WIFI_PREPARED) {
            updateProgress(mContext.getString(R.string.device_connect_wifi_connecting), 70);
            mWiFiSsid = msg.getData().getString("SSID");
            mWiFiBssid = msg.getData().getString("BSSID");
            mWiFiPassword = msg.getData().getString("PWD");
            mNetworkRetryConnectTimes = 0;
            mNeedIgnoreNetworkDisconnect = false;
            // From here the connected and disconnected broadcasts count for this attempt.
            mIsWaitingNetwork = true;

            // The WIFI_COMPATIBLE_MODE flag in the APP_SETTING preferences chooses a manual join
            // over TheApp.connectToNetwork. It is false when unset.
            boolean compatibleMode = mContext.getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE).getBoolean("WIFI_COMPATIBLE_MODE", false);
            if (compatibleMode) {
                // The user joins the hotspot by hand; TheApp reports when the phone is on it.
                theApp.registerWifiBroadcastReceiver(mWiFiSsid);
                showWiFiManualConnectDlg();
            } else if (!theApp.connectToNetwork(mWiFiSsid, mWiFiBssid, mWiFiPassword)) {
                // connectToNetwork returning false means the join could not even start. That case
                // goes to the failure path, which offers the manual join.
                sendFailMessage(R.string.device_connect_connect_failed_network_connect_failed);
            }
        } else if (msg.what == MSG_ID_DEV_WIFI_CONNECT_SUCCESS) {
            mIsWaitingNetwork = false;
            // Disconnect broadcasts from here on are ignored, including the one caused when a
            // failed login drops the network.
            mNeedIgnoreNetworkDisconnect = true;
            updateProgress(mContext.getString(R.string.device_connect_camera_connecting), 80);

            // A leftover connector is cancelled, so only one login result can come back.
            if (mConnector != null) {
                mConnector.cancel();
            }
            mConnector = new DevConnector();
            // start returns the session handle at once. A negative handle fails right away;
            // otherwise the outcome arrives later in onConnectResult.
            mDevSessionHandle = mConnector.start(mAccessPassword);
            if (mDevSessionHandle < 0) {
                Log.e(TAG, "Login to device failed");
                sendFailMessage(R.string.device_connect_connect_failed_login_failed);
            }
        } else if (msg.what == MSG_ID_DEV_LOGIN_SUCCESS) {
            // A null text keeps the current progress text.
            updateProgress(null, 90);
            // The result of the device info request arrives in DevInfoGetCmd; a failure there
            // comes back through sendFailMessage.
            ArCommander.getInstance().send(new DevInfoGetCmd(mDevSessionHandle, mDevInfoParam));
        } else if (msg.what == MSG_ID_DEV_LOGIN_AUTH_FAILED) {
            // The password field is shown, cleared. Its login button runs startConnect again with
            // the typed password.
            setDialogUI(UI_TYPE.ENTER_PASSWORD);
        } else if (msg.what == MSG_ID_DEV_CONNECT_FAILED) {
            // Stops every pending step and closes any session opened by this attempt. It then
            // shows the reason, whose string resource id travels in arg1.
            stopConnecting();
            if (mDevSessionHandle >= 0) {
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(mDevSessionHandle);
                mDevSessionHandle = -1;
            }
            setDialogUI(UI_TYPE.CONNECT_FAILED);
            setText(R.id.lay_dlg_ble_content_view_connect_result_error_reason, mContext.getString(msg.arg1));

            // The hotspot could not be joined automatically: the user is guided to join it by hand.
            if (msg.arg1 == R.string.device_connect_connect_failed_network_connect_failed
                    && !TextUtils.isEmpty(mWiFiSsid) && !TextUtils.isEmpty(mWiFiPassword)) {
                // The network is dropped while marked as ignored, then waiting is turned back on.
                // The next connected broadcast for the hotspot then continues straight to the
                // login step.
                mNeedIgnoreNetworkDisconnect = true;
                theApp.disconnectCurNetwork();
                mIsWaitingNetwork = true;
                theApp.registerWifiBroadcastReceiver(mWiFiSsid);
                showWiFiManualConnectDlg();
            }
        }
    }

    /**
     * Failures go through the handler, so they run on the main thread and are dropped if the
     * dialog has been dismissed in the meantime.
     */
    private void sendFailMessage(int reasonResId) {
        Message failMessage = mHandler.obtainMessage(MSG_ID_DEV_CONNECT_FAILED);
        failMessage.arg1 = reasonResId;
        mHandler.sendMessage(failMessage);
    }

    /**
     * Looks up the accessPsw column of the device list row for this id. A missing row, an empty
     * value or any exception falls back to the default password.
     */
    private String readAccessPassword(String devId) {
        String password = null;
        if (!TextUtils.isEmpty(devId)) {
            DevListDatabaseHelper dbHelper = new DevListDatabaseHelper(mContext);
            // try-with-resources closes the cursor, and the helper is closed in finally even when
            // the query throws.
            try (Cursor cursor = dbHelper.query(devId)) {
                if (cursor != null && cursor.moveToFirst()) {
                    password = cursor.getString(cursor.getColumnIndexOrThrow("accessPsw"));
                }
            } catch (Exception e) {
                Log.e(TAG, "Read access password failed:" + e.getMessage());
            } finally {
                dbHelper.close();
            }
        }
        return TextUtils.isEmpty(password) ? DEFAULT_ACCESS_PASSWORD : password;
    }

    // ------------------------------------ UI ------------------------------------

    private void setDialogUI(UI_TYPE uiType) {
        // Each content area belongs to one UI_TYPE. The progress bar is visible only while
        // connecting, and the reconnect and done buttons only after a failure.
        setVisible(R.id.pb_ble_connect_progress, uiType == UI_TYPE.CONNECTING);
        setVisible(R.id.lay_dlg_ble_content_view_connect_result, uiType == UI_TYPE.CONNECT_FAILED);
        setVisible(R.id.lay_dlg_ble_content_view_connect_result_error_reason, uiType == UI_TYPE.CONNECT_FAILED);
        setVisible(R.id.btn_reconnect, uiType == UI_TYPE.CONNECT_FAILED);
        setVisible(R.id.btn_dlg_ble_connect_content_view_done, uiType == UI_TYPE.CONNECT_FAILED);
        setVisible(R.id.lay_ble_connect_content_enter_password, uiType == UI_TYPE.ENTER_PASSWORD);

        if (uiType == UI_TYPE.ENTER_PASSWORD) {
            // The password field is cleared each time it is shown, so a rejected password does not
            // stay in it.
            View etView = findViewById(R.id.et_ble_connect_content_password);
            if (etView instanceof EditText) {
                ((EditText) etView).setText("");
            }
        }
    }

    /**
     * A null text keeps the current text and a negative progress keeps the current value. Nothing
     * happens unless the view is a TextProgressBar.
     */
    private void updateProgress(String text, int progress) {
        View view = findViewById(R.id.pb_ble_connect_progress);
        if (view instanceof TextProgressBar) {
            TextProgressBar progressBar = (TextProgressBar) view;
            if (text != null) {
                progressBar.setText(text);
            }
            if (progress >= 0) {
                progressBar.setProgress(progress);
            }
        }
    }

    private void setVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setText(int id, CharSequence text) {
        View view = findViewById(id);
        // A null text is ignored, so the view keeps what it showed.
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Wires the buttons of the content view given to the Builder. Each one is optional and skipped
     * when the layout lacks it.
     */
    private void initContentView(View contentView) {
        View btnClose = contentView.findViewById(R.id.btn_dlg_ble_connect_close);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> close());
        }

        View btnReconnect = contentView.findViewById(R.id.btn_reconnect);
        if (btnReconnect != null) {
            // Reconnect runs the whole flow again from Bluetooth, with the current access
            // password.
            btnReconnect.setOnClickListener(v -> startConnect());
        }

        // Ends a failed attempt: the host learns of the failure through a negative handle.
        View btnDone = contentView.findViewById(R.id.btn_dlg_ble_connect_content_view_done);
        if (btnDone != null) {
            btnDone.setOnClickListener(v -> {
                if (mListener != null) {
                    // After a failure mDevInfoParam is usually the empty one set in startConnect.
                    mListener.OnComplete(-1, mDevInfoParam, mAccessPassword);
                }
            });
        }

        View etView = contentView.findViewById(R.id.et_ble_connect_content_password);
        View ivHideShow = contentView.findViewById(R.id.iv_ble_connect_content_password_hide_show);
        if (etView instanceof EditText && ivHideShow instanceof ImageView) {
            EditText etPassword = (EditText) etView;
            ImageView ivPasswordHideShow = (ImageView) ivHideShow;
            // Toggles between plain and masked text and swaps the icon to match the new state.
            ivPasswordHideShow.setOnClickListener(v -> {
                if (mIsPasswordHide) {
                    ivPasswordHideShow.setImageResource(R.drawable.ic_password_show);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPasswordHideShow.setImageResource(R.drawable.ic_password_hide);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mIsPasswordHide = !mIsPasswordHide;
                // Puts the cursor back at the end of the text after the transformation change.
                etPassword.setSelection(etPassword.getText().length());
            });
        }

        // Login with the typed password runs the whole connection again.
        View btnLogin = contentView.findViewById(R.id.btn_ble_connect_content_login);
        if (btnLogin != null && etView instanceof EditText) {
            btnLogin.setOnClickListener(v -> {
                String password = ((EditText) etView).getText().toString();
                // An empty password is ignored and no connection is started.
                if (!TextUtils.isEmpty(password)) {
                    mAccessPassword = password;
                    // Marks the password to be saved to the device list once the device info step
                    // succeeds.
                    mIsPasswordEntered = true;
                    startConnect();
                }
            });
        }
    }

    /**
     * Close button or back key: the attempt is stopped, a session opened by it is closed.
     */
    private void close() {
        stopConnecting();
        // Only a session opened through this dialog's handle is logged out; the network is left as
        // it is.
        if (mDevSessionHandle >= 0) {
            ArCommander.getInstance().dropAllCommand();
            ArLinkApi.getInstance().logOut(mDevSessionHandle);
            mDevSessionHandle = -1;
        }
        if (isShowing()) {
            dismiss();
        }
        if (mListener != null) {
            // OnClose is called after the dialog is gone, on both the close button and the back
            // key.
            mListener.OnClose();
        }
    }

    // ------------------------------------ manual WiFi ------------------------------------

    private void showWiFiManualConnectDlg() {
        // A dialog cannot be shown on a finishing or destroyed activity, so the manual join is
        // skipped in that case.
        if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
            return;
        }
        // At most one manual join dialog at a time; repeated failures reuse the one already
        // showing.
        if (mWifiManualConnectDialog != null && mWifiManualConnectDialog.isShowing()) {
            return;
        }
        if (mHandListener != null) {
            mHandListener.onStartHandConnect();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(R.layout.activity_connect_ssid_wifi_hand_layout);
        mWifiManualConnectDialog = builder.create();
        // Touching outside does not close it; the close button below, a network connect, or the
        // host's destroy does.
        mWifiManualConnectDialog.setCanceledOnTouchOutside(false);
        mWifiManualConnectDialog.show();

        // Views are looked up after show(), once the AlertDialog has inflated its layout.
        TextView tvStep1 = mWifiManualConnectDialog.findViewById(R.id.tv_wifi_manual_connect_step1);
        TextView tvStep2 = mWifiManualConnectDialog.findViewById(R.id.tv_wifi_manual_connect_step2);
        if (tvStep1 != null) {
            // The two step texts are format strings that take the hotspot SSID and its password.
            tvStep1.setText(String.format(Locale.getDefault(), mContext.getString(R.string.device_wifi_manual_connect_step1_android), mWiFiSsid));
        }
        if (tvStep2 != null) {
            tvStep2.setText(String.format(Locale.getDefault(), mContext.getString(R.string.device_wifi_manual_connect_step2_android), mWiFiPassword));
        }

        // Leaving for the system WiFi settings must not drop the connection on the host's stop.
        View btnSettings = mWifiManualConnectDialog.findViewById(R.id.btn_to_wifi_setting);
        if (btnSettings != null) {
            btnSettings.setOnClickListener(v -> {
                // The hotspot password is put on the clipboard so it can be pasted in the system
                // Wi-Fi settings.
                ClipboardUitls.ClipBoard(mWiFiPassword, mContext);
                if (mHandListener != null) {
                    mHandListener.onHandReconnect();
                }
                mContext.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            });
        }

        View btnCopy = mWifiManualConnectDialog.findViewById(R.id.btn_to_wifi_setting_copy);
        if (btnCopy != null) {
            btnCopy.setOnClickListener(v -> ClipboardUitls.ClipBoard(mWiFiPassword, mContext));
        }

        View btnClose = mWifiManualConnectDialog.findViewById(R.id.btn_to_wifi_setting_close);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> {
                ((TheApp) mContext.getApplicationContext()).UnregisterWifiBroadcastReceiver();
                mIsWaitingNetwork = false;
                mWifiManualConnectDialog.dismiss();
            });
        }
    }

    /**
     * Handles TheApp's network broadcasts while the dialog is shown. Connected moves on to the
     * login; disconnected retries the join or fails.
     */
    private class NetworkConnectStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TheApp.ACTION_NETWORK_CONNECTED.equals(action)) {
                if (!mIsWaitingNetwork) {
                    return;
                }
                // Cleared first, so a repeated connected broadcast cannot start a second login.
                mIsWaitingNetwork = false;
                if (mWifiManualConnectDialog != null && mWifiManualConnectDialog.isShowing()) {
                    ((TheApp) mContext.getApplicationContext()).UnregisterWifiBroadcastReceiver();
                    mWifiManualConnectDialog.dismiss();
                    // After a manual join the progress view replaces the failure view before the
                    // login starts.
                    setDialogUI(UI_TYPE.CONNECTING);
                }
                mHandler.sendEmptyMessage(MSG_ID_DEV_WIFI_CONNECT_SUCCESS);
            } else if (TheApp.ACTION_NETWORK_DISCONNECTED.equals(action)) {
                // Ignored after the phone has reached the hotspot, after the app dropped the
                // network itself, or when no join is pending.
                if (mNeedIgnoreNetworkDisconnect || !mIsWaitingNetwork) {
                    return;
                }
                // One more try, then the user is asked to join the hotspot by hand.
                if (++mNetworkRetryConnectTimes < 2
                        && ((TheApp) mContext.getApplicationContext()).connectToNetwork(mWiFiSsid, mWiFiBssid, mWiFiPassword)) {
                    Log.w(TAG, "network connect failed, retry again");
                } else {
                    // The first disconnect gives counter 1, which is below 2, so a started retry
                    // counts. The second gives 2 and fails, as does a retry that cannot start. The
                    // failure then offers the manual join.
                    mIsWaitingNetwork = false;
                    sendFailMessage(R.string.device_connect_connect_failed_network_connect_failed);
                }
            }
        }
    }

    // ------------------------------------ Bluetooth ------------------------------------

    private final BluetoothUtils.BluetoothCallback mBluetoothCallback = new BluetoothUtils.BluetoothCallback() {
        @Override
        public void onConnected() {
            // Posted rather than handled inline, so the step runs on the main thread.
            mHandler.sendEmptyMessage(MSG_ID_BLE_CONNECTED);
        }

        @Override
        public void onConnectFailed() {
            Log.d(TAG, "BLE onConnectFailed, retryConnectTimes:" + mBluetoothRetryConnectTimes);
            // Post-increment: counts 0 to 4 request a retry through the handler, and the sixth
            // failure ends the attempt.
            if (mBluetoothRetryConnectTimes++ < BLUETOOTH_MAX_RETRY_TIMES) {
                mHandler.sendEmptyMessage(MSG_ID_BLE_RETRY_CONNECT);
            } else {
                sendFailMessage(R.string.device_connect_connect_failed_bluetooth_connect_timeout);
            }
        }

        /**
         * Packets: 0x13 0x57, message id (16-bit LE), body length (32-bit LE), JSON body. Message
         * 1 is the hotspot answer {"ret", "ssid", "bssid", "pwd"}.
         */
        @Override
        public void onReceivedData(byte[] data) {
            // Synchronized on the buffer so that two deliveries cannot interleave their copying
            // and parsing.
            synchronized (mBluetoothRecvDataBuf) {
                // When the new chunk does not fit behind the buffered bytes, the buffered bytes
                // are dropped and the chunk starts a fresh buffer.
                if (mBluetoothRecvDataSize + data.length > BLUETOOTH_RECV_DATA_BUF_SIZE) {
                    mBluetoothRecvDataSize = 0;
                }
                System.arraycopy(data, 0, mBluetoothRecvDataBuf, mBluetoothRecvDataSize, Math.min(data.length, BLUETOOTH_RECV_DATA_BUF_SIZE));
                mBluetoothRecvDataSize += Math.min(data.length, BLUETOOTH_RECV_DATA_BUF_SIZE);

                int start = 0;
                // Parses while a full 8-byte header is available. Bytes that do not start the 0x13
                // 0x57 magic are skipped one at a time to find the next packet.
                while (mBluetoothRecvDataSize - start >= 8) {
                    byte[] buf = mBluetoothRecvDataBuf;
                    if (buf[start] != (byte) 0x13 || buf[start + 1] != (byte) 0x57) {
                        start++;
                        continue;
                    }
                    // Both fields are little-endian. The header 13 57 01 00 0A 00 00 00 gives
                    // msgId 1 and bodyLen 10, so that packet takes 18 bytes.
                    int msgId = (buf[start + 2] & 0xFF) | ((buf[start + 3] & 0xFF) << 8);
                    int bodyLen = (buf[start + 4] & 0xFF) | ((buf[start + 5] & 0xFF) << 8)
                            | ((buf[start + 6] & 0xFF) << 16) | ((buf[start + 7] & 0xFF) << 24);
                    // A length outside 0 to 512 is taken as a false magic match. The parser moves
                    // on by one byte instead of waiting for a body that large.
                    if (bodyLen < 0 || bodyLen > 512) {
                        start++;
                        continue;
                    }
                    // The body is not complete yet: parsing stops and the header stays buffered
                    // for the next chunk.
                    if (start + 8 + bodyLen > mBluetoothRecvDataSize) {
                        break;
                    }
                    if (msgId == 1) {
                        // The body bytes are decoded with the platform default charset and parsed
                        // as the hotspot JSON.
                        handleWiFiStartResult(new String(buf, start + 8, bodyLen));
                    }
                    // Packets with other message ids are skipped whole.
                    start += 8 + bodyLen;
                }
                // Keeps the unparsed rest at the start of the buffer.
                System.arraycopy(mBluetoothRecvDataBuf, start, mBluetoothRecvDataBuf, 0, mBluetoothRecvDataSize - start);
                // The kept remainder starts at index 0 with size minus the consumed bytes, ready
                // for the next chunk.
                mBluetoothRecvDataSize -= start;
            }
        }
    };

    /**
     * ret: 0 hotspot ready, -1 battery low, -2 WiFi start failed, -4 power off, -100 unknown.
     */
    private void handleWiFiStartResult(String jsonMsg) {
        try {
            JSONObject jsonObject = new JSONObject(jsonMsg);
            // A missing ret reads as -1000 and falls to the last branch, the network failure.
            int ret = jsonObject.optInt("ret", -1000);
            // optString with a null fallback gives null for a missing key. A ret of 0 without all
            // three fields therefore also ends as a network failure.
            String ssid = jsonObject.optString("ssid", null);
            String bssid = jsonObject.optString("bssid", null);
            String pwd = jsonObject.optString("pwd", null);

            if (ret == 0 && ssid != null && bssid != null && pwd != null) {
                Message message = mHandler.obtainMessage(MSG_ID_DEV_WIFI_START_SUCCESS);
                Bundle bundle = new Bundle();
                bundle.putString("SSID", ssid);
                bundle.putString("BSSID", bssid);
                bundle.putString("PWD", pwd);
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else if (ret == -1) {
                sendFailMessage(R.string.device_connect_connect_failed_bat_low);
            } else if (ret == -2) {
                sendFailMessage(R.string.device_connect_connect_failed_wifi_failed);
            } else if (ret == -4) {
                sendFailMessage(R.string.device_connect_connect_failed_pwr_off);
            } else if (ret == -100) {
                sendFailMessage(R.string.device_connect_connect_failed_unknown_error);
            } else {
                sendFailMessage(R.string.device_connect_connect_failed_network_connect_failed);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Bad hotspot message:" + e.getMessage());
            sendFailMessage(R.string.device_connect_connect_failed_network_connect_failed);
        }
    }

    // ------------------------------------ camera link ------------------------------------

    private class DevConnector extends ArPeerConnector {
        /**
         * Returns the session handle from ArPeerConnector.start, which is negative when the login
         * cannot start.
         */
        int start(String password) {
            return super.start(1, DEV_UID, password, 15, 0, 0);
        }

        @Override
        protected void onConnectResult(int sessionHandle, String uid, int connectResult) {
            Log.d(TAG, "onConnectResult:" + connectResult);
            if (connectResult == LOGIN_RESULT_SUCCESS) {
                // Success is only posted; handleMsg then sends the device info command.
                mHandler.sendEmptyMessage(MSG_ID_DEV_LOGIN_SUCCESS);
                return;
            }
            // Any failure closes the session and leaves the camera Wi-Fi before reporting. A retry
            // therefore starts over from Bluetooth.
            ArCommander.getInstance().dropAllCommand();
            ArLinkApi.getInstance().logOut(mDevSessionHandle);
            mDevSessionHandle = -1;
            ((TheApp) mContext.getApplicationContext()).disconnectCurNetwork();
            if (connectResult == LOGIN_RESULT_AUTH_FAIL) {
                // A wrong password leads to the password field rather than the failure view.
                mHandler.sendEmptyMessage(MSG_ID_DEV_LOGIN_AUTH_FAILED);
            } else if (connectResult == LOGIN_RESULT_EXCEED_MAX_CONNECTION) {
                sendFailMessage(R.string.device_connect_connect_failed_exceed_max_connection);
            } else {
                sendFailMessage(R.string.device_connect_connect_failed_login_failed);
            }
        }
    }

    private class DevInfoGetCmd extends ArDevInfoGetCommand {
        DevInfoGetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoGetCommand cmd, ArDevInfoParam param) {
            updateProgress(mContext.getString(R.string.device_connect_connect_success), 100);
            // The returned parameters replace mDevInfoParam and are also passed to the listener.
            mDevInfoParam = param;
            if (mIsPasswordEntered) {
                DevListDatabaseHelper dbHelper = new DevListDatabaseHelper(mContext);
                // The typed password is stored under the device id the camera reports, or under
                // mDevId when the reported one is empty.
                dbHelper.updateAccessPsw(TextUtils.isEmpty(param.mDevId) ? mDevId : param.mDevId, mAccessPassword);
                dbHelper.close();
                mIsPasswordEntered = false;
            }
            if (mListener != null) {
                // A successful connection reports the open session handle; the Done button after a
                // failure reports -1.
                mListener.OnComplete(mDevSessionHandle, param, mAccessPassword);
            }
        }

        @Override
        protected void onCommandFail(int errorCode) {
            Log.e(TAG, "ArDevInfoGetCommand onCommandFail, errorCode:" + errorCode);
            // A failed info request reaches the failure view through the handler, which also logs
            // out the session.
            sendFailMessage(R.string.dev_setting_get_dev_info_failed);
        }
    }

    // ------------------------------------ Builder ------------------------------------

    public static class Builder {
        private final Context mContext;
        private View mContentView;
        private DevConnectDialogListener mListener;
        private OnHandListener mHandListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(View v) {
            mContentView = v;
            return this;
        }

        public Builder setListener(DevConnectDialogListener l) {
            mListener = l;
            return this;
        }

        public Builder setHandListener(OnHandListener l) {
            mHandListener = l;
            return this;
        }

        /**
         * connectType is one of the CONNECT_TYPE_* constants. The dialog is not closed by a touch
         * outside; the back key acts like the close button.
         */
        public DevConnectDialog create(int connectType) {
            // Listeners are copied into the dialog's fields before the content view is wired, so
            // the buttons see them.
            final DevConnectDialog dialog = new DevConnectDialog(mContext, R.style.SettingPermissionBottomSheetDialog);
            dialog.mListener = mListener;
            dialog.mHandListener = mHandListener;
            dialog.setCanceledOnTouchOutside(false);
            // The back key cancels, and cancel goes through close(), so the attempt is stopped and
            // OnClose is called.
            dialog.setOnCancelListener(d -> dialog.close());

            if (mContentView != null) {
                // A view can have only one parent, so it is detached from an earlier dialog before
                // being set again.
                if (mContentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                }
                dialog.setContentView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Called after setContentView, so the buttons of the view in this dialog get their
                // listeners.
                dialog.initContentView(mContentView);
            }
            return dialog;
        }
    }
}
