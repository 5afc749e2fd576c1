/*
 * Bottom sheet for picking a device before contacting support, with an extra row that opens FAQ
 * articles. The constructor copies the given device list, adds a placeholder entry with mDevType
 * -1 when that list is null or empty, and hands the result to BottomDialogAdapter, which draws the
 * rows, tracks the highlighted row and forwards taps. show() clears the highlight before each
 * display, and the caller's listener receives the tapped position, or -1 for the placeholder row.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baseuitls.LogUtil;
import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OnlineServiceDevSelBottomSheetDialog {

    private final BottomSheetDialog mDialog;
    private final RecyclerView mRecyclerView;
    private final BottomDialogAdapter mAdapter;
    private List<TrailCamDevInfo> mDevList = new ArrayList<>();

    public OnlineServiceDevSelBottomSheetDialog(Context context, List<TrailCamDevInfo> devList, BottomDialogAdapter.OnItemClickListener onItemClickListener) {
        mDialog = new BottomSheetDialog(context, R.style.CellularDevSettingBottomDialog);
        View sheetView = LayoutInflater.from(context).inflate(R.layout.lay_online_service_dev_sel_bottom_sheet_dialog, null);
        mDialog.setContentView(sheetView);
        sheetView.findViewById(R.id.ll_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Freshchat FAQs limited to articles tagged for Wi-Fi trail cameras, with
                // every contact-us entry hidden; any exception is logged and the sheet stays open.
                try {
                    FaqOptions faqOptions = new FaqOptions();
                    // 隐藏标题栏上的联系我们按钮
                    faqOptions.showContactUsOnAppBar(false);
                    // 隐藏没帮助时联系我们按钮
                    faqOptions.showContactUsOnFaqNotHelpful(false);
                    faqOptions.showContactUsOnFaqScreens(false);
                    Collection<String> tags = new ArrayList<>();
                    tags.add("wi-fi trail camera");
                    faqOptions.filterByTags(tags, "Wi-Fi Trail Camera", FaqOptions.FilterType.ARTICLE);
                    Freshchat.showFAQs(context, faqOptions);
                } catch (Exception e) {
                    LogUtil.d("enter faq error " + e.getMessage());
                }
            }
        });

        mRecyclerView = sheetView.findViewById(R.id.recycle_online_service_dev_sel_bottom_sheet_dialog);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The dialog keeps its own copy, so later changes to the caller's list do not reach the
        // rows; the adapter shares this copy rather than making another.
        mDevList.clear();
        if (devList != null) {
            mDevList.addAll(devList);
        }
        //当没有设备的时候默认添加一个默认类型的item
        if (devList==null||devList.size()==0){
            // In this case the placeholder is the only row, at position 0, and its mDevType of -1
            // makes the adapter draw it as the app-problem row.
            TrailCamDevInfo devInfo = new TrailCamDevInfo();
            devInfo.mDevType = -1;
            mDevList.add(devInfo);
        }
        mAdapter = new BottomDialogAdapter(context, mDevList, onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void show() {
        // Resetting to -1 (no row highlighted) and redrawing every row means each show starts with
        // no check mark, even if one was set last time.
        mAdapter.setSelectedPos(-1);
        mAdapter.notifyDataSetChanged();
        mDialog.show();

    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class BottomDialogAdapter extends RecyclerView.Adapter<BottomDialogAdapter.ItemViewHolder> {
        /**
         * -1 means no row is highlighted; the placeholder also carries tag -1, so it can never
         * become the highlighted row.
         */
        private int mSelectedPos = -1;
        private final Context mContext;
        private final List<TrailCamDevInfo> mDevList;
        private final OnItemClickListener mOnItemClickListener;

        public BottomDialogAdapter(Context context, List<TrailCamDevInfo> devList, OnItemClickListener onItemClickListener) {
            mContext = context;
            mDevList = devList;
            mOnItemClickListener = onItemClickListener;
        }

        public void setSelectedPos(int position) {
            mSelectedPos = position;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.lay_online_service_dev_sel_bottom_sheet_dialog_item, parent, false);
            // The position is read from the tag set in onBindViewHolder, so it is the position
            // last bound to this recycled view.
            view.setOnClickListener(view1 -> {
                int pos = (int) view1.getTag();
                if (pos==-1){
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(pos);
                    }
                }else {
                    // For device rows nothing happens without a listener, not even the highlight.
                    // Otherwise the old and new highlighted rows are both redrawn, so moving from
                    // row 2 to row 0 rebinds both, while tapping the highlighted row again rebinds
                    // only that row.
                    if (mOnItemClickListener != null) {
                        int oldPos = mSelectedPos;
                        mSelectedPos = pos;
                        if (oldPos != -1 && oldPos != pos) {
                            notifyItemChanged(oldPos);
                        }
                        notifyItemChanged(pos);
                        mOnItemClickListener.onItemClicked(pos);
                    }
                }

            });
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            //说明拿到的是默认类型的item
            if (mDevList.get(position).mDevType == -1){
                // Tag -1 tells the click handler to report -1 without changing the highlight.
                holder.itemView.setTag(-1);
                holder.ivProduct.setImageResource(R.drawable.icon_app_qustion);
                holder.tvName.setText(R.string.customer_service_inquery_type_app_problems);
                //隐藏掉该显示的控件
                holder.tvDevId.setVisibility(View.GONE);
                holder.ivSelected.setVisibility(View.GONE);
            }else {
                // Restore the ID view that a placeholder binding may have hidden on this recycled
                // holder.
                holder.tvDevId.setVisibility(View.VISIBLE);
                holder.itemView.setTag(position);
                holder.ivProduct.setImageResource(R.drawable.product_default_chat);
                // An empty name or ID leaves the text view as it was.
                if (!TextUtils.isEmpty(mDevList.get(position).mDevName)) {
                    holder.tvName.setText(mDevList.get(position).mDevName);
                }
                if (!TextUtils.isEmpty(mDevList.get(position).mDevId)) {
                    holder.tvDevId.setText(mDevList.get(position).mDevId);
                }
                // The check mark shows only on the row matching mSelectedPos; it is set in both
                // branches so a recycled row does not keep a stale mark.
                if (position == mSelectedPos) {
                    holder.ivSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSelected.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDevList == null ? 0 : mDevList.size();
        }


        public interface OnItemClickListener {
            void onItemClicked(int position);
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivProduct;
            private final TextView tvName;
            private final TextView tvDevId;
            private final ImageView ivSelected;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ivProduct = itemView.findViewById(R.id.iv_online_service_dev_sel_bottom_sheet_dialog_item_product);
                tvName = itemView.findViewById(R.id.tv_online_service_dev_sel_bottom_sheet_dialog_item_name);
                tvDevId = itemView.findViewById(R.id.tv_online_service_dev_sel_bottom_sheet_dialog_item_dev_id);
                ivSelected = itemView.findViewById(R.id.iv_online_service_dev_sel_bottom_sheet_dialog_item_selected);
            }
        }
    }
}
