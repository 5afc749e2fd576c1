/*
 * Settings screen for a connected trail camera's microphone and speaker volume and its OSD, Wi-Fi
 * LED and screen on/off switches, driven by the inherited mDevInfoParam. Each user change stores
 * the wanted value in a matching Temp field, shows a loading dialog and sends an
 * ArDevInfoSetCommand whose parameter sets only that one field. Device-info and command callbacks
 * post message ids to a main-looper handler. On set success, handleMsg copies all Temp values into
 * mDevInfoParam, saves it and refreshes the views; on failure it restores the Temp values from
 * mDevInfoParam and shows a toast. In onCreate, rows the device capability does not support are
 * hidden.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;

import java.lang.ref.WeakReference;

/**
 * 音频与显示设置
 */
public class AudioDisplaySettingActivity extends BaseSettingActivity {

    private SeekBar mSbMicVolume;
    private SeekBar mSbSpkVolume;
    private SwitchCompat mSwOsdOnOff;
    private SwitchCompat mSwWiFiLedOnOff;
    private LinearLayout mLayMicVolume;
    private LinearLayout mLaySpkVolume;
    private LinearLayout mLayOsdOnOff;
    private LinearLayout mLayWiFiLedOnOff;
    /**
     * These labels show the numeric volume next to each bar, and are updated as soon as a change
     * is sent.
     */
    private TextView mCurrentMicVolume;
    private TextView mCurrentSpeakerVolume;
    private TextView mMicVolumeHeaderView;
    private TextView mSpeakerVolumeHeaderView;
    private SwitchCompat mSwScreenOnOff;
    private LinearLayout mLayScreenOnOff;

    /**
     * These ids only need to be distinct from one another, because handleMsg is the only code that
     * reads them.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;
    /**
     * Binding to the main looper makes handleMsg run on the UI thread, whatever thread the command
     * callbacks arrive on.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    // 暂存待设置的值，设置成功后写入 mDevInfoParam
    private int mMicVolTemp = 0;
    /**
     * The success branch copies all five Temp values, so every Temp value except the one being
     * changed must equal mDevInfoParam. updateSettings and the failure branch restore that.
     */
    private int mSpkVolTemp = 0;
    private boolean mOsdOnOffTemp = false;
    private boolean mWiFiLedOnOffTemp = false;
    private boolean mScreenOnOffTemp = false;

    private boolean supportAudioAndDisplay = false;
    private boolean supportScreenOnOff = false;

