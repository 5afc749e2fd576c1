/*
 * Shows a Material bottom sheet listing CellularDevSettingItem options in a RecyclerView, with a
 * check mark on the current one. The dialog and its adapter keep the same list reference passed to
 * the constructor. show maps the current setting id to a row, pushes the setting type and that row
 * into the adapter, redraws every row and opens the sheet. Clicking an enabled row moves the check
 * mark and reports the setting type and that row's setting id. A disabled row only shows its hint
 * as a toast.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.CellularDevSettingItem;
import com.aldevia.trailcamgo.utils.ToastUtils;

import java.util.List;

public class CellularDevSettingBottomSheetDialog {
    private final BottomSheetDialog mDialog;
    private final View view;
    private final TextView mTvTitle;
    private final RecyclerView mRecyclerView;
    private final BottomDialogAdapter mAdapter;
    private final List<CellularDevSettingItem> mItemList;

    /**
     * The peek height is reset to 0 on dismiss and set again from the laid-out content height on
     * each show.
     */
    public CellularDevSettingBottomSheetDialog(Context context, List<CellularDevSettingItem> list, BottomDialogAdapter.OnItemClickListener itemClickListener) {
        mItemList = list;
        mDialog = new BottomSheetDialog(context, R.style.CellularDevSettingBottomDialog);
        view = LayoutInflater.from(context).inflate(R.layout.lay_cellular_dev_setting_bottom_sheet_dialog, null);
        mDialog.setContentView(view);
        mTvTitle = view.findViewById(R.id.tv_cellular_dev_setting_bottom_sheet_dialog_title);
        mRecyclerView = view.findViewById(R.id.recycle_cellular_dev_setting_bottom_sheet_dialog);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BottomDialogAdapter(context, list, itemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog.getBehavior().setPeekHeight(0);
            }
        });
    }

    /**
     * selectPos is a setting id, not a list index. For example, ids [10, 20, 30] with selectPos 20
     * give listPos 1. The loop does not stop at a match, so with repeated ids the last one wins,
     * and with no match no row is checked.
     */
    public void show(CellularDevSettingItem.SETTING_TYPE settingType, @StringRes int title, int selectPos) {
        int listPos = -1;
        for (int pos = 0; pos < mItemList.size(); pos++) {
            if (selectPos == mItemList.get(pos).mSettingId) {
                listPos = pos;
            }
        }
        mTvTitle.setText(title);
        mAdapter.setSettingType(settingType);
        mAdapter.setSelectedPos(listPos);
        // A full refresh is needed because the setting type, the selection and possibly the shared
        // list changed without the adapter being told.
        mAdapter.notifyDataSetChanged();
        mDialog.show();
        // Expand the sheet to its full content height once it has been laid out
        mDialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                view.requestLayout();
                // This runs in a runnable posted after show, once the sheet has been laid out.
                // Before the first layout getHeight returns 0, which would leave the sheet
                // collapsed.
                mDialog.getBehavior().setPeekHeight(view.getHeight());
            }
        });
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }


    /**
     * mSelectedPos holds a list index, with -1 meaning no row is checked.
     */
    public static class BottomDialogAdapter extends RecyclerView.Adapter<BottomDialogAdapter.ItemViewHolder> {
        private int mSelectedPos = -1;
        private final List<CellularDevSettingItem> mItemList;
        private final Context mContext;
        private OnItemClickListener mOnItemClickListener;
        private CellularDevSettingItem.SETTING_TYPE mSettingType;

        public BottomDialogAdapter(Context context, List<CellularDevSettingItem> list, OnItemClickListener onItemClickListener) {
            mContext = context;
            mItemList = list;
            mOnItemClickListener = onItemClickListener;
        }

        public void setSettingType(CellularDevSettingItem.SETTING_TYPE type) {
            mSettingType = type;
        }

        public void setSelectedPos(int pos) {
            mSelectedPos = pos;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.lay_cellular_dev_setting_bottom_sheet_dialog_item, parent, false);
            // The listener is attached once per holder and reads the row from the tag set in
            // onBindViewHolder, so it follows the holder when it is recycled to another row. With
            // no item listener set, the click does nothing, not even the toast. For an enabled
            // row, both the old and new rows are rebound, so the check moves: selected 2 then
            // clicking 0 redraws rows 2 and 0. Clicking the checked row again still reports it.
            itemView.setOnClickListener(view -> {
                int pos = (Integer) view.getTag();
                if (mOnItemClickListener != null) {
                    if(mItemList.get(pos).mDisabled) {
                        ToastUtils.show(mContext, mItemList.get(pos).mDisableHintRedId, Toast.LENGTH_SHORT);
                    } else {
                        int oldPos = mSelectedPos;
                        mSelectedPos = pos;
                        if (oldPos != -1 && oldPos != pos) {
                            notifyItemChanged(oldPos);
                        }
                        notifyItemChanged(pos);
                        mOnItemClickListener.onItemClicked(mSettingType, mItemList.get(pos).mSettingId);
                    }
                }
            });
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // The click handler in onCreateViewHolder reads this tag.
            holder.itemView.setTag(position);
            // The title comes from the resource id unless it is -1, then from mTitle, otherwise it
            // is hidden. A disabled row appends its hint, as in "Title(hint)". mDisableHintRedId
            // must name a valid string for every disabled item, because both this and the toast
            // resolve it.
            if (mItemList.get(position).mTitleResId != -1) {
                if (mItemList.get(position).mDisabled) {
                    holder.tvTitle.setText(mContext.getString(mItemList.get(position).mTitleResId) + "(" + mContext.getString(mItemList.get(position).mDisableHintRedId) + ")");
                } else {
                    holder.tvTitle.setText(mItemList.get(position).mTitleResId);
                }
                holder.tvTitle.setVisibility(View.VISIBLE);
            } else if (mItemList.get(position).mTitle != null) {
                if (mItemList.get(position).mDisabled) {
                    holder.tvTitle.setText(mItemList.get(position).mTitle + "(" + mContext.getString(mItemList.get(position).mDisableHintRedId) + ")");
                } else {
                    holder.tvTitle.setText(mItemList.get(position).mTitle);
                }
                holder.tvTitle.setVisibility(View.VISIBLE);
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }

            if (mItemList.get(position).mDisabled) {
                holder.tvTitle.setTextColor(mContext.getColor(R.color.common_text_color_disabled));
            } else {
                holder.tvTitle.setTextColor(mContext.getColor(R.color.common_text_color));
            }

            // Every row sets the check mark either way, so a recycled holder never keeps a stale
            // mark.
            if (position == mSelectedPos) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }

            // Only mCellType 1 shows the detail line; any other value hides it.
            if (mItemList.get(position).mCellType == 1) {
                holder.mDetailTextView.setVisibility(View.VISIBLE);
                holder.mDetailTextView.setText(mItemList.get(position).mDetailString);
            } else {
                holder.mDetailTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of failing here.
            return mItemList == null ? 0 : mItemList.size();
        }


        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvTitle;
            private final ImageView ivSelected;
            private final TextView mDetailTextView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_cellular_dev_setting_bottom_sheet_dialog_item_title);
                ivSelected = itemView.findViewById(R.id.iv_cellular_dev_setting_bottom_sheet_dialog_item_selected);
                mDetailTextView = itemView.findViewById(R.id.tv_cellular_dev_setting_bottom_sheet_dialog_item_detail_title);
            }
        }


        /**
         * The callback gets the item's mSettingId, not its list position.
         */
        public interface OnItemClickListener {
            void onItemClicked(CellularDevSettingItem.SETTING_TYPE settingType, int settingId);
        }
    }
}
