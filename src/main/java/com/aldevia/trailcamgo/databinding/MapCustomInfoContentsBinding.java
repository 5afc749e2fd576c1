/*
 * Binds the map_custom_info_contents layout, a LinearLayout root holding an ImageView and four
 * TextViews. inflate inflates the tree and, only when asked, adds it to parent before calling
 * bind. bind looks up the five children in a fixed order and stops at the first missing one. The
 * resulting object gives typed, non-null access to each view for as long as the caller keeps it.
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

public final class MapCustomInfoContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMapMarkDeviceImage;

  @NonNull
  public final TextView latTxtTitle;

  @NonNull
  public final TextView lonTxtTitle;

  @NonNull
  public final TextView txtMapMarkAddress;

  @NonNull
  public final TextView txtMapMarkTitle;

  private MapCustomInfoContentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMapMarkDeviceImage, @NonNull TextView latTxtTitle,
      @NonNull TextView lonTxtTitle, @NonNull TextView txtMapMarkAddress,
      @NonNull TextView txtMapMarkTitle) {
    this.rootView = rootView;
    this.ivMapMarkDeviceImage = ivMapMarkDeviceImage;
    this.latTxtTitle = latTxtTitle;
    this.lonTxtTitle = lonTxtTitle;
    this.txtMapMarkAddress = txtMapMarkAddress;
    this.txtMapMarkTitle = txtMapMarkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is detached and takes no layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_custom_info_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all five ids resolve under rootView; otherwise it throws a
   * NullPointerException whose message carries the resource name of the first id that did not
   * resolve. For example, if iv_map_mark_device_image and lat_txt_title resolve but lon_txt_title
   * does not, the message names lon_txt_title and txt_map_mark_address is never looked up.
   */
  @NonNull
  public static MapCustomInfoContentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_map_mark_device_image;
      ImageView ivMapMarkDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMapMarkDeviceImage == null) {
        break missingId;
      }

      id = R.id.lat_txt_title;
      TextView latTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (latTxtTitle == null) {
        break missingId;
      }

      id = R.id.lon_txt_title;
      TextView lonTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (lonTxtTitle == null) {
        break missingId;
      }

      id = R.id.txt_map_mark_address;
      TextView txtMapMarkAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtMapMarkAddress == null) {
        break missingId;
      }

      id = R.id.txt_map_mark_title;
      TextView txtMapMarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMapMarkTitle == null) {
        break missingId;
      }

      return new MapCustomInfoContentsBinding((LinearLayout) rootView, ivMapMarkDeviceImage,
          latTxtTitle, lonTxtTitle, txtMapMarkAddress, txtMapMarkTitle);
    }
    // getResourceName turns the numeric id held in id back into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
