/*
 * Lets the user turn a trail camera's working-time window on or off and pick its start and end
 * times, sending each change to the device and showing it only after the device confirms. The
 * current ArDevInfoParam comes from the launching intent and is drawn by updateSettings. Each tap
 * or picker choice fills the pending Temp fields and sends an ArtemisDevInfoSetCmd that carries
 * just the changed value. Command and device-info callbacks post message codes to a main-looper
 * handler, which saves and redraws on success or shows a toast on failure. Open time pickers are
 * dismissed in onStop.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.TimePickerDialog;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class WorkTimeSettingActivity extends BaseSettingActivity {

    private SwitchCompat mSwWorkTimeOnOff;
    private LinearLayout mLayWorkTimeOnOff;
    private TextView mTvWorkTimeStart;
    private LinearLayout mLayWorkTimeStart;
    private TextView mTvWorkTimeEnd;
    private LinearLayout mLayWorkTimeEnd;
    private TimePickerDialog mStartTimePickerDialog;
    private TimePickerDialog mEndTimePickerDialog;

    private View mLayWorkTimeOnOffDivider;

    /**
     * Message codes that handleMsg tells apart by message.what; they only need to be distinct from
     * one another.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS       = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED        = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS       = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED        = 3;

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a closed screen
     * alive; if the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WorkTimeSettingActivity> reference;

        MyHandler(WorkTimeSettingActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            WorkTimeSettingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(message);
            }
        }
    }

    /**
     * Bound to the main looper, so handleMsg and its view updates run on the UI thread whichever
     * thread posts the message.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Every branch first checks isFinishing and isDestroyed, so a reply that arrives after the
     * screen closes touches no views and shows no toast.
     */
    private void handleMsg(Message message) {
        // The message carries no data, so this branch saves and redraws from the mDevInfoParam
        // field as it already stands.
        if (message.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                saveDevInfoToDb();
                updateSettings();
            }
        } else if (message.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // Pending values reach mDevInfoParam only here, after the device confirms. On
                // failure the field keeps its old values and the screen keeps showing them.
                mDevInfoParam.mWorkTimeOnOff = mWorkTimeOnOffTemp ? 1 : 0;
                mDevInfoParam.mWorkTimeStartHour = mWorkTimeStartHourTemp;
                mDevInfoParam.mWorkTimeStartMin = mWorkTimeStartMinTemp;
                mDevInfoParam.mWorkTimeEndHour = mWorkTimeEndHourTemp;
                mDevInfoParam.mWorkTimeEndMin = mWorkTimeEndMinTemp;
                saveDevInfoToDb();
                updateSettings();
                dismissLoadingDialog();
            }
        } else if (message.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                Toast.makeText(this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_time_setting);
        mLayWorkTimeOnOff = findViewById(R.id.lay_dev_setting_work_time_onoff);
        mLayWorkTimeStart = findViewById(R.id.lay_dev_setting_work_time_start);
        mLayWorkTimeEnd   = findViewById(R.id.lay_dev_setting_work_time_end);
        mSwWorkTimeOnOff = findViewById(R.id.sw_dev_setting_work_time_onoff);
        mTvWorkTimeStart = findViewById(R.id.tv_dev_setting_work_time_start);
        mTvWorkTimeEnd   = findViewById(R.id.tv_dev_setting_work_time_end);
        mLayWorkTimeOnOffDivider = findViewById(R.id.lay_dev_setting_work_time_onoff_divider);
        // updateSettings dereferences mDevInfoParam on the next lines, so the activity must be
        // started with a "DEV_INFO" extra holding an ArDevInfoParam.
        mDevInfoParam = (ArDevInfoParam)getIntent().getSerializableExtra("DEV_INFO");
        setToolbarTitleCenter(R.string.dev_setting_item_work_time);
        updateSettings();
        mLayWorkTimeOnOff.setOnClickListener(mOnClickListener);
        mLayWorkTimeStart.setOnClickListener(mOnClickListener);
        mLayWorkTimeEnd.setOnClickListener(mOnClickListener);
    }

    /**
     * Only mWorkTimeOnOff == 1 counts as on; any other value hides the start and end rows. The top
     * row gets a top-only rounded background when rows follow it, and a top-and-bottom one when it
     * stands alone.
     */
    private void updateSettings() {
        if (mDevInfoParam.mWorkTimeOnOff == 1) {
            mSwWorkTimeOnOff.setChecked(true);
            mLayWorkTimeStart.setVisibility(View.VISIBLE);
            mLayWorkTimeEnd.setVisibility(View.VISIBLE);
            mLayWorkTimeOnOff.setBackground(AppCompatResources.getDrawable(this, R.drawable.setting_list_item_ripple_round_shape_top));
            mLayWorkTimeOnOffDivider.setVisibility(View.VISIBLE);
        } else {
            mSwWorkTimeOnOff.setChecked(false);
            mLayWorkTimeStart.setVisibility(View.GONE);
            mLayWorkTimeEnd.setVisibility(View.GONE);
            mLayWorkTimeOnOff.setBackground(AppCompatResources.getDrawable(this, R.drawable.setting_list_item_ripple_round_shape_top_bottom));
            mLayWorkTimeOnOffDivider.setVisibility(View.GONE);
        }

        // For example, hour 7 and minute 5 format as "07:05". A value outside the checked range
        // skips setText, so the label keeps whatever it showed before.
        if (mDevInfoParam.mWorkTimeStartHour >=0 && mDevInfoParam.mWorkTimeStartHour <= 23
                && mDevInfoParam.mWorkTimeStartMin >= 0 && mDevInfoParam.mWorkTimeStartMin <= 60) {
            mTvWorkTimeStart.setText(String.format(Locale.getDefault(), "%02d:%02d",
                    mDevInfoParam.mWorkTimeStartHour, mDevInfoParam.mWorkTimeStartMin));
        }
        if (mDevInfoParam.mWorkTimeEndHour >=0 && mDevInfoParam.mWorkTimeEndHour <= 23
                && mDevInfoParam.mWorkTimeEndMin >= 0 && mDevInfoParam.mWorkTimeEndMin <= 60) {
            mTvWorkTimeEnd.setText(String.format(Locale.getDefault(), "%02d:%02d",
                    mDevInfoParam.mWorkTimeEndHour, mDevInfoParam.mWorkTimeEndMin));
        }
    }

    @Override
    protected void onStop() {
        // Both pickers are dismissed before the activity stops, so neither dialog stays open while
        // the screen is in the background.
        if (mStartTimePickerDialog != null && mStartTimePickerDialog.isShowing()) {
            mStartTimePickerDialog.dismiss();
        }
        if (mEndTimePickerDialog != null && mEndTimePickerDialog.isShowing()) {
            mEndTimePickerDialog.dismiss();
        }
        super.onStop();
    }

    // Pending values, copied into mDevInfoParam once the device confirms the set command
    private boolean mWorkTimeOnOffTemp = false;
    private int mWorkTimeStartHourTemp = 0;
    private int mWorkTimeStartMinTemp = 0;
    private int mWorkTimeEndHourTemp = 0;
    private int mWorkTimeEndMinTemp = 0;

    /**
     * One listener serves all three rows, told apart by comparing the clicked view with each
     * stored layout.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mLayWorkTimeOnOff) {
                // The request asks for the opposite of the switch's current state. The switch
                // itself is not changed here; it follows mDevInfoParam once the success message
                // arrives. The time fields are copied unchanged, so the success branch rewrites
                // them with the same values.
                mWorkTimeOnOffTemp = !mSwWorkTimeOnOff.isChecked();
                mWorkTimeStartHourTemp = mDevInfoParam.mWorkTimeStartHour;
                mWorkTimeStartMinTemp = mDevInfoParam.mWorkTimeStartMin;
                mWorkTimeEndHourTemp = mDevInfoParam.mWorkTimeEndHour;
                mWorkTimeEndMinTemp = mDevInfoParam.mWorkTimeEndMin;
                showLoadingDialog();
                // Only mWorkTimeOnOff is assigned on the new param, so this request carries just
                // the on/off change.
                ArDevInfoParam param = new ArDevInfoParam();
                param.mWorkTimeOnOff = mWorkTimeOnOffTemp ? 1 : 0;
                // Uses the session handle from AppConstant.mTrailCamConnInfo, so a camera
                // connection must already be set up. The outcome returns through onCommandSuccess
                // or onCommandFail.
                ArDevInfoSetCommand cmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                ArCommander.getInstance().send(cmd);
            } else if (view == mLayWorkTimeStart) {
                TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Keeps the current on/off state and end time, and takes the picked start
                        // time as pending, so a confirmed reply changes only the start.
                        mWorkTimeOnOffTemp = mDevInfoParam.mWorkTimeOnOff == 1;
                        mWorkTimeStartHourTemp = hour;
                        mWorkTimeStartMinTemp = minute;
                        mWorkTimeEndHourTemp = mDevInfoParam.mWorkTimeEndHour;
                        mWorkTimeEndMinTemp = mDevInfoParam.mWorkTimeEndMin;
                        showLoadingDialog();
                        ArDevInfoParam param = new ArDevInfoParam();
                        param.mWorkTimeStartHour = hour;
                        param.mWorkTimeStartMin = minute;
                        ArDevInfoSetCommand cmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                        ArCommander.getInstance().send(cmd);
                    }
                };
                // The picker opens at the stored start time. The reference is kept so onStop can
                // dismiss it.
                mStartTimePickerDialog = new TimePickerDialog(WorkTimeSettingActivity.this, onTimeSetListener,
                        mDevInfoParam.mWorkTimeStartHour, mDevInfoParam.mWorkTimeStartMin, true);
                mStartTimePickerDialog.show();
            } else if (view == mLayWorkTimeEnd) {
                TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Mirrors the start picker: on/off and start stay as they are, and only
                        // the end time is pending and sent.
                        mWorkTimeOnOffTemp = mDevInfoParam.mWorkTimeOnOff == 1;
                        mWorkTimeStartHourTemp = mDevInfoParam.mWorkTimeStartHour;
                        mWorkTimeStartMinTemp = mDevInfoParam.mWorkTimeStartMin;
                        mWorkTimeEndHourTemp = hour;
                        mWorkTimeEndMinTemp = minute;
                        showLoadingDialog();
                        ArDevInfoParam param = new ArDevInfoParam();
                        param.mWorkTimeEndHour = hour;
                        param.mWorkTimeEndMin = minute;
                        ArDevInfoSetCommand cmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                        ArCommander.getInstance().send(cmd);
                    }
                };
                // The picker opens at the stored end time. The reference is kept so onStop can
                // dismiss it.
                mEndTimePickerDialog = new TimePickerDialog(WorkTimeSettingActivity.this, onTimeSetListener,
                        mDevInfoParam.mWorkTimeEndHour, mDevInfoParam.mWorkTimeEndMin, true);
                mEndTimePickerDialog.show();
            }
        }
    };

    /**
     * Forwards only a message code to the handler; the devInfoParam argument is not passed on.
     */
    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam devInfoParam) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    /**
     * The error code is not forwarded; the handler only shows a generic toast.
     */
    @Override
    protected void onGetDevInfoFailed(int ercode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * A non-static inner class, so its callbacks can reach this activity's mHandler. Each outcome
     * is logged, then posted as a message so the UI work runs on the main thread.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {

        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand cmd, ArDevInfoParam arDevInfoParam) {
            LogUtil.d("devsetting", "Set dev info success");
            // Triggers the branch that commits the pending Temp values, saves them and closes the
            // loading dialog.
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errCode) {
            LogUtil.e("devsetting", "ArDevInfoSetCommand onCommandFail, errorCode:" + errCode);
            // Triggers the branch that closes the loading dialog and leaves mDevInfoParam
            // unchanged.
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }
}
