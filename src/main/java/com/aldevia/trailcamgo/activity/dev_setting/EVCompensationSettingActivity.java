/*
 * Lets the user pick one of thirteen exposure-compensation steps, index 0 to 12, on a connected
 * trail camera. The row list and the check-mark list are filled in the same order, so row i and
 * mark i share an index. A row tap sends that index in a device-info set command, and the command
 * remembers the value it sent. On success the command posts that value to a main-looper handler.
 * The handler writes it into the inherited mDevInfoParam, saves it and moves the visible mark, and
 * fetch results take the same handler path.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EVCompensationSettingActivity extends BaseSettingActivity {
    /**
     * Parallel lists. A row's position here is the value sent as mEvComp, and the mark at the same
     * position in imageViewList is the one shown for that value.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    private List<LinearLayout> linearLayoutList = new ArrayList<>();

    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;

    /**
     * Main-looper handler, so handleMsg runs on the UI thread for both command results and fetch
     * results.
     */
    private final MyHandler myHandler = new MyHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evcompensation_setting);
        setToolbarTitle(R.string.dev_setting_ev_settings);
        // The order of these ids defines which EV index each row stands for. Reordering them
        // changes the value sent to the device.
        linearLayoutList.addAll(Arrays.asList(
                findViewById(R.id.lay_dev_setting_ev_set_0),
                findViewById(R.id.lay_dev_setting_ev_set_1),
                findViewById(R.id.lay_dev_setting_ev_set_2),
                findViewById(R.id.lay_dev_setting_ev_set_3),
                findViewById(R.id.lay_dev_setting_ev_set_4),
                findViewById(R.id.lay_dev_setting_ev_set_5),
                findViewById(R.id.lay_dev_setting_ev_set_6),
                findViewById(R.id.lay_dev_setting_ev_set_7),
                findViewById(R.id.lay_dev_setting_ev_set_8),
                findViewById(R.id.lay_dev_setting_ev_set_9),
                findViewById(R.id.lay_dev_setting_ev_set_10),
                findViewById(R.id.lay_dev_setting_ev_set_11),
                findViewById(R.id.lay_dev_setting_ev_set_12)));
        imageViewList.addAll(Arrays.asList(
                findViewById(R.id.iv_dev_setting_ev_set_0),
                findViewById(R.id.iv_dev_setting_ev_set_1),
                findViewById(R.id.iv_dev_setting_ev_set_2),
                findViewById(R.id.iv_dev_setting_ev_set_3),
                findViewById(R.id.iv_dev_setting_ev_set_4),
                findViewById(R.id.iv_dev_setting_ev_set_5),
                findViewById(R.id.iv_dev_setting_ev_set_6),
                findViewById(R.id.iv_dev_setting_ev_set_7),
                findViewById(R.id.iv_dev_setting_ev_set_8),
                findViewById(R.id.iv_dev_setting_ev_set_9),
                findViewById(R.id.iv_dev_setting_ev_set_10),
                findViewById(R.id.iv_dev_setting_ev_set_11),
                findViewById(R.id.iv_dev_setting_ev_set_12)));
        // Only the rows get the listener, so onClick receives one of these thirteen views.
        for (int i = 0; i < linearLayoutList.size(); i++) {
            linearLayoutList.get(i).setOnClickListener(mOnClickListener);
        }
        // Shows the mark for the current cached value before any fetch result arrives.
        updateSettings();
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every tap sends a command, even a tap on the row that is already selected.
            showLoadingDialog();
            ArDevInfoParam devInfoParam = new ArDevInfoParam();
            // indexOf returns -1 for a view that is not in the list, and max clamps that to 0. For
            // example, the row lay_dev_setting_ev_set_5 yields 5.
            devInfoParam.mEvComp = Math.max(0, linearLayoutList.indexOf(v));
            // The cached value is set on success only, from the value carried by the result message.

            ArtemisDevInfoSetCmd setDevInfoCmd = new EVCompensationSettingActivity.ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, devInfoParam);
            // The result arrives through the callbacks of ArtemisDevInfoSetCmd, and the loading
            // dialog stays up until then.
            ArCommander.getInstance().send(setDevInfoCmd);
        }
    };

    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {
        /**
         * Copied at construction, so the success callback reports the value this command carried,
         * whatever the user taps in the meantime.
         */
        private final int mEvComp;

        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam arDevInfoParam) {
            super(sessionHandle, arDevInfoParam);
            mEvComp = arDevInfoParam.mEvComp;
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand arDevInfoSetCommand, ArDevInfoParam arDevInfoParam) {
            LogUtil.d("xiao", "Set dev info success");
            // The index travels as arg1; arg2 is unused and set to 0.
            myHandler.obtainMessage(MSG_ID_SET_DEV_INFO_SUCCESS, mEvComp, 0).sendToTarget();
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            // A failure carries no value, so the cached index and the marks stay as they were.
            myHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }

    /**
     * Each branch is skipped once the activity is finishing or destroyed. After a successful set
     * the screen stays open, so the user can try several values in a row.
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
                // Saves mDevInfoParam after applying the value the device accepted.
                mDevInfoParam.mEvComp = msg.arg1;
                saveDevInfoToDb();
                updateSettings();
                dismissLoadingDialog();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                Toast.makeText(EVCompensationSettingActivity.this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The weak reference keeps queued messages from holding the activity; messages for a collected
     * activity are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<EVCompensationSettingActivity> reference;

        MyHandler(EVCompensationSettingActivity activity, @NonNull Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            EVCompensationSettingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam arDevInfoParam) {
        // The argument is not read; the refresh uses the inherited mDevInfoParam.
        myHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        myHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * A value of -1 leaves every mark as it is. Otherwise only the mark whose position equals
     * mEvComp is shown; for example, 3 shows mark 3 and hides the other twelve. A value outside 0
     * to 12 hides all thirteen marks.
     */
    private void updateSettings() {
        if (mDevInfoParam.mEvComp != -1){
            for (int i = 0; i < imageViewList.size(); i++) {
                ImageView imageView = imageViewList.get(i);
                if (i == mDevInfoParam.mEvComp){
                    imageView.setVisibility(View.VISIBLE);
                }
                else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }
}
