/*
 * Binds the photo viewer layout, a RelativeLayout root holding a ProgressBar and a
 * FixMultiViewPager, so callers reach them without repeated ID lookups. inflate builds
 * activity_camera_photo_view and hands it to bind, which returns all three references or throws
 * naming the missing ID.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.FixMultiViewPager;

public final class ActivityCameraPhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layPhotoViewRoot;

  @NonNull
  public final ProgressBar pbCameraMediaLoading;

  @NonNull
  public final FixMultiViewPager vpPhotoviewImage;

  private ActivityCameraPhotoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layPhotoViewRoot, @NonNull ProgressBar pbCameraMediaLoading,
      @NonNull FixMultiViewPager vpPhotoviewImage) {
    this.rootView = rootView;
    this.layPhotoViewRoot = layPhotoViewRoot;
    this.pbCameraMediaLoading = pbCameraMediaLoading;
    this.vpPhotoviewImage = vpPhotoviewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout parameters; the explicit attach below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPhotoViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // This is the root itself, not a child lookup, so it can never be missing and is the same
      // object as rootView. A root that is not a RelativeLayout throws ClassCastException here,
      // before any lookup runs.
      RelativeLayout layPhotoViewRoot = (RelativeLayout) rootView;

      id = R.id.pb_camera_media_loading;
      ProgressBar pbCameraMediaLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCameraMediaLoading == null) {
        break missingId;
      }

      id = R.id.vp_photoview_image;
      FixMultiViewPager vpPhotoviewImage = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotoviewImage == null) {
        break missingId;
      }

      return new ActivityCameraPhotoViewBinding((RelativeLayout) rootView, layPhotoViewRoot,
          pbCameraMediaLoading, vpPhotoviewImage);
    }
    // Only the ProgressBar or the pager can reach this path; id tells which, and they are checked
    // in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
