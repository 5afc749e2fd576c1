/*
 * Binds the theme settings layout, whose LinearLayout root must contain a ListView with ID
 * lv_app_theme_setting_item_list. inflate builds the layout and hands it to bind, which returns
 * both views or throws naming the missing ID.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityAppThemeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvAppThemeSettingItemList;

  private ActivityAppThemeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvAppThemeSettingItemList) {
    this.rootView = rootView;
    this.lvAppThemeSettingItemList = lvAppThemeSettingItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppThemeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppThemeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only lends layout parameters; attaching happens below
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_theme_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppThemeSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // With one required view, the block breaks only when the list is absent, so the error path
    // always reports lv_app_theme_setting_item_list.
    missingId: {
      id = R.id.lv_app_theme_setting_item_list;
      ListView lvAppThemeSettingItemList = ViewBindings.findChildViewById(rootView, id);
      if (lvAppThemeSettingItemList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAppThemeSettingBinding((LinearLayout) rootView, lvAppThemeSettingItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
