/*
 * Binds the activity_power_freq_setting layout, which has three LinearLayout rows and three
 * ImageViews named for 50 Hz, 60 Hz and out-door. inflate hands the built tree to bind. bind finds
 * the six children in order, reuses the root as the field main, and throws with the first missing
 * id. Every field of a returned instance is non-null and refers into the inflated tree.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityPowerFreqSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The images and rows come in matching 50 Hz, 60 Hz and out-door sets. The binding does not
     * link a row to its image, so callers pair them only by name.
     */
    @NonNull
    public final ImageView ivDevSettingPowerFreq50Hz;

    @NonNull
    public final ImageView ivDevSettingPowerFreq60Hz;

    @NonNull
    public final ImageView ivDevSettingPowerFreqOutDoor;

    @NonNull
    public final LinearLayout layDevSettingPowerFreq50Hz;

    @NonNull
    public final LinearLayout layDevSettingPowerFreq60Hz;

    @NonNull
    public final LinearLayout layDevSettingPowerFreqOutDoor;

    /**
     * The same object as rootView, exposed publicly under the name main; getRoot returns it too.
     */
    @NonNull
    public final LinearLayout main;

    /**
     * The parameter order must match the call in bind: three ImageViews followed by three
     * LinearLayouts. Swapping two parameters of the same type would still compile.
     */
    private ActivityPowerFreqSettingBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDevSettingPowerFreq50Hz,
            @NonNull ImageView ivDevSettingPowerFreq60Hz,
            @NonNull ImageView ivDevSettingPowerFreqOutDoor,
            @NonNull LinearLayout layDevSettingPowerFreq50Hz,
            @NonNull LinearLayout layDevSettingPowerFreq60Hz,
            @NonNull LinearLayout layDevSettingPowerFreqOutDoor, @NonNull LinearLayout main) {
        this.rootView = rootView;
        this.ivDevSettingPowerFreq50Hz = ivDevSettingPowerFreq50Hz;
        this.ivDevSettingPowerFreq60Hz = ivDevSettingPowerFreq60Hz;
        this.ivDevSettingPowerFreqOutDoor = ivDevSettingPowerFreqOutDoor;
        this.layDevSettingPowerFreq50Hz = layDevSettingPowerFreq50Hz;
        this.layDevSettingPowerFreq60Hz = layDevSettingPowerFreq60Hz;
        this.layDevSettingPowerFreqOutDoor = layDevSettingPowerFreqOutDoor;
        this.main = main;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPowerFreqSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPowerFreqSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout root rather than parent is returned and passed
        // to bind. Passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_power_freq_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPowerFreqSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Images are checked before rows. If both the 50 Hz image and the 50 Hz row are
            // missing, the exception names the image id.
            id = R.id.iv_dev_setting_power_freq_50_hz;
            ImageView ivDevSettingPowerFreq50Hz = ViewBindings.findChildViewById(rootView, id);
            if (ivDevSettingPowerFreq50Hz == null) {
                break missingId;
            }

            id = R.id.iv_dev_setting_power_freq_60_hz;
            ImageView ivDevSettingPowerFreq60Hz = ViewBindings.findChildViewById(rootView, id);
            if (ivDevSettingPowerFreq60Hz == null) {
                break missingId;
            }

            id = R.id.iv_dev_setting_power_freq_out_door;
            ImageView ivDevSettingPowerFreqOutDoor = ViewBindings.findChildViewById(rootView, id);
            if (ivDevSettingPowerFreqOutDoor == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_power_freq_50_hz;
            LinearLayout layDevSettingPowerFreq50Hz = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingPowerFreq50Hz == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_power_freq_60_hz;
            LinearLayout layDevSettingPowerFreq60Hz = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingPowerFreq60Hz == null) {
                break missingId;
            }

            id = R.id.lay_dev_setting_power_freq_out_door;
            LinearLayout layDevSettingPowerFreqOutDoor = ViewBindings.findChildViewById(rootView, id);
            if (layDevSettingPowerFreqOutDoor == null) {
                break missingId;
            }

            // The root is cast rather than searched for, since findChildViewById looks only below
            // rootView. A root that is not a LinearLayout throws ClassCastException here, after
            // all six lookups have succeeded.
            LinearLayout main = (LinearLayout) rootView;

            return new ActivityPowerFreqSettingBinding((LinearLayout) rootView,
                    ivDevSettingPowerFreq50Hz, ivDevSettingPowerFreq60Hz,
                    ivDevSettingPowerFreqOutDoor, layDevSettingPowerFreq50Hz,
                    layDevSettingPowerFreq60Hz, layDevSettingPowerFreqOutDoor, main);
        }
        // For example, "com.aldevia.trailcamgo:id/lay_dev_setting_power_freq_out_door" when that row
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
