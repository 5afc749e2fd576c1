/*
 * Binds the fragment_activities layout: a LinearLayout root, an alert icon ImageView, and an
 * included toolbar that is wrapped in its own ActivitiesFragmentToolbarBinding. inflate creates
 * the tree and calls bind. bind finds the icon, then the toolbar's view, and hands that view to
 * the nested binding's bind before building this object.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class FragmentActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActivitiesFragmentAlertIcon;

  /**
   * Holds the nested binding built from the included toolbar view, not the view itself, so the
   * toolbar's children are reached through it rather than through this class.
   */
  @NonNull
  public final ActivitiesFragmentToolbarBinding layoutActivitiesFragmentToolbar;

  private FragmentActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActivitiesFragmentAlertIcon,
      @NonNull ActivitiesFragmentToolbarBinding layoutActivitiesFragmentToolbar) {
    this.rootView = rootView;
    this.ivActivitiesFragmentAlertIcon = ivActivitiesFragmentAlertIcon;
    this.layoutActivitiesFragmentToolbar = layoutActivitiesFragmentToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivitiesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_activities_fragment_alert_icon;
      ImageView ivActivitiesFragmentAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActivitiesFragmentAlertIcon == null) {
        break missingId;
      }

      id = R.id.layout_activities_fragment_toolbar;
      // Looked up as a plain View because the field stores a binding; the found view is then
      // passed to the nested binding's bind.
      View layoutActivitiesFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivitiesFragmentToolbar == null) {
        break missingId;
      }
      // Reached only after the toolbar view was found, so it is never passed null; any exception
      // this call throws is not caught and leaves this bind as is.
      ActivitiesFragmentToolbarBinding binding_layoutActivitiesFragmentToolbar = ActivitiesFragmentToolbarBinding.bind(layoutActivitiesFragmentToolbar);

      return new FragmentActivitiesBinding((LinearLayout) rootView,
          ivActivitiesFragmentAlertIcon, binding_layoutActivitiesFragmentToolbar);
    }
    // Reached only by a break; id names the icon or toolbar lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
