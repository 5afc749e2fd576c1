/*
 * Binds the camera-list bottom-sheet layout to typed fields: the root, a close button and a list.
 * Each inflate path builds the view tree from the layout resource and then calls bind. Bind
 * resolves both children and passes them to the private constructor, so a layout that lacks either
 * one fails when the binding is created, not when it is first used.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ViewBottomSheetCameraListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnMapDeviceListClose;

  @NonNull
  public final RecyclerView rvMapDeviceList;

  private ViewBottomSheetCameraListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnMapDeviceListClose, @NonNull RecyclerView rvMapDeviceList) {
    this.rootView = rootView;
    this.btnMapDeviceListClose = btnMapDeviceListClose;
    this.rvMapDeviceList = rvMapDeviceList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetCameraListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout params. Attaching happens afterwards through addView, which needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static ViewBottomSheetCameraListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_sheet_camera_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomSheetCameraListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the view being
    // searched for. The constructor is reached only when both lookups succeed; if the close button
    // is absent, the list is never searched.
    missingId: {
      id = R.id.btn_map_device_list_close;
      ImageView btnMapDeviceListClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMapDeviceListClose == null) {
        break missingId;
      }

      id = R.id.rv_map_device_list;
      RecyclerView rvMapDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvMapDeviceList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ViewBottomSheetCameraListBinding((FrameLayout) rootView, btnMapDeviceListClose,
          rvMapDeviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
