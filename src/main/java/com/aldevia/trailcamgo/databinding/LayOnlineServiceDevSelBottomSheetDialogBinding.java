/*
 * Gives typed access to the views of the lay_online_service_dev_sel_bottom_sheet_dialog layout: a
 * LinearLayout, a RecyclerView, two TextViews and a divider-style plain View, all under a
 * RelativeLayout root. inflate builds the tree and passes it to bind, or callers run bind on a
 * tree they already have. bind checks all five children in declaration order and throws on the
 * first that is absent, so every field of a returned binding is non-null.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class LayOnlineServiceDevSelBottomSheetDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llQuestion;

    @NonNull
    public final RecyclerView recycleOnlineServiceDevSelBottomSheetDialog;

    @NonNull
    public final TextView tvOnlineServiceDevSelBottomSheetDialogItemName;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as View, so the lookup accepts any view class placed under this id.
     */
    @NonNull
    public final View viewLine;

    /**
     * Only bind calls this, after all five lookups have succeeded.
     */
    private LayOnlineServiceDevSelBottomSheetDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llQuestion,
            @NonNull RecyclerView recycleOnlineServiceDevSelBottomSheetDialog,
            @NonNull TextView tvOnlineServiceDevSelBottomSheetDialogItemName, @NonNull TextView tvTitle,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.llQuestion = llQuestion;
        this.recycleOnlineServiceDevSelBottomSheetDialog = recycleOnlineServiceDevSelBottomSheetDialog;
        this.tvOnlineServiceDevSelBottomSheetDialogItemName = tvOnlineServiceDevSelBottomSheetDialogItemName;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayOnlineServiceDevSelBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayOnlineServiceDevSelBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params, and attaching is done by
        // hand below. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.lay_online_service_dev_sel_bottom_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayOnlineServiceDevSelBottomSheetDialogBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks to the error path with id set to that view's id. For example,
        // if only tv_title is missing, the first three lookups pass and the message names
        // tv_title.
        missingId: {
            id = R.id.ll_question;
            LinearLayout llQuestion = ViewBindings.findChildViewById(rootView, id);
            if (llQuestion == null) {
                break missingId;
            }

            id = R.id.recycle_online_service_dev_sel_bottom_sheet_dialog;
            RecyclerView recycleOnlineServiceDevSelBottomSheetDialog = ViewBindings.findChildViewById(rootView, id);
            if (recycleOnlineServiceDevSelBottomSheetDialog == null) {
                break missingId;
            }

            id = R.id.tv_online_service_dev_sel_bottom_sheet_dialog_item_name;
            // The item row binding uses the same id name, but each binding searches only under its
            // own root, so the two lookups find different views.
            TextView tvOnlineServiceDevSelBottomSheetDialogItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineServiceDevSelBottomSheetDialogItemName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast requires this layout's root element to be a RelativeLayout.
            return new LayOnlineServiceDevSelBottomSheetDialogBinding((RelativeLayout) rootView, llQuestion,
                    recycleOnlineServiceDevSelBottomSheetDialog, tvOnlineServiceDevSelBottomSheetDialogItemName,
                    tvTitle, viewLine);
        }
        // getResourceName renders the failed id as package:type/name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
