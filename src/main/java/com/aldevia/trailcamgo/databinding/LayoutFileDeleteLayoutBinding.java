/*
 * Gives typed access to a delete-progress layout: a LinearLayout root with a Button, a ProgressBar
 * and two TextViews. inflate inflates the layout and passes its root to bind, which can also wrap
 * views inflated elsewhere. bind finds each of the four children by id, then either builds the
 * binding or throws naming the first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class LayoutFileDeleteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteCanle;

  @NonNull
  public final ProgressBar pbVideoDownloadProgress;

  @NonNull
  public final TextView tvDeleteStateNumber;

  @NonNull
  public final TextView tvVideoDownloadTitle;

  private LayoutFileDeleteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteCanle, @NonNull ProgressBar pbVideoDownloadProgress,
      @NonNull TextView tvDeleteStateNumber, @NonNull TextView tvVideoDownloadTitle) {
    this.rootView = rootView;
    this.btnDeleteCanle = btnDeleteCanle;
    this.pbVideoDownloadProgress = pbVideoDownloadProgress;
    this.tvDeleteStateNumber = tvDeleteStateNumber;
    this.tvVideoDownloadTitle = tvVideoDownloadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutFileDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_file_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileDeleteLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // Lookups run in field order and id is set before each, so a break reports only the first
    // missing view.
    missingId: {
      id = R.id.btn_delete_canle;
      // The local's type fixes the cast of the result, so a non-Button under this id throws
      // ClassCastException instead of the missing-view error.
      Button btnDeleteCanle = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCanle == null) {
        break missingId;
      }

      id = R.id.pb_video_download_progress;
      ProgressBar pbVideoDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_delete_state_number;
      TextView tvDeleteStateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteStateNumber == null) {
        break missingId;
      }

      id = R.id.tv_video_download_title;
      TextView tvVideoDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDownloadTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new LayoutFileDeleteLayoutBinding((LinearLayout) rootView, btnDeleteCanle,
          pbVideoDownloadProgress, tvDeleteStateNumber, tvVideoDownloadTitle);
    }
    // getResourceName builds the message from the id left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
