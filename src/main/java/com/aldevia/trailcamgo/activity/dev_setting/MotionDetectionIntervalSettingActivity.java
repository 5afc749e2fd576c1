/*
 * Lists the motion detection interval choices for the connected trail camera, marks the one
 * matching the cached device info, and sends a new interval to the device when a row is tapped.
 * Device callbacks, both the device-info read hooks from the base class and the set command's
 * result, only post message codes to a handler on the main looper, and handleMsg then updates the
 * selection, the cached device info and the stored copy. A tap records the row in mPendingPos and
 * shows a loading dialog. The selection moves to that row only on success, while failure leaves it
 * alone and shows a toast.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.adapter.SettingMeuValueListAdapter;
import com.aldevia.trailcamgo.model.SettingMenuValueItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MotionDetectionIntervalSettingActivity extends BaseSettingActivity
{
    private ListView mLvValues;

    private final List<SettingMenuValueItemInfo> mValueList = new ArrayList<>();

    private SettingMeuValueListAdapter mAdapter;

    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    /**
     * Message codes posted by the callbacks below and dispatched by handleMsg, so each value must
     * be distinct.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_MOTION_INTERVAL_SUCCESS = 2;
    private final int MSG_ID_SET_MOTION_INTERVAL_FAILED = 3;

    /**
     * Interval choices in seconds, from 5 to 3600, in list row order; a row position indexes this
     * array both for building labels and for picking the value sent.
     */
    private final int[] mIntervalSettings = {
        5, 10, 15, 20, 30, 40, 50, 60, 2*60, 3*60, 4*60, 5*60, 6*60, 7*60, 8*60, 9*60, 10*60, 15*60,
        20*60, 25*60, 30*60, 35*60, 40*60, 45*60, 50*60, 55*60, 60*60
    };

    /**
     * Row shown as selected; stays 0 (the 5 second row) when the cached interval matches no entry.
     */
    private int mSelectedPos = 0;

    /**
     * Row tapped and awaiting confirmation; copied into mSelectedPos only when the set success
     * message arrives.
     */
    private int mPendingPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_detection_interval_setting);
        mLvValues = (ListView) findViewById(R.id.lv_motion_detection_interval_setting_item_list);

        // These four model names get the alternate delay title string; every other model gets the
        // default one.
        if (mDevInfoParam.mModelName.equals("KJK") || mDevInfoParam.mModelName.equals("DL10T2")
                || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("D61T1D")) {
            setToolbarTitleCenter(R.string.dev_setting_motion_detection_delay2);
        } else {
            setToolbarTitleCenter(R.string.dev_setting_motion_detection_delay);
        }

        mValueList.clear();
        // Builds one label per interval and finds the row whose seconds equal the cached
        // mPirDetInterval, e.g. a cached 120 selects position 8.
        for (int i = 0; i < mIntervalSettings.length; i++) {
            mValueList.add(new SettingMenuValueItemInfo(getIntervalTimeStr(mIntervalSettings[i])));

            if(mDevInfoParam.mPirDetInterval == mIntervalSettings[i]){
                mSelectedPos = i;
            }
        }
        mAdapter = new SettingMeuValueListAdapter(this, mValueList, mSelectedPos);
        mLvValues.setAdapter(mAdapter);
        mLvValues.setOnItemClickListener(mOnItemClickListener);
    }

    // Sends the chosen interval to the device; the list selection is updated once the device confirms
    private final AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) -> {
        showLoadingDialog();

        mPendingPos = position;

        // The new param carries only the tapped interval assigned here.
        ArDevInfoParam param = new ArDevInfoParam();
        param.mPirDetInterval = mIntervalSettings[position];

        ArtemisDevInfoSetCmd cmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle,
                param);
        ArCommander.getInstance().send(cmd);
    };

    /**
     * Picks the unit by range: under 60 the raw seconds, under 3600 whole minutes, otherwise whole
     * hours, using the singular string only for exactly 1, 60 or 3600. For example, 900 gives 15
     * with the minutes string; integer division would turn 90 into 1 minute.
     */
    private String getIntervalTimeStr(int second) {
        if (second < 60) {
            if (second == 1) {
                return String.format(Locale.getDefault(), "%d%s", second, getString(R.string.time_unit_second));
            } else {
                return String.format(Locale.getDefault(), "%d%s", second, getString(R.string.time_unit_seconds));
            }
        } else if (second < 3600){
            if (second == 60) {
                return String.format(Locale.getDefault(), "%d%s", second/60, getString(R.string.time_unit_minute));
            } else {
                return String.format(Locale.getDefault(), "%d%s", second/60, getString(R.string.time_unit_minutes));
            }
        } else {
            if (second == 3600) {
                return String.format(Locale.getDefault(), "%d%s", second/3600, getString(R.string.time_unit_hour));
            } else {
                return String.format(Locale.getDefault(), "%d%s", second/3600, getString(R.string.time_unit_hours));
            }
        }
    }

    /**
     * Runs on the main looper; each branch returns first if the activity is finishing or
     * destroyed, so no view or dialog is touched after teardown.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // Stores the cached device info, then re-derives the selected row from its interval;
            // if no entry matches, the earlier selection is kept.
            saveDevInfoToDb();

            for (int i = 0; i < mIntervalSettings.length; i++) {
                if (mDevInfoParam.mPirDetInterval == mIntervalSettings[i]) {
                    mSelectedPos = i;
                }
            }
            mAdapter.setSelectedPos(mSelectedPos);
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
        } else if (msg.what == MSG_ID_SET_MOTION_INTERVAL_SUCCESS) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // Promote the tapped row now that the device has confirmed it.
            mSelectedPos = mPendingPos;
            mAdapter.setSelectedPos(mSelectedPos);
            // mPendingPos holds the clicked position; the cached device info
            // changes only after the device confirms.
            mDevInfoParam.mPirDetInterval = mIntervalSettings[mSelectedPos];
            saveDevInfoToDb();
            dismissLoadingDialog();
        } else if (msg.what == MSG_ID_SET_MOTION_INTERVAL_FAILED) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // On failure mSelectedPos and the cached interval stay unchanged, so the list still
            // shows the last confirmed value.
            dismissLoadingDialog();
            Toast.makeText(this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the activity only weakly so a queued message does not keep a closed activity alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MotionDetectionIntervalSettingActivity> reference;
        MyHandler(MotionDetectionIntervalSettingActivity activity, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MotionDetectionIntervalSettingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam param) {
        // Only the message code is posted; handleMsg reads mDevInfoParam rather than this param.
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * An inner class so its callbacks can reach mHandler; both callbacks just post a code and
     * leave all UI work to the main looper.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand
    {
        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam arDevInfoParam) {
            LogUtil.d("xiao","Set dev info success");
            mHandler.sendEmptyMessage(MSG_ID_SET_MOTION_INTERVAL_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao","ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_SET_MOTION_INTERVAL_FAILED);
        }
    }

}
