/*
 * Wraps an inflated down_file_loading layout, a LinearLayout root holding a circular text progress
 * bar and two TextViews, in one object whose fields point at those views. The inflate overloads
 * create the view tree and pass it to bind. bind looks up each child by id in a fixed order and
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.CircleTextProgressbar;

public final class DownFileLoadingBinding implements ViewBinding {
  /**
   * Same object as dialogLoadingView, since bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleTextProgressbar circleTextProgressbar;

  @NonNull
  public final LinearLayout dialogLoadingView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView tvIdCancel;

  private DownFileLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull CircleTextProgressbar circleTextProgressbar,
      @NonNull LinearLayout dialogLoadingView, @NonNull TextView tipTextView,
      @NonNull TextView tvIdCancel) {
    this.rootView = rootView;
    this.circleTextProgressbar = circleTextProgressbar;
    this.dialogLoadingView = dialogLoadingView;
    this.tipTextView = tipTextView;
    this.tvIdCancel = tvIdCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownFileLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownFileLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a non-null parent only supplies layout params, and attaching
    // is done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.down_file_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownFileLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.circleTextProgressbar;
      CircleTextProgressbar circleTextProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (circleTextProgressbar == null) {
        break missingId;
      }

      // The root itself serves as dialogLoadingView, so a root that is not a LinearLayout fails
      // this cast with ClassCastException instead of the missing-view error.
      LinearLayout dialogLoadingView = (LinearLayout) rootView;

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.tv_id_cancel;
      TextView tvIdCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCancel == null) {
        break missingId;
      }

      return new DownFileLoadingBinding((LinearLayout) rootView, circleTextProgressbar,
          dialogLoadingView, tipTextView, tvIdCancel);
    }
    // Reached only by a break, with id still holding the failed lookup; getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
