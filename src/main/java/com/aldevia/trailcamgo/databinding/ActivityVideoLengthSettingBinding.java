/*
 * Binds a layout whose LinearLayout root contains a single ListView. inflate builds the tree from
 * the layout resource and passes it to bind. bind either finds the list by id and wraps both
 * views, or throws a NullPointerException naming the missing id.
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

public final class ActivityVideoLengthSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child that is looked up; nothing here sets an adapter on it.
   */
  @NonNull
  public final ListView lvVideoLengthSettingItemList;

  private ActivityVideoLengthSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvVideoLengthSettingItemList) {
    this.rootView = rootView;
    this.lvVideoLengthSettingItemList = lvVideoLengthSettingItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoLengthSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoLengthSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_video_length_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoLengthSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With a single lookup, id can hold only this value when the block is left, so the exception
      // always names lv_video_length_setting_item_list.
      id = R.id.lv_video_length_setting_item_list;
      ListView lvVideoLengthSettingItemList = ViewBindings.findChildViewById(rootView, id);
      if (lvVideoLengthSettingItemList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityVideoLengthSettingBinding((LinearLayout) rootView,
          lvVideoLengthSettingItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
