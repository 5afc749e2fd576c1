/*
 * Lets the user pick the camera's language from the languages the device says it supports, and
 * sends the choice to the device. The rows are built from the serialized device info in the
 * launching intent: the app-wide language table is filtered by the device's capability list, and
 * the current language is marked. A tap sends a set command on the shared session. Its result, and
 * any device-info refresh, arrive as messages on a main-looper handler, which updates the
 * selection, the stored device info and the loading dialog.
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
import com.aldevia.trailcamgo.model.DevLanguageCodeInfo;
import com.aldevia.trailcamgo.model.SettingMenuValueItemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DevLanguageSettingActivity extends BaseSettingActivity {

    /**
     * Codes 2 and 3 come from the set command, and only their branches dismiss the loading dialog;
     * codes 0 and 1 come from device-info refreshes.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;

    private final int MSG_ID_SET_DEV_LANGUAGE_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_LANGUAGE_FAILED = 3;

    private ListView mLvValues;
    private SettingMeuValueListAdapter mAdapter;
    private ArDevInfoParam mDevInfoParam;
    /**
     * The supported subset of AppConstant.mDevLanguageTbl, kept in table order, so row i of
     * mValueList and of the list always shows entry i.
     */
    private List<DevLanguageCodeInfo> mSupportedDevLanguageTbl = new ArrayList<>();
    private final List<SettingMenuValueItemInfo> mValueList = new ArrayList<>();

    /**
     * The row of the device's current language, or of the last tapped row. If the device's code
     * matches no supported entry, it keeps its earlier value, which is 0 at start.
     */
    private int mSelectedPos = 0;

    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Holds the activity only weakly and runs on the main looper, so device callbacks reach
     * handleMsg on the UI thread whatever thread they run on. A message that arrives after the
     * activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DevLanguageSettingActivity> reference;

        MyHandler(DevLanguageSettingActivity activity, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        public void handleMessage(Message message) {
            DevLanguageSettingActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(message);
            }
        }
    }

    /**
     * Each branch first checks isFinishing and isDestroyed, so no toast, dialog or adapter call is
     * made once the screen is closing.
     */
    private void handleMsg(Message message) {
        if (message.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // The message carries no data, so the rows are rebuilt from mDevInfoParam; the
                // info argument of onGetDevInfoSuccess is not passed on.
                saveDevInfoToDb();
                mSupportedDevLanguageTbl.clear();
                for (int i = 0; i < AppConstant.mDevLanguageTbl.length; i++) {
                    if (mDevInfoParam.mCapability.mLanguages.contains(AppConstant.mDevLanguageTbl[i].mLanguageCode)) {
                        mSupportedDevLanguageTbl.add(AppConstant.mDevLanguageTbl[i]);
                    }
                }

                mValueList.clear();

                for (int i = 0; i < mSupportedDevLanguageTbl.size(); i++) {
                    mValueList.add(new SettingMenuValueItemInfo(getString(mSupportedDevLanguageTbl.get(i).mLanguageNameResId)));
                    if(mDevInfoParam.mLanguageCode.equals(mSupportedDevLanguageTbl.get(i).mLanguageCode)) {
                        mSelectedPos = i;
                    }
                }

                for(int i = 0; i < mSupportedDevLanguageTbl.size(); i++) {
                    if(mDevInfoParam.mLanguageCode.equals(mSupportedDevLanguageTbl.get(i).mLanguageCode)) {
                        mSelectedPos = i;
                    }
                }
                mAdapter.setSelectedPos(mSelectedPos);
            }
        } else if (message.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(DevLanguageSettingActivity.this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == MSG_ID_SET_DEV_LANGUAGE_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // mSelectedPos was set by the tap that sent this command, so the highlight and the
                // cached language code follow the row the user chose.
                mAdapter.setSelectedPos(mSelectedPos);
                if(mSelectedPos < mSupportedDevLanguageTbl.size()) {
                    mDevInfoParam.mLanguageCode = mSupportedDevLanguageTbl.get(mSelectedPos).mLanguageCode;
                }
                saveDevInfoToDb();

                dismissLoadingDialog();
            }
        } else if(message.what == MSG_ID_SET_DEV_LANGUAGE_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                dismissLoadingDialog();
                Toast.makeText(DevLanguageSettingActivity.this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_language_setting);

        mLvValues = (ListView)findViewById(R.id.lv_dev_language_setting_item_list);

        // The capability list and the current code of this object are read right below without
        // null checks, so the DEV_INFO extra must carry both.
        mDevInfoParam = (ArDevInfoParam) getIntent().getSerializableExtra("DEV_INFO");

        setToolbarTitleCenter(R.string.dev_setting_item_device_language);

        mSupportedDevLanguageTbl.clear();
        // Example: with table entries A, B and C, a device that lists B and C gets the rows B and
        // C. If its current code is C, mSelectedPos becomes 1.
        for (int i = 0; i < AppConstant.mDevLanguageTbl.length; i++) {
            if (mDevInfoParam.mCapability.mLanguages.contains(AppConstant.mDevLanguageTbl[i].mLanguageCode)) {
                mSupportedDevLanguageTbl.add(AppConstant.mDevLanguageTbl[i]);
            }
        }

        mValueList.clear();

        for (int i = 0; i < mSupportedDevLanguageTbl.size(); i++) {
            mValueList.add(new SettingMenuValueItemInfo(getString(mSupportedDevLanguageTbl.get(i).mLanguageNameResId)));
            if(mDevInfoParam.mLanguageCode.equals(mSupportedDevLanguageTbl.get(i).mLanguageCode)) {
                mSelectedPos = i;
            }
        }

        // The adapter gets mValueList itself; later rebuilds clear and refill this same list
        // object.
        mAdapter = new SettingMeuValueListAdapter(this, mValueList, mSelectedPos);
        mLvValues.setAdapter(mAdapter);
        mLvValues.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam info) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * The tapped row is recorded at once, but the adapter highlight moves only when
     * MSG_ID_SET_DEV_LANGUAGE_SUCCESS arrives.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) -> {
        showLoadingDialog();

        mSelectedPos = position;
        if(position < mSupportedDevLanguageTbl.size()) {
            // Only mLanguageCode is filled in, and the command uses the session handle of the
            // global connection.
            ArDevInfoParam devInfo = new ArDevInfoParam();
            devInfo.mLanguageCode = mSupportedDevLanguageTbl.get(position).mLanguageCode;
            ArDevInfoSetCommand setCommand = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, devInfo);
            ArCommander.getInstance().send(setCommand);
        }
    };

    /**
     * An inner class, so its callbacks can reach mHandler; each result is only turned into a
     * message.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {

        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand arDevInfoSetCommand, ArDevInfoParam arDevInfoParam) {
            LogUtil.d("xiao", "Set dev info success");
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_LANGUAGE_SUCCESS);
        }

        @Override
        protected void onCommandFail(int i) {
            LogUtil.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + i);
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_LANGUAGE_FAILED);
        }
    }
}
