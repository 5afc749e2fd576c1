/*
 * Displays BLE scan results as a list: each row shows a signal-strength icon and a name built from
 * the device's model name and the last bytes of its address. A bound device's name gets an
 * "already added" suffix and grey text. The list given to the constructor is kept by reference and
 * only read here, so the caller changes that list and then notifies the adapter. Taps on a row's
 * content layout go to the listener set through setmOnItemClickListener, and are only logged while
 * no listener is set.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baseuitls.LogUtil;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.BleDevInfo;

import java.util.List;
import java.util.Locale;

public class BleSearchResultListAdapter extends RecyclerView.Adapter<BleSearchResultListAdapter.ItemHolder> {

    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    private final List<BleDevInfo> mDevList;

    public BleSearchResultListAdapter(Context mContext, List<BleDevInfo> mDevList) {
        this.mContext = mContext;
        this.mDevList = mDevList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ble_dev_list_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int i) {
        itemHolder.itemView.setTag(i);
        // The click listener is attached again on every bind, so a recycled row never keeps the
        // handler from the item it showed before.
        itemHolder.mll_content.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            } else {
                LogUtil.d("mOnItemClickListener is null");
            }
        });
        // Picks one of five signal icons by comparing signalLevel with the AppConstant level
        // constants in turn.
        if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_0) {
            itemHolder.ivSignalLevel.setImageResource(R.drawable.ic_signal_0);
        } else if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_1) {
            itemHolder.ivSignalLevel.setImageResource(R.drawable.ic_signal_1);
        } else if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_2) {
            itemHolder.ivSignalLevel.setImageResource(R.drawable.ic_signal_2);
        } else if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_3) {
            itemHolder.ivSignalLevel.setImageResource(R.drawable.ic_signal_3);
        } else if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_4) {
            itemHolder.ivSignalLevel.setImageResource(R.drawable.ic_signal_4);
        }
        // Bound devices get the "already added" suffix and grey text, while unbound ones get the
        // plain name in the normal text colour.
        if (mDevList.get(i).bind) {
            // The last five characters of the address, with colons removed, form the name suffix.
            // For "AA:BB:CC:DD:EE:FF", substring(12) is "EE:FF", which becomes "EEFF", giving
            // "<model>_EEFF". The length check keeps substring from getting a negative start.
            if (mDevList.get(i).address.length() > 5) {
                String address = mDevList.get(i).address.substring(mDevList.get(i).address.length() - 5).replace(":", "");
                itemHolder.tvDevName.setText(String.format(Locale.getDefault(), "%s_%s(%s)", AppConstant.getModelName(mDevList.get(i).productId), address, mContext.getString(R.string.device_already_added)));
            }
            itemHolder.tvDevName.setTextColor(mContext.getColor(R.color.grey));
        } else {
            if (mDevList.get(i).address.length() > 5) {
                String address = mDevList.get(i).address.substring(mDevList.get(i).address.length() - 5).replace(":", "");
                itemHolder.tvDevName.setText(String.format(Locale.getDefault(), "%s_%s", AppConstant.getModelName(mDevList.get(i).productId), address));
            }
            itemHolder.tvDevName.setTextColor(mContext.getColor(R.color.common_text_color));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return mDevList == null ? 0 : mDevList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it belongs to the slot rather than the device and
        // changes when items shift.
        return position;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps the row's child views, found once per inflated layout, so binding does not search the
     * view tree again.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mll_content;
        public ImageView ivSignalLevel;
        public TextView tvDevName;
        public ImageView ivArrow;

        public ItemHolder(View item) {
            super(item);

            ivSignalLevel = item.findViewById(R.id.tv_ble_dev_list_item_signal_level);
            tvDevName = item.findViewById(R.id.tv_ble_dev_list_item_name);
            ivArrow = item.findViewById(R.id.iv_ble_dev_list_item_arrow);
            mll_content = item.findViewById(R.id.ll_content);
        }
    }

}
