/*
 * Wraps a device list row, a LinearLayout root holding an image, a name text and a second image,
 * in typed fields. inflate inflates the layout and passes the root to bind. bind takes the root
 * itself as the content layout, then finds the three children by id. It builds the binding only
 * when all three are present, and otherwise throws, naming the first id that was not found.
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

public final class CellularBleDevListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView, so changes through either field affect one view.
   */
  @NonNull
  public final LinearLayout cellularLlContent;

  @NonNull
  public final ImageView cellularSearchProductImageView;

  @NonNull
  public final TextView cellularSearchProductNameTextView;

  @NonNull
  public final ImageView cellularSearchProductSignalNumberTextView;

  private CellularBleDevListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellularLlContent,
      @NonNull ImageView cellularSearchProductImageView,
      @NonNull TextView cellularSearchProductNameTextView,
      @NonNull ImageView cellularSearchProductSignalNumberTextView) {
    this.rootView = rootView;
    this.cellularLlContent = cellularLlContent;
    this.cellularSearchProductImageView = cellularSearchProductImageView;
    this.cellularSearchProductNameTextView = cellularSearchProductNameTextView;
    this.cellularSearchProductSignalNumberTextView = cellularSearchProductSignalNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellularBleDevListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellularBleDevListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cellular_ble_dev_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellularBleDevListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Cast from the root instead of looked up, since child lookup does not match the root. This
      // runs before id is first assigned, so a root that is not a LinearLayout throws
      // ClassCastException here, before any lookup.
      LinearLayout cellularLlContent = (LinearLayout) rootView;

      id = R.id.cellular_search_product_image_view;
      ImageView cellularSearchProductImageView = ViewBindings.findChildViewById(rootView, id);
      if (cellularSearchProductImageView == null) {
        break missingId;
      }

      id = R.id.cellular_search_product_name_text_view;
      TextView cellularSearchProductNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellularSearchProductNameTextView == null) {
        break missingId;
      }

      id = R.id.cellular_search_product_signal_number_text_view;
      // The view under this id must be an ImageView, or the assignment throws ClassCastException.
      ImageView cellularSearchProductSignalNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cellularSearchProductSignalNumberTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views, so no field is null.
      return new CellularBleDevListItemBinding((LinearLayout) rootView, cellularLlContent,
          cellularSearchProductImageView, cellularSearchProductNameTextView,
          cellularSearchProductSignalNumberTextView);
    }
    // For example, if the name text is missing, the image lookup succeeds, id holds
    // cellular_search_product_name_text_view, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
