/*
 * Shows one stored device's status: main and emergency battery levels, memory card usage,
 * temperature, model name, device ID, screen unlock code, firmware versions and last update time,
 * all read from that device's row in a local device-list database. onCreateView binds the views,
 * wires one shared click listener, opens the database helper and calls updateUI. It then uses the
 * device info that updateUI loaded to decide which optional rows appear. updateUI runs again each
 * time the host reports that the page became visible, parsing the stored JSON anew. The host
 * activity must implement OnFragmentInteractionListener or attaching throws.
 */
package com.aldevia.trailcamgo.activity.dev_view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.ProductInfo;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.widgets.BatteryView;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the parsed device info and the bound views between updateUI calls, so a refresh only
 * rewrites view state and never rebinds views.
 */
public class DevViewStatusFragment extends Fragment {

    /**
     * Key for the database query, taken from the "DEV_ID" argument; it stays null if the fragment
     * was created without arguments.
     */
    private String mDevId;
    /**
     * Last parsed device info; when the row's JSON is null or empty it is not replaced, so values
     * from an earlier refresh stay in place.
     */
    private ArDevInfoParam mDevInfoParam;
    /**
     * Created in onCreateView and closed in onDestroyView; updateUI does nothing while it is still
     * null.
     */
    private DevListDatabaseHelper mDevListDbHelper;

    /**
     * Formatted last update time, shown in three text views and handed to the host when customer
     * service is tapped; null until a row with a lastUpdateTimeUtc column has been read.
     */
    private String mLastUpdateTime;

    /**
     * Set in onAttach and cleared in onDetach; click handling checks it for null before calling
     * the host.
     */
    private OnFragmentInteractionListener mListener;

    private View mRootView;
    private BatteryView mViewWiFiMainBatteryPercent;
    private TextView mTvWiFiMainBatteryPercent;
    private ImageView mIvWiFiMainBatterySolarOnOff;
    private ImageView mIvWiFiMainBatteryCharging;
    private ImageView mIvWiFiMainBatterySelected;
    private LinearLayout mLayWiFiEmergencyBattery;
    private BatteryView mViewWiFiEmergencyBatteryPercent;
    private TextView mTvWiFiEmergencyBatteryPercent;
    private ImageView mIvWiFiEmergencyBatterySelected;
    private ProgressBar mPbMemoryCardUsage;
    private TextView mTvMemoryCardInfo;
    private LinearLayout mLayTemperature;
    private TextView mTvTemperature;
    private TextView mBatteryLevelUpdateTimeTextView;
    private TextView mTemperatureUpdateTimeTextView;
    private TextView mTvLastUpdateTime;
    private TextView mTvModelName;
    private TextView mTvDevId;
    private View mViewScreenUnlockCodeDivider;
    private LinearLayout mLayScreenUnlockCode;
    private EditText mEtScreenUnlockCode;
    private ImageView mIvScreenUnlockCodeShowHide;
    /**
     * True while the unlock code is masked; updateUI sets it back to true each time it shows an
     * enabled code.
     */
    private boolean mIsScreenUnlockCodeHide = true;
    private TextView mTvFwVersion;
    private TextView mTvMcuVersion;
    private LinearLayout mLayInstructionVideos;
    private LinearLayout mLayCustomService;
    private TextView mTvCustomService;
    private LinearLayout mLayBatteryImageView;
    /**
     * The only tips dialog instance; a new tap replaces it, and onDestroyView dismisses it if it
     * is still showing.
     */
    private CustomAlertDialog mBatteryTipsAlertDlg;

