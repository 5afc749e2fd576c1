/*
 * Gives typed access to the three child views of one row layout: a selection image, a detail title
 * and a title. Rows are made through inflate, which inflates
 * lay_cellular_dev_setting_bottom_sheet_dialog_item and passes the root to bind, or through bind
 * on an existing row view. bind looks up the children in a fixed order and either returns a
 * binding with all fields set or throws naming the first id it could not find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class LayCellularDevSettingBottomSheetDialogItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCellularDevSettingBottomSheetDialogItemSelected;

    @NonNull
    public final TextView tvCellularDevSettingBottomSheetDialogItemDetailTitle;

    @NonNull
    public final TextView tvCellularDevSettingBottomSheetDialogItemTitle;

    /**
     * Reached only from bind, which has already proved every argument non-null.
     */
    private LayCellularDevSettingBottomSheetDialogItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCellularDevSettingBottomSheetDialogItemSelected,
            @NonNull TextView tvCellularDevSettingBottomSheetDialogItemDetailTitle,
            @NonNull TextView tvCellularDevSettingBottomSheetDialogItemTitle) {
        this.rootView = rootView;
        this.ivCellularDevSettingBottomSheetDialogItemSelected = ivCellularDevSettingBottomSheetDialogItemSelected;
        this.tvCellularDevSettingBottomSheetDialogItemDetailTitle = tvCellularDevSettingBottomSheetDialogItemDetailTitle;
        this.tvCellularDevSettingBottomSheetDialogItemTitle = tvCellularDevSettingBottomSheetDialogItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayCellularDevSettingBottomSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container and does not attach the row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayCellularDevSettingBottomSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. When attachToParent is true, the row is
        // added by the next step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.lay_cellular_dev_setting_bottom_sheet_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayCellularDevSettingBottomSheetDialogItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order selection image, detail title, title. If the first two are
        // both absent, only the selection image's id is reported, because the block exits at the
        // first miss.
        missingId: {
            id = R.id.iv_cellular_dev_setting_bottom_sheet_dialog_item_selected;
            // findChildViewById searches rootView's descendants for the id. A null result means
            // the layout has no such child.
            ImageView ivCellularDevSettingBottomSheetDialogItemSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivCellularDevSettingBottomSheetDialogItemSelected == null) {
                break missingId;
            }

            id = R.id.tv_cellular_dev_setting_bottom_sheet_dialog_item_detail_title;
            TextView tvCellularDevSettingBottomSheetDialogItemDetailTitle = ViewBindings.findChildViewById(rootView,
                    id);
            if (tvCellularDevSettingBottomSheetDialogItemDetailTitle == null) {
                break missingId;
            }

            id = R.id.tv_cellular_dev_setting_bottom_sheet_dialog_item_title;
            TextView tvCellularDevSettingBottomSheetDialogItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCellularDevSettingBottomSheetDialogItemTitle == null) {
                break missingId;
            }

            // The root cast requires the item layout's top element to be a LinearLayout.
            return new LayCellularDevSettingBottomSheetDialogItemBinding((LinearLayout) rootView,
                    ivCellularDevSettingBottomSheetDialogItemSelected,
                    tvCellularDevSettingBottomSheetDialogItemDetailTitle,
                    tvCellularDevSettingBottomSheetDialogItemTitle);
        }
        // id still holds the last id tried, which is the one that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
