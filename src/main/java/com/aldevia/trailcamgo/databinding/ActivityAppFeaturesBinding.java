/*
 * Wraps the activity_app_features layout without looking up any child views, so the binding
 * carries only its LinearLayout root, returned by getRoot.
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

public final class ActivityAppFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityAppFeaturesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is attached through addView after inflation, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_app_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppFeaturesBinding bind(@NonNull View rootView) {
    // Null is checked explicitly because @NonNull is only a compile-time hint.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails for any root type other than LinearLayout.
    return new ActivityAppFeaturesBinding((LinearLayout) rootView);
  }
}
