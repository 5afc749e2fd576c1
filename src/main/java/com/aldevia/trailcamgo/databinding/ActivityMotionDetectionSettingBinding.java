/*
 * Binds the motion-detection settings layout to typed fields. The inflate methods build the view
 * tree from R.layout.activity_motion_detection_setting and hand its root to bind, which looks up
 * fourteen child views by id and passes them to the private constructor. A binding object exists
 * only after every lookup has succeeded, so callers can use its fields without null checks. If a
 * view is missing, bind stops at the first one and throws a NullPointerException that names that
 * view's resource.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * Immutable holder: every field is final and is assigned once in the constructor, so a binding
 * always refers to the same view tree it was built from.
 */
public final class ActivityMotionDetectionSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layDevSettingMotionDetectionAiFilterOnoff;

    /**
     * The dividers are typed as plain View, so the layout may use any view class for them; only
     * View methods such as visibility are available without a cast.
     */
    @NonNull
    public final View layDevSettingMotionDetectionAiFilterOnoffDivider;

    @NonNull
    public final LinearLayout layDevSettingMotionDetectionArea;

    @NonNull
    public final LinearLayout layDevSettingMotionDetectionInterval;

    @NonNull
    public final View layDevSettingMotionDetectionIntervalDivider;

    @NonNull
    public final LinearLayout layDevSettingMotionDetectionSensitivity;

    @NonNull
    public final LinearLayout layDevSettingMotionDetectionSidePirOnoff;

    @NonNull
    public final View layDevSettingMotionDetectionSidePirOnoffDivider;

    /**
     * The two switches are SwitchCompat, so their checked state and change listeners come from the
     * AppCompat widget API rather than a platform Switch.
     */
    @NonNull
    public final SwitchCompat swDevSettingMotionDetectionAiFilterOnoff;

    @NonNull
    public final SwitchCompat swDevSettingMotionDetectionSidePirOnoff;

    /**
     * These four text views are separate from the row containers above them, so a caller can
     * update a row's text without touching the row's click target.
     */
    @NonNull
    public final TextView tvDevSettingMotionDetectionArea;

    @NonNull
    public final TextView tvDevSettingMotionDetectionInterval;

    @NonNull
    public final TextView tvDevSettingMotionDetectionIntervalTitle;

    @NonNull
    public final TextView tvDevSettingMotionDetectionSensitivity;

    /**
     * This is the exact view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The constructor is private, so bind is the only way to create an instance, and bind calls it
     * only after all fourteen lookups have returned non-null views.
     */
    private ActivityMotionDetectionSettingBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout layDevSettingMotionDetectionAiFilterOnoff,
        @NonNull View layDevSettingMotionDetectionAiFilterOnoffDivider,
        @NonNull LinearLayout layDevSettingMotionDetectionArea,
        @NonNull LinearLayout layDevSettingMotionDetectionInterval,
        @NonNull View layDevSettingMotionDetectionIntervalDivider,
        @NonNull LinearLayout layDevSettingMotionDetectionSensitivity,
        @NonNull LinearLayout layDevSettingMotionDetectionSidePirOnoff,
        @NonNull View layDevSettingMotionDetectionSidePirOnoffDivider,
        @NonNull SwitchCompat swDevSettingMotionDetectionAiFilterOnoff,
        @NonNull SwitchCompat swDevSettingMotionDetectionSidePirOnoff,
        @NonNull TextView tvDevSettingMotionDetectionArea,
        @NonNull TextView tvDevSettingMotionDetectionInterval,
        @NonNull TextView tvDevSettingMotionDetectionIntervalTitle,
        @NonNull TextView tvDevSettingMotionDetectionSensitivity) {
        this.rootView = rootView;
        this.layDevSettingMotionDetectionAiFilterOnoff = layDevSettingMotionDetectionAiFilterOnoff;
        this.layDevSettingMotionDetectionAiFilterOnoffDivider = layDevSettingMotionDetectionAiFilterOnoffDivider;
        this.layDevSettingMotionDetectionArea = layDevSettingMotionDetectionArea;
        this.layDevSettingMotionDetectionInterval = layDevSettingMotionDetectionInterval;
        this.layDevSettingMotionDetectionIntervalDivider = layDevSettingMotionDetectionIntervalDivider;
        this.layDevSettingMotionDetectionSensitivity = layDevSettingMotionDetectionSensitivity;
        this.layDevSettingMotionDetectionSidePirOnoff = layDevSettingMotionDetectionSidePirOnoff;
        this.layDevSettingMotionDetectionSidePirOnoffDivider = layDevSettingMotionDetectionSidePirOnoffDivider;
        this.swDevSettingMotionDetectionAiFilterOnoff = swDevSettingMotionDetectionAiFilterOnoff;
        this.swDevSettingMotionDetectionSidePirOnoff = swDevSettingMotionDetectionSidePirOnoff;
        this.tvDevSettingMotionDetectionArea = tvDevSettingMotionDetectionArea;
        this.tvDevSettingMotionDetectionInterval = tvDevSettingMotionDetectionInterval;
        this.tvDevSettingMotionDetectionIntervalTitle = tvDevSettingMotionDetectionIntervalTitle;
        this.tvDevSettingMotionDetectionSensitivity = tvDevSettingMotionDetectionSensitivity;
    }

    /**
     * Returns the layout's outer view, which is the one to pass to setContentView or to add to a
     * parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root's layout_* attributes get no parent
     * LayoutParams, and the caller must attach the root itself.
     */
    @NonNull
    public static ActivityMotionDetectionSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it to parent, and then always binds it, so the
     * returned binding covers the same tree whether or not it was attached.
     */
    @NonNull
    public static ActivityMotionDetectionSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets parent supply LayoutParams for the root without attaching
        // it yet; attaching is done separately just below.
        View root = inflater.inflate(R.layout.activity_motion_detection_setting, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose tree holds the expected ids, such as a tree inflated elsewhere, as
     * long as rootView itself is a LinearLayout.
     */
    @NonNull
    public static ActivityMotionDetectionSettingBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Breaking out of this labeled block skips the constructor and jumps to the error path,
        // with id still holding the lookup that failed.
        missingId: {
            // Lookups run in a fixed order and stop at the first miss. For example, if the first
            // three views exist but the interval divider does not, id holds
            // lay_dev_setting_motion_detection_interval_divider when the break happens, and the
            // message names only that view.
            id = R.id.lay_dev_setting_motion_detection_ai_filter_onoff;
            LinearLayout layDevSettingMotionDetectionAiFilterOnoff = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingMotionDetectionAiFilterOnoff == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_motion_detection_ai_filter_onoff_divider;
            View layDevSettingMotionDetectionAiFilterOnoffDivider = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingMotionDetectionAiFilterOnoffDivider == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_motion_detection_area;
            LinearLayout layDevSettingMotionDetectionArea = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingMotionDetectionArea == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_motion_detection_interval;
            LinearLayout layDevSettingMotionDetectionInterval = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingMotionDetectionInterval == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_motion_detection_interval_divider;
            View layDevSettingMotionDetectionIntervalDivider = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingMotionDetectionIntervalDivider == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_motion_detection_sensitivity;
            LinearLayout layDevSettingMotionDetectionSensitivity = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingMotionDetectionSensitivity == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_motion_detection_side_pir_onoff;
            LinearLayout layDevSettingMotionDetectionSidePirOnoff = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingMotionDetectionSidePirOnoff == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_motion_detection_side_pir_onoff_divider;
            View layDevSettingMotionDetectionSidePirOnoffDivider = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingMotionDetectionSidePirOnoffDivider == null) {
                break missingId;
            }

            id = R.id.sw_dev_setting_motion_detection_ai_filter_onoff;
            SwitchCompat swDevSettingMotionDetectionAiFilterOnoff = ViewBindings.findChildViewById(rootView, id);
            if (swDevSettingMotionDetectionAiFilterOnoff == null) {
                break missingId;
            }

            id = R.id.sw_dev_setting_motion_detection_side_pir_onoff;
            SwitchCompat swDevSettingMotionDetectionSidePirOnoff = ViewBindings.findChildViewById(rootView, id);
            if (swDevSettingMotionDetectionSidePirOnoff == null) {
                break missingId;
            }

            id = R.id.tv_dev_setting_motion_detection_area;
            TextView tvDevSettingMotionDetectionArea = ViewBindings.findChildViewById(rootView, id);
            if (tvDevSettingMotionDetectionArea == null) {
                break missingId;
            }

            id = R.id.tv_dev_setting_motion_detection_interval;
            TextView tvDevSettingMotionDetectionInterval = ViewBindings.findChildViewById(rootView, id);
            if (tvDevSettingMotionDetectionInterval == null) {
                break missingId;
            }

            id = R.id.tv_dev_setting_motion_detection_interval_title;
            TextView tvDevSettingMotionDetectionIntervalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDevSettingMotionDetectionIntervalTitle == null) {
                break missingId;
            }

            id = R.id.tv_dev_setting_motion_detection_sensitivity;
            TextView tvDevSettingMotionDetectionSensitivity = ViewBindings.findChildViewById(rootView, id);
            if (tvDevSettingMotionDetectionSensitivity == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout, even
            // when all fourteen children were found.
            return new ActivityMotionDetectionSettingBinding((LinearLayout) rootView,
                    layDevSettingMotionDetectionAiFilterOnoff,
                    layDevSettingMotionDetectionAiFilterOnoffDivider, layDevSettingMotionDetectionArea,
                    layDevSettingMotionDetectionInterval, layDevSettingMotionDetectionIntervalDivider,
                    layDevSettingMotionDetectionSensitivity, layDevSettingMotionDetectionSidePirOnoff,
                    layDevSettingMotionDetectionSidePirOnoffDivider, swDevSettingMotionDetectionAiFilterOnoff,
                    swDevSettingMotionDetectionSidePirOnoff, tvDevSettingMotionDetectionArea,
                    tvDevSettingMotionDetectionInterval, tvDevSettingMotionDetectionIntervalTitle,
                    tvDevSettingMotionDetectionSensitivity);
        }
        // This is reached only through a break, so id is the resource id of the first view that
        // was not found, and getResourceName turns it into a readable package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as an exception instead of a binding with a null field, so a
        // layout and binding that don't match fail at bind time rather than at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
