/*
 * Inflates or wraps the activity_live_view layout and exposes sixteen of its children as typed
 * public final fields: nine buttons and image buttons, four container layouts, a PhotoView and two
 * TextViews. Record and snap each have a landscape and a portrait button, and album has a plain
 * and a portrait one, and all of them must exist in the one layout. Both inflate overloads lead to
 * bind, which resolves every id against the root before the private constructor runs, so a
 * returned binding never holds a null reference.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.trailcamgo.R;

public final class ActivityLiveViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever root it is given to LinearLayout, so any other root
   * type fails with ClassCastException when the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageButton, as are the audio and full-screen controls. ImageButton does not
   * extend Button, so these ids must map to ImageButton or a subclass in the layout, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton btnLiveVideoExitFullScreen;

  @NonNull
  public final Button btnLiveViewAlbum;

  @NonNull
  public final Button btnLiveViewAlbumPortrait;

  @NonNull
  public final ImageButton btnLiveViewAudioOnOff;

  @NonNull
  public final ImageButton btnLiveViewFullScreen;

  @NonNull
  public final Button btnLiveViewRecordLandscape;

  @NonNull
  public final Button btnLiveViewRecordPortrait;

  @NonNull
  public final Button btnLiveViewSnapLandscape;

  @NonNull
  public final Button btnLiveViewSnapPortrait;

  @NonNull
  public final FrameLayout layLiveVideoPlayer;

  @NonNull
  public final LinearLayout layLiveViewOperationButtonsLandscape;

  @NonNull
  public final LinearLayout layLiveViewOperationButtonsPortrait;

  @NonNull
  public final RelativeLayout layoutLiveVideoTopOperationBarLandscape;

  @NonNull
  public final PhotoView pvLiveVideoPlayerShadow;

  @NonNull
  public final TextView tvDevNameLandscape;

  @NonNull
  public final TextView tvLiveVideoRecordTime;

  /**
   * Takes the root and the sixteen children in the same order bind finds them; only bind calls it,
   * so every argument has already been null-checked.
   */
  private ActivityLiveViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnLiveVideoExitFullScreen, @NonNull Button btnLiveViewAlbum,
      @NonNull Button btnLiveViewAlbumPortrait, @NonNull ImageButton btnLiveViewAudioOnOff,
      @NonNull ImageButton btnLiveViewFullScreen, @NonNull Button btnLiveViewRecordLandscape,
      @NonNull Button btnLiveViewRecordPortrait, @NonNull Button btnLiveViewSnapLandscape,
      @NonNull Button btnLiveViewSnapPortrait, @NonNull FrameLayout layLiveVideoPlayer,
      @NonNull LinearLayout layLiveViewOperationButtonsLandscape,
      @NonNull LinearLayout layLiveViewOperationButtonsPortrait,
      @NonNull RelativeLayout layoutLiveVideoTopOperationBarLandscape,
      @NonNull PhotoView pvLiveVideoPlayerShadow, @NonNull TextView tvDevNameLandscape,
      @NonNull TextView tvLiveVideoRecordTime) {
    this.rootView = rootView;
    this.btnLiveVideoExitFullScreen = btnLiveVideoExitFullScreen;
    this.btnLiveViewAlbum = btnLiveViewAlbum;
    this.btnLiveViewAlbumPortrait = btnLiveViewAlbumPortrait;
    this.btnLiveViewAudioOnOff = btnLiveViewAudioOnOff;
    this.btnLiveViewFullScreen = btnLiveViewFullScreen;
    this.btnLiveViewRecordLandscape = btnLiveViewRecordLandscape;
    this.btnLiveViewRecordPortrait = btnLiveViewRecordPortrait;
    this.btnLiveViewSnapLandscape = btnLiveViewSnapLandscape;
    this.btnLiveViewSnapPortrait = btnLiveViewSnapPortrait;
    this.layLiveVideoPlayer = layLiveVideoPlayer;
    this.layLiveViewOperationButtonsLandscape = layLiveViewOperationButtonsLandscape;
    this.layLiveViewOperationButtonsPortrait = layLiveViewOperationButtonsPortrait;
    this.layoutLiveVideoTopOperationBarLandscape = layoutLiveVideoTopOperationBarLandscape;
    this.pvLiveVideoPlayerShadow = pvLiveVideoPlayerShadow;
    this.tvDevNameLandscape = tvDevNameLandscape;
    this.tvLiveVideoRecordTime = tvLiveVideoRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params of the root; attaching is always done separately
    // below, so bind always receives the layout's own root view.
    View root = inflater.inflate(R.layout.activity_live_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first failed lookup ends the block. If both btn_live_view_album and
    // btn_live_view_snap_portrait were missing, the exception would name btn_live_view_album,
    // because it is checked second and the snap button ninth.
    missingId: {
      id = R.id.btn_live_video_exit_full_screen;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; an
      // id that exists but points at another widget class throws ClassCastException here rather
      // than producing null.
      ImageButton btnLiveVideoExitFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveVideoExitFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_live_view_album;
      Button btnLiveViewAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewAlbum == null) {
        break missingId;
      }

      id = R.id.btn_live_view_album_portrait;
      Button btnLiveViewAlbumPortrait = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewAlbumPortrait == null) {
        break missingId;
      }

      id = R.id.btn_live_view_audio_on_off;
      ImageButton btnLiveViewAudioOnOff = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewAudioOnOff == null) {
        break missingId;
      }

      id = R.id.btn_live_view_full_screen;
      ImageButton btnLiveViewFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_live_view_record_landscape;
      Button btnLiveViewRecordLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewRecordLandscape == null) {
        break missingId;
      }

      id = R.id.btn_live_view_record_portrait;
      Button btnLiveViewRecordPortrait = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewRecordPortrait == null) {
        break missingId;
      }

      id = R.id.btn_live_view_snap_landscape;
      Button btnLiveViewSnapLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewSnapLandscape == null) {
        break missingId;
      }

      id = R.id.btn_live_view_snap_portrait;
      Button btnLiveViewSnapPortrait = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewSnapPortrait == null) {
        break missingId;
      }

      id = R.id.lay_live_video_player;
      FrameLayout layLiveVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layLiveVideoPlayer == null) {
        break missingId;
      }

      id = R.id.lay_live_view_operation_buttons_landscape;
      LinearLayout layLiveViewOperationButtonsLandscape = ViewBindings.findChildViewById(rootView, id);
      if (layLiveViewOperationButtonsLandscape == null) {
        break missingId;
      }

      id = R.id.lay_live_view_operation_buttons_portrait;
      LinearLayout layLiveViewOperationButtonsPortrait = ViewBindings.findChildViewById(rootView, id);
      if (layLiveViewOperationButtonsPortrait == null) {
        break missingId;
      }

      id = R.id.layout_live_video_top_operation_bar_landscape;
      RelativeLayout layoutLiveVideoTopOperationBarLandscape = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveVideoTopOperationBarLandscape == null) {
        break missingId;
      }

      id = R.id.pv_live_video_player_shadow;
      PhotoView pvLiveVideoPlayerShadow = ViewBindings.findChildViewById(rootView, id);
      if (pvLiveVideoPlayerShadow == null) {
        break missingId;
      }

      id = R.id.tv_dev_name_landscape;
      TextView tvDevNameLandscape = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNameLandscape == null) {
        break missingId;
      }

      id = R.id.tv_live_video_record_time;
      TextView tvLiveVideoRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveVideoRecordTime == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed.
      return new ActivityLiveViewBinding((LinearLayout) rootView, btnLiveVideoExitFullScreen,
          btnLiveViewAlbum, btnLiveViewAlbumPortrait, btnLiveViewAudioOnOff, btnLiveViewFullScreen,
          btnLiveViewRecordLandscape, btnLiveViewRecordPortrait, btnLiveViewSnapLandscape,
          btnLiveViewSnapPortrait, layLiveVideoPlayer, layLiveViewOperationButtonsLandscape,
          layLiveViewOperationButtonsPortrait, layoutLiveVideoTopOperationBarLandscape,
          pvLiveVideoPlayerShadow, tvDevNameLandscape, tvLiveVideoRecordTime);
    }
    // Converts the int id of the failed lookup into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
