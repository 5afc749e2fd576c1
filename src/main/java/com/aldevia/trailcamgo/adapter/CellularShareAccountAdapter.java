/*
 * Shows shared-account members as rows and reports a tapped member to the listener given at
 * construction. Each bind sets the username and picks between the arrow icon and the invite/delete
 * text from the member's invite status. The click handler looks the member up in the same list at
 * tap time, using the position captured when the row was bound.
 */
package com.aldevia.trailcamgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.CellularShareUserInfo;

import java.util.List;

public class CellularShareAccountAdapter extends RecyclerView.Adapter<CellularShareAccountAdapter.MyViewHolder> {

    private Context mContext;
    private List<CellularShareUserInfo.MembersBean> mList;
    /**
     * May be null; taps are then ignored.
     */
    private CellularShareAccountLister mCellularShareAccountLister;

    public CellularShareAccountAdapter(Context mContext, List<CellularShareUserInfo.MembersBean> mList, CellularShareAccountLister mCellularShareAccountLister) {
        this.mContext = mContext;
        this.mList = mList;
        this.mCellularShareAccountLister = mCellularShareAccountLister;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cellilar_share_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (!mList.isEmpty() && position < mList.size()) {
            holder.tv_share_account.setText(mList.get(position).getSharedUsername());
            // The arrow is made visible on every bind because a recycled row may still have it
            // hidden from an earlier status-1 member.
            holder.iv_arrow_right.setVisibility(View.VISIBLE);
            // Status 1 shows the invite/delete text and hides the arrow; every other status hides
            // that text and keeps the arrow.
            if (mList.get(position).getInviteStatus() == 1) {//待接受
                holder.tv_invite_delete.setVisibility(View.VISIBLE);
                holder.iv_arrow_right.setVisibility(View.GONE);
            } else {
                holder.tv_invite_delete.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is checked against the current list size before lookup, so a
                // tap after the list has shrunk does nothing instead of throwing.
                if (mCellularShareAccountLister != null && !mList.isEmpty() && position < mList.size()) {
                    mCellularShareAccountLister.OnClick(mList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_share_account;
        private final ImageView iv_arrow_right;
        private final TextView tv_invite_delete;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_share_account = view.findViewById(R.id.tv_share_account);
            iv_arrow_right = view.findViewById(R.id.iv_arrow_right);
            tv_invite_delete = view.findViewById(R.id.tv_invite_delete);
        }
    }


    /**
     * Callback that receives the tapped member object itself.
     */
    public interface CellularShareAccountLister {
        void OnClick(CellularShareUserInfo.MembersBean membersBean);
    }

}
