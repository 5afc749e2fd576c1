/*
 * Gives typed access to the eight required views of the cellular_cloud_media_view_item layout,
 * under a LinearLayout root. These include an ImageView, a PhotoView and a JzvdStd16_9 player.
 * inflate creates the tree and delegates to bind, which finds each child by id in a fixed order
 * and builds the binding only if all of them exist. The caller then works with the public final
 * fields directly. Each binding refers to exactly one inflated tree, and its fields are never
 * reassigned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.JzvdStd16_9;

public final class CellularCloudMediaViewItemBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a LinearLayout; it is the view a caller adds to a
   * container or returns from an adapter.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cellularMediaViewItemPhotoView;

  @NonNull
  public final PhotoView cellularMediaViewItemPhotoViewBig;

  @NonNull
  public final JzvdStd16_9 cellularMediaViewItemVideoPlayer;

  @NonNull
  public final LinearLayout llAlbum4gPhotoParentLayout;

  @NonNull
  public final LinearLayout llLocationLayout;

  @NonNull
  public final TextView tvCellularAiAnimalItem;

  /**
   * Declared as a LinearLayout, so the view with id tv_cellular_ai_detection_tips must be a
   * LinearLayout or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout tvCellularAiDetectionTips;

  @NonNull
  public final TextView tvCellularMediaViewItemLocation;

  private CellularCloudMediaViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cellularMediaViewItemPhotoView,
      @NonNull PhotoView cellularMediaViewItemPhotoViewBig,
      @NonNull JzvdStd16_9 cellularMediaViewItemVideoPlayer,
      @NonNull LinearLayout llAlbum4gPhotoParentLayout, @NonNull LinearLayout llLocationLayout,
      @NonNull TextView tvCellularAiAnimalItem, @NonNull LinearLayout tvCellularAiDetectionTips,
      @NonNull TextView tvCellularMediaViewItemLocation) {
    this.rootView = rootView;
    this.cellularMediaViewItemPhotoView = cellularMediaViewItemPhotoView;
    this.cellularMediaViewItemPhotoViewBig = cellularMediaViewItemPhotoViewBig;
    this.cellularMediaViewItemVideoPlayer = cellularMediaViewItemVideoPlayer;
    this.llAlbum4gPhotoParentLayout = llAlbum4gPhotoParentLayout;
    this.llLocationLayout = llLocationLayout;
    this.tvCellularAiAnimalItem = tvCellularAiAnimalItem;
    this.tvCellularAiDetectionTips = tvCellularAiDetectionTips;
    this.tvCellularMediaViewItemLocation = tvCellularMediaViewItemLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellularCloudMediaViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's XML layout attributes are not
    // resolved until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellularCloudMediaViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's LayoutParams here. attachToRoot is always
    // false, and attaching happens separately below.
    View root = inflater.inflate(R.layout.cellular_cloud_media_view_item, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellularCloudMediaViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first. A break therefore leaves id pointing at the view that was
    // missing, and later lookups are skipped.
    missingId: {
      id = R.id.cellular_media_view_item_photo_view;
      ImageView cellularMediaViewItemPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (cellularMediaViewItemPhotoView == null) {
        break missingId;
      }

      id = R.id.cellular_media_view_item_photo_view_big;
      // The lookup result is cast to PhotoView, and the next one to JzvdStd16_9. The layout must
      // use these classes or their subclasses for these ids.
      PhotoView cellularMediaViewItemPhotoViewBig = ViewBindings.findChildViewById(rootView, id);
      if (cellularMediaViewItemPhotoViewBig == null) {
        break missingId;
      }

      id = R.id.cellular_media_view_item_video_player;
      JzvdStd16_9 cellularMediaViewItemVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cellularMediaViewItemVideoPlayer == null) {
        break missingId;
      }

      id = R.id.ll_album_4g_photo_parent_layout;
      LinearLayout llAlbum4gPhotoParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum4gPhotoParentLayout == null) {
        break missingId;
      }

      id = R.id.ll_location_layout;
      LinearLayout llLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLocationLayout == null) {
        break missingId;
      }

      id = R.id.tv_cellular_ai_animal_item;
      TextView tvCellularAiAnimalItem = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularAiAnimalItem == null) {
        break missingId;
      }

      id = R.id.tv_cellular_ai_detection_tips;
      LinearLayout tvCellularAiDetectionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularAiDetectionTips == null) {
        break missingId;
      }

      id = R.id.tv_cellular_media_view_item_location;
      TextView tvCellularMediaViewItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularMediaViewItemLocation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with a different root class throws
      // ClassCastException after all child lookups pass.
      return new CellularCloudMediaViewItemBinding((LinearLayout) rootView,
          cellularMediaViewItemPhotoView, cellularMediaViewItemPhotoViewBig,
          cellularMediaViewItemVideoPlayer, llAlbum4gPhotoParentLayout, llLocationLayout,
          tvCellularAiAnimalItem, tvCellularAiDetectionTips, tvCellularMediaViewItemLocation);
    }
    // For example, if the first seven lookups succeed and tv_cellular_media_view_item_location is
    // absent, id holds R.id.tv_cellular_media_view_item_location. The thrown message is "Missing
    // required view with ID: " followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
