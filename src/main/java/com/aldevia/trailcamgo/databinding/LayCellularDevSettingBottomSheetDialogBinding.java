/*
 * Gives typed access to the title text and RecyclerView of the
 * lay_cellular_dev_setting_bottom_sheet_dialog layout. A caller either calls inflate, which builds
 * the view tree and then hands it to bind, or calls bind on a tree it already has. bind checks
 * each required child and throws if one is absent, so a binding it returns never holds a null view
 * field.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class LayCellularDevSettingBottomSheetDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycleCellularDevSettingBottomSheetDialog;

    @NonNull
    public final TextView tvCellularDevSettingBottomSheetDialogTitle;

    /**
     * Private, so bind is the only way to build an instance, and it does so only after every
     * lookup has succeeded.
     */
    private LayCellularDevSettingBottomSheetDialogBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recycleCellularDevSettingBottomSheetDialog,
            @NonNull TextView tvCellularDevSettingBottomSheetDialogTitle) {
        this.rootView = rootView;
        this.recycleCellularDevSettingBottomSheetDialog = recycleCellularDevSettingBottomSheetDialog;
        this.tvCellularDevSettingBottomSheetDialogTitle = tvCellularDevSettingBottomSheetDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayCellularDevSettingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayCellularDevSettingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater derive layout params from it without
        // adding the view. The add happens below only on request, and attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.lay_cellular_dev_setting_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayCellularDevSettingBottomSheetDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block exits on the first lookup that fails, and id still holds that lookup's
        // id for the message after the block.
        missingId: {
            id = R.id.recycle_cellular_dev_setting_bottom_sheet_dialog;
            RecyclerView recycleCellularDevSettingBottomSheetDialog = ViewBindings.findChildViewById(rootView, id);
            if (recycleCellularDevSettingBottomSheetDialog == null) {
                break missingId;
            }

            id = R.id.tv_cellular_dev_setting_bottom_sheet_dialog_title;
            TextView tvCellularDevSettingBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCellularDevSettingBottomSheetDialogTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout.
            return new LayCellularDevSettingBottomSheetDialogBinding((LinearLayout) rootView,
                    recycleCellularDevSettingBottomSheetDialog, tvCellularDevSettingBottomSheetDialogTitle);
        }
        // getResourceName turns the failed id into its package:type/name text. If the recycler
        // lookup fails, the message names that id and the title is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
