/*
 * Holds references to the views of the fragment_map_baidu layout, including a Baidu MapView and
 * the map toolbar section as a nested binding. inflate builds the layout and hands its root to
 * bind; bind can also be used on its own with a tree that already exists. bind checks each
 * required ID in turn, then builds the object through the private constructor. After construction
 * the fields stay fixed, and getRoot returns the LinearLayout root.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.MaxHeightLinearLayout;

public final class FragmentMapBaiduBinding implements ViewBinding {
  /**
   * LinearLayout because bind casts the root to that type; reached from outside only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView baiduMapView;

  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final TextView btnMapStyleHybrid;

  @NonNull
  public final TextView btnMapStyleNull;

  @NonNull
  public final ImageView deviceIcon;

  /**
   * Nested binding for the included toolbar, built by MapFragmentToolbarBinding.bind from the view
   * found under layout_map_fragment_toolbar.
   */
  @NonNull
  public final MapFragmentToolbarBinding layoutMapFragmentToolbar;

  @NonNull
  public final MaxHeightLinearLayout llBottomDeviceList;

  @NonNull
  public final LinearLayout llLocationLayout;

  @NonNull
  public final RelativeLayout rlDeviceList;

  @NonNull
  public final RelativeLayout rlMapLayout;

  /**
   * Private; bind is its only caller, and it passes only views it has already checked are not
   * null.
   */
  private FragmentMapBaiduBinding(@NonNull LinearLayout rootView, @NonNull MapView baiduMapView,
      @NonNull Button btnAddDevice, @NonNull TextView btnMapStyleHybrid,
      @NonNull TextView btnMapStyleNull, @NonNull ImageView deviceIcon,
      @NonNull MapFragmentToolbarBinding layoutMapFragmentToolbar,
      @NonNull MaxHeightLinearLayout llBottomDeviceList, @NonNull LinearLayout llLocationLayout,
      @NonNull RelativeLayout rlDeviceList, @NonNull RelativeLayout rlMapLayout) {
    this.rootView = rootView;
    this.baiduMapView = baiduMapView;
    this.btnAddDevice = btnAddDevice;
    this.btnMapStyleHybrid = btnMapStyleHybrid;
    this.btnMapStyleNull = btnMapStyleNull;
    this.deviceIcon = deviceIcon;
    this.layoutMapFragmentToolbar = layoutMapFragmentToolbar;
    this.llBottomDeviceList = llBottomDeviceList;
    this.llLocationLayout = llLocationLayout;
    this.rlDeviceList = rlDeviceList;
    this.rlMapLayout = rlMapLayout;
  }

  /**
   * Covariant override, giving callers the LinearLayout root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBaiduBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBaiduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; when attachToParent is true it
    // is attached afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_baidu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBaiduBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is updated before each lookup, so on a break it holds the first ID in this order whose
    // view is missing.
    missingId: {
      id = R.id.baiduMapView;
      MapView baiduMapView = ViewBindings.findChildViewById(rootView, id);
      if (baiduMapView == null) {
        break missingId;
      }

      id = R.id.btn_add_device;
      Button btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.btn_map_style_hybrid;
      TextView btnMapStyleHybrid = ViewBindings.findChildViewById(rootView, id);
      if (btnMapStyleHybrid == null) {
        break missingId;
      }

      id = R.id.btn_map_style_null;
      TextView btnMapStyleNull = ViewBindings.findChildViewById(rootView, id);
      if (btnMapStyleNull == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.layout_map_fragment_toolbar;
      // The toolbar is found as a plain View first, and only then turned into its nested binding.
      View layoutMapFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapFragmentToolbar == null) {
        break missingId;
      }
      MapFragmentToolbarBinding binding_layoutMapFragmentToolbar = MapFragmentToolbarBinding.bind(layoutMapFragmentToolbar);

      id = R.id.ll_bottom_device_list;
      MaxHeightLinearLayout llBottomDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDeviceList == null) {
        break missingId;
      }

      id = R.id.ll_location_layout;
      LinearLayout llLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLocationLayout == null) {
        break missingId;
      }

      id = R.id.rl_device_list;
      RelativeLayout rlDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceList == null) {
        break missingId;
      }

      id = R.id.rl_map_layout;
      RelativeLayout rlMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlMapLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new FragmentMapBaiduBinding((LinearLayout) rootView, baiduMapView, btnAddDevice,
          btnMapStyleHybrid, btnMapStyleNull, deviceIcon, binding_layoutMapFragmentToolbar,
          llBottomDeviceList, llLocationLayout, rlDeviceList, rlMapLayout);
    }
    // Only reached after a break. The numeric ID is converted to its resource name for the
    // exception message.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
