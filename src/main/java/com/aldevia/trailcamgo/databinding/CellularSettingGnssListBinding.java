/*
 * Gives typed access to the nine required views of the cellular_setting_gnss_list layout, under a
 * LinearLayout root. These are a RecyclerView, seven TextViews and a VerticalSwipeRefreshLayout.
 * inflate builds the tree and calls bind, which looks up each child by id in order and throws on
 * the first one that is missing. The caller fills the text views, list and refresh layout through
 * the public final fields. The binding sets no content or listeners on any of these views itself.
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
import com.aldevia.trailcamgo.widgets.VerticalSwipeRefreshLayout;

public final class CellularSettingGnssListBinding implements ViewBinding {
  /**
   * The tree root, exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This binding sets no adapter or layout manager on the list; whoever holds the binding has to
   * supply them.
   */
  @NonNull
  public final RecyclerView searchSatList;

  @NonNull
  public final TextView tvCellularDevSettingCameraName;

  @NonNull
  public final TextView tvGnssUpdateLocationTime;

  @NonNull
  public final TextView tvLatText;

  @NonNull
  public final TextView tvLngTex;

  @NonNull
  public final TextView tvSatLocation;

  @NonNull
  public final TextView tvTotalSatsNum;

  @NonNull
  public final TextView tvUsingSatNum;

  /**
   * A VerticalSwipeRefreshLayout, so the view with id ver_refresh_layout must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final VerticalSwipeRefreshLayout verRefreshLayout;

  private CellularSettingGnssListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView searchSatList, @NonNull TextView tvCellularDevSettingCameraName,
      @NonNull TextView tvGnssUpdateLocationTime, @NonNull TextView tvLatText,
      @NonNull TextView tvLngTex, @NonNull TextView tvSatLocation, @NonNull TextView tvTotalSatsNum,
      @NonNull TextView tvUsingSatNum, @NonNull VerticalSwipeRefreshLayout verRefreshLayout) {
    this.rootView = rootView;
    this.searchSatList = searchSatList;
    this.tvCellularDevSettingCameraName = tvCellularDevSettingCameraName;
    this.tvGnssUpdateLocationTime = tvGnssUpdateLocationTime;
    this.tvLatText = tvLatText;
    this.tvLngTex = tvLngTex;
    this.tvSatLocation = tvSatLocation;
    this.tvTotalSatsNum = tvTotalSatsNum;
    this.tvUsingSatNum = tvUsingSatNum;
    this.verRefreshLayout = verRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellularSettingGnssListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root keeps no LayoutParams from its XML until a
    // parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellularSettingGnssListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies LayoutParams for the root. Attaching is always deferred to the
    // addView call below.
    View root = inflater.inflate(R.layout.cellular_setting_gnss_list, parent, false);
    // Calls addView on parent without a null check, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellularSettingGnssListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so after a break it names the missing view. For
    // example, a layout lacking tv_lat_text breaks after three successful lookups, leaving id as
    // R.id.tv_lat_text.
    missingId: {
      id = R.id.search_sat_list;
      RecyclerView searchSatList = ViewBindings.findChildViewById(rootView, id);
      if (searchSatList == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_setting_camera_name;
      TextView tvCellularDevSettingCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevSettingCameraName == null) {
        break missingId;
      }

      id = R.id.tv_gnss_update_location_time;
      TextView tvGnssUpdateLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGnssUpdateLocationTime == null) {
        break missingId;
      }

      id = R.id.tv_lat_text;
      TextView tvLatText = ViewBindings.findChildViewById(rootView, id);
      if (tvLatText == null) {
        break missingId;
      }

      id = R.id.tv_lng_tex;
      TextView tvLngTex = ViewBindings.findChildViewById(rootView, id);
      if (tvLngTex == null) {
        break missingId;
      }

      id = R.id.tv_sat_location;
      TextView tvSatLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSatLocation == null) {
        break missingId;
      }

      id = R.id.tv_total_sats_num;
      TextView tvTotalSatsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSatsNum == null) {
        break missingId;
      }

      id = R.id.tv_using_sat_num;
      TextView tvUsingSatNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUsingSatNum == null) {
        break missingId;
      }

      id = R.id.ver_refresh_layout;
      // Each found view is cast to its declared type, so a wrong class for an existing id fails
      // with ClassCastException rather than the missing-view message.
      VerticalSwipeRefreshLayout verRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (verRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this throws ClassCastException if the tree's root is
      // another type.
      return new CellularSettingGnssListBinding((LinearLayout) rootView, searchSatList,
          tvCellularDevSettingCameraName, tvGnssUpdateLocationTime, tvLatText, tvLngTex,
          tvSatLocation, tvTotalSatsNum, tvUsingSatNum, verRefreshLayout);
    }
    // Runs only after a break. The resource name of the recorded id is appended to the message of
    // the NullPointerException thrown here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
