/*
 * Gives typed access to R.layout.dialog_map_device_list_layout, whose RelativeLayout root holds an
 * ImageView, a material FloatingActionButton, a LinearLayout and a RecyclerView. inflate builds
 * the layout and passes it to bind, which resolves the four children in order. bind either returns
 * an instance with final references to them or throws NullPointerException naming the first ID it
 * could not find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.aldevia.trailcamgo.R;

public final class DialogMapDeviceListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMapDeviceClose;

  @NonNull
  public final FloatingActionButton fabHomeDialogAddDevice;

  @NonNull
  public final LinearLayout layoutHomeDialogNoDevicePrompt;

  @NonNull
  public final RecyclerView rvMapDeviceList;

  private DialogMapDeviceListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnMapDeviceClose,
      @NonNull FloatingActionButton fabHomeDialogAddDevice,
      @NonNull LinearLayout layoutHomeDialogNoDevicePrompt,
      @NonNull RecyclerView rvMapDeviceList) {
    this.rootView = rootView;
    this.btnMapDeviceClose = btnMapDeviceClose;
    this.fabHomeDialogAddDevice = fabHomeDialogAddDevice;
    this.layoutHomeDialogNoDevicePrompt = layoutHomeDialogNoDevicePrompt;
    this.rvMapDeviceList = rvMapDeviceList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and its own layout params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root; attaching, when asked for,
    // happens explicitly next.
    View root = inflater.inflate(R.layout.dialog_map_device_list_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapDeviceListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_map_device_close;
      ImageView btnMapDeviceClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMapDeviceClose == null) {
        break missingId;
      }

      id = R.id.fab_home_dialog_add_device;
      // The generic lookup is typed by the assignment. If the view with this ID is not a
      // FloatingActionButton, a ClassCastException is thrown instead of the missing-ID error.
      FloatingActionButton fabHomeDialogAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (fabHomeDialogAddDevice == null) {
        break missingId;
      }

      id = R.id.layout_home_dialog_no_device_prompt;
      LinearLayout layoutHomeDialogNoDevicePrompt = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeDialogNoDevicePrompt == null) {
        break missingId;
      }

      id = R.id.rv_map_device_list;
      RecyclerView rvMapDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvMapDeviceList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new DialogMapDeviceListLayoutBinding((RelativeLayout) rootView, btnMapDeviceClose,
          fabHomeDialogAddDevice, layoutHomeDialogNoDevicePrompt, rvMapDeviceList);
    }
    // For example, a missing list reports com.aldevia.trailcamgo:id/rv_map_device_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
