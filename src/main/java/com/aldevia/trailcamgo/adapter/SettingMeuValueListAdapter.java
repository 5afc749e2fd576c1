/*
 * Lists SettingMenuValueItemInfo choices for a ListView, with at most one row checked, chosen by
 * the index mSelectedPos. setSelectedPos moves the check and redraws. Row backgrounds change with
 * position so the group draws as one rounded block, and each row's icon and name come from its
 * entry.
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
import com.aldevia.trailcamgo.model.SettingMenuValueItemInfo;

import java.util.List;

public class SettingMeuValueListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SettingMenuValueItemInfo> mValueList;
    /**
     * Index of the checked row. A value outside 0 to getCount() - 1 checks no row.
     */
    private int mSelectedPos;

    public SettingMeuValueListAdapter(Context context, List<SettingMenuValueItemInfo> items, int defaultPos) {
        mContext = context;
        mValueList = items;
        mSelectedPos = defaultPos;
    }

    public void setSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
        // Redraws all rows so the old check is hidden and the new one is shown.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mValueList.size();
    }

    @Override
    public Object getItem(int pos) {
        return mValueList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position itself, since entries carry no id of their own.
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DoorbellSettingListItemHolder holder;
        if (view == null) {
            holder = new DoorbellSettingListItemHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.setting_menu_value_list_item, parent, false);
            holder.icon = view.findViewById(R.id.iv_setting_menu_value_list_item_icon);
            holder.name = view.findViewById(R.id.tv_setting_menu_value_list_item_name);
            holder.check = view.findViewById(R.id.iv_setting_menu_value_list_check);
            view.setTag(holder);
        } else {
            holder = (DoorbellSettingListItemHolder) view.getTag();
        }
        // With one row it gets both ends rounded. Otherwise the first row is rounded on top, the
        // last on the bottom and the rest are square. For three rows, 0 gets top, 1 gets middle
        // and 2 gets bottom.
        if (getCount() == 1) {
            view.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_top_bottom);
        } else if (getCount() > 1){
            if (position == 0) {
                view.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_top);
            } else if (position == getCount() - 1) {
                view.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_bottom);
            } else {
                view.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_middle);
            }
        }
        if (mValueList.get(position).mIcon != null) {
            holder.icon.setImageDrawable(mValueList.get(position).mIcon);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        if (mValueList.get(position).mName != null) {
            holder.name.setText(mValueList.get(position).mName);
        }
        // The check is set in both branches because reused views may still show an earlier check.
        if (position == mSelectedPos) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }
        return view;
    }

    private static class DoorbellSettingListItemHolder {
        public ImageView icon;
        public TextView name;
        public ImageView check;
    }
}
