/*
 * Lists BLE scan results for cellular cameras. Each row shows a signal icon, a fixed "Trail
 * Camera_" name ending in the last address bytes, and a product picture looked up by product id in
 * AppConstant.mCellularProductTabl. The device list is held by reference and only read. Taps on a
 * row's content layout go to the listener set through setmOnItemClickListener, with the position
 * taken from that layout's tag.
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

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.BleDevInfo;
import com.aldevia.trailcamgo.model.ProductInfo;

import java.util.List;
import java.util.Locale;

public class CellularBleSearchResultListAdapter extends RecyclerView.Adapter<CellularBleSearchResultListAdapter.CellularItemHolder> {

    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;

    private List<BleDevInfo> mDevList;

    public CellularBleSearchResultListAdapter(Context mContext, List<BleDevInfo> devList) {
        this.mContext = mContext;
        this.mDevList = devList;
    }

    @Override
    public CellularItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.cellular_ble_dev_list_item, viewGroup, false);
        return new CellularItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CellularItemHolder itemHolder, int i) {
        // The tag goes on the same layout that gets the click listener, so the handler reads this
        // row's bound position. Both the tag and the listener are replaced on every bind.
        itemHolder.layContentView.setTag(i);
        itemHolder.layContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });

        // Picks one of five signal icons by comparing signalLevel with the AppConstant level
        // constants in turn.
        if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_0) {
            itemHolder.mProductSignalImageView.setImageResource(R.drawable.ic_signal_0);
        } else if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_1){
            itemHolder.mProductSignalImageView.setImageResource(R.drawable.ic_signal_1);
        } else if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_2){
            itemHolder.mProductSignalImageView.setImageResource(R.drawable.ic_signal_2);
        } else if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_3){
            itemHolder.mProductSignalImageView.setImageResource(R.drawable.ic_signal_3);
        } else if (mDevList.get(i).signalLevel == AppConstant.BLE_SIGNAL_STRENGTH_LEVEL_4){
            itemHolder.mProductSignalImageView.setImageResource(R.drawable.ic_signal_4);
        }

        // For address "AA:BB:CC:DD:EE:FF", the last five characters "EE:FF" lose their colon,
        // giving "Trail Camera_EEFF". The length check keeps substring from getting a negative
        // start.
        if (mDevList.get(i).address.length() > 5) {
            String address = mDevList.get(i).address.substring(mDevList.get(i).address.length() - 5).replace(":", "");
            itemHolder.mProductNameTextView.setText(String.format(Locale.getDefault(), "Trail Camera_%s", address));
        }

        // Linear search of the product table: the first entry whose mProductId equals the device's
        // productId supplies the picture. When no entry matches, the default product picture is
        // used.
        boolean found = false;
        for (ProductInfo pi : AppConstant.mCellularProductTabl) {
            if (mDevList.get(i).productId == pi.mProductId) {
                itemHolder.mProductImageView.setImageResource(pi.mProductPicResId);
                found = true;
                break;
            }
        }
        if (!found) {
            itemHolder.mProductImageView.setImageResource(R.drawable.product_default);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mDevList == null ? 0 : mDevList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it belongs to the slot rather than the device.
        return position;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * Keeps the row's content layout and display views, found once per inflated layout, for reuse
     * across binds.
     */
    static class CellularItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layContentView;

        public ImageView mProductImageView;
        public TextView mProductNameTextView;
        public ImageView mProductSignalImageView;

        public CellularItemHolder(View item) {
            super(item);

            layContentView = item.findViewById(R.id.cellular_ll_content);

            mProductImageView = item.findViewById(R.id.cellular_search_product_image_view);
            mProductNameTextView = item.findViewById(R.id.cellular_search_product_name_text_view);
            mProductSignalImageView = item.findViewById(R.id.cellular_search_product_signal_number_text_view);
        }
    }
}
