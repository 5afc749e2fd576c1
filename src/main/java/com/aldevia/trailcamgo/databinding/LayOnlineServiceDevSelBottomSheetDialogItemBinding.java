/*
 * Gives typed access to one row of the lay_online_service_dev_sel_bottom_sheet_dialog_item layout:
 * two ImageViews and two TextViews under a LinearLayout root. A row comes from inflate, which
 * inflates the layout and then runs bind, or from bind on an existing view. bind looks up the four
 * children in a fixed order and returns a binding only when all are found. Otherwise it throws
 * naming the first missing id, so a returned binding never holds a null view field.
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

public final class LayOnlineServiceDevSelBottomSheetDialogItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivOnlineServiceDevSelBottomSheetDialogItemProduct;

    @NonNull
    public final ImageView ivOnlineServiceDevSelBottomSheetDialogItemSelected;

    @NonNull
    public final TextView tvOnlineServiceDevSelBottomSheetDialogItemDevId;

    /**
     * Its id name also appears in the dialog layout's binding, but lookups there and here are
     * confined to separate roots.
     */
    @NonNull
    public final TextView tvOnlineServiceDevSelBottomSheetDialogItemName;

    /**
     * Private, so instances come only from bind, after its checks.
     */
    private LayOnlineServiceDevSelBottomSheetDialogItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivOnlineServiceDevSelBottomSheetDialogItemProduct,
            @NonNull ImageView ivOnlineServiceDevSelBottomSheetDialogItemSelected,
            @NonNull TextView tvOnlineServiceDevSelBottomSheetDialogItemDevId,
            @NonNull TextView tvOnlineServiceDevSelBottomSheetDialogItemName) {
        this.rootView = rootView;
        this.ivOnlineServiceDevSelBottomSheetDialogItemProduct = ivOnlineServiceDevSelBottomSheetDialogItemProduct;
        this.ivOnlineServiceDevSelBottomSheetDialogItemSelected = ivOnlineServiceDevSelBottomSheetDialogItemSelected;
        this.tvOnlineServiceDevSelBottomSheetDialogItemDevId = tvOnlineServiceDevSelBottomSheetDialogItemDevId;
        this.tvOnlineServiceDevSelBottomSheetDialogItemName = tvOnlineServiceDevSelBottomSheetDialogItemName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayOnlineServiceDevSelBottomSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container and leaves the row unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayOnlineServiceDevSelBottomSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so the view is added only in the branch below. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.lay_online_service_dev_sel_bottom_sheet_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayOnlineServiceDevSelBottomSheetDialogItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is product image, selected image, device-id text, name text. The block is
        // left at the first null, and id keeps that view's id.
        missingId: {
            id = R.id.iv_online_service_dev_sel_bottom_sheet_dialog_item_product;
            // findChildViewById searches rootView's descendants. Null means the id is absent from
            // this tree.
            ImageView ivOnlineServiceDevSelBottomSheetDialogItemProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivOnlineServiceDevSelBottomSheetDialogItemProduct == null) {
                break missingId;
            }

            id = R.id.iv_online_service_dev_sel_bottom_sheet_dialog_item_selected;
            ImageView ivOnlineServiceDevSelBottomSheetDialogItemSelected = ViewBindings.findChildViewById(rootView,
                    id);
            if (ivOnlineServiceDevSelBottomSheetDialogItemSelected == null) {
                break missingId;
            }

            id = R.id.tv_online_service_dev_sel_bottom_sheet_dialog_item_dev_id;
            TextView tvOnlineServiceDevSelBottomSheetDialogItemDevId = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineServiceDevSelBottomSheetDialogItemDevId == null) {
                break missingId;
            }

            id = R.id.tv_online_service_dev_sel_bottom_sheet_dialog_item_name;
            TextView tvOnlineServiceDevSelBottomSheetDialogItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineServiceDevSelBottomSheetDialogItemName == null) {
                break missingId;
            }

            // The root cast requires the row layout's top element to be a LinearLayout.
            return new LayOnlineServiceDevSelBottomSheetDialogItemBinding((LinearLayout) rootView,
                    ivOnlineServiceDevSelBottomSheetDialogItemProduct,
                    ivOnlineServiceDevSelBottomSheetDialogItemSelected,
                    tvOnlineServiceDevSelBottomSheetDialogItemDevId, tvOnlineServiceDevSelBottomSheetDialogItemName);
        }
        // id holds the id of the lookup that failed. getResourceName turns it into
        // package:type/name text, which the exception message carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
