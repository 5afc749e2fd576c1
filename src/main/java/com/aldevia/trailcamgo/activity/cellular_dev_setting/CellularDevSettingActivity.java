/*
 * Lets the user view and edit the settings of one cellular trail camera and send them to the
 * cloud. onCreate finds the device in an intent list or the local database and keeps two clones of
 * its cellular info: mCurCellularDevInfo, which row clicks, bottom-sheet choices, time pickers and
 * sub-screen results edit, and mCompareCellularDevInfo, the baseline from the last load. updateUI
 * redraws every row from the working copy. refreshDeviceProperties reloads both copies from the
 * server, and uploadDeviceProperties sends the pair either as a direct request or through a device
 * wake-up. isCellularSettingChanged compares the two copies so that back and home can prompt
 * before leaving.
 */
package com.aldevia.trailcamgo.activity.cellular_dev_setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.baseuitls.LogUtil;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.DeleteDeviceByMacEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSingleDeviceInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetTransmissionPlanInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetDeviceNameEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetDevicePropertiesEntity;
import com.aldevia.trailcamgo.cloud.request_entity.WakeUpDeviceEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.CellularDevSettingItem;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.CellularWakeUpUtil;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.CellularDevSettingBottomSheetDialog;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.TimePickerDialog;
import com.aldevia.trailcamgo.widgets.TimePickerDialogWidthSec;
import com.aldevia.trailcamgo.widgets.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Implements WakeUpResultCallback so that CellularWakeUpUtil can report back to onComplete and
 * onCompleteWithSetting. The keep-alive upload path depends on this to schedule its delayed
 * reload.
 */
public class CellularDevSettingActivity extends BaseActivity implements CellularWakeUpUtil.WakeUpResultCallback{

    /**
     * Tags under which each cloud request is queued. cancelAllRequest cancels all seven by these
     * same strings, so a new kind of request needs its tag added there as well, or it will outlive
     * a cancelled loading dialog and the activity itself.
     */
    private final String DELETE_DEVICE_TAG = "DeleteDeviceTag";
    private final String UPLOAD_DEVICE_PROPERTIES_TAG = "UploadDevicePropertiesTag";
    private final String GET_DEVICE_PROPERTIES_TAG = "GetSignalDevicePropertiesTag";
    private final String SET_DEV_NAME_TAG = "SetDevNameTag";
    private final String FORMAT_MEMORY_CARD_TAG = "FormatMemoryCardTag";
    private final String GET_PLANS_INFO_TAG = "GetPlansInfoTag";
    private final String SEND_WAKE_UP_CMD_TAG = "SendWakeUpCmdTag";
    /**
     * One list shared by every choice menu. It is passed to mSettingListDialog once in onCreate,
     * and each click handler clears and refills it before calling show, so the bottom sheet always
     * shows the options of the row that was tapped last.
     */
    private final List<CellularDevSettingItem> mSettingItemList = new ArrayList<>();
    /**
     * Working copy of the device settings. Every UI edit writes here and updateUI reads only from
     * here, so nothing a user changes reaches the server until uploadDeviceProperties sends it.
     */
    private CellularDevInfo mCurCellularDevInfo = null;
    /**
     * Baseline copy, replaced only when the settings are loaded in onCreate or
     * refreshDeviceProperties. It is sent with the working copy on upload, and
     * isCellularSettingChanged diffs against it to detect unsaved edits.
     */
    private CellularDevInfo mCompareCellularDevInfo = null;
    /**
     * Clone of this device's entry in the device list. It supplies mPlansStatus and mCellularIccid
     * to isCellularDevPlansStatusOk, and its mCellularCamDevInfo seeds both setting copies when
     * present.
     */
    private TrailCamDevInfo mTrailCamDevInfo = null;
    private LinearLayout mLayCameraSettingsSyncAlert;
    private LinearLayout mLayCameraWakeUpSettingSyncAlert;
    private LinearLayout mLayCameraSettings;
    private LinearLayout mLayCameraName;
    private LinearLayout mLayUploadFreq;
    private TextView mTvCameraName;
    private TextView mTvUploadFreq;
    private TextView mOperationModeTextView;
    private LinearLayout mOperationMode;
    private View mOperationView;
    private LinearLayout mLayAiDetection;
    private TextView mTvAiDetection;
    private View mViewUploadTimeDivider;
    private LinearLayout mLayUploadTime;
    private TextView mTvUploadTime;
    private LinearLayout mLayWorkMode;
    private TextView mTvWorkMode;
    private LinearLayout mLayPirSettings;
    private LinearLayout mLayTimelapseInterval;
    private TextView mTvTimelapseInterval;
    private ImageView mWorkModeImageView;
    private LinearLayout mLayPhotoOrVideo;
    private TextView mTvPhotoOrVideo;

    private LinearLayout mLayPhotoSettings;
    private LinearLayout mLayVideoSettings;
    private LinearLayout mLayPhotoResolution;
    private TextView	mTvPhotoResolution;
    private LinearLayout mLayPhotoBurst;
    private TextView	mTvPhotoBurst;
    private LinearLayout mLayVideoResolution;
    private TextView	mTvVideoResolution;
    private LinearLayout mLayVideoLength;
    private TextView	mTvVideoLength;
    private LinearLayout mLayRecordAudioOnOff;
    private SwitchCompat	mSwRecordAudioOnOff;
    private LinearLayout mLayPirSensitivity;
    private TextView	mTvPirSensitivity;
    private LinearLayout mLayDetectionDelay;
    private TextView	mTvDetectionDelay;
    private LinearLayout mLaySidePirOnOff;
    private View  mViewSidePirOnOffDivider;
    private SwitchCompat	mSwSidePirOnOff;
    private LinearLayout mLayWorkTime;
    private SwitchCompat	mSwWorkTime;
    private LinearLayout mLayWorkTimeStartEnd;
    private LinearLayout mLayWorkTimeStart;
    private TextView	mTvWorkTimeStart;
    private LinearLayout mLayWorkTimeEnd;
    private TextView	mTvWorkTimeEnd;
    private LinearLayout mLayTimeZone;
    private TextView	mTvTimeZone;
    private LinearLayout mLayDateFormat;
    private TextView	mTvDateFormat;
    private LinearLayout mLayTimeFormat;
    private TextView	mTvTimeFormat;
    private RelativeLayout  mLayFormatMemoryCard;
    private TextView	mTvFormatMemoryCard;
    private LinearLayout mLayDelDev;
    private TextView	mDevSettingTextView;
    private TextView	mDevAiSettingTextView;
    private DevListDatabaseHelper mDevListDbHelper;
    private TextView                mTvUploadDescription;

    private String mDevId;
    /**
     * Device list that onCreate takes from the intent or the database. showCameraNameEditDialog
     * scans it for cellular devices that already use a proposed name.
     */
    private List<TrailCamDevInfo> mLocalDevList = new ArrayList<>();

    private CustomAlertDialog mDelDeviceAlertDialog;
    private CustomAlertDialog mUnSubscriptionDialog;
    private CustomAlertDialog mFormatMemoryCardAlertDialog;
    private CustomAlertDialog mPhotoModeAlertDialog;
    private CustomAlertDialog mVideoModeAlertDialog;
    private CustomAlertDialog mPhotoAndVideoModelAlertDialog;
    CustomAlertDialog mOperationModeDialog;
    private LoadingDialog mLoadingDialog;
    private CellularDevSettingBottomSheetDialog mSettingListDialog;
    private AlertDialog     mCameraNameEditDialog;
    private CustomAlertDialog mCameraSyncAlertDialog;

    private VerticalSwipeRefreshLayout mRefreshLayout;

    private TheApp theApp;
    private ScrollView mScrollViewList;

    private LinearLayout mLayoutAilsp;
    private LinearLayout mLayoutSmartsuperNight;
    private TextView     mSmartSuperNightDesTextView;
    private LinearLayout mLayoutNightSettingVersionType;
    private TextView     mNightVersionTypeValueTextView;
    private SwitchCompat mSmartSuperNightSwitch;
    private RelativeLayout lay_cellular_dev_setting_share;
    private View lay_cellular_dev_setting_share_line;

    private LinearLayout mLayGnssInfo;

    /**
     * Detection delay options in seconds, offered in this order by the detection delay menu. Every
     * entry from 60 upward is a whole number of minutes below 3600, or exactly 3600, so
     * getIntervalTimeStr prints each one without losing a remainder.
     */
    private final int[] mDetectionDelays = new int[] { 5, 10, 15, 20, 30, 40, 50, 60, 120, 180, 240, 300, 360, 420, 480, 540, 600, 900, 1200, 1500, 1800, 2100, 2400, 2700, 3000, 3300, 3600 };

    private TimePickerDialogWidthSec    mTimelapseIntervalTimePickerDialog;
    private TimePickerDialog            mUploadTimePickerDialog;
    private TimePickerDialog            mWorkTimeStartTimePickerDialog;
    private TimePickerDialog            mWorkTimeEndTimePickerDialog;

    /**
     * Main-thread handler with its pending task. onCompleteWithSetting posts the delayed reload
     * here, and onDestroy removes mDelayRunnable so the reload cannot run after the screen is
     * gone.
     */
    private Handler     mHander = new Handler();
    private Runnable    mDelayRunnable;

    /**
     * Launches the AI detection screens and receives their edited settings. It must be registered
     * in onCreate, before the activity starts, as the result API requires.
     */
    private ActivityResultLauncher<Intent> mAiActivityResultLauncher;
    /**
     * True only while the device reports keepAlive mode and isOperationModeReal. updateUI
     * recomputes it, and it makes uploadDeviceProperties go through a wake-up instead of a direct
     * request.
     */
    private boolean isSupportKeepAlive = false;

    private TextView tv_camera_tip_update;

