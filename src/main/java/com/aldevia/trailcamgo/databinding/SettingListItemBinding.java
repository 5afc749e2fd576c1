/*
 * Binds setting_list_item, a LinearLayout row with three images and two texts for a setting's
 * icon, arrow, tip, name and value. inflate builds the row and passes it to bind, which resolves
 * the five children in a fixed order and either returns all of them or throws naming the first one
 * absent. Its ids match SettingListItem2Binding, so code written for one row shape can use the
 * same field names on the other.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class SettingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDevSettingItemIcon;

  @NonNull
  public final ImageView ivDevSettingRightArrow;

  @NonNull
  public final ImageView ivDevSettingTip;

  @NonNull
  public final TextView tvDevSettingItemName;

  @NonNull
  public final TextView tvDevSettingItemValue;

  private SettingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDevSettingItemIcon, @NonNull ImageView ivDevSettingRightArrow,
      @NonNull ImageView ivDevSettingTip, @NonNull TextView tvDevSettingItemName,
      @NonNull TextView tvDevSettingItemValue) {
    this.rootView = rootView;
    this.ivDevSettingItemIcon = ivDevSettingItemIcon;
    this.ivDevSettingRightArrow = ivDevSettingRightArrow;
    this.ivDevSettingTip = ivDevSettingTip;
    this.tvDevSettingItemName = tvDevSettingItemName;
    this.tvDevSettingItemValue = tvDevSettingItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater hand back the new row rather than parent, which keeps the
    // later cast valid. attachToParent then adds the row manually, and that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.setting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which id is reported. If only tv_dev_setting_item_value is absent,
    // four lookups succeed, the fifth sets id to R.id.tv_dev_setting_item_value and breaks, and
    // the message names that value text.
    missingId: {
      id = R.id.iv_dev_setting_item_icon;
      ImageView ivDevSettingItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_right_arrow;
      ImageView ivDevSettingRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_tip;
      ImageView ivDevSettingTip = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingTip == null) {
        break missingId;
      }

      id = R.id.tv_dev_setting_item_name;
      TextView tvDevSettingItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettingItemName == null) {
        break missingId;
      }

      id = R.id.tv_dev_setting_item_value;
      TextView tvDevSettingItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDevSettingItemValue == null) {
        break missingId;
      }

      // All five children are non-null here. The root must be a LinearLayout, otherwise the cast
      // throws ClassCastException even though the lookups passed.
      return new SettingListItemBinding((LinearLayout) rootView, ivDevSettingItemIcon,
          ivDevSettingRightArrow, ivDevSettingTip, tvDevSettingItemName, tvDevSettingItemValue);
    }
    // Reached only through a break. id still holds the resource that failed, and its name is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
