/*
 * Shows a live audio and video stream from a connected trail camera and lets the user unmute
 * audio, switch to landscape full screen, record MP4 clips and save JPEG snapshots. Frames from
 * ArLinkApi go through AVReceivedCallback into a TextureStreamView, which passes them back through
 * mStreamCallback; while recording, those frames are written to an MP4Codec under one lock that
 * also guards starting, stopping and teardown. The session handle in AppConstant.mTrailCamConnInfo
 * is shared app state: onStart either connects through DevConnectDialog or restarts AV on an
 * existing session, and onStop either disconnects or only stops AV, depending on
 * mNeedDisConnectWhenStop. The record timer, snapshot task and broadcast receiver all report back
 * through a main-looper handler, which does the UI work.
 */
package com.aldevia.trailcamgo.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baseuitls.LogUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArStartAVCommand;
import com.aldevia.arlink.ArStartAVParam;
import com.aldevia.arlink.ArStopAVCommand;
import com.aldevia.arlink.ArStopAVParam;
import com.aldevia.sdk.mp4codec.MP4Codec;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.album.AlbumActivity;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.NetUtils;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.utils.Utility;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.DevConnectDialog;
import com.aldevia.trailcamgo.widgets.DevConnectDialogListener;
import com.aldevia.trailcamgo.widgets.OnHandListener;
import com.aldevia.trailcamgo.widgets.TextureStreamView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * 实时预览界面
 */
public class LiveViewActivity extends SwipeBackBaseActivity {
    private LinearLayout mLayToolbarContainer;
    private FrameLayout mStreamViewerContainer;
    private TextureStreamView mStreamViewer;
    private Button mBtnRecordPortrait;
    private Button mBtnRecordLandscape;
    private Button mBtnSnapPortrait;
    private Button mBtnSnapLandscape;
    private Button mBtnAlbumPortrait;
    private LinearLayout mLayOperationButtonsPortrait;
    private LinearLayout mLayOperationButtonsLandscape;
    private PhotoView mPhotoViewPlayerShadow;
    private RelativeLayout mLayTopOperationBarLandscape;
    private ImageButton mBtnAudioOnOff;
    private ImageButton mBtnEnterFullScreen;
    private ImageButton mBtnExitFullScreen;
    private TextView mTvFullScreenDevName; //  全屏时显示的设备名
    private TextView mTextRecordTime;
    /**
     * Message ids for mHandler; handleMsg dispatches on these values, so each must stay distinct.
     */
    private final int MSG_ID_UPDATE_REC_TIME = 0;
    private final int MSG_ID_GET_THUMBNAIL = 1;
    private final int MSG_ID_OPEN_AUDIO_BTN = 2;
    private final int MSG_ID_ON_DEV_DISCONNECTED = 3;
    /**
     * Set after the first video frame so the device thumbnail is requested only once per activity
     * instance, not on every frame.
     */
    private boolean mHasThumbnailSaved = false;
    private Vibrator mVibrator;
    private SoundPool mSoundPool;
    private int mCameraClickMusic;
    private DevDisconnectedReceiver mDevDisconnectedReceiver;
    private CustomAlertDialog mDevDisconnectedDlg;
    /**
     * Flips to true on the first received video frame so the enable-audio message is posted once
     * rather than per frame.
     */
    private boolean isOpenAudioBtn = false;
    private ImageFileCache mImageFileCache;
    private DevListDatabaseHelper mDBHelper;
    private AVReceivedCallback mAVReceivedCallback;
    private DevConnectDialog mDevConnectDialog;

    /**
     * Shared between the stream callback and the UI thread; onDestroy sets it to null under
     * mMP4RecorderSyncObj, so every use checks for null inside that lock.
     */
    private MP4Codec mMP4Codec = new MP4Codec();
    /**
     * Lock guarding mMP4Codec, mIsRecording and mNeedWaitKeyFrameForRecord, so frame writes never
     * interleave with creating, closing or releasing the MP4 file.
     */
    private final Object mMP4RecorderSyncObj = new Object();
    private File mRecordFile;
    private boolean mIsRecording = false;
    /**
     * True from the start of each recording until the first key frame arrives, so the MP4 file
     * begins on a frame that can be decoded alone.
     */
    private boolean mNeedWaitKeyFrameForRecord = true;
    /**
     * Owns the Timer that drives the on-screen REC counter; it is started by startRecord and
     * stopped by stopRecord.
     */
    private final RecordingTimer mRecordTimer = new RecordingTimer();

