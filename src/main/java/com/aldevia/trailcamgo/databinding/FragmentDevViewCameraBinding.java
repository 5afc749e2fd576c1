/*
 * Binds the views of the fragment_dev_view_camera layout to typed fields, so callers can reach
 * them without their own findViewById calls. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root to bind
 * directly. bind looks up twenty-two views by id under the root. If one is absent, it stops at
 * that view and throws with its resource name. Otherwise it passes all of them, plus the root cast
 * to LinearLayout, to the private constructor. The binding holds no other state, and getRoot hands
 * back the root for display.
 */
package com.aldevia.trailcamgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.trailcamgo.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class FragmentDevViewCameraBinding implements ViewBinding {
  /**
   * Root of the inflated layout, which is the same view bind received. It is private and exposed
   * only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final, and because bind rejects a null lookup before construction, each
   * one is non-null for the life of the binding. The fields refer to the view objects inside the
   * hierarchy, so changes made through them show on screen.
   */
  @NonNull
  public final ImageButton btnLiveVideoExitFullScreen;

  @NonNull
  public final ImageButton btnLiveViewAudioOnOff;

  @NonNull
  public final Button btnLiveViewConnectCamera;

  @NonNull
  public final ImageButton btnLiveViewFullScreen;

  /**
   * The record and snap buttons have separate landscape and portrait views, and bind requires all
   * four in the one layout. A layout that drops either orientation's set therefore fails when
   * bound.
   */
  @NonNull
  public final Button btnLiveViewRecordLandscape;

  @NonNull
  public final Button btnLiveViewRecordPortrait;

  @NonNull
  public final Button btnLiveViewSnapLandscape;

  @NonNull
  public final Button btnLiveViewSnapPortrait;

  @NonNull
  public final ImageView ivFragmentDevViewCameraTemperature;

  @NonNull
  public final LinearLayout layDevViewCameraDisconnectedHint;

  @NonNull
  public final LinearLayout layFragmentDevViewCameraSolarCharging;

  @NonNull
  public final LinearLayout layFragmentDevViewInfos;

  @NonNull
  public final FrameLayout layLiveVideoPlayer;

  @NonNull
  public final LinearLayout layLiveViewOperationButtonsLandscape;

  @NonNull
  public final LinearLayout layLiveViewOperationButtonsPortrait;

  @NonNull
  public final RelativeLayout layoutDevViewCameraFragmentLoading;

  @NonNull
  public final RelativeLayout layoutLiveVideoTopOperationBarLandscape;

  /**
   * Typed as PhotoView from the photoview library. The view with this id must be that class or a
   * subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final PhotoView pvLiveVideoPlayerShadow;

  @NonNull
  public final TextView tvDevNameLandscape;

  @NonNull
  public final TextView tvFragmentDevViewCameraMemoryCardInfo;

  @NonNull
  public final TextView tvFragmentDevViewCameraTemperature;

  @NonNull
  public final TextView tvLiveVideoRecordTime;

  /**
   * Only stores references, since all checking happens in bind before this is called. The
   * parameter order must match the argument order of the call in bind, because several parameters
   * share a type and a swap would not be caught.
   */
  private FragmentDevViewCameraBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnLiveVideoExitFullScreen, @NonNull ImageButton btnLiveViewAudioOnOff,
      @NonNull Button btnLiveViewConnectCamera, @NonNull ImageButton btnLiveViewFullScreen,
      @NonNull Button btnLiveViewRecordLandscape, @NonNull Button btnLiveViewRecordPortrait,
      @NonNull Button btnLiveViewSnapLandscape, @NonNull Button btnLiveViewSnapPortrait,
      @NonNull ImageView ivFragmentDevViewCameraTemperature,
      @NonNull LinearLayout layDevViewCameraDisconnectedHint,
      @NonNull LinearLayout layFragmentDevViewCameraSolarCharging,
      @NonNull LinearLayout layFragmentDevViewInfos, @NonNull FrameLayout layLiveVideoPlayer,
      @NonNull LinearLayout layLiveViewOperationButtonsLandscape,
      @NonNull LinearLayout layLiveViewOperationButtonsPortrait,
      @NonNull RelativeLayout layoutDevViewCameraFragmentLoading,
      @NonNull RelativeLayout layoutLiveVideoTopOperationBarLandscape,
      @NonNull PhotoView pvLiveVideoPlayerShadow, @NonNull TextView tvDevNameLandscape,
      @NonNull TextView tvFragmentDevViewCameraMemoryCardInfo,
      @NonNull TextView tvFragmentDevViewCameraTemperature,
      @NonNull TextView tvLiveVideoRecordTime) {
    this.rootView = rootView;
    this.btnLiveVideoExitFullScreen = btnLiveVideoExitFullScreen;
    this.btnLiveViewAudioOnOff = btnLiveViewAudioOnOff;
    this.btnLiveViewConnectCamera = btnLiveViewConnectCamera;
    this.btnLiveViewFullScreen = btnLiveViewFullScreen;
    this.btnLiveViewRecordLandscape = btnLiveViewRecordLandscape;
    this.btnLiveViewRecordPortrait = btnLiveViewRecordPortrait;
    this.btnLiveViewSnapLandscape = btnLiveViewSnapLandscape;
    this.btnLiveViewSnapPortrait = btnLiveViewSnapPortrait;
    this.ivFragmentDevViewCameraTemperature = ivFragmentDevViewCameraTemperature;
    this.layDevViewCameraDisconnectedHint = layDevViewCameraDisconnectedHint;
    this.layFragmentDevViewCameraSolarCharging = layFragmentDevViewCameraSolarCharging;
    this.layFragmentDevViewInfos = layFragmentDevViewInfos;
    this.layLiveVideoPlayer = layLiveVideoPlayer;
    this.layLiveViewOperationButtonsLandscape = layLiveViewOperationButtonsLandscape;
    this.layLiveViewOperationButtonsPortrait = layLiveViewOperationButtonsPortrait;
    this.layoutDevViewCameraFragmentLoading = layoutDevViewCameraFragmentLoading;
    this.layoutLiveVideoTopOperationBarLandscape = layoutLiveVideoTopOperationBarLandscape;
    this.pvLiveVideoPlayerShadow = pvLiveVideoPlayerShadow;
    this.tvDevNameLandscape = tvDevNameLandscape;
    this.tvFragmentDevViewCameraMemoryCardInfo = tvFragmentDevViewCameraMemoryCardInfo;
    this.tvFragmentDevViewCameraTemperature = tvFragmentDevViewCameraTemperature;
    this.tvLiveVideoRecordTime = tvLiveVideoRecordTime;
  }

  /**
   * Returns the same root that bind was given, typed as LinearLayout because bind casts it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentDevViewCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached even when attachToParent is true, because LayoutInflater returns the
   * parent rather than the new root when it attaches, and bind needs the layout's own root. The
   * parent is still passed so the root's layout params are built for that container. When
   * attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentDevViewCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dev_view_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first absent view. It throws a ClassCastException if
   * rootView is not a LinearLayout, or if a found view's type differs from its field's type.
   */
  @NonNull
  public static FragmentDevViewCameraBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every successful lookup falls through to the return inside this labelled block. Code after
    // the block therefore runs only after a break, with id still holding the view that was not
    // found.
    missingId: {
      id = R.id.btn_live_video_exit_full_screen;
      // ViewBindings.findChildViewById searches rootView and its descendants and yields null when
      // no view carries the id. Its generic result is cast to the declared type on assignment.
      ImageButton btnLiveVideoExitFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveVideoExitFullScreen == null) {
        break missingId;
      }

      // Later lookups run only if earlier ones succeeded. For example, if this view is absent, id
      // holds R.id.btn_live_view_audio_on_off, the remaining twenty views are never looked up, and
      // the exception message names this id.
      id = R.id.btn_live_view_audio_on_off;
      ImageButton btnLiveViewAudioOnOff = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewAudioOnOff == null) {
        break missingId;
      }

      id = R.id.btn_live_view_connect_camera;
      Button btnLiveViewConnectCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveViewConnectCamera == null) {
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

      id = R.id.iv_fragment_dev_view_camera_temperature;
      ImageView ivFragmentDevViewCameraTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentDevViewCameraTemperature == null) {
        break missingId;
      }

      id = R.id.lay_dev_view_camera_disconnected_hint;
      LinearLayout layDevViewCameraDisconnectedHint = ViewBindings.findChildViewById(rootView, id);
      if (layDevViewCameraDisconnectedHint == null) {
        break missingId;
      }

      id = R.id.lay_fragment_dev_view_camera_solar_charging;
      LinearLayout layFragmentDevViewCameraSolarCharging = ViewBindings.findChildViewById(rootView, id);
      if (layFragmentDevViewCameraSolarCharging == null) {
        break missingId;
      }

      id = R.id.lay_fragment_dev_view_infos;
      LinearLayout layFragmentDevViewInfos = ViewBindings.findChildViewById(rootView, id);
      if (layFragmentDevViewInfos == null) {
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

      id = R.id.layout_dev_view_camera_fragment_loading;
      RelativeLayout layoutDevViewCameraFragmentLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevViewCameraFragmentLoading == null) {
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

      id = R.id.tv_fragment_dev_view_camera_memory_card_info;
      TextView tvFragmentDevViewCameraMemoryCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentDevViewCameraMemoryCardInfo == null) {
        break missingId;
      }

      id = R.id.tv_fragment_dev_view_camera_temperature;
      TextView tvFragmentDevViewCameraTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentDevViewCameraTemperature == null) {
        break missingId;
      }

      id = R.id.tv_live_video_record_time;
      TextView tvLiveVideoRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveVideoRecordTime == null) {
        break missingId;
      }

      // rootView itself is cast, not looked up, so the layout's top-level element must be a
      // LinearLayout.
      return new FragmentDevViewCameraBinding((LinearLayout) rootView, btnLiveVideoExitFullScreen,
          btnLiveViewAudioOnOff, btnLiveViewConnectCamera, btnLiveViewFullScreen,
          btnLiveViewRecordLandscape, btnLiveViewRecordPortrait, btnLiveViewSnapLandscape,
          btnLiveViewSnapPortrait, ivFragmentDevViewCameraTemperature,
          layDevViewCameraDisconnectedHint, layFragmentDevViewCameraSolarCharging,
          layFragmentDevViewInfos, layLiveVideoPlayer, layLiveViewOperationButtonsLandscape,
          layLiveViewOperationButtonsPortrait, layoutDevViewCameraFragmentLoading,
          layoutLiveVideoTopOperationBarLandscape, pvLiveVideoPlayerShadow, tvDevNameLandscape,
          tvFragmentDevViewCameraMemoryCardInfo, tvFragmentDevViewCameraTemperature,
          tvLiveVideoRecordTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // For example, if the last lookup failed, the name ends in id/tv_live_video_record_time.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers of bind and inflate get
    // either a fully populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
