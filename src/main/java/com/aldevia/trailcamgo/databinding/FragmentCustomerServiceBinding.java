/*
 * Binds the fragment_customer_service layout, exposing a Button, an androidx Toolbar and a
 * TextView next to the root LinearLayout. inflate creates the tree and calls bind, which resolves
 * the three ids in order and either builds the binding through the private constructor or throws
 * naming the first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class FragmentCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFragmentCustomerServiceContactOnlineService;

  /**
   * An androidx.appcompat Toolbar, not the platform one; bind's lookup is assigned to this type,
   * so a framework Toolbar under the same id would fail the cast.
   */
  @NonNull
  public final Toolbar homeFragmentToolbar;

  @NonNull
  public final TextView tvCustomServiceFragmentTitle;

  private FragmentCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFragmentCustomerServiceContactOnlineService,
      @NonNull Toolbar homeFragmentToolbar, @NonNull TextView tvCustomServiceFragmentTitle) {
    this.rootView = rootView;
    this.btnFragmentCustomerServiceContactOnlineService = btnFragmentCustomerServiceContactOnlineService;
    this.homeFragmentToolbar = homeFragmentToolbar;
    this.tvCustomServiceFragmentTitle = tvCustomServiceFragmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; the inflate call itself never attaches, so
   * bind always gets the layout's own root.
   */
  @NonNull
  public static FragmentCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated here or elsewhere, provided it holds all three ids and its root is a
   * LinearLayout.
   */
  @NonNull
  public static FragmentCustomerServiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_fragment_customer_service_contact_online_service;
      Button btnFragmentCustomerServiceContactOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentCustomerServiceContactOnlineService == null) {
        break missingId;
      }

      id = R.id.home_fragment_toolbar;
      Toolbar homeFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.tv_custom_service_fragment_title;
      TextView tvCustomServiceFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomServiceFragmentTitle == null) {
        break missingId;
      }

      return new FragmentCustomerServiceBinding((LinearLayout) rootView,
          btnFragmentCustomerServiceContactOnlineService, homeFragmentToolbar,
          tvCustomServiceFragmentTitle);
    }
    // Reached only through a break, so id identifies the missing view; if the toolbar alone is
    // absent, the message names home_fragment_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
