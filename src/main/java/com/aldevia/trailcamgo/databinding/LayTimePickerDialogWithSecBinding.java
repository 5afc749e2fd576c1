/*
 * Gives typed access to the picker and the cancel and confirm texts of
 * lay_time_picker_dialog_with_sec. inflate inflates that layout and runs bind, or callers run bind
 * on an existing tree. bind returns only when all three children are found, and otherwise throws
 * naming the first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.TimePicker;

/**
 * Uses the same ids as LayTimePickerDialogBinding, but tpTimePickerDialogTimePicker here is
 * com.aldevia.trailcamgo.widgets.TimePicker. The field types differ even though the ids match.
 */
public final class LayTimePickerDialogWithSecBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Time values are read and written through this field, using whatever interface the picker
     * class offers.
     */
    @NonNull
    public final TimePicker tpTimePickerDialogTimePicker;

    @NonNull
    public final TextView tvTimePickerCancel;

    @NonNull
    public final TextView tvTimePickerConfirm;

    /**
     * Private, so bind, after its checks, is the only way to create a binding.
     */
    private LayTimePickerDialogWithSecBinding(@NonNull LinearLayout rootView,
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
    public static LayTimePickerDialogWithSecBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayTimePickerDialogWithSecBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if present, only supplies layout params. With attachToParent true, it must
        // not be null, since the add below uses it.
        View root = inflater.inflate(R.layout.lay_time_picker_dialog_with_sec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayTimePickerDialogWithSecBinding bind(@NonNull View rootView) {
        int id;
        // Checks run picker first, then cancel, then confirm. The first null ends the block with
        // id pointing at that view.
        missingId: {
            id = R.id.tp_time_picker_dialog_time_picker;
            // The assignment casts the found view to the imported TimePicker type, so a platform
            // picker under this id in this layout would fail here with ClassCastException.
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

            // The cast requires this layout's root element to be a LinearLayout.
            return new LayTimePickerDialogWithSecBinding((LinearLayout) rootView, tpTimePickerDialogTimePicker,
                    tvTimePickerCancel, tvTimePickerConfirm);
        }
        // The id left from the failed lookup is turned into package:type/name text for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
