/*
 * Offers a fixed set of six share-duration choices with single selection. mSelectPosition is the
 * only state: bind highlights the row at that index, and a tap or setmSelectPosition replaces it
 * and redraws every row. getSelectDay turns the index into the day count the caller reads.
 */
package com.aldevia.trailcamgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;

public class CellularShareTimeAdapter extends RecyclerView.Adapter<CellularShareTimeAdapter.MyViewHodler> {
    private Context mContext;
    /**
     * Index 0 to 5 of the selected row; it starts at 0, so the first option is selected by
     * default.
     */
    private int mSelectPosition = 0;

    public CellularShareTimeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setmSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
        // Full refresh so both the previously and the newly selected rows are rebound.
        notifyDataSetChanged();
    }

    public int getmSelectPosition() {
        return mSelectPosition;
    }

    /**
     * Index 0 gives 3, 1 gives 7, 2 gives 30, 3 gives 90, 4 gives 180 and 5 gives 999999; any
     * index outside 0 to 5 yields 0. After a tap on the third row, for example, the result is 30.
     */
    public int getSelectDay() {
        switch (mSelectPosition) {
            case 0:
                return 3;
            case 1:
                return 7;
            case 2:
                return 30;
            case 3:
                return 90;
            case 4:
                return 180;
            case 5:
                return 999999;
            default:
                return 0;
        }
    }

    @NonNull
    @Override
    public MyViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_time_layout, parent, false);
        return new MyViewHodler(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MyViewHodler hodler,
                                 @SuppressLint("RecyclerView") int position) {

        // The selected row gets both the selected state and a fixed highlight colour; other rows
        // revert to grey, which recycled rows need because they may still carry the highlight.
        if (position == mSelectPosition) {
            hodler.tv_time.setSelected(true);
            hodler.tv_time.setTextColor(Color.parseColor("#6889d8"));
        } else {
            hodler.tv_time.setSelected(false);
            hodler.tv_time.setTextColor(mContext.getColor(R.color.grey));
        }


        // Labels are the day number followed by the localised days string, matching getSelectDay
        // for indexes 0 to 4; index 5 shows the permanent string instead of a number.
        switch (position) {
            case 0:
                hodler.tv_time.setText("3" + mContext.getString(R.string.cellular_device_share_time_content_days));
                break;
            case 1:
                hodler.tv_time.setText("7" + mContext.getString(R.string.cellular_device_share_time_content_days));
                break;
            case 2:
                hodler.tv_time.setText("30" + mContext.getString(R.string.cellular_device_share_time_content_days));
                break;
            case 3:
                hodler.tv_time.setText("90" + mContext.getString(R.string.cellular_device_share_time_content_days));
                break;
            case 4:
                hodler.tv_time.setText("180" + mContext.getString(R.string.cellular_device_share_time_content_days));
                break;
            case 5:
                hodler.tv_time.setText(mContext.getString(R.string.cellular_device_share_time_content_permanent));
                break;
        }

        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed count that has to match the six cases handled in onBindViewHolder and
        // getSelectDay.
        return 6;
    }

    class MyViewHodler extends RecyclerView.ViewHolder {

        private final TextView tv_time;

        public MyViewHodler(@NonNull View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
