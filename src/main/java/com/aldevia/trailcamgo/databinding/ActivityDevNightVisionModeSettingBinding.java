/*
 * Gives typed access to the activity_dev_night_vision_mode_setting layout: one SwitchCompat, three
 * ImageViews and four LinearLayout items beneath a LinearLayout root. inflate creates the tree
 * from that layout and passes its root to bind. bind looks up all eight children by id, in the
 * order the fields are declared, and constructs the binding only when every one is found. The
 * fields are public and final, so a caller reaches the views directly and they cannot be swapped
 * after construction.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityDevNightVisionModeSettingBinding implements ViewBinding {
  /**
   * Root view. bind casts its argument to LinearLayout before constructing, which is what lets
   * getRoot return that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat devSettingFullLightSwitch;

  @NonNull
  public final ImageView devSettingInfraredLightImg;

  @NonNull
  public final ImageView devSettingSmartLightImg;

  @NonNull
  public final ImageView devSettingWhiteLightImg;

  @NonNull
  public final LinearLayout layDevSettingFullLightItem;

  @NonNull
  public final LinearLayout layDevSettingInfraredLightItem;

  @NonNull
  public final LinearLayout layDevSettingSmartLightItem;

  @NonNull
  public final LinearLayout layDevSettingWhiteLightItem;

  /**
   * Private: the only caller is bind, which passes the root and the eight children it found in the
   * same order as the fields.
   */
  private ActivityDevNightVisionModeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat devSettingFullLightSwitch,
      @NonNull ImageView devSettingInfraredLightImg, @NonNull ImageView devSettingSmartLightImg,
      @NonNull ImageView devSettingWhiteLightImg, @NonNull LinearLayout layDevSettingFullLightItem,
      @NonNull LinearLayout layDevSettingInfraredLightItem,
      @NonNull LinearLayout layDevSettingSmartLightItem,
      @NonNull LinearLayout layDevSettingWhiteLightItem) {
    this.rootView = rootView;
    this.devSettingFullLightSwitch = devSettingFullLightSwitch;
    this.devSettingInfraredLightImg = devSettingInfraredLightImg;
    this.devSettingSmartLightImg = devSettingSmartLightImg;
    this.devSettingWhiteLightImg = devSettingWhiteLightImg;
    this.layDevSettingFullLightItem = layDevSettingFullLightItem;
    this.layDevSettingInfraredLightItem = layDevSettingInfraredLightItem;
    this.layDevSettingSmartLightItem = layDevSettingSmartLightItem;
    this.layDevSettingWhiteLightItem = layDevSettingWhiteLightItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevNightVisionModeSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevNightVisionModeSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here and is done by addView below when asked for, so the root
    // handed to bind is the inflated layout root in both cases. Passing parent still lets the
    // inflater give the root layout params that match that parent.
    View root = inflater.inflate(R.layout.activity_dev_night_vision_mode_setting, parent, false);
    // Requires a non-null parent: with parent null and attachToParent true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevNightVisionModeSettingBinding bind(@NonNull View rootView) {
    // Assigned before each of the eight lookups so that, on a break, it holds the id that came
    // back null.
    int id;
    // Each null result breaks out of this block past the return. For example, if the switch and
    // the three image views are found but lay_dev_setting_full_light_item is not, the last three
    // lookups are skipped and that id is reported.
    missingId: {
      id = R.id.dev_setting_full_light_switch;
      SwitchCompat devSettingFullLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (devSettingFullLightSwitch == null) {
        break missingId;
      }

      id = R.id.dev_setting_infrared_light_img;
      ImageView devSettingInfraredLightImg = ViewBindings.findChildViewById(rootView, id);
      if (devSettingInfraredLightImg == null) {
        break missingId;
      }

      id = R.id.dev_setting_smart_light_img;
      ImageView devSettingSmartLightImg = ViewBindings.findChildViewById(rootView, id);
      if (devSettingSmartLightImg == null) {
        break missingId;
      }

      id = R.id.dev_setting_white_light_img;
      ImageView devSettingWhiteLightImg = ViewBindings.findChildViewById(rootView, id);
      if (devSettingWhiteLightImg == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_full_light_item;
      LinearLayout layDevSettingFullLightItem = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingFullLightItem == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_infrared_light_item;
      LinearLayout layDevSettingInfraredLightItem = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingInfraredLightItem == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_smart_light_item;
      LinearLayout layDevSettingSmartLightItem = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingSmartLightItem == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_white_light_item;
      LinearLayout layDevSettingWhiteLightItem = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingWhiteLightItem == null) {
        break missingId;
      }

      return new ActivityDevNightVisionModeSettingBinding((LinearLayout) rootView,
          devSettingFullLightSwitch, devSettingInfraredLightImg, devSettingSmartLightImg,
          devSettingWhiteLightImg, layDevSettingFullLightItem, layDevSettingInfraredLightItem,
          layDevSettingSmartLightItem, layDevSettingWhiteLightItem);
    }
    // getResourceName converts the int id to its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
