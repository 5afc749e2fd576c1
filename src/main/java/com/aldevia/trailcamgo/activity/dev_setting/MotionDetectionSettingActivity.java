/*
 * Shows and edits a trail camera's motion-detection settings (sensitivity, detection interval,
 * side motion sensor, AI filter and detection zone), all read from and written into the shared
 * mDevInfoParam. Each change is written into mDevInfoParam, sent as an ArDevInfoSetCommand through
 * ArCommander, and its outcome comes back to MyHandler on the main looper. handleMsg then saves
 * and redraws on success, or restores the values captured by rememberParamsBeforeSet on failure.
 * The interval and zone rows open child screens through one result launcher, whose callback
 * updates only the interval.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class MotionDetectionSettingActivity extends BaseSettingActivity {

    private LinearLayout mLaySensitivity;
    private LinearLayout mLayDetectionInterval;
    private LinearLayout mLaySideMotionSensor;
    private TextView mTvSensitivity;
    private TextView mTvDetectionInterval;
    private TextView mTvDetectionIntervalTitle;

    private SwitchCompat mSwSideMotionSensorOnOff;
    private SwitchCompat mSwAiFilterOnOff;
    private View mLayDetectionIntervalDivider;
    private View mLaySidePirOnOffDivider;
    private View mLayAiFilterOnOffDivider;

    private LinearLayout mLayoutAiFilter;
    private LinearLayout mLayoutDetectionZone;

    /**
     * Message codes passed from the device callbacks to handleMsg; each branch there matches
     * exactly one of these four values.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;

    /**
     * Bound to the main looper, so handleMsg and every view update it makes run on the UI thread
     * whichever thread the device callbacks use.
     */
    private final MyHandler mHandler = new MyHandler(MotionDetectionSettingActivity.this, Looper.getMainLooper());

    private ActivityResultLauncher<Intent> mIntervalActivityResultLauncher;

    /**
     * Holds the activity weakly, so a queued message cannot keep a closed screen alive; messages
     * that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MotionDetectionSettingActivity> reference;

        MyHandler(MotionDetectionSettingActivity activity, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            MotionDetectionSettingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Runs on the main looper; every branch first returns if the activity is finishing or
     * destroyed, so no view or dialog is touched after teardown.
     */
    private void handleMsg(@NonNull Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            saveDevInfoToDb();
            // Resyncs the toggle state flags with the values just fetched, so the next row tap
            // flips the device's real value.
            mSidPirOnOffStatus = mDevInfoParam.mSidPirOnOff == 1;
            mAiFilterOnOffStatus = mDevInfoParam.mAiFilterOnOff == 1;
            updateSettings();
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            Toast.makeText(MotionDetectionSettingActivity.this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
        } else if (msg.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            saveDevInfoToDb();
            // The switches change only here, after the device has accepted the value, not at the
            // moment the row is tapped.
            mSwSideMotionSensorOnOff.setChecked(mSidPirOnOffStatus);
            mSwAiFilterOnOff.setChecked(mAiFilterOnOffStatus);
            updateSettings();
            dismissLoadingDialog();
        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Puts back the three values captured before the failed command; mPirDetInterval is
            // not part of this rollback.
            mDevInfoParam.mPirSensitivity = mPrevPirSensitivity;
            mDevInfoParam.mSidPirOnOff = mPrevSidPirOnOff;
            mDevInfoParam.mAiFilterOnOff = mPrevAiFilterOnOff;
            mSidPirOnOffStatus = mDevInfoParam.mSidPirOnOff == 1;
            mAiFilterOnOffStatus = mDevInfoParam.mAiFilterOnOff == 1;
            updateSettings();
            dismissLoadingDialog();
            Toast.makeText(MotionDetectionSettingActivity.this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Boolean mirrors of mSidPirOnOff and mAiFilterOnOff; they are set on fetch success, on a row
     * tap and on set failure.
     */
    private boolean mSidPirOnOffStatus = false;
    private boolean mAiFilterOnOffStatus = false;

    /**
     * Values held in mDevInfoParam just before the last set command, put back if it fails.
     */
    private int mPrevPirSensitivity;
    private int mPrevSidPirOnOff;
    private int mPrevAiFilterOnOff;

    /**
     * Must run before a set command changes mDevInfoParam, since the SET_DEV_INFO_FAILED branch
     * restores from these copies.
     */
    private void rememberParamsBeforeSet() {
        mPrevPirSensitivity = mDevInfoParam.mPirSensitivity;
        mPrevSidPirOnOff = mDevInfoParam.mSidPirOnOff;
        mPrevAiFilterOnOff = mDevInfoParam.mAiFilterOnOff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_detection_setting);
        mLaySensitivity = findViewById(R.id.lay_dev_setting_motion_detection_sensitivity);
        mLayDetectionInterval = findViewById(R.id.lay_dev_setting_motion_detection_interval);
        mLaySideMotionSensor = findViewById(R.id.lay_dev_setting_motion_detection_side_pir_onoff);
        mTvSensitivity = findViewById(R.id.tv_dev_setting_motion_detection_sensitivity);
        mTvDetectionIntervalTitle = findViewById(R.id.tv_dev_setting_motion_detection_interval_title);
        mTvDetectionInterval = findViewById(R.id.tv_dev_setting_motion_detection_interval);
        mSwSideMotionSensorOnOff = findViewById(R.id.sw_dev_setting_motion_detection_side_pir_onoff);
        mSwAiFilterOnOff = findViewById(R.id.sw_dev_setting_motion_detection_ai_filter_onoff);
        mLayoutAiFilter = findViewById(R.id.lay_dev_setting_motion_detection_ai_filter_onoff);
        mLayoutDetectionZone = findViewById(R.id.lay_dev_setting_motion_detection_area);
        mLayDetectionIntervalDivider = findViewById(R.id.lay_dev_setting_motion_detection_interval_divider);
        mLaySidePirOnOffDivider = findViewById(R.id.lay_dev_setting_motion_detection_side_pir_onoff_divider);
        mLayAiFilterOnOffDivider = findViewById(R.id.lay_dev_setting_motion_detection_ai_filter_onoff_divider);
        setToolbarTitleCenter(R.string.dev_setting_item_motion_detection);
        // Per-model layout tweaks; the sub-model is null-checked before use, but the model name is
        // compared directly.
        boolean isPH960WEU = false;
        if (mDevInfoParam.mModelName.equals("PH960W") && mDevInfoParam.mSubModelName != null && mDevInfoParam.mSubModelName.equals("EU")) {
            isPH960WEU = true;
        }
        // These models get no detection-interval row.
        if (mDevInfoParam.mModelName.equals("PH830WY") || isPH960WEU || mDevInfoParam.mModelName.equals("PIE1077W") || mDevInfoParam.mModelName.equals("SV-TCFSW")) {
            mLayDetectionInterval.setVisibility(View.GONE);
        }
        // These models show the interval row under a delay title instead.
        if (mDevInfoParam.mModelName.equals("KJK") || mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("D61T1D")) {
            mTvDetectionIntervalTitle.setText(R.string.dev_setting_motion_detection_delay2);
        }
        updateSettings();
        mLaySensitivity.setOnClickListener(mOnClickListener);
        mLayDetectionInterval.setOnClickListener(mOnClickListener);
        mLaySideMotionSensor.setOnClickListener(mOnClickListener);
        mLayoutAiFilter.setOnClickListener(mOnClickListener);
        mLayoutDetectionZone.setOnClickListener(mOnClickListener);

        // Shared by the interval and detection-zone screens; an INTERVAL extra of -1 (the default
        // when it is absent) leaves everything as it is.
        mIntervalActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            int interval = data.getIntExtra("INTERVAL", -1);
                            if (interval != -1) {
                                // The new interval is only kept in memory and redrawn here;
                                // nothing is sent to the device or saved to the database in this
                                // callback.
                                mDevInfoParam.mPirDetInterval = interval;
                                updateSettings();
                            }
                        }
                    }
                });
    }

    /**
     * Redraws every row from mDevInfoParam; it is called after each fetch, set result or returned
     * interval, so it must stay idempotent.
     */
    private void updateSettings() {
        if (mDevInfoParam.mCapability.mSupportSidePir) {
            mLaySideMotionSensor.setVisibility(View.VISIBLE);
        } else {
            mLaySideMotionSensor.setVisibility(View.GONE);
        }
        // Sensitivity codes are 0 for low and 2 for high; any other value, 1 included, is shown as
        // middle.
        if (mDevInfoParam.mPirSensitivity == 0) {
            mTvSensitivity.setText(R.string.dev_setting_motion_detection_sensitivity_low);
        } else if (mDevInfoParam.mPirSensitivity == 2) {
            mTvSensitivity.setText(R.string.dev_setting_motion_detection_sensitivity_high);
        } else {
            mTvSensitivity.setText(R.string.dev_setting_motion_detection_sensitivity_middle);
        }
        // Interval is in seconds and shown in its largest whole unit by integer division: 45 gives
        // 45 seconds, 150 gives 150/60 = 2 minutes, 7200 gives 2 hours. The singular unit is used
        // only for exactly 1, 60 or 3600.
        if (mDevInfoParam.mPirDetInterval < 60) {
            if (mDevInfoParam.mPirDetInterval == 1) {
                mTvDetectionInterval.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval, getString(R.string.time_unit_second)));
            } else {
                mTvDetectionInterval.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval, getString(R.string.time_unit_seconds)));
            }
        } else if (mDevInfoParam.mPirDetInterval < 60 * 60) {
            if (mDevInfoParam.mPirDetInterval == 60) {
                mTvDetectionInterval.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval / 60, getString(R.string.time_unit_minute)));
            } else {
                mTvDetectionInterval.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval / 60, getString(R.string.time_unit_minutes)));
            }
        } else {
            if (mDevInfoParam.mPirDetInterval == 3600) {
                mTvDetectionInterval.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval / 3600, getString(R.string.time_unit_hour)));
            } else {
                mTvDetectionInterval.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval / 3600, getString(R.string.time_unit_hours)));
            }
        }
        mTvDetectionInterval = findViewById(R.id.tv_dev_setting_motion_detection_interval);
        mSwSideMotionSensorOnOff.setChecked(mDevInfoParam.mSidPirOnOff == 1);
        mSwAiFilterOnOff.setChecked(mDevInfoParam.mAiFilterOnOff == 1);
        // Dividers follow the rows shown: with neither side sensor nor AI filter all three are
        // hidden, with only the side sensor just the interval divider stays.
        if (!mDevInfoParam.mCapability.mEnableAiFilter && !mDevInfoParam.mCapability.mSupportSidePir) {
            mLayDetectionIntervalDivider.setVisibility(View.GONE);
            mLaySidePirOnOffDivider.setVisibility(View.GONE);
            mLayAiFilterOnOffDivider.setVisibility(View.GONE);
        } else if (!mDevInfoParam.mCapability.mEnableAiFilter && mDevInfoParam.mCapability.mSupportSidePir) {
            mLayDetectionIntervalDivider.setVisibility(View.VISIBLE);
            mLaySidePirOnOffDivider.setVisibility(View.GONE);
            mLayAiFilterOnOffDivider.setVisibility(View.GONE);
        } else if (mDevInfoParam.mCapability.mEnableAiFilter && !mDevInfoParam.mCapability.mSupportSidePir) {
            mLayDetectionIntervalDivider.setVisibility(View.VISIBLE);
            mLaySidePirOnOffDivider.setVisibility(View.VISIBLE);
        } else {
            mLayDetectionIntervalDivider.setVisibility(View.VISIBLE);
            mLaySidePirOnOffDivider.setVisibility(View.VISIBLE);
        }
        // The AI filter divider and detection zone row are set again here: both are shown only
        // when the filter is supported and switched on.
        if (mDevInfoParam.mCapability != null && mDevInfoParam.mCapability.mEnableAiFilter) {
            mLayoutAiFilter.setVisibility(View.VISIBLE);
            if (mDevInfoParam.mAiFilterOnOff == 1) {
                mLayoutDetectionZone.setVisibility(View.VISIBLE);
                mLayAiFilterOnOffDivider.setVisibility(View.VISIBLE);
            } else {
                mLayoutDetectionZone.setVisibility(View.GONE);
                mLayAiFilterOnOffDivider.setVisibility(View.GONE);
            }
        } else {
            mLayoutAiFilter.setVisibility(View.GONE);
            mLayoutDetectionZone.setVisibility(View.GONE);
        }
    }

    /**
     * Device fetch callbacks only post a message, so the real work happens in handleMsg on the
     * main looper.
     */
    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam param) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * Wraps a set command so its outcome is posted to mHandler; the activity reads the result
     * there and ignores the returned param.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {

        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam param) {
            LogUtil.d("devlog", "Set dev info success");
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("devlog", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLaySensitivity) {
                // Sensitivity is picked from a popup anchored to the row; the choice is handled in
                // mOnPopupMenuItemClickListener.
                PopupMenu popupMenu = new PopupMenu(MotionDetectionSettingActivity.this, v, Gravity.END);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.popup_menu_pir_sensitivity_setting, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(mOnPopupMenuItemClickListener);
                popupMenu.show();
            } else if (v == mLayDetectionInterval) {
                // Cleared before leaving for a child screen, as on the detection-zone row as well.
                mNeedDisconnectWhenStop = false;
                Intent intent = new Intent(MotionDetectionSettingActivity.this, MotionDetectionIntervalSettingActivity.class);
                // The child screen gets the current param set through the DEV_INFO extra.
                intent.putExtra("DEV_INFO", mDevInfoParam);
                mIntervalActivityResultLauncher.launch(intent);
            } else if (v == mLaySideMotionSensor) {
                showLoadingDialog();
                rememberParamsBeforeSet();
                // The new state is the opposite of the switch as it now reads; for example, a
                // checked switch sends mSidPirOnOff = 0. The switch itself changes only when the
                // device confirms.
                mSidPirOnOffStatus = !mSwSideMotionSensorOnOff.isChecked();
                mDevInfoParam.mSidPirOnOff = mSidPirOnOffStatus ? 1 : 0;
                ArtemisDevInfoSetCmd artemisDevInfoSetCmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mDevInfoParam);
                ArCommander.getInstance().send(artemisDevInfoSetCmd);
            } else if (v == mLayoutAiFilter) {
                showLoadingDialog();
                rememberParamsBeforeSet();
                // Same flip pattern as the side sensor: an unchecked switch sends mAiFilterOnOff =
                // 1.
                mAiFilterOnOffStatus = !mSwAiFilterOnOff.isChecked();
                mDevInfoParam.mAiFilterOnOff = mAiFilterOnOffStatus ? 1 : 0;
                ArtemisDevInfoSetCmd artemisDevInfoSetCmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mDevInfoParam);
                ArCommander.getInstance().send(artemisDevInfoSetCmd);
            } else if (v == mLayoutDetectionZone) {
                mNeedDisconnectWhenStop = false;
                Intent intent = new Intent(MotionDetectionSettingActivity.this, MotionDetectionAreaActivity.class);
                intent.putExtra("DEV_INFO", mDevInfoParam);
                mIntervalActivityResultLauncher.launch(intent);
            }
        }
    };

    /**
     * Captures the old values, writes the chosen sensitivity (0, 1 or 2) into mDevInfoParam, then
     * sends the whole param. An item matching none of the three ids still sends the unchanged
     * param.
     */
    private final PopupMenu.OnMenuItemClickListener mOnPopupMenuItemClickListener = menuItem -> {
        rememberParamsBeforeSet();
        int id = menuItem.getItemId();
        if (id == R.id.popup_menu_pir_sensitivity_low) {
            mDevInfoParam.mPirSensitivity = 0;
        } else if (id == R.id.popup_menu_pir_sensitivity_middle) {
            mDevInfoParam.mPirSensitivity = 1;
        } else if (id == R.id.popup_menu_pir_sensitivity_high) {
            mDevInfoParam.mPirSensitivity = 2;
        }
        showLoadingDialog();
        ArtemisDevInfoSetCmd artemisDevInfoSetCmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mDevInfoParam);
        ArCommander.getInstance().send(artemisDevInfoSetCmd);
        return false;
    };
}
