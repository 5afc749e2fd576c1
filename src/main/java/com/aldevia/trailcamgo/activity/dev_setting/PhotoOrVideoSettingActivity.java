/*
 * Shows a camera device's photo and video capture settings as labelled rows and lets the user
 * change them, sending most changes to the device through ArCommander. Every row reads from and
 * writes into the inherited mDevInfoParam: updateSettings turns its numeric codes into labels and
 * visibility, and the click listener opens popup menus whose choices are written into
 * mDevInfoParam and sent as an ArtemisDevInfoSetCmd. Device-info and command callbacks only post
 * message ids to a main-looper handler. handleMsg then saves to the database and refreshes the
 * rows, or, after a failed set, restores the values that keepParamsBeforeSet captured just before
 * the change. The audio switch has its own path through mAudioRecordingOnOffTemp, and video length
 * is edited in VideoLengthSettingActivity, whose result is copied back through an activity result
 * launcher.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 拍照/录像带声音 设置/修改 Activity
 */
public class PhotoOrVideoSettingActivity extends BaseSettingActivity {
    /**
     * Message ids passed from the callbacks to mHandler and told apart in handleMsg. Each must
     * stay distinct, because handleMsg compares msg.what against them in an if/else chain.
     */
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 0;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 1;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 3;

    /** 拍照/录像模式 Layout */
    private LinearLayout mLayPhotoOrVideo;
    /** 拍照/录像模式 TextView */
    private TextView mTvPhotoOrVideo;
    /** 拍照模式下照片设置 这部分Layout */
    private LinearLayout mLayPhotoSettings;
    /** 拍照分辨率 Layout */
    private LinearLayout mLayPhotoQuality;
    /** 拍照分辨率 TextView */
    private TextView mTvPhotoQuality;
    /** 连拍数量 Layout */
    private LinearLayout mLayPhotoBurst;
    /** 连拍数量 Title TextView */
    private TextView mTvPhotoBurstTitle;
    /** 连拍数量 TextView */
    private TextView mTvPhotoBurst;
    /** 录像模式下视频设置 这部分Layout */
    private LinearLayout mLayVideoSettings;
    /** 视频画质 Layout */
    private LinearLayout mLayVideoQuality;
    /** 视频画质 TextView */
    private TextView mTvVideoQuality;
    /** 视频时长 Layout */
    private LinearLayout mLayVideoLength;
    /** 视频时长 Divider */
    private View mViewVideoLengthDivider;
    /** 视频时长 TextView */
    private TextView mTvVideoLength;
    /** 视频录像声音 Layout */
    private LinearLayout mLayAudioRecording;
    /** 视频录像声音 Switch */
    private SwitchCompat mSwRecordAudio;
    /** 视频录像声音 Divider */
    private View mViewAudioRecordingDivider;
    /** 视频帧率 Layout */
    private LinearLayout mLayVideoFrames;
    /** 视频帧率 TextView */
    private TextView mTvVideoFrames;

    /** 视频时长设置界面结果通知 */
    private ActivityResultLauncher<Intent> mVideoLengthActivityResultLauncher;
    /** 当前录像声音设置开关状态（用于临时记录） */
    private boolean mAudioRecordingOnOffTemp = false;
    /** 最近一次下发设置前的参数值（设置失败时恢复） */
    private int mShootModeBeforeSet, mPicResolutionBeforeSet, mContinuousShootCntBeforeSet, mVideoResolutionBeforeSet, mVideoFpsBeforeSet;

    /**
     * Bound to the main looper, so handleMsg and every view update it makes run on the UI thread,
     * whatever thread the command callbacks are called on.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Static nested class, so it keeps no implicit reference to the activity. Messages still
     * queued after the activity is gone therefore do not keep it in memory.
     */
    private static class MyHandler extends Handler {
        /**
         * Weak reference to the owning activity. When the activity has been collected, get()
         * returns null and the message is dropped.
         */
        private final WeakReference<PhotoOrVideoSettingActivity> reference;

