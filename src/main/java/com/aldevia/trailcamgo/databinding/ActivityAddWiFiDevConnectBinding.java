/*
 * Wraps the activity_add_wi_fi_dev_connect layout, whose LinearLayout root is the only view
 * exposed, through getRoot; inflate builds the tree and bind only checks and casts the root.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldevia.trailcamgo.R;

public final class ActivityAddWiFiDevConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityAddWiFiDevConnectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddWiFiDevConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWiFiDevConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_wi_fi_dev_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddWiFiDevConnectBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with an
    // exception named after the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups happen, so any LinearLayout root is accepted.
    return new ActivityAddWiFiDevConnectBinding((LinearLayout) rootView);
  }
}
