/*
 * Gives typed access to the three ImageViews of R.layout.dialog_kjk_live_tip_layout under its
 * ConstraintLayout root. inflate builds the layout and hands it to bind, which looks up each child
 * in order. bind either returns an instance with final fields or throws NullPointerException
 * naming the first missing ID.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;

public final class DialogKjkLiveTipLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivToGo;

  @NonNull
  public final ImageView ivTopBg;

  private DialogKjkLiveTipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivToGo, @NonNull ImageView ivTopBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivToGo = ivToGo;
    this.ivTopBg = ivTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKjkLiveTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot() in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKjkLiveTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root; attaching is handled
    // below.
    View root = inflater.inflate(R.layout.dialog_kjk_live_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKjkLiveTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported. If both iv_close and iv_top_bg are
    // missing, iv_close is named.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_to_go;
      ImageView ivToGo = ViewBindings.findChildViewById(rootView, id);
      if (ivToGo == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogKjkLiveTipLayoutBinding((ConstraintLayout) rootView, ivClose, ivToGo,
          ivTopBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
