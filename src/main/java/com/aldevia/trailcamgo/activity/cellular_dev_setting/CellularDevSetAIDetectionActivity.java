/*
 * Lets the user edit a cellular camera's AI detection settings and hands the result back to the
 * caller. onCreate clones the incoming DEV_INFO into an edit copy and fills the switch, species
 * list and upgrade choice from the original. The switch, list taps and upgrade rows change only
 * the edit copy. Save folds the selected species into the edit copy and clones it into the saved
 * copy. Leaving through back or the toolbar home button returns the saved copy with RESULT_OK, so
 * unsaved edits are dropped, and a wake-success event hides the wake-up alert row.
 */
package com.aldevia.trailcamgo.activity.cellular_dev_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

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

public class CellularDevSetAIDetectionActivity extends BaseActivity {

    private SwitchCompat mAiDetectionSwitch;
    private LinearLayout ll_ai_setting_content,mlay_cellular_setting_camera_settings_sync_alert_wake_up;
    private TextView tv_save;
    private SettingAiTypeListAdapter mSettingAiTypeListAdapter;

    private String mDevId;
    private boolean isSupportKeepAlive;
    private TheApp theApp;
    private LoadingDialog mLoadingDialog;
    /**
     * Request tags let cancelAllRequest drop pending Volley calls when the loading dialog is
     * cancelled.
     */
    private final String UPLOAD_DEVICE_PROPERTIES_TAG = "UploadDevicePropertiesTag";
    private final String GET_DEVICE_PROPERTIES_TAG = "GetDevicePropertiesTag";
    private CellularDevInfo mCurCellularDevInfo; //当前设备缓存信息
    private CellularDevInfo mNewCellularDevInfo; //编辑中的设备信息
    private CellularDevInfo mTeampCellularDevInfo;
    private RecyclerView mAiTypeRvList;
    /**
     * Rows shown by the adapter; taps flip isSelected on these beans in place, and Save reads
     * isSelected back from them.
     */
    private List<PopBean> mSupportList = new ArrayList<>();
    private TextView tv_ai_tip,tv_ai_onOff;
    private ImageView select_iv_auto,select_iv_no_update;
    private RelativeLayout rl_auto_update,rl_no_update;
    private boolean isInitWakeRun = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_dev_set_ai_detection);

        mAiDetectionSwitch = findViewById(R.id.tv_dev_setting_ai_detection_onoff);
        ll_ai_setting_content = findViewById(R.id.ll_ai_setting_content);
        tv_save = findViewById(R.id.tv_save);
        mAiTypeRvList = findViewById(R.id.rv_ai_type_list);
        tv_ai_tip = findViewById(R.id.tv_ai_tip);
        tv_ai_onOff = findViewById(R.id.tv_ai_close_tips);
        select_iv_auto = findViewById(R.id.select_iv_auto);
        select_iv_no_update = findViewById(R.id.select_iv_no_update);
        rl_auto_update = findViewById(R.id.rl_auto_update);
        rl_no_update = findViewById(R.id.rl_no_update);
        mlay_cellular_setting_camera_settings_sync_alert_wake_up = findViewById(R.id.lay_cellular_setting_camera_settings_sync_alert_wake_up);
        mDevId = getIntent().getStringExtra("DEV_ID");
        theApp = (TheApp)this.getApplication();
        mLoadingDialog = new LoadingDialog.Builder(this).setCancelOutside(false).setCancelable(true).setMessage("").create();
        mLoadingDialog.setOnCancelListener(dialog -> cancelAllRequest());
        mSettingAiTypeListAdapter = new SettingAiTypeListAdapter(this, mSupportList, new SettingAiTypeListAdapter.OnClickPopLister() {
            @Override
            public void onClickItem(int position) {
                //判断是否有选中，没选中时改为选中
                mSupportList.get(position).isSelected = !mSupportList.get(position).isSelected;
                int count = 0;
                for (PopBean item : mSupportList) {
                    if(item.isSelected){
                        count++;
                    }
                }
                // A tap that would leave nothing selected is undone, so at least one species stays
                // selected once any is: with only "deer" selected, tapping it sets false, count is
                // 0, so it is set back to true and the tip is shown.
                if(count==0){
                    mSupportList.get(position).isSelected = true;
                    ToastUtils.show(CellularDevSetAIDetectionActivity.this,getString(R.string.cellular_dev_settings_ai_tips_1),Toast.LENGTH_SHORT);
                }
                // The whole list is refreshed because the tapped row may have been toggled and
                // then reverted.
                mSettingAiTypeListAdapter.notifyDataSetChanged();
            }
        });
        mAiTypeRvList.setAdapter(mSettingAiTypeListAdapter);
        isSupportKeepAlive = getIntent().getBooleanExtra("isSupportKeepAlive", false);
        if(getIntent().getSerializableExtra("DEV_INFO") != null) {
            mCurCellularDevInfo = (CellularDevInfo) getIntent().getSerializableExtra("DEV_INFO");
            // The clone is what the controls edit, so mCurCellularDevInfo keeps the received
            // values until Save.
            mNewCellularDevInfo = mCurCellularDevInfo.clone();
            if(mCurCellularDevInfo!=null){
                // Only 1 counts as on; the switch listener writes -1, not 0, for off.
                mAiDetectionSwitch.setChecked(mCurCellularDevInfo.mAiDetOnOff==1);
                if(mCurCellularDevInfo.mAiDetOnOff==1){
                    ll_ai_setting_content.setVisibility(View.VISIBLE);
                    tv_ai_onOff.setVisibility(View.GONE);
                }else{
                    ll_ai_setting_content.setVisibility(View.GONE);
                    tv_ai_onOff.setVisibility(View.VISIBLE);
                }
                if(mCurCellularDevInfo.mCapability!=null && mCurCellularDevInfo.mCapability.mDeviceSupportAISpec!=null){
                    // Builds one row per species the device reports. A row is preselected when its
                    // raw name is in the saved species list, and value holds the localized label
                    // while name keeps the raw type that Save writes back.
                    for (String type : mCurCellularDevInfo.mCapability.mDeviceSupportAISpec) {
                        PopBean popBean = new PopBean();
                        popBean.name = type;
                        popBean.isSelected = mCurCellularDevInfo.mAiDetSpeciesList.contains(type);
                        popBean.value = AppConstant.covertAnimalTypeToLocalString(this,type);
                        mSupportList.add(popBean);
                    }
                    mSettingAiTypeListAdapter.notifyDataSetChanged();
                }
                // The two check marks are shown one at a time to mark which upgrade option is in
                // effect.
                if(mCurCellularDevInfo.AiModelUpgrade){
                    select_iv_auto.setVisibility(View.VISIBLE);
                    select_iv_no_update.setVisibility(View.GONE);
                }else{
                    select_iv_auto.setVisibility(View.GONE);
                    select_iv_no_update.setVisibility(View.VISIBLE);
                }
            }
        }
        // Only the edit copy changes here. The settings panel and the "AI off" tip swap visibility
        // so exactly one of them shows.
        mAiDetectionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                mNewCellularDevInfo.mAiDetOnOff = 1;
                ll_ai_setting_content.setVisibility(View.VISIBLE);
                tv_ai_onOff.setVisibility(View.GONE);
            }else{
                mNewCellularDevInfo.mAiDetOnOff = -1;
                ll_ai_setting_content.setVisibility(View.GONE);
                tv_ai_onOff.setVisibility(View.VISIBLE);
            }
        });
        setToolbarTitle(R.string.cellular_dev_settings_ai_detection);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将开启的参数进行保持
                ArrayList<String> list = new ArrayList<>();
                for (PopBean bean : mSupportList) {
                    if(bean.isSelected){
                        list.add(bean.name);
                    }
                }
                // The list replaces the old one rather than merging with it, so species deselected
                // in the list are dropped; if the AI switch is off, the selection is still stored.
                mNewCellularDevInfo.mAiDetSpeciesList = list;
                // Saving with AI on also sets the work mode to motion detection, so the returned
                // info can carry a changed work mode even when only species were edited.
                if( mNewCellularDevInfo.mAiDetOnOff == 1 && mNewCellularDevInfo.workMode !=CellularDevInfo.WORK_MODE_MOTION_DETECTION){
                    mNewCellularDevInfo.workMode = CellularDevInfo.WORK_MODE_MOTION_DETECTION;
                }
                // Only the in-memory saved copy is updated and no request is sent. Cloning keeps
                // later edits to mNewCellularDevInfo out of what finishPage returns.
                mCurCellularDevInfo = mNewCellularDevInfo.clone();
                ToastUtils.show(CellularDevSetAIDetectionActivity.this,getString(R.string.dev_cellular_save_local_setting_success),Toast.LENGTH_SHORT);
            }
        });
        rl_auto_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the switch, the upgrade choice reaches the returned info only after Save.
                mNewCellularDevInfo.AiModelUpgrade = true;
                select_iv_auto.setVisibility(View.VISIBLE);
                select_iv_no_update.setVisibility(View.GONE);
            }
        });
        rl_no_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNewCellularDevInfo.AiModelUpgrade = false;
                select_iv_auto.setVisibility(View.GONE);
                select_iv_no_update.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For home the result is set and finish() is called, and the event is still passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishPage();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // the result must be set before the activity finishes
        finishPage();
        super.onBackPressed();
    }

    /**
     * Returns mCurCellularDevInfo, which is the received info if Save was never pressed, or the
     * last saved clone otherwise.
     */
    private void finishPage(){
        Intent intent = new Intent();
        intent.putExtra("DEV_INFO",mCurCellularDevInfo);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Runs when the loading dialog is cancelled, and cancels both tagged request groups whether or
     * not either is pending.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(GET_DEVICE_PROPERTIES_TAG);
        theApp.mVolleyUtil.cancelRequest(UPLOAD_DEVICE_PROPERTIES_TAG);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WakeSuccessEvent event) {
        // Delivered on the main thread. The check skips touching views once the activity has been
        // destroyed.
        if (!isDestroyed()) {
            mlay_cellular_setting_camera_settings_sync_alert_wake_up.setVisibility(View.GONE);
            // Drops the temporary device info along with the wake-up alert.
            mTeampCellularDevInfo = null;
        }
    }
}
