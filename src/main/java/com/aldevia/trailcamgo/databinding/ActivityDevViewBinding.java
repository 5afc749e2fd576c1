/*
 * Binds the activity_dev_view layout, whose RelativeLayout root holds a toolbar, a
 * BottomNavigationView and a ViewPager2. bind finds each child by id in that order. The toolbar is
 * not stored as a raw view but wrapped by ToolbarDefaultBinding.bind, so callers reach it through
 * that nested binding. The first id not found ends in a NullPointerException naming it.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.aldevia.trailcamgo.R;

public final class ActivityDevViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the child found under lay_dev_view_toolbar, not the view itself.
   */
  @NonNull
  public final ToolbarDefaultBinding layDevViewToolbar;

  @NonNull
  public final BottomNavigationView navDevViewTabs;

  @NonNull
  public final ViewPager2 vpDevViewFragments;

  private ActivityDevViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarDefaultBinding layDevViewToolbar,
      @NonNull BottomNavigationView navDevViewTabs, @NonNull ViewPager2 vpDevViewFragments) {
    this.rootView = rootView;
    this.layDevViewToolbar = layDevViewToolbar;
    this.navDevViewTabs = navDevViewTabs;
    this.vpDevViewFragments = vpDevViewFragments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back for bind; a non-null
    // parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dev_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.lay_dev_view_toolbar;
      // Looked up as a plain View because only the nested binding needs its type.
      View layDevViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layDevViewToolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything thrown by ToolbarDefaultBinding.bind
      // escapes before nav_dev_view_tabs or vp_dev_view_fragments are checked.
      ToolbarDefaultBinding binding_layDevViewToolbar = ToolbarDefaultBinding.bind(layDevViewToolbar);

      id = R.id.nav_dev_view_tabs;
      BottomNavigationView navDevViewTabs = ViewBindings.findChildViewById(rootView, id);
      if (navDevViewTabs == null) {
        break missingId;
      }

      id = R.id.vp_dev_view_fragments;
      ViewPager2 vpDevViewFragments = ViewBindings.findChildViewById(rootView, id);
      if (vpDevViewFragments == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityDevViewBinding((RelativeLayout) rootView, binding_layDevViewToolbar,
          navDevViewTabs, vpDevViewFragments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
