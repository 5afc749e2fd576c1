/*
 * Shows pending device-share invitations as RecyclerView rows, one per
 * CellularShareNewslDeviceListBean. Each row has a title built from the sharer's nickname, plus
 * agree and decline buttons. The list is kept by reference, so changes the caller makes to it
 * appear once the adapter is notified. Button taps go to the HomeDevInviLister given at
 * construction, together with the bean at that row.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.CellularShareNewslDeviceListBean;

import java.util.List;
import java.util.Locale;

public class HomeDevInviteAdapter  extends RecyclerView.Adapter<HomeDevInviteAdapter.MyViewHolder> {


    /**
     * Backing list shared with the caller. getItemCount reads its size on every layout, so it must
     * not be null.
     */
    private List<CellularShareNewslDeviceListBean> mList;
    private Context      mContext;
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself. It uses the
        // constructor's Context, not the parent's.
        View inflate =  LayoutInflater.from(mContext).inflate(R.layout.item_home_invite_layout,parent,false);
        return new MyViewHolder(inflate);
    }
    private HomeDevInviLister mHomeDevInviLister;
    /**
     * Callback for the two buttons on a row. Each method receives the bean at the row's bound
     * position.
     */
    public interface HomeDevInviLister{
        void  OnAgreeClick(CellularShareNewslDeviceListBean bean);
        void  OnNoClick(CellularShareNewslDeviceListBean bean);
    }
    public HomeDevInviteAdapter(Context context, List<CellularShareNewslDeviceListBean> mList,HomeDevInviLister lister){
        this.mContext = context;
        this.mList = mList;
        this.mHomeDevInviLister = lister;

    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Formats the localized template with the nickname from the bean's params. When params is
        // null the title is not set, and the view keeps whatever text it already had.
        if (position < mList.size() && mList.get(position).getParams() != null){
            holder.tv_invite_title.setText(String.format(Locale.getDefault(),mContext.getString(R.string.cellular_device_shared_description_android),mList.get(position).getParams().getNickName()));
        }
        holder.tv_share_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound. The size check avoids an
                // IndexOutOfBoundsException if the list shrank before the tap.
                if (mHomeDevInviLister != null && !mList.isEmpty() && position < mList.size()){
                    mHomeDevInviLister.OnAgreeClick(mList.get(position));

                }

            }
        });
        holder.tv_share_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeDevInviLister != null && !mList.isEmpty() && position < mList.size()){
                    mHomeDevInviLister.OnNoClick(mList.get(position));
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class  MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView tv_invite_title;
        private final TextView tv_share_agree;
        private final TextView tv_share_no;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_invite_title = itemView.findViewById(R.id.tv_invite_title);
            tv_share_agree = itemView.findViewById(R.id.tv_share_agree);
            tv_share_no = itemView.findViewById(R.id.tv_share_no);
        }
    }
}
