/*
 * Gives typed access to a bottom-sheet layout made of a LinearLayout root with a RecyclerView and
 * a title TextView inside. Both inflate overloads inflate the layout and pass its root to bind,
 * which can also be called on a view inflated elsewhere. bind looks up each child by id, then
 * either builds the binding holding all three views or throws, naming the first id it could not
 * find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class LayWifiDevSettingBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleWifiDevSettingBottomSheetDialog;

  @NonNull
  public final TextView tvWifiDevSettingBottomSheetDialogTitle;

  private LayWifiDevSettingBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleWifiDevSettingBottomSheetDialog,
      @NonNull TextView tvWifiDevSettingBottomSheetDialogTitle) {
    this.rootView = rootView;
    this.recycleWifiDevSettingBottomSheetDialog = recycleWifiDevSettingBottomSheetDialog;
    this.tvWifiDevSettingBottomSheetDialogTitle = tvWifiDevSettingBottomSheetDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets default layout params and is not attached; the caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static LayWifiDevSettingBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayWifiDevSettingBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView does it instead; with attachToParent
    // true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.lay_wifi_dev_setting_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayWifiDevSettingBottomSheetDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // Lookups run in field order; the first missing view breaks out with id still holding its
    // resource id, so later views are never checked.
    missingId: {
      id = R.id.recycle_wifi_dev_setting_bottom_sheet_dialog;
      RecyclerView recycleWifiDevSettingBottomSheetDialog = ViewBindings.findChildViewById(rootView, id);
      if (recycleWifiDevSettingBottomSheetDialog == null) {
        break missingId;
      }

      id = R.id.tv_wifi_dev_setting_bottom_sheet_dialog_title;
      TextView tvWifiDevSettingBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiDevSettingBottomSheetDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here instead of
      // the missing-view error.
      return new LayWifiDevSettingBottomSheetDialogBinding((LinearLayout) rootView,
          recycleWifiDevSettingBottomSheetDialog, tvWifiDevSettingBottomSheetDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
