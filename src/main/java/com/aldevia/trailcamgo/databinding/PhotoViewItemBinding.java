/*
 * Binds photo_view_item, a RelativeLayout root holding a PhotoView from the chrisbanes photoview
 * library and an ImageView. inflate creates the tree and delegates to bind, which requires both
 * children. bind returns a binding carrying them along with the root, or throws naming whichever
 * id is missing first.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.trailcamgo.R;

public final class PhotoViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the library's PhotoView, so the element under album_photo_view must be that class for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final PhotoView albumPhotoView;

  @NonNull
  public final ImageView ivAlbumPlay;

  private PhotoViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView albumPhotoView, @NonNull ImageView ivAlbumPlay) {
    this.rootView = rootView;
    this.albumPhotoView = albumPhotoView;
    this.ivAlbumPlay = ivAlbumPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout parameters; the view is added to parent solely by
    // the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // album_photo_view is checked before iv_album_play, so if both are absent only the first
    // appears in the exception message.
    missingId: {
      id = R.id.album_photo_view;
      PhotoView albumPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (albumPhotoView == null) {
        break missingId;
      }

      id = R.id.iv_album_play;
      ImageView ivAlbumPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlay == null) {
        break missingId;
      }

      return new PhotoViewItemBinding((RelativeLayout) rootView, albumPhotoView, ivAlbumPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
