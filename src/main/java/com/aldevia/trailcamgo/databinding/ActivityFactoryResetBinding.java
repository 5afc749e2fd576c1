/*
 * Wraps the activity_factory_reset layout, whose root LinearLayout is the only view it references:
 * inflate builds the tree, and bind checks and casts that root.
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

public final class ActivityFactoryResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityFactoryResetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactoryResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactoryResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_factory_reset, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactoryResetBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this null check is the only failure reported
    // with a message. A root that is not a LinearLayout instead throws a ClassCastException at the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityFactoryResetBinding((LinearLayout) rootView);
  }
}
