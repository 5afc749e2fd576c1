/*
 * Binds the views of the map device list item layout to typed fields, so callers don't have to
 * look each one up. Both inflate overloads build R.layout.item_map_device_list_layout and pass its
 * root to bind. bind can also be called directly on a root inflated elsewhere. It finds each
 * required child by id and, only when all are present, passes them to the private constructor.
 * Fields are final, and a missing child makes bind throw instead of returning a partly filled
 * binding.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * Holds one reference per required view; each field is non-null because the only construction path
 * runs after every lookup has succeeded.
 */
public final class ItemMapDeviceListLayoutBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind also stores this same object in
   * layMapDeviceListItem.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeviceNavigation;

  @NonNull
  public final ImageView ivMapDeviceListItemEdit;

  @NonNull
  public final ImageView ivMapDeviceListItemIcon;

  @NonNull
  public final ImageView ivMapDeviceListItemSyncGps;

  /**
   * Not found by id: bind assigns the cast root here, so it is always the same object as rootView.
   */
  @NonNull
  public final RelativeLayout layMapDeviceListItem;

  @NonNull
  public final LinearLayout llMapDeviceListItemEdit;

  @NonNull
  public final TextView tvMapDeviceListItemAddress;

  @NonNull
  public final TextView tvMapDeviceListItemDeviceName;

  @NonNull
  public final TextView tvMapDeviceListItemLocationName;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only way to get an instance, which keeps the non-null guarantee on
   * every field.
   */
  private ItemMapDeviceListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDeviceNavigation, @NonNull ImageView ivMapDeviceListItemEdit,
      @NonNull ImageView ivMapDeviceListItemIcon, @NonNull ImageView ivMapDeviceListItemSyncGps,
      @NonNull RelativeLayout layMapDeviceListItem, @NonNull LinearLayout llMapDeviceListItemEdit,
      @NonNull TextView tvMapDeviceListItemAddress, @NonNull TextView tvMapDeviceListItemDeviceName,
      @NonNull TextView tvMapDeviceListItemLocationName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivDeviceNavigation = ivDeviceNavigation;
    this.ivMapDeviceListItemEdit = ivMapDeviceListItemEdit;
    this.ivMapDeviceListItemIcon = ivMapDeviceListItemIcon;
    this.ivMapDeviceListItemSyncGps = ivMapDeviceListItemSyncGps;
    this.layMapDeviceListItem = layMapDeviceListItem;
    this.llMapDeviceListItemEdit = llMapDeviceListItemEdit;
    this.tvMapDeviceListItemAddress = tvMapDeviceListItemAddress;
    this.tvMapDeviceListItemDeviceName = tvMapDeviceListItemDeviceName;
    this.tvMapDeviceListItemLocationName = tvMapDeviceListItemLocationName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item root rather than the
    // parent, while a non-null parent still supplies layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_map_device_list_layout, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapDeviceListLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break id names the view that was not
      // found. Lookups run in this order and stop at the first miss. For example, if only the
      // address text view is absent, id ends as R.id.tv_map_device_list_item_address and the name,
      // location and line lookups never run.
      id = R.id.iv_device_Navigation;
      // ViewBindings.findChildViewById searches below the root, not the root itself, and yields
      // null when no descendant has the id.
      ImageView ivDeviceNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceNavigation == null) {
        break missingId;
      }

      id = R.id.iv_map_device_list_item_edit;
      ImageView ivMapDeviceListItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivMapDeviceListItemEdit == null) {
        break missingId;
      }

      id = R.id.iv_map_device_list_item_icon;
      ImageView ivMapDeviceListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMapDeviceListItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_map_device_list_item_sync_gps;
      ImageView ivMapDeviceListItemSyncGps = ViewBindings.findChildViewById(rootView, id);
      if (ivMapDeviceListItemSyncGps == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException here, before the later lookups.
      RelativeLayout layMapDeviceListItem = (RelativeLayout) rootView;

      id = R.id.ll_map_device_list_item_edit;
      LinearLayout llMapDeviceListItemEdit = ViewBindings.findChildViewById(rootView, id);
      if (llMapDeviceListItemEdit == null) {
        break missingId;
      }

      id = R.id.tv_map_device_list_item_address;
      TextView tvMapDeviceListItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMapDeviceListItemAddress == null) {
        break missingId;
      }

      id = R.id.tv_map_device_list_item_device_name;
      TextView tvMapDeviceListItemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvMapDeviceListItemDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_map_device_list_item_location_name;
      TextView tvMapDeviceListItemLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvMapDeviceListItemLocationName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemMapDeviceListLayoutBinding((RelativeLayout) rootView, ivDeviceNavigation,
          ivMapDeviceListItemEdit, ivMapDeviceListItemIcon, ivMapDeviceListItemSyncGps,
          layMapDeviceListItem, llMapDeviceListItemEdit, tvMapDeviceListItemAddress,
          tvMapDeviceListItemDeviceName, tvMapDeviceListItemLocationName, viewLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with that name, so no binding with a
    // null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
