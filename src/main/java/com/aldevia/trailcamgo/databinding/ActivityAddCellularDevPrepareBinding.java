/*
 * Binds the activity_add_cellular_dev_prepare layout, a LinearLayout root holding two CardViews,
 * to typed fields. Both inflate overloads route through bind. bind checks both ids in order and
 * builds the instance only if both are found, throwing with the first missing id's name otherwise.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ActivityAddCellularDevPrepareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvAddCellularCameraConfigApn;

  @NonNull
  public final CardView cvAddCellularCameraDirectly;

  private ActivityAddCellularDevPrepareBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvAddCellularCameraConfigApn,
      @NonNull CardView cvAddCellularCameraDirectly) {
    this.rootView = rootView;
    this.cvAddCellularCameraConfigApn = cvAddCellularCameraConfigApn;
    this.cvAddCellularCameraDirectly = cvAddCellularCameraDirectly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCellularDevPrepareBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCellularDevPrepareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching is a separate explicit step, so the bound
    // view is always the inflated root.
    View root = inflater.inflate(R.layout.activity_add_cellular_dev_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCellularDevPrepareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If cv_add_cellular_camera_config_apn is missing, the second lookup is skipped and that first
    // id is the one reported.
    missingId: {
      id = R.id.cv_add_cellular_camera_config_apn;
      CardView cvAddCellularCameraConfigApn = ViewBindings.findChildViewById(rootView, id);
      if (cvAddCellularCameraConfigApn == null) {
        break missingId;
      }

      id = R.id.cv_add_cellular_camera_directly;
      CardView cvAddCellularCameraDirectly = ViewBindings.findChildViewById(rootView, id);
      if (cvAddCellularCameraDirectly == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAddCellularDevPrepareBinding((LinearLayout) rootView,
          cvAddCellularCameraConfigApn, cvAddCellularCameraDirectly);
    }
    // getResourceName turns the failed integer id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
