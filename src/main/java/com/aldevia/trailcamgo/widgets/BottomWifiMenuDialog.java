/*
 * Shows a bottom sheet using the `CellularDevSettingBottomDialog` theme. It inflates either a
 * default layout or one passed to `newInstance`. Once the view exists, an optional
 * `OnBindViewListener` gets the root view and the dialog, and then the `RecyclerView` with id
 * `recycle_wifi_dev_setting_bottom_sheet_dialog`, if present, is filled with a fixed three-entry
 * list through the nested adapter. `showSafe` is the entry point for display, and the listener
 * must be set before the view is created to take effect.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.aldevia.trailcamgo.R;

import java.util.ArrayList;
import java.util.List;

public class BottomWifiMenuDialog extends BottomSheetDialogFragment {
    private RecyclerView recycle_wifi_dev_setting_bottom_sheet_dialog;

    @Override
    public int getTheme() {
        return R.style.CellularDevSettingBottomDialog;
    }

    public interface OnBindViewListener {

        void onBind(View mRootView, BottomWifiMenuDialog mBottomMenu);

    }


    private OnBindViewListener bindViewListener;
    /**
     * Used when no arguments carry a layout, such as with the no-arg `newInstance`.
     */
    private int layoutResId = R.layout.lay_wifi_dev_setting_bottom_sheet_dialog;


    /**
     * The FragmentManager needs a public no-arg constructor to recreate the fragment. layoutResId
     * is kept in the arguments, but the listener is a plain field, so a recreated instance has no
     * listener.
     */
    public BottomWifiMenuDialog() {

    }

    /**
     * The layout id is written both to the field and to the arguments, so an instance rebuilt from
     * its arguments inflates the same layout.
     */
    public static BottomWifiMenuDialog newInstance(int layoutResId) {
        BottomWifiMenuDialog bottomMenu = new BottomWifiMenuDialog();
        bottomMenu.layoutResId = layoutResId;
        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        bottomMenu.setArguments(args);
        return bottomMenu;
    }

    public static BottomWifiMenuDialog newInstance() {
        return new BottomWifiMenuDialog();

    }


    public void setBindViewListener(OnBindViewListener bindViewListener) {
        this.bindViewListener = bindViewListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments take precedence. A missing key falls back to the current field value.
        if (getArguments() != null) {
            layoutResId = getArguments().getInt("layoutResId", layoutResId);
        }
        View rootView = inflater.inflate(layoutResId,container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener runs before the list lookup and adapter setup, so it sees the inflated view
        // before the adapter is attached.
        if (bindViewListener != null) {
            bindViewListener.onBind(view, this);
        }
        recycle_wifi_dev_setting_bottom_sheet_dialog = view.findViewById(R.id.recycle_wifi_dev_setting_bottom_sheet_dialog);

        List<String> list = new ArrayList<>();
        list.add("测试1");
        list.add("测试2");
        list.add("测试3");

        BottomWifiDialogAdapter adapter = new BottomWifiDialogAdapter(getContext(), list, new BottomWifiDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {

            }
        });
        // `findViewById` returns null when a custom layout lacks this list, and in that case the
        // adapter is not attached.
        if(recycle_wifi_dev_setting_bottom_sheet_dialog != null) {
            recycle_wifi_dev_setting_bottom_sheet_dialog.setAdapter(adapter);
        }
    }

    public void showSafe(final FragmentActivity activity) {
        // Display is skipped for a null or finishing activity. The dialog is shown under the tag
        // `"BottomMenu"`.
        if (activity != null && !activity.isFinishing()) {
            show(activity.getSupportFragmentManager(), "BottomMenu");
        }
    }

    public static class BottomWifiDialogAdapter extends RecyclerView.Adapter<BottomWifiDialogAdapter.ItemViewHolder> {

        private final Context mContext;
        private final List<String> mItemList;
        private OnItemClickListener mOnItemClickListener;
        /**
         * A value of -1 marks no row as selected. `setSelectedPos` does not notify the adapter, so
         * a change shows only when rows are next bound.
         */
        private int mSelectedPos = -1;

        public BottomWifiDialogAdapter(Context context, List<String> list, OnItemClickListener onItemClickListener) {
            mContext = context;
            mItemList = list;
            mOnItemClickListener = onItemClickListener;
        }

        public void setSelectedPos(int selectedPos) {
            mSelectedPos = selectedPos;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.lay_cellular_dev_setting_bottom_sheet_dialog_item, parent, false);
            view.setOnClickListener(v -> {
                int position = (int) v.getTag();
            });
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {

            // The position is stored as the row's tag, where the click handler created in
            // `onCreateViewHolder` reads it back.
            holder.itemView.setTag(position);

            holder.tvTitle.setText(mItemList.get(position));
            holder.tvTitle.setTextColor(mContext.getColor(R.color.common_text_color));
            // Holders are recycled, so both branches set visibility. Otherwise a reused row could
            // keep a stale check mark.
            if (position == mSelectedPos) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {

                holder.ivSelected.setVisibility(View.GONE);
            }

            // The detail text is hidden for every row.
            holder.mDetailTextView.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return mItemList == null ? 0 : mItemList.size();
        }

        public interface OnItemClickListener {
            void onItemClicked(int index);
        }

        /**
         * Looks up the three child views once per inflated row and keeps them for reuse across
         * binds.
         */
        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvTitle;
            private final ImageView ivSelected;
            private final TextView mDetailTextView;

            public ItemViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tv_cellular_dev_setting_bottom_sheet_dialog_item_title);
                ivSelected = view.findViewById(R.id.iv_cellular_dev_setting_bottom_sheet_dialog_item_selected);
                mDetailTextView = view.findViewById(R.id.tv_cellular_dev_setting_bottom_sheet_dialog_item_detail_title);
            }
        }
    }
}
