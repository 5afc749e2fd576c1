/*
 * Maps the fragment_dev_view_status layout onto typed, final fields so callers reach its child
 * views without repeated findViewById calls and casts. Both inflate overloads lead into the
 * three-argument one, which inflates the layout detached, adds it to the parent when asked, and
 * hands the new root to bind. bind resolves every required id in a fixed order, stops at the first
 * one it cannot find, and throws an exception naming that id. Only when all ids resolve does it
 * call the private constructor, so an instance either holds a complete set of views or is never
 * created.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.BatteryView;

public final class FragmentDevViewStatusBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and reached through getRoot; bind casts the view it is
     * given to LinearLayout, so the layout's root element has to be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDevStatusEmergencyBatterySelected;

    @NonNull
    public final ImageView ivDevStatusMainBatteryCharging;

    @NonNull
    public final ImageView ivDevStatusMainBatterySelected;

    @NonNull
    public final ImageView ivDevStatusMainBatterySolarOnoff;

    @NonNull
    public final LinearLayout layDevStatusBatteryPercent;

    @NonNull
    public final LinearLayout layDevStatusCustomService;

    @NonNull
    public final LinearLayout layDevStatusDevId;

    @NonNull
    public final LinearLayout layDevStatusEmergencyBattery;

    @NonNull
    public final LinearLayout layDevStatusFwVersion;

    @NonNull
    public final LinearLayout layDevStatusInstructionVideo;

    @NonNull
    public final LinearLayout layDevStatusMemoryCardInfo;

    @NonNull
    public final LinearLayout layDevStatusModelName;

    @NonNull
    public final LinearLayout layDevStatusScreenUnlockCode;

    @NonNull
    public final LinearLayout layDevStatusTemperature;

    /**
     * Held as a ProgressBar, so callers can set its progress and maximum directly; bind only
     * succeeds if the view under this id is a ProgressBar or a subclass of it.
     */
    @NonNull
    public final ProgressBar pbDevStatusMemoryCardUsagePercent;

    @NonNull
    public final TextView tvDevStatusCustomerService;

    @NonNull
    public final TextView tvDevStatusDevId;

    @NonNull
    public final TextView tvDevStatusDevTemperature;

    @NonNull
    public final TextView tvDevStatusEmergencyBatteryPercent;

    @NonNull
    public final TextView tvDevStatusFwVersion;

    @NonNull
    public final TextView tvDevStatusLastUpdate;

    @NonNull
    public final TextView tvDevStatusMainBatteryPercent;

    @NonNull
    public final TextView tvDevStatusMcuVersion;

    @NonNull
    public final TextView tvDevStatusMemoryCardInfo;

    @NonNull
    public final TextView tvDevStatusModelName;

    /**
     * Declared as EditText rather than TextView, so its getText returns an Editable and the view
     * takes input; bind throws a ClassCastException if the view under this id is some other class.
     */
    @NonNull
    public final EditText tvDevStatusScreenUnlockCode;

    /**
     * Held as an ImageView, so only View and ImageView methods such as setImageResource or
     * setOnClickListener are open to callers without a cast.
     */
    @NonNull
    public final ImageView tvDevStatusScreenUnlockCodeHideShow;

    @NonNull
    public final TextView tvStatusBatteryLevelUpdateTime;

    /**
     * Held as a LinearLayout container, so callers change its content through its children or
     * visibility, not through setText.
     */
    @NonNull
    public final LinearLayout tvStatusTemperatureDescripture;

    @NonNull
    public final TextView tvStatusTemperatureUpdateTime;

    /**
     * BatteryView is the app's own widget class; bind casts the view it finds to it, so the layout
     * must declare that class, or a subclass, under this id.
     */
    @NonNull
    public final BatteryView viewDevStatusEmergencyBatteryPercent;

    @NonNull
    public final BatteryView viewDevStatusMainBatteryPercent;

    /**
     * Typed only as View because nothing more specific is requested; any View subclass under this
     * id satisfies the lookup, and only generic calls such as setVisibility are available on it.
     */
    @NonNull
    public final View viewDevStatusScreenUnlockCodeDivider;

    @NonNull
    public final ImageView viewStatusBatteryDescriptionImg;

    /**
     * Private, so instances come only from bind, which passes views it has already found; the
     * constructor itself checks nothing and simply stores what it is given.
     */
    private FragmentDevViewStatusBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageView ivDevStatusEmergencyBatterySelected,
                                         @NonNull ImageView ivDevStatusMainBatteryCharging,
                                         @NonNull ImageView ivDevStatusMainBatterySelected,
                                         @NonNull ImageView ivDevStatusMainBatterySolarOnoff,
                                         @NonNull LinearLayout layDevStatusBatteryPercent,
                                         @NonNull LinearLayout layDevStatusCustomService,
                                         @NonNull LinearLayout layDevStatusDevId,
                                         @NonNull LinearLayout layDevStatusEmergencyBattery,
                                         @NonNull LinearLayout layDevStatusFwVersion,
                                         @NonNull LinearLayout layDevStatusInstructionVideo,
                                         @NonNull LinearLayout layDevStatusMemoryCardInfo,
                                         @NonNull LinearLayout layDevStatusModelName,
                                         @NonNull LinearLayout layDevStatusScreenUnlockCode,
                                         @NonNull LinearLayout layDevStatusTemperature,
                                         @NonNull ProgressBar pbDevStatusMemoryCardUsagePercent,
                                         @NonNull TextView tvDevStatusCustomerService,
                                         @NonNull TextView tvDevStatusDevId,
                                         @NonNull TextView tvDevStatusDevTemperature,
                                         @NonNull TextView tvDevStatusEmergencyBatteryPercent,
                                         @NonNull TextView tvDevStatusFwVersion,
                                         @NonNull TextView tvDevStatusLastUpdate,
                                         @NonNull TextView tvDevStatusMainBatteryPercent,
                                         @NonNull TextView tvDevStatusMcuVersion,
                                         @NonNull TextView tvDevStatusMemoryCardInfo,
                                         @NonNull TextView tvDevStatusModelName,
                                         @NonNull EditText tvDevStatusScreenUnlockCode,
                                         @NonNull ImageView tvDevStatusScreenUnlockCodeHideShow,
                                         @NonNull TextView tvStatusBatteryLevelUpdateTime,
                                         @NonNull LinearLayout tvStatusTemperatureDescripture,
                                         @NonNull TextView tvStatusTemperatureUpdateTime,
                                         @NonNull BatteryView viewDevStatusEmergencyBatteryPercent,
                                         @NonNull BatteryView viewDevStatusMainBatteryPercent,
                                         @NonNull View viewDevStatusScreenUnlockCodeDivider,
                                         @NonNull ImageView viewStatusBatteryDescriptionImg) {
        // Each parameter must go to the field of the same name: many parameters share a type, so a
        // swapped pair would still compile yet point a field at the wrong view.
        this.rootView = rootView;
        this.ivDevStatusEmergencyBatterySelected = ivDevStatusEmergencyBatterySelected;
        this.ivDevStatusMainBatteryCharging = ivDevStatusMainBatteryCharging;
        this.ivDevStatusMainBatterySelected = ivDevStatusMainBatterySelected;
        this.ivDevStatusMainBatterySolarOnoff = ivDevStatusMainBatterySolarOnoff;
        this.layDevStatusBatteryPercent = layDevStatusBatteryPercent;
        this.layDevStatusCustomService = layDevStatusCustomService;
        this.layDevStatusDevId = layDevStatusDevId;
        this.layDevStatusEmergencyBattery = layDevStatusEmergencyBattery;
        this.layDevStatusFwVersion = layDevStatusFwVersion;
        this.layDevStatusInstructionVideo = layDevStatusInstructionVideo;
        this.layDevStatusMemoryCardInfo = layDevStatusMemoryCardInfo;
        this.layDevStatusModelName = layDevStatusModelName;
        this.layDevStatusScreenUnlockCode = layDevStatusScreenUnlockCode;
        this.layDevStatusTemperature = layDevStatusTemperature;
        this.pbDevStatusMemoryCardUsagePercent = pbDevStatusMemoryCardUsagePercent;
        this.tvDevStatusCustomerService = tvDevStatusCustomerService;
        this.tvDevStatusDevId = tvDevStatusDevId;
        this.tvDevStatusDevTemperature = tvDevStatusDevTemperature;
        this.tvDevStatusEmergencyBatteryPercent = tvDevStatusEmergencyBatteryPercent;
        this.tvDevStatusFwVersion = tvDevStatusFwVersion;
        this.tvDevStatusLastUpdate = tvDevStatusLastUpdate;
        this.tvDevStatusMainBatteryPercent = tvDevStatusMainBatteryPercent;
        this.tvDevStatusMcuVersion = tvDevStatusMcuVersion;
        this.tvDevStatusMemoryCardInfo = tvDevStatusMemoryCardInfo;
        this.tvDevStatusModelName = tvDevStatusModelName;
        this.tvDevStatusScreenUnlockCode = tvDevStatusScreenUnlockCode;
        this.tvDevStatusScreenUnlockCodeHideShow = tvDevStatusScreenUnlockCodeHideShow;
        this.tvStatusBatteryLevelUpdateTime = tvStatusBatteryLevelUpdateTime;
        this.tvStatusTemperatureDescripture = tvStatusTemperatureDescripture;
        this.tvStatusTemperatureUpdateTime = tvStatusTemperatureUpdateTime;
        this.viewDevStatusEmergencyBatteryPercent = viewDevStatusEmergencyBatteryPercent;
        this.viewDevStatusMainBatteryPercent = viewDevStatusMainBatteryPercent;
        this.viewDevStatusScreenUnlockCodeDivider = viewDevStatusScreenUnlockCodeDivider;
        this.viewStatusBatteryDescriptionImg = viewStatusBatteryDescriptionImg;
    }

    /**
     * Returns the view that was passed to bind; on the inflate paths that is the freshly inflated
     * layout root, never the parent it may have been added to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller decides where the returned root
     * goes, for example by adding getRoot to a container or returning it from onCreateView.
     */
    @NonNull
    public static FragmentDevViewStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent, because addView is then called on parent
     * directly; with false the parent is only handed to the inflater.
     */
    @NonNull
    public static FragmentDevViewStatusBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: LayoutInflater.inflate would otherwise return the
        // parent instead of the new layout root, and bind needs the root itself to find the views.
        View root = inflater.inflate(R.layout.fragment_dev_view_status, parent, false);
        // Attaching happens before bind runs, so when an id is missing the view has already been
        // added to the parent and stays there after the exception.
        if (attachToParent) {
            parent.addView(root);
        }
        // Whichever way the root was produced, the views are resolved in one place, so a missing
        // id is reported the same way for inflate and for direct bind calls.
        return bind(root);
    }

    /**
     * Works on a view that was already inflated elsewhere, for example the view a fragment
     * receives in onViewCreated, and returns a new binding on each call without caching.
     */
    @NonNull
    public static FragmentDevViewStatusBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives a break and can be turned
        // into a resource name after the block ends.
        int id;
        // Each failed lookup breaks out of this block and skips the return, so control reaches the
        // code after it only when some id was not found.
        missingId: {
            // Lookups run in the same order as the fields, and the first null ends the search; if
            // both this id and tv_dev_status_dev_id were missing, only this one would be named in
            // the exception.
            id = R.id.iv_dev_status_emergency_battery_selected;
            ImageView ivDevStatusEmergencyBatterySelected = ViewBindings.findChildViewById(rootView, id);
            if (ivDevStatusEmergencyBatterySelected == null) {
                break missingId;
            }

            // findChildViewById is generic, so its result is cast to the declared local type on
            // assignment; a view of the wrong class fails there with a ClassCastException, not
            // through the null check.
            id = R.id.iv_dev_status_main_battery_charging;
            ImageView ivDevStatusMainBatteryCharging = ViewBindings.findChildViewById(rootView, id);
            if (ivDevStatusMainBatteryCharging == null) {
                break missingId;
            }

            id = R.id.iv_dev_status_main_battery_selected;
            ImageView ivDevStatusMainBatterySelected = ViewBindings.findChildViewById(rootView, id);
            if (ivDevStatusMainBatterySelected == null) {
                break missingId;
            }

            id = R.id.iv_dev_status_main_battery_solar_onoff;
            ImageView ivDevStatusMainBatterySolarOnoff = ViewBindings.findChildViewById(rootView, id);
            if (ivDevStatusMainBatterySolarOnoff == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_battery_percent;
            LinearLayout layDevStatusBatteryPercent = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusBatteryPercent == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_custom_service;
            LinearLayout layDevStatusCustomService = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusCustomService == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_dev_id;
            LinearLayout layDevStatusDevId = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusDevId == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_emergency_battery;
            LinearLayout layDevStatusEmergencyBattery = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusEmergencyBattery == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_fw_version;
            LinearLayout layDevStatusFwVersion = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusFwVersion == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_instruction_video;
            LinearLayout layDevStatusInstructionVideo = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusInstructionVideo == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_memory_card_info;
            LinearLayout layDevStatusMemoryCardInfo = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusMemoryCardInfo == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_model_name;
            LinearLayout layDevStatusModelName = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusModelName == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_screen_unlock_code;
            LinearLayout layDevStatusScreenUnlockCode = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusScreenUnlockCode == null) {
                break missingId;
            }

            id = R.id.lay_dev_status_temperature;
            LinearLayout layDevStatusTemperature = ViewBindings.findChildViewById(rootView, id);
            if (layDevStatusTemperature == null) {
                break missingId;
            }

            // A found view of the right class with this id passes; the check below only guards
            // against the id being absent under rootView.
            id = R.id.pb_dev_status_memory_card_usage_percent;
            ProgressBar pbDevStatusMemoryCardUsagePercent = ViewBindings.findChildViewById(rootView, id);
            if (pbDevStatusMemoryCardUsagePercent == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_customer_service;
            TextView tvDevStatusCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusCustomerService == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_dev_id;
            TextView tvDevStatusDevId = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusDevId == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_dev_temperature;
            TextView tvDevStatusDevTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusDevTemperature == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_emergency_battery_percent;
            TextView tvDevStatusEmergencyBatteryPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusEmergencyBatteryPercent == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_fw_version;
            TextView tvDevStatusFwVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusFwVersion == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_last_update;
            TextView tvDevStatusLastUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusLastUpdate == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_main_battery_percent;
            TextView tvDevStatusMainBatteryPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusMainBatteryPercent == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_mcu_version;
            TextView tvDevStatusMcuVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusMcuVersion == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_memory_card_info;
            TextView tvDevStatusMemoryCardInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusMemoryCardInfo == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_model_name;
            TextView tvDevStatusModelName = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusModelName == null) {
                break missingId;
            }

            // The local is typed EditText, so a plain TextView carrying this id would fail the
            // cast on this assignment even though the id exists.
            id = R.id.tv_dev_status_screen_unlock_code;
            EditText tvDevStatusScreenUnlockCode = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusScreenUnlockCode == null) {
                break missingId;
            }

            id = R.id.tv_dev_status_screen_unlock_code_hide_show;
            ImageView tvDevStatusScreenUnlockCodeHideShow = ViewBindings.findChildViewById(rootView, id);
            if (tvDevStatusScreenUnlockCodeHideShow == null) {
                break missingId;
            }

            id = R.id.tv_status_battery_level_update_time;
            TextView tvStatusBatteryLevelUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusBatteryLevelUpdateTime == null) {
                break missingId;
            }

            // Typed LinearLayout to match its field; the constructor's parameter types and these
            // locals have to agree, or the final return call would not compile.
            id = R.id.tv_status_temperature_descripture;
            LinearLayout tvStatusTemperatureDescripture = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusTemperatureDescripture == null) {
                break missingId;
            }

            id = R.id.tv_status_temperature_update_time;
            TextView tvStatusTemperatureUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusTemperatureUpdateTime == null) {
                break missingId;
            }

            id = R.id.view_dev_status_emergency_battery_percent;
            BatteryView viewDevStatusEmergencyBatteryPercent = ViewBindings.findChildViewById(rootView, id);
            if (viewDevStatusEmergencyBatteryPercent == null) {
                break missingId;
            }

            // Both BatteryView lookups depend on the layout declaring that class; a change in the
            // layout's widget class shows up here as a ClassCastException at bind time.
            id = R.id.view_dev_status_main_battery_percent;
            BatteryView viewDevStatusMainBatteryPercent = ViewBindings.findChildViewById(rootView, id);
            if (viewDevStatusMainBatteryPercent == null) {
                break missingId;
            }

            id = R.id.view_dev_status_screen_unlock_code_divider;
            View viewDevStatusScreenUnlockCodeDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDevStatusScreenUnlockCodeDivider == null) {
                break missingId;
            }

            // Last required id; passing this check means every lookup in the block found its view,
            // so the constructor receives no null argument.
            id = R.id.view_status_battery_description_img;
            ImageView viewStatusBatteryDescriptionImg = ViewBindings.findChildViewById(rootView, id);
            if (viewStatusBatteryDescriptionImg == null) {
                break missingId;
            }

            // The cast of rootView comes only after all lookups succeed, so a root that is not a
            // LinearLayout fails with a ClassCastException here, not with the missing-id message
            // below.
            return new FragmentDevViewStatusBinding((LinearLayout) rootView,
                    ivDevStatusEmergencyBatterySelected, ivDevStatusMainBatteryCharging,
                    ivDevStatusMainBatterySelected, ivDevStatusMainBatterySolarOnoff,
                    layDevStatusBatteryPercent, layDevStatusCustomService, layDevStatusDevId,
                    layDevStatusEmergencyBattery, layDevStatusFwVersion, layDevStatusInstructionVideo,
                    layDevStatusMemoryCardInfo, layDevStatusModelName, layDevStatusScreenUnlockCode,
                    layDevStatusTemperature, pbDevStatusMemoryCardUsagePercent,
                    tvDevStatusCustomerService, tvDevStatusDevId, tvDevStatusDevTemperature,
                    tvDevStatusEmergencyBatteryPercent, tvDevStatusFwVersion, tvDevStatusLastUpdate,
                    tvDevStatusMainBatteryPercent, tvDevStatusMcuVersion, tvDevStatusMemoryCardInfo,
                    tvDevStatusModelName, tvDevStatusScreenUnlockCode,
                    tvDevStatusScreenUnlockCodeHideShow, tvStatusBatteryLevelUpdateTime,
                    tvStatusTemperatureDescripture, tvStatusTemperatureUpdateTime,
                    viewDevStatusEmergencyBatteryPercent, viewDevStatusMainBatteryPercent,
                    viewDevStatusScreenUnlockCodeDivider, viewStatusBatteryDescriptionImg);
        }
        // Reached only through a break, so id holds the resource that could not be found.
        // getResourceName gives the full "package:type/entry" form, for example
        // "com.aldevia.trailcamgo:id/tv_dev_status_dev_id".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps the @NonNull return of bind and of both
        // inflate overloads true; callers get either a complete binding or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
