/*
 * Gives typed access to the BottomNavigationView and ViewPager2 of the activity_main layout. Both
 * inflate overloads end in bind, which finds each view under the root by id and passes them with
 * the root to the private constructor. A binding therefore exists only when both views were found;
 * otherwise bind throws with the missing id's name.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView navMainTabs;

  @NonNull
  public final ViewPager2 vpMainFragments;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView navMainTabs, @NonNull ViewPager2 vpMainFragments) {
    this.rootView = rootView;
    this.navMainTabs = navMainTabs;
    this.vpMainFragments = vpMainFragments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's XML layout parameters have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false fits the root's layout parameters to parent without attaching it.
    // The addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.nav_main_tabs;
      BottomNavigationView navMainTabs = ViewBindings.findChildViewById(rootView, id);
      if (navMainTabs == null) {
        break missingId;
      }

      id = R.id.vp_main_fragments;
      ViewPager2 vpMainFragments = ViewBindings.findChildViewById(rootView, id);
      if (vpMainFragments == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, navMainTabs, vpMainFragments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
