/*
 * Shows a connected camera's live audio and video stream, lets the user take photos and record MP4
 * clips on the phone, and displays the camera's temperature, memory-card usage and solar-charging
 * state. Commands go to the camera through ArCommander as inner command subclasses. Their success
 * and failure callbacks only post message codes to a main-looper Handler, and handleMsg then
 * changes views and dialogs on the UI thread. Stream packets enter through AVReceivedCallback into
 * a TextureStreamView, whose StreamCallback returns frames that are written into MP4Codec under
 * mMP4RecorderSyncObj. The host activity must implement OnFragmentInteractionListener and calls
 * onVisibleStatusChanged to start or stop the stream. A broadcast receiver, registered in
 * onCreateView and unregistered in onDestroy, turns disconnect and low-battery broadcasts into
 * handler messages.
 */
package com.aldevia.trailcamgo.activity.dev_view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.AsyncTask;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.baseuitls.LogUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoGetCommand;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArSdFormatCommand;
import com.aldevia.arlink.ArSdFormatParam;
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
import com.aldevia.sdk.mp4codec.MP4Codec;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.album.LocalAlbumFragment;
import com.aldevia.trailcamgo.model.DeviceDisConnectEvent;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.Utility;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.HC30EDeviceTipDialog;
import com.aldevia.trailcamgo.widgets.HC30EDeviceTipDialogListener;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.TextureStreamView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Build instances with newInstance so the device values start out in the arguments bundle;
 * onCreate reads them back before onCreateView uses mModelName.
 */
public class DevViewCameraFragment extends Fragment {


    /**
     * Snap buttons for the portrait and landscape layouts; SnapshotTask deselects both once a
     * local snapshot finishes.
     */
    public Button mBtnSnapPortrait;
    public Button mBtnSnapLandscape;
    /**
     * Message codes for MyHandler. Command callbacks and timer ticks post these codes instead of
     * touching views, and each code has one branch in handleMsg.
     */
    private static final int MSG_ID_UPDATE_REC_TIME = 0;
    private static final int MSG_ID_GET_THUMBNAIL = 1;
    private static final int MSG_ID_OPEN_AUDIO_BTN = 2;
    private static final int MSG_ID_ON_DEV_DISCONNECTED = 3;
    private static final int MSG_ID_BAT_LOW_PWR_OFF = 4;
    private static final int MSG_ID_BAT_LOW = 5;
    private static final int MSG_ID_START_AV_SUCCESS = 6;
    private static final int MSG_ID_START_AV_FAILED = 7;
    private static final int MSG_ID_SNAP_SUCCESS = 8;
    private static final int MSG_ID_SNAP_FAILED_NO_MEMORY_CARD = 9;
    private static final int MSG_ID_SNAP_FAILED_UNKNOWN = 10;
    private static final int MSG_ID_START_RECORD_SUCCESS = 11;
    private static final int MSG_ID_START_RECORD_FAILED_UNKNOWN = 12;
    private static final int MSG_ID_STOP_RECORD_SUCCESS = 13;
    private static final int MSG_ID_STOP_RECORD_FAILED = 14;
    private static final int MSG_ID_GET_DEV_INFO_SUCCESS = 15;

    /**
     * Sent without delay right after the stream starts, and for three models every 3000 ms while
     * visible. This builds a polling loop that onVisibleStatusChanged(false) breaks with
     * removeMessages.
     */
    private static final int MSG_ID_UPDATE_DEV_INFO_DELAYED = 16;

    private static final int MSG_ID_CARD_FORMAT_SUCCESS = 17;
    private static final int MSG_ID_CARD_FORMAT_FAILED = 18;
    private static final int MSG_ID_SET_DEV_INFO_SUCCESS = 19;
    private static final int MSG_ID_SET_DEV_INFO_FAIL = 20;
    /**
     * Both record buttons always get the same selected state, so either orientation shows whether
     * a recording is running.
     */
    private Button mBtnRecordPortrait;
    private Button mBtnRecordLandscape;
    /**
     * Set by the first video frame, so the thumbnail capture is scheduled only once for this
     * fragment instance.
     */
    private boolean mHasThumbnailSaved = false;
    /**
     * The first received video packet flips this and enables the audio button once.
     */
    private boolean isOpenAudioBtn = false;
    /**
     * For the two models that also record on the camera, this decides whether audio frames go into
     * the local MP4. Other models always get audio written.
     */
    private boolean mDevAudioRecOnOff = true;

    /**
     * While the flag is true, a disconnect still shows the in-view hint but the disconnect dialog
     * is skipped.
     */
    public void setActivityStop(boolean activityStop) {
        isActivityStop = activityStop;
    }

