/*
 * Gives typed access to R.layout.dialog_test_device_bluetooth_connect_layout: a LinearLayout root,
 * an inner LinearLayout, an ImageView and four TextViews with IDs tv_test_connect_step_1 to
 * tv_test_connect_step_4. inflate builds the layout and passes it to bind. bind resolves the seven
 * children in order and either returns an instance holding them in final fields or throws
 * NullPointerException naming the first missing ID.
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

public final class DialogTestDeviceBluetoothConnectLayoutBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. cellularLayDlgBleConnectContent is a separate
   * LinearLayout found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cellularLayDlgBleConnectContent;

  @NonNull
  public final ImageView imageTestClose;

  @NonNull
  public final TextView tvTestConnectStep1;

  @NonNull
  public final TextView tvTestConnectStep2;

  @NonNull
  public final TextView tvTestConnectStep3;

  @NonNull
  public final TextView tvTestConnectStep4;

  private DialogTestDeviceBluetoothConnectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellularLayDlgBleConnectContent,
      @NonNull ImageView imageTestClose, @NonNull TextView tvTestConnectStep1,
      @NonNull TextView tvTestConnectStep2, @NonNull TextView tvTestConnectStep3,
      @NonNull TextView tvTestConnectStep4) {
    this.rootView = rootView;
    this.cellularLayDlgBleConnectContent = cellularLayDlgBleConnectContent;
    this.imageTestClose = imageTestClose;
    this.tvTestConnectStep1 = tvTestConnectStep1;
    this.tvTestConnectStep2 = tvTestConnectStep2;
    this.tvTestConnectStep3 = tvTestConnectStep3;
    this.tvTestConnectStep4 = tvTestConnectStep4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestDeviceBluetoothConnectLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestDeviceBluetoothConnectLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root stays the layout's own root and can be cast in bind
    // even when a parent is given.
    View root = inflater.inflate(R.layout.dialog_test_device_bluetooth_connect_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestDeviceBluetoothConnectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first failure. If steps 2 and 4 are both missing,
    // only tv_test_connect_step_2 is reported.
    missingId: {
      id = R.id.cellular_lay_dlg_ble_connect_content;
      LinearLayout cellularLayDlgBleConnectContent = ViewBindings.findChildViewById(rootView, id);
      if (cellularLayDlgBleConnectContent == null) {
        break missingId;
      }

      id = R.id.image_test_close;
      ImageView imageTestClose = ViewBindings.findChildViewById(rootView, id);
      if (imageTestClose == null) {
        break missingId;
      }

      // The four step TextViews are separate required lookups, so each must exist in the layout
      // for bind to succeed.
      id = R.id.tv_test_connect_step_1;
      TextView tvTestConnectStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTestConnectStep1 == null) {
        break missingId;
      }

      id = R.id.tv_test_connect_step_2;
      TextView tvTestConnectStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTestConnectStep2 == null) {
        break missingId;
      }

      id = R.id.tv_test_connect_step_3;
      TextView tvTestConnectStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTestConnectStep3 == null) {
        break missingId;
      }

      id = R.id.tv_test_connect_step_4;
      TextView tvTestConnectStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTestConnectStep4 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new DialogTestDeviceBluetoothConnectLayoutBinding((LinearLayout) rootView,
          cellularLayDlgBleConnectContent, imageTestClose, tvTestConnectStep1, tvTestConnectStep2,
          tvTestConnectStep3, tvTestConnectStep4);
    }
    // getResourceName renders the failing ID as package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
