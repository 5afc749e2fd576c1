/*
 * Holds direct references to the home screen's views so callers can reach each one without
 * repeated lookups. An instance comes from one of two routes: an inflate overload builds the
 * fragment_home layout and passes its root to bind, or bind is called directly on a tree that
 * already exists. bind locates all ten required views and the toolbar section by ID, and it is the
 * only caller of the private constructor. After construction every field stays fixed, and getRoot
 * returns the FrameLayout at the top of the tree.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.DropView;
import com.aldevia.trailcamgo.widgets.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class; kept private and reached only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner bannerAd;

  @NonNull
  public final DropView dropViewMatch;

  @NonNull
  public final FloatingActionButton fabHomeFragmentAddDevice;

  @NonNull
  public final ImageView ivCustomBtn;

  @NonNull
  public final LinearLayout layoutHomeFragmentNoDevicePrompt;

  /**
   * Holds the toolbar as a nested binding object rather than a plain View, so the toolbar's own
   * views are reached through this object's fields.
   */
  @NonNull
  public final HomeFragmentToolbarBinding layoutHomeFragmentToolbar;

  @NonNull
  public final LinearLayout llShareInviteLayout;

  @NonNull
  public final ListView lvHomeFragmentDeviceList;

  @NonNull
  public final RecyclerView rvInviteList;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvCustomNumber;

  /**
   * Private, so instances come only from bind, which hands over each view only after checking that
   * it is not null.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull Banner bannerAd,
      @NonNull DropView dropViewMatch, @NonNull FloatingActionButton fabHomeFragmentAddDevice,
      @NonNull ImageView ivCustomBtn, @NonNull LinearLayout layoutHomeFragmentNoDevicePrompt,
      @NonNull HomeFragmentToolbarBinding layoutHomeFragmentToolbar,
      @NonNull LinearLayout llShareInviteLayout, @NonNull ListView lvHomeFragmentDeviceList,
      @NonNull RecyclerView rvInviteList, @NonNull VerticalSwipeRefreshLayout swipeContainer,
      @NonNull TextView tvCustomNumber) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.dropViewMatch = dropViewMatch;
    this.fabHomeFragmentAddDevice = fabHomeFragmentAddDevice;
    this.ivCustomBtn = ivCustomBtn;
    this.layoutHomeFragmentNoDevicePrompt = layoutHomeFragmentNoDevicePrompt;
    this.layoutHomeFragmentToolbar = layoutHomeFragmentToolbar;
    this.llShareInviteLayout = llShareInviteLayout;
    this.lvHomeFragmentDeviceList = lvHomeFragmentDeviceList;
    this.rvInviteList = rvInviteList;
    this.swipeContainer = swipeContainer;
    this.tvCustomNumber = tvCustomNumber;
  }

  /**
   * Narrows the View return type declared by ViewBinding to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false lets the inflater take layout parameters from parent while
    // still returning the layout root instead of the parent. Attaching is then done by hand. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming exactly the view
    // that was not found. If all lookups succeed, the return inside the block runs and the code
    // after the block is never reached.
    missingId: {
      id = R.id.banner_ad;
      Banner bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.dropView_match;
      DropView dropViewMatch = ViewBindings.findChildViewById(rootView, id);
      if (dropViewMatch == null) {
        break missingId;
      }

      id = R.id.fab_home_fragment_add_device;
      FloatingActionButton fabHomeFragmentAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (fabHomeFragmentAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_custom_btn;
      ImageView ivCustomBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomBtn == null) {
        break missingId;
      }

      id = R.id.layout_home_fragment_no_device_prompt;
      LinearLayout layoutHomeFragmentNoDevicePrompt = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeFragmentNoDevicePrompt == null) {
        break missingId;
      }

      id = R.id.layout_home_fragment_toolbar;
      // The included toolbar is found as a plain View and then wrapped by
      // HomeFragmentToolbarBinding.bind. The resulting binding is what ends up in the field.
      View layoutHomeFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeFragmentToolbar == null) {
        break missingId;
      }
      HomeFragmentToolbarBinding binding_layoutHomeFragmentToolbar = HomeFragmentToolbarBinding.bind(layoutHomeFragmentToolbar);

      id = R.id.ll_share_invite_layout;
      LinearLayout llShareInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShareInviteLayout == null) {
        break missingId;
      }

      id = R.id.lv_home_fragment_device_list;
      ListView lvHomeFragmentDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (lvHomeFragmentDeviceList == null) {
        break missingId;
      }

      id = R.id.rv_invite_list;
      RecyclerView rvInviteList = ViewBindings.findChildViewById(rootView, id);
      if (rvInviteList == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      VerticalSwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tv_custom_number;
      TextView tvCustomNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomNumber == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root class throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentHomeBinding((FrameLayout) rootView, bannerAd, dropViewMatch,
          fabHomeFragmentAddDevice, ivCustomBtn, layoutHomeFragmentNoDevicePrompt,
          binding_layoutHomeFragmentToolbar, llShareInviteLayout, lvHomeFragmentDeviceList,
          rvInviteList, swipeContainer, tvCustomNumber);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so a missing tv_custom_number is reported by that name and not as a bare integer.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
