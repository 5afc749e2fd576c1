/*
 * Wraps a media item layout, a RelativeLayout root holding a CameraVideoPlayer, a CameraPhotoView
 * and a name TextView, in typed fields. inflate inflates the layout and then calls bind. bind
 * finds the three children in order and returns a binding only when all three are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.CameraPhotoView;
import com.aldevia.trailcamgo.widgets.CameraVideoPlayer;

public final class CameraPhotoViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraVideoPlayer cameraPhotoViewVideoPlayer;

  @NonNull
  public final CameraPhotoView cpCameraPhotoView;

  @NonNull
  public final TextView tvCameraPhotoViewMediaName;

  private CameraPhotoViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraVideoPlayer cameraPhotoViewVideoPlayer,
      @NonNull CameraPhotoView cpCameraPhotoView, @NonNull TextView tvCameraPhotoViewMediaName) {
    this.rootView = rootView;
    this.cameraPhotoViewVideoPlayer = cameraPhotoViewVideoPlayer;
    this.cpCameraPhotoView = cpCameraPhotoView;
    this.tvCameraPhotoViewMediaName = tvCameraPhotoViewMediaName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPhotoViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPhotoViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachment is controlled only by attachToParent, which
    // requires a non-null parent when true.
    View root = inflater.inflate(R.layout.camera_photo_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPhotoViewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookups run in this fixed order and stop at the first miss. For example, a layout
    // lacking both custom views reports only camera_photo_view_video_player, the first one
    // checked.
    missingId: {
      id = R.id.camera_photo_view_video_player;
      // A view found under this id that is not a CameraVideoPlayer makes this assignment throw
      // ClassCastException instead of breaking out.
      CameraVideoPlayer cameraPhotoViewVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoViewVideoPlayer == null) {
        break missingId;
      }

      id = R.id.cp_camera_photo_view;
      CameraPhotoView cpCameraPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (cpCameraPhotoView == null) {
        break missingId;
      }

      id = R.id.tv_camera_photo_view_media_name;
      TextView tvCameraPhotoViewMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraPhotoViewMediaName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new CameraPhotoViewItemBinding((RelativeLayout) rootView, cameraPhotoViewVideoPlayer,
          cpCameraPhotoView, tvCameraPhotoViewMediaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
