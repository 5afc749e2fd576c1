/*
 * Gives typed access to the video player layout, a RelativeLayout root holding many children. They
 * include a back button, thumbnail and play images, delete and download images, top and bottom
 * bars, and a player container. There are also loading and disconnect overlays, two PlayPauseView
 * controls, a seek bar, and time, name and cache text. inflate inflates the layout and passes its
 * root to bind, which can also wrap views inflated elsewhere. bind looks up twenty children by id
 * in sequence, takes the root itself as rlPlayerParentLayout, and either builds the binding or
 * throws naming the first missing id.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.widgets.PlayPauseView;

public final class LayoutCameraVideoPlayerBinding implements ViewBinding {
  /**
   * The root view; rlPlayerParentLayout refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCameraMediaPlayerBack;

  @NonNull
  public final ImageView ivCameraMediaPlayerPlay;

  @NonNull
  public final ImageView ivCameraMediaPlayerThumbnail;

  @NonNull
  public final ImageView ivCameraVideoDelete;

  @NonNull
  public final ImageView ivCameraVideoPlayerDownload;

  /**
   * The bottom bar is a LinearLayout while the top bar below is a RelativeLayout; each field's
   * type must match its view's class, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layCameraMediaPlayerBottomBar;

  @NonNull
  public final FrameLayout layCameraMediaPlayerContainer;

  @NonNull
  public final LinearLayout layCameraMediaPlayerDisconnectAlert;

  @NonNull
  public final RelativeLayout layCameraVideoPlayerOperationButtons;

  /**
   * A RelativeLayout loading container, a separate view from the ProgressBar
   * pbCameraMediaPlayerLoading.
   */
  @NonNull
  public final RelativeLayout layoutCameraMediaPlayerLoading;

  @NonNull
  public final RelativeLayout layoutCameraMediaPlayerTopBar;

  @NonNull
  public final LinearLayout llPlayBackFullLayout;

  @NonNull
  public final ProgressBar pbCameraMediaPlayerLoading;

  /**
   * Two separate PlayPauseView controls, each bound to its own id; both must exist or bind throws.
   */
  @NonNull
  public final PlayPauseView ppvCameraMediaPlayerPlayPause;

  @NonNull
  public final PlayPauseView ppvCameraMediaPlayerPlayPause2;

  /**
   * Not looked up by id: bind fills this with the cast root, so it is identical to rootView and to
   * what getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlPlayerParentLayout;

  /**
   * Like every child here this SeekBar is required, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final SeekBar sbCameraMediaPlayerPlayProgress;

  @NonNull
  public final TextView tvCacheLoadingValue;

  @NonNull
  public final TextView tvCameraMediaPlayerCurTime;

  @NonNull
  public final TextView tvCameraMediaPlayerName;

  @NonNull
  public final TextView tvCameraMediaPlayerTotalTime;

  /**
   * Many parameters share a type (five RelativeLayouts, four ImageViews, four TextViews, three
   * LinearLayouts), so arguments in the wrong order still compile; keep the call in bind aligned
   * with this list.
   */
  private LayoutCameraVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCameraMediaPlayerBack, @NonNull ImageView ivCameraMediaPlayerPlay,
      @NonNull ImageView ivCameraMediaPlayerThumbnail, @NonNull ImageView ivCameraVideoDelete,
      @NonNull ImageView ivCameraVideoPlayerDownload,
      @NonNull LinearLayout layCameraMediaPlayerBottomBar,
      @NonNull FrameLayout layCameraMediaPlayerContainer,
      @NonNull LinearLayout layCameraMediaPlayerDisconnectAlert,
      @NonNull RelativeLayout layCameraVideoPlayerOperationButtons,
      @NonNull RelativeLayout layoutCameraMediaPlayerLoading,
      @NonNull RelativeLayout layoutCameraMediaPlayerTopBar,
      @NonNull LinearLayout llPlayBackFullLayout, @NonNull ProgressBar pbCameraMediaPlayerLoading,
      @NonNull PlayPauseView ppvCameraMediaPlayerPlayPause,
      @NonNull PlayPauseView ppvCameraMediaPlayerPlayPause2,
      @NonNull RelativeLayout rlPlayerParentLayout,
      @NonNull SeekBar sbCameraMediaPlayerPlayProgress, @NonNull TextView tvCacheLoadingValue,
      @NonNull TextView tvCameraMediaPlayerCurTime, @NonNull TextView tvCameraMediaPlayerName,
      @NonNull TextView tvCameraMediaPlayerTotalTime) {
    this.rootView = rootView;
    this.btnCameraMediaPlayerBack = btnCameraMediaPlayerBack;
    this.ivCameraMediaPlayerPlay = ivCameraMediaPlayerPlay;
    this.ivCameraMediaPlayerThumbnail = ivCameraMediaPlayerThumbnail;
    this.ivCameraVideoDelete = ivCameraVideoDelete;
    this.ivCameraVideoPlayerDownload = ivCameraVideoPlayerDownload;
    this.layCameraMediaPlayerBottomBar = layCameraMediaPlayerBottomBar;
    this.layCameraMediaPlayerContainer = layCameraMediaPlayerContainer;
    this.layCameraMediaPlayerDisconnectAlert = layCameraMediaPlayerDisconnectAlert;
    this.layCameraVideoPlayerOperationButtons = layCameraVideoPlayerOperationButtons;
    this.layoutCameraMediaPlayerLoading = layoutCameraMediaPlayerLoading;
    this.layoutCameraMediaPlayerTopBar = layoutCameraMediaPlayerTopBar;
    this.llPlayBackFullLayout = llPlayBackFullLayout;
    this.pbCameraMediaPlayerLoading = pbCameraMediaPlayerLoading;
    this.ppvCameraMediaPlayerPlayPause = ppvCameraMediaPlayerPlayPause;
    this.ppvCameraMediaPlayerPlayPause2 = ppvCameraMediaPlayerPlayPause2;
    this.rlPlayerParentLayout = rlPlayerParentLayout;
    this.sbCameraMediaPlayerPlayProgress = sbCameraMediaPlayerPlayProgress;
    this.tvCacheLoadingValue = tvCacheLoadingValue;
    this.tvCameraMediaPlayerCurTime = tvCameraMediaPlayerCurTime;
    this.tvCameraMediaPlayerName = tvCameraMediaPlayerName;
    this.tvCameraMediaPlayerTotalTime = tvCameraMediaPlayerTotalTime;
  }

  /**
   * Returns the same object as rlPlayerParentLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach; the caller must add getRoot() to a container.
   */
  @NonNull
  public static LayoutCameraVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach and addView below does it, so attachToParent true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_camera_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an already inflated tree; it throws if any of the twenty looked-up children is missing
   * or if the root is not a RelativeLayout.
   */
  @NonNull
  public static LayoutCameraVideoPlayerBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // Each step assigns id before its lookup, so when a view is missing the break leaves id on
    // that view and no later lookup runs.
    missingId: {
      id = R.id.btn_camera_media_player_back;
      // The result type is inferred from the local, so a view of another class under this id
      // throws ClassCastException rather than taking the missing-view path.
      ImageButton btnCameraMediaPlayerBack = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraMediaPlayerBack == null) {
        break missingId;
      }

      id = R.id.iv_camera_media_player_play;
      ImageView ivCameraMediaPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMediaPlayerPlay == null) {
        break missingId;
      }

      id = R.id.iv_camera_media_player_thumbnail;
      ImageView ivCameraMediaPlayerThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMediaPlayerThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_camera_video_delete;
      ImageView ivCameraVideoDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraVideoDelete == null) {
        break missingId;
      }

      id = R.id.iv_camera_video_player_download;
      ImageView ivCameraVideoPlayerDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraVideoPlayerDownload == null) {
        break missingId;
      }

      id = R.id.lay_camera_media_player_bottom_bar;
      LinearLayout layCameraMediaPlayerBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layCameraMediaPlayerBottomBar == null) {
        break missingId;
      }

      id = R.id.lay_camera_media_player_container;
      // The only FrameLayout among the children.
      FrameLayout layCameraMediaPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (layCameraMediaPlayerContainer == null) {
        break missingId;
      }

      id = R.id.lay_camera_media_player_disconnect_alert;
      LinearLayout layCameraMediaPlayerDisconnectAlert = ViewBindings.findChildViewById(rootView, id);
      if (layCameraMediaPlayerDisconnectAlert == null) {
        break missingId;
      }

      id = R.id.lay_camera_video_player_operation_buttons;
      RelativeLayout layCameraVideoPlayerOperationButtons = ViewBindings.findChildViewById(rootView, id);
      if (layCameraVideoPlayerOperationButtons == null) {
        break missingId;
      }

      id = R.id.layout_camera_media_player_loading;
      RelativeLayout layoutCameraMediaPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraMediaPlayerLoading == null) {
        break missingId;
      }

      id = R.id.layout_camera_media_player_top_bar;
      RelativeLayout layoutCameraMediaPlayerTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraMediaPlayerTopBar == null) {
        break missingId;
      }

      id = R.id.ll_play_back_full_layout;
      LinearLayout llPlayBackFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPlayBackFullLayout == null) {
        break missingId;
      }

      id = R.id.pb_camera_media_player_loading;
      ProgressBar pbCameraMediaPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCameraMediaPlayerLoading == null) {
        break missingId;
      }

      id = R.id.ppv_camera_media_player_play_pause;
      // The two PlayPauseView lookups differ only by the 2 suffix in the id; swapping them would
      // still compile.
      PlayPauseView ppvCameraMediaPlayerPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ppvCameraMediaPlayerPlayPause == null) {
        break missingId;
      }

      id = R.id.ppv_camera_media_player_play_pause2;
      PlayPauseView ppvCameraMediaPlayerPlayPause2 = ViewBindings.findChildViewById(rootView, id);
      if (ppvCameraMediaPlayerPlayPause2 == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup. id still holds the previous id here, and
      // a root that is not a RelativeLayout throws ClassCastException rather than the missing-view
      // error.
      RelativeLayout rlPlayerParentLayout = (RelativeLayout) rootView;

      // From here on each missing view again reports its own id.
      id = R.id.sb_camera_media_player_play_progress;
      SeekBar sbCameraMediaPlayerPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbCameraMediaPlayerPlayProgress == null) {
        break missingId;
      }

      id = R.id.tv_cache_loading_value;
      TextView tvCacheLoadingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheLoadingValue == null) {
        break missingId;
      }

      id = R.id.tv_camera_media_player_cur_time;
      TextView tvCameraMediaPlayerCurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraMediaPlayerCurTime == null) {
        break missingId;
      }

      id = R.id.tv_camera_media_player_name;
      TextView tvCameraMediaPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraMediaPlayerName == null) {
        break missingId;
      }

      id = R.id.tv_camera_media_player_total_time;
      TextView tvCameraMediaPlayerTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraMediaPlayerTotalTime == null) {
        break missingId;
      }

      // rlPlayerParentLayout is passed twice, as rootView and as its own field, so both refer to
      // one object; the other arguments follow the constructor's order.
      return new LayoutCameraVideoPlayerBinding(rlPlayerParentLayout, btnCameraMediaPlayerBack,
          ivCameraMediaPlayerPlay, ivCameraMediaPlayerThumbnail, ivCameraVideoDelete,
          ivCameraVideoPlayerDownload, layCameraMediaPlayerBottomBar,
          layCameraMediaPlayerContainer, layCameraMediaPlayerDisconnectAlert,
          layCameraVideoPlayerOperationButtons, layoutCameraMediaPlayerLoading,
          layoutCameraMediaPlayerTopBar, llPlayBackFullLayout, pbCameraMediaPlayerLoading,
          ppvCameraMediaPlayerPlayPause, ppvCameraMediaPlayerPlayPause2, rlPlayerParentLayout,
          sbCameraMediaPlayerPlayProgress, tvCacheLoadingValue, tvCameraMediaPlayerCurTime,
          tvCameraMediaPlayerName, tvCameraMediaPlayerTotalTime);
    }
    // Only the first missing view reaches here; getResourceName turns its id into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
