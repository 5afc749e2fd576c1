/*
 * Gives typed access to the single ListView of the activity_dev_info layout: inflate creates the
 * tree, bind finds lv_dev_info under its root, and the binding keeps both for the caller.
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

public final class ActivityDevInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvDevInfo;

  private ActivityDevInfoBinding(@NonNull LinearLayout rootView, @NonNull ListView lvDevInfo) {
    this.rootView = rootView;
    this.lvDevInfo = lvDevInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dev_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, a missing lv_dev_info is the sole way to reach the throw
      // below.
      id = R.id.lv_dev_info;
      ListView lvDevInfo = ViewBindings.findChildViewById(rootView, id);
      if (lvDevInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another view type fails here
      // with ClassCastException.
      return new ActivityDevInfoBinding((LinearLayout) rootView, lvDevInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
