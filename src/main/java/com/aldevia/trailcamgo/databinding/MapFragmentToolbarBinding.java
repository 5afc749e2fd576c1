/*
 * Binds the map_fragment_toolbar layout, exposing its LinearLayout root, an AppCompat Toolbar and
 * a title TextView. Inflation and binding are split, so a view tree created elsewhere can be
 * wrapped by calling bind directly. inflate creates the tree first and then delegates to the same
 * checks.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class MapFragmentToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar homeFragmentToolbar;

  @NonNull
  public final TextView tvHomeFragmentToolbarTitle;

  private MapFragmentToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar homeFragmentToolbar, @NonNull TextView tvHomeFragmentToolbarTitle) {
    this.rootView = rootView;
    this.homeFragmentToolbar = homeFragmentToolbar;
    this.tvHomeFragmentToolbarTitle = tvHomeFragmentToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type rather than View, narrowing the ViewBinding return type so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static MapFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_fragment_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFragmentToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The Toolbar is looked up before the title, so if both are missing only home_fragment_toolbar
    // appears in the exception.
    missingId: {
      id = R.id.home_fragment_toolbar;
      // The result type is inferred from the assignment, so the view found under this id must be
      // an androidx.appcompat Toolbar, or the implicit cast throws ClassCastException.
      Toolbar homeFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.tv_home_fragment_toolbar_title;
      TextView tvHomeFragmentToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFragmentToolbarTitle == null) {
        break missingId;
      }

      return new MapFragmentToolbarBinding((LinearLayout) rootView, homeFragmentToolbar,
          tvHomeFragmentToolbarTitle);
    }
    // Produces a message such as "Missing required view with ID:
    // com.aldevia.trailcamgo:id/tv_home_fragment_toolbar_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
