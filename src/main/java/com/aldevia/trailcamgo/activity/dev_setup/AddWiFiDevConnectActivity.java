/*
 * Runs the Wi-Fi device setup through a DevSetupDialog that starts scanning as soon as the
 * activity is created. The dialog calls back when it needs GPS turned on or the location
 * permission granted, and this activity answers with its own prompts and two result launchers
 * registered in onCreate. When setup completes, a valid session leads to AddDevSetAliasActivity
 * with the device data as extras, and the shared connection info in AppConstant is updated to
 * match. Otherwise the session handle is reset and MainActivity is shown. Any dismissal of the
 * setup dialog finishes this activity.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.DevSetupDialog;
import com.aldevia.trailcamgo.widgets.DevSetupDialogListener;

import java.util.Map;

public class AddWiFiDevConnectActivity extends SwipeBackBaseActivity {

    private SharedPreferences sharedPreferences;
    private DevSetupDialog mDevSetupDialog;
    private CustomAlertDialog mPermissionDialog;
    private CustomAlertDialog mGpsDialog;
    /**
     * Launches the location permission request; its result is handled by the callback registered
     * in onCreate.
     */
    private ActivityResultLauncher<String[]> mPermissionReqResultLauncher;
    /**
     * Opens system settings screens, so that returning from them triggers a fresh GPS check.
     */
    private ActivityResultLauncher<Intent> mActivityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wi_fi_dev_connect);

        setToolbarTitle(R.string.add_wifi_dev_connect);

        sharedPreferences = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
        View customView = LayoutInflater.from(this).inflate(R.layout.dlg_dev_setup_content_view, null);
        mDevSetupDialog = new DevSetupDialog.Builder(this)
                .setContentView(customView)
                .setListener(new DevSetupDialogListener() {
                    @Override
                    public void OnClose() {
                    }

                    @Override
                    public void onReqEnableGps() {
                        showGpsEnableDialog();
                    }

                    @Override
                    public void onReqLocationPermission() {
                        // If the system says a rationale should be shown, the explanation dialog
                        // is shown first; otherwise the permission is requested directly.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(AddWiFiDevConnectActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION)){
                            showPermissionDialog();
                        }else {
                            mPermissionReqResultLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                        }
                    }

                    @Override
                    public void OnComplete(int mSessionHandle, ArDevInfoParam aDevInfo, int productId,String pass) {
                        // The callback can arrive after the activity has started finishing; it is
                        // ignored then, so no dialog or activity is touched.
                        if(isFinishing() || isDestroyed()){
                            return;
                        }
                        // Dismissing here also calls finish() through the dismiss listener set
                        // below, so this screen is not returned to.
                        mDevSetupDialog.dismiss();
                        LogUtil.d("get bind camera handle " + mSessionHandle +
                                " current connect handle " + AppConstant.mTrailCamConnInfo.mSessionHandle);
                        Intent intent;
                        // Setup counts as successful only when the session handle is 0 or greater
                        // and a device id came back. A handle of -1 or an empty id goes back to
                        // MainActivity instead.
                        if (mSessionHandle >= 0 && !TextUtils.isEmpty(aDevInfo.mDevId)){
                            intent = new Intent(AddWiFiDevConnectActivity.this, AddDevSetAliasActivity.class);
                            // The global connection info is pointed at the new session before the
                            // alias screen opens. The device type 0 is written both here and into
                            // the DEV_TYPE extra.
                            AppConstant.mTrailCamConnInfo.mSessionHandle = mSessionHandle;
                            AppConstant.mTrailCamConnInfo.mDevInfo.mDevId = aDevInfo.mDevId;
                            AppConstant.mTrailCamConnInfo.mDevInfo.mModelName = aDevInfo.mModelName;
                            AppConstant.mTrailCamConnInfo.mDevInfo.mDevType = 0;
                            // These extra keys must match the ones AddDevSetAliasActivity reads in
                            // onCreate.
                            intent.putExtra("DEV_TYPE", 0);
                            intent.putExtra("ACCESS_PSW", pass);
                            intent.putExtra("DEV_INFO", aDevInfo);
                            intent.putExtra("PRODUCT_ID",productId);

                        }else{
                            // -1 marks that no session is held.
                            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                            intent = new Intent(AddWiFiDevConnectActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        startActivity(intent);
                    }
                })
                .create();
        // The dialog is shown before the scan starts, so its content view is in place when the
        // scan begins.
        mDevSetupDialog.show();
        mDevSetupDialog.startScan();

        // Every way the dialog closes, whether from OnComplete or from the user, ends this
        // activity.
        mDevSetupDialog.setOnDismissListener(dialog -> finish());
        // Lets the dialog receive this activity's lifecycle events.
        getLifecycle().addObserver(mDevSetupDialog);

        // Registered in onCreate because result launchers must be registered before the activity
        // starts. The returned result is ignored; the GPS provider is checked again and the prompt
        // comes back while it is still off, so the loop ends only when GPS is on or the user
        // cancels.
        mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            LocationManager manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsOnStr = false;
            if (manager != null) {
                isGpsOnStr = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }

            if (!isGpsOnStr) {
                showGpsEnableDialog();
            }
        });

        // All entries are combined with AND, so a single denial counts as not granted. An empty
        // result leaves granted true and shows nothing.
        mPermissionReqResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            boolean granted = true;
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                granted &= entry.getValue();
            }
            if (!granted) {
                showPermissionDialog();
            }
        });

    }

    private void showPermissionDialog() {
        // An open copy is closed first, so at most one permission dialog is on screen.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()){
            mPermissionDialog.dismiss();
        }

        String obstructionRemovalContent = getString(R.string.authority_request_content);
        mPermissionDialog = new CustomAlertDialog.Builder(this)
                .setTitle(R.string.authority_request_title)
                .setMessage(obstructionRemovalContent)
                .setPositiveButton(R.string.btn_go_authorize, (dialog, which) -> {
                    dialog.dismiss();
                    // After a denial, a false rationale flag usually means the system request will
                    // no longer appear. The app's details settings page is opened instead, with
                    // general settings as the fallback if that launch throws.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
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
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                .create();

        // Not cancelable, so the user must choose one of the two buttons.
        mPermissionDialog.setCancelable(false);
        mPermissionDialog.show();
    }

    private void showGpsEnableDialog() {
        if (mGpsDialog != null && mGpsDialog.isShowing()){
            mGpsDialog.dismiss();
        }

        mGpsDialog = new CustomAlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.wifi_dev_connect_enable_gps_prmotion)
                .setPositiveButton(R.string.btn_go_setting, (dialog, which) -> {
                    dialog.dismiss();

                    try {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Going through the result launcher means the GPS check in onCreate's
                        // callback runs when the user comes back. If the location settings screen
                        // cannot be launched, general settings is opened the same way.
                        mActivityResultLauncher.launch(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        mActivityResultLauncher.launch(intent);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                .create();

        mGpsDialog.setCancelable(false);
        mGpsDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on from onResume until onStop, while setup may take a while.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed so that none stays attached to the destroyed window.
        super.onDestroy();
        if (mDevSetupDialog != null && mDevSetupDialog.isShowing()){
            mDevSetupDialog.dismiss();
        }

        if (mPermissionDialog != null && mPermissionDialog.isShowing()){
            mPermissionDialog.dismiss();
        }

        if (mGpsDialog != null && mGpsDialog.isShowing()){
            mGpsDialog.dismiss();
        }
    }
}
