/*
 * Gives typed access to a photo-view layout with a RelativeLayout root. Inside are a PhotoView, a
 * loading ProgressBar, download and delete images, and AI-related containers and text. inflate
 * inflates the layout and hands its root to bind, and bind can also wrap a view inflated
 * elsewhere. bind finds the ten children by id one after another and builds the binding only once
 * every one is present; otherwise it throws with the name of the first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.trailcamgo.R;

public final class LayoutCameraPhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView cameraPhotoView;

  @NonNull
  public final ImageView ivAiFeedback;

  @NonNull
  public final ImageView ivCameraPhotoViewDownload;

  @NonNull
  public final ImageView ivDeletePhoto;

  @NonNull
  public final LinearLayout llAiFeedbackLayout;

  /**
   * Held as a RelativeLayout despite its ll prefix; the type comes from the view found under
   * R.id.ll_ai_layout.
   */
  @NonNull
  public final RelativeLayout llAiLayout;

  @NonNull
  public final LinearLayout llDownOrDeleteLayout;

  @NonNull
  public final ProgressBar pbCameraPhotoViewLoading;

  @NonNull
  public final TextView tvCellularAiAnimalItem;

  /**
   * A LinearLayout container, not a TextView, despite the tv prefix.
   */
  @NonNull
  public final LinearLayout tvCellularAiDetectionTips;

  /**
   * Only bind calls this, after all ten lookups succeed, so every field is non-null for the
   * binding's lifetime.
   */
  private LayoutCameraPhotoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView cameraPhotoView, @NonNull ImageView ivAiFeedback,
      @NonNull ImageView ivCameraPhotoViewDownload, @NonNull ImageView ivDeletePhoto,
      @NonNull LinearLayout llAiFeedbackLayout, @NonNull RelativeLayout llAiLayout,
      @NonNull LinearLayout llDownOrDeleteLayout, @NonNull ProgressBar pbCameraPhotoViewLoading,
      @NonNull TextView tvCellularAiAnimalItem, @NonNull LinearLayout tvCellularAiDetectionTips) {
    this.rootView = rootView;
    this.cameraPhotoView = cameraPhotoView;
    this.ivAiFeedback = ivAiFeedback;
    this.ivCameraPhotoViewDownload = ivCameraPhotoViewDownload;
    this.ivDeletePhoto = ivDeletePhoto;
    this.llAiFeedbackLayout = llAiFeedbackLayout;
    this.llAiLayout = llAiLayout;
    this.llDownOrDeleteLayout = llDownOrDeleteLayout;
    this.pbCameraPhotoViewLoading = pbCameraPhotoViewLoading;
    this.tvCellularAiAnimalItem = tvCellularAiAnimalItem;
    this.tvCellularAiDetectionTips = tvCellularAiDetectionTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the caller places getRoot() into a container itself.
   */
  @NonNull
  public static LayoutCameraPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_camera_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraPhotoViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // Each step sets id before its lookup, so on a break id names exactly the view that was
    // missing; when several are absent, the order decides which one is reported.
    missingId: {
      id = R.id.camera_photo_view;
      // The local's type fixes the generic result type, so a view of another class under this id
      // fails with ClassCastException, not the missing-view error.
      PhotoView cameraPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoView == null) {
        break missingId;
      }

      id = R.id.iv_ai_feedback;
      ImageView ivAiFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivAiFeedback == null) {
        break missingId;
      }

      id = R.id.iv_camera_photo_view_download;
      ImageView ivCameraPhotoViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPhotoViewDownload == null) {
        break missingId;
      }

      id = R.id.iv_delete_photo;
      ImageView ivDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePhoto == null) {
        break missingId;
      }

      id = R.id.ll_ai_feedback_layout;
      LinearLayout llAiFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAiFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.ll_ai_layout;
      RelativeLayout llAiLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAiLayout == null) {
        break missingId;
      }

      id = R.id.ll_down_or_delete_layout;
      LinearLayout llDownOrDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDownOrDeleteLayout == null) {
        break missingId;
      }

      id = R.id.pb_camera_photo_view_loading;
      ProgressBar pbCameraPhotoViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCameraPhotoViewLoading == null) {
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

      // The root itself is cast, not looked up, and it must be a RelativeLayout.
      return new LayoutCameraPhotoViewBinding((RelativeLayout) rootView, cameraPhotoView,
          ivAiFeedback, ivCameraPhotoViewDownload, ivDeletePhoto, llAiFeedbackLayout, llAiLayout,
          llDownOrDeleteLayout, pbCameraPhotoViewLoading, tvCellularAiAnimalItem,
          tvCellularAiDetectionTips);
    }
    // getResourceName gives a package:type/entry name for the message; only one missing view is
    // ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
