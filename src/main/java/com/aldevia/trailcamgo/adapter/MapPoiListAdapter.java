/*
 * Lists map points of interest as RecyclerView rows, each with a name, an optional address, and a
 * check icon on the single selected row. A row tap records the position, redraws the list and then
 * reports the position to the optional OnPoiListItemClickListener. setSelectedPosition lets the
 * caller move the selection from code, refreshing only the old and new rows.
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

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.MapPoiBean;

import java.util.List;

public class MapPoiListAdapter extends RecyclerView.Adapter<MapPoiListAdapter.MyViewHolder> {

    private final Context mContext;
    private final List<MapPoiBean> mPoiList;
    private OnPoiListItemClickListener mOnPoiListItemClickListener;
    /**
     * -1 means no selection. Bind shows the check icon only on the row whose position equals this
     * value.
     */
    private int mSelectedPosition = -1;

    public MapPoiListAdapter(Context context, OnPoiListItemClickListener onPoiListItemClickListener, List<MapPoiBean> poiList) {
        mContext = context;
        this.mOnPoiListItemClickListener = onPoiListItemClickListener;
        mPoiList = poiList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_map_poi_list_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // An empty name clears the text view.
        if (!TextUtils.isEmpty(mPoiList.get(position).name)) {
            holder.mTvName.setText(mPoiList.get(position).name);
        } else {
            holder.mTvName.setText("");
        }
        // The address view is hidden with GONE when the address is null or empty, and shown again
        // when a later bind has one.
        if (!TextUtils.isEmpty(mPoiList.get(position).address)) {
            holder.mTvAddress.setText(mPoiList.get(position).address);
            holder.mTvAddress.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAddress.setVisibility(View.GONE);
        }
        holder.mLayItem.setTag(position);
        holder.mLayItem.setOnClickListener(v -> {
            int position1 = (int) v.getTag();
            mSelectedPosition = position1;
            // The selection is stored and the redraw requested before the callback, so the
            // listener can call getSelectedPosition and get the tapped position.
            notifyDataSetChanged();
            if (mOnPoiListItemClickListener != null) {
                mOnPoiListItemClickListener.onItemClicked(mSelectedPosition);
            }
        });
        // Visibility is set both ways so a recycled row never keeps the check icon from another
        // position.
        if (mSelectedPosition == position) {
            holder.mIvSelectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIvSelectedIcon.setVisibility(View.GONE);
        }
        // Hides the divider on the last row only. With four items, position 3 has none.
        if (position == mPoiList.size() - 1) {
            holder.mDivider.setVisibility(View.GONE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mPoiList.size();
    }

    /**
     * Refreshes the previous row first so its check icon clears, then the new row. For example,
     * moving from 2 to 5 rebinds only rows 2 and 5. A previous value of -1 skips the first
     * refresh.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (mSelectedPosition != -1) {
            notifyItemChanged(mSelectedPosition);
        }
        mSelectedPosition = selectedPosition;
        notifyItemChanged(mSelectedPosition);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public interface OnPoiListItemClickListener {
        void onItemClicked(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mLayItem;
        private final TextView mTvName;
        private final TextView mTvAddress;
        private final ImageView mIvSelectedIcon;
        private final View mDivider;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayItem = itemView.findViewById(R.id.lay_map_poi_list_item);
            mTvName = itemView.findViewById(R.id.tv_map_poi_list_item_name);
            mTvAddress = itemView.findViewById(R.id.tv_map_poi_list_item_address);
            mIvSelectedIcon = itemView.findViewById(R.id.iv_map_poi_list_item_selected);
            mDivider = itemView.findViewById(R.id.view_line);
        }
    }
}
