/*
 * Binds setting_menu_value_list_item, a LinearLayout row with a check image, an icon and a name
 * text for one selectable value in a setting menu. inflate creates the row and hands it to bind.
 * bind looks up the three children in order and returns a binding holding all of them, or throws a
 * NullPointerException naming the first one absent.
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

public final class SettingMenuValueListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSettingMenuValueListCheck;

  @NonNull
  public final ImageView ivSettingMenuValueListItemIcon;

  @NonNull
  public final TextView tvSettingMenuValueListItemName;

  private SettingMenuValueListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSettingMenuValueListCheck,
      @NonNull ImageView ivSettingMenuValueListItemIcon,
      @NonNull TextView tvSettingMenuValueListItemName) {
    this.rootView = rootView;
    this.ivSettingMenuValueListCheck = ivSettingMenuValueListCheck;
    this.ivSettingMenuValueListItemIcon = ivSettingMenuValueListItemIcon;
    this.tvSettingMenuValueListItemName = tvSettingMenuValueListItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingMenuValueListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingMenuValueListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the inflater return the row itself, while parent still
    // supplies layout params. A true attachToParent adds the row afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.setting_menu_value_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingMenuValueListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. If the row lacks iv_setting_menu_value_list_item_icon,
    // the check image is found, id moves to the icon and the break reports that icon. The name
    // text is never searched.
    missingId: {
      id = R.id.iv_setting_menu_value_list_check;
      ImageView ivSettingMenuValueListCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingMenuValueListCheck == null) {
        break missingId;
      }

      id = R.id.iv_setting_menu_value_list_item_icon;
      ImageView ivSettingMenuValueListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingMenuValueListItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_setting_menu_value_list_item_name;
      TextView tvSettingMenuValueListItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMenuValueListItemName == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast requires the layout root to be a LinearLayout,
      // otherwise it throws ClassCastException.
      return new SettingMenuValueListItemBinding((LinearLayout) rootView,
          ivSettingMenuValueListCheck, ivSettingMenuValueListItemIcon, tvSettingMenuValueListItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
