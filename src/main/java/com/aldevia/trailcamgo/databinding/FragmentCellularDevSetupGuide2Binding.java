/*
 * Binds the fragment_cellular_dev_setup_guide2 layout's root LinearLayout plus three ImageViews
 * and one TextView to final fields. inflate builds the tree and calls bind, which looks up the
 * four children by id and either constructs the binding or throws naming the first id that is
 * absent. The instance then only hands out those references and the root.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class FragmentCellularDevSetupGuide2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four public fields are final and non-null once bind returns, since the private constructor
   * is only reached after each lookup succeeds.
   */
  @NonNull
  public final ImageView ivFragmentCellularDevSetupGuide1BindApp;

  @NonNull
  public final ImageView ivFragmentCellularDevSetupGuide2CellularOn1;

  @NonNull
  public final ImageView ivFragmentCellularDevSetupGuide2CellularOn2;

  @NonNull
  public final TextView tvCellularDevSetupGuide2SimCardDiagnose;

  private FragmentCellularDevSetupGuide2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFragmentCellularDevSetupGuide1BindApp,
      @NonNull ImageView ivFragmentCellularDevSetupGuide2CellularOn1,
      @NonNull ImageView ivFragmentCellularDevSetupGuide2CellularOn2,
      @NonNull TextView tvCellularDevSetupGuide2SimCardDiagnose) {
    this.rootView = rootView;
    this.ivFragmentCellularDevSetupGuide1BindApp = ivFragmentCellularDevSetupGuide1BindApp;
    this.ivFragmentCellularDevSetupGuide2CellularOn1 = ivFragmentCellularDevSetupGuide2CellularOn1;
    this.ivFragmentCellularDevSetupGuide2CellularOn2 = ivFragmentCellularDevSetupGuide2CellularOn2;
    this.tvCellularDevSetupGuide2SimCardDiagnose = tvCellularDevSetupGuide2SimCardDiagnose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCellularDevSetupGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since it is used to add the root; the
   * inflater itself is always told not to attach, so it returns the layout's root.
   */
  @NonNull
  public static FragmentCellularDevSetupGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cellular_dev_setup_guide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four ids are checked in declaration order; if both cellular images are missing, the
   * exception names iv_fragment_cellular_dev_setup_guide_2_cellular_on_1 because that lookup
   * breaks first.
   */
  @NonNull
  public static FragmentCellularDevSetupGuide2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_fragment_cellular_dev_setup_guide_1_bind_app;
      ImageView ivFragmentCellularDevSetupGuide1BindApp = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentCellularDevSetupGuide1BindApp == null) {
        break missingId;
      }

      id = R.id.iv_fragment_cellular_dev_setup_guide_2_cellular_on_1;
      ImageView ivFragmentCellularDevSetupGuide2CellularOn1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentCellularDevSetupGuide2CellularOn1 == null) {
        break missingId;
      }

      id = R.id.iv_fragment_cellular_dev_setup_guide_2_cellular_on_2;
      ImageView ivFragmentCellularDevSetupGuide2CellularOn2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentCellularDevSetupGuide2CellularOn2 == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_setup_guide_2_sim_card_diagnose;
      TextView tvCellularDevSetupGuide2SimCardDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevSetupGuide2SimCardDiagnose == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentCellularDevSetupGuide2Binding((LinearLayout) rootView,
          ivFragmentCellularDevSetupGuide1BindApp, ivFragmentCellularDevSetupGuide2CellularOn1,
          ivFragmentCellularDevSetupGuide2CellularOn2, tvCellularDevSetupGuide2SimCardDiagnose);
    }
    // id still holds the resource id whose lookup returned null, and getResourceName renders it as
    // package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