    /**
     * Holds the last snapshot toast so a new result can cancel it instead of queueing behind it.
     */
    private Toast mSnapShotToast;
    /**
     * 显示模式:
     * 0, 竖屏显示
     * 1, 全屏显示
     */
    private int mDispMode = 0;
    /**
     * Decides what onStop does. When true, the device session is torn down; when false, only the
     * AV stream is stopped so the next screen can reuse the session. onStart resets it to true
     * every time, so it must be cleared again just before each navigation that should keep the
     * session.
     */
    private boolean mNeedDisConnectWhenStop = true;

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread even when messages come from
     * the timer thread, the stream thread or the receiver.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Holds the activity only weakly, so delayed or queued messages do not keep a finished
     * activity in memory; messages arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LiveViewActivity> reference;

        MyHandler(LiveViewActivity activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveViewActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Runs every UI-side reaction to the message ids. For the record time, arg1 is elapsed
     * seconds; for example 3725 gives 3725/3600 = 1 hour, (3725%3600)/60 = 2 minutes and 3725%60 =
     * 5 seconds, shown as "REC 01:02:05".
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_UPDATE_REC_TIME) {
            int hour = msg.arg1 / 3600;
            int minute = (msg.arg1 % 3600) / 60;
            int second = msg.arg1 % 60;
            String recTimeText = String.format(Locale.getDefault(), "REC %02d:%02d:%02d", hour, minute, second);
            mTextRecordTime.setText(recTimeText);
        } else if (msg.what == MSG_ID_GET_THUMBNAIL) {
            // The viewer or the cache may be unavailable when the delayed thumbnail message fires,
            // so each is checked before use.
            if (mStreamViewer == null) {
                return;
            }
            // Grabs a 1280x720 frame; the file name is keyed by device id, so each camera keeps
            // one thumbnail that is overwritten on later visits.
            Bitmap bitmap = mStreamViewer.getImage(1280, 720);
            if (bitmap == null || mImageFileCache == null) {
                return;
            }
            String thumbnailFileName = "Dev_Thumbnail_" + AppConstant.mTrailCamConnInfo.mDevInfo.mDevId;
            mImageFileCache.saveBitmap(bitmap, thumbnailFileName, false);
        } else if (msg.what == MSG_ID_OPEN_AUDIO_BTN) {
            mBtnAudioOnOff.setEnabled(true);
        } else if (msg.what == MSG_ID_ON_DEV_DISCONNECTED) {
            // The broadcast can arrive while the activity is closing; showing a dialog on a
            // finishing or destroyed window is skipped.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Dismisses any earlier disconnect dialog so repeated broadcasts do not stack several
            // dialogs.
            if (mDevDisconnectedDlg != null && mDevDisconnectedDlg.isShowing()) {
                mDevDisconnectedDlg.dismiss();
            }
            mDevDisconnectedDlg = new CustomAlertDialog.Builder(LiveViewActivity.this)
                    .setMessage(R.string.camera_disconnected)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).create();
            // Not cancelable, so the only way out is OK, which closes this screen.
            mDevDisconnectedDlg.setCancelable(false);
            mDevDisconnectedDlg.show();
        }
    }

    /**
     * One listener serves every button and branches on the view that was clicked.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBtnAudioOnOff) {
                // Selected means audio is on: selecting the button unmutes the viewer and
                // deselecting mutes it.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    mStreamViewer.setAudioMute(false);
                } else {
                    v.setSelected(false);
                    mStreamViewer.setAudioMute(true);
                }
            } else if (v == mBtnEnterFullScreen) {
                // Only requests the orientation; the layout switch itself happens later in
                // onConfigurationChanged through enterFullScreen or exitFullScreen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (v == mBtnExitFullScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (v == mBtnRecordPortrait || v == mBtnRecordLandscape) {
                // The portrait and landscape record buttons share one state. Both are marked
                // selected before startRecord and set back if it fails, so the UI never shows a
                // recording that is not running; success or stop gives a 50 ms vibration.
                if (!v.isSelected()) {
                    mBtnRecordPortrait.setSelected(true);
                    mBtnRecordLandscape.setSelected(true);
                    if (!startRecord()) {
                        mBtnRecordPortrait.setSelected(false);
                        mBtnRecordLandscape.setSelected(false);
                    } else {
                        mVibrator.vibrate(50);
                    }
                } else {
                    mBtnRecordPortrait.setSelected(false);
                    mBtnRecordLandscape.setSelected(false);
                    stopRecord();
                    mVibrator.vibrate(50);
                }
            } else if (v == mBtnSnapPortrait || v == mBtnSnapLandscape) {
                // Plays the shutter sound and takes the bitmap on the UI thread, then hands JPEG
                // encoding and file writing to SnapshotTask on a worker thread.
                if (!v.isSelected()) {
                    v.setSelected(true);

                    mSoundPool.play(mCameraClickMusic, 1, 1, 0, 0, 1);
                    final Bitmap bitmap = mStreamViewer.getBitmap();
                    new SnapshotTask(LiveViewActivity.this, bitmap).executeOnExecutor(Executors.newCachedThreadPool());
                    v.setSelected(false);
                }
            } else if (v == mBtnAlbumPortrait) {
                // Keeps the device session alive across onStop, so the album screen opened from
                // here can still use it.
                mNeedDisConnectWhenStop = false;
                Intent intent = new Intent(LiveViewActivity.this, AlbumActivity.class);
                intent.putExtra("FROM_LIVE_VIEW", true);
                startActivity(intent);
            }
        }
    };

    /**
     * Receives the frames the stream view reports and feeds them to the MP4 recorder while
     * recording is on.
     */
    private final TextureStreamView.StreamCallback mStreamCallback = new TextureStreamView.StreamCallback() {
        // frameType 1 is treated as a key frame. For example, if recording starts in the middle of
        // a group of frames, the following non-key frames are skipped with a log line until a
        // type-1 frame arrives; from then on every frame is written, key or not.
        @Override
        public void onVideoFrame(ByteBuffer buffer, int frameLen, int avChannelId, long timeStamp, int frameType, int width, int height) {
            if (!mHasThumbnailSaved) {
                //  延时一秒获取缩略图
                mHandler.sendEmptyMessageDelayed(MSG_ID_GET_THUMBNAIL, 1000);
                mHasThumbnailSaved = true;
            }

            synchronized (mMP4RecorderSyncObj) {
                boolean isKeyFrame = frameType == 1;
                if (mMP4Codec != null && mIsRecording) {
                    if (mNeedWaitKeyFrameForRecord) {
                        if (isKeyFrame) {
                            mNeedWaitKeyFrameForRecord = false;
                        } else {
                            Log.d("xiao", "Wait key frame for record");
                        }
                    }

                    if (!mNeedWaitKeyFrameForRecord) {
                        mMP4Codec.writeVideoFrame(buffer, frameLen, isKeyFrame ? 1 : 0, width, height, timeStamp);
                    }
                }
            }
        }

        // Audio frames are written as soon as recording is on, without waiting for the first video
        // key frame.
        @Override
        public void onAudioFrame(ByteBuffer buffer, int frameLen, long timeStamp) {
            synchronized (mMP4RecorderSyncObj) {
                if (mMP4Codec != null && mIsRecording) {
                    mMP4Codec.writeAudioFrame(buffer, frameLen, timeStamp);
                }
            }
        }
    };

    /**
     * Builds the views, the stream viewer, the sound and vibration helpers, the MP4 codec and the
     * connect dialog, then registers the disconnect receiver. Connecting itself is left to
     * onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_view);

        mLayToolbarContainer = findViewById(R.id.lay_toolbar_container);
        mStreamViewerContainer = findViewById(R.id.lay_live_video_player);
        mPhotoViewPlayerShadow = findViewById(R.id.pv_live_video_player_shadow);
        mBtnAudioOnOff = findViewById(R.id.btn_live_view_audio_on_off);
        mBtnEnterFullScreen = findViewById(R.id.btn_live_view_full_screen);
        mBtnRecordPortrait = findViewById(R.id.btn_live_view_record_portrait);
        mBtnRecordLandscape = findViewById(R.id.btn_live_view_record_landscape);
        mBtnSnapPortrait = findViewById(R.id.btn_live_view_snap_portrait);
        mBtnSnapLandscape = findViewById(R.id.btn_live_view_snap_landscape);
        mBtnAlbumPortrait = findViewById(R.id.btn_live_view_album_portrait);
        mLayOperationButtonsPortrait = findViewById(R.id.lay_live_view_operation_buttons_portrait);
        mLayOperationButtonsLandscape = findViewById(R.id.lay_live_view_operation_buttons_landscape);
        mLayTopOperationBarLandscape = findViewById(R.id.layout_live_video_top_operation_bar_landscape);
        mBtnExitFullScreen = findViewById(R.id.btn_live_video_exit_full_screen);
        mTvFullScreenDevName = findViewById(R.id.tv_dev_name_landscape);
        mTextRecordTime = findViewById(R.id.tv_live_video_record_time);

        setToolbarTitleCenter(AppConstant.mTrailCamConnInfo.mDevInfo.mDevName);
        mTvFullScreenDevName.setText(AppConstant.mTrailCamConnInfo.mDevInfo.mDevName);

        // The viewer is created in code and added to the container at full size; it is given
        // mStreamCallback, which sends frames back for recording.
        mStreamViewer = new TextureStreamView(this, Bitmap.Config.ARGB_8888, mStreamCallback, null, 0, TextureStreamView.STREAM_VIEW_TYPE_LIVE_VIDEO);
        mStreamViewer.setForceSoftwareDecode(true);
        mStreamViewerContainer.addView(mStreamViewer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
        // The shutter sound loads asynchronously; its id is kept for play() on each snapshot.
        mCameraClickMusic = mSoundPool.load(this, R.raw.camera_click, 1);

        mDevDisconnectedReceiver = new DevDisconnectedReceiver();

        // Audio stays disabled until the connect dialog completes or the first video frame
        // arrives.
        mBtnAudioOnOff.setEnabled(false);
        mBtnAudioOnOff.setSelected(false);
        mBtnAudioOnOff.setOnClickListener(mOnClickListener);
        mBtnEnterFullScreen.setOnClickListener(mOnClickListener);
        mBtnExitFullScreen.setOnClickListener(mOnClickListener);
        mBtnRecordPortrait.setOnClickListener(mOnClickListener);
        mBtnRecordLandscape.setOnClickListener(mOnClickListener);
        mBtnSnapPortrait.setOnClickListener(mOnClickListener);
        mBtnSnapLandscape.setOnClickListener(mOnClickListener);
        mBtnAlbumPortrait.setOnClickListener(mOnClickListener);

        // Must run before any frame reaches the recorder; onDestroy pairs it with deInitialize.
        mMP4Codec.initialize();

        mDBHelper = new DevListDatabaseHelper(LiveViewActivity.this);
        mImageFileCache = new ImageFileCache(this);
        mAVReceivedCallback = new AVReceivedCallback();

        View view = LayoutInflater.from(this).inflate(R.layout.dlg_dev_connect_content_view, null);
        // Drives connecting to the device. Closing it, or a negative session handle, clears the
        // shared handle and finishes the activity; a valid handle is stored for the whole app.
        mDevConnectDialog = new DevConnectDialog.Builder(this)
                .setContentView(view)
                .setListener(new DevConnectDialogListener() {
                    @Override
                    public void OnClose() {
                        AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                        finish();
                    }

                    @Override
                    public void OnComplete(int sessionHandle, ArDevInfoParam devInfo, String accessToken) {
                        if (sessionHandle < 0) {
                            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                            finish();
                        } else {
                            AppConstant.mTrailCamConnInfo.mSessionHandle = sessionHandle;

                            // Stores the device's battery, temperature and update time in its
                            // saved row; a database failure is only printed, so it never blocks
                            // the live view.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("batPercent", devInfo.mMainBatPercent);
                            contentValues.put("temperature", devInfo.mTemperature);
                            contentValues.put("lastUpdateTimeUtc", System.currentTimeMillis());
                            try {
                                mDBHelper.update(contentValues, devInfo.mDevId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mBtnAudioOnOff.setEnabled(true);
                            mDevConnectDialog.dismiss();
                        }
                    }
                })
                .setHandListener(new OnHandListener() {
                    @Override
                    public void onHandReconnect() {
                        // A manual reconnect keeps the session instead of disconnecting it on the
                        // next onStop.
                        mNeedDisConnectWhenStop = false;
                    }

                    @Override
                    public void onStartHandConnect() {
                    }
                })
                .create(DevConnectDialog.CONNECT_TYPE_LIVE_VIEW);
        // Registered as a lifecycle observer so the dialog can follow this activity's lifecycle
        // events.
        getLifecycle().addObserver(mDevConnectDialog);

        // The PhotoView sits over the video and does the zooming and panning; its display
        // rectangle, truncated to int, is copied onto the viewer's bounds so the video follows the
        // gesture.
        mPhotoViewPlayerShadow.setOnMatrixChangeListener(rect -> {
            //  按 PhotoView 的显示区域更新视频视图的位置
            if (mStreamViewer != null) {
                mStreamViewer.setLeft((int) rect.left);
                mStreamViewer.setRight((int) rect.right);
                mStreamViewer.setTop((int) rect.top);
                mStreamViewer.setBottom((int) rect.bottom);
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TheApp.ACTION_DEV_DISCONNECTED);
        // From Android 13 (TIRAMISU), a receiver for a non-system broadcast needs an explicit
        // export flag; older versions use the call without one. The receiver is unregistered in
        // onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mDevDisconnectedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mDevDisconnectedReceiver, intentFilter);
        }
    }

    /**
     * Slides the landscape buttons out sideways over 400 ms, then removes them from layout.
     */
    private final Runnable hiddenPlayerControlLandScapeThread = new Runnable() {
        @Override
        public void run() {
            Utility.translateAnimation(mLayOperationButtonsLandscape, 0, 1, 0, 0, 400);
            mLayOperationButtonsLandscape.setVisibility(View.GONE);
        }
    };

    /**
     * Switches to the landscape layout: it hides the toolbar, the portrait buttons and the
     * full-screen button, and shows the landscape bars. The mDispMode check makes repeated calls
     * do nothing. The pending hide runnable is removed first so the newly shown buttons are not
     * hidden at once.
     */
    private void enterFullScreen() {
        if (mDispMode == 0) {
            mHandler.removeCallbacks(hiddenPlayerControlLandScapeThread);
            mLayToolbarContainer.setVisibility(View.GONE);
            mLayOperationButtonsPortrait.setVisibility(View.GONE);
            mBtnEnterFullScreen.setVisibility(View.GONE);
            mLayTopOperationBarLandscape.setVisibility(View.VISIBLE);

            mLayOperationButtonsLandscape.setVisibility(View.VISIBLE);

            // Lets the viewer recompute its drawing for the new container size.
            mStreamViewer.onOrientationChanged();

            //  隐藏状态栏
            setStatusBarType(2);

            mDispMode = 1;
        }
    }

    /**
     * Reverses enterFullScreen and restores the status bar; it only acts when currently in
     * full-screen mode.
     */
    private void exitFullScreen() {
        if (mDispMode == 1) {
            mLayToolbarContainer.setVisibility(View.VISIBLE);
            mLayOperationButtonsPortrait.setVisibility(View.VISIBLE);
            mBtnEnterFullScreen.setVisibility(View.VISIBLE);
            mLayTopOperationBarLandscape.setVisibility(View.GONE);
            mLayOperationButtonsLandscape.setVisibility(View.GONE);

            mStreamViewer.onOrientationChanged();

            //  恢复状态栏显示并更新样式
            setStatusBarType(0);

            mDispMode = 0;
        }
    }

    /**
     * Creates a time-named MP4 in the recording folder and arms the recorder. The flags are set
     * inside the lock so the stream callback never sees recording on before the file exists; a
     * missing folder or a nonzero result from createMP4File returns false, which the click handler
     * uses to reset the buttons.
     */
    private boolean startRecord() {
        File recordDir = Paths.getRecordingDirectory(this, Paths.getAppName(this));
        if (recordDir == null) {
            Log.e("xiao", "Create record dir failed");
            return false;
        }

        long now = System.currentTimeMillis();
        String fileName = Paths.getFormattedName(null, "mp4", now);
        mRecordFile = new File(recordDir, fileName);
        synchronized (mMP4RecorderSyncObj) {
            if (mMP4Codec.createMP4File(mRecordFile.getAbsolutePath()) != 0) {
                Log.e("xiao", "Create MP4 file failed");
                return false;
            }
            mNeedWaitKeyFrameForRecord = true;
            mIsRecording = true;
        }
        // The counter text is reset here because the timer's first update comes from another
        // thread.
        mTextRecordTime.setText("REC 00:00:00");
        mTextRecordTime.setVisibility(View.VISIBLE);
        mRecordTimer.schedule();
        return true;
    }

    /**
     * Stops the timer first so no further REC updates arrive, then closes the file under the lock
     * only if a recording is open. It is safe to call when not recording, as onDestroy does.
     */
    private void stopRecord() {
        mRecordTimer.stop();
        mTextRecordTime.setVisibility(View.GONE);
        synchronized (mMP4RecorderSyncObj) {
            if (mIsRecording && mMP4Codec != null) {
                mMP4Codec.closeMP4File();
            }
            mIsRecording = false;
        }

        // Makes the finished clip visible to media scanners and, from Android 10 (Q), copies it
        // into the shared album. Clearing mRecordFile keeps a second call from scanning the same
        // file again.
        if (mRecordFile != null) {
            AlbumFileUtils.mediaScan(this, mRecordFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlbumFileUtils.saveRecordToAlbum(this, mRecordFile.getPath(), mRecordFile.getName());
            }
            mRecordFile = null;
        }
    }

    /**
     * Runs on the SnapshotTask worker thread. It writes the bitmap as a quality-100 JPEG to a
     * time-named file in the snapshot folder, scans it and on Android 10+ copies it to the album;
     * it returns false on a null bitmap, a missing folder, failed compression or any exception.
     */
    private boolean doSnapShot(Bitmap bitmap) {
        if (bitmap == null) {
            Log.e("xiao", "Get snap bitmap failed");
            return false;
        }

        File snapDir = Paths.getSnapshotDirectory(this, Paths.getAppName(this));
        if (snapDir == null) {
            Log.e("xiao", "Get snap dir failed");
            return false;
        }

        long now = System.currentTimeMillis();
        String fileName = Paths.getFormattedName(null, "jpg", now);
        File file = new File(snapDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.close();
                Log.w("xiao", "snapshot failed, bitmap compress fail");
                return false;
            }
            fos.flush();
            fos.close();
            Paths.mediaScan(this, file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlbumFileUtils.savePicToAlbum(this, file.getPath(), fileName);
            }

            return true;
        } catch (Exception e) {
            Log.w("xiao", "snapshot failed:" + e.getMessage());
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The layout is switched here, after the system applies the new orientation, rather than
        // when the button is pressed, so sensor rotation follows the same path.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back rotates to portrait instead of leaving. When leaving, the session
        // is kept because the previous screen can go on using it.
        if (mDispMode == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            mNeedDisConnectWhenStop = false;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.live_view_action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button leaves like back does and keeps the session, but it does not
        // first check full-screen mode.
        if (item.getItemId() == android.R.id.home) {
            mNeedDisConnectWhenStop = false;
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to the screen. It re-attaches the AV callback, makes the viewer wait
     * for a key frame so decoding resumes cleanly, and either connects or restarts AV on the
     * existing session.
     */
    @Override
    protected void onStart() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mNeedDisConnectWhenStop = true;
        mStreamViewer.setNeedWaitKeyFrame();
        ArLinkApi.getInstance().setAVStreamCallback(mAVReceivedCallback);

        if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
            // With a VPN active, only a warning is shown and connecting is skipped for this start;
            // super.onStart is still called before returning, as Android requires.
            if (NetUtils.checkVPN(this)) {
                CustomAlertDialog dialog = new CustomAlertDialog.Builder(this)
                        .setMessage(R.string.disable_vpn_alert_message)
                        .setPositiveButton(R.string.btn_ok, (dialogInterface, which) -> dialogInterface.dismiss())
                        .create();
                dialog.setCancelable(false);
                dialog.show();
                super.onStart();
                return;
            }

            // Avoids starting a second connection while the dialog is already connecting.
            if (!mDevConnectDialog.isShowing()) {
                mDevConnectDialog.show();
                mDevConnectDialog.connectToDev(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId,
                        AppConstant.mTrailCamConnInfo.mDevInfo.mModelName,
                        AppConstant.mTrailCamConnInfo.mDevInfo.mProductId);
            }
        } else {
            // An existing session is reused: the dialog gets the handle and the stream is
            // restarted with a start-AV command.
            mDevConnectDialog.setDevSessionHandle(AppConstant.mTrailCamConnInfo.mSessionHandle);
            ArtemisStartAVCmd cmd = new ArtemisStartAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArStartAVParam());
            ArCommander.getInstance().send(cmd);
        }

        super.onStart();
    }

    /**
     * Detaches the AV callback and clears queued frames so nothing is decoded while hidden.
     * Depending on mNeedDisConnectWhenStop, it either ends the session and marks the shared handle
     * as -1 or only sends stop-AV and keeps the handle.
     */
    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ArLinkApi.getInstance().setAVStreamCallback(null);
        mStreamViewer.clearAVFrameQueue();
        if (mNeedDisConnectWhenStop) {
            Log.d("xiao", "Disconnect from device");
            if (mDevConnectDialog != null) {
                if (mDevConnectDialog.isShowing()) {
                    mDevConnectDialog.dismiss();
                }
                mDevConnectDialog.disConnect();
            } else if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
            }

            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
        } else {
            Log.d("xiao", "No need disconnect from device when stop");
            ArtemisStopAVCmd cmd = new ArtemisStopAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArStopAVParam());
            ArCommander.getInstance().send(cmd);
        }

        super.onStop();
    }

    /**
     * Cancels pending UI messages before views are released, and closes any open recording before
     * the codec is de-initialized. mMP4Codec is set to null inside the lock so late frame
     * callbacks skip writing.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(hiddenPlayerControlLandScapeThread);
        mHandler.removeMessages(MSG_ID_GET_THUMBNAIL);
        mHandler.removeMessages(MSG_ID_UPDATE_REC_TIME);

        unregisterReceiver(mDevDisconnectedReceiver);
        stopRecord();
        mStreamViewer.releaseResource();
        mSoundPool.release();
        synchronized (mMP4RecorderSyncObj) {
            mMP4Codec.deInitialize();
            mMP4Codec = null;
        }

        if (mDBHelper != null) {
            mDBHelper.close();
            mDBHelper = null;
        }

        if (mDevDisconnectedDlg != null && mDevDisconnectedDlg.isShowing()) {
            mDevDisconnectedDlg.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Counts recording seconds. schedule runs a new RecordingTimer instance as the repeating task;
     * that instance keeps its own counter, starting at zero and going up by one each second, while
     * this one keeps the Timer that stop cancels.
     */
    private class RecordingTimer extends TimerTask {
        private Timer mTimer;
        private int mRecTime;

        private void schedule() {
            mRecTime = 0;
            mTimer = new Timer();
            // Zero delay and a 1000 ms period, so the first tick runs at once and later ones each
            // second.
            mTimer.schedule(new RecordingTimer(), 0, 1000);
        }

        /**
         * Cancels the timer and drops it; calling it again or before schedule does nothing because
         * of the null check.
         */
        public void stop() {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
        }

        /**
         * Runs on the Timer's thread, so the elapsed count is posted to the main-thread handler
         * instead of touching the text view here.
         */
        @Override
        public void run() {
            mRecTime++;
            Message message = new Message();
            message.what = MSG_ID_UPDATE_REC_TIME;
            message.arg1 = mRecTime;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Forwards the device-disconnected broadcast to the handler, which shows the dialog on the UI
     * thread after checking that the activity is still alive.
     */
    private class DevDisconnectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(TheApp.ACTION_DEV_DISCONNECTED)) {
                mHandler.sendEmptyMessage(MSG_ID_ON_DEV_DISCONNECTED);
            }
        }
    }

    /**
     * Writes a snapshot off the UI thread. It holds the activity weakly so a slow write does not
     * keep a closed screen alive; if the activity is gone, it reports failure or skips the result.
     */
    private static class SnapshotTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<LiveViewActivity> mActivityWeakRef;
        private final Bitmap mBitmap;

        public SnapshotTask(LiveViewActivity activity, Bitmap bitmap) throws NullPointerException {
            mActivityWeakRef = new WeakReference<>(activity);
            mBitmap = bitmap;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mBitmap == null) {
                Log.e("xiao", "snapshot failed, bitmap is null");
                return false;
            }
            LiveViewActivity activity = mActivityWeakRef.get();
            if (activity == null) {
                return false;
            }
            return activity.doSnapShot(mBitmap);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            LiveViewActivity activity = mActivityWeakRef.get();
            if (activity == null) {
                return;
            }
            // Cancels the previous toast so quick repeated snapshots show only the latest result.
            if (activity.mSnapShotToast != null) {
                activity.mSnapShotToast.cancel();
            }
            if (success) {
                activity.mSnapShotToast = Toast.makeText(activity, activity.getString(R.string.live_view_snap_ok), Toast.LENGTH_SHORT);
            } else {
                activity.mSnapShotToast = Toast.makeText(activity, activity.getString(R.string.live_view_snap_failed), Toast.LENGTH_SHORT);
            }
            activity.mSnapShotToast.show();
            // Both snap buttons are looked up by id and cleared, whichever one was pressed.
            Button button = activity.findViewById(R.id.btn_live_view_snap_portrait);
            button.setSelected(false);
            button = activity.findViewById(R.id.btn_live_view_snap_landscape);
            button.setSelected(false);
        }
    }

    /**
     * Receives raw frames from ArLinkApi and forwards them to the viewer. It is attached in
     * onStart and detached in onStop, and the first video frame posts the message that enables the
     * audio button.
     */
    private class AVReceivedCallback implements ArLinkApi.ArLinkAVStreamCallback {
        @Override
        public void receiveVideoStream(int avIndex, byte[] data, int offset, int length, long timeStamp, int videoType, int videoFrameType, int videoWidth, int videoHeight) {
            if (mStreamViewer != null) {
                mStreamViewer.onReceiveVideoFrame(data, offset, length, timeStamp, videoFrameType, videoWidth, videoHeight);
            }
            if (!isOpenAudioBtn) {
                isOpenAudioBtn = true;
                mHandler.sendEmptyMessage(MSG_ID_OPEN_AUDIO_BTN);
            }
        }

        @Override
        public void receiveAudioStream(int avIndex, byte[] data, int offset, int length, long timeStamp, int audioType) {
            if (mStreamViewer != null) {
                mStreamViewer.onReceiveAudioFrame(data, offset, length, timeStamp);
            }
        }
    }

    /**
     * Starts the device AV stream for a session; both the success and the failure result are only
     * logged.
     */
    private static class ArtemisStartAVCmd extends ArStartAVCommand {
        public ArtemisStartAVCmd(int mSessionHandle, ArStartAVParam param) {
            super(mSessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArStartAVCommand command, ArStartAVParam param) {
            LogUtil.d("xiao", "Start av success");
        }

        @Override
        protected void onCommandFail(int failCode) {
            LogUtil.e("xiao", "ArStartAVCommand onCommandFail, errorCode:" + failCode);
        }
    }

    /**
     * Stops the device AV stream while keeping the session, as used by onStop when the session
     * should stay open; both results are only logged.
     */
    private static class ArtemisStopAVCmd extends ArStopAVCommand {
        public ArtemisStopAVCmd(int mSessionHandle, ArStopAVParam param) {
            super(mSessionHandle, param);
        }

        protected void onCommandSuccess(ArStopAVCommand command, ArStopAVParam param) {
            LogUtil.d("xiao", "Stop av success");
        }

        @Override
        protected void onCommandFail(int failCode) {
            LogUtil.e("xiao", "ArStopAVCommand onCommandFail, errorCode:" + failCode);
        }
    }

    /**
     * Slides the landscape top bar upward over 400 ms, then removes it from layout.
     */
    private final Runnable hideLandScapeTopOperationBarThread = new Runnable() {
        @Override
        public void run() {
            Utility.translateAnimation(mLayTopOperationBarLandscape, 0, 0, 0, -1, 400);
            mLayTopOperationBarLandscape.setVisibility(View.GONE);
        }
    };
}
