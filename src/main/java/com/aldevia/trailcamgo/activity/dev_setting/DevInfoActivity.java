/*
 * Lists read-only facts about the connected camera: name, model, ID, temperature, battery,
 * firmware and MCU versions. The list is built from mDevInfoParam and the connection's device
 * name. getDevInfoList refills one shared list that the adapter displays, so every refresh is a
 * rebuild followed by notifyDataSetChanged. A fresh device-info result, delivered through a
 * main-looper handler, saves and rebuilds the list. Tapping the name row opens
 * DevNameSettingActivity for a result, and an OK result refreshes the session handle and rebuilds
 * the list.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.adapter.SettingListAdapter;
import com.aldevia.trailcamgo.model.SettingItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DevInfoActivity extends BaseSettingActivity {

    private ListView mLvDevInfo;

    /**
     * Only the get-info outcomes are handled here, since this screen sends no commands of its own.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;

    private SettingListAdapter mSettingListAdapter;
    /**
     * The adapter receives this same list instance, so getDevInfoList must clear and refill it in
     * place instead of replacing it.
     */
    private final List<SettingItemInfo> mSettingList = new ArrayList<>();

    private ActivityResultLauncher<Intent> mActivityResultLauncher;

    /**
     * Holds the activity weakly for the same reason as elsewhere: a queued message must not keep a
     * closed screen alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<DevInfoActivity> reference;

        MyHandler(DevInfoActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            DevInfoActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dev_info);
        mLvDevInfo = findViewById(R.id.lv_dev_info);

        setToolbarTitleCenter(R.string.dev_setting_item_dev_info);

        // The list is filled before the adapter is created, so the first layout already has rows.
        getDevInfoList();

        mSettingListAdapter = new SettingListAdapter(DevInfoActivity.this, mSettingList, false);
        mLvDevInfo.setAdapter(mSettingListAdapter);
        mLvDevInfo.setOnItemClickListener(mOnItemClickListener);
        // On RESULT_OK the session handle is refreshed first. The list is rebuilt only when the
        // result carries data; otherwise the shown name stays as it was.
        mActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        updateSessionHandle();
                        if (result.getData() != null) {
                            getDevInfoList();
                            mSettingListAdapter.notifyDataSetChanged();
                        }
                    }
        });
    }

    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // Saves before rebuilding, so the database already holds the values the list is
                // about to show.
                saveDevInfoToDb();
                getDevInfoList();
                mSettingListAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(DevInfoActivity.this,
                        R.string.dev_setting_get_dev_info_failed, Toast
                                .LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam devInfoParam) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * Only id 1, the name row, opens an editor. The whole cached param goes along as the DEV_INFO
     * extra, so ArDevInfoParam must be Serializable or Parcelable.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = (adapterView, view, position, id) -> {
        if (id == 1) { // 设备名称
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(DevInfoActivity.this, DevNameSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
    };

    /**
     * Builds rows with ids 1 to 7. Only the name row has type 0; all others are type 1. Row 4 can
     * be omitted, so list positions after it shift by one.
     */
    private void getDevInfoList() {
        mSettingList.clear();
        SettingItemInfo settingItemInfo;

        settingItemInfo = new SettingItemInfo();
        settingItemInfo.name = getString(R.string.dev_setting_dev_info_dev_name);
        // The name comes from the connection info rather than mDevInfoParam, so a rename takes
        // effect once that connection info is updated.
        settingItemInfo.value = AppConstant.mTrailCamConnInfo.mDevInfo.mDevName;
        settingItemInfo.type = 0;
        settingItemInfo.id = 1;
        mSettingList.add(settingItemInfo);

        settingItemInfo = new SettingItemInfo();
        settingItemInfo.name = getString(R.string.dev_setting_dev_info_model_name);

        // Model display rules: KJK230 shows its sub-model only when that is Punvoe330. D61T1A with
        // sub-model KJK228 or KJKD228 shows KJK228. Any other pair goes through
        // AppConstant.convertModelName.
        if (mDevInfoParam.mModelName.equals("KJK230")) {
            if (mDevInfoParam.mSubModelName != null && mDevInfoParam.mSubModelName.equals("Punvoe330")) {
                settingItemInfo.value = mDevInfoParam.mSubModelName;
            } else {
                settingItemInfo.value = mDevInfoParam.mModelName;
            }
        } else if (mDevInfoParam.mModelName.equals("D61T1A") && mDevInfoParam.mSubModelName != null &&
                (mDevInfoParam.mSubModelName.equals("KJK228") || mDevInfoParam.mSubModelName.equals("KJKD228"))) {
            settingItemInfo.value = "KJK228";
        } else {
            settingItemInfo.value = AppConstant.convertModelName(mDevInfoParam.mModelName, mDevInfoParam.mSubModelName);
        }

        settingItemInfo.type = 1;
        settingItemInfo.id = 2;
        mSettingList.add(settingItemInfo);

        settingItemInfo = new SettingItemInfo();
        settingItemInfo.name = getString(R.string.dev_setting_dev_info_dev_id);
        settingItemInfo.value = mDevInfoParam.mDevId;
        settingItemInfo.type = 1;
        settingItemInfo.id = 3;
        mSettingList.add(settingItemInfo);

        // The temperature row is left out only for D61T1D or HC30C-W paired with sub-model K2339.
        boolean d61T1DK2339 = (mDevInfoParam.mModelName != null && mDevInfoParam
                .mModelName.equals("D61T1D")) && (
                mDevInfoParam.mSubModelName != null && mDevInfoParam.mSubModelName.equals("K2339"));
        boolean hc30C_K2339 = (mDevInfoParam.mModelName != null && mDevInfoParam
                .mModelName.equals("HC30C-W")) && (
                mDevInfoParam.mSubModelName != null && mDevInfoParam.mSubModelName.equals("K2339"));

        if (!d61T1DK2339 && !hc30C_K2339) {
            settingItemInfo = new SettingItemInfo();
            settingItemInfo.name = getString(R.string.dev_setting_dev_info_temperature);
            // Fahrenheit is 9/5·C rounded to the nearest degree, plus 32. For example, 25 gives 45,
            // so 77. And 21 gives 37.8, rounded to 38, so 70; -5 gives -9, so 23.
            settingItemInfo.value = String.format(Locale.getDefault(), "%d℃ / %d℉", mDevInfoParam.mTemperature,
                    Math.round(9.0f * mDevInfoParam.mTemperature / 5.0f) + 32);
            settingItemInfo.type = 1;
            settingItemInfo.id = 4;
            mSettingList.add(settingItemInfo);
        }

        settingItemInfo = new SettingItemInfo();
        settingItemInfo.name = getString(R.string.dev_setting_dev_info_bat_percent);

        // Battery type 3 shows the main battery when mCurBatType is 2 and the emergency battery
        // otherwise. For example, type 3, current 2, main 80 gives "80%".
        if (mDevInfoParam.mBatType == 3) {
            if (mDevInfoParam.mCurBatType == 2) { // 主电池
                settingItemInfo.value = String.format(Locale.getDefault(), "%d%%", mDevInfoParam.mMainBatPercent);
            } else { // 应急电池
                settingItemInfo.value = String.format(Locale.getDefault(), "%d%%", mDevInfoParam.mEmergencyBatPercent);
            }
        } else {
            settingItemInfo.value = String.format(Locale.getDefault(), "%d%%", mDevInfoParam.mMainBatPercent);
        }

        settingItemInfo.type = 1;
        settingItemInfo.id = 5;
        mSettingList.add(settingItemInfo);

        settingItemInfo = new SettingItemInfo();
        settingItemInfo.name = getString(R.string.dev_setting_dev_info_fw_ver);

        // Firmware gets a suffix letter by model. PH960W adds F, U or Y for sub-models Fzecre, US
        // or EU, PH960WD adds D, and Tiny F5 adds T; anything else shows the plain version.
        if (mDevInfoParam.mModelName.equals("PH960W") && mDevInfoParam.mSubModelName != null) {
            if (mDevInfoParam.mSubModelName.equals("Fzecre")) {
                settingItemInfo.value = mDevInfoParam.mFWVerName + "F";
            } else if (mDevInfoParam.mSubModelName.equals("US")) {
                settingItemInfo.value = mDevInfoParam.mFWVerName + "U";  //美标
            } else if (mDevInfoParam.mSubModelName.equals("EU")) {
                settingItemInfo.value = mDevInfoParam.mFWVerName + "Y";  //欧规
            } else {
                settingItemInfo.value = mDevInfoParam.mFWVerName;
            }
        } else if (mDevInfoParam.mModelName.equals("PH960WD")) {
            settingItemInfo.value = mDevInfoParam.mFWVerName + "D";
        } else if (mDevInfoParam.mModelName.equals("Tiny F5")) {
            settingItemInfo.value = mDevInfoParam.mFWVerName + "T";
        } else {
            settingItemInfo.value = mDevInfoParam.mFWVerName;
        }
        settingItemInfo.type = 1;
        settingItemInfo.id = 6;
        mSettingList.add(settingItemInfo);

        settingItemInfo = new SettingItemInfo();
        settingItemInfo.name = getString(R.string.dev_setting_dev_info_mcu_ver);
        // The MCU version row shows mBleVerName as is.
        settingItemInfo.value = mDevInfoParam.mBleVerName;
        settingItemInfo.type = 1;
        settingItemInfo.id = 7;
        mSettingList.add(settingItemInfo);
    }
}
