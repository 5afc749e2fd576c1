/*
 * Wraps an inflated download-progress layout and exposes its root and seven child views as typed
 * fields, so callers avoid repeated lookups. Either inflate method builds the view tree from
 * R.layout.layout_video_download and hands it to bind. bind resolves each child by id, and it is
 * the only caller of the private constructor. A binding is therefore obtained only once every
 * required child has been found; if any is absent, bind throws instead of returning a partial
 * object.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

/**
 * Instances are immutable: each field is assigned once in the constructor and holds the view found
 * under the matching id in the same tree as rootView.
 */
public final class LayoutVideoDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbVideoDownloadProgress;

  @NonNull
  public final TextView tvBtnOk;

  @NonNull
  public final TextView tvMediaDownloadFileNum;

  @NonNull
  public final TextView tvVideoDownloadCancel;

  @NonNull
  public final TextView tvVideoDownloadMediaName;

  @NonNull
  public final TextView tvVideoDownloadProgress;

  @NonNull
  public final TextView tvVideoDownloadTitle;

  /**
   * Private so that every instance passes through bind's presence checks; the parameter order must
   * match the call in bind.
   */
  private LayoutVideoDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbVideoDownloadProgress, @NonNull TextView tvBtnOk,
      @NonNull TextView tvMediaDownloadFileNum, @NonNull TextView tvVideoDownloadCancel,
      @NonNull TextView tvVideoDownloadMediaName, @NonNull TextView tvVideoDownloadProgress,
      @NonNull TextView tvVideoDownloadTitle) {
    this.rootView = rootView;
    this.pbVideoDownloadProgress = pbVideoDownloadProgress;
    this.tvBtnOk = tvBtnOk;
    this.tvMediaDownloadFileNum = tvMediaDownloadFileNum;
    this.tvVideoDownloadCancel = tvVideoDownloadCancel;
    this.tvVideoDownloadMediaName = tvVideoDownloadMediaName;
    this.tvVideoDownloadProgress = tvVideoDownloadProgress;
    this.tvVideoDownloadTitle = tvVideoDownloadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated without parent-derived layout parameters
    // and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters from
    // parent, while attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_video_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a lookup returns null the break leaves
    // id naming exactly that view. Lookups run in field order and stop at the first missing one;
    // for example, if pb_video_download_progress is found but tv_btn_ok is not, the later five ids
    // are never searched.
    missingId: {
      id = R.id.pb_video_download_progress;
      ProgressBar pbVideoDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_btn_ok;
      TextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnOk == null) {
        break missingId;
      }

      id = R.id.tv_media_download_file_num;
      TextView tvMediaDownloadFileNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaDownloadFileNum == null) {
        break missingId;
      }

      id = R.id.tv_video_download_cancel;
      TextView tvVideoDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDownloadCancel == null) {
        break missingId;
      }

      id = R.id.tv_video_download_media_name;
      TextView tvVideoDownloadMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDownloadMediaName == null) {
        break missingId;
      }

      id = R.id.tv_video_download_progress;
      TextView tvVideoDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_video_download_title;
      TextView tvVideoDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDownloadTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new LayoutVideoDownloadBinding((LinearLayout) rootView, pbVideoDownloadProgress,
          tvBtnOk, tvMediaDownloadFileNum, tvVideoDownloadCancel, tvVideoDownloadMediaName,
          tvVideoDownloadProgress, tvVideoDownloadTitle);
    }
    // Reports the resource name rather than the number, e.g. "com.aldevia.trailcamgo:id/tv_btn_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
