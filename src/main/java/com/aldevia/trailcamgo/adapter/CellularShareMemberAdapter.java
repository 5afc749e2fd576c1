/*
 * Renders CellularShareMemberInfo entries as account-name rows, reusing the share-account row
 * layout with its arrow hidden, and passes the tapped row's account string to an optional
 * listener. Binding and clicks both index the list directly by position, so the list needs an
 * entry for every position getItemCount reports.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.CellularShareMemberInfo;

import java.util.List;

public class CellularShareMemberAdapter extends RecyclerView.Adapter<CellularShareMemberAdapter.MyViewHolder> {

    private Context mContext;
    private List<CellularShareMemberInfo> mList;
    private CellularShareMemberAdapter.CellularShareMemberLister mCellularShareMemberLister;

    public CellularShareMemberAdapter(Context mContext, List<CellularShareMemberInfo> mList, CellularShareMemberLister mCellularShareMemberLister) {
        this.mContext = mContext;
        this.mList = mList;
        this.mCellularShareMemberLister = mCellularShareMemberLister;
    }

    @NonNull
    @Override
    public CellularShareMemberAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cellilar_share_layout, parent, false);
        return new CellularShareMemberAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellularShareMemberAdapter.MyViewHolder holder, int position) {
        // Reads the entry at position directly; since getItemCount is the list size, positions
        // requested by RecyclerView stay in range while the list is unchanged.
        holder.tv_share_account.setText(mList.get(position).getMemberAccount());
        holder.iv_arrow_right.setVisibility(View.GONE);
        if (mContext != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing; otherwise only the account string is
                    // passed, looked up again in the list at tap time.
                    if (mCellularShareMemberLister != null) {
                        mCellularShareMemberLister.onClick(mList.get(position).getMemberAccount());
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Callback that receives only the member's account string.
     */
    public interface CellularShareMemberLister {
        void onClick(String account);
    }


    /**
     * Finds the same view ids as the share-account holder, since both inflate the same layout, but
     * has no invite/delete text field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_share_account;
        private final ImageView iv_arrow_right;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_share_account = view.findViewById(R.id.tv_share_account);
            iv_arrow_right = view.findViewById(R.id.iv_arrow_right);

        }
    }
}
