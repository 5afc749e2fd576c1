/*
 * Asks the user to confirm a factory reset of the connected trail camera and then carries it out.
 * The confirm dialog is built only when the inherited device-info fetch reports success. OK sends
 * a restore command, and Cancel posts a message that closes the screen. Command and fetch
 * callbacks post message ids to a main-looper handler, and handleMsg does all UI work there. On
 * success the connection is torn down and the shared session handle is set to -1 before the screen
 * finishes.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArRestoreToFactoryCommand;
import com.aldevia.arlink.ArRestoreToFactoryParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;

import java.lang.ref.WeakReference;

/**
 * 设备恢复出厂设置界面
 */
public class FactoryResetActivity extends BaseSettingActivity {
    /**
     * The single confirm dialog. It is kept so that a repeated fetch success can replace it and
     * onDestroy can dismiss it.
     */
    private CustomAlertDialog mFactoryResetAlertDialog;

    /**
     * Distinct ids compared in turn by handleMsg. Id 4 is posted by the dialog's Cancel button
     * rather than by a device callback.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_RESTORE_TO_FACTORY_SUCCESS = 2;
    private final int MSG_ID_RESTORE_TO_FACTORY_FAILED = 3;
    private final int MSG_ID_CANCEL_RESTORE_TO_FACTORY = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_reset);

        // No dialog appears yet; it waits until the inherited device-info fetch succeeds.
        setToolbarTitleCenter(R.string.dev_setting_item_factory_reset);
    }

    /**
     * The callbacks only log and post a message id; the result is handled on the main looper.
     */
    private class ArtemisRestoreToFactoryCommand extends ArRestoreToFactoryCommand {
        public ArtemisRestoreToFactoryCommand(int sessionHandle, ArRestoreToFactoryParam arRestoreToFactoryParam) {
            super(sessionHandle, arRestoreToFactoryParam);
        }

        @Override
        protected void onCommandSuccess(ArRestoreToFactoryCommand arDevInfoSetCommand, ArRestoreToFactoryParam arRestoreToFactoryParam) {
            LogUtil.d("xiao", "Restore to factory success");
            mHandler.sendEmptyMessage(MSG_ID_RESTORE_TO_FACTORY_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "ArRestoreToFactoryCommand onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_RESTORE_TO_FACTORY_FAILED);
        }
    }

    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // Without this, a second fetch success would stack a new dialog over the old one.
                if (mFactoryResetAlertDialog != null && mFactoryResetAlertDialog.isShowing()) {
                    mFactoryResetAlertDialog.dismiss();
                }
                mFactoryResetAlertDialog = new CustomAlertDialog.Builder(FactoryResetActivity.this).setTitle(R.string.dev_setting_reset_to_factory_alert_title).setMessage(R.string.dev_setting_reset_to_factory_alert_msg).setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    showLoadingDialog();
                    // A fresh parameter object with no fields set is sent with the current session
                    // handle.
                    ArRestoreToFactoryParam arRestoreToFactoryParam = new ArRestoreToFactoryParam();
                    ArtemisRestoreToFactoryCommand restoreToFactoryCmd = new ArtemisRestoreToFactoryCommand(AppConstant.mTrailCamConnInfo.mSessionHandle, arRestoreToFactoryParam);
                    ArCommander.getInstance().send(restoreToFactoryCmd);
                }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    // Routed through the handler, so the screen closes on a later main-loop turn,
                    // after the dialog has been dismissed.
                    mHandler.sendEmptyMessage(MSG_ID_CANCEL_RESTORE_TO_FACTORY);
                }).create();
                // Not cancelable, so back presses and outside taps cannot close it; only OK or
                // Cancel leave this state.
                mFactoryResetAlertDialog.setCancelable(false);
                mFactoryResetAlertDialog.show();
            }
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_RESTORE_TO_FACTORY_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                Toast.makeText(this, R.string.dev_setting_reset_to_factory_success, Toast.LENGTH_SHORT).show();
                // When a connect dialog exists, disconnecting is left to it. Otherwise the session
                // is closed here only if the handle is non-negative: queued commands are dropped
                // first, then the session is logged out.
                if (mDevConnectDialog != null) {
                    LogUtil.d("tanyi", " FactoryResetActivity DevConnectDialog disConnect");
                    mDevConnectDialog.disConnect();
                } else {
                    if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                        ArCommander.getInstance().dropAllCommand();
                        LogUtil.d("tanyi", "Logout from FactoryResetActivity MSG_ID_RESTORE_TO_FACTORY_SUCCESS");
                        ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                    }
                }
                // Set on both branches, so after the reset the shared handle holds -1, the value
                // the check above treats as having no session.
                AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                finish();
            }
        } else if (msg.what == MSG_ID_RESTORE_TO_FACTORY_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                // On failure the loading dialog closes and the screen stays open; the confirm
                // dialog is not shown again.
                dismissLoadingDialog();
                Toast.makeText(this, R.string.dev_setting_reset_to_factory_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_CANCEL_RESTORE_TO_FACTORY) {
            if (!isFinishing() && !isDestroyed()) {
                // Cleared before finishing when the user cancels; the success branch finishes
                // without touching it.
                mNeedDisconnectWhenStop = false;
                finish();
            }
        }
    }

    /**
     * The weak reference keeps pending messages from holding the activity; messages for a
     * collected activity are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<FactoryResetActivity> reference;

        MyHandler(FactoryResetActivity activity, @NonNull Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FactoryResetActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam arDevInfoParam) {
        // The argument is not read; this callback's only effect is to bring up the confirm dialog.
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * Dismisses the confirm dialog if it is still showing when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFactoryResetAlertDialog != null && mFactoryResetAlertDialog.isShowing()) {
            mFactoryResetAlertDialog.dismiss();
        }
    }
}
