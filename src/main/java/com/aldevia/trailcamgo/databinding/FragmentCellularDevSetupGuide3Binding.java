/*
 * Binds the fragment_cellular_dev_setup_guide3 layout, exposing one Button and two ImageViews
 * beside the root LinearLayout. inflate creates the tree and passes it to bind, which resolves the
 * three children by id in order and throws for the first one missing, so a returned binding always
 * has every field set.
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

public final class FragmentCellularDevSetupGuide3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers attach listeners to this Button directly; it is the same view object held in the tree
   * under rootView, not a copy.
   */
  @NonNull
  public final Button btnFragmentCellularDevSetupGuide3NextStep;

  @NonNull
  public final ImageView ivFragmentCellularDevSetupGuide3BindApp1;

  @NonNull
  public final ImageView ivFragmentCellularDevSetupGuide3BindApp2;

  private FragmentCellularDevSetupGuide3Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnFragmentCellularDevSetupGuide3NextStep,
      @NonNull ImageView ivFragmentCellularDevSetupGuide3BindApp1,
      @NonNull ImageView ivFragmentCellularDevSetupGuide3BindApp2) {
    this.rootView = rootView;
    this.btnFragmentCellularDevSetupGuide3NextStep = btnFragmentCellularDevSetupGuide3NextStep;
    this.ivFragmentCellularDevSetupGuide3BindApp1 = ivFragmentCellularDevSetupGuide3BindApp1;
    this.ivFragmentCellularDevSetupGuide3BindApp2 = ivFragmentCellularDevSetupGuide3BindApp2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCellularDevSetupGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent only so inflation can use it for layout parameters; attaching happens
   * separately and requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentCellularDevSetupGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cellular_dev_setup_guide3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree holding the three ids, for instance one inflated by a fragment, and
   * casts rootView to LinearLayout when building the result.
   */
  @NonNull
  public static FragmentCellularDevSetupGuide3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_fragment_cellular_dev_setup_guide3_next_step;
      Button btnFragmentCellularDevSetupGuide3NextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentCellularDevSetupGuide3NextStep == null) {
        break missingId;
      }

      id = R.id.iv_fragment_cellular_dev_setup_guide_3_bind_app_1;
      ImageView ivFragmentCellularDevSetupGuide3BindApp1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentCellularDevSetupGuide3BindApp1 == null) {
        break missingId;
      }

      id = R.id.iv_fragment_cellular_dev_setup_guide_3_bind_app_2;
      ImageView ivFragmentCellularDevSetupGuide3BindApp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentCellularDevSetupGuide3BindApp2 == null) {
        break missingId;
      }

      return new FragmentCellularDevSetupGuide3Binding((LinearLayout) rootView,
          btnFragmentCellularDevSetupGuide3NextStep, ivFragmentCellularDevSetupGuide3BindApp1,
          ivFragmentCellularDevSetupGuide3BindApp2);
    }
    // Only a break from the labelled block gets here, leaving id on the failed lookup, so a
    // missing next-step button yields a message naming
    // btn_fragment_cellular_dev_setup_guide3_next_step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