    /**
     * The handler is static and holds the activity by WeakReference, so a queued message does not
     * keep a closed activity alive. If the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<AudioDisplaySettingActivity> reference;

        MyHandler(AudioDisplaySettingActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioDisplaySettingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Every branch checks isFinishing and isDestroyed, so a late device reply does not touch the
     * views or dialog of a closing screen.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // Saves mDevInfoParam as it currently stands and redraws all controls from it.
                saveDevInfoToDb();
                updateSettings();
            }
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // Example: the mic bar moves from 40 to 65, so mMicVolTemp is 65 while the other
                // Temp values still match. Only mMicVol changes here, to 65.
                mDevInfoParam.mMicVol = mMicVolTemp;
                mDevInfoParam.mSpkVol = mSpkVolTemp;
                mDevInfoParam.mOsdEnable = mOsdOnOffTemp ? 1 : 0;
                mDevInfoParam.mWiFiLedEnable = mWiFiLedOnOffTemp ? 1 : 0;
                mDevInfoParam.mWifiScreenOnOff = mScreenOnOffTemp ? 1 : 0;
                saveDevInfoToDb();
                updateSettings();
                dismissLoadingDialog();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                // Reverting means a rejected value is not committed by the next successful set.
                // For example, a failed mic change to 65 resets mMicVolTemp back to 40.
                mMicVolTemp = mDevInfoParam.mMicVol;
                mSpkVolTemp = mDevInfoParam.mSpkVol;
                mOsdOnOffTemp = mDevInfoParam.mOsdEnable == 1;
                mWiFiLedOnOffTemp = mDevInfoParam.mWiFiLedEnable == 1;
                mScreenOnOffTemp = mDevInfoParam.mWifiScreenOnOff == 1;
                dismissLoadingDialog();
                Toast.makeText(this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_display_setting);

        mLayMicVolume = findViewById(R.id.lay_dev_setting_mic_volume);
        mSbMicVolume = findViewById(R.id.sb_dev_setting_mic_volume);
        mLaySpkVolume = findViewById(R.id.lay_dev_setting_spk_volume);
        mSbSpkVolume = findViewById(R.id.sb_dev_setting_spk_volume);
        mLayOsdOnOff = findViewById(R.id.lay_dev_setting_osd_onoff);
        mSwOsdOnOff = findViewById(R.id.sw_dev_setting_osd_onoff);
        mLayWiFiLedOnOff = findViewById(R.id.lay_dev_setting_wifi_led_onoff);
        mSwWiFiLedOnOff = findViewById(R.id.sw_dev_setting_wifi_led_onoff);
        mCurrentMicVolume = findViewById(R.id.dev_setting_mic_volume);
        mCurrentSpeakerVolume = findViewById(R.id.dev_setting_speaker_volume);
        mMicVolumeHeaderView = findViewById(R.id.dev_setting_mic_volume_header_title);
        mSpeakerVolumeHeaderView = findViewById(R.id.dev_setting_speaker_volume_header_title);
        mLayScreenOnOff = findViewById(R.id.lay_dev_setting_screen_onoff);
        mSwScreenOnOff = findViewById(R.id.sw_dev_setting_screen_onoff);

        // The OSD and Wi-Fi LED switches stay hidden until updateSettings shows them, so they
        // never display a default state before device info is applied.
        mSwOsdOnOff.setVisibility(View.GONE);
        mSwWiFiLedOnOff.setVisibility(View.GONE);

        setToolbarTitle(R.string.dev_setting_item_audio_display);
        // Adds the "(0~100)" range text to each volume header.
        String str = getString(R.string.dev_setting_item_audio_display_mic_volume) + "(0~100)";
        mMicVolumeHeaderView.setText(str);
        str = getString(R.string.dev_setting_item_audio_display_spk_volume) + "(0~100)";
        mSpeakerVolumeHeaderView.setText(str);

        mLayOsdOnOff.setOnClickListener(mOnClickListener);
        mLayWiFiLedOnOff.setOnClickListener(mOnClickListener);
        mLayScreenOnOff.setOnClickListener(mOnClickListener);

        // 按设备能力隐藏不支持的项，并设置Ripple和圆角
        if (!mDevInfoParam.mCapability.mSupportAdjustMicVolume) {
            // With the mic row gone, the speaker row takes the background with rounded top and
            // bottom corners.
            mLaySpkVolume.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_top_bottom);
            mLayMicVolume.setVisibility(View.GONE);
        }
        if (!mDevInfoParam.mCapability.mSupportAdjustSpkVolume) {
            mLayMicVolume.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_top_bottom);
            mLaySpkVolume.setVisibility(View.GONE);
        }
        if (!mDevInfoParam.mCapability.mSupportOsdOnOffSetting) {
            // OSD and Wi-Fi LED rows are paired the same way: hiding one gives the other the
            // rounded top-and-bottom background.
            mLayOsdOnOff.setVisibility(View.GONE);
            mLayWiFiLedOnOff.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_top_bottom);
        }
        if (!mDevInfoParam.mCapability.mSupportWiFiLedOnOffSetting) {
            mLayWiFiLedOnOff.setVisibility(View.GONE);
            mLayOsdOnOff.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_top_bottom);
        }

        if (!mDevInfoParam.mCapability.mSupportScreenOnOff) {
            // The screen row is only hidden; no other row's background changes.
            mLayScreenOnOff.setVisibility(View.GONE);
        }

        // 设置SeekBar监听
        mSbMicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The command is sent only when the user releases the bar, not at each progress
                // step. Releasing at the stored value, for example 50 back to 50, sends nothing
                // and shows no dialog.
                int progress = seekBar.getProgress();
                // 如果设置值和保存值是一样的，不发命令
                if (progress != mDevInfoParam.mMicVol) {
                    showLoadingDialog();

                    mMicVolTemp = seekBar.getProgress();

                    // A new parameter object with only the mic volume assigned here, so the
                    // command targets that single setting.
                    ArDevInfoParam param = new ArDevInfoParam();
                    param.mMicVol = seekBar.getProgress();
                    // The command uses the session handle of the current trail camera connection.
                    // Its result comes back through the ArtemisDevInfoSetCmd callbacks.
                    ArCommander.getInstance().send(new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param));
                    // The label shows the new value right away, before the device confirms it.
                    mCurrentMicVolume.setText(String.valueOf(mMicVolTemp));
                }
            }
        });
        mSbSpkVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same flow as the mic bar, but compared against and sent as the speaker volume.
                int progress = seekBar.getProgress();
                // 如果设置值和保存值是一样的，不发命令
                if (progress != mDevInfoParam.mSpkVol) {
                    showLoadingDialog();

                    mSpkVolTemp = seekBar.getProgress();

                    ArDevInfoParam param = new ArDevInfoParam();
                    param.mSpkVol = seekBar.getProgress();
                    ArCommander.getInstance().send(new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param));
                    mCurrentSpeakerVolume.setText(String.valueOf(mSpkVolTemp));
                }
            }
        });

    }

    /**
     * One click listener serves all three switch rows. The target value is the opposite of the
     * switch's current checked state, and the switch itself only changes when updateSettings runs
     * after a successful set.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mLayOsdOnOff) {
                // For example, a checked OSD switch gives mOsdOnOffTemp false, so mOsdEnable 0 is
                // sent.
                mOsdOnOffTemp = !mSwOsdOnOff.isChecked();

                showLoadingDialog();
                ArDevInfoParam param = new ArDevInfoParam();
                param.mOsdEnable = mOsdOnOffTemp ? 1 : 0;
                ArCommander.getInstance().send(new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param));
            } else if (view == mLayWiFiLedOnOff) {
                Log.d("WU","mWiFiLedOnOffTemp is00 "+mWiFiLedOnOffTemp);
                mWiFiLedOnOffTemp = !mSwWiFiLedOnOff.isChecked();
                Log.d("WU","mWiFiLedOnOffTemp is11 "+mWiFiLedOnOffTemp);
                showLoadingDialog();
                ArDevInfoParam param = new ArDevInfoParam();
                param.mWiFiLedEnable = mWiFiLedOnOffTemp ? 1 : 0;
                ArCommander.getInstance().send(new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param));
            } else if (view == mLayScreenOnOff) {
                Log.d("WU","mScreenOnOffTemp is00 "+mScreenOnOffTemp);
                mScreenOnOffTemp = !mSwScreenOnOff.isChecked();
                Log.d("WU","mScreenOnOffTemp is "+mScreenOnOffTemp);
                showLoadingDialog();
                ArDevInfoParam param = new ArDevInfoParam();
                param.mWifiScreenOnOff = mScreenOnOffTemp ? 1 : 0;
                ArCommander.getInstance().send(new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param));
            }
        }
    };

    /**
     * Resyncs every Temp value with mDevInfoParam and then pushes the stored values into the bars,
     * switches and labels. It also reveals the two switches hidden in onCreate.
     */
    private void updateSettings() {
        mMicVolTemp = mDevInfoParam.mMicVol;
        mSpkVolTemp = mDevInfoParam.mSpkVol;
        // Only the value 1 counts as on; 0 or any other value is treated as off.
        mOsdOnOffTemp = mDevInfoParam.mOsdEnable == 1 ? true : false;
        mWiFiLedOnOffTemp = mDevInfoParam.mWiFiLedEnable == 1 ? true : false;
        mScreenOnOffTemp = mDevInfoParam.mWifiScreenOnOff == 1 ? true : false;
        mSbMicVolume.setProgress(mDevInfoParam.mMicVol);
        mSbSpkVolume.setProgress(mDevInfoParam.mSpkVol);
        mSwOsdOnOff.setChecked(mDevInfoParam.mOsdEnable == 1);
        mSwWiFiLedOnOff.setChecked(mDevInfoParam.mWiFiLedEnable == 1);
        mSwOsdOnOff.setVisibility(View.VISIBLE);
        mSwWiFiLedOnOff.setVisibility(View.VISIBLE);
        mCurrentMicVolume.setText(String.valueOf(mDevInfoParam.mMicVol));
        mCurrentSpeakerVolume.setText(String.valueOf(mDevInfoParam.mSpkVol));
        mSwScreenOnOff.setChecked(mDevInfoParam.mWifiScreenOnOff == 1);
        Log.d("WU","update settings "+mDevInfoParam.mWifiScreenOnOff+" mScreenOnOffTemp "+mScreenOnOffTemp);
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam param) {
        // The device-info callbacks only post message ids; the real work happens in handleMsg on
        // the main thread.
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * 设置命令，结果通过 mHandler 通知界面
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {

        /**
         * Forwards the session handle and parameter to the base command. Being an inner class lets
         * the callbacks reach mHandler.
         */
        public ArtemisDevInfoSetCmd(int mSessionHandle, ArDevInfoParam param) {
            super(mSessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam param) {
            LogUtil.d("xiao", "Set dev info success");
            // Posts success, so handleMsg commits the Temp values into mDevInfoParam.
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            // Posts failure, so handleMsg rolls the Temp values back from mDevInfoParam.
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }
}
