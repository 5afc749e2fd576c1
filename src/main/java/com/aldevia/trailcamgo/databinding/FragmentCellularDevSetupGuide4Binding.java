/*
 * Binds the fragment_cellular_dev_setup_guide4 layout's root LinearLayout, one Button and one
 * ImageView. inflate builds the tree and defers to bind, which looks both children up by id and
 * throws a NullPointerException naming the first absent id instead of returning a partial binding.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class FragmentCellularDevSetupGuide4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFragmentCellularDevSetupGuide4NextStep;

  @NonNull
  public final ImageView ivFragmentCellularDevSetupGuide4ResetDev1;

  /**
   * Private, so bind is the only caller, and it passes only references that passed its null
   * checks.
   */
  private FragmentCellularDevSetupGuide4Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnFragmentCellularDevSetupGuide4NextStep,
      @NonNull ImageView ivFragmentCellularDevSetupGuide4ResetDev1) {
    this.rootView = rootView;
    this.btnFragmentCellularDevSetupGuide4NextStep = btnFragmentCellularDevSetupGuide4NextStep;
    this.ivFragmentCellularDevSetupGuide4ResetDev1 = ivFragmentCellularDevSetupGuide4ResetDev1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCellularDevSetupGuide4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, so the returned root is the layout's own
   * LinearLayout; a true attachToParent then adds it to parent, which must be non-null.
   */
  @NonNull
  public static FragmentCellularDevSetupGuide4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cellular_dev_setup_guide4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCellularDevSetupGuide4Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_fragment_cellular_dev_setup_guide4_next_step;
      Button btnFragmentCellularDevSetupGuide4NextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentCellularDevSetupGuide4NextStep == null) {
        break missingId;
      }

      id = R.id.iv_fragment_cellular_dev_setup_guide_4_reset_dev_1;
      ImageView ivFragmentCellularDevSetupGuide4ResetDev1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentCellularDevSetupGuide4ResetDev1 == null) {
        break missingId;
      }

      // Both lookups succeeded to reach this point; the cast needs the layout's top element to be
      // a LinearLayout.
      return new FragmentCellularDevSetupGuide4Binding((LinearLayout) rootView,
          btnFragmentCellularDevSetupGuide4NextStep, ivFragmentCellularDevSetupGuide4ResetDev1);
    }
    // id is the resource id left by the lookup that broke out, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
