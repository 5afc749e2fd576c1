/*
 * Binds the home_fragment_toolbar layout: bind searches under a LinearLayout root for an
 * ImageView, a Toolbar and a TextView, in that order, and either wraps all three with the root or
 * throws on the first one absent. The inflate overloads only produce the root view and then
 * delegate to bind, so every path to an instance goes through the same checks.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class HomeFragmentToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so only ImageView methods are available on it without a cast.
   */
  @NonNull
  public final ImageView btnHomeFragmentToolbarAddDev;

  @NonNull
  public final Toolbar homeFragmentToolbar;

  @NonNull
  public final TextView tvHomeFragmentToolbarTitle;

  /**
   * Reached only from bind, after every argument has been found.
   */
  private HomeFragmentToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnHomeFragmentToolbarAddDev, @NonNull Toolbar homeFragmentToolbar,
      @NonNull TextView tvHomeFragmentToolbarTitle) {
    this.rootView = rootView;
    this.btnHomeFragmentToolbarAddDev = btnHomeFragmentToolbarAddDev;
    this.homeFragmentToolbar = homeFragmentToolbar;
    this.tvHomeFragmentToolbarTitle = tvHomeFragmentToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent when one is given, but attaching waits for the
    // attachToParent check, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.home_fragment_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_home_fragment_toolbar_add_dev;
      ImageView btnHomeFragmentToolbarAddDev = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeFragmentToolbarAddDev == null) {
        break missingId;
      }

      // Searches the views below rootView for this ID, so the root itself does not count as a
      // match.
      id = R.id.home_fragment_toolbar;
      Toolbar homeFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.tv_home_fragment_toolbar_title;
      TextView tvHomeFragmentToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFragmentToolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new HomeFragmentToolbarBinding((LinearLayout) rootView, btnHomeFragmentToolbarAddDev,
          homeFragmentToolbar, tvHomeFragmentToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With only the title missing, the message ends in
    // "com.aldevia.trailcamgo:id/tv_home_fragment_toolbar_title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