    public DevViewStatusFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the ID in the argument bundle instead of a field so that it is still available when
     * the framework re-creates the fragment and onCreate reads it back.
     */
    public static DevViewStatusFragment newInstance(String devId) {
        DevViewStatusFragment fragment = new DevViewStatusFragment();
        Bundle args = new Bundle();
        args.putString("DEV_ID", devId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDevId = getArguments().getString("DEV_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_dev_view_status, container, false);
        mViewWiFiMainBatteryPercent = mRootView.findViewById(R.id.view_dev_status_main_battery_percent);
        mTvWiFiMainBatteryPercent = mRootView.findViewById(R.id.tv_dev_status_main_battery_percent);
        mIvWiFiMainBatterySolarOnOff = mRootView.findViewById(R.id.iv_dev_status_main_battery_solar_onoff);
        mIvWiFiMainBatteryCharging = mRootView.findViewById(R.id.iv_dev_status_main_battery_charging);
        mIvWiFiMainBatterySelected = mRootView.findViewById(R.id.iv_dev_status_main_battery_selected);
        mLayWiFiEmergencyBattery = mRootView.findViewById(R.id.lay_dev_status_emergency_battery);
        mViewWiFiEmergencyBatteryPercent = mRootView.findViewById(R.id.view_dev_status_emergency_battery_percent);
        mTvWiFiEmergencyBatteryPercent = mRootView.findViewById(R.id.tv_dev_status_emergency_battery_percent);
        mIvWiFiEmergencyBatterySelected = mRootView.findViewById(R.id.iv_dev_status_emergency_battery_selected);
        mPbMemoryCardUsage = mRootView.findViewById(R.id.pb_dev_status_memory_card_usage_percent);
        mTvMemoryCardInfo = mRootView.findViewById(R.id.tv_dev_status_memory_card_info);
        mLayTemperature = mRootView.findViewById(R.id.lay_dev_status_temperature);
        mTvTemperature = mRootView.findViewById(R.id.tv_dev_status_dev_temperature);
        mTvLastUpdateTime = mRootView.findViewById(R.id.tv_dev_status_last_update);
        mTvModelName = mRootView.findViewById(R.id.tv_dev_status_model_name);
        mTvDevId = mRootView.findViewById(R.id.tv_dev_status_dev_id);
        mViewScreenUnlockCodeDivider = mRootView.findViewById(R.id.view_dev_status_screen_unlock_code_divider);
        mLayScreenUnlockCode = mRootView.findViewById(R.id.lay_dev_status_screen_unlock_code);
        mEtScreenUnlockCode = mRootView.findViewById(R.id.tv_dev_status_screen_unlock_code);
        mIvScreenUnlockCodeShowHide = mRootView.findViewById(R.id.tv_dev_status_screen_unlock_code_hide_show);
        mTvFwVersion = mRootView.findViewById(R.id.tv_dev_status_fw_version);
        mTvMcuVersion = mRootView.findViewById(R.id.tv_dev_status_mcu_version);
        mLayInstructionVideos = mRootView.findViewById(R.id.lay_dev_status_instruction_video);

        mLayCustomService = mRootView.findViewById(R.id.lay_dev_status_custom_service);
        mTvCustomService = mRootView.findViewById(R.id.tv_dev_status_customer_service);
        mLayBatteryImageView = mRootView.findViewById(R.id.lay_dev_status_battery_percent);
        mBatteryLevelUpdateTimeTextView = mRootView.findViewById(R.id.tv_status_battery_level_update_time);
        mTemperatureUpdateTimeTextView = mRootView.findViewById(R.id.tv_status_temperature_update_time);

        // All five clickable views share one listener, which tells them apart by object identity.
        mIvScreenUnlockCodeShowHide.setOnClickListener(mOnClickListener);
        mLayInstructionVideos.setOnClickListener(mOnClickListener);
        mLayCustomService.setOnClickListener(mOnClickListener);
        mLayBatteryImageView.setOnClickListener(mOnClickListener);
        mLayTemperature.setOnClickListener(mOnClickListener);

        // The helper must exist before updateUI runs, since updateUI returns at once without it;
        // this order also fills mDevInfoParam before the visibility checks below read it.
        mDevListDbHelper = new DevListDatabaseHelper(getContext());
        updateUI();
        // Takes the first product table entry with the same model name whose sub-model matches the
        // device's sub-model; a device with no sub-model matches the first entry with that model
        // name. With no device info or no match, the flag stays false and the row is hidden.
        boolean supportCustomService = false;
        for (ProductInfo info : AppConstant.mProductTbl) {
            if (mDevInfoParam != null) {
                if (info.mModelName.equals(mDevInfoParam.mModelName)) {
                    if (mDevInfoParam.mSubModelName == null || mDevInfoParam.mSubModelName.equals(info.mSubModelName)) {
                        supportCustomService = info.mSupportCustomService;
                        break;
                    }
                }
            }
        }

        if (supportCustomService) {
            mLayCustomService.setVisibility(View.VISIBLE);
        } else {
            mLayCustomService.setVisibility(View.GONE);
        }

        // This sub-model check only changes the customer service label to the after-sale wording;
        // it does not change visibility.
        boolean isEU = false;
        if (mDevInfoParam != null && mDevInfoParam.mModelName.equals("PH960W") && mDevInfoParam.mSubModelName != null && mDevInfoParam.mSubModelName.equals("EU")) {
            isEU = true;
        }

        // The instruction video row is shown only for one model and sub-model pair and hidden for
        // every other device.
        boolean isFzecre = false;
        if (mDevInfoParam != null && mDevInfoParam.mModelName.equals("PH960W") && mDevInfoParam.mSubModelName != null && mDevInfoParam.mSubModelName.equals("Fzecre")) {
            isFzecre = true;
        }

        if (isFzecre) {
            mLayInstructionVideos.setVisibility(View.VISIBLE);
        } else {
            mLayInstructionVideos.setVisibility(View.GONE);
        }

        if (isEU) {
            mTvCustomService.setText(R.string.dev_status_custom_after_sale_service);
        } else {
            mTvCustomService.setText(R.string.dev_status_custom_service);
        }

        // One application package always hides the temperature row; the check further down repeats
        // the package test so that this hiding is not undone.
        if (getContext() != null){
            if (getContext().getPackageName().equals("com.aldevia.trailcamgo.fws")){
                mLayTemperature.setVisibility(View.GONE);
            }
        }

        if (mDevInfoParam != null) {
            // These two model and sub-model pairs hide the temperature row. Every other loaded
            // device shows it, except in the fws build.
            boolean D61T1XK2339 = mDevInfoParam.mModelName != null && mDevInfoParam.mModelName.equals("D61T1D")
                    && mDevInfoParam.mSubModelName != null && mDevInfoParam.mSubModelName.equals("K2339");
            boolean HC30CK2339 = mDevInfoParam.mModelName != null && mDevInfoParam.mModelName.equals("HC30C-W")
                    && mDevInfoParam.mSubModelName != null && mDevInfoParam.mSubModelName.equals("K2339");
            if (D61T1XK2339 || HC30CK2339) {
                mLayTemperature.setVisibility(View.GONE);
            } else if (getContext() == null || !getContext().getPackageName().equals("com.aldevia.trailcamgo.fws")) {
                mLayTemperature.setVisibility(View.VISIBLE);
            }
        }

        return mRootView;
    }

    /**
     * The host passes true when this page is shown; false does nothing, so the data is only
     * reloaded when the page becomes visible.
     */
    public void onVisibleStatusChanged(boolean show) {
        if (show) {
            updateUI();
        }
    }

    /**
     * Reads the device's row, parses the devInfo JSON column into a clone of ArDevInfoParam and
     * writes it into the views, then formats the lastUpdateTimeUtc column. The cursor is closed by
     * try-with-resources. Any exception thrown while reading, parsing or updating is printed, and
     * the steps after it are skipped, so views keep whatever they showed before.
     */
    private void updateUI() {
        if (mDevListDbHelper == null) {
            return;
        }
        try (Cursor cursor = mDevListDbHelper.query(mDevId)) {
            cursor.moveToFirst();
            int colIndex = cursor.getColumnIndex("devInfo");
            if (colIndex >= 0) {
                String strDevInfo = cursor.getString(colIndex);
                if (strDevInfo != null && strDevInfo.length() > 0) {
                    mDevInfoParam = new ArDevInfoParam().fromJson(strDevInfo).clone();
                }
            }

            if (mDevInfoParam != null) {
                // main battery percent
                mViewWiFiMainBatteryPercent.setPower(mDevInfoParam.mMainBatPercent);
                // Values above 100 hide the label, and INVISIBLE keeps its layout space, while the
                // battery view still gets the raw value. For example, 101 leaves a hidden "0%" and
                // 85 shows "85%".
                if (mDevInfoParam.mMainBatPercent > 100) {
                    mTvWiFiMainBatteryPercent.setVisibility(View.INVISIBLE);
                    mTvWiFiMainBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", 0));
                } else {
                    mTvWiFiMainBatteryPercent.setVisibility(View.VISIBLE);
                    mTvWiFiMainBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", mDevInfoParam.mMainBatPercent));
                }

                // emergency battery percent
                mViewWiFiEmergencyBatteryPercent.setPower(mDevInfoParam.mEmergencyBatPercent);
                if (mDevInfoParam.mEmergencyBatPercent > 100) {
                    mTvWiFiEmergencyBatteryPercent.setVisibility(View.INVISIBLE);
                    mTvWiFiEmergencyBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", 0));
                } else {
                    mTvWiFiEmergencyBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", mDevInfoParam.mEmergencyBatPercent));
                    mTvWiFiEmergencyBatteryPercent.setVisibility(View.VISIBLE);
                }

                // Battery type 3 shows the emergency battery. Current battery type 2 marks the
                // main battery as selected, and any other value marks the emergency one. The main
                // battery view shows charging if either solar or other charging is on. Other
                // battery types hide the solar, charging and selection icons and the emergency
                // layout.
                if (mDevInfoParam.mBatType == 3) {
                    mLayWiFiEmergencyBattery.setVisibility(View.VISIBLE);
                    if (mDevInfoParam.mCurBatType == 2) {
                        mIvWiFiMainBatterySelected.setVisibility(View.VISIBLE);
                        mIvWiFiEmergencyBatterySelected.setVisibility(View.INVISIBLE);
                    } else {
                        mIvWiFiMainBatterySelected.setVisibility(View.INVISIBLE);
                        mIvWiFiEmergencyBatterySelected.setVisibility(View.VISIBLE);
                    }

                    if (mDevInfoParam.mIsSolarCharging) {
                        mIvWiFiMainBatterySolarOnOff.setImageResource(R.drawable.ic_battery_type_solar_on);
                    } else {
                        mIvWiFiMainBatterySolarOnOff.setImageResource(R.drawable.ic_battery_type_solar_off);
                    }
                    mIvWiFiMainBatterySolarOnOff.setVisibility(View.VISIBLE);

                    if (!mDevInfoParam.mIsSolarCharging && !mDevInfoParam.mIsCharging) {
                        mViewWiFiMainBatteryPercent.setChargeIng(false);
                    } else {
                        mViewWiFiMainBatteryPercent.setChargeIng(true);
                    }
                } else {
                    mIvWiFiMainBatterySolarOnOff.setVisibility(View.GONE);
                    mIvWiFiMainBatteryCharging.setVisibility(View.GONE);
                    mIvWiFiMainBatterySelected.setVisibility(View.GONE);
                    mLayWiFiEmergencyBattery.setVisibility(View.GONE);
                }

                // ProgressBar
                int memUsedSize = mDevInfoParam.mSdTotalMB - mDevInfoParam.mSdFreeMB;
                String strMemUsed;
                if (memUsedSize < 1000) {
                    strMemUsed = String.format(Locale.getDefault(), "%dMB", memUsedSize);
                } else {
                    strMemUsed = String.format(Locale.getDefault(), "%.1fGB", memUsedSize * 1.0f / 1000.0f);
                }

                String strTotal;
                if (mDevInfoParam.mSdTotalMB < 1000) {
                    strTotal = String.format(Locale.getDefault(), "%dMB", mDevInfoParam.mSdTotalMB);
                } else {
                    strTotal = String.format(Locale.getDefault(), "%.1fGB", mDevInfoParam.mSdTotalMB * 1.0f / 1000.0f);
                }

                if (mPbMemoryCardUsage != null) {
                    // Free and total both equal to -1 mean no memory card; only that exact pair
                    // hides the bar, and the text check below uses the same pair.
                    if (mDevInfoParam.mSdFreeMB == -1 && mDevInfoParam.mSdTotalMB == -1) {
                        mPbMemoryCardUsage.setVisibility(View.GONE);
                    } else {
                        mPbMemoryCardUsage.setVisibility(View.VISIBLE);
                        mPbMemoryCardUsage.setProgress((int) ((mDevInfoParam.mSdTotalMB - mDevInfoParam.mSdFreeMB) * 100.0f / mDevInfoParam.mSdTotalMB));
                    }
                }

                if (mTvMemoryCardInfo != null) {
                    if (mDevInfoParam.mSdFreeMB == -1 && mDevInfoParam.mSdTotalMB == -1) {
                        mTvMemoryCardInfo.setText(R.string.dev_setting_memory_card_not_exist);
                    } else {
                        mTvMemoryCardInfo.setText(String.format("%s/%s", strMemUsed, strTotal));
                    }
                }
                if (mTvTemperature != null) {
                    // mTemperature is taken as whole degrees Celsius. Fahrenheit is the Celsius
                    // value times 9/5, rounded to the nearest whole degree, then plus 32. For example,
                    // 23 gives 41.4, which rounds to 41, and 41 + 32 = 73, shown as "23℃/73℉";
                    // -5 gives -9, shown as "-5℃/23℉".
                    int fahrenheit = Math.round(mDevInfoParam.mTemperature * 9f / 5f) + 32;
                    mTvTemperature.setText(String.format(Locale.getDefault(), "%d℃/%d℉", mDevInfoParam.mTemperature, fahrenheit));
                }

                // Three specific model and sub-model combinations show either the sub-model name
                // or a fixed name; every other device gets the name from
                // AppConstant.convertModelName.
                if (mTvModelName != null) {
                    if (mDevInfoParam.mModelName.equals("KJK230")) {
                        if (mDevInfoParam.mSubModelName != null && mDevInfoParam.mSubModelName.equals("Punvoe330")) {
                            mTvModelName.setText(mDevInfoParam.mSubModelName);
                        } else {
                            mTvModelName.setText(mDevInfoParam.mModelName);
                        }
                    } else if (mDevInfoParam.mModelName.equals("WK400HDW") && "MAGINON".equals(mDevInfoParam.mSubModelName)) {
                        mTvModelName.setText(mDevInfoParam.mSubModelName);
                    } else if (mDevInfoParam.mModelName.equals("D61T1A") && mDevInfoParam.mSubModelName != null
                            && (mDevInfoParam.mSubModelName.equals("KJK228")
                            || mDevInfoParam.mSubModelName.equals("KJKD228"))) {
                        mTvModelName.setText("KJK228");
                    } else {
                        mTvModelName.setText(AppConstant.convertModelName(mDevInfoParam.mModelName, mDevInfoParam.mSubModelName));
                    }
                }

                if (mTvDevId != null) {
                    mTvDevId.setText(mDevInfoParam.mDevId);
                }

                // The unlock code row appears only for devices with the lock screen capability.
                // With the code turned on (1), the four digits are joined into one numeric
                // password, so 1, 2, 0 and 7 become "1207"; it is shown masked in bold, widened
                // text, and the toggle is reset to hidden. Otherwise the field shows the disabled
                // text as plain input and the toggle is removed.
                if (mDevInfoParam.mCapability.mSupportLockScreen) {
                    if (mDevInfoParam.mSecureCodeOnOff == 1) {
                        mEtScreenUnlockCode.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        mEtScreenUnlockCode.setTextScaleX(1.5f);
                        mEtScreenUnlockCode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        mEtScreenUnlockCode.setText(String.format(Locale.getDefault(), "%d%d%d%d", mDevInfoParam.mSecureCode0, mDevInfoParam.mSecureCode1, mDevInfoParam.mSecureCode2, mDevInfoParam.mSecureCode3));
                        mIvScreenUnlockCodeShowHide.setVisibility(View.VISIBLE);
                        mIvScreenUnlockCodeShowHide.setImageResource(R.drawable.ic_password_hide);
                        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                        mEtScreenUnlockCode.setTransformationMethod(method);
                        mIsScreenUnlockCodeHide = true;
                    } else {
                        mEtScreenUnlockCode.setInputType(InputType.TYPE_CLASS_TEXT);
                        mEtScreenUnlockCode.setTextScaleX(1.0f);
                        mEtScreenUnlockCode.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        mEtScreenUnlockCode.setText(R.string.dev_status_screen_unlock_code_disabled);
                        mIvScreenUnlockCodeShowHide.setVisibility(View.GONE);
                    }
                    mLayScreenUnlockCode.setVisibility(View.VISIBLE);
                    mViewScreenUnlockCodeDivider.setVisibility(View.VISIBLE);
                } else {
                    mLayScreenUnlockCode.setVisibility(View.GONE);
                    mViewScreenUnlockCodeDivider.setVisibility(View.GONE);
                }

                // The firmware version gets a one-letter suffix chosen by model and sub-model:
                // three sub-models of one model add F, U or Y, two other models add D or T, and
                // everything else shows the name unchanged.
                if (mTvFwVersion != null) {
                    if (mDevInfoParam.mModelName.equals("PH960W") && mDevInfoParam.mSubModelName != null) {
                        if (mDevInfoParam.mSubModelName.equals("Fzecre")) {
                            mTvFwVersion.setText(mDevInfoParam.mFWVerName + "F");
                        } else if (mDevInfoParam.mSubModelName.equals("US")) {
                            mTvFwVersion.setText(mDevInfoParam.mFWVerName + "U");
                        } else if (mDevInfoParam.mSubModelName.equals("EU")) {
                            mTvFwVersion.setText(mDevInfoParam.mFWVerName + "Y");
                        } else {
                            mTvFwVersion.setText(mDevInfoParam.mFWVerName);
                        }
                    } else if (mDevInfoParam.mModelName.equals("PH960WD")) {
                        mTvFwVersion.setText(mDevInfoParam.mFWVerName + "D");
                    } else if (mDevInfoParam.mModelName.equals("Tiny F5")) {
                        mTvFwVersion.setText(mDevInfoParam.mFWVerName + "T");
                    } else {
                        mTvFwVersion.setText(mDevInfoParam.mFWVerName);
                    }
                }

                if (mTvMcuVersion != null) {
                    mTvMcuVersion.setText(mDevInfoParam.mBleVerName);
                }
            }

            // Without this column, the method returns before formatting, and all three last-update
            // texts keep their previous values.
            colIndex = cursor.getColumnIndex("lastUpdateTimeUtc");
            if (colIndex < 0) {
                return;
            }

            // A time format of 0 selects the 24-hour clock, and any other value selects 12-hour
            // with an AM/PM marker. Date format 0 puts the day first, 1 puts the month first, and
            // any other value uses year-month-day. The column is read as epoch milliseconds and
            // formatted in the default time zone and locale.
            boolean is24Hour = mDevInfoParam.mTimeFormat == 0;
            switch (mDevInfoParam.mDateFormat) {
                case 0:
                    // dd/mm/yyyy
                    if (is24Hour) {
                        mLastUpdateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(cursor.getLong(colIndex)));
                    } else {
                        mLastUpdateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault()).format(new Date(cursor.getLong(colIndex)));
                    }
                    break;
                case 1:
                    // mm/dd/yyyy
                    if (is24Hour) {
                        mLastUpdateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(cursor.getLong(colIndex)));
                    } else {
                        mLastUpdateTime = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault()).format(new Date(cursor.getLong(colIndex)));
                    }
                    break;
                default:
                    // yyyy-mm-dd
                    if (is24Hour) {
                        mLastUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(cursor.getLong(colIndex)));
                    } else {
                        mLastUpdateTime = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date(cursor.getLong(colIndex)));
                    }
                    break;
            }
            // The same formatted time goes into all three views; the battery and temperature ones
            // are prefixed with the last-update label and a colon.
            if (mTvLastUpdateTime != null) {
                mTvLastUpdateTime.setText(mLastUpdateTime);
            }
            if (mBatteryLevelUpdateTimeTextView != null) {
                mBatteryLevelUpdateTimeTextView.setText(String.format(Locale.getDefault(), "%s:%s", getString(R.string.dev_status_last_update), mLastUpdateTime));

            }
            if (mTemperatureUpdateTimeTextView != null) {
                mTemperatureUpdateTimeTextView.setText(String.format(Locale.getDefault(), "%s:%s", getString(R.string.dev_status_last_update), mLastUpdateTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles all five clickable views by comparing the clicked view with each bound field.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mLayCustomService) {
                if (mListener != null) {
                    // Passes the most recently formatted update time, which is still null if no
                    // row with that column has been read.
                    mListener.gotoCustomerService(mLastUpdateTime);
                }
            } else if (view == mLayInstructionVideos) {
                // Opens the external video page with ACTION_VIEW, leaving the choice of app to the
                // system.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("https://www.youtube.com/@SampleVendorChannel/videos");
                intent.setData(uri);
                startActivity(intent);
            } else if (view == mIvScreenUnlockCodeShowHide) {
                // Switches between masked and plain display by swapping the transformation method,
                // and keeps the icon and the flag in step with what is shown.
                if (mIsScreenUnlockCodeHide) {
                    mIvScreenUnlockCodeShowHide.setImageResource(R.drawable.ic_password_show);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtScreenUnlockCode.setTransformationMethod(method);
                    mIsScreenUnlockCodeHide = false;
                } else {
                    mIvScreenUnlockCodeShowHide.setImageResource(R.drawable.ic_password_hide);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtScreenUnlockCode.setTransformationMethod(method);
                    mIsScreenUnlockCodeHide = true;
                }
            } else if (view == mLayBatteryImageView
                    || view == mLayTemperature) {
                Log.d("WU", "click cell actions ==");
                // Returns without showing a dialog if the activity is gone or closing.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }

                // Dismisses any earlier dialog first, so repeated taps leave only one on screen.
                if (mBatteryTipsAlertDlg != null) {
                    mBatteryTipsAlertDlg.dismiss();
                    mBatteryTipsAlertDlg = null;
                }

                mBatteryTipsAlertDlg = new CustomAlertDialog.Builder(getContext())
                        .setTitle(R.string.tips)
                        .setMessage(R.string.device_setting_about_battery)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create();
                // Not cancelable, so only the OK button closes the dialog.
                mBatteryTipsAlertDlg.setCancelable(false);
                mBatteryTipsAlertDlg.show();

            }
        }
    };

    /**
     * Closes the database helper created in onCreateView and dismisses a dialog still on screen so
     * that it does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
        }
        if (mBatteryTipsAlertDlg != null && mBatteryTipsAlertDlg.isShowing()) {
            mBatteryTipsAlertDlg.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity, which opens customer service and receives the formatted
     * last update time, or null if none has been read.
     */
    public interface OnFragmentInteractionListener {
        void gotoCustomerService(String lastUpdateTime);
    }
}
