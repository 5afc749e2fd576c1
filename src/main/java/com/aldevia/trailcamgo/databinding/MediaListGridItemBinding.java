/*
 * Binds media_list_grid_item, a RelativeLayout root containing seven required children. These are
 * two ImageViews, two TextViews, a ProgressBar, a nested RelativeLayout and a StrokeTextView from
 * the app's widgets package. inflate builds the tree, and bind resolves the children one by one in
 * declaration order before constructing the binding through its private constructor. The binding
 * is all-or-nothing: one absent id makes bind throw, naming that id, so a caller never receives a
 * binding with a null field.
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
import com.aldevia.trailcamgo.widgets.StrokeTextView;

public final class MediaListGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMediaListItemPlay;

  @NonNull
  public final ImageView ivMediaListItemSelect;

  @NonNull
  public final ImageView ivMediaListItemThumbnail;

  /**
   * Held separately from rootView and found through the id lookup, so the layout must give that
   * element the id lay_media_list_grid_item.
   */
  @NonNull
  public final RelativeLayout layMediaListGridItem;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvMediaListGridItemMediaName;

  /**
   * Because of the custom StrokeTextView type, the view under tv_media_list_item_video_duration
   * must be that class or a subclass, since the assignment in bind casts to it.
   */
  @NonNull
  public final StrokeTextView tvMediaListItemVideoDuration;

  private MediaListGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnMediaListItemPlay, @NonNull ImageView ivMediaListItemSelect,
      @NonNull ImageView ivMediaListItemThumbnail, @NonNull RelativeLayout layMediaListGridItem,
      @NonNull ProgressBar progress, @NonNull TextView tvMediaListGridItemMediaName,
      @NonNull StrokeTextView tvMediaListItemVideoDuration) {
    this.rootView = rootView;
    this.btnMediaListItemPlay = btnMediaListItemPlay;
    this.ivMediaListItemSelect = ivMediaListItemSelect;
    this.ivMediaListItemThumbnail = ivMediaListItemThumbnail;
    this.layMediaListGridItem = layMediaListGridItem;
    this.progress = progress;
    this.tvMediaListGridItemMediaName = tvMediaListGridItemMediaName;
    this.tvMediaListItemVideoDuration = tvMediaListItemVideoDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated without a parent, the root receives no layout parameters from a container.
   */
  @NonNull
  public static MediaListGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaListGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_list_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaListGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven sequential checks share the single id variable. For example, when
    // btn_media_list_item_play, iv_media_list_item_select and iv_media_list_item_thumbnail resolve
    // but lay_media_list_grid_item does not, the break leaves id at R.id.lay_media_list_grid_item
    // and the lookups from progress onward are skipped.
    missingId: {
      id = R.id.btn_media_list_item_play;
      TextView btnMediaListItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaListItemPlay == null) {
        break missingId;
      }

      id = R.id.iv_media_list_item_select;
      ImageView ivMediaListItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaListItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_media_list_item_thumbnail;
      ImageView ivMediaListItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaListItemThumbnail == null) {
        break missingId;
      }

      id = R.id.lay_media_list_grid_item;
      RelativeLayout layMediaListGridItem = ViewBindings.findChildViewById(rootView, id);
      if (layMediaListGridItem == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_media_list_grid_item_media_name;
      TextView tvMediaListGridItemMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaListGridItemMediaName == null) {
        break missingId;
      }

      id = R.id.tv_media_list_item_video_duration;
      // This is the last lookup: if it fails, all six earlier views were found, and the message
      // names tv_media_list_item_video_duration.
      StrokeTextView tvMediaListItemVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaListItemVideoDuration == null) {
        break missingId;
      }

      return new MediaListGridItemBinding((RelativeLayout) rootView, btnMediaListItemPlay,
          ivMediaListItemSelect, ivMediaListItemThumbnail, layMediaListGridItem, progress,
          tvMediaListGridItemMediaName, tvMediaListItemVideoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
