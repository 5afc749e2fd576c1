/*
 * Wraps the work-mode settings screen layout, a LinearLayout root holding six LinearLayout rows
 * and seven TextViews, in an object with one typed field per view. Both inflate overloads inflate
 * the layout and pass the root to bind. bind looks up every required view by id and either builds
 * the binding or throws, naming the first id it could not find. Callers therefore get all fields
 * filled in or no binding at all. The fields are final and set once in the private constructor, so
 * the binding holds no state that changes.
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

public final class ActivityWorkModeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null on any instance, because bind calls the constructor only after
   * each lookup has returned a view.
   */
  @NonNull
  public final LinearLayout layMotionSettingsDetDelay;

  @NonNull
  public final LinearLayout layTimelapseSettingsInterval;

  @NonNull
  public final LinearLayout layWorkModeSettingMode;

  @NonNull
  public final LinearLayout layWorkModeSettingMotionSettings;

  @NonNull
  public final LinearLayout layWorkModeSettingTimelapseSettings;

  @NonNull
  public final LinearLayout layWorkModeTimelapseFps;

  @NonNull
  public final TextView tvMotionSettingsDetDelay;

  @NonNull
  public final TextView tvMotionSettingsDetDelayTitle;

  @NonNull
  public final TextView tvTimelapseSettingTips;

  @NonNull
  public final TextView tvTimelapseSettingsInterval;

  @NonNull
  public final TextView tvWorkModeSettingMode;

  @NonNull
  public final TextView tvWorkModeSettingTimelapseSettings;

  @NonNull
  public final TextView tvWorkModeTimelapseFps;

  /**
   * Private, so bind is the only way to build an instance and the all-views-found rule always
   * holds.
   */
  private ActivityWorkModeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layMotionSettingsDetDelay,
      @NonNull LinearLayout layTimelapseSettingsInterval,
      @NonNull LinearLayout layWorkModeSettingMode,
      @NonNull LinearLayout layWorkModeSettingMotionSettings,
      @NonNull LinearLayout layWorkModeSettingTimelapseSettings,
      @NonNull LinearLayout layWorkModeTimelapseFps, @NonNull TextView tvMotionSettingsDetDelay,
      @NonNull TextView tvMotionSettingsDetDelayTitle, @NonNull TextView tvTimelapseSettingTips,
      @NonNull TextView tvTimelapseSettingsInterval, @NonNull TextView tvWorkModeSettingMode,
      @NonNull TextView tvWorkModeSettingTimelapseSettings, @NonNull TextView tvWorkModeTimelapseFps) {
    this.rootView = rootView;
    this.layMotionSettingsDetDelay = layMotionSettingsDetDelay;
    this.layTimelapseSettingsInterval = layTimelapseSettingsInterval;
    this.layWorkModeSettingMode = layWorkModeSettingMode;
    this.layWorkModeSettingMotionSettings = layWorkModeSettingMotionSettings;
    this.layWorkModeSettingTimelapseSettings = layWorkModeSettingTimelapseSettings;
    this.layWorkModeTimelapseFps = layWorkModeTimelapseFps;
    this.tvMotionSettingsDetDelay = tvMotionSettingsDetDelay;
    this.tvMotionSettingsDetDelayTitle = tvMotionSettingsDetDelayTitle;
    this.tvTimelapseSettingTips = tvTimelapseSettingTips;
    this.tvTimelapseSettingsInterval = tvTimelapseSettingsInterval;
    this.tvWorkModeSettingMode = tvWorkModeSettingMode;
    this.tvWorkModeSettingTimelapseSettings = tvWorkModeSettingTimelapseSettings;
    this.tvWorkModeTimelapseFps = tvWorkModeTimelapseFps;
  }

  /**
   * Returns the same LinearLayout that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityWorkModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given; the parent only
    // supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_work_mode_setting, parent, false);
    // With attachToParent true the caller must also pass a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lets an already inflated view tree be wrapped; rootView must be a LinearLayout, or the cast at
   * the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityWorkModeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Before each lookup, id is set to the view about to be sought, so a break leaves it naming
    // the first missing view and later ids are never checked. For example, if only
    // lay_work_mode_setting_mode is absent, the first two lookups succeed, id then holds
    // R.id.lay_work_mode_setting_mode, and control jumps to the code after this block.
    missingId: {
      id = R.id.lay_motion_settings_det_delay;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself. A view found under this id that is not a LinearLayout makes the assignment
      // throw ClassCastException instead of breaking out.
      LinearLayout layMotionSettingsDetDelay = ViewBindings.findChildViewById(rootView, id);
      if (layMotionSettingsDetDelay == null) {
        break missingId;
      }

      id = R.id.lay_timelapse_settings_interval;
      LinearLayout layTimelapseSettingsInterval = ViewBindings.findChildViewById(rootView, id);
      if (layTimelapseSettingsInterval == null) {
        break missingId;
      }

      id = R.id.lay_work_mode_setting_mode;
      LinearLayout layWorkModeSettingMode = ViewBindings.findChildViewById(rootView, id);
      if (layWorkModeSettingMode == null) {
        break missingId;
      }

      id = R.id.lay_work_mode_setting_motion_settings;
      LinearLayout layWorkModeSettingMotionSettings = ViewBindings.findChildViewById(rootView, id);
      if (layWorkModeSettingMotionSettings == null) {
        break missingId;
      }

      id = R.id.lay_work_mode_setting_timelapse_settings;
      LinearLayout layWorkModeSettingTimelapseSettings = ViewBindings.findChildViewById(rootView, id);
      if (layWorkModeSettingTimelapseSettings == null) {
        break missingId;
      }

      id = R.id.lay_work_mode_timelapse_fps;
      LinearLayout layWorkModeTimelapseFps = ViewBindings.findChildViewById(rootView, id);
      if (layWorkModeTimelapseFps == null) {
        break missingId;
      }

      id = R.id.tv_motion_settings_det_delay;
      TextView tvMotionSettingsDetDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionSettingsDetDelay == null) {
        break missingId;
      }

      id = R.id.tv_motion_settings_det_delay_title;
      TextView tvMotionSettingsDetDelayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionSettingsDetDelayTitle == null) {
        break missingId;
      }

      id = R.id.tv_timelapse_setting_tips;
      TextView tvTimelapseSettingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelapseSettingTips == null) {
        break missingId;
      }

      id = R.id.tv_timelapse_settings_interval;
      TextView tvTimelapseSettingsInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelapseSettingsInterval == null) {
        break missingId;
      }

      id = R.id.tv_work_mode_setting_mode;
      TextView tvWorkModeSettingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkModeSettingMode == null) {
        break missingId;
      }

      id = R.id.tv_work_mode_setting_timelapse_settings;
      TextView tvWorkModeSettingTimelapseSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkModeSettingTimelapseSettings == null) {
        break missingId;
      }

      id = R.id.tv_work_mode_timelapse_fps;
      TextView tvWorkModeTimelapseFps = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkModeTimelapseFps == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ActivityWorkModeSettingBinding((LinearLayout) rootView, layMotionSettingsDetDelay,
          layTimelapseSettingsInterval, layWorkModeSettingMode, layWorkModeSettingMotionSettings,
          layWorkModeSettingTimelapseSettings, layWorkModeTimelapseFps, tvMotionSettingsDetDelay,
          tvMotionSettingsDetDelayTitle, tvTimelapseSettingTips, tvTimelapseSettingsInterval,
          tvWorkModeSettingMode, tvWorkModeSettingTimelapseSettings, tvWorkModeTimelapseFps);
    }
    // getResourceName returns the full name in the form package:id/entry, such as
    // package:id/lay_work_mode_setting_mode in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view fails at bind time with this message, not later when a
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
