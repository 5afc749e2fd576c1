/*
 * Inflates or wraps the activity_local_video_player layout, whose only bound child is a
 * BDVideoView exposed as vvVideoView under a LinearLayout root. Either inflate overload ends in
 * bind, which builds the binding only if that child is found.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsarix.bdvideoplayer.BDVideoView;
import com.aldevia.trailcamgo.R;

public final class ActivityLocalVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BDVideoView vvVideoView;

  private ActivityLocalVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull BDVideoView vvVideoView) {
    this.rootView = rootView;
    this.vvVideoView = vvVideoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_local_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break is reached only when vv_video_view is missing, so the
    // exception always names that id.
    missingId: {
      id = R.id.vv_video_view;
      BDVideoView vvVideoView = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLocalVideoPlayerBinding((LinearLayout) rootView, vvVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
