/*
 * Shows and changes two night-lighting settings of the camera: a starlight night-vision on/off
 * switch, and a choice among three fill-light LED rows. The switch stays hidden until device info
 * arrives through onGetDevInfoSuccess. Then updateSettings copies the inherited mDevInfoParam into
 * the pending fields and the views. Each tap sets one pending field, shows the loading dialog and
 * sends a set command that holds only that field. The main-looper handler copies the pending
 * fields into mDevInfoParam on success, or restores them on failure.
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

import androidx.appcompat.widget.SwitchCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;

import java.lang.ref.WeakReference;

public class DevNightVisionModeActivity extends BaseSettingActivity {

    private LinearLayout mFullLightLayout;

    private SwitchCompat mFullLightSwitch;

    private LinearLayout mInfraredLightLayout;
    private ImageView mInfraredLightImg;

    private LinearLayout mWhiteLightLayout;
    private ImageView mWhiteLightImg;

    private LinearLayout mSmartLightLayout;
    private ImageView mSmartLightImg;

    /**
     * Pending values for the next commit, where -1 means unknown. The switch field holds 0 or 1,
     * and the LED field holds 0, 1 or 2 for the infrared, white and smart rows.
     */
    private int mStarlightNightVisionTemp = -1;
    private int mFillLightLedType = -1;

    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;

    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;

    private final MyHandler myHandler = new MyHandler(this, Looper.getMainLooper());

    private static class MyHandler extends Handler {
        private WeakReference<DevNightVisionModeActivity> reference;

        MyHandler(DevNightVisionModeActivity activity, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        public void handleMessage(Message message) {
            DevNightVisionModeActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(message);
            }
        }
    }

    private void handleMsg(Message message) {
        if (message.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            // saveDevInfoToDb and updateSettings both work on the inherited mDevInfoParam; the
            // info argument of the callback is not carried by the message.
            if (!isFinishing() && !isDestroyed()) {
                saveDevInfoToDb();
                updateSettings();
            }
        } else if (message.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(DevNightVisionModeActivity.this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // Both pending fields are written back. The one this tap did not change still
                // holds what updateSettings last read, or -1 if it has not run, which is skipped.
                if (mFillLightLedType != -1) {
                    mDevInfoParam.mFillLightLedType = mFillLightLedType;
                }
                if (mStarlightNightVisionTemp != -1) {
                    mDevInfoParam.mStarlightNightVision = mStarlightNightVisionTemp;
                }

                saveDevInfoToDb();
                updateSettings();

                dismissLoadingDialog();
            }
        } else if (message.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                // The switch becomes visible only in updateSettings, so its visibility shows
                // whether mDevInfoParam has been loaded. Example: after a load with starlight 0
                // and LED 2, a failed tap on the white row sets the LED field back to 2. Before
                // any load, both fields go back to -1.
                boolean synced = mFullLightSwitch.getVisibility() == View.VISIBLE;
                mStarlightNightVisionTemp = synced ? mDevInfoParam.mStarlightNightVision : -1;
                mFillLightLedType = synced ? mDevInfoParam.mFillLightLedType : -1;
                dismissLoadingDialog();
                Toast.makeText(DevNightVisionModeActivity.this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_night_vision_mode_setting);

        mFullLightLayout = (LinearLayout) findViewById(R.id.lay_dev_setting_full_light_item);
        mFullLightSwitch = (SwitchCompat) findViewById(R.id.dev_setting_full_light_switch);

        mInfraredLightLayout = (LinearLayout) findViewById(R.id.lay_dev_setting_infrared_light_item);
        mInfraredLightImg = (ImageView) findViewById(R.id.dev_setting_infrared_light_img);

        mWhiteLightLayout = (LinearLayout) findViewById(R.id.lay_dev_setting_white_light_item);
        mWhiteLightImg = (ImageView) findViewById(R.id.dev_setting_white_light_img);

        mSmartLightLayout = (LinearLayout) findViewById(R.id.lay_dev_setting_smart_light_item);
        mSmartLightImg = (ImageView) findViewById(R.id.dev_setting_smart_light_img);

        mFullLightLayout.setOnClickListener(onClickListener);
        mInfraredLightLayout.setOnClickListener(onClickListener);
        mWhiteLightLayout.setOnClickListener(onClickListener);
        mSmartLightLayout.setOnClickListener(onClickListener);

        // Hidden until the first successful refresh; the failure branch of handleMsg uses this as
        // its loaded flag.
        mFullLightSwitch.setVisibility(View.GONE);

        setToolbarTitle(R.string.dev_setting_night_light_setting);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mFullLightLayout) {
                // Sends the opposite of what the switch shows: unchecked gives 1 and checked gives
                // 0.
                if (!mFullLightSwitch.isChecked()) {
                    mStarlightNightVisionTemp = 1;
                } else {
                    mStarlightNightVisionTemp = 0;
                }

                showLoadingDialog();

                // A new param object carries only the changed field; the other fields keep
                // whatever defaults ArDevInfoParam gives them.
                ArDevInfoParam devInfo = new ArDevInfoParam();
                devInfo.mStarlightNightVision = mStarlightNightVisionTemp;
                ArDevInfoSetCommand setCommand = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, devInfo);
                ArCommander.getInstance().send(setCommand);
            } else if (v == mInfraredLightLayout) {
                mFillLightLedType = 0;

                showLoadingDialog();

                ArDevInfoParam devInfo = new ArDevInfoParam();
                devInfo.mFillLightLedType = mFillLightLedType;
                ArDevInfoSetCommand setCommand = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, devInfo);
                ArCommander.getInstance().send(setCommand);
            } else if (v == mWhiteLightLayout) {
                mFillLightLedType = 1;

                showLoadingDialog();

                ArDevInfoParam devInfo = new ArDevInfoParam();
                devInfo.mFillLightLedType = mFillLightLedType;
                ArDevInfoSetCommand setCommand = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, devInfo);
                ArCommander.getInstance().send(setCommand);
            } else if (v == mSmartLightLayout) {
                mFillLightLedType = 2;

                showLoadingDialog();

                ArDevInfoParam devInfo = new ArDevInfoParam();
                devInfo.mFillLightLedType = mFillLightLedType;
                ArDevInfoSetCommand setCommand = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, devInfo);
                ArCommander.getInstance().send(setCommand);
            }
        }
    };

    /**
     * This class never assigns mDevInfoParam, so this relies on the inherited field being filled.
     * Example: after a load of starlight 0 and LED 2, a tap on the white row sets LED to 1.
     * Success writes LED 1 and starlight 0, and this method then puts the check on the white row
     * only.
     */
    private void updateSettings() {
        mStarlightNightVisionTemp = mDevInfoParam.mStarlightNightVision;
        mFillLightLedType = mDevInfoParam.mFillLightLedType;

        mFullLightSwitch.setVisibility(View.VISIBLE);
        mFullLightSwitch.setChecked(mDevInfoParam.mStarlightNightVision == 1);
        // INVISIBLE keeps each check mark's space in its row, and an LED type other than 0, 1 or 2
        // shows no mark.
        mInfraredLightImg.setVisibility(mDevInfoParam.mFillLightLedType == 0 ? View.VISIBLE : View.INVISIBLE);
        mWhiteLightImg.setVisibility(mDevInfoParam.mFillLightLedType == 1 ? View.VISIBLE : View.INVISIBLE);
        mSmartLightImg.setVisibility(mDevInfoParam.mFillLightLedType == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam info) {
        myHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        myHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * An inner class, so its callbacks can post to myHandler; both results become messages, so the
     * view changes run on the main thread.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {

        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand arDevInfoSetCommand, ArDevInfoParam arDevInfoParam) {
            LogUtil.d("xiao", "Set dev info success");
            myHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int i) {
            LogUtil.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + i);
            myHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }
}
