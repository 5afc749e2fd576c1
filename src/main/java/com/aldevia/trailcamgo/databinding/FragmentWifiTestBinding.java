/*
 * Holds typed references to the five required children of the fragment_wifi_test layout together
 * with its LinearLayout root. Both inflate overloads end in bind, which looks up each child under
 * the root and builds the object only when all are found; otherwise it throws, naming the first
 * missing ID. Callers then reach the two buttons, the toolbar, the device list and the title text
 * through the public final fields, and getRoot returns the top-level view to place on screen.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class FragmentWifiTestBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWifiTestConnectTest;

  @NonNull
  public final Button btnWifiTestSearchDev;

  @NonNull
  public final Toolbar homeFragmentToolbar;

  @NonNull
  public final ListView lvWifiTestDevList;

  @NonNull
  public final TextView tvCustomServiceFragmentTitle;

  /**
   * Private, so instances come only from bind, which passes a value here only after its lookup
   * returned non-null.
   */
  private FragmentWifiTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnWifiTestConnectTest, @NonNull Button btnWifiTestSearchDev,
      @NonNull Toolbar homeFragmentToolbar, @NonNull ListView lvWifiTestDevList,
      @NonNull TextView tvCustomServiceFragmentTitle) {
    this.rootView = rootView;
    this.btnWifiTestConnectTest = btnWifiTestConnectTest;
    this.btnWifiTestSearchDev = btnWifiTestSearchDev;
    this.homeFragmentToolbar = homeFragmentToolbar;
    this.lvWifiTestDevList = lvWifiTestDevList;
    this.tvCustomServiceFragmentTitle = tvCustomServiceFragmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentWifiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root from
    // parent, leaving the actual attach to the check below.
    View root = inflater.inflate(R.layout.fragment_wifi_test, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_wifi_test_connect_test;
      Button btnWifiTestConnectTest = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiTestConnectTest == null) {
        break missingId;
      }

      id = R.id.btn_wifi_test_search_dev;
      Button btnWifiTestSearchDev = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiTestSearchDev == null) {
        break missingId;
      }

      id = R.id.home_fragment_toolbar;
      Toolbar homeFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.lv_wifi_test_dev_list;
      ListView lvWifiTestDevList = ViewBindings.findChildViewById(rootView, id);
      if (lvWifiTestDevList == null) {
        break missingId;
      }

      id = R.id.tv_custom_service_fragment_title;
      TextView tvCustomServiceFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomServiceFragmentTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // all five lookups succeed.
      return new FragmentWifiTestBinding((LinearLayout) rootView, btnWifiTestConnectTest,
          btnWifiTestSearchDev, homeFragmentToolbar, lvWifiTestDevList,
          tvCustomServiceFragmentTitle);
    }
    // id still holds the lookup that failed. Lookups stop at the first miss, so if only the list
    // is missing the name reads like "com.aldevia.trailcamgo:id/lv_wifi_test_dev_list".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so code that handles a missing-view failure must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
