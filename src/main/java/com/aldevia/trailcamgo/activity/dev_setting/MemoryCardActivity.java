/*
 * Shows and changes the camera's memory card state: free and total capacity, a loop-recording
 * switch and a format action. The device-info callbacks from the base class and the set and format
 * commands sent through ArCommander never touch views themselves; they post a message id to a
 * handler bound to the main looper. handleMsg then updates the shared mDevInfoParam, saves it,
 * redraws through updateSettings and closes any open dialog. The loop switch is only redrawn from
 * mDevInfoParam, so a requested change shows once the device confirms it.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.arlink.ArSdFormatCommand;
import com.aldevia.arlink.ArSdFormatParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class MemoryCardActivity extends BaseSettingActivity {
    /**
     * Message ids posted by the callbacks; each value is distinct so handleMsg can tell the six
     * outcomes apart.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_CARD_FORMAT_SUCCESS = 2;
    private final int MSG_ID_CARD_FORMAT_FAILED = 3;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 4;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 5;

    private LinearLayout mLayoutCardInfo;
    private ScrollView mScrollViewNoCard;
    private LinearLayout mLayLoopRecord;
    private SwitchCompat mSwLoopRecordOnOff;
    private Button mBtnFormat;
    private TextView mTvFreeCapacity;
    private TextView mTvTotalCapacity;
    private TextView mTvNoCard;

    /**
     * Loop state the user asked for, held between the click and the set-command reply; it reaches
     * mDevInfoParam only in the success branch.
     */
    private boolean mLoopRecordOnOffTemp = false;
    /**
     * Progress dialog for formatting; it cannot be cancelled, so it stays up until the format
     * success or failure branch dismisses it.
     */
    private LoadingDialog mFormatDialog;

    /**
     * Bound to the main looper so every branch of handleMsg runs on the UI thread, whichever
     * thread posted the message.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_card);

        mLayoutCardInfo = findViewById(R.id.lay_dev_setting_memory_card_info);
        mLayLoopRecord = findViewById(R.id.lay_dev_setting_memory_car_loop_record_onoff);
        mSwLoopRecordOnOff = findViewById(R.id.sw_dev_setting_loop_record_onoff);
        mBtnFormat = findViewById(R.id.btn_dev_setting_memory_card_format);
        mTvFreeCapacity = findViewById(R.id.tv_dev_setting_memory_card_free_space);
        mTvTotalCapacity = findViewById(R.id.tv_dev_setting_memory_card_total_space);

        mScrollViewNoCard = findViewById(R.id.scrollview_tf_card_no_data);

        mFormatDialog = new LoadingDialog.Builder(this)
                .setMessage(getString(R.string.dev_setting_memory_card_formatting))
                .setShowMessage(true)
                .setCancelable(false)
                .create();

        setToolbarTitleCenter(R.string.dev_setting_item_memory_card);

        mLayLoopRecord.setOnClickListener(mOnClickListener);
        mBtnFormat.setOnClickListener(mOnClickListener);

        // First draw uses whatever mDevInfoParam already holds; a later device-info reply redraws
        // through the handler.
        updateSettings();
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam camParam) {
        // Only the id is posted; the handler reads mDevInfoParam, not camParam.
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int err) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * Static and holding the activity weakly, so queued messages do not keep a closed activity
     * alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MemoryCardActivity> reference;

        MyHandler(MemoryCardActivity act, Looper looper) {
            super(looper);
            reference = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            MemoryCardActivity act = reference.get();
            // Activity already collected: the message is dropped.
            if (act == null) return;
            act.handleMsg(msg);
        }
    }

    /**
     * Every branch first returns if the activity is finishing or destroyed, so no view, dialog or
     * toast is touched after that point.
     */
    private void handleMsg(Message msg) {

        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (isFinishing() || isDestroyed()) return;
            saveDevInfoToDb();
            updateSettings();
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (isFinishing() || isDestroyed()) return;
            Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
        } else if (msg.what == MSG_ID_CARD_FORMAT_SUCCESS) {
            if (isFinishing() || isDestroyed()) return;
            // The format callback has already copied the new capacities into mDevInfoParam, so
            // this redraw shows the post-format numbers.
            updateSettings();
            saveDevInfoToDb();
            if (mFormatDialog != null && mFormatDialog.isShowing()) {
                mFormatDialog.dismiss();
            }
            Toast.makeText(this, R.string.dev_setting_memory_card_format_success, Toast.LENGTH_SHORT).show();
        } else if (msg.what == MSG_ID_CARD_FORMAT_FAILED) {
            if (isFinishing() || isDestroyed()) return;
            if (mFormatDialog != null && mFormatDialog.isShowing()) {
                mFormatDialog.dismiss();
            }
            Toast.makeText(this, R.string.dev_setting_memory_card_format_failed, Toast.LENGTH_SHORT).show();
        } else if (msg.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (isFinishing() || isDestroyed()) return;
            // Switch on maps to mode 0 and off to mode 1, the same mapping updateSettings reads
            // back.
            mDevInfoParam.mRecordMode = mLoopRecordOnOffTemp ? 0 : 1;
            saveDevInfoToDb();
            updateSettings();
            // Closes the loading dialog opened by the loop-record click.
            dismissLoadingDialog();
        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (isFinishing() || isDestroyed()) return;
            dismissLoadingDialog();
            Toast.makeText(this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateSettings() {
        // Both sizes at -1 is taken as no card: the info block and format button are hidden and
        // the no-card view is shown.
        if (mDevInfoParam.mSdFreeMB == -1 && mDevInfoParam.mSdTotalMB == -1) {
            mLayoutCardInfo.setVisibility(View.GONE);
            mBtnFormat.setVisibility(View.GONE);

            mScrollViewNoCard.setVisibility(View.VISIBLE);

        } else {
            // Sizes below 1000 MB show as whole megabytes; larger ones divide by 1000, so 512
            // gives "512MB" and 15000 gives "15.0GB". The default locale may print a comma as the
            // decimal mark.
            if (mDevInfoParam.mSdFreeMB < 1000) {
                mTvFreeCapacity.setText(String.format(Locale.getDefault(), "%dMB", mDevInfoParam.mSdFreeMB));
            } else {
                mTvFreeCapacity.setText(String.format(Locale.getDefault(), "%.1fGB", mDevInfoParam.mSdFreeMB * 1.f / 1000.f));
            }
            if (mDevInfoParam.mSdTotalMB < 1000) {
                mTvTotalCapacity.setText(String.format(Locale.getDefault(), "%dMB", mDevInfoParam.mSdTotalMB));
            } else {
                mTvTotalCapacity.setText(String.format(Locale.getDefault(), "%.1fGB", mDevInfoParam.mSdTotalMB * 1.f / 1000.f));
            }
            mLayoutCardInfo.setVisibility(View.VISIBLE);
            mBtnFormat.setVisibility(View.VISIBLE);

            mScrollViewNoCard.setVisibility(View.GONE);
        }

        // record mode 1 means loop recording is off
        if (mDevInfoParam.mRecordMode == 1) {
            mSwLoopRecordOnOff.setChecked(false);
        } else {
            // Any mode other than 1, including 0, shows the switch as on.
            mSwLoopRecordOnOff.setChecked(true);
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLayLoopRecord) {
                // The wanted state is the opposite of what the switch shows now; the switch itself
                // is redrawn only after the device confirms.
                mLoopRecordOnOffTemp = !mSwLoopRecordOnOff.isChecked();
                showLoadingDialog();
                // A fresh parameter object in which only mRecordMode is assigned before sending.
                ArDevInfoParam camParam = new ArDevInfoParam();
                camParam.mRecordMode = mLoopRecordOnOffTemp ? 0 : 1;
                ArDevInfoSetCommand setCommand = new ArtemisDevInfoSetCmd(
                        AppConstant.mTrailCamConnInfo.mSessionHandle, camParam);
                ArCommander.getInstance().send(setCommand);
            } else if (v == mBtnFormat) {
                // Formatting starts only after the user confirms in this dialog; cancel does
                // nothing.
                new AlertDialog.Builder(MemoryCardActivity.this)
                        .setTitle(R.string.dev_setting_memory_card_format_alert_title)
                        .setMessage(R.string.dev_setting_memory_card_format_alert_msg)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_ok, (dialog, i) -> {
                            dialog.dismiss();
                            mFormatDialog.show();

                            // The format request is sent with a newly built parameter object and
                            // no fields assigned here.
                            ArSdFormatParam sdFormatParam = new ArSdFormatParam();
                            ArSdFormatCommand command = new ArtemisSdFormatCommand(
                                    AppConstant.mTrailCamConnInfo.mSessionHandle, sdFormatParam);
                            ArCommander.getInstance().send(command);
                        })
                        .create().show();
            }
        }
    };

    /**
     * Inner class so its callbacks can reach mHandler and the message ids; both outcomes post a
     * message, so the loading dialog is closed either way.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {
        public ArtemisDevInfoSetCmd(int s, ArDevInfoParam req) {
            super(s, req);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam rsp) {
            LogUtil.d("xiao", "Set dev info success");
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errCode) {
            LogUtil.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + errCode);
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }

    private class ArtemisSdFormatCommand extends ArSdFormatCommand {
        public ArtemisSdFormatCommand(int s, ArSdFormatParam req) {
            super(s, req);
        }

        @Override
        protected void onCommandSuccess(ArSdFormatCommand command, ArSdFormatParam rsp) {
            // A command that completes can still report a failed format through mFormatRet; only
            // the success code copies the new sizes. They are written before the message is
            // posted, so the handler sees them.
            if (rsp.mFormatRet == ArSdFormatParam.SD_FORMAT_RESULT_SUCCESS) {
                LogUtil.d("xiao", "Card format success");
                mDevInfoParam.mSdFreeMB = rsp.mSdFreeMB;
                mDevInfoParam.mSdTotalMB = rsp.mSdTotalMB;
                mHandler.sendEmptyMessage(MSG_ID_CARD_FORMAT_SUCCESS);
            } else {
                LogUtil.e("xiao", "Card format failed, ret:" + rsp.mFormatRet);
                mHandler.sendEmptyMessage(MSG_ID_CARD_FORMAT_FAILED);
            }
        }

        @Override
        protected void onCommandFail(int errCode) {
            // A command that fails outright posts the same message as a refused format, giving the
            // user one failure toast for both.
            LogUtil.e("xiao", "ArtemisSdFormatCommand onCommandFail, errorCode:" + errCode);
            mHandler.sendEmptyMessage(MSG_ID_CARD_FORMAT_FAILED);
        }
    }
}
