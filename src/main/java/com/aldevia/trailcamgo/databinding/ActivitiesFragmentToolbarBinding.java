/*
 * Binds the activities_fragment_toolbar layout, a LinearLayout root holding a Toolbar and a title
 * TextView, to typed fields. Both inflate overloads route through bind. bind looks up the two ids
 * in order and throws NullPointerException naming the first one not found; otherwise it wraps both
 * views in an instance whose fields are final.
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

public final class ActivitiesFragmentToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activitiesFragmentToolbar;

  @NonNull
  public final TextView tvActivitiesFragmentToolbarTitle;

  private ActivitiesFragmentToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar activitiesFragmentToolbar,
      @NonNull TextView tvActivitiesFragmentToolbarTitle) {
    this.rootView = rootView;
    this.activitiesFragmentToolbar = activitiesFragmentToolbar;
    this.tvActivitiesFragmentToolbarTitle = tvActivitiesFragmentToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent only supplies layout params here. Adding to it is done explicitly afterwards, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activities_fragment_toolbar, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesFragmentToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the id most recently searched for, which the throw below turns into a
    // resource name.
    missingId: {
      id = R.id.activities_fragment_toolbar;
      Toolbar activitiesFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activitiesFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.tv_activities_fragment_toolbar_title;
      TextView tvActivitiesFragmentToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivitiesFragmentToolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitiesFragmentToolbarBinding((LinearLayout) rootView, activitiesFragmentToolbar,
          tvActivitiesFragmentToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
