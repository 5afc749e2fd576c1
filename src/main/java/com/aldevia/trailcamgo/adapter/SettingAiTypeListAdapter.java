/*
 * Lists PopBean entries in a single row layout, showing each entry's value text and a check icon
 * when isSelected is true. A tap anywhere on a row sends that row's position to the listener
 * passed in the constructor. The caller flips isSelected and refreshes to move the check mark.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.PopBean;

import java.util.List;

public class SettingAiTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<PopBean> mList;
    private OnClickPopLister mOnClickPopLister;

    public SettingAiTypeListAdapter(Context ct, List<PopBean> list, OnClickPopLister onClickPopLister) {
        this.mContext = ct;
        this.mList = list;
        this.mOnClickPopLister = onClickPopLister;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ai_type_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Visibility is set in both branches so a recycled row does not keep an earlier check
        // mark.
        if (mList.get(position).isSelected) {
            ((ViewHolder) holder).select_iv.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).select_iv.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).tv_name.setText(mList.get(position).value);
        // The whole row is clickable, and each bind installs a listener holding that bind's
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPopLister != null) {
                    mOnClickPopLister.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView select_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            select_iv = itemView.findViewById(R.id.select_iv);
        }
    }


    public interface OnClickPopLister {
        void onClickItem(int position);
    }

}
