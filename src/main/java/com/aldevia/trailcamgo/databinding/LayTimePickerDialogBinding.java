/*
 * Gives typed access to a time picker and its cancel and confirm texts in lay_time_picker_dialog.
 * Callers inflate the layout, which then calls bind, or call bind on a view they already inflated.
 * bind checks the three children in order and throws on the first missing one, so a returned
 * binding never holds a null view field.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * Binds lay_time_picker_dialog. Its picker is the platform android.widget.TimePicker, unlike
 * LayTimePickerDialogWithSecBinding, whose picker under the same id is
 * com.aldevia.trailcamgo.widgets.TimePicker.
 */
public final class LayTimePickerDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Read and set the chosen time through this field. The field type fixes which picker class the
     * layout must hold under this id.
     */
    @NonNull
    public final TimePicker tpTimePickerDialogTimePicker;

    @NonNull
    public final TextView tvTimePickerCancel;

    @NonNull
    public final TextView tvTimePickerConfirm;

    /**
     * Only bind builds an instance, once all three views are found.
     */
    private LayTimePickerDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TimePicker tpTimePickerDialogTimePicker, @NonNull TextView tvTimePickerCancel,
            @NonNull TextView tvTimePickerConfirm) {
        this.rootView = rootView;
        this.tpTimePickerDialogTimePicker = tpTimePickerDialogTimePicker;
        this.tvTimePickerCancel = tvTimePickerCancel;
        this.tvTimePickerConfirm = tvTimePickerConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only informs layout params, and the add is done below if requested.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.lay_time_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayTimePickerDialogBinding bind(@NonNull View rootView) {
        int id;
        // Order is picker, cancel, confirm. The block exits at the first null, and id keeps that
        // view's id.
        missingId: {
            id = R.id.tp_time_picker_dialog_time_picker;
            // The generic result is cast to the platform TimePicker at this assignment, so a view
            // of another class under this id would raise ClassCastException here.
            TimePicker tpTimePickerDialogTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (tpTimePickerDialogTimePicker == null) {
                break missingId;
            }

            id = R.id.tv_time_picker_cancel;
            TextView tvTimePickerCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvTimePickerCancel == null) {
                break missingId;
            }

            id = R.id.tv_time_picker_confirm;
            TextView tvTimePickerConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvTimePickerConfirm == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout.
            return new LayTimePickerDialogBinding((LinearLayout) rootView, tpTimePickerDialogTimePicker,
                    tvTimePickerCancel, tvTimePickerConfirm);
        }
        // getResourceName turns the failed id into package:type/name text for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
