/*
 * Binds the item_device_manage_layout view, a LinearLayout root holding two ImageViews, two
 * TextViews and one plain View. bind looks up all five in field order and returns a binding only
 * when every one is found; at the first one missing, it throws a NullPointerException naming that
 * ID. Both inflate overloads inflate the root view and then pass it to bind, so every instance
 * holds all five non-null children, and getRoot returns the root.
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

public final class ItemDeviceManageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view bind found for the ID of the same name; none is ever null.
   */
  @NonNull
  public final ImageView ivOnlineServiceDevSelBottomSheetDialogItemProduct;

  @NonNull
  public final ImageView ivOnlineServiceDevSelBottomSheetDialogItemSelected;

  @NonNull
  public final TextView tvOnlineServiceDevSelBottomSheetDialogItemDevId;

  @NonNull
  public final TextView tvOnlineServiceDevSelBottomSheetDialogItemName;

  /**
   * Typed as a plain View, so any kind of view carrying the view_line ID satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private; bind is the only caller, and it reaches this call only after all five lookups have
   * returned non-null.
   */
  private ItemDeviceManageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOnlineServiceDevSelBottomSheetDialogItemProduct,
      @NonNull ImageView ivOnlineServiceDevSelBottomSheetDialogItemSelected,
      @NonNull TextView tvOnlineServiceDevSelBottomSheetDialogItemDevId,
      @NonNull TextView tvOnlineServiceDevSelBottomSheetDialogItemName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivOnlineServiceDevSelBottomSheetDialogItemProduct = ivOnlineServiceDevSelBottomSheetDialogItemProduct;
    this.ivOnlineServiceDevSelBottomSheetDialogItemSelected = ivOnlineServiceDevSelBottomSheetDialogItemSelected;
    this.tvOnlineServiceDevSelBottomSheetDialogItemDevId = tvOnlineServiceDevSelBottomSheetDialogItemDevId;
    this.tvOnlineServiceDevSelBottomSheetDialogItemName = tvOnlineServiceDevSelBottomSheetDialogItemName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent when one is given, but addView runs only for
    // attachToParent true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_manage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceManageLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters; the first one that returns
      // null jumps out of the labelled block with id still set to it.
      id = R.id.iv_online_service_dev_sel_bottom_sheet_dialog_item_product;
      ImageView ivOnlineServiceDevSelBottomSheetDialogItemProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineServiceDevSelBottomSheetDialogItemProduct == null) {
        break missingId;
      }

      id = R.id.iv_online_service_dev_sel_bottom_sheet_dialog_item_selected;
      ImageView ivOnlineServiceDevSelBottomSheetDialogItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineServiceDevSelBottomSheetDialogItemSelected == null) {
        break missingId;
      }

      id = R.id.tv_online_service_dev_sel_bottom_sheet_dialog_item_dev_id;
      TextView tvOnlineServiceDevSelBottomSheetDialogItemDevId = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineServiceDevSelBottomSheetDialogItemDevId == null) {
        break missingId;
      }

      id = R.id.tv_online_service_dev_sel_bottom_sheet_dialog_item_name;
      TextView tvOnlineServiceDevSelBottomSheetDialogItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineServiceDevSelBottomSheetDialogItemName == null) {
        break missingId;
      }

      // The last lookup; if it fails, all four earlier views were found but are discarded.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemDeviceManageLayoutBinding((LinearLayout) rootView,
          ivOnlineServiceDevSelBottomSheetDialogItemProduct,
          ivOnlineServiceDevSelBottomSheetDialogItemSelected,
          tvOnlineServiceDevSelBottomSheetDialogItemDevId,
          tvOnlineServiceDevSelBottomSheetDialogItemName, viewLine);
    }
    // getResourceName gives the full "package:id/name" form, such as
    // "com.aldevia.trailcamgo:id/view_line".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown here, so callers expecting a missing-view failure
    // must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
