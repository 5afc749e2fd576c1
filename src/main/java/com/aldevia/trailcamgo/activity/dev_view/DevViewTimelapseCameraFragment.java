/*
 * Shows a trail camera's live audio/video stream and lets the user take photos, start and stop
 * recordings, switch stream resolution and ask for a change of the camera's work mode or timelapse
 * interval. Clicks build ArLink commands and send them through ArCommander using the shared
 * session handle in AppConstant.mTrailCamConnInfo. A negative handle is treated as "not connected"
 * and blocks most actions. Command results, timer ticks, the first decoded frame and disconnect
 * broadcasts are each turned into a message id and posted to one main-looper handler, so handleMsg
 * makes every view change on the main thread. The host activity must implement
 * OnFragmentInteractionListener and call onVisibleStatusChanged to start and stop the stream.
 */
package com.aldevia.trailcamgo.activity.dev_view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArStartAVCommand;
import com.aldevia.arlink.ArStartAVParam;
import com.aldevia.arlink.ArStopAVCommand;
import com.aldevia.arlink.ArStopAVParam;
import com.aldevia.arlink.ArStopRecordCommand;
import com.aldevia.arlink.ArStopRecordParam;
import com.aldevia.arlink.ArTriggerRecordCommand;
import com.aldevia.arlink.ArTriggerRecordParam;
import com.aldevia.arlink.ArTriggerSnapCommand;
import com.aldevia.arlink.ArTriggerSnapParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.BubbleLayout;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.TextureStreamView;
import com.aldevia.trailcamgo.widgets.TimePicker;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class DevViewTimelapseCameraFragment extends Fragment {
    /**
     * Message ids for mHandler, one per event that must reach the main thread. Each value from 0
     * to 13 is used once, so handleMsg can tell the events apart by msg.what alone.
     */
    private final int MSG_ID_UPDATE_REC_TIME = 0;
    private final int MSG_ID_GET_THUMBNAIL = 1;
    private final int MSG_ID_OPEN_AUDIO_BTN = 2;
    private final int MSG_ID_ON_DEV_DISCONNECTED = 3;
    private final int MSG_ID_START_AV_SUCCESS = 4;
    private final int MSG_ID_START_AV_FAILED = 5;
    private final int MSG_ID_SNAP_SUCCESS = 6;
    private final int MSG_ID_SNAP_FAILED_NO_MEMORY_CARD = 7;
    private final int MSG_ID_SNAP_FAILED_UNKNOWN = 8;
    private final int MSG_ID_START_RECORD_SUCCESS = 9;
    private final int MSG_ID_START_RECORD_FAILED_UNKNOWN = 10;
    private final int MSG_ID_STOP_RECORD_SUCCESS = 11;
    private final int MSG_ID_STOP_RECORD_FAILED = 12;
    private final int MSG_ID_REQ_AV_DELAYED = 13;

    /**
     * Set on the first decoded frame so that only one thumbnail capture is ever scheduled for this
     * fragment instance.
     */
    private boolean mHasThumbnailSaved = false;

    /**
     * Set when the first video frame arrives, so the audio button is enabled by a single message
     * and not once per frame.
     */
    private boolean isOpenAudioBtn = false;

    private ImageFileCache mImageFileCache;

    private RelativeLayout mLayLoading;
    private LinearLayout mLayPortraitButtons;
    private ImageButton mBtnAudioOnOff;
    private FrameLayout mStreamViewerContainer;

    private ImageButton mBtnEnterFullScreen;
    private ImageButton mBtnExitFullScreen;
    private LinearLayout mLayOperationButtonsPortrait;
    private LinearLayout mLayOperationButtonsLandscape;

    private RelativeLayout mLayTopOperationBarLandscape;

    private LinearLayout mLayCameraDisconnectedHint;
    private LinearLayout mLayWorkMode;
    private ImageView mIvWorkMode;
    private TextView mTvWorkMode;
    private BubbleLayout mBubbleWorkMode;
    private LinearLayout mLayWorkModeMotionDetection;
    private ImageView mIvWorkModeMotionDetection;
    private TextView mTvWorkModeMotionDetection;
    private LinearLayout mLayWorkModeTimelapse;
    private ImageView mIvWorkModeTimelapse;
    private TextView mTvWorkModeTimelapse;
    private LinearLayout mLayWorkModeScheduleCapture;
    private ImageView mIvWorkModeScheduleCapture;
    private TextView mTvWorkModeScheduleCapture;
    private Button mBtnConnectCamera;

    /**
     * Takes the user's zoom and pan gestures. Its display rectangle is copied onto the stream
     * view's bounds by the matrix listener set in onCreateView.
     */
    private PhotoView mPhotoViewPlayerShadow;

    private LinearLayout mLayVideoResolution;
    private TextView mTvVideoResolutionHD;
    private TextView mTvVideoResolutionHDLandscape;
    private TextView mTvVideoResolutionUHD;
    private TextView mTvVideoResolutionUHDLandscape;
    private TextView mTvCaptureModePhoto;
    private TextView mTvCaptureModePhotoLandscape;
    private TextView mTvCaptureModeVideo;
    private TextView mTvCaptureModeVideoLandscape;

    private Button mBtnCapture;
    private Button mBtnCaptureLandScape;

    private View mRootView;
    private TextureStreamView mStreamViewer;
    private AVReceivedCallback mAVReceivedCallback;
    private OnFragmentInteractionListener mListener;

    private boolean mIsWorkModeBubbleShowing = false;

    /**
     * Work mode last reported through updateWorkMode, using the codes 0, 1 and 2 listed there. -1
     * matches none of them, so before any report each dialog's OK always asks for a mode change.
     */
    private int mCurWorkMode = -1;
    /**
     * Interval in seconds. The two interval dialogs split it into hours, minutes and seconds and
     * send a new value only when the picked total differs from it.
     */
    private int mCurTimelapseIntervalS = -1;

    /**
     * Chosen by the photo/video toggles. It decides whether the capture buttons send a snap
     * command or a record start/stop command.
     */
    private boolean mIsRecordMode = false;

    private int mVideoResolution = 2; // 1. HD, 2. UHD
    private SharedPreferences mSharedPreferences;

    private LoadingDialog mLoadingDialog;
    private TextView mTextRecordTime;

    private SoundPool mSoundPool;
    private int mCameraClickMusic;
    private Vibrator mVibrator;

    private DevDisconnectedReceiver mDevDisconnectedReceiver;
    private CustomAlertDialog mDevDisconnectedDlg;

    private CustomAlertDialog mMotionDetectionAlertDlg;
    private CustomAlertDialog mTimelapseAlertDlg;
    private CustomAlertDialog mScheduleCaptureAlertDlg;

    /**
     * This one instance acts only as a controller: its schedule() and stop() manage the Timer, and
     * each run is carried out by a fresh task.
     */
    private final RecordingTimer mRecordTimer = new RecordingTimer();
    /**
     * Bound to the main looper, so handleMsg runs on the main thread whatever thread posts the
     * message. It holds the fragment only weakly.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    public DevViewTimelapseCameraFragment() { }

    /**
     * Passes the value through the argument bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static DevViewTimelapseCameraFragment newInstance(int videoResolution) {
        DevViewTimelapseCameraFragment fragment = new DevViewTimelapseCameraFragment();
        Bundle args = new Bundle();
        args.putInt("VIDEO_RESOLUTION", videoResolution);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_dev_view_timelapse_camera, container, false);

        mLayLoading = mRootView.findViewById(R.id.layout_dev_view_camera_fragment_loading);
        mLayCameraDisconnectedHint = mRootView.findViewById(R.id.lay_dev_view_camera_disconnected_hint);
        mLayWorkMode = mRootView.findViewById(R.id.lay_live_video_work_mode);
        mIvWorkMode = mRootView.findViewById(R.id.iv_live_video_work_mode);
        mTvWorkMode = mRootView.findViewById(R.id.tv_live_video_work_mode);

        mBubbleWorkMode = mRootView.findViewById(R.id.lay_live_video_work_mode_bubble);
        mLayWorkModeMotionDetection = mRootView.findViewById(R.id.lay_live_video_work_mode_motion_detection);
        mIvWorkModeMotionDetection = mRootView.findViewById(R.id.iv_live_video_work_mode_motion_detection);
        mTvWorkModeMotionDetection = mRootView.findViewById(R.id.tv_live_video_work_mode_motion_detection);
        mLayWorkModeTimelapse = mRootView.findViewById(R.id.lay_live_video_work_mode_timelapse);
        mIvWorkModeTimelapse = mRootView.findViewById(R.id.iv_live_video_work_mode_timelapse);
        mTvWorkModeTimelapse = mRootView.findViewById(R.id.tv_live_video_work_mode_timelapse);
        mLayWorkModeScheduleCapture = mRootView.findViewById(R.id.lay_live_video_work_mode_schedule_capture);
        mIvWorkModeScheduleCapture = mRootView.findViewById(R.id.iv_live_video_work_mode_schedule_capture);
        mTvWorkModeScheduleCapture = mRootView.findViewById(R.id.tv_live_video_work_mode_schedule_capture);

        mBtnConnectCamera = mRootView.findViewById(R.id.btn_live_view_connect_camera);
        mStreamViewerContainer = mRootView.findViewById(R.id.lay_live_video_player);
        mPhotoViewPlayerShadow = mRootView.findViewById(R.id.pv_live_video_player_shadow);
        mLayPortraitButtons = mRootView.findViewById(R.id.lay_live_video_portrait_buttons);
        mBtnAudioOnOff = mRootView.findViewById(R.id.btn_live_view_audio_on_off);
        mLayOperationButtonsPortrait = mRootView.findViewById(R.id.lay_live_view_operation_buttons_portrait);
        mLayOperationButtonsLandscape = mRootView.findViewById(R.id.lay_live_view_operation_buttons_landscape);
        mLayTopOperationBarLandscape = mRootView.findViewById(R.id.layout_live_video_top_operation_bar_landscape);
        mLayVideoResolution = mRootView.findViewById(R.id.lay_live_view_resolution);
        mTvVideoResolutionHD = mRootView.findViewById(R.id.tv_live_view_resolution_hd);
        mTvVideoResolutionHDLandscape = mRootView.findViewById(R.id.tv_live_view_resolution_hd_landscape);
        mTvVideoResolutionUHD = mRootView.findViewById(R.id.tv_live_view_resolution_uhd);
        mTvVideoResolutionUHDLandscape = mRootView.findViewById(R.id.tv_live_view_resolution_uhd_landscape);
        mBtnEnterFullScreen = mRootView.findViewById(R.id.btn_live_view_full_screen);
        mBtnExitFullScreen = mRootView.findViewById(R.id.btn_live_video_exit_full_screen);
        mTvCaptureModePhoto = mRootView.findViewById(R.id.tv_live_view_capture_mode_photo);
        mTvCaptureModePhotoLandscape = mRootView.findViewById(R.id.tv_live_view_capture_mode_photo_landscape);
        mTvCaptureModeVideo = mRootView.findViewById(R.id.tv_live_view_capture_mode_video);
        mTvCaptureModeVideoLandscape = mRootView.findViewById(R.id.tv_live_view_capture_mode_video_landscape);
        mBtnCapture = mRootView.findViewById(R.id.btn_live_view_capture);
        mBtnCaptureLandScape = mRootView.findViewById(R.id.btn_live_view_capture_landscape);
        mTextRecordTime = mRootView.findViewById(R.id.tv_live_video_record_time);

        // The same preference file and key "LIVE_VIDEO_RESOLUTION" are written by the resolution
        // buttons, so the last choice is restored when the view is created again.
        mSharedPreferences = getContext().getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);

        mLoadingDialog = new LoadingDialog.Builder(getContext()).setCancelable(false).create();

        // The viewer is created in code and added to the container. It reports decoded frames back
        // through mStreamCallback, which schedules the thumbnail.
        mStreamViewer = new TextureStreamView(getContext(), Bitmap.Config.ARGB_8888, mStreamCallback, null, 0, TextureStreamView.STREAM_VIEW_TYPE_LIVE_VIDEO);
        mStreamViewer.setForceSoftwareDecode(true);
        mStreamViewerContainer.addView(mStreamViewer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        // A pool of up to five simultaneous streams. load returns the sound id that the capture
        // button later plays for the shutter click.
        mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
        mCameraClickMusic = mSoundPool.load(getContext(), R.raw.camera_click, 1);

        mDevDisconnectedReceiver = new DevDisconnectedReceiver();

        // Keep the disconnected hint at a 16:9 height of the screen width
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayCameraDisconnectedHint.getLayoutParams();
        // Rounds to the nearest pixel. For example, a screen 1080 pixels wide gives 1080 × 9 / 16
        // = 607.5, plus 0.5 = 608.0, so the height is 608.
        params.height = (int) (screenWidth * 9.0f / 16.0f + 0.5);
        mLayCameraDisconnectedHint.setLayoutParams(params);

        // Audio stays off and the button stays disabled until the first video frame arrives and
        // MSG_ID_OPEN_AUDIO_BTN enables it.
        mBtnAudioOnOff.setEnabled(false);
        mBtnAudioOnOff.setSelected(false);

        // Falls back to 2 when nothing was saved. updateVideoResolution must run after this line
        // so the highlighted button matches the loaded value.
        mVideoResolution = mSharedPreferences.getInt("LIVE_VIDEO_RESOLUTION", 2); // Default to UHD

        updateVideoResolution();

        mBtnAudioOnOff.setOnClickListener(mOnClickListener);
        mBtnEnterFullScreen.setOnClickListener(mOnClickListener);
        mBtnExitFullScreen.setOnClickListener(mOnClickListener);
        mLayWorkMode.setOnClickListener(mOnClickListener);
        mLayWorkModeMotionDetection.setOnClickListener(mOnClickListener);
        mLayWorkModeTimelapse.setOnClickListener(mOnClickListener);
        mLayWorkModeScheduleCapture.setOnClickListener(mOnClickListener);
        mBtnConnectCamera.setOnClickListener(mOnClickListener);

        mTvCaptureModePhoto.setOnClickListener(mOnClickListener);
        mTvCaptureModePhotoLandscape.setOnClickListener(mOnClickListener);
        mTvCaptureModeVideo.setOnClickListener(mOnClickListener);
        mTvCaptureModeVideoLandscape.setOnClickListener(mOnClickListener);
        mBtnCapture.setOnClickListener(mOnClickListener);
        mBtnCaptureLandScape.setOnClickListener(mOnClickListener);

        mTvVideoResolutionHD.setOnClickListener(mOnClickListener);
        mTvVideoResolutionHDLandscape.setOnClickListener(mOnClickListener);
        mTvVideoResolutionUHD.setOnClickListener(mOnClickListener);
        mTvVideoResolutionUHDLandscape.setOnClickListener(mOnClickListener);

        mImageFileCache = new ImageFileCache(getContext());

        mAVReceivedCallback = new AVReceivedCallback();

        // Keeps the video aligned with the shadow PhotoView. On each zoom or pan, the shadow's
        // display rectangle is truncated to ints and set as the stream view's left, right, top and
        // bottom.
        mPhotoViewPlayerShadow.setOnMatrixChangeListener(rect -> {
            if (mStreamViewer != null) {
                mStreamViewer.setLeft((int) rect.left);
                mStreamViewer.setRight((int) rect.right);
                mStreamViewer.setTop((int) rect.top);
                mStreamViewer.setBottom((int) rect.bottom);
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TheApp.ACTION_DEV_DISCONNECTED);
        // From Android 13 (TIRAMISU) registerReceiver takes an export flag, and this receiver is
        // registered as exported. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(mDevDisconnectedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(mDevDisconnectedReceiver, intentFilter);
        }

        return mRootView;
    }

    /**
     * Switches to the landscape layout: it hides every portrait control and the resolution row and
     * shows the top bar and landscape buttons. The stream view is told about the orientation
     * change so it can redo its layout.
     */
    public void enterFullScreen() {
        mLayOperationButtonsPortrait.setVisibility(View.GONE);
        mBtnEnterFullScreen.setVisibility(View.GONE);
        mLayPortraitButtons.setVisibility(View.GONE);
        mLayVideoResolution.setVisibility(View.GONE);

        // The work mode chip only makes sense with a live session. Without one, the chip and its
        // bubble are both hidden.
        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            mLayWorkMode.setVisibility(View.VISIBLE);
        } else {
            mLayWorkMode.setVisibility(View.GONE);
            mBubbleWorkMode.setVisibility(View.GONE);
        }

        mLayTopOperationBarLandscape.setVisibility(View.VISIBLE);
        mLayOperationButtonsLandscape.setVisibility(View.VISIBLE);

        if (mStreamViewer != null) {
            mStreamViewer.onOrientationChanged();
        }
    }

    /**
     * Reverses enterFullScreen. The work mode chip is always hidden in portrait. The bubble is
     * shown only while a session exists.
     */
    public void exitFullScreen() {
        mLayOperationButtonsPortrait.setVisibility(View.VISIBLE);
        mLayVideoResolution.setVisibility(View.VISIBLE);
        mLayWorkMode.setVisibility(View.GONE);
        mLayPortraitButtons.setVisibility(View.VISIBLE);
        mBtnEnterFullScreen.setVisibility(View.VISIBLE);
        mLayTopOperationBarLandscape.setVisibility(View.GONE);
        mLayOperationButtonsLandscape.setVisibility(View.GONE);

        if (mStreamViewer != null) {
            mStreamViewer.onOrientationChanged();
        }

        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            mBubbleWorkMode.setVisibility(View.VISIBLE);
        } else {
            mBubbleWorkMode.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves every clickable view and picks the branch by comparing view identity.
     * Portrait and landscape twins share a branch so both layouts stay in step.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBtnConnectCamera) {
                if (mListener != null) {
                    // The hint is hidden only when there is a listener to perform the connection,
                    // so without one the hint stays up.
                    mLayCameraDisconnectedHint.setVisibility(View.GONE);
                    mListener.reqConnectToCamera();
                }
            } else if (view == mLayWorkMode) {
                // Tapping the chip toggles the bubble's visibility while connected. Without a
                // session it shows a toast and leaves the bubble as it is.
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    if (mBubbleWorkMode.getVisibility() == View.VISIBLE) {
                        mBubbleWorkMode.setVisibility(View.GONE);
                    } else {
                        mBubbleWorkMode.setVisibility(View.VISIBLE);
                    }
                } else if (getContext() != null) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                }
            } else if (view == mLayWorkModeMotionDetection) {
                showStartMotionDetectionAlertDlg();
            } else if (view == mLayWorkModeTimelapse) {
                showTimelapseAlertDlg();
            } else if (view == mLayWorkModeScheduleCapture) {
                showScheduleCaptureAlertDlg();
            } else if (view == mTvCaptureModePhoto || view == mTvCaptureModePhotoLandscape) {
                // Photo mode highlights both photo toggles, clears both video toggles and gives
                // both capture buttons the shutter style, so the two layouts always agree.
                mIsRecordMode = false;
                mTvCaptureModePhoto.setBackgroundResource(R.drawable.btn_capture_mode_bg);
                mTvCaptureModePhotoLandscape.setBackgroundResource(R.drawable.btn_capture_mode_bg);
                mTvCaptureModeVideo.setBackground(null);
                mTvCaptureModeVideoLandscape.setBackground(null);
                mBtnCapture.setBackgroundResource(R.drawable.btn_capture_style);
                mBtnCaptureLandScape.setBackgroundResource(R.drawable.btn_capture_style);

            } else if (view == mTvCaptureModeVideo || view == mTvCaptureModeVideoLandscape) {
                // Video mode does the same for the video toggles and gives the capture buttons the
                // record style.
                mIsRecordMode = true;
                mTvCaptureModeVideo.setBackgroundResource(R.drawable.btn_capture_mode_bg);
                mTvCaptureModeVideoLandscape.setBackgroundResource(R.drawable.btn_capture_mode_bg);
                mTvCaptureModePhoto.setBackground(null);
                mTvCaptureModePhotoLandscape.setBackground(null);
                mBtnCapture.setBackgroundResource(R.drawable.btn_dev_record_style);
                mBtnCaptureLandScape.setBackgroundResource(R.drawable.btn_dev_record_style);
            } else if (view == mBtnCapture || view == mBtnCaptureLandScape) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    // A snap sends its command without showing the loading dialog. A record start
                    // or stop shows it, and the matching success or failure message dismisses it.
                    if (mIsRecordMode) {
                        mLoadingDialog.show();
                        // The button's selected state means "recording confirmed". It is set only
                        // on MSG_ID_START_RECORD_SUCCESS, so a tap before that confirmation sends
                        // another start command.
                        if (!view.isSelected()) {
                            ArtemisTriggerRecordCmd cmd = new ArtemisTriggerRecordCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArTriggerRecordParam());
                            ArCommander.getInstance().send(cmd);

                            mTextRecordTime.setText("REC 00:00:00");
                            mTextRecordTime.setVisibility(View.VISIBLE);

                            // The counter starts before the camera replies. The failure branches
                            // in handleMsg stop it and hide the label again.
                            mRecordTimer.schedule();
                        } else {
                            ArtemisStopRecordCmd cmd = new ArtemisStopRecordCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArStopRecordParam());
                            ArCommander.getInstance().send(cmd);
                            // Stops the counter and hides the label right away. The button's
                            // selected state is cleared only once MSG_ID_STOP_RECORD_SUCCESS
                            // arrives.
                            mRecordTimer.stop();
                            if (mTextRecordTime != null) {
                                mTextRecordTime.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Plays the shutter sound at full left and right volume, priority 0, no
                        // loop (0) and normal rate (1).
                        mSoundPool.play(mCameraClickMusic, 1, 1, 0, 0, 1);
                        ArtemisTriggerSnapCmd cmd = new ArtemisTriggerSnapCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArTriggerSnapParam());
                        ArCommander.getInstance().send(cmd);
                    }
                } else if (getContext() != null) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                }
            } else if (view == mBtnAudioOnOff) {
                // Selected means "audio on": selecting unmutes the viewer and deselecting mutes it
                // again.
                if (!view.isSelected()) {
                    view.setSelected(true);
                    mStreamViewer.setAudioMute(false);
                } else {
                    view.setSelected(false);
                    mStreamViewer.setAudioMute(true);
                }
            } else if (view == mBtnEnterFullScreen) {
                // Full screen needs a live session. The fragment changes its own layout first,
                // then tells the host so the host can do its part.
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    enterFullScreen();
                    if (mListener != null) {
                        mListener.enterFullScreen();
                    }
                } else {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                }
            } else if (view == mBtnExitFullScreen) {
                exitFullScreen();
                if (mListener != null) {
                    mListener.exitFullScreen();
                }
            } else if (view == mTvVideoResolutionHD || view == mTvVideoResolutionHDLandscape) {
                // Saves the choice with apply(), which writes asynchronously, and updates the
                // highlight. With a live session it then stops the current stream and asks for a
                // new one at the chosen resolution.
                mVideoResolution = 1;
                SharedPreferences.Editor e = mSharedPreferences.edit();
                e.putInt("LIVE_VIDEO_RESOLUTION", mVideoResolution);
                e.apply();
                updateVideoResolution();
                // Restarting the stream carries the new resolution, because reqAVStream reads
                // mVideoResolution into the start parameters.
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArtemisStopAVCmd cmd = new ArtemisStopAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArStopAVParam());
                    ArCommander.getInstance().send(cmd);
                    reqAVStream();
                }
            } else if (view == mTvVideoResolutionUHD || view == mTvVideoResolutionUHDLandscape) {
                mVideoResolution = 2;
                SharedPreferences.Editor e = mSharedPreferences.edit();
                e.putInt("LIVE_VIDEO_RESOLUTION", mVideoResolution);
                e.apply();
                updateVideoResolution();
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    ArtemisStopAVCmd cmd = new ArtemisStopAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArStopAVParam());
                    ArCommander.getInstance().send(cmd);
                    reqAVStream();
                }
            }
        }
    };

    /**
     * Shows the loading overlay and the work mode bubble, then sends a start-AV command with the
     * current resolution. The overlay is hidden again by MSG_ID_START_AV_SUCCESS or
     * MSG_ID_START_AV_FAILED.
     */
    public void reqAVStream() {
        if (mLayLoading != null) {
            mLayLoading.setVisibility(View.VISIBLE);
        }

        if (mBubbleWorkMode != null) {
            mIsWorkModeBubbleShowing = true;
            mBubbleWorkMode.setVisibility(View.VISIBLE);
        }

        ArStartAVParam param = new ArStartAVParam();
        // Uses the same numbering as mVideoResolution: 1 for HD, 2 for UHD.
        param.videoResolution = mVideoResolution;
        ArtemisStartAVCmd cmd = new ArtemisStartAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
        ArCommander.getInstance().send(cmd);
    }

    /**
     * Called from outside to show the disconnected state. It assumes onCreateView has already run,
     * because neither view is null-checked here.
     */
    public void showCameraDisconnectHint() {
        mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
        mBubbleWorkMode.setVisibility(View.GONE);
        mIsWorkModeBubbleShowing = false;
    }

    /**
     * Stores the mode first, so the dialogs compare against it even while no context is attached.
     * Only the view update is skipped in that case.
     */
    public void updateWorkMode(int workMode) {
        mCurWorkMode = workMode;

        if (getContext() == null) {
            return;
        }

        // Every bubble entry is reset to its normal icon and white text before one is highlighted.
        // A code other than 0, 1 or 2 leaves all three normal and the chip unchanged.
        mIvWorkModeMotionDetection.setImageResource(R.drawable.ic_s2_work_mode_motion_detection_normal);
        mTvWorkModeMotionDetection.setTextColor(getContext().getColor(R.color.white));
        mIvWorkModeTimelapse.setImageResource(R.drawable.ic_s2_work_mode_timelapse_normal);
        mTvWorkModeTimelapse.setTextColor(getContext().getColor(R.color.white));
        mIvWorkModeScheduleCapture.setImageResource(R.drawable.ic_s2_work_mode_schedule_capture_normal);
        mTvWorkModeScheduleCapture.setTextColor(getContext().getColor(R.color.white));

        // 0: motion detection, 1: schedule capture, 2: timelapse
        if (workMode == 0) {
            mIvWorkMode.setImageResource(R.drawable.ic_s2_work_mode_motion_detection_normal);
            mTvWorkMode.setText(R.string.dev_setting_work_mode_motion_detection);
            mIvWorkModeMotionDetection.setImageResource(R.drawable.ic_s2_work_mode_motion_detection_selected);
            mTvWorkModeMotionDetection.setTextColor(getContext().getColor(R.color.colorPrimary));
        } else if (workMode == 2) {
            mIvWorkMode.setImageResource(R.drawable.ic_s2_work_mode_timelapse_normal);
            mTvWorkMode.setText(R.string.dev_setting_work_mode_timelapse2);
            mIvWorkModeTimelapse.setImageResource(R.drawable.ic_s2_work_mode_timelapse_selected);
            mTvWorkModeTimelapse.setTextColor(getContext().getColor(R.color.colorPrimary));
        } else if (workMode == 1) {
            mIvWorkMode.setImageResource(R.drawable.ic_s2_work_mode_schedule_capture_normal);
            mTvWorkMode.setText(R.string.dev_setting_work_mode_schedule_capture2);
            mIvWorkModeScheduleCapture.setImageResource(R.drawable.ic_s2_work_mode_schedule_capture_pressed);
            mTvWorkModeScheduleCapture.setTextColor(getContext().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Only stores the value. The two interval dialogs read it the next time they open.
     */
    public void updateTimelapseInterval(int timelapseIntervalS) {
        mCurTimelapseIntervalS = timelapseIntervalS;
    }

    /**
     * Asks the user to confirm motion detection mode. OK sends mode code 0 through the listener,
     * unless that mode is already current.
     */
    public void showStartMotionDetectionAlertDlg() {
        // Only a dialog that is still showing is dismissed and dropped, so at most one of these is
        // on screen.
        if (mMotionDetectionAlertDlg != null && mMotionDetectionAlertDlg.isShowing()) {
            mMotionDetectionAlertDlg.dismiss();
            mMotionDetectionAlertDlg = null;
        }

        mMotionDetectionAlertDlg = new CustomAlertDialog.Builder(getContext()).setTitle(R.string.dev_setting_work_mode_motion_detection)
                .setMessage(R.string.timelapse_camera_motion_detection_mode_alert).setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // Sending nothing when the mode is unchanged avoids a redundant request to the
                    // camera.
                    if (mCurWorkMode != 0) {
                        if (mListener != null) {
                            mListener.reqChangeWorkMode(0);
                        }
                    }
                }).create();
        mMotionDetectionAlertDlg.setCancelable(false);
        mMotionDetectionAlertDlg.show();
    }

    /**
     * Shows the timelapse confirmation with an hours/minutes/seconds picker preset from
     * mCurTimelapseIntervalS. OK may send a mode change to 2 and a new interval, each only when it
     * differs from the stored value.
     */
    public void showTimelapseAlertDlg() {
        if (mTimelapseAlertDlg != null && mTimelapseAlertDlg.isShowing()) {
            mTimelapseAlertDlg.dismiss();
            mTimelapseAlertDlg = null;
        }

        View timeLapseIntervalContentLay = LayoutInflater.from(getContext()).inflate(R.layout.lay_timelapse_interval_dlg_content, null);
        TextView message1 = timeLapseIntervalContentLay.findViewById(R.id.tv_timelapse_interval_dlg_message1);
        TextView message2 = timeLapseIntervalContentLay.findViewById(R.id.tv_timelapse_interval_dlg_message2);
        TimePicker timePicker = timeLapseIntervalContentLay.findViewById(R.id.lay_timelapse_interval_dlg_interval);

        message1.setText(R.string.dev_setting_work_mode_timelapse_interval);

        // Splits the stored seconds with integer division. For example, 3725 gives hour 3725 /
        // 3600 = 1, minute (3725 % 3600) / 60 = 125 / 60 = 2, and second 3725 % 60 = 5. The
        // initial -1 gives 0, 0 and -1 under Java's truncating division.
        timePicker.setCurrentHour(mCurTimelapseIntervalS / 3600);
        timePicker.setCurrentMinute((mCurTimelapseIntervalS % 3600) / 60);
        timePicker.setCurrentSecond(mCurTimelapseIntervalS % 60);
        timePicker.setIs24HourView(true);

        message2.setText(R.string.timelapse_camera_timelapse_mode_alert);

        mTimelapseAlertDlg = new CustomAlertDialog.Builder(getContext()).setTitle(R.string.dev_setting_work_mode_timelapse).setContentView(timeLapseIntervalContentLay)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // The mode request is sent before the interval request, so the listener sees
                    // them in that order.
                    if (mCurWorkMode != 2) {
                        if (mListener != null) {
                            mListener.reqChangeWorkMode(2);
                        }
                    }
                    // Rebuilds seconds from the picker. For example, 0 h 5 min 0 s gives 0 × 3600
                    // + 5 × 60 + 0 = 300.
                    int newInterval = timePicker.getCurrentHour() * 3600 + timePicker.getCurrentMinute() * 60 + timePicker.getCurrentSeconds();
                    if (newInterval != mCurTimelapseIntervalS) {
                        if (mListener != null) {
                            mListener.reqSetTimelapseInterval(newInterval);
                        }
                    }
                }).create();
        mTimelapseAlertDlg.setCancelable(false);
        mTimelapseAlertDlg.show();
    }

    /**
     * Same flow as the timelapse dialog, built on the same content layout and preset from the same
     * interval, but it confirms mode code 1 and shows the schedule capture message.
     */
    public void showScheduleCaptureAlertDlg() {
        if (mScheduleCaptureAlertDlg != null && mScheduleCaptureAlertDlg.isShowing()) {
            mScheduleCaptureAlertDlg.dismiss();
            mScheduleCaptureAlertDlg = null;
        }

        View scheduleCaptureContentLay = LayoutInflater.from(getContext()).inflate(R.layout.lay_timelapse_interval_dlg_content, null);
        TextView message1 = scheduleCaptureContentLay.findViewById(R.id.tv_timelapse_interval_dlg_message1);
        TextView message2 = scheduleCaptureContentLay.findViewById(R.id.tv_timelapse_interval_dlg_message2);
        TimePicker timePicker = scheduleCaptureContentLay.findViewById(R.id.lay_timelapse_interval_dlg_interval);

        message1.setText(R.string.dev_setting_work_mode_timelapse_interval);

        timePicker.setCurrentHour(mCurTimelapseIntervalS / 3600);
        timePicker.setCurrentMinute((mCurTimelapseIntervalS % 3600) / 60);
        timePicker.setCurrentSecond(mCurTimelapseIntervalS % 60);
        timePicker.setIs24HourView(true);

        message2.setText(R.string.timelapse_camera_schedule_capture_mode_alert);

        mScheduleCaptureAlertDlg = new CustomAlertDialog.Builder(getContext()).setTitle(R.string.dev_setting_work_mode_schedule_capture).setContentView(scheduleCaptureContentLay)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // Mode code 1 is schedule capture, matching the mapping in updateWorkMode.
                    if (mCurWorkMode != 1) {
                        if (mListener != null) {
                            mListener.reqChangeWorkMode(1);
                        }
                    }
                    int newInterval = timePicker.getCurrentHour() * 3600 + timePicker.getCurrentMinute() * 60 + timePicker.getCurrentSeconds();
                    if (newInterval != mCurTimelapseIntervalS) {
                        if (mListener != null) {
                            mListener.reqSetTimelapseInterval(newInterval);
                        }
                    }
                }).create();
        mScheduleCaptureAlertDlg.setCancelable(false);
        mScheduleCaptureAlertDlg.show();
    }

    /**
     * Highlights both copies (portrait and landscape) of the selected resolution and clears the
     * other two. A value other than 1 or 2 leaves the backgrounds untouched.
     */
    private void updateVideoResolution() {
        if (mVideoResolution == 1) {
            mTvVideoResolutionHD.setBackgroundResource(R.drawable.btn_capture_mode_bg);
            mTvVideoResolutionHDLandscape.setBackgroundResource(R.drawable.btn_capture_mode_bg);
            mTvVideoResolutionUHD.setBackground(null);
            mTvVideoResolutionUHDLandscape.setBackground(null);
        } else if (mVideoResolution == 2) {
            mTvVideoResolutionHD.setBackground(null);
            mTvVideoResolutionHDLandscape.setBackground(null);
            mTvVideoResolutionUHD.setBackgroundResource(R.drawable.btn_capture_mode_bg);
            mTvVideoResolutionUHDLandscape.setBackgroundResource(R.drawable.btn_capture_mode_bg);
        }
    }

    /**
     * Called by the host when the page becomes visible or hidden. Visible attaches the stream
     * callback and, if connected, starts the stream. Hidden stops the stream, detaches the
     * callback and resets the capture state.
     */
    public void onVisibleStatusChanged(boolean visible) {
        if (visible) {
            Log.d("xiao", "DevViewCameraFragment visible");

            if (mStreamViewer != null) {
                // Tells the viewer to wait for a key frame, since frames that depend on earlier
                // ones cannot be decoded after a pause.
                mStreamViewer.setNeedWaitKeyFrame();
            }

            ArLinkApi.getInstance().setAVStreamCallback(mAVReceivedCallback);
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                if (mLayCameraDisconnectedHint != null) {
                    mLayCameraDisconnectedHint.setVisibility(View.GONE);
                }
                if (mBubbleWorkMode != null) {
                    mIsWorkModeBubbleShowing = true;
                    mBubbleWorkMode.setVisibility(View.VISIBLE);
                }
                reqAVStream();
            } else {
                if (mLayCameraDisconnectedHint != null) {
                    mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
                }
                if (mBubbleWorkMode != null) {
                    mBubbleWorkMode.setVisibility(View.GONE);
                    mIsWorkModeBubbleShowing = false;
                }
            }
        } else {
            Log.d("xiao", "DevViewCameraFragment invisible");

            // Cancels a pending stream restart from a snap, so the stream is not restarted while
            // the page is hidden.
            mHandler.removeMessages(MSG_ID_REQ_AV_DELAYED);
            if (mBubbleWorkMode != null) {
                mBubbleWorkMode.setVisibility(View.GONE);
                mIsWorkModeBubbleShowing = false;
            }
            mBtnCapture.setSelected(false);
            mBtnCaptureLandScape.setSelected(false);

            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }

            // The stop command is sent only with a live session, because it needs a valid handle.
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArtemisStopAVCmd cmd = new ArtemisStopAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArStopAVParam());
                ArCommander.getInstance().send(cmd);
            }

            // The callback is removed before the viewer's queue is cleared, so no new frames are
            // pushed into the viewer while it is being cleaned.
            ArLinkApi.getInstance().setAVStreamCallback(null);
            if (mStreamViewer != null) {
                mStreamViewer.clearAVFrameQueue();
                mStreamViewer.clean();
            }
        }
    }

    /**
     * Fails fast if the host does not implement the interaction interface, since every request the
     * fragment makes goes through that listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Frees the sound pool with the view. Setting the field to null marks the pool as released.
     */
    @Override
    public void onDestroyView() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The record timer is stopped and pending messages are removed first so none run against
        // the viewer released below.
        // Dialogs are dismissed so no window is left open past the fragment.
        mRecordTimer.stop();
        mHandler.removeMessages(MSG_ID_GET_THUMBNAIL);
        mHandler.removeMessages(MSG_ID_UPDATE_REC_TIME);
        mHandler.removeMessages(MSG_ID_REQ_AV_DELAYED);
        // The receiver was registered on the fragment's context in onCreateView and is
        // unregistered here through the activity. This is skipped when the fragment is no longer
        // attached.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mDevDisconnectedReceiver);
        }
        mStreamViewer.releaseResource();
        if (mDevDisconnectedDlg != null && mDevDisconnectedDlg.isShowing()) {
            mDevDisconnectedDlg.dismiss();
            mDevDisconnectedDlg = null;
        }
        if (mMotionDetectionAlertDlg != null && mMotionDetectionAlertDlg.isShowing()) {
            mMotionDetectionAlertDlg.dismiss();
            mMotionDetectionAlertDlg = null;
        }
        if (mTimelapseAlertDlg != null && mTimelapseAlertDlg.isShowing()) {
            mTimelapseAlertDlg.dismiss();
            mTimelapseAlertDlg = null;
        }
        if (mScheduleCaptureAlertDlg != null && mScheduleCaptureAlertDlg.isShowing()) {
            mScheduleCaptureAlertDlg.dismiss();
            mScheduleCaptureAlertDlg = null;
        }
        super.onDestroy();
    }

    /**
     * Requests the fragment cannot handle itself: layout changes in the host, connecting, and
     * changes to the camera's work mode or timelapse interval in seconds.
     */
    public interface OnFragmentInteractionListener {
        void enterFullScreen();
        void exitFullScreen();
        void reqConnectToCamera();
        void reqChangeWorkMode(int workMode);
        void reqSetTimelapseInterval(int intervalS);
    }

    /**
     * Passed to ArLinkApi while the page is visible. It feeds received video and audio frames
     * straight into the stream viewer.
     */
    private class AVReceivedCallback implements ArLinkApi.ArLinkAVStreamCallback {

        AVReceivedCallback() {}

        @Override
        public void receiveVideoStream(int sessionHandle, byte[] data, int offset, int size, long timestamp, int streamPos,
                                       int frameType, int width, int height) {
            if (mStreamViewer != null) {
                mStreamViewer.onReceiveVideoFrame(data, offset, size, timestamp, frameType, width, height);
            }

            // Posting through mHandler makes the button change on the main looper, whatever thread
            // delivers the frames.
            if (!isOpenAudioBtn) {
                isOpenAudioBtn = true;
                mHandler.sendEmptyMessage(MSG_ID_OPEN_AUDIO_BTN);
            }
        }

        @Override
        public void receiveAudioStream(int sessionHandle, byte[] data, int offset, int size, long timestamp, int streamPos) {
            if (mStreamViewer != null) {
                mStreamViewer.onReceiveAudioFrame(data, offset, size, timestamp);
            }
        }
    }

    private final TextureStreamView.StreamCallback mStreamCallback = new DecoderStatCallback();

    /**
     * Receives decoded frames from the viewer. It is used only to learn when the first frame is
     * ready for a thumbnail.
     */
    private class DecoderStatCallback implements TextureStreamView.StreamCallback {
        @Override
        public void onVideoFrame(ByteBuffer data, int length, int streamChannelType, long timestamp, int frameType, int width, int height) {
            // The one-second delay lets the picture settle before it is grabbed. The flag keeps
            // later frames from scheduling more captures.
            if (!mHasThumbnailSaved) {
                mHandler.sendEmptyMessageDelayed(MSG_ID_GET_THUMBNAIL, 1000);
                mHasThumbnailSaved = true;
            }
        }

        @Override
        public void onAudioFrame(ByteBuffer data, int length, long timestamp) {

        }
    }

    /**
     * An inner class, so it can post the start-AV result to mHandler, where handleMsg hides the
     * loading overlay.
     */
    private class ArtemisStartAVCmd extends ArStartAVCommand {

        public ArtemisStartAVCmd(int sessionHandle, ArStartAVParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArStartAVCommand command, ArStartAVParam param) {
            Log.d("xiao", "Start av success");
            mHandler.sendEmptyMessage(MSG_ID_START_AV_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errCode) {
            Log.e("xiao", "ArStartAVCommand onCommandFail, errorCode:" + errCode);
            mHandler.sendEmptyMessage(MSG_ID_START_AV_FAILED);
        }
    }

    /**
     * Only logs its result, so it needs no outer instance and is declared static.
     */
    private static class ArtemisStopAVCmd extends ArStopAVCommand {

        public ArtemisStopAVCmd(int sessionHandle, ArStopAVParam param) {
            super(sessionHandle, param);
        }

        protected void onCommandSuccess(ArStopAVCommand command, ArStopAVParam param) {
            Log.d("xiao", "Stop av success");
        }

        @Override
        protected void onCommandFail(int errCode) {
            Log.e("xiao", "ArStopAVCommand onCommandFail, errorCode:" + errCode);
        }
    }

    /**
     * A static class with a weak reference, so queued or delayed messages do not keep the fragment
     * alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DevViewTimelapseCameraFragment> reference;

        MyHandler(DevViewTimelapseCameraFragment fragment, Looper mainLooper) {
            super(mainLooper);
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Once the fragment has been garbage-collected, pending messages are silently dropped.
            DevViewTimelapseCameraFragment fragment = reference.get();
            if (fragment != null) {
                fragment.handleMsg(msg);
            }
        }
    }

    /**
     * Runs on the main thread and handles every message id. Branches that touch views or show
     * toasts mostly check getActivity() first, since a result can arrive after the fragment has
     * been detached.
     */
    private void handleMsg(@NonNull Message msg) {
        if (msg.what == MSG_ID_UPDATE_REC_TIME) {
            // Converts elapsed seconds to h:m:s. For example, arg1 3725 gives 1, 2 and 5, shown as
            // "REC 01:02:05".
            int hour = msg.arg1/(60 * 60);
            int min = msg.arg1 % (60*60) / 60;
            int sec = msg.arg1 % 60;

            String recTime = String.format(Locale.getDefault(), "REC %02d:%02d:%02d", hour, min, sec);
            mTextRecordTime.setText(recTime);
        } else if (msg.what == MSG_ID_GET_THUMBNAIL) {
            // Grabs a 1280×720 frame and saves it under a key built from the device id, so each
            // camera keeps its own thumbnail.
            if (mStreamViewer != null) {
                Bitmap bm = mStreamViewer.getImage(1280, 720);
                if (bm != null) {
                    if (mImageFileCache != null) {
                        String thumbnailSavingPath = "Dev_Thumbnail_" + AppConstant.mTrailCamConnInfo.mDevInfo.mDevId;
                        mImageFileCache.saveBitmap(bm, thumbnailSavingPath, false);
                    }
                }
            }
        } else if (msg.what == MSG_ID_OPEN_AUDIO_BTN) {
            mBtnAudioOnOff.setEnabled(true);
        } else if (msg.what == MSG_ID_START_AV_SUCCESS) {
            // The stream has started, so the loading overlay shown by reqAVStream comes down.
            if (getActivity() != null) {
                mLayLoading.setVisibility(View.GONE);
            }
        } else if (msg.what == MSG_ID_START_AV_FAILED) {
            if (getActivity() != null) {
                mLayLoading.setVisibility(View.GONE);
                ToastUtils.show(getActivity(), R.string.live_view_open_camera_failed, Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_ON_DEV_DISCONNECTED) {
            // Any dialog already showing is replaced, so repeated disconnect broadcasts leave only
            // one dialog on screen.
            Context context = getContext();
            if (context != null) {
                if (mDevDisconnectedDlg != null && mDevDisconnectedDlg.isShowing()) {
                    mDevDisconnectedDlg.dismiss();
                    mDevDisconnectedDlg = null;
                }
                mDevDisconnectedDlg = new CustomAlertDialog.Builder(context).setMessage(R.string.camera_disconnected)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> dialog.dismiss()).create();
                mDevDisconnectedDlg.setCancelable(false);
                mDevDisconnectedDlg.show();
            }
        } else if (msg.what == MSG_ID_SNAP_SUCCESS) {
            // After a snap, the stream is stopped and requested again two seconds later through
            // MSG_ID_REQ_AV_DELAYED. That message is cancelled when the page is hidden.
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.live_view_snap_ok), Toast.LENGTH_SHORT);

                // Restart the stream after 2 seconds
                mHandler.sendEmptyMessageDelayed(MSG_ID_REQ_AV_DELAYED, 2000);
            }
        } else if (msg.what == MSG_ID_SNAP_FAILED_NO_MEMORY_CARD) {
            // Both the snap and the record command post this id when their result code is -1. The
            // timer is stopped only if no recording has been confirmed, which covers a failed
            // record start.
            if (!mBtnCapture.isSelected()) {
                mRecordTimer.stop();
                mTextRecordTime.setVisibility(View.GONE);
            }
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.dev_setting_memory_card_no_card), Toast.LENGTH_SHORT);
            }
        }  else if (msg.what == MSG_ID_SNAP_FAILED_UNKNOWN) {
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.live_view_snap_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_START_RECORD_SUCCESS) {
            // Marks both capture buttons selected, so the next tap sends a stop-record command,
            // and gives a 50 ms vibration.
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                mBtnCapture.setSelected(true);
                mBtnCaptureLandScape.setSelected(true);
                mVibrator.vibrate(50);
            }
        } else if (msg.what == MSG_ID_START_RECORD_FAILED_UNKNOWN) {
            // Undoes the counter that the click started before the reply came in.
            mRecordTimer.stop();
            mTextRecordTime.setVisibility(View.GONE);
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.live_view_start_record_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_STOP_RECORD_SUCCESS) {
            // Deselecting both buttons returns them to the start-record state.
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                mBtnCapture.setSelected(false);
                mBtnCaptureLandScape.setSelected(false);
                ToastUtils.show(getContext(), getString(R.string.live_view_stop_record_success), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_STOP_RECORD_FAILED) {
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.live_view_stop_record_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_REQ_AV_DELAYED) {
            // Stops and then requests the stream again at the current resolution. This is skipped
            // when the session is gone by the time the delay ends.
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArtemisStopAVCmd cmd = new ArtemisStopAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArStopAVParam());
                ArCommander.getInstance().send(cmd);

                reqAVStream();
            }
        }
    }

    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {
        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam arDevInfoParam) {
            super(sessionHandle, arDevInfoParam);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand arDevInfoSetCommand, ArDevInfoParam arDevInfoParam) {
            Log.d("xiao", "Stop record success");
        }

        @Override
        protected void onCommandFail(int errCode) {
        }
    }

    /**
     * Routes the camera's reply to a record start: result code 0 posts success and -1 posts the
     * no-memory-card message. Any other code posts nothing.
     */
    private class ArtemisTriggerRecordCmd extends ArTriggerRecordCommand {

        public ArtemisTriggerRecordCmd(int sessionHandle, ArTriggerRecordParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArTriggerRecordCommand arTriggerRecordCommand, ArTriggerRecordParam arTriggerRecordParam) {
            Log.d("xiao", "Trigger record success");
            if (arTriggerRecordParam.recordRet == 0) {
                mHandler.sendEmptyMessage(MSG_ID_START_RECORD_SUCCESS);
            } else if (arTriggerRecordParam.recordRet == -1) {
                mHandler.sendEmptyMessage(MSG_ID_SNAP_FAILED_NO_MEMORY_CARD);
            }
        }

        @Override
        protected void onCommandFail(int errCode) {
            Log.e("xiao", "ArtemisTriggerRecordCmd onCommandFail, errorCode:" + errCode);
            mHandler.sendEmptyMessage(MSG_ID_START_RECORD_FAILED_UNKNOWN);
        }
    }

    /**
     * Posts stop-record success or failure, which dismiss the loading dialog and, on success,
     * deselect the capture buttons.
     */
    private class ArtemisStopRecordCmd extends ArStopRecordCommand {

        public ArtemisStopRecordCmd(int sessionHandle, ArStopRecordParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArStopRecordCommand arStopRecordCommand, ArStopRecordParam arStopRecordParam) {
            Log.d("xiao", "Stop record success");
            mHandler.sendEmptyMessage(MSG_ID_STOP_RECORD_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errCode) {
            Log.e("xiao", "ArtemisStopRecordCmd onCommandFail, errorCode:" + errCode);
            mHandler.sendEmptyMessage(MSG_ID_STOP_RECORD_FAILED);
        }
    }

    /**
     * Maps the snap result code the same way as record: 0 posts success and -1 posts no memory
     * card. A failed command posts MSG_ID_SNAP_FAILED_UNKNOWN.
     */
    private class ArtemisTriggerSnapCmd extends ArTriggerSnapCommand {

        public ArtemisTriggerSnapCmd(int sessionHandle, ArTriggerSnapParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArTriggerSnapCommand arTriggerSnapCommand, ArTriggerSnapParam arTriggerSnapParam) {
            Log.d("xiao", "Trigger snap success");
            if (arTriggerSnapParam.snapRet == 0) {
                mHandler.sendEmptyMessage(MSG_ID_SNAP_SUCCESS);
            } else if (arTriggerSnapParam.snapRet == -1) {
                mHandler.sendEmptyMessage(MSG_ID_SNAP_FAILED_NO_MEMORY_CARD);
            }
        }

        @Override
        protected void onCommandFail(int errCode) {
            Log.e("xiao", "ArtemisTriggerSnapCmd onCommandFail, errorCode:" + errCode);
            mHandler.sendEmptyMessage(MSG_ID_SNAP_FAILED_UNKNOWN);
        }
    }

    /**
     * A TimerTask that both manages a java.util.Timer and serves as the repeating task. run()
     * counts seconds and posts each count to mHandler as MSG_ID_UPDATE_REC_TIME.
     */
    private class RecordingTimer extends TimerTask {

        private Timer mTimer;

        private int mRecTime;

        /**
         * The task handed to the Timer is a new RecordingTimer with its own count starting at 0;
         * this instance keeps only the Timer so stop() can cancel it. schedule() cancels any
         * earlier timer before replacing mTimer.
         */
        private void schedule() {
            // Ensures only one Timer is ticking at a time, even if schedule() is called again
            // while recording.
            stop();
            mRecTime = 0;
            mTimer = new Timer();
            // A TimerTask can only be scheduled once, so each run gets a fresh task
            mTimer.schedule(new RecordingTimer(), 0, 1000);
        }

        /**
         * Cancels and purges the Timer, then drops it, so calling stop() again, or calling it
         * before any schedule, does nothing.
         */
        public void stop() {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
        }

        @Override
        public void run() {
            // Runs on the Timer thread once a second, starting immediately. The first tick posts
            // 1, which replaces the click's "REC 00:00:00" with "REC 00:00:01".
            mRecTime++;
            Message msg = new Message();
            msg.what = MSG_ID_UPDATE_REC_TIME;
            msg.arg1 = mRecTime;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Turns the disconnect broadcast into MSG_ID_ON_DEV_DISCONNECTED, so the dialog is built by
     * handleMsg on the main thread.
     */
    private class DevDisconnectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // An intent with no action is ignored. Only the registered disconnect action posts a
            // message.
            if (action == null) {
                return;
            }

            if (action.equals(TheApp.ACTION_DEV_DISCONNECTED)) {
                mHandler.sendEmptyMessage(MSG_ID_ON_DEV_DISCONNECTED);
            }
        }
    }
}
