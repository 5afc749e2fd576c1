/*
 * Embeds a player for one recording stored on a connected camera, driven over the ArLink command
 * and stream APIs. Playing creates a TextureStreamView, registers a stream callback that feeds it
 * video and audio frames, and sends a start-play command. Command results and the view's progress
 * and cache callbacks are posted to a main-looper handler, which updates the seek bar, time labels
 * and loading overlay. Downloading registers a different stream callback in the same slot; it
 * writes frames into an MP4 file under a lock until the stream ends or stopDownloadVideo closes
 * the file. Playback and download share mStartPlayRecordParam, mPlaybackStreamCallback and
 * mHasStartPlayRecord, so starting one replaces the other's stream callback.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArStartPlayRecordCommand;
import com.aldevia.arlink.ArStartPlayRecordParam;
import com.aldevia.arlink.ArStopPlayRecordCommand;
import com.aldevia.arlink.ArStopPlayRecordParam;
import com.aldevia.sdk.mp4codec.MP4Codec;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

public class CameraVideoPlayer extends RelativeLayout {
    /**
     * Message codes handled by handleMsg on the main thread: start-command success and failure, a
     * playback progress tick, a cache-progress update and the end of caching.
     */
    private static final int MSG_ID_START_PLAY_RECORD_SUCCESS = 0;
    private static final int MSG_ID_START_PLAY_RECORD_FAILED = 1;
    private static final int MSG_ID_UPDATE_PLAY_PROGRESS = 2;
    private static final int MSG_ID_START_CACHE_FRAME = 3;
    private static final int MSG_ID_END_CACHE_FRAME = 4;

    /**
     * Bound to the main looper in every constructor, so the command and stream layers can post UI
     * work here instead of touching views directly.
     */
    private final MyHandler mHandler;
    private String mModelName;
    private RelativeLayout mLayOperationButtons;
    private FrameLayout mLayPlayerContainer;
    private ImageView mIvBigPlayIcon;
    private ImageButton mBtnBack;
    private TextView mTvMediaName;
    private RelativeLayout mLayTopBar;
    private LinearLayout mLayBottomBar;
    /**
     * True from the moment a start-play command is sent until playback ends, fails or is stopped,
     * or a download stream ends. While it is set, the play/pause toggles resume the existing
     * stream instead of sending a new start command, and stopAndRelease sends a stop command only
     * when it is set.
     */
    private boolean mHasStartPlayRecord = false;
    /**
     * Source timestamp of the first progress callback of the current playback, or -1 before that
     * callback arrives. Later callbacks report time relative to it, so the first frame shows
     * 00:00:00.
     */
    private long mFirstFrameTimestamp;
    /**
     * Progress ticks handled since playback started; reaching the recording's totalFrames is one
     * of the end-of-playback conditions.
     */
    private int mPlayedFrames;
    private TextView mTvCurPlayTime;
    private TextView mTvMediaTotalTime;
    private SeekBar mSbPlayProgress;
    private RelativeLayout mLayLoading;
    /**
     * Drawing-cache background colour read from the parent layout in init and restored when
     * leaving full screen.
     */
    int mDrawable;
    private LinearLayout ll_play_back_full_layout;
    private TextView tv_cache_loading_value;
    /**
     * The two play/pause toggles are kept in the same state wherever either changes; the second is
     * shown only in full screen.
     */
    private PlayPauseView mPlayPauseIcon;
    private PlayPauseView mPlayPauseIcon2;
    private String mDevId;
    /**
     * Identifiers of the recording, set by setMediaInfo. The directory number, media number and
     * file type go into each start-play command sent from the play buttons; until setMediaInfo
     * runs they are 0.
     */
    private int mDirNum;
    private int mMediaNum;
    private int mMediaId;
    private int mFileType;
    /**
     * Created on demand by onStartPlayVideo. On failure, on playback end and in release it is torn
     * down: its queue is cleared, its resources are released, it is removed from the container and
     * the field is nulled.
     */
    private TextureStreamView mTextureStreamView;
    /**
     * Reused for every start command, for playback and download alike. Its mRecordInfo supplies
     * the duration and frame count that the progress and total-time calculations divide by.
     */
    private ArStartPlayRecordParam mStartPlayRecordParam;
    /**
     * Random session number given to the TextureStreamView; onProgress ignores callbacks that
     * carry any other number, so ticks tagged for an earlier playback are filtered out.
     */
    private int mPbSessionNo;
    private Context mContext;
    private ImageFileCache mImageFileCache;
    private View mView;
    private LinearLayout mLayDisconnectAlert;
    private ImageView mIvThumbnail;
    /**
     * The single stream callback currently registered with ArLinkApi; each start of playback or
     * download removes the previous one before registering its own.
     */
    private ArLinkApi.ArLinkPlaybackStreamCallback mPlaybackStreamCallback;
    private MP4Codec mMP4Codec;
    /**
     * Target MP4 file of the current download, cleared once the stream end or stopDownloadVideo
     * has finished with it.
     */
    private File mRecordFile;
    /**
     * Video frames received by the download callback, counted before any validation; the download
     * percentage is this count over totalFrames.
     */
    private int mReceivedRecordFrames;
    /**
     * Lock that guards the MP4 codec, the two frame buffers and mRecordFile between the stream
     * callbacks and start/stopDownloadVideo.
     */
    private final Object mMP4RecorderSyncObj = new Object();
    /**
     * Direct buffers reused to hand frames to the codec. They start at 2 MiB for video and 4 KiB
     * for audio, grow to fit a larger frame and are dropped when the file is closed.
     */
    private ByteBuffer mVideoFrameByteBuffer;
    private ByteBuffer mAudioFrameByteBuffer;
    private OnVideoDownloadProgressListener mOnVideoDownloadProgressListener;
    private OnStartDownLoadButtonClickListener mOnStartDownLoadButtonClickListener;

    private ImageView mBtnDownload;
    private ImageView mImageDeleteVideo;

    boolean isFull = false;
    private RelativeLayout rl_player_parent_layout;
    /**
     * Display width in pixels, captured once in init; both the 16:9 portrait height and the
     * full-screen width are derived from it.
     */
    private int screenWidth;
    /**
     * Set by stopAndRelease and cleared by onStartPlayVideo. While it is set, a progress tick
     * still in the queue resets the seek bar and time to zero instead of advancing them.
     */
    private boolean isStopPlayVideo = false;

    public CameraVideoPlayer(Context context) {
        super(context);
        mHandler = new MyHandler(this, Looper.getMainLooper());
        init(context, null);
    }

    public CameraVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new MyHandler(this, Looper.getMainLooper());
        init(context, attrs);
    }

    public CameraVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new MyHandler(this, Looper.getMainLooper());
        init(context, attrs);
    }

    public CameraVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mHandler = new MyHandler(this, Looper.getMainLooper());
        init(context, attrs);
    }

    public void setOnStartDownLoadButtonClickListener(OnStartDownLoadButtonClickListener onStartDownLoadButtonClickListener) {
        this.mOnStartDownLoadButtonClickListener = onStartDownLoadButtonClickListener;
    }

    /**
     * Holds the player weakly so queued messages do not keep a detached view alive; once the
     * player has been collected, its messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CameraVideoPlayer> reference;

        MyHandler(CameraVideoPlayer activity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraVideoPlayer player = reference.get();
            if (player != null) {
                player.handleMsg(msg);
            }
        }
    }

    /**
     * Runs on the main thread and is where the command results and TextureStreamView callbacks
     * reach the views. A start failure and a finished playback share the same teardown: reset the
     * progress, show the big play icon, pause both toggles, release the stream view and clear
     * mHasStartPlayRecord.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_START_PLAY_RECORD_SUCCESS) {
            // Total time is shown as hours, minutes and seconds; for example, a durationMs of
            // 3725000 gives 3725 s, shown as 01:02:05.
            int seconds = mStartPlayRecordParam.mRecordInfo.durationMs / 1000;
            mTvMediaTotalTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    seconds / 3600, seconds % 3600 / 60, seconds % 60));
            // Hides the loading overlay once the camera accepts the request.
            mLayLoading.setVisibility(View.GONE);

        } else if (msg.what == MSG_ID_START_PLAY_RECORD_FAILED) {
            // The request was refused, so the flag set when it was sent is cleared and the next
            // play click sends a new start command.
            mHasStartPlayRecord = false;
            mSbPlayProgress.setProgress(0);
            mLayLoading.setVisibility(View.GONE);
            mIvBigPlayIcon.setVisibility(View.VISIBLE);
            mPlayPauseIcon.pause();
            mPlayPauseIcon2.pause();
            if (mTextureStreamView != null) {
                mTextureStreamView.clearAVFrameQueue();
                mTextureStreamView.releaseResource();
                mLayPlayerContainer.removeView(mTextureStreamView);
                mTextureStreamView = null;
            }
            Toast.makeText(mContext, R.string.video_play_start_fail, Toast.LENGTH_SHORT).show();

        } else if (msg.what == MSG_ID_UPDATE_PLAY_PROGRESS) {
            // A tick that arrives after stopAndRelease only zeroes the display and skips the
            // end-of-playback check.
            if (isStopPlayVideo) {
                mSbPlayProgress.setProgress(0);
                mTvCurPlayTime.setText("00:00");
                return;
            }
            long currentTimestamp = msg.getData().getLong("TIMESTAMP");
            int seconds = (int) (currentTimestamp / 1000);
            mTvCurPlayTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    seconds / 3600, seconds % 3600 / 60, seconds % 60));

            // Percent of the recording played. For example, a relative timestamp of 15000 ms in a
            // 60000 ms recording gives 25; the multiplication is done in long before the cast.
            int progress = (int) (currentTimestamp * 100 / mStartPlayRecordParam.mRecordInfo.durationMs);
            // The animated setProgress overload exists only from API 24 (N).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mSbPlayProgress.setProgress(progress, true);
            } else {
                mSbPlayProgress.setProgress(progress);
            }

            // Playback ends when the tick count reaches totalFrames, the relative time reaches the
            // duration, or the tick carries arg1 == 1, which onProgress sets when the view reports
            // a timestamp of -1.
            mPlayedFrames++;
            if (mPlayedFrames >= mStartPlayRecordParam.mRecordInfo.totalFrames
                    || currentTimestamp >= mStartPlayRecordParam.mRecordInfo.durationMs
                    || msg.arg1 == 1) {
                mSbPlayProgress.setProgress(0);
                mTvCurPlayTime.setText("00:00");
                mIvBigPlayIcon.setVisibility(View.VISIBLE);
                mPlayPauseIcon.pause();
                mPlayPauseIcon2.pause();

                if (mTextureStreamView != null) {
                    mTextureStreamView.clearAVFrameQueue();
                    mTextureStreamView.releaseResource();
                    mLayPlayerContainer.removeView(mTextureStreamView);
                    mTextureStreamView = null;
                }

                mHasStartPlayRecord = false;
            }

        } else if (msg.what == MSG_ID_START_CACHE_FRAME) {
            // Shows the loading overlay with a percentage while the stream view caches frames.
            // arg2 holds the reported percent and is displayed doubled, so 30 shows 60%; 0 or a
            // negative value shows 0%.
            if (mContext != null) {
                mLayLoading.setVisibility(View.VISIBLE);
                tv_cache_loading_value.setVisibility(View.VISIBLE);

                int cacheState = msg.arg1;
                int cacheProgress = msg.arg2;
                if (cacheProgress > 0) {
                    tv_cache_loading_value.setText(String.format(Locale.getDefault(), "%d%%", cacheProgress * 2));
                } else {
                    tv_cache_loading_value.setText(String.format(Locale.getDefault(), "%d%%", 0));
                }
            }
            return;
        } else if (msg.what == MSG_ID_END_CACHE_FRAME) {
            // Caching has finished, so the overlay and the percentage label are hidden.
            if (mContext != null) {
                mLayLoading.setVisibility(View.GONE);
                tv_cache_loading_value.setVisibility(View.GONE);
            }
            return;

        }
    }

    /**
     * Inflates the layout into this view, looks up its child views, fixes the player container at
     * a 16:9 height for the screen width and routes every button to mOnClickListener.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // -1 marks that no progress callback has been seen yet.
        mFirstFrameTimestamp = -1;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.layout_camera_video_player, this, true);
        mImageFileCache = new ImageFileCache(context);

        mStartPlayRecordParam = new ArStartPlayRecordParam();

        rl_player_parent_layout = mView.findViewById(R.id.rl_player_parent_layout);
        mDrawable = rl_player_parent_layout.getDrawingCacheBackgroundColor();
        mLayPlayerContainer = mView.findViewById(R.id.lay_camera_media_player_container);
        mLayDisconnectAlert = mView.findViewById(R.id.lay_camera_media_player_disconnect_alert);
        mIvThumbnail = mView.findViewById(R.id.iv_camera_media_player_thumbnail);
        mLayLoading = mView.findViewById(R.id.layout_camera_media_player_loading);
        mIvBigPlayIcon = mView.findViewById(R.id.iv_camera_media_player_play);

        mLayTopBar = mView.findViewById(R.id.layout_camera_media_player_top_bar);
        mBtnBack = mView.findViewById(R.id.btn_camera_media_player_back);
        mTvMediaName = mView.findViewById(R.id.tv_camera_media_player_name);
        mLayBottomBar = mView.findViewById(R.id.lay_camera_media_player_bottom_bar);
        mPlayPauseIcon = mView.findViewById(R.id.ppv_camera_media_player_play_pause);
        mPlayPauseIcon2 = mView.findViewById(R.id.ppv_camera_media_player_play_pause2);
        mTvCurPlayTime = mView.findViewById(R.id.tv_camera_media_player_cur_time);
        mTvMediaTotalTime = mView.findViewById(R.id.tv_camera_media_player_total_time);
        mSbPlayProgress = mView.findViewById(R.id.sb_camera_media_player_play_progress);
        mBtnDownload = (ImageView) mView.findViewById(R.id.iv_camera_video_player_download);  //下载
        mImageDeleteVideo = mView.findViewById(R.id.iv_camera_video_delete); //删除按钮
        mLayOperationButtons = (RelativeLayout) mView.findViewById(R.id.lay_camera_video_player_operation_buttons);
        tv_cache_loading_value = mView.findViewById(R.id.tv_cache_loading_value);
        ll_play_back_full_layout = mView.findViewById(R.id.ll_play_back_full_layout); //横屏
        // The seek bar only displays progress; it is disabled so the user cannot drag it.
        mSbPlayProgress.setEnabled(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        // 9 * screenWidth is computed as an int, divided as a float and rounded half up; a
        // 1080-pixel-wide screen gives 607.5 + 0.5 = 608 pixels.
        int height = (int) (9 * screenWidth / 16.0f + 0.5);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayPlayerContainer.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        mLayPlayerContainer.setLayoutParams(layoutParams);

        mIvBigPlayIcon.setOnClickListener(mOnClickListener);
        mPlayPauseIcon.setOnClickListener(mOnClickListener);
        mPlayPauseIcon2.setOnClickListener(mOnClickListener);
        mBtnDownload.setOnClickListener(mOnClickListener);
        mImageDeleteVideo.setOnClickListener(mOnClickListener);
        ll_play_back_full_layout.setOnClickListener(mOnClickListener);
        mBtnBack.setOnClickListener(mOnClickListener);
    }

    /**
     * The model name selects the resolution caps applied to incoming video frames in both stream
     * callbacks; without it, frames pass through with their reported size.
     */
    public void setModelName(String modelName) {
        mModelName = modelName;
        Log.w("xiao", "mModelName:" + mModelName);
    }

    public void setVideoName(String name) {
        mTvMediaName.setText(name);
    }

    /**
     * Stores the recording's identifiers and prepares the idle view. When a camera session exists
     * (handle >= 0), it shows the play controls and the thumbnail; otherwise it shows only the
     * disconnect alert.
     */
    public void setMediaInfo(String devId, int dirNum, int mediaNum, int mediaId, int fileType) {
        mDevId = devId;
        mDirNum = dirNum;
        mMediaNum = mediaNum;
        mMediaId = mediaId;
        mFileType = fileType;

        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            mLayDisconnectAlert.setVisibility(View.GONE);
            mIvBigPlayIcon.setVisibility(View.VISIBLE);
            mLayBottomBar.setVisibility(View.VISIBLE);

            // Cache key built from the device id, zero-padded numbers and the media id in hex. For
            // example, dirNum 1, mediaNum 23 and mediaId 255 give the suffix
            // _001_0023_000000FF.jpg.
            String thumbnailName = "Thumbnail_" + mDevId
                    + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg",
                    mDirNum, mediaNum, mediaId);
            if (mImageFileCache.hasBitmapCached(thumbnailName)
                    || mImageFileCache.hasBitmapNewCached(thumbnailName)) {
                // Both cache variants are queried. When both hold the image, the result of
                // getImage(..., true) wins because it is read second; the default thumbnail is
                // used when neither yields a bitmap.
                Bitmap bm = null;
                if (mImageFileCache.getImage(thumbnailName, false) != null) {
                    bm = mImageFileCache.getImage(thumbnailName, false);
                }
                if (mImageFileCache.getImage(thumbnailName, true) != null) {
                    bm = mImageFileCache.getImage(thumbnailName, true);
                }
                if (bm != null) {
                    mIvThumbnail.setImageBitmap(bm);
                } else {
                    mIvThumbnail.setImageResource(R.drawable.default_device_thumbnail);
                }
            } else {
                mIvThumbnail.setImageResource(R.drawable.default_device_thumbnail);
            }

        } else {
            mLayDisconnectAlert.setVisibility(View.VISIBLE);
            mIvBigPlayIcon.setVisibility(View.GONE);
            mLayBottomBar.setVisibility(View.GONE);
        }
    }

    public ImageView getThumbnailView() {
        return mIvThumbnail;
    }

    /**
     * Stops playback for good. It marks pending progress ticks as stale, asks the camera to stop
     * if a start was sent, unregisters the stream callback and destroys the stream view, then
     * resets the controls. The big play icon comes back only while a camera session exists.
     */
    public void stopAndRelease() {
        Log.d("xiao", "Camera video player stop and release, mHasStartPlayRecord:" + mHasStartPlayRecord);
        isStopPlayVideo = true;
        if (mHasStartPlayRecord) {
            // The stop command gets a fresh, empty parameter object; its result callbacks only log
            // the outcome.
            ArtemisStopPlayRecordCmd cmd = new ArtemisStopPlayRecordCmd(
                    AppConstant.mTrailCamConnInfo.mSessionHandle,
                    new ArStopPlayRecordParam());
            ArCommander.getInstance().send(cmd);

            mHasStartPlayRecord = false;
        }

        release();

        mPlayPauseIcon.pause();
        mPlayPauseIcon2.pause();
        mSbPlayProgress.setProgress(0);
        mTvCurPlayTime.setText("00:00");
        mLayLoading.setVisibility(View.GONE);
        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            mIvBigPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unregisters the current stream callback and destroys the stream view, without sending a stop
     * command or resetting the controls.
     */
    public void release() {
        if (mPlaybackStreamCallback != null) {
            ArLinkApi.getInstance().removePBAVStreamCallback(mPlaybackStreamCallback);
        }
        if (mTextureStreamView != null) {
            mTextureStreamView.clearAVFrameQueue();
            mTextureStreamView.releaseResource();
            mLayPlayerContainer.removeView(mTextureStreamView);
            mTextureStreamView = null;
        }
    }

    /**
     * Receives progress and cache events from the TextureStreamView and forwards each one as a
     * handler message, so the views are updated on the main thread.
     */
    private final TextureStreamView.PlayProgressCallback mPlayProgressCallback
            = new TextureStreamView.PlayProgressCallback() {
        @Override
        public void onProgress(int sessionNo, long timestamp) {
            // Drops ticks tagged with a session number other than the current playback's.
            if (sessionNo != mPbSessionNo) {
                return;
            }
            android.os.Message msg = mHandler.obtainMessage();
            msg.what = MSG_ID_UPDATE_PLAY_PROGRESS;

            // A timestamp of -1 is forwarded as arg1 = 1, which handleMsg treats as the end of
            // playback.
            if (timestamp == -1) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }

            // The first tick records its own timestamp as the base and reports 0; later ticks
            // report the difference. For example, a base of 500000 and a tick at 503000 give 3000
            // ms.
            if (mFirstFrameTimestamp == -1) {
                msg.getData().putLong("TIMESTAMP", 0);
                mFirstFrameTimestamp = timestamp;
            } else {
                msg.getData().putLong("TIMESTAMP", timestamp - mFirstFrameTimestamp);
            }
            mHandler.sendMessage(msg);
        }

        @Override
        public void onCacheProgress(int nCachePercent, int nCacheState) {
            android.os.Message msg = mHandler.obtainMessage();
            msg.what = MSG_ID_START_CACHE_FRAME;
            msg.arg1 = nCacheState;
            msg.arg2 = nCachePercent;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onCacheEnd() {
            mHandler.sendEmptyMessage(MSG_ID_END_CACHE_FRAME);

        }
    };

    // 播放、下载按钮都在这里
    private final OnClickListener mOnClickListener = new OnClickListener() {
        // Dispatches every button click. Each action except leaving full screen first requires a
        // camera session (handle >= 0); without one it shows a connect-first toast.
        @Override
        public void onClick(View v) {
            if (v == mIvBigPlayIcon) {

                if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    onStartPlayVideo();
                }

            } else if (v == mPlayPauseIcon) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    // Pausing only freezes the stream view. Resuming reuses the running stream
                    // when a start was already sent, and otherwise starts a new playback.
                    if (mPlayPauseIcon.isPlaying()) {
                        mPlayPauseIcon.pause();
                        mPlayPauseIcon2.pause();
                        if (mTextureStreamView != null) {
                            mTextureStreamView.setPause(true);  // 暂停
                        }
                    } else {
                        if (mHasStartPlayRecord) {
                            mPlayPauseIcon.play();
                            mPlayPauseIcon2.play();
                            if (mTextureStreamView != null) {
                                mTextureStreamView.setPause(false);
                            }
                        } else {
                            onStartPlayVideo();
                        }
                    }
                }
            } else if (v == mPlayPauseIcon2) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    // Same logic as the first toggle, keyed on the second toggle's state.
                    if (mPlayPauseIcon2.isPlaying()) {
                        mPlayPauseIcon.pause();
                        mPlayPauseIcon2.pause();
                        if (mTextureStreamView != null) {
                            mTextureStreamView.setPause(true);
                        }
                    } else {
                        if (mHasStartPlayRecord) {
                            mPlayPauseIcon.play();
                            mPlayPauseIcon2.play();
                            if (mTextureStreamView != null) {
                                mTextureStreamView.setPause(false);
                            }
                        } else {
                            onStartPlayVideo();
                        }
                    }
                }

            } else if (v == mBtnDownload) {  // 下载按钮
                if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    // Download and delete are delegated to the listener; nothing happens here if
                    // no listener is set.
                    if (CameraVideoPlayer.this.mOnStartDownLoadButtonClickListener != null) {
                        CameraVideoPlayer.this.mOnStartDownLoadButtonClickListener.onClick(CameraVideoPlayer.this);
                    }
                }
            } else if (v == mImageDeleteVideo) { // 删除
                if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    if (CameraVideoPlayer.this.mOnStartDownLoadButtonClickListener != null) {
                        CameraVideoPlayer.this.mOnStartDownLoadButtonClickListener.OnDeleteVideo(CameraVideoPlayer.this);
                    }
                }

            } else if (v == ll_play_back_full_layout) {  //横屏播放

                if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                    return;
                }

                // The layout switches only when a listener is set; the listener is told first
                // through OnFullScreen(true).
                if (CameraVideoPlayer.this.mOnStartDownLoadButtonClickListener != null) {
                    CameraVideoPlayer.this.mOnStartDownLoadButtonClickListener.OnFullScreen(true);

                    // 横屏
                    int wight = screenWidth;
                    RelativeLayout.LayoutParams fp = (RelativeLayout.LayoutParams) mLayPlayerContainer.getLayoutParams();
                    // The container width becomes 16/9 of the stored screen width, at full height;
                    // a screen width of 1080 pixels gives 1920. The stream view is then told to
                    // adjust to the new size.
                    float width = wight * 16.0f / 9;
                    fp.width = (int) width;
                    fp.height = LayoutParams.MATCH_PARENT;
                    mLayPlayerContainer.setLayoutParams(fp);

                    if (mTextureStreamView != null) {
                        mTextureStreamView.onOrientationChanged();
                    }

                    // In full screen, the top bar and the second toggle appear, and the
                    // full-screen button and the download/delete row are hidden. The time labels
                    // turn white and the background turns black.
                    ll_play_back_full_layout.setVisibility(View.GONE);
                    mLayTopBar.setVisibility(View.VISIBLE);
                    mLayOperationButtons.setVisibility(View.GONE); // 删除下载按钮隐藏
                    mPlayPauseIcon2.setVisibility(View.VISIBLE);

                    // 字体变成白色
                    mTvCurPlayTime.setTextColor(mContext.getColor(R.color.white));
                    mTvMediaTotalTime.setTextColor(mContext.getColor(R.color.white));

                    rl_player_parent_layout.setBackgroundColor(Color.BLACK);
                }
            } else if (v == mBtnBack) {
                // Leaving full screen restores the 16:9 container height using init's formula, the
                // portrait controls, the grey time labels and the background colour saved in
                // mDrawable.
                if (CameraVideoPlayer.this.mOnStartDownLoadButtonClickListener != null) {
                    CameraVideoPlayer.this.mOnStartDownLoadButtonClickListener.OnFullScreen(false);

                    // 竖屏
                    RelativeLayout.LayoutParams fp = (RelativeLayout.LayoutParams) mLayPlayerContainer.getLayoutParams();
                    fp.width = LayoutParams.MATCH_PARENT;
                    float height = screenWidth * 9 / 16f;
                    fp.height = (int) (height + 0.5);
                    mLayPlayerContainer.setLayoutParams(fp);
                    if (mTextureStreamView != null) {
                        mTextureStreamView.onOrientationChanged();
                    }

                    ll_play_back_full_layout.setVisibility(View.VISIBLE);
                    mLayTopBar.setVisibility(View.GONE);
                    mLayOperationButtons.setVisibility(View.VISIBLE); // 删除下载按钮显示
                    mPlayPauseIcon2.setVisibility(View.GONE);

                    // 字体变成灰色
                    mTvCurPlayTime.setTextColor(mContext.getColor(R.color.grey));
                    mTvMediaTotalTime.setTextColor(mContext.getColor(R.color.grey));

                    rl_player_parent_layout.setBackgroundColor(mDrawable);
                }

            }
        }
    };

    /**
     * Begins a fresh playback. It picks a new view session number, resets the progress base and
     * tick count, creates or re-tags the stream view, shows the loading overlay and then requests
     * the stream.
     */
    private void onStartPlayVideo() {
        isStopPlayVideo = false;
        // Random number in the range 10000..99999; for example, a Math.random() result of 0.5
        // gives (4.5 + 1) * 10000 = 55000.
        mPbSessionNo = (int) ((Math.random() * 9 + 1) * 10000);
        mFirstFrameTimestamp = -1;
        mPlayedFrames = 0;
        if (mTextureStreamView == null) {
            mTextureStreamView = new TextureStreamView(mContext, Bitmap.Config.ARGB_8888, null,
                    mPlayProgressCallback, mPbSessionNo, TextureStreamView.STREAM_VIEW_TYPE_PLAYBACK);
            mTextureStreamView.setAudioMute(false);
            mLayPlayerContainer.addView(mTextureStreamView, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // An existing view is reused but must carry the new number; otherwise onProgress would
            // filter out its ticks.
            mTextureStreamView.setPbSessionNo(mPbSessionNo);
        }

        mIvBigPlayIcon.setVisibility(View.GONE);
        mPlayPauseIcon.play();
        mPlayPauseIcon2.play();
        mLayLoading.setVisibility(View.VISIBLE);
        startPlayVideo(mDirNum, mMediaNum);
    }

    /**
     * Replaces the registered stream callback with one that feeds the stream view, then sends the
     * start-play command for the given directory and media number.
     */
    private void startPlayVideo(int dirNum, int inMediaNum) {
        // Removing the previous callback first keeps a single registration, whether that callback
        // belonged to an earlier playback or to a download.
        if (mPlaybackStreamCallback != null) {
            ArLinkApi.getInstance().removePBAVStreamCallback(mPlaybackStreamCallback);
        }

        // Discards frames still queued in the view from any previous stream.
        mTextureStreamView.clearAVFrameQueue();

        // A separate random number in the same range identifies both the stream callback
        // registration and the start command; it is independent of mPbSessionNo.
        int sessionNo = (int) ((Math.random() * 9 + 1) * 10000);
        mPlaybackStreamCallback = new ArLinkApi.ArLinkPlaybackStreamCallback() {

            @Override
            public void receiveVideoStream(int sessionNo, byte[] videoData, int videoDataLen, int videoType,
                                           long timestamp, int frames, int isKeyFrame, int width, int height, int channel) {


                // Frames whose first five bytes are 00 00 00 01 01 are dropped before they reach
                // the view.
                if ((videoDataLen >= 5) &&
                        videoData[0] == 0x00 && videoData[1] == 0x00 &&
                        videoData[2] == 0x00 && videoData[3] == 0x01 && videoData[4] == 0x01) {
                    Log.d("xiao", "play record receive data is 0x00 0x00 0x00 0x01 0x01");
                    return;
                }

                // The reported frame size is capped by model name: the first group of names at
                // 1920x1080, the second at 2560x1440. Other names and a null name leave the size
                // unchanged. Width and height are capped separately, so 2048x1080 becomes
                // 1920x1080.
                if (mModelName != null) {
                    if (mModelName.equals("Wi-Fi TrailCam") || mModelName.equals("T680W")) {
                        if (width > 1920) {
                            width = 1920;
                        }
                        if (height > 1080) {
                            height = 1080;
                        }
                    } else if (mModelName.equals("PR8000W") || mModelName.equals("PR801W") || mModelName.equals("PR802W") || mModelName.equals("SVH-TCZ32K-W2")) {
                        if (width > 2560) {
                            width = 2560;
                        }
                        if (height > 1440) {
                            height = 1440;
                        }
                    }
                } else {
                    Log.e("xiao", "Model name is NULL");
                }

                // Only the first frames, with a frame counter up to 5, are logged.
                if (frames <= 5) {
                    LogUtil.d("play receive video len " + videoDataLen + " frameType: " + isKeyFrame + " width: " + width + " height: " + height);
                }
                if (mTextureStreamView != null) {
                    mTextureStreamView.onReceiveVideoFrame(videoData, videoDataLen, videoType, timestamp, isKeyFrame, width, height);
                }

            }

            @Override
            public void receiveAudioStream(int sessionNo, byte[] audioData, int audioDataLen, int streamType,
                                           long timestamp, int frames, int channel) {
                if (mTextureStreamView != null) {
                    mTextureStreamView.onReceiveAudioFrame(audioData, audioDataLen, streamType, timestamp);
                }
            }

            @Override
            public void playRecordEnd(int sessionNo, int errCode) {
                // Handling the end of the stream is left to the stream view.
                if (mTextureStreamView != null) {
                    mTextureStreamView.playRecordEnd(sessionNo, errCode);
                }
            }
        };

        ArLinkApi.getInstance().addPBAVStreamCallback(mPlaybackStreamCallback, sessionNo);

        // Clears any commands still queued in the commander before the start command is sent.
        ArCommander.getInstance().dropAllCommand();

        // Fields are overwritten in place on the shared param object, replacing whatever a
        // previous playback or download set.
        mStartPlayRecordParam.mFileType = mFileType;
        mStartPlayRecordParam.mDirNum = dirNum;
        mStartPlayRecordParam.mMediaNum = inMediaNum;
        mStartPlayRecordParam.mSessionNo = sessionNo;
        ArtemisStartPlayRecordCmd cmd = new ArtemisStartPlayRecordCmd(
                AppConstant.mTrailCamConnInfo.mSessionHandle,
                mStartPlayRecordParam);
        ArCommander.getInstance().send(cmd);
        Log.d("xiao", "Send start play cmd success");

        // This is set as soon as the request is sent, before any success reply. A failure reply
        // resets the UI and clears this flag.
        mHasStartPlayRecord = true;
    }

    /**
     * Downloads one recording into a new MP4 file in the app's recording directory. It returns
     * false without sending anything when the directory or the file cannot be created; otherwise
     * it registers the writing callback, sends the start command and returns true. The mFileType
     * parameter shadows the field and is the value the command sends.
     */
    public boolean startDownloadVideo(int dirNum, int inMediaNum, int groupIdx,
                                      int mFileType,
                                      OnVideoDownloadProgressListener progressListener) {
        mOnVideoDownloadProgressListener = progressListener;

        mReceivedRecordFrames = 0;
        // 创建目录
        File recordDir = Paths.getRecordingDirectory(mContext, Paths.getAppName(mContext));
        if (recordDir == null) {
            Log.e("xiao", "Create record dir failed");
            LogUtil.d("Create record dir failed");
            return false;
        }

        // Paths builds the file name from the current time and groupIdx.
        String name = Paths.getCacheFormattedName(null, "mp4", System.currentTimeMillis(), groupIdx);
        mRecordFile = new File(recordDir, name);
        // The buffers and the codec are created once and reused across downloads until a close
        // drops them; createMP4File opens the new target, and a nonzero result aborts the
        // download.
        synchronized (mMP4RecorderSyncObj) {
            if (mVideoFrameByteBuffer == null) {
                mVideoFrameByteBuffer = ByteBuffer.allocateDirect(2 * 1024 * 1024);
            }

            if (mAudioFrameByteBuffer == null) {
                mAudioFrameByteBuffer = ByteBuffer.allocateDirect(4 * 1024);
            }

            if (mMP4Codec == null) {
                mMP4Codec = new MP4Codec();
                mMP4Codec.initialize();
            }

            int ret = mMP4Codec.createMP4File(mRecordFile.getAbsolutePath());
            if (ret != 0) {
                Log.e("xiao", "Create MP4 file failed");
                LogUtil.d("Create MP4 file failed");
                return false;
            }
        }

        if (mPlaybackStreamCallback != null) {
            ArLinkApi.getInstance().removePBAVStreamCallback(mPlaybackStreamCallback);
        }

        // Fresh session number for this download's callback registration and start command.
        int sessionNo = (int) ((Math.random() * 9 + 1) * 10000);
        mPlaybackStreamCallback = new ArLinkApi.ArLinkPlaybackStreamCallback() {

            @Override
            public void receiveVideoStream(int sessionNo, byte[] videoData, int videoDataLen, int videoType,
                                           long timestamp, int frames, int isKeyFrame, int width, int height, int channel) {

                // Counted on every callback, including frames that are later rejected or skipped,
                // so progress reflects delivery rather than writes.
                mReceivedRecordFrames++;
                synchronized (mMP4RecorderSyncObj) {
                    // Rejects a null array, or a length outside 0..videoData.length, before
                    // copying.
                    if (videoData == null || videoDataLen < 0 || videoDataLen > videoData.length) {
                        Log.e("xiao", "Invalid video frame length:" + videoDataLen);
                        return;
                    }

                    if (mVideoFrameByteBuffer != null) {
                        // A frame larger than the buffer gets a new direct buffer of exactly its
                        // size. The rewind sets the position to 0, so each frame is written from
                        // the start of the buffer.
                        if (videoDataLen > mVideoFrameByteBuffer.capacity()) {
                            mVideoFrameByteBuffer = ByteBuffer.allocateDirect(videoDataLen);
                        }
                        ((Buffer) mVideoFrameByteBuffer).rewind();
                        mVideoFrameByteBuffer.put(videoData, 0, videoDataLen);
                    }

                    // Here the five-byte pattern check runs after the copy, so such frames are
                    // counted and copied but never written to the file.
                    if ((videoDataLen >= 5) &&
                            videoData[0] == 0x00 && videoData[1] == 0x00 &&
                            videoData[2] == 0x00 && videoData[3] == 0x01 && videoData[4] == 0x01) {
                        Log.d("xiao", "write video receive data is 0x00 0x00 0x00 0x01 0x01");
                        return;
                    }

                    if (mMP4Codec != null) {
                        if (mModelName != null) {
                            if (mModelName.equals("Wi-Fi TrailCam") || mModelName.equals("T680W")) {
                                if (width > 1920) {
                                    width = 1920;
                                }
                                if (height > 1080) {
                                    height = 1080;
                                }
                            } else if (mModelName.equals("PR8000W") || mModelName.equals("PR801W") || mModelName.equals("PR802W") || mModelName.equals("SVH-TCZ32K-W2")) {
                                if (width > 2560) {
                                    width = 2560;
                                }
                                if (height > 1440) {
                                    height = 1440;
                                }
                            }
                        } else {
                            Log.e("xiao", "Model name is NULL");
                        }


                        if (frames <= 5) {
                            LogUtil.d("receive video len " + videoDataLen + " frameType: " + isKeyFrame + " width: " + width + " height: " + height);
                        }
                        // The key-frame flag is passed to the codec as 1 or 0; any isKeyFrame
                        // value other than 1 is written as 0.
                        if (isKeyFrame == 1) {
                            mMP4Codec.writeVideoFrame(mVideoFrameByteBuffer, videoDataLen,
                                    1, width, height, timestamp);
                        } else {
                            mMP4Codec.writeVideoFrame(mVideoFrameByteBuffer, videoDataLen,
                                    0, width, height, timestamp);
                        }

                        LogUtil.d("write video frame end");
                    }
                }

                LogUtil.d("receive video steps");
                if (mOnVideoDownloadProgressListener != null) {
                    // Percent of the recording's totalFrames, reported outside the lock on every
                    // video frame; for example, 45 frames of 300 gives 15.
                    int percent = (int) (mReceivedRecordFrames * 100.f / mStartPlayRecordParam.mRecordInfo.totalFrames);
                    mOnVideoDownloadProgressListener.onProgress(percent);
                }
                LogUtil.d("receive video steps end");
            }

            @Override
            public void receiveAudioStream(int sessionNo, byte[] audioData, int audioDataLen, int streamType,
                                           long timestamp, int frames, int channel) {
                // Audio frames go through the same validate, grow, rewind and copy steps as video,
                // then go to the codec with their timestamp.
                synchronized (mMP4RecorderSyncObj) {
                    if (audioData == null || audioDataLen < 0 || audioDataLen > audioData.length) {
                        Log.e("xiao", "Invalid audio frame length:" + audioDataLen);
                        return;
                    }

                    if (mAudioFrameByteBuffer != null) {
                        if (audioDataLen > mAudioFrameByteBuffer.capacity()) {
                            mAudioFrameByteBuffer = ByteBuffer.allocateDirect(audioDataLen);
                        }
                        ((Buffer) mAudioFrameByteBuffer).rewind();
                        mAudioFrameByteBuffer.put(audioData, 0, audioDataLen);
                    }

                    if (mMP4Codec != null) {
                        mMP4Codec.writeAudioFrame(mAudioFrameByteBuffer, audioDataLen, timestamp);
                    }

                }
            }

            @Override
            public void playRecordEnd(int sessionNo, int errCode) {
                // The camera has finished the stream. Under the lock, the file is closed and the
                // codec, buffers and target are dropped, so a later stopDownloadVideo finds
                // nothing to close. The file is scanned into the media store and, on Q and later,
                // also saved to the album.
                synchronized (mMP4RecorderSyncObj) {
                    if (mMP4Codec != null) {
                        mMP4Codec.closeMP4File();
                        mMP4Codec.deInitialize();
                        mMP4Codec = null;
                        mVideoFrameByteBuffer = null;
                        mAudioFrameByteBuffer = null;
                    }

                    if (mRecordFile != null) {
                        AlbumFileUtils.mediaScan(mContext, mRecordFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            AlbumFileUtils.saveRecordToAlbum(mContext, mRecordFile.getPath(), mRecordFile.getName());
                        }
                        mRecordFile = null;
                    }
                }

                // Completion reaches the listener as a final 100 percent followed by onComplete;
                // mHasStartPlayRecord is cleared only in this branch.
                if (mOnVideoDownloadProgressListener != null) {
                    mOnVideoDownloadProgressListener.onProgress(100);
                    mOnVideoDownloadProgressListener.onComplete();
                    mHasStartPlayRecord = false;
                }
            }
        };
        ArLinkApi.getInstance().addPBAVStreamCallback(mPlaybackStreamCallback, sessionNo);

        mStartPlayRecordParam.mFileType = mFileType;
        mStartPlayRecordParam.mDirNum = dirNum;
        mStartPlayRecordParam.mMediaNum = inMediaNum;
        mStartPlayRecordParam.mSessionNo = sessionNo;
        ArtemisStartPlayRecordCmd cmd = new ArtemisStartPlayRecordCmd(
                AppConstant.mTrailCamConnInfo.mSessionHandle,
                mStartPlayRecordParam);
        ArCommander.getInstance().send(cmd);

        mHasStartPlayRecord = true;
        return true;
    }

    /**
     * Ends a download from the app side. It sends a stop command, unregisters the stream callback,
     * then closes the MP4 file under the lock. With delete set, the partial file is removed
     * without being scanned or saved.
     */
    public void stopDownloadVideo(boolean delete) {
        ArtemisStopPlayRecordCmd cmd = new ArtemisStopPlayRecordCmd(
                AppConstant.mTrailCamConnInfo.mSessionHandle,
                new ArStopPlayRecordParam());
        ArCommander.getInstance().send(cmd);

        ArLinkApi.getInstance().removePBAVStreamCallback(mPlaybackStreamCallback);

        synchronized (mMP4RecorderSyncObj) {
            if (mMP4Codec != null) {
                mMP4Codec.closeMP4File();
                mMP4Codec.deInitialize();
                mMP4Codec = null;
                mVideoFrameByteBuffer = null;
                mAudioFrameByteBuffer = null;
            }

            if (mRecordFile != null) {
                // The album scan and save run only when the recording is kept. The file at
                // mRecordFile is deleted afterwards unless it is kept on a device older than Q.
                if (!delete) {
                    AlbumFileUtils.mediaScan(mContext, mRecordFile);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AlbumFileUtils.saveRecordToAlbum(mContext, mRecordFile.getPath(), mRecordFile.getName());
                    }
                }
                if ((delete || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && !mRecordFile.delete()) {
                    Log.e("xiao", "Delete temp record file failed");
                }

                mRecordFile = null;
            }
        }

        // Requests a garbage collection after the direct buffers have been released.
        System.gc();
    }

    /**
     * Non-static so its result callbacks can post to the player's handler; success and failure
     * both become main-thread messages.
     */
    private class ArtemisStartPlayRecordCmd extends ArStartPlayRecordCommand {
        public ArtemisStartPlayRecordCmd(int sessionHandle, ArStartPlayRecordParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArStartPlayRecordCommand command, ArStartPlayRecordParam param) {
            Log.d("xiao", "Req start play record success");
            mHandler.sendEmptyMessage(MSG_ID_START_PLAY_RECORD_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errCode) {
            Log.e("xiao", "Request start play record failed, errorCode:" + errCode);
            mHandler.sendEmptyMessage(MSG_ID_START_PLAY_RECORD_FAILED);
        }
    }

    /**
     * Static; its outcome is only logged and no player state is touched.
     */
    private static class ArtemisStopPlayRecordCmd extends ArStopPlayRecordCommand {
        public ArtemisStopPlayRecordCmd(int sessionHandle, ArStopPlayRecordParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArStopPlayRecordCommand command, ArStopPlayRecordParam param) {
            Log.d("xiao", "Req stop play record success");
        }

        @Override
        protected void onCommandFail(int errCode) {
            Log.e("xiao", "Request stop play record failed, errorCode:" + errCode);
        }
    }

    /**
     * Receives download progress as an integer percent, followed by a completion call; both are
     * invoked from the download stream callbacks.
     */
    public interface OnVideoDownloadProgressListener {
        void onProgress(int percent);

        void onComplete();
    }


    /**
     * Host hooks for the download, delete and full-screen buttons. The player passes itself as the
     * view for the first two, and passes true or false when entering or leaving full screen.
     */
    public interface OnStartDownLoadButtonClickListener {

        // 点击下载
        void onClick(View v);

        // 点击删除
        void OnDeleteVideo(View v);

        void OnFullScreen(boolean isFull);

    }

}
