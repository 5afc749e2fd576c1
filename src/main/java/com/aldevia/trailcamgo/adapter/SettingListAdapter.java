/*
 * Feeds SettingItemInfo entries to a ListView, reusing row views through a holder stored in the
 * view tag. The constructor flag picks one of two row layouts for the whole adapter and also
 * decides how a missing value is hidden. Each getView call resets icon, name, value, arrow and tip
 * from the entry so that a reused row shows the current item.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.SettingItemInfo;

import java.util.List;

public class SettingListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SettingItemInfo> mSettingList;
    /**
     * Fixed for the adapter's lifetime, so every recycled view was built from the same layout and
     * its holder fields match.
     */
    private final boolean mShowAsRoundRect;

    public SettingListAdapter(Context context, List<SettingItemInfo> items, boolean showAsRoundRect) {
        mContext = context;
        mSettingList = items;
        mShowAsRoundRect = showAsRoundRect;
}

    @Override
    public int getCount() {
        return mSettingList.size();
    }

    @Override
    public Object getItem(int pos) {
        return mSettingList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id comes from the entry's own id field, not from its position.
        return mSettingList.get(pos).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DoorbellSettingListItemHolder holder;
        // A null view means no row can be reused, so a new one is inflated and its child lookups
        // are cached in the holder.
        if (view == null) {
            holder = new DoorbellSettingListItemHolder();
            if (mShowAsRoundRect) {
                view = LayoutInflater.from(mContext).inflate(R.layout.setting_list_item2, parent, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.setting_list_item, parent, false);
            }
            holder.icon = (ImageView) view.findViewById(R.id.iv_dev_setting_item_icon);
            holder.setting = (TextView) view.findViewById(R.id.tv_dev_setting_item_name);
            holder.value = (TextView) view.findViewById(R.id.tv_dev_setting_item_value);
            holder.rightArrow = (ImageView) view.findViewById(R.id.iv_dev_setting_right_arrow);
            holder.tip = (ImageView) view.findViewById(R.id.iv_dev_setting_tip);
            view.setTag(holder);
        } else {
            holder = (DoorbellSettingListItemHolder) view.getTag();
        }
        if (mSettingList.get(position).icon != null) {
            holder.icon.setImageDrawable(mSettingList.get(position).icon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        if (mSettingList.get(position).name != null) {
            holder.setting.setText(mSettingList.get(position).name);
        } else {
            // The name is cleared to empty text so a reused row does not keep the previous entry's
            // name.
            holder.setting.setText("");
        }
        if (mSettingList.get(position).value != null) {
            holder.value.setText(mSettingList.get(position).value);
            holder.value.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the value's space in the rounded layout. INVISIBLE keeps its space in
            // the plain layout so the other children stay in place. The old text is not cleared,
            // only hidden.
            if (mShowAsRoundRect) {
                holder.value.setVisibility(View.GONE);
            } else {
                holder.value.setVisibility(View.INVISIBLE);
            }
        }

        // A type of 0 shows the arrow and 1 hides it. Other values leave it as the reused view had
        // it.
        if (mSettingList.get(position).type == 0) {
            holder.rightArrow.setVisibility(View.VISIBLE);
        } else if (mSettingList.get(position).type == 1) {
            holder.rightArrow.setVisibility(View.GONE);
        }
        if (mSettingList.get(position).showTip) {
            holder.tip.setVisibility(View.VISIBLE);
        } else {
            holder.tip.setVisibility(View.GONE);
        }
        return view;
    }

    private static class DoorbellSettingListItemHolder {
        public ImageView icon;
        public TextView setting;
        public TextView value;
        public ImageView rightArrow;
        public ImageView tip;
    }
}
