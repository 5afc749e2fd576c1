/*
 * Gives typed access to the views of the fragment_dev_view_timelapse_camera layout, which has a
 * LinearLayout root and 38 child views found by ID. Either inflate overload builds the view tree
 * and hands the root to bind. bind searches for every child in a fixed order, then either passes
 * all of them to the private constructor or throws an exception that names the first ID it could
 * not find. The resulting object holds only final references, so it never changes after
 * construction and reflects exactly the tree it was bound to. Callers keep the binding and reach
 * views through its public fields and getRoot.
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
import com.aldevia.trailcamgo.widgets.BubbleLayout;

public final class FragmentDevViewTimelapseCameraBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts its argument to LinearLayout only after all 38 lookups
     * succeed, so a tree whose root is another type gets through the lookups and then fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is final and is filled once by the constructor with a view that bind
     * has already checked for null. These references therefore stay non-null and fixed for the
     * life of the binding.
     */
    @NonNull
    public final ImageButton btnLiveVideoExitFullScreen;

    @NonNull
    public final ImageButton btnLiveViewAudioOnOff;

    @NonNull
    public final Button btnLiveViewCapture;

    @NonNull
    public final Button btnLiveViewCaptureLandscape;

    @NonNull
    public final Button btnLiveViewConnectCamera;

    @NonNull
    public final ImageButton btnLiveViewFullScreen;

    /**
     * The work-mode fields come in image, text and container groups for each mode. Every one of
     * them is required, so bind fails if the layout drops any of these IDs.
     */
    @NonNull
    public final ImageView ivLiveVideoWorkMode;

    @NonNull
    public final ImageView ivLiveVideoWorkModeMotionDetection;

    @NonNull
    public final ImageView ivLiveVideoWorkModeScheduleCapture;

    @NonNull
    public final ImageView ivLiveVideoWorkModeTimelapse;

    @NonNull
    public final LinearLayout layDevViewCameraDisconnectedHint;

    @NonNull
    public final FrameLayout layLiveVideoPlayer;

    @NonNull
    public final LinearLayout layLiveVideoPortraitButtons;

    @NonNull
    public final LinearLayout layLiveVideoWorkMode;

    /**
     * Typed as the project's BubbleLayout, so the view declared under
     * lay_live_video_work_mode_bubble must be that class or a subclass, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final BubbleLayout layLiveVideoWorkModeBubble;

    @NonNull
    public final LinearLayout layLiveVideoWorkModeMotionDetection;

    @NonNull
    public final LinearLayout layLiveVideoWorkModeScheduleCapture;

    @NonNull
    public final LinearLayout layLiveVideoWorkModeTimelapse;

    @NonNull
    public final LinearLayout layLiveViewOperationButtonsLandscape;

    @NonNull
    public final LinearLayout layLiveViewOperationButtonsPortrait;

    @NonNull
    public final LinearLayout layLiveViewResolution;

    /**
     * The two RelativeLayout fields are typed and looked up like the rest. Changing their class in
     * the layout means changing the type here, in the constructor and in bind together.
     */
    @NonNull
    public final RelativeLayout layoutDevViewCameraFragmentLoading;

    @NonNull
    public final RelativeLayout layoutLiveVideoTopOperationBarLandscape;

    /**
     * PhotoView comes from the photoview library. Like the other fields it is looked up by ID and
     * cast, so declaring a different view class under this ID in the layout would make bind throw.
     */
    @NonNull
    public final PhotoView pvLiveVideoPlayerShadow;

    @NonNull
    public final TextView tvDevNameLandscape;

    @NonNull
    public final TextView tvLiveVideoRecordTime;

    @NonNull
    public final TextView tvLiveVideoWorkMode;

    @NonNull
    public final TextView tvLiveVideoWorkModeMotionDetection;

    @NonNull
    public final TextView tvLiveVideoWorkModeScheduleCapture;

    @NonNull
    public final TextView tvLiveVideoWorkModeTimelapse;

    /**
     * The capture-mode and resolution TextViews each have a Landscape twin. bind requires both
     * views of every pair, so the portrait and landscape copies exist side by side in the same
     * tree.
     */
    @NonNull
    public final TextView tvLiveViewCaptureModePhoto;

    @NonNull
    public final TextView tvLiveViewCaptureModePhotoLandscape;

    @NonNull
    public final TextView tvLiveViewCaptureModeVideo;

    @NonNull
    public final TextView tvLiveViewCaptureModeVideoLandscape;

    @NonNull
    public final TextView tvLiveViewResolutionHd;

    @NonNull
    public final TextView tvLiveViewResolutionHdLandscape;

    @NonNull
    public final TextView tvLiveViewResolutionUhd;

    @NonNull
    public final TextView tvLiveViewResolutionUhdLandscape;

    /**
     * Only bind calls this, passing views in exactly this parameter order. Most parameters share a
     * type, so reordering them here without matching the argument list in bind would still compile
     * but would wire each field to the wrong view.
     */
    private FragmentDevViewTimelapseCameraBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnLiveVideoExitFullScreen,
            @NonNull ImageButton btnLiveViewAudioOnOff, @NonNull Button btnLiveViewCapture,
            @NonNull Button btnLiveViewCaptureLandscape, @NonNull Button btnLiveViewConnectCamera,
            @NonNull ImageButton btnLiveViewFullScreen, @NonNull ImageView ivLiveVideoWorkMode,
            @NonNull ImageView ivLiveVideoWorkModeMotionDetection,
            @NonNull ImageView ivLiveVideoWorkModeScheduleCapture,
            @NonNull ImageView ivLiveVideoWorkModeTimelapse,
            @NonNull LinearLayout layDevViewCameraDisconnectedHint,
            @NonNull FrameLayout layLiveVideoPlayer,
            @NonNull LinearLayout layLiveVideoPortraitButtons,
            @NonNull LinearLayout layLiveVideoWorkMode,
            @NonNull BubbleLayout layLiveVideoWorkModeBubble,
            @NonNull LinearLayout layLiveVideoWorkModeMotionDetection,
            @NonNull LinearLayout layLiveVideoWorkModeScheduleCapture,
            @NonNull LinearLayout layLiveVideoWorkModeTimelapse,
            @NonNull LinearLayout layLiveViewOperationButtonsLandscape,
            @NonNull LinearLayout layLiveViewOperationButtonsPortrait,
            @NonNull LinearLayout layLiveViewResolution,
            @NonNull RelativeLayout layoutDevViewCameraFragmentLoading,
            @NonNull RelativeLayout layoutLiveVideoTopOperationBarLandscape,
            @NonNull PhotoView pvLiveVideoPlayerShadow, @NonNull TextView tvDevNameLandscape,
            @NonNull TextView tvLiveVideoRecordTime, @NonNull TextView tvLiveVideoWorkMode,
            @NonNull TextView tvLiveVideoWorkModeMotionDetection,
            @NonNull TextView tvLiveVideoWorkModeScheduleCapture,
            @NonNull TextView tvLiveVideoWorkModeTimelapse,
            @NonNull TextView tvLiveViewCaptureModePhoto,
            @NonNull TextView tvLiveViewCaptureModePhotoLandscape,
            @NonNull TextView tvLiveViewCaptureModeVideo,
            @NonNull TextView tvLiveViewCaptureModeVideoLandscape,
            @NonNull TextView tvLiveViewResolutionHd,
            @NonNull TextView tvLiveViewResolutionHdLandscape,
            @NonNull TextView tvLiveViewResolutionUhd,
            @NonNull TextView tvLiveViewResolutionUhdLandscape) {
        // Plain assignments with no copying or inspection, so the fields point at the same view
        // objects that live in the inflated tree.
        this.rootView = rootView;
        this.btnLiveVideoExitFullScreen = btnLiveVideoExitFullScreen;
        this.btnLiveViewAudioOnOff = btnLiveViewAudioOnOff;
        this.btnLiveViewCapture = btnLiveViewCapture;
        this.btnLiveViewCaptureLandscape = btnLiveViewCaptureLandscape;
        this.btnLiveViewConnectCamera = btnLiveViewConnectCamera;
        this.btnLiveViewFullScreen = btnLiveViewFullScreen;
        this.ivLiveVideoWorkMode = ivLiveVideoWorkMode;
        this.ivLiveVideoWorkModeMotionDetection = ivLiveVideoWorkModeMotionDetection;
        this.ivLiveVideoWorkModeScheduleCapture = ivLiveVideoWorkModeScheduleCapture;
        this.ivLiveVideoWorkModeTimelapse = ivLiveVideoWorkModeTimelapse;
        this.layDevViewCameraDisconnectedHint = layDevViewCameraDisconnectedHint;
        this.layLiveVideoPlayer = layLiveVideoPlayer;
        this.layLiveVideoPortraitButtons = layLiveVideoPortraitButtons;
        this.layLiveVideoWorkMode = layLiveVideoWorkMode;
        this.layLiveVideoWorkModeBubble = layLiveVideoWorkModeBubble;
        this.layLiveVideoWorkModeMotionDetection = layLiveVideoWorkModeMotionDetection;
        this.layLiveVideoWorkModeScheduleCapture = layLiveVideoWorkModeScheduleCapture;
        this.layLiveVideoWorkModeTimelapse = layLiveVideoWorkModeTimelapse;
        this.layLiveViewOperationButtonsLandscape = layLiveViewOperationButtonsLandscape;
        this.layLiveViewOperationButtonsPortrait = layLiveViewOperationButtonsPortrait;
        this.layLiveViewResolution = layLiveViewResolution;
        this.layoutDevViewCameraFragmentLoading = layoutDevViewCameraFragmentLoading;
        this.layoutLiveVideoTopOperationBarLandscape = layoutLiveVideoTopOperationBarLandscape;
        this.pvLiveVideoPlayerShadow = pvLiveVideoPlayerShadow;
        this.tvDevNameLandscape = tvDevNameLandscape;
        this.tvLiveVideoRecordTime = tvLiveVideoRecordTime;
        this.tvLiveVideoWorkMode = tvLiveVideoWorkMode;
        this.tvLiveVideoWorkModeMotionDetection = tvLiveVideoWorkModeMotionDetection;
        this.tvLiveVideoWorkModeScheduleCapture = tvLiveVideoWorkModeScheduleCapture;
        this.tvLiveVideoWorkModeTimelapse = tvLiveVideoWorkModeTimelapse;
        this.tvLiveViewCaptureModePhoto = tvLiveViewCaptureModePhoto;
        this.tvLiveViewCaptureModePhotoLandscape = tvLiveViewCaptureModePhotoLandscape;
        this.tvLiveViewCaptureModeVideo = tvLiveViewCaptureModeVideo;
        this.tvLiveViewCaptureModeVideoLandscape = tvLiveViewCaptureModeVideoLandscape;
        this.tvLiveViewResolutionHd = tvLiveViewResolutionHd;
        this.tvLiveViewResolutionHdLandscape = tvLiveViewResolutionHdLandscape;
        this.tvLiveViewResolutionUhd = tvLiveViewResolutionUhd;
        this.tvLiveViewResolutionUhdLandscape = tvLiveViewResolutionUhdLandscape;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers get the
     * root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so LayoutInflater has no container to build LayoutParams from,
     * and the root's layout_ attributes in the XML are ignored.
     */
    @NonNull
    public static FragmentDevViewTimelapseCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, the
     * addView call below throws NullPointerException.
     */
    @NonNull
    public static FragmentDevViewTimelapseCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams
        // from parent while still returning the layout root itself. Inflating with true would
        // return parent instead, which bind could not use.
        View root = inflater.inflate(R.layout.fragment_dev_view_timelapse_camera, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation, and the view keeps the LayoutParams
            // generated from parent in the call above.
            parent.addView(root);
        }
        // bind throws if the inflated layout lacks any required ID. When attachToParent was true,
        // the root has already been added to parent by that point.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout whose subtree holds all 38 IDs, each with the expected view
     * class. It is usually the result of inflate, but any tree meeting these rules works. Nothing
     * is cached, so each call repeats the full set of lookups.
     */
    @NonNull
    public static FragmentDevViewTimelapseCameraBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its ID.
        int id;
        // break missingId leaves this block and skips the return, landing on the error path after
        // it. The block can only end by returning or breaking, so reaching the code after it
        // always means a lookup failed. id is reassigned before each lookup, so at a break it
        // holds the ID that just came back null.
        missingId: {
            // Lookups run in constructor order and only the first failure is reported. For
            // example, if both btn_live_view_capture and tv_dev_name_landscape were missing, the
            // search stops at btn_live_view_capture and the later ID is never checked.
            id = R.id.btn_live_video_exit_full_screen;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment. A view that exists under this ID but has another class never reaches the
            // null check; it throws ClassCastException here instead.
            ImageButton btnLiveVideoExitFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (btnLiveVideoExitFullScreen == null) {
                break missingId;
            }

            id = R.id.btn_live_view_audio_on_off;
            ImageButton btnLiveViewAudioOnOff = ViewBindings.findChildViewById(rootView, id);
            if (btnLiveViewAudioOnOff == null) {
                break missingId;
            }

            id = R.id.btn_live_view_capture;
            Button btnLiveViewCapture = ViewBindings.findChildViewById(rootView, id);
            if (btnLiveViewCapture == null) {
                break missingId;
            }

            id = R.id.btn_live_view_capture_landscape;
            Button btnLiveViewCaptureLandscape = ViewBindings.findChildViewById(rootView, id);
            if (btnLiveViewCaptureLandscape == null) {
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

            id = R.id.iv_live_video_work_mode;
            ImageView ivLiveVideoWorkMode = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveVideoWorkMode == null) {
                break missingId;
            }

            id = R.id.iv_live_video_work_mode_motion_detection;
            ImageView ivLiveVideoWorkModeMotionDetection = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveVideoWorkModeMotionDetection == null) {
                break missingId;
            }

            id = R.id.iv_live_video_work_mode_schedule_capture;
            ImageView ivLiveVideoWorkModeScheduleCapture = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveVideoWorkModeScheduleCapture == null) {
                break missingId;
            }

            id = R.id.iv_live_video_work_mode_timelapse;
            ImageView ivLiveVideoWorkModeTimelapse = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveVideoWorkModeTimelapse == null) {
                break missingId;
            }

            id = R.id.lay_dev_view_camera_disconnected_hint;
            LinearLayout layDevViewCameraDisconnectedHint = ViewBindings.findChildViewById(rootView, id);
            if (layDevViewCameraDisconnectedHint == null) {
                break missingId;
            }

            id = R.id.lay_live_video_player;
            FrameLayout layLiveVideoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (layLiveVideoPlayer == null) {
                break missingId;
            }

            id = R.id.lay_live_video_portrait_buttons;
            LinearLayout layLiveVideoPortraitButtons = ViewBindings.findChildViewById(rootView, id);
            if (layLiveVideoPortraitButtons == null) {
                break missingId;
            }

            id = R.id.lay_live_video_work_mode;
            LinearLayout layLiveVideoWorkMode = ViewBindings.findChildViewById(rootView, id);
            if (layLiveVideoWorkMode == null) {
                break missingId;
            }

            id = R.id.lay_live_video_work_mode_bubble;
            BubbleLayout layLiveVideoWorkModeBubble = ViewBindings.findChildViewById(rootView, id);
            if (layLiveVideoWorkModeBubble == null) {
                break missingId;
            }

            id = R.id.lay_live_video_work_mode_motion_detection;
            LinearLayout layLiveVideoWorkModeMotionDetection = ViewBindings.findChildViewById(rootView, id);
            if (layLiveVideoWorkModeMotionDetection == null) {
                break missingId;
            }

            id = R.id.lay_live_video_work_mode_schedule_capture;
            LinearLayout layLiveVideoWorkModeScheduleCapture = ViewBindings.findChildViewById(rootView, id);
            if (layLiveVideoWorkModeScheduleCapture == null) {
                break missingId;
            }

            id = R.id.lay_live_video_work_mode_timelapse;
            LinearLayout layLiveVideoWorkModeTimelapse = ViewBindings.findChildViewById(rootView, id);
            if (layLiveVideoWorkModeTimelapse == null) {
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

            id = R.id.lay_live_view_resolution;
            LinearLayout layLiveViewResolution = ViewBindings.findChildViewById(rootView, id);
            if (layLiveViewResolution == null) {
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

            id = R.id.tv_live_video_record_time;
            TextView tvLiveVideoRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveVideoRecordTime == null) {
                break missingId;
            }

            id = R.id.tv_live_video_work_mode;
            TextView tvLiveVideoWorkMode = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveVideoWorkMode == null) {
                break missingId;
            }

            id = R.id.tv_live_video_work_mode_motion_detection;
            TextView tvLiveVideoWorkModeMotionDetection = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveVideoWorkModeMotionDetection == null) {
                break missingId;
            }

            id = R.id.tv_live_video_work_mode_schedule_capture;
            TextView tvLiveVideoWorkModeScheduleCapture = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveVideoWorkModeScheduleCapture == null) {
                break missingId;
            }

            id = R.id.tv_live_video_work_mode_timelapse;
            TextView tvLiveVideoWorkModeTimelapse = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveVideoWorkModeTimelapse == null) {
                break missingId;
            }

            id = R.id.tv_live_view_capture_mode_photo;
            TextView tvLiveViewCaptureModePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveViewCaptureModePhoto == null) {
                break missingId;
            }

            id = R.id.tv_live_view_capture_mode_photo_landscape;
            TextView tvLiveViewCaptureModePhotoLandscape = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveViewCaptureModePhotoLandscape == null) {
                break missingId;
            }

            id = R.id.tv_live_view_capture_mode_video;
            TextView tvLiveViewCaptureModeVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveViewCaptureModeVideo == null) {
                break missingId;
            }

            id = R.id.tv_live_view_capture_mode_video_landscape;
            TextView tvLiveViewCaptureModeVideoLandscape = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveViewCaptureModeVideoLandscape == null) {
                break missingId;
            }

            id = R.id.tv_live_view_resolution_hd;
            TextView tvLiveViewResolutionHd = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveViewResolutionHd == null) {
                break missingId;
            }

            id = R.id.tv_live_view_resolution_hd_landscape;
            TextView tvLiveViewResolutionHdLandscape = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveViewResolutionHdLandscape == null) {
                break missingId;
            }

            id = R.id.tv_live_view_resolution_uhd;
            TextView tvLiveViewResolutionUhd = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveViewResolutionUhd == null) {
                break missingId;
            }

            // Last required lookup. Once it succeeds, all 38 locals are non-null and the return
            // below runs.
            id = R.id.tv_live_view_resolution_uhd_landscape;
            TextView tvLiveViewResolutionUhdLandscape = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveViewResolutionUhdLandscape == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The argument list mirrors the
            // constructor's parameter order one to one. The LinearLayout cast on rootView is the
            // one check the lookups above do not perform.
            return new FragmentDevViewTimelapseCameraBinding((LinearLayout) rootView,
                    btnLiveVideoExitFullScreen, btnLiveViewAudioOnOff, btnLiveViewCapture,
                    btnLiveViewCaptureLandscape, btnLiveViewConnectCamera, btnLiveViewFullScreen,
                    ivLiveVideoWorkMode, ivLiveVideoWorkModeMotionDetection,
                    ivLiveVideoWorkModeScheduleCapture, ivLiveVideoWorkModeTimelapse,
                    layDevViewCameraDisconnectedHint, layLiveVideoPlayer,
                    layLiveVideoPortraitButtons, layLiveVideoWorkMode, layLiveVideoWorkModeBubble,
                    layLiveVideoWorkModeMotionDetection, layLiveVideoWorkModeScheduleCapture,
                    layLiveVideoWorkModeTimelapse, layLiveViewOperationButtonsLandscape,
                    layLiveViewOperationButtonsPortrait, layLiveViewResolution,
                    layoutDevViewCameraFragmentLoading, layoutLiveVideoTopOperationBarLandscape,
                    pvLiveVideoPlayerShadow, tvDevNameLandscape, tvLiveVideoRecordTime,
                    tvLiveVideoWorkMode, tvLiveVideoWorkModeMotionDetection,
                    tvLiveVideoWorkModeScheduleCapture, tvLiveVideoWorkModeTimelapse,
                    tvLiveViewCaptureModePhoto, tvLiveViewCaptureModePhotoLandscape,
                    tvLiveViewCaptureModeVideo, tvLiveViewCaptureModeVideoLandscape,
                    tvLiveViewResolutionHd, tvLiveViewResolutionHdLandscape,
                    tvLiveViewResolutionUhd, tvLiveViewResolutionUhdLandscape);
        }
        // getResourceName returns the package:type/entry form, for example
        // "com.aldevia.trailcamgo:id/tv_live_view_resolution_hd". That names the view more clearly
        // than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown explicitly rather than by dereferencing null. It carries the
        // resource name resolved just above, so the message points at the layout ID that must
        // exist in the tree.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
