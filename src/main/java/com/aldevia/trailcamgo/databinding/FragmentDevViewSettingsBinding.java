/*
 * Binds the fragment_dev_view_settings layout, whose root is a NestedScrollView, to six typed
 * fields. Both inflate overloads lead into bind, which looks up each view by id under the root in
 * field order. It throws a NullPointerException naming the first view not found, and otherwise
 * builds the binding through the private constructor. getRoot returns the scroll view for the
 * caller to place in its hierarchy.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.ExpandListView;

public final class FragmentDevViewSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivDevSettingDevInfo;

  @NonNull
  public final ImageView ivDevSettingDevInfoTip;

  @NonNull
  public final LinearLayout layDevSettingDateTime;

  @NonNull
  public final LinearLayout layDevSettingDevInfo;

  @NonNull
  public final LinearLayout layDevSettingMemoryCard;

  /**
   * Typed as the app's ExpandListView, so the view with this id must be that class or a subclass,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ExpandListView lvDevSettingItemList;

  private FragmentDevViewSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivDevSettingDevInfo, @NonNull ImageView ivDevSettingDevInfoTip,
      @NonNull LinearLayout layDevSettingDateTime, @NonNull LinearLayout layDevSettingDevInfo,
      @NonNull LinearLayout layDevSettingMemoryCard,
      @NonNull ExpandListView lvDevSettingItemList) {
    this.rootView = rootView;
    this.ivDevSettingDevInfo = ivDevSettingDevInfo;
    this.ivDevSettingDevInfoTip = ivDevSettingDevInfoTip;
    this.layDevSettingDateTime = layDevSettingDateTime;
    this.layDevSettingDevInfo = layDevSettingDevInfo;
    this.layDevSettingMemoryCard = layDevSettingMemoryCard;
    this.lvDevSettingItemList = lvDevSettingItemList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout's own root rather than parent. addView
    // attaches it afterwards, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dev_view_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevViewSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Six lookups guard the return. For example, if lay_dev_setting_memory_card is missing, the
    // first four lookups succeed, id ends as that id, lv_dev_setting_item_list is skipped, and the
    // message names lay_dev_setting_memory_card.
    missingId: {
      id = R.id.iv_dev_setting_dev_info;
      ImageView ivDevSettingDevInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingDevInfo == null) {
        break missingId;
      }

      id = R.id.iv_dev_setting_dev_info_tip;
      ImageView ivDevSettingDevInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (ivDevSettingDevInfoTip == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_date_time;
      LinearLayout layDevSettingDateTime = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingDateTime == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_dev_info;
      LinearLayout layDevSettingDevInfo = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingDevInfo == null) {
        break missingId;
      }

      id = R.id.lay_dev_setting_memory_card;
      LinearLayout layDevSettingMemoryCard = ViewBindings.findChildViewById(rootView, id);
      if (layDevSettingMemoryCard == null) {
        break missingId;
      }

      id = R.id.lv_dev_setting_item_list;
      ExpandListView lvDevSettingItemList = ViewBindings.findChildViewById(rootView, id);
      if (lvDevSettingItemList == null) {
        break missingId;
      }

      // Casting rootView to NestedScrollView means bind accepts only a root of that type. Any
      // other root throws a ClassCastException even when all six children exist.
      return new FragmentDevViewSettingsBinding((NestedScrollView) rootView, ivDevSettingDevInfo,
          ivDevSettingDevInfoTip, layDevSettingDateTime, layDevSettingDevInfo,
          layDevSettingMemoryCard, lvDevSettingItemList);
    }
    // The id left by the failed lookup is resolved to its resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
