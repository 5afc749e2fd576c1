/*
 * Backs an ExpandableListView of countries grouped under headers. Each RegisterCountries entry is
 * a group whose title labels the header, and its list of RegisterCountry objects are the children.
 * The adapter keeps one selected country. Tapping a child row stores it, redraws every row so only
 * the row with the matching country name shows the check image, and then notifies the optional
 * ChildLayoutListener. Callers can preset or read the selection and replace the whole group list
 * through setWarnMessage.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.cloud.entity.RegisterCountries;
import com.aldevia.trailcamgo.cloud.entity.RegisterCountry;

import java.util.ArrayList;

public class LocationAdapter extends BaseExpandableListAdapter {
    private final String TAG = "LocationAdapter";
    private ArrayList<RegisterCountries> registerCountries;
    private LayoutInflater inflater;
    /**
     * Current selection, matched by country name rather than identity, so a preset object from
     * elsewhere still checks its row. Null means nothing is checked.
     */
    RegisterCountry selectRegisterCountry = null;
    private ChildLayoutListener childLayoutListener;

    public LocationAdapter(Context context, ArrayList<RegisterCountries> registerCountries) {
        this.registerCountries = registerCountries;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the group list reference and asks the list to rebuild. The selection is kept, so a
     * country with the same name in the new data stays checked.
     */
    public void setWarnMessage(ArrayList<RegisterCountries> registerCountries) {
        this.registerCountries = registerCountries;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the list then requests no children or group views.
        return registerCountries != null ? registerCountries.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return registerCountries.get(groupPosition).getList().size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return registerCountries != null ? registerCountries.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for an empty group list or an empty group instead of indexing into it.
        // Other out-of-range positions still throw.
        if (registerCountries.size() == 0 || registerCountries.get(groupPosition).getList().size() == 0) {
            return null;
        }
        return registerCountries.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids change whenever the data is
        // replaced.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderHead viewHolderHead;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.location_adapter_head, null);
            viewHolderHead = new ViewHolderHead();
            viewHolderHead.tv_alarm_day = convertView.findViewById(R.id.tv_alarm_day);
            convertView.setTag(viewHolderHead);
        } else {
            viewHolderHead = (ViewHolderHead) convertView.getTag();
        }
        // Set on every call, because a recycled header view may have shown another group.
        viewHolderHead.tv_alarm_day.setText(registerCountries.get(groupPosition).getTitle());
        return convertView;
    }
    private static class ViewHolderHead {
        TextView tv_alarm_day;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.register_drop_down_item, null);
            childViewHolder.child_layout = convertView.findViewById(R.id.child_layout);
            childViewHolder.data_text = convertView.findViewById(R.id.drop_down_text);
            childViewHolder.user_icon = convertView.findViewById(R.id.drop_down_checked_image);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final RegisterCountry registerCountry = registerCountries.get(groupPosition).getList().get(childPosition);
        // Every bind sets visibility both ways, so a recycled row never keeps a stale check image.
        if (selectRegisterCountry != null && selectRegisterCountry.getCountryName().equals(registerCountry.getCountryName())) {
            childViewHolder.user_icon.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.user_icon.setVisibility(View.GONE);
        }
        childViewHolder.data_text.setText(registerCountry.getCountryName());
        // The listener is reattached on each bind so it closes over this row's country. The
        // selection is stored before notifyDataSetChanged, so the redraw checks the tapped row,
        // and only then does the callback run.
        childViewHolder.child_layout.setOnClickListener(v -> {
            selectRegisterCountry = registerCountry;
            notifyDataSetChanged();
            if (childLayoutListener != null){
                childLayoutListener.onClickChildLayout(registerCountry);
            }

        });

        return convertView;
    }

    public RegisterCountry getSelectRegisterCountry(){
        return selectRegisterCountry;
    }


    /**
     * Only stores the value and requests no redraw. The caller must refresh the list for the check
     * image to move.
     */
    public void setSelectRegisterCountry(RegisterCountry registerCountry){
         this.selectRegisterCountry = registerCountry;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list's own click handling. Selection comes from
        // the click listener on child_layout in getChildView.
        return false;
    }


    private  static class ChildViewHolder {
        View child_layout;
        TextView data_text;
        ImageView user_icon;
    }

    public interface ChildLayoutListener{
        void onClickChildLayout(RegisterCountry country);
    }

    public void setChildLayoutListener(ChildLayoutListener childLayoutListener){
        this.childLayoutListener = childLayoutListener;
    }
}
