/*
 * Wraps a device list row, a LinearLayout root with an arrow image, a name text and a signal-level
 * image, in typed fields. inflate inflates the layout and passes the root to bind. bind finds each
 * child by id and either builds the binding or throws, naming the first missing id.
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

public final class BleDevListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBleDevListItemArrow;

  /**
   * Refers to the same object as the private rootView, not to a separate child view.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvBleDevListItemName;

  @NonNull
  public final ImageView tvBleDevListItemSignalLevel;

  private BleDevListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBleDevListItemArrow, @NonNull LinearLayout llContent,
      @NonNull TextView tvBleDevListItemName, @NonNull ImageView tvBleDevListItemSignalLevel) {
    this.rootView = rootView;
    this.ivBleDevListItemArrow = ivBleDevListItemArrow;
    this.llContent = llContent;
    this.tvBleDevListItemName = tvBleDevListItemName;
    this.tvBleDevListItemSignalLevel = tvBleDevListItemSignalLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleDevListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleDevListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params; attaching is done below so the row is
    // never added twice.
    View root = inflater.inflate(R.layout.ble_dev_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleDevListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_ble_dev_list_item_arrow;
      ImageView ivBleDevListItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBleDevListItemArrow == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, because findChildViewById searches
      // below the root and would not find the root's own id.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tv_ble_dev_list_item_name;
      TextView tvBleDevListItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvBleDevListItemName == null) {
        break missingId;
      }

      id = R.id.tv_ble_dev_list_item_signal_level;
      ImageView tvBleDevListItemSignalLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBleDevListItemSignalLevel == null) {
        break missingId;
      }

      return new BleDevListItemBinding((LinearLayout) rootView, ivBleDevListItemArrow, llContent,
          tvBleDevListItemName, tvBleDevListItemSignalLevel);
    }
    // Reached only after a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
