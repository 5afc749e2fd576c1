/*
 * Builds a popup list of PopBean entries in which entries with isTitle set become header rows and
 * all others become selectable option rows. getItemViewType and onCreateViewHolder share the
 * values 1 and 2 to pick the layout. Option rows show selection through text color and pick their
 * text by isAiState. A tap on an option reports its position to the listener given in the
 * constructor, and the caller is left to update isSelected and refresh.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.PopBean;

import java.util.List;

public class PopTopScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;

    private List<PopBean> mList;
    private OnClickPopLister mOnClickPopLister;

    public PopTopScreenAdapter(Context ct, List<PopBean> list, OnClickPopLister onClickPopLister) {
        this.mContext = ct;
        this.mList = list;
        this.mOnClickPopLister = onClickPopLister;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 gets the content layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_title_layout, parent, false);
            return new TitleViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_content_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Title rows get no click listener, so a tap on a header reports nothing.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tv_name.setText(mList.get(position).name);
        } else {
            // Both colors are set explicitly because holders are reused and would otherwise keep
            // an earlier row's color.
            if (mList.get(position).isSelected) {
                ((ViewHolder) holder).tv_name.setTextColor(mContext.getColor(R.color.colorPrimary));
            } else {
                ((ViewHolder) holder).tv_name.setTextColor(Color.parseColor("#333333"));
            }
            // With isAiState set the value field is shown in place of name.
            if (mList.get(position).isAiState) {
                ((ViewHolder) holder).tv_name.setText(mList.get(position).value);
            } else {
                ((ViewHolder) holder).tv_name.setText(mList.get(position).name);
            }
            ((ViewHolder) holder).tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickPopLister != null) {
                        mOnClickPopLister.onClickItem(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a title row and 2 an option row, which matches the check in onCreateViewHolder.
        return mList.get(position).isTitle ? 1 : 2;
    }


    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        TitleViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnClickPopLister {
        void onClickItem(int position);
    }

}
