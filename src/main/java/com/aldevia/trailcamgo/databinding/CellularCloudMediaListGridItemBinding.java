/*
 * Gives typed access to the nine required views of the cellular_cloud_media_list_grid_item layout,
 * whose root is a RelativeLayout. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by id in a fixed order and hands them all to the private constructor.
 * Callers then read the public final fields and use getRoot to place the tree. All fields are
 * assigned once in the constructor, so a binding stays tied to the one tree it was built from.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class CellularCloudMediaListGridItemBinding implements ViewBinding {
  /**
   * The root of the tree, reachable only through getRoot, which returns it as a RelativeLayout
   * rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCellularCloudMediaListItemPlay;

  @NonNull
  public final ImageView ivCellularCloudMediaListItemPic;

  @NonNull
  public final ImageView ivMediaListItemFavourite;

  @NonNull
  public final ImageView ivMediaListItemHdMedia;

  @NonNull
  public final ImageView ivMediaListItemSelect;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlMediaLayout;

  @NonNull
  public final TextView tvTimeTip;

  private CellularCloudMediaListGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCellularCloudMediaListItemPlay,
      @NonNull ImageView ivCellularCloudMediaListItemPic,
      @NonNull ImageView ivMediaListItemFavourite, @NonNull ImageView ivMediaListItemHdMedia,
      @NonNull ImageView ivMediaListItemSelect, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlMediaLayout,
      @NonNull TextView tvTimeTip) {
    this.rootView = rootView;
    this.btnCellularCloudMediaListItemPlay = btnCellularCloudMediaListItemPlay;
    this.ivCellularCloudMediaListItemPic = ivCellularCloudMediaListItemPic;
    this.ivMediaListItemFavourite = ivMediaListItemFavourite;
    this.ivMediaListItemHdMedia = ivMediaListItemHdMedia;
    this.ivMediaListItemSelect = ivMediaListItemSelect;
    this.progress = progress;
    this.progressBar = progressBar;
    this.rlMediaLayout = rlMediaLayout;
    this.tvTimeTip = tvTimeTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellularCloudMediaListGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams for the root from, so the
    // root's layout attributes in the XML are not applied until some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellularCloudMediaListGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create the root's LayoutParams from
    // that parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.cellular_cloud_media_list_grid_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellularCloudMediaListGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that, after a break out of this block, it names the first
    // view that was not found. The return at the block's end runs only when all nine lookups
    // succeed.
    missingId: {
      id = R.id.btn_cellular_cloud_media_list_item_play;
      // The result is cast to the declared field type. A view that has this id but a different
      // class causes a ClassCastException here, not the missing-view error below.
      TextView btnCellularCloudMediaListItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularCloudMediaListItemPlay == null) {
        break missingId;
      }

      id = R.id.iv_cellular_cloud_media_list_item_pic;
      ImageView ivCellularCloudMediaListItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivCellularCloudMediaListItemPic == null) {
        break missingId;
      }

      id = R.id.iv_media_list_item_favourite;
      ImageView ivMediaListItemFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaListItemFavourite == null) {
        break missingId;
      }

      id = R.id.iv_media_list_item_hd_media;
      ImageView ivMediaListItemHdMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaListItemHdMedia == null) {
        break missingId;
      }

      id = R.id.iv_media_list_item_select;
      ImageView ivMediaListItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaListItemSelect == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_media_layout;
      RelativeLayout rlMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlMediaLayout == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so a tree with any other root type throws
      // ClassCastException even when every child is present.
      return new CellularCloudMediaListGridItemBinding((RelativeLayout) rootView,
          btnCellularCloudMediaListItemPlay, ivCellularCloudMediaListItemPic,
          ivMediaListItemFavourite, ivMediaListItemHdMedia, ivMediaListItemSelect, progress,
          progressBar, rlMediaLayout, tvTimeTip);
    }
    // Reached only through a break. For example, if the play button and the picture are found but
    // iv_media_list_item_favourite is absent, id still holds R.id.iv_media_list_item_favourite.
    // The message then ends with that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