    /**
     * Runs on the main thread through MyHandler. Messages can arrive after the fragment has
     * detached, so most branches first check getContext() or getActivity() before touching views
     * or dialogs.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_UPDATE_REC_TIME) {//0
            // arg1 is elapsed seconds. For example, 3725 gives 1 hour, 2 minutes and 5 seconds,
            // shown as "REC 01:02:05".
            int hour = msg.arg1 / 3600;
            int minute = msg.arg1 % 3600 / 60;
            int second = msg.arg1 % 60;
            String str = String.format(Locale.getDefault(), "REC %02d:%02d:%02d", hour, minute, second);
            mTextRecordTime.setText(str);
        } else if (msg.what == MSG_ID_GET_THUMBNAIL) {//1
            if (mStreamViewer != null) {
                // This runs one second after the first video frame and saves a 1280x720 grab under
                // a key built from the device id. The live-video preference is set even when no
                // bitmap could be taken.
                Bitmap bitmap = mStreamViewer.getImage(1280, 720);
                if (bitmap != null && mImageFileCache != null) {
                    String key = "Dev_Thumbnail_" + AppConstant.mTrailCamConnInfo.mDevInfo.mDevId;
                    mImageFileCache.saveBitmap(bitmap, key, false);
                }
            }
            prefsMethod.putIsLiveVideo(true);
        } else if (msg.what == MSG_ID_OPEN_AUDIO_BTN) {//2
            mBtnAudioOnOff.setEnabled(true);
        } else if (msg.what == MSG_ID_ON_DEV_DISCONNECTED) {//3
            // Dialogs need a context, so nothing happens when the fragment is detached.
            Context context = getContext();
            if (context == null) {
                return;
            }

            // The battery dialog and any earlier disconnect dialog are dismissed first, so only
            // the new disconnect dialog stays on screen.
            if (mBatLowDlg != null && mBatLowDlg.isShowing()) {
                mBatLowDlg.dismiss();
            }

            if (mDevDisconnectedDlg != null && mDevDisconnectedDlg.isShowing()) {
                mDevDisconnectedDlg.dismiss();
            }

            if (mLayCameraDisconnectedHint != null) {
                mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
            }
            // The hint layout above is shown in every case, but the modal dialog appears only
            // while the activity is not stopped.
            if (!isActivityStop) {
                mDevDisconnectedDlg = new CustomAlertDialog.Builder(context)
                        .setMessage(R.string.camera_disconnected)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> dialog.dismiss()).create();
                mDevDisconnectedDlg.setCancelable(false);
                mDevDisconnectedDlg.show();
            }

        } else if (msg.what == MSG_ID_BAT_LOW_PWR_OFF) {//4
            Context context = getContext();
            if (context == null) {
                return;
            }

            if (mBatLowDlg != null && mBatLowDlg.isShowing()) {
                mBatLowDlg.dismiss();
            }

            if (mBatLowPwrOffDlg != null && mBatLowPwrOffDlg.isShowing()) {
                mBatLowPwrOffDlg.dismiss();
            }

            // The power-off dialog cannot be cancelled. Pressing OK asks the host to disconnect
            // from the camera and then finishes the activity.
            mBatLowPwrOffDlg = new CustomAlertDialog.Builder(context)
                    .setMessage(R.string.camera_bat_low_pwr_off)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        mListener.disconnectCamera();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }).create();
            mBatLowPwrOffDlg.setCancelable(false);
            mBatLowPwrOffDlg.show();
        } else if (msg.what == MSG_ID_BAT_LOW) {//5
            Context context = getContext();
            if (context == null) {
                return;
            }
            if (mBatLowDlg != null && mBatLowDlg.isShowing()) {
                mBatLowDlg.dismiss();
            }

            // Any earlier low-battery dialog was dismissed above, so repeated broadcasts replace
            // the dialog instead of stacking new ones.
            mBatLowDlg = new CustomAlertDialog.Builder(context)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.camera_bat_low)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> dialog.dismiss()).create();
            mBatLowDlg.setCancelable(false);
            mBatLowDlg.show();
        } else if (msg.what == MSG_ID_START_AV_SUCCESS) {//6
            // Hides the loading overlay that reqAVStream showed.
            if (getActivity() != null) {
                mLayLoading.setVisibility(View.GONE);
            }
        } else if (msg.what == MSG_ID_START_AV_FAILED) {//7
            if (getActivity() != null) {
                mLayLoading.setVisibility(View.GONE);
                ToastUtils.show(getActivity(), R.string.live_view_open_camera_failed, Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_SNAP_SUCCESS) {//8
            // Clears DevViewGalleryFragment.mHasCameraAlbumLoaded after the camera reports that it
            // stored a photo.
            DevViewGalleryFragment.mHasCameraAlbumLoaded = false;
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.live_view_snap_ok), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_SNAP_FAILED_NO_MEMORY_CARD) {//9
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.dev_setting_memory_card_no_card), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_SNAP_FAILED_UNKNOWN) {//A
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.live_view_snap_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_START_RECORD_SUCCESS) {//B
            DevViewGalleryFragment.mHasCameraAlbumLoaded = false;
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                mVibrator.vibrate(50);
            }
        } else if (msg.what == MSG_ID_START_RECORD_FAILED_UNKNOWN) {//C
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.live_view_start_record_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_STOP_RECORD_SUCCESS) {//D
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.live_view_stop_record_success), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_STOP_RECORD_FAILED) {//E
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                ToastUtils.show(getContext(), getString(R.string.live_view_stop_record_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {//F
            if (getActivity() != null) {
                // The values come from mDevInfoParam, the object handed to ArtemisGetDevInfoCmd in
                // reqUpdateDevInfo.
                updateInfos(mDevInfoParam.mTemperature, mDevInfoParam.mSdFreeMB, mDevInfoParam.mSdFreeMB,
                        mDevInfoParam.mIsSolarCharging, true);

                // The fill-light tip dialog appears only when the camera reports support for the
                // LED type and the stored tips state is not 1. showHC30ETipDialog stores 1, so the
                // dialog shows once.
                if (mDevInfoParam != null && mDevInfoParam.mCapability != null &&
                        mDevInfoParam.mCapability.mSupportFillLightLedType == true) {
                    Log.d("WU", "get dev light mode state " + PrefsMethod.getInstance().getDeviceHC30ETipsState());
                    if (PrefsMethod.getInstance().getDeviceHC30ETipsState() != 1) {
                        showHC30ETipDialog();
                    }

                }
            }

        } else if (msg.what == MSG_ID_UPDATE_DEV_INFO_DELAYED) {//10
            // reqUpdateDevInfo skips the request if one is still in flight, so extra messages
            // cannot pile up commands.
            if (getActivity() != null) {
                reqUpdateDevInfo();
            }
        } else if (msg.what == MSG_ID_CARD_FORMAT_SUCCESS) {
            if (getActivity() != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                updateInfos(mDevInfoParam.mTemperature, mDevInfoParam.mSdFreeMB, mDevInfoParam.mSdFreeMB,
                        mDevInfoParam.mIsSolarCharging, false);

                Toast.makeText(getActivity(), R.string.dev_setting_memory_card_format_success, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_CARD_FORMAT_FAILED) {
            if (getActivity() != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(getActivity(), R.string.dev_setting_memory_card_format_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (getActivity() != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }

        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAIL) {
            if (getActivity() != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(getActivity(), R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment in memory.
     * Messages for a fragment that has already been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DevViewCameraFragment> reference;

        MyHandler(DevViewCameraFragment fragment, Looper looper) {
            super(looper);
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DevViewCameraFragment fragment = reference.get();
            if (fragment != null) {
                fragment.handleMsg(msg);
            }
        }
    }

    /**
     * Keys for the arguments bundle that newInstance writes and onCreate reads.
     */
    private static final String PARAM_ATTR_TEMPERATURE = "TEMP";
    private static final String PARAM_ATTR_SD_TOTAL = "SD_TOTAL";

    private static final String PARAM_ATTR_SD_FREE = "SD_FREE";
    private static final String PARAM_ATTR_SOLAR_CHARGING = "SOLAR_CHARGING";
    private static final String PARAM_ATTR_MODEL_NAME = "MODEL_NAME";
    private static final String PARAM_ATTR_DEV_AUDIO_REC_ONOFF = "DEV_AUDIO_REC_ONOFF";
    private static final String PARAM_ATTR_SUBMODEL_NAME = "SUB_MODEL_NAME";

    /**
     * Start with the values from the arguments; updateInfos overwrites them later.
     */
    private int mTemperature;
    private int mSdTotalMB;
    private int mSdFreeMB;
    private boolean mIsSolarCharging;
    private String mModelName;
    /**
     * Stays non-null after the format-error dialog is first created, so later info refreshes never
     * build a second one.
     */
    private AlertDialog formatAlertDialog;
    private String mSubModelName;
    private File mRecordFile;
    private ImageFileCache mImageFileCache;
    /**
     * Initialized in onCreateView and set to null in onDestroy under mMP4RecorderSyncObj. For that
     * reason the frame callbacks check it for null inside the lock.
     */
    private MP4Codec mMP4Codec = new MP4Codec();
    private Vibrator mVibrator;
    private SoundPool mSoundPool;
    private int mCameraClickMusic;
    private AVReceivedCallback mAVReceivedCallback;
    private DevDisconnectedReceiver mDevDisconnectedReceiver;
    private CustomAlertDialog mDevDisconnectedDlg;
    private CustomAlertDialog mBatLowPwrOffDlg;
    private CustomAlertDialog mBatLowDlg;
    /**
     * Guards mMP4Codec, mIsRecording and mNeedWaitKeyFrameForRecord between the stream callback
     * threads and the UI thread that starts and stops recording.
     */
    private final Object mMP4RecorderSyncObj = new Object();
    private boolean mIsRecording = false;
    /**
     * Set to true by each startRecord. Video frames are dropped until a key frame arrives, so the
     * file starts on a frame that can be decoded alone.
     */
    private boolean mNeedWaitKeyFrameForRecord = true;
    private LoadingDialog mLoadingDialog;

    /**
     * This instance only owns the Timer. schedule() hands the Timer a fresh RecordingTimer because
     * a Java TimerTask can be scheduled only once.
     */
    private final RecordingTimer mRecordTimer = new RecordingTimer();

    private class RecordingTimer extends TimerTask {
        /**
         * Counts the ticks of the task that is actually running. That task starts at 0 for each
         * recording.
         */
        private int mRecTime;

