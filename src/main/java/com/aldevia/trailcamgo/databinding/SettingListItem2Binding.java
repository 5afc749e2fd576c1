/*
 * Binds setting_list_item2, a LinearLayout row with an icon, a right arrow, a tip image, a name
 * text and a value text. bind resolves the five children in that order and returns them all or
 * throws naming the first missing id. SettingListItemBinding uses the same ids, but this class
 * inflates its own layout resource, so the two layouts must each contain all five.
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

public final class SettingListItem2Binding implements ViewBinding {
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

  private SettingListItem2Binding(@NonNull LinearLayout rootView,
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
  public static SettingListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the row itself, not parent, so bind
    // receives the view it casts. When attachToParent is true the row is added by hand, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.setting_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingListItem2Binding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in order. If the row lacks iv_dev_setting_tip, id stays
    // R.id.iv_dev_setting_tip after the break and the message carries its resource name. The icon
    // and arrow found earlier are dropped, and the two texts are not searched.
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

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // shows up as a ClassCastException and not as the missing-view error.
      return new SettingListItem2Binding((LinearLayout) rootView, ivDevSettingItemIcon,
          ivDevSettingRightArrow, ivDevSettingTip, tvDevSettingItemName, tvDevSettingItemValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error text
    // reads as a resource rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
