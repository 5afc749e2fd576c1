/*
 * Holds references to the twelve views of the fragment_map layout: style and address buttons, a
 * floating location button, an icon, and the frame and linear containers around the map and its
 * lists. Unlike the other map layout, it has no nested toolbar binding, so every field is a plain
 * view. The inflate overloads build the layout and pass its root to bind, which finds each view by
 * ID and is the only caller of the private constructor. After bind returns, the fields never
 * change, and getRoot exposes the FrameLayout root.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.aldevia.trailcamgo.R;

public final class FragmentMapBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the cast in bind, and kept private behind getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The two style options are bound as TextView, so only TextView methods are available on them
   * without a cast.
   */
  @NonNull
  public final TextView btnMapFragmentNormalStyle;

  @NonNull
  public final TextView btnMapFragmentSatelliteStyle;

  @NonNull
  public final Button btnMapFragmentSaveAddress;

  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final ImageView ivFragmentMapDeviceIcon;

  @NonNull
  public final LinearLayout layBottomShowCameras;

  @NonNull
  public final FrameLayout layFragmentMapCameraList;

  @NonNull
  public final FrameLayout layFragmentMapPoiList;

  /**
   * This container and the two list containers above it are FrameLayouts found by ID, so they can
   * hold whatever content is added to them at runtime.
   */
  @NonNull
  public final FrameLayout layMapFragment;

  @NonNull
  public final LinearLayout layMapFragmentStyles;

  @NonNull
  public final RelativeLayout layMapFragmentTopOperationBar;

  @NonNull
  public final TextView tvMapFragmentCancelChooseAddress;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FragmentMapBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnMapFragmentNormalStyle, @NonNull TextView btnMapFragmentSatelliteStyle,
      @NonNull Button btnMapFragmentSaveAddress, @NonNull FloatingActionButton btnMyLocation,
      @NonNull ImageView ivFragmentMapDeviceIcon, @NonNull LinearLayout layBottomShowCameras,
      @NonNull FrameLayout layFragmentMapCameraList, @NonNull FrameLayout layFragmentMapPoiList,
      @NonNull FrameLayout layMapFragment, @NonNull LinearLayout layMapFragmentStyles,
      @NonNull RelativeLayout layMapFragmentTopOperationBar,
      @NonNull TextView tvMapFragmentCancelChooseAddress) {
    this.rootView = rootView;
    this.btnMapFragmentNormalStyle = btnMapFragmentNormalStyle;
    this.btnMapFragmentSatelliteStyle = btnMapFragmentSatelliteStyle;
    this.btnMapFragmentSaveAddress = btnMapFragmentSaveAddress;
    this.btnMyLocation = btnMyLocation;
    this.ivFragmentMapDeviceIcon = ivFragmentMapDeviceIcon;
    this.layBottomShowCameras = layBottomShowCameras;
    this.layFragmentMapCameraList = layFragmentMapCameraList;
    this.layFragmentMapPoiList = layFragmentMapPoiList;
    this.layMapFragment = layMapFragment;
    this.layMapFragmentStyles = layMapFragmentStyles;
    this.layMapFragmentTopOperationBar = layMapFragmentTopOperationBar;
    this.tvMapFragmentCancelChooseAddress = tvMapFragmentCancelChooseAddress;
  }

  /**
   * Returns the FrameLayout root instead of the plain View the interface declares, so callers skip
   * the cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent with no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflating with false keeps the returned view the layout root while still using parent
    // for layout parameters. The explicit addView that follows requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The order of the checks sets which view is reported when several are missing. For example,
    // if both btn_my_location and lay_map_fragment are absent, only btn_my_location is named,
    // because it is checked first.
    missingId: {
      id = R.id.btn_map_fragment_normal_style;
      TextView btnMapFragmentNormalStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnMapFragmentNormalStyle == null) {
        break missingId;
      }

      id = R.id.btn_map_fragment_satellite_style;
      TextView btnMapFragmentSatelliteStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnMapFragmentSatelliteStyle == null) {
        break missingId;
      }

      id = R.id.btn_map_fragment_save_address;
      Button btnMapFragmentSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnMapFragmentSaveAddress == null) {
        break missingId;
      }

      id = R.id.btn_my_location;
      FloatingActionButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.iv_fragment_map_device_icon;
      ImageView ivFragmentMapDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentMapDeviceIcon == null) {
        break missingId;
      }

      id = R.id.lay_bottom_show_cameras;
      LinearLayout layBottomShowCameras = ViewBindings.findChildViewById(rootView, id);
      if (layBottomShowCameras == null) {
        break missingId;
      }

      id = R.id.lay_fragment_map_camera_list;
      FrameLayout layFragmentMapCameraList = ViewBindings.findChildViewById(rootView, id);
      if (layFragmentMapCameraList == null) {
        break missingId;
      }

      id = R.id.lay_fragment_map_poi_list;
      FrameLayout layFragmentMapPoiList = ViewBindings.findChildViewById(rootView, id);
      if (layFragmentMapPoiList == null) {
        break missingId;
      }

      id = R.id.lay_map_fragment;
      FrameLayout layMapFragment = ViewBindings.findChildViewById(rootView, id);
      if (layMapFragment == null) {
        break missingId;
      }

      id = R.id.lay_map_fragment_styles;
      LinearLayout layMapFragmentStyles = ViewBindings.findChildViewById(rootView, id);
      if (layMapFragmentStyles == null) {
        break missingId;
      }

      id = R.id.lay_map_fragment_top_operation_bar;
      RelativeLayout layMapFragmentTopOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (layMapFragmentTopOperationBar == null) {
        break missingId;
      }

      id = R.id.tv_map_fragment_cancel_choose_address;
      TextView tvMapFragmentCancelChooseAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMapFragmentCancelChooseAddress == null) {
        break missingId;
      }

      // All twelve lookups succeeded to get here. A root that is not a FrameLayout fails this cast
      // with ClassCastException.
      return new FragmentMapBinding((FrameLayout) rootView, btnMapFragmentNormalStyle,
          btnMapFragmentSatelliteStyle, btnMapFragmentSaveAddress, btnMyLocation,
          ivFragmentMapDeviceIcon, layBottomShowCameras, layFragmentMapCameraList,
          layFragmentMapPoiList, layMapFragment, layMapFragmentStyles, layMapFragmentTopOperationBar,
          tvMapFragmentCancelChooseAddress);
    }
    // Reached only by a break. id still holds the failing ID, and getResourceName turns it into a
    // readable name for the exception text.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
