/*
 * Lists SIM cards with their ICCID and expiration date, and offers renewal only for cards expiring
 * within the next 30 days. Each bind computes the seconds left until the end of the expiration
 * day. Rows inside that window show the renewal text, turn the date red and report taps to the
 * listener, while the rest are grey and not clickable. Only the first row shows the ICCID title,
 * so the list reads as a single section.
 */
package com.aldevia.trailcamgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.SimCardExpireTimeListInfo;

import java.util.List;

public class CellularSimCardExpireTimeAdapter extends RecyclerView.Adapter<CellularSimCardExpireTimeAdapter.MyViewHolder> {

    private Context mContext;
    private List<SimCardExpireTimeListInfo> mList;
    private CellularSimCardExpireTimeLister expireTimeLister;

    public CellularSimCardExpireTimeAdapter(Context mContext, List<SimCardExpireTimeListInfo> mList, CellularSimCardExpireTimeLister expireTimeLister) {
        this.mContext = mContext;
        this.mList = mList;
        this.expireTimeLister = expireTimeLister;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cellular_sim_card_expire_time_layout, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (!mList.isEmpty() && position < mList.size()) {
            // The title appears once, above the first row; recycled rows at other positions have
            // to hide it again.
            if (position == 0) {
                holder.mTvView.setVisibility(View.VISIBLE);
            } else {
                holder.mTvView.setVisibility(View.GONE);
            }

            holder.mTvIccidView.setText(mList.get(position).getIccid());
            holder.mTvSimCardExpireView.setText(String.format("%s%s", mContext.getString(R.string.dev_cellular_sim_card_expired), mList.get(position).getExpirationTime()));

            // Both times are reduced to whole seconds before they are subtracted.
            long currentTime = System.currentTimeMillis() / 1000L;
            // Appending 23:59:59 to the date makes a card count as valid through its whole
            // expiration day. If that moment is 86400 seconds away, expecTime is 86400, one day,
            // and the card falls in the renewal window.
            long expecTime = AppConstant.stringTotimestamp(String.format("%s 23:59:59", mList.get(position).getExpirationTime()), "yyyy-MM-dd HH:mm:ss") / 1000L - currentTime;
            // 2592000 seconds is 30 days; cards already past their end (0 or less) and cards
            // further out both take the else branch.
            if (expecTime > 0 && expecTime <= 2592000L) {//30天内显示
                holder.mTvPayView.setVisibility(View.VISIBLE);
                holder.mTvSimCardExpireView.setTextColor(mContext.getColor(R.color.red));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expireTimeLister != null && !mList.isEmpty() && position < mList.size()) {
                            expireTimeLister.onClick(mList.get(position));
                        }
                    }
                });
            } else {
                holder.mTvPayView.setVisibility(View.GONE);
                holder.mTvSimCardExpireView.setTextColor(mContext.getColor(R.color.grey));
                // Clearing the listener and clickability is needed for recycled rows that were
                // earlier bound to an in-window card.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
            }

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface CellularSimCardExpireTimeLister {
        void onClick(SimCardExpireTimeListInfo simCardExpireTimeListInfo);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvView;
        private final TextView mTvIccidView;
        private final TextView mTvSimCardExpireView;
        private final TextView mTvPayView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvView = itemView.findViewById(R.id.tv_offical_iccid_title);
            mTvIccidView = itemView.findViewById(R.id.tv_offical_iccid_string);
            mTvSimCardExpireView = itemView.findViewById(R.id.tv_sim_card_expire_time);
            mTvPayView = itemView.findViewById(R.id.tv_sim_card_paypal);
            // These texts do not vary per row, so they are set once when the holder is created.
            mTvView.setText(R.string.dev_cellular_offical_iccid_title);
            mTvPayView.setText(R.string.dev_cellular_renewal_title);
        }

    }
}
