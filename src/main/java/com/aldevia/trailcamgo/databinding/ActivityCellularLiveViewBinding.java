/*
 * Gives typed, one-time references to the views of the cellular live-view layout, so screen code
 * can use fields instead of repeated id lookups. Callers can inflate the layout through either
 * inflate method, both of which end in bind, or call bind directly on a view tree already inflated
 * from that layout. bind looks up every required child id in a fixed order and passes the results
 * to the private constructor, so an instance exists only when all thirty-one views were found. If
 * any id is absent it throws NullPointerException naming that id, and no partial binding is
 * returned. All fields are final and set once, so the binding holds no state beyond these
 * references.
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

/**
 * Each public field is the view whose layout id matches its name. The field's declared type is
 * also the type the lookup in bind is cast to, so changing an element's class in the layout
 * without changing the field makes bind fail with ClassCastException.
 */
public final class ActivityCellularLiveViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCellularLiveConnectCamera;

  @NonNull
  public final ImageButton btnCellularLiveVideoExitFullScreen;

  /**
   * The portrait audio toggle is an ImageButton while its landscape twin in the next field is a
   * Button, so shared handling of the pair can only rely on View.
   */
  @NonNull
  public final ImageButton btnCellularLiveViewAudioOnOff;

  @NonNull
  public final Button btnCellularLiveViewAudioOnOffLandscape;

  @NonNull
  public final Button btnCellularLiveViewClose;

  @NonNull
  public final Button btnCellularLiveViewFullScreen;

  @NonNull
  public final Button btnCellularLiveViewLocalAlbumPortrait;

  /**
   * Record, screen and audio controls exist as separate portrait and landscape views in the one
   * layout, and bind requires both variants, so neither may be removed from the layout.
   */
  @NonNull
  public final Button btnCellularLiveViewRecordLandscape;

  @NonNull
  public final Button btnCellularLiveViewRecordPortrait;

  @NonNull
  public final Button btnCellularLiveViewScreenLandscape;

  @NonNull
  public final Button btnCellularLiveViewScreenPortrait;

  @NonNull
  public final Button btnCellularLiveViewVoice;

  @NonNull
  public final LinearLayout layCellularDevViewCameraDisconnectedHint;

  /**
   * Typed as RelativeLayout, unlike most containers here, which are LinearLayout; the layout
   * element with this id must be a RelativeLayout or subclass.
   */
  @NonNull
  public final RelativeLayout layCellularDevViewCameraLoading;

  @NonNull
  public final FrameLayout layCellularLiveVideoPlayer;

  /**
   * PhotoView comes from the chrisbanes PhotoView library rather than the platform; the element
   * with this id must be that class or a subclass, or the typed lookup fails.
   */
  @NonNull
  public final PhotoView layCellularLiveVideoPlayerShadow;

  @NonNull
  public final RelativeLayout layCellularLiveVideoTopOperationBarLandscape;

  @NonNull
  public final LinearLayout layCellularLiveViewOperationButtonsLandscape;

  /**
   * The two portrait button rows are bound separately, and bind requires both ids to be present.
   */
  @NonNull
  public final LinearLayout layCellularLiveViewOperationButtonsPortrait1;

  @NonNull
  public final LinearLayout layCellularLiveViewOperationButtonsPortrait2;

  @NonNull
  public final LinearLayout layCellularLiveViewVoice;

  @NonNull
  public final LinearLayout layCellularVideoFrameDatas;

  @NonNull
  public final LinearLayout layCellularVideoPlayTimeVer;

  @NonNull
  public final LinearLayout layCellularVideosPlayDatasVer;

  @NonNull
  public final TextView tvCellularDevNameLanscape;

  @NonNull
  public final TextView tvCellularDisconnectedReason;

  @NonNull
  public final TextView tvCellularLiveViewRecordTime;

  @NonNull
  public final TextView tvCellularVideosPlayBitRateVer;

  @NonNull
  public final TextView tvCellularVideosTotalPlayTimeHor;

  @NonNull
  public final TextView tvCellularVideosTotalPlayTimeVer;

  @NonNull
  public final TextView tvVideosBitRate;

  private ActivityCellularLiveViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCellularLiveConnectCamera,
      @NonNull ImageButton btnCellularLiveVideoExitFullScreen,
      @NonNull ImageButton btnCellularLiveViewAudioOnOff,
      @NonNull Button btnCellularLiveViewAudioOnOffLandscape, @NonNull Button btnCellularLiveViewClose,
      @NonNull Button btnCellularLiveViewFullScreen,
      @NonNull Button btnCellularLiveViewLocalAlbumPortrait,
      @NonNull Button btnCellularLiveViewRecordLandscape,
      @NonNull Button btnCellularLiveViewRecordPortrait,
      @NonNull Button btnCellularLiveViewScreenLandscape,
      @NonNull Button btnCellularLiveViewScreenPortrait, @NonNull Button btnCellularLiveViewVoice,
      @NonNull LinearLayout layCellularDevViewCameraDisconnectedHint,
      @NonNull RelativeLayout layCellularDevViewCameraLoading,
      @NonNull FrameLayout layCellularLiveVideoPlayer,
      @NonNull PhotoView layCellularLiveVideoPlayerShadow,
      @NonNull RelativeLayout layCellularLiveVideoTopOperationBarLandscape,
      @NonNull LinearLayout layCellularLiveViewOperationButtonsLandscape,
      @NonNull LinearLayout layCellularLiveViewOperationButtonsPortrait1,
      @NonNull LinearLayout layCellularLiveViewOperationButtonsPortrait2,
      @NonNull LinearLayout layCellularLiveViewVoice, @NonNull LinearLayout layCellularVideoFrameDatas,
      @NonNull LinearLayout layCellularVideoPlayTimeVer,
      @NonNull LinearLayout layCellularVideosPlayDatasVer,
      @NonNull TextView tvCellularDevNameLanscape, @NonNull TextView tvCellularDisconnectedReason,
      @NonNull TextView tvCellularLiveViewRecordTime,
      @NonNull TextView tvCellularVideosPlayBitRateVer,
      @NonNull TextView tvCellularVideosTotalPlayTimeHor,
      @NonNull TextView tvCellularVideosTotalPlayTimeVer, @NonNull TextView tvVideosBitRate) {
    // Plain stores; no view is checked here, since bind has already done every check.
    this.rootView = rootView;
    this.btnCellularLiveConnectCamera = btnCellularLiveConnectCamera;
    this.btnCellularLiveVideoExitFullScreen = btnCellularLiveVideoExitFullScreen;
    this.btnCellularLiveViewAudioOnOff = btnCellularLiveViewAudioOnOff;
    this.btnCellularLiveViewAudioOnOffLandscape = btnCellularLiveViewAudioOnOffLandscape;
    this.btnCellularLiveViewClose = btnCellularLiveViewClose;
    this.btnCellularLiveViewFullScreen = btnCellularLiveViewFullScreen;
    this.btnCellularLiveViewLocalAlbumPortrait = btnCellularLiveViewLocalAlbumPortrait;
    this.btnCellularLiveViewRecordLandscape = btnCellularLiveViewRecordLandscape;
    this.btnCellularLiveViewRecordPortrait = btnCellularLiveViewRecordPortrait;
    this.btnCellularLiveViewScreenLandscape = btnCellularLiveViewScreenLandscape;
    this.btnCellularLiveViewScreenPortrait = btnCellularLiveViewScreenPortrait;
    this.btnCellularLiveViewVoice = btnCellularLiveViewVoice;
    this.layCellularDevViewCameraDisconnectedHint = layCellularDevViewCameraDisconnectedHint;
    this.layCellularDevViewCameraLoading = layCellularDevViewCameraLoading;
    this.layCellularLiveVideoPlayer = layCellularLiveVideoPlayer;
    this.layCellularLiveVideoPlayerShadow = layCellularLiveVideoPlayerShadow;
    this.layCellularLiveVideoTopOperationBarLandscape = layCellularLiveVideoTopOperationBarLandscape;
    this.layCellularLiveViewOperationButtonsLandscape = layCellularLiveViewOperationButtonsLandscape;
    this.layCellularLiveViewOperationButtonsPortrait1 = layCellularLiveViewOperationButtonsPortrait1;
    this.layCellularLiveViewOperationButtonsPortrait2 = layCellularLiveViewOperationButtonsPortrait2;
    this.layCellularLiveViewVoice = layCellularLiveViewVoice;
    this.layCellularVideoFrameDatas = layCellularVideoFrameDatas;
    this.layCellularVideoPlayTimeVer = layCellularVideoPlayTimeVer;
    this.layCellularVideosPlayDatasVer = layCellularVideosPlayDatasVer;
    this.tvCellularDevNameLanscape = tvCellularDevNameLanscape;
    this.tvCellularDisconnectedReason = tvCellularDisconnectedReason;
    this.tvCellularLiveViewRecordTime = tvCellularLiveViewRecordTime;
    this.tvCellularVideosPlayBitRateVer = tvCellularVideosPlayBitRateVer;
    this.tvCellularVideosTotalPlayTimeHor = tvCellularVideosTotalPlayTimeHor;
    this.tvCellularVideosTotalPlayTimeVer = tvCellularVideosTotalPlayTimeVer;
    this.tvVideosBitRate = tvVideosBitRate;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, which holds because bind
   * cast the root to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; because the inflater gets no parent, the layout_
   * attributes on the root element are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityCellularLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCellularLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is passed only so it can build
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_cellular_live_view, parent, false);
    // Attaching is done by hand, so a true attachToParent with a null parent throws
    // NullPointerException on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, and the returned object's getRoot is the same view that
    // was added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root produced from activity_cellular_live_view, or at least a
   * LinearLayout under which all the listed ids can be found. Otherwise this throws
   * NullPointerException for a missing id or ClassCastException for a wrong type.
   */
  @NonNull
  public static ActivityCellularLiveViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept for the error message.
    int id;
    // The label lets any failed check jump past the return to the error code after the block,
    // without a flag or nested ifs; the block is left normally only through the return.
    missingId: {
      // The lookup order fixes which id is reported when several are absent. For example, if only
      // btn_cellular_live_view_close and tv_videos_bit_rate were missing, the first four lookups
      // succeed, the fifth breaks out with id set to the close button, and the bit-rate view is
      // never checked.
      id = R.id.btn_cellular_live_connect_camera;
      Button btnCellularLiveConnectCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveConnectCamera == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_video_exit_full_screen;
      ImageButton btnCellularLiveVideoExitFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveVideoExitFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_audio_on_off;
      ImageButton btnCellularLiveViewAudioOnOff = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewAudioOnOff == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_audio_on_off_landscape;
      Button btnCellularLiveViewAudioOnOffLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewAudioOnOffLandscape == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_close;
      Button btnCellularLiveViewClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewClose == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_full_screen;
      Button btnCellularLiveViewFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_local_album_portrait;
      Button btnCellularLiveViewLocalAlbumPortrait = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewLocalAlbumPortrait == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_record_landscape;
      Button btnCellularLiveViewRecordLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewRecordLandscape == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_record_portrait;
      Button btnCellularLiveViewRecordPortrait = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewRecordPortrait == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_screen_landscape;
      Button btnCellularLiveViewScreenLandscape = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewScreenLandscape == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_screen_portrait;
      Button btnCellularLiveViewScreenPortrait = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewScreenPortrait == null) {
        break missingId;
      }

      id = R.id.btn_cellular_live_view_voice;
      Button btnCellularLiveViewVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnCellularLiveViewVoice == null) {
        break missingId;
      }

      id = R.id.lay_cellular_dev_view_camera_disconnected_hint;
      LinearLayout layCellularDevViewCameraDisconnectedHint = ViewBindings.findChildViewById(rootView, id);
      if (layCellularDevViewCameraDisconnectedHint == null) {
        break missingId;
      }

      id = R.id.lay_cellular_dev_view_camera_loading;
      RelativeLayout layCellularDevViewCameraLoading = ViewBindings.findChildViewById(rootView, id);
      if (layCellularDevViewCameraLoading == null) {
        break missingId;
      }

      id = R.id.lay_cellular_live_video_player;
      FrameLayout layCellularLiveVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layCellularLiveVideoPlayer == null) {
        break missingId;
      }

      id = R.id.lay_cellular_live_video_player_shadow;
      PhotoView layCellularLiveVideoPlayerShadow = ViewBindings.findChildViewById(rootView, id);
      if (layCellularLiveVideoPlayerShadow == null) {
        break missingId;
      }

      id = R.id.lay_cellular_live_video_top_operation_bar_landscape;
      RelativeLayout layCellularLiveVideoTopOperationBarLandscape = ViewBindings.findChildViewById(rootView, id);
      if (layCellularLiveVideoTopOperationBarLandscape == null) {
        break missingId;
      }

      id = R.id.lay_cellular_live_view_operation_buttons_landscape;
      LinearLayout layCellularLiveViewOperationButtonsLandscape = ViewBindings.findChildViewById(rootView, id);
      if (layCellularLiveViewOperationButtonsLandscape == null) {
        break missingId;
      }

      id = R.id.lay_cellular_live_view_operation_buttons_portrait_1;
      LinearLayout layCellularLiveViewOperationButtonsPortrait1 = ViewBindings.findChildViewById(rootView, id);
      if (layCellularLiveViewOperationButtonsPortrait1 == null) {
        break missingId;
      }

      id = R.id.lay_cellular_live_view_operation_buttons_portrait_2;
      LinearLayout layCellularLiveViewOperationButtonsPortrait2 = ViewBindings.findChildViewById(rootView, id);
      if (layCellularLiveViewOperationButtonsPortrait2 == null) {
        break missingId;
      }

      id = R.id.lay_cellular_live_view_voice;
      LinearLayout layCellularLiveViewVoice = ViewBindings.findChildViewById(rootView, id);
      if (layCellularLiveViewVoice == null) {
        break missingId;
      }

      id = R.id.lay_cellular_video_frame_datas;
      LinearLayout layCellularVideoFrameDatas = ViewBindings.findChildViewById(rootView, id);
      if (layCellularVideoFrameDatas == null) {
        break missingId;
      }

      id = R.id.lay_cellular_video_play_time_ver;
      LinearLayout layCellularVideoPlayTimeVer = ViewBindings.findChildViewById(rootView, id);
      if (layCellularVideoPlayTimeVer == null) {
        break missingId;
      }

      id = R.id.lay_cellular_videos_play_datas_ver;
      LinearLayout layCellularVideosPlayDatasVer = ViewBindings.findChildViewById(rootView, id);
      if (layCellularVideosPlayDatasVer == null) {
        break missingId;
      }

      id = R.id.tv_cellular_dev_name_lanscape;
      TextView tvCellularDevNameLanscape = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDevNameLanscape == null) {
        break missingId;
      }

      id = R.id.tv_cellular_disconnected_reason;
      TextView tvCellularDisconnectedReason = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularDisconnectedReason == null) {
        break missingId;
      }

      id = R.id.tv_cellular_live_view_record_time;
      TextView tvCellularLiveViewRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularLiveViewRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_cellular_videos_play_bit_rate_ver;
      TextView tvCellularVideosPlayBitRateVer = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularVideosPlayBitRateVer == null) {
        break missingId;
      }

      id = R.id.tv_cellular_videos_total_play_time_hor;
      TextView tvCellularVideosTotalPlayTimeHor = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularVideosTotalPlayTimeHor == null) {
        break missingId;
      }

      id = R.id.tv_cellular_videos_total_play_time_ver;
      TextView tvCellularVideosTotalPlayTimeVer = ViewBindings.findChildViewById(rootView, id);
      if (tvCellularVideosTotalPlayTimeVer == null) {
        break missingId;
      }

      id = R.id.tv_videos_bit_rate;
      TextView tvVideosBitRate = ViewBindings.findChildViewById(rootView, id);
      if (tvVideosBitRate == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded. The cast requires the layout's root
      // element to be a LinearLayout and throws ClassCastException otherwise, even though every
      // child was found.
      return new ActivityCellularLiveViewBinding((LinearLayout) rootView,
          btnCellularLiveConnectCamera, btnCellularLiveVideoExitFullScreen,
          btnCellularLiveViewAudioOnOff, btnCellularLiveViewAudioOnOffLandscape,
          btnCellularLiveViewClose, btnCellularLiveViewFullScreen,
          btnCellularLiveViewLocalAlbumPortrait, btnCellularLiveViewRecordLandscape,
          btnCellularLiveViewRecordPortrait, btnCellularLiveViewScreenLandscape,
          btnCellularLiveViewScreenPortrait, btnCellularLiveViewVoice,
          layCellularDevViewCameraDisconnectedHint, layCellularDevViewCameraLoading,
          layCellularLiveVideoPlayer, layCellularLiveVideoPlayerShadow,
          layCellularLiveVideoTopOperationBarLandscape,
          layCellularLiveViewOperationButtonsLandscape,
          layCellularLiveViewOperationButtonsPortrait1,
          layCellularLiveViewOperationButtonsPortrait2, layCellularLiveViewVoice,
          layCellularVideoFrameDatas, layCellularVideoPlayTimeVer, layCellularVideosPlayDatasVer,
          tvCellularDevNameLanscape, tvCellularDisconnectedReason, tvCellularLiveViewRecordTime,
          tvCellularVideosPlayBitRateVer, tvCellularVideosTotalPlayTimeHor,
          tvCellularVideosTotalPlayTimeVer, tvVideosBitRate);
    }
    // id still holds the value of the lookup that failed, because each step assigns it before
    // searching. getResourceName turns it into the package:type/entry form, so the message shows
    // the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only other exception types will not
    // intercept a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
