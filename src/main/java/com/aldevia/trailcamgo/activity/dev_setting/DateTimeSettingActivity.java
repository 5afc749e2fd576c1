/*
 * Shows the camera's clock and its date and time display formats, and lets the user sync the
 * camera to the phone's time or change either format. The cached mDevInfoParam is the single
 * source for what the screen shows. A tap either sends a time-sync command or opens a popup whose
 * choice is written into mDevInfoParam and sent as a set command. Each command callback and each
 * device-info fetch result only posts a message id to a main-looper handler. handleMsg then saves
 * to the database, refreshes the views, or rolls the format fields back, but only while the
 * activity is still alive.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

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

import androidx.annotation.NonNull;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeSettingActivity extends BaseSettingActivity {

    /**
     * Each command outcome maps to one message id, and handleMsg dispatches on it. Success and
     * failure of the get, set and sync paths must stay distinct, because only set failure rolls
     * state back and only sync success rewrites the clock.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;
    private final int MSG_ID_TIME_SYNC_SUCCESS = 4;
    private final int MSG_ID_TIME_SYNC_FAILED = 5;

    private LinearLayout mLaySyncTime;
    private TextView mTvCameraTime;
    private LinearLayout mLayDateFormat;
    private LinearLayout mLayTimeFormat;
    private TextView mTvDateFormat;
    private TextView mTvTimeFormat;

    /**
     * Local wall-clock seconds last sent by a sync. The handler copies this into mDevInfoParam
     * only once the camera confirms, so a failed sync leaves the cached time untouched.
     */
    private int mSysTimeSecSyncToCamera = 0;
    /**
     * Snapshot of both format fields taken just before a popup choice overwrites mDevInfoParam.
     * MSG_ID_SET_DEV_INFO_FAILED restores them, so the cache again matches what the camera and the
     * screen still show.
     */
    private int mPrevDateFormat = 0;
    private int mPrevTimeFormat = 0;

    /**
     * Holds the activity only weakly, so a message still queued after the screen closes neither
     * keeps it in memory nor reaches it once it has been collected.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<DateTimeSettingActivity> reference;

        MyHandler(DateTimeSettingActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            DateTimeSettingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Bound to the main looper, so handleMsg always runs on the UI thread even when a command
     * callback fires elsewhere.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Every branch first checks isFinishing and isDestroyed, so a late reply never touches views
     * or shows dialogs on a dead activity.
     */
    private void handleMsg(@NonNull Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                saveDevInfoToDb();
                updateSettings();
            }
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(DateTimeSettingActivity.this,
                        R.string.dev_setting_get_dev_info_failed, Toast
                                .LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // The new formats are already in mDevInfoParam, so they are persisted first and
                // the labels are redrawn from them afterwards.
                saveDevInfoToDb();
                dismissLoadingDialog();
                updateSettings();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                // updateSettings is not called on this path, so the labels still show the old
                // formats; restoring the fields keeps cache and screen in agreement.
                mDevInfoParam.mDateFormat = mPrevDateFormat;
                mDevInfoParam.mTimeFormat = mPrevTimeFormat;
                Toast.makeText(DateTimeSettingActivity.this,
                        R.string.dev_setting_param_set_failed, Toast
                                .LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_TIME_SYNC_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                // Only the time is updated here. The formats are left as they are, because the
                // sync command carried no format change.
                mDevInfoParam.mUtcTimeSec = mSysTimeSecSyncToCamera;
                // 执行校时后保存到数据库
                saveDevInfoToDb();

                // Stored seconds are local wall-clock time, so the zone and DST offset are
                // subtracted to get a true instant; formatting it in the default zone then shows
                // the same wall-clock. Example: at UTC+8 with no DST, a stored 08:00 becomes 00:00
                // UTC and prints as 08:00.
                Date date = new Date( (((long) mSysTimeSecSyncToCamera) * 1000) -
                        (Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET)));
                // Any time format other than 0 is formatted as 12-hour with an AM/PM marker.
                boolean is24Hour = mDevInfoParam.mTimeFormat == 0;

                // A date format outside 0 to 2 leaves this empty, so only the label prefix is
                // shown.
                String dateTimeStr = "";
                if (mDevInfoParam.mDateFormat == 0) { // dd-mm-yyyy
                    if (is24Hour) {
                        dateTimeStr = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(date);
                    } else {
                        dateTimeStr = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault()).format(date);
                    }
                } else if (mDevInfoParam.mDateFormat == 1) { // mm-dd-yyyy
                    if (is24Hour) {
                        dateTimeStr = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault()).format(date);
                    } else {
                        dateTimeStr = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault()).format(date);
                    }
                } else if (mDevInfoParam.mDateFormat == 2) { // yyyy-mm-dd
                    if (is24Hour) {
                        dateTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
                    } else {
                        dateTimeStr = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(date);
                    }
                }
                mTvCameraTime.setText(String.format(Locale.getDefault(), "%s %s", getString(R.string.dev_setting_date_time_camera_time), dateTimeStr));

                Toast.makeText(DateTimeSettingActivity.this,
                        R.string.dev_setting_date_time_sync_success, Toast
                                .LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_TIME_SYNC_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                Toast.makeText(DateTimeSettingActivity.this,
                        R.string.dev_setting_date_time_sync_failed, Toast
                                .LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Set command for the format fields. It only reports the outcome to the handler, which decides
     * between saving and rolling back.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {

        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam devInfoParam) {
            super(sessionHandle, devInfoParam);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam devInfoParam) {
            LogUtil.d("applog", "Set dev info success");
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("applog", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }

    /**
     * Shares the set-command base with the format command, but posts its own message ids so the
     * handler can tell a clock sync from a format change.
     */
    private class ArtemisTimeSyncCmd extends ArDevInfoSetCommand {

        public ArtemisTimeSyncCmd(int sessionHandle, ArDevInfoParam devInfoParam) {
            super(sessionHandle, devInfoParam);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam devInfoParam) {
            LogUtil.d("applog", "ArtemisTimeSyncCmd success");
            mHandler.sendEmptyMessage(MSG_ID_TIME_SYNC_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("applog", "ArtemisTimeSyncCmd onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_TIME_SYNC_FAILED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_date_time_setting);
        mLaySyncTime = findViewById(R.id.lay_dev_setting_date_time_sync_time);
        mTvCameraTime = findViewById(R.id.tv_dev_setting_date_time_camera_time);
        mLayDateFormat = findViewById(R.id.lay_dev_setting_date_time_date_format);
        mLayTimeFormat = findViewById(R.id.lay_dev_setting_date_time_time_format);
        mTvDateFormat = findViewById(R.id.tv_dev_setting_date_time_date_format);
        mTvTimeFormat = findViewById(R.id.tv_dev_setting_date_time_time_format);

        setToolbarTitle(R.string.dev_setting_item_date_time);

        mLaySyncTime.setOnClickListener(mOnClickListener);
        mLayDateFormat.setOnClickListener(mOnClickListener);
        mLayTimeFormat.setOnClickListener(mOnClickListener);

        // Draws the screen from whatever mDevInfoParam already holds. A later fetch success
        // triggers a redraw with fresh values.
        updateSettings();
    }

    /**
     * Rebuilds the clock text and both format labels from mDevInfoParam. An unknown date or time
     * code leaves that label at its previous text.
     */
    private void updateSettings() {

        // Same conversion as in the sync-success branch: local wall-clock seconds minus the
        // current zone and DST offset give the instant to format.
        Date date = new Date( (((long) mDevInfoParam.mUtcTimeSec) * 1000) -
                (Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET)));

        boolean is24Hour = mDevInfoParam.mTimeFormat == 0;

        String dateTimeStr = "";
        if (mDevInfoParam.mDateFormat == 0) { // dd/mm/yyyy
            mTvDateFormat.setText(R.string.dev_setting_date_time_date_format_dd_mm_yyyy);
            if (is24Hour) {
                dateTimeStr = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(date);
            } else {
                dateTimeStr = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault()).format(date);
            }
        } else if (mDevInfoParam.mDateFormat == 1) { // mm/dd/yyyy
            mTvDateFormat.setText(R.string.dev_setting_date_time_date_format_mm_dd_yyyy);
            if (is24Hour) {
                dateTimeStr = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault()).format(date);
            } else {
                dateTimeStr = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault()).format(date);
            }
        } else if (mDevInfoParam.mDateFormat == 2) { // yyyy-mm-dd
            mTvDateFormat.setText(R.string.dev_setting_date_time_date_format_yyyy_mm_dd);
            if (is24Hour) {
                dateTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
            } else {
                dateTimeStr = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(date);
            }
        }
        mTvCameraTime.setText(String.format(Locale.getDefault(), "%s %s", getString(R.string.dev_setting_date_time_camera_time), dateTimeStr));

        if (mDevInfoParam.mTimeFormat == 0) { // 24h
            mTvTimeFormat.setText(R.string.dev_setting_date_time_time_format_24h);
        } else if (mDevInfoParam.mTimeFormat == 1) { // 12h
            mTvTimeFormat.setText(R.string.dev_setting_date_time_time_format_12h);
        }
    }

    /**
     * Ignores the passed param and only posts a message. The handler then saves and redraws from
     * mDevInfoParam on the main thread.
     */
    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam devInfoParam) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mLaySyncTime) {
                // The loading dialog stays up until the handler gets either sync outcome. The
                // value sent is local wall-clock seconds: UTC millis plus zone and DST offset,
                // divided by 1000. For example, UTC 00:00 at UTC+8 is sent as the epoch seconds of
                // 08:00 UTC.
                showLoadingDialog();
                // 系统时间（UTC时间戳，单位：秒）+ 时区偏移 + 夏令时偏移
                mSysTimeSecSyncToCamera = (int)((System.currentTimeMillis()
                        + Calendar.getInstance().get(Calendar.ZONE_OFFSET)
                        + Calendar.getInstance().get(Calendar.DST_OFFSET)) / 1000);
                // A fresh param with only the time set is sent, not mDevInfoParam, so a sync never
                // pushes the cached format fields.
                ArDevInfoParam devInfoParam = new ArDevInfoParam();
                devInfoParam.mUtcTimeSec = mSysTimeSecSyncToCamera;
                ArtemisTimeSyncCmd cmd = new ArtemisTimeSyncCmd(
                        AppConstant.mTrailCamConnInfo.mSessionHandle,
                        devInfoParam);
                ArCommander.getInstance().send(cmd);
            } else if (view == mLayDateFormat) {
                // Both popups share one listener; the menu item id alone tells which field to
                // change.
                PopupMenu popup = new PopupMenu(DateTimeSettingActivity.this, view,
                        Gravity.END);// 创建PopupMenu对象
                MenuInflater inflater = popup.getMenuInflater();// 加载菜单的资源布局
                inflater.inflate(R.menu.popup_menu_date_format_setting, popup.getMenu());
                popup.setOnMenuItemClickListener(mOnPopupMenuItemClickListener);
                popup.show();
            } else if (view == mLayTimeFormat) {
                PopupMenu popup = new PopupMenu(DateTimeSettingActivity.this, view,
                        Gravity.END);// 创建PopupMenu对象
                MenuInflater inflater = popup.getMenuInflater();// 加载菜单的资源布局
                inflater.inflate(R.menu.popup_menu_time_format_setting, popup.getMenu());
                popup.setOnMenuItemClickListener(mOnPopupMenuItemClickListener);
                popup.show();
            }
        }
    };

    /**
     * Takes a snapshot, applies the chosen code, then sends the whole mDevInfoParam. An
     * unrecognised item id still sends a set command with unchanged values.
     */
    private final PopupMenu.OnMenuItemClickListener mOnPopupMenuItemClickListener = item -> {
        int itemId = item.getItemId();
        mPrevDateFormat = mDevInfoParam.mDateFormat;
        mPrevTimeFormat = mDevInfoParam.mTimeFormat;
        if (itemId == R.id.popup_menu_date_format_dd_mm_yyyy) {
            mDevInfoParam.mDateFormat = 0;
        } else if (itemId == R.id.popup_menu_date_format_mm_dd_yyyy) {
            mDevInfoParam.mDateFormat = 1;
        } else if (itemId == R.id.popup_menu_date_format_yyyy_mm_dd) {
            mDevInfoParam.mDateFormat = 2;
        } else if (itemId == R.id.popup_menu_time_format_24h) {
            mDevInfoParam.mTimeFormat = 0;
        } else if (itemId == R.id.popup_menu_time_format_12h) {
            mDevInfoParam.mTimeFormat = 1;
        }

        // The dialog is dismissed by the handler on either set outcome; success also redraws the
        // labels.
        showLoadingDialog();
        ArDevInfoSetCommand cmd = new ArtemisDevInfoSetCmd(
                AppConstant.mTrailCamConnInfo.mSessionHandle,
                mDevInfoParam);
        ArCommander.getInstance().send(cmd);
        return false;
    };
}
