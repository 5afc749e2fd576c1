/*
 * Lists trail cameras for a map screen as RecyclerView rows showing the device name, location name
 * and address, with edit, GPS-sync and navigation buttons. Which buttons appear depends on whether
 * a location name is set, on the model name, and on the WiFi customer name. The adapter remembers
 * one selected position. A tap on the row, edit or sync button records it, redraws all rows to
 * move the selected state, and reports the position to the OnClickItemLister. The navigation
 * button only reports. The device list is the caller's own list, kept by reference.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;

import java.util.List;

public class MapDeviceListAdapter extends RecyclerView.Adapter<MapDeviceListAdapter.MyViewHolder> {

    private final Context mContext;
    private final List<TrailCamDevInfo> mLocalDevList;
    private final OnClickItemLister mOnClickItemLister;
    /**
     * -1 means no row is selected. Otherwise this is the adapter position last tapped through the
     * row, edit or sync controls.
     */
    private int mSelectedPosition = -1;

    public MapDeviceListAdapter(Context context, OnClickItemLister clickItemLister, List<TrailCamDevInfo> localDevices) {
        mContext = context;
        mOnClickItemLister = clickItemLister;
        mLocalDevList = localDevices;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_map_device_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (mContext.getPackageName().equals("")) {
            holder.mIvCameraIcon.setImageResource(R.drawable.product_s2);
        } else {
            holder.mIvCameraIcon.setImageResource(R.drawable.ic_map_camera_list);
        }

        // Each bind reads the item again by position, so the list must hold an entry at every
        // index below getItemCount.
        holder.mTvDeviceName.setText(mLocalDevList.get(position).mDevName);
        // Without a location name, both the navigation and sync buttons are hidden and a
        // tap-to-set prompt appears instead.
        if (!TextUtils.isEmpty(mLocalDevList.get(position).mLocationName)) {
            holder.mTvLocationName.setText(mLocalDevList.get(position).mLocationName);
            // Navigation is offered only for the listed model names or when the WiFi info's
            // customer name equals CUSTOM_NAME_ZECRE. If the model name is non-null but matches
            // none of them, mWiFiCamDevInfo is dereferenced, so it must be non-null for such
            // devices.
            if (mLocalDevList.get(position).mModelName != null && (
                    mLocalDevList.get(position).mModelName.equals("PH820WD") ||
                            mLocalDevList.get(position).mModelName.equals("PH820W") ||
                            mLocalDevList.get(position).mModelName.equals("PH830W") ||
                            mLocalDevList.get(position).mModelName.equals("PH830WY") || mLocalDevList.get(position).mModelName.equals("PH930W") ||
                            mLocalDevList.get(position).mModelName.equals("PH790W") || mLocalDevList.get(position).mModelName.equals("PH960W") ||
                            mLocalDevList.get(position).mModelName.equals("PH960WD")||
                            mLocalDevList.get(position).mModelName.equals("Tiny F5") ||
                            mLocalDevList.get(position).mModelName.equals("PH930GEU") || mLocalDevList.get(position).mModelName.equals("PH930GNA") ||
                            (mLocalDevList.get(position).mWiFiCamDevInfo.mCustomerName != null && mLocalDevList.get(position).mWiFiCamDevInfo.mCustomerName.equals(AppConstant.CUSTOM_NAME_ZECRE)))) {
                holder.iv_device_Navigation.setVisibility(View.VISIBLE);
            } else {
                holder.iv_device_Navigation.setVisibility(View.GONE);
            }
            // GPS sync appears only for WiFi-type devices whose customer name is
            // CUSTOM_NAME_QINRUI or whose model is PIE1077W. For example, a WiFi device with model
            // PIE1077W and a null customer name shows it, while a non-WiFi device with the same
            // model does not.
            if (mLocalDevList.get(position).mDevType == TrailCamDevInfo.DEV_TYPE_WIFI && (
                    (mLocalDevList.get(position).mWiFiCamDevInfo.mCustomerName != null && mLocalDevList.get(position).mWiFiCamDevInfo.mCustomerName.equals(AppConstant.CUSTOM_NAME_QINRUI))
                            || (mLocalDevList.get(position).mModelName != null && mLocalDevList.get(position).mModelName.equals("PIE1077W")))
            ) {
                holder.mIvSyncGps.setVisibility(View.VISIBLE);
            } else {
                holder.mIvSyncGps.setVisibility(View.GONE);
            }
        } else {
            holder.mTvLocationName.setText(R.string.map_fragment_tap_edit_set_address);
            holder.iv_device_Navigation.setVisibility(View.GONE);
            holder.mIvSyncGps.setVisibility(View.GONE);
        }
        // The address line is shown only when non-empty, independent of the location-name branch
        // above.
        if (!TextUtils.isEmpty(mLocalDevList.get(position).mAddress)) {
            holder.mDevAddress.setText(mLocalDevList.get(position).mAddress);
            holder.mDevAddress.setVisibility(View.VISIBLE);
        } else {
            holder.mDevAddress.setVisibility(View.GONE);
        }
        // The position is stored in the tag and read back in the click handlers, so each handler
        // uses the position from this holder's latest bind.
        holder.mLayItem.setTag(position);
        holder.mLayItem.setOnClickListener(v -> {

            // With no listener a row tap does nothing, not even select. The edit and sync buttons,
            // by contrast, select regardless.
            if (mOnClickItemLister != null) {
                int position1 = (int) v.getTag();
                mOnClickItemLister.OnItemClicked(position1);
                mSelectedPosition = position1;
                notifyDataSetChanged();
            }
        });
        // Selected state is set both ways so a recycled row drops a stale highlight.
        if (mSelectedPosition == position) {
            holder.mLayItem.setSelected(true);
        } else {
            holder.mLayItem.setSelected(false);
        }
        holder.mIvEdit.setTag(position);
        holder.mIvEdit.setOnClickListener(v -> {
            int position1 = (int) v.getTag();
            if (mOnClickItemLister != null) {
                mOnClickItemLister.onItemEditClicked(position1);
            }
            mSelectedPosition = position1;
            notifyDataSetChanged();
        });
        holder.mIvSyncGps.setTag(position);
        holder.mIvSyncGps.setOnClickListener(v -> {
            int position12 = (int) v.getTag();
            if (mOnClickItemLister != null) {
                mOnClickItemLister.onItemSyncGpsClicked(position12);
            }
            mSelectedPosition = position12;
            notifyDataSetChanged();
        });
        holder.iv_device_Navigation.setTag(position);
        // Navigation reports the tap but leaves the selection unchanged.
        holder.iv_device_Navigation.setOnClickListener(v -> {
            int position13 = (int) v.getTag();
            if (mOnClickItemLister != null) {
                mOnClickItemLister.onItemNavigationClick(position13);
            }
        });
        // Hides the divider on the last row only. With three devices, position 2 has no divider
        // while positions 0 and 1 do.
        if (position == mLocalDevList.size() - 1) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mLocalDevList.size();
    }

    /**
     * Returns -1 until the row, edit or sync controls have been tapped.
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public interface OnClickItemLister {
        void OnItemClicked(int position);

        void onItemEditClicked(int position);

        void onItemSyncGpsClicked(int position);

        void onItemNavigationClick(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mLayItem;
        private final ImageView mIvCameraIcon;
        private final TextView mTvDeviceName;
        private final TextView mTvLocationName;
        private final TextView mDevAddress;
        private final ImageView mIvEdit;
        private final ImageView iv_device_Navigation;
        private final ImageView mIvSyncGps;
        private final View mDivider;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayItem = itemView.findViewById(R.id.lay_map_device_list_item);
            mIvCameraIcon = itemView.findViewById(R.id.iv_map_device_list_item_icon);
            mTvDeviceName = itemView.findViewById(R.id.tv_map_device_list_item_device_name);
            mTvLocationName = itemView.findViewById(R.id.tv_map_device_list_item_location_name);
            mDevAddress = itemView.findViewById(R.id.tv_map_device_list_item_address);
            mIvEdit = itemView.findViewById(R.id.iv_map_device_list_item_edit);
            mIvSyncGps = itemView.findViewById(R.id.iv_map_device_list_item_sync_gps);
            mDivider = itemView.findViewById(R.id.view_line);
            iv_device_Navigation = itemView.findViewById(R.id.iv_device_Navigation);
        }
    }
}
