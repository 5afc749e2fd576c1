/*
 * Lets the user choose how a cellular camera applies AI species detection and which species it
 * uses, by editing a cloned working copy of the device info passed in through the intent. onCreate
 * builds a checkable list from the species the device supports, links three tabs to the modes
 * onlyMark, uploadSelected and ignoreSelected, and selects the tab that matches the stored mode.
 * Tab changes and list taps change only the working copy and the list flags. The save button
 * writes the checked species into the working copy, then clones it back as the current info.
 * Leaving the page returns the current info as the result, so changes that were not saved are
 * dropped.
 */
package com.aldevia.trailcamgo.activity.cellular_dev_setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.adapter.SettingAiTypeListAdapter;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.PopBean;
import com.aldevia.trailcamgo.model.WakeSuccessEvent;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AI识别
 */
public class CellularDevOtherAiSetDetectionActivity extends BaseActivity {

    private TabLayout ai_mode_tabLayout;
    private TextView tv_mode_des, tv_save;
    private TheApp theApp;
    private SettingAiTypeListAdapter mSettingAiTypeListAdapter;
    private RecyclerView rv_anima_list;
    /**
     * Device info as last saved on this page; finishPage hands this object back to the caller.
     */
    private CellularDevInfo mCurCellularDevInfo;
    private CellularDevInfo mTeampCellularDevInfo;
    private String mDevId;
    private LinearLayout mlay_cellular_setting_camera_settings_sync_alert_wake_up;
    /**
     * Tags under which device property requests are filed, so cancelAllRequest can cancel both
     * kinds together.
     */
    private final String UPLOAD_DEVICE_PROPERTIES_TAG = "UploadDevicePropertiesTag", GET_DEVICE_PROPERTIES_TAG = "GetDevicePropertiesTag";
    private boolean isSupportKeepAlive;
    /**
     * Rows shown by the adapter, one per supported species, where name holds the raw type and
     * isSelected the check state; the tab handler, the click handler and the save step all read or
     * change these same objects.
     */
    private List<PopBean> mSupportList = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    /**
     * Working copy that the tabs and the save step edit; it is cloned from the current info in
     * onCreate and cloned back into it on save.
     */
    private CellularDevInfo mNewCellularDevInfo;
    private boolean isInitWakeRun=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_other_ai_set_detection);
        setToolbarTitle(R.string.cellular_dev_settings_ai_detection);
        rv_anima_list = findViewById(R.id.rv_anima_list);
        ai_mode_tabLayout = findViewById(R.id.ai_mode_tabLayout);
        tv_mode_des = findViewById(R.id.tv_mode_des);
        tv_save = findViewById(R.id.tv_save);
        mlay_cellular_setting_camera_settings_sync_alert_wake_up = findViewById(R.id.lay_cellular_setting_camera_settings_sync_alert_wake_up);
        theApp = (TheApp) getApplication();
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        // Backing out of the loading dialog cancels any request filed under either tag.
        mLoadingDialog.setOnCancelListener(dialog -> cancelAllRequest());
        mDevId = getIntent().getStringExtra("DEV_ID");
        isSupportKeepAlive = getIntent().getBooleanExtra("isSupportKeepAlive", false);
        ai_mode_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map to modes in order: 0 is onlyMark, 1 is uploadSelected and 2 is
                // ignoreSelected.
                switch (tab.getPosition()) {
                    case 0: {
                        mNewCellularDevInfo.AiWorkMode =  "onlyMark";
                        rv_anima_list.setVisibility(View.GONE);
                        tv_mode_des.setText(getString(R.string.cellular_dev_setting_ai_work_mode_only_mark_description));
                        // In onlyMark the species list is hidden and the detection list becomes
                        // the whole supported set, because there is nothing to pick.
                        if (mCurCellularDevInfo.mCapability != null && mCurCellularDevInfo.mCapability.mDeviceSupportAISpec != null) {
                            mNewCellularDevInfo.mAiDetSpeciesList.clear();
                            mNewCellularDevInfo.mAiDetSpeciesList.addAll(mCurCellularDevInfo.mCapability.mDeviceSupportAISpec);
                        }
                    }
                    break;
                    case 1: {
                        mNewCellularDevInfo.AiWorkMode =  "uploadSelected";
                        rv_anima_list.setVisibility(View.VISIBLE);
                        tv_mode_des.setText(getString(R.string.cellular_dev_setting_ai_work_mode_upload_selected_description));
                        // Stored picks are restored only when the device was already in this mode.
                        // For example, with A, B and C supported and the saved mode uploadSelected
                        // with [A], tab 2 clears all three checks and tab 1 checks A again.
                        if ("uploadSelected".equals(mCurCellularDevInfo.AiWorkMode)) {
                            for (PopBean popBean : mSupportList) {
                                popBean.isSelected = mCurCellularDevInfo.mAiDetSpeciesList.contains(popBean.name);
                            }
                        } else {
                            //如果不一样,则全不选中
                            for (PopBean popBean : mSupportList) {
                                popBean.isSelected = false;
                            }
                        }
                        mSettingAiTypeListAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 2: {
                        mNewCellularDevInfo.AiWorkMode =  "ignoreSelected";
                        rv_anima_list.setVisibility(View.VISIBLE);
                        tv_mode_des.setText(getString(R.string.cellular_dev_setting_ai_work_mode_ignore_selected_description));
                        if ("ignoreSelected".equals(mCurCellularDevInfo.AiWorkMode)) {
                            for (PopBean popBean : mSupportList) {
                                popBean.isSelected = mCurCellularDevInfo.mAiDetSpeciesList.contains(popBean.name);
                            }
                        } else {
                            for (PopBean popBean : mSupportList) {
                                popBean.isSelected = false;
                            }
                        }
                        mSettingAiTypeListAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //初始化AI类型多选列表，至少保留一项选中
        mSettingAiTypeListAdapter = new SettingAiTypeListAdapter(this, mSupportList, new SettingAiTypeListAdapter.OnClickPopLister() {
            @Override
            public void onClickItem(int position) {
                // Toggles the tapped row and then undoes the toggle if nothing would stay checked.
                // For example, with only A checked, tapping A makes the count 0, so A is set back
                // to true and a tip is shown.
                mSupportList.get(position).isSelected = !mSupportList.get(position).isSelected;
                int selectedCount = 0;
                for (PopBean bean : mSupportList) {
                    if (bean.isSelected) {
                        selectedCount++;
                    }
                }
                if (selectedCount == 0) {
                    mSupportList.get(position).isSelected = true;
                    ToastUtils.show(CellularDevOtherAiSetDetectionActivity.this, getString(R.string.cellular_dev_settings_ai_tips_1), Toast.LENGTH_SHORT);
                }
                mSettingAiTypeListAdapter.notifyDataSetChanged();
            }
        });
        rv_anima_list.setAdapter(mSettingAiTypeListAdapter);
        // The adapter is attached before the rows are filled, so notifyDataSetChanged below
        // refreshes a list that is already bound.
        if (getIntent().getSerializableExtra("DEV_INFO") != null) {
            mCurCellularDevInfo = (CellularDevInfo) getIntent().getSerializableExtra("DEV_INFO");
            mNewCellularDevInfo = mCurCellularDevInfo.clone();
            if (mCurCellularDevInfo != null) {
                if (mCurCellularDevInfo.mCapability != null && mCurCellularDevInfo.mCapability.mDeviceSupportAISpec != null) {
                    //解析设备支持的AI类型
                    for (String string : mCurCellularDevInfo.mCapability.mDeviceSupportAISpec) {
                        PopBean bean = new PopBean();
                        bean.name = string;
                        // A row starts checked when the stored detection list already contains its
                        // type, so the list opens on the saved choice.
                        bean.isSelected = mCurCellularDevInfo.mAiDetSpeciesList.contains(string);
                        // value is the localized text for display, while name keeps the raw type
                        // used to match against mAiDetSpeciesList and to save.
                        bean.value = AppConstant.covertAnimalTypeToLocalString(CellularDevOtherAiSetDetectionActivity.this, string);
                        mSupportList.add(bean);
                    }
                    mSettingAiTypeListAdapter.notifyDataSetChanged();
                }
                // Selecting the matching tab runs onTabSelected, which sets the working mode and
                // the list state; an empty or unrecognized mode selects no tab here.
                if (!TextUtils.isEmpty(mCurCellularDevInfo.AiWorkMode)) {
                    switch (mCurCellularDevInfo.AiWorkMode) {
                        case "onlyMark":
                            ai_mode_tabLayout.selectTab(ai_mode_tabLayout.getTabAt(0));
                            break;
                        case "uploadSelected":
                            ai_mode_tabLayout.selectTab(ai_mode_tabLayout.getTabAt(1));
                            break;
                        case "ignoreSelected":
                            ai_mode_tabLayout.selectTab(ai_mode_tabLayout.getTabAt(2));
                            break;
                    }
                }
            }
        }
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDeviceProperties();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow returns the same result as the back key.
        if (item.getItemId() == android.R.id.home) {
            finishPage();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finishPage();
        super.onBackPressed();
    }

    /**
     * 处理返回逻辑
     */
    private void finishPage() {
        // Returns the current info, which holds only saved changes, under the same DEV_INFO key it
        // arrived with.
        Intent intent = new Intent();
        intent.putExtra("DEV_INFO", mCurCellularDevInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 保存AI识别设置到本地设备数据
     */
    private void uploadDeviceProperties() {
        if (mCurCellularDevInfo != null && mNewCellularDevInfo != null) {
            // For the two list modes, the checked rows become the detection list. For example,
            // with B and C checked it becomes [B, C], and with none checked the method shows a tip
            // and returns without saving.
            if ("uploadSelected".equals(mNewCellularDevInfo.AiWorkMode) || "ignoreSelected".equals(mNewCellularDevInfo.AiWorkMode)) {
                List<String> selectList=new ArrayList<>();
                for (PopBean bean : mSupportList) {
                    if (bean.isSelected) {
                        selectList.add(bean.name);
                    }
                }
                if (selectList.size()==0){
                    ToastUtils.show(this,getString(R.string.cellular_dev_settings_ai_tips_1),Toast.LENGTH_SHORT);
                    return;
                }else {
                    mNewCellularDevInfo.mAiDetSpeciesList.clear();
                    mNewCellularDevInfo.mAiDetSpeciesList.addAll(selectList);
                }
            } else {
                // For onlyMark the list is reset to every supported type, as the tab handler does.
                // Any other mode leaves the working list unchanged.
                if ("onlyMark".equals(mNewCellularDevInfo.AiWorkMode)&&mCurCellularDevInfo.mCapability!=null&&mCurCellularDevInfo.mCapability.mDeviceSupportAISpec!=null) {
                    mNewCellularDevInfo.mAiDetSpeciesList.clear();
                    mNewCellularDevInfo.mAiDetSpeciesList.addAll(mCurCellularDevInfo.mCapability.mDeviceSupportAISpec);
                }
            }
            // Stores a clone rather than the working copy itself, so the current and working info
            // are separate objects after each save.
            mCurCellularDevInfo = mNewCellularDevInfo.clone();
            ToastUtils.show(this,getString(R.string.dev_cellular_save_local_setting_success),Toast.LENGTH_SHORT);
        } else {
            Log.e("xiao", "Cellular device info is null");
        }

    }

    /**
     * 取消所有请求
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(GET_DEVICE_PROPERTIES_TAG);
        theApp.mVolleyUtil.cancelRequest(UPLOAD_DEVICE_PROPERTIES_TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WakeSuccessEvent messageEvent) {
        // Skips view updates once the activity has been destroyed.
        if (!isDestroyed()) {
            // A successful wake hides the wake-up prompt layout and clears the temporary device
            // info.
            mlay_cellular_setting_camera_settings_sync_alert_wake_up.setVisibility(View.GONE);
            mTeampCellularDevInfo=null;
        }
    }
}
