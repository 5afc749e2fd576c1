/*
 * Shows and edits a trail camera's work mode, motion-detection delay, timelapse interval and
 * timelapse frame rate, all read from and written to the inherited mDevInfoParam. A click opens a
 * popup menu, a time picker or a sub-activity. Menu and picker choices are written into
 * mDevInfoParam after rememberParamsBeforeSet snapshots the old values, and then an
 * ArtemisDevInfoSetCmd is sent through ArCommander. The get and set callbacks post message ids to
 * MyHandler on the main looper, which hands them to handleMsg. On success it saves and redraws
 * through updateSettings, and on failure it puts the snapshot back. Labels, menus and visible rows
 * vary with mModelName and mProductName.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.TimePickerDialogWidthSec;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class WorkModeSettingActivity extends BaseSettingActivity {
    private LinearLayout mLayMode;
    private LinearLayout mLayDetectionInterval;
    private LinearLayout mLayTimelapseInterval;
    private LinearLayout mLayTimelapseFps;
    private TextView mTvMode;
    private LinearLayout mLayMotionDetSettings;
    private TextView mTvMotionDetDelay;
    private TextView mTvDetectionIntervalTitle;
    private LinearLayout mLayTimelapseSettings;
    private TextView mTvTimelapseSettings;
    private TextView mTvTimelapseInterval;
    private TextView mTvTimelapseIntervalTips;
    private TextView mTimelapseFpsTextView;
    private TimePickerDialogWidthSec mTimelapseIntervalTimePickerDialog;

    /**
     * Message ids passed between the callbacks and handleMsg. They only need to differ from each
     * other, because they are compared only with message.what.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;

    /**
     * Bound to the main looper, so handleMsg, which touches views and dialogs, runs on the UI
     * thread whichever thread posts the message.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Registered in onCreate, since AndroidX requires result launchers to be registered before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> mDetDelayActivityResultLauncher;

    /**
     * Each branch first checks isFinishing and isDestroyed, so a reply that arrives after the
     * screen closes shows no toast and touches no dialog. An unknown message id is ignored.
     */
    private void handleMsg(Message message) {
        if (message.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // The get reply's parameter object is not passed along, so the save and the redraw
                // both read mDevInfoParam as it stands.
                saveDevInfoToDb();
                updateSettings();
            }
        } else if (message.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                saveDevInfoToDb();
                updateSettings();
                // Closes the loading dialog opened by the picker or popup handler before it sent
                // the command.
                dismissLoadingDialog();
            }
        } else if (message.what == MSG_ID_SET_DEV_INFO_FAILED) {
            // A failure puts back the parameters held before the set, closes the dialog and informs
            // the user.
            if (!isFinishing() && !isDestroyed()) {
                // Restores the four snapshot fields. For example, the interval is 60, the user
                // picks 30 and the set fails, so the interval goes back to 60. No redraw is needed
                // because no click path calls updateSettings between writing the values and the
                // reply.
                mDevInfoParam.mWorkMode = mPrevWorkMode;
                mDevInfoParam.mShootMode = mPrevShootMode;
                mDevInfoParam.mTimelapseFps = mPrevTimelapseFps;
                mDevInfoParam.mTimelapseIntervalS = mPrevTimelapseIntervalS;
                dismissLoadingDialog();
                Toast.makeText(this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Values held in mDevInfoParam just before the last set command, put back if it fails.
     */
    private int mPrevWorkMode;
    private int mPrevShootMode;
    private int mPrevTimelapseFps;
    private int mPrevTimelapseIntervalS;

    /**
     * Must run before any of the four fields is written for a set. There is one snapshot, and each
     * call replaces it. mPirDetInterval is not part of it.
     */
    private void rememberParamsBeforeSet() {
        mPrevWorkMode = mDevInfoParam.mWorkMode;
        mPrevShootMode = mDevInfoParam.mShootMode;
        mPrevTimelapseFps = mDevInfoParam.mTimelapseFps;
        mPrevTimelapseIntervalS = mDevInfoParam.mTimelapseIntervalS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, and findViewById only works after setContentView has
        // inflated the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_mode_setting);

        mLayMode = findViewById(R.id.lay_work_mode_setting_mode);
        mLayDetectionInterval = findViewById(R.id.lay_motion_settings_det_delay);
        mLayTimelapseInterval = findViewById(R.id.lay_timelapse_settings_interval);
        mTvMode = findViewById(R.id.tv_work_mode_setting_mode);
        mLayMotionDetSettings = findViewById(R.id.lay_work_mode_setting_motion_settings);
        mTvDetectionIntervalTitle = findViewById(R.id.tv_motion_settings_det_delay_title);
        mTvMotionDetDelay = findViewById(R.id.tv_motion_settings_det_delay);
        mLayTimelapseSettings = findViewById(R.id.lay_work_mode_setting_timelapse_settings);
        mTvTimelapseSettings = findViewById(R.id.tv_work_mode_setting_timelapse_settings);
        mTvTimelapseInterval = findViewById(R.id.tv_timelapse_settings_interval);
        mTvTimelapseIntervalTips = findViewById(R.id.tv_timelapse_setting_tips);
        mLayTimelapseFps = findViewById(R.id.lay_work_mode_timelapse_fps);
        mTimelapseFpsTextView = findViewById(R.id.tv_work_mode_timelapse_fps);

        setToolbarTitleCenter(R.string.dev_setting_item_work_mode);

        // Fills every label from mDevInfoParam as it is at creation. The checks below change only
        // titles that updateSettings never writes, so their order relative to this call does not
        // matter.
        updateSettings();

        // mModelName must be non-null here, because equals is called on it directly. These three
        // models get the alternate timelapse section title.
        if (mDevInfoParam.mModelName.equals("PH830WY") || mDevInfoParam.mModelName.equals("SV-TCQW") || mDevInfoParam.mModelName.equals("S2")) {
            mTvTimelapseSettings.setText(R.string.dev_setting_work_mode_timelapse_settings2);
        }

        // These four models get the alternate title for the detection-delay row.
        if (mDevInfoParam.mModelName.equals("KJK") || mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("D61T1D")) {
            mTvDetectionIntervalTitle.setText(R.string.dev_setting_motion_detection_delay2);
        }

        // The isEmpty check guards against a null product name before equals is called. A
        // "Timelpase" product hides the timelapse section title entirely.
        if (!TextUtils.isEmpty(mDevInfoParam.mProductName) && mDevInfoParam.mProductName.equals("Timelpase")) {
            mTvTimelapseSettings.setVisibility(View.GONE);
        }

        mLayMode.setOnClickListener(mOnClickListener);
        mLayDetectionInterval.setOnClickListener(mOnClickListener);
        mLayTimelapseInterval.setOnClickListener(mOnClickListener);
        mLayTimelapseFps.setOnClickListener(mOnClickListener);

        // A RESULT_OK reply carrying an "INTERVAL" extra replaces mPirDetInterval and redraws. A
        // value of -1 means the extra is absent, so the local value is kept. Nothing is sent to
        // the device from this callback.
        mDetDelayActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    int intervalVal = data.getIntExtra("INTERVAL", -1);
                    if (intervalVal != -1) {
                        mDevInfoParam.mPirDetInterval = intervalVal;
                        updateSettings();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds every label and section's visibility from mDevInfoParam. Work modes 0 to 5 each
     * choose a label and which sections show. Any other mode leaves the mode label and visibility
     * as they were, but still refreshes the delay and interval texts.
     */
    private void updateSettings() {
        // Motion detection is the only mode that shows the motion section and hides the timelapse
        // section.
        if (mDevInfoParam.mWorkMode == 0) {
            mTvMode.setText(R.string.dev_setting_work_mode_motion_detection);
            mLayMotionDetSettings.setVisibility(View.VISIBLE);
            mLayTimelapseSettings.setVisibility(View.GONE);
            mLayTimelapseFps.setVisibility(View.GONE);
        } else if (mDevInfoParam.mWorkMode == 1) {
            // The same seven-model group, plus "DL502", picks a label variant here and in the
            // popup menu choice. Keep these lists in step when adding a model.
            if (mDevInfoParam.mModelName.equals("PH830WY") || mDevInfoParam.mModelName.equals("SV-TCQW") || mDevInfoParam.mModelName.equals("KJK") ||
                    mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("S2") ||
                    mDevInfoParam.mModelName.equals("D61T1D")) {
                mTvMode.setText(R.string.dev_setting_work_mode_schedule_capture2);
            } else if (mDevInfoParam.mModelName.equals("DL502")) {
                mTvMode.setText(R.string.dev_setting_work_mode_schedule_capture3);
            } else {
                mTvMode.setText(R.string.dev_setting_work_mode_schedule_capture);
            }
            mTvTimelapseIntervalTips.setText(R.string.dev_setting_work_mode_timelapse_interval_promotion_2);
            mLayMotionDetSettings.setVisibility(View.GONE);
            mLayTimelapseSettings.setVisibility(View.VISIBLE);
            mLayTimelapseFps.setVisibility(View.GONE);
        } else if (mDevInfoParam.mWorkMode == 2) {
            // The product check comes before the model checks, so a "Timelpase" product gets the
            // timelapse-video label whatever its model.
            if (!TextUtils.isEmpty(mDevInfoParam.mProductName) && mDevInfoParam.mProductName.equals("Timelpase")) {
                mTvMode.setText(R.string.dev_setting_work_mode_timelapse_video);
            } else if (mDevInfoParam.mModelName.equals("PH830WY") || mDevInfoParam.mModelName.equals("SV-TCQW") || mDevInfoParam.mModelName.equals("KJK") ||
                    mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("S2") ||
                    mDevInfoParam.mModelName.equals("D61T1D")) {
                mTvMode.setText(R.string.dev_setting_work_mode_timelapse2);
            } else if (mDevInfoParam.mModelName.equals("DL502")) {
                mTvMode.setText(R.string.dev_setting_work_mode_timelapse3);
            } else {
                mTvMode.setText(R.string.dev_setting_work_mode_timelapse);
            }
            mTvTimelapseIntervalTips.setText(R.string.dev_setting_work_mode_timelapse_interval_promotion_2);
            mLayMotionDetSettings.setVisibility(View.GONE);
            mLayTimelapseSettings.setVisibility(View.VISIBLE);
            // The FPS row shows only in mode 2 and only when mTimelapseFps is positive. For
            // example, 5 shows as "5FPS". This format call uses the default locale implicitly.
            if (mDevInfoParam.mTimelapseFps > 0) {
                mLayTimelapseFps.setVisibility(View.VISIBLE);
                mTimelapseFpsTextView.setText(String.format("%dFPS", mDevInfoParam.mTimelapseFps));
            } else {
                mLayTimelapseFps.setVisibility(View.GONE);
            }
        } else if (mDevInfoParam.mWorkMode == 3) {
            mTvMode.setText(R.string.dev_setting_work_mode_timelapse_photo);
            mTvTimelapseIntervalTips.setText(R.string.dev_setting_work_mode_timelapse_interval_promotion_2);
            mLayMotionDetSettings.setVisibility(View.GONE);
            mLayTimelapseSettings.setVisibility(View.VISIBLE);
            mLayTimelapseFps.setVisibility(View.GONE);
        } else if (mDevInfoParam.mWorkMode == 4) {
            mTvMode.setText(R.string.dev_setting_work_mode_schedule_capture_photo);
            mTvTimelapseIntervalTips.setText(R.string.dev_setting_work_mode_timelapse_interval_promotion_2);
            mLayMotionDetSettings.setVisibility(View.GONE);
            mLayTimelapseSettings.setVisibility(View.VISIBLE);
            mLayTimelapseFps.setVisibility(View.GONE);
        } else if (mDevInfoParam.mWorkMode == 5) {
            mTvMode.setText(R.string.dev_setting_work_mode_schedule_capture_video);
            mTvTimelapseIntervalTips.setText(R.string.dev_setting_work_mode_timelapse_interval_promotion_2);
            mLayMotionDetSettings.setVisibility(View.GONE);
            mLayTimelapseSettings.setVisibility(View.VISIBLE);
            mLayTimelapseFps.setVisibility(View.GONE);
        }

        // Picks a unit by size, with integer division. 45 shows as 45 seconds, 90 as 1 minute and
        // 5400 as 1 hour, so the remainders are dropped. The singular unit is used only at exactly
        // 1, 60 or 3600. Zero or negative values fall into the seconds branch.
        if (mDevInfoParam.mPirDetInterval < 60) {
            if (mDevInfoParam.mPirDetInterval == 1) {
                mTvMotionDetDelay.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval, getString(R.string.time_unit_second)));
            } else {
                mTvMotionDetDelay.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval, getString(R.string.time_unit_seconds)));
            }
        } else if (mDevInfoParam.mPirDetInterval < 3600) {
            if (mDevInfoParam.mPirDetInterval == 60) {
                mTvMotionDetDelay.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval / 60, getString(R.string.time_unit_minute)));
            } else {
                mTvMotionDetDelay.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval / 60, getString(R.string.time_unit_minutes)));
            }
        } else {
            if (mDevInfoParam.mPirDetInterval == 3600) {
                mTvMotionDetDelay.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval / 3600, getString(R.string.time_unit_hour)));
            } else {
                mTvMotionDetDelay.setText(String.format(Locale.getDefault(), "%d%s", mDevInfoParam.mPirDetInterval / 3600, getString(R.string.time_unit_hours)));
            }
        }

        // Splits the total into hours, minutes and seconds. For example, 3725 shows as "01:02:05".
        // Hours above 99 simply widen the first field.
        int hour = mDevInfoParam.mTimelapseIntervalS / 3600;
        int minute = (mDevInfoParam.mTimelapseIntervalS % 3600) / 60;
        int second = mDevInfoParam.mTimelapseIntervalS % 60;
        mTvTimelapseInterval.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam arDevInfoParam) {
        // Only the message id is posted. The arDevInfoParam argument is not forwarded.
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a closed activity
     * in memory. If it has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WorkModeSettingActivity> reference;

        MyHandler(WorkModeSettingActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            WorkModeSettingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(message);
            }
        }
    }

    /**
     * Tells the four clickable rows apart by reference identity with the views found in onCreate.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLayMode) {
                PopupMenu popup = new PopupMenu(WorkModeSettingActivity.this, v, Gravity.END);
                MenuInflater inflater = popup.getMenuInflater();
                // The product check wins over the model lists, mirroring how updateSettings
                // chooses mode labels, so the menu offers the modes that the label set can
                // display.
                if (!TextUtils.isEmpty(mDevInfoParam.mProductName) && mDevInfoParam.mProductName.equals("Timelpase")) {
                    inflater.inflate(R.menu.popup_menu_work_mode_timelpase_setting, popup.getMenu());
                } else if (mDevInfoParam.mModelName.equals("PH830WY") || mDevInfoParam.mModelName.equals("SV-TCQW") || mDevInfoParam.mModelName.equals("KJK") ||
                        mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("S2") ||
                        mDevInfoParam.mModelName.equals("D61T1D")) {
                    inflater.inflate(R.menu.popup_menu_work_mode_setting2, popup.getMenu());
                } else if (mDevInfoParam.mModelName.equals("DL502")) {
                    inflater.inflate(R.menu.popup_menu_work_mode_setting3, popup.getMenu());
                } else {
                    inflater.inflate(R.menu.popup_menu_work_mode_setting, popup.getMenu());
                }
                // Both popups share one listener, which tells the work-mode and FPS items apart by
                // item id.
                popup.setOnMenuItemClickListener(mOnPopupMenuItemClickListener);
                popup.show();
            } else if (v == mLayDetectionInterval) {
                // The inherited flag is cleared before opening the sub-activity, which will stop
                // this activity.
                mNeedDisconnectWhenStop = false;
                Intent intent = new Intent(WorkModeSettingActivity.this, MotionDetectionIntervalSettingActivity.class);
                intent.putExtra("DEV_INFO", mDevInfoParam);
                mDetDelayActivityResultLauncher.launch(intent);
            } else if (v == mLayTimelapseInterval) {
                // Presets the picker with the current interval. For example, 3725 opens as 1, 2
                // and 5.
                int hour = mDevInfoParam.mTimelapseIntervalS / 3600;
                int minute = (mDevInfoParam.mTimelapseIntervalS % 3600) / 60;
                int second = mDevInfoParam.mTimelapseIntervalS % 60;

                mTimelapseIntervalTimePickerDialog = new TimePickerDialogWidthSec(WorkModeSettingActivity.this, (view, hourOfDay, minute1, second1) -> {
                    // Converts the picked time to seconds. Anything under 3 seconds, such as
                    // 0:00:02, shows an error toast and returns before the dialog opens or any
                    // value changes.
                    int totalSeconds = hourOfDay * 3600 + minute1 * 60 + second1;
                    if (totalSeconds < 3) {
                        ToastUtils.show(WorkModeSettingActivity.this, R.string.dev_setting_work_mode_timelapse_interval_error, Toast.LENGTH_SHORT);
                        return;
                    }
                    // handleMsg closes this dialog on both the success and the failure reply.
                    showLoadingDialog();

                    // Written before the device answers. A failed set puts the old value back.
                    rememberParamsBeforeSet();
                    mDevInfoParam.mTimelapseIntervalS = totalSeconds;

                    // The command takes the session handle from AppConstant.mTrailCamConnInfo and
                    // the whole mDevInfoParam object, not only the changed field.
                    ArtemisDevInfoSetCmd cmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mDevInfoParam);
                    ArCommander.getInstance().send(cmd);
                }, hour, minute, second, true);
                mTimelapseIntervalTimePickerDialog.show();
            } else if (v == mLayTimelapseFps) {
                // The FPS menu is the same for every model. Its items set only mTimelapseFps in
                // the shared listener.
                PopupMenu popup = new PopupMenu(WorkModeSettingActivity.this, v, Gravity.END);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu_work_mode_timelapse_fps_setting, popup.getMenu());
                popup.setOnMenuItemClickListener(mOnPopupMenuItemClickListener);
                popup.show();
            }
        }
    };

    /**
     * Snapshots first, so any change below can be undone by a failed reply. An item id that
     * matches no branch still sends a command with unchanged values.
     */
    private final PopupMenu.OnMenuItemClickListener mOnPopupMenuItemClickListener = item -> {
        rememberParamsBeforeSet();
        int popupId = item.getItemId();
        if (popupId == R.id.popup_menu_work_mode_motion_detection) {
            mDevInfoParam.mWorkMode = 0;
        } else if (popupId == R.id.popup_menu_work_mode_timelapse_normal) {
            mDevInfoParam.mWorkMode = 1;
        } else if (popupId == R.id.popup_menu_work_mode_timelapse_video) {
            mDevInfoParam.mWorkMode = 2;
        } else if (popupId == R.id.popup_menu_work_mode_lapse_photo) {
            mDevInfoParam.mWorkMode = 3;
            // Only the lapse and timer items set mShootMode. The motion, normal and
            // timelapse-video items leave it as it was. Both lapse-video and timelapse-video map
            // to work mode 2.
            mDevInfoParam.mShootMode = 0;
        } else if (popupId == R.id.popup_menu_work_mode_lapse_video) {
            mDevInfoParam.mWorkMode = 2;
            mDevInfoParam.mShootMode = 1;
        } else if (popupId == R.id.popup_menu_work_mode_timer_photo) {
            mDevInfoParam.mWorkMode = 4;
            mDevInfoParam.mShootMode = 0;
        } else if (popupId == R.id.popup_menu_work_mode_timer_video) {
            mDevInfoParam.mWorkMode = 5;
            mDevInfoParam.mShootMode = 1;
        } else if (popupId == R.id.popup_menu_work_mode_lapse_fps_2fps) {
            mDevInfoParam.mTimelapseFps = 2;
        } else if (popupId == R.id.popup_menu_work_mode_lapse_fps_5fps) {
            mDevInfoParam.mTimelapseFps = 5;
        } else if (popupId == R.id.popup_menu_work_mode_timer_fps_10fps) {
            mDevInfoParam.mTimelapseFps = 10;
        }

        showLoadingDialog();
        ArtemisDevInfoSetCmd cmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mDevInfoParam);
        ArCommander.getInstance().send(cmd);
        // Returning false tells PopupMenu the click was not consumed here.
        return false;
    };

    /**
     * An inner, non-static class, so its callbacks can reach this activity's mHandler. They only
     * post message ids, leaving view work to handleMsg on the main thread.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {
        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam devInfoParam) {
            super(sessionHandle, devInfoParam);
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
}
