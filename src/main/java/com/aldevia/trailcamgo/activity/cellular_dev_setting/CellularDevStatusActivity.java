/*
 * A status screen for one cellular camera. It starts from the IDs passed in the launching intent
 * and first fills its views from the device record cached in the local device-list database. It
 * then sends three network requests in parallel: the full device list (to refresh that cached
 * record), the firmware upgrade offer, and the SIM card expiry list. The first two report back
 * through a pair of completion flags. Whichever finishes second closes the loading UI and may
 * offer the upgrade. The firmware row also lets the user check for an upgrade by hand or cancel a
 * pending one, and the SIM list opens a payment dialog.
 */
package com.aldevia.trailcamgo.activity.cellular_dev_setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.adapter.CellularSimCardExpireTimeAdapter;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.AuthUpgradeEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetAllDeviceListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSimCardsExpireTimeListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetUpgradeInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.ReqDeviceFwUpgradeEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.WakeUpDeviceEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.SimCardExpireTimeListInfo;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.BatteryView;
import com.aldevia.trailcamgo.widgets.CellularSimCardExpireDialog;
import com.aldevia.trailcamgo.widgets.CellularSimCardExpireDialogListener;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.VerticalSwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class CellularDevStatusActivity extends BaseActivity {

    /**
     * Each tag labels one kind of request in the shared request queue, so cancelAllRequest can
     * cancel all six kinds by tag.
     */
    private final String GET_DEVICE_PROPERTIES_TAG = "GetDevicePropertiesTag";
    private final String GET_UPGRADE_INFO_TAG = "GetUpgradeInfoTag";
    private final String AUTH_UPGRADE_TAG = "AuthUpgradeTag";
    private final String FW_UPGRADE_REQ_TAG = "FwUpgradeReqTag";
    private final String WAKE_UP_CUR_DEVICE_TAG = "WakeUpCurDeviceTag";
    private final String CHECK_SIM_CARD_EXPIRE_TAG = "CheckSimCardExpireTag";

    private VerticalSwipeRefreshLayout mSwipeRefreshContainer;
    private LoadingDialog mLoadingDialog;
    private CustomAlertDialog mFwUpgradeDialog;
    private CustomAlertDialog mCancleFwUpgradeDialog;
    private CustomAlertDialog mFwUpgradeReqSubmittedDialog;
    private TheApp theApp;
    /**
     * Join flags for the two parallel requests. Each is cleared when its request starts and set by
     * both its success and failure callbacks, so the callback that finishes second sees the other
     * flag already true.
     */
    private boolean mHasDevInfoGetComplete;
    private boolean mHasFwUpgradeInfoGetComplete;

    /**
     * Parsed copy of the cached device record. It stays null until updateUI finds a non-empty JSON
     * value in the database.
     */
    private CellularDevInfo mCellularDevInfo;
    private String mIccid;
    private String mImsi;
    private String mDevId;
    private String mFwUpgradeTaskId;
    private String mFwUpgradeDescription;
    private String mFwVersion;
    private String mFwDownloadUrl;
    /**
     * True only while a check started by tapping the firmware row is in flight. It makes the
     * "already latest" toast appear, and a pull-to-refresh or the first load resets it so those
     * checks stay silent.
     */
    private boolean mIsManualCheckFwUpgrade;
    private DevListDatabaseHelper mDevListDbHelper;

    private ImageView mIvSignal;
    private TextView mTvSignal;
    private BatteryView mBatteryView;
    private TextView mTvBatteryPercent;
    private TextView mTvTemperature;

    // 用水平ProgressBar显示SD卡使用量。
    private ProgressBar mPbMemoryCardUsage;

    // 显示SD卡使用情况。
    private TextView mTvMemoryCardUsage;

    private TextView mTvLastUpdate;
    private LinearLayout mLayDevId;
    private TextView mTvDevId;
    private LinearLayout mLayIccid;
    private TextView mTvIccid;
    private TextView mTvImei;
    private LinearLayout mLayBaseBand;
    private TextView mTvBaseBand;
    private TextView mTvModelName;
    private LinearLayout mLayFwVer;
    private TextView mTvFwVerName;
    private TextView mTvFwUpgradeReqSubmitted;
    private ImageView mIvFwRedDot;
    private TextView mTvMcuVerName;

    private LinearLayout mSingleBatteryInfoLayout;
    private LinearLayout mDoubleBatteryInfoLayout;

    ImageView mLiBatteryCheckImageView;
    BatteryView mLiBatteryPercentView;
    TextView mLiBatteryPercentTextView;

    ImageView mAaBatteryCheckImageView;
    BatteryView mAaBatteryPercentView;
    TextView mAaBatteryPercentTextView;

    /**
     * Decided in updateUI. It is true only when the device reports the keepAlive capability, its
     * operation mode is the string "keepAlive", and that mode is flagged as real. reqFwUpgrade
     * reads it to send a wake-up first and passes it into the upgrade request.
     */
    boolean isSupportKeepAlive = false;

    /**
     * The adapter holds this same list instance, so checkDevSimCardExpireList refills it in place
     * instead of replacing it.
     */
    private List<SimCardExpireTimeListInfo> mSimCardExpireTimeList = new ArrayList<>();
    CellularSimCardExpireTimeAdapter mSimcardExpireTimeAdapter;
    RecyclerView mSimcardListView;

    /**
     * Non-null while a SIM expiry dialog exists. initSettingSimCardExpireDialog opens a new dialog
     * only when this is null, and dismissSimCardView resets it.
     */
    private CellularSimCardExpireDialog mSimCardExpireDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_dev_status);
        mSwipeRefreshContainer = findViewById(R.id.swipe_container);
        mIvSignal = findViewById(R.id.iv_cellular_dev_status_signal);
        mTvSignal = findViewById(R.id.tv_cellular_dev_status_signal);
        mBatteryView = findViewById(R.id.view_dev_status_battery_percent);
        mTvBatteryPercent = findViewById(R.id.tv_cellular_dev_status_battery_percent);
        mTvTemperature = findViewById(R.id.tv_cellular_dev_status_dev_temperature);
        mPbMemoryCardUsage = findViewById(R.id.pb_cellular_dev_status_memory_card_usage_percent);
        mTvMemoryCardUsage = findViewById(R.id.tv_cellular_dev_status_memory_card_info);
        mTvLastUpdate = findViewById(R.id.tv_cellular_dev_status_last_update);
        mLayDevId = findViewById(R.id.lay_cellular_dev_status_dev_id);
        mTvDevId = findViewById(R.id.tv_cellular_dev_status_dev_id);
        mLayIccid = findViewById(R.id.lay_cellular_dev_status_iccid);
        mTvIccid = findViewById(R.id.tv_cellular_dev_status_iccid);
        mTvImei = findViewById(R.id.tv_cellular_dev_status_imei);
        mLayBaseBand = findViewById(R.id.lay_cellular_dev_status_baseband);
        mTvBaseBand = findViewById(R.id.tv_cellular_dev_status_baseband);
        mTvModelName = findViewById(R.id.tv_cellular_dev_status_model_name);
        mLayFwVer = findViewById(R.id.lay_dev_status_fw_version);
        mTvFwVerName = findViewById(R.id.tv_cellular_dev_status_fw_version);
        mTvFwUpgradeReqSubmitted = findViewById(R.id.tv_cellular_dev_status_fw_upgrade_req_submitted);
        mIvFwRedDot = findViewById(R.id.iv_cellular_dev_status_fw_red_dot);
        mTvMcuVerName = findViewById(R.id.tv_cellular_dev_status_mcu_version);
        mSingleBatteryInfoLayout = findViewById(R.id.lay_dev_status_single_battery);
        mDoubleBatteryInfoLayout = findViewById(R.id.lay_dev_status_double_battery);
        mLiBatteryCheckImageView = findViewById(R.id.iv_cellular_status_li_battery_check);
        mLiBatteryPercentView = findViewById(R.id.view_cellular_status_li_battery_percent);
        mLiBatteryPercentTextView = findViewById(R.id.tv_cellular_status_li_battery_percent);
        mAaBatteryCheckImageView = findViewById(R.id.iv_cellular_status_aa_battery_check);
        mAaBatteryPercentView = findViewById(R.id.view_cellular_status_aa_battery_percent);
        mAaBatteryPercentTextView = findViewById(R.id.tv_cellular_status_aa_battery_percent);

        mSimcardListView = findViewById(R.id.rv_cellular_sim_card_list);


        // These intent values are shown at once. updateUI later overwrites the ICCID and IMSI
        // views with the values from the cached record.
        mIccid = getIntent().getStringExtra("ICCID");
        mImsi = getIntent().getStringExtra("IMSI");
        mDevId = getIntent().getStringExtra("DEV_ID");

        setToolbarTitle(R.string.home_fragment_dev_list_item_cellular_dev_status);
        mTvIccid.setText(mIccid);
        mTvImei.setText(mImsi);
        mTvDevId.setText(mDevId);
        mDevListDbHelper = new DevListDatabaseHelper(this);
        theApp = (TheApp) getApplication();

        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        // Cancelling the loading dialog with the back key stops every pending request. It also
        // stops the swipe spinner, which would otherwise keep turning because no callback will
        // arrive to stop it.
        mLoadingDialog.setOnCancelListener(dialog -> {
            cancelAllRequest();
            mSwipeRefreshContainer.setRefreshing(false);
        });
        mLayFwVer.setOnClickListener(mOnClickListener);
        // A long press copies the device ID from the intent, not from the cached record, to the
        // clipboard.
        mLayDevId.setOnLongClickListener((View v) -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", mDevId);
            cm.setPrimaryClip(mClipData);
            ToastUtils.show(CellularDevStatusActivity.this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT);
            return true;
        });
        mLayIccid.setOnLongClickListener((View v) -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", mIccid);
            cm.setPrimaryClip(mClipData);
            ToastUtils.show(CellularDevStatusActivity.this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT);
            return true;
        });

        mLayBaseBand.setOnLongClickListener((View v) -> {
            // Baseband is copied only once a cached record with a baseband value has been loaded.
            // Otherwise the press is consumed silently.
            if (mCellularDevInfo.baseBand != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", mCellularDevInfo.baseBand);
                cm.setPrimaryClip(mClipData);
                ToastUtils.show(CellularDevStatusActivity.this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT);
            }
            return true;
        });

        // A refresh reruns the same three requests as the first load. The manual flag is cleared
        // so an empty upgrade offer gives no toast.
        mSwipeRefreshContainer.setOnRefreshListener(() -> {
            mIsManualCheckFwUpgrade = false;
            updateDeviceInfo();
            checkFwUpgrade();
            checkDevSimCardExpireList();
        });

        // Both updateDeviceInfo and checkFwUpgrade show the loading dialog and clear their own
        // join flag before sending. The SIM expiry request runs on its own and does not touch the
        // loading UI.
        mIsManualCheckFwUpgrade = false;
        updateDeviceInfo();
        checkFwUpgrade();
        checkDevSimCardExpireList();

        // The spinner is turned on by hand because only a user swipe turns it on by itself. The
        // completion and failure paths turn it off.
        mSwipeRefreshContainer.setRefreshing(true);

        // A tap on a SIM row opens the expiry/payment dialog for that card.
        mSimcardExpireTimeAdapter = new CellularSimCardExpireTimeAdapter(this, mSimCardExpireTimeList, new CellularSimCardExpireTimeAdapter.CellularSimCardExpireTimeLister() {
            @Override
            public void onClick(SimCardExpireTimeListInfo curItem) {
                initSettingSimCardExpireDialog(curItem);
            }
        });

        mSimcardListView.setAdapter(mSimcardExpireTimeAdapter);
        // The cached record is shown right away, so the screen has values before any network reply
        // arrives.
        updateUI();
    }
    
    /**
     * Rebuilds every status view from the device record stored in the database for mDevId. It does
     * not use the network reply directly: updateDeviceInfo first writes the reply into the
     * database, then calls this method.
     */
    private void updateUI() {
        if (mDevListDbHelper == null) {
            return;
        }
        // try-with-resources closes the cursor on every path, including the early returns.
        try (Cursor c = mDevListDbHelper.query(mDevId)) {
            // If no row exists, moveToFirst fails and the getString below throws. The catch at the
            // end swallows it, leaving the views as onCreate set them.
            c.moveToFirst();
            int idxCellularDevInfo = c.getColumnIndex("cellularDevInfo");
            if (idxCellularDevInfo < 0) {
                return;
            }
            String json = c.getString(idxCellularDevInfo);
            if (json != null && json.length() > 0) {
                // The parsed record replaces the field wholesale. Later reads in the click handler
                // and callbacks see the latest cached state.
                mCellularDevInfo = new CellularDevInfo().fromJson(json).clone();
                // Signal strength.
                mTvSignal.setText(String.format(Locale.getDefault(), "%d%%", mCellularDevInfo.signalStrength));
                // Maps percent to six icons in steps of 20. For example, 55 falls in the ≤60
                // branch and shows ic_cellular_signal_3. A value above 100 matches no branch and
                // keeps the previous icon.
                if (mCellularDevInfo.signalStrength <= 0) {
                    mIvSignal.setImageResource(R.drawable.ic_cellular_signal_0);
                } else if (mCellularDevInfo.signalStrength <= 20){
                    mIvSignal.setImageResource(R.drawable.ic_cellular_signal_1);
                } else if (mCellularDevInfo.signalStrength <= 40){
                    mIvSignal.setImageResource(R.drawable.ic_cellular_signal_2);
                } else if (mCellularDevInfo.signalStrength <= 60){
                    mIvSignal.setImageResource(R.drawable.ic_cellular_signal_3);
                } else if (mCellularDevInfo.signalStrength <= 80){
                    mIvSignal.setImageResource(R.drawable.ic_cellular_signal_4);
                } else if (mCellularDevInfo.signalStrength <= 100){
                    mIvSignal.setImageResource(R.drawable.ic_cellular_signal_5);
                }

                // Sizes are in MB. Below 1024 they print as whole MB, otherwise as GB with one
                // decimal. For example, total 30720 and free 10240 give in-use 20480, which prints
                // as "20.0GB/30.0GB".
                int inUseMemoryCardMB = mCellularDevInfo.memoryCardTotalMB - mCellularDevInfo.memoryCardFreeMB;
                String memoryCardInUse;
                if (inUseMemoryCardMB < 1024) {
                    memoryCardInUse = String.format(Locale.getDefault(), "%dMB", inUseMemoryCardMB);
                } else {
                    memoryCardInUse = String.format(Locale.getDefault(), "%.1fGB", (inUseMemoryCardMB * 1.0f/1024f));
                }

                String memoryCardTotal;
                if (mCellularDevInfo.memoryCardTotalMB < 1024) {
                    memoryCardTotal = String.format(Locale.getDefault(), "%dMB", mCellularDevInfo.memoryCardTotalMB);
                } else {
                    memoryCardTotal = String.format(Locale.getDefault(), "%.1fGB", (mCellularDevInfo.memoryCardTotalMB * 1.0f/1024f));
                }

                // The bar is hidden when both sizes are -1 or the card status is non-zero.
                // Otherwise it shows the in-use share truncated to an int. For the same example,
                // 20480*100/30720 = 66.67, so the bar is set to 66.
                if (mCellularDevInfo.memoryCardFreeMB == -1 && mCellularDevInfo.memoryCardTotalMB == -1 ||
                        mCellularDevInfo.memoryCardStatus != 0) {
                    mPbMemoryCardUsage.setVisibility(View.GONE);
                } else {
                    mPbMemoryCardUsage.setVisibility(View.VISIBLE);
                    int percentage = (int) (((mCellularDevInfo.memoryCardTotalMB - mCellularDevInfo.memoryCardFreeMB) * 100.0f) / mCellularDevInfo.memoryCardTotalMB);
                    mPbMemoryCardUsage.setProgress(percentage);
                }

                // The same condition as the bar switches the text between "card not present" and
                // the used/total pair built above.
                if (mCellularDevInfo.memoryCardFreeMB == -1 && mCellularDevInfo.memoryCardTotalMB == -1 || mCellularDevInfo.memoryCardStatus != 0) {
                    mTvMemoryCardUsage.setText(R.string.dev_setting_memory_card_not_exist);
                } else {
                    mTvMemoryCardUsage.setText(String.format("%s/%s", memoryCardInUse, memoryCardTotal));
                }

                // Temperature.
                int temperatureFahrenheit = Math.round(mCellularDevInfo.temperature * 9f / 5f) + 32;
                // Celsius from the device is converted and rounded to whole Fahrenheit. For
                // example, 25 gives round(45)+32 = 77, shown as "25℃/77℉", and -10 gives
                // round(-18)+32 = 14.
                mTvTemperature.setText(String.format(Locale.getDefault(),"%d℃/%d℉",
                        mCellularDevInfo.temperature,
                        temperatureFahrenheit));

                // Last update.
                long ts = mCellularDevInfo.lastUpdateTimeUtc * 1000L;
                // lastUpdateTimeUtc is in seconds, so it is scaled to milliseconds for Date. The
                // device's dateFormat picks the layout: 0 is day/month/year, 1 is month/day/year,
                // and any other value keeps the year-month-day default set here.
                String strLastUpdate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date(ts));
                if (mCellularDevInfo.dateFormat == 0) {
                    strLastUpdate = (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())).format(new Date(ts));
                } else if (mCellularDevInfo.dateFormat == 1) {
                    strLastUpdate = (new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault())).format(new Date(ts));
                }

                if (mTvLastUpdate != null) {
                    mTvLastUpdate.setText(strLastUpdate);
                }

                // Devices with both AA and lithium packs get the two-battery layout. All others
                // get the single gauge fed by batPercent.
                boolean isSupportAaAndLiBattery = (mCellularDevInfo.mCapability != null && mCellularDevInfo.mCapability.supportBatAaAndLi);
                if (!isSupportAaAndLiBattery) {
                    mSingleBatteryInfoLayout.setVisibility(View.VISIBLE);
                    mDoubleBatteryInfoLayout.setVisibility(View.GONE);
                    mBatteryView.setPower(mCellularDevInfo.batPercent);
                    mTvBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", mCellularDevInfo.batPercent));
                } else {
                    mSingleBatteryInfoLayout.setVisibility(View.GONE);
                    mDoubleBatteryInfoLayout.setVisibility(View.VISIBLE);

                    // mBatType 2 puts the check mark on the lithium pack. Any other value puts it
                    // on the AA pack. Both percentages are shown either way.
                    if (mCellularDevInfo.mBatType == 2) {
                        mLiBatteryCheckImageView.setVisibility(View.VISIBLE);
                        mAaBatteryCheckImageView.setVisibility(View.INVISIBLE);
                    } else {
                        mLiBatteryCheckImageView.setVisibility(View.INVISIBLE);
                        mAaBatteryCheckImageView.setVisibility(View.VISIBLE);
                    }

                    mLiBatteryPercentView.setPower(mCellularDevInfo.batLiPercent);
                    mLiBatteryPercentTextView.setText(String.format(Locale.getDefault(), "%d%%", mCellularDevInfo.batLiPercent));
                    mAaBatteryPercentView.setPower(mCellularDevInfo.batAaPercent);
                    mAaBatteryPercentTextView.setText(String.format(Locale.getDefault(), "%d%%", mCellularDevInfo.batAaPercent));
                }
                mTvIccid.setText(mCellularDevInfo.iccid);
                mTvImei.setText(mCellularDevInfo.imsi);
                if (mCellularDevInfo.baseBand != null) {
                    mTvBaseBand.setText(mCellularDevInfo.baseBand);
                }
                mTvModelName.setText(AppConstant.getCellularDevName(mCellularDevInfo.mModelName, mCellularDevInfo.mSubModelName));
                mTvFwVerName.setText(mCellularDevInfo.mFwVer);
                // A pending over-the-air upgrade is recognised only when both the download URL and
                // the version name are non-empty. The same test is used in the red-dot logic, the
                // click handler and onGetCellularDevStatusSuccess.
                if (!TextUtils.isEmpty(mCellularDevInfo.mOtaDownloadUrl) &&
                        !TextUtils.isEmpty(mCellularDevInfo.mOtaVerName)) {
                    mTvFwUpgradeReqSubmitted.setText(String.format(getString(R.string.cellular_fw_upgrade_req_committed),
                            mCellularDevInfo.mOtaVerName));
                    mTvFwUpgradeReqSubmitted.setVisibility(View.VISIBLE);
                } else {
                    mTvFwUpgradeReqSubmitted.setVisibility(View.GONE);
                }
                mTvMcuVerName.setText(mCellularDevInfo.mMcuVer);

                // Every branch assigns isSupportKeepAlive, so a record that loses the capability
                // or mode resets it to false.
                if (mCellularDevInfo.mCapability != null && mCellularDevInfo.mCapability.supportKeepAlive) {
                    if (!TextUtils.isEmpty(mCellularDevInfo.operationMode) && mCellularDevInfo.operationMode.equals("keepAlive")) {

                        if(mCellularDevInfo.isOperationModeReal) {
                            isSupportKeepAlive = true;
                        }else {
                            isSupportKeepAlive = false;
                        }

                    } else {
                        isSupportKeepAlive = false;
                    }
                } else {
                    isSupportKeepAlive = false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether an upgrade is offered for this device. It stores the offer in the
     * mFw* fields and sets the red dot. If the device-info request has already finished, it then
     * runs the shared completion step.
     */
    private void checkFwUpgrade() {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        // Clearing the offer fields before sending means a failed check leaves no stale offer
        // behind. onGetCellularDevStatusSuccess and reqFwUpgrade read these fields.
        mHasFwUpgradeInfoGetComplete = false;

        mFwUpgradeTaskId = null;
        mFwVersion = null;
        mFwUpgradeDescription = null;
        mFwDownloadUrl = null;

        GetUpgradeInfoEntity entity = new GetUpgradeInfoEntity(mDevId);
        ((TheApp) getApplication()).mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object obj) {
                Log.d("xiao", "checkFwUpgrade success");
                mFwUpgradeTaskId = ((GetUpgradeInfoEntity) entity).getTaskId();
                mFwUpgradeDescription = ((GetUpgradeInfoEntity) entity).getFwDescription();
                mFwVersion = ((GetUpgradeInfoEntity) entity).getFwVersion();
                mFwDownloadUrl = ((GetUpgradeInfoEntity) entity).getFwDownloadUrl();
                // Size and timeout come from the same reply. The size is later sent back in the
                // upgrade request.
                mFwSize = ((GetUpgradeInfoEntity) entity).getFwSize();
                mFwUpgradeTimeout = ((GetUpgradeInfoEntity) entity).getFwUpgradeTimeout();

                // An offer missing a task ID, description or URL counts as "no upgrade". The red
                // dot shows only for a full offer while the device has no upgrade already pending.
                if (TextUtils.isEmpty(mFwUpgradeTaskId) || TextUtils.isEmpty(mFwUpgradeDescription) || TextUtils.isEmpty(mFwDownloadUrl)) {
                    mIvFwRedDot.setVisibility(View.GONE);
                    if (mIsManualCheckFwUpgrade) {
                        ToastUtils.show(CellularDevStatusActivity.this,
                                R.string.cellular_dev_fw_upgrade_already_latest, Toast.LENGTH_SHORT);
                    }
                } else if (TextUtils.isEmpty(mCellularDevInfo.mOtaDownloadUrl) || TextUtils.isEmpty(mCellularDevInfo.mOtaVerName)){
                    mIvFwRedDot.setVisibility(View.VISIBLE);
                } else {
                    mIvFwRedDot.setVisibility(View.GONE);
                }

                // The flag is set after the UI update, so the completion step sees the new offer
                // fields.
                mHasFwUpgradeInfoGetComplete = true;
                if (mHasDevInfoGetComplete) {
                    onGetCellularDevStatusSuccess();
                }
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                Log.e("xiao", "checkFwUpgrade, errorCode:" + errorMsg);
                // The red dot is hidden on failure. Loading is closed here only if the device-info
                // request finished first. Otherwise its success path calls
                // onGetCellularDevStatusSuccess, which closes loading and finds no offer because
                // the fields were cleared.
                mHasFwUpgradeInfoGetComplete = true;
                mIvFwRedDot.setVisibility(View.GONE);
                if (mHasDevInfoGetComplete) {
                    // 接口返回错误，只用于提示用户。
                    mLoadingDialog.dismiss();
                    mSwipeRefreshContainer.setRefreshing(false);
                    // errorCode 111001 is handled like an empty offer: it toasts "already latest"
                    // only for a manual check. Any other code shows the generic update-failed
                    // toast.
                    if (errorCode == 111001) {
                        if (mIsManualCheckFwUpgrade) {
                            ToastUtils.show(CellularDevStatusActivity.this,
                                    R.string.cellular_dev_fw_upgrade_already_latest, Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.show(CellularDevStatusActivity.this,
                                R.string.cellular_dev_settings_update_failed, Toast.LENGTH_SHORT);
                    }
                }
            }
        }, entity).getJsonObjReq(), GET_UPGRADE_INFO_TAG);
    }

    /**
     * Only the firmware row uses this listener. With no pending upgrade, a tap starts a manual
     * check. With a pending upgrade, a tap offers to cancel it. When exactly one of the two OTA
     * fields is set, the tap does nothing.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLayFwVer) {
                if (TextUtils.isEmpty(mCellularDevInfo.mOtaDownloadUrl) &&
                        TextUtils.isEmpty(mCellularDevInfo.mOtaVerName)) {
                    mIsManualCheckFwUpgrade = true;
                    // 手动检查升级，点击固件版本即可。
                    checkFwUpgrade();
                } else if (!TextUtils.isEmpty(mCellularDevInfo.mOtaDownloadUrl) &&
                        !TextUtils.isEmpty(mCellularDevInfo.mOtaVerName)) {
                    // 请求升级成功，弹框显示取消升级。
                    showCancleFwUpgradeDialog();
                }
            }
        }
    };

    /**
     * Confirmation dialog for withdrawing a pending upgrade. OK sends the upgrade request again
     * with the cancel flag set. The dialog can only be closed by its buttons.
     */
    private void showCancleFwUpgradeDialog() {
        mCancleFwUpgradeDialog = new CustomAlertDialog.Builder(this)
                .setTitle(getString(R.string.cellular_dev_fw_upgrade_cancel_title))
                .setMessage(getString(R.string.cellular_dev_fw_upgrade_cancel_content))
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    reqFwUpgrade(true);
                }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss()).create();
        mCancleFwUpgradeDialog.setCancelable(false);
        mCancleFwUpgradeDialog.show();
    }

    /**
     * Timeout value from the last upgrade check. It is stored along with the other offer fields.
     */
    private int mFwUpgradeTimeout;

    /**
     * 请示固件更新的固件包大小
     */
    private int mFwSize = 0;

    /**
     * Fetches the whole device list and keeps only the entry whose devId equals mDevId. It stores
     * that entry in the database, then redraws from the database and joins with checkFwUpgrade
     * through the completion flags.
     */
    private void updateDeviceInfo() {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        mHasDevInfoGetComplete = false;

        GetAllDeviceListEntity entity = new GetAllDeviceListEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object obj) {
                List<CellularDevInfo> cellularDevInfoList = ((GetAllDeviceListEntity) entity).getCellularDevList();
                Log.d("xiao", "Get all device list success, devCnt:" + cellularDevInfoList.size());
                // If no entry matches, the database is left unchanged and updateUI redraws the
                // previous cached record.
                for (final CellularDevInfo curItem : cellularDevInfoList) {
                    if (curItem.devId.equals(mDevId)) {
                        mDevListDbHelper.updateCellularDevInfo(curItem.devId, curItem);
                        break;
                    }
                }

                updateUI();

                // When the firmware check is already done, the shared completion step runs here.
                // Otherwise the firmware callback runs it when it arrives.
                mHasDevInfoGetComplete = true;
                if (mHasFwUpgradeInfoGetComplete) {
                    onGetCellularDevStatusSuccess();
                }
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                // 接口返回错误，只用于提示用户。
                Log.e("xiao", "Get all device list failed, errorCode:" + errorCode);
                // On failure, loading closes here only if the firmware check is done. A firmware
                // success that arrives later still runs onGetCellularDevStatusSuccess, because
                // this flag is now true.
                mHasDevInfoGetComplete = true;
                if (mHasFwUpgradeInfoGetComplete) {
                    mLoadingDialog.dismiss();
                    mSwipeRefreshContainer.setRefreshing(false);
                }

                ToastUtils.show(CellularDevStatusActivity.this,
                        R.string.cellular_dev_settings_update_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), GET_DEVICE_PROPERTIES_TAG);
    }

    /**
     * Sends an authorisation request for a model and firmware version name. It only closes the
     * loading dialog, plus a toast on failure, and changes no other state.
     */
    private void authUpgrade(String modelName, String fwVerName) {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        AuthUpgradeEntity entity = new AuthUpgradeEntity(modelName, fwVerName);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object obj) {
                Log.d("xiao", "Auth upgrade success");
                mLoadingDialog.dismiss();
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                Log.e("xiao", "Auth upgrade failed, errorCode:" + errorCode);
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularDevStatusActivity.this,
                        R.string.cellular_dev_fw_upgrade_auth_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), AUTH_UPGRADE_TAG);
    }

    /**
     * Runs once both startup requests have answered, with at least one of them succeeding. It
     * closes the loading UI and, if the device has no pending upgrade and the last check returned
     * a full offer, shows the upgrade dialog.
     */
    private void onGetCellularDevStatusSuccess() {
        mLoadingDialog.dismiss();
        mSwipeRefreshContainer.setRefreshing(false);

        // All four offer fields must be non-empty here, which is a stricter test than the red dot
        // (that test does not check the version). An offer without a version number lights the dot
        // but opens no dialog.
        if (TextUtils.isEmpty(mCellularDevInfo.mOtaDownloadUrl) &&
                TextUtils.isEmpty(mCellularDevInfo.mOtaVerName) &&
                !TextUtils.isEmpty(mFwUpgradeTaskId) &&
                !TextUtils.isEmpty(mFwUpgradeDescription) &&
                !TextUtils.isEmpty(mFwVersion) &&
                !TextUtils.isEmpty(mFwDownloadUrl)) {
            // The version is appended in parentheses to the localised title. For example, version
            // "2.1" gives "<title>(2.1)".
            String dialogTitle = String.format(Locale.getDefault(),
                    getString(R.string.cellular_dev_fw_upgrade_available_title) + "(%s)", mFwVersion);

            mFwUpgradeDialog = new CustomAlertDialog.Builder(this)
                    .setTitle(dialogTitle)
                    .setMessage(mFwUpgradeDescription)
                    .setPositiveButton(R.string.cellular_dev_fw_upgrade_upgrade, (dialog, which) -> {
                        dialog.dismiss();
                        reqFwUpgrade(false);
                    }).setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss()).create();
            mFwUpgradeDialog.show();
        }
    }

    /**
     * Sends the upgrade request built from the stored offer. With isCancelUpdate true, the same
     * request withdraws the pending upgrade. Both outcomes close the loading dialog, and both
     * successes lead back to updateDeviceInfo so the cached record shows the new OTA state.
     */
    private void reqFwUpgrade(boolean isCancelUpdate) {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        // For keep-alive devices a wake-up is sent first. It is not awaited, and both requests
        // travel in parallel.
        if (isSupportKeepAlive) {
            startWakeUpDevice();
        }

        ReqDeviceFwUpgradeEntity entity = new ReqDeviceFwUpgradeEntity(
                mDevId, mFwVersion, mFwDownloadUrl, mFwSize, isCancelUpdate, isSupportKeepAlive);

        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(),
                2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object obj) {
                Log.d("xiao", "Req fw upgrade success");
                mLoadingDialog.dismiss();
                // On a successful request, the "submitted" label and red dot are set at once from
                // the local version. The cached record is refreshed only after the user confirms
                // the dialog.
                if (!isCancelUpdate) {
                    mTvFwUpgradeReqSubmitted.setText(String.format(getString(R.string.cellular_fw_upgrade_req_committed),
                            mFwVersion));
                    mTvFwUpgradeReqSubmitted.setVisibility(View.VISIBLE);
                    mIvFwRedDot.setVisibility(View.GONE);

                    mFwUpgradeReqSubmittedDialog = new CustomAlertDialog.Builder(CellularDevStatusActivity.this)
                            .setTitle(R.string.cellular_dev_fw_upgrade_upgrade_req_success_title)
                            .setMessage(R.string.cellular_dev_fw_upgrade_upgrade_req_success_content)
                            .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();
                                updateDeviceInfo();
                            }).create();
                    mFwUpgradeReqSubmittedDialog.show();
                } else {
                    ToastUtils.show(CellularDevStatusActivity.this,
                            R.string.cellular_dev_fw_upgrade_cancel_result_success, Toast.LENGTH_SHORT);
                    updateDeviceInfo();
                }
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                Log.e("xiao", "Req fw upgrade failed, errorCode:" + errorCode);
                mLoadingDialog.dismiss();
                // Failure toasts differ by mode. A failed upgrade request reuses the auth-failed
                // message.
                if (!isCancelUpdate) {
                    ToastUtils.show(CellularDevStatusActivity.this,
                            R.string.cellular_dev_fw_upgrade_auth_failed, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.show(CellularDevStatusActivity.this,
                            R.string.cellular_dev_fw_upgrade_cancel_result_fail, Toast.LENGTH_SHORT);
                }
            }
        }, entity).getJsonObjReq(), FW_UPGRADE_REQ_TAG);
    }

    /**
     * Sends a wake-up to this device. Both callbacks are empty, so its result changes nothing on
     * screen.
     */
    private void startWakeUpDevice() {
        WakeUpDeviceEntity entity = new WakeUpDeviceEntity(mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object obj) throws JSONException {
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
            }
        }, entity).getJsonObjReq(), WAKE_UP_CUR_DEVICE_TAG);
    }

    // Each dot-separated part must be a single digit 0-9; otherwise returns -1.
    private int convertFwVerNameToVerCode(String fwVerName) {
        // Builds a decimal code with one digit per dot-separated part, the first part being most
        // significant. For example, "1.2.3" gives 1*100 + 2*10 + 3 = 123, while "1.10" or "1.a"
        // gives -1. An empty string splits into one empty part, which fails parseInt and also
        // gives -1.
        String[] tmpArr = fwVerName.split("\\.");
        int fwVerCode = 0;
        try {
            for (int i = 0; i < tmpArr.length; i++) {
                int curVal = Integer.parseInt(tmpArr[i]);
                if (curVal > 9 || curVal < 0) {
                    throw new NumberFormatException();
                }
                // Math.pow returns a double, and the compound assignment narrows the sum back to
                // int.
                fwVerCode += curVal * Math.pow(10, tmpArr.length - i - 1);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return fwVerCode;
    }


    /**
     * Loads the SIM cards of this device and their expiry times into the shared list. A failure
     * leaves the list and adapter as they were.
     */
    private void checkDevSimCardExpireList() {

        GetSimCardsExpireTimeListEntity entity = new GetSimCardsExpireTimeListEntity(mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object obj) throws JSONException {
                GetSimCardsExpireTimeListEntity realEntity = (GetSimCardsExpireTimeListEntity) entity;
                // The list is cleared before the null check, so a reply without card info empties
                // the list on screen.
                mSimCardExpireTimeList.clear();
                if (realEntity.getmCellularSimCardExpireInfo() != null) {
                    mSimCardExpireTimeList.addAll(realEntity.getmCellularSimCardExpireInfo());
                }

                mSimcardExpireTimeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
            }
        }, entity).getJsonObjReq(), CHECK_SIM_CARD_EXPIRE_TAG);
    }


    /**
     * 显示SIM卡到期弹框
     *
     * @param curViewInfo
     */
    private void initSettingSimCardExpireDialog(SimCardExpireTimeListInfo curViewInfo) {

        // When a dialog is already open, the tap is ignored rather than switching cards.
        if (mSimCardExpireDialog == null) {

            final View contentViw = LayoutInflater.from(CellularDevStatusActivity.this).inflate(R.layout.cellular_sim_card_expire_content_view, null);
            mSimCardExpireDialog = new CellularSimCardExpireDialog.Builder(this)
                    .setContentView(contentViw)
                    .setPopFromMode(CellularSimCardExpireDialog.SIM_CARD_VIEW_POP_FROM.SIM_CARD_VIEW_POP_FROM_STATUS)
                    .setListener(new CellularSimCardExpireDialogListener() {
                        @Override
                        public void OnClose() {
                            dismissSimCardView();

                        }

                        @Override
                        public void StartPaySimCard(SimCardExpireTimeListInfo curViewInfo,
                                                    CellularSimCardExpireDialog.SIM_CARD_PAY_MODE payType) {
                            dismissSimCardView();
                            Intent todoIntent = new Intent(CellularDevStatusActivity.this, CellularPlansActivity.class);
                            todoIntent.putExtra("DEV_ID", mDevId);
                            todoIntent.putExtra("ICCID", curViewInfo.getIccid());
                            todoIntent.putExtra("DIRECTPAYMENT", true);
                            // The chosen payment mode is passed as an int: PayPal is 1, and any
                            // other mode is 2. The plans screen also receives the device, the
                            // card's ICCID and the direct-payment flag.
                            todoIntent.putExtra("ACTIVEPAYWAY", (payType == CellularSimCardExpireDialog.SIM_CARD_PAY_MODE.SIM_CARD_PAY_MODE_PAYPAL) ? 1 : 2);
                            CellularDevStatusActivity.this.startActivity(todoIntent);

                        }
                    })
                    .onCreate();

            // The tapped card is bound only when the dialog is created. The card passed to
            // StartPaySimCard comes from the dialog, not from this method's argument.
            mSimCardExpireDialog.setCurViewMode(curViewInfo);
            mSimCardExpireDialog.show();

        }
    }

    /**
     * Clearing the field after dismissing lets the next row tap build a new dialog.
     */
    private void dismissSimCardView() {
        if (mSimCardExpireDialog != null) {
            mSimCardExpireDialog.dismiss();
            mSimCardExpireDialog = null;
        }
    }

    /**
     * Closes the database helper, closes any open dialogs and cancels the tagged requests before
     * the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
        }

        dismissSimCardView();

        // Requests are cancelled before the dialogs they would touch are dismissed.
        cancelAllRequest();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (mFwUpgradeDialog != null && mFwUpgradeDialog.isShowing()) {
            mFwUpgradeDialog.dismiss();
        }

        if (mCancleFwUpgradeDialog != null && mCancleFwUpgradeDialog.isShowing()) {
            mCancleFwUpgradeDialog.dismiss();
        }

        if (mFwUpgradeReqSubmittedDialog != null && mFwUpgradeReqSubmittedDialog.isShowing()) {
            mFwUpgradeReqSubmittedDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Cancels by the six tags in turn. Tags with nothing pending are included as well.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(GET_DEVICE_PROPERTIES_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_UPGRADE_INFO_TAG);
        theApp.mVolleyUtil.cancelRequest(AUTH_UPGRADE_TAG);
        theApp.mVolleyUtil.cancelRequest(FW_UPGRADE_REQ_TAG);
        theApp.mVolleyUtil.cancelRequest(WAKE_UP_CUR_DEVICE_TAG);
        theApp.mVolleyUtil.cancelRequest(CHECK_SIM_CARD_EXPIRE_TAG);
    }
}
