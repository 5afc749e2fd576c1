/*
 * Gives typed access to the interval picker and two message texts in
 * lay_timelapse_interval_dlg_content. Callers either inflate the layout, which passes the new root
 * to bind, or bind a view tree they already inflated. bind finds the three children in order and
 * throws if one is absent, so a returned binding has every field set.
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
 * Binds lay_timelapse_interval_dlg_content. The interval is held by
 * com.aldevia.trailcamgo.widgets.TimePicker, not the platform picker.
 */
public final class LayTimelapseIntervalDlgContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The interval is read from and written to this picker.
     */
    @NonNull
    public final TimePicker layTimelapseIntervalDlgInterval;

    @NonNull
    public final TextView tvTimelapseIntervalDlgMessage1;

    @NonNull
    public final TextView tvTimelapseIntervalDlgMessage2;

    /**
     * Reached only from bind, after every lookup has returned non-null.
     */
    private LayTimelapseIntervalDlgContentBinding(@NonNull LinearLayout rootView,
            @NonNull TimePicker layTimelapseIntervalDlgInterval, @NonNull TextView tvTimelapseIntervalDlgMessage1,
            @NonNull TextView tvTimelapseIntervalDlgMessage2) {
        this.rootView = rootView;
        this.layTimelapseIntervalDlgInterval = layTimelapseIntervalDlgInterval;
        this.tvTimelapseIntervalDlgMessage1 = tvTimelapseIntervalDlgMessage1;
        this.tvTimelapseIntervalDlgMessage2 = tvTimelapseIntervalDlgMessage2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayTimelapseIntervalDlgContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayTimelapseIntervalDlgContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params, and the view is added below when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.lay_timelapse_interval_dlg_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayTimelapseIntervalDlgContentBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is interval picker, first message, second message. The first miss leaves
        // the block with id naming that view.
        missingId: {
            id = R.id.lay_timelapse_interval_dlg_interval;
            // The found view is cast to the imported TimePicker at this assignment, so the layout
            // must hold that class under this id.
            TimePicker layTimelapseIntervalDlgInterval = ViewBindings.findChildViewById(rootView, id);
            if (layTimelapseIntervalDlgInterval == null) {
                break missingId;
            }

            id = R.id.tv_timelapse_interval_dlg_message1;
            TextView tvTimelapseIntervalDlgMessage1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimelapseIntervalDlgMessage1 == null) {
                break missingId;
            }

            id = R.id.tv_timelapse_interval_dlg_message2;
            TextView tvTimelapseIntervalDlgMessage2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTimelapseIntervalDlgMessage2 == null) {
                break missingId;
            }

            // The cast requires this layout's root element to be a LinearLayout.
            return new LayTimelapseIntervalDlgContentBinding((LinearLayout) rootView, layTimelapseIntervalDlgInterval,
                    tvTimelapseIntervalDlgMessage1, tvTimelapseIntervalDlgMessage2);
        }
        // If both messages were absent, only tv_timelapse_interval_dlg_message1 is named, because
        // the block stopped at that lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