        private Timer mTimer;

        /**
         * The first run fires at once and then every 1000 ms. The first tick therefore sends 1 and
         * replaces the "REC 00:00:00" text set by startRecord with "REC 00:00:01".
         */
        private void schedule() {
            mRecTime = 0;
            mTimer = new Timer();
            mTimer.schedule(new RecordingTimer(), 0, 1000);
        }

        /**
         * Does nothing when no timer is running, which lets stopRecord be called repeatedly.
         */
        public void stop() {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
        }

        /**
         * Runs on the Timer's own thread, so it passes the count to the main-thread handler
         * instead of setting the text itself.
         */
        @Override
        public void run() {
            mRecTime++;

            Message msg = new Message();
            msg.what = MSG_ID_UPDATE_REC_TIME;
            msg.arg1 = mRecTime;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Bound to the main looper, so every handleMsg branch may touch views.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    private View mRootView;

    private LinearLayout mLaySolarCharging;
    private RelativeLayout mLayLoading;

    private LinearLayout mLayCameraDisconnectedHint;
    private Button mBtnConnectCamera;

    private TextureStreamView mStreamViewer;
    private FrameLayout mStreamViewerContainer;

    private LinearLayout mLayInfo;
    private TextView mTvTemperature;
    private TextView mTvMemoryCardInfo;
    private PhotoView mPhotoViewPlayerShadow;
    private LinearLayout mLayOperationButtonsPortrait;
    private LinearLayout mLayOperationButtonsLandscape;
    private RelativeLayout mLayTopOperationBarLandscape;
    private ImageButton mBtnEnterFullScreen;
    private ImageButton mBtnExitFullScreen;
    private TextView mTvFullScreenDevName;
    private ImageButton mBtnAudioOnOff;
    private PrefsMethod prefsMethod;
    private TextView mTextRecordTime;

    /**
     * Shared by the get-info command, the SD format command and updateInfos. It is replaced only
     * by the format callback writing new fields into it.
     */
    private ArDevInfoParam mDevInfoParam = new ArDevInfoParam();
    /**
     * True while a get-info command is outstanding. It is cleared on success and on failure.
     */
    private boolean mIsGetDevInfo = false;
    /**
     * While true, device info is polled every three seconds for some models (see
     * ArtemisGetDevInfoCmd).
     */
    private boolean mIsCurVisible = false;
    private boolean isActivityStop = false;

    private Toast mSnapShotToast;

    private OnFragmentInteractionListener mListener;

    private ImageView mTemperatureImageView;

    /**
     * One listener serves every button and picks the branch by comparing the clicked view with
     * each field.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Hides the disconnected hint and asks the host to reconnect. Nothing happens if no
            // listener is attached.
            if (v == mBtnConnectCamera) {
                if (mListener != null) {
                    mLayCameraDisconnectedHint.setVisibility(View.GONE);
                    mListener.reqConnectToCamera();
                }
            } else if (v == mBtnAudioOnOff) {
                // A selected button means sound is on, so selecting it unmutes the stream and
                // deselecting it mutes again.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    mStreamViewer.setAudioMute(false);
                } else {
                    v.setSelected(false);
                    mStreamViewer.setAudioMute(true);
                }
            } else if (v == mBtnEnterFullScreen) {
                // A non-negative session handle means a camera session is open. Without one a
                // toast asks the user to connect first.
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    // Removes any pending hide of the landscape buttons before the host switches
                    // to full screen.
                    mHandler.removeCallbacks(hiddenPlayerControlLandScapeThread);
                    if (mListener != null) {
                        mListener.enterFullScreen();
                    }
                } else {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                }
            } else if (v == mBtnExitFullScreen) {
                if (mListener != null) {
                    mListener.exitFullScreen();
                }
            } else if (v == mBtnRecordPortrait || v == mBtnRecordLandscape) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    // Both buttons are selected before startRecord runs and both are reset if it
                    // returns false. The UI then never shows a recording that failed to start.
                    if (!v.isSelected()) {
                        mBtnRecordPortrait.setSelected(true);
                        mBtnRecordLandscape.setSelected(true);

                        boolean startRecordOK = startRecord();
                        if (!startRecordOK) {
                            mBtnRecordPortrait.setSelected(false);
                            mBtnRecordLandscape.setSelected(false);
                        } else {
                            // For these two models the camera is also told to record on its own
                            // card. The loading dialog stays until ArtemisTriggerRecordCmd posts a
                            // result.
                            if (mModelName.equals("PH830WY") || mModelName.equals("SV-TCQW")) {
                                mLoadingDialog.show();
                                ArTriggerRecordParam param = new ArTriggerRecordParam();
                                ArTriggerRecordCommand cmd = new ArtemisTriggerRecordCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                                ArCommander.getInstance().send(cmd);
                            }
                            mVibrator.vibrate(50);

                        }
                    } else {
                        // Stopping closes the local file first and then, for the two
                        // camera-recording models, sends a stop command to the camera.
                        mBtnRecordPortrait.setSelected(false);
                        mBtnRecordLandscape.setSelected(false);
                        stopRecord();
                        if (mModelName.equals("PH830WY") || mModelName.equals("SV-TCQW")) {
                            mLoadingDialog.show();
                            ArStopRecordParam param = new ArStopRecordParam();
                            ArStopRecordCommand cmd = new ArtemisStopRecordCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                            ArCommander.getInstance().send(cmd);
                        }
                        mVibrator.vibrate(50);
                    }
                } else {
                    if (getContext() != null) {
                        ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                    }

                }
            } else if (v == mBtnSnapPortrait || v == mBtnSnapLandscape) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    // A button that is still selected means a snapshot is in progress, so the
                    // click is ignored.
                    if (!v.isSelected()) {
                        // On the two camera-recording models a photo is refused while a local
                        // recording is running.
                        if (mModelName != null &&
                                (mModelName.equals("PH830WY") || mModelName.equals("SV-TCQW")) &&
                                mIsRecording) {
                            ToastUtils.show(getContext(), R.string.record_stop_firstly, Toast.LENGTH_SHORT);
                            return;
                        }

                        // The frame is grabbed here on the UI thread, and SnapshotTask writes it
                        // to disk on a background thread. The click sound plays at full volume in
                        // both channels without looping.
                        v.setSelected(true);
                        mSoundPool.play(mCameraClickMusic, 1, 1, 0, 0, 1);
                        Bitmap bitmap = mStreamViewer.getBitmap();
                        SnapshotTask task = new SnapshotTask(DevViewCameraFragment.this, bitmap);
                        task.executeOnExecutor(Executors.newCachedThreadPool());
                        v.setSelected(false);
                        // The camera-side snapshot runs alongside the local one, and its own
                        // result arrives through ArtemisTriggerSnapCmd.
                        if (mModelName != null && (mModelName.equals("PH830WY") || mModelName.equals("SV-TCQW"))) {
                            mLoadingDialog.show();
                            ArTriggerSnapParam param = new ArTriggerSnapParam();
                            ArTriggerSnapCommand cmd = new ArtemisTriggerSnapCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                            ArCommander.getInstance().send(cmd);
                        }

                    }
                } else {
                    if (getContext() != null) {
                        ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                    }

                }
            }
        }
    };

    /**
     * TextureStreamView calls back with each frame, and these callbacks feed the local MP4
     * recorder.
     */
    private final TextureStreamView.StreamCallback mStreamCallback = new TextureStreamView.StreamCallback() {
        @Override
        public void onVideoFrame(ByteBuffer data, int size, int streamChannelType, long timestamp, int frameType, int width, int height) {
            // The first video frame schedules the thumbnail grab one second later and sets the
            // flag so it is not scheduled again.
            if (!mHasThumbnailSaved) {
                mHandler.sendEmptyMessageDelayed(MSG_ID_GET_THUMBNAIL, 1000L);
                mHasThumbnailSaved = true;
            }
            synchronized (mMP4RecorderSyncObj) {
                // Only frameType == 1 counts as a key frame; any other value is written as a
                // non-key frame.
                int isKeyFrame = frameType == 1 ? 1 : 0;
                // Frames are written only while a recording is active and the codec still exists.
                // Both values are read inside the lock that startRecord, stopRecord and onDestroy
                // also hold.
                if (mMP4Codec != null && mIsRecording) {
                    // A recording has to start with a key frame
                    if (mNeedWaitKeyFrameForRecord) {
                        if (isKeyFrame != 0) {
                            mNeedWaitKeyFrameForRecord = false;
                        } else {
                            Log.d("xiao", "Wait key frame for record");
                        }
                    }

                    // Once the first key frame clears the wait flag, that frame and every later
                    // one are written.
                    if (!mNeedWaitKeyFrameForRecord) {
                        mMP4Codec.writeVideoFrame(data, size, isKeyFrame, width, height, timestamp);
                    }
                }
            }
        }

        @Override
        public void onAudioFrame(ByteBuffer data, int size, long timestamp) {
            // Audio is written for every model except the two camera-recording ones, which write
            // it only while mDevAudioRecOnOff is true. Audio does not wait for a video key frame.
            synchronized (mMP4RecorderSyncObj) {
                if (mMP4Codec != null && mIsRecording && ((
                        (!mModelName.equals("PH830WY") && !mModelName.equals("SV-TCQW")) ||
                                mDevAudioRecOnOff
                ))) {
                    mMP4Codec.writeAudioFrame(data, size, timestamp);
                }
            }
        }
    };

    /**
     * Registered with ArLinkApi when the fragment becomes visible and unregistered when it is
     * hidden. It passes raw stream packets to the TextureStreamView.
     */
    private class AVReceivedCallback implements ArLinkApi.ArLinkAVStreamCallback {

        @Override
        public void receiveVideoStream(int sessionHandle, byte[] data, int offset, int length,
                                       long timestamp, int streamId, int videoWidth,
                                       int videoHeight, int flag) {
            if (null != mStreamViewer) {
                mStreamViewer.onReceiveVideoFrame(data, offset, length, timestamp, videoWidth,
                        videoHeight, flag);

            }
            // The first video packet posts a message that enables the audio button on the main
            // thread. Later packets skip this because the flag stays true.
            if (!isOpenAudioBtn) {
                isOpenAudioBtn = true;
                mHandler.sendEmptyMessage(MSG_ID_OPEN_AUDIO_BTN);
            }
        }

        @Override
        public void receiveAudioStream(int sessionHandle, byte[] data, int offset, int length,
                                       long timestamp, int streamId) {
            if (null != mStreamViewer) {
                mStreamViewer.onReceiveAudioFrame(data, offset, length, timestamp);
            }
        }

    }

    public DevViewCameraFragment() {
    }

    /**
     * Packs the initial device state into arguments so the fragment can be rebuilt with the same
     * values.
     */
    public static DevViewCameraFragment newInstance(int temperature, int sdTotalMB, int sdFreeMB,
                                                    boolean solarCharging, String modelName,
                                                    boolean devAudioRecOnOff, String subModelName) {
        DevViewCameraFragment fragment = new DevViewCameraFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_ATTR_TEMPERATURE, temperature);
        args.putInt(PARAM_ATTR_SD_TOTAL, sdTotalMB);
        args.putInt(PARAM_ATTR_SD_FREE, sdFreeMB);
        args.putBoolean(PARAM_ATTR_SOLAR_CHARGING, solarCharging);
        args.putString(PARAM_ATTR_MODEL_NAME, modelName);
        args.putBoolean(PARAM_ATTR_DEV_AUDIO_REC_ONOFF, devAudioRecOnOff);
        args.putString(PARAM_ATTR_SUBMODEL_NAME, subModelName);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle getters return 0 or false for missing keys. The sub-model name falls back to an empty
     * string instead of null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTemperature = getArguments().getInt(PARAM_ATTR_TEMPERATURE);
            mSdTotalMB = getArguments().getInt(PARAM_ATTR_SD_TOTAL);
            mSdFreeMB = getArguments().getInt(PARAM_ATTR_SD_FREE);
            mIsSolarCharging = getArguments().getBoolean(PARAM_ATTR_SOLAR_CHARGING);
            mModelName = getArguments().getString(PARAM_ATTR_MODEL_NAME);
            mDevAudioRecOnOff = getArguments().getBoolean(PARAM_ATTR_DEV_AUDIO_REC_ONOFF);
            mSubModelName = getArguments().getString(PARAM_ATTR_SUBMODEL_NAME, "");

        }
    }

