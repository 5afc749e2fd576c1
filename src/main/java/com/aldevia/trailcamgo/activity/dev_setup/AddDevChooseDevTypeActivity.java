/*
 * Lists the kinds of device that can be added and routes a tap on each entry to the matching setup
 * flow. Wi-Fi setup first needs Wi-Fi on and, below Android 12, the GPS location provider on;
 * otherwise a bottom-sheet checklist opens system settings through the result launcher, whose
 * callback checks again and either continues or shows the sheet again. Cellular entries need a
 * logged-in account with both tokens. When 4G-over-Bluetooth is supported, a broadcast receiver
 * posts a message to a main-looper handler, which opens the 4G setup dialog while the screen is
 * shown and no such dialog is open. That dialog can start a charge request; it is tagged so the
 * loading dialog's cancel and onDestroy can cancel it.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.adapter.DevTypeListAdapter;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.ChargeTestFlowEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.model.DevTypeInfo;
import com.aldevia.trailcamgo.utils.BluetoothUtils;
import com.aldevia.trailcamgo.utils.CustomerUtils;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.DevSetupHome4GDialog;
import com.aldevia.trailcamgo.widgets.DevSetupHome4GDialogListener;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Setup entry screen whose dialogs, receiver and request are all owned by this activity and
 * released in onDestroy.
 */
public class AddDevChooseDevTypeActivity extends SwipeBackBaseActivity {
    /**
     * Backs the list adapter, so a click position indexes this list directly.
     */
    private final List<DevTypeInfo> mDevTypeList = new ArrayList<>();
    private BluetoothUtils mBluetoothUtils;
    private ListView mLvDevTypeList;
    private DevTypeListAdapter mDevTypeListAdapter;
    private ActivityResultLauncher<Intent> mActivityResultLauncher;
    private BottomSheetDialog mSettingAndPermissionCheckDialog;
    /**
     * Null means no 4G setup dialog is open; onResume, handleMsg and every dialog callback rely on
     * this to decide whether to build a new one.
     */
    private DevSetupHome4GDialog mDevSetupHome4GDialog;
    private CustomAlertDialog mLoginRequestDialog;

    private Timer mBleDevListCheckTimer;

    private DevListDatabaseHelper mDevListDbHelper;
    private LoadingDialog mLoadingDialog;
    /**
     * Tag used both when queuing the charge request and when cancelling it, so the two must stay
     * equal.
     */
    private String CHARGE_SIM_CARD_TAG = "ChargeSimCardTag";
    private SearchNewCellularDevReceiver mSearchNewCellularDevReceiver;
    /**
     * Message code sent by the receiver and matched in handleMsg.
     */
    private int MSG_ID_RECEIVE_NEW_CELLULAR_DEV = 1;
    /**
     * Set true in onResume and false in onStop, so it stays true while the screen is paused but
     * still visible.
     */
    private boolean isShowView = false;
    /**
     * Bound to the main looper, so handleMsg and any dialog it builds run on the UI thread
     * whatever thread posts the message.
     */
    private MyHandle mHandler = new MyHandle(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dev_choose_dev_type);
        mDevListDbHelper = new DevListDatabaseHelper(this);
        mLvDevTypeList = findViewById(R.id.lv_dev_type_list);
        // One entry is always added; two more only when 4G devices are supported, so the list has
        // either one or three rows.
        mDevTypeList.add(new DevTypeInfo(0));
        if (AppConstant.SUPPORT_4G_DEVICE) {
            mDevTypeList.add(new DevTypeInfo(1));
            mDevTypeList.add(new DevTypeInfo(2));
        }
        mDevTypeListAdapter = new DevTypeListAdapter(this, mDevTypeList);
        mLvDevTypeList.setAdapter(mDevTypeListAdapter);
        mLvDevTypeList.setOnItemClickListener(mOnItemClickListener);

        setToolbarTitle(R.string.add_dev_choose_dev_type_title);

