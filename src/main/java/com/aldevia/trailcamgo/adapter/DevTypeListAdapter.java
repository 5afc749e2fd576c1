/*
 * Supplies rows for a ListView-style widget that lists device types, each with an icon and name
 * chosen from the type code of its DevTypeInfo. getView uses the view-holder pattern: a new row is
 * inflated and its child views are stored in the tag, and a recycled row reuses that tag.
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
import com.aldevia.trailcamgo.model.DevTypeInfo;

import java.util.List;

public class DevTypeListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DevTypeInfo> mDevTypeList;

    public DevTypeListAdapter(Context context, List<DevTypeInfo> devTypeList) {
        mContext = context;
        mDevTypeList = devTypeList;
    }

    @Override
    public int getCount() {
        return mDevTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDevTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder;
        // A null convertView means there is no row to reuse; otherwise the holder stored in its
        // tag avoids repeating the findViewById lookups.
        if (view == null) {
            itemHolder = new ItemHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.dev_type_list_item, viewGroup, false);
            itemHolder.ivIcon = view.findViewById(R.id.iv_dev_type_list_item_icon);
            itemHolder.tvName = view.findViewById(R.id.tv_dev_type_list_item_name);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }

        // Wi-Fi and the two cellular types each set both icon and name; a type matching none of
        // them leaves whatever a recycled row showed before.
        if(mDevTypeList.get(i).mDevType == DevTypeInfo.DEV_TYPE_WIFI) {
            itemHolder.ivIcon.setImageResource(R.drawable.ic_dev_type_wifi);
            // Builds whose package name equals this string label the Wi-Fi type with the timelapse
            // text instead.
            if(mContext.getPackageName().equals("com.aldevia.trailcamgo.fws")) {
                itemHolder.tvName.setText(R.string.add_dev_choose_dev_type_timelapse);
            } else {
                itemHolder.tvName.setText(R.string.add_dev_choose_dev_type_wifi);
            }
        } else if (mDevTypeList.get(i).mDevType == DevTypeInfo.DEV_TYPE_CELLULAR)  {
            itemHolder.ivIcon.setImageResource(R.drawable.ic_dev_type_cellular);
            itemHolder.tvName.setText(R.string.add_dev_choose_dev_type_cellular_with_screen);
        } else if (mDevTypeList.get(i).mDevType == DevTypeInfo.DEV_TYPE_CELLULAR_NO_SCREEN)  {
            itemHolder.ivIcon.setImageResource(R.drawable.ic_dev_type_cellular);
            itemHolder.tvName.setText(R.string.add_dev_choose_dev_type_cellular_no_screen);
        }

        return view;
    }

    private static class ItemHolder {
        public ImageView ivIcon;
        public TextView tvName;
    }
}
