/*
 * Binds a list of TrailCamDevInfo records to list rows for the device screen. Each row is inflated
 * from one layout that holds both a WiFi section and a cellular section, and getView shows one
 * section and hides the other according to mDevType. Inflated rows are reused through a holder
 * kept in the row's tag. Each clickable child stores the row position in its own tag, and every
 * click handler reads that tag when the click happens and forwards it to the
 * DeviceListOnClickListener together with a DEV_LIST_BTN_* code. WiFi rows also read the shared
 * connection state in AppConstant.mTrailCamConnInfo and the BLE scan list held by the application
 * object.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.example.baseuitls.LogUtil;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.model.BleDevInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.widgets.BatteryView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceListAdapter extends BaseAdapter {

    /**
     * Button codes passed unchanged as btnType to the listener. The values are not contiguous (3,
     * 4 and 9 are not used here), so a listener has to match these exact constants rather than
     * ranges; any new code must differ from all of them.
     */
    public static final int DEV_LIST_BTN_CARD_VIEW = 0;
    public static final int DEV_LIST_BTN_THUMBNAIL = 1;
    public static final int DEV_LIST_BTN_DELETE = 2;
    public static final int DEV_LIST_BTN_EDIT_DEV_NAME = 10;
    public static final int DEV_LIST_BTN_DISCONNECT_WIFI_DEVICE = 11;
    public static final int DEV_LIST_BTN_BATTERY_DESCRIPTION_WIFI_DEVICE = 12;
    public static final int DEV_LIST_BTN_CELLULAR_DEV_LIVE = 13;
    public static final int DEV_LIST_BTN_CELLULAR_DEV_DELETE_SHARE = 14;
    public static final int DEV_LIST_BTN_CELLULAR_DEV_STATUS = 5;
    public static final int DEV_LIST_BTN_CELLULAR_DEV_GALLERY = 6;
    public static final int DEV_LIST_BTN_CELLULAR_DEV_PLANS = 7;
    public static final int DEV_LIST_BTN_CELLULAR_DEV_SETTING = 8;

    private final Context mContext;
    /**
     * Held by reference, so getCount, getItem and getView always see the caller's current list; a
     * position at or past its size throws IndexOutOfBoundsException from get.
     */
    private final List<TrailCamDevInfo> mDeviceList;
    /**
     * Only the whole-card handler checks this for null; every other button handler calls it
     * directly, so a listener must be supplied whenever those buttons can be tapped.
     */
    private final DeviceListOnClickListener mOnClickListener;
    /**
     * Built once per adapter from the context, and read only when binding WiFi rows to find a
     * cached thumbnail under the key "Dev_Thumbnail_" plus the device id.
     */
    private final ImageFileCache mImageFileCache;

    /**
     * itemView is the tapped child view, btnType is one of the DEV_LIST_BTN_* codes and position
     * is the row index that was stored in that view's tag when the row was last bound.
     */
    public interface DeviceListOnClickListener {
        void OnClick(View itemView, int btnType, int position);
    }

    /**
     * Keeps the given list and listener as they are; the image cache is the only object created
     * here.
     */
    public DeviceListAdapter(Context context, List<TrailCamDevInfo> devList, DeviceListOnClickListener listener) {
        super();

        mContext = context;
        mImageFileCache = new ImageFileCache(context);
        mDeviceList = devList;
        mOnClickListener = listener;
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids move whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    /**
     * Caches every child view of one inflated row so findViewById runs once per inflation instead
     * of on every bind. It holds views for both the WiFi and the cellular section, because a
     * reused row may show either device type.
     */
    private static class DevListItemHolder {
        RelativeLayout mDevListItem;

        LinearLayout mLayWiFiDevListItem;
        ImageView mIvWiFiSignalStrength;
        TextView mTvWiFiDevName;
        ImageView mIvWiFiThumbnail;
        TextView mTvWiFiMemoryCardInfo;
        BatteryView mViewWiFiMainBatteryPercent;
        TextView mTvWiFiMainBatteryPercent;
        ImageView mIvWiFiMainBatterySolarOnOff;
        ImageView mIvWiFiMainBatteryCharging;
        ImageView mIvWiFiMainBatterySelected;
        LinearLayout mLayWiFiEmergencyBattery;
        BatteryView mViewWiFiEmergencyBatteryPercent;
        TextView mTvWiFiEmergencyBatteryPercent;
        ImageView mIvWiFiEmergencyBatterySelected;
        ImageView mIvWiFiTemperature;
        TextView mTvWiFiTemperature;
        TextView mTvWiFiLastUpdate;
        LinearLayout mBtnWiFiDelete;
        ImageView mIvEditWifiDeviceName;
        TextView mUnlimitedVideosTextView;
        LinearLayout mWifiBatteryDescriptionLayout;
        LinearLayout mWifiDeviceDisconnect;
        LinearLayout mWifiDeviceDelete;
        ImageView mIvCellularMediaImageView;

        LinearLayout mLayCellularDevListItem;
        TextView mTvCameraName;
        ImageView mIvCellularProductPic;
        ImageView mIvCellularSignalStrength;
        TextView mTvCellularSignalStrength;
        ImageView mIvCellularBatPercent;
        TextView mTvCellularBatPercent;
        ImageView mIvCellularMemoryCard;
        TextView mTvCellularMemoryCardInfo;
        TextView mTvPlanType;
        TextView mTvPlansRemainDays;
        TextView mTvPlansPhotos;
        TextView mTvPlansVideos;
        TextView mTvCellularLastUpdateTime;
        TextView mTvCellularLastUpdateTimeTitle;
        LinearLayout mLayCellularDevStatus;
        LinearLayout mLayCellularDevGallery;
        LinearLayout mLayCellularDevPlans;
        LinearLayout mLayCellularDevSettings;
        LinearLayout mLayCellularDevlivePlay;
        TextView remainVideoPlayTimeTextView;
        LinearLayout ll_cellular_plan_parent;
        LinearLayout lay_dev_list_item_cellular_delete_share;
        LinearLayout lay_dev_single_battery_info;
        LinearLayout lay_dev_double_battery_info;
        ImageView mLiBatteryCheckedImageView;
        ImageView mLiBatteryPercentImageView;
        TextView mLiBatteryPercentTextView;
        ImageView mAaBatteryCheckedImageView;
        ImageView mAaBatteryPercentImageView;
        TextView mAaBatteryPercentTextView;
        TextView mPlansTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DevListItemHolder itemHolder;
        View rowView = convertView;

        // A null convertView means a new row: inflate it and look up all children. Otherwise the
        // row was bound before, possibly to a different position or device type, so every field
        // below must be rebound.
        if (convertView == null) {
            itemHolder = new DevListItemHolder();
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // while leaving the attaching to the list itself.
            rowView = LayoutInflater.from(mContext).inflate(R.layout.device_list_item, parent, false);

            itemHolder.mDevListItem = (RelativeLayout) rowView.findViewById(R.id.lay_device_list_item);

            // Both sections are looked up for every row regardless of its type, since the same row
            // can later be reused for a device of the other type.
            itemHolder.mLayWiFiDevListItem = (LinearLayout) rowView.findViewById(R.id.lay_dev_list_item_wifi);
            itemHolder.mIvWiFiSignalStrength = (ImageView) rowView.findViewById(R.id.iv_device_list_item_dev_signal_strength);
            itemHolder.mTvWiFiDevName = (TextView) rowView.findViewById(R.id.tv_device_list_item_dev_name);
            itemHolder.mIvWiFiThumbnail = (ImageView) rowView.findViewById(R.id.iv_device_list_item_thumbnail);
            itemHolder.mTvWiFiMemoryCardInfo = (TextView) rowView.findViewById(R.id.tv_dev_list_item_memory_card_info);
            itemHolder.mViewWiFiMainBatteryPercent = (BatteryView) rowView.findViewById(R.id.view_dev_list_item_main_battery_percent);
            itemHolder.mTvWiFiMainBatteryPercent = (TextView) rowView.findViewById(R.id.tv_dev_list_item_main_battery_percent);
            itemHolder.mIvWiFiMainBatterySolarOnOff = (ImageView) rowView.findViewById(R.id.iv_dev_list_item_main_battery_solar_onoff);
            itemHolder.mIvWiFiMainBatteryCharging = (ImageView) rowView.findViewById(R.id.iv_dev_list_item_main_battery_charging);
            itemHolder.mIvWiFiMainBatterySelected = (ImageView) rowView.findViewById(R.id.iv_dev_list_item_main_battery_selected);
            itemHolder.mLayWiFiEmergencyBattery = (LinearLayout) rowView.findViewById(R.id.lay_dev_list_item_emergency_battery);
            itemHolder.mViewWiFiEmergencyBatteryPercent = (BatteryView) rowView.findViewById(R.id.view_dev_list_item_emergency_battery_percent);
            itemHolder.mTvWiFiEmergencyBatteryPercent = (TextView) rowView.findViewById(R.id.tv_dev_list_item_emergency_battery_percent);
            itemHolder.mIvWiFiEmergencyBatterySelected = (ImageView) rowView.findViewById(R.id.iv_dev_list_item_emergency_battery_selected);
            itemHolder.mIvWiFiTemperature = (ImageView) rowView.findViewById(R.id.iv_dev_list_item_temperature);
            itemHolder.mTvWiFiTemperature = (TextView) rowView.findViewById(R.id.tv_dev_list_item_temperature);
            itemHolder.mTvWiFiLastUpdate = (TextView) rowView.findViewById(R.id.tv_dev_list_item_last_update);
            itemHolder.mBtnWiFiDelete = (LinearLayout) rowView.findViewById(R.id.lay_device_list_item_delete);

            itemHolder.mLayCellularDevListItem = (LinearLayout) rowView.findViewById(R.id.lay_dev_list_item_cellular);
            itemHolder.mTvCameraName = (TextView) rowView.findViewById(R.id.tv_dev_list_item_cellular_camera_name);
            itemHolder.mIvCellularProductPic = (ImageView) rowView.findViewById(R.id.iv_dev_list_item_cellular_product_pic);
            itemHolder.mIvCellularSignalStrength = (ImageView) rowView.findViewById(R.id.iv_dev_list_item_cellular_signal_strength);
            itemHolder.mTvCellularSignalStrength = (TextView) rowView.findViewById(R.id.tv_dev_list_item_cellular_signal_strength);
            itemHolder.mIvCellularBatPercent = (ImageView) rowView.findViewById(R.id.iv_dev_list_item_cellular_dev_battery_percent);
            itemHolder.mTvCellularBatPercent = (TextView) rowView.findViewById(R.id.tv_dev_list_item_cellular_dev_battery_percent);
            itemHolder.mIvCellularMemoryCard = (ImageView) rowView.findViewById(R.id.iv_dev_list_item_cellular_dev_memory_card);
            itemHolder.mTvCellularMemoryCardInfo = (TextView) rowView.findViewById(R.id.tv_dev_list_item_cellular_dev_memory_card_usage);
            itemHolder.mTvPlanType = (TextView) rowView.findViewById(R.id.tv_dev_list_item_plan_type);
            itemHolder.mTvPlansRemainDays = (TextView) rowView.findViewById(R.id.tv_dev_list_item_plans_remain_days);
            itemHolder.mTvPlansPhotos = (TextView) rowView.findViewById(R.id.tv_dev_list_item_plans_photos);
            itemHolder.mTvPlansVideos = (TextView) rowView.findViewById(R.id.tv_dev_list_item_plans_videos);
            itemHolder.mTvCellularLastUpdateTime = (TextView) rowView.findViewById(R.id.tv_dev_list_item_cellular_last_update_time);
            itemHolder.mTvCellularLastUpdateTimeTitle = (TextView) rowView.findViewById(R.id.tv_dev_list_item_cellular_last_update_time_title);
            itemHolder.mLayCellularDevStatus = (LinearLayout) rowView.findViewById(R.id.lay_dev_list_item_cellular_dev_status);
            itemHolder.mLayCellularDevGallery = (LinearLayout) rowView.findViewById(R.id.lay_dev_list_item_cellular_dev_gallery);
            itemHolder.mLayCellularDevPlans = (LinearLayout) rowView.findViewById(R.id.lay_dev_list_item_cellular_dev_plans);
            itemHolder.mLayCellularDevSettings = (LinearLayout) rowView.findViewById(R.id.lay_dev_list_item_cellular_dev_settings);
            itemHolder.mLayCellularDevlivePlay = (LinearLayout) rowView.findViewById(R.id.lay_dev_list_item_cellular_dev_live);
            itemHolder.mIvEditWifiDeviceName = (ImageView) rowView.findViewById(R.id.iv_edit_wifi_name);
            itemHolder.mWifiDeviceDisconnect = (LinearLayout) rowView.findViewById(R.id.iv_device_disconnect);
            itemHolder.mWifiDeviceDelete = (LinearLayout) rowView.findViewById(R.id.iv_device_list_item_delete);
            itemHolder.mIvCellularMediaImageView = (ImageView) rowView.findViewById(R.id.tv_cellular_gallery_image_view);
            itemHolder.mWifiBatteryDescriptionLayout = rowView.findViewById(R.id.tv_dev_battery_description);
            itemHolder.remainVideoPlayTimeTextView = rowView.findViewById(R.id.tv_dev_list_item_plans_remain_play_time);
            itemHolder.ll_cellular_plan_parent = rowView.findViewById(R.id.ll_cellular_plan_parent);
            itemHolder.lay_dev_list_item_cellular_delete_share = rowView.findViewById(R.id.lay_dev_list_item_cellular_delete_share);
            itemHolder.lay_dev_single_battery_info = rowView.findViewById(R.id.lay_cellular_dev_single_bat_info);
            itemHolder.lay_dev_double_battery_info = rowView.findViewById(R.id.lay_cellular_dev_double_bat_info);
            itemHolder.mLiBatteryCheckedImageView = rowView.findViewById(R.id.iv_dev_list_item_cellular_dev_li_checked);
            itemHolder.mLiBatteryPercentImageView = rowView.findViewById(R.id.iv_dev_list_item_cellular_dev_li_battery_percent);
            itemHolder.mLiBatteryPercentTextView = rowView.findViewById(R.id.tv_dev_list_item_cellular_dev_li_battery_percent);
            itemHolder.mAaBatteryCheckedImageView = rowView.findViewById(R.id.iv_dev_list_item_cellular_dev_aa_checked);
            itemHolder.mAaBatteryPercentImageView = rowView.findViewById(R.id.iv_dev_list_item_cellular_dev_aa_battery_percent);
            itemHolder.mAaBatteryPercentTextView = rowView.findViewById(R.id.tv_dev_list_item_cellular_dev_aa_battery_percent);
            itemHolder.mUnlimitedVideosTextView = rowView.findViewById(R.id.tv_dev_list_item_plan_unlimt_videos);
            itemHolder.mPlansTextView = rowView.findViewById(R.id.tv_cellular_plans);

            // Storing the holder in the row's tag is what lets the else branch recover it without
            // searching the view tree again.
            rowView.setTag(itemHolder);
        } else {
            itemHolder = (DevListItemHolder) rowView.getTag();
        }

        // Tags are set on every bind, not only at inflation, because the click handlers read the
        // position from the tag at click time; a stale tag would report the position this row
        // showed before it was reused.
        itemHolder.mLayCellularDevStatus.setTag(position);
        itemHolder.mLayCellularDevGallery.setTag(position);
        itemHolder.mLayCellularDevPlans.setTag(position);
        itemHolder.mLayCellularDevSettings.setTag(position);
        itemHolder.mIvEditWifiDeviceName.setTag(position);
        itemHolder.mLayCellularDevlivePlay.setTag(position);
        itemHolder.ll_cellular_plan_parent.setTag(position);
        itemHolder.lay_dev_list_item_cellular_delete_share.setTag(position);

        // The handler reads the position from the view's tag, which is set just after; the order
        // does not matter since the tag is read only when the click happens.
        itemHolder.mDevListItem.setOnClickListener((v) -> {
            if (mOnClickListener != null) {
                mOnClickListener.OnClick(v, DEV_LIST_BTN_CARD_VIEW, (int) v.getTag());
            }
        });
        itemHolder.mDevListItem.setTag(position);

        // The WiFi and cellular checks are two separate ifs; a record whose type matches neither
        // constant leaves the row with whatever the previous bind drew.
        if (mDeviceList.get(position).mDevType == TrailCamDevInfo.DEV_TYPE_WIFI) {
            boolean isConnecting = false;
            // The device counts as connected only if the shared connection record holds a device
            // with the same non-null id and its session handle is zero or more; a null id on
            // either side yields false instead of an exception.
            if (mDeviceList.get(position).mDevId != null &&
                    AppConstant.mTrailCamConnInfo.mDevInfo != null &&
                    AppConstant.mTrailCamConnInfo.mDevInfo.mDevId != null &&
                    AppConstant.mTrailCamConnInfo.mSessionHandle >= 0 &&
                    AppConstant.mTrailCamConnInfo.mDevInfo.mDevId.equals(mDeviceList.get(position).mDevId)) {
                isConnecting = true;
            }
            // The card is made clickable here because the cellular branch turns clickability off
            // for the same reused row.
            itemHolder.mDevListItem.setClickable(true);
            itemHolder.mLayWiFiDevListItem.setVisibility(View.VISIBLE);
            itemHolder.mLayCellularDevListItem.setVisibility(View.GONE);

            // wifi signal strength
            int signal_strength_level = AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_0;
            // Level stays at LEVEL_0 unless a scan entry's address equals this record's mDevId;
            // the first match wins.
            List<BleDevInfo> bleList = ((TheApp) mContext.getApplicationContext()).getBleDevList();
            for (BleDevInfo bleDevInfo : bleList) {
                if (bleDevInfo.address.equals(mDeviceList.get(position).mDevId)) {
                    signal_strength_level = bleDevInfo.signalLevel;
                    break;
                }
            }
            // Each of the five level constants maps to one icon; a level that matches none leaves
            // the icon the reused row already had.
            if (signal_strength_level == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_0) {
                itemHolder.mIvWiFiSignalStrength.setImageResource(R.drawable.ic_signal_0);
            } else if (signal_strength_level == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_1) {
                itemHolder.mIvWiFiSignalStrength.setImageResource(R.drawable.ic_signal_1);
            } else if (signal_strength_level == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_2) {
                itemHolder.mIvWiFiSignalStrength.setImageResource(R.drawable.ic_signal_2);
            } else if (signal_strength_level == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_3) {
                itemHolder.mIvWiFiSignalStrength.setImageResource(R.drawable.ic_signal_3);
            } else if (signal_strength_level == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_4) {
                itemHolder.mIvWiFiSignalStrength.setImageResource(R.drawable.ic_signal_4);
            }

            // Device name
            itemHolder.mTvWiFiDevName.setText(mDeviceList.get(position).mDevName);

            // MB SD Card
            if (mDeviceList.get(position).mSdFreeMB == -1 &&
                    mDeviceList.get(position).mSdTotalMB == -1) {
                // Only the exact pair free == -1 and total == -1 marks a missing card; any other
                // values, including zeros, go to the size formatting below.
                itemHolder.mTvWiFiMemoryCardInfo.setText(R.string.dev_setting_memory_card_not_exist);
                itemHolder.mTvWiFiMemoryCardInfo.setTextColor(mContext.getColor(R.color.red));
            } else {
                // Used space is total minus free, and sizes use decimal thresholds of 1000 MB. For
                // total 30500 and free 12000, used is 18500, giving "18.5GB/30.5GB"; with 800 MB
                // used of 900 MB the text is "800MB/900MB".
                int SD_UsedMB = mDeviceList.get(position).mSdTotalMB - mDeviceList.get(position).mSdFreeMB;
                String SD_UsedStr;
                if (SD_UsedMB < 1000) {
                    SD_UsedStr = String.format(Locale.getDefault(), "%dMB", SD_UsedMB);
                } else {
                    SD_UsedStr = String.format(Locale.getDefault(), "%.1fGB", SD_UsedMB * 1.0f / 1000);
                }

                String SD_TotalStr;
                if (mDeviceList.get(position).mSdTotalMB < 1000) {
                    SD_TotalStr = String.format(Locale.getDefault(), "%dMB", mDeviceList.get(position).mSdTotalMB);
                } else {
                    SD_TotalStr = String.format(Locale.getDefault(), "%.1fGB", mDeviceList.get(position).mSdTotalMB * 1.0f / 1000);
                }

                itemHolder.mTvWiFiMemoryCardInfo.setText(String.format("%s/%s", SD_UsedStr, SD_TotalStr));
                itemHolder.mTvWiFiMemoryCardInfo.setTextColor(mContext.getColor(R.color.common_text_color));
            }

            // Main Battery
            itemHolder.mViewWiFiMainBatteryPercent.setPower(mDeviceList.get(position).mMainBatPercent);
            // A value above 100 is treated as no reading: the text becomes invisible but keeps its
            // space, and is set to "0%" anyway. The raw value is still passed to the battery
            // view's setPower above.
            if (mDeviceList.get(position).mMainBatPercent > 100) {
                itemHolder.mTvWiFiMainBatteryPercent.setVisibility(View.INVISIBLE);
                itemHolder.mTvWiFiMainBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", 0));
            } else {
                itemHolder.mTvWiFiMainBatteryPercent.setVisibility(View.VISIBLE);
                itemHolder.mTvWiFiMainBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", mDeviceList.get(position).mMainBatPercent));
            }

            // Emergency Battery
            itemHolder.mViewWiFiEmergencyBatteryPercent.setPower(mDeviceList.get(position).mEmergencyBatPercent);
            // Same rule as the main battery: above 100 hides the text while keeping its layout
            // space.
            if (mDeviceList.get(position).mEmergencyBatPercent > 100) {
                itemHolder.mTvWiFiEmergencyBatteryPercent.setVisibility(View.INVISIBLE);
                itemHolder.mTvWiFiEmergencyBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", 0));
            } else {
                itemHolder.mTvWiFiEmergencyBatteryPercent.setText(String.format(Locale.getDefault(), "%d%%", mDeviceList.get(position).mEmergencyBatPercent));
                itemHolder.mTvWiFiEmergencyBatteryPercent.setVisibility(View.VISIBLE);
            }

            // Battery type
            if (mDeviceList.get(position).mBatType == 3) {
                // Only battery type 3 shows the emergency battery row; every other type goes to
                // the else branch, which hides it together with the solar and selection icons.
                itemHolder.mLayWiFiEmergencyBattery.setVisibility(View.VISIBLE);

                // A current type of 2 marks the main battery as selected; any other value marks
                // the emergency battery instead.
                if (mDeviceList.get(position).mCurBatType == 2) {
                    itemHolder.mIvWiFiMainBatterySelected.setVisibility(View.VISIBLE);
                    itemHolder.mIvWiFiEmergencyBatterySelected.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.mIvWiFiMainBatterySelected.setVisibility(View.INVISIBLE);
                    itemHolder.mIvWiFiEmergencyBatterySelected.setVisibility(View.VISIBLE);
                }

                if (mDeviceList.get(position).mIsSolarCharging) {
                    itemHolder.mIvWiFiMainBatterySolarOnOff.setImageResource(R.drawable.ic_battery_type_solar_on);
                } else {
                    itemHolder.mIvWiFiMainBatterySolarOnOff.setImageResource(R.drawable.ic_battery_type_solar_off);
                }
                itemHolder.mIvWiFiMainBatterySolarOnOff.setVisibility(View.VISIBLE);

                // The charging animation needs both a charging flag and a live session to this
                // device, so a stored charging flag alone does not animate a disconnected camera.
                if ((mDeviceList.get(position).mIsSolarCharging || mDeviceList.get(position).mIsCharging) && isConnecting) {
                    itemHolder.mViewWiFiMainBatteryPercent.setChargeIng(true);
                } else {
                    itemHolder.mViewWiFiMainBatteryPercent.setChargeIng(false);
                }

            } else {
                // Charging is switched off explicitly because the battery view may be reused from
                // a row where it was animating.
                itemHolder.mIvWiFiMainBatterySolarOnOff.setVisibility(View.GONE);
                itemHolder.mIvWiFiMainBatteryCharging.setVisibility(View.GONE);
                itemHolder.mIvWiFiMainBatterySelected.setVisibility(View.GONE);
                itemHolder.mLayWiFiEmergencyBattery.setVisibility(View.GONE);
                itemHolder.mViewWiFiMainBatteryPercent.setChargeIng(false);
            }

            // temperature
            int tempF = Math.round(9.0f * mDeviceList.get(position).mTemperature / 5.0f) + 32;
            // The Fahrenheit value is rounded to the nearest degree. For 21°C: 9*21/5 = 37.8,
            // rounded to 38, +32 = 70°F; for -7°C: -12.6, rounded to -13, +32 = 19°F.
            itemHolder.mTvWiFiTemperature.setText(String.format(Locale.getDefault(), "%d℃/%d℉", mDeviceList.get(position).mTemperature, tempF));

            // last update time
            boolean is24hourFormat = false;
            // Any value other than 0 selects the 12-hour patterns with an AM/PM marker.
            if (mDeviceList.get(position).mTimeFormat == 0) { //24小时
                is24hourFormat = true;
            }

            String timeStamp;
            // Date format 0 puts the day first, 1 puts the month first, and every other value uses
            // year-month-day with dashes. Each pattern formats the stored epoch milliseconds in
            // the default time zone and locale.
            switch (mDeviceList.get(position).mDateFormat) {
                case 0:
                    if (is24hourFormat) {
                        timeStamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                    } else {
                        timeStamp = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                    }
                    break;
                case 1:
                    if (is24hourFormat) {
                        timeStamp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                    } else {
                        timeStamp = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                    }
                    break;
                default:
                    if (is24hourFormat) {
                        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                    } else {
                        timeStamp = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                    }
                    break;
            }

            // The label resource and the timestamp are joined with no separator, so any spacing
            // has to be part of the label string.
            itemHolder.mTvWiFiLastUpdate.setText(String.format(Locale.getDefault(), "%s%s", mContext.getResources().getString(R.string.home_fragment_dev_list_item_last_update), timeStamp));

            // set thumbnail
            String imageCacheKey = "Dev_Thumbnail_" + mDeviceList.get(position).mDevId;
            // The default thumbnail is set when nothing is cached; without it a reused row would
            // keep another device's picture.
            if (mImageFileCache.hasBitmapCached(imageCacheKey)) {
                itemHolder.mIvWiFiThumbnail.setImageBitmap(mImageFileCache.getImage(imageCacheKey, false));
            } else {
                itemHolder.mIvWiFiThumbnail.setImageResource(R.drawable.default_device_thumbnail);
            }

            // This handler and those below call the listener without a null check and read the
            // position from the tag set on the next line.
            itemHolder.mIvWiFiThumbnail.setOnClickListener((v) -> mOnClickListener.OnClick(v, DEV_LIST_BTN_THUMBNAIL, (int) v.getTag()));
            itemHolder.mIvWiFiThumbnail.setTag(position);

            Drawable drawable_plain = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_device_list_item_album, mContext.getTheme());
            if (null != drawable_plain) {
                drawable_plain.setBounds(0, 0, 65, 65);
            }

            itemHolder.mWifiDeviceDelete.setOnClickListener(v -> {
                LogUtil.d("mWifiDeviceDelete is onClick with DeviceListAdapter");
                mOnClickListener.OnClick(v, DEV_LIST_BTN_DELETE, (int) v.getTag());
            });

            itemHolder.mWifiDeviceDelete.setTag(position);
            // The edit-name icon's position tag is set with the other tags at the top of getView,
            // not here.
            itemHolder.mIvEditWifiDeviceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickListener.OnClick(view, DEV_LIST_BTN_EDIT_DEV_NAME, (int) view.getTag());
                }
            });

            // The disconnect button appears only for the device that holds the live session, using
            // the same isConnecting test as the charging animation.
            if (isConnecting) {
                itemHolder.mWifiDeviceDisconnect.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mWifiDeviceDisconnect.setVisibility(View.GONE);
            }
            itemHolder.mWifiDeviceDisconnect.setOnClickListener(v -> {
                LogUtil.d("mWifiDeviceDisconnect is onClick with DeviceListAdapter");
                mOnClickListener.OnClick(v, DEV_LIST_BTN_DISCONNECT_WIFI_DEVICE, (int) v.getTag());
            });
            itemHolder.mWifiDeviceDisconnect.setTag(position);
            itemHolder.mWifiBatteryDescriptionLayout.setOnClickListener(v -> mOnClickListener.OnClick(v, DEV_LIST_BTN_BATTERY_DESCRIPTION_WIFI_DEVICE, (int) v.getTag()));
            itemHolder.mWifiBatteryDescriptionLayout.setTag(position);

            // When no WiFi camera info is present, the temperature views keep the visibility the
            // reused row already had.
            if (null != mDeviceList.get(position).mWiFiCamDevInfo) {
                String mModelName = mDeviceList.get(position).mWiFiCamDevInfo.mModelName;
                String mSubModelName = mDeviceList.get(position).mWiFiCamDevInfo.mSubModelName;

                // The two sub-model checks need both strings to match exactly; the third check
                // matches on model name alone, and any of the three hides the temperature row.
                boolean isD61T1D_K2339 = mModelName != null && mModelName.equals("D61T1D") && mSubModelName != null && mSubModelName.equals("K2339");
                boolean isHC30CW_K2339 = mModelName != null && mModelName.equals("HC30C-W") && mSubModelName != null && mSubModelName.equals("K2339");
                boolean isModelS2 = mModelName != null && mModelName.equals("S2");

                if (isD61T1D_K2339 || isHC30CW_K2339 || isModelS2) {
                    itemHolder.mIvWiFiTemperature.setVisibility(View.GONE);
                    itemHolder.mTvWiFiTemperature.setVisibility(View.GONE);
                } else {
                    itemHolder.mIvWiFiTemperature.setVisibility(View.VISIBLE);
                    itemHolder.mTvWiFiTemperature.setVisibility(View.VISIBLE);
                }
            }


        }
        if (mDeviceList.get(position).mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
            boolean isRd4019GEU_IOT1150 = false;
            boolean isRd4019GEU_IOT1151 = false;
            if (null != mDeviceList.get(position).mCellularCamDevInfo) {
                // mModelName is dereferenced without a null check, so it must be non-null whenever
                // mCellularCamDevInfo is present; the sub-model is checked for null first.
                isRd4019GEU_IOT1150 = mDeviceList.get(position).mCellularCamDevInfo.mModelName.equals("RD4019GEU")
                        && mDeviceList.get(position).mCellularCamDevInfo.mSubModelName != null
                        && mDeviceList.get(position).mCellularCamDevInfo.mSubModelName.equals("PIE1150");
                isRd4019GEU_IOT1151 = mDeviceList.get(position).mCellularCamDevInfo.mModelName.equals("RD4019GEU")
                        && mDeviceList.get(position).mCellularCamDevInfo.mSubModelName != null
                        && mDeviceList.get(position).mCellularCamDevInfo.mSubModelName.equals("PIE1151");
            }


            // Only sharedType 2 counts as a shared camera; a missing camera info means not shared.
            boolean isShareCamera = mDeviceList.get(position).mCellularCamDevInfo != null && mDeviceList.get(position).mCellularCamDevInfo.sharedType == 2;

            boolean supportRussia = mDeviceList.get(position).mCellularCamDevInfo != null && mDeviceList.get(position).mCellularCamDevInfo.mCapability != null && mDeviceList.get(position).mCellularCamDevInfo.mCapability.supportRussia;
            // Shared cameras lose the plans and settings buttons and get the delete-share button;
            // the plan block becomes INVISIBLE, not GONE, so the row keeps its height.
            if (isShareCamera) {  //为分享的摄像头时是不需要套餐的
                itemHolder.mLayCellularDevPlans.setVisibility(View.GONE);
                itemHolder.mLayCellularDevSettings.setVisibility(View.GONE);
                itemHolder.ll_cellular_plan_parent.setVisibility(View.INVISIBLE);
                itemHolder.lay_dev_list_item_cellular_delete_share.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mLayCellularDevSettings.setVisibility(View.VISIBLE);
                itemHolder.lay_dev_list_item_cellular_delete_share.setVisibility(View.GONE);
                // For these two sub-models the plan block is hidden in either case, but only the
                // 1150 sub-model keeps the plans button.
                if (isRd4019GEU_IOT1150 || isRd4019GEU_IOT1151) {
                    itemHolder.ll_cellular_plan_parent.setVisibility(View.INVISIBLE);
                    if (isRd4019GEU_IOT1150) {
                        itemHolder.mLayCellularDevPlans.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.mLayCellularDevPlans.setVisibility(View.GONE);
                    }
                } else {  //其他老版本的IPC
                    // Cameras flagged supportRussia hide the plan block while keeping the plans
                    // button.
                    if (supportRussia) {
                        itemHolder.ll_cellular_plan_parent.setVisibility(View.INVISIBLE);
                    } else {
                        itemHolder.ll_cellular_plan_parent.setVisibility(View.VISIBLE);
                    }
                    itemHolder.mLayCellularDevPlans.setVisibility(View.VISIBLE);
                }
            }

            // The card listener set near the top of getView makes the view clickable again, so
            // turning clickability off has to happen after it for the cellular card to ignore
            // taps.
            itemHolder.mDevListItem.setClickable(false);
            itemHolder.mLayWiFiDevListItem.setVisibility(View.GONE);
            itemHolder.mLayCellularDevListItem.setVisibility(View.VISIBLE);

            //是否支持单独的直播
            boolean cellularIsSupportLivePlay = mDeviceList.get(position).mCellularCamDevInfo != null
                    && mDeviceList.get(position).mCellularCamDevInfo.mCapability != null
                    && mDeviceList.get(position).mCellularCamDevInfo.mCapability.supportLiveStream;


            //不支持直播
            if (!cellularIsSupportLivePlay) {
                // The "-" text is set even though the view is hidden, so it has a neutral value if
                // a later bind shows it without rewriting it.
                itemHolder.mLayCellularDevlivePlay.setVisibility(View.GONE);
                itemHolder.remainVideoPlayTimeTextView.setVisibility(View.GONE);
                itemHolder.remainVideoPlayTimeTextView.setText("-");
            } else { //支持直播
                itemHolder.mLayCellularDevlivePlay.setVisibility(View.VISIBLE);
                itemHolder.remainVideoPlayTimeTextView.setVisibility(View.VISIBLE);

                // The view was made visible just above; shared cameras hide it again, so for them
                // only the live button remains.
                if (isShareCamera) {
                    itemHolder.remainVideoPlayTimeTextView.setVisibility(View.GONE);
                } else {
                    itemHolder.remainVideoPlayTimeTextView.setVisibility(View.VISIBLE);

                    // Text is built only for a positive total, using AppConstant's helper on total
                    // and used values. Red is chosen only when total minus used is exactly 0; for
                    // total 60 and used 60 it turns red, while used above total gives a negative
                    // difference and the normal color.
                    if (mDeviceList.get(position).mliveTotal > 0) {
                        String url = mContext.getString(R.string.cellular_device_remaining_play_time_description) + ":" + AppConstant.getCellularDeviceRemainPlayTime(mContext, mDeviceList.get(position).mliveTotal, mDeviceList.get(position).mliveUsing);
                        itemHolder.remainVideoPlayTimeTextView.setText(url);

                        //剩余播放时间为0用红色字体表示
                        if (mDeviceList.get(position).mliveTotal - mDeviceList.get(position).mliveUsing == 0) {
                            itemHolder.remainVideoPlayTimeTextView.setTextColor(mContext.getColor(R.color.red));
                        } else { //剩余播放时间不为0用正常的字体颜色显示
                            itemHolder.remainVideoPlayTimeTextView.setTextColor(mContext.getColor(R.color.common_text_color));
                        }
                    } else {
                        itemHolder.remainVideoPlayTimeTextView.setText("-");
                    }

                }
            }

            // The dual battery flag picks between the single and double battery blocks, and the
            // same flag later picks which percentages are written.
            boolean hasSupportLiAa = mDeviceList.get(position).mCellularCamDevInfo != null && mDeviceList.get(position).mCellularCamDevInfo.mCapability != null && mDeviceList.get(position).mCellularCamDevInfo.mCapability.supportBatAaAndLi;

            if (hasSupportLiAa) { //支持锂电池和AA电池
                itemHolder.lay_dev_single_battery_info.setVisibility(View.GONE);
                itemHolder.lay_dev_double_battery_info.setVisibility(View.VISIBLE);
            } else {  //单一电池
                itemHolder.lay_dev_single_battery_info.setVisibility(View.VISIBLE);
                itemHolder.lay_dev_double_battery_info.setVisibility(View.GONE);
            }

            // Set OnClickListener
            itemHolder.mLayCellularDevStatus.setOnClickListener((v) -> mOnClickListener.OnClick(v, DEV_LIST_BTN_CELLULAR_DEV_STATUS, (int) v.getTag()));
            // Listeners are set on every bind; the position each one reports comes from the tags
            // set at the top of getView.
            itemHolder.mLayCellularDevGallery.setOnClickListener((v) -> mOnClickListener.OnClick(v, DEV_LIST_BTN_CELLULAR_DEV_GALLERY, (int) v.getTag()));
            itemHolder.mLayCellularDevPlans.setOnClickListener((v) -> mOnClickListener.OnClick(v, DEV_LIST_BTN_CELLULAR_DEV_PLANS, (int) v.getTag()));
            itemHolder.mLayCellularDevSettings.setOnClickListener((v) -> {
                Log.d("xiao", "===============tag:" + (Integer) v.getTag());
                mOnClickListener.OnClick(v, DEV_LIST_BTN_CELLULAR_DEV_SETTING, (int) v.getTag());
            });
            itemHolder.lay_dev_list_item_cellular_delete_share.setOnClickListener(v -> mOnClickListener.OnClick(v, DEV_LIST_BTN_CELLULAR_DEV_DELETE_SHARE, (int) v.getTag()));
            itemHolder.mLayCellularDevlivePlay.setOnClickListener(v -> mOnClickListener.OnClick(v, DEV_LIST_BTN_CELLULAR_DEV_LIVE, (int) v.getTag()));

            // Cellular Device Name
            if (mDeviceList.get(position).mDevName != null) {
                // A null name leaves the previous text in place instead of clearing it.
                itemHolder.mTvCameraName.setText(mDeviceList.get(position).mDevName);
            }

            // Cellular device product pic
            if (mDeviceList.get(position).mProductPicUrl != null) {
                // Glide loads the image asynchronously into the view; when the URL is null no load
                // starts and the view keeps its current image.
                Glide.with(mContext).load(mDeviceList.get(position).mProductPicUrl).into(itemHolder.mIvCellularProductPic);
            }

            // Signal strength
            if (mDeviceList.get(position).mCellularSignalStrength >= 0) {
                // Negative strength shows "-"; zero and above are shown as a percentage.
                itemHolder.mTvCellularSignalStrength.setText(String.format(Locale.getDefault(), "%d%%", mDeviceList.get(position).mCellularSignalStrength));
            } else {
                itemHolder.mTvCellularSignalStrength.setText("-");
            }

            // Buckets of 20: zero or below gives icon 0, 1 to 20 icon 1, up to 81 to 100 icon 5.
            // For 35 the icon is signal_2. Values above 100 match no branch and the icon is left
            // unchanged.
            if (mDeviceList.get(position).mCellularSignalStrength <= 0) {
                itemHolder.mIvCellularSignalStrength.setImageResource(R.drawable.ic_cellular_signal_0);
            } else if (mDeviceList.get(position).mCellularSignalStrength <= 20) {
                itemHolder.mIvCellularSignalStrength.setImageResource(R.drawable.ic_cellular_signal_1);
            } else if (mDeviceList.get(position).mCellularSignalStrength <= 40) {
                itemHolder.mIvCellularSignalStrength.setImageResource(R.drawable.ic_cellular_signal_2);
            } else if (mDeviceList.get(position).mCellularSignalStrength <= 60) {
                itemHolder.mIvCellularSignalStrength.setImageResource(R.drawable.ic_cellular_signal_3);
            } else if (mDeviceList.get(position).mCellularSignalStrength <= 80) {
                itemHolder.mIvCellularSignalStrength.setImageResource(R.drawable.ic_cellular_signal_4);
            } else if (mDeviceList.get(position).mCellularSignalStrength <= 100) {
                itemHolder.mIvCellularSignalStrength.setImageResource(R.drawable.ic_cellular_signal_5);
            }

            if (hasSupportLiAa) { //同时支持锂电和AA 电池
                // Battery type 2 marks the lithium battery as in use; any other value marks the AA
                // battery.
                if (mDeviceList.get(position).mCellularBatType == 2) {  //使用锂电池
                    itemHolder.mLiBatteryCheckedImageView.setVisibility(View.VISIBLE);
                    itemHolder.mAaBatteryCheckedImageView.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.mLiBatteryCheckedImageView.setVisibility(View.INVISIBLE);
                    itemHolder.mAaBatteryCheckedImageView.setVisibility(View.VISIBLE);
                }

                // Negative percentages show "-"; 0 and above show a number followed by "%".
                if (mDeviceList.get(position).mBatLiPercent >= 0) {
                    itemHolder.mLiBatteryPercentTextView.setText(String.format(Locale.getDefault(), "%d%%", mDeviceList.get(position).mBatLiPercent));
                } else {
                    itemHolder.mLiBatteryPercentTextView.setText("-");
                }

                // Five icons over uneven ranges: 0 or below gives icon 0, 1 to 20 icon 1, 21 to 40
                // icon 2, 41 to 80 icon 3 and 81 to 100 icon 4. For 65 the icon is percent_3;
                // values above 100 leave the icon unchanged.
                if (mDeviceList.get(position).mBatLiPercent <= 0) {
                    itemHolder.mLiBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_0);
                } else if (mDeviceList.get(position).mBatLiPercent <= 20) {
                    itemHolder.mLiBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_1);
                } else if (mDeviceList.get(position).mBatLiPercent <= 40) {
                    itemHolder.mLiBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_2);
                } else if (mDeviceList.get(position).mBatLiPercent <= 80) {
                    itemHolder.mLiBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_3);
                } else if (mDeviceList.get(position).mBatLiPercent <= 100) {
                    itemHolder.mLiBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_4);
                }

                // The AA battery uses the same text rule and the same icon ranges as the lithium
                // battery above.
                if (mDeviceList.get(position).mBatAaPercent >= 0) {
                    itemHolder.mAaBatteryPercentTextView.setText(String.format(Locale.getDefault(), "%d%%", mDeviceList.get(position).mBatAaPercent));
                } else {
                    itemHolder.mAaBatteryPercentTextView.setText("-");
                }

                if (mDeviceList.get(position).mBatAaPercent <= 0) {
                    itemHolder.mAaBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_0);
                } else if (mDeviceList.get(position).mBatAaPercent <= 20) {
                    itemHolder.mAaBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_1);
                } else if (mDeviceList.get(position).mBatAaPercent <= 40) {
                    itemHolder.mAaBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_2);
                } else if (mDeviceList.get(position).mBatAaPercent <= 80) {
                    itemHolder.mAaBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_3);
                } else if (mDeviceList.get(position).mBatAaPercent <= 100) {
                    itemHolder.mAaBatteryPercentImageView.setImageResource(R.drawable.ic_cellular_dev_bat_percent_4);
                }
            } else { //只支持单独的一个电池
                // Battery percent
                if (mDeviceList.get(position).mMainBatPercent >= 0) {
                    // Single-battery cameras show mMainBatPercent with the same "-" rule and the
                    // same five icon ranges.
                    itemHolder.mTvCellularBatPercent.setText(String.format(Locale.getDefault(), "%d%%", mDeviceList.get(position).mMainBatPercent));
                } else {
                    itemHolder.mTvCellularBatPercent.setText("-");
                }

                if (mDeviceList.get(position).mMainBatPercent <= 0) {
                    itemHolder.mIvCellularBatPercent.setImageResource(R.drawable.ic_cellular_dev_bat_percent_0);
                } else if (mDeviceList.get(position).mMainBatPercent <= 20) {
                    itemHolder.mIvCellularBatPercent.setImageResource(R.drawable.ic_cellular_dev_bat_percent_1);
                } else if (mDeviceList.get(position).mMainBatPercent <= 40) {
                    itemHolder.mIvCellularBatPercent.setImageResource(R.drawable.ic_cellular_dev_bat_percent_2);
                } else if (mDeviceList.get(position).mMainBatPercent <= 80) {
                    itemHolder.mIvCellularBatPercent.setImageResource(R.drawable.ic_cellular_dev_bat_percent_3);
                } else if (mDeviceList.get(position).mMainBatPercent <= 100) {
                    itemHolder.mIvCellularBatPercent.setImageResource(R.drawable.ic_cellular_dev_bat_percent_4);
                }

            }


            // Memory card
            if (mDeviceList.get(position).mSdTotalMB <= 0 && mDeviceList.get(position).mSdFreeMB <= 0) {
                // memory card not exist
                itemHolder.mIvCellularMemoryCard.setImageResource(R.drawable.ic_cellular_dev_memory_card_not_exist);
                // Unlike WiFi rows, which need both values to be exactly -1, a cellular card
                // counts as absent when both total and free are zero or below.
                itemHolder.mTvCellularMemoryCardInfo.setText("-");
                itemHolder.mTvCellularMemoryCardInfo.setTextColor(mContext.getColor(R.color.red));
            } else {
                // The percentage is truncated toward zero. For total 32000 and free 8000: 24000 *
                // 100 / 32000 = 75, shown as "75%"; with 10 MB free of 32000 the result 99.97
                // shows as "99%".
                int SD_UsedPercent = (int) ((mDeviceList.get(position).mSdTotalMB - mDeviceList.get(position).mSdFreeMB) * 100.0f / mDeviceList.get(position).mSdTotalMB);
                itemHolder.mIvCellularMemoryCard.setImageResource(R.drawable.ic_cellular_dev_memory_card);
                itemHolder.mTvCellularMemoryCardInfo.setText(String.format(Locale.getDefault(), "%d%%", SD_UsedPercent));
                itemHolder.mTvCellularMemoryCardInfo.setTextColor(mContext.getColor(R.color.common_text_color));
            }

            //检测是否是无限视频的套餐
            boolean hasUnLimitedVideos = mDeviceList.get(position).mCellularCamDevInfo != null && mDeviceList.get(position).mCellularCamDevInfo.mCapability != null && mDeviceList.get(position).mCellularCamDevInfo.mCapability.supportUnlimitedRichMedia;
            //是否支持无限视频套餐 如果是无限视频 那当套餐过期 或者套餐无效 又或者未订阅套餐 就没有无限视频的套餐内容了  要显示未订阅套餐
            itemHolder.mUnlimitedVideosTextView.setVisibility(hasUnLimitedVideos ? View.VISIBLE : View.GONE);

            // Statuses 4, 5, 2 and 6 or 7 each pick an error string (expired, invalid, not
            // subscribed, SIM mismatch). For unlimited-video cameras the plan type shows "-" and
            // the error goes in red to the unlimited line; otherwise the plan type itself shows
            // the error in red.
            if (mDeviceList.get(position).mPlansStatus == 4) { //套餐过期
                if (hasUnLimitedVideos) { // 无限视频的摄像头

                    itemHolder.mTvPlanType.setText("-");
                    itemHolder.mTvPlanType.setTextColor(mContext.getColor(R.color.common_text_color));

                    itemHolder.mUnlimitedVideosTextView.setText(String.format("%s:%s", mContext.getString(R.string.cellular_plans_videos_description), mContext.getString(R.string.cellular_plans_expired)));
                    itemHolder.mUnlimitedVideosTextView.setTextColor(mContext.getColor(R.color.red));
                } else { //非无限视频的摄像头
                    itemHolder.mTvPlanType.setText(R.string.cellular_plans_expired);
                    itemHolder.mTvPlanType.setTextColor(mContext.getColor(R.color.red));
                }

            } else if (mDeviceList.get(position).mPlansStatus == 5) { //套餐无效
                if (hasUnLimitedVideos) {
                    itemHolder.mTvPlanType.setText("-");
                    itemHolder.mTvPlanType.setTextColor(mContext.getColor(R.color.common_text_color));

                    itemHolder.mUnlimitedVideosTextView.setText(String.format("%s:%s", mContext.getString(R.string.cellular_plans_videos_description), mContext.getString(R.string.cellular_plans_invalid)));
                    itemHolder.mUnlimitedVideosTextView.setTextColor(mContext.getColor(R.color.red));
                } else {
                    itemHolder.mTvPlanType.setText(R.string.cellular_plans_invalid);
                    itemHolder.mTvPlanType.setTextColor(mContext.getColor(R.color.red));
                }
            } else if (mDeviceList.get(position).mPlansStatus == 2) { //未订阅套餐
                if (hasUnLimitedVideos) {
                    itemHolder.mTvPlanType.setText("-");
                    itemHolder.mTvPlanType.setTextColor(mContext.getColor(R.color.common_text_color));

                    itemHolder.mUnlimitedVideosTextView.setText(String.format("%s:%s", mContext.getString(R.string.cellular_plans_videos_description), mContext.getString(R.string.cellular_plans_not_subscribed)));
                    itemHolder.mUnlimitedVideosTextView.setTextColor(mContext.getColor(R.color.red));
                } else {
                    itemHolder.mTvPlanType.setText(R.string.cellular_plans_not_subscribed);
                    itemHolder.mTvPlanType.setTextColor(mContext.getColor(R.color.red));
                }
            } else if (mDeviceList.get(position).mPlansStatus == 6 || mDeviceList.get(position).mPlansStatus == 7) { //卡片不匹配
                if (hasUnLimitedVideos) {
                    itemHolder.mTvPlanType.setText("-");
                    itemHolder.mTvPlanType.setTextColor(mContext.getColor(R.color.common_text_color));

                    itemHolder.mUnlimitedVideosTextView.setText(String.format("%s:%s", mContext.getString(R.string.cellular_plans_videos_description), mContext.getString(R.string.cellular_plans_sim_card_mismatch)));
                    itemHolder.mUnlimitedVideosTextView.setTextColor(mContext.getColor(R.color.red));
                } else {
                    itemHolder.mTvPlanType.setText(R.string.cellular_plans_sim_card_mismatch);
                    itemHolder.mTvPlanType.setTextColor(mContext.getColor(R.color.red));
                }
            } else {  //正常使用的套餐
                // Plan types 1, 2 and 3 map to the standard, advanced and unlimited names; any
                // other type shows the label followed by ":-".
                String url_type = null;
                if (mDeviceList.get(position).mPlansType == 1) {
                    url_type = mContext.getString(R.string.cellular_plans_type_standard);
                } else if (mDeviceList.get(position).mPlansType == 2) {
                    url_type = mContext.getString(R.string.cellular_plans_type_advanced);
                } else if (mDeviceList.get(position).mPlansType == 3) {
                    url_type = mContext.getString(R.string.cellular_plans_type_unlimited);
                }
                if (url_type != null) {
                    itemHolder.mTvPlanType.setText(String.format("%s:%s", mContext.getString(R.string.home_fragment_dev_list_item_cellular_dev_transmission_plan), url_type));
                } else {
                    itemHolder.mTvPlanType.setText(String.format("%s:-", mContext.getString(R.string.home_fragment_dev_list_item_cellular_dev_transmission_plan)));
                }

                itemHolder.mTvPlanType.setTextColor(mContext.getColor(R.color.common_text_color));

                // For unlimited-video cameras the plan type text written just above is replaced
                // with "-", so this check has to stay after that write.
                if (hasUnLimitedVideos) {
                    itemHolder.mTvPlanType.setText("-");
                    itemHolder.mUnlimitedVideosTextView.setText(String.format("%s:%s", mContext.getString(R.string.cellular_plans_videos_description), mContext.getString(R.string.cellular_live_video_times_unlimit)));
                    itemHolder.mUnlimitedVideosTextView.setTextColor(mContext.getColor(R.color.common_text_color));
                } else {
                    itemHolder.mUnlimitedVideosTextView.setText("-");
                    itemHolder.mUnlimitedVideosTextView.setTextColor(mContext.getColor(R.color.common_text_color));
                }


            }

            /*
            TextView-remain
            Plans remaining days
             */
            if (mDeviceList.get(position).mPlansValidTime == 0) {
                // A valid time of 0 means no expiry is known and shows "-"; every other value is
                // read as epoch milliseconds.
                itemHolder.mTvPlansRemainDays.setText("-");
            } else {
                Log.d("xiao", "CurTime:" + System.currentTimeMillis() + ", validTime:" + mDeviceList.get(position).mPlansValidTime);

                int remainDays = 0;
                // Days are counted only for a future expiry and truncate toward zero. Expiry 2.9
                // days ahead gives 2, which uses the plural form; 1.5 days gives 1, the singular
                // form; under a full day falls through to hours.
                if (System.currentTimeMillis() < mDeviceList.get(position).mPlansValidTime) {
                    remainDays = (int) ((mDeviceList.get(position).mPlansValidTime - System.currentTimeMillis()) / (86400L * 1000L));
                }
                if (remainDays > 1) { //超过一天
                    if (hasUnLimitedVideos) {
                        itemHolder.mTvPlansRemainDays.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_videos_remain_days_1), remainDays));
                    } else {
                        itemHolder.mTvPlansRemainDays.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_remain_days_1), remainDays));
                    }
                } else if (remainDays == 1) { // == 1
                    if (hasUnLimitedVideos) {
                        itemHolder.mTvPlansRemainDays.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_videos_remain_days_2), remainDays));
                    } else {
                        itemHolder.mTvPlansRemainDays.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_remain_days_2), remainDays));
                    }
                } else { //小于1天
                    // Hours truncate the same way: 5.5 hours gives 5 (plural form), 1.7 hours
                    // gives 1 (singular form), and under an hour or an expiry already past gives 0
                    // or less, shown as "-".
                    long remainHours = (int) ((mDeviceList.get(position).mPlansValidTime - System.currentTimeMillis()) / (3600L * 1000L));
                    if (remainHours > 1) { //大于一个小时
                        if (hasUnLimitedVideos) {
                            itemHolder.mTvPlansRemainDays.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_videos_remain_hours_1), remainHours));
                        } else {
                            itemHolder.mTvPlansRemainDays.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_remain_hours_1), remainHours));
                        }
                    } else if (remainHours <= 0) { //时间无效
                        itemHolder.mTvPlansRemainDays.setText("-");
                    } else { //是1个小时
                        if (hasUnLimitedVideos) {
                            itemHolder.mTvPlansRemainDays.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_videos_remain_hour_2), remainHours));
                        } else {
                            itemHolder.mTvPlansRemainDays.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_remain_hour_2), remainHours));
                        }
                    }

                }

            }

            /*
            TextView-photos
            Plans Photos
             */
            itemHolder.mTvPlansPhotos.setTextColor(mContext.getColor(R.color.common_text_color));
            // The color is reset before this branch because a reused row may still carry red from
            // a plan that had run out of photos.
            if (hasUnLimitedVideos) {
                itemHolder.mTvPlansPhotos.setText(String.format("%s:%s", mContext.getString(R.string.cellular_plans_photos_description), mContext.getString(R.string.cellular_live_video_times_unlimit)));
            } else {

                // Both counts at 0 means there is no photo quota to show.
                if (mDeviceList.get(position).mPlansUsedPic == 0 && mDeviceList.get(position).mPlansTotalPic == 0) {
                    itemHolder.mTvPlansPhotos.setText("-");
                } else {
                    // Type 3 shows only the used count; other types show used and total and turn
                    // red once used reaches total, for example 100 of 100.
                    if (mDeviceList.get(position).mPlansType == 3) {  //无限套餐
                        itemHolder.mTvPlansPhotos.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_photos_unlimit), mDeviceList.get(position).mPlansUsedPic));
                    } else {
                        itemHolder.mTvPlansPhotos.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_photos), mDeviceList.get(position).mPlansUsedPic, mDeviceList.get(position).mPlansTotalPic));

                        if (mDeviceList.get(position).mPlansUsedPic >= mDeviceList.get(position).mPlansTotalPic) {
                            itemHolder.mTvPlansPhotos.setTextColor(mContext.getColor(R.color.red));
                        }
                    }

                }
            }

            /*
            TextView-videos
            Plans Videos
             */
            itemHolder.mTvPlansVideos.setTextColor(mContext.getColor(R.color.common_text_color));
            // Same rule as photos: both 0 shows "-", and used at or above total, such as 20 of 20,
            // turns red after the reset above.
            if (mDeviceList.get(position).mPlansUsedVideo == 0 && mDeviceList.get(position).mPlansTotalVideo == 0) {
                itemHolder.mTvPlansVideos.setText("-");
            } else {
                itemHolder.mTvPlansVideos.setText(String.format(Locale.getDefault(), mContext.getString(R.string.cellular_plans_videos), mDeviceList.get(position).mPlansUsedVideo, mDeviceList.get(position).mPlansTotalVideo));
                if (mDeviceList.get(position).mPlansUsedVideo >= mDeviceList.get(position).mPlansTotalVideo) {
                    itemHolder.mTvPlansVideos.setTextColor(mContext.getColor(R.color.red));
                }
            }

            // last update time
            itemHolder.mTvCellularLastUpdateTime.setTextColor(mContext.getColor(R.color.common_text_color));
            itemHolder.mTvCellularLastUpdateTimeTitle.setTextColor(mContext.getColor(R.color.common_text_color));
            // Both color resets above come before this check, so a row that was red for an old
            // update does not stay red after a fresh one.
            if (mDeviceList.get(position).mLastUpdateTimeUtcMs >= 0) {
                boolean is24hourFormat = false;
                if (mDeviceList.get(position).mTimeFormat == 0) { //24小时
                    is24hourFormat = true;
                }

                String timeStamp;
                switch (mDeviceList.get(position).mDateFormat) {
                    case 0:
                        if (is24hourFormat) {
                            timeStamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                        } else {
                            timeStamp = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                        }
                        break;
                    case 1:
                        if (is24hourFormat) {
                            timeStamp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                        } else {
                            timeStamp = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                        }
                        break;
                    default:
                        if (is24hourFormat) {
                            timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                        } else {
                            timeStamp = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date(mDeviceList.get(position).mLastUpdateTimeUtcMs));
                        }
                        break;
                }

                // A result of "-1" from the helper means no relative text: only the absolute
                // timestamp is shown and the colors stay at the reset value.
                String str_diff = AppConstant.getCellularDeviceLastUpdateTime(mContext, mDeviceList.get(position).mLastUpdateTimeUtcMs);
                if (str_diff.equals("-1")) {
                    itemHolder.mTvCellularLastUpdateTime.setText(timeStamp);
                } else {
                    itemHolder.mTvCellularLastUpdateTime.setText(timeStamp + "(" + str_diff + ")");

                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. An update 30 hours old turns
                    // the time and its title red; one 3 hours old uses the primary color.
                    if (System.currentTimeMillis() - mDeviceList.get(position).mLastUpdateTimeUtcMs >= 24 * 60 * 60 * 1000l) {
                        itemHolder.mTvCellularLastUpdateTime.setTextColor(mContext.getColor(R.color.red));
                        itemHolder.mTvCellularLastUpdateTimeTitle.setTextColor(mContext.getColor(R.color.red));
                    } else {
                        itemHolder.mTvCellularLastUpdateTime.setTextColor(mContext.getColor(R.color.colorPrimary));
                        itemHolder.mTvCellularLastUpdateTimeTitle.setTextColor(mContext.getColor(R.color.colorPrimary));
                    }
                }

            } else {
                // Negative update times show "-" and keep the colors reset above.
                itemHolder.mTvCellularLastUpdateTime.setText("-");
            }

            // The AI capability picks the gallery icon; a missing camera info or capability uses
            // the plain icon.
            boolean isSupportAi = mDeviceList.get(position).mCellularCamDevInfo != null &&
                    mDeviceList.get(position).mCellularCamDevInfo.mCapability != null &&
                    mDeviceList.get(position).mCellularCamDevInfo.mCapability.mSupportAi;
            if (isSupportAi) {
                itemHolder.mIvCellularMediaImageView.setImageResource(R.drawable.ic_cellular_dev_gallery_ai);
            } else {
                itemHolder.mIvCellularMediaImageView.setImageResource(R.drawable.ic_cellular_dev_gallery);
            }


            //官方的卡或者俄罗斯的卡  文字显示套餐
            boolean isAuthCard = AppConstant.isOfficialSimCard(mDeviceList.get(position).mCellularIccid) || supportRussia;
            // An ICCID that AppConstant.isOfficialSimCard accepts, or the supportRussia flag,
            // gives the plans label; every other card gets the cloud label.
            if (isAuthCard) { //官方的卡就显示套餐
                itemHolder.mPlansTextView.setText(R.string.home_fragment_dev_list_item_cellular_dev_plans);
            } else {//非官方的卡显示云存储的文字
                itemHolder.mPlansTextView.setText(R.string.home_fragment_dev_list_item_cellular_dev_plans_cloud);
            }

        }

        // The same view that was passed in is returned when it could be reused, so the list keeps
        // reusing rows.
        return rowView;
    }

}
