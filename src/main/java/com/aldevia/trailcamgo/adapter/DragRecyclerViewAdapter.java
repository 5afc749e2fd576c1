/*
 * Shows managed devices by name and id and lets the user reorder them by dragging, through the
 * ItemTouchHelperAdapter callbacks. onItemSelect enlarges the picked row, each move swaps the two
 * entries in the list and animates the move, and onItemClear restores the scale. getContentList
 * returns the same list instance, so a caller reads the new order from it.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.listener.ItemTouchHelperAdapter;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragRecyclerViewAdapter extends RecyclerView.Adapter<DragRecyclerViewAdapter.DragHolder> implements ItemTouchHelperAdapter {
    /**
     * The default empty list is replaced by the constructor argument, so the adapter works on the
     * caller's list directly.
     */
    private List<TrailCamDevInfo> contentList = new ArrayList();
    private Context context;

    public List<TrailCamDevInfo> getContentList() {
        return contentList;
    }

    public DragRecyclerViewAdapter(Context context, List<TrailCamDevInfo> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_device_manage_layout, parent, false);
        DragHolder dragHolder = new DragHolder(v);
        return dragHolder;
    }

    @Override
    public void onBindViewHolder(DragHolder holder, int position) {
        // An empty name or id clears the text the view already holds.
        if (!TextUtils.isEmpty(contentList.get(position).mDevName)){
            holder.tvName.setText(contentList.get(position).mDevName);
        } else {
            holder.tvName.setText("");
        }
        if (!TextUtils.isEmpty(contentList.get(position).mDevId)){
            holder.tvDevId.setText(contentList.get(position).mDevId);
        } else {
            holder.tvDevId.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read from the holders at call time, so they reflect swaps already made
        // earlier in the same drag.
        int fromPosition = source.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();
        if (fromPosition<contentList.size() && toPosition<contentList.size()){
            // When called for adjacent rows, successive moves from 0 to 1 and then from 1 to 2
            // carry the dragged entry from index 0 to index 2 while the other two shift up by one.
            Collections.swap(contentList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            for (TrailCamDevInfo d:contentList) {
                Log.d("jmarlo", "排序后设备名称 "+d.mDevName);
            }
        }
        // The scale is reset after every move, so the enlargement from onItemSelect lasts only
        // until the first move.
        this.onItemClear(source);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        // Enlarges the picked row by 20 percent on both axes as drag feedback.
        viewHolder.itemView.setScaleX(1.2f);
        viewHolder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    public class DragHolder extends RecyclerView.ViewHolder {
        private final ImageView ivProduct;
        private final TextView tvName;
        private final TextView tvDevId;

        public DragHolder(View itemView) {
            super(itemView);
            this.ivProduct = (ImageView) itemView.findViewById(R.id.iv_online_service_dev_sel_bottom_sheet_dialog_item_product);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_online_service_dev_sel_bottom_sheet_dialog_item_name);
            this.tvDevId = (TextView)itemView.findViewById(R.id.tv_online_service_dev_sel_bottom_sheet_dialog_item_dev_id);
        }
    }
}