    /**
     * Binds every view, resolves which device is shown from the DEV_ID extra, builds the shared
     * dialogs and click listeners, and then either draws the cached settings or fetches them from
     * the server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_dev_setting);

        tv_camera_tip_update = findViewById(R.id.tv_camera_tip_update);
        mLayCameraSettingsSyncAlert =  findViewById(R.id.lay_cellular_setting_camera_settings_sync_alert);
        mLayCameraWakeUpSettingSyncAlert =  findViewById(R.id.lay_cellular_setting_camera_settings_sync_alert_wake_up);
        mLayCameraSettings =  findViewById(R.id.lay_cellular_dev_settings);
        mLayCameraName =  findViewById(R.id.lay_cellular_dev_setting_camera_name);
        mTvCameraName = findViewById(R.id.tv_cellular_dev_setting_camera_name);
        mLayUploadFreq =  findViewById(R.id.lay_cellular_dev_setting_upload_freq);
        mLayAiDetection = findViewById(R.id.lay_cellular_dev_setting_ai_detection);
        mTvAiDetection = findViewById(R.id.tv_cellular_dev_setting_ai_detection_status);

        mTvUploadFreq = findViewById(R.id.tv_cellular_dev_setting_upload_freq);
        mViewUploadTimeDivider = findViewById(R.id.lay_cellular_dev_setting_upload_time_divider);
        mLayUploadTime =findViewById(R.id.lay_cellular_dev_setting_upload_time);
        mTvUploadTime = findViewById(R.id.tv_cellular_dev_setting_upload_time);
        mLayWorkMode = findViewById(R.id.lay_cellular_dev_setting_work_mode);
        mTvWorkMode =  findViewById(R.id.tv_cellular_dev_setting_work_mode);
        mLayPirSettings = findViewById(R.id.lay_cellular_dev_setting_pir_settings);
        mLayTimelapseInterval = findViewById(R.id.lay_cellular_dev_setting_timelapse_interval);
        mTvTimelapseInterval = findViewById(R.id.tv_cellular_dev_setting_timelapse_interval);
        mLayPhotoOrVideo = findViewById(R.id.lay_cellular_dev_setting_photo_or_video);
        mTvPhotoOrVideo = findViewById(R.id.tv_cellular_dev_setting_photo_or_video);

        mLayPhotoSettings = findViewById(R.id.lay_cellular_dev_setting_photo_settings);
        mLayVideoSettings = findViewById(R.id.lay_cellular_dev_setting_video_settings);
        mLayPhotoResolution = findViewById(R.id.lay_cellular_dev_setting_photo_resolution);
        mTvPhotoResolution = findViewById(R.id.tv_cellular_dev_setting_photo_resolution);
        mLayPhotoBurst = findViewById(R.id.lay_cellular_dev_setting_photo_burst);
        mTvPhotoBurst = findViewById(R.id.tv_cellular_dev_setting_photo_burst);
        mLayVideoResolution = findViewById(R.id.lay_cellular_dev_setting_video_resolution);
        mTvVideoResolution = findViewById(R.id.tv_cellular_dev_setting_video_resolution);
        mLayVideoLength = findViewById(R.id.lay_cellular_dev_setting_video_length);
        mTvVideoLength = findViewById(R.id.tv_cellular_dev_setting_video_length);
        mLayRecordAudioOnOff = findViewById(R.id.lay_cellular_dev_setting_record_audio_onoff);
        mSwRecordAudioOnOff = findViewById(R.id.sw_cellular_dev_setting_record_audio_onoff);

        mLayPirSensitivity = findViewById(R.id.lay_cellular_dev_setting_pir_sensitivity);
        mTvPirSensitivity = findViewById(R.id.tv_cellular_dev_setting_pir_sensitivity);
        mLayDetectionDelay = findViewById(R.id.lay_cellular_dev_setting_detection_delay);
        mTvDetectionDelay = findViewById(R.id.tv_cellular_dev_setting_detection_delay);
        mLaySidePirOnOff = findViewById(R.id.lay_cellular_dev_setting_side_pir_onoff);
        mViewSidePirOnOffDivider = findViewById(R.id.view_cellular_dev_setting_side_pir_onoff_divider);
        mSwSidePirOnOff = findViewById(R.id.sw_cellular_dev_setting_side_pir_onoff);

        mLayWorkTime = findViewById(R.id.lay_cellular_dev_setting_work_time);
        mSwWorkTime = findViewById(R.id.sw_cellular_dev_setting_work_time_onoff);
        mLayWorkTimeStartEnd = findViewById(R.id.lay_cellular_dev_setting_work_time_start_end);
        mLayWorkTimeStart = findViewById(R.id.lay_cellular_dev_setting_work_time_start);
        mTvWorkTimeStart = findViewById(R.id.tv_cellular_dev_setting_work_time_start);
        mLayWorkTimeEnd = findViewById(R.id.lay_cellular_dev_setting_work_time_end);
        mTvWorkTimeEnd = findViewById(R.id.tv_cellular_dev_setting_work_time_end);

        mLayTimeZone = findViewById(R.id.lay_cellular_dev_setting_timezone);
        mTvTimeZone = findViewById(R.id.tv_cellular_dev_setting_timezone);
        mLayDateFormat = findViewById(R.id.lay_cellular_dev_setting_date_format);
        mTvDateFormat = findViewById(R.id.tv_cellular_dev_setting_date_format);
        mLayTimeFormat = findViewById(R.id.lay_cellular_dev_setting_time_format);
        mTvTimeFormat = findViewById(R.id.tv_cellular_dev_setting_time_format);


        mLayFormatMemoryCard = findViewById(R.id.lay_cellular_dev_setting_memory_card_format);
        mTvFormatMemoryCard = findViewById(R.id.tv_cellular_dev_setting_memory_card_format);
        mLayDelDev = findViewById(R.id.lay_cellular_dev_setting_delete_device);

        mDevSettingTextView = findViewById(R.id.tv_cellular_ai_setting_title);
        mDevAiSettingTextView = findViewById(R.id.tv_cellular_ai_setting_detection_des);

        mWorkModeImageView = findViewById(R.id.img_cellular_dev_setting_work_mode_status);
        mOperationMode = findViewById(R.id.lay_cellular_dev_setting_operation_mode);
        mOperationModeTextView =findViewById(R.id.tv_cellular_dev_setting_operation_mode);
        mOperationView = findViewById(R.id.lay_cellular_dev_setting_operation_mode_divider);
        lay_cellular_dev_setting_share = findViewById(R.id.lay_cellular_dev_setting_share);
        lay_cellular_dev_setting_share_line = findViewById(R.id.lay_cellular_dev_setting_share_line);
        mTvUploadDescription = findViewById(R.id.tv_cellular_dev_setting_upload_description);

        mLayoutAilsp = findViewById(R.id.lay_cellular_dev_setting_aisp);
        mLayoutSmartsuperNight = findViewById(R.id.lay_cellular_setting_smart_super_night);
        mSmartSuperNightDesTextView = findViewById(R.id.tv_setting_smart_super_night_description);

        mLayoutNightSettingVersionType = findViewById(R.id.lay_cellular_setting_night_version_type);
        mNightVersionTypeValueTextView = findViewById(R.id.tv_setting_night_version_type_value);
        mSmartSuperNightSwitch = findViewById(R.id.cellular_setting_smart_super_night_switch);

        mLayGnssInfo = findViewById(R.id.lay_cellular_dev_setting_gnss_info);

        mRefreshLayout = findViewById(R.id.lay_cellular_refresh);
        mScrollViewList = findViewById(R.id.lay_cellular_list_scrollView);

        // Builds the beta label as the localized text wrapped in parentheses and shows it on the
        // AI section title.
        String beta = "(" + getString(R.string.cellular_setting_ai_beta_version) + ")";

        mDevSettingTextView.setText(beta);

        setToolbarTitle(R.string.dev_setting_title);

        theApp = (TheApp) getApplication();
        mDevListDbHelper = new DevListDatabaseHelper(this);
        // The device id that every request and lookup on this screen uses. The lookups below
        // compare each list entry against it.
        mDevId = getIntent().getStringExtra("DEV_ID");

        // Takes the list from DEV_LIST when the caller supplied one, and otherwise reads it from
        // the local database. In both cases the first entry with a matching id is cloned, so edits
        // on this screen do not touch the list entries themselves.
        if (getIntent().getSerializableExtra("DEV_LIST") != null) {
            mLocalDevList = (List<TrailCamDevInfo>) getIntent().getSerializableExtra("DEV_LIST");

            for (TrailCamDevInfo devInfo : mLocalDevList) {
                if (mDevId.equals(devInfo.mDevId)) {
                    mTrailCamDevInfo = devInfo.clone();
                    break;
                }
            }
        }else {
            // Fallback when no list was passed: the local database supplies the devices, and the
            // matching entry is cloned the same way as above.
            mLocalDevList=DevList.getLocalDevList(mDevListDbHelper);
            for(TrailCamDevInfo trailCamDevInfo : mLocalDevList){
                if(mDevId.equals(trailCamDevInfo.mDevId)){
                    mTrailCamDevInfo=trailCamDevInfo.clone();
                    break;
                }
            }
        }

        // Loading dialog that the user can dismiss with back but not by tapping outside.
        // Cancelling it cancels every tagged request, so a stuck load or upload can be abandoned.
        mLoadingDialog = new LoadingDialog.Builder(this).setCancelOutside(false).setCancelable(true).setMessage("").create();
        mLoadingDialog.setOnCancelListener(dialog -> {
            cancelAllRequest();
        });

        // Bottom sheet that holds a reference to mSettingItemList. Choices come back through
        // mOnItemClickListener with the setting type and the chosen value.
        mSettingListDialog = new CellularDevSettingBottomSheetDialog(this, mSettingItemList, mOnItemClickListener);

        // The settings panel stays hidden until updateUI has filled it. The last step of updateUI
        // makes it visible, so the user never sees empty rows.
        mLayCameraSettings.setVisibility(View.GONE);

        // All rows share one listener. mOnClickListener tells them apart by comparing the clicked
        // view with each field.
        mLayCameraSettingsSyncAlert.setOnClickListener(mOnClickListener);
        mLayCameraName.setOnClickListener(mOnClickListener);
        mLayUploadFreq.setOnClickListener(mOnClickListener);
        mLayAiDetection.setOnClickListener(mOnClickListener);
        mLayUploadTime.setOnClickListener(mOnClickListener);
        mLayWorkMode.setOnClickListener(mOnClickListener);
        mLayPhotoOrVideo.setOnClickListener(mOnClickListener);
        mLayPhotoResolution.setOnClickListener(mOnClickListener);
        mLayPhotoBurst.setOnClickListener(mOnClickListener);
        mLayVideoResolution.setOnClickListener(mOnClickListener);
        mLayVideoLength.setOnClickListener(mOnClickListener);
        mLayRecordAudioOnOff.setOnClickListener(mOnClickListener);
        mLayPirSensitivity.setOnClickListener(mOnClickListener);
        mLayDetectionDelay.setOnClickListener(mOnClickListener);
        mLaySidePirOnOff.setOnClickListener(mOnClickListener);
        mLayWorkTime.setOnClickListener(mOnClickListener);
        mLayWorkTimeStart.setOnClickListener(mOnClickListener);
        mLayWorkTimeEnd.setOnClickListener(mOnClickListener);
        mLayTimelapseInterval.setOnClickListener(mOnClickListener);
        mLayDelDev.setOnClickListener(mOnClickListener);

        mLayTimeZone.setOnClickListener(mOnClickListener);
        mLayDateFormat.setOnClickListener(mOnClickListener);
        mLayTimeFormat.setOnClickListener(mOnClickListener);
        mLayFormatMemoryCard.setOnClickListener(mOnClickListener);
        mOperationMode.setOnClickListener(mOnClickListener);
        lay_cellular_dev_setting_share.setOnClickListener(mOnClickListener);

        mLayoutSmartsuperNight.setOnClickListener(mOnClickListener);
        mLayoutNightSettingVersionType.setOnClickListener(mOnClickListener);

        mLayGnssInfo.setOnClickListener(mOnClickListener);

        // With cached cellular info, both copies start as separate clones of the same data, so
        // isCellularSettingChanged reports no change until the user edits something. Without
        // cached info the screen waits for the server.
        if(mTrailCamDevInfo != null && mTrailCamDevInfo.mCellularCamDevInfo != null){
            mCurCellularDevInfo = mTrailCamDevInfo.mCellularCamDevInfo.clone();
            mCompareCellularDevInfo = mTrailCamDevInfo.mCellularCamDevInfo.clone();
            updateUI();
        }else {
            refreshDeviceProperties();
        }

        // On RESULT_OK with data, the AI screen's DEV_INFO replaces the working copy. The baseline
        // is left alone, so AI edits count as unsaved changes until they are uploaded.
        mAiActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // Makes this activity the wake-up callback again, because the AI screen
                        // receives isSupportKeepAlive and may have registered its own callback.
                        CellularWakeUpUtil.getInstance().setmWakeUpResultCallback(CellularDevSettingActivity.this);
                        Log.d("mlee","new value photo 00 "+mCurCellularDevInfo.photoBurst);
                        // Takes a clone of the returned object, so later edits here do not reach
                        // the deserialized instance.
                        mCurCellularDevInfo = ((CellularDevInfo) intent.getSerializableExtra("DEV_INFO")).clone();
                        updateUI();
                        Log.d("mlee","new value photo 11 "+mCurCellularDevInfo.photoBurst);
                    }
                }
            }
        });

        // Pull to refresh reloads from the server. Any unsaved edits are lost, because
        // refreshDeviceProperties replaces both copies.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDeviceProperties();
            }
        });

        // Pull to refresh starts only when the scroll view is at the top. At scrollY 0 this
        // returns false and the gesture refreshes; at any positive offset it returns true and the
        // gesture scrolls the list.
        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return mScrollViewList.getScrollY() > 0;
            }
        });
        // Hides the work mode row for one model and sub-model pair from AppConstant. The sub-model
        // is null-checked before equals; in every other case, including settings that have not
        // loaded yet, the row stays visible.
        if(mCurCellularDevInfo != null
            && mCurCellularDevInfo.mModelName.equals(AppConstant.CELLULAR_DEV_MODELNAME_PR805GNA)
            && mCurCellularDevInfo.mSubModelName!=null
            && mCurCellularDevInfo.mSubModelName.equals(AppConstant.CELLULAR_DEV_SUBNAME_FP01)){
            mLayWorkMode.setVisibility(View.GONE);
        }else {
            mLayWorkMode.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Confirmation before deleting. The dialog is built once and reused, and it is not cancelable,
     * so the user has to choose OK or Cancel.
     */
    private void showDelDeviceDlg() {
        if (mDelDeviceAlertDialog == null) {
            mDelDeviceAlertDialog = new CustomAlertDialog.Builder(CellularDevSettingActivity.this).setTitle(R.string.dev_setting_del_device).setMessage(R.string.dev_setting_del_device_msg).setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                dialog.dismiss();
                // Both requests start at the same time. The wake-up result is only logged, and the
                // delete does not wait for it.
                wakeUpDeviceCmd();
                deleteDevice();
            }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                dialog.dismiss();
            }).create();
            mDelDeviceAlertDialog.setCancelable(false);
        }

        mDelDeviceAlertDialog.show();
    }

    /**
     * Shown when the plan lookup reports a recurring plan. OK opens the plans page instead of
     * deleting; the device is not deleted from here.
     */
    private void showUnSubscriptionDlg(){
        if (mUnSubscriptionDialog == null) {
            mUnSubscriptionDialog = new CustomAlertDialog.Builder(CellularDevSettingActivity.this).setTitle(R.string.dev_setting_del_device).setMessage(R.string.del_cellular_dev_unsubscribe_tips).setPositiveButton(R.string.del_cellular_dev_unsubscribe, (dialog, which) -> {
                dialog.dismiss();
                Intent intent = new Intent(CellularDevSettingActivity.this, CellularPlansActivity.class);
                intent.putExtra("DEV_ID", mDevId);
                intent.putExtra("ICCID", mCurCellularDevInfo.iccid);
                // PAGE_TYPE is fixed at 1, and PACKAGE_TYPE is 1 when the device supports live
                // stream and 0 otherwise. PACKAGE_TYPE is omitted when the capability is null.
                intent.putExtra("PAGE_TYPE", 1);
                if(mCurCellularDevInfo.mCapability!=null){
                    intent.putExtra("PACKAGE_TYPE", mCurCellularDevInfo.mCapability.supportLiveStream ? 1 : 0);
                }
                startActivity(intent);
            }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                dialog.dismiss();
            }).create();
            mUnSubscriptionDialog.setCancelable(false);
        }

        mUnSubscriptionDialog.show();
    }


    /**
     * Redraws every row from mCurCellularDevInfo. It is called after each edit, load or returned
     * result, so it must be safe to run repeatedly. Values outside the handled cases leave a row's
     * text as it was.
     */
    private void updateUI() {
        // The share row is shown for sharedType 0 or 1 and hidden for any other value. For
        // example, 2 hides both the row and its divider line.
        if(mCurCellularDevInfo.sharedType!=1){
            if(mCurCellularDevInfo.sharedType!=0){
                lay_cellular_dev_setting_share.setVisibility(View.GONE);
                lay_cellular_dev_setting_share_line.setVisibility(View.GONE);

            }else {
                lay_cellular_dev_setting_share_line.setVisibility(View.VISIBLE);
                lay_cellular_dev_setting_share.setVisibility(View.VISIBLE);
            }
        }else {
            lay_cellular_dev_setting_share_line.setVisibility(View.VISIBLE);
            lay_cellular_dev_setting_share.setVisibility(View.VISIBLE);
        }

        // isSupportKeepAlive is read here before it is recomputed further down, so this check sees
        // the value from the previous call, or false on the first call. While a keep-alive wake-up
        // runs, only the generic sync alert is hidden; otherwise the wake-up alert is hidden and
        // the generic one follows hasCameraSettingsSynced.
        if(isSupportKeepAlive && CellularWakeUpUtil.getInstance().isDevWakeRunning()){
            mLayCameraSettingsSyncAlert.setVisibility(View.GONE);
        }else {

            mLayCameraWakeUpSettingSyncAlert.setVisibility(View.GONE);
            if (mCurCellularDevInfo.hasCameraSettingsSynced) {
                mLayCameraSettingsSyncAlert.setVisibility(View.GONE);
            } else {
                mLayCameraSettingsSyncAlert.setVisibility(View.VISIBLE);
            }
        }

        // A null name leaves the current text in place rather than clearing it.
        if (mCurCellularDevInfo.cameraName != null) {
            mTvCameraName.setText(mCurCellularDevInfo.cameraName);
        }

        // The AI row appears only when the capability reports AI support. Its label depends on the
        // sub-model: one sub-model uses an on/off flag, and the others use AiWorkMode.
        if (mCurCellularDevInfo.mCapability.mSupportAi) {
            mLayAiDetection.setVisibility(View.VISIBLE);
            // For this sub-model, AI on (mAiDetOnOff == 1) hides the photo burst row and the work
            // mode status image, and any other value shows both again. The work mode row click
            // handler checks the same condition.
            if (!TextUtils.isEmpty(mCurCellularDevInfo.mSubModelName) && mCurCellularDevInfo.mSubModelName.equals("IV-TCAI1")) {
                mDevAiSettingTextView.setText(R.string.cellular_setting_ai_turn_on_status);
                Log.d("mlee","mCurCellularDevInfo.mAiDetOnOff "+mCurCellularDevInfo.mAiDetOnOff);
                if (mCurCellularDevInfo.mAiDetOnOff == 1) {
                    mTvAiDetection.setText(R.string.cellular_dev_settings_ai_detection_on);
                    mLayPhotoBurst.setVisibility(View.GONE);
                    mWorkModeImageView.setVisibility(View.GONE);
                } else {
                    mWorkModeImageView.setVisibility(View.VISIBLE);
                    mLayPhotoBurst.setVisibility(View.VISIBLE);
                    mTvAiDetection.setText(R.string.cellular_dev_settings_ai_detection_off);
                }
            } else {
                mDevAiSettingTextView.setText(R.string.cellular_dev_settings_ai_detection);
                // Three AiWorkMode strings map to labels. Any other value, or null, leaves the
                // label text unchanged.
                if (mCurCellularDevInfo.AiWorkMode != null) {
                    switch (mCurCellularDevInfo.AiWorkMode) {
                        case "uploadSelected":
                            mTvAiDetection.setText(R.string.cellular_dev_setting_ai_work_mode_upload_selected);
                            break;
                        case "ignoreSelected":
                            mTvAiDetection.setText(R.string.cellular_dev_setting_ai_work_mode_ignore_selected);
                            break;
                        case "onlyMark":
                            mTvAiDetection.setText(R.string.cellular_dev_setting_ai_work_mode_only_mark);
                            break;
                    }
                }
            }

        }

        // Devices with keep-alive support show the operation mode row and the waking-up sync text.
        // keepAlive mode hides the upload frequency and upload time rows, because those only apply
        // in low-power mode.
        if(mCurCellularDevInfo.mCapability!=null && mCurCellularDevInfo.mCapability.supportKeepAlive){
            tv_camera_tip_update.setText(getText(R.string.cellular_dev_waking_up));
            mOperationMode.setVisibility(View.VISIBLE);
            Log.d("mlee","get current operation mode "+mCurCellularDevInfo.operationMode);
            if(!TextUtils.isEmpty(mCurCellularDevInfo.operationMode) && mCurCellularDevInfo.operationMode.equals("keepAlive")){
                    mOperationModeTextView.setText(R.string.cellular_dev_operation_mode_keep_alive);
                    mLayUploadFreq.setVisibility(View.GONE);
                    mLayUploadTime.setVisibility(View.GONE);
                    mOperationView.setVisibility(View.GONE);
                    // isSupportKeepAlive becomes true only when the reported mode is keepAlive and
                    // isOperationModeReal is set. A keepAlive value that has only been chosen
                    // locally keeps the direct upload path.
                    if(mCurCellularDevInfo.isOperationModeReal){
                        isSupportKeepAlive = true;
                    }else {
                        isSupportKeepAlive = false;
                    }
            }else {

                mOperationView.setVisibility(View.VISIBLE);
                mOperationModeTextView.setText(R.string.cellular_dev_operation_mode_low_power);
                mLayUploadFreq.setVisibility(View.VISIBLE);
                mLayUploadTime.setVisibility(View.VISIBLE);
                mOperationView.setVisibility(View.VISIBLE);

                // Upload frequency 0 hides the time row, 1 shows it so the daily time can be
                // picked, and 2 to 4 hide it and show that frequency's description instead. Any
                // other value leaves all three views as they were.
                if (mCurCellularDevInfo.uploadFreq == 0) {
                    mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_every_trigger);
                    mViewUploadTimeDivider.setVisibility(View.GONE);
                    mLayUploadTime.setVisibility(View.GONE);
                    mTvUploadDescription.setVisibility(View.GONE);
                } else if (mCurCellularDevInfo.uploadFreq == 1) {
                    mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_once_a_day);
                    mViewUploadTimeDivider.setVisibility(View.VISIBLE);
                    mLayUploadTime.setVisibility(View.VISIBLE);
                    mTvUploadDescription.setVisibility(View.GONE);
                }else  if (mCurCellularDevInfo.uploadFreq == 2) {
                    mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_twice_a_day);
                    mTvUploadDescription.setText(R.string.cellular_dev_settings_upload_freq_twice_a_day_description);
                    mViewUploadTimeDivider.setVisibility(View.GONE);
                    mLayUploadTime.setVisibility(View.GONE);
                    mTvUploadDescription.setVisibility(View.VISIBLE);
                }else if(mCurCellularDevInfo.uploadFreq==3){
                    mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_three_times_a_day);
                    mTvUploadDescription.setText(R.string.cellular_dev_settings_upload_freq_three_times_a_day_description);
                    mViewUploadTimeDivider.setVisibility(View.GONE);
                    mLayUploadTime.setVisibility(View.GONE);
                    mTvUploadDescription.setVisibility(View.VISIBLE);
                }else if(mCurCellularDevInfo.uploadFreq==4){
                    mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_four_times_a_day);
                    mTvUploadDescription.setText(R.string.cellular_dev_settings_upload_freq_four_times_a_day_description);
                    mViewUploadTimeDivider.setVisibility(View.GONE);
                    mLayUploadTime.setVisibility(View.GONE);
                    mTvUploadDescription.setVisibility(View.VISIBLE);
                }
                // Any mode other than keepAlive, including an empty one, uses direct uploads.
                isSupportKeepAlive = false;
            }
        }else {
            // Without keep-alive support the operation mode row is never made visible here, the
            // generic sync text is used, and the same upload frequency mapping applies.
            tv_camera_tip_update.setText(getText(R.string.cellular_dev_settings_sync_alert));
            isSupportKeepAlive = false;
            if (mCurCellularDevInfo.uploadFreq == 0) {
                mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_every_trigger);
                mViewUploadTimeDivider.setVisibility(View.GONE);
                mLayUploadTime.setVisibility(View.GONE);
                mTvUploadDescription.setVisibility(View.GONE);
            } else if (mCurCellularDevInfo.uploadFreq == 1) {
                mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_once_a_day);
                mViewUploadTimeDivider.setVisibility(View.VISIBLE);
                mLayUploadTime.setVisibility(View.VISIBLE);
                mTvUploadDescription.setVisibility(View.GONE);
            }else  if (mCurCellularDevInfo.uploadFreq == 2) {
                mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_twice_a_day);
                mTvUploadDescription.setText(R.string.cellular_dev_settings_upload_freq_twice_a_day_description);
                mViewUploadTimeDivider.setVisibility(View.GONE);
                mLayUploadTime.setVisibility(View.GONE);
                mTvUploadDescription.setVisibility(View.VISIBLE);
            }else if(mCurCellularDevInfo.uploadFreq==3){
                mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_three_times_a_day);
                mTvUploadDescription.setText(R.string.cellular_dev_settings_upload_freq_three_times_a_day_description);
                mViewUploadTimeDivider.setVisibility(View.GONE);
                mLayUploadTime.setVisibility(View.GONE);
                mTvUploadDescription.setVisibility(View.VISIBLE);
            }else if(mCurCellularDevInfo.uploadFreq==4){
                mTvUploadFreq.setText(R.string.cellular_dev_settings_upload_freq_four_times_a_day);
                mTvUploadDescription.setText(R.string.cellular_dev_settings_upload_freq_four_times_a_day_description);
                mViewUploadTimeDivider.setVisibility(View.GONE);
                mLayUploadTime.setVisibility(View.GONE);
                mTvUploadDescription.setVisibility(View.VISIBLE);
            }
        }

        // The time shows only when both parts are set, -1 meaning unset. For example, hour 7 and
        // minute 5 print as "07:05".
        if (mCurCellularDevInfo.uploadTimeHour != -1 && mCurCellularDevInfo.uploadTimeMin != -1) {
            mTvUploadTime.setText(String.format(Locale.getDefault(), "%02d:%02d", mCurCellularDevInfo.uploadTimeHour, mCurCellularDevInfo.uploadTimeMin));
        }

        // Motion detection shows the PIR group and hides the timelapse interval. Normal timelapse
        // does the reverse, and any other value leaves both as they were.
        if (mCurCellularDevInfo.workMode == CellularDevInfo.WORK_MODE_MOTION_DETECTION) {
            mTvWorkMode.setText(R.string.dev_setting_work_mode_motion_detection);
            mLayPirSettings.setVisibility(View.VISIBLE);
            mLayTimelapseInterval.setVisibility(View.GONE);
        }
        else if (mCurCellularDevInfo.workMode == CellularDevInfo.WORK_MODE_TIMELAPSE_NORMAL) {
            mTvWorkMode.setText(R.string.dev_setting_work_mode_schedule_capture2);
            mLayPirSettings.setVisibility(View.GONE);
            mLayTimelapseInterval.setVisibility(View.VISIBLE);
        }
        // Photo, video, or both decide which of the two settings groups are visible. Photo plus
        // video shows both groups.
        if (mCurCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO) {
            mTvPhotoOrVideo.setText(R.string.dev_setting_photo_video_mode_photo);
            mLayPhotoSettings.setVisibility(View.VISIBLE);
            mLayVideoSettings.setVisibility(View.GONE);
        }
        else if (mCurCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_VIDEO) {
            mTvPhotoOrVideo.setText(R.string.dev_setting_photo_video_mode_video);
            mLayPhotoSettings.setVisibility(View.GONE);
            mLayVideoSettings.setVisibility(View.VISIBLE);
        }else if(mCurCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO) {
            mTvPhotoOrVideo.setText(R.string.dev_setting_photo_video_mode_photo_and_video);
            mLayPhotoSettings.setVisibility(View.VISIBLE);
            mLayVideoSettings.setVisibility(View.VISIBLE);
        }
        // Resolution indices 0 to 10 map in order to the 2MP through 60MP labels. The same indices
        // are used when building the resolution menu.
        if (mCurCellularDevInfo.photoResolution == 0) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_2mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 1) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_4mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 2) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_8mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 3) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_16mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 4) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_20mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 5) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_24mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 6) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_32mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 7) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_36mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 8) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_42mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 9) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_48mp);
        }
        else if (mCurCellularDevInfo.photoResolution == 10) {
            mTvPhotoResolution.setText(R.string.dev_setting_photo_video_photo_quality_60mp);
        }

        // Burst values 1 to 3 select the matching label; other values leave the text unchanged.
        if (mCurCellularDevInfo.photoBurst == 1) {
            mTvPhotoBurst.setText(R.string.dev_setting_photo_video_photo_burst_1p);
        }
        else if (mCurCellularDevInfo.photoBurst == 2) {
            mTvPhotoBurst.setText(R.string.dev_setting_photo_video_photo_burst_2p);
        }
        else if (mCurCellularDevInfo.photoBurst == 3) {
            mTvPhotoBurst.setText(R.string.dev_setting_photo_video_photo_burst_3p);
        }

        // Each supported resolution constant selects its label; other values leave the text
        // unchanged.
        if (mCurCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_720P) {
            mTvVideoResolution.setText(R.string.dev_setting_photo_video_video_720p);
        }
        else if (mCurCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_1080P) {
            mTvVideoResolution.setText(R.string.dev_setting_photo_video_video_1080p);
        }
        else if (mCurCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_1296P) {
            mTvVideoResolution.setText(R.string.dev_setting_photo_video_video_1296p);
        }
        else if (mCurCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_2K) {
            mTvVideoResolution.setText(R.string.dev_setting_photo_video_video_2k);
        }
        else if (mCurCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_4K) {
            mTvVideoResolution.setText(R.string.dev_setting_photo_video_video_4k);
        }
        else if (mCurCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_8K) {
            mTvVideoResolution.setText(R.string.dev_setting_photo_video_video_8k);
        }
        else if (mCurCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_5K) {
            mTvVideoResolution.setText(R.string.dev_setting_photo_video_video_5k);
        }

        // Duration in seconds with an S suffix, so 15 prints as "15S", matching the labels built
        // for the video length menu.
        mTvVideoLength.setText(String.format(Locale.getDefault(), "%dS", mCurCellularDevInfo.recordDurationS));
        mSwRecordAudioOnOff.setChecked(mCurCellularDevInfo.recordAudio == 1 ? true : false);
        mSwRecordAudioOnOff.setVisibility(View.VISIBLE);

        if (mCurCellularDevInfo.pirSensitivity == 2) {
            mTvPirSensitivity.setText(R.string.dev_setting_motion_detection_sensitivity_high);
        }else if (mCurCellularDevInfo.pirSensitivity == 1) {
            mTvPirSensitivity.setText(R.string.dev_setting_motion_detection_sensitivity_middle);
        }else if (mCurCellularDevInfo.pirSensitivity == 0) {
            mTvPirSensitivity.setText(R.string.dev_setting_motion_detection_sensitivity_low);
        }

        // Formatted with the same helper used for the delay menu, so the row text matches the
        // chosen menu label.
        mTvDetectionDelay.setText(getIntervalTimeStr(mCurCellularDevInfo.pirDetDelayS));

        // The side PIR row and its divider appear only when the capability reports a side sensor,
        // but the switch state is set either way.
        if (mCurCellularDevInfo.mCapability.mSupportSidePir) {
            mLaySidePirOnOff.setVisibility(View.VISIBLE);
            mViewSidePirOnOffDivider.setVisibility(View.VISIBLE);
        }
        else {
            mLaySidePirOnOff.setVisibility(View.GONE);
            mViewSidePirOnOffDivider.setVisibility(View.GONE);
        }
        mSwSidePirOnOff.setChecked(mCurCellularDevInfo.sidePirOnOff == 1 ? true : false);
        mSwSidePirOnOff.setVisibility(View.VISIBLE);

        // Splits the interval in seconds into h:m:s. For example, 3725 gives 3725 / 3600 = 1,
        // (3725 % 3600) / 60 = 125 / 60 = 2 and 3725 % 60 = 5, shown as "01:02:05".
        int timelapseInterval = mCurCellularDevInfo.timelapseIntervalS;
        int timelapseIntervalHour = timelapseInterval / 3600;
        int timelapseIntervalMinute = ((timelapseInterval % 3600) / 60);
        int timelapseIntervalSecond = timelapseInterval % 60;
        mTvTimelapseInterval.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", timelapseIntervalHour, timelapseIntervalMinute, timelapseIntervalSecond));

        // workTimeOnOff 1 checks the switch and reveals the start and end rows; any other value
        // hides them.
        mSwWorkTime.setChecked(mCurCellularDevInfo.workTimeOnOff == 1 ? true : false);
        mSwWorkTime.setVisibility(View.VISIBLE);
        if (mCurCellularDevInfo.workTimeOnOff == 1) {
            mLayWorkTimeStartEnd.setVisibility(View.VISIBLE);
        }
        else {
            mLayWorkTimeStartEnd.setVisibility(View.GONE);
        }

        // Time zone offsets are in seconds, each paired with a city string. For example, 19800 /
        // 3600 = 5.5 hours selects the half-hour string, and 20700 is 5.75 hours. An offset that
        // is not in the list leaves the text unchanged, and the time zone menu offers the same
        // values.
        if(mCurCellularDevInfo.timeZoneOffset==-43200) {
            mTvTimeZone.setText(R.string.timeZoneCity_12);
        }else if(mCurCellularDevInfo.timeZoneOffset==-39600) {
            mTvTimeZone.setText(R.string.timeZoneCity_11);
        }else if(mCurCellularDevInfo.timeZoneOffset==-36000) {
            mTvTimeZone.setText(R.string.timeZoneCity_10);
        }else if(mCurCellularDevInfo.timeZoneOffset==-34200) {
            mTvTimeZone.setText(R.string.timeZoneCity_9_half);
        }else if(mCurCellularDevInfo.timeZoneOffset==-32400) {
            mTvTimeZone.setText(R.string.timeZoneCity_9);
        }else if(mCurCellularDevInfo.timeZoneOffset==-28800) {
            mTvTimeZone.setText(R.string.timeZoneCity_8);
        }else if(mCurCellularDevInfo.timeZoneOffset==-25200) {
            mTvTimeZone.setText(R.string.timeZoneCity_7);
        }else if(mCurCellularDevInfo.timeZoneOffset==-21600) {
            mTvTimeZone.setText(R.string.timeZoneCity_6);
        }else if(mCurCellularDevInfo.timeZoneOffset==-18000) {
            mTvTimeZone.setText(R.string.timeZoneCity_5);
        }else if(mCurCellularDevInfo.timeZoneOffset==-14400) {
            mTvTimeZone.setText(R.string.timeZoneCity_4);
        }else if(mCurCellularDevInfo.timeZoneOffset==-12600) {
            mTvTimeZone.setText(R.string.timeZoneCity_3_half);
        }else if(mCurCellularDevInfo.timeZoneOffset==-10800) {
            mTvTimeZone.setText(R.string.timeZoneCity_3);
        }else if(mCurCellularDevInfo.timeZoneOffset==-7200) {
            mTvTimeZone.setText(R.string.timeZoneCity_2);
        }else if(mCurCellularDevInfo.timeZoneOffset==-3600) {
            mTvTimeZone.setText(R.string.timeZoneCity_1);
        }else if(mCurCellularDevInfo.timeZoneOffset==0) {
            mTvTimeZone.setText(R.string.timeZoneCity0);
        }else if(mCurCellularDevInfo.timeZoneOffset==3600) {
            mTvTimeZone.setText(R.string.timeZoneCity1);
        }else if(mCurCellularDevInfo.timeZoneOffset==7200) {
            mTvTimeZone.setText(R.string.timeZoneCity2);
        }else if(mCurCellularDevInfo.timeZoneOffset==10800) {
            mTvTimeZone.setText(R.string.timeZoneCity3);
        }else if(mCurCellularDevInfo.timeZoneOffset==12600) {
            mTvTimeZone.setText(R.string.timeZoneCity3_half);
        }else if(mCurCellularDevInfo.timeZoneOffset==14400) {
            mTvTimeZone.setText(R.string.timeZoneCity4);
        }else if(mCurCellularDevInfo.timeZoneOffset==16200) {
            mTvTimeZone.setText(R.string.timeZoneCity4_half);
        }else if(mCurCellularDevInfo.timeZoneOffset==18000) {
            mTvTimeZone.setText(R.string.timeZoneCity5);
        }else if(mCurCellularDevInfo.timeZoneOffset==19800) {
            mTvTimeZone.setText(R.string.timeZoneCity5_half);
        }else if(mCurCellularDevInfo.timeZoneOffset==20700) {
            mTvTimeZone.setText(R.string.timeZoneCity5_45);
        }else if(mCurCellularDevInfo.timeZoneOffset==21600) {
            mTvTimeZone.setText(R.string.timeZoneCity6);
        }else if(mCurCellularDevInfo.timeZoneOffset==23400) {
            mTvTimeZone.setText(R.string.timeZoneCity6_half);
        }else if(mCurCellularDevInfo.timeZoneOffset==25200) {
            mTvTimeZone.setText(R.string.timeZoneCity7);
        }else if(mCurCellularDevInfo.timeZoneOffset==28800) {
            mTvTimeZone.setText(R.string.timeZoneCity8);
        }else if(mCurCellularDevInfo.timeZoneOffset==32400) {
            mTvTimeZone.setText(R.string.timeZoneCity9);
        }else if(mCurCellularDevInfo.timeZoneOffset==34200) {
            mTvTimeZone.setText(R.string.timeZoneCity9_half);
        }else if(mCurCellularDevInfo.timeZoneOffset==36000) {
            mTvTimeZone.setText(R.string.timeZoneCity10);
        }else if(mCurCellularDevInfo.timeZoneOffset==37800) {
            mTvTimeZone.setText(R.string.timeZoneCity10_half);
        }else if(mCurCellularDevInfo.timeZoneOffset==39600) {
            mTvTimeZone.setText(R.string.timeZoneCity11);
        }else if(mCurCellularDevInfo.timeZoneOffset==43200) {
            mTvTimeZone.setText(R.string.timeZoneCity12);
        }else if(mCurCellularDevInfo.timeZoneOffset==46800) {
            mTvTimeZone.setText(R.string.timeZoneCity13);
        }

        // Date formats 0, 1 and 2 pick the day-month-year, month-day-year and year-month-day
        // labels.
        if (mCurCellularDevInfo.dateFormat == 0) {
            mTvDateFormat.setText(R.string.dev_setting_date_time_date_format_dd_mm_yyyy);
        }
        else if (mCurCellularDevInfo.dateFormat == 1) {
            mTvDateFormat.setText(R.string.dev_setting_date_time_date_format_mm_dd_yyyy);
        }
        else if (mCurCellularDevInfo.dateFormat == 2) {
            mTvDateFormat.setText(R.string.dev_setting_date_time_date_format_yyyy_mm_dd);
        }

        // Time format 0 prints the work window hours as stored, from 0 to 23.
        if (mCurCellularDevInfo.timeFormat == 0) {
            mTvTimeFormat.setText(R.string.dev_setting_date_time_time_format_24h);

            // Start times outside the checked range leave the text as it was instead of printing
            // an unset value.
            if (mCurCellularDevInfo.workTimeStartHour < 0 || mCurCellularDevInfo.workTimeStartHour > 23 || mCurCellularDevInfo.workTimeStartMin < 0 || mCurCellularDevInfo.workTimeStartMin > 60) {

            }
            else {
                mTvWorkTimeStart.setText(String.format(Locale.getDefault(), "%02d:%02d", mCurCellularDevInfo.workTimeStartHour, mCurCellularDevInfo.workTimeStartMin));
            }

            if (mCurCellularDevInfo.workTimeEndHour < 0 || mCurCellularDevInfo.workTimeEndHour > 23 || mCurCellularDevInfo.workTimeEndMin < 0 || mCurCellularDevInfo.workTimeEndMin > 60) {

            }
            else {
                mTvWorkTimeEnd.setText(String.format(Locale.getDefault(), "%02d:%02d", mCurCellularDevInfo.workTimeEndHour, mCurCellularDevInfo.workTimeEndMin));
            }
        }
        else if (mCurCellularDevInfo.timeFormat == 1) {
            // Time format 1 subtracts 12 from hours 13 and above, so 15:30 shows as "03:30", while
            // 12 and 0 print as stored. No AM or PM marker is added.
            mTvTimeFormat.setText(R.string.dev_setting_date_time_time_format_12h);

            if (mCurCellularDevInfo.workTimeStartHour < 0 || mCurCellularDevInfo.workTimeStartHour > 23 || mCurCellularDevInfo.workTimeStartMin < 0 || mCurCellularDevInfo.workTimeStartMin > 60) {

            }
            else {
                mTvWorkTimeStart.setText(String.format(Locale.getDefault(), "%02d:%02d", mCurCellularDevInfo.workTimeStartHour >= 13 ? mCurCellularDevInfo.workTimeStartHour - 12 : mCurCellularDevInfo.workTimeStartHour, mCurCellularDevInfo.workTimeStartMin));
            }

            if (mCurCellularDevInfo.workTimeEndHour < 0 || mCurCellularDevInfo.workTimeEndHour > 23 || mCurCellularDevInfo.workTimeEndMin < 0 || mCurCellularDevInfo.workTimeEndMin > 60) {

            }
            else {
                mTvWorkTimeEnd.setText(String.format(Locale.getDefault(), "%02d:%02d", mCurCellularDevInfo.workTimeEndHour >= 13 ? mCurCellularDevInfo.workTimeEndHour - 12 : mCurCellularDevInfo.workTimeEndHour, mCurCellularDevInfo.workTimeEndMin));
            }
        }

        // When a format request is already pending, the row offers to withdraw it; otherwise it
        // offers to request a format. The click handler flips the same flag.
        if (mCurCellularDevInfo.memoryCardFormatReq) {
            mTvFormatMemoryCard.setText(R.string.cellular_dev_setting_memory_card_format_invoke);
        }
        else {
            mTvFormatMemoryCard.setText(R.string.cellular_dev_setting_memory_card_format_req);
        }



        // The AI ISP section appears only with supportAiIsp. The night mode switch mirrors
        // starVision, and fillLightType 1 or 0 picks the white light or infrared label.
        if(mCurCellularDevInfo.mCapability!=null&&mCurCellularDevInfo.mCapability.supportAiIsp){
            mLayoutAilsp.setVisibility(View.VISIBLE);
            if(mCurCellularDevInfo.starVision){
                mSmartSuperNightSwitch.setChecked(true);
                mSmartSuperNightDesTextView.setVisibility(View.VISIBLE);
            }else {
                mSmartSuperNightSwitch.setChecked(false);
                mSmartSuperNightDesTextView.setVisibility(View.GONE);
            }
            if(mCurCellularDevInfo.fillLightType==1){
                mNightVersionTypeValueTextView.setText(R.string.dev_setting_white_light);
            }else if(mCurCellularDevInfo.fillLightType==0){
                mNightVersionTypeValueTextView.setText(R.string.dev_setting_infrared_light);
            }
        }else {
            mLayoutAilsp.setVisibility(View.GONE);
        }


        // Revealed last, so the panel hidden in onCreate appears only once it holds data.
        mLayCameraSettings.setVisibility(View.VISIBLE);
    }

    /**
     * Formats a number of seconds with the largest fitting unit and integer division. For example,
     * 45 gives "45 seconds", 60 gives "1 minute", 120 gives "2 minutes" and 3600 gives "1 hour".
     * Exactly 1, 60 and 3600 use the singular unit, and every other value uses the plural.
     */
    private String getIntervalTimeStr(int seconds) {
        if (seconds < 60) {
            if (seconds == 1) {
                return String.format(Locale.getDefault(), "%d %s", seconds, getString(R.string.time_unit_second));
            }
            else {
                return String.format(Locale.getDefault(), "%d %s", seconds, getString(R.string.time_unit_seconds));
            }
        }
        else if (seconds < 3600) {
            if (seconds == 60) {
                return String.format(Locale.getDefault(), "%d %s", seconds / 60, getString(R.string.time_unit_minute));
            }
            else {
                return String.format(Locale.getDefault(), "%d %s", seconds / 60, getString(R.string.time_unit_minutes));
            }
        }
        else {
            if (seconds == 3600) {
                return String.format(Locale.getDefault(), "%d %s", seconds / 3600, getString(R.string.time_unit_hour));
            }
            else {
                return String.format(Locale.getDefault(), "%d %s", seconds / 3600, getString(R.string.time_unit_hours));
            }
        }
    }

    /**
     * Builds a fresh view on every call, but creates the AlertDialog only when the field is null.
     * Close and save null the field, so the next call wraps the new view. The dialog cannot be
     * dismissed by back or by touching outside.
     */
    private void showCameraNameEditDialog(String devName) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_edit_device_name_layout, null);
        RelativeLayout mLayClose = dialogView.findViewById(R.id.rl_close_parent);
        EditText mEtDevName = dialogView.findViewById(R.id.et_devname);
        ImageView mImgClear = dialogView.findViewById(R.id.iv_dev_name_setting_clear);
        Button mBtnSave = dialogView.findViewById(R.id.btn_dev_name_setting_save);

        // Starts from the current name so the user can edit it instead of retyping it.
        mEtDevName.setText(devName);

        // Clears the field after dismissing, so the next open builds a dialog around its new view
        // instead of showing the old one.
        mLayClose.setOnClickListener(v -> {
            if (mCameraNameEditDialog != null && mCameraNameEditDialog.isShowing()) {
                mCameraNameEditDialog.dismiss();
                mCameraNameEditDialog = null;
            }
        });

        mImgClear.setOnClickListener(v -> {
            mEtDevName.setText("");
        });

        // The name is trimmed before any check, so leading and trailing spaces never count toward
        // the length or the duplicate test.
        mBtnSave.setOnClickListener((View v) -> {
            // An empty name or one longer than 15 characters is refused with a toast, and the
            // dialog stays open.
            String newDeviceName = mEtDevName.getText().toString().trim();
            if (newDeviceName.isEmpty()) {
                ToastUtils.show(CellularDevSettingActivity.this, R.string.dev_setting_dev_info_dev_name_empty_alert,
                        Toast.LENGTH_SHORT);
            }
            else if (newDeviceName.length() > 15) {
                ToastUtils.show(CellularDevSettingActivity.this, R.string.dev_setting_dev_info_dev_name_too_long,
                        Toast.LENGTH_SHORT);
            }
            else {

                // Only cellular devices in mLocalDevList are checked. The loop does not stop at
                // the first hit, so the id of the last matching device is the one compared.
                boolean hasDevWithSameName = false;
                String hasDevWithSameNameDevId="";

                if(mLocalDevList.size()>0){
                    for(TrailCamDevInfo trailCamDevInfo:mLocalDevList){
                        if(trailCamDevInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR){
                            if(newDeviceName.equals(trailCamDevInfo.mDevName)){
                                hasDevWithSameName = true;
                                hasDevWithSameNameDevId = trailCamDevInfo.mDevId;
                            }
                        }
                    }
                }

                Log.d("mlee","check dev same name "+hasDevWithSameName+" check devid "+hasDevWithSameNameDevId+" current "+mDevId);

                // A match is rejected only when it belongs to another device. Saving the current
                // device's own name unchanged passes this test.
                if(hasDevWithSameName && !TextUtils.isEmpty(hasDevWithSameNameDevId) && !hasDevWithSameNameDevId.equals(mDevId)) {
                    ToastUtils.show(CellularDevSettingActivity.this, getString(R.string.device_name_duplicate_tips), Toast.LENGTH_SHORT);
                    return;
                }

                // The dialog closes before the request and the loading dialog covers the wait. A
                // failure therefore shows only a toast, and the typed name is lost.
                mCameraNameEditDialog.dismiss();
                mCameraNameEditDialog = null;

                // Stays up through the follow-up refresh. refreshDeviceProperties finds it already
                // showing and dismisses it when the reload ends.
                mLoadingDialog.show();

                SetDeviceNameEntity entity = new SetDeviceNameEntity(mDevId, newDeviceName);

                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {

                    @Override
                    public void onResponseSucceed(RequestEntity requestInfo, Object result) {
                        // The name is written before refreshing because refreshDeviceProperties
                        // copies cameraName from the working copy into the fetched data. Setting
                        // it first keeps the new name on screen.
                        mCurCellularDevInfo.cameraName = newDeviceName;
                        refreshDeviceProperties();

                    }

                    @Override
                    public void onResponseFailed(RequestEntity requestInfo, int errorCode, String message) {
                        Log.e("asmith", "Get all device list failed, errorCode:" + errorCode);
                        mLoadingDialog.dismiss();
                        ToastUtils.show(CellularDevSettingActivity.this, R.string.cellular_dev_settings_update_failed,
                                Toast.LENGTH_SHORT);
                    }
                }, entity).getJsonObjReq(), SET_DEV_NAME_TAG);
            }

        });

        // Non-null here only if a previous dialog was never closed through close or save. In that
        // case it is shown again with its earlier view.
        if (mCameraNameEditDialog == null) {
            mCameraNameEditDialog = (new AlertDialog.Builder(CellularDevSettingActivity.this, R.style.custom_dialog_style)).setView(dialogView).setCancelable(false).create();

            mCameraNameEditDialog.setCanceledOnTouchOutside(false);
        }
        mCameraNameEditDialog.show();
    }

    /**
     * Fetches this device's settings and replaces both the working copy and the baseline, so any
     * unsaved edits are discarded and isCellularSettingChanged reports no change afterwards. The
     * loading dialog is shown only if not already up, so callers such as upload and rename can
     * chain into it.
     */
    private void refreshDeviceProperties() {
        // The null check guards the helper while onCreate is still running; once onCreate
        // completes, the loading dialog exists before this runs.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        GetSingleDeviceInfoEntity entity = new GetSingleDeviceInfoEntity(mDevId);

        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {

            @Override
            public void onResponseSucceed(RequestEntity requestInfo, Object result) throws JSONException {
                GetSingleDeviceInfoEntity cellularCamEntity = (GetSingleDeviceInfoEntity) requestInfo;
                // A null result keeps both copies as they were, but the refresh indicator,
                // database update, updateUI and dismiss steps still run.
                CellularDevInfo cellularDevInfo = cellularCamEntity.getSingleDevInfo();

                if (cellularDevInfo != null) {
                    // Keeps five values from the current copy instead of the fetched one, so the
                    // id, online state, picture, name and sharing type shown on this screen
                    // survive the reload.
                    if (mCurCellularDevInfo != null) {
                        cellularDevInfo.devId = mCurCellularDevInfo.devId;
                        cellularDevInfo.isOnline = mCurCellularDevInfo.isOnline;
                        cellularDevInfo.productPicUrl = mCurCellularDevInfo.productPicUrl;
                        cellularDevInfo.cameraName = mCurCellularDevInfo.cameraName;
                        cellularDevInfo.sharedType = mCurCellularDevInfo.sharedType;
                    }

                    // Two separate clones, so later edits to the working copy do not change the
                    // baseline.
                    mCurCellularDevInfo = cellularDevInfo.clone();
                    mCompareCellularDevInfo = cellularDevInfo.clone();
                }

                // Stops the pull-to-refresh spinner only when the reload came from a swipe.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }

                if (mCurCellularDevInfo != null) {
                    // Writes the reloaded settings to the local database only when the device
                    // already has a row there; no new row is created here.
                    if (mDevListDbHelper.hasDeviceExisted(mCurCellularDevInfo.devId)) {
                        mDevListDbHelper.updateCellularDevInfo(mCurCellularDevInfo.devId, mCurCellularDevInfo);
                    }
                }

                // Redraws before dismissing the loading dialog, so the panel shows the new values
                // as soon as the dialog goes away.
                updateUI();

                mLoadingDialog.dismiss();
            }

            @Override
            public void onResponseFailed(RequestEntity requestInfo, int errorCode, String message) {
                // On failure both copies stay as they were, so unsaved edits survive a failed
                // reload.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }

                mLoadingDialog.dismiss();

                ToastUtils.show(CellularDevSettingActivity.this, R.string.cellular_dev_settings_update_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), GET_DEVICE_PROPERTIES_TAG);
    }

    /**
     * Sends the working copy and the baseline together. In keep-alive mode it goes through a
     * device wake-up; otherwise it makes a direct request. Nothing happens while either copy is
     * still null.
     */
    private void uploadDeviceProperties() {
        if (mCurCellularDevInfo != null && mCompareCellularDevInfo != null) {

            // The keep-alive path locks the loading dialog so the user cannot abandon an in-flight
            // wake-up. The delayed task in onCompleteWithSetting makes it cancelable again.
            if(isSupportKeepAlive){

                mLoadingDialog.setCancelable(false);

                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }

                // The wake-up utility receives both copies and reports back through
                // onCompleteWithSetting, which schedules the reload.
                toWakeSetDevice();

            }else {

                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }

                // Passes the baseline first and the working copy second, which is the same order
                // toWakeSetDevice uses.
                SetDevicePropertiesEntity entity = new SetDevicePropertiesEntity(mDevId, mCompareCellularDevInfo, mCurCellularDevInfo);

                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), 2, new ResponseCallback() {

                    @Override
                    public void onResponseSucceed(RequestEntity requestInfo, Object result) {
                        // A successful upload is followed by a reload, so both copies take on the
                        // server's values and no changes remain pending.
                        refreshDeviceProperties();
                        ToastUtils.show(CellularDevSettingActivity.this, R.string.cellular_dev_settings_submit_success, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponseFailed(RequestEntity requestInfo, int errorCode, String message) {
                        // On failure the edits stay in the working copy, so the user can retry
                        // from the menu.
                        mLoadingDialog.dismiss();
                        ToastUtils.show(CellularDevSettingActivity.this, R.string.cellular_dev_settings_submit_failed, Toast.LENGTH_SHORT);
                    }
                }, entity).getJsonObjReq(), UPLOAD_DEVICE_PROPERTIES_TAG);
            }
        }
    }

    /**
     * The singleton receives this activity as its context before the wake-up starts, and this
     * activity as the callback that will receive the result.
     */
    private void toWakeSetDevice() {
        CellularWakeUpUtil.getInstance().setContext(this);
        CellularWakeUpUtil.getInstance().startWakeUpDeviceWithSetting(mDevId, CellularWakeUpUtil.WakeUpEnum.WakeUpType.SETTING, mCompareCellularDevInfo, mCurCellularDevInfo, this);
    }

    /**
     * Sends a wake-up command before a delete. The result is only logged and does not affect the
     * delete.
     */
    private void wakeUpDeviceCmd(){
        WakeUpDeviceEntity entity=new WakeUpDeviceEntity(mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestInfo, Object result) throws JSONException {
                Log.d("mlee","delete device start send wake up cmd success");
            }

            @Override
            public void onResponseFailed(RequestEntity requestInfo, int errorCode, String message) {
                Log.d("mlee","delete device start send wake up cmd error "+message);
            }
        },entity).getJsonObjReq(),SEND_WAKE_UP_CMD_TAG);
    }

    /**
     * Deletes the device on the server. Success closes this screen; failure leaves it open with a
     * toast.
     */
    private void deleteDevice() {

        mLoadingDialog.show();

        DeleteDeviceByMacEntity entity = new DeleteDeviceByMacEntity(mDevId);


        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {

            @Override
            public void onResponseSucceed(RequestEntity requestInfo, Object result) {
                LogUtil.d("Delete device success from CellularDevSettingActivity");
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularDevSettingActivity.this, R.string.cellular_dev_setting_delete_device_succcess, Toast.LENGTH_SHORT);
                // Closing the activity leads to onDestroy, which cancels any other pending
                // requests under their tags.
                finish();
            }

            @Override
            public void onResponseFailed(RequestEntity requestInfo, int errorCode, String message) {
                LogUtil.d("Delete device error from CellularDevSettingActivity " + errorCode);
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularDevSettingActivity.this, R.string.cellular_dev_setting_delete_device_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), DELETE_DEVICE_TAG);
    }

    /**
     * Cancels requests under all seven tags. It runs when the loading dialog is cancelled and
     * again in onDestroy.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(GET_DEVICE_PROPERTIES_TAG);
        theApp.mVolleyUtil.cancelRequest(UPLOAD_DEVICE_PROPERTIES_TAG);
        theApp.mVolleyUtil.cancelRequest(DELETE_DEVICE_TAG);
        theApp.mVolleyUtil.cancelRequest(SET_DEV_NAME_TAG);
        theApp.mVolleyUtil.cancelRequest(FORMAT_MEMORY_CARD_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_PLANS_INFO_TAG);
        theApp.mVolleyUtil.cancelRequest(SEND_WAKE_UP_CMD_TAG);
    }

    /**
     * Inflates the action menu, whose item is handled by onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cellular_dev_settings_action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home with unsaved changes asks first; the menu item submits the settings.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Returning false here skips super, so the default home handling does not run while the
        // exit prompt is open.
        if (item.getItemId() == android.R.id.home) {
            if(isCellularSettingChanged()){
                exitActivityTips();
                return false;
            }
        }

        // This menu item submits the settings with uploadDeviceProperties; it does not reload
        // them.
        if (itemId == R.id.action_cellular_dev_settings_refresh) {
            uploadDeviceProperties();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases everything that could call back into this activity: tagged requests, the wake-up
     * utility, open dialogs and the pending delayed reload.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAllRequest();

        // Stops any wake-up in progress so that onCompleteWithSetting is not reached after this
        // point.
        CellularWakeUpUtil.getInstance().cancel();

        // The name dialog field is also cleared, matching the close and save handlers.
        if(mCameraNameEditDialog!=null&&mCameraNameEditDialog.isShowing()) {
            mCameraNameEditDialog.dismiss();
            mCameraNameEditDialog=null;
        }

        if (mUploadTimePickerDialog != null && mUploadTimePickerDialog.isShowing()) {
            mUploadTimePickerDialog.dismiss();
        }

        if (mTimelapseIntervalTimePickerDialog != null && mTimelapseIntervalTimePickerDialog.isShowing()) {
            mTimelapseIntervalTimePickerDialog.dismiss();
        }

        if (mWorkTimeStartTimePickerDialog != null && mWorkTimeStartTimePickerDialog.isShowing()) {
            mWorkTimeStartTimePickerDialog.dismiss();
        }

        if (mWorkTimeEndTimePickerDialog != null && mWorkTimeEndTimePickerDialog.isShowing()) {
            mWorkTimeEndTimePickerDialog.dismiss();
        }

        if (mSettingListDialog != null && mSettingListDialog.isShowing()) {
            mSettingListDialog.dismiss();
        }

        if (mDelDeviceAlertDialog != null && mDelDeviceAlertDialog.isShowing()) {
            mDelDeviceAlertDialog.dismiss();
        }

        if (mUnSubscriptionDialog != null && mUnSubscriptionDialog.isShowing()) {
            mUnSubscriptionDialog.dismiss();
        }

        if (mFormatMemoryCardAlertDialog != null && mFormatMemoryCardAlertDialog.isShowing()) {
            mFormatMemoryCardAlertDialog.dismiss();
        }

        if (mPhotoModeAlertDialog != null && mPhotoModeAlertDialog.isShowing()) {
            mPhotoModeAlertDialog.dismiss();
        }

        if (mVideoModeAlertDialog != null && mVideoModeAlertDialog.isShowing()) {
            mVideoModeAlertDialog.dismiss();
        }
        if (mPhotoAndVideoModelAlertDialog != null && mPhotoAndVideoModelAlertDialog.isShowing()) {
            mPhotoAndVideoModelAlertDialog.dismiss();
        }

        if (mCameraSyncAlertDialog != null && mCameraSyncAlertDialog.isShowing()) {
            mCameraSyncAlertDialog.dismiss();
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mOperationModeDialog != null && mOperationModeDialog.isShowing()) {
            mOperationModeDialog.dismiss();
        }
        if(mMemoryCardNoExistAlertDialog!=null&&mMemoryCardNoExistAlertDialog.isShowing()){
            mMemoryCardNoExistAlertDialog.dismiss();
        }
        // Removes the delayed reload posted by onCompleteWithSetting so it cannot run on a
        // destroyed activity.
        if(mDelayRunnable!=null){
            mHander.removeCallbacks(mDelayRunnable);
        }

    }

    /**
     * Back works like home. With unsaved changes the exit prompt appears and the activity stays
     * open; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if(isCellularSettingChanged()){
            exitActivityTips();

        }else {
            super.onBackPressed();
        }
        Log.d("mlee","click back pressed");
    }

    /**
     * A new, non-cancelable dialog is built on each call. Cancel discards the edits and leaves; OK
     * uploads and stays on the screen.
     */
    public void exitActivityTips(){
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.dev_cellular_setting_upload_tips)
                .setNegativeButton(R.string.btn_cancel, (dialog1, which) -> {
                    // Finishing here drops the working copy, so unsaved edits are lost.
                    dialog1.dismiss();
                    finish();
                })
                .setPositiveButton(R.string.btn_ok, (dialog1, which) -> {
                    // Does not finish, so the user sees the upload result and the reloaded values
                    // before leaving.
                    dialog1.dismiss();
                    uploadDeviceProperties();
                }).create();

        dialog.setCancelable(false);
        dialog.show();
    };

    /**
     * Non-cancelable notice about the wake-up. OK closes the screen and Cancel stays.
     */
    private void showWakeCloseDialog(){
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(this)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.cellular_setting_wake_up_dev_broken))
                .setNegativeButton(R.string.btn_cancel, (dialog1, which) -> {
                    dialog1.dismiss();
                })
                .setPositiveButton(R.string.btn_ok, (dialog1, which) -> {
                    dialog1.dismiss();
                    finish();
                }).create();

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Memory-card-missing prompt. It is rebuilt on each click that needs it and dismissed in
     * onDestroy.
     */
    private CustomAlertDialog mMemoryCardNoExistAlertDialog;
    /**
     * Routes every row click by comparing the clicked view with each row field. Rows that open a
     * menu fill mSettingItemList and show the bottom sheet with the current value; toggles and
     * pickers write straight into the working copy and redraw.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The sync notice is built once, so the message choice based on isSupportKeepAlive is
            // fixed at the first click and reused afterwards.
            if (v == mLayCameraSettingsSyncAlert) {
                if (mCameraSyncAlertDialog == null) {
                    String originMsg = getString(R.string.cellular_dev_wait_sync_tips);
                    String keepAliveMsg = getString(R.string.cellular_dev_operation_mode_keep_alive_wait_sync_tips);
                    String msg=originMsg;
                    if(isSupportKeepAlive){
                        msg=keepAliveMsg;
                    }
                    mCameraSyncAlertDialog = new CustomAlertDialog.Builder(CellularDevSettingActivity.this).setTitle(R.string.tips).setMessage(msg).setPositiveButton(R.string.btn_ok, ((dialog, which) -> {
                        dialog.dismiss();
                    })).create();

                    mCameraSyncAlertDialog.setCancelable(false);
                }
                mCameraSyncAlertDialog.show();
            }
            else if (v == mLayCameraName) {
                // Opens the rename dialog preset with the current name.
                showCameraNameEditDialog(mCurCellularDevInfo.cameraName);
            }
            else if (v == mLayUploadFreq) {
                // Every trigger (0) and once a day (1) are always offered. Values 2 to 4 appear
                // only when the capability allows several check-ins a day and
                // AppConstant.compareDevVersion accepts the firmware version.
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(0, R.string.cellular_dev_settings_upload_freq_every_trigger));
                mSettingItemList.add(new CellularDevSettingItem(1, R.string.cellular_dev_settings_upload_freq_once_a_day));
                if(mCurCellularDevInfo.mCapability!=null&& mCurCellularDevInfo.mCapability.supportMultiCheckInPerDay&&AppConstant.compareDevVersion(mCurCellularDevInfo.mFwVer)){
                    mSettingItemList.add(new CellularDevSettingItem(2,
                            R.string.cellular_dev_settings_upload_freq_twice_a_day,1,CellularDevSettingActivity.this.getString(R.string.cellular_dev_settings_upload_freq_twice_a_day_description)));
                    mSettingItemList.add(new CellularDevSettingItem(3,
                            R.string.cellular_dev_settings_upload_freq_three_times_a_day,1,CellularDevSettingActivity.this.getString(R.string.cellular_dev_settings_upload_freq_three_times_a_day_description)));
                    mSettingItemList.add(new CellularDevSettingItem(4,
                            R.string.cellular_dev_settings_upload_freq_four_times_a_day,1,CellularDevSettingActivity.this.getString(R.string.cellular_dev_settings_upload_freq_four_times_a_day_description)));
                }
                // The current frequency is passed as the selected value. Choosing another value
                // goes to mOnItemClickListener under UPLOAD_FREQ.
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.UPLOAD_FREQ, R.string.cellular_dev_settings_upload_freq, mCurCellularDevInfo.uploadFreq);
            }
            else if (v == mLayAiDetection) {
                // One sub-model opens the AI on/off screen and every other sub-model opens the
                // other AI screen. Both receive the device id, the working copy and the keep-alive
                // flag.
                if (!TextUtils.isEmpty(mCurCellularDevInfo.mSubModelName) && mCurCellularDevInfo.mSubModelName.equals("IV-TCAI1")) {
                    Intent intent = new Intent(getApplicationContext(), CellularDevSetAIDetectionActivity.class);
                    intent.putExtra("DEV_ID", mDevId);
                    intent.putExtra("DEV_INFO", mCurCellularDevInfo);
                    intent.putExtra("isSupportKeepAlive", isSupportKeepAlive);
                    // The result returns through mAiActivityResultLauncher, which swaps in the
                    // edited settings.
                    mAiActivityResultLauncher.launch(intent);
                }else {
                    Intent intent = new Intent(getApplicationContext(), CellularDevOtherAiSetDetectionActivity.class);
                    intent.putExtra("DEV_ID", mDevId);
                    intent.putExtra("DEV_INFO", mCurCellularDevInfo);
                    intent.putExtra("isSupportKeepAlive", isSupportKeepAlive);
                    mAiActivityResultLauncher.launch(intent);
                }
            }
            else if (v == mLayUploadTime) {
                // Any previous upload time picker is dismissed and dropped so that each click
                // builds a new one starting from the current time.
                if(mUploadTimePickerDialog!=null){
                    if(mUploadTimePickerDialog.isShowing()){
                        mUploadTimePickerDialog.dismiss();
                    }
                    mUploadTimePickerDialog=null;
                }
                mUploadTimePickerDialog = new TimePickerDialog(CellularDevSettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The picked time is applied only to the working copy and shown by
                        // updateUI; it is sent on the next upload.
                        mCurCellularDevInfo.uploadTimeHour = hourOfDay;
                        mCurCellularDevInfo.uploadTimeMin = minute;
                        updateUI();
                    }
                }, mCurCellularDevInfo.uploadTimeHour, mCurCellularDevInfo.uploadTimeMin, true);
                mUploadTimePickerDialog.show();
            }
            else if (v == mLayWorkMode) {
                // The work mode is locked while AI detection is on for this sub model
                if (mCurCellularDevInfo.mCapability.mSupportAi
                        && !TextUtils.isEmpty(mCurCellularDevInfo.mSubModelName)
                        && mCurCellularDevInfo.mSubModelName.equals("IV-TCAI1")
                        && mCurCellularDevInfo.mAiDetOnOff == 1) {
                    return;
                }
                // Offers only motion detection and normal timelapse, with the current work mode
                // selected.
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.WORK_MODE_MOTION_DETECTION, R.string.dev_setting_work_mode_motion_detection));
                mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.WORK_MODE_TIMELAPSE_NORMAL, R.string.dev_setting_work_mode_schedule_capture2));
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.WORK_MODE, R.string.dev_setting_item_work_mode, mCurCellularDevInfo.workMode);
            }
            else if (v == mLayPhotoOrVideo) {
                // Photo plus video is added as a third option only when the capability reports
                // supportPhotoAndVideo.
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.SHOOT_MODE_PHOTO, R.string.dev_setting_photo_video_mode_photo));
                mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.SHOOT_MODE_VIDEO, R.string.dev_setting_photo_video_mode_video));
                if(mCurCellularDevInfo.mCapability!=null && mCurCellularDevInfo.mCapability.supportPhotoAndVideo){
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO, R.string.dev_setting_photo_video_mode_photo_and_video));
                }
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.PHOTO_OR_VIDEO, R.string.dev_setting_item_photo_or_video, mCurCellularDevInfo.shootMode);
            }
            else if (v == mLayPhotoResolution) {
                // Lists only resolutions in mPhotoResolutions. Those missing from
                // mPhotoResolutionsCellular are built with a true flag and a disabled hint. For
                // example, with {0, 1, 2} and {0, 1}, the menu shows 2MP and 4MP normally and 8MP
                // with the hint.
                mSettingItemList.clear();

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(0)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(0)){
                        mSettingItemList.add(new CellularDevSettingItem(0, R.string.dev_setting_photo_video_photo_quality_2mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(0, R.string.dev_setting_photo_video_photo_quality_2mp));
                    }
                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(1)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(1)){
                        mSettingItemList.add(new CellularDevSettingItem(1, R.string.dev_setting_photo_video_photo_quality_4mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(1, R.string.dev_setting_photo_video_photo_quality_4mp));
                    }
                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(2)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(2)){
                        mSettingItemList.add(new CellularDevSettingItem(2, R.string.dev_setting_photo_video_photo_quality_8mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(2, R.string.dev_setting_photo_video_photo_quality_8mp));
                    }

                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(3)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(3)){
                        mSettingItemList.add(new CellularDevSettingItem(3, R.string.dev_setting_photo_video_photo_quality_16mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(3, R.string.dev_setting_photo_video_photo_quality_16mp));
                    }

                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(4)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(4)){
                        mSettingItemList.add(new CellularDevSettingItem(4, R.string.dev_setting_photo_video_photo_quality_20mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(4, R.string.dev_setting_photo_video_photo_quality_20mp));
                    }

                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(5)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(5)){
                        mSettingItemList.add(new CellularDevSettingItem(5, R.string.dev_setting_photo_video_photo_quality_24mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(5, R.string.dev_setting_photo_video_photo_quality_24mp));
                    }

                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(6)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(6)){
                        mSettingItemList.add(new CellularDevSettingItem(6, R.string.dev_setting_photo_video_photo_quality_32mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(6, R.string.dev_setting_photo_video_photo_quality_32mp));
                    }

                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(7)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(7)){
                        mSettingItemList.add(new CellularDevSettingItem(7, R.string.dev_setting_photo_video_photo_quality_36mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(7, R.string.dev_setting_photo_video_photo_quality_36mp));
                    }

                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(8)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(8)){
                        mSettingItemList.add(new CellularDevSettingItem(8, R.string.dev_setting_photo_video_photo_quality_42mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(8, R.string.dev_setting_photo_video_photo_quality_42mp));
                    }

                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(9)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(9)){
                        mSettingItemList.add(new CellularDevSettingItem(9, R.string.dev_setting_photo_video_photo_quality_48mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(9, R.string.dev_setting_photo_video_photo_quality_48mp));
                    }

                }

                if (mCurCellularDevInfo.mCapability.mPhotoResolutions.contains(10)) {
                    if(!mCurCellularDevInfo.mCapability.mPhotoResolutionsCellular.contains(10)){
                        mSettingItemList.add(new CellularDevSettingItem(10, R.string.dev_setting_photo_video_photo_quality_60mp,true,R.string.cellular_photo_resolution_disabled_hint));
                    }else{
                        mSettingItemList.add(new CellularDevSettingItem(10, R.string.dev_setting_photo_video_photo_quality_60mp));
                    }

                }
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.PHOTO_RESOLUTION, R.string.cellular_dev_settings_photo_resolution, mCurCellularDevInfo.photoResolution);
            }
            else if (v == mLayPhotoBurst) {
                // Burst counts are fixed at 1, 2 and 3, matching the labels in updateUI.
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(1, R.string.dev_setting_photo_video_photo_burst_1p));
                mSettingItemList.add(new CellularDevSettingItem(2, R.string.dev_setting_photo_video_photo_burst_2p));
                mSettingItemList.add(new CellularDevSettingItem(3, R.string.dev_setting_photo_video_photo_burst_3p));
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.PHOTO_BURST, R.string.dev_setting_photo_video_photo_burst, mCurCellularDevInfo.photoBurst);
            }
            else if (v == mLayVideoResolution) {
                // Only resolutions the capability lists are offered. The order is 720P up to 4K,
                // then 5K before 8K.
                mSettingItemList.clear();
                if (mCurCellularDevInfo.mCapability.mVideoResolutions.contains(CellularDevInfo.VIDEO_RESOLUTION_720P)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_RESOLUTION_720P, R.string.dev_setting_photo_video_video_720p));
                }
                if (mCurCellularDevInfo.mCapability.mVideoResolutions.contains(CellularDevInfo.VIDEO_RESOLUTION_1080P)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_RESOLUTION_1080P, R.string.dev_setting_photo_video_video_1080p));
                }
                if (mCurCellularDevInfo.mCapability.mVideoResolutions.contains(CellularDevInfo.VIDEO_RESOLUTION_1296P)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_RESOLUTION_1296P, R.string.dev_setting_photo_video_video_1296p));
                }
                if (mCurCellularDevInfo.mCapability.mVideoResolutions.contains(CellularDevInfo.VIDEO_RESOLUTION_2K)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_RESOLUTION_2K, R.string.dev_setting_photo_video_video_2k));
                }
                if (mCurCellularDevInfo.mCapability.mVideoResolutions.contains(CellularDevInfo.VIDEO_RESOLUTION_4K)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_RESOLUTION_4K, R.string.dev_setting_photo_video_video_4k));
                }
                if (mCurCellularDevInfo.mCapability.mVideoResolutions.contains(CellularDevInfo.VIDEO_RESOLUTION_5K)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_RESOLUTION_5K, R.string.dev_setting_photo_video_video_5k));
                }
                if (mCurCellularDevInfo.mCapability.mVideoResolutions.contains(CellularDevInfo.VIDEO_RESOLUTION_8K)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_RESOLUTION_8K, R.string.dev_setting_photo_video_video_8k));
                }

                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.VIDEO_RESOLUTION, R.string.cellular_dev_settings_video_resolution, mCurCellularDevInfo.videoResolution);
            }
            else if (v == mLayVideoLength) {
                // Only lengths in mRecordLengths are offered, each labelled with its seconds and
                // an S suffix. The chosen value goes into recordDurationS.
                mSettingItemList.clear();
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_5S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_5S, "5S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_10S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_10S, "10S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_15S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_15S, "15S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_20S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_20S, "20S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_25S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_25S, "25S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_30S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_30S, "30S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_35S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_35S, "35S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_40S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_40S, "40S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_45S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_45S, "45S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_50S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_50S, "50S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_55S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_55S, "55S"));
                }
                if (mCurCellularDevInfo.mCapability.mRecordLengths.contains(CellularDevInfo.VIDEO_LENGTH_60S)) {
                    mSettingItemList.add(new CellularDevSettingItem(CellularDevInfo.VIDEO_LENGTH_60S, "60S"));
                }
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.VIDEO_LENGTH, R.string.dev_setting_photo_video_video_length, mCurCellularDevInfo.recordDurationS);
            }
            else if (v == mLayRecordAudioOnOff) {
                // The row toggles its own switch and stores the new state as 1 or 0.
                mSwRecordAudioOnOff.setChecked(!mSwRecordAudioOnOff.isChecked());
                mCurCellularDevInfo.recordAudio = mSwRecordAudioOnOff.isChecked() ? 1 : 0;
                updateUI();
            }
            else if (v == mLayPirSensitivity) {
                // Sensitivity values 0, 1 and 2 match the low, middle and high labels in updateUI.
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(0, R.string.dev_setting_motion_detection_sensitivity_low));
                mSettingItemList.add(new CellularDevSettingItem(1, R.string.dev_setting_motion_detection_sensitivity_middle));
                mSettingItemList.add(new CellularDevSettingItem(2, R.string.dev_setting_motion_detection_sensitivity_high));
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.PIR_SENSITIVITY, R.string.dev_setting_motion_detection_sensitivity, mCurCellularDevInfo.pirSensitivity);
            }
            else if (v == mLayDetectionDelay) {
                // One item per entry in mDetectionDelays, labelled by getIntervalTimeStr. For
                // example, 120 appears as "2 minutes" with value 120.
                mSettingItemList.clear();
                for (int delay : mDetectionDelays) {
                    mSettingItemList.add(new CellularDevSettingItem(delay, getIntervalTimeStr(delay)));
                }
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.DETECTION_DELAY, R.string.dev_setting_motion_detection_delay, mCurCellularDevInfo.pirDetDelayS);
            }
            else if (v == mLaySidePirOnOff) {
                // Same toggle pattern as audio recording, stored in sidePirOnOff.
                mSwSidePirOnOff.setChecked(!mSwSidePirOnOff.isChecked());
                mCurCellularDevInfo.sidePirOnOff = mSwSidePirOnOff.isChecked() ? 1 : 0;
                updateUI();
            }
            else if (v == mLayTimelapseInterval) {
                // Splits the current interval into the picker's starting hour, minute and second.
                // For example, 600 gives 0, 10 and 0.
                final int hour = mCurCellularDevInfo.timelapseIntervalS / 3600;
                final int minute = (mCurCellularDevInfo.timelapseIntervalS % 3600) / 60;
                final int second = mCurCellularDevInfo.timelapseIntervalS % 60;
                if(mUploadTimePickerDialog!=null){
                    if(mUploadTimePickerDialog.isShowing()){
                        mUploadTimePickerDialog.dismiss();
                    }
                    mUploadTimePickerDialog=null;
                }
                // A new timelapse picker is built on every click; the previous one is replaced
                // without being dismissed first.
                mTimelapseIntervalTimePickerDialog = new TimePickerDialogWidthSec(CellularDevSettingActivity.this,new TimePickerDialogWidthSec.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.aldevia.trailcamgo.widgets.TimePicker view, int hour, int minute, int second) {
                        // Rebuilds the interval in seconds. For example, 0 h 4 min 30 s gives 270,
                        // which is under 300 and refused, while 0 h 5 min 0 s gives 300 and is
                        // accepted.
                        int newTimelapseInterval = hour * 3600 + minute * 60 + second;
                        // The interval must be at least 5 minutes
                        if (newTimelapseInterval < 300) {
                            ToastUtils.show(CellularDevSettingActivity.this, R.string.dev_setting_work_mode_timelapse_interval_error2, Toast.LENGTH_SHORT);
                        }
                        else {
                            // Accepted intervals change only the working copy until the next
                            // upload.
                            mCurCellularDevInfo.timelapseIntervalS = newTimelapseInterval;
                            updateUI();
                        }
                    }
                },hour, minute, second, true);
                mTimelapseIntervalTimePickerDialog.show();
            }
            else if (v == mLayWorkTime) {
                // Visibility is set here and then again by updateUI from workTimeOnOff, so both
                // paths agree.
                mSwWorkTime .setChecked(!mSwWorkTime.isChecked());
                if (mSwWorkTime.isChecked()) {
                    mLayWorkTimeStartEnd.setVisibility(View.VISIBLE);
                }
                else {
                    mLayWorkTimeStartEnd.setVisibility(View.GONE);
                }

                mCurCellularDevInfo.workTimeOnOff = mSwWorkTime.isChecked() ? 1 : 0;
                updateUI();
            }
            else if (v == mLayWorkTimeStart) {

                // Like the upload time picker, the previous start picker is dropped so the new one
                // opens at the stored start time.
                if(mWorkTimeStartTimePickerDialog!=null){
                    if(mWorkTimeStartTimePickerDialog.isShowing()){
                        mWorkTimeStartTimePickerDialog.dismiss();
                    }
                    mWorkTimeStartTimePickerDialog=null;
                }
                // The picked start time is stored as 24-hour values; updateUI converts it for
                // display when the 12-hour format is chosen.
                mWorkTimeStartTimePickerDialog = new TimePickerDialog(CellularDevSettingActivity.this, (view, hour, minute) -> {
                    mCurCellularDevInfo.workTimeStartHour = hour;
                    mCurCellularDevInfo.workTimeStartMin = minute;
                    updateUI();
                }, mCurCellularDevInfo.workTimeStartHour, mCurCellularDevInfo.workTimeStartMin, true);
                mWorkTimeStartTimePickerDialog.show();
            }
            else if (v == mLayWorkTimeEnd) {
                if(mWorkTimeEndTimePickerDialog!=null){

                    if(mWorkTimeEndTimePickerDialog.isShowing()){
                        mWorkTimeEndTimePickerDialog.dismiss();
                    }

                    mWorkTimeEndTimePickerDialog=null;
                }


                // The end time follows the same pattern as the start time, using workTimeEndHour
                // and workTimeEndMin.
                mWorkTimeEndTimePickerDialog = new TimePickerDialog(CellularDevSettingActivity.this, (view, hour, minute) -> {
                    mCurCellularDevInfo.workTimeEndHour = hour;
                    mCurCellularDevInfo.workTimeEndMin = minute;
                    updateUI();
                }, mCurCellularDevInfo.workTimeEndHour, mCurCellularDevInfo.workTimeEndMin, true);
                mWorkTimeEndTimePickerDialog.show();
            }

            else if (v == mLayTimeZone) {
                // Offsets in seconds from -43200 to 46800, matching the mapping in updateUI. They
                // include half-hour steps and one 45-minute step (20700).
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(-43200, R.string.timeZoneCity_12));
                mSettingItemList.add(new CellularDevSettingItem(-39600, R.string.timeZoneCity_11));
                mSettingItemList.add(new CellularDevSettingItem(-36000, R.string.timeZoneCity_10));
                mSettingItemList.add(new CellularDevSettingItem(-34200, R.string.timeZoneCity_9_half));
                mSettingItemList.add(new CellularDevSettingItem(-32400, R.string.timeZoneCity_9));
                mSettingItemList.add(new CellularDevSettingItem(-28800, R.string.timeZoneCity_8));
                mSettingItemList.add(new CellularDevSettingItem(-25200, R.string.timeZoneCity_7));
                mSettingItemList.add(new CellularDevSettingItem(-21600, R.string.timeZoneCity_6));
                mSettingItemList.add(new CellularDevSettingItem(-18000, R.string.timeZoneCity_5));
                mSettingItemList.add(new CellularDevSettingItem(-14400, R.string.timeZoneCity_4));
                mSettingItemList.add(new CellularDevSettingItem(-12600, R.string.timeZoneCity_3_half));
                mSettingItemList.add(new CellularDevSettingItem(-10800, R.string.timeZoneCity_3));
                mSettingItemList.add(new CellularDevSettingItem(-7200, R.string.timeZoneCity_2));
                mSettingItemList.add(new CellularDevSettingItem(-3600, R.string.timeZoneCity_1));
                mSettingItemList.add(new CellularDevSettingItem(0, R.string.timeZoneCity0));
                mSettingItemList.add(new CellularDevSettingItem(3600, R.string.timeZoneCity1));
                mSettingItemList.add(new CellularDevSettingItem(7200, R.string.timeZoneCity2));
                mSettingItemList.add(new CellularDevSettingItem(10800, R.string.timeZoneCity3));
                mSettingItemList.add(new CellularDevSettingItem(12600, R.string.timeZoneCity3_half));
                mSettingItemList.add(new CellularDevSettingItem(14400, R.string.timeZoneCity4));
                mSettingItemList.add(new CellularDevSettingItem(16200, R.string.timeZoneCity4_half));
                mSettingItemList.add(new CellularDevSettingItem(18000, R.string.timeZoneCity5));
                mSettingItemList.add(new CellularDevSettingItem(19800, R.string.timeZoneCity5_half));
                mSettingItemList.add(new CellularDevSettingItem(20700, R.string.timeZoneCity5_45));
                mSettingItemList.add(new CellularDevSettingItem(21600, R.string.timeZoneCity6));
                mSettingItemList.add(new CellularDevSettingItem(23400, R.string.timeZoneCity6_half));
                mSettingItemList.add(new CellularDevSettingItem(25200, R.string.timeZoneCity7));
                mSettingItemList.add(new CellularDevSettingItem(28800, R.string.timeZoneCity8));
                mSettingItemList.add(new CellularDevSettingItem(32400, R.string.timeZoneCity9));
                mSettingItemList.add(new CellularDevSettingItem(34200, R.string.timeZoneCity9_half));
                mSettingItemList.add(new CellularDevSettingItem(36000, R.string.timeZoneCity10));
                mSettingItemList.add(new CellularDevSettingItem(37800, R.string.timeZoneCity10_half));
                mSettingItemList.add(new CellularDevSettingItem(39600, R.string.timeZoneCity11));
                mSettingItemList.add(new CellularDevSettingItem(43200, R.string.timeZoneCity12));
                mSettingItemList.add(new CellularDevSettingItem(46800, R.string.timeZoneCity13));
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.TIME_ZONE, R.string.dev_setting_timezone, mCurCellularDevInfo.timeZoneOffset);
            }
            else if (v == mLayDateFormat) {
                // Date format values 0 to 2 match updateUI's labels.
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(0, R.string.dev_setting_date_time_date_format_dd_mm_yyyy));
                mSettingItemList.add(new CellularDevSettingItem(1, R.string.dev_setting_date_time_date_format_mm_dd_yyyy));
                mSettingItemList.add(new CellularDevSettingItem(2, R.string.dev_setting_date_time_date_format_yyyy_mm_dd));
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.DATE_FORMAT, R.string.dev_setting_date_time_date_format, mCurCellularDevInfo.dateFormat);
            }
            else if (v == mLayTimeFormat) {
                // Time format 0 is 24-hour and 1 is 12-hour, which decides how updateUI prints the
                // work window.
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(0, R.string.dev_setting_date_time_time_format_24h));
                mSettingItemList.add(new CellularDevSettingItem(1, R.string.dev_setting_date_time_time_format_12h));
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.TIME_FORMAT, R.string.dev_setting_date_time_time_format, mCurCellularDevInfo.timeFormat);
            }

            else if (v == mLayDelDev) {

                // Devices without an ICCID go straight to the delete confirmation; a plan lookup
                // needs the ICCID.
                if(!TextUtils.isEmpty(mCurCellularDevInfo.iccid)){
                    // Certain model and sub-model pairs, or devices with supportRussia, skip the
                    // plan lookup and confirm directly.
                    boolean isPIE = mCurCellularDevInfo!=null
                            && mCurCellularDevInfo.mModelName.equals("RD4019GEU")
                            && mCurCellularDevInfo.mSubModelName!=null
                            &&( mCurCellularDevInfo.mSubModelName.equals("PIE1150")
                            || mCurCellularDevInfo.mSubModelName.equals("PIE1151"));
                    boolean supportRussia = mCurCellularDevInfo != null
                            && mCurCellularDevInfo.mCapability != null
                            && mCurCellularDevInfo.mCapability.supportRussia;
                    if(isPIE || supportRussia){
                        showDelDeviceDlg();
                    }else {
                        // A recurring plan has to be unsubscribed before the device can be deleted
                        mLoadingDialog.show();
                        GetTransmissionPlanInfoEntity entity = new GetTransmissionPlanInfoEntity(mCurCellularDevInfo.iccid, mDevId);

                        // Looks up the plan for this ICCID and device under GET_PLANS_INFO_TAG, so
                        // cancelling the loading dialog also cancels the lookup.
                        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), 0, new ResponseCallback() {
                            @Override
                            public void onResponseSucceed(RequestEntity requestInfo, Object result) throws JSONException {
                                GetTransmissionPlanInfoEntity entity = (GetTransmissionPlanInfoEntity) requestInfo;
                                mLoadingDialog.dismiss();
                                // A recurring plan leads to the unsubscribe prompt instead of the
                                // delete confirmation.
                                if(entity.getIsRecurring()){
                                    showUnSubscriptionDlg();
                                }else {
                                    showDelDeviceDlg();
                                }
                            }

                            @Override
                            public void onResponseFailed(RequestEntity requestInfo, int errorCode, String message) {
                                mLoadingDialog.dismiss();
                                // These two error codes still allow the delete confirmation; any
                                // other failure shows the delete-failed toast and stops.
                                if(errorCode==884207 || errorCode == 99){
                                    showDelDeviceDlg();
                                }else {
                                    ToastUtils.show(CellularDevSettingActivity.this, R.string.cellular_dev_setting_delete_device_failed, Toast.LENGTH_SHORT);
                                }
                            }
                        }, entity).getJsonObjReq(), GET_PLANS_INFO_TAG);
                    }
                }else {
                    // Devices without an ICCID skip the plan lookup entirely.
                    showDelDeviceDlg();
                }

            }
            else if (v == mLayFormatMemoryCard) {
                // memoryCardStatus 2 shows the missing-card prompt, whose refresh button reloads
                // the settings, and returns before the format dialog.
                if(mCurCellularDevInfo.memoryCardStatus == 2){
                    if(mMemoryCardNoExistAlertDialog!=null){
                        mMemoryCardNoExistAlertDialog.dismiss();
                        mMemoryCardNoExistAlertDialog=null;
                    }

                    mMemoryCardNoExistAlertDialog = new  CustomAlertDialog.Builder(CellularDevSettingActivity.this).setTitle(R.string.tips).setMessage(R.string.cellular_dev_setting_memory_card_no_exist_description).setPositiveButton(R.string.btn_refresh, (dialog, which) -> {
                        dialog.dismiss();
                        refreshDeviceProperties();
                    }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).create();
                    mMemoryCardNoExistAlertDialog.setCancelable(false);
                    mMemoryCardNoExistAlertDialog.show();

                    return;
                }

                 // The format dialog is dropped and rebuilt on every click, so its title and
                 // message follow the current memoryCardFormatReq. The null check below is then
                 // always true.
                 if(mFormatMemoryCardAlertDialog!=null){
                     mFormatMemoryCardAlertDialog.dismiss();
                     mFormatMemoryCardAlertDialog=null;
                 }
                if (mFormatMemoryCardAlertDialog == null) {
                    mFormatMemoryCardAlertDialog = new CustomAlertDialog.Builder(CellularDevSettingActivity.this).setTitle(mCurCellularDevInfo.memoryCardFormatReq ? R.string.cellular_dev_setting_memory_card_format_invoke : R.string.cellular_dev_setting_memory_card_format_req).setMessage(mCurCellularDevInfo.memoryCardFormatReq ? R.string.dev_setting_memory_card_format_invoke_alert_msg : R.string.dev_setting_memory_card_format_alert_msg).setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();

                        if(mLoadingDialog!=null&&!mLoadingDialog.isShowing()){
                            mLoadingDialog.show();
                        }

                        // OK flips the request flag, updates the row text at once and uploads
                        // right away, instead of waiting for the menu or exit prompt.
                        mCurCellularDevInfo.memoryCardFormatReq = !mCurCellularDevInfo.memoryCardFormatReq;

                        if (mCurCellularDevInfo.memoryCardFormatReq) {
                            mTvFormatMemoryCard.setText(R.string.cellular_dev_setting_memory_card_format_invoke);
                        }
                        else {
                            mTvFormatMemoryCard.setText(R.string.cellular_dev_setting_memory_card_format_req);
                        }
                        uploadDeviceProperties();
                    }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).create();
                    mFormatMemoryCardAlertDialog.setCancelable(false);
                }
                mFormatMemoryCardAlertDialog.show();
            }
            else if (v == mOperationMode) {
                // Maps the stored mode to the menu value: keepAlive is 1, any other non-empty
                // string is 0, and an empty mode stays -1, which matches neither item.
                int mode=-1;
                if(!TextUtils.isEmpty(mCurCellularDevInfo.operationMode)){
                    mode = mCurCellularDevInfo.operationMode.equals("keepAlive")?1:0;
                }
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(0,R.string.cellular_dev_operation_mode_low_power,1,CellularDevSettingActivity.this.getString(R.string.cellular_dev_operation_mode_low_power_description)));
                mSettingItemList.add(new CellularDevSettingItem(1,R.string.cellular_dev_operation_mode_keep_alive,1,CellularDevSettingActivity.this.getString(R.string.cellular_dev_operation_mode_keep_alive_description)));
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.OPERATION_MODE, R.string.cellular_dev_operation_mode,mode);
            }
            else if(v==lay_cellular_dev_setting_share){
                // Opens the share screen with only the device id.
                Intent intent = new Intent(CellularDevSettingActivity.this, CellularDevShareSettingActivity.class);
                intent.putExtra("DEV_ID", mDevId);
                startActivity(intent);

            }else if(v==mLayoutSmartsuperNight){
                // Toggles the night mode switch and stores the result in starVision. updateUI then
                // shows or hides the description to match.
                mSmartSuperNightSwitch.setChecked(!mSmartSuperNightSwitch.isChecked());
                mCurCellularDevInfo.starVision = mSmartSuperNightSwitch.isChecked();
                updateUI();
            }else if(v==mLayoutNightSettingVersionType){
                // Fill light type 0 is infrared and 1 is white light, each with its description.
                mSettingItemList.clear();
                mSettingItemList.add(new CellularDevSettingItem(0,R.string.dev_setting_infrared_light,1,CellularDevSettingActivity.this.getString(R.string.dev_setting_infrared_light_description)));
                mSettingItemList.add(new CellularDevSettingItem(1,R.string.dev_setting_white_light,1,CellularDevSettingActivity.this.getString(R.string.dev_setting_white_light_description)));
                mSettingListDialog.show(CellularDevSettingItem.SETTING_TYPE.FILLLIGHT_TYPE, R.string.dev_setting_night_light_mode, mCurCellularDevInfo.fillLightType);
            }else if(v==mLayGnssInfo){
                // The GNSS screen always opens, but SATS_LIST and DEV_ID are added only when
                // gnssInfoModel is not null.
                Intent intent = new Intent(CellularDevSettingActivity.this, CellularDevGNSSActivity.class);
                if(mCurCellularDevInfo.gnssInfoModel!=null) {
                    intent.putExtra("SATS_LIST", mCurCellularDevInfo.gnssInfoModel);
                    intent.putExtra("DEV_ID", mDevId);
                }
                startActivity(intent);
            }
        }
    };

    /**
     * Receives bottom-sheet choices. Operation mode goes through its own confirmation and uploads
     * immediately. Every other type only updates the working copy when the value differs, and
     * waits for a later upload.
     */
    private final CellularDevSettingBottomSheetDialog.BottomDialogAdapter.OnItemClickListener mOnItemClickListener = new CellularDevSettingBottomSheetDialog.BottomDialogAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(CellularDevSettingItem.SETTING_TYPE settingType, int settingValue) {
            // The sheet closes before any follow-up dialog opens, so the two never overlap.
            mSettingListDialog.dismiss();
            if(settingType== CellularDevSettingItem.SETTING_TYPE.OPERATION_MODE){
                if(mOperationModeDialog!=null){
                    mOperationModeDialog.dismiss();
                    mOperationModeDialog=null;
                }
              if(mOperationModeDialog==null) {
                  // The dialog describes the chosen mode, 0 for low power and 1 for keep alive. It
                  // is rebuilt on each choice so the text matches.
                  mOperationModeDialog = new CustomAlertDialog.Builder(CellularDevSettingActivity.this).setTitle(settingValue==0?R.string.cellular_dev_operation_mode_low_power:R.string.cellular_dev_operation_mode_keep_alive).setMessage(settingValue==0?R.string.cellular_dev_operation_mode_low_power_description:R.string.cellular_dev_operation_mode_keep_alive_description).setNegativeButton(R.string.btn_cancel, ((dialog, which) -> {
                      dialog.dismiss();
                  })).setPositiveButton(R.string.btn_ok, ((dialog, which) -> {
                      dialog.dismiss();
                      // Compares with the stored mode, keepAlive being 1 and anything else 0.
                      // Re-selecting the current mode uploads nothing, and a change is stored as
                      // "keepAlive" or "powerSave" and uploaded at once.
                      int value = mCurCellularDevInfo.operationMode.equals("keepAlive")?1:0;
                      if(value!=settingValue){
                          mCurCellularDevInfo.operationMode=(settingValue==1?"keepAlive":"powerSave");
                          uploadDeviceProperties();
                      }
                  })).create();
                  mOperationModeDialog.setCancelable(false);
              }
              mOperationModeDialog.show();
              return;
            }

            // Set only when a value differs, so re-picking the current option skips the redraw.
            boolean hasSettingValueChanged = false;
            if (settingType == CellularDevSettingItem.SETTING_TYPE.UPLOAD_FREQ) {
                if (mCurCellularDevInfo.uploadFreq != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.uploadFreq = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.WORK_MODE) {
                if (mCurCellularDevInfo.workMode != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.workMode = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.PHOTO_OR_VIDEO) {
                // Devices in the AppConstant test list need a usable plan for video or photo plus
                // video. A failed check returns here, so the value is not stored and no tip dialog
                // follows.
                if (AppConstant.getSupportTestCellularDeviceArray.contains(mDevId)) {
                    if (settingValue == CellularDevInfo.SHOOT_MODE_VIDEO || settingValue == CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO) {
                        if (!isCellularDevPlansStatusOk()) {
                            return;
                        }
                    }
                }
                Log.d("mlee","set dev setting shoot mode "+settingValue);
                // Shoot mode tips are decided below from the resulting mode, whether or not the
                // value changed.
                if (mCurCellularDevInfo.shootMode != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.shootMode = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.PHOTO_RESOLUTION) {
                if (mCurCellularDevInfo.photoResolution != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.photoResolution = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.PHOTO_BURST) {
                if (mCurCellularDevInfo.photoBurst != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.photoBurst = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.VIDEO_RESOLUTION) {
                if (mCurCellularDevInfo.videoResolution != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.videoResolution = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.VIDEO_LENGTH) {
                if (mCurCellularDevInfo.recordDurationS != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.recordDurationS = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.PIR_SENSITIVITY) {
                if (mCurCellularDevInfo.pirSensitivity != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.pirSensitivity = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.DETECTION_DELAY) {
                if (mCurCellularDevInfo.pirDetDelayS != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.pirDetDelayS = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.TIME_ZONE) {
                if (mCurCellularDevInfo.timeZoneOffset != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.timeZoneOffset = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.DATE_FORMAT) {
                if (mCurCellularDevInfo.dateFormat != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.dateFormat = settingValue;
                }
            }
            else if (settingType == CellularDevSettingItem.SETTING_TYPE.TIME_FORMAT) {
                if (mCurCellularDevInfo.timeFormat != settingValue) {
                    hasSettingValueChanged = true;
                    mCurCellularDevInfo.timeFormat = settingValue;
                }
            }else if(settingType== CellularDevSettingItem.SETTING_TYPE.FILLLIGHT_TYPE){
               if(mCurCellularDevInfo.fillLightType!=settingValue){
                   hasSettingValueChanged =true;
                   mCurCellularDevInfo.fillLightType = settingValue;
               }
            }

            // A single redraw covers every type handled above.
            if (hasSettingValueChanged) {
                updateUI();
            }

            // Each shoot mode has its own one-time-built tip dialog, which is shown after every
            // shoot mode selection.
            if (settingType ==  CellularDevSettingItem.SETTING_TYPE.PHOTO_OR_VIDEO) {
                if (mCurCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO) {
                    if (mPhotoModeAlertDialog == null) {
                        mPhotoModeAlertDialog = new CustomAlertDialog.Builder(CellularDevSettingActivity.this).setTitle(R.string.tips).setMessage(R.string.cellular_dev_setting_photo_mode_tips).setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                        }).create();
                        mPhotoModeAlertDialog.setCancelable(false);
                    }
                    mPhotoModeAlertDialog.show();
                }
                else if (mCurCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_VIDEO) {
                    if (mVideoModeAlertDialog == null) {
                        mVideoModeAlertDialog = new CustomAlertDialog.Builder(CellularDevSettingActivity.this).setTitle(R.string.tips).setMessage(R.string.cellular_dev_setting_video_mode_tips).setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                        }).create();
                        mVideoModeAlertDialog.setCancelable(false);
                    }
                    mVideoModeAlertDialog.show();
                }
                else if (mCurCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO) {
                    if(mPhotoAndVideoModelAlertDialog==null){
                        mPhotoAndVideoModelAlertDialog =new CustomAlertDialog.Builder(CellularDevSettingActivity.this).setTitle(R.string.tips)
                                .setMessage(R.string.cellular_dev_setting_photo_and_video_mode_tips).setPositiveButton(R.string.btn_ok, ((dialog, which) -> {
                                    dialog.dismiss();
                                })).create();
                        mPhotoAndVideoModelAlertDialog.setCancelable(false);
                    }
                    mPhotoAndVideoModelAlertDialog.show();
                }
            }

        }
    };

    /**
     * EventBus delivers CellularDevInfo events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CellularDevInfo bracketResult) {
        if (bracketResult != null) {
            Log.e("jdoe", "更新设置缓存数据 ");
            // Only the first non-null event stores a clone of the current settings; later events
            // leave the stored copy as it is.
            if (mTeampCellularDevInfo == null) {
                mTeampCellularDevInfo = mCurCellularDevInfo.clone();
            }
        }
    }



    /**
     * Snapshot taken by onMessageEvent the first time an event arrives.
     */
    private CellularDevInfo mTeampCellularDevInfo;

    /**
     * Wake-ups without settings take no action here.
     */
    @Override
    public void onComplete(CellularWakeUpUtil.WakeUpEnum.WakeUpStatus wakeUpStatus) {
    }

    /**
     * Called by CellularWakeUpUtil after toWakeSetDevice. Any status other than CHECKING ends the
     * wait and schedules a reload 3000 ms later.
     */
    @Override
    public void onCompleteWithSetting(CellularWakeUpUtil.WakeUpEnum.WakeUpStatus wakeUpStatus, CellularDevInfo currentCellularDevInfo) {
        Log.d("APIURL","wake up status "+wakeUpStatus);
        // Once the wake-up has finished, reload the properties after a short delay
        if(wakeUpStatus!= CellularWakeUpUtil.WakeUpEnum.WakeUpStatus.CHECKING){

            // The task makes the loading dialog cancelable again, undoing the lock set in
            // uploadDeviceProperties, and then reloads the settings.
            mDelayRunnable = new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.setCancelable(true);
                    refreshDeviceProperties();
                }
            };

            // Stored in mDelayRunnable so that onDestroy can remove it if the screen closes during
            // the 3000 ms wait.
            mHander.postDelayed(mDelayRunnable,3000);
        }
    }

    /**
     * Returns false, and usually shows a dialog, when mPlansStatus is 2, 4, 5, 6 or 7. Other
     * statuses, a null mTrailCamDevInfo, or the model pair below return true.
     */
    public boolean isCellularDevPlansStatusOk() {
        boolean isCellularDevPlanOk = true;
        if (mTrailCamDevInfo != null) {
            String title = null;
            String message = null;
            String btnText = null;
            // Each blocking status picks a title, message and button text; 6 and 7 share the SIM
            // mismatch texts.
            if (mTrailCamDevInfo.mPlansStatus == 5) {
                isCellularDevPlanOk = false;
                title = getString(R.string.cellular_plans_tips_title_plans_invalid);
                message = getString(R.string.cellular_plans_tips_content_plans_invalid);
                btnText = getString(R.string.btn_ok);
            }
            else if (mTrailCamDevInfo.mPlansStatus == 2) {
                isCellularDevPlanOk = false;
                title = getString(R.string.cellular_plans_tips_title_unsubsribed);
                message = getString(R.string.cellular_plans_tips_content_no_plans_subscribed_for_test);
                btnText = getString(R.string.cellular_plans_tips_btn_purchase_now);
            }
            else if (mTrailCamDevInfo.mPlansStatus == 4) {
                isCellularDevPlanOk = false;
                title = getString(R.string.cellular_plans_tips_title_expired);
                message = getString(R.string.cellular_plans_tips_content_expired);
                btnText = getString(R.string.cellular_plans_tips_btn_renew_now);
            }
            else if (mTrailCamDevInfo.mPlansStatus == 6 || mTrailCamDevInfo.mPlansStatus == 7) {
                isCellularDevPlanOk = false;
                title = getString(R.string.cellular_plans_sim_card_mismatch);
                message = getString(R.string.cellular_plans_tips_content_sim_card_mismatch);
                btnText = getString(R.string.btn_ok);
            }

            // The same model and sub-model test used by the delete flow. A match overrides any
            // blocking status.
            boolean isPIE = mCurCellularDevInfo!=null
                    && mCurCellularDevInfo.mModelName.equals("RD4019GEU")
                    && mCurCellularDevInfo.mSubModelName!=null
                    &&( mCurCellularDevInfo.mSubModelName.equals("PIE1150")
                    ||mCurCellularDevInfo.mSubModelName.equals("PIE1151"));

            // These devices skip the plan check
            if(!isPIE) {
                // Statuses 5, 6 and 7 get an OK-only notice. Statuses 2 and 4 get a dialog whose
                // button opens the plans page.
                if (!isCellularDevPlanOk) {
                    if (mTrailCamDevInfo.mPlansStatus == 5 || mTrailCamDevInfo.mPlansStatus == 6 || mTrailCamDevInfo.mPlansStatus == 7) {
                        CustomAlertDialog dialog = new CustomAlertDialog.Builder(this)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(btnText, (dialog1, which) -> {
                                    dialog1.dismiss();
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    else {
                        // The plans page receives the device id, the list entry's ICCID, PAGE_TYPE
                        // 1 and, when known, PACKAGE_TYPE from live stream support.
                        CustomAlertDialog dialog = new CustomAlertDialog.Builder(this)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(btnText, (dialog1, which) -> {
                                    dialog1.dismiss();
                                    Intent intent = new Intent(this, CellularPlansActivity.class);
                                    intent.putExtra("DEV_ID", mDevId);
                                    intent.putExtra("ICCID", mTrailCamDevInfo.mCellularIccid);
                                    intent.putExtra("PAGE_TYPE", 1);
                                    if(mCurCellularDevInfo!=null &&mCurCellularDevInfo.mCapability!=null){
                                        intent.putExtra("PACKAGE_TYPE", mCurCellularDevInfo.mCapability.supportLiveStream ? 1 : 0);
                                    }
                                    startActivity(intent);

                                }).setNegativeButton(R.string.btn_cancel, (dialog1, which) -> {
                                    dialog1.dismiss();
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            } else {
                // A matching model is always treated as OK, so no dialog is shown for it.
                isCellularDevPlanOk = true;
            }

        }


        return isCellularDevPlanOk;
    }

    /**
     * Compares the working copy with the baseline field by field and ORs the results, so any
     * single difference makes it true. It returns false while either copy is null.
     */
    private boolean isCellularSettingChanged() {
        if (mCurCellularDevInfo != null && mCompareCellularDevInfo != null) {
            // Names are compared with TextUtils.equals, so two null names count as equal.
            boolean isChanged = !TextUtils.equals(mCurCellularDevInfo.cameraName, mCompareCellularDevInfo.cameraName);
            isChanged |= mCurCellularDevInfo.uploadFreq != mCompareCellularDevInfo.uploadFreq;
            isChanged |= mCurCellularDevInfo.uploadTimeHour != mCompareCellularDevInfo.uploadTimeHour;
            isChanged |= mCurCellularDevInfo.uploadTimeMin != mCompareCellularDevInfo.uploadTimeMin;
            isChanged |= mCurCellularDevInfo.workMode != mCompareCellularDevInfo.workMode;
            isChanged |= mCurCellularDevInfo.timelapseIntervalS != mCompareCellularDevInfo.timelapseIntervalS;
            isChanged |= mCurCellularDevInfo.shootMode != mCompareCellularDevInfo.shootMode;
            isChanged |= mCurCellularDevInfo.videoResolution != mCompareCellularDevInfo.videoResolution;
            isChanged |= mCurCellularDevInfo.recordDurationS != mCompareCellularDevInfo.recordDurationS;
            isChanged |= mCurCellularDevInfo.recordAudio != mCompareCellularDevInfo.recordAudio;
            isChanged |= mCurCellularDevInfo.photoResolution != mCompareCellularDevInfo.photoResolution;
            isChanged |= mCurCellularDevInfo.photoBurst != mCompareCellularDevInfo.photoBurst;
            isChanged |= mCurCellularDevInfo.timeZoneOffset != mCompareCellularDevInfo.timeZoneOffset;
            isChanged |= mCurCellularDevInfo.dateFormat != mCompareCellularDevInfo.dateFormat;
            isChanged |= mCurCellularDevInfo.timeFormat != mCompareCellularDevInfo.timeFormat;
            isChanged |= mCurCellularDevInfo.workTimeOnOff != mCompareCellularDevInfo.workTimeOnOff;
            isChanged |= mCurCellularDevInfo.workTimeStartHour != mCompareCellularDevInfo.workTimeStartHour;
            isChanged |= mCurCellularDevInfo.workTimeStartMin != mCompareCellularDevInfo.workTimeStartMin;
            isChanged |= mCurCellularDevInfo.workTimeEndHour != mCompareCellularDevInfo.workTimeEndHour;
            isChanged |= mCurCellularDevInfo.workTimeEndMin != mCompareCellularDevInfo.workTimeEndMin;
            isChanged |= mCurCellularDevInfo.pirSensitivity != mCompareCellularDevInfo.pirSensitivity;
            isChanged |= mCurCellularDevInfo.pirDetDelayS != mCompareCellularDevInfo.pirDetDelayS;
            isChanged |= mCurCellularDevInfo.sidePirOnOff != mCompareCellularDevInfo.sidePirOnOff;
            isChanged |= mCurCellularDevInfo.loopRecordOnOff != mCompareCellularDevInfo.loopRecordOnOff;
            isChanged |= mCurCellularDevInfo.memoryCardFormatReq != mCompareCellularDevInfo.memoryCardFormatReq;
            isChanged |= mCurCellularDevInfo.mAiDetOnOff != mCompareCellularDevInfo.mAiDetOnOff;
            // The species list counts only when it is non-empty and the baseline supports AI. An
            // empty current list never marks a change.
            isChanged |= mCurCellularDevInfo.mAiDetSpeciesList != null
                    && !mCurCellularDevInfo.mAiDetSpeciesList.isEmpty()
                    && mCompareCellularDevInfo.mCapability != null
                    && mCompareCellularDevInfo.mCapability.mSupportAi
                    && !mCurCellularDevInfo.mAiDetSpeciesList.equals(mCompareCellularDevInfo.mAiDetSpeciesList);
            isChanged |= mCurCellularDevInfo.AiModelUpgrade != mCompareCellularDevInfo.AiModelUpgrade;
            isChanged |= !mCurCellularDevInfo.AiWorkMode.equals(mCompareCellularDevInfo.AiWorkMode);
            // Operation mode counts only when both copies hold non-empty modes that differ; an
            // empty mode on either side is ignored.
            isChanged |= !TextUtils.isEmpty(mCompareCellularDevInfo.operationMode)
                    && mCompareCellularDevInfo.operationMode != null
                    && !TextUtils.isEmpty(mCurCellularDevInfo.operationMode)
                    && mCurCellularDevInfo.operationMode != null
                    && !mCurCellularDevInfo.operationMode.equals(mCompareCellularDevInfo.operationMode);
            isChanged |= mCurCellularDevInfo.userSnapRequest != mCompareCellularDevInfo.userSnapRequest;
            isChanged |= mCurCellularDevInfo.starVision != mCompareCellularDevInfo.starVision;
            isChanged |= mCurCellularDevInfo.fillLightType != mCompareCellularDevInfo.fillLightType;
            // True when any compared field differs, which makes back and home show
            // exitActivityTips.
            return isChanged;
        }
        return false;
    }

}