    /**
     * Binds the views, builds the stream viewer, sound and receiver, and registers the receiver.
     * onDestroy undoes the registration and releases the codec that is initialized here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        Log.d("WU", "enter dev live view");
        mRootView = inflater.inflate(R.layout.fragment_dev_view_camera, container, false);
        mLayInfo = mRootView.findViewById(R.id.lay_fragment_dev_view_infos);
        mTvTemperature = mRootView.findViewById(R.id.tv_fragment_dev_view_camera_temperature);
        mTvMemoryCardInfo = mRootView.findViewById(R.id.tv_fragment_dev_view_camera_memory_card_info);
        mLaySolarCharging = mRootView.findViewById(R.id.lay_fragment_dev_view_camera_solar_charging);
        mLayLoading = mRootView.findViewById(R.id.layout_dev_view_camera_fragment_loading);
        mLayCameraDisconnectedHint = mRootView.findViewById(R.id.lay_dev_view_camera_disconnected_hint);
        mBtnConnectCamera = mRootView.findViewById(R.id.btn_live_view_connect_camera);
        mStreamViewerContainer = mRootView.findViewById(R.id.lay_live_video_player);
        mPhotoViewPlayerShadow = mRootView.findViewById(R.id.pv_live_video_player_shadow);
        mBtnAudioOnOff = mRootView.findViewById(R.id.btn_live_view_audio_on_off);
        mBtnEnterFullScreen = mRootView.findViewById(R.id.btn_live_view_full_screen);
        mBtnRecordPortrait = mRootView.findViewById(R.id.btn_live_view_record_portrait);
        mBtnRecordLandscape = mRootView.findViewById(R.id.btn_live_view_record_landscape);
        mBtnSnapPortrait = mRootView.findViewById(R.id.btn_live_view_snap_portrait);
        mBtnSnapLandscape = mRootView.findViewById(R.id.btn_live_view_snap_landscape);
        mLayOperationButtonsPortrait = mRootView.findViewById(R.id.lay_live_view_operation_buttons_portrait);
        mLayOperationButtonsLandscape = mRootView.findViewById(R.id.lay_live_view_operation_buttons_landscape);
        mLayTopOperationBarLandscape = mRootView.findViewById(R.id.layout_live_video_top_operation_bar_landscape);
        mBtnExitFullScreen = mRootView.findViewById(R.id.btn_live_video_exit_full_screen);
        mTvFullScreenDevName = mRootView.findViewById(R.id.tv_dev_name_landscape);
        mTextRecordTime = mRootView.findViewById(R.id.tv_live_video_record_time);
        mTemperatureImageView = mRootView.findViewById(R.id.iv_fragment_dev_view_camera_temperature);
        // Not cancelable, so it stays up until a handler branch or onVisibleStatusChanged(false)
        // dismisses it.
        mLoadingDialog = new LoadingDialog.Builder(getContext()).setCancelable(false).create();

        prefsMethod = new PrefsMethod(getContext());

        mTvFullScreenDevName.setText(AppConstant.mTrailCamConnInfo.mDevInfo.mDevName);

        // The viewer receives mStreamCallback so frames can be recorded, and it is forced to
        // decode in software.
        mStreamViewer = new TextureStreamView(getContext(), Bitmap.Config.ARGB_8888,
                mStreamCallback,
                null, 0, TextureStreamView.STREAM_VIEW_TYPE_LIVE_VIDEO);
        mStreamViewer.setForceSoftwareDecode(true);
        mStreamViewerContainer.addView(mStreamViewer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
        mCameraClickMusic = mSoundPool.load(getContext(), R.raw.camera_click, 1);

        mDevDisconnectedReceiver = new DevDisconnectedReceiver();

        // The disconnected hint takes a 16:9 height of the screen width, rounded. For example, a
        // width of 1080 gives 607.5 + 0.5 = 608 pixels.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = (int) (width * 9.0f / 16.0f + 0.5);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayCameraDisconnectedHint.getLayoutParams();
        params.height = height;
        mLayCameraDisconnectedHint.setLayoutParams(params);

        // The audio button stays disabled and muted until the first video packet arrives.
        mBtnAudioOnOff.setEnabled(false);
        mBtnAudioOnOff.setSelected(false);
        mBtnConnectCamera.setOnClickListener(mOnClickListener);
        mBtnAudioOnOff.setOnClickListener(mOnClickListener);
        mBtnEnterFullScreen.setOnClickListener(mOnClickListener);
        mBtnExitFullScreen.setOnClickListener(mOnClickListener);
        mBtnRecordPortrait.setOnClickListener(mOnClickListener);
        mBtnRecordLandscape.setOnClickListener(mOnClickListener);
        mBtnSnapPortrait.setOnClickListener(mOnClickListener);
        mBtnSnapLandscape.setOnClickListener(mOnClickListener);

        // Must run before any createMP4File call in startRecord.
        mMP4Codec.initialize();

        mImageFileCache = new ImageFileCache(getContext());

        mAVReceivedCallback = new AVReceivedCallback();

        // These two models get no live audio toggle.
        if (mModelName.equals("PH830WY") || mModelName.equals("SV-TCQW")) {
            mBtnAudioOnOff.setVisibility(View.INVISIBLE);
        }

        // The PhotoView acts as the pan-and-zoom layer. Its displayed rectangle is copied onto the
        // stream view's bounds, so the video follows pinch and drag gestures.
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
        intentFilter.addAction(TheApp.ACTION_BAT_LOW_PWR_OFF);
        intentFilter.addAction(TheApp.ACTION_BAT_LOW);

        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mDevDisconnectedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mDevDisconnectedReceiver, intentFilter);
        }

        // The temperature icon and text are hidden for two model and sub-model pairs. Null checks
        // keep missing names on the visible path.
        boolean isD61t1dK2339 = mModelName != null && mModelName.equals("D61T1D") && mSubModelName != null && mSubModelName.equals("K2339");
        boolean isHc30cWK2339 = mModelName != null && mModelName.equals("HC30C-W") && mSubModelName != null && mSubModelName.equals("K2339");

        if (isD61t1dK2339 || isHc30cWK2339) {
            mTemperatureImageView.setVisibility(View.GONE);
            mTvTemperature.setVisibility(View.GONE);
        } else {
            mTemperatureImageView.setVisibility(View.VISIBLE);
            mTvTemperature.setVisibility(View.VISIBLE);
        }

        return mRootView;
    }

    /**
     * The dialog opens on the camera's current LED type. A choice sends a fresh parameter object
     * with only mFillLightLedType set, and the result returns as MSG_ID_SET_DEV_INFO_SUCCESS or
     * MSG_ID_SET_DEV_INFO_FAIL.
     */
    private void showHC30ETipDialog() {
        HC30EDeviceTipDialogListener dialogListener = new HC30EDeviceTipDialogListener() {
            @Override
            public void OnCompleted(int mode) {
                Log.d("WU", "click button select mode " + mode);
                mLoadingDialog.show();
                ArDevInfoParam param = new ArDevInfoParam();
                param.mFillLightLedType = mode;
                ArtemisDevInfoSetCmd cmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                ArCommander.getInstance().send(cmd);
            }
        };

        HC30EDeviceTipDialog hc30EDeviceTipDialog = new HC30EDeviceTipDialog.Builder(getContext())
                .setCancelOutside(false)
                .setCancelable(false)
                .setSelectLightMode(mDevInfoParam.mFillLightLedType)
                .setListener(dialogListener).create();
        hc30EDeviceTipDialog.show();
        // The state is stored as soon as the dialog opens, so it is not offered again even if no
        // mode is chosen.
        PrefsMethod.getInstance().putDeviceHC30ETipsState(1);
    }

