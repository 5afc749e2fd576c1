/*
 * Binds media_list_date_item, a RelativeLayout root holding an ImageView and a TextView. inflate
 * builds the tree, and bind checks iv_media_list_item_select and then tv_media_list_date. bind
 * returns a binding only when both exist; otherwise it throws with the resource name of the first
 * missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * Unlike several other bindings here, its root is a RelativeLayout, so getRoot and the constructor
 * use that type and bind's cast requires the layout's root element to be one.
 */
public final class MediaListDateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMediaListItemSelect;

  @NonNull
  public final TextView tvMediaListDate;

  private MediaListDateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMediaListItemSelect, @NonNull TextView tvMediaListDate) {
    this.rootView = rootView;
    this.ivMediaListItemSelect = ivMediaListItemSelect;
    this.tvMediaListDate = tvMediaListDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaListDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaListDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_list_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root whether or not it was attached, so the returned binding's getRoot is
    // the same view that may now be a child of parent.
    return bind(root);
  }

  @NonNull
  public static MediaListDateItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_media_list_item_select;
      ImageView ivMediaListItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaListItemSelect == null) {
        break missingId;
      }

      id = R.id.tv_media_list_date;
      TextView tvMediaListDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaListDate == null) {
        break missingId;
      }

      return new MediaListDateItemBinding((RelativeLayout) rootView, ivMediaListItemSelect,
          tvMediaListDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
