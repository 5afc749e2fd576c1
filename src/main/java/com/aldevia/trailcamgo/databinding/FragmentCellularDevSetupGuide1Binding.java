/*
 * Wraps the fragment_cellular_dev_setup_guide1 layout, whose binding holds only its root
 * LinearLayout and no child views; inflate produces the tree and bind wraps it.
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

public final class FragmentCellularDevSetupGuide1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentCellularDevSetupGuide1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCellularDevSetupGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCellularDevSetupGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cellular_dev_setup_guide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCellularDevSetupGuide1Binding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check turns a null
    // argument into a NullPointerException naming the parameter before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to look up, binding cannot fail on missing ids; only a root that is not a
    // LinearLayout fails, with ClassCastException.
    return new FragmentCellularDevSetupGuide1Binding((LinearLayout) rootView);
  }
}
