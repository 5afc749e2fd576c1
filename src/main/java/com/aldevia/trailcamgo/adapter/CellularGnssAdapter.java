/*
 * Lists satellite entries as one text row each in a RecyclerView. The list passed in is kept by
 * reference, so getItemCount and onBindViewHolder read whatever that list holds at the time. Each
 * bind formats the entry's PRN, SNR, in-use flag and a type label into a single line.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.CellularDevInfo;

import java.util.List;

public class CellularGnssAdapter extends RecyclerView.Adapter<CellularGnssAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Backing list, assigned from the constructor argument and not copied; its size drives
     * getItemCount.
     */
    private List<CellularDevInfo.SatsModel> mList;


    public CellularGnssAdapter(Context mContext, List<CellularDevInfo.SatsModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cellular_gnss_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Positions outside the list skip binding, leaving whatever text the recycled row already
        // showed.
        if (!mList.isEmpty() && position < mList.size()) {
            Log.d("ROE", "PRN " + mList.get(position).PRN);
            // Type codes 0, 1 and 2 become GPS, GLN and BD; any other code stays as its decimal
            // number, so a code of 5 is shown as "5".
            String gnssType = Integer.toString(mList.get(position).SatType);
            if(mList.get(position).SatType == 0){
                gnssType = "GPS";
            }else if(mList.get(position).SatType == 1){
                gnssType = "GLN";
            }else if(mList.get(position).SatType == 2){
                gnssType = "BD";
            }

            // The SAT index is the adapter position, so the first row reads SAT[0].
            holder.tv_sat_textView.setText(String.format("SAT[%d]: PRN:%d SNR:%d inUsing:%s SatType:%s",position,
                    mList.get(position).PRN,mList.get(position).SNR,String.valueOf(mList.get(position).inUsing),gnssType));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_sat_textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            Log.d("ROE", "MyViewHolder MyViewHolder");
            tv_sat_textView = itemView.findViewById(R.id.tv_sat_content);
        }
    }
}