        MyHandler(PhotoOrVideoSettingActivity activity, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The referent may already be cleared when a late callback's message arrives. The null
            // check skips the message instead of touching a dead activity.
            PhotoOrVideoSettingActivity activity = this.reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Runs on the main thread for the four message ids. Each branch first checks isFinishing and
     * isDestroyed, so a reply that arrives after the screen closed changes neither the model, the
     * database nor any view.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS) {
            // A fresh device read replaces what is shown. The temp audio flag is reseeded here so
            // that a later click on the audio row toggles from the device's real value.
            if (!isFinishing() && !isDestroyed()) {
                // 刷新界面
                saveDevInfoToDb();
                // Reseeding comes after saving and before updateSettings. When the set-success
                // branch later copies the temp flag into mRecordAudio, a popup change then leaves
                // the audio value as the device reported it.
                mAudioRecordingOnOffTemp = mDevInfoParam.mRecordAudio == 1;
                updateSettings();
            }
        } else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_SUCCESS) {
            if (!isFinishing() && !isDestroyed()) {
                // The audio value is committed to the model only now, after the device accepts.
                // For a popup change, the flag still holds the value seeded from the last read or
                // the last failure, so mRecordAudio stays the same.
                mDevInfoParam.mRecordAudio = mAudioRecordingOnOffTemp ? 1 : 0;
                saveDevInfoToDb();
                updateSettings();

                // Closes the dialog opened by the click or popup handler before the command was
                // sent. The get-success branch does not close it.
                dismissLoadingDialog();
            }
        } else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED) {
            if (!isFinishing() && !isDestroyed()) {
                // On failure the values held before the last send are put back into mDevInfoParam
                // and the temp flag is reseeded from the device value.
                mDevInfoParam.mShootMode = mShootModeBeforeSet;
                mDevInfoParam.mPicResolution = mPicResolutionBeforeSet;
                mDevInfoParam.mContinuousShootCnt = mContinuousShootCntBeforeSet;
                mDevInfoParam.mVideoResolution = mVideoResolutionBeforeSet;
                mDevInfoParam.mVideoFps = mVideoFpsBeforeSet;
                // mRecordAudio was never changed before the send, so reseeding the flag from it
                // drops the toggled value that was just rejected.
                mAudioRecordingOnOffTemp = mDevInfoParam.mRecordAudio == 1;
                // Closes the loading dialog whether the change succeeded or not, so the user can
                // try again.
                dismissLoadingDialog();
                Toast.makeText(this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds every row, adjusts titles and click targets for the connected model and product, and
     * registers the result launcher for the video length screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_or_video_setting);

        mLayPhotoOrVideo = findViewById(R.id.lay_photo_video_setting_photo_or_video);
        mTvPhotoOrVideo = findViewById(R.id.tv_photo_video_setting_photo_or_video);
        mLayPhotoSettings = findViewById(R.id.lay_photo_video_setting_photo_settings);
        mLayPhotoQuality = findViewById(R.id.lay_photo_video_setting_photo_resolution);
        mTvPhotoQuality = findViewById(R.id.tv_photo_video_setting_photo_resolution);
        mLayPhotoBurst = findViewById(R.id.lay_photo_video_setting_photo_burst);
        mTvPhotoBurstTitle = findViewById(R.id.tv_photo_video_setting_photo_burst_title);
        mTvPhotoBurst = findViewById(R.id.tv_photo_video_setting_photo_burst);
        mLayVideoSettings = findViewById(R.id.lay_photo_video_setting_video_settings);
        mLayVideoQuality = findViewById(R.id.lay_photo_video_setting_video_resolution);
        mTvVideoQuality = findViewById(R.id.tv_photo_video_setting_video_resolution);
        mLayVideoLength = findViewById(R.id.lay_photo_video_setting_video_length);
        mViewVideoLengthDivider = findViewById(R.id.lay_photo_video_setting_video_length_divider);
        mTvVideoLength = findViewById(R.id.tv_photo_video_setting_video_length);
        mLayAudioRecording = findViewById(R.id.lay_photo_video_setting_record_audio);
        mSwRecordAudio = findViewById(R.id.sw_photo_video_setting_record_audio);
        mViewAudioRecordingDivider = findViewById(R.id.lay_photo_video_setting_record_audio_divider);
        mLayVideoFrames = findViewById(R.id.lay_photo_video_setting_video_frames);
        mTvVideoFrames = findViewById(R.id.tv_photo_video_setting_video_frames);

        setToolbarTitleCenter(R.string.dev_setting_item_photo_or_video);
        // For the model names in this list, the burst row uses an alternative title string. The
        // same list also chooses the extended resolution menus in the click listener.
        if (mDevInfoParam.mModelName.equals("KJK") || mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("D61T1D")) {
            mTvPhotoBurstTitle.setText(R.string.dev_setting_photo_video_photo_burst2);
        }

        // Fills the rows from the device info already held before any refresh arrives. The
        // product-name branch below depends on the visibility that this call sets.
        updateSettings();
        // For the product name checked here, the photo/video mode row gets no click listener, so
        // the shoot mode cannot be changed from this screen. All other rows stay clickable.
        if (!TextUtils.isEmpty(mDevInfoParam.mProductName) && mDevInfoParam.mProductName.equals("Timelpase")) {
            // In photo-only mode the burst row is hidden, and the quality row then gets the
            // rounded top-and-bottom background so it stands alone as a single card.
            if (mDevInfoParam.mShootMode == 0) {
                mLayPhotoBurst.setVisibility(View.GONE);
                mLayPhotoQuality.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_top_bottom);
            }
            mLayPhotoQuality.setOnClickListener(mOnClickListener);
            mLayPhotoBurst.setOnClickListener(mOnClickListener);
            mLayVideoQuality.setOnClickListener(mOnClickListener);
            mLayVideoLength.setOnClickListener(mOnClickListener);
            mLayAudioRecording.setOnClickListener(mOnClickListener);
            mLayVideoFrames.setOnClickListener(mOnClickListener);
        } else {
            // For any other product, or an empty product name, every row including the mode
            // selector responds to clicks.
            mLayPhotoOrVideo.setOnClickListener(mOnClickListener);
            mLayPhotoQuality.setOnClickListener(mOnClickListener);
            mLayPhotoBurst.setOnClickListener(mOnClickListener);
            mLayVideoQuality.setOnClickListener(mOnClickListener);
            mLayVideoLength.setOnClickListener(mOnClickListener);
            mLayAudioRecording.setOnClickListener(mOnClickListener);
            mLayVideoFrames.setOnClickListener(mOnClickListener);
        }

        // registerForActivityResult is called during onCreate, as the activity result API requires
        // registration before the activity is started. The launcher is used by the video length
        // row.
        mVideoLengthActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // -1 marks a missing extra, so a result without VIDEO_LENGTH leaves
                            // the current duration unchanged.
                            int videoLength = data.getIntExtra("VIDEO_LENGTH", -1);
                            if (videoLength != -1) {
                                // Only the in-memory model is updated here. Nothing is sent to the
                                // device and updateSettings is not called in this callback.
                                mDevInfoParam.mRecordDuration = videoLength;
                            }
                        }
                    }
                }
        );
    }

    /**
     * Called when the base class finishes reading device info. Only a message id is posted; the
     * data is read later from mDevInfoParam on the main thread.
     */
    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam devInfoParam) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    /**
     * The error code is not forwarded. Any failure shows the same toast.
     */
    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_FAILED);
    }

    /**
     * Maps each numeric code in mDevInfoParam to a label and sets row visibility. A code that
     * matches no branch leaves the previous text in place, so unknown values from the device show
     * stale text rather than failing.
     */
    private void updateSettings() {
        // 模式：照片/视频/照片+视频
        if (mDevInfoParam.mShootMode == 0) {
            // Shoot mode 0 shows only the photo section, 1 only the video section, and 2 both. Any
            // other value leaves the visibility unchanged.
            mTvPhotoOrVideo.setText(R.string.dev_setting_photo_video_mode_photo);
            mLayPhotoSettings.setVisibility(View.VISIBLE);
            mLayVideoSettings.setVisibility(View.GONE);
        } else if (mDevInfoParam.mShootMode == 1) {
            mTvPhotoOrVideo.setText(R.string.dev_setting_photo_video_mode_video);
            mLayPhotoSettings.setVisibility(View.GONE);
            mLayVideoSettings.setVisibility(View.VISIBLE);
        } else if (mDevInfoParam.mShootMode == 2) {
            mTvPhotoOrVideo.setText(R.string.dev_setting_photo_video_mode_photo_and_video);
            mLayPhotoSettings.setVisibility(View.VISIBLE);
            mLayVideoSettings.setVisibility(View.VISIBLE);
        }

        // 照片分辨率
        if (mDevInfoParam.mPicResolution == 0) {
            // Picture resolution codes do not follow megapixel order: for example 14 is 12MP
            // between 8MP (2) and 16MP (3), and 13 is 50MP. This mapping must match the one in the
            // popup listener.
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_2mp);
        } else if (mDevInfoParam.mPicResolution == 1) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_4mp);
        } else if (mDevInfoParam.mPicResolution == 2) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_8mp);
        } else if (mDevInfoParam.mPicResolution == 14) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_12mp);
        } else if (mDevInfoParam.mPicResolution == 3) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_16mp);
        } else if (mDevInfoParam.mPicResolution == 4) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_20mp);
        } else if (mDevInfoParam.mPicResolution == 5) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_24mp);
        } else if (mDevInfoParam.mPicResolution == 6) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_32mp);
        } else if (mDevInfoParam.mPicResolution == 7) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_36mp);
        } else if (mDevInfoParam.mPicResolution == 8) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_42mp);
        } else if (mDevInfoParam.mPicResolution == 9) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_48mp);
        } else if (mDevInfoParam.mPicResolution == 13) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_50mp);
        } else if (mDevInfoParam.mPicResolution == 10) {
            // Code 10 means 56MP for the model/sub-model pairs tested here, and 60MP otherwise. An
            // empty sub-model counts like the 4K sub-model for the first model in this test.
            if (!TextUtils.isEmpty(mDevInfoParam.mModelName) &&
                    ((mDevInfoParam.mModelName.equals("PH770T") && (TextUtils.isEmpty(mDevInfoParam.mSubModelName) || mDevInfoParam.mSubModelName.equals("4K"))) ||
                    (mDevInfoParam.mModelName.equals("PH770T") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("EU")) ||
                    (mDevInfoParam.mModelName.equals("PH970S") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("EU")) ||
                    (mDevInfoParam.mModelName.equals("PH970S") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("D")))) {
                mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_56mp);
            } else {
                mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_60mp);
            }
        } else if (mDevInfoParam.mPicResolution == 11) {
            // Code 11 has three labels: 58MP for the first model with an empty or 4K sub-model,
            // 60MP for the two EU pairs, and 64MP for everything else. Unlike the code-10 test,
            // this else-if calls equals on mModelName without an empty check.
            if (!TextUtils.isEmpty(mDevInfoParam.mModelName) && mDevInfoParam.mModelName.equals("PH770T") &&
                    (TextUtils.isEmpty(mDevInfoParam.mSubModelName) || mDevInfoParam.mSubModelName.equals("4K"))) {
                mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_58mp);
            } else if ((mDevInfoParam.mModelName.equals("PH770T") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("EU")) ||
                    (mDevInfoParam.mModelName.equals("PH970S") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("EU"))) {
                mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_60mp);
            } else {
                mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_64mp);
            }
        } else if (mDevInfoParam.mPicResolution == 12) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_quality_84mp);
        } else if (mDevInfoParam.mPicResolution == 100) {
            mTvPhotoQuality.setText(R.string.dev_setting_photo_video_photo_smart_best_photo);
        }

        // 连拍数量
        if (mDevInfoParam.mContinuousShootCnt == 1) {
            // Burst counts 1 to 5 each have their own string. Any other count leaves the text
            // unchanged.
            mTvPhotoBurst.setText(R.string.dev_setting_photo_video_photo_burst_1p);
        } else if (mDevInfoParam.mContinuousShootCnt == 2) {
            mTvPhotoBurst.setText(R.string.dev_setting_photo_video_photo_burst_2p);
        } else if (mDevInfoParam.mContinuousShootCnt == 3) {
            mTvPhotoBurst.setText(R.string.dev_setting_photo_video_photo_burst_3p);
        } else if (mDevInfoParam.mContinuousShootCnt == 4) {
            mTvPhotoBurst.setText(R.string.dev_setting_photo_video_photo_burst_4p);
        } else if (mDevInfoParam.mContinuousShootCnt == 5) {
            mTvPhotoBurst.setText(R.string.dev_setting_photo_video_photo_burst_5p);
        }

        // 视频画质
        if (mDevInfoParam.mCapability.mDispDetailVideoResolution) {
            // When the capability flag is set, pixel dimensions are shown instead of named
            // resolutions. Codes 6, 7, 8 and 100 have no branch here, so they leave the text
            // unchanged.
            if (mDevInfoParam.mVideoResolution == 0) {
                mTvVideoQuality.setText("640*360");
            } else if (mDevInfoParam.mVideoResolution == 1) {
                mTvVideoQuality.setText("1280*720");
            } else if (mDevInfoParam.mVideoResolution == 2) {
                mTvVideoQuality.setText("1920*1080");
            } else if (mDevInfoParam.mVideoResolution == 3) {
                mTvVideoQuality.setText("2304*1296");
            } else if (mDevInfoParam.mVideoResolution == 4) {
                mTvVideoQuality.setText("2560*1440");
            } else if (mDevInfoParam.mVideoResolution == 5) {
                mTvVideoQuality.setText("3840*2160");
            }
        } else {
            // Video codes are not in size order either: 7 is 6K, 6 is 8K, 8 is 5K, and 100 reuses
            // the best-photo string.
            if (mDevInfoParam.mVideoResolution == 0) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_video_360p);
            } else if (mDevInfoParam.mVideoResolution == 1) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_video_720p);
            } else if (mDevInfoParam.mVideoResolution == 2) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_video_1080p);
            } else if (mDevInfoParam.mVideoResolution == 3) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_video_1296p);
            } else if (mDevInfoParam.mVideoResolution == 4) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_video_2k);
            } else if (mDevInfoParam.mVideoResolution == 5) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_video_4k);
            } else if (mDevInfoParam.mVideoResolution == 7) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_video_6k);
            } else if (mDevInfoParam.mVideoResolution == 6) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_video_8k);
            } else if (mDevInfoParam.mVideoResolution == 100) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_photo_smart_best_photo);
            } else if (mDevInfoParam.mVideoResolution == 8) {
                mTvVideoQuality.setText(R.string.dev_setting_photo_video_video_5k);
            }
        }

        // 视频时长
        if (mDevInfoParam.mRecordDuration == 1) {
            // Duration is in seconds. 1 uses the singular seconds string, and 2 to 59 the plural,
            // for example 45 gives the plural format with 45. 60 uses the singular minute string
            // with 60/60 = 1. 61 to 3599 use the plural minutes string with integer division, so
            // 90 shows 1 and 300 shows 5. 0 or 3600 and above leave the text unchanged.
            mTvVideoLength.setText(String.format(Locale.getDefault(), getString(R.string.dev_setting_photo_video_video_length_value_second), mDevInfoParam.mRecordDuration));
        } else if (mDevInfoParam.mRecordDuration > 1 && mDevInfoParam.mRecordDuration < 60) {
            mTvVideoLength.setText(String.format(Locale.getDefault(), getString(R.string.dev_setting_photo_video_video_length_value_seconds), mDevInfoParam.mRecordDuration));
        } else if (mDevInfoParam.mRecordDuration == 60) {
            mTvVideoLength.setText(String.format(Locale.getDefault(), getString(R.string.dev_setting_photo_video_video_length_value_minute), mDevInfoParam.mRecordDuration / 60));
        } else if (mDevInfoParam.mRecordDuration > 60 && mDevInfoParam.mRecordDuration < 3600) {
            mTvVideoLength.setText(String.format(Locale.getDefault(), getString(R.string.dev_setting_photo_video_video_length_value_minutes), mDevInfoParam.mRecordDuration / 60));
        }

        // 录像声音
        mSwRecordAudio.setChecked(mDevInfoParam.mRecordAudio == 1);

        // 视频帧率
        if (!TextUtils.isEmpty(mDevInfoParam.mProductName) && mDevInfoParam.mProductName.equals("Timelpase")) {
            // The frame rate row is shown only for the product name checked here; nothing in this
            // class hides it for other products. The value is formatted with the default locale,
            // followed by FPS.
            mLayVideoFrames.setVisibility(View.VISIBLE);
            mTvVideoFrames.setText(String.format("%dFPS", mDevInfoParam.mVideoFps));
        }

        // workMode为2时，去除拍照/录像选项等只显示录像相关的
        if(mDevInfoParam.mWorkMode == 2){
            // Runs last, so for work mode 2 it overrides the shoot-mode visibility set above. Only
            // the video quality row stays, and it gets the rounded single-card background. The
            // length and audio rows and their dividers are hidden.
            mLayVideoSettings.setVisibility(View.VISIBLE);
            mLayPhotoOrVideo.setVisibility(View.GONE);
            mLayPhotoSettings.setVisibility(View.GONE);
            mLayVideoQuality.setBackgroundResource(R.drawable.setting_list_item_ripple_round_shape_top_bottom);
            mLayVideoLength.setVisibility(View.GONE);
            mViewVideoLengthDivider.setVisibility(View.GONE);
            mLayAudioRecording.setVisibility(View.GONE);
            mViewAudioRecordingDivider.setVisibility(View.GONE);
        }
    }

    /**
     * One listener for every clickable row, chosen by identity comparison with the bound views.
     * Popup rows share mOnPopupMenuItemClickListener, which sends the selection to the device.
     */
    private final View.OnClickListener mOnClickListener = view -> {
        if (view == mLayPhotoOrVideo) {
            // Every popup is anchored to the clicked row with Gravity.END, so it lines up with the
            // row's right edge.
            PopupMenu popupMenu = new PopupMenu(this, view, Gravity.END);
            MenuInflater popupMenuInflater = popupMenu.getMenuInflater();
            popupMenuInflater.inflate(R.menu.popup_menu_photo_or_video_mode_setting, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(PhotoOrVideoSettingActivity.this.mOnPopupMenuItemClickListener);
            popupMenu.show();
        } else if (view == mLayPhotoQuality) {
            PopupMenu popupMenu = new PopupMenu(this, view, Gravity.END);
            MenuInflater popupMenuInflater = popupMenu.getMenuInflater();
            // The extended menu is used for the listed model names, or when the device reports
            // code 100 (best quality). Items are then shown only if the device lists the matching
            // code.
            if (mDevInfoParam.mModelName.equals("KJK") || mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("D61T1D") || mDevInfoParam.mCapability.mImgResolutions.contains(100)) {
                popupMenuInflater.inflate(R.menu.popup_menu_photo_quality_setting_kjk, popupMenu.getMenu());

                // Item index to code in this menu: 0→100, 1→0, 2→1, 3→2, 4→14, 5→3, 6→4, 7→5, 8→6,
                // 9→7, 10→8, 11→9, 12→13, 13→10, 14→11, 15→12. The index order must match the item
                // order in the menu resource.
                List<Integer> imgResolutionList = mDevInfoParam.mCapability.mImgResolutions;
                popupMenu.getMenu().getItem(0).setVisible(imgResolutionList.contains(100));
                popupMenu.getMenu().getItem(1).setVisible(imgResolutionList.contains(0));
                popupMenu.getMenu().getItem(2).setVisible(imgResolutionList.contains(1));
                popupMenu.getMenu().getItem(3).setVisible(imgResolutionList.contains(2));
                popupMenu.getMenu().getItem(4).setVisible(imgResolutionList.contains(14));
                popupMenu.getMenu().getItem(5).setVisible(imgResolutionList.contains(3));
                popupMenu.getMenu().getItem(6).setVisible(imgResolutionList.contains(4));
                popupMenu.getMenu().getItem(7).setVisible(imgResolutionList.contains(5));
                popupMenu.getMenu().getItem(8).setVisible(imgResolutionList.contains(6));
                popupMenu.getMenu().getItem(9).setVisible(imgResolutionList.contains(7));
                popupMenu.getMenu().getItem(10).setVisible(imgResolutionList.contains(8));
                popupMenu.getMenu().getItem(11).setVisible(imgResolutionList.contains(9));
                popupMenu.getMenu().getItem(12).setVisible(imgResolutionList.contains(13));
                popupMenu.getMenu().getItem(13).setVisible(imgResolutionList.contains(10));
                popupMenu.getMenu().getItem(14).setVisible(imgResolutionList.contains(11));
                popupMenu.getMenu().getItem(15).setVisible(imgResolutionList.contains(12));
            } else {
                // The standard menu has 17 items. Indexes 12 to 15 hold model-specific labels for
                // codes 10 and 11, and 16 holds code 12.
                popupMenuInflater.inflate(R.menu.popup_menu_photo_quality_setting, popupMenu.getMenu());

                List<Integer> imgResolutionList = mDevInfoParam.mCapability.mImgResolutions;
                // When the device reports no resolutions, items 7 to 16 are hidden and items 0 to
                // 6 keep the visibility set in the menu resource.
                if (imgResolutionList.size() == 0) {
                    popupMenu.getMenu().getItem(7).setVisible(false);
                    popupMenu.getMenu().getItem(8).setVisible(false);
                    popupMenu.getMenu().getItem(9).setVisible(false);
                    popupMenu.getMenu().getItem(10).setVisible(false);
                    popupMenu.getMenu().getItem(11).setVisible(false);
                    popupMenu.getMenu().getItem(12).setVisible(false);
                    popupMenu.getMenu().getItem(13).setVisible(false);
                    popupMenu.getMenu().getItem(14).setVisible(false);
                    popupMenu.getMenu().getItem(15).setVisible(false);
                    popupMenu.getMenu().getItem(16).setVisible(false);
                } else {
                    // Index to code: 0→0, 1→1, 2→2, 3→14, 4→3, 5→4, 6→5, 7→6, 8→7, 9→8, 10→9,
                    // 11→13.
                    popupMenu.getMenu().getItem(0).setVisible(imgResolutionList.contains(0));
                    popupMenu.getMenu().getItem(1).setVisible(imgResolutionList.contains(1));
                    popupMenu.getMenu().getItem(2).setVisible(imgResolutionList.contains(2));
                    popupMenu.getMenu().getItem(3).setVisible(imgResolutionList.contains(14));
                    popupMenu.getMenu().getItem(4).setVisible(imgResolutionList.contains(3));
                    popupMenu.getMenu().getItem(5).setVisible(imgResolutionList.contains(4));
                    popupMenu.getMenu().getItem(6).setVisible(imgResolutionList.contains(5));
                    popupMenu.getMenu().getItem(7).setVisible(imgResolutionList.contains(6));
                    popupMenu.getMenu().getItem(8).setVisible(imgResolutionList.contains(7));
                    popupMenu.getMenu().getItem(9).setVisible(imgResolutionList.contains(8));
                    popupMenu.getMenu().getItem(10).setVisible(imgResolutionList.contains(9));
                    popupMenu.getMenu().getItem(11).setVisible(imgResolutionList.contains(13));

                    // For the first model with an empty or 4K sub-model, codes 10 and 11 appear
                    // under items 12 and 13, which the popup listener maps back to 10 and 11.
                    if (mDevInfoParam != null && !TextUtils.isEmpty(mDevInfoParam.mModelName) && (mDevInfoParam.mModelName.equals("PH770T") && (TextUtils.isEmpty(mDevInfoParam.mSubModelName) || mDevInfoParam.mSubModelName.equals("4K")))) {
                        popupMenu.getMenu().getItem(12).setVisible(imgResolutionList.contains(10));
                        popupMenu.getMenu().getItem(13).setVisible(imgResolutionList.contains(11));
                        popupMenu.getMenu().getItem(14).setVisible(false);
                        popupMenu.getMenu().getItem(15).setVisible(false);
                    } else if (mDevInfoParam != null && !TextUtils.isEmpty(mDevInfoParam.mModelName) && ((mDevInfoParam.mModelName.equals("PH770T") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("EU"))
                            || (mDevInfoParam.mModelName.equals("PH970S") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("EU")))) {
                        // For the two EU pairs, code 10 appears under item 12 and code 11 under
                        // item 14. This matches the 56MP/60MP labels that updateSettings uses for
                        // these pairs.
                        popupMenu.getMenu().getItem(12).setVisible(imgResolutionList.contains(10));
                        popupMenu.getMenu().getItem(13).setVisible(false);

                        popupMenu.getMenu().getItem(14).setVisible(imgResolutionList.contains(11));
                        popupMenu.getMenu().getItem(15).setVisible(false);
                    } else if (mDevInfoParam != null && !TextUtils.isEmpty(mDevInfoParam.mModelName) && (mDevInfoParam.mModelName.equals("PH970S") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("D"))) {
                        // For the D sub-model, code 10 appears under item 12 and code 11 under
                        // item 15.
                        popupMenu.getMenu().getItem(12).setVisible(imgResolutionList.contains(10));
                        popupMenu.getMenu().getItem(13).setVisible(false);
                        popupMenu.getMenu().getItem(14).setVisible(false);
                        popupMenu.getMenu().getItem(15).setVisible(imgResolutionList.contains(11));
                    } else {
                        // For all other devices, codes 10 and 11 appear under items 14 and 15,
                        // matching the 60MP and 64MP labels in updateSettings.
                        popupMenu.getMenu().getItem(12).setVisible(false);
                        popupMenu.getMenu().getItem(13).setVisible(false);
                        popupMenu.getMenu().getItem(14).setVisible(imgResolutionList.contains(10));
                        popupMenu.getMenu().getItem(15).setVisible(imgResolutionList.contains(11));
                    }
                    // Item 16 follows code 12 in every non-empty case.
                    popupMenu.getMenu().getItem(16).setVisible(imgResolutionList.contains(12));
                }
            }

            popupMenu.setOnMenuItemClickListener(PhotoOrVideoSettingActivity.this.mOnPopupMenuItemClickListener);
            popupMenu.show();
        } else if (view == mLayPhotoBurst) {
            PopupMenu popupMenu = new PopupMenu(this, view, Gravity.END);
            MenuInflater popupMenuInflater = popupMenu.getMenuInflater();
            popupMenuInflater.inflate(R.menu.popup_menu_photo_burst_setting, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(PhotoOrVideoSettingActivity.this.mOnPopupMenuItemClickListener);
            popupMenu.show();
        } else if (view == mLayVideoQuality) {
            PopupMenu popupMenu = new PopupMenu(this, view, Gravity.END);
            MenuInflater popupMenuInflater = popupMenu.getMenuInflater();
            // The same rule as the photo menu: listed models, or a device that reports code 100,
            // get the extended video menu.
            if (mDevInfoParam.mModelName.equals("KJK") || mDevInfoParam.mModelName.equals("DL10T2") || mDevInfoParam.mModelName.equals("KJK230") || mDevInfoParam.mModelName.equals("D61T1D") || mDevInfoParam.mCapability.mVideoResolutions.contains(100)) {
                popupMenuInflater.inflate(R.menu.popup_menu_video_quality_setting_kjk, popupMenu.getMenu());

                // Index to code: 0→100, 1→0, 2→1, 3→2, 4→3, 5→4, 6→5, 7→8, 8→7, 9→6.
                List<Integer> videoResolutionList = mDevInfoParam.mCapability.mVideoResolutions;
                popupMenu.getMenu().getItem(0).setVisible(videoResolutionList.contains(100));
                popupMenu.getMenu().getItem(1).setVisible(videoResolutionList.contains(0));
                popupMenu.getMenu().getItem(2).setVisible(videoResolutionList.contains(1));
                popupMenu.getMenu().getItem(3).setVisible(videoResolutionList.contains(2));
                popupMenu.getMenu().getItem(4).setVisible(videoResolutionList.contains(3));
                popupMenu.getMenu().getItem(5).setVisible(videoResolutionList.contains(4));
                popupMenu.getMenu().getItem(6).setVisible(videoResolutionList.contains(5));
                popupMenu.getMenu().getItem(7).setVisible(videoResolutionList.contains(8));
                popupMenu.getMenu().getItem(8).setVisible(videoResolutionList.contains(7));
                popupMenu.getMenu().getItem(9).setVisible(videoResolutionList.contains(6));
            } else {
                popupMenuInflater.inflate(R.menu.popup_menu_video_quality_setting, popupMenu.getMenu());

                List<Integer> videoResolutionList = mDevInfoParam.mCapability.mVideoResolutions;
                // With no reported resolutions, items 0 and 1 are forced visible, items 2 and 3
                // are hidden, and items 4 to 7 keep their resource visibility.
                if (videoResolutionList.size() == 0) {
                    popupMenu.getMenu().getItem(0).setVisible(true);
                    popupMenu.getMenu().getItem(1).setVisible(true);
                    popupMenu.getMenu().getItem(2).setVisible(false);
                    popupMenu.getMenu().getItem(3).setVisible(false);
                } else {
                    // Index to code: 0→1, 1→2, 2→3, 3→4, 4→5, 5→8, 6→7, 7→6. Code 0 has no entry
                    // in this menu.
                    popupMenu.getMenu().getItem(0).setVisible(videoResolutionList.contains(1));
                    popupMenu.getMenu().getItem(1).setVisible(videoResolutionList.contains(2));
                    popupMenu.getMenu().getItem(2).setVisible(videoResolutionList.contains(3));
                    popupMenu.getMenu().getItem(3).setVisible(videoResolutionList.contains(4));
                    popupMenu.getMenu().getItem(4).setVisible(videoResolutionList.contains(5));
                    popupMenu.getMenu().getItem(5).setVisible(videoResolutionList.contains(8));
                    popupMenu.getMenu().getItem(6).setVisible(videoResolutionList.contains(7));
                    popupMenu.getMenu().getItem(7).setVisible(videoResolutionList.contains(6));
                }

                // Renames items 0 to 4 with pixel sizes. The item ids, and so the codes sent, stay
                // the same.
                if (mDevInfoParam.mCapability.mDispDetailVideoResolution) {
                    popupMenu.getMenu().getItem(0).setTitle("1280*720");
                    popupMenu.getMenu().getItem(1).setTitle("1920*1080");
                    popupMenu.getMenu().getItem(2).setTitle("2304*1296");
                    popupMenu.getMenu().getItem(3).setTitle("2560*1440");
                    popupMenu.getMenu().getItem(4).setTitle("3840*2160");
                }
            }

            popupMenu.setOnMenuItemClickListener(PhotoOrVideoSettingActivity.this.mOnPopupMenuItemClickListener);
            popupMenu.show();
        } else if (view == mLayVideoLength) {
            // 视频时长
            mNeedDisconnectWhenStop = false;

            // The whole device info is passed as an extra, so ArDevInfoParam must be serializable
            // or parcelable for putExtra to compile. The mNeedDisconnectWhenStop flag set above is
            // cleared before the other screen starts.
            Intent intent = new Intent(PhotoOrVideoSettingActivity.this, VideoLengthSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            // The chosen length comes back through the launcher callback registered in onCreate.
            mVideoLengthActivityResultLauncher.launch(intent);
        } else if (view == mLayAudioRecording) {
            // 录像声音
            mAudioRecordingOnOffTemp = !mSwRecordAudio.isChecked();
            // The flag is the opposite of the switch's current state, because the click is on the
            // row and the switch has not toggled yet. The snapshot is taken so the failure branch
            // has values to restore.
            keepParamsBeforeSet();

            // The dialog stays until handleMsg gets a set success or failure.
            showLoadingDialog();

            // A new, otherwise empty parameter object carries only the audio value, unlike the
            // popup path, which sends the whole mDevInfoParam.
            ArDevInfoParam devInfoParam = new ArDevInfoParam();
            devInfoParam.mRecordAudio = mAudioRecordingOnOffTemp ? 1 : 0;

            // Uses the session handle from the shared connection info held in AppConstant.
            ArtemisDevInfoSetCmd artemisDevInfoSetCmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, devInfoParam);
            ArCommander.getInstance().send(artemisDevInfoSetCmd);
        } else if (view == mLayVideoFrames) {
            // Frame rate choices are fixed by the menu resource and are not filtered by device
            // capability.
            PopupMenu popupMenu = new PopupMenu(this, view, Gravity.END);
            MenuInflater popupMenuInflater = popupMenu.getMenuInflater();
            popupMenuInflater.inflate(R.menu.popup_menu_video_frames_setting, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(PhotoOrVideoSettingActivity.this.mOnPopupMenuItemClickListener);
            popupMenu.show();
        }
    };

    /**
     * 设置 callback
     */
    private final PopupMenu.OnMenuItemClickListener mOnPopupMenuItemClickListener = item -> {
        // Every selection first snapshots the current values and then writes the new code straight
        // into mDevInfoParam. The model is therefore changed before the device answers, and the
        // failure branch of handleMsg undoes the change.
        int itemId = item.getItemId();
        // The snapshot must come before the branch below changes the model; otherwise the failure
        // branch would restore the new value.
        keepParamsBeforeSet();
        if (itemId == R.id.popup_menu_photo_or_video_mode_photo) {
            // 拍照模式
            mDevInfoParam.mShootMode = 0;

        } else if (itemId == R.id.popup_menu_photo_or_video_mode_video) {
            // 录像模式
            mDevInfoParam.mShootMode = 1;

        } else if (itemId == R.id.popup_menu_photo_or_video_mode_photo_and_video) {
            // 照片 + 视频模式
            mDevInfoParam.mShootMode = 2;

        } else if (itemId == R.id.popup_menu_photo_quality_auto) {
            // 最佳画质
            mDevInfoParam.mPicResolution = 100;

        } else if (itemId == R.id.popup_menu_photo_quality_2m) {
            // 2MP
            mDevInfoParam.mPicResolution = 0;

        } else if (itemId == R.id.popup_menu_photo_quality_4m) {
            // 4MP
            mDevInfoParam.mPicResolution = 1;

        } else if (itemId == R.id.popup_menu_photo_quality_8m) {
            // 8MP
            mDevInfoParam.mPicResolution = 2;

        } else if (itemId == R.id.popup_menu_photo_quality_12m) {
            // 12MP
            mDevInfoParam.mPicResolution = 14;

        } else if (itemId == R.id.popup_menu_photo_quality_16m) {
            // 16MP
            mDevInfoParam.mPicResolution = 3;

        } else if (itemId == R.id.popup_menu_photo_quality_20m) {
            // 20MP
            mDevInfoParam.mPicResolution = 4;

        } else if (itemId == R.id.popup_menu_photo_quality_24m) {
            // 24MP
            mDevInfoParam.mPicResolution = 5;

        } else if (itemId == R.id.popup_menu_photo_quality_32m) {
            // 32MP
            mDevInfoParam.mPicResolution = 6;

        } else if (itemId == R.id.popup_menu_photo_quality_36m) {
            // 36MP
            mDevInfoParam.mPicResolution = 7;

        } else if (itemId == R.id.popup_menu_photo_quality_42m) {
            // 42MP
            mDevInfoParam.mPicResolution = 8;

        } else if (itemId == R.id.popup_menu_photo_quality_48m) {
            // 48MP
            mDevInfoParam.mPicResolution = 9;

        } else if (itemId == R.id.popup_menu_photo_quality_50m) {
            // 50MP
            mDevInfoParam.mPicResolution = 13;

        } else if (itemId == R.id.popup_menu_photo_quality_60m || itemId == R.id.popup_menu_photo_quality_56mp) {
            // 56MP/60MP
            if (!TextUtils.isEmpty(mDevInfoParam.mModelName) &&
                    ((mDevInfoParam.mModelName.equals("PH770T") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("EU")) ||
                    (mDevInfoParam.mModelName.equals("PH970S") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("EU")) ||
                    (mDevInfoParam.mModelName.equals("PH970S") && !TextUtils.isEmpty(mDevInfoParam.mSubModelName) && mDevInfoParam.mSubModelName.equals("D")))) {
                // For these EU and D pairs the 56MP item sends code 10 and the 60MP item sends
                // code 11. All other devices send 10 for either item, so 60MP on an ordinary
                // device is code 10, matching updateSettings.
                if (itemId == R.id.popup_menu_photo_quality_56mp) {
                    mDevInfoParam.mPicResolution = 10;
                } else {
                    mDevInfoParam.mPicResolution = 11;
                }
            } else {
                // This also covers the first model with an empty or 4K sub-model, whose 56MP item
                // is code 10.
                mDevInfoParam.mPicResolution = 10;
            }

        } else if (itemId == R.id.popup_menu_photo_quality_64m || itemId == R.id.popup_menu_photo_quality_58mp) {
            // 58MP/64MP
            mDevInfoParam.mPicResolution = 11;
        } else if (itemId == R.id.popup_menu_photo_quality_84m) {
            // 84MP
            mDevInfoParam.mPicResolution = 12;

        } else if (itemId == R.id.popup_menu_photo_burst_1p) {
            mDevInfoParam.mContinuousShootCnt = 1;

        } else if (itemId == R.id.popup_menu_photo_burst_2p) {
            mDevInfoParam.mContinuousShootCnt = 2;

        } else if (itemId == R.id.popup_menu_photo_burst_3p) {
            mDevInfoParam.mContinuousShootCnt = 3;

        } else if (itemId == R.id.popup_menu_photo_burst_4p) {
            mDevInfoParam.mContinuousShootCnt = 4;

        } else if (itemId == R.id.popup_menu_photo_burst_5p) {
            mDevInfoParam.mContinuousShootCnt = 5;

        } else if (itemId == R.id.popup_menu_video_quality_auto) {
            // 最佳画质
            mDevInfoParam.mVideoResolution = 100;

        } else if (itemId == R.id.popup_menu_video_quality_720p) {
            // 720P
            mDevInfoParam.mVideoResolution = 1;

        } else if (itemId == R.id.popup_menu_video_quality_1080p) {
            // 1080P
            mDevInfoParam.mVideoResolution = 2;

        } else if (itemId == R.id.popup_menu_video_quality_1296p) {
            // 1296P
            mDevInfoParam.mVideoResolution = 3;

        } else if (itemId == R.id.popup_menu_video_quality_2k) {
            // 2K
            mDevInfoParam.mVideoResolution = 4;

        } else if (itemId == R.id.popup_menu_video_quality_4k) {
            // 4K
            mDevInfoParam.mVideoResolution = 5;

        } else if (itemId == R.id.popup_menu_video_quality_6k) {
            // 6K
            mDevInfoParam.mVideoResolution = 7;

        } else if (itemId == R.id.popup_menu_video_quality_8k) {
            // 8K
            mDevInfoParam.mVideoResolution = 6;

        } else if (itemId == R.id.popup_menu_video_quality_5k) {
            // 5K
            mDevInfoParam.mVideoResolution = 8;

        } else if (itemId == R.id.popup_menu_photo_or_video_mode_video_frames_5) {
            // 5 FPS
            mDevInfoParam.mVideoFps = 5;

        } else if (itemId == R.id.popup_menu_photo_or_video_mode_video_frames_10) {
            // 10 FPS
            mDevInfoParam.mVideoFps = 10;

        } else if (itemId == R.id.popup_menu_photo_or_video_mode_video_frames_15) {
            // 15 FPS
            mDevInfoParam.mVideoFps = 15;

        } else if (itemId == R.id.popup_menu_photo_or_video_mode_video_frames_20) {
            // 20 FPS
            mDevInfoParam.mVideoFps = 20;

        } else if (itemId == R.id.popup_menu_photo_or_video_mode_video_frames_25) {
            // 25 FPS
            mDevInfoParam.mVideoFps = 25;

        } else if (itemId == R.id.popup_menu_photo_or_video_mode_video_frames_30) {
            // 30 FPS
            mDevInfoParam.mVideoFps = 30;

        }

        // 显示loading
        showLoadingDialog();

        // The full model, including fields this screen does not edit, is sent in one command. The
        // reply reaches handleMsg through ArtemisDevInfoSetCmd.
        ArtemisDevInfoSetCmd artemisDevInfoSetCmd = new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mDevInfoParam);
        ArCommander.getInstance().send(artemisDevInfoSetCmd);

        // false is returned after the command has already been sent.
        return false;
    };

    /**
     * Captures the five fields that the popup listener can change. mRecordAudio and
     * mRecordDuration are not captured, because audio is written to the model only on success and
     * duration is not sent from here.
     */
    private void keepParamsBeforeSet() {
        mShootModeBeforeSet = mDevInfoParam.mShootMode;
        mPicResolutionBeforeSet = mDevInfoParam.mPicResolution;
        mContinuousShootCntBeforeSet = mDevInfoParam.mContinuousShootCnt;
        mVideoResolutionBeforeSet = mDevInfoParam.mVideoResolution;
        mVideoFpsBeforeSet = mDevInfoParam.mVideoFps;
    }

    /**
     * Inner, non-static class, so its callbacks can reach mHandler and the message ids. The result
     * is only turned into a message and handled on the main thread.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand {

        /**
         * The parameter object is passed to the base command unchanged. For the audio path it
         * holds only mRecordAudio.
         */
        public ArtemisDevInfoSetCmd(int sessionHandle, ArDevInfoParam newDevInfoParam) {
            super(sessionHandle, newDevInfoParam);
        }

        /**
         * Logs and posts the success id. The returned device info is not read; the model already
         * holds the values that were sent.
         */
        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand arDevInfoSetCommand, ArDevInfoParam devInfoParam) {
            LogUtil.d("xiao", "Set dev info success");

            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);

            // The error code is only logged. The failure branch of handleMsg restores the snapshot
            // whatever the cause.
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }
}
