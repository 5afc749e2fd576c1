/*
 * Lets the user choose the camera's power-frequency mode from three rows: outdoor, 50 Hz and 60
 * Hz. A row's position in linearLayoutList is the value sent to the device in a fresh
 * ArDevInfoParam, and the matching position in imageViewList marks the current choice. The outcome
 * returns through MyHandler on the main looper. Only after the device confirms is
 * mDevInfoParam.mPwrFreq updated, saved and redrawn.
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
import java.util.List;

public class PowerFreqSettingActivity extends BaseSettingActivity {


    private ImageView imageViewOutdoor;
    private ImageView imageViewFifty;
    private ImageView imageViewSixty;

    private LinearLayout mLayOutDoor;
    private LinearLayout mLayFiftyHZ;
    private LinearLayout mLaySixtyHZ;

    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;
    /**
     * Both lists are filled in the same order in onCreate (outdoor, 50 Hz, 60 Hz), so an index
     * means the same choice in each and equals the mPwrFreq value.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    private List<LinearLayout> linearLayoutList = new ArrayList<>();

    /**
     * Main-looper handler, so handleMsg runs on the UI thread; the weak reference drops messages
     * once the activity is gone.
     */
    private final MyHandler myHandler = new MyHandler(PowerFreqSettingActivity.this, Looper.getMainLooper());

    private static class MyHandler extends Handler {
        private final WeakReference<PowerFreqSettingActivity> reference;

        MyHandler(PowerFreqSettingActivity activity, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PowerFreqSettingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_freq_setting);
        mLayOutDoor = findViewById(R.id.lay_dev_setting_power_freq_out_door);
        mLayFiftyHZ = findViewById(R.id.lay_dev_setting_power_freq_50_hz);
        mLaySixtyHZ = findViewById(R.id.lay_dev_setting_power_freq_60_hz);
        imageViewOutdoor = findViewById(R.id.iv_dev_setting_power_freq_out_door);
        imageViewFifty = findViewById(R.id.iv_dev_setting_power_freq_50_hz);
        imageViewSixty = findViewById(R.id.iv_dev_setting_power_freq_60_hz);
        setToolbarTitle(R.string.dev_setting_power_freq);
        mLayOutDoor.setOnClickListener(mOnClickListener);
        mLayFiftyHZ.setOnClickListener(mOnClickListener);
        mLaySixtyHZ.setOnClickListener(mOnClickListener);
        // Adding order fixes the mapping from rows to frequency values: 0 outdoor, 1 fifty, 2
        // sixty.
        linearLayoutList.add(mLayOutDoor);
        linearLayoutList.add(mLayFiftyHZ);
        linearLayoutList.add(mLaySixtyHZ);

        imageViewList.add(imageViewOutdoor);
        imageViewList.add(imageViewFifty);
        imageViewList.add(imageViewSixty);
        updateSettings();
    }

    /**
     * Shows only the mark whose index equals mPwrFreq: a value of 1 shows the 50 Hz mark and hides
     * the other two. With -1 the marks are left as they are, and a value above 2 hides all three.
     */
    private void updateSettings() {

        if (mDevInfoParam.mPwrFreq != -1) {
            for (int i = 0; i < imageViewList.size(); i++) {
                ImageView imageView = imageViewList.get(i);
                if (i == mDevInfoParam.mPwrFreq) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }

            }
        }
    }


    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam param) {
        myHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        myHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * Records the requested value when the command is built, since the success callback must
     * report which value the device accepted.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {

        private final int mRequestedPwrFreq;

        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
            mRequestedPwrFreq = param.mPwrFreq;
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam param) {
            LogUtil.d("devlog", "Set dev info success");
            // The accepted value travels in arg1, so handleMsg can apply it without reading any
            // shared field.
            myHandler.obtainMessage(MSG_ID_SET_DEV_INFO_SUCCESS, mRequestedPwrFreq, 0).sendToTarget();
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("devlog", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            myHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoadingDialog();
            ArDevInfoParam arDevInfoParam = new ArDevInfoParam();
            // The position of the clicked row is the power frequency value
            arDevInfoParam.mPwrFreq = Math.max(0, linearLayoutList.indexOf(v));
            // The local copy is updated only once the device accepts the value, in the SET success
            // path, which then redraws with it.
            ArtemisDevInfoSetCmd artemisDevInfoSetCmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, arDevInfoParam);
            ArCommander.getInstance().send(artemisDevInfoSetCmd);
        }
    };

    private void handleMsg(@NonNull Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            saveDevInfoToDb();
            updateSettings();
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            Toast.makeText(PowerFreqSettingActivity.this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
        } else if (msg.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            // Applied before the lifecycle check, so the in-memory value matches the device even
            // when the screen is closing; saving and redrawing are skipped in that case.
            mDevInfoParam.mPwrFreq = msg.arg1;
            if (isFinishing() || isDestroyed()) {
                return;
            }
            saveDevInfoToDb();
            updateSettings();
            dismissLoadingDialog();
        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // On failure mDevInfoParam was never changed, so only the dialog and a message are
            // needed.
            dismissLoadingDialog();
            Toast.makeText(PowerFreqSettingActivity.this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