        mBluetoothUtils = new BluetoothUtils(this, null);
        // Runs whenever the user returns from a settings screen started through this launcher,
        // whatever the result code, and repeats the same check as a list tap.
        mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (!checkSettingAndPermission()) {
                showSettingAndPermissionDlg();
            } else {
                Intent intent2 = new Intent(AddDevChooseDevTypeActivity.this, AddWiFiDevGuideActivity.class);
                startActivity(intent2);
            }
        });

        // The receiver and the loading dialog exist only in this mode; chargeTestFlow, which shows
        // the loading dialog, is reached only from the 4G dialog, which is also built only in this
        // mode.
        if (AppConstant.isSupport4gBlue) {
            mSearchNewCellularDevReceiver = new SearchNewCellularDevReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TheApp.ACTION_DEV_SEARCH_NEW_CELLULAR);
            // From Android 13 a runtime-registered receiver must state whether it is exported, so
            // the three-argument overload is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mSearchNewCellularDevReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mSearchNewCellularDevReceiver, intentFilter);
            }

            // Back-press cancels the dialog but an outside touch does not; cancelling is how the
            // user aborts the charge request.
            mLoadingDialog = new LoadingDialog.Builder(this)
                    .setCancelOutside(false)
                    .setCancelable(true)
                    .setMessage("")
                    .create();
            mLoadingDialog.setOnCancelListener(dialog -> {

                Log.d("xiao", "Cancel request");
                cancelAllRequest();

            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowView = true;
        // Opens the 4G dialog on return to the screen only if the app already holds 4G Bluetooth
        // devices and none is open, so resuming never stacks a second dialog.
        if (AppConstant.isSupport4gBlue && (!((TheApp) getApplication()).get4GBleDevList().isEmpty()) && mDevSetupHome4GDialog == null) {
            init4GSettingDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowView = false;
    }

    /**
     * Wi-Fi entries go to the guide or the checklist; both cellular types go to preparation with
     * their type passed as an extra. When account support is off, a cellular tap does nothing
     * here.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) -> {
        if (mDevTypeList.get(position).mDevType == DevTypeInfo.DEV_TYPE_WIFI) {
            if (checkSettingAndPermission()) {
                Intent intent2 = new Intent(AddDevChooseDevTypeActivity.this, AddWiFiDevGuideActivity.class);
                startActivity(intent2);
            } else {
                showSettingAndPermissionDlg();
            }
        } else if (mDevTypeList.get(position).mDevType == DevTypeInfo.DEV_TYPE_CELLULAR ||
                mDevTypeList.get(position).mDevType == DevTypeInfo.DEV_TYPE_CELLULAR_NO_SCREEN) {
            if (AppConstant.SUPPORT_USER_ACCOUNT) {
                Account account = Account.getInstance();
                // A login flag alone is not enough: both the access and refresh token must be
                // non-empty, otherwise the login prompt appears.
                if (account.getIsLogin() && !TextUtils.isEmpty(account.getAccessToken()) && !TextUtils.isEmpty(account.getRefreshToken())) {
                    Intent intent2 = new Intent(AddDevChooseDevTypeActivity.this, AddCellularDevPrepareActivity.class);
                    intent2.putExtra("CELLULAR_DEV_TYPE", mDevTypeList.get(position).mDevType);
                    startActivity(intent2);
                } else {
                    // The prompt is built once and reused on later taps.
                    if (mLoginRequestDialog == null) {
                        mLoginRequestDialog = new CustomAlertDialog.Builder(this)
                                .setTitle(R.string.tips)
                                .setMessage(R.string.cellular_dev_setup_login_alert)
                                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent intent = new Intent(AddDevChooseDevTypeActivity.this, LoginActivity.class);
                                    // CLEAR_TOP reuses an existing login screen in the task
                                    // instead of stacking a new one.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                })
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                                .create();
                    }
                    mLoginRequestDialog.setCancelable(false);
                    mLoginRequestDialog.show();
                }
            }
        }
    };

    /**
     * Returns true only when the preconditions for Wi-Fi setup hold. On Android 11 with GPS off it
     * returns false even with Wi-Fi on; on Android 12 and above only Wi-Fi state counts. A missing
     * system service counts as failure.
     */
    private boolean checkSettingAndPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return false;
            }
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return false;
            }
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();

    }

    /**
     * The sheet is rebuilt on every call, after dismissing the previous one, so its icons and
     * texts show the current state rather than the state when it was first opened.
     */
    private void showSettingAndPermissionDlg() {
        if (mSettingAndPermissionCheckDialog != null) {
            if (mSettingAndPermissionCheckDialog.isShowing()) {
                mSettingAndPermissionCheckDialog.dismiss();
            }
            mSettingAndPermissionCheckDialog = null;
        }
        mSettingAndPermissionCheckDialog = new BottomSheetDialog(this, R.style.SettingPermissionBottomSheetDialog);
        @SuppressLint("InflateParams") View dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_check_setting_and_permission, null);
        ImageView btnClose = dlgView.findViewById(R.id.btn_dlg_check_setting_and_permission_close);
        ImageView btnBluetooth = dlgView.findViewById(R.id.iv_setting_permission_check_bluetooth);
        ImageView btnLocation = dlgView.findViewById(R.id.iv_setting_permission_check_gps);
        ImageView btnWifiState = dlgView.findViewById(R.id.iv_setting_permission_check_wifi_enable);
        ImageView btnGpsPermission = dlgView.findViewById(R.id.iv_setting_permission_check_app_permission);
        TextView textBluetooth = dlgView.findViewById(R.id.tv_setting_permission_check_bluetooth);
        TextView textLocation = dlgView.findViewById(R.id.tv_setting_permission_check_gps);
        TextView textWifi = dlgView.findViewById(R.id.tv_setting_permission_check_wifi_enable);
        TextView textGpsPermission = dlgView.findViewById(R.id.tv_setting_permission_check_app_permission);
        LinearLayoutCompat layBluetooth = dlgView.findViewById(R.id.lay_setting_permission_check_bluetooth);
        LinearLayoutCompat layLocation = dlgView.findViewById(R.id.lay_setting_permission_check_gps);
        LinearLayoutCompat layWifi = dlgView.findViewById(R.id.lay_setting_permission_check_wifi_enable);
        LinearLayoutCompat layGpsPermission = dlgView.findViewById(R.id.lay_setting_permission_check_app_permission);
        btnClose.setOnClickListener(view -> mSettingAndPermissionCheckDialog.dismiss());
        // The Bluetooth and app-permission rows are always hidden here; only the location and
        // Wi-Fi rows are shown.
        layBluetooth.setVisibility(View.GONE);
        layGpsPermission.setVisibility(View.GONE);
        // Mirrors checkSettingAndPermission: from Android 12 the location row is hidden because
        // location is not checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            layLocation.setVisibility(View.GONE);
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    btnLocation.setImageResource(R.drawable.ic_check_failed);
                    textLocation.setText(R.string.setting_permission_location_1);
                    layLocation.setEnabled(true);
                } else {
                    btnLocation.setImageResource(R.drawable.ic_check_ok);
                    textLocation.setText(R.string.setting_permission_location_2);
                    // Rows that already pass are disabled so tapping them opens nothing; failing
                    // rows stay enabled.
                    layLocation.setEnabled(false);
                }
            } else {
                btnLocation.setImageResource(R.drawable.ic_check_failed);
                textLocation.setText(R.string.setting_permission_location_1);
                layLocation.setEnabled(true);
            }
            layLocation.setVisibility(View.VISIBLE);
        }

        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            btnWifiState.setImageResource(R.drawable.ic_check_ok);
            textWifi.setText(R.string.setting_permission_wifi_enable_2);
            layWifi.setEnabled(false);
        } else {
            btnWifiState.setImageResource(R.drawable.ic_check_failed);
            textWifi.setText(R.string.setting_permission_wifi_enable_1);
            layWifi.setEnabled(true);
        }

        // Dismisses the sheet first, then opens location settings through the launcher so
        // returning triggers a recheck. If launching that screen throws, general settings open
        // instead.
        layLocation.setOnClickListener(view -> {
            try {
                mSettingAndPermissionCheckDialog.dismiss();
                final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mActivityResultLauncher.launch(intent);
            } catch (Exception e) {
                final Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mActivityResultLauncher.launch(intent);
            }
        });

        layWifi.setOnClickListener(view -> {
            mSettingAndPermissionCheckDialog.dismiss();
            // From Android 10 the Wi-Fi panel is opened through the launcher, which rechecks on
            // return. Below that Wi-Fi is switched on directly and no recheck or navigation
            // follows, so the user must tap the list entry again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                mActivityResultLauncher.launch(panelIntent);
            } else {
                if (wifiManager != null) {
                    wifiManager.setWifiEnabled(true);
                }
            }
        });

        mSettingAndPermissionCheckDialog.setContentView(dlgView);
        mSettingAndPermissionCheckDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the sheet; only the close button or a row tap
        // does.
        mSettingAndPermissionCheckDialog.setCancelable(false);
        mSettingAndPermissionCheckDialog.show();
    }

    /**
     * Builds the 4G setup dialog, starts its scan and shows it. Every callback clears
     * mDevSetupHome4GDialog first, so a later broadcast or onResume can open a fresh dialog.
     */
    private void init4GSettingDialog() {
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this).inflate(R.layout.dev_setup_home_content_view, null);
        mDevSetupHome4GDialog = new DevSetupHome4GDialog.Builder(this)
                .setContentView(contentView)
                .setListener(new DevSetupHome4GDialogListener() {
                    @Override
                    public void OnClose() {
                        mDevSetupHome4GDialog = null;
                    }

                    @Override
                    public void OnChargeTestFlow(String cellularDevSn) {
                        mDevSetupHome4GDialog = null;
                        chargeTestFlow(cellularDevSn);
                    }

                    @Override
                    public void OnBindDevByScanQRCode() {
                        mDevSetupHome4GDialog = null;
                        Intent intent2 = new Intent(getApplicationContext(), AddCellularDevPrepareActivity.class);
                        // Opens the same preparation screen as a cellular list tap, with the type
                        // fixed to 1 rather than taken from a list entry.
                        intent2.putExtra("CELLULAR_DEV_TYPE", 1);
                        startActivity(intent2);
                    }

                    @Override
                    public void OnCustomerServiceSupport() {
                        mDevSetupHome4GDialog = null;
                        // Confirms before opening the support chat; the chat opens only on the
                        // positive button.
                        CustomAlertDialog dialog = new CustomAlertDialog.Builder(AddDevChooseDevTypeActivity.this)
                                .setTitle(R.string.customer_service_inquery_type_app_problems)
                                .setMessage(R.string.customer_service_contact_support_tips)
                                .setPositiveButton(R.string.btn_ok, (dialog1, which) -> {
                                    dialog1.dismiss();
                                    CustomerUtils.showFreshChatConversations(null, AddDevChooseDevTypeActivity.this);
                                })
                                .setNegativeButton(R.string.btn_cancel, (dialog1, which) -> dialog1.dismiss())
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                })
                .create();
        mDevSetupHome4GDialog.startScan();
        mDevSetupHome4GDialog.show();
    }

    /**
     * Shows the loading dialog, then queues a charge request for the given serial on the app's
     * shared queue under CHARGE_SIM_CARD_TAG. Success and failure both dismiss the loading dialog;
     * success shows an alert and failure a short toast.
     */
    private void chargeTestFlow(String cellularDevSn) {
        mLoadingDialog.show();
        ChargeTestFlowEntity cellularFlow = new ChargeTestFlowEntity(cellularDevSn);
        ((TheApp) getApplication()).mVolleyUtil.add(VolleyUtil.MethodBuilder(
                getApplicationContext(), new ResponseCallback() {

                    @Override
                    public void onResponseSucceed(RequestEntity request, Object obj) {
                        mLoadingDialog.dismiss();
                        new CustomAlertDialog.Builder(AddDevChooseDevTypeActivity.this)
                                .setTitle(R.string.tips)
                                .setMessage(R.string.cellular_sim_card_resume_success)
                                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .create()
                                .show();
                    }

                    @Override
                    public void onResponseFailed(RequestEntity request, int errorCode, String errorMsg) {

                        mLoadingDialog.dismiss();
                        ToastUtils.show(AddDevChooseDevTypeActivity.this, R.string.cellular_sim_card_resume_failed, Toast.LENGTH_SHORT);

                    }
                }, cellularFlow).getJsonObjReq(), CHARGE_SIM_CARD_TAG
        );
    }

    /**
     * Cancels every queued request under the charge tag. It is called from the loading dialog's
     * cancel and from onDestroy, so a response is not handled after the user backs out or the
     * screen is destroyed.
     */
    private void cancelAllRequest() {
        ((TheApp) getApplication()).mVolleyUtil.cancelRequest(CHARGE_SIM_CARD_TAG);
    }

    /**
     * Releases what the activity owns: the receiver registered in onCreate, open dialogs, the
     * database helper, the timer and any pending charge request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only in 4G-Bluetooth mode, so the null check avoids unregistering
        // one that was never registered.
        if (mSearchNewCellularDevReceiver != null) {
            unregisterReceiver(mSearchNewCellularDevReceiver);
        }
        if (mLoginRequestDialog != null) {
            mLoginRequestDialog.dismiss();
        }
        if (mDevSetupHome4GDialog != null) {
            mDevSetupHome4GDialog.dismiss();
            mDevSetupHome4GDialog = null;
        }
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
        }
        if (mBleDevListCheckTimer != null) {
            mBleDevListCheckTimer.cancel();
            mBleDevListCheckTimer = null;
        }
        cancelAllRequest();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Opens the 4G dialog on a new-device broadcast only when 4G Bluetooth is supported, no dialog
     * is open and the screen is showing; a broadcast that arrives after onStop is dropped rather
     * than queued.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_RECEIVE_NEW_CELLULAR_DEV) {
            if (AppConstant.isSupport4gBlue && mDevSetupHome4GDialog == null) {
                if (isShowView) {
                    init4GSettingDialog();
                }
            }
        }
    }

    /**
     * Holds the activity weakly so a queued message does not keep a destroyed activity reachable;
     * if it has been collected, the message is dropped.
     */
    private static class MyHandle extends Handler {
        private final WeakReference<AddDevChooseDevTypeActivity> reference;

        MyHandle(AddDevChooseDevTypeActivity activity, Looper mainLooper) {
            super(mainLooper);
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AddDevChooseDevTypeActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Does no UI work itself; it only forwards the broadcast to the handler, and the handler
     * decides whether a dialog opens.
     */
    private class SearchNewCellularDevReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without an action is ignored.
            if (action == null) {
                return;
            }
            if (action.equals(TheApp.ACTION_DEV_SEARCH_NEW_CELLULAR)) {
                mHandler.sendEmptyMessage(MSG_ID_RECEIVE_NEW_CELLULAR_DEV);
            }
        }
    }
}