    /**
     * Swaps the portrait controls and info row for the landscape bars, then lets the viewer lay
     * itself out again. Null checks allow calls before onCreateView has bound the views.
     */
    public void enterFullScreen() {
        if (mLayOperationButtonsPortrait != null) {
            mLayOperationButtonsPortrait.setVisibility(View.GONE);
        }
        if (mLayInfo != null) {
            mLayInfo.setVisibility(View.GONE);
        }

        if (mBtnEnterFullScreen != null) {
            mBtnEnterFullScreen.setVisibility(View.GONE);
        }

        if (mLayTopOperationBarLandscape != null) {
            mLayTopOperationBarLandscape.setVisibility(View.VISIBLE);
        }

        if (mLayOperationButtonsLandscape != null) {
            mLayOperationButtonsLandscape.setVisibility(View.VISIBLE);
        }

        if (mStreamViewer != null) {
            mStreamViewer.onOrientationChanged();
        }
    }

    /**
     * The reverse of enterFullScreen. It restores the portrait controls and info row and hides
     * both landscape bars.
     */
    public void exitFullScreen() {
        if (mLayOperationButtonsPortrait != null) {
            mLayOperationButtonsPortrait.setVisibility(View.VISIBLE);
        }
        if (mLayInfo != null) {
            mLayInfo.setVisibility(View.VISIBLE);
        }

        if (mBtnEnterFullScreen != null) {
            mBtnEnterFullScreen.setVisibility(View.VISIBLE);
        }

        if (mLayTopOperationBarLandscape != null) {
            mLayTopOperationBarLandscape.setVisibility(View.GONE);
        }

        if (mLayOperationButtonsLandscape != null) {
            mLayOperationButtonsLandscape.setVisibility(View.GONE);
        }

        if (mStreamViewer != null) {
            mStreamViewer.onOrientationChanged();
        }
    }

    /**
     * The loading overlay stays until ArtemisStartAVCmd posts success or failure.
     */
    public void reqAVStream() {
        if (mLayLoading != null) {
            mLayLoading.setVisibility(View.VISIBLE);
        }
        ArStartAVParam param = new ArStartAVParam();
        ArStartAVCommand cmd = new ArtemisStartAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
        ArCommander.getInstance().send(cmd);
    }

    private class ArtemisStartAVCmd extends ArStartAVCommand {
        public ArtemisStartAVCmd(int sessionHandle, ArStartAVParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArStartAVCommand command, ArStartAVParam param) {
            LogUtil.d("xiao", "Start av success");
            mHandler.sendEmptyMessage(MSG_ID_START_AV_SUCCESS);
            mHandler.sendEmptyMessage(MSG_ID_UPDATE_DEV_INFO_DELAYED);
        }

