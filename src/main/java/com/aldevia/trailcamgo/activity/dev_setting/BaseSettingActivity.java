/*
 * Runs a settings screen for a trail camera and keeps a device session open around it. On start it
 * reuses the session handle held in AppConstant.mTrailCamConnInfo, or it checks VPN, GPS and
 * location permission and then opens the connect dialog. Connect dialog callbacks store the
 * handle, update the saved access password and send ArtemisDevInfoGetCmd, whose result reaches the
 * abstract onGetDevInfoSuccess/onGetDevInfoFailed hooks. The flags mNeedDisconnectWhenStop and
 * mNeedConnectWhenResume decide whether onStop logs out and onStart reconnects. Back and home
 * navigation return the edited device info to the caller.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoGetCommand;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.NetUtils;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.DevConnectDialog;
import com.aldevia.trailcamgo.widgets.DevConnectDialogListener;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.OnHandListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class BaseSettingActivity extends SwipeBackBaseActivity {
    /**
     * Built non-cancelable in onCreate; shown from just before a device-info command is sent until
     * that command reports back, and dismissed in onStop so it never outlives the visible screen.
     */
    private LoadingDialog mLoadingDialog;
    protected DevConnectDialog mDevConnectDialog;
    /**
     * Reset to true on every onStart; back, home, hand reconnect and Android Q or later clear it
     * so the following onStop leaves the session open.
     */
    protected boolean mNeedDisconnectWhenStop = true;
    /**
     * Subclasses set this to false to skip the automatic connect or info refresh in onStart.
     */
    protected boolean mNeedConnectWhenResume = true;
    protected DevListDatabaseHelper mDevListDbHelper;
    /**
     * Taken from the "DEV_INFO" extra when present, else blank; the device-info command fills it
     * and back/home return it to the caller.
     */
    protected ArDevInfoParam mDevInfoParam;

    private CustomAlertDialog mPermissionDialog;
    private CustomAlertDialog mGpsDialog;
    private ActivityResultLauncher<Intent> mActivityResultLauncher;
    private ActivityResultLauncher<String[]> mPermissionReqResultLauncher;

    /**
     * Both outcomes dismiss the loading dialog only while the activity is still alive, since
     * dismissing on a finishing or destroyed window is avoided, then pass control to the subclass
     * hook.
     */
    private class ArtemisDevInfoGetCmd extends ArDevInfoGetCommand {
        public ArtemisDevInfoGetCmd(int sessionHandle, ArDevInfoParam devInfo) {
            super(sessionHandle, devInfo);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoGetCommand cmd, ArDevInfoParam devInfo) {
            LogUtil.d("mira","Get device info success");
            if (!isFinishing() && !isDestroyed() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            onGetDevInfoSuccess(devInfo);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("mira","Get device info failed, errorCode:" + errorCode);
            if (!isFinishing() && !isDestroyed() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            onGetDevInfoFailed(errorCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevListDbHelper = new DevListDatabaseHelper(this);
        mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(false).create();

        if (getIntent().hasExtra("DEV_INFO")) {
            mDevInfoParam = (ArDevInfoParam) getIntent().getSerializableExtra("DEV_INFO");
        } else {
            mDevInfoParam = new ArDevInfoParam();
        }

        //Settings connect Dialog
        View contentView = LayoutInflater.from(this).inflate(R.layout.dlg_dev_connect_content_view, null);
        // Closing the dialog ends the attempt: the hook gets the current handle before it is
        // cleared, and mConnectionCanceled stops later onStart calls of this screen from
        // reconnecting.
        mDevConnectDialog = new DevConnectDialog.Builder(this).setContentView(contentView).setListener(new DevConnectDialogListener() {
            @Override
            public void OnClose() {
                onCancelConnect(AppConstant.mTrailCamConnInfo.mSessionHandle);
                AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                AppConstant.mConnectionCanceled = true;
                if (needFinishWhenCloseConnectDlg()) {
                    finish();
                }
            }

            @Override
            public void OnComplete(int sessionhandle, ArDevInfoParam dev, String devPsw) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                // A negative handle means the connect failed; the hook receives that negative
                // value, then the global handle is reset to -1.
                if (sessionhandle < 0) {
                    onConnectFailed(sessionhandle);
                    AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                    if (mDevConnectDialog != null && mDevConnectDialog.isShowing()) {
                        mDevConnectDialog.dismiss();
                    }
                    if (needFinishWhenCloseConnectDlg()) {
                        finish();
                    }
                } else {
                    AppConstant.mTrailCamConnInfo.mSessionHandle = sessionhandle;
                    if (mDevConnectDialog != null && mDevConnectDialog.isShowing()) {
                        mDevConnectDialog.dismiss();
                    }

                    // Without lock-screen support only "0000" changes the stored password, to
                    // "admin"; with support the entered password is stored as is. Example: "1234"
                    // is stored on a lock-screen device but ignored otherwise.
                    if (!mDevInfoParam.mCapability.mSupportLockScreen) {
                        if (devPsw.equals("0000")) {
                            mDevListDbHelper.updateAccessPsw(mDevInfoParam.mDevId, "admin");
                        }
                    } else {
                        mDevListDbHelper.updateAccessPsw(mDevInfoParam.mDevId, devPsw);
                    }

                    // onConnected runs before the loading dialog and the info request, so
                    // subclasses see the session before any device data arrives.
                    onConnected(sessionhandle);
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }

                    ArtemisDevInfoGetCmd cmd = new ArtemisDevInfoGetCmd(sessionhandle, mDevInfoParam);
                    ArCommander.getInstance().send(cmd);
                }
            }
        }).setHandListener(new OnHandListener() {
            @Override
            public void onHandReconnect() {
                // Marks the upcoming stop as expected so onStop keeps the session instead of
                // logging out.
                mNeedDisconnectWhenStop = false;
            }

            @Override
            public void onStartHandConnect() {
                // GPS is checked first; only with GPS on does it either explain the permission or
                // request it directly.
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean turnOnGpsNeeded = locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (turnOnGpsNeeded) {
                    showGpsEnableDialog();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(BaseSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showPermissionDialog();
                    } else {
                        mPermissionReqResultLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                    }
                }
            }
        }).create(DevConnectDialog.CONNECT_TYPE_SETTINGS);
        // The connect dialog follows this activity's lifecycle itself.
        getLifecycle().addObserver(mDevConnectDialog);

        // On return from location settings GPS is checked again; if it is still off the dialog
        // reappears, so the user cycles until GPS is on or they cancel.
        mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean turnOnGpsNeeded = locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (turnOnGpsNeeded) {
                showGpsEnableDialog();
            }
        });
        mPermissionReqResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // ORing 0 for granted and -1 for denied yields -1 if any permission was refused.
            // Example: {FINE_LOCATION: false} gives -1 and reopens the explanation dialog; an
            // empty result stays 0 and shows nothing.
            int permissionResult = 0; //0: Authorized, -1: Denied
            Set<Map.Entry<String, Boolean>> set = result.entrySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) it.next();
                permissionResult |= (entry.getValue() ? 0 : -1);
            }

            if (permissionResult != 0) {
                showPermissionDialog();
            }
        });

        // Cleared at creation so a newly opened settings screen connects even after an earlier one
        // was canceled.
        AppConstant.mConnectionCanceled = false;
    }

    @Override
    protected void onStart() {
        mNeedDisconnectWhenStop = true;

        // No valid handle means a full connect; a valid handle is reused, handed to the dialog,
        // and the device info is fetched again so the screen shows current values.
        if (!AppConstant.mConnectionCanceled && mNeedConnectWhenResume) {
            if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                CheckConnectDevice();
            } else {
                mDevConnectDialog.setDevSessionHandle(AppConstant.mTrailCamConnInfo.mSessionHandle);
                mLoadingDialog.show();
                ArtemisDevInfoGetCmd cmd = new ArtemisDevInfoGetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mDevInfoParam);
                ArCommander.getInstance().send(cmd);
            }
        } else {
            LogUtil.d("mira","Connection canceled, no need auto reconnect");
        }
        super.onStart();
    }

    /**
     * An active VPN blocks connecting and its dialog closes the screen. In Wi-Fi compatible mode
     * GPS and fine location must both be on first; each missing one shows its dialog and returns
     * without connecting.
     */
    private void CheckConnectDevice() {
        boolean enableVpn = NetUtils.checkVPN(this);
        if (enableVpn) {
            CustomAlertDialog vpnDialog = new CustomAlertDialog.Builder(this)
                    .setMessage(R.string.disable_vpn_alert_message)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .create();
            vpnDialog.setCancelable(false);
            vpnDialog.show();
        } else {
            boolean compatibleWifi = getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE).getBoolean("WIFI_COMPATIBLE_MODE", false);
            if (compatibleWifi) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean turnOnGpsNeeded = locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (turnOnGpsNeeded) {
                    showGpsEnableDialog();
                    return;
                }
                int bAccessLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (bAccessLocationPermission != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                    return;
                }
            }
            // The isShowing check keeps a second connect attempt from starting while one is
            // already in progress; the target comes from the global connection info, not
            // mDevInfoParam.
            if (!mDevConnectDialog.isShowing()) {
                mDevConnectDialog.show();
                mDevConnectDialog.connectToDev(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, AppConstant.mTrailCamConnInfo.mDevInfo.mModelName, AppConstant.mTrailCamConnInfo.mDevInfo.mProductId);
            }
        }
    }

    private void showPermissionDialog() {
        // Any open instance is dismissed before a new one is built, so at most one permission
        // dialog is on screen.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }

        String permissionMsg = getString(R.string.authority_request_content);
        mPermissionDialog = new CustomAlertDialog.Builder(this)
                .setTitle(R.string.authority_request_title)
                .setMessage(permissionMsg)
                .setPositiveButton(R.string.btn_go_authorize, (dialog, which) -> {
                    dialog.dismiss();
                    // When no rationale is due, for example after a permanent denial, a new
                    // request would not show a prompt, so the app details settings page opens
                    // instead; if that launch throws, the general settings page is used.
                    boolean bShowDialog = !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (bShowDialog) {
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        mPermissionReqResultLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                    }
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
        mPermissionDialog.setCancelable(false);
        mPermissionDialog.show();
    }

    private void showGpsEnableDialog() {
        if (mGpsDialog != null && mGpsDialog.isShowing()) {
            mGpsDialog.dismiss();
        }
        // The settings page is launched through mActivityResultLauncher so the GPS re-check in its
        // callback runs when the user returns.
        mGpsDialog = new CustomAlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.wifi_dev_connect_enable_gps_prmotion)
                .setPositiveButton(R.string.btn_go_setting, (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mActivityResultLauncher.launch(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        mActivityResultLauncher.launch(intent);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
        mGpsDialog.setCancelable(false);
        mGpsDialog.show();
    }

    @Override
    protected void onStop() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // On Android Q or later the session is never dropped here, whatever the flag was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mNeedDisconnectWhenStop = false;
        }

        if (mNeedDisconnectWhenStop) {
            // With the connect dialog present the dialog performs the disconnect; otherwise
            // pending commands are dropped and the session is logged out directly.
            if (mDevConnectDialog != null && AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                LogUtil.d("olen", "BaseSettingActivity DevConnectDialog disConnect");
                mDevConnectDialog.disConnect();
                if (mDevConnectDialog.isShowing()) {
                    mDevConnectDialog.dismiss();
                }
            } else if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                LogUtil.d("olen", "Logout from BaseSettingActivity onStop");
            }
            // Clearing the handle makes the next onStart go through the full connect path.
            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The database helper is closed here, so saveDevInfoToDb must run before destruction.
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
        }
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        if (mGpsDialog != null && mGpsDialog.isShowing()) {
            mGpsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Returning to the previous screen keeps the session alive and hands back the edited
        // device info.
        mNeedDisconnectWhenStop = false;
        Intent intent = new Intent();
        intent.putExtra("DEV_INFO", mDevInfoParam);
        // The motion and work mode screens read the detection interval back under this name.
        intent.putExtra("INTERVAL", mDevInfoParam.mPirDetInterval);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home produces the same result as back, but leaves the actual navigation to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent();
            intent.putExtra("DEV_INFO", mDevInfoParam);
            intent.putExtra("INTERVAL", mDevInfoParam.mPirDetInterval);
            setResult(RESULT_OK, intent);
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoadingDialog() {
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Lets subclasses rerun the VPN, GPS and permission checks before connecting.
     */
    public void connectToCamera() {
        CheckConnectDevice();
    }

    /**
     * Passes the current global handle to the connect dialog after a subclass changes it.
     */
    public void updateSessionHandle() {
        if (mDevConnectDialog != null) {
            mDevConnectDialog.setDevSessionHandle(AppConstant.mTrailCamConnInfo.mSessionHandle);
        }
    }

    /**
     * Writes the current mDevInfoParam over the stored row for its mDevId.
     */
    public void saveDevInfoToDb() {
        if (mDevListDbHelper != null) {
            mDevListDbHelper.updateDevInfo(mDevInfoParam.mDevId, mDevInfoParam);
        }
    }

    /**
     * Subclasses return false to keep the screen open after the connect dialog is closed or the
     * connect fails.
     */
    public boolean needFinishWhenCloseConnectDlg() {
        return true;
    }

    /**
     * Called from the connect dialog's close callback with the handle that is about to be cleared.
     */
    protected void onCancelConnect(int session){
    }

    protected void onConnectFailed(int session) {
    }

    protected void onConnected(int session) {
    }

    /**
     * Called after the loading dialog is dismissed, with the info object the command filled.
     */
    protected abstract void onGetDevInfoSuccess(ArDevInfoParam devInfo);

    /**
     * Receives the command's error code after the loading dialog is dismissed.
     */
    protected abstract void onGetDevInfoFailed(int errorCode);
}
