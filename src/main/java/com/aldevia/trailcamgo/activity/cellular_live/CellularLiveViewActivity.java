/*
 * Shows a cellular trail camera's live video under a play-time quota, and lets the user listen,
 * talk back, record MP4 clips and take snapshots. Startup goes through checkCurrentDeviceStatus, a
 * SIM query and a play-time sync in setDevPlayTime, or straight through
 * startPlayVideoForGradleNameTWSX when unlimited, before startConnectDevice logs in through
 * ArPeerConnector and reqAVStream asks for the stream. Most network, SDK, timer and broadcast
 * callbacks post a message to mHandler, so handleMsg on the main thread drives the state changes.
 * The static AppConstant.cellularDevConnectHandle holds the current login; failure and lifecycle
 * paths log it out and reset it to -1, and connect results for other handles are ignored.
 */
package com.aldevia.trailcamgo.activity.cellular_live;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.example.baseuitls.LogUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.linkwil.audio_process.Apm;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArPeerConnector;
import com.aldevia.arlink.ArSpeckCloseCommand;
import com.aldevia.arlink.ArSpeckOpenCloseParam;
import com.aldevia.arlink.ArSpeckOpenCommand;
import com.aldevia.arlink.ArStartAVCommand;
import com.aldevia.arlink.ArStartAVParam;
import com.aldevia.arlink.ArStartAudioCommand;
import com.aldevia.arlink.ArStartAudioParam;
import com.aldevia.arlink.ArStopAVCommand;
import com.aldevia.arlink.ArStopAVParam;
import com.aldevia.arlink.ArStopAudioCommand;
import com.aldevia.arlink.ArStopAudioParam;
import com.aldevia.sdk.mp4codec.MP4Codec;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.album.AlbumActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.GetDeviceOnlineStatusEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSimCardInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetDevicePropertiesEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetVideoPlayTimeEntity;
import com.aldevia.trailcamgo.cloud.request_entity.WakeUpDeviceEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.Utility;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;
import com.aldevia.trailcamgo.widgets.TextureStreamView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class CellularLiveViewActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * the microphone prompt's answer triggers the talk toggle there.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 1000;

    /**
     * Message ids for mHandler. handleMsg tests them with a chain of equality checks, so every
     * value must stay distinct or one branch would swallow another's messages.
     */
    final int CELLULAR_MSG_ID_ON_DEV_DISCONNECTED = 0;
    final int CELLULAR_MSG_ID_START_AV_SUCCESS = 1;
    final int CELLULAR_MSG_ID_START_AV_FAILED = 2;
    final int CELLULAR_MSG_ID_UPDATE_REC_TIME = 3;
    final int CELLULAR_MSG_ID_DEV_LOGIN_SUCCESS = 4;
    final int CELLULAR_MSG_ID_DEV_LOGIN_FAIL = 5;
    final int CELLULAR_MSG_ID_DEV_START_AUDIO_SUCCESS = 6;
    final int CELLULAR_MSG_ID_DEV_START_AUDIO_FAIL = 7;
    final int CELLULAR_MSG_ID_DEV_STOP_AUDIO_SUCCESS = 8;
    final int CELLULAR_MSG_ID_DEV_STOP_AUDIO_FAIL = 9;
    final int CELLULAR_MSG_ID_DEV_STATUS_OFFLINE = 10;
    final int CELLULAR_MSG_ID_DEV_LOGIN_PWD_ERROR = 11;
    final int CELLULAR_MSG_ID_DEV_FRAME_UPDATE = 12;
    final int CELLULAR_MSG_VIDEO_PLAY_TIME_UPDATE = 13;//视频时长更新
    final int CELLULAR_MSG_VIDEO_PLAY_TIME_USED_UP = 14;//视频时长用完
    final int CELLULAR_MSG_GET_VIDEO_PLAY_TIME_FAIL = 15;//视频时长获取失败
    final int CELLULAR_MSG_GET_VIDEO_PLAY_TIME_SUCCESS = 16;//视频时长获取成功
    final int CELLULAR_MSG_GET_SIM_CARD_INFO_OFFICIAL = 17;//GetSimCardInfo官方版信息查询
    final int CELLULAR_MSG_GET_SIM_CARD_INFO_PERSONAL = 18;//GetSimCardInfo个人套餐查询

    /**
     * devOnlineStatus values; OFFLINE is set only by checkCurrentDevOnlineStatus, and the
     * LOGIN_FAIL branch uses it to keep the offline text instead of overwriting it with the
     * login-failed text.
     */
    final int CELLULAR_DEV_ONLINE_STATUS_UNKNOW = 0;
    final int CELLULAR_DEV_ONLINE_STATUS_ONLINE = 1;
    final int CELLULAR_DEV_ONLINE_STATUS_OFFLINE = 2;
    /**
     * Values for currentViewOrientation; START_AV_SUCCESS reads it to decide whether the landscape
     * or the portrait bit-rate panel becomes visible.
     */
    final int CELLULAR_VIEW_ORIENTATION_PORTRAIT = 0;
    final int CELLULAR_VIEW_ORIENTATION_LANDSCAPE = 1;
    /**
     * The 0, 1 and 2 held in DevCurrentPlayTimeStatus: 0 makes a successful play-time sync start
     * the connection, 1 means a sync during playback, 2 means playback ended; most writes use bare
     * numbers rather than these names.
     */
    final int CELLULAR_PLAY_VIDEO_STATUS_START = 0;
    final int CELLULAR_PLAY_VIDEO_STATUS_PLAYING = 1;
    final int CELLULAR_PLAY_VIDEO_STATUS_END = 2;
    /**
     * devConnectTimesStatus moves from DEFAULT to ONCE on the first startConnectDevice and to
     * MORE_THAN_ONCE when the single automatic retry is used; it returns to DEFAULT only in
     * onCreate, so attempts started later from the connect button get no automatic retry.
     */
    final int CELLULAR_CONNECT_STATUS_DEFAULT = 0;//未连接设备
    final int CELLULAR_CONNECT_STATUS_ONCE = 1;//连接设备第一次
    final int CELLULAR_CONNECT_STATUS_MORE_THAN_ONCE = 2;//连接设备第n次
    /**
     * Tags grouping the Volley requests so cancelRequest can drop each kind; the wake-up,
     * online-status and property requests re-add themselves on failure, so cancelling by tag is
     * how they stop.
     */
    final String GET_DEV_ONLINE_STATUS_TAG = "GetDevOnlineStatusTag";
    final String WAKE_UP_CUR_DEVICE_TAG = "WakeUpCurDeviceTag";
    final String SET_VIDEO_PLAY_TIME_TAG = "SetVideoPlayTimeTag";
    final String SET_DEV_PROPERTIES_TAG = "SetDevPropertiesTag";
    /**
     * Key in the "cellular_video_play_time" preferences for the seconds watched but not yet
     * acknowledged by the server; it grows by one per counted second and shrinks by the amount
     * each successful sync reports.
     */
    private final String CELLULAR_VIDEO_PLAY_TIME_KEY = "CellularVideoPlayTimeKey";
    /**
     * 视频播放时长记录
     */
    private ThreadSafePreferences safePreferences;
    int currentLoginHandle = -1;
    String mDevId;
    int devOnlineStatus;
    private int devConnectTimesStatus;
    /**
     * Replaced with a new connector on every startConnectDevice; only the handle returned by its
     * start call is treated as current.
     */
    CellularArtemisConnector connector;
    /**
     * Initialized in onCreate, deinitialized and set to null in onDestroy under
     * mMP4RecorderSyncObj, which is why the stream callbacks test it for null.
     */
    MP4Codec mMp4Codec = new MP4Codec();
    /**
     * Lock shared by the UI thread (startRecord, stopRecord, onDestroy) and the renderer
     * callbacks, so a frame is never written while the MP4 file is being created, closed or the
     * codec released.
     */
    Object mMP4RecorderSyncObj = new Object();
    File mRecordFile;
    /**
     * True from a successful createMP4File until stopRecord; read under mMP4RecorderSyncObj by the
     * frame callbacks and without the lock by onStop and the logout paths.
     */
    boolean mIsRecording = false;
    /**
     * Reset to true by each startRecord so video frames are dropped until the first key frame,
     * giving a file that starts with a decodable frame.
     */
    boolean mNeedWaitKeyFrameForRecord = true;

    /**
     * Holder whose schedule starts a one-second Timer for the REC label; stop cancels it, and
     * calling stop when nothing runs does nothing.
     */
    final CellularRecordingTimer mRecordTimer = new CellularRecordingTimer();
    /**
     * Holder whose one-second Timer posts DEV_FRAME_UPDATE for the bit-rate label; started on
     * START_AV_SUCCESS and stopped by onStop and every logout path.
     */
    final CellularFrameRateTimer mFrameRateTimer = new CellularFrameRateTimer();
    /**
     * Bound to the main looper, so every message, whichever thread posts it, reaches handleMsg on
     * the UI thread where views may be touched.
     */
    private final CellularHandle mHandler = new CellularHandle(this, Looper.getMainLooper());
    /**
     * Created lazily by several paths with different texts and close handlers; whichever path runs
     * first decides the close behavior for the rest of the screen's life.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Byte count summed by the AV callback on the SDK thread; the bit-rate tick subtracts
     * lastFrameSize from it to get the bytes of the last second.
     */
    private long totalFrameSize = 0;
    private long totalFrameCount = 0;
    /**
     * Snapshot of totalFrameSize at the previous bit-rate tick; zero means no baseline yet, so the
     * first tick only records one.
     */
    private long lastFrameSize = 0;
    private long lastFrameCount = 0;
    CellularAVReceivedCallback mAVReceivedCallback;
    /**
     * 0 for portrait, 1 for full-screen landscape; enterFullScreen and exitFullScreen act only
     * when switching from the other value, which makes repeated calls no-ops.
     */
    int mDispMode = 0;
    /**
     * Set in onStop, read and cleared in onResume, which then restarts the stream and syncs play
     * time only when the screen really was left.
     */
    boolean hasLeaveCurrentActivity = false;
    /**
     * Sound id from SoundPool.load, played as the shutter sound when a snapshot is taken.
     */
    int mCameraClickMusic;
    /**
     * Copies of the local list entry matching DEV_ID; both stay null when no cellular entry
     * matches, which sends checkCurrentDeviceStatus into its not-real-mode dialog.
     */
    TrailCamDevInfo mTrailCamDevInfo;
    CellularDevInfo mCellularDevInfo;
    TheApp theApp;
    /**
     * Registered in onCreate and unregistered in onDestroy; it turns
     * TheApp.ACTION_DEV_DISCONNECTED broadcasts into ON_DEV_DISCONNECTED messages.
     */
    private CellularDevDisconnectedReceiver mDevDisConnectedReceiver;
    DevListDatabaseHelper mCellularDevListDbHelper;
    /**
     * 当前手机的方向
     */
    private int currentViewOrientation = CELLULAR_VIEW_ORIENTATION_PORTRAIT;
    /**
     * 剩余的总播放时长
     */
    private long remainTotalPlayTime = 0L;
    /**
     * 接收视频时长
     */
    private long receiveVideoTotalPlayTimes = 0L;
    /**
     * 最后一帧时间戳
     */
    private long lastFrameTimeStamp = 0L;
    /**
     * 已经接受到的总时长
     */
    private long totalReceiveCountNumber = 0L;
    //是否共享设备
    private boolean isShared = false;

    /**
     * Sequence number handed to sendTalkData and incremented after every talk packet; it is never
     * reset, so it keeps counting across talk sessions.
     */
    private int mSequence = 0;

    /**
     * Loop flag for RecordAudioRunnable; the logout paths and onDestroy clear it before join so
     * the capture loop exits and the join returns.
     */
    private boolean mIsAudioRecordThreadRun;
    /**
     * While true the capture thread still reads the microphone but sends nothing; speak-open
     * success clears it and speak-close success sets it.
     */
    private boolean mIsMicrophoneMute = true;
    /**
     * Lock held in onDestroy while mApm is closed and set to null.
     */
    private final Object mApmSyncObj = new Object();
    private Thread mAudioRecordThread;
    private Apm mApm;
    /**
     * Created in onCreate; no method shown here reads it.
     */
    ImageFileCache mImageFileCache;

    /**
     * 设备当前的播放时长状态
     * 0 开始播放 1 正在播放 2 播放结束
     */
    private int DevCurrentPlayTimeStatus = 0;
    /**
     * 播放时是否是无限制的
     */
    private boolean isTotalPlayTimeUnlimit = false;
    /**
     * Tag for the SIM-info query, cancelled in onDestroy so its response cannot post messages
     * after the screen is gone.
     */
    private final String QUERY_SIM_CARD_INFO_TAG = "LiveQuerySimCardInfoTag";
    /**
     * 是否支持无限制的播放时长
     */
    private boolean isSupportUnlimitedRichMedia = false;

    /**
     * Binds views, drops any earlier login, finds the device by DEV_ID in the local database,
     * builds the renderer and receivers, sets up echo processing when two-way audio is supported,
     * then begins either the unlimited path or the quota checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_live_view);
        Log.d("WU", "activity onCreate");
        mLayToolbarContainer = findViewById(R.id.lay_toolbar_container);
        mStreamViewerContainer = findViewById(R.id.lay_cellular_live_video_player);
        mLayCameraDisconnectedHint = findViewById(R.id.lay_cellular_dev_view_camera_disconnected_hint);
        mBtnConnectCamera = findViewById(R.id.btn_cellular_live_connect_camera);
        mPhotoViewPlayerShadow = findViewById(R.id.lay_cellular_live_video_player_shadow);
        mBtnAudioOnOff = findViewById(R.id.btn_cellular_live_view_audio_on_off);
        mLayOperationButtonsPortrait_0 = findViewById(R.id.lay_cellular_live_view_operation_buttons_portrait_1);
        mLayOperationButtonsPortrait_1 = findViewById(R.id.lay_cellular_live_view_operation_buttons_portrait_2);
        mLayOperationButtonsLandscape = findViewById(R.id.lay_cellular_live_view_operation_buttons_landscape);
        mBtnAudioOnOffLandscape = findViewById(R.id.btn_cellular_live_view_audio_on_off_landscape);
        mBtnRecordPortrait = findViewById(R.id.btn_cellular_live_view_record_portrait);
        mBtnRecordLandscape = findViewById(R.id.btn_cellular_live_view_record_landscape);
        mBtnSnapPortrait = findViewById(R.id.btn_cellular_live_view_screen_portrait);
        mBtnSnapLandscape = findViewById(R.id.btn_cellular_live_view_screen_landscape);
        mBtnCloseLive = findViewById(R.id.btn_cellular_live_view_close);
        mBtnEnterFullScreen = findViewById(R.id.btn_cellular_live_view_full_screen);
        mBtnExitFullScreen = findViewById(R.id.btn_cellular_live_video_exit_full_screen);
        mBtnLocalAlbum = findViewById(R.id.btn_cellular_live_view_local_album_portrait);
        mTvFullScreenDevName = findViewById(R.id.tv_cellular_dev_name_lanscape);
        mTvRecordTime = findViewById(R.id.tv_cellular_live_view_record_time);
        mLayTopOperationButtonsLandscape = findViewById(R.id.lay_cellular_live_video_top_operation_bar_landscape);
        mDisconnectedTextView = findViewById(R.id.tv_cellular_disconnected_reason);
        mBitRateTextView = findViewById(R.id.tv_videos_bit_rate);
        mLayVideoFrames = findViewById(R.id.lay_cellular_video_frame_datas);
        mLayVideoFramesVer = findViewById(R.id.lay_cellular_videos_play_datas_ver);
        mVideoTotalPlayTimeTextViewVer = findViewById(R.id.tv_cellular_videos_total_play_time_ver);
        mVideoBitRateTextViewVer = findViewById(R.id.tv_cellular_videos_play_bit_rate_ver);
        mVideoTotalPlayTimeTextViewHor = findViewById(R.id.tv_cellular_videos_total_play_time_hor);
        mLayoutVideoPlayTimes = findViewById(R.id.lay_cellular_video_play_time_ver);
        mLayVoice = findViewById(R.id.lay_cellular_live_view_voice);
        mVoiceButton = findViewById(R.id.btn_cellular_live_view_voice);
        // A handle left by an earlier screen is logged out and its queued commands dropped, so the
        // login started here is the only one whose results are accepted.
        if (AppConstant.cellularDevConnectHandle >= 0) {
            ArCommander.getInstance().dropAllCommand();
            ArLinkApi.getInstance().logOut(AppConstant.cellularDevConnectHandle);
            AppConstant.cellularDevConnectHandle = -1;
            Log.d("WU", "logout 22");
        }
        devConnectTimesStatus = CELLULAR_CONNECT_STATUS_DEFAULT;
        // Both bit-rate panels stay hidden until START_AV_SUCCESS shows the one for the current
        // orientation.
        mLayVideoFrames.setVisibility(View.GONE);//设置默认因为第一次加载隐藏控件
        mLayVideoFramesVer.setVisibility(View.GONE);
        devOnlineStatus = CELLULAR_DEV_ONLINE_STATUS_UNKNOW;
        theApp = (TheApp) getApplication();
        Intent intent = getIntent();
        mDevId = intent.getStringExtra("DEV_ID");
        isSupportUnlimitedRichMedia = intent.getBooleanExtra("isSupportUnlimitedRichMediaString", false);
        mCellularDevListDbHelper = new DevListDatabaseHelper(this);
        safePreferences = new ThreadSafePreferences(this, "cellular_video_play_time");
        //从本地设备列表中查找当前设备
        if (!TextUtils.isEmpty(mDevId)) {
            List<TrailCamDevInfo> devInfoList = DevList.getLocalDevList(mCellularDevListDbHelper);
            if (!devInfoList.isEmpty()) {
                for (TrailCamDevInfo temp : devInfoList) {
                    if (temp.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR && !TextUtils.isEmpty(temp.mDevId) && temp.mDevId.equals(mDevId)) {
                        mTrailCamDevInfo = temp.clone();
                        mCellularDevInfo = temp.mCellularCamDevInfo.clone();
                        setToolbarTitleCenter(mTrailCamDevInfo.mDevName);
                        mTvFullScreenDevName.setText(mTrailCamDevInfo.mDevName);
                        break;
                    }
                }
            }
        }
        if (mCellularDevInfo != null) {
            // sharedType 2 marks a shared device: plan tips are skipped for it and the used-up
            // dialog offers no purchase button.
            isShared = mCellularDevInfo.sharedType == 2;
        }
        //初始化渲染器
        mCellularStreamViewer = new TextureStreamView(this, Bitmap.Config.ARGB_8888, mCellularLiveStreamCallback, null, 0, TextureStreamView.STREAM_VIEW_TYPE_LIVE_VIDEO);
        // The renderer is forced to software decoding; mCellularLiveStreamCallback, passed at
        // construction, receives its frames for the MP4 recorder.
        mCellularStreamViewer.setForceSoftwareDecode(true);
        mStreamViewerContainer.addView(mCellularStreamViewer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayCameraDisconnectedHint.getLayoutParams();
        // The disconnected hint is sized to a 16:9 strip of the screen width, rounded to nearest:
        // for 1080 px wide, 1080 × 9 / 16 = 607.5, plus 0.5 gives 608.
        params.height = (int) (screenWidth * 9.0 / 16.0 + 0.5);
        mLayCameraDisconnectedHint.setLayoutParams(params);
        mLayCameraDisconnectedHint.setVisibility(View.GONE);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
        mCameraClickMusic = mSoundPool.load(this, R.raw.camera_click, 1);
        mMp4Codec.initialize();
        mImageFileCache = new ImageFileCache(this);
        mDevDisConnectedReceiver = new CellularDevDisconnectedReceiver();
        mAVReceivedCallback = new CellularAVReceivedCallback();
        // The PhotoView overlay handles pinch and pan; its displayed rectangle is copied onto the
        // stream view's bounds so the video zooms and moves with the overlay.
        mPhotoViewPlayerShadow.setOnMatrixChangeListener(rect -> {
            if (mCellularStreamViewer != null) {
                mCellularStreamViewer.setLeft((int) rect.left);
                mCellularStreamViewer.setRight((int) rect.right);
                mCellularStreamViewer.setTop((int) rect.top);
                mCellularStreamViewer.setBottom((int) rect.bottom);
            }
        });
        IntentFilter deviceDisconnectedFilter = new IntentFilter();
        deviceDisconnectedFilter.addAction(TheApp.ACTION_DEV_DISCONNECTED);
        // From Android 13 registerReceiver takes an export flag; here the receiver is registered
        // as exported, with the older two-argument form used on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mDevDisConnectedReceiver, deviceDisconnectedFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mDevDisConnectedReceiver, deviceDisconnectedFilter);
        }
        // Speaker buttons start off; the renderer is unmuted only after a START_AUDIO command
        // succeeds.
        mBtnAudioOnOff.setSelected(false);
        mBtnAudioOnOffLandscape.setSelected(false);
        mBtnConnectCamera.setOnClickListener(mCellularOnClickListener);
        mBtnAudioOnOff.setOnClickListener(mCellularOnClickListener);
        mBtnAudioOnOffLandscape.setOnClickListener(mCellularOnClickListener);
        mBtnRecordPortrait.setOnClickListener(mCellularOnClickListener);
        mBtnRecordLandscape.setOnClickListener(mCellularOnClickListener);
        mBtnSnapPortrait.setOnClickListener(mCellularOnClickListener);
        mBtnSnapLandscape.setOnClickListener(mCellularOnClickListener);
        mBtnLocalAlbum.setOnClickListener(mCellularOnClickListener);
        mBtnCloseLive.setOnClickListener(mCellularOnClickListener);
        mBtnEnterFullScreen.setOnClickListener(mCellularOnClickListener);
        mBtnExitFullScreen.setOnClickListener(mCellularOnClickListener);
        mVoiceButton.setOnClickListener(mCellularOnClickListener);
        // Talk-back controls and the echo processor are set up only when the device reports
        // two-way audio; if Apm construction throws, the error is printed and mApm is left null.
        if (mCellularDevInfo != null && mCellularDevInfo.mCapability != null && mCellularDevInfo.mCapability.support2WayAudio) {
            mLayVoice.setVisibility(View.VISIBLE);
            try {
                mApm = new Apm(true, true, true, false, true, true, false);
                mApm.HighPassFilter(true);
                mApm.AECClockDriftCompensation(true);
                mApm.AECMSetSuppressionLevel(Apm.AECM_RoutingMode.Speakerphone);
                mApm.AECM(true);
                mApm.NSSetLevel(Apm.NS_Level.Low);
                mApm.NS(true);
                mApm.VAD(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mLayVoice.setVisibility(View.GONE);
        }
        // Reposts itself every 1000 ms, giving one PLAY_TIME_UPDATE per second; START_AV_SUCCESS
        // starts it and it is removed by onStop, logoutCamera, onDestroy and the used-up branch.
        playTimeRunnable = new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(CELLULAR_MSG_VIDEO_PLAY_TIME_UPDATE);
                mHandler.postDelayed(this, 1000);
            }
        };
        // Status 0 makes the first successful play-time sync call startConnectDevice.
        DevCurrentPlayTimeStatus = 0;
        // The flag lives on the application object and gates setDevPlayTime; setting it here
        // clears a false value an earlier instance of this screen may have left.
        theApp.isCanSetPlayTime = true;
        if (isSupportUnlimitedRichMedia) {
            startPlayVideoForGradleNameTWSX();
        } else {
            checkCurrentDeviceStatus();
        }
    }

    //对应TWSX的视频不做时长限制
    private void startPlayVideoForGradleNameTWSX() {
        // Marks playback unlimited, so setDevPlayTime returns at once and START_AV_SUCCESS hides
        // the countdown; the SIM query and quota sync are skipped and the device is connected
        // directly, with the dialog's close button finishing the screen.
        isTotalPlayTimeUnlimit = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(CellularLiveViewActivity.this).setShowMessage(true).setMessage(getString(R.string.cellular_dev_live_loging)).setCancelable(false).setShowCloseView(true)
                    .setOnClickCloseLister(new LoadingDialog.LoadingDialogLister() {
                        @Override
                        public void onClose() {
                            //关闭当前界面
                            finish();
                        }
                    })
                    .create();
        }
        mLoadingDialog.show();
        if (mLayCameraDisconnectedHint != null) {
            mLayCameraDisconnectedHint.setVisibility(View.GONE);
        }
        if (mDisconnectedTextView != null) {
            mDisconnectedTextView.setText(R.string.live_view_camera_disconnected_hint);
        }
        startConnectDevice();
    }

    /**
     * Decides whether live view may start: missing UUID or password and non-real-mode devices end
     * in a dialog that finishes the screen; a keepAlive device gets plan tips computed and its SIM
     * queried, and the answer arrives as an OFFICIAL or PERSONAL message.
     */
    private void checkCurrentDeviceStatus() {
        // Without a P2P UUID or password the connector cannot log in, so a non-cancelable dialog
        // explains why and its OK button closes the screen; a null mCellularDevInfo passes both
        // checks and ends in the final else.
        if (mCellularDevInfo != null && TextUtils.isEmpty(mCellularDevInfo.p2pUUID)) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.cellular_dev_live_not_play_reason_2)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });
            CustomAlertDialog customAlertDialog = builder.create();
            customAlertDialog.setCancelable(false);
            customAlertDialog.show();
            return;
        }
        if (mCellularDevInfo != null && TextUtils.isEmpty(mCellularDevInfo.p2pPwd)) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.cellular_dev_live_not_play_reason_3)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });
            CustomAlertDialog customAlertDialog = builder.create();
            customAlertDialog.setCancelable(false);
            customAlertDialog.show();
            return;
        }
        //首先判断mCellularDevInfo的mOperationMode是否是实模式
        if (mCellularDevInfo != null && mCellularDevInfo.isOperationModeReal &&
                mCellularDevInfo.operationMode.equals("keepAlive")) {
            //设备属于实模式
            String tipsTitle = "";
            String tipsContent = "";
            String tipsButtonText = "";
            boolean isNeedShowTips = false;
            // Plan tips are chosen only for non-shared devices: status 4, 5, 2 and 6 or 7 each
            // select a title, text and button; any other status leaves isNeedShowTips false and
            // playback proceeds after the SIM query.
            if (mTrailCamDevInfo != null && mCellularDevInfo.sharedType != 2) {
                if (mTrailCamDevInfo.mPlansStatus == 4) {
                    tipsTitle = getString(R.string.cellular_plans_tips_title_expired);
                    tipsContent = getString(R.string.cellular_dev_live_video_plans_tips_content_expired);
                    tipsButtonText = getString(R.string.cellular_plans_tips_btn_renew_now);
                    isNeedShowTips = true;
                } else if (mTrailCamDevInfo.mPlansStatus == 5) {
                    tipsTitle = getString(R.string.cellular_plans_tips_title_plans_invalid);
                    tipsContent = getString(R.string.cellular_plans_tips_content_plans_invalid);
                    tipsButtonText = getString(R.string.btn_ok);
                    isNeedShowTips = true;
                } else if (mTrailCamDevInfo.mPlansStatus == 2) {
                    tipsTitle = getString(R.string.cellular_plans_tips_title_unsubsribed);
                    tipsContent = getString(R.string.cellular_dev_play_live_video_no_plans);
                    tipsButtonText = getString(R.string.cellular_plans_tips_btn_purchase_now);
                    isNeedShowTips = true;
                } else if (mTrailCamDevInfo.mPlansStatus == 6 ||
                        mTrailCamDevInfo.mPlansStatus == 7) {
                    tipsTitle = getString(R.string.cellular_plans_sim_card_mismatch);
                    tipsContent = getString(R.string.cellular_plans_tips_content_sim_card_mismatch);
                    tipsButtonText = getString(R.string.btn_ok);
                    isNeedShowTips = true;
                }
            }
            //首先判断当前设备的卡的状态
            if (mLoadingDialog == null) {
                // The dialog is built only if none exists yet; its close button finishes the
                // screen while the SIM query is in flight.
                mLoadingDialog = new LoadingDialog.Builder(CellularLiveViewActivity.this).setShowMessage(true).setMessage(getString(R.string.cellular_check_sim_info)).setCancelable(false).setShowCloseView(true)
                        .setOnClickCloseLister(new LoadingDialog.LoadingDialogLister() {
                            @Override
                            public void onClose() {
                                //关闭当前界面
                                finish();
                            }
                        })
                        .create();
            }
            mLoadingDialog.show();
            if (mLayCameraDisconnectedHint != null) {
                mLayCameraDisconnectedHint.setVisibility(View.GONE);
            }
            if (mDisconnectedTextView != null) {
                mDisconnectedTextView.setText(R.string.live_view_camera_disconnected_hint);
            }
            // The query is keyed by the SIM's ICCID; its reply only decides which message is
            // posted, and the tip strings computed above travel with it in the Bundle.
            GetSimCardInfoEntity getSimCardInfoEntity = new GetSimCardInfoEntity(mCellularDevInfo.iccid);
            // The tip values are copied into effectively final locals because the anonymous
            // callback below captures them.
            String finalTipsTitle = tipsTitle;
            boolean finalIsNeedShowTips = isNeedShowTips;
            String finalTipsContent = tipsContent;
            String finalTipsButtonText = tipsButtonText;
            theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                @Override
                public void onResponseSucceed(RequestEntity requestEntity, Object response) throws JSONException {
                    Message message = new Message();
                    message.what = CELLULAR_MSG_GET_SIM_CARD_INFO_OFFICIAL;
                    Bundle bundle = new Bundle();
                    bundle.putString("tipsTitle", finalTipsTitle);
                    bundle.putString("tipsContent", finalTipsContent);
                    bundle.putString("tipsButtonText", finalTipsButtonText);
                    bundle.putBoolean("isNeedShowTips", finalIsNeedShowTips);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }

                @Override
                public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMessage) {
                    // Error 884205 posts PERSONAL; every other failure posts OFFICIAL without the
                    // isNeedShowTips key, which Bundle.getBoolean reads as false, so the plan tips
                    // are dropped and the quota sync starts.
                    if (errorCode == 884205) {
                        //个人套餐查询
                        mHandler.sendEmptyMessage(CELLULAR_MSG_GET_SIM_CARD_INFO_PERSONAL);
                    } else {
                        //官方接口失败查询
                        Message message = new Message();
                        message.what = CELLULAR_MSG_GET_SIM_CARD_INFO_OFFICIAL;
                        Bundle bundle = new Bundle();
                        bundle.putString("tipsTitle", finalTipsTitle);
                        bundle.putString("tipsContent", finalTipsContent);
                        bundle.putString("tipsButtonText", finalTipsButtonText);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }
            }, getSimCardInfoEntity).getJsonObjReq(), QUERY_SIM_CARD_INFO_TAG);

        } else {
            //设备不属于实模式
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.cellular_dev_live_not_play_reason_1)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });
            CustomAlertDialog customAlertDialog = builder.create();
            customAlertDialog.setCancelable(false);
            customAlertDialog.show();
        }
    }

    /**
     * Shows the plan tip; the positive button opens the plans page with this device's id and ICCID
     * unless the status is 5, 6 or 7, which only acknowledge, and both buttons finish this screen.
     */
    private void showPlansInfoTips(String tipsTitle, String tipsContent, String tipsButtonText) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this)
                .setTitle(tipsTitle)
                .setMessage(tipsContent)
                .setPositiveButton(tipsButtonText, (dialog, which) -> {
                    dialog.dismiss();
                    if (mTrailCamDevInfo.mPlansStatus != 5
                            && mTrailCamDevInfo.mPlansStatus != 6
                            && mTrailCamDevInfo.mPlansStatus != 7) {
                        Intent intent = new Intent(this, CellularPlansActivity.class);
                        intent.putExtra("DEV_ID", mDevId);
                        intent.putExtra("ICCID", mCellularDevInfo.iccid);
                        intent.putExtra("PAGE_TYPE", 1);
                        intent.putExtra("PACKAGE_TYPE", 1);
                        intent.putExtra("isSupportUnlimitedRichMediaString", isSupportUnlimitedRichMedia);
                        startActivity(intent);
                    }
                    finish();
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        CustomAlertDialog customAlertDialog = builder.create();
        customAlertDialog.setCancelable(false);
        customAlertDialog.show();
    }

    /**
     * Reports `time` watched seconds to the server and reads back the remaining quota;
     * theApp.isCanSetPlayTime lets one request run at a time and is set back to true by the
     * SUCCESS, FAIL and USED_UP branches of handleMsg.
     */
    private void setDevPlayTime(long time) {
        Log.d("WU", "start set play time is " + theApp.isCanSetPlayTime);
        //如果时长无限制则不会调用这个接口
        if (!theApp.isCanSetPlayTime || isTotalPlayTimeUnlimit) {
            return;
        }
        // Cleared before sending so further calls, such as the next 60-second sync, return early
        // until this one's result is handled.
        theApp.isCanSetPlayTime = false;
        SetVideoPlayTimeEntity durationEntity = new SetVideoPlayTimeEntity(mDevId, mCellularDevInfo.iccid, time);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), Request.Method.POST, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object response) throws JSONException {
                SetVideoPlayTimeEntity timeEntity = (SetVideoPlayTimeEntity) requestEntity;
                // The old remainder is kept before being overwritten so the SUCCESS message can
                // carry how much the server deducted.
                long oldRemainPlayTime = remainTotalPlayTime;
                //获取视频剩余时长成功,将时间差 减去
                long totalPlayTime = timeEntity.getTotalPlayTime();
                remainTotalPlayTime = timeEntity.getDevRemainPlayTime();
                // A server total at or above 2592000 switches the screen to unlimited mode, which
                // also stops later calls to this method from sending anything.
                if (totalPlayTime >= 2592000L) {
                    isTotalPlayTimeUnlimit = true;
                } else {
                    isTotalPlayTimeUnlimit = false;
                }
                // A positive remainder posts SUCCESS; zero or less posts USED_UP, which logs out
                // and shows the purchase or shared dialog.
                if (remainTotalPlayTime > 0) {
                    if (DevCurrentPlayTimeStatus == 0) {
                        //设备第一次获取视频累计时长,此时前后差值是 0,表示设备播放时长未增加,直接减去
                        Message msg = new Message();
                        msg.what = CELLULAR_MSG_GET_VIDEO_PLAY_TIME_SUCCESS;
                        msg.arg1 = 0;
                        // arg2 carries the seconds just reported, so the handler subtracts exactly
                        // that amount from the stored counter; both values are narrowed from long
                        // to int.
                        msg.arg2 = (int) time;
                        mHandler.sendMessage(msg);
                    } else {
                        //设备不是第一次播放视频累计时长,此时时间差等于前后播放时间的差
                        Message msg = new Message();
                        msg.what = CELLULAR_MSG_GET_VIDEO_PLAY_TIME_SUCCESS;
                        // arg1 is the server's deduction: remaining 300 before and 240 after gives
                        // 60, which the handler removes from totalReceiveCountNumber so the shown
                        // countdown stays at 240 minus seconds not yet reported.
                        msg.arg1 = (int) (oldRemainPlayTime - remainTotalPlayTime);
                        msg.arg2 = (int) time;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    mHandler.sendEmptyMessage(CELLULAR_MSG_VIDEO_PLAY_TIME_USED_UP);
                }
                Log.d("WU", "get current dev play time remain " + remainTotalPlayTime);
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMessage) {
                Log.d("WU", "get current dev play time error " + errorMessage);
                mHandler.sendEmptyMessage(CELLULAR_MSG_GET_VIDEO_PLAY_TIME_FAIL);
            }
        }, durationEntity).getJsonObjReq(), SET_VIDEO_PLAY_TIME_TAG);
    }

    //视频播放时长用完
    private void showAlertDialogTipsPlayTimeUsedUp() {
        // Shared users only get OK, which closes the screen; owners get a button that opens the
        // plans page for this device, and either choice finishes the screen.
        if (isShared) {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).setTitle(R.string.cellular_device_play_time_used_up)
                    .setMessage(R.string.cellular_device_play_time_used_up_description_by_shared)
                    .setPositiveButton(R.string.btn_ok, ((dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }))
                    .create();
            customAlertDialog.setCancelable(false);
            customAlertDialog.show();
        } else {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).setTitle(R.string.cellular_device_play_time_used_up)
                    .setMessage(R.string.cellular_device_play_time_used_up_description)
                    .setPositiveButton(R.string.cellular_plans_tips_btn_purchase_now, ((dialog, which) -> {
                        Intent intent = new Intent(this, CellularPlansActivity.class);
                        intent.putExtra("DEV_ID", mDevId);
                        intent.putExtra("ICCID", mCellularDevInfo.iccid);
                        intent.putExtra("PAGE_TYPE", 1);
                        intent.putExtra("PACKAGE_TYPE", 1);
                        intent.putExtra("isSupportUnlimitedRichMediaString", isSupportUnlimitedRichMedia);
                        startActivity(intent);
                        finish();
                    }))
                    .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .create();
            customAlertDialog.setCancelable(false);
            customAlertDialog.show();
        }
    }

    /**
     * Runs on the main thread for every message id and is where views, timers and the play-time
     * counters are changed.
     */
    private void handleMsg(Message msg) {
        if (msg.what == CELLULAR_MSG_ID_UPDATE_REC_TIME) {
            // arg1 is whole seconds from the recording timer: 3725 gives 1 hour, 2 minutes, 5
            // seconds, shown as "REC 01:02:05".
            int hours = msg.arg1 / 3600;
            int minutes = (msg.arg1 % 3600) / 60;
            int seconds = msg.arg1 % 60;
            String recordTime = String.format(Locale.getDefault(), "REC %02d:%02d:%02d", hours, minutes, seconds);
            mTvRecordTime.setText(recordTime);
        } else if (msg.what == CELLULAR_MSG_ID_DEV_LOGIN_SUCCESS) {
            Log.d("WU", "start login success");
            // The stream callback is registered before the start-AV command is sent so the first
            // frames already reach the counters and renderer.
            ArLinkApi.getInstance().setAVStreamCallback(mAVReceivedCallback);
            //开始准备拉流
            reqAVStream();
        } else if (msg.what == CELLULAR_MSG_ID_DEV_LOGIN_FAIL) {
            // During the first attempt one automatic retry is made: the failed handle is logged
            // out and startConnectDevice runs again; a failure after that shows the hint and logs
            // out.
            if (devConnectTimesStatus == CELLULAR_CONNECT_STATUS_ONCE) {
                devConnectTimesStatus = CELLULAR_CONNECT_STATUS_MORE_THAN_ONCE;
                if (AppConstant.cellularDevConnectHandle >= 0) {
                    ArLinkApi.getInstance().logOut(AppConstant.cellularDevConnectHandle);
                    ArCommander.getInstance().dropAllCommand();
                    AppConstant.cellularDevConnectHandle = -1;
                    Log.d("WU", "logout 1111");
                }
                startConnectDevice();
            } else {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (mLayCameraDisconnectedHint != null) {
                    mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
                }
                // If the online check already marked the device offline, its offline text is kept
                // rather than replaced by the login-failed text.
                if (devOnlineStatus != CELLULAR_DEV_ONLINE_STATUS_OFFLINE && mDisconnectedTextView != null) {
                    mDisconnectedTextView.setText(R.string.device_connect_connect_failed_login_failed);
                }
                logoutCamera();
            }
        } else if (msg.what == CELLULAR_MSG_ID_DEV_LOGIN_PWD_ERROR) {
            //设备密码错误,不需要进行重连接
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (mLayCameraDisconnectedHint != null) {
                mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
            }
            if (mDisconnectedTextView != null) {
                mDisconnectedTextView.setText(R.string.device_connect_connect_failed_password_error);
            }
            logoutCamera();
        } else if (msg.what == CELLULAR_MSG_ID_ON_DEV_DISCONNECTED) {
            if (devConnectTimesStatus == CELLULAR_CONNECT_STATUS_ONCE) {
                devConnectTimesStatus = CELLULAR_CONNECT_STATUS_MORE_THAN_ONCE;
                if (AppConstant.cellularDevConnectHandle >= 0) {
                    ArLinkApi.getInstance().logOut(AppConstant.cellularDevConnectHandle);
                    ArCommander.getInstance().dropAllCommand();
                    AppConstant.cellularDevConnectHandle = -1;
                    Log.d("WU", "logout 11");
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog.Builder(CellularLiveViewActivity.this).setShowMessage(true).setMessage(getString(R.string.cellular_dev_live_loging)).setCancelable(false).setShowCloseView(true)
                            .setOnClickCloseLister(new LoadingDialog.LoadingDialogLister() {
                                @Override
                                public void onClose() {
                                    //关闭当前界面
                                    finish();
                                }
                            })
                            .create();
                } else if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
                reConnectLogoutCamera();
                startConnectDevice();
            } else {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (mLayCameraDisconnectedHint != null) {
                    mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
                }
                if (mDisconnectedTextView != null) {
                    mDisconnectedTextView.setText(R.string.camera_disconnected);
                }
                logoutCamera();
            }
        } else if (msg.what == CELLULAR_MSG_ID_START_AV_SUCCESS) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Only the bit-rate panel for the current orientation is shown; enterFullScreen and
            // exitFullScreen swap them later.
            if (currentViewOrientation == CELLULAR_VIEW_ORIENTATION_PORTRAIT) {
                if (mLayVideoFrames != null) {
                    mLayVideoFrames.setVisibility(View.GONE);
                }
                if (mLayVideoFramesVer != null) {
                    mLayVideoFramesVer.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLayVideoFrames != null) {
                    mLayVideoFrames.setVisibility(View.VISIBLE);
                }
                if (mLayVideoFramesVer != null) {
                    mLayVideoFramesVer.setVisibility(View.GONE);
                }
            }
            // Stopping before scheduling keeps one frame-rate Timer even when the stream is
            // restarted by onResume.
            if (mFrameRateTimer != null) {
                mFrameRateTimer.stop();
                mFrameRateTimer.schedule();
            }
            // The countdown runs only with a limited quota; removing callbacks first keeps a
            // single runnable chain, and the zero delay makes the first tick run right away.
            if (!isTotalPlayTimeUnlimit) {
                //每秒计算时长
                if (playTimeRunnable != null) {
                    mHandler.removeCallbacks(playTimeRunnable);
                    mHandler.postDelayed(playTimeRunnable, 0);
                }
                mLayoutVideoPlayTimes.setVisibility(View.VISIBLE);
                mVideoTotalPlayTimeTextViewVer.setVisibility(View.VISIBLE);
                mVideoTotalPlayTimeTextViewHor.setVisibility(View.VISIBLE);
            } else {
                mVideoTotalPlayTimeTextViewVer.setVisibility(View.GONE);
                mVideoTotalPlayTimeTextViewHor.setVisibility(View.GONE);
                mLayoutVideoPlayTimes.setVisibility(View.GONE);//无限制效果
            }
        } else if (msg.what == CELLULAR_MSG_ID_START_AV_FAILED) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (mLayCameraDisconnectedHint != null) {
                mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
            }
            ToastUtils.show(this, R.string.cellular_dev_send_video_fail, Toast.LENGTH_SHORT);
            logoutCamera(); //av命令失败,退出登录
        } else if (msg.what == CELLULAR_MSG_ID_DEV_START_AUDIO_SUCCESS) {
            // The renderer plays audio only after the device confirms the audio stream started.
            if (mCellularStreamViewer != null) {
                mCellularStreamViewer.setAudioMute(false);
            }
        } else if (msg.what == CELLULAR_MSG_ID_DEV_START_AUDIO_FAIL) {
            // The buttons were set on when the command was sent; a failed start turns them back
            // off.
            mBtnAudioOnOff.setSelected(false);
            mBtnAudioOnOffLandscape.setSelected(false);
        } else if (msg.what == CELLULAR_MSG_ID_DEV_STOP_AUDIO_SUCCESS) {
            if (mCellularStreamViewer != null) {
                mCellularStreamViewer.setAudioMute(true);
            }
            if (mBtnAudioOnOff.isSelected()) {
                mBtnAudioOnOff.setSelected(false);
            }
            if (mBtnAudioOnOffLandscape.isSelected()) {
                mBtnAudioOnOffLandscape.setSelected(false);
            }
        } else if (msg.what == CELLULAR_MSG_ID_DEV_STOP_AUDIO_FAIL) {
            // A failed stop means audio is still flowing, so the buttons are turned back on to
            // match.
            mBtnAudioOnOff.setSelected(true);
            mBtnAudioOnOffLandscape.setSelected(true);
        } else if (msg.what == CELLULAR_MSG_ID_DEV_STATUS_OFFLINE) {
            //摄像头离线,不需要进行重试操作
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (mLayCameraDisconnectedHint != null) {
                mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
            }
            if (mDisconnectedTextView != null) {
                mDisconnectedTextView.setText(R.string.cellular_dev_live_dev_offline);
            }
            logoutCamera();
        } else if (msg.what == CELLULAR_MSG_ID_DEV_FRAME_UPDATE) {
            // Bytes since the last one-second tick become kbps by rounding KB up and multiplying
            // by 8: 50000 bytes is 48.8 KB, rounded to 49, shown as 392kbps; a negative difference
            // is shown as 0.
            if (lastFrameSize > 0) {
                long dataSize = totalFrameSize - lastFrameSize;
                if (dataSize <= 0) {
                    dataSize = 0;
                }
                lastFrameSize = totalFrameSize;
                mBitRateTextView.setText((int) (Math.ceil(dataSize / 1024.0) * 8) + "kbps");
                mVideoBitRateTextViewVer.setText((int) (Math.ceil(dataSize / 1024.0) * 8) + "kbps");
            } else {
                lastFrameSize = totalFrameSize;
            }
        } else if (msg.what == CELLULAR_MSG_VIDEO_PLAY_TIME_UPDATE) {
            // receiveVideoTotalPlayTimes is divided by 1000 into the whole count compared with
            // totalReceiveCountNumber, which advances by at most one per tick, so the countdown
            // follows the video actually received.
            long realRecTimes = receiveVideoTotalPlayTimes / 1000;
            //如果已经播放的时长大于已经统计播放的,表示可以播放时长数目增加
            if (totalReceiveCountNumber + 1 <= realRecTimes) {
                //如果剩余的时间数减去当前正在播放的总时间数大于0
                if (remainTotalPlayTime - totalReceiveCountNumber > 0) {
                    totalReceiveCountNumber = totalReceiveCountNumber + 1;
                    //显示剩余的时间可以播放的时长
                    long hours = (remainTotalPlayTime - totalReceiveCountNumber) / 3600;
                    long minutes = ((remainTotalPlayTime - totalReceiveCountNumber) % 3600) / 60;
                    long seconds = (remainTotalPlayTime - totalReceiveCountNumber) % 60;
                    String timeStr = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                    mVideoTotalPlayTimeTextViewVer.setText(timeStr);
                    mVideoTotalPlayTimeTextViewHor.setText(timeStr);
                    //每秒累计播放时长
                    long updateTimes = safePreferences.getValue(CELLULAR_VIDEO_PLAY_TIME_KEY) + 1;
                    //保存数据
                    safePreferences.setValue(CELLULAR_VIDEO_PLAY_TIME_KEY, updateTimes);
                    //每60秒同步一次时长
                    if (totalReceiveCountNumber % 60 == 0) {
                        DevCurrentPlayTimeStatus = 1;
                        setDevPlayTime(safePreferences.getValue(CELLULAR_VIDEO_PLAY_TIME_KEY));
                    }
                } else {
                    //剩余时长已用完,停止播放并同步时长
                    if (playTimeRunnable != null) {
                        // The quota is used up: the per-second runnable is removed, the hint shows
                        // the used-up text, the login is dropped and the last stored seconds are
                        // reported with status 2.
                        mHandler.removeCallbacks(playTimeRunnable);
                    }
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    if (mLayCameraDisconnectedHint != null) {
                        mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
                    }
                    if (mDisconnectedTextView != null) {
                        mDisconnectedTextView.setText(R.string.cellular_device_play_time_used_up);
                    }
                    logoutCamera();
                    DevCurrentPlayTimeStatus = 2;
                    setDevPlayTime(safePreferences.getValue(CELLULAR_VIDEO_PLAY_TIME_KEY));
                }
            }
        } else if (msg.what == CELLULAR_MSG_GET_VIDEO_PLAY_TIME_SUCCESS) {
            // Releases the lock setDevPlayTime took; with status 0 the stored counter is reduced
            // by what was reported, the full remainder is shown and the device is connected,
            // otherwise only the counters are adjusted.
            theApp.isCanSetPlayTime = true;
            if (DevCurrentPlayTimeStatus == 0) {//第一次启动或播放前后更新时长
                if (!isTotalPlayTimeUnlimit) {
                    long times = safePreferences.getValue(CELLULAR_VIDEO_PLAY_TIME_KEY);
                    //以设备的总时长为准
                    safePreferences.setValue(CELLULAR_VIDEO_PLAY_TIME_KEY, Math.max((times - msg.arg2), 0));
                    long hours = remainTotalPlayTime / 3600;
                    long minutes = (remainTotalPlayTime % 3600) / 60;
                    long seconds = remainTotalPlayTime % 60;
                    String timeStr = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                    mVideoTotalPlayTimeTextViewVer.setText(timeStr);
                    mVideoTotalPlayTimeTextViewHor.setText(timeStr);
                    Log.d("WU", "start get play time is " + timeStr + " start");
                } else {
                    //无限制保存以0为准
                    safePreferences.setValue(CELLULAR_VIDEO_PLAY_TIME_KEY, 0);
                }
                startConnectDevice();
            } else {//不是第一次,直接更新配置
                if (!isTotalPlayTimeUnlimit) {
                    // Example: counted 60 and arg1 60 leave 0, so remaining minus counted equals
                    // the server's new remainder.
                    totalReceiveCountNumber = Math.max((totalReceiveCountNumber - msg.arg1), 0);
                    long times = safePreferences.getValue(CELLULAR_VIDEO_PLAY_TIME_KEY);
                    //以设备的总时长为准
                    safePreferences.setValue(CELLULAR_VIDEO_PLAY_TIME_KEY, Math.max((times - msg.arg2), 0));
                }
            }
        } else if (msg.what == CELLULAR_MSG_GET_VIDEO_PLAY_TIME_FAIL) {
            // A failed first sync stops the start with the fetch-failed text; a failed later sync
            // is ignored and, since the stored counter was not reduced, those seconds go out with
            // the next sync.
            theApp.isCanSetPlayTime = true;
            if (DevCurrentPlayTimeStatus == 0) {//第一次启动累计时长
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (mLayCameraDisconnectedHint != null) {
                    mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
                }
                if (mDisconnectedTextView != null) {
                    mDisconnectedTextView.setText(R.string.cellular_device_get_play_time_fail);
                }
                logoutCamera();
            }
            //不是第一次的直接忽略
        } else if (msg.what == CELLULAR_MSG_VIDEO_PLAY_TIME_USED_UP) {
            // Releases the sync lock, zeroes the stored counter so old seconds are not reported
            // again, drops the login and offers the purchase or shared dialog.
            theApp.isCanSetPlayTime = true;
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (mLayCameraDisconnectedHint != null) {
                mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
            }
            if (mDisconnectedTextView != null) {
                mDisconnectedTextView.setText(R.string.cellular_device_play_time_used_up);
            }
            if (safePreferences != null) {
                safePreferences.setValue(CELLULAR_VIDEO_PLAY_TIME_KEY, 0);
            }
            logoutCamera();
            //弹出提示视频时间已经用尽提示
            showAlertDialogTipsPlayTimeUsedUp();
        } else if (msg.what == CELLULAR_MSG_GET_SIM_CARD_INFO_OFFICIAL) {
            // isNeedShowTips is false when the SIM query failed with a code other than 884205,
            // because that branch puts no such key in the Bundle.
            Bundle data = msg.getData();
            String tipsTitle = data.getString("tipsTitle");
            String tipsContent = data.getString("tipsContent");
            String tipsButtonText = data.getString("tipsButtonText");
            boolean isNeedShowTips = data.getBoolean("isNeedShowTips");
            if (isNeedShowTips) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                //显示提示弹框
                showPlansInfoTips(tipsTitle, tipsContent, tipsButtonText);
            } else {
                // A fresh dialog is built and shown only if none exists; an existing one just
                // changes its text to the connecting message.
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog.Builder(CellularLiveViewActivity.this).setShowMessage(true)
                            .setMessage(getString(R.string.cellular_check_sim_info)).setCancelable(false).setShowCloseView(true)
                            .setOnClickCloseLister(new LoadingDialog.LoadingDialogLister() {
                                @Override
                                public void onClose() {
                                    //关闭当前界面
                                    finish();
                                }
                            })
                            .create();
                    mLoadingDialog.show();
                } else {
                    TextView tipText = mLoadingDialog.findViewById(R.id.tipTextView);
                    tipText.setText(R.string.cellular_dev_live_loging);
                }
                // The stored seconds are reported with status 0, so a successful reply calls
                // startConnectDevice and a failed one stops with the fetch-failed text.
                long times = safePreferences.getValue(CELLULAR_VIDEO_PLAY_TIME_KEY);
                Log.d("WU", "set dev play time " + times);
                setDevPlayTime(Math.max(times, 0));
            }
        } else if (msg.what == CELLULAR_MSG_GET_SIM_CARD_INFO_PERSONAL) {
            //个人套餐不限制播放时长,直接连接设备
            if (mLoadingDialog != null) {
                TextView tipText = mLoadingDialog.findViewById(R.id.tipTextView);
                tipText.setText(R.string.cellular_dev_live_loging);
            }
            if (mLayCameraDisconnectedHint != null) {
                mLayCameraDisconnectedHint.setVisibility(View.GONE);
            }
            if (mDisconnectedTextView != null) {
                mDisconnectedTextView.setText(R.string.live_view_camera_disconnected_hint);
            }
            isTotalPlayTimeUnlimit = true;
            startConnectDevice();
        }
    }

    /**
     * Sends the wake-up, online-status and live-stream property requests without waiting for them,
     * then starts the login; the handle is stored before any connect result arrives so
     * onConnectResult can match it.
     */
    private void startConnectDevice() {
        startWakeUpDevice();
        checkCurrentDevOnlineStatus();
        //将配置设置为直播配置
        setPlayLiveStream();
        // Only the very first attempt moves DEFAULT to ONCE; retries keep MORE_THAN_ONCE so no
        // further automatic retry follows.
        if (devConnectTimesStatus == CELLULAR_CONNECT_STATUS_DEFAULT) {
            devConnectTimesStatus = CELLULAR_CONNECT_STATUS_ONCE;
        }
        connector = new CellularArtemisConnector();
        AppConstant.cellularDevConnectHandle = connector.start(mCellularDevInfo.p2pUUID, mCellularDevInfo.p2pPwd);
        Log.d("WU", "start connect dev handle " + AppConstant.cellularDevConnectHandle);
    }

    /**
     * Asks the server to wake the camera; a failure resends at once, without limit, until a
     * cancelRequest with WAKE_UP_CUR_DEVICE_TAG stops delivery.
     */
    private void startWakeUpDevice() {
        WakeUpDeviceEntity wakeUpDeviceEntity = new WakeUpDeviceEntity(mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object response) throws JSONException {
                Log.d("WU", "wake up device success");
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMessage) {
                Log.d("WU", "wake up device error " + errorCode);
                //唤醒失败,继续唤醒
                startWakeUpDevice();
            }
        }, wakeUpDeviceEntity).getJsonObjReq(), WAKE_UP_CUR_DEVICE_TAG);
    }

    private void setPlayLiveStream() {
        // Sets the device property "liveStream" to a new random 16-character string on every call;
        // a failure resends immediately until cancelled by SET_DEV_PROPERTIES_TAG.
        SetDevicePropertiesEntity setDevicePropertiesEntity = new SetDevicePropertiesEntity(mDevId, "liveStream", AppConstant.getRandomString(16));
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), Request.Method.PUT, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object response) throws JSONException {
                Log.d("WU", "set dev play live stream success");
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMessage) {
                Log.d("WU", "set dev property error " + errorCode);
                //设置属性失败,重新设置
                setPlayLiveStream();
            }
        }, setDevicePropertiesEntity).getJsonObjReq(), SET_DEV_PROPERTIES_TAG);
    }

    //检查设备在线状态
    private void checkCurrentDevOnlineStatus() {
        // Only an offline answer has an effect: it marks devOnlineStatus and posts
        // DEV_STATUS_OFFLINE; an online answer just logs, and a failed request is resent until
        // cancelled.
        GetDeviceOnlineStatusEntity getDeviceOnlineStatusEntity = new GetDeviceOnlineStatusEntity(mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object response) throws JSONException {
                GetDeviceOnlineStatusEntity entity = (GetDeviceOnlineStatusEntity) requestEntity;
                if (!entity.isDevOnlineStatus()) {
                    devOnlineStatus = CELLULAR_DEV_ONLINE_STATUS_OFFLINE;
                    mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_STATUS_OFFLINE);
                }
                Log.d("WU", "get online status is " + entity.isDevOnlineStatus());
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMessage) {
                Log.d("WU", "get online status error " + errorCode);
                //获取失败,一直获取,直到成功
                checkCurrentDevOnlineStatus();
            }
        }, getDeviceOnlineStatusEntity).getJsonObjReq(), GET_DEV_ONLINE_STATUS_TAG);
    }

    /**
     * Returns whether RECORD_AUDIO is already granted; the talk button checks it before sending
     * any speak command.
     */
    private boolean checkMicrophonePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    private void requestMicrophonePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
    }

    /**
     * When the microphone is granted the talk toggle the click wanted is performed at once; a
     * denial shows the explanation dialog while the system still allows asking, otherwise the
     * dialog that leads to app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("WU", "app is can record");
                if (mVoiceButton.isSelected()) {
                    CellularArSpeakCloseCommand armSpeakClose = new CellularArSpeakCloseCommand(AppConstant.cellularDevConnectHandle, new ArSpeckOpenCloseParam());
                    ArCommander.getInstance().send(armSpeakClose);
                } else {
                    CellularArSpeakOpenCommand armSpeakOpen = new CellularArSpeakOpenCommand(AppConstant.cellularDevConnectHandle, new ArSpeckOpenCloseParam());
                    ArCommander.getInstance().send(armSpeakOpen);
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    showPermissionExplanationDialog();
                } else {
                    showGotoSettingsDialog();
                }
            }
        }
    }

    /**
     * OK asks for the permission again; Cancel only closes the dialog, leaving talk-back off.
     */
    private void showPermissionExplanationDialog() {
        new CustomAlertDialog.Builder(this)
                .setMessage(R.string.dev_authority_request_microphone_ios)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    requestMicrophonePermission();
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show();
    }

    private void showGotoSettingsDialog() {
        new CustomAlertDialog.Builder(this)
                .setMessage(R.string.dev_authority_request_microphone_anymore)
                .setPositiveButton(R.string.btn_go_setting, (dialog, which) -> {
                    dialog.dismiss();
                    openSettings();
                })//前往设置
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show();
    }

    /**
     * Opens this app's details page in system settings, the one place left to grant a permission
     * the user refused to be asked about again.
     */
    private void openSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The screen is kept on while the activity is visible; onStop clears the flag.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("WU", "activity status  onStart");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Stops recording, listening, talk-back and the AV stream but keeps the login, so onResume can
     * restart the stream on the same handle; timers and the countdown are stopped and bit rates
     * reset to 0kbps.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("WU", "activity status  onStop");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasLeaveCurrentActivity = true;
        if (AppConstant.cellularDevConnectHandle >= 0) {
            if (mIsRecording) {
                mBtnRecordPortrait.setSelected(false);
                mBtnRecordLandscape.setSelected(false);
                stopRecord();
            }
            if (mBtnAudioOnOff.isSelected() || mBtnAudioOnOffLandscape.isSelected()) {
                CellularArStopAudioCommand armStopAudio = new CellularArStopAudioCommand(AppConstant.cellularDevConnectHandle, new ArStopAudioParam());
                ArCommander.getInstance().send(armStopAudio);
            }
            if (mVoiceButton.isSelected()) {
                CellularArSpeakCloseCommand argSpeakClose = new CellularArSpeakCloseCommand(AppConstant.cellularDevConnectHandle, new ArSpeckOpenCloseParam());
                ArCommander.getInstance().send(argSpeakClose);
            }
            CellularArtemisStopAVCmd armStopAV = new CellularArtemisStopAVCmd(AppConstant.cellularDevConnectHandle, new ArStopAVParam());
            ArCommander.getInstance().send(armStopAV);
        }
        if (mFrameRateTimer != null) {
            mFrameRateTimer.stop();
        }
        if (playTimeRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(playTimeRunnable);
        }
        mBitRateTextView.setText("0kbps");
        mVideoBitRateTextViewVer.setText("0kbps");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("WU", "activity status onPause");
    }

    /**
     * After a real departure, restarts the stream if the login survived and syncs the stored play
     * time with status 1, so the reply adjusts counters without reconnecting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("WU", "activity status  onResume handle " + AppConstant.cellularDevConnectHandle + " hasLeaveCurrentActivity " + hasLeaveCurrentActivity);
        //如果登录成功,启动直播
        if (hasLeaveCurrentActivity && AppConstant.cellularDevConnectHandle >= 0) {
            //0 初始化一下
            lastFrameTimeStamp = 0;
            // lastFrameTimeStamp was just zeroed so the first frame after returning starts a new
            // delta and the time spent away is not counted; a dialog built here has an empty close
            // handler.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog.Builder(CellularLiveViewActivity.this).setShowMessage(true).setMessage(getString(R.string.cellular_dev_live_loging)).setCancelable(false).setShowCloseView(true)
                        .setOnClickCloseLister(new LoadingDialog.LoadingDialogLister() {
                            @Override
                            public void onClose() {
                            }
                        })
                        .create();
            }
            mLoadingDialog.show();
            CellularArtemisStartAVCmd armStartAV = new CellularArtemisStartAVCmd(AppConstant.cellularDevConnectHandle, new ArStartAVParam());
            ArCommander.getInstance().send(armStartAV);
        }
        //离开页面后返回时同步一次播放时长
        if (hasLeaveCurrentActivity) {
            if (safePreferences != null) {
                DevCurrentPlayTimeStatus = 1;
                setDevPlayTime(safePreferences.getValue(CELLULAR_VIDEO_PLAY_TIME_KEY));
            }
        }
        // Cleared so a resume without a preceding stop, such as after a dialog, neither restarts
        // the stream nor syncs again.
        hasLeaveCurrentActivity = false;
    }

    /**
     * Switches to sensor landscape, hides the toolbar and portrait controls and shows the
     * landscape controls and bit-rate panel; mDispMode makes a second call, as from
     * onConfigurationChanged after the orientation request, do nothing.
     */
    public void enterFullScreen() {
        if (mDispMode == 0) {//首先是否已经是横屏
            mDispMode = 1;
            currentViewOrientation = CELLULAR_VIEW_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (mLayToolbarContainer != null) {
                mLayToolbarContainer.setVisibility(View.GONE);
            }
            if (mLayOperationButtonsPortrait_1 != null) {
                mLayOperationButtonsPortrait_1.setVisibility(View.GONE);
            }
            if (mLayOperationButtonsPortrait_0 != null) {
                mLayOperationButtonsPortrait_0.setVisibility(View.GONE);
            }
            if (mBtnAudioOnOff != null) {
                mBtnAudioOnOff.setVisibility(View.GONE);
            }
            if (mLayOperationButtonsLandscape != null) {
                mLayOperationButtonsLandscape.setVisibility(View.VISIBLE);
            }
            if (mLayTopOperationButtonsLandscape != null) {
                mLayTopOperationButtonsLandscape.setVisibility(View.VISIBLE);
            }
            if (mCellularStreamViewer != null) {
                mCellularStreamViewer.onOrientationChanged();
            }
            if (mLayVideoFrames != null) {
                mLayVideoFrames.setVisibility(View.VISIBLE);
            }
            if (mLayVideoFramesVer != null) {
                mLayVideoFramesVer.setVisibility(View.GONE);
            }
            setStatusBarType(5);
        }
    }

    /**
     * Mirror of enterFullScreen: back to sensor portrait, portrait controls and the portrait
     * bit-rate panel, acting only when mDispMode is 1.
     */
    public void exitFullScreen() {
        if (mDispMode == 1) {
            mDispMode = 0;
            currentViewOrientation = CELLULAR_VIEW_ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            if (mLayToolbarContainer != null)
                mLayToolbarContainer.setVisibility(View.VISIBLE);
            if (mLayOperationButtonsPortrait_1 != null)
                mLayOperationButtonsPortrait_1.setVisibility(View.VISIBLE);
            if (mLayOperationButtonsPortrait_0 != null)
                mLayOperationButtonsPortrait_0.setVisibility(View.VISIBLE);
            if (mBtnAudioOnOff != null)
                mBtnAudioOnOff.setVisibility(View.VISIBLE);
            if (mLayOperationButtonsLandscape != null)
                mLayOperationButtonsLandscape.setVisibility(View.GONE);
            if (mLayTopOperationButtonsLandscape != null)
                mLayTopOperationButtonsLandscape.setVisibility(View.GONE);
            if (mCellularStreamViewer != null)
                mCellularStreamViewer.onOrientationChanged();
            if (mLayVideoFrames != null) {
                mLayVideoFrames.setVisibility(View.GONE);
            }
            if (mLayVideoFramesVer != null) {
                mLayVideoFramesVer.setVisibility(View.VISIBLE);
            }
            setStatusBarType(0);
        }
    }

    /**
     * Returns false without recording when the directory or MP4 file cannot be created, letting
     * the click handler turn the record buttons back off.
     */
    private boolean startRecord() {
        File recordDir = Paths.getRecordingDirectory(this, Paths.getAppName(this));
        if (recordDir == null) {
            LogUtil.d("Create dir failed");
            return false;
        }
        String fileName = Paths.getFormattedName(null, "mp4", System.currentTimeMillis());
        mRecordFile = new File(recordDir, fileName);
        // Creating the file and setting mIsRecording under the lock ensures the frame callbacks
        // never see recording on before the file exists.
        synchronized (mMP4RecorderSyncObj) {
            if (mMp4Codec.createMP4File(mRecordFile.getAbsolutePath()) != 0) {
                LogUtil.e("xiao", "Create MP4 file failed");
                return false;
            }
            mNeedWaitKeyFrameForRecord = true;
            mIsRecording = true;
        }
        mTvRecordTime.setText("REC 00:00:00");
        mTvRecordTime.setVisibility(View.VISIBLE);
        // Each schedule starts a fresh Timer whose task counts from zero, so the label restarts at
        // 00:00:00 for every clip.
        mRecordTimer.schedule();
        return true;
    }

    /**
     * Works even when no recording is running: the timer stop does nothing, the close is skipped
     * and no file is scanned, which lets onDestroy call it unconditionally.
     */
    private void stopRecord() {
        mRecordTimer.stop();
        if (mTvRecordTime != null) {
            mTvRecordTime.setVisibility(View.GONE);
        }
        synchronized (mMP4RecorderSyncObj) {
            if (mMp4Codec != null && mIsRecording) {
                mMp4Codec.closeMP4File();
            }
            mIsRecording = false;
        }
        // The closed clip is media-scanned and, from Android 10, also saved to the album; clearing
        // mRecordFile stops a later call from saving it twice.
        if (mRecordFile != null) {
            AlbumFileUtils.mediaScan(this, mRecordFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlbumFileUtils.saveRecordToAlbum(this, mRecordFile.getPath(), mRecordFile.getName());
            }
            mRecordFile = null;
        }
    }

    private void showCameraDisConnectHint() {
        if (mLayCameraDisconnectedHint != null) {
            mLayCameraDisconnectedHint.setVisibility(View.VISIBLE);
        }
    }

    private void hideCameraDisconnectHint() {
        if (mLayCameraDisconnectedHint != null) {
            mLayCameraDisconnectedHint.setVisibility(View.GONE);
        }
    }

    /**
     * Any orientation change routes to the full-screen switches, whose mDispMode checks turn a
     * change they requested themselves into a no-op.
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
     * Back leaves full screen first; only in portrait does it close the screen.
     */
    @Override
    public void onBackPressed() {
        getWindow().setReturnTransition(null);
        //全屏时先退出全屏
        if (mDispMode == 1) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    //重连前清理当前连接相关状态
    private void reConnectLogoutCamera() {
        theApp.mVolleyUtil.cancelRequest(GET_DEV_ONLINE_STATUS_TAG);
        theApp.mVolleyUtil.cancelRequest(WAKE_UP_CUR_DEVICE_TAG);
        theApp.mVolleyUtil.cancelRequest(SET_DEV_PROPERTIES_TAG);
        if (mIsRecording) {
            mBtnRecordPortrait.setSelected(false);
            mBtnRecordLandscape.setSelected(false);
            stopRecord();
        }
        if (mFrameRateTimer != null) {
            mFrameRateTimer.stop();
        }
        mIsAudioRecordThreadRun = false;
        if (mAudioRecordThread != null) {
            try {
                // join waits for the capture loop to see the cleared flag and release its
                // AudioRecord before a new thread may be started.
                mAudioRecordThread.join();
                mAudioRecordThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mVoiceButton.isSelected()) {
            mVoiceButton.setSelected(false);
        }
    }

    /**
     * Ends the session on failure or quota exhaustion: status 2 makes later sync replies take the
     * non-first branch, pending requests are cancelled, recording stops, the handle is logged out
     * and reset, the renderer is cleared and timers, countdown and capture thread stop.
     */
    private void logoutCamera() {
        DevCurrentPlayTimeStatus = 2;
        theApp.mVolleyUtil.cancelRequest(GET_DEV_ONLINE_STATUS_TAG);
        theApp.mVolleyUtil.cancelRequest(WAKE_UP_CUR_DEVICE_TAG);
        theApp.mVolleyUtil.cancelRequest(SET_DEV_PROPERTIES_TAG);
        if (mIsRecording) {
            mBtnRecordPortrait.setSelected(false);
            mBtnRecordLandscape.setSelected(false);
            stopRecord();
        }
        // Dropping queued commands before logOut keeps commands for the old handle from being sent
        // after it is gone.
        if (AppConstant.cellularDevConnectHandle >= 0) {
            ArCommander.getInstance().dropAllCommand();
            ArLinkApi.getInstance().logOut(AppConstant.cellularDevConnectHandle);
            AppConstant.cellularDevConnectHandle = -1;
            Log.d("WU", "logout 00");
        }
        if (mCellularStreamViewer != null) {
            mCellularStreamViewer.clearAVFrameQueue();
            mCellularStreamViewer.clean();
        }
        if (mFrameRateTimer != null) {
            mFrameRateTimer.stop();
        }
        if (mHandler != null && playTimeRunnable != null) {
            mHandler.removeCallbacks(playTimeRunnable);
        }
        mLayVideoFrames.setVisibility(View.GONE);
        mLayVideoFramesVer.setVisibility(View.GONE);
        mBitRateTextView.setText("0kbps");
        mVideoBitRateTextViewVer.setText("0kbps");
        mIsAudioRecordThreadRun = false;
        if (mAudioRecordThread != null) {
            try {
                mAudioRecordThread.join();
                mAudioRecordThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mVoiceButton.isSelected()) {
            mVoiceButton.setSelected(false);
        }
    }

    /**
     * Tears down in dependency order: receivers and requests first, then the capture thread before
     * the echo processor it uses, then the login, stream callback, recorder, timers, renderer,
     * sounds and finally the MP4 codec.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("WU", "4g live activity destory");
        mHandler.removeCallbacks(hiddenPlayerControllerLandScapeThread);
        unregisterReceiver(mDevDisConnectedReceiver);
        theApp.mVolleyUtil.cancelRequest(GET_DEV_ONLINE_STATUS_TAG);
        theApp.mVolleyUtil.cancelRequest(WAKE_UP_CUR_DEVICE_TAG);
        theApp.mVolleyUtil.cancelRequest(SET_VIDEO_PLAY_TIME_TAG);
        theApp.mVolleyUtil.cancelRequest(SET_DEV_PROPERTIES_TAG);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mIsAudioRecordThreadRun = false;
        if (mAudioRecordThread != null) {
            try {
                mAudioRecordThread.join();
                mAudioRecordThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Closing under mApmSyncObj after the capture thread has joined keeps ProcessCaptureStream
        // from running on a closed processor.
        synchronized (mApmSyncObj) {
            if (mApm != null) {
                mApm.close();
                mApm = null;
            }
        }
        theApp.mVolleyUtil.cancelRequest(QUERY_SIM_CARD_INFO_TAG);
        if (AppConstant.cellularDevConnectHandle >= 0) {
            ArLinkApi.getInstance().logOut(AppConstant.cellularDevConnectHandle);
            ArCommander.getInstance().dropAllCommand();
            AppConstant.cellularDevConnectHandle = -1;
            Log.d("WU", "logout 33");
        }
        // The stream callback is removed after logout so the SDK stops calling into this finished
        // activity.
        ArLinkApi.getInstance().setAVStreamCallback(null);
        stopRecord();
        if (mFrameRateTimer != null) {
            mFrameRateTimer.stop();
        }
        if (mHandler != null && playTimeRunnable != null) {
            mHandler.removeCallbacks(playTimeRunnable);
        }
        if (mCellularStreamViewer != null) {
            mCellularStreamViewer.clearAVFrameQueue();
            mCellularStreamViewer.releaseResource();
        }
        mSoundPool.release();
        // The codec is deinitialized and nulled under the recorder lock, so any frame callback
        // still running sees null and skips writing.
        synchronized (mMP4RecorderSyncObj) {
            mMp4Codec.deInitialize();
            mMp4Codec = null;
        }
    }

    /**
     * Holder used as mRecordTimer: schedule runs a new instance every 1000 ms starting
     * immediately, and that instance's own counter sends 1, 2, 3 and so on as UPDATE_REC_TIME
     * arg1.
     */
    private class CellularRecordingTimer extends TimerTask {
        private Timer mTimer;

        private int mRecTime;

        private void schedule() {
            mRecTime = 0;
            mTimer = new Timer();
            mTimer.schedule(new CellularRecordingTimer(), 0, 1000);
        }

        public void stop() {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
        }

        @Override
        public void run() {
            mRecTime++;
            Message msg = new Message();
            msg.what = CELLULAR_MSG_ID_UPDATE_REC_TIME;
            msg.arg1 = mRecTime;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive; messages
     * arriving after it is collected are dropped.
     */
    private static class CellularHandle extends Handler {
        private final WeakReference<CellularLiveViewActivity> reference;

        CellularHandle(CellularLiveViewActivity ref, Looper looper) {
            super(looper);
            reference = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            CellularLiveViewActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Holder used as mFrameRateTimer: schedule runs a new instance every 1000 ms starting
     * immediately, each run posting one DEV_FRAME_UPDATE.
     */
    private class CellularFrameRateTimer extends TimerTask {
        private Timer mTimer;

        private void schedule() {
            mTimer = new Timer();
            mTimer.schedule(new CellularFrameRateTimer(), 0, 1000);
            Log.d("WU", "start create time ~");
        }

        public void stop() {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
            Log.d("WU", "start stop timer ~");
        }

        @Override
        public void run() {
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_FRAME_UPDATE);
        }
    }

    /**
     * 执行截图操作
     *
     * @return true 代表截图成功, false 代表截图失败
     */
    private boolean doSnapShot(Bitmap sourceImg) {
        // Runs on a SnapshotTask background thread; any null input, missing directory, failed
        // compression or I/O exception yields false, which becomes the failure toast.
        if (sourceImg == null) {
            LogUtil.e("xiao", "Get snap bitmap failed");
            return false;
        }
        File snapDir = Paths.getSnapshotDirectory(this, Paths.getAppName(this));
        if (snapDir == null) {
            LogUtil.e("xiao", "Get snap dir failed");
            return false;
        }
        String fileName = Paths.getFormattedName(null, "jpg", System.currentTimeMillis());
        File snapFile = new File(snapDir, fileName);
        try (FileOutputStream os = new FileOutputStream(snapFile)) {
            // JPEG at quality 100; a false return from compress means nothing usable was written.
            boolean ret = sourceImg.compress(Bitmap.CompressFormat.JPEG, 100, os);
            if (!ret) {
                os.close();
                LogUtil.w("xiao", "snapshot failed, bitmap compress fail");
                return false;
            }
            os.flush();
            os.close();
            Paths.mediaScan(this, snapFile);

            // From Android 10 the picture is also saved to the album through AlbumFileUtils, in
            // addition to the media scan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AlbumFileUtils.savePicToAlbum(this, snapFile.getPath(), fileName);
            }

            return true;
        } catch (Exception e) {
            LogUtil.w("xiao", "snapshot failed:" + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the snapshot off the UI thread and then shows the result; the activity is held
     * weakly, so a screen closed meanwhile gets no toast.
     */
    private static class SnapshotTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<CellularLiveViewActivity> mFragmentWeakRef;
        private final Bitmap mBitmap;

        public SnapshotTask(@NonNull CellularLiveViewActivity fragment, Bitmap bitmap) throws NullPointerException {
            mFragmentWeakRef = new WeakReference<>(fragment);
            mBitmap = bitmap;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (mBitmap == null) {
                LogUtil.e("xiao", "snapshot failed, bitmap is null");
                return Boolean.FALSE;
            }
            CellularLiveViewActivity fragment = mFragmentWeakRef.get();
            if (fragment == null) {
                return Boolean.FALSE;
            }
            return fragment.doSnapShot(mBitmap);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            CellularLiveViewActivity fragment = mFragmentWeakRef.get();
            if (fragment == null) {
                return;
            }
            // Cancelling the previous toast keeps rapid snapshots from stacking messages.
            if (fragment.mSnapShotToast != null) {
                fragment.mSnapShotToast.cancel();
            }

            Context context = fragment.getApplicationContext();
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

    private class CellularArtemisConnector extends ArPeerConnector {
        /**
         * Maps mLiveVideoMode to the connection mode passed to super.start; an unrecognized
         * non-empty value keeps 6, like "auto".
         */
        public int start(String serial, String pwd) {
            // liveVideoMode : 空或"auto"->6, "forward"->4, "p2p"->2
            int connMode = 6;
            if (!TextUtils.isEmpty(mCellularDevInfo.mLiveVideoMode)) {
                if (!mCellularDevInfo.mLiveVideoMode.equals("auto")) {
                    if (mCellularDevInfo.mLiveVideoMode.equals("forward")) {
                        connMode = 4;
                    } else if (mCellularDevInfo.mLiveVideoMode.equals("p2p")) {
                        connMode = 2;
                    }
                }
                LogUtil.d("WU", "connect dev type " + connMode + " mode " + mCellularDevInfo.mLiveVideoMode);
            }
            return super.start(connMode, serial, pwd, 30, 1, 1);
        }

        @Override
        protected void onConnectResult(int handle, String deviceUid, int result) {
            Log.d("WU", "4g connect device uid " + deviceUid + " errorCode " + result + " handle " + handle + " currentHandle " + AppConstant.cellularDevConnectHandle);
            // Results for any handle other than the current one belong to an earlier attempt and
            // are ignored, so a late result cannot disturb a newer login.
            if (handle != AppConstant.cellularDevConnectHandle) {
                return;
            }
            if (result == 0) {//登录成功
                mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_LOGIN_SUCCESS);
            } else if (result == -2) {
                mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_LOGIN_PWD_ERROR); //设备登录密码错误
            } else {
                mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_LOGIN_FAIL);
            }
        }
    }

    /**
     * Sent once login succeeds; success or failure comes back through CellularArtemisStartAVCmd as
     * START_AV_SUCCESS or START_AV_FAILED.
     */
    private void reqAVStream() {
        ArStartAVParam param = new ArStartAVParam();
        CellularArtemisStartAVCmd armStartAV = new CellularArtemisStartAVCmd(AppConstant.cellularDevConnectHandle, param);
        ArCommander.getInstance().send(armStartAV);
    }

    private class CellularArtemisStartAVCmd extends ArStartAVCommand {
        /**
         * Used by both reqAVStream and onResume, so a restart after the screen was hidden gets the
         * same success handling as the first start.
         */
        public CellularArtemisStartAVCmd(int handle, ArStartAVParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArStartAVCommand cmd, ArStartAVParam param) {
            Log.d("WU", "Start av success " + cmd.getHandle() + " current " + AppConstant.cellularDevConnectHandle);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_START_AV_SUCCESS);
        }

        @Override
        protected void onCommandFail(int err) {
            LogUtil.e("Start av fail " + err);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_START_AV_FAILED);
        }
    }

    /**
     * 停止视频播放命令
     */
    private class CellularArtemisStopAVCmd extends ArStopAVCommand {

        /**
         * Sent from onStop only; its results are just logged and do not change screen state.
         */
        public CellularArtemisStopAVCmd(int handle, ArStopAVParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArStopAVCommand cmd, ArStopAVParam param) {
            super.onCommandSuccess(cmd, param);
            Log.d("WU", "stop av success");
        }

        @Override
        protected void onCommandFail(int err) {
            super.onCommandFail(err);
            Log.d("WU", "stop av fail " + err);
        }
    }

    /**
     * 开启获取音频流的命令
     */
    private class CellularArStartAudioCommand extends ArStartAudioCommand {

        /**
         * Result comes back as DEV_START_AUDIO_SUCCESS or FAIL, which unmutes the renderer or
         * turns the speaker buttons back off.
         */
        public CellularArStartAudioCommand(int handle, ArStartAudioParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArStartAudioCommand cmd, ArStartAudioParam param) {
            super.onCommandSuccess(cmd, param);
            Log.d("WU", "start get audio success");
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_START_AUDIO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int err) {
            super.onCommandFail(err);
            Log.d("WU", "start get audio fail " + err);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_START_AUDIO_FAIL);
        }
    }

    /**
     * 关闭获取音频流的命令
     */
    private class CellularArStopAudioCommand extends ArStopAudioCommand {

        /**
         * Result comes back as DEV_STOP_AUDIO_SUCCESS or FAIL, which mutes the renderer or turns
         * the speaker buttons back on.
         */
        public CellularArStopAudioCommand(int handle, ArStopAudioParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArStopAudioCommand cmd, ArStopAudioParam param) {
            super.onCommandSuccess(cmd, param);
            Log.d("WU", "stop audio success");
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_STOP_AUDIO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int err) {
            super.onCommandFail(err);
            Log.d("WU", "stop audio fail " + err);
            mHandler.sendEmptyMessage(CELLULAR_MSG_ID_DEV_STOP_AUDIO_FAIL);
        }
    }

    /**
     * 开启和设备对讲
     */
    private class CellularArSpeakOpenCommand extends ArSpeckOpenCommand {

        public CellularArSpeakOpenCommand(int handle, ArSpeckOpenCloseParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArSpeckOpenCommand cmd, ArSpeckOpenCloseParam param) {
            // On success the microphone is unmuted, the capture thread started if not already
            // running, and listening turned on too, since talking to the camera also enables its
            // audio.
            super.onCommandSuccess(cmd, param);
            Log.d("WU", "start talk success");
            mIsMicrophoneMute = false;
            mVoiceButton.setSelected(true);
            if (!mIsAudioRecordThreadRun) {
                mIsAudioRecordThreadRun = true;
                mAudioRecordThread = new Thread(RecordAudioRunnable);
                mAudioRecordThread.start();
            }
            // If either speaker button is off, both are set on and a start-audio command follows
            // on the same handle.
            if (!mBtnAudioOnOff.isSelected() || !mBtnAudioOnOffLandscape.isSelected()) {
                mBtnAudioOnOff.setSelected(true);
                mBtnAudioOnOffLandscape.setSelected(true);
                CellularArStartAudioCommand armStartAudio = new CellularArStartAudioCommand(AppConstant.cellularDevConnectHandle,
                        new ArStartAudioParam());
                ArCommander.getInstance().send(armStartAudio);
            }
        }

        @Override
        protected void onCommandFail(int err) {
            super.onCommandFail(err);
            Log.d("WU", "start talk error " + err);
        }
    }

    /**
     * 关闭和设备对讲
     */
    private class CellularArSpeakCloseCommand extends ArSpeckCloseCommand {

        public CellularArSpeakCloseCommand(int handle, ArSpeckOpenCloseParam param) {
            super(handle, param);
        }

        @Override
        protected void onCommandSuccess(ArSpeckCloseCommand cmd, ArSpeckOpenCloseParam param) {
            // Muting the microphone stops sending while the capture thread keeps running until a
            // logout path or onDestroy clears its flag.
            super.onCommandSuccess(cmd, param);
            Log.d("WU", "stop talk success");
            mIsMicrophoneMute = true;
            mVoiceButton.setSelected(false);
        }

        @Override
        protected void onCommandFail(int err) {
            super.onCommandFail(err);
            Log.d("WU", "stop talk error " + err);
        }
    }

    /**
     * Stores the unreported play-time seconds in private preferences; a lock serializes reads and
     * writes from this screen.
     */
    public class ThreadSafePreferences {
        private final SharedPreferences sharedPreferences;
        private final Object objectLock;

        public ThreadSafePreferences(Context context, String preferenceName) {
            objectLock = new Object();
            sharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        }

        // 添加或更新SharedPreferences中的值
        public void setValue(String key, long value) {
            synchronized (objectLock) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(key, value);
                // apply writes to disk in the background, while the in-memory value is updated at
                // once so the next getValue already sees it.
                editor.apply();
            }
        }

        // 获取SharedPreferences中的值
        public Long getValue(String key) {
            synchronized (objectLock) {
                return sharedPreferences.getLong(key, 0);
            }
        }
    }

    private class CellularDevDisconnectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("WU", "receive live connect broken 00");
            if (action != null && action.equals(TheApp.ACTION_DEV_DISCONNECTED)) {
                int handle = intent.getIntExtra("CUR_HANDLE", -1);
                Log.d("WU", "receive live connect broken 11 send handle " + handle + " cur " + AppConstant.cellularDevConnectHandle);
                // A broadcast is acted on when it names the current handle, or for any handle
                // while the first attempt is running, which lets that attempt use its one retry.
                if (handle == AppConstant.cellularDevConnectHandle || devConnectTimesStatus == CELLULAR_CONNECT_STATUS_ONCE) {
                    mHandler.sendEmptyMessage(CELLULAR_MSG_ID_ON_DEV_DISCONNECTED);
                }
            }
        }
    }

    /**
     * Called on the SDK's thread; it updates the byte and play-time counters that handleMsg reads
     * on the main thread, and feeds frames to the renderer.
     */
    private class CellularAVReceivedCallback implements ArLinkApi.ArLinkAVStreamCallback {
        @Override
        public void receiveVideoStream(int handle, byte[] data, int dataLen, int dataType, long timestamp, int seq, int width, int height, int frameType) {
            if (mCellularStreamViewer != null) {
                totalFrameSize += dataLen;
                totalFrameCount++;
                // Play time grows by timestamp deltas between frames: timestamps 1000 then 1040
                // add 40; the first frame after a reset only sets the baseline and a backward step
                // adds 0.
                if (lastFrameTimeStamp != 0) {
                    receiveVideoTotalPlayTimes += Math.max(timestamp - lastFrameTimeStamp, 0);
                }
                lastFrameTimeStamp = timestamp;
                mCellularStreamViewer.onReceiveVideoFrame(data, dataLen, dataType, timestamp, width, height, frameType);
            }
        }

        @Override
        public void receiveAudioStream(int handle, byte[] data, int dataLen, int dataType, long timestamp, int channelNumber) {
            if (mCellularStreamViewer != null) {
                mCellularStreamViewer.onReceiveAudioFrame(data, dataLen, dataType, timestamp);
            }
        }
    }

    private final View.OnClickListener mCellularOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Listening is toggled on both speaker buttons together, set before the command's
            // result so a FAIL message can turn them back.
            if (view == mBtnAudioOnOff || view == mBtnAudioOnOffLandscape) {
                if (AppConstant.cellularDevConnectHandle >= 0) {
                    if (!view.isSelected()) {
                        mBtnAudioOnOff.setSelected(true);
                        mBtnAudioOnOffLandscape.setSelected(true);
                        CellularArStartAudioCommand armStartAudio = new CellularArStartAudioCommand(AppConstant.cellularDevConnectHandle,
                                new ArStartAudioParam());
                        ArCommander.getInstance().send(armStartAudio);
                    } else {
                        mBtnAudioOnOff.setSelected(false);
                        mBtnAudioOnOffLandscape.setSelected(false);
                        CellularArStopAudioCommand armStopAudio = new CellularArStopAudioCommand(AppConstant.cellularDevConnectHandle,
                                new ArStopAudioParam());
                        ArCommander.getInstance().send(armStopAudio);
                    }
                } else {
                    if (getApplication() != null) {
                        ToastUtils.show(getApplication(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                    }
                }
            } else if (view == mBtnExitFullScreen) {
                exitFullScreen();
            } else if (view == mBtnEnterFullScreen) {
                // Full screen is offered only while connected; the pending hide of the landscape
                // controls is removed first.
                if (AppConstant.cellularDevConnectHandle >= 0) {
                    mHandler.removeCallbacks(hiddenPlayerControllerLandScapeThread);
                    enterFullScreen();
                } else {
                    if (getApplication() != null) {
                        ToastUtils.show(getApplication(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                    }
                }
            } else if (view == mBtnRecordPortrait || view == mBtnRecordLandscape) {
                if (AppConstant.cellularDevConnectHandle >= 0) {
                    // Both record buttons go on before startRecord so the state matches during
                    // creation, and go back off if it fails; a short vibration confirms a start or
                    // stop.
                    if (!view.isSelected()) {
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
                } else {
                    ToastUtils.show(CellularLiveViewActivity.this, R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                }
            } else if (view == mBtnSnapPortrait || view == mBtnSnapLandscape) {
                if (AppConstant.cellularDevConnectHandle >= 0) {
                    // The bitmap is taken from the renderer on the UI thread, and compression and
                    // saving run on a new cached pool; the button is reselectable as soon as the
                    // task is queued.
                    if (!view.isSelected()) {
                        view.setSelected(true);
                        mSoundPool.play(mCameraClickMusic, 1, 1, 0, 0, 1);
                        Bitmap sourceImg = mCellularStreamViewer.getBitmap();
                        new SnapshotTask(CellularLiveViewActivity.this, sourceImg).executeOnExecutor(Executors.newCachedThreadPool());
                        view.setSelected(false);
                    }
                } else {
                    ToastUtils.show(CellularLiveViewActivity.this, R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                }

            } else if (view == mBtnLocalAlbum) {
                Intent intent = new Intent(CellularLiveViewActivity.this, AlbumActivity.class);
                //只展示本地相册
                intent.putExtra("ONLY_LOCAL_ALBUM", true);
                startActivity(intent);
            } else if (view == mBtnCloseLive) {
                finish();
            } else if (view == mBtnConnectCamera) {
                // A manual reconnect resets the play status to start and clears the unlimited flag
                // so the quota checks run again; the unlimited path sets the flag back.
                DevCurrentPlayTimeStatus = CELLULAR_PLAY_VIDEO_STATUS_START;
                if (isTotalPlayTimeUnlimit) {
                    isTotalPlayTimeUnlimit = false;
                }
                if (isSupportUnlimitedRichMedia) {
                    startPlayVideoForGradleNameTWSX();
                } else {
                    checkCurrentDeviceStatus();
                }
            } else if (view == mVoiceButton) {
                //判断权限
                if (checkMicrophonePermission()) {
                    if (mVoiceButton.isSelected()) {
                        CellularArSpeakCloseCommand armSpeakClose = new CellularArSpeakCloseCommand(AppConstant.cellularDevConnectHandle, new ArSpeckOpenCloseParam());
                        ArCommander.getInstance().send(armSpeakClose);
                    } else {
                        CellularArSpeakOpenCommand armSpeakOpen = new CellularArSpeakOpenCommand(AppConstant.cellularDevConnectHandle, new ArSpeckOpenCloseParam());
                        ArCommander.getInstance().send(armSpeakOpen);
                    }
                } else {
                    requestMicrophonePermission();
                }
            }
        }
    };

    private final Runnable hiddenPlayerControllerLandScapeThread = new Runnable() {
        @Override
        public void run() {
            // Slides the landscape controls out over 400 ms and then hides them.
            Utility.translateAnimation(mLayOperationButtonsLandscape, 0, 1.0f, 0, 0, 400);
            mLayOperationButtonsLandscape.setVisibility(View.GONE);
        }
    };

    /**
     * Created in onCreate; stays non-null for the life of the screen.
     */
    private Runnable playTimeRunnable;

    TextureStreamView mCellularStreamViewer;
    LinearLayout mLayToolbarContainer;
    FrameLayout mStreamViewerContainer;
    LinearLayout mLayOperationButtonsPortrait_0;
    LinearLayout mLayOperationButtonsPortrait_1;
    RelativeLayout mLayTopOperationButtonsLandscape;
    LinearLayout mLayOperationButtonsLandscape;
    TextView mTvFullScreenDevName;
    LinearLayout mLayCameraDisconnectedHint;
    TextView mDisconnectedTextView;
    Button mBtnConnectCamera;
    Button mBtnRecordPortrait;
    Button mBtnRecordLandscape;
    Button mBtnSnapPortrait;
    Button mBtnSnapLandscape;
    Button mBtnLocalAlbum;
    Button mBtnCloseLive;
    Button mBtnEnterFullScreen;
    ImageButton mBtnExitFullScreen;
    Button mBtnAudioOnOffLandscape;
    ImageButton mBtnAudioOnOff;
    TextView mTvRecordTime;
    SoundPool mSoundPool;
    Vibrator mVibrator;
    Toast mSnapShotToast;
    private TextView mBitRateTextView;
    private LinearLayout mLayVideoFrames;
    LinearLayout mLayVideoFramesVer;
    TextView mVideoBitRateTextViewVer;
    TextView mVideoTotalPlayTimeTextViewVer;
    TextView mVideoTotalPlayTimeTextViewHor;
    LinearLayout mLayoutVideoPlayTimes;
    private LinearLayout mLayVoice;
    private Button mVoiceButton;
    PhotoView mPhotoViewPlayerShadow;
    /**
     * Capture loop for talk-back: reads 16 kHz mono 16-bit PCM in 160-sample frames, runs echo
     * cancellation and noise suppression, and sends each frame while unmuted and connected, until
     * mIsAudioRecordThreadRun is cleared or a read returns 0 or ERROR.
     */
    private Runnable RecordAudioRunnable = new Runnable() {
        private AudioRecord mRecorder;
        private int mAudioBufSize;
        private final int AEC_FRAME_SIZE = 160;

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            byte[] bytes;
            short[] shorts;
            try {
                // 160 samples at 16000 Hz is 10 ms, 320 bytes per read; the recorder buffer is
                // twice the minimum size to absorb scheduling delays.
                mAudioBufSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, mAudioBufSize * 2);
                bytes = new byte[AEC_FRAME_SIZE * 2];
                shorts = new short[AEC_FRAME_SIZE];
                if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    mRecorder.startRecording();
                }
                if (mRecorder != null) {
                    while (mIsAudioRecordThreadRun) {
                        int bytesRead = mRecorder.read(bytes, 0, AEC_FRAME_SIZE * 2);
                        // Invalid-operation and bad-value reads are skipped and retried; a
                        // zero-length read or a general error ends the loop and releases the
                        // recorder.
                        if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION || bytesRead == AudioRecord.ERROR_BAD_VALUE) {
                            continue;
                        }
                        //没有读到数据或出错时结束录音
                        if (bytesRead == 0 || bytesRead == AudioRecord.ERROR) {
                            break;
                        }
                        if (!mIsMicrophoneMute) {
                            // The bytes are read as little-endian shorts for Apm, processed in
                            // place with a 30 ms stream delay, and written back into the same byte
                            // array before sending.
                            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
                            mApm.SetStreamDelay(30);
                            mApm.ProcessCaptureStream(shorts, 0);
                            if (AppConstant.cellularDevConnectHandle >= 0) {
                                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shorts);
                                ArLinkApi.getInstance().sendTalkData(AppConstant.cellularDevConnectHandle, bytes, bytes.length, 0, mSequence);
                                mSequence++;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mRecorder != null) {
                // stop is called only when the recorder initialized, and release runs in every
                // case, including after an exception in the loop.
                if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED)
                    mRecorder.stop();
                if (mRecorder != null) {
                    mRecorder.release();
                }
            }
        }
    };
    /**
     * Called by the renderer for each frame it handles; under the recorder lock the frames are
     * written to the MP4 file while recording is on.
     */
    private final TextureStreamView.StreamCallback mCellularLiveStreamCallback = new TextureStreamView.StreamCallback() {
        @Override
        public void onVideoFrame(ByteBuffer buffer, int length,
                                 int streamChannelType, long timestampUs, int frameType, int width, int height) {
            synchronized (mMP4RecorderSyncObj) {
                // frameType 1 is treated as a key frame; until one arrives after startRecord,
                // video frames are logged and dropped.
                boolean isKeyFrame = frameType == 1;
                if (mMp4Codec != null && mIsRecording) {
                    if (mNeedWaitKeyFrameForRecord) {
                        if (isKeyFrame) {
                            mNeedWaitKeyFrameForRecord = false;
                        } else {
                            Log.d("WU", "Wait key frame for record");
                        }
                    }
                    if (!mNeedWaitKeyFrameForRecord) {
                        mMp4Codec.writeVideoFrame(buffer, length, isKeyFrame ? 1 : 0, width, height, timestampUs);
                    }
                }
            }
        }

        @Override
        public void onAudioFrame(ByteBuffer buffer, int length, long timestampUs) {
            // Audio is written whenever recording is on, including while video still waits for its
            // first key frame.
            synchronized (mMP4RecorderSyncObj) {
                if (mMp4Codec != null && mIsRecording) {
                    mMp4Codec.writeAudioFrame(buffer, length, timestampUs);
                }
            }
        }
    };
}
