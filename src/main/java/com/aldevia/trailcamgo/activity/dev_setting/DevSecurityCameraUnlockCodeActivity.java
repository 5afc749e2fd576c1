/*
 * Edits a four-digit screen unlock code and its on/off state on a connected trail camera. Tapping
 * the row toggles the switch, and the switch shows or hides the code input. Save turns the four
 * characters into digits and sends them, with the switch state, in a device-info set command. The
 * command callbacks and the inherited fetch callbacks post message ids to a main-looper handler.
 * Its handleMsg updates the inherited mDevInfoParam, saves it, refreshes the views and, after a
 * confirmed save, finishes the activity.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.SecurityCodeInput;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 设备屏幕解锁码设置界面
 */
public class DevSecurityCameraUnlockCodeActivity extends BaseSettingActivity {
    private LinearLayout mLayScreenUnlockCodeOnOff;
    private SwitchCompat mSwScreenUnlockCodeOnOff;
    private SecurityCodeInput mSecurityCodeInput;
    private Button mBtnSave;

    /**
     * Message ids read by handleMsg. The get ids come from the inherited fetch callbacks and the
     * set ids come from ArtemisDevInfoSetCmd. They must stay distinct because handleMsg compares
     * them in turn.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_security_camera_unlock_code);

        mLayScreenUnlockCodeOnOff = findViewById(R.id.lay_dev_setting_screen_unlock_code_onoff);
        mSwScreenUnlockCodeOnOff = findViewById(R.id.sw_dev_setting_screen_unlock_code_onoff);
        mSecurityCodeInput = findViewById(R.id.et_dev_setting_screen_unlock_code);
        mBtnSave = findViewById(R.id.btn_dev_setting_camera_unlock_code_save);

        setToolbarTitleCenter(R.string.dev_setting_security_screen_unlock_code);

        // The row and the switch both get the shared listener. onClick has no branch for the
        // switch, so a tap on the switch only performs the switch's own toggle.
        mLayScreenUnlockCodeOnOff.setOnClickListener(mOnClickListener);
        mSwScreenUnlockCodeOnOff.setOnClickListener(mOnClickListener);
        mBtnSave.setOnClickListener(mOnClickListener);
        // Keeps the input's visibility in step with every state change, including changes made by
        // the row tap and by updateSettings.
        mSwScreenUnlockCodeOnOff.setOnCheckedChangeListener((buttonView, isChecked) -> mSecurityCodeInput.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        // Fills the views from the current mDevInfoParam before any fetch result arrives; a later
        // successful fetch refreshes them again.
        updateSettings();
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLayScreenUnlockCodeOnOff) {
                mSwScreenUnlockCodeOnOff.setChecked(!mSwScreenUnlockCodeOnOff.isChecked());
            } else if (v == mBtnSave) {
                String code = mSecurityCodeInput.getText();
                // Only exactly four characters are sent. Any other length, including an empty
                // input, shows a format-error toast and sends nothing.
                if (code.length() == 4) {
                    showLoadingDialog();
                    // A fresh parameter object carries only the on/off flag and the four digits.
                    // The cached mDevInfoParam stays unchanged until the device confirms.
                    ArDevInfoParam arDevInfoParam = new ArDevInfoParam();
                    arDevInfoParam.mSecureCodeOnOff = mSwScreenUnlockCodeOnOff.isChecked() ? 1 : 0;
                    // Each character becomes one digit field; for example "0427" gives 0, 4, 2 and
                    // 7. The code is sent even when the switch is off.
                    arDevInfoParam.mSecureCode0 = Integer.parseInt(code.substring(0, 1));
                    arDevInfoParam.mSecureCode1 = Integer.parseInt(code.substring(1, 2));
                    arDevInfoParam.mSecureCode2 = Integer.parseInt(code.substring(2, 3));
                    arDevInfoParam.mSecureCode3 = Integer.parseInt(code.substring(3, 4));
                    // Uses the current session handle. The result comes back through the callbacks
                    // of ArtemisDevInfoSetCmd, and the loading dialog stays up until then.
                    ArtemisDevInfoSetCmd setDevInfoCmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, arDevInfoParam);
                    ArCommander.getInstance().send(setDevInfoCmd);
                } else {
                    ToastUtils.show(DevSecurityCameraUnlockCodeActivity.this, R.string.dev_setting_security_screen_unlock_code_format_error, Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * Set command whose callbacks only log and post a message id, so all view and state work
     * happens in handleMsg on the main looper.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {
        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam arDevInfoParam) {
            super(sessionHandle, arDevInfoParam);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand arDevInfoSetCommand, ArDevInfoParam arDevInfoParam) {
            LogUtil.d("xiao", "Set dev info success");
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }

    /**
     * Runs on the main looper for each posted id. Every branch does nothing once the activity is
     * finishing or destroyed, so late results never reach views that are going away.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                saveDevInfoToDb();
                updateSettings();
            }
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // The code is read again from the input rather than from the sent parameters. It
                // is copied into mDevInfoParam, together with the switch state, only when it still
                // has four characters.
                String code = mSecurityCodeInput.getText();
                if (code.length() == 4) {
                    mDevInfoParam.mSecureCodeOnOff = mSwScreenUnlockCodeOnOff.isChecked() ? 1 : 0;
                    mDevInfoParam.mSecureCode0 = Integer.parseInt(code.substring(0, 1));
                    mDevInfoParam.mSecureCode1 = Integer.parseInt(code.substring(1, 2));
                    mDevInfoParam.mSecureCode2 = Integer.parseInt(code.substring(2, 3));
                    mDevInfoParam.mSecureCode3 = Integer.parseInt(code.substring(3, 4));
                }
                saveDevInfoToDb();
                updateSettings();
                dismissLoadingDialog();
                // Cleared just before finishing after a confirmed save. The failure branch leaves
                // it unchanged and keeps the screen open for another try.
                mNeedDisconnectWhenStop = false;
                finish();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                Toast.makeText(DevSecurityCameraUnlockCodeActivity.this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep it reachable. A message that
     * arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DevSecurityCameraUnlockCodeActivity> reference;

        MyHandler(DevSecurityCameraUnlockCodeActivity activity, @NonNull Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            DevSecurityCameraUnlockCodeActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread whatever thread the command
     * callbacks use.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * The argument is not read; handleMsg works from the inherited mDevInfoParam.
     */
    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam arDevInfoParam) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * setChecked fires the change listener only when the state actually changes, so visibility is
     * also set here directly. The digits are joined with "%d%d%d%d"; for example 1, 2, 3, 4 gives
     * "1234". The text is filled even while the input is hidden.
     */
    private void updateSettings() {
        if (mDevInfoParam.mSecureCodeOnOff == 1) {
            mSwScreenUnlockCodeOnOff.setChecked(true);
            mSecurityCodeInput.setVisibility(View.VISIBLE);
        } else {
            mSwScreenUnlockCodeOnOff.setChecked(false);
            mSecurityCodeInput.setVisibility(View.GONE);
        }

        mSecurityCodeInput.setText(String.format(Locale.getDefault(), "%d%d%d%d", mDevInfoParam.mSecureCode0, mDevInfoParam.mSecureCode1, mDevInfoParam.mSecureCode2, mDevInfoParam.mSecureCode3));
    }
}
