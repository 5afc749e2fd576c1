/*
 * Builds the top-level settings screen for the connected trail camera: three fixed header rows
 * plus a list whose entries and values come from the camera's stored parameter record. The record
 * is read as JSON from the device-list database for the current device id, parsed into
 * mDevInfoParam, and handed to the host through restoreDevInfoParam, both when the view is created
 * and on each resume. getSettingList turns that record into SettingItemInfo rows. The two click
 * listeners turn a tapped header or row into one of the interface's sub-setting constants and pass
 * it to gotoToSubSetting. The host activity must implement the listener interface, and the
 * database helper lives from onCreateView until onDestroyView.
 */
package com.aldevia.trailcamgo.activity.dev_view;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.adapter.SettingListAdapter;
import com.aldevia.trailcamgo.model.SettingItemInfo;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Built through newInstance or the no-argument constructor; every value it shows comes from the
 * database, not from the argument bundle.
 */
public class DevViewSettingsFragment extends Fragment {

    /**
     * Contract for the host activity, which onAttach enforces. The constants are the values passed
     * to gotoToSubSetting: 0 to 2 come from the header rows and 3 to 14 from list rows.
     */
    public interface OnFragmentInteractionListener {
        int SETTING_ITEM_DEV_INFO = 0;        // 设备信息
        int SETTING_ITEM_DATE_TIME = 1;       // 日期和时间格式
        int SETTING_ITEM_MEMORY_CARD = 2;     // 内存卡
        int SETTING_ITEM_WORK_MODE = 3;       // 工作模式
        int SETTING_ITEM_PHOTO_OR_VIDEO = 4;  // 拍摄项目
        int SETTING_ITEM_WORK_TIME = 5;       // 工作时间
        int SETTING_ITEM_MOTION_DETECTION = 6;// 移动侦测
        int SETTING_ITEM_AUDIO_DISPLAY = 7;   // 音频和显示
        int SETTING_ITEM_DEV_LANGUAGE = 8;    // 设备语言
        int SETTING_ITEM_SECURITY = 9;        // 安全
        int SETTING_ITEM_FACTORY_RESET = 10;  // 恢复出厂设置
        int SETTING_ITEM_LIGHT_LED = 11;  // 补光灯
        int SETTING_ITEM_WORK_DATE = 12;  // 工作日期
        int SETTING_ITEM_POWER_FREQUENCY = 13; //电源频率
        int SETTING_ITEM_EV_COMPENSATION = 14; //曝光补偿EV

        /**
         * Receives the parameter record each time it is loaded from the database, before the list
         * is rebuilt from it.
         */
        void restoreDevInfoParam(ArDevInfoParam paramInfo);

        /**
         * Called with one of the constants above; the fragment itself does no navigation.
         */
        void gotoToSubSetting(int settingId);
    }

    private View mRootView;
    /**
     * Header rows are compared by identity in mOnClickListener to pick the sub-setting.
     */
    private LinearLayout mLayDevInfo;
    private LinearLayout mLayDateTime;
    private LinearLayout mLayMemoryCard;
    private ListView mLvSettingItemList;
    /**
     * Rows shown in the list. getSettingList clears and refills this instance, and the instance
     * handed to the adapter in onCreateView is never replaced.
     */
    private final List<SettingItemInfo> mSettingList = new ArrayList<>();
    private SettingListAdapter mSettingListAdapter;
    /**
     * Latest camera parameters parsed from the database. It stays null until a read succeeds, and
     * a later failed read keeps the previous value.
     */
    private ArDevInfoParam mDevInfoParam;
    /**
     * Created in onCreateView, then closed and cleared in onDestroyView; onResume skips the reload
     * while it is null.
     */
    private DevListDatabaseHelper mDevListDbHelper;
    /**
     * Set in onAttach and cleared in onDetach, so every callback checks it for null.
     */
    private OnFragmentInteractionListener mListener;

    public DevViewSettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DevViewSettingsFragment.
     */
    public static DevViewSettingsFragment newInstance() {
        DevViewSettingsFragment fragment = new DevViewSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_dev_view_settings, container, false);
        mLayDevInfo = mRootView.findViewById(R.id.lay_dev_setting_dev_info);
        mLayDateTime = mRootView.findViewById(R.id.lay_dev_setting_date_time);
        mLayMemoryCard = mRootView.findViewById(R.id.lay_dev_setting_memory_card);
        mLvSettingItemList = mRootView.findViewById(R.id.lv_dev_setting_item_list);

