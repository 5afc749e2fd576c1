/*
 * Gives typed access to the list view of the activity_dev_language_setting layout. inflate creates
 * the tree from that layout and passes the root to bind. bind requires
 * lv_dev_language_setting_item_list beneath the root and stores that list with the root.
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

public final class ActivityDevLanguageSettingBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvDevLanguageSettingItemList;

  private ActivityDevLanguageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvDevLanguageSettingItemList) {
    this.rootView = rootView;
    this.lvDevLanguageSettingItemList = lvDevLanguageSettingItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent for its layout params but is not attached, so addView below
    // is the only place it joins a parent.
    View root = inflater.inflate(R.layout.activity_dev_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevLanguageSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lv_dev_language_setting_item_list;
      ListView lvDevLanguageSettingItemList = ViewBindings.findChildViewById(rootView, id);
      if (lvDevLanguageSettingItemList == null) {
        break missingId;
      }

      return new ActivityDevLanguageSettingBinding((LinearLayout) rootView,
          lvDevLanguageSettingItemList);
    }
    // Turns the missing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