        @Override
        protected void onCommandFail(int status) {
            LogUtil.e("xiao", "ArStartAVCommand onCommandFail, errorCode:" + status);
            mHandler.sendEmptyMessage(MSG_ID_START_AV_FAILED);
        }
    }

    /**
     * Skips the request while one is still in flight. Without a session nothing is sent and the
     * flag stays false.
     */
    private void reqUpdateDevInfo() {

        if (mIsGetDevInfo) {
            LogUtil.w("xiao", "Still getting dev info, ignore this time");
            return;
        }
        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            ArDevInfoGetCommand cmd = new ArtemisGetDevInfoCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mDevInfoParam);
            ArCommander.getInstance().send(cmd);
            mIsGetDevInfo = true;
        }
    }

    private class ArtemisGetDevInfoCmd extends ArDevInfoGetCommand {
        public ArtemisGetDevInfoCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoGetCommand command, ArDevInfoParam param) {
            LogUtil.d("xiao", "Get dev info success");
            mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
            if (mIsCurVisible) {
                if (mModelName != null && (mModelName.equals("PH960W") ||
                        mModelName.equals("PH960WD") ||
                        mModelName.equals("Tiny F5"))) {
                    mHandler.sendEmptyMessageDelayed(MSG_ID_UPDATE_DEV_INFO_DELAYED, 3000);
                }
            }
            // Cleared after the next refresh is scheduled. By the time that message runs three
            // seconds later, reqUpdateDevInfo sees the flag cleared.
            mIsGetDevInfo = false;
        }

        @Override
        protected void onCommandFail(int status) {
            LogUtil.e("xiao", "ArtemisGetDevInfoCmd onCommandFail, errorCode:" + status);
            mIsGetDevInfo = false;
        }
    }

    /**
     * Shows the info row only while the portrait buttons are visible, which keeps it hidden in
     * full screen.
     */
    public void updateInfos(int temperature, int sdFreeMB, int sdTotalMB, boolean isSolarCharging, boolean showLoading) {
        if (mLayOperationButtonsPortrait != null && mLayOperationButtonsPortrait.getVisibility() == View.VISIBLE) {
            if (mLayInfo != null) {
                mLayInfo.setVisibility(View.VISIBLE);
            }
        }

        mTemperature = temperature;
        mSdFreeMB = sdFreeMB;
        mSdTotalMB = sdTotalMB;

        if (mTvTemperature != null) {
            // Fahrenheit is C × 9 / 5 rounded to the nearest degree, then 32 is added. For example, 25
            // gives 45 + 32 = 77, shown as "25℃/77℉"; -5 gives -9 + 32 = 23.
            mTvTemperature.setText(String.format(Locale.getDefault(), "%d℃/%d℉",
                    mTemperature, Math.round(mTemperature * 9.0f / 5.0f) + 32));
        }

        if (mTvMemoryCardInfo != null) {
            // Both sizes equal to -1 mean no card is present.
            if (mSdTotalMB == -1 && mSdFreeMB == -1) {
                mTvMemoryCardInfo.setText(R.string.dev_setting_memory_card_not_exist);
            } else {
                String used;
                String total;

                // Used and total come from mDevInfoParam, with 1000 MB to a GB. For example, 30000
                // total and 12000 free give 18000 used, shown as "18.0GB/30.0GB". A 500 MB value
                // is shown as "500MB".
                int usedMB = mDevInfoParam.mSdTotalMB - mDevInfoParam.mSdFreeMB;
                if (usedMB < 1000) {
                    used = String.format(Locale.getDefault(), "%dMB", usedMB);
                } else {
                    used = String.format(Locale.getDefault(), "%.1fGB", 1.0f * usedMB / 1000);
                }

                if (mDevInfoParam.mSdTotalMB < 1000) {
                    total = String.format(Locale.getDefault(), "%dMB", mDevInfoParam.mSdTotalMB);
                } else {
                    total = String.format(Locale.getDefault(), "%.1fGB", 1.0f * mDevInfoParam.mSdTotalMB / 1000);
                }
                mTvMemoryCardInfo.setText(String.format("%s/%s", used, total));
            }

        }
        // The charging icon appears only for three models and only while the camera reports solar
        // charging.
        if (mLaySolarCharging != null) {
            if (isSolarCharging) {
                if (mModelName.equals("PH960WD") || mModelName.equals("PH960W") || mModelName.equals("Tiny F5")) {
                    mLaySolarCharging.setVisibility(View.VISIBLE);
                } else {
                    mLaySolarCharging.setVisibility(View.GONE);
                }
            } else {
                mLaySolarCharging.setVisibility(View.GONE);
            }
        }
        // When the camera reports a card format error, a dialog offers formatting. OK shows the
        // loading dialog and sends ArtemisSdFormatCommand; its result comes back as
        // MSG_ID_CARD_FORMAT_SUCCESS or MSG_ID_CARD_FORMAT_FAILED.
        if (mDevInfoParam.mIsSdCardFormatErr == 1 && formatAlertDialog == null) {
            formatAlertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.memory_card_format_error))
                    .setMessage(getString(R.string.album_get_camera_media_list_failed_memory_card_format_error))
                    .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        mLoadingDialog.show();
                        ArSdFormatParam param = new ArSdFormatParam();
                        ArSdFormatCommand command = new ArtemisSdFormatCommand(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                        ArCommander.getInstance().send(command);
                    }).create();
            formatAlertDialog.show();
        }
    }

    /**
     * The new free and total sizes are copied and the error flag cleared before the success
     * message is posted, so handleMsg reads updated values. Any other result code is treated as
     * failure.
     */
    private class ArtemisSdFormatCommand extends ArSdFormatCommand {
        public ArtemisSdFormatCommand(int sessionHandle, ArSdFormatParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArSdFormatCommand command, ArSdFormatParam param) {
            if (param.mFormatRet == ArSdFormatParam.SD_FORMAT_RESULT_SUCCESS) {
                LogUtil.d("xiao", "Card format success");
                mDevInfoParam.mSdFreeMB = param.mSdFreeMB;
                mDevInfoParam.mSdTotalMB = param.mSdTotalMB;
                mDevInfoParam.mIsSdCardFormatErr = 0;
                mHandler.sendEmptyMessage(MSG_ID_CARD_FORMAT_SUCCESS);
            } else {
                LogUtil.e("xiao", "Card format failed, ret:" + param.mFormatRet);
                mHandler.sendEmptyMessage(MSG_ID_CARD_FORMAT_FAILED);
            }
        }

        @Override
        protected void onCommandFail(int status) {
            LogUtil.e("xiao", "ArtemisSdFormatCommand onCommandFail, errorCode:" + status);
            mHandler.sendEmptyMessage(MSG_ID_CARD_FORMAT_FAILED);
        }
    }

    /**
     * Calls the base callbacks first, then posts the outcome so the loading dialog from
     * showHC30ETipDialog is closed.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {
        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand command, ArDevInfoParam param) {
            super.onCommandSuccess(command, param);
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int status) {
            super.onCommandFail(status);
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAIL);
        }
    }


    /**
     * Sent when the fragment is hidden. Both outcomes are only logged and change no UI.
     */
    private static class ArtemisStopAVCmd extends ArStopAVCommand {
        public ArtemisStopAVCmd(int sessionHandle, ArStopAVParam param) {
            super(sessionHandle, param);
        }

        protected void onCommandSuccess(ArStopAVCommand command, ArStopAVParam param) {
            LogUtil.d("xiao", "Stop av success");
        }

        @Override
        protected void onCommandFail(int status) {
            LogUtil.e("xiao", "ArStopAVCommand onCommandFail, errorCode:" + status);
        }
    }

    public void showCameraDisconnectHint() {
        if (mLayCameraDisconnectedHint != null) {
            mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
        }
    }

    public void HideCameraDisconnectHint() {
        if (mLayCameraDisconnectedHint != null) {
            mLayCameraDisconnectedHint.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the device orientation: landscape switches the views to full screen and any other
     * orientation switches them back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    /**
     * Returns false without changing state if no recording directory is available or the codec
     * cannot create the file. The button handler then resets the record buttons.
     */
    private boolean startRecord() {
        File dir = Paths.getRecordingDirectory(getContext(), Paths.getAppName(getContext()));
        if (dir == null) {
            LogUtil.e("xiao", "Create record dir failed");
            return false;
        }

        // The file name is built from the current time with an mp4 extension.
        String videoName = Paths.getFormattedName(null, "mp4", System.currentTimeMillis());
        mRecordFile = new File(dir, videoName);

        synchronized (mMP4RecorderSyncObj) {
            int ret = mMP4Codec.createMP4File(mRecordFile.getAbsolutePath());
            if (ret != 0) {
                LogUtil.e("xiao", "Create MP4 file failed");
                return false;
            }

            // The key-frame wait is reset before recording is turned on, inside the same lock, so
            // the first frame written is a key frame.
            mNeedWaitKeyFrameForRecord = true;
            mIsRecording = true;
        }

        mTextRecordTime.setText("REC 00:00:00");
        mTextRecordTime.setVisibility(View.VISIBLE);

        mRecordTimer.schedule();

        return true;
    }

    /**
     * Can be called repeatedly: the timer stop does nothing when idle, the file is closed only
     * while recording, and mRecordFile is nulled after its first use. It is called by the record
     * button, when the fragment is hidden, and in onDestroy.
     */
    private void stopRecord() {
        mRecordTimer.stop();
        if (mTextRecordTime != null) {
            mTextRecordTime.setVisibility(View.GONE);
        }

        // Closing under the lock keeps frame callbacks from writing into a file that has already
        // been closed.
        synchronized (mMP4RecorderSyncObj) {
            if (mIsRecording && mMP4Codec != null) {
                mMP4Codec.closeMP4File();
            }

            mIsRecording = false;
        }

        // Registers the finished file with the media scanner. From Android Q it is also passed to
        // AlbumFileUtils.saveRecordToAlbum.
        if (mRecordFile != null) {
            AlbumFileUtils.mediaScan(getContext(), mRecordFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlbumFileUtils.saveRecordToAlbum(getContext(), mRecordFile.getPath(), mRecordFile.getName());
            }
            mRecordFile = null;
        }
        LocalAlbumFragment.mNeedUpdateMediaListWhenResume = true;
    }

    /**
     * Reports the camera-side stop result through the handler. That branch closes the loading
     * dialog opened by the record button.
     */
    private class ArtemisStopRecordCmd extends ArStopRecordCommand {
        public ArtemisStopRecordCmd(int sessionHandle, ArStopRecordParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArStopRecordCommand command, ArStopRecordParam param) {
            LogUtil.d("xiao", "Stop record success");
            mHandler.sendEmptyMessage(MSG_ID_STOP_RECORD_SUCCESS);
        }

        @Override
        protected void onCommandFail(int status) {
            LogUtil.e("xiao", "ArtemisStopRecordCmd onCommandFail, errorCode:" + status);
            mHandler.sendEmptyMessage(MSG_ID_STOP_RECORD_FAILED);
        }
    }

    /**
     * A recordRet of 0 posts start success, and -1 posts the no-memory-card message shared with
     * snapshots. Other values post no message.
     */
    private class ArtemisTriggerRecordCmd extends ArTriggerRecordCommand {
        public ArtemisTriggerRecordCmd(int sessionHandle, ArTriggerRecordParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArTriggerRecordCommand command, ArTriggerRecordParam param) {
            LogUtil.d("xiao", "Trigger record success");
            if (param.recordRet == 0) {
                mHandler.sendEmptyMessage(MSG_ID_START_RECORD_SUCCESS);
            } else if (param.recordRet == -1) {
                mHandler.sendEmptyMessage(MSG_ID_SNAP_FAILED_NO_MEMORY_CARD);
            }
        }

        @Override
        protected void onCommandFail(int status) {
            LogUtil.e("xiao", "ArtemisTriggerRecordCmd onCommandFail, errorCode:" + status);
            mHandler.sendEmptyMessage(MSG_ID_START_RECORD_FAILED_UNKNOWN);
        }
    }

    /**
     * A snapRet of 0 posts snap success and -1 posts no memory card. A command failure posts the
     * unknown-failure code.
     */
    private class ArtemisTriggerSnapCmd extends ArTriggerSnapCommand {
        public ArtemisTriggerSnapCmd(int sessionHandle, ArTriggerSnapParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArTriggerSnapCommand command, ArTriggerSnapParam param) {
            LogUtil.d("xiao", "Trigger snap success");
            if (param.snapRet == 0) {
                mHandler.sendEmptyMessage(MSG_ID_SNAP_SUCCESS);
            } else if (param.snapRet == -1) {
                mHandler.sendEmptyMessage(MSG_ID_SNAP_FAILED_NO_MEMORY_CARD);
            }
        }

        @Override
        protected void onCommandFail(int status) {
            Log.e("xiao", "ArtemisTriggerSnapCmd onCommandFail, errorCode:" + status);
            mHandler.sendEmptyMessage(MSG_ID_SNAP_FAILED_UNKNOWN);
        }
    }

    /**
     * Saves the grabbed bitmap off the UI thread and holds the fragment only weakly. onPostExecute
     * replaces any earlier snapshot toast with the result and deselects both snap buttons.
     */
    private static class SnapshotTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<DevViewCameraFragment> mFragmentWeakRef;
        private final Bitmap mBitmap;

        public SnapshotTask(DevViewCameraFragment fragment,
                            Bitmap bitmap) throws NullPointerException {
            mFragmentWeakRef = new WeakReference<>(fragment);
            mBitmap = bitmap;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // A null bitmap means the viewer had no frame to grab, which counts as a failed
            // snapshot.
            if (mBitmap == null) {
                LogUtil.e("xiao", "snapshot failed, bitmap is null");
                return false;
            }

            DevViewCameraFragment fragment = mFragmentWeakRef.get();
            if (fragment == null) {
                return false;
            }
            return fragment.doSnapShot(mBitmap);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            DevViewCameraFragment fragment = mFragmentWeakRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.mSnapShotToast != null) {
                fragment.mSnapShotToast.cancel();
            }

            // Set even when the save failed, so the local album refreshes on its next resume.
            LocalAlbumFragment.mNeedUpdateMediaListWhenResume = true;
            Context context = fragment.getContext();
            if (context != null) {
                if (result) {
                    fragment.mSnapShotToast = Toast.makeText(context, context.getString(R.string.live_view_snap_ok), Toast.LENGTH_SHORT);
                } else {
                    fragment.mSnapShotToast = Toast.makeText(context, context.getString(R.string.live_view_snap_failed), Toast.LENGTH_SHORT);
                }
                fragment.mSnapShotToast.show();
                fragment.mBtnSnapPortrait.setSelected(false);
                fragment.mBtnSnapLandscape.setSelected(false);
            }
        }
    }

    /**
     * Runs on the SnapshotTask background thread. It writes a JPEG at quality 100 to a time-named
     * file and returns true only after compression succeeds and the file has been handed to the
     * media scanner. Any exception gives false.
     */
    private boolean doSnapShot(Bitmap bitmap) {
        if (bitmap == null) {
            LogUtil.e("xiao", "Get snap bitmap failed");
            return false;
        }

        File dir = Paths.getSnapshotDirectory(getContext(), Paths.getAppName(getContext()));
        if (dir == null) {
            LogUtil.e("xiao", "Get snap dir failed");
            return false;
        }

        String snapName = Paths.getFormattedName(null, "jpg",
                System.currentTimeMillis());
        File file = new File(dir, snapName);

        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            if (!success) {
                out.close();
                LogUtil.w("xiao", "snapshot failed, bitmap compress fail");
                return false;
            }
            out.flush();
            out.close();
            Paths.mediaScan(getContext(), file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlbumFileUtils.savePicToAlbum(getContext(), file.getPath(), snapName);
            }
            return true;
        } catch (Exception e) {
            LogUtil.w("xiao", "snapshot failed:" + e.getMessage());
        }

        return false;
    }

    /**
     * Called by the host when the tab is shown or hidden. Showing registers the stream callback
     * and starts the stream if a session is open, otherwise it shows the disconnected hint. Hiding
     * stops polling, recording and the stream.
     */
    public void onVisibleStatusChanged(boolean visible) {
        if (visible) {
            LogUtil.d("xiao", "DevViewCameraFragment visible");
            mIsCurVisible = true;

            if (mStreamViewer != null) {
                // The viewer waits for a key frame after being shown again, so decoding resumes
                // cleanly.
                mStreamViewer.setNeedWaitKeyFrame();
            }

            ArLinkApi.getInstance().setAVStreamCallback(mAVReceivedCallback);

            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                if (mLayCameraDisconnectedHint != null) {
                    mLayCameraDisconnectedHint.setVisibility(View.GONE);
                }
                reqAVStream();
                // Fills the info row from the stored values until the first get-info reply
                // arrives.
                updateInfos(mTemperature, mSdFreeMB, mSdTotalMB, mIsSolarCharging, false);
            } else {
                if (mLayCameraDisconnectedHint != null) {
                    mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
                }
                if (mLayInfo != null) {
                    mLayInfo.setVisibility(View.GONE);
                }
            }
        } else {
            LogUtil.d("xiao", "DevViewCameraFragment invisible");
            mIsCurVisible = false;
            // Removing the pending refresh and clearing mIsCurVisible together end the
            // three-second polling loop.
            mHandler.removeMessages(MSG_ID_UPDATE_DEV_INFO_DELAYED);
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            stopRecord();
            if (mModelName != null && (mModelName.equals("PH830WY") || mModelName.equals("SV-TCQW"))
                    && mBtnRecordPortrait != null) {
                // The camera-side stop is chosen from the record button's selected state, so this
                // check must run before the buttons are deselected below.
                if (mBtnRecordPortrait.isSelected()) {
                    ArStopRecordParam param = new ArStopRecordParam();
                    ArStopRecordCommand cmd = new ArtemisStopRecordCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                    ArCommander.getInstance().send(cmd);
                }
            }
            if (mBtnRecordPortrait != null) {
                mBtnRecordPortrait.setSelected(false);
            }
            if (mBtnRecordLandscape != null) {
                mBtnRecordLandscape.setSelected(false);
            }

            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArStopAVParam param = new ArStopAVParam();
                ArStopAVCommand cmd = new ArtemisStopAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                ArCommander.getInstance().send(cmd);
            }

            // The callback is cleared after the stop command, so packets that arrive late are no
            // longer fed to the cleared viewer.
            ArLinkApi.getInstance().setAVStreamCallback(null);

            if (mStreamViewer != null) {
                mStreamViewer.clearAVFrameQueue();
                mStreamViewer.clean();
            }
        }
    }

    /**
     * Also posts a DeviceDisConnectEvent on the default EventBus so other subscribers learn of the
     * disconnect. Every UI reaction goes through the main-thread handler.
     */
    private class DevDisconnectedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals(TheApp.ACTION_DEV_DISCONNECTED)) {
                EventBus.getDefault().post(new DeviceDisConnectEvent());
                LogUtil.d("DevViewCameraFragment onReceive  ACTION_DEV_DISCONNECTED");
                mHandler.sendEmptyMessage(MSG_ID_ON_DEV_DISCONNECTED);
            } else if (action.equals(TheApp.ACTION_BAT_LOW_PWR_OFF)) {
                mHandler.sendEmptyMessage(MSG_ID_BAT_LOW_PWR_OFF);
            } else if (action.equals(TheApp.ACTION_BAT_LOW)) {
                mHandler.sendEmptyMessage(MSG_ID_BAT_LOW);
            }
        }
    }

    private final Runnable hiddenPlayerControlLandScapeThread = new Runnable() {
        @Override
        public void run() {
            Utility.translateAnimation(mLayOperationButtonsLandscape, 0, 1, 0, 0, 400);
            mLayOperationButtonsLandscape.setVisibility(View.GONE);
        }
    };

    private final Runnable hideLandScapeTopOperationBarThread = new Runnable() {
        @Override
        public void run() {
            Utility.translateAnimation(mLayTopOperationBarLandscape,
                    0, 0, 0, -1, 400);
            mLayTopOperationBarLandscape.setVisibility(View.GONE);
        }
    };

    /**
     * Takes effect from the next audio frame for the two camera-recording models.
     */
    public void setDevAudioRecOnOff(boolean devAudioRecOnOff) {
        mDevAudioRecOnOff = devAudioRecOnOff;
    }

    /**
     * The host must implement OnFragmentInteractionListener, otherwise attaching throws a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Click handlers check mListener for null, so clicks after detaching do nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Releases the click-sound pool with the view. Snap clicks use it, so it must not be played
     * after this point.
     */
    @Override
    public void onDestroyView() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        super.onDestroyView();
    }

    /**
     * Order matters: pending messages are removed and the receiver unregistered first. stopRecord
     * then closes any open file before the codec is deinitialized, and setting the codec to null
     * under the lock makes frame callbacks skip writing.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(hiddenPlayerControlLandScapeThread);
        mHandler.removeMessages(MSG_ID_GET_THUMBNAIL);
        mHandler.removeMessages(MSG_ID_UPDATE_REC_TIME);

        if (getActivity() != null) {
            getActivity().unregisterReceiver(mDevDisconnectedReceiver);
        }
        stopRecord();
        mStreamViewer.releaseResource();
        synchronized (mMP4RecorderSyncObj) {
            mMP4Codec.deInitialize();
            mMP4Codec = null;
        }


        if (mDevDisconnectedDlg != null && mDevDisconnectedDlg.isShowing()) {
            mDevDisconnectedDlg.dismiss();
            mDevDisconnectedDlg = null;
        }

        if (mBatLowPwrOffDlg != null && mBatLowPwrOffDlg.isShowing()) {
            mBatLowPwrOffDlg.dismiss();
            mBatLowPwrOffDlg = null;
        }

        if (null != formatAlertDialog && formatAlertDialog.isShowing()) {
            formatAlertDialog.dismiss();
            formatAlertDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Implemented by the host activity; the fragment calls these methods for reconnecting,
     * disconnecting and switching full screen.
     */
    public interface OnFragmentInteractionListener {
        void reqConnectToCamera();

        void disconnectCamera();

        void enterFullScreen();

        void exitFullScreen();
    }
}