        // 从数据库加载 devInfoParam
        mDevListDbHelper = new DevListDatabaseHelper(getContext());
        // Looks up the row for the connected device id. Try-with-resources closes the cursor on
        // every path, and the catch below also covers an exception thrown while resolving the
        // device id.
        try (android.database.Cursor cursor = mDevListDbHelper.query(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId)) {
            if (cursor != null) {
                // With no matching row the cursor has no current position, so reading the column
                // throws and the catch leaves mDevInfoParam as it was.
                cursor.moveToFirst();
                // A missing devInfo column gives -1, and a null or empty string is skipped, so
                // mDevInfoParam only changes when there is JSON to parse.
                int devInfoIndex = cursor.getColumnIndex("devInfo");
                if (devInfoIndex >= 0) {
                    String devInfoJson = cursor.getString(devInfoIndex);
                    if (devInfoJson != null && !devInfoJson.isEmpty()) {
                        // The parsed object is cloned before it is stored, and that same stored
                        // instance is given to the listener.
                        mDevInfoParam = new ArDevInfoParam().fromJson(devInfoJson).clone();
                    }
                }
            }
        } catch (Exception e) {
            // A failure, parsing included, is only logged. The screen is still built, with only
            // the rows that need no parameters.
            LogUtil.e("xiao", "Restore devInfoParam from DB failed");
        }
        // onAttach runs before onCreateView, so the listener is normally set here, and the host
        // gets the record before the list is built.
        if (mDevInfoParam != null) {
            if (mListener != null) {
                mListener.restoreDevInfoParam(mDevInfoParam);
            }
        }
        // Must run after the load so the rows reflect the camera's values. With no record it
        // yields work mode, photo or video, work time, motion detection, security and factory
        // reset, none of them with a value.
        getSettingList();
        mSettingListAdapter = new SettingListAdapter(getContext(), mSettingList, true);
        mLvSettingItemList.setAdapter(mSettingListAdapter);
        // Rows are matched by item id, not position, because the optional rows shift positions.
        mLvSettingItemList.setOnItemClickListener(mOnItemClickListener);
        // The three header rows share one listener that tells them apart by view identity.
        mLayDevInfo.setOnClickListener(mOnClickListener);
        mLayDateTime.setOnClickListener(mOnClickListener);
        mLayMemoryCard.setOnClickListener(mOnClickListener);
        return mRootView;
    }

    /**
     * Rebuilds mSettingList in display order from mDevInfoParam. Each row gets a name and icon, a
     * value string when the matching field holds a known code, a type, and an id that
     * mOnItemClickListener translates into a sub-setting. Optional rows are added only when the
     * product name or capability flags allow them. An unmatched code leaves value null; only the
     * language row falls back to a default.
     */
    private void getSettingList() {
        mSettingList.clear();
        SettingItemInfo info;
        // 工作模式
        info = new SettingItemInfo();
        info.name = getString(R.string.dev_setting_item_work_mode);
        // getContext and getString need the fragment to be attached; both callers run while it is.
        info.icon = AppCompatResources.getDrawable(getContext(),
                R.drawable.ic_dev_setting_work_mode);
        if (mDevInfoParam != null) {
            // Products named "Timelpase" use their own work mode codes: 3 and 2 are timelapse
            // photo and video, 4 and 5 scheduled photo and video. Any other code leaves the value
            // empty.
            if (!TextUtils.isEmpty(mDevInfoParam.mProductName) && mDevInfoParam.mProductName.equals("Timelpase")) {
                if(mDevInfoParam.mWorkMode==3){
                    info.value = getString(R.string.dev_setting_work_mode_timelapse_photo);
                }else if(mDevInfoParam.mWorkMode==2){
                    info.value = getString(R.string.dev_setting_work_mode_timelapse_video);
                } else if(mDevInfoParam.mWorkMode==4){
                    info.value = getString(R.string.dev_setting_work_mode_schedule_capture_photo);
                } else if(mDevInfoParam.mWorkMode==5){
                    info.value = getString(R.string.dev_setting_work_mode_schedule_capture_video);
                }
            } else {
                // For other products, 0 is motion detection, 1 scheduled capture and 2 timelapse.
                // The last two pick a label variant by model name: the listed models get variant
                // 2, DL502 gets variant 3, and all others get the plain label.
                if (mDevInfoParam.mWorkMode == 0) {
                    info.value = getString(R.string.dev_setting_work_mode_motion_detection);
                } else if (mDevInfoParam.mWorkMode == 1) {
                    if (mDevInfoParam.mModelName.equals("PH830WY") || mDevInfoParam.mModelName.equals("SV-TCQW")  || mDevInfoParam.mModelName.equals("KJK") || mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("S2") || mDevInfoParam.mModelName.equals("D61T1D")) {
                        info.value = getString(R.string.dev_setting_work_mode_schedule_capture2);
                    } else if (mDevInfoParam.mModelName.equals("DL502")) {
                        info.value = getString(R.string.dev_setting_work_mode_schedule_capture3);
                    } else {
                        info.value = getString(R.string.dev_setting_work_mode_schedule_capture);
                    }

                } else if (mDevInfoParam.mWorkMode == 2) {
                    if (mDevInfoParam.mModelName.equals("PH830WY") || mDevInfoParam.mModelName.equals("SV-TCQW")  || mDevInfoParam.mModelName.equals("KJK") || mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("S2") || mDevInfoParam.mModelName.equals("D61T1D")) {
                        info.value = getString(R.string.dev_setting_work_mode_timelapse2);
                    } else if (mDevInfoParam.mModelName.equals("DL502")) {
                        info.value = getString(R.string.dev_setting_work_mode_timelapse3);
                    } else {
                        info.value = getString(R.string.dev_setting_work_mode_timelapse);
                    }
                }
            }
        }
        info.type = 0;
        // Item id 0 is forwarded as SETTING_ITEM_WORK_MODE.
        info.id = 0;
        mSettingList.add(info);

        // 拍摄项目
        info = new SettingItemInfo();
        info.name = getString(R.string.dev_setting_item_photo_or_video);
        info.icon = AppCompatResources.getDrawable(getContext(),
                R.drawable.ic_dev_setting_photo_or_video);
        if (mDevInfoParam != null) {
            // Work mode 2 always reads as video here, whatever mShootMode holds. Otherwise shoot
            // mode 0, 1 and 2 mean photo, video, and photo plus video.
            if (mDevInfoParam.mWorkMode == 2) {
                info.value = getString(R.string.dev_setting_photo_video_mode_video);
            } else {
                if (mDevInfoParam.mShootMode == 0) {
                    info.value = getString(R.string.dev_setting_photo_video_mode_photo);
                } else if (mDevInfoParam.mShootMode == 1) {
                    info.value = getString(R.string.dev_setting_photo_video_mode_video);
                } else if (mDevInfoParam.mShootMode == 2) {
                    info.value = getString(R.string.dev_setting_photo_video_mode_photo_and_video);
                }
            }
        }
        info.type = 0;
        info.id = 1;
        mSettingList.add(info);

        // 工作日期
        if(mDevInfoParam!=null && !TextUtils.isEmpty(mDevInfoParam.mProductName) && mDevInfoParam.mProductName.equals("Timelpase")) {
            info = new SettingItemInfo();
            info.name = getString(R.string.dev_setting_work_date);
            info.icon = AppCompatResources.getDrawable(getContext(),
                    R.drawable.ic_setting_work_date);
            info.type = 0;
            info.id = 9;
            mSettingList.add(info);
        }
        // 工作时间
        info = new SettingItemInfo();
        info.name = getString(R.string.dev_setting_item_work_time);
        info.icon = AppCompatResources.getDrawable(getContext(),
                R.drawable.ic_dev_setting_work_time);
        if (mDevInfoParam != null) {
            // A switch value of 1 shows the window zero-padded: start 8:05 and end 18:30 give
            // "08:05~18:30". Any other value shows all day.
            if(1==this.mDevInfoParam.mWorkTimeOnOff){
                info.value = String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                        mDevInfoParam.mWorkTimeStartHour, mDevInfoParam.mWorkTimeStartMin,
                        mDevInfoParam.mWorkTimeEndHour, mDevInfoParam.mWorkTimeEndMin);
            }else{
                info.value = getString(R.string.dev_setting_work_time_all_day);
            }
        }
        info.type = 0;
        info.id = 2;
        mSettingList.add(info);

        // 移动侦测
        if (mDevInfoParam==null || mDevInfoParam.mWorkMode == 0) {
            // MOTION
            info = new SettingItemInfo();
            info.name = getString(R.string.dev_setting_item_motion_detection);
            info.icon = AppCompatResources.getDrawable(getContext(),
                    R.drawable.ic_dev_setting_motion_detection);
            if (mDevInfoParam != null) {
                if (mDevInfoParam.mPirSensitivity == 0) {
                    info.value = getString(R.string.dev_setting_motion_detection_sensitivity_value_low);
                } else if (mDevInfoParam.mPirSensitivity == 1) {
                    info.value = getString(R.string.dev_setting_motion_detection_sensitivity_value_middle);
                } else if (mDevInfoParam.mPirSensitivity == 2) {
                    info.value = getString(R.string.dev_setting_motion_detection_sensitivity_value_high);
                }
            }
            info.type = 0;
            info.id = 3;
            mSettingList.add(info);
        }
        if(mDevInfoParam!=null && !TextUtils.isEmpty(mDevInfoParam.mProductName) && mDevInfoParam.mProductName.equals("Timelpase")) {
            //电源频率
            info = new SettingItemInfo();
            info.name = getString(R.string.dev_setting_power_freq);
            info.icon = AppCompatResources.getDrawable(getContext(),
                    R.drawable.ic_setting_freq);
            info.type = 0;
            info.id = 10;
            mSettingList.add(info);
            //EV补偿
            info = new SettingItemInfo();
            info.name = getString(R.string.dev_setting_ev_settings);
            info.icon = AppCompatResources.getDrawable(getContext(),
                    R.drawable.ic_setting_ev);
            info.type = 0;
            info.id = 11;
            mSettingList.add(info);
        }

        // 补光灯补光模式
        if(mDevInfoParam!=null && mDevInfoParam.mCapability!=null && mDevInfoParam.mCapability.mSupportFillLightLedType) {
            info = new SettingItemInfo();
            info.name = getString(R.string.dev_setting_night_light_setting);
            info.icon = AppCompatResources.getDrawable(getContext(),
                    R.drawable.ic_setting_fill_light);
            info.type = 0;
            info.id = 8;
            mSettingList.add(info);
        }

        // 音频和显示
        if(mDevInfoParam!=null && mDevInfoParam.mCapability!=null &&
                (mDevInfoParam.mCapability.mSupportOsdOnOffSetting ||
                        mDevInfoParam.mCapability.mSupportInfraLedSetting ||
                        mDevInfoParam.mCapability.mSupportAdjustMicVolume ||
                        mDevInfoParam.mCapability.mSupportAdjustSpkVolume)){
            info = new SettingItemInfo();
            info.name = getString(R.string.dev_setting_item_audio_display);
            info.icon = AppCompatResources.getDrawable(getContext(),
                    R.drawable.ic_dev_setting_audio_display);
            info.type = 0;
            info.id = 4;
            mSettingList.add(info);
        }
        // 设备语言
        info = new SettingItemInfo();
        info.name = getString(R.string.dev_setting_item_device_language);
        info.icon = AppCompatResources.getDrawable(getContext(),
                R.drawable.ic_dev_setting_language);
        if (mDevInfoParam != null) {
            if (mDevInfoParam.mLanguageCode != null) {
                // Codes are matched exactly and case-sensitively. An unlisted code shows English,
                // while a null code leaves the value empty.
                switch (mDevInfoParam.mLanguageCode) {
                    case "cn":
                        info.value = getString(R.string.dev_setting_dev_language_simple_chinese);
                        break;
                    case "de":
                        info.value = getString(R.string.dev_setting_dev_language_deutsch);
                        break;
                    case "du":
                        info.value = getString(R.string.dev_setting_dev_language_dutch);
                        break;
                    case "es":
                        info.value = getString(R.string.dev_setting_dev_language_spanish);
                        break;
                    case "fr":
                        info.value = getString(R.string.dev_setting_dev_language_french);
                        break;
                    case "it":
                        info.value = getString(R.string.dev_setting_dev_language_italian);
                        break;
                    case "jp":
                        info.value = getString(R.string.dev_setting_dev_language_japanese);
                        break;
                    case "kr":
                        info.value = getString(R.string.dev_setting_dev_language_koren);
                        break;
                    case "po":
                        info.value = getString(R.string.dev_setting_dev_language_portuguese);
                        break;
                    case "ru":
                        info.value = getString(R.string.dev_setting_dev_language_russian);
                        break;
                    case "da":
                        info.value = getString(R.string.dev_setting_dev_language_danish);
                        break;
                    case "pl":
                        info.value = getString(R.string.dev_setting_dev_language_polski);
                        break;
                    case "sv":
                        info.value = getString(R.string.dev_setting_dev_language_swedish);
                        break;
                    case "no":
                        info.value = getString(R.string.dev_setting_dev_language_norwegian);
                        break;
                    case "sl":
                        info.value = getString(R.string.dev_setting_dev_language_slovenian);
                        break;
                    case "hu":
                        info.value = getString(R.string.dev_setting_dev_language_hungarian);
                        break;
                    case "su":
                        info.value = getString(R.string.dev_setting_dev_language_suomi);
                        break;
                    default:
                        info.value = getString(R.string.dev_setting_dev_language_english);
                        break;
                }
            }

            // This row is built first and added only afterwards, so without a record or this flag
            // the built item is dropped and no language row appears.
            if (mDevInfoParam.mCapability != null && mDevInfoParam.mCapability.mSupportLockScreen) {//设备类型支持多语言显示
                info.type = 0;
                info.id = 5;
                mSettingList.add(info);
            }
        }

        // Security is listed whatever the record holds.
        info = new SettingItemInfo();
        info.name = getString(R.string.dev_setting_item_security);
        info.icon = AppCompatResources.getDrawable(getContext(),
                R.drawable.ic_dev_setting_security);
        info.type = 0;
        info.id = 6;
        mSettingList.add(info);

        // FACTORY
        info = new SettingItemInfo();
        info.name = getString(R.string.dev_setting_item_factory_reset);
        info.icon = AppCompatResources.getDrawable(getContext(),
                R.drawable.ic_dev_setting_factory_reset);
        // Factory reset is the last row and the only one with type 1.
        info.type = 1;
        info.id = 7;
        mSettingList.add(info);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time with a RuntimeException, so a host that cannot receive navigation
        // calls is caught before any click.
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
        // Cleared so that clicks and reloads after detaching don't reach the old host.
        mListener = null;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Header views are matched by reference against the fields set in onCreateView.
            if (v == mLayDevInfo) {
                if (mListener != null) {
                    mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_DEV_INFO);
                }
            } else if (v == mLayDateTime) {
                if (mListener != null) {
                    mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_DATE_TIME);
                }
            } else if (v == mLayMemoryCard) {
                if (mListener != null) {
                    mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_MEMORY_CARD);
                }
            }
        }
    };

    // Maps the list item id to the sub-setting to open
    private final AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) -> {
        // Each list id n is forwarded as constant n + 3. For example, id 9, the work date row,
        // becomes SETTING_ITEM_WORK_DATE (12). An id with no branch does nothing.
        if (id == 0) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_WORK_MODE);
            }
        } else if (id == 1) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_PHOTO_OR_VIDEO);
            }
        } else if (id == 2) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_WORK_TIME);
            }
        } else if (id == 3) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_MOTION_DETECTION);
            }
        } else if (id == 4) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_AUDIO_DISPLAY);
            }
        } else if (id == 5) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_DEV_LANGUAGE);
            }
        } else if (id == 6) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_SECURITY);
            }
        } else if (id == 7) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_FACTORY_RESET);
            }
        } else if (id ==8) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_LIGHT_LED);
            }
        } else if (id ==9) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_WORK_DATE);
            }
        } else if (id == 10) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_POWER_FREQUENCY);
            }
        } else if (id == 11) {
            if (mListener != null) {
                mListener.gotoToSubSetting(OnFragmentInteractionListener.SETTING_ITEM_EV_COMPENSATION);
            }
        }
    };

    @Override
    public void onResume() {
        // Runs after onCreateView, so the first display reads the database twice. Later resumes
        // pick up any changes written to the database while the fragment was paused.
        super.onResume();
        //从数据库重新读取 devInfoParam
        if (mDevListDbHelper != null) {
            // Same lookup as in onCreateView, but here the listener is notified only when new JSON
            // was parsed.
            try (android.database.Cursor cursor = mDevListDbHelper.query(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId)) {
                if (cursor != null) {
                    cursor.moveToFirst();
                    int devInfoIndex = cursor.getColumnIndex("devInfo");
                    if (devInfoIndex >= 0) {
                        String devInfoJson = cursor.getString(devInfoIndex);
                        if (devInfoJson != null && !devInfoJson.isEmpty()) {
                            mDevInfoParam = new ArDevInfoParam().fromJson(devInfoJson).clone();
                            if (mListener != null) {
                                mListener.restoreDevInfoParam(mDevInfoParam);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On failure the previous mDevInfoParam stays, and the list below is rebuilt from
                // it.
                LogUtil.e("xiao", "Restore devInfoParam from DB failed");
            }
        }
        // The list is refilled in place and the adapter notified, so the ListView redraws without
        // a new adapter. With no record the list stays as onCreateView built it.
        if (mDevInfoParam != null) {
            getSettingList();
            if (mSettingListAdapter != null) {
                mSettingListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the creation in onCreateView; a re-created view makes a new helper, and until
        // then onResume skips the reload.
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
            mDevListDbHelper = null;
        }
    }
}
