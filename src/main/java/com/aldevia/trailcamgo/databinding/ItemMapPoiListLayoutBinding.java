/*
 * Binds the POI list item layout to typed view fields. inflate builds
 * R.layout.item_map_poi_list_layout and hands the root to bind, which looks up each required child
 * by id and constructs the binding only if every one is found. The root itself serves as
 * layMapPoiListItem, and a missing child makes bind throw with that child's id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class ItemMapPoiListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMapPoiListItemSelected;

  /**
   * The same object as rootView, since bind assigns the cast root here instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout layMapPoiListItem;

  @NonNull
  public final TextView tvMapPoiListItemAddress;

  @NonNull
  public final TextView tvMapPoiListItemName;

  @NonNull
  public final View viewLine;

  /**
   * Private; bind is the only caller, so every field passed in has already been checked for null.
   */
  private ItemMapPoiListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMapPoiListItemSelected, @NonNull RelativeLayout layMapPoiListItem,
      @NonNull TextView tvMapPoiListItemAddress, @NonNull TextView tvMapPoiListItemName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivMapPoiListItemSelected = ivMapPoiListItemSelected;
    this.layMapPoiListItem = layMapPoiListItem;
    this.tvMapPoiListItemAddress = tvMapPoiListItemAddress;
    this.tvMapPoiListItemName = tvMapPoiListItemName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapPoiListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapPoiListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the item root, while a given parent still supplies
    // layout params. When attachToParent is true, the parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.item_map_poi_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapPoiListLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in order and stop at the first null, leaving that view's id in id. For
      // example, a layout lacking R.id.tv_map_poi_list_item_name passes the selected and address
      // checks and then reports the name id.
      id = R.id.iv_map_poi_list_item_selected;
      ImageView ivMapPoiListItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivMapPoiListItemSelected == null) {
        break missingId;
      }

      // Cast, not looked up; a root of another type throws ClassCastException at this point.
      RelativeLayout layMapPoiListItem = (RelativeLayout) rootView;

      id = R.id.tv_map_poi_list_item_address;
      TextView tvMapPoiListItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMapPoiListItemAddress == null) {
        break missingId;
      }

      id = R.id.tv_map_poi_list_item_name;
      TextView tvMapPoiListItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvMapPoiListItemName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemMapPoiListLayoutBinding((RelativeLayout) rootView, ivMapPoiListItemSelected,
          layMapPoiListItem, tvMapPoiListItemAddress, tvMapPoiListItemName, viewLine);
    }
    // Reached only after a break; resolves the stored id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
