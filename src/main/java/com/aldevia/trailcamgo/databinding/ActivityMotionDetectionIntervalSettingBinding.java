/*
 * Gives typed access to the single ListView of the activity_motion_detection_interval_setting
 * layout. inflate builds the tree and hands its root to bind. bind finds the ListView by id and
 * builds the binding with the root cast to LinearLayout, or throws naming the id when the list is
 * absent.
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

public final class ActivityMotionDetectionIntervalSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMotionDetectionIntervalSettingItemList;

  private ActivityMotionDetectionIntervalSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvMotionDetectionIntervalSettingItemList) {
    this.rootView = rootView;
    this.lvMotionDetectionIntervalSettingItemList = lvMotionDetectionIntervalSettingItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotionDetectionIntervalSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout parameters have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotionDetectionIntervalSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_motion_detection_interval_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotionDetectionIntervalSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.lv_motion_detection_interval_setting_item_list;
      ListView lvMotionDetectionIntervalSettingItemList = ViewBindings.findChildViewById(rootView, id);
      if (lvMotionDetectionIntervalSettingItemList == null) {
        break missingId;
      }

      // The only lookup succeeded; the cast requires the layout root to be a LinearLayout.
      return new ActivityMotionDetectionIntervalSettingBinding((LinearLayout) rootView,
          lvMotionDetectionIntervalSettingItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
