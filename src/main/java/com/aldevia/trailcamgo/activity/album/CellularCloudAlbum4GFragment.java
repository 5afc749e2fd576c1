package com.aldevia.trailcamgo.activity.album;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baseuitls.LogUtil;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.aldevia.sdk.mp4codec.MP4Codec;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.cellular_dev_setting.CellularDevSettingActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.adapter.CellularCloudAlbumRecyclerViewAdapter;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.OkhttpManager;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.DelDevMessageListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetAllDeviceListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetDevMessageListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetMultiRecordPlayUrlEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetRecordPlayUrlEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSignEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetTransmissionPlanInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.ReqHdPhotoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.ReqHdVideoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetDevicePropertiesEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.CloudMediaInfo;
import com.aldevia.trailcamgo.model.CloudMessageInfo;
import com.aldevia.trailcamgo.model.DcimFileInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.CellularWakeUpUtil;
import com.aldevia.trailcamgo.utils.DateUtils;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs the "id", "name" and "iccid" arguments from newInstance before onAttach. The menu must
 * exist before edit mode is toggled, because enterEditMode and exitEditMode retitle the menu item
 * and show or hide the operation bar. Serves as the click listener for the select-all, delete,
 * download and upload-frequency banner controls bound in onCreateView.
 */
public class CellularCloudAlbum4GFragment extends Fragment implements View.OnClickListener {
    /**
     * Message codes handled by handleMsg. Most are posted from OkHttp, worker or timer threads so
     * that every view change runs on the main looper; the branches check isInEditMode to drop
     * messages from a cancelled batch.
     */
    private static final int MSG_ID_DELETE_PHOTOS_SUCCESS = 0x0001;
    private static final int MSG_ID_DELETE_PHOTOS_FAILED = 0x0002;
    private static final int MSG_ID_DOWNLOAD_fail = 0x0005;
    private static final int MSG_ID_DOWNLOAD_VIDEO_START = 0x0007;
    private static final int MSG_ID_DOWNLOAD_VIDEO_PROGRESS = 0x0008;
    private static final int MSG_ID_DOWNLOAD_FILE_SUCCESS = 0x0009;
    private static final int MSG_ID_DOWNLOAD_IMAGE_START = 0x000a;
    private static final int MSG_ID_DOWNLOAD_PROGRESS_IMAGE = 0x000b;
    private static final int MSG_ID_POST_DELAYED_UPDATE_LIST  = 0x000c;
    private static final int MSG_ID_WAKE_UP_DEV_COUNT_NUM = 0x000d;


    /**
     * Request tags: every Volley request in this class is queued under one of these names so
     * cancelAllRequest can cancel it by tag.
     */
    private static final String GET_SIGN_TAG = "GetSignTag";
    private static final String GET_DEV_MSG_LIST_TAG = "GetDevMsgListTag";
    private static final String DEL_MSG_LIST_TAG =  "DelMsgListTag";
    private static final String GET_DEVICE_PROPERTIES_TAG = "GetDevicePropertiesTag";
    private static final String GET_MULTI_RECORD_URL_TAG = "GetMultiRecordUrlTag";
    private static final String GET_RECORD_DOWNLOAD_TAG = "GetRecordDownloadUrlTag";
    private static final String GET_PLANS_INFO_TAG = "GetPlansInfoTag";
    private static final String REQ_HD_PHOTO_TAG =  "ReqHdPhotoTag";
    private static final String REQ_HD_VIDEO_TAG = "ReqHdVideoTag";
    private static final String SET_DEVICE_PROPERTIES_TAG = "SetDevicePropertiesTag";
    private static final String UPLOAD_DEVICE_PROPERTIES_TAG = "UploadDevicePropertiesTag";
    private static final String SEND_DEV_SNAP_CMD_TAG = "SendDevSnapCmdTag";
    private static final String CHECK_DEV_MSG_LIST_TAG = "CheckDevMsgListTag";

    /**
     * Messages asked for per page, used both for paging in getMediaList and for the newest-page
     * poll in checkDeviceLatestMessageList.
     */
    private static final int MEDIA_PAGE_SIZE = 30;

    /**
     * Transition name of the item last opened in the viewer, built as its mediaId followed by its
     * msgId; onActivityReenter resets it from the ids the viewer returns.
     */
    private String mCurrentItemTag;

    private LinearLayout mLayCameraUploadAlbumReqAlert;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerMediaList;
    private TextView mTvErrorInfo;
    private TextView mTvDiagnosis;
    private LinearLayout mLayOperationBar;
    private LinearLayout mLayDelete;
    private ImageButton mBtnDelete;
    private LinearLayout mLayDownload;
    private ImageButton mBtnDownload;
    private ImageButton mBtnSelectAll;
    private LinearLayout mLaySelectAll;
    private TextView mSelectAllTextView;
    private LoadingDialog mLoadingDialog;
    private CustomAlertDialog mPlansAlertDlg;
    private CustomAlertDialog mUploadFreqAlertDlg;

    private LinearLayout mLayoutTakePhoto;
    private TextView mTvTakePhoto;
    private ProgressBar mProgressBarTakePhoto;

    /**
     * Posts MSG_ID_WAKE_UP_DEV_COUNT_NUM once a second from its own scheduler thread; the counting
     * itself happens in handleMsg on the main looper, so the timer keeps no count of its own.
     */
    public class WakeUpTimer{
        private ScheduledExecutorService scheduler;

        /**
         * Stopping first means a second start never leaves two schedulers posting ticks at the
         * same time; a fresh single-thread scheduler is created for each start.
         */
        public void startTimer() {
            // 使用 ScheduledExecutorService 实现定时任务
            stopTimer();
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // 每隔 1 秒执行一次定时任务
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // 在定时任务内部调用 sendEmptyMessage 方法
                    mHandler.sendEmptyMessage(MSG_ID_WAKE_UP_DEV_COUNT_NUM);
                }
            }, 0, 1, TimeUnit.SECONDS); // 初始延迟为 0，每隔 1 秒执行一次
        }

        /**
         * Does nothing before the first start, while scheduler is still null. After shutdown no
         * further periodic run starts, but a tick already posted to mHandler is still delivered,
         * which handleMsg tolerates because the count is then below zero.
         */
        public void stopTimer() {
            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.shutdown();
                // 取消当前的定时任务
            }
        }
    }

    private WakeUpTimer mWakeUpTimer = new WakeUpTimer();

    /**
     * Worker pool for the file work after a video finishes (TS to MP4 conversion, copying, album
     * publishing); created in onCreateView and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Values from the GetSign request: mSubSign goes into rich-media URLs, mSign and mExpire into
     * play-URL requests, and all three are passed to the adapter and to the viewer. They are
     * refreshed at the start of every getMediaList.
     */
    private String mSubSign;
    private String mSign;
    private int mExpire;
    private String mDevId;
    private String mDevName;
    private String mIccid;
    /**
     * Copied from the device capability in refreshDeviceProperties; both fall back to false when
     * the device entry or its capability is missing.
     */
    boolean isSupportunlimitedRichMedia;
    boolean isSupportRussia;//是否支持俄罗斯渠道

    private CellularCloudAlbumRecyclerViewAdapter mRecyclerAdapter;
    private GridLayoutManager gridLayoutManager;
    private Animation mBottomLayoutAnimationEnter;
    private Animation mBottomLayoutAnimationExit;

    /**
     * Clone of this device's entry from the cloud device list, or from the local device list as a
     * fallback in sendCmdToDevTakePhotos; null until one is found. Its HD photo and video request
     * lists are replaced in place by the HD cancel requests and by onActivityReenter.
     */
    private CellularDevInfo mCellularDevInfo;

    private MenuItem mPicSelectMenuItem;
    /**
     * True while entries show selection boxes. Most download branches in handleMsg require it, so
     * leaving edit mode is how a cancelled or interrupted download batch stops advancing.
     */
    private boolean isInEditMode;
    /**
     * Seconds left in the snapshot wait: reset to 60 when a wake-up succeeds and lowered by one on
     * each timer tick.
     */
    private int totalCountNumber = 60;
    /**
     * Backing list of the adapter: media entries with mediaType 0 (downloaded as images) or 1
     * (video), interleaved with date rows of mediaType 2. mSelectStatus is 0 outside edit mode, 1
     * for unselected and 2 for selected entries.
     */
    private final ArrayList<CloudMediaInfo> mCloudMediaList = new ArrayList<>();
    /**
     * Set when the media-list chain and the device-info chain finish. Both must be true, and no
     * entry may still be waiting for a play URL, before the list is shown.
     */
    private boolean mHasMediaListGetComplete = false;
    private boolean mHasDevInfoGetComplete = false;
    /**
     * Guards clearing the lists on refresh or filter change against a page being appended in the
     * message-list callback.
     */
    private final Object mMediaSyncObj = new Object();
    /**
     * Tracks the select-all control; while it is on, entries added by a later page or poll are
     * selected and queued as they arrive.
     */
    private boolean isSelectAllChecked = false;
    private final ArrayList<CloudMediaInfo> mDownOrDeleteList = new ArrayList<>();
    private AlertDialog mMediaDownloadDialog;
    private TheApp theApp;
    private int mCurrentPosition;
    /**
     * Newest media entry at the moment a snapshot wake-up succeeded; the poll treats a first
     * message with a larger numeric mediaId as the new picture.
     */
    private CloudMediaInfo mLastMediaInfo;

    /**
     * Target file and open stream of the download in progress. They are shared fields, so only one
     * download may run at a time; the queue keeps it that way by starting the next file only after
     * the current one reports success or failure.
     */
    private File mCacheFile;
    private FileOutputStream mFos;
    /**
     * Folder inside the app cache where video downloads are written before being converted or
     * copied; created by initCachePath.
     */
    private String cacheVideoPath;
    /**
     * Batch counters for the "(n/total)" label: mDownFinishNumber counts finished files, so the
     * label shows mDownFinishNumber + 1 as the number of the file in progress.
     */
    private int mDownFinishNumber = 0;
    private int mDownTotal = 0;
    /**
     * Set by any failure in the current batch; the end-of-batch toast reports failure if it is
     * set, so one failed file out of five still gives the failure toast.
     */
    private boolean mBatchHasFailed = false;


    private TextView mTvMediaDownloadOk;
    private TextView mTvMediaDownloadCancelOk;
    private TextView mTvMediaDownloadTitle;
    private TextView mTvMediaDownloadNum;
    private TextView mTvMediaDownloadProgress;
    private ProgressBar mMediaDownloadProgressBar;
    private TextView mTvMediaDownloadMediaName;
    private final Object mLockDown = new Object();
    private List<String> mTsUrlList = new ArrayList<>();
    private List<String> mTsLoadPath = new ArrayList<>();
    /**
     * Initialised in onCreateView and released in onDestroy; converts downloaded HD TS files into
     * MP4 in the recording directory.
     */
    private final MP4Codec mMP4Codec = new MP4Codec();
    private CustomAlertDialog mMediaDeleteAlertDlg;
    /**
     * Favourites filter sent with the paged and polled message-list requests; set by setFavState.
     */
    private boolean isFav = false;
    /**
     * AI category filter sent with the paged message-list request. An empty list with isFav false
     * counts as unfiltered when the empty-album text is chosen.
     */
    private List<String> mAiStateName = new ArrayList<>();
    /**
     * Makes onLoadMediaListSuccess call checkPlans only once, after the first successful load.
     */
    private boolean mIsFirstTimeRefresh = true;
    private DevListDatabaseHelper mDevListDbHelper;
    /**
     * Both HD cancel requests must succeed before startDeleteSelectFiles sends the message delete;
     * showMediaDeleteDlg resets the two flags before each delete.
     */
    private boolean hasCancelHdPhotoCompleteSuccess = false;
    private boolean hasCancelHdVideoCompleteSuccess = false;
    private boolean isSupportAi = false;
    /**
     * Plan state saved by checkPlans; a status of -1 means no plan response yet, which makes
     * sendCmdToDevTakePhotos read plan data from the local device list instead.
     */
    private int currentDevPlansStatus = -1;
    private int currentDevPlansType = -1;
    private int currentDevPlansPicUsed = 0;
    private int currentDevPlansPicTotal = 0;
    private CustomAlertDialog mWakeUpDevTakePhotoAlertDialog;

    /**
     * True only when the device supports keep-alive and reports a real "keepAlive" operation mode;
     * it is sent with HD cancel requests and passed to the viewer.
     */
    private boolean isSupportKeepAlive = false;

    /**
     * Runs on the main looper for every message posted through mHandler. The branches re-check
     * that the fragment is attached, and the download branches that edit mode is still on, because
     * messages can arrive after the view is gone or the batch was cancelled.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            // Removes every entry marked 2, which includes selected date rows, then rebuilds the
            // date rows so that no header is left over a day whose media were all deleted.
            case MSG_ID_DELETE_PHOTOS_SUCCESS:
                if (getContext() == null) {
                    break;
                }
                for(Iterator<CloudMediaInfo> iterator = mCloudMediaList.iterator();iterator.hasNext();) {
                    CloudMediaInfo p = iterator.next();
                    if(p.mSelectStatus == 2){
                        iterator.remove();
                    }
                }
                addDateTagForMediaList(mCloudMediaList);
                mRecyclerAdapter.notifyDataSetChanged();
                exitEditMode();
                // An album emptied by the delete is reloaded from the server, and the reload
                // closes the loading dialog itself; otherwise the dialog is closed here.
                if(mCloudMediaList.size() == 0){
                    getMediaList();
                }else {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }

                }
                // The screen-on flag set when the delete started is released on both success and
                // failure.
                if (getActivity() != null) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                ToastUtils.show(getContext(), R.string.album_media_file_delete_success, Toast.LENGTH_SHORT);
                break;
            case MSG_ID_DELETE_PHOTOS_FAILED:
                if (getActivity() != null) {
                    // On failure the list stays as it was; leaving edit mode clears all selection
                    // marks and the queue.
                    exitEditMode();
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    if (getActivity() != null) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    ToastUtils.show(getContext(), R.string.delete_file_fail, Toast.LENGTH_SHORT);
                }
                break;

            //文件下载失败
            case MSG_ID_DOWNLOAD_fail:
                // Download messages only update the dialog and queue in edit mode. Cancelling the dialog exits
                // edit mode, so late messages from a cancelled batch cannot restart the queue.
                if (getActivity() != null && isInEditMode) {
                    boolean isPhoto = ((Bundle) msg.obj).getBoolean("isDownImage", false);
                    String mediaId = ((Bundle) msg.obj).getString("mediaId");
                    mBatchHasFailed = true;
                    if (isPhoto) {
                        mTvMediaDownloadTitle.setText(R.string.album_media_download_failed);
                        mDownFinishNumber = mDownFinishNumber + 1;
                        // Example: with three photos, when the second fails mDownFinishNumber goes
                        // from 1 to 2 and the label reads (3/3).
                        mTvMediaDownloadNum.setText(String.format(Locale.getDefault(), "(%d/%d)", mDownFinishNumber + 1, mDownTotal));
                        toDownNext(mediaId);

                    } else {
                        toDownNextTs(mediaId);
                    }
                }
                break;
            case MSG_ID_DOWNLOAD_PROGRESS_IMAGE:
                if (getActivity() != null && isInEditMode) {
                    // count is the number of bytes received so far and the bar maximum is the
                    // content length, so 51200 of 204800 bytes shows 25%.
                    int count = (int) msg.obj;
                    mMediaDownloadProgressBar.setProgress(count);
                    mTvMediaDownloadProgress.setText(NumberFormat.getPercentInstance().format((float) count / (float) mMediaDownloadProgressBar.getMax()));
                }
                break;
            //开始下载图片
            case MSG_ID_DOWNLOAD_IMAGE_START:
                if (getActivity() != null && isInEditMode) {
                    // The bar maximum becomes the image's byte count, cast from long to int for
                    // the progress bar.
                    long contentLength = (long) msg.obj;
                    mMediaDownloadProgressBar.setMax((int) contentLength);
                    mMediaDownloadProgressBar.setProgress(0);
                }
                break;
            //开始下载视频
            case MSG_ID_DOWNLOAD_VIDEO_START:
                if (getActivity() != null) {
                    // Video progress arrives as a percentage, so the maximum is 100.
                    int max = (int) msg.obj;
                    mMediaDownloadProgressBar.setMax(max);
                    mMediaDownloadProgressBar.setProgress(0);
                }
                break;
            //正在下载视频
            case MSG_ID_DOWNLOAD_VIDEO_PROGRESS:
                if (getActivity() != null && isInEditMode) {
                    // progress is the integer percent computed per chunk in downHttpFile; only the
                    // message that reaches 100 finishes the file.
                    Bundle bundle = (Bundle) msg.obj;
                    String mediaId = bundle.getString("mediaId");
                    int progress = bundle.getInt("progress");
                    boolean isHdVideo = bundle.getBoolean("isHdVideo",false);
                    if (progress >= 100) {
                        // The path is read into a local now because mCacheFile is set to null
                        // below, before the worker task runs.
                        String mediaPath = mCacheFile.getAbsolutePath();
                        long currentTimeMillis = System.currentTimeMillis();
                        String devId = isHdVideo?(mDevId+"##HD"):mDevId;
                        String videoFileName = Paths.getCacheFormattedName(null, "mp4", currentTimeMillis, devId, mediaId);
                        mExecutorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                // An HD video (one that has a videoPlayUrl) is converted from TS
                                // in the cache to MP4 in the recording directory, and the MP4 is
                                // the file published. Any other video is copied from the cache
                                // into the recording directory below Android 10. On Android 10
                                // and later it is also copied into the album.
                                if (isHdVideo){
                                    File recordingDirectory = Paths.getRecordingDirectory(getContext(), Paths.getAppName(getContext()));
                                    File file1 = new File(recordingDirectory, videoFileName);
                                    mMP4Codec.convertTs2MP4(mediaPath, file1.getAbsolutePath());

                                    AlbumFileUtils.mediaScan(getContext(),file1);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        AlbumFileUtils.saveRecordToAlbum(getContext(), file1.getPath(), file1.getName());
                                    }
                                }else{
                                    File cacheFile = new File(mediaPath);
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        File recordFile = new File(Paths.getRecordingDirectory(getContext(), Paths.getAppName(getContext())), videoFileName);
                                        if (AlbumFileUtils.copyFile(cacheFile, recordFile)) {
                                            cacheFile = recordFile;
                                        }
                                    }
                                    AlbumFileUtils.mediaScan(getContext(),cacheFile);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        AlbumFileUtils.saveRecordToAlbum(getContext(), cacheFile.getPath(), cacheFile.getName());
                                    }
                                }

                                // The success message is posted only after the conversion or copy,
                                // so the next download starts once this file is in place.
                                Message msg = Message.obtain();
                                msg.obj = mediaId;
                                msg.what = MSG_ID_DOWNLOAD_FILE_SUCCESS;
                                mHandler.sendMessage(msg);
                            }
                        });
                        // The stream is closed here on the main thread, after the last chunk's
                        // message, because downHttpFile leaves video streams open for this step.
                        mMediaDownloadProgressBar.setProgress(100);
                        mTvMediaDownloadProgress.setText("100%");
                        if (mFos != null) {
                            mCacheFile = null;
                            try {
                                mFos.close();
                                mFos = null;
                            } catch (IOException ignored) {

                            }
                        }
                    } else {
                        // Example: 1024 of 4096 bytes arrives as 25 and shows 25% against the
                        // maximum of 100.
                        mMediaDownloadProgressBar.setProgress(progress);
                        mTvMediaDownloadProgress.setText(NumberFormat.getPercentInstance().format((float) progress / (float) mMediaDownloadProgressBar.getMax()));
                    }
                } else if (((Bundle) msg.obj).getInt("progress") >= 100 && mFos != null) {
                    // A finished video from a cancelled batch still releases its stream.
                    mCacheFile = null;
                    try {
                        mFos.close();
                        mFos = null;
                    } catch (IOException ignored) {

                    }
                }
                break;
            // Counts the file as done and raises the label to the next file only while one
            // remains; after the third of three, mDownFinishNumber is 3 and the label stays at
            // (3/3).
            case MSG_ID_DOWNLOAD_FILE_SUCCESS:
                if (getActivity() != null && isInEditMode) {
                    mTvMediaDownloadTitle.setText(R.string.album_media_download_success);
                    String mediaId = (String) msg.obj;
                    mDownFinishNumber++;
                    if ((mDownFinishNumber + 1) <= mDownTotal) {
                        mTvMediaDownloadNum.setText(String.format(Locale.getDefault(), "(%d/%d)", mDownFinishNumber + 1, mDownTotal));
                    }
                    toDownNext(mediaId);
                }
                break;
            // Sent 200 ms after the first pre-draw in onActivityReenter, so the return transition
            // starts once the grid has laid out the scrolled position.
            case MSG_ID_POST_DELAYED_UPDATE_LIST:

                    if (getActivity() != null) {
                        getActivity().startPostponedEnterTransition();
                    }
                break;
            // Countdown from 60: the poll runs when the count is 60, 50, ..., 10 and 0, and at 0
            // the timer stops and the banner hides. The count then drops to -1, so a tick that
            // still arrives only hides the banner again and relabels it.
            case MSG_ID_WAKE_UP_DEV_COUNT_NUM:
                if (getActivity() != null) {
                    Log.d("WU", "total num count is " + totalCountNumber % 10);
                    if (totalCountNumber <= 0) {
                        if (mWakeUpTimer != null) {
                            mWakeUpTimer.stopTimer();
                        }

                        mLayoutTakePhoto.setVisibility(View.GONE);
                    }

                    mTvTakePhoto.setText(getString(R.string.cellular_dev_waiting_take_photo) + "(" + totalCountNumber + "s)");
                    // Polling every tenth second keeps the message-list requests to seven over the
                    // whole minute.
                    if (totalCountNumber % 10 == 0) {
                        checkDeviceLatestMessageList();
                    }


                    totalCountNumber--;
                }

                break;
        }
    }

    private void toDownNextTs(String mediaId) {
        mDownFinishNumber++;
        mTvMediaDownloadNum.setText(String.format(Locale.getDefault(), "(%d/%d)", mDownFinishNumber + 1, mDownTotal));
        toDownNext(mediaId);

    }

    /**
     * Removes the entry whose mediaId just finished, succeeded, was skipped or failed, then starts
     * the next queue head. When the queue empties it enables OK, shows a toast chosen by
     * mBatchHasFailed and leaves edit mode, which also clears the queue. A queue already empty on
     * entry means the batch was cancelled, and nothing happens.
     */
    private void toDownNext(String mediaId) {

        synchronized (mLockDown) {
            if (mDownOrDeleteList.size() > 0) {
                for (Iterator<CloudMediaInfo> iterator = mDownOrDeleteList.iterator(); iterator.hasNext(); ) {
                    CloudMediaInfo next = iterator.next();
                    // Only the first entry with this mediaId is removed, so each result advances
                    // the queue by exactly one file.
                    if (next.mediaId.equals(mediaId)) {
                        iterator.remove();
                        break;
                    }
                }
                if (mDownOrDeleteList.size() > 0) {
                    // The bar and title are reset for the next file before its download starts.
                    mMediaDownloadProgressBar.setProgress(0);
                    mTvMediaDownloadProgress.setText("0%");
                    mTvMediaDownloadTitle.setText(R.string.album_media_download_title);
                    toDownFile(mDownOrDeleteList.get(0));

                } else {
                    // The OK and cancel buttons are switched only while the dialog is still
                    // showing.
                    if (mMediaDownloadDialog.isShowing()) {
                        mTvMediaDownloadOk.setAlpha(1.0f);
                        mTvMediaDownloadOk.setEnabled(true);
                        mTvMediaDownloadCancelOk.setEnabled(false);
                        mTvMediaDownloadCancelOk.setAlpha(0.5f);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    ToastUtils.show(getContext(), mBatchHasFailed ? R.string.album_media_download_failed : R.string.album_media_download_success, Toast.LENGTH_SHORT);
                    exitEditMode();
                }
            }
        }
    }

    /**
     * Deletes the given message ids in one request; the outcome returns to handleMsg as a success
     * or failure message, where the list and dialogs are updated.
     */
    private void deleteMsgListFromCloud(ArrayList<String> deleteMsgListArray) {
        DelDevMessageListEntity delDevMessageListEntity = new DelDevMessageListEntity(deleteMsgListArray);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object element) {
                mHandler.sendEmptyMessage(MSG_ID_DELETE_PHOTOS_SUCCESS);
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                mHandler.sendEmptyMessage(MSG_ID_DELETE_PHOTOS_FAILED);
            }
        }, delDevMessageListEntity).getJsonObjReq(), DEL_MSG_LIST_TAG);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment in memory;
     * messages for a collected fragment are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<CellularCloudAlbum4GFragment> reference;

        MyHandler(CellularCloudAlbum4GFragment fragment, Looper looper) {
            super(looper);
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CellularCloudAlbum4GFragment fragment = reference.get();
            if (fragment != null) {
                fragment.handleMsg(msg);
            }
        }
    }

    public RecyclerView getmRecyclerMediaList() {
        return mRecyclerMediaList;
    }

    /**
     * Lets the host activity check whether back or other input should first leave edit mode.
     */
    public boolean isInEditMode() {
        return isInEditMode;
    }

    /**
     * Transition name of the item last opened in the viewer, for mapping the shared element on
     * return.
     */
    public String getmCurrentItemTag() {
        return mCurrentItemTag;
    }

    /**
     * Reads the device id, name and ICCID written by newInstance; every request in this class uses
     * mDevId, so the arguments must be set before the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDevId = arguments.getString("id");
            mDevName = arguments.getString("name");
            mIccid = arguments.getString("iccid");
        }
    }

    public static CellularCloudAlbum4GFragment newInstance(String devId, String devName, String iccid) {
        CellularCloudAlbum4GFragment fragment = new CellularCloudAlbum4GFragment();
        Bundle args = new Bundle();
        args.putString("id", devId);
        args.putString("name", devName);
        args.putString("iccid", iccid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches the fragment to another device: closes a running download dialog and clears its
     * queue, leaves edit mode, ends any refresh or load-more, and starts a new refresh 300 ms
     * later. That refresh runs the refresh listener, which clears the lists and reloads both
     * chains; cellular devices also get the cached card-state check.
     */
    public void updatePushDevicePhotoList(String devId, String devName,String iccid, boolean isCellular) {
        mDevId = devId;
        mDevName = devName;
        mIccid = iccid;
        if (mMediaDownloadDialog != null && mMediaDownloadDialog.isShowing()) {
            mMediaDownloadDialog.dismiss();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mDownOrDeleteList.clear();
        }
        if (isInEditMode) {
            exitEditMode();
        }
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        // autoRefresh goes through the same listener as a pull-down, so the list clear and both
        // reloads happen there.
        mSmartRefreshLayout.autoRefresh(300);
        if (isCellular) {
            chooseCardState();
        }
    }

    @Override
    public void onResume() {
        // Re-enables the options menu, and while the upload-frequency banner is visible and no
        // refresh is running, starts a refresh so media uploaded meanwhile appear.
        setHasOptionsMenu(true);
        super.onResume();

        if (!mSmartRefreshLayout.isRefreshing() && mLayCameraUploadAlbumReqAlert.getVisibility() == View.VISIBLE) {
            mSmartRefreshLayout.autoRefresh();
            Log.d("WU","album fragment onResume");
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInEditMode) {
            exitEditMode();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.pic_sel_action_menu, menu);
        mPicSelectMenuItem = menu.findItem(R.id.action_pic_select_edit);
        if (isInEditMode) {
            exitEditMode();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_pic_select_edit) {
            if (isInEditMode) {
                exitEditMode();
            } else {
                enterEditMode();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks every entry, date rows included, as selectable (status 1) and slides the operation bar
     * in. Needs mPicSelectMenuItem, which is set in onCreateOptionsMenu.
     */
    private void enterEditMode() {
        isInEditMode = true;
        for (CloudMediaInfo p : mCloudMediaList) {
            p.mSelectStatus = 1;
        }
        mRecyclerAdapter.notifyItemRangeChanged(0, mCloudMediaList.size());
        mLayOperationBar.setVisibility(View.VISIBLE);
        mLayOperationBar.setAnimation(mBottomLayoutAnimationEnter);
        mBottomLayoutAnimationEnter.start();
        mPicSelectMenuItem.setTitle(R.string.btn_cancel);
    }

    /**
     * Resets every entry to status 0, the select-all control and the queue. Because handleMsg
     * checks isInEditMode, this also stops a running download batch from advancing.
     */
    private void exitEditMode() {
        isInEditMode = false;
        mPicSelectMenuItem.setTitle(R.string.btn_edit);
        isSelectAllChecked = false;
        mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
        mSelectAllTextView.setText(R.string.album_media_select_all);
        if (mCloudMediaList.size() > 0) {
            for (CloudMediaInfo p : mCloudMediaList) {
                p.mSelectStatus = 0;
            }
            mRecyclerAdapter.notifyItemRangeChanged(0, mCloudMediaList.size());
        }
        mLayOperationBar.setVisibility(View.GONE);
        // Clearing the queue here is what cancels a download batch and drops a pending delete
        // selection.
        mDownOrDeleteList.clear();
    }

    /**
     * Returns true when back only closed edit mode, telling the caller not to go back further.
     */
    public boolean onBackPressed() {
        if (isInEditMode) {
            exitEditMode();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Select-all toggles. When it is on, it sets every entry back to 1 and empties the queue.
        // When it is off, it marks every entry 2 but queues only media, so the count shown skips
        // date rows.
        if (v == mBtnSelectAll || v == mLaySelectAll) {
            if (isInEditMode) {
                if (isSelectAllChecked) {
                    mDownOrDeleteList.clear();
                    for (CloudMediaInfo p : mCloudMediaList) {
                        p.mSelectStatus = 1;
                    }
                    mRecyclerAdapter.notifyItemRangeChanged(0, mCloudMediaList.size());
                    isSelectAllChecked = false;
                    mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                    mSelectAllTextView.setText(R.string.album_media_select_all);
                } else {
                    mDownOrDeleteList.clear();
                    for (CloudMediaInfo p : mCloudMediaList) {
                        p.mSelectStatus = 2;
                        // Date rows are marked selected for display but left out of the queue,
                        // since they have no file to download or delete.
                        if (p.mediaType == 2) {
                            continue;
                        }
                        mDownOrDeleteList.add(p);
                    }
                    mRecyclerAdapter.notifyItemRangeChanged(0, mCloudMediaList.size());
                    isSelectAllChecked = true;
                    mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_selected_style);
                    mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                }
            }
        } else if ((v == mLayDelete || v == mBtnDelete)) {
            // A delete needs at least one selected media entry. The confirmation dialog is built
            // once and reused, and its positive button calls showMediaDeleteDlg.
            mDownTotal = mDownOrDeleteList.size();
            mDownFinishNumber = 1;
            int total = getSelectedMediaCnt();
            if (total == 0) {
                ToastUtils.show(getContext(), R.string.album_media_file_select_promotion, Toast.LENGTH_SHORT);
            } else {
                if (mMediaDeleteAlertDlg == null) {
                    mMediaDeleteAlertDlg = new CustomAlertDialog.Builder(getContext())
                            .setTitle(R.string.album_media_delete_alert_title)
                            .setMessage(R.string.album_media_delete_alert_message)
                            .setPositiveButton(R.string.btn_delete, (dialog12, which) -> {
                                dialog12.dismiss();
                                showMediaDeleteDlg();
                            })
                            .setNegativeButton(R.string.btn_cancel, (dialog1, which) -> dialog1.dismiss())
                            .create();
                }
                mMediaDeleteAlertDlg.show();
            }
        } else if (v == mLayDownload || v == mBtnDownload) {
            // Starts a batch: resets the counters, shows the progress dialog labelled (1/n) and
            // keeps the screen on until the batch ends or is cancelled. The dialog view is
            // inflated once and reused for later batches.
            if (mDownOrDeleteList.size() > 0) {
                mDownFinishNumber = 0;
                mBatchHasFailed = false;
                mDownTotal = mDownOrDeleteList.size();
                CloudMediaInfo download = mDownOrDeleteList.get(0);
                if (mMediaDownloadDialog == null) {
                    LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams")
                    View view = factory.inflate(R.layout.layout_video_download, null);
                    mTvMediaDownloadTitle = (TextView) view.findViewById(R.id.tv_video_download_title);
                    mTvMediaDownloadNum = (TextView) view.findViewById(R.id.tv_media_download_file_num);
                    mTvMediaDownloadCancelOk = (TextView) view.findViewById(R.id.tv_video_download_cancel);
                    mTvMediaDownloadMediaName = (TextView) view.findViewById(R.id.tv_video_download_media_name);
                    mMediaDownloadProgressBar = (ProgressBar) view.findViewById(R.id.pb_video_download_progress);
                    mTvMediaDownloadProgress = (TextView) view.findViewById(R.id.tv_video_download_progress);
                    mTvMediaDownloadOk = (TextView) view.findViewById(R.id.tv_btn_ok);
                    mTvMediaDownloadOk.setOnClickListener(view1 -> mMediaDownloadDialog.dismiss());
                    // Cancel closes the dialog, empties the queue and leaves edit mode. A download
                    // already running continues, but handleMsg ignores its messages because edit
                    // mode is off.
                    mTvMediaDownloadCancelOk.setOnClickListener(view12 -> {
                        //cancel
                        TextView tv = (TextView) view12;
                        if (tv.getText().equals(getString(R.string.btn_ok))) {
                            mMediaDownloadDialog.dismiss();
                        } else {
                            mMediaDownloadDialog.dismiss();
                        }
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        mDownOrDeleteList.clear();
                        exitEditMode();

                    });
                    // Not cancelable by back or outside touch, so a batch ends only through the
                    // two buttons.
                    mMediaDownloadDialog = new AlertDialog.Builder(getContext()).setView(view).setCancelable(false).create();
                    mMediaDownloadDialog.setCanceledOnTouchOutside(false);
                }
                mTvMediaDownloadOk.setEnabled(false);
                mTvMediaDownloadOk.setAlpha(0.5f);
                mTvMediaDownloadCancelOk.setEnabled(true);
                mTvMediaDownloadCancelOk.setAlpha(1.0f);
                mTvMediaDownloadTitle.setText(R.string.album_media_download_title);

                mTvMediaDownloadNum.setText(String.format(Locale.getDefault(), "(%d/%d)", mDownFinishNumber + 1, mDownTotal));
                mTvMediaDownloadCancelOk.setText(R.string.btn_cancel);
                mMediaDownloadProgressBar.setProgress(0);
                mTvMediaDownloadProgress.setText(String.format(Locale.getDefault(), "%d%%", 0));
                mMediaDownloadDialog.show();
                // The screen stays on during the batch, and the flag is cleared when the batch
                // ends or the dialog is cancelled.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                toDownFile(download);
            } else {
                ToastUtils.show(getContext(), R.string.album_media_file_select_promotion, Toast.LENGTH_SHORT);
            }

        } else if (v == mLayCameraUploadAlbumReqAlert) {
            showDeviceUploadFreqDescription();
        }
    }

    private void toDownFile(CloudMediaInfo download) {
        if (download.mediaType == 0) {
            File directory = Paths.getSnapshotDirectory(getActivity(), Paths.getAppName(getActivity()));
            boolean fileExist = false;
            if (directory != null) {
                String snapFilePaths = directory.toString();
                // From Android 10 the album is queried by its DCIM relative path instead of the
                // directory from Paths, matching where savePicToAlbum publishes images.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    snapFilePaths = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(getActivity()) + "/" + Paths.getAppName(getActivity()) + "-Images";
                }
                List<DcimFileInfo> dcimFileInfos = AlbumFileUtils.queryDcimImage(getActivity(), snapFilePaths, true);
                for (DcimFileInfo info : dcimFileInfos) {
                    String fileName = info.getFileName();
                    if (download.isHdPhoto) {
                        if (fileName.contains(mDevId + "##HD") && fileName.contains(download.mediaId)) {
                            fileExist = true;
                            break;
                        }
                    } else {
                        if (fileName.contains(mDevId) && fileName.contains(download.mediaId)) {
                            fileExist = true;
                            break;
                        }
                    }
                }
            }
            if (fileExist) {
                Message msg = Message.obtain();
                msg.obj = download.mediaId;
                msg.what = MSG_ID_DOWNLOAD_FILE_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                toDownImage(download);
            }

        } else {
            //视频下载时候需要先判断是否存在
            File recordingDirectory = Paths.getRecordingDirectory(getActivity(), Paths.getAppName(getActivity()));
            boolean fileExist = false;
            if (recordingDirectory != null) {
                String videoFilePaths = recordingDirectory.toString();
                // From Android 10 the videos folder under DCIM is queried instead of the recording
                // directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    videoFilePaths = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(getActivity()) + "/" + Paths.getAppName(getActivity()) + "-Videos";
                }
                List<DcimFileInfo> dcimFileInfos = AlbumFileUtils.queryDcimImage(getActivity(), videoFilePaths, false);
                for (DcimFileInfo info : dcimFileInfos) {
                    String fileName = info.getFileName();
                    // A video with a play URL is downloaded as HD, so it is matched against the HD
                    // name.
                    if (!TextUtils.isEmpty(download.videoPlayUrl)) {
                        if (fileName.contains(mDevId +"##HD") && fileName.contains(download.mediaId)) {
                            fileExist = true;
                            break;
                        }
                    } else {
                        if (fileName.contains(mDevId) && fileName.contains(download.mediaId)) {
                            fileExist = true;
                            break;
                        }
                    }
                }
            }

            if (fileExist) {
                Message msg = Message.obtain();
                msg.obj = download.mediaId;
                msg.what = MSG_ID_DOWNLOAD_FILE_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                toDownImage(download);
            }


        }
    }

    /**
     * Collects selected photos and videos, skipping date rows, then starts the two HD cancel
     * requests side by side; only when both succeed does the message delete go out. The loading
     * dialog and screen-on flag stay up until handleMsg handles the result.
     */
    private void showMediaDeleteDlg() {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        ArrayList<CloudMediaInfo> selectToDeleteFiles = new ArrayList<>();
        for(CloudMediaInfo cloudMediaInfo : mCloudMediaList){
            if (cloudMediaInfo.mediaType != 0 && cloudMediaInfo.mediaType != 1) {
                continue;
            }
            if(cloudMediaInfo.mSelectStatus == 2){
                selectToDeleteFiles.add(cloudMediaInfo);
            }
        }
        if(selectToDeleteFiles.size() > 0) {
            // The screen stays on and the loading dialog shows until the success or failure
            // message clears them.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mLoadingDialog.show();
            hasCancelHdVideoCompleteSuccess = false;
            hasCancelHdPhotoCompleteSuccess = false;
            startCancelHdPhoto(selectToDeleteFiles);
            startCancelHdVideo(selectToDeleteFiles);
        }
    }

    /**
     * Called by each HD cancel callback; whichever succeeds second finds both flags true and sends
     * the delete.
     */
    private void startDeleteSelectFiles(ArrayList<String> deleteMsgListArray){
        if(hasCancelHdPhotoCompleteSuccess && hasCancelHdVideoCompleteSuccess){
            deleteMsgListFromCloud(deleteMsgListArray);
        }

    }

    /**
     * Rebuilds the pending HD photo request list without the media being deleted and PUTs it, so
     * no HD copy is still requested for deleted items. On success the local list is replaced by
     * the list the request carried. Example: with pending requests for A, B and C and B selected,
     * the request sends A and C.
     */
    private void startCancelHdPhoto( ArrayList<CloudMediaInfo> selectToDeleteFiles){

        List<CellularDevInfo.HdReqInfo> reqInfos = new ArrayList<>();
        for (CellularDevInfo.HdReqInfo hdReqInfo : mCellularDevInfo.mHdPhotoReqList){
            boolean has = false;
            for(CloudMediaInfo hasMediaId: selectToDeleteFiles){
                if(hasMediaId.mediaId.equals(hdReqInfo.mediaId)){
                    has = true;
                    break;
                }
            }
            if(!has){
                reqInfos.add(hdReqInfo);
            }
        }

        ArrayList<String> deleteMsgListArray = new ArrayList<>();
        for(CloudMediaInfo file : selectToDeleteFiles){
            deleteMsgListArray.add(file.msgId);
        }
        // With nothing selected, this step counts as done without a request.
        if(selectToDeleteFiles.size()==0){
            hasCancelHdPhotoCompleteSuccess = true;
            startDeleteSelectFiles(deleteMsgListArray);
        }else {
            ReqHdPhotoEntity reqHdPhotoEntity = new ReqHdPhotoEntity(mDevId, reqInfos,isSupportKeepAlive);
            theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, com.android.volley.Request.Method.PUT, new ResponseCallback() {
                @Override
                public void onResponseSucceed(RequestEntity requestEntity, Object element) {
                    // The device info copy is updated only after the server accepted the shortened
                    // list.
                    mCellularDevInfo.mHdPhotoReqList.clear();
                    mCellularDevInfo.mHdPhotoReqList.addAll(((ReqHdPhotoEntity) requestEntity).getHdReqList());
                    hasCancelHdPhotoCompleteSuccess = true;
                    startDeleteSelectFiles(deleteMsgListArray);

                }

                @Override
                public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                    // Either cancel failing aborts the whole delete through the failure message,
                    // so no messages are deleted.
                    ToastUtils.show(getContext(), R.string.cellular_album_req_cancel_submit_failed, Toast.LENGTH_SHORT);
                    mHandler.sendEmptyMessage(MSG_ID_DELETE_PHOTOS_FAILED);
                }
            }, reqHdPhotoEntity).getJsonObjReq(), REQ_HD_PHOTO_TAG);
        }
    }

    /**
     * Works like startCancelHdPhoto on the HD video request list, with its own completion flag.
     */
    private void startCancelHdVideo( ArrayList<CloudMediaInfo> selectToDeleteFiles){

        List<CellularDevInfo.HdReqInfo> reqInfos = new ArrayList<>();
        for (CellularDevInfo.HdReqInfo hdReqInfo : mCellularDevInfo.mHdVideoReqList){
            boolean has = false;
            for(CloudMediaInfo hasMediaId: selectToDeleteFiles){
                if(hasMediaId.mediaId.equals(hdReqInfo.mediaId)){
                    has = true;
                    break;
                }
            }
            if(!has){
                reqInfos.add(hdReqInfo);
            }
        }
        ArrayList<String> deleteMsgListArray = new ArrayList<>();
        for(CloudMediaInfo file : selectToDeleteFiles){
            deleteMsgListArray.add(file.msgId);
        }
        if(selectToDeleteFiles.size() == 0){
            hasCancelHdVideoCompleteSuccess = true;
            startDeleteSelectFiles(deleteMsgListArray);
        }else {
            ReqHdVideoEntity reqHdVideoEntity = new ReqHdVideoEntity(mDevId, reqInfos,isSupportKeepAlive);
            theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, com.android.volley.Request.Method.PUT, new ResponseCallback() {
                @Override
                public void onResponseSucceed(RequestEntity requestEntity, Object element) {
                    mCellularDevInfo.mHdVideoReqList.clear();
                    mCellularDevInfo.mHdVideoReqList.addAll(((ReqHdVideoEntity) requestEntity).getHdReqList());
                    hasCancelHdVideoCompleteSuccess = true;
                    startDeleteSelectFiles(deleteMsgListArray);
                }

                @Override
                public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                    ToastUtils.show(getContext(), R.string.cellular_album_req_cancel_submit_failed, Toast.LENGTH_SHORT);
                    mHandler.sendEmptyMessage(MSG_ID_DELETE_PHOTOS_FAILED);
                }
            }, reqHdVideoEntity).getJsonObjReq(), REQ_HD_VIDEO_TAG);
        }
    }


    /**
     * Picks the download source by media kind. Photos go straight to downHttpFile as images.
     * Videos with a play URL first ask the cloud for a download URL and are saved as HD; other
     * videos use a rich-media URL chosen by their media type string. Both video paths first set
     * the progress maximum to 100.
     */
    private void toDownImage(CloudMediaInfo download) {
        if (download.mediaType == 0) {
            String imageUrl = APIURL.get_rich_media_url(mDevId, download.mediaId, mSubSign);
            downHttpFile(imageUrl, Paths.getCacheFormattedName(null, "jpg", System.currentTimeMillis(),download.isHdPhoto?(mDevId+"##HD"):mDevId, download.mediaId), true
                    , download.mediaId,"");
        } else {
            if (!TextUtils.isEmpty(download.videoPlayUrl)) {
                // The request uses the signature and expiry from the last GetSign. A failure
                // becomes a download-failure message, so the queue skips this file.
                GetRecordPlayUrlEntity getRecordPlayUrlEntity = new GetRecordPlayUrlEntity(mDevId, mSign, download.mediaId, mExpire, true);
                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity requestEntity, Object element) throws JSONException {
                        GetRecordPlayUrlEntity recordPlayUrlEntity = (GetRecordPlayUrlEntity) requestEntity;
                        String recordPlayUrl = recordPlayUrlEntity.getRecordPlayUrl();
                        LogUtil.d("xiao", "Record download url:" + recordPlayUrl);
                        Message msg = Message.obtain();
                        msg.what = MSG_ID_DOWNLOAD_VIDEO_START;
                        msg.obj = 100;
                        mHandler.sendMessage(msg);
                        // The cache name is only a timestamp; the final name is built in handleMsg
                        // when progress reaches 100. Passing the play URL marks the download as
                        // HD.
                        downHttpFile(recordPlayUrl, System.currentTimeMillis() + "", false, download.mediaId,download.videoPlayUrl);

                    }
                    @Override
                    public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                        Message msg = Message.obtain();
                        Bundle b = new Bundle();
                        b.putBoolean("isDownImage", false);
                        b.putString("mediaId", download.mediaId);
                        msg.obj = b;//传下载视媒体ID
                        msg.what = MSG_ID_DOWNLOAD_fail;
                        mHandler.sendMessage(msg);

                    }
                }, getRecordPlayUrlEntity).getJsonObjReq(), GET_RECORD_DOWNLOAD_TAG);
            } else {
                String cacheFormattedName;
                String pf;
                String videoUrl = APIURL.get_rich_media_url(mDevId, download.mediaId, mSubSign);
                // The URL form depends on mediaTypeString as decided by AppConstant; the plain
                // rich-media URL is the default.
                if (AppConstant.usesNewRichMediaUrl(download.mediaTypeString)) {
                    videoUrl = APIURL.get_new_rich_media_url(mDevId, download.mediaId, mSubSign);
                } else if (AppConstant.usesVideoRichMediaUrl(download.mediaTypeString)) {
                    // video url与新的不一致
                    videoUrl = APIURL.get_video_rich_media_url(mDevId, download.mediaId, mSubSign);
                }

                LogUtil.d("xiao", "Record download url:" + videoUrl);
                Message msg = Message.obtain();
                msg.what = MSG_ID_DOWNLOAD_VIDEO_START;
                msg.obj = 100;
                mHandler.sendMessage(msg);
                cacheFormattedName = Paths.getCacheFormattedName(null, "mp4", System.currentTimeMillis(), mDevId, download.mediaId);
                pf = "";
                downHttpFile(videoUrl, cacheFormattedName, false, download.mediaId,pf);
            }
        }
    }


    /**
     * Downloads url asynchronously with the shared OkHttp client and reports through mHandler.
     * Images are written straight to the snapshot directory under name, scanned, published to the
     * album from Android 10, closed and reported as success here. Videos go to cacheVideoPath with
     * a percent message per chunk and the stream left open; handleMsg finishes the file when 100
     * arrives. Every failure path posts MSG_ID_DOWNLOAD_fail with the mediaId so the queue moves
     * on.
     */
    public void downHttpFile(String url, String name, boolean isDownImage, String mediaId,String hdVideoUrl) {
        Request request = new Request.Builder().url(url).get().build();
        //创建/Call
        Call call = OkhttpManager.okHttpClient.newCall(request);
        //加入队列 异步操作
        call.enqueue(new Callback() {
            //请求错误回调方法
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("tanyi", "文件下载失败 ");
                Message msg = Message.obtain();
                Bundle b = new Bundle();
                b.putBoolean("isDownImage",isDownImage);
                b.putString("mediaId", mediaId);//失败要删除的data,
                b.putString("url",url);
                msg.obj = b;
                msg.what = MSG_ID_DOWNLOAD_fail;
                mHandler.sendMessage(msg);
                try {
                    if (mFos != null) {
                        mFos.close();
                        mFos = null;
                        mCacheFile = null;//报错，资源置空
                    }
                } catch (IOException ee) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp counts only 2xx codes as successful, so any other status falls to the
                // failure branch below.
                if (response.isSuccessful()) {

                    InputStream inputStream = response.body().byteStream();
                    // Images set their target before the stream opens; video targets are set below
                    // only when no stream is open yet.
                    if(isDownImage) {
                        File picDir = Paths.getSnapshotDirectory(getActivity(), Paths.getAppName(getActivity()));
                        mCacheFile = new File(picDir, name);
                    }
                    boolean finished = false;
                    try {
                        // A stream that is still open is reused; otherwise a new one is created
                        // for mCacheFile.
                        if (mFos == null) {
                            Log.e("tanyi", "FileOutputStream is null");
                            if(!isDownImage){
                                mCacheFile =  new File(cacheVideoPath,name);
                            }
                            mFos = new FileOutputStream(mCacheFile);
                        } else {
                            Log.e("tanyi", "FileOutputStream is not null");
                        }

                        // The body is copied in 1024-byte chunks, with one progress message per
                        // chunk.
                        byte[] buffer = new byte[1024];
                        int len;
                        if (isDownImage) {
                            //获取内容总长度
                            long contentLength = response.body().contentLength();
                            Message msg = Message.obtain();
                            msg.what = MSG_ID_DOWNLOAD_IMAGE_START;
                            msg.obj = contentLength;
                            mHandler.sendMessage(msg);

                            int downLength = 0;
                            while ((len = inputStream.read(buffer)) != -1) {
                                mFos.write(buffer, 0, len);
                                downLength += len;
                                Message msgprogress = Message.obtain();
                                msgprogress.what = MSG_ID_DOWNLOAD_PROGRESS_IMAGE;
                                msgprogress.obj = downLength;
                                mHandler.sendMessage(msgprogress);
                            }
                            // The file is scanned and, from Android 10, published to the album
                            // only after the whole body is written.
                            Paths.mediaScan(getActivity(), mCacheFile);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                AlbumFileUtils.savePicToAlbum(getActivity(), mCacheFile.getPath(), name);
                            }
                            Message msgSuccess = Message.obtain();
                            msgSuccess.obj = mediaId;
                            msgSuccess.what = MSG_ID_DOWNLOAD_FILE_SUCCESS;
                            mHandler.sendMessage(msgSuccess);
                            finished = true;

                        } else {

                            //获取内容总长度
                            long totalLength = response.body().contentLength();
                            int downLength = 0;
                            while ((len = inputStream.read(buffer)) != -1) {
                                mFos.write(buffer, 0, len);
                                downLength += len;

                                float humProgress = downLength * 1.0f;
                                float totalProgressFloat = totalLength * 1.0f;
                                int result = (int) ((humProgress / totalProgressFloat) * 100);
                                Message msg = Message.obtain();
                                Bundle bundle = new Bundle();
                                msg.what = MSG_ID_DOWNLOAD_VIDEO_PROGRESS;
                                bundle.putString("url", url);
                                bundle.putString("mediaId", mediaId);
                                bundle.putBoolean("isHdVideo",!TextUtils.isEmpty(hdVideoUrl));
                                bundle.putInt("progress", result);
                                msg.obj = bundle;
                                mHandler.sendMessage(msg);
                            }
                            finished = true;


                        }
                        Log.e("tanyi", " 文件下载成功: " + mCacheFile.getAbsolutePath());


                    } catch (Exception e) {
                        e.printStackTrace();
                        // finished is set only after the read loop, so an exception raised after a
                        // result was already posted does not post a second one.
                        if (!finished) {
                            // A video that fails mid-stream has its stream closed here; image
                            // streams are closed in the finally block.
                            if (!isDownImage && mFos != null) {
                                try {
                                    mFos.close();
                                } catch (IOException ignored) {
                                }
                                mFos = null;
                                mCacheFile = null;
                            }
                            Message msgFail = Message.obtain();
                            Bundle b = new Bundle();
                            b.putBoolean("isDownImage", isDownImage);
                            b.putString("mediaId", mediaId);
                            b.putString("url", url);
                            msgFail.obj = b;
                            msgFail.what = MSG_ID_DOWNLOAD_fail;
                            mHandler.sendMessage(msgFail);
                        }

                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            // Images are fully handled in this callback, so their stream is closed
                            // at once; video streams stay open for handleMsg.
                            if (mFos != null && isDownImage) {
                                mFos.close();
                                mFos = null;
                                mCacheFile = null;//finnaly资源置空
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-2xx response is reported the same way as a network failure, and any
                    // open stream is closed.
                    Message msg = Message.obtain();
                    Bundle b = new Bundle();
                    b.putBoolean("isDownImage",isDownImage);
                    b.putString("mediaId", mediaId);
                    b.putString("url",url);
                    msg.obj = b;
                    msg.what = MSG_ID_DOWNLOAD_fail;
                    mHandler.sendMessage(msg);
                    LogUtil.e("tanyi", "onResponse TS文件下载失败");
                    try {
                        if (mFos != null) {
                            mFos.close();
                            mFos = null;
                            mCacheFile = null;//报错，资源置空
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Binds the views, builds the adapter and grid, wires refresh and load-more, then starts the
     * first load of both chains and the card-state check. theApp must be set before any request,
     * and initCachePath must run before any video download.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cellular_cloud_album_4g_layout, container, false);

        mLayCameraUploadAlbumReqAlert = view.findViewById(R.id.cellular_album_upload_freq_tips);
        mSmartRefreshLayout = view.findViewById(R.id.lay_cellular_cloud_album_refresh_layout);
        mRecyclerMediaList = view.findViewById(R.id.recycler_cellular_cloud_album_medias);
        mTvErrorInfo = view.findViewById(R.id.tv_recycler_cellular_cloud_album_medias_error_info);
        mTvDiagnosis = view.findViewById(R.id.tv_recycler_cellular_cloud_album_medias_error_diagnosis);
        mLayOperationBar = view.findViewById(R.id.layout_fragment_cellular_cloud_album_operation_bar);
        mLayDelete = view.findViewById(R.id.layout_fragment_cellular_cloud_album_delete);
        mBtnDelete = view.findViewById(R.id.btn_fragment_cellular_cloud_album_delete);
        mLayDownload = view.findViewById(R.id.layout_fragment_cellular_cloud_album_download);
        mBtnDownload = view.findViewById(R.id.btn_fragment_cellular_cloud_album_download);
        mBtnSelectAll = view.findViewById(R.id.btn_fragment_cellular_cloud_album_select_all);
        mLaySelectAll = view.findViewById(R.id.lay_fragment_cellular_cloud_album_select_all);
        mSelectAllTextView = view.findViewById(R.id.text_view_fragment_cellular_album_select_all);

        mLayoutTakePhoto = view.findViewById(R.id.lay_cellular_album_take_photo_tips);
        mProgressBarTakePhoto = view.findViewById(R.id.cellular_album_take_photo_progressbar);
        mTvTakePhoto = view.findViewById(R.id.tv_cellular_album_take_photo_tips);
        // The application holds the shared Volley queue that every request here uses.
        theApp = ((TheApp) (getActivity().getApplication()));

        String tips = getString(R.string.cellular_album_no_medias_diagnosis);
        SpannableString spannedString = new SpannableString(tips);
        spannedString.setSpan(new UnderlineSpan(), 0, tips.length(), 0);
        mTvDiagnosis.setText(spannedString);
        // The adapter shares mCloudMediaList, so changes to the list become visible after a notify
        // call.
        mRecyclerAdapter = new CellularCloudAlbumRecyclerViewAdapter(getContext(), mCloudMediaList,
                isSupportAi, new CellularCloudAlbumRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In edit mode a click flips one entry between 1 and 2 and keeps that day's date
                // row and the select-all control in step.
                if (isInEditMode) {
                    if (position >= 0 && position <= mCloudMediaList.size() - 1) {
                        if (mCloudMediaList.get(position).mSelectStatus == 2) {
                            mCloudMediaList.get(position).mSelectStatus = 1;
                            // Deselecting removes the queue entry with the same msgId and media
                            // type, and clears that day's date row, because the day is no longer
                            // fully selected.
                            if (mDownOrDeleteList.size() > 0) {
                                for (CloudMediaInfo cloudMediaInfo : mDownOrDeleteList) {
                                    if (cloudMediaInfo.msgId.equals(mCloudMediaList.get(position).msgId) && cloudMediaInfo.mediaType == mCloudMediaList.get(position).mediaType) {
                                        mDownOrDeleteList.remove(cloudMediaInfo);
                                        break;
                                    }
                                }
                            }
                            for(CloudMediaInfo cloudMediaInfo : mCloudMediaList){
                                if(cloudMediaInfo.mediaType == 2
                                        && DateUtils.isSameDayTimeCellularCamera(cloudMediaInfo.devMediaTime, mCloudMediaList.get(position).devMediaTime)
                                ){

                                    cloudMediaInfo.mSelectStatus = 1;
                                    mRecyclerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }

                        } else {
                            mCloudMediaList.get(position).mSelectStatus = 2;
                            mDownOrDeleteList.add(mCloudMediaList.get(position));
                            // Selecting marks the day's date row only when every media entry of
                            // that day is now 2; a day with three photos gets its row marked on
                            // the third click.
                            boolean allSelected = true;

                            int curData = mCloudMediaList.get(position).devMediaTime;
                            CloudMediaInfo dataTag = null;

                            for(CloudMediaInfo mediaInfo : mCloudMediaList){

                                if(mediaInfo.mediaType == 2 && DateUtils.isSameDayTimeCellularCamera(mediaInfo.devMediaTime, curData) ){
                                    dataTag = mediaInfo;
                                }
                                if(mediaInfo.mediaType != 2 && DateUtils.isSameDayTimeCellularCamera(mediaInfo.devMediaTime ,curData)){

                                    if(mediaInfo.mSelectStatus == 2){
                                        continue;
                                    }
                                    allSelected = false;
                                    break;
                                }
                            }

                            if(allSelected && dataTag != null){
                                dataTag.mSelectStatus = 2;
                                mRecyclerAdapter.notifyDataSetChanged();
                            }

                        }
                        mRecyclerAdapter.notifyItemChanged(position);
                        // Select-all shows as on when the queue holds as many entries as there are
                        // media entries, e.g. 12 queued out of 12 media.
                        if (mDownOrDeleteList.size() == getMediaListSizeWithoutDateTag()) {
                            isSelectAllChecked = true;
                            mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_selected_style);
                            mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                        } else {
                            isSelectAllChecked = false;
                            mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                            mSelectAllTextView.setText(R.string.album_media_select_all);
                        }
                    }
                } else {
                    Log.d("xiao", "Current pos onItemClick pos " + position);
                    // The viewer opens only when the signatures, device info and both HD lists
                    // exist and no refresh or load is running, since the viewer needs all of them.
                    // With no device info, a device-info fetch starts instead and the click is
                    // dropped.
                    if (mSubSign != null && mSign != null && mCellularDevInfo != null
                            && mSmartRefreshLayout.getState() == RefreshState.None
                            && mCellularDevInfo.mHdPhotoReqList != null && mCellularDevInfo.mHdVideoReqList != null) {
                        mCurrentPosition = position;
                        Intent intent = new Intent(getActivity(), CellularCloudMediaViewActivity.class);
                        // The whole list goes to the viewer, which can return an edited copy
                        // through onActivityReenter.
                        intent.putExtra("MEDIA_LIST", mCloudMediaList);
                        intent.putExtra("HD_PHOTO_REQ_LIST", (Serializable) mCellularDevInfo.mHdPhotoReqList);
                        intent.putExtra("HD_VIDEO_REQ_LIST", (Serializable) mCellularDevInfo.mHdVideoReqList);
                        intent.putExtra("DEV_ID", mDevId);
                        intent.putExtra("DEV_NAME", mDevName);
                        intent.putExtra("ICCID", mIccid);
                        intent.putExtra("SUB_SIGN", mSubSign);
                        intent.putExtra("SIGN", mSign);
                        intent.putExtra("EXPIRE", mExpire);
                        intent.putExtra("MEDIA_ID", mCloudMediaList.get(position).mediaId);
                        intent.putExtra("MSG_ID", mCloudMediaList.get(position).msgId);
                        intent.putExtra("DEV_SHARED_TYPE", mCellularDevInfo.sharedType);
                        intent.putExtra("ISVIDEOFILE", mCloudMediaList.get(position).mediaType == 1);
                        intent.putExtra("isSupportUnlimitedRichMediaString",isSupportunlimitedRichMedia);
                        if (mCellularDevInfo.mCapability != null) {
                            intent.putExtra("SUPPORT_LIVESTREAM", mCellularDevInfo.mCapability.supportLiveStream?1:0);
                        }
                        intent.putExtra("KEEP_ALKIVE",isSupportKeepAlive);
                        // The same tag is the shared element name of the thumbnail, so the return
                        // transition can find the item.
                        mCurrentItemTag = mCloudMediaList.get(position).mediaId + mCloudMediaList.get(position).msgId;
                        ActivityCompat.startActivityForResult(getActivity(), intent, 0,
                                ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                                        view.findViewById(R.id.iv_cellular_cloud_media_list_item_pic),
                                        mCurrentItemTag).toBundle());
                    } else if (mCellularDevInfo == null) {
                        refreshDeviceProperties();
                        LogUtil.e("tanyi", "mCellularDevInfo is null");
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!isInEditMode) {
                    enterEditMode();
                }
            }

            @Override
            public void onItemClickTimeTitle(View view, int position) {
                //点击日期的处理事件
                if(isInEditMode && mCloudMediaList.get(position).mediaType == 2){
                    int curData = mCloudMediaList.get(position).devMediaTime;
                    if (mCloudMediaList.get(position).mSelectStatus == 1) {
                        mCloudMediaList.get(position).mSelectStatus = 2;
                        for(CloudMediaInfo video : mCloudMediaList){
                            if(video.mediaType != 2
                                    && DateUtils.isSameDayTimeCellularCamera(curData, video.devMediaTime)
                                    && video.mSelectStatus == 1){

                                video.mSelectStatus = 2;
                                mDownOrDeleteList.add(video);
                            }
                        }
                    }else{
                        mCloudMediaList.get(position).mSelectStatus = 1;

                        for(CloudMediaInfo media : mCloudMediaList){
                            if(media.mediaType != 2
                                    && DateUtils.isSameDayTimeCellularCamera(curData, media.devMediaTime)
                                    && media.mSelectStatus == 2){
                                media.mSelectStatus = 1;
                            }
                        }
                        if (mDownOrDeleteList.size() > 0) {
                            for(Iterator<CloudMediaInfo> iterator = mDownOrDeleteList.iterator(); iterator.hasNext();){
                                CloudMediaInfo cloudMediaInfo = iterator.next();
                                if(DateUtils.isSameDayTimeCellularCamera(curData, cloudMediaInfo.devMediaTime)){
                                    iterator.remove();
                                }
                            }
                        }
                    }

                    CellularCloudAlbum4GFragment.this.mRecyclerAdapter.notifyDataSetChanged();
                    if (mDownOrDeleteList.size() == getMediaListSizeWithoutDateTag()) {
                        isSelectAllChecked = true;
                        mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_selected_style);
                        mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                    } else {
                        isSelectAllChecked = false;
                        mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                        mSelectAllTextView.setText(R.string.album_media_select_all);
                    }

                }
            }
        });
        // Two columns; getSpanSize gives date rows the full row and media one cell each.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Positions outside the list, possible while the adapter redraws, get one cell.
                if(position >= 0 && position < mCloudMediaList.size()) {

                    if(mCloudMediaList.get(position).mediaType == 2){
                        return gridLayoutManager.getSpanCount();
                    }
                }
                return 1;
            }
        });
        mRecyclerMediaList.setLayoutManager(gridLayoutManager);
        mRecyclerMediaList.addItemDecoration(new SpaceItemDecoration(10));
        mRecyclerMediaList.setAdapter(mRecyclerAdapter);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setEnableLastTime(false));
        mSmartRefreshLayout.setRefreshFooter(new BallPulseFooter(getContext()));
        // A pull-down refresh clears the list and queue and reruns both chains; load-more only
        // fetches the page after the last msgId.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            synchronized (mMediaSyncObj) {
                mCloudMediaList.clear();
                mDownOrDeleteList.clear();
            }
            mHasMediaListGetComplete = false;
            mHasDevInfoGetComplete = false;
            getMediaList();
            refreshDeviceProperties();
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> getMediaList());
        // Load-more stays off until a page arrives with entries.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mLoadingDialog = new LoadingDialog.Builder(getActivity())
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        // Cancelling the loading dialog with back cancels every tagged request.
        mLoadingDialog.setOnCancelListener(dialog -> {
            cancelAllRequest();
        });
        // The first load starts here, so the loading dialog shows as soon as the view is built.
        getMediaList();
        refreshDeviceProperties();
        mBottomLayoutAnimationEnter = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter);
        mBottomLayoutAnimationExit = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit);
        mBottomLayoutAnimationExit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayOperationBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLayDelete.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mLayDownload.setOnClickListener(this);
        mBtnDownload.setOnClickListener(this);
        mLaySelectAll.setOnClickListener(this);
        mBtnSelectAll.setOnClickListener(this);
        mLayCameraUploadAlbumReqAlert.setOnClickListener(this);
        initCachePath();
        // Conversion and copy tasks run on this pool; the codec must be initialised before any HD
        // video finishes.
        mExecutorService = Executors.newCachedThreadPool();
        mMP4Codec.initialize();
        chooseCardState();
        return view;
    }

    /**
     * Reads this device's last saved info from the local device database and warns about its
     * memory card or setup mode. Only the first matching case applies, in this order: card status
     * 2, card status 1 (with the option to request a format), then switch mode 0. Any failure
     * while reading or parsing is logged and ignored.
     */
    private void chooseCardState() {
        mDevListDbHelper = new DevListDatabaseHelper(getContext());
        try (Cursor c = mDevListDbHelper.query(mDevId)) {
            if (c != null) {

                // The first row is the device's record; getColumnIndex returns -1 when the column
                // is missing, which skips the checks.
                c.moveToFirst();
                int col_idx = 0;
                String sCellularDevInfo = "cellularDevInfo";
                col_idx = c.getColumnIndex(sCellularDevInfo);
                if (col_idx >= 0) {
                    String jsonString = c.getString(col_idx);
                    if (jsonString != null && !jsonString.isEmpty()) {
                        CellularDevInfo cellularDevInfo = new CellularDevInfo().fromJson(jsonString).clone();
                        if (cellularDevInfo != null) {
                            if(cellularDevInfo.memoryCardStatus == 2){
                                CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(getContext())
                                        .setTitle(R.string.dev_setting_memory_card_no_card)
                                        .setMessage(getString(R.string.cellular_dev_memory_card_absent_tips))
                                        .setPositiveButton(R.string.btn_ok, (dialog, id) -> {
                                            dialog.dismiss();
                                        }).create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }else if(cellularDevInfo.memoryCardStatus == 1){
                                CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(getContext())
                                        .setTitle(getString(R.string.memory_card_format_error))
                                        .setMessage(getString(R.string.cellular_dev_memory_card_format_error_tips))
                                        .setNegativeButton(R.string.btn_cancel, (dialog, id) -> {
                                            dialog.dismiss();
                                        })
                                        .setPositiveButton(R.string.btn_ok, (dialog, id) -> {
                                            dialog.dismiss();
                                            // The format request sends the difference between a
                                            // fresh copy and the same copy with
                                            // memoryCardFormatReq set, so only that field changes.
                                            CellularDevInfo new_one = new CellularDevInfo().fromJson(jsonString).clone();
                                            new_one.memoryCardFormatReq = true;
                                            uploadDeviceProperties(cellularDevInfo,new_one);
                                        }).create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();

                            }else if (cellularDevInfo.mSwitchMode == 0) {
                                CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(getContext())
                                        .setTitle(getString(R.string.tips))
                                        .setMessage(getString(R.string.device_work_on_setup_tips))
                                        .setPositiveButton(R.string.btn_ok, (dialog, id) -> {
                                            dialog.dismiss();
                                        }).create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("xiao", "Restore devInfoParam from DB failed");
        }
    }

    /**
     * PUTs the changes between oldInfo and newInfo; success reloads device info, failure closes
     * the loading dialog and shows a toast.
     */
    private void uploadDeviceProperties(CellularDevInfo oldInfo, CellularDevInfo newInfo) {
        if (oldInfo != null && newInfo != null) {
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            SetDevicePropertiesEntity setDevicePropertiesEntity = new SetDevicePropertiesEntity(mDevId, oldInfo, newInfo);
            theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), com.android.volley.Request.Method.PUT, new ResponseCallback() {
                @Override
                public void onResponseSucceed(RequestEntity requestEntity, Object element) {
                    ToastUtils.show(getContext(), R.string.cellular_dev_settings_submit_success, Toast.LENGTH_SHORT);
                    refreshDeviceProperties();
                }

                @Override
                public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                    mLoadingDialog.dismiss();
                    ToastUtils.show(getContext(), R.string.cellular_dev_settings_submit_failed, Toast.LENGTH_SHORT);
                }
            }, setDevicePropertiesEntity).getJsonObjReq(), UPLOAD_DEVICE_PROPERTIES_TAG);
        } else {
            LogUtil.e("xiao", "Cellular device info is null");
        }
    }


    //配置本地缓存视频路径
    private void initCachePath() {
        //路径
        cacheVideoPath = getActivity().getCacheDir().getAbsolutePath() + "/LinkCloud";
        File file = new File(cacheVideoPath);
        if (!file.exists()) {
            file.mkdirs();
        }

    }

    // mCloudMediaList.size() 包含日期标签, 此处只统计媒体数量
    private int getMediaListSizeWithoutDateTag() {
        int cnt = 0;
        for (CloudMediaInfo p : mCloudMediaList) {
            if (p.mediaType == 2) {
                continue;
            }
            cnt++;
        }
        return cnt;
    }

    /**
     * Counts entries marked 2, ignoring date rows; a delete is refused when this is 0.
     */
    private int getSelectedMediaCnt() {
        int count = 0;
        for (CloudMediaInfo cellularCloudMediaInfo : mCloudMediaList) {
            if (cellularCloudMediaInfo.mediaType == 2) {
                continue;
            }
            if (cellularCloudMediaInfo.mSelectStatus == 2) {
                count++;
            }
        }
        return count;
    }

    /**
     * Decides whether a plan dialog is due and shows it. Statuses 5, 2, 4 and 6 or 7 choose their
     * own texts. Any other status shows the quota dialog only when used pictures reach the total,
     * e.g. 300 of 300, or 0 of 0. The quota message is set only for plan types 1 and 2, and a null
     * message shows nothing.
     */
    private void showPlansTips(int plansStatus, int plansType, int sdPicUsed, int sdPicTotal) {
        String title = null;
        String message = null;
        String positiveButtonText = null;
        boolean showTips = false;
        if(plansStatus == 5){
            showTips = true;
            title = getString(R.string.cellular_plans_tips_title_plans_invalid);
            message = getString(R.string.cellular_plans_tips_content_plans_invalid);
            positiveButtonText = getString(R.string.btn_ok);
        }else if(plansStatus == 2)
        {
            showTips = true;
            title = getString(R.string.cellular_plans_tips_title_unsubsribed);
            // The unsubscribed text differs for devices listed in AppConstant's test array.
            message =  AppConstant.getSupportTestCellularDeviceArray.contains(mDevId)?getString(R.string.cellular_plans_tips_content_no_plans_subscribed_for_test):getString(R.string.cellular_plans_tips_content_no_plans_subscribed);
            positiveButtonText = getString(R.string.cellular_plans_tips_btn_purchase_now);

        }else if(plansStatus==4)
        {
            showTips = true;
            title = getString(R.string.cellular_plans_tips_title_expired);
            message = getString(R.string.cellular_plans_tips_content_expired);
            positiveButtonText = getString(R.string.cellular_plans_tips_btn_renew_now);

        }else if(plansStatus == 6 || plansStatus == 7)
        {
            showTips = true;
            title = getString(R.string.cellular_plans_sim_card_mismatch);
            message = getString(R.string.cellular_plans_tips_content_sim_card_mismatch);
            positiveButtonText = getString(R.string.btn_ok);
        }else{
            if (sdPicUsed >= sdPicTotal) {
                showTips = true;
                title = getString(R.string.cellular_plans_tips_title_quota_exhausted);
                if (plansType == 1) {
                    message = String.format(Locale.getDefault(), getString(R.string.cellular_plans_tips_content_standard_quota_exhausted), sdPicTotal);
                } else if (plansType == 2) {
                    message = String.format(Locale.getDefault(), getString(R.string.cellular_plans_tips_content_advanced_quota_exhausted), sdPicTotal);
                }
                positiveButtonText = getString(R.string.cellular_plans_tips_btn_purchase_now);
            }

        }
        // Devices with unlimited rich media get a tip only in video or photo+video shoot mode, and
        // their message is replaced. Without unlimited rich media, test devices never get a tip.
        // Without device info, unlimited rich media devices get no tip and others keep theirs.
        if(isSupportunlimitedRichMedia){
            //如果支持无限媒体，补充提示信息
            //无限媒体则需要对 视频 视频+拍照 模式下才进行提示
            //拍照模式则不进行提示
            if(showTips && mCellularDevInfo != null && (mCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_VIDEO || mCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO)) {
                message = getString(R.string.cellular_plans_tips_content_no_plans_subscribed_for_test);
            }else{
                showTips = false;
            }

        }else{
            //否则不支持无限媒体
            if (mCellularDevInfo != null && !TextUtils.isEmpty(mCellularDevInfo.devId) && AppConstant.getSupportTestCellularDeviceArray.contains(mCellularDevInfo.devId)){
                showTips = false;
            }
        }

        // Devices with this model name and either listed sub-model never get the plan dialog.
        if(mCellularDevInfo != null && mCellularDevInfo.mModelName.equals("RD4019GEU")){
            if(mCellularDevInfo.mSubModelName != null){
                if(mCellularDevInfo.mSubModelName.equals("PIE1150") || mCellularDevInfo.mSubModelName.equals("PIE1151")) {
                    showTips = false;
                }
            }
        }

        // isSupportRussia turns the dialog off in every case, after all the other rules.
        if(isSupportRussia) {
            showTips = false;
        }


        if(showTips && message != null){
            // Nothing is shown for a finishing or destroyed activity, and an earlier plan dialog
            // is closed first so only one shows.
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
            if (mPlansAlertDlg != null) {
                mPlansAlertDlg.dismiss();
                mPlansAlertDlg = null;
            }
            // Statuses 5, 6 and 7 offer only OK; the others also open the plans page with the
            // device id, ICCID and live-stream flag.
            if (plansStatus == 5 || plansStatus == 6 || plansStatus == 7) {
                mPlansAlertDlg = new CustomAlertDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveButtonText, (dialog, id) -> {
                            dialog.dismiss();
                        }).create();
                mPlansAlertDlg.setCancelable(false);
            } else {
                mPlansAlertDlg = new CustomAlertDialog.Builder(getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveButtonText, (dialog, id) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(getContext(), CellularPlansActivity.class);
                            intent.putExtra("DEV_ID", mDevId);
                            intent.putExtra("ICCID", mIccid);
                            intent.putExtra("PAGE_TYPE", 1);
                            if (mCellularDevInfo != null) {
                                if(mCellularDevInfo.mCapability != null) {
                                    intent.putExtra("PACKAGE_TYPE", mCellularDevInfo.mCapability.supportLiveStream?1:0);
                                }
                            }
                            intent.putExtra("isSupportUnlimitedRichMediaString",isSupportunlimitedRichMedia);
                            startActivity(intent);
                        }).setNegativeButton(R.string.btn_cancel, (dialog, id) -> {
                            dialog.dismiss();
                        }).create();
                mPlansAlertDlg.setCancelable(false);
            }
            mPlansAlertDlg.show();
        }
    }

    /**
     * Fetches plan info for the ICCID, shows the plan dialog and saves the plan state for later
     * snapshot checks. The one error code handled is shown as status 7; other failures change
     * nothing.
     */
    private void checkPlans(String iccid) {
        GetTransmissionPlanInfoEntity getDeviceConnectivityPlansInfoEntity = new GetTransmissionPlanInfoEntity(iccid, mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext(), com.android.volley.Request.Method.GET, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object element) {
                GetTransmissionPlanInfoEntity getTransmissionPlanInfoEntity = (GetTransmissionPlanInfoEntity) requestEntity;
                // The loading dialog is closed even if the list is still loading, since checkPlans
                // runs only after a successful load.
                mLoadingDialog.dismiss();
                int plansStatus = getTransmissionPlanInfoEntity.getPlansStatus();
                int plansType = getTransmissionPlanInfoEntity.getPlansType();
                int sdPicUsed = getTransmissionPlanInfoEntity.getSdPicUsed();
                int sdPicTotal = getTransmissionPlanInfoEntity.getSdPicTotal();
                showPlansTips(plansStatus, plansType, sdPicUsed, sdPicTotal);
                currentDevPlansStatus = plansStatus;
                currentDevPlansType = plansType;
                currentDevPlansPicUsed = sdPicUsed;
                currentDevPlansPicTotal = sdPicTotal;
                }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                if(errorCode == 884205){
                    showPlansTips(7,0,0,0);
                    currentDevPlansStatus = 7;
                }
            }
        }, getDeviceConnectivityPlansInfoEntity).getJsonObjReq(), GET_PLANS_INFO_TAG);
    }


    /**
     * Explains the upload-frequency banner: devices with sharedType 2 get an OK-only text, others
     * a button that opens the device settings.
     */
    private void showDeviceUploadFreqDescription() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (mUploadFreqAlertDlg != null) {
            mUploadFreqAlertDlg.dismiss();
            mUploadFreqAlertDlg = null;
        }
        if (mCellularDevInfo != null && mCellularDevInfo.sharedType == 2) {
            mUploadFreqAlertDlg = new CustomAlertDialog.Builder(getContext())
                    .setTitle(R.string.tips)
                    .setMessage(R.string.cellular_album_upload_freq_content_by_shared)
                    .setPositiveButton(R.string.btn_ok, (dialog, id) -> {
                        dialog.dismiss();

                    }).create();
            mUploadFreqAlertDlg.setCancelable(false);
            mUploadFreqAlertDlg.show();

        } else {
            mUploadFreqAlertDlg = new CustomAlertDialog.Builder(getContext())
                    .setTitle(R.string.tips)
                    .setMessage(R.string.cellular_album_upload_freq_content)
                    .setPositiveButton(R.string.btn_go_setting, (dialog, id) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(), CellularDevSettingActivity.class);
                        intent.putExtra("DEV_ID", mDevId);
                        startActivity(intent);

                    }).setNegativeButton(R.string.btn_cancel, (dialog, id) -> {
                        dialog.dismiss();
                    }).create();
            mUploadFreqAlertDlg.setCancelable(false);
            mUploadFreqAlertDlg.show();
        }
    }

    /**
     * First fetches a fresh signature, then the page of messages after the last entry's msgId (0
     * for an empty list), converts them to entries and appends them. Entries with hdMediaType 1
     * wait for play URLs from one batched request, and the page counts as finished only when those
     * return.
     */
    private void getMediaList() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        GetSignEntity getSignEntity = new GetSignEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object element) throws JSONException {
                GetSignEntity getSignEntity = (GetSignEntity) requestEntity;
                mSubSign = getSignEntity.getSubSign();
                mSign = getSignEntity.getSign();
                mExpire = getSignEntity.getExpire();
                Log.d("xiao", "subSign:" + mSubSign + ",sign:" + mSign + ",expire:" + mExpire);

                // The adapter needs the new signature before it loads thumbnails.
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter.setSignInfo(mDevId, mSubSign, mSign, mExpire);
                }
                long lastMsgIdOffset = 0;
                // The last entry is always media, because date rows are only inserted in front of
                // media, so its msgId can be parsed as the paging offset.
                if (mCloudMediaList.size() > 0) {
                    lastMsgIdOffset = Long.parseLong(mCloudMediaList.get(mCloudMediaList.size() - 1).msgId);
                }
                GetDevMessageListEntity getDevMessageListEntity = new GetDevMessageListEntity(mDevId, lastMsgIdOffset, MEDIA_PAGE_SIZE, isFav, mAiStateName);

                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity requestEntity, Object element) {
                        synchronized (mMediaSyncObj) {
                            List<CloudMessageInfo> cloudMessageInfoList = ((GetDevMessageListEntity) requestEntity).getMsgList();
                            Log.d("xiao", "Got photo list, cnt:" + cloudMessageInfoList.size());
                            if (cloudMessageInfoList.size() > 0) {
                                List<String> mediaIdList = new ArrayList<>();
                                for (CloudMessageInfo info : cloudMessageInfoList) {
                                    CloudMediaInfo cellularCloudMediaInfo = new CloudMediaInfo();
                                    // Only HD entries whose media type string starts with "MP4"
                                    // become video (1); everything else becomes type 0.
                                    if (info.hdMediaType == 1 && info.mediaType.startsWith("MP4")) {
                                        cellularCloudMediaInfo.mediaType = 1;
                                    } else {
                                        cellularCloudMediaInfo.mediaType = 0;
                                    }
                                    // devMediaTime comes from the numeric mediaId; a non-numeric
                                    // id throws here.
                                    cellularCloudMediaInfo.devMediaTime = Integer.parseInt(info.mediaId);
                                    cellularCloudMediaInfo.cloudMediaStartTime = 0;
                                    cellularCloudMediaInfo.mediaId = info.mediaId;
                                    cellularCloudMediaInfo.msgId = info.msgId;
                                    cellularCloudMediaInfo.hdDirNum = info.hdDirNum;
                                    cellularCloudMediaInfo.hdMediaNum = info.hdMediaNum;
                                    cellularCloudMediaInfo.hdMediaType = info.hdMediaType;
                                    cellularCloudMediaInfo.isFavourite = info.isFavourite;
                                    cellularCloudMediaInfo.isHdPhoto = info.isHdPhoto;
                                    cellularCloudMediaInfo.customize = info.customize;
                                    cellularCloudMediaInfo.mediaTypeString = info.mediaType;
                                    // New entries follow the current edit state, and with
                                    // select-all on they are also selected and queued.
                                    if (isInEditMode) {
                                        if (isSelectAllChecked) {
                                            cellularCloudMediaInfo.mSelectStatus = 2;
                                        } else {
                                            cellularCloudMediaInfo.mSelectStatus = 1;
                                        }
                                    } else {
                                        cellularCloudMediaInfo.mSelectStatus = 0;
                                    }
                                    cellularCloudMediaInfo.isDownloadingSmallVideo = false;
                                    cellularCloudMediaInfo.videoPlayUrl = null;
                                    // Marks HD entries as waiting so
                                    // checkIfAllMediaListInformationGetComplete holds the list
                                    // back until their play URLs return.
                                    cellularCloudMediaInfo.isGettingVideoPlayUrl = (cellularCloudMediaInfo.hdMediaType == 1);
                                    mCloudMediaList.add(cellularCloudMediaInfo);
                                    if (cellularCloudMediaInfo.hdMediaType == 1) {
                                        mediaIdList.add(cellularCloudMediaInfo.mediaId);
                                    }
                                    if (isInEditMode && isSelectAllChecked) {
                                        mDownOrDeleteList.add(cellularCloudMediaInfo);
                                    }
                                }
                                if (isInEditMode && isSelectAllChecked) {
                                    mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                                }
                                if (mediaIdList.size() > 0) {
                                    GetMultiRecordPlayUrlEntity getMultiRecordPlayUrlEntity = new GetMultiRecordPlayUrlEntity(mDevId, mSign, mediaIdList, mExpire);
                                    theApp.mVolleyUtil.add(VolleyUtil.MethodNewBuilder(theApp, new ResponseCallback() {
                                        @Override
                                        public void onResponseSucceed(RequestEntity requestEntity, Object element) {
                                            GetMultiRecordPlayUrlEntity getMultiRecordPlayUrlEntity = (GetMultiRecordPlayUrlEntity) requestEntity;
                                            List<String> mediaIdList = getMultiRecordPlayUrlEntity.getMediaIdList();
                                            Map<String, String> recordUrlList = getMultiRecordPlayUrlEntity.getRecordUrlList();
                                            for (String mediaId : mediaIdList) {
                                                for (CloudMediaInfo cellularCloudMediaInfo : mCloudMediaList) {
                                                    if (!TextUtils.isEmpty(cellularCloudMediaInfo.mediaId) && cellularCloudMediaInfo.mediaId.equals(mediaId)) {
                                                        // An id missing from the returned map leaves no play
                                                        // URL, so that video downloads as non-HD.
                                                        if (recordUrlList.get(mediaId) != null) {
                                                            cellularCloudMediaInfo.videoPlayUrl = recordUrlList.get(mediaId);
                                                        } else {
                                                            cellularCloudMediaInfo.videoPlayUrl = null;
                                                        }
                                                        cellularCloudMediaInfo.isGettingVideoPlayUrl = false;
                                                    }
                                                }
                                            }
                                            if (checkIfAllMediaListInformationGetComplete()) {
                                                onLoadMediaListSuccess();
                                            }
                                        }

                                        @Override
                                        public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                                            List<String> mediaIdList = ((GetMultiRecordPlayUrlEntity) requestEntity).getMediaIdList();
                                            Log.w("xiao", "Get multi record play url failed, errorCode:" + errorCode);
                                            for (String mediaId : mediaIdList) {
                                                for (CloudMediaInfo cellularCloudMediaInfo : mCloudMediaList) {
                                                    if (!TextUtils.isEmpty(cellularCloudMediaInfo.mediaId) && cellularCloudMediaInfo.mediaId.equals(mediaId)) {
                                                        cellularCloudMediaInfo.videoPlayUrl = null;
                                                        cellularCloudMediaInfo.isGettingVideoPlayUrl = false;
                                                    }
                                                }
                                            }
                                            // A failed URL batch still marks both chains done, so
                                            // the list is shown without play URLs.
                                            mHasDevInfoGetComplete = true;
                                            mHasMediaListGetComplete = true;
                                            if (checkIfAllMediaListInformationGetComplete()) {
                                                onLoadMediaListSuccess();
                                            }
                                        }
                                    }, getMultiRecordPlayUrlEntity).getJsonObjReq(), GET_MULTI_RECORD_URL_TAG);
                                }
                                if (mCloudMediaList.size() > 0) {
                                    mSmartRefreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // An empty page after earlier pages means the end was reached, so
                                // load-more is switched off.
                                if (((GetDevMessageListEntity) requestEntity).getLastMinMsgId() > 0) {
                                    ToastUtils.show(getActivity(), R.string.album_get_camera_media_list_no_more_medias, Toast.LENGTH_SHORT);
                                    mSmartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        // Set after the play-URL request is queued; its callback and this check
                        // each test completion, and the one that finds everything done shows the
                        // list.
                        mHasMediaListGetComplete = true;
                        if (checkIfAllMediaListInformationGetComplete()) {
                            onLoadMediaListSuccess();
                        }
                    }

                    @Override
                    public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                        // A failure in either step cancels every request, including the
                        // device-info chain, and ends the refresh as failed.
                        cancelAllRequest();
                        onLoadMediaListFailed();
                        mHasMediaListGetComplete = true;
                    }
                }, getDevMessageListEntity).getJsonObjReq(), GET_DEV_MSG_LIST_TAG);
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                cancelAllRequest();
                onLoadMediaListFailed();
                mHasMediaListGetComplete = true;
            }
        }, getSignEntity).getJsonObjReq(), GET_SIGN_TAG);
    }

    /**
     * Fetches all devices, keeps a clone of this one and sets the AI, keep-alive, unlimited-media
     * and Russia flags from its capability, then marks the device chain done. When the device is
     * not in the list, mCellularDevInfo keeps its earlier value.
     */
    private void refreshDeviceProperties() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        GetAllDeviceListEntity getAllDeviceListEntity = new GetAllDeviceListEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object element) {
                GetAllDeviceListEntity getAllDeviceListEntity = (GetAllDeviceListEntity) requestEntity;
                List<CellularDevInfo> cellularDevInfoList = getAllDeviceListEntity.getCellularDevList();
                Log.d("xiao", "Get all device list success, devCnt:" + cellularDevInfoList.size());
                for (CellularDevInfo cellularDevInfo : cellularDevInfoList) {
                    if (!cellularDevInfo.devId.equals(mDevId)) {
                        continue;
                    }
                    mCellularDevInfo = cellularDevInfo.clone();
                    // AI support is passed to the adapter and the grid redrawn once the capability
                    // is known.
                    if (mCellularDevInfo != null && mCellularDevInfo.mCapability != null) {
                        isSupportAi = mCellularDevInfo.mCapability.mSupportAi;
                        mRecyclerAdapter.updateSupportAi(isSupportAi);
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                    Log.d("xiao", ">>>>>Start dump hd req " + isSupportAi);
                    for (CellularDevInfo.HdReqInfo photoHdReqInfo : mCellularDevInfo.mHdPhotoReqList) {
                        Log.d("xiao", "Photo hd req, mediaId:" + photoHdReqInfo.mediaId + ",dirNum:" + photoHdReqInfo.dirNum + ",mediaNum:" + photoHdReqInfo.mediaNum);
                    }
                    for (CellularDevInfo.HdReqInfo videoHdReqInfo : mCellularDevInfo.mHdVideoReqList) {
                        Log.d("xiao", "Video hd req, mediaId:" + videoHdReqInfo.mediaId + ",dirNum:" + videoHdReqInfo.dirNum + ",mediaNum:" + videoHdReqInfo.mediaNum);
                    }
                    Log.d("xiao", "<<<<<Dump hd req complete");
                    break;
                }

                // This runs after the loop. When this device was never loaded, the flags below
                // fall back to false.
                if(mCellularDevInfo != null && mCellularDevInfo.mCapability != null){
                    // Keep-alive needs all three: the capability, an operation mode of "keepAlive"
                    // and isOperationModeReal.
                    if(mCellularDevInfo.mCapability.supportKeepAlive && !TextUtils.isEmpty(mCellularDevInfo.operationMode) && mCellularDevInfo.operationMode.equals("keepAlive") && mCellularDevInfo.isOperationModeReal){
                        isSupportKeepAlive = true;
                    }else {
                        isSupportKeepAlive = false;
                    }
                }else {
                    isSupportKeepAlive = false;
                }

                if(mCellularDevInfo != null && mCellularDevInfo.mCapability != null){
                    isSupportunlimitedRichMedia = mCellularDevInfo.mCapability.supportUnlimitedRichMedia;
                    isSupportRussia = mCellularDevInfo.mCapability.supportRussia;
                }else{
                    isSupportunlimitedRichMedia = false;
                    isSupportRussia = false;
                }

                mHasDevInfoGetComplete = true;
                if (checkIfAllMediaListInformationGetComplete()) {
                    onLoadMediaListSuccess();
                }
            }

            // A failure ends the refresh as failed but still marks the chain done, so a media list
            // that has already arrived is still shown.
            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                Log.e("xiao", "Get all device list failed, errorCode:" + errorCode);
                cancelAllRequest();
                onLoadMediaListFailed();
                mHasDevInfoGetComplete = true;
                if (checkIfAllMediaListInformationGetComplete()) {
                    onLoadMediaListSuccess();
                }
            }
        }, getAllDeviceListEntity).getJsonObjReq(), GET_DEVICE_PROPERTIES_TAG);
    }

    /**
     * True only when both chains have finished and no entry still waits for a play URL. Both
     * chains and every URL callback call it, and the last one to finish shows the list.
     */
    private boolean checkIfAllMediaListInformationGetComplete() {
        if (!mHasDevInfoGetComplete) {
            Log.d("xiao", "Still waiting get dev info complete");
            return false;
        }
        if (!mHasMediaListGetComplete) {
            Log.d("xiao", "Still waiting get media list complete");
            return false;
        }
        for (CloudMediaInfo cellularCloudMediaInfo : mCloudMediaList) {
            if (cellularCloudMediaInfo.isGettingVideoPlayUrl) {
                Log.d("xiao", "Still waiting get record play url complete");
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds date rows, ends refresh and load-more, picks the empty-album text by whether a
     * filter is active, runs the plan check after the first success, and shows the
     * upload-frequency banner for devices not in real keep-alive mode with uploadFreq 1.
     */
    private void onLoadMediaListSuccess() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        Log.d("WU","start load media list success");
        addDateTagForMediaList(mCloudMediaList);
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        mRecyclerAdapter.notifyDataSetChanged();
        if (mCloudMediaList.size() == 0) {
            if(mAiStateName.isEmpty()&&!isFav) {
                mTvErrorInfo.setText(R.string.album_media_no_medias);
            }else{
                mTvErrorInfo.setText(R.string.cellular_dev_album_no_medias_reason);
            }
            mTvErrorInfo.setVisibility(View.VISIBLE);
            mTvDiagnosis.setVisibility(View.GONE);
        } else {
            mTvErrorInfo.setVisibility(View.GONE);
            mTvDiagnosis.setVisibility(View.GONE);
        }

        // The plan check needs device info and the ICCID, so it waits for the first full load.
        if(mIsFirstTimeRefresh){
            checkPlans(mIccid);
            mIsFirstTimeRefresh = false;
        }

        //非保活模式下根据上传频率显示提示
        if (mCellularDevInfo != null && (mCellularDevInfo.isOperationModeReal != true || mCellularDevInfo.operationMode == null || !mCellularDevInfo.operationMode.equals("keepAlive"))) {
            // When mCellularDevInfo is null, the banner keeps its current visibility.
            if (mCellularDevInfo.uploadFreq == 1) {
                mLayCameraUploadAlbumReqAlert.setVisibility(View.VISIBLE);
            } else {
                mLayCameraUploadAlbumReqAlert.setVisibility(View.GONE);
            }
        }
    }


    private void onLoadMediaListFailed() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels every tagged request; used when the loading dialog is cancelled, on chain failures
     * and in onDestroy.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(GET_SIGN_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_DEV_MSG_LIST_TAG);
        theApp.mVolleyUtil.cancelRequest(DEL_MSG_LIST_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_DEVICE_PROPERTIES_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_MULTI_RECORD_URL_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_RECORD_DOWNLOAD_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_PLANS_INFO_TAG);
        theApp.mVolleyUtil.cancelRequest(REQ_HD_PHOTO_TAG);
        theApp.mVolleyUtil.cancelRequest(REQ_HD_VIDEO_TAG);
        theApp.mVolleyUtil.cancelRequest(SEND_DEV_SNAP_CMD_TAG);
        theApp.mVolleyUtil.cancelRequest(SET_DEVICE_PROPERTIES_TAG);
        theApp.mVolleyUtil.cancelRequest(CHECK_DEV_MSG_LIST_TAG);
    }

    /**
     * Drops the old date rows and inserts a row before the first entry and before every entry
     * whose day differs from the one before it, as judged by
     * DateUtils.isSameDayTimeCellularCamera. Example: photos A and B on one day and C on the next
     * become [row, A, B, row, C]. New rows take their selection state from edit mode and
     * select-all.
     */
    private void addDateTagForMediaList(List<CloudMediaInfo> cellularCloudMediaList) {

        for(Iterator<CloudMediaInfo> iterator = cellularCloudMediaList.iterator(); iterator.hasNext();){
            CloudMediaInfo p = iterator.next();
            if(p.mediaType == 2){
                iterator.remove();
            }
        }

        if(cellularCloudMediaList.size() > 0) {

            CloudMediaInfo fisrt = new CloudMediaInfo();
            fisrt.devMediaTime = cellularCloudMediaList.get(0).devMediaTime;
            fisrt.mediaType = 2;
            if(isInEditMode){
                if(isSelectAllChecked){
                    fisrt.mSelectStatus = 2;
                }else {
                    fisrt.mSelectStatus = 1;
                }
            }else{
                fisrt.mSelectStatus = 0;
            }
            cellularCloudMediaList.add(0,fisrt);

            // After an insert at i, i is raised once more so the loop resumes past the entry just
            // headed; for C in the example, i moves from 3 to 5 and the loop ends.
            for (int i = 1 ; i < cellularCloudMediaList.size(); i++) {

                if (!DateUtils.isSameDayTimeCellularCamera(cellularCloudMediaList.get(i).devMediaTime, cellularCloudMediaList.get(i - 1).devMediaTime)) {
                    CloudMediaInfo tag = new CloudMediaInfo();
                    tag.devMediaTime = cellularCloudMediaList.get(i).devMediaTime;
                    tag.mediaType = 2;
                    if(isInEditMode){
                        if(isSelectAllChecked){
                            tag.mSelectStatus = 2;
                        }else {
                            tag.mSelectStatus = 1;
                        }
                    }else{
                        tag.mSelectStatus = 0;
                    }
                    cellularCloudMediaList.add(i , tag);
                    i++;
                }
            }
        } else {
            // With no media left, the album is cleared.
            mCloudMediaList.clear();
        }

    }

    /**
     * Counts media entries without date rows; onActivityReenter compares it with the size of the
     * list the viewer returns.
     */
    private int getMedialistSize() {
        int count = 0;
        if (mCloudMediaList.size() > 0 ) {
            for (CloudMediaInfo cloudMediaInfo : mCloudMediaList) {
                if (cloudMediaInfo.mediaType == 2) {
                    continue;
                }
                count++;

            }
        }
        return count;
    }

    /**
     * Takes the list and HD request lists returned by the viewer, replaces the album with them,
     * scrolls to the entry last shown and holds the return transition until the grid has drawn
     * that position. Does nothing without extras or device info.
     */
    public void onActivityReenter(int requestCode, Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null || mCellularDevInfo == null) {
            return;
        }
        // The viewer returns the lists as Serializable extras under the keys used to open it.
        List<CloudMediaInfo> cloudMediaInfoList = (List<CloudMediaInfo>) bundle.getSerializable("MEDIA_LIST");
        // The HD lists are cleared even when their extra is missing, which leaves them empty.
        mCellularDevInfo.mHdPhotoReqList.clear();
        if(bundle.getSerializable("HD_PHOTO_REQ_LIST")!= null)
        mCellularDevInfo.mHdPhotoReqList.addAll((List<CellularDevInfo.HdReqInfo>) bundle.getSerializable("HD_PHOTO_REQ_LIST"));
        mCellularDevInfo.mHdVideoReqList.clear();
        if(bundle.getSerializable("HD_VIDEO_REQ_LIST")!= null)
        mCellularDevInfo.mHdVideoReqList.addAll((List<CellularDevInfo.HdReqInfo>) bundle.getSerializable("HD_VIDEO_REQ_LIST"));
        String mediaId = bundle.getString("MEDIA_ID");
        String msgId = bundle.getString("MSG_ID");
        if (cloudMediaInfoList == null) {
            return;
        }
        int pos = 0;
        // The viewer emptied the album, so the empty text is shown and no scroll is needed.
        if (cloudMediaInfoList.size() == 0) {
            mCloudMediaList.clear();
            mRecyclerAdapter.notifyDataSetChanged();
            if(mAiStateName.isEmpty()&&!isFav){
                mTvErrorInfo.setText(R.string.album_media_no_medias);
            }else{
                mTvErrorInfo.setText(R.string.cellular_dev_album_no_medias_reason);
            }
            mTvErrorInfo.setVisibility(View.VISIBLE);
            mCurrentItemTag = mediaId + msgId;
            mRecyclerAdapter.notifyDataSetChanged();
            return;
        }
        // Equal counts mean nothing was removed in the viewer, so the early redraw is skipped; the
        // final notify still runs.
        boolean hasDownLoadedAllItems = cloudMediaInfoList.size() == getMedialistSize();
        mCloudMediaList.clear();
        mCloudMediaList.addAll(cloudMediaInfoList);

        addDateTagForMediaList(mCloudMediaList);
        if(!hasDownLoadedAllItems){
            mRecyclerAdapter.notifyDataSetChanged();
        }

        // pos counts date rows too, since it indexes the adapter; if the id is not found, pos ends
        // at the list size.
        for (CloudMediaInfo cellularCloudMediaInfo : mCloudMediaList) {
            if (cellularCloudMediaInfo.mediaType != 2 && cellularCloudMediaInfo.mediaId.equals(mediaId)) {
                break;
            }
            pos++;
        }
        mRecyclerMediaList.scrollToPosition(pos);
        mCurrentPosition  = pos;
        // The activity's enter transition is postponed here and started by
        // MSG_ID_POST_DELAYED_UPDATE_LIST.
        getActivity().postponeEnterTransition();
        mRecyclerMediaList.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mRecyclerMediaList.getViewTreeObserver().removeOnPreDrawListener(this);
                        mRecyclerMediaList.requestLayout();
                        //延时开始过渡动画
                        mHandler.sendEmptyMessageDelayed(MSG_ID_POST_DELAYED_UPDATE_LIST, 200);
                        return true;
                    }
                });
        mCurrentItemTag = mediaId + msgId;
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * fileType 2 shows favourites only and any other value shows all; the album is cleared and
     * both chains reloaded.
     */
    public void setFavState(int fileType) {
        if (fileType == 2) {
            isFav = true;
        } else {
            isFav = false;
        }

        synchronized (mMediaSyncObj) {
            mCloudMediaList.clear();
            mDownOrDeleteList.clear();
        }
        mHasMediaListGetComplete = false;
        mHasDevInfoGetComplete = false;
        getMediaList();
        refreshDeviceProperties();
    }

    /**
     * Replaces the AI filter with the given list, kept by reference, and reloads the same way
     * setFavState does.
     */
    public void setAiState(List<String> selectNameList) {
        mAiStateName = selectNameList;

        synchronized (mMediaSyncObj) {
            mCloudMediaList.clear();
            mDownOrDeleteList.clear();
        }
        mHasMediaListGetComplete = false;
        mHasDevInfoGetComplete = false;
        getMediaList();
        refreshDeviceProperties();

    }


    /**
     * Entry point for a remote snapshot. It first makes sure plan state and device info exist,
     * falling back to the local device list, then shows a plan dialog and stops when the plan
     * rules ask for one. Otherwise it asks for confirmation before startTakePhotosActions.
     */
    public void sendCmdToDevTakePhotos(){

        //查询流量卡状态 后台发送信号进行拍照
        boolean needTips = false;
        String title;
        String message;
        String positiveButtonText;

        // The local fallback only matches cellular entries (mDevType 1) with this device id. If
        // none matches, device info is fetched again and no snapshot is sent.
        if(currentDevPlansStatus == -1||mCellularDevInfo == null){
            Log.d("WU","currentDevPlansStatus is need set mCellularDevInfo = "+(mCellularDevInfo ==null));
            // A fresh database helper reads the locally saved device list; only the first matching
            // entry is used.
            List<TrailCamDevInfo> localDevInfo = DevList.getLocalDevList(new DevListDatabaseHelper(getContext()));
            if(!localDevInfo.isEmpty()){
                for(TrailCamDevInfo devInfo:localDevInfo){
                    if(devInfo.mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR && !TextUtils.isEmpty(devInfo.mDevId) && devInfo.mDevId.equals(mDevId)){
                        CellularDevInfo localCellularDevInfo = devInfo.mCellularCamDevInfo.clone();
                        mCellularDevInfo = localCellularDevInfo;
                        currentDevPlansStatus = devInfo.mPlansStatus;
                        currentDevPlansType = devInfo.mPlansType;
                        currentDevPlansPicUsed = devInfo.mPlansUsedPic;
                        currentDevPlansPicTotal = devInfo.mPlansTotalPic;
                        break;
                    }
                }
            }
        }

        if (mCellularDevInfo == null) {
            refreshDeviceProperties();
            return;
        }
        // Devices listed in AppConstant's test array skip all plan checks and go straight to
        // confirmation.
        if(TextUtils.isEmpty(mCellularDevInfo.devId) || !AppConstant.getSupportTestCellularDeviceArray.contains(mCellularDevInfo.devId)){
            //非支持测试的流量卡设备进行流量信息展示
            if(currentDevPlansStatus == 5){
                needTips = true;
                title = getString(R.string.cellular_plans_tips_title_plans_invalid);
                message = getString(R.string.cellular_plans_tips_content_plans_invalid);
                positiveButtonText = getString(R.string.btn_ok);
            }else if(currentDevPlansStatus == 2)
            {
                needTips = true;
                title = getString(R.string.cellular_plans_tips_title_unsubsribed);
                message =  AppConstant.getSupportTestCellularDeviceArray.contains(mDevId)?getString(R.string.cellular_plans_tips_content_no_plans_subscribed_for_test):getString(R.string.cellular_plans_tips_content_no_plans_subscribed);
                positiveButtonText = getString(R.string.cellular_plans_tips_btn_purchase_now);

            }else if(currentDevPlansStatus==4)
            {
                needTips = true;
                title = getString(R.string.cellular_plans_tips_title_expired);
                message = getString(R.string.cellular_plans_tips_content_expired);
                positiveButtonText = getString(R.string.cellular_plans_tips_btn_renew_now);

            }else if(currentDevPlansStatus == 6 || currentDevPlansStatus == 7)
            {
                needTips = true;
                title = getString(R.string.cellular_plans_sim_card_mismatch);
                message = getString(R.string.cellular_plans_tips_content_sim_card_mismatch);
                positiveButtonText = getString(R.string.btn_ok);
            }else{
                title = null;
                message = null;
                positiveButtonText = null;
                // Example: 500 of 500 pictures used counts as exhausted; plan types other than 1
                // and 2 leave the message null, so no dialog is shown.
                if (currentDevPlansPicUsed >= currentDevPlansPicTotal) {
                    needTips = true;
                    title = getString(R.string.cellular_plans_tips_title_quota_exhausted);
                    if (currentDevPlansType == 1) {
                        message = String.format(Locale.getDefault(), getString(R.string.cellular_plans_tips_content_standard_quota_exhausted), currentDevPlansPicTotal);
                    } else if (currentDevPlansType == 2) {
                        message = String.format(Locale.getDefault(), getString(R.string.cellular_plans_tips_content_advanced_quota_exhausted), currentDevPlansPicTotal);
                    }
                    positiveButtonText = getString(R.string.cellular_plans_tips_btn_purchase_now);
                }
            }
            if(isSupportunlimitedRichMedia){
                //如果支持无限媒体，补充提示信息
                if(needTips&&((mCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_VIDEO)||(mCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO))) {
                    message = getString(R.string.cellular_plans_tips_content_no_plans_subscribed_for_test);
                }else{
                    needTips = false;
                }
            }

            if(mCellularDevInfo != null && mCellularDevInfo.mModelName.equals("RD4019GEU")){
                if(mCellularDevInfo.mSubModelName != null){
                    if(mCellularDevInfo.mSubModelName.equals("PIE1150") || mCellularDevInfo.mSubModelName.equals("PIE1151")) {
                        needTips = false;
                    }
                }
            }

            if(isSupportRussia){
                needTips = false;
            }

            // A plan dialog ends the attempt: no confirmation and no command follow.
            if(needTips && message != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
                if (mPlansAlertDlg != null) {
                    mPlansAlertDlg.dismiss();
                    mPlansAlertDlg = null;
                }
                if (currentDevPlansStatus == 5 || currentDevPlansStatus == 6 || currentDevPlansStatus == 7) {
                    mPlansAlertDlg = new CustomAlertDialog.Builder(getContext())
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(positiveButtonText, (dialog, id) -> {
                                dialog.dismiss();
                            }).create();
                    mPlansAlertDlg.setCancelable(false);
                } else {
                    mPlansAlertDlg = new CustomAlertDialog.Builder(getContext())
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(positiveButtonText, (dialog, id) -> {
                                dialog.dismiss();
                                Intent intent = new Intent(getContext(), CellularPlansActivity.class);
                                intent.putExtra("DEV_ID", mDevId);
                                intent.putExtra("ICCID", mIccid);
                                intent.putExtra("PAGE_TYPE", 1);
                                if (mCellularDevInfo != null) {
                                    if(mCellularDevInfo.mCapability != null) {
                                        intent.putExtra("PACKAGE_TYPE", mCellularDevInfo.mCapability.supportLiveStream?1:0);
                                    }
                                }
                                intent.putExtra("isSupportUnlimitedRichMediaString",isSupportunlimitedRichMedia);
                                startActivity(intent);
                            }).setNegativeButton(R.string.btn_cancel, (dialog, id) -> {
                                dialog.dismiss();
                            }).create();
                    mPlansAlertDlg.setCancelable(false);
                }
                mPlansAlertDlg.show();
                return;
            }

        }
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (mWakeUpDevTakePhotoAlertDialog != null) {
            mWakeUpDevTakePhotoAlertDialog.dismiss();
            mWakeUpDevTakePhotoAlertDialog = null;
        }
        String dialogMessage = getString(R.string.cellular_dev_take_photo_description);
        // Devices with this model name and either listed sub-model get the alternative description
        // text.
        if(mCellularDevInfo != null && mCellularDevInfo.mModelName.equals("RD4019GEU")){
            if(mCellularDevInfo.mSubModelName != null){
                if(mCellularDevInfo.mSubModelName.equals("PIE1150") || mCellularDevInfo.mSubModelName.equals("PIE1151")) {
                    dialogMessage = getString(R.string.cellular_dev_take_photo_description2);
                }
            }
        }

        mWakeUpDevTakePhotoAlertDialog = new CustomAlertDialog.Builder(getContext())
                .setTitle(R.string.tips)
                .setMessage(dialogMessage)
                .setNegativeButton(R.string.btn_cancel, (dialog, id) -> {
                    dialog.dismiss();

                })
                .setPositiveButton(R.string.btn_ok, (dialog, id) -> {
                    dialog.dismiss();
                    startTakePhotosActions();
                }).create();
        mWakeUpDevTakePhotoAlertDialog.setCancelable(false);
        mWakeUpDevTakePhotoAlertDialog.show();

    }

    /**
     * When the device still has a snapshot request pending (userSnapRequest 1), the latest device
     * info is checked first; otherwise the command is sent at once.
     */
    private void startTakePhotosActions() {

        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        if(mCellularDevInfo != null && mCellularDevInfo.userSnapRequest == 1){
            takePhotoGetDeviceLatestInfo(false);
        }else{
            takePhotoStartSendCmdToDev();
        }

    }

    /**
     * Refetches this device's info. With isEnd true it follows a successful property update and
     * reports success. With false it checks whether the earlier request was consumed: if
     * userSnapRequest is still 1 the user is told to try again, otherwise the command is sent.
     */
    private void takePhotoGetDeviceLatestInfo(boolean isEnd){

        GetAllDeviceListEntity getAllDeviceListEntity = new GetAllDeviceListEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object element) throws JSONException {

                GetAllDeviceListEntity getAllDeviceListEntity = (GetAllDeviceListEntity) requestEntity;
                List<CellularDevInfo> cellularDevInfoList = getAllDeviceListEntity.getCellularDevList();

                for (CellularDevInfo cellularDevInfo : cellularDevInfoList) {
                    if (!cellularDevInfo.devId.equals(mDevId)) {
                        continue;
                    }
                    mCellularDevInfo = cellularDevInfo.clone();
                    break;
                }

                if(isEnd){

                    if(mLoadingDialog != null && mLoadingDialog.isShowing() && getActivity() !=null){
                        mLoadingDialog.dismiss();
                    }
                    CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(getContext())
                            .setTitle(R.string.tips)
                            .setMessage(R.string.cellular_dev_take_photo_success_description)
                            .setPositiveButton(R.string.btn_ok, (dialog, id) -> {
                                dialog.dismiss();

                            }).create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();

                }else {
                    if(mCellularDevInfo.userSnapRequest == 1){
                        //仍然等于1 则再提示
                        if(mLoadingDialog != null && mLoadingDialog.isShowing() ){
                            mLoadingDialog.dismiss();
                        }
                        CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(getContext())
                                .setTitle(R.string.tips)
                                .setMessage(R.string.cellular_dev_set_snap_again)

                                .setPositiveButton(R.string.btn_ok, (dialog, id) -> {
                                    dialog.dismiss();
                                }).create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }else{
                        //userSnapRequest 已更新, 开始发送拍照命令
                        takePhotoStartSendCmdToDev();
                    }
                }
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        }, getAllDeviceListEntity).getJsonObjReq(), GET_DEVICE_PROPERTIES_TAG);
    }

    private void takePhotoStartSendCmdToDev(){

        // Devices with keep-alive capability in a real operation mode are woken with a payload
        // that asks for a snapshot; others get userSnapRequest set through a property update.
        if (mCellularDevInfo != null && mCellularDevInfo.mCapability != null
                && mCellularDevInfo.mCapability.supportKeepAlive && mCellularDevInfo.isOperationModeReal){
            //支持唤醒拍照
            JSONObject payload = new JSONObject();

            try {
                payload.put("userSnapRequest",1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            CellularWakeUpUtil.getInstance().setContext(getContext());
            CellularWakeUpUtil.getInstance().startWakeUpDevice(mDevId, payload.toString(), CellularWakeUpUtil.WakeUpEnum.WakeUpType.SETTING_ALBUM,
                    new CellularWakeUpUtil.WakeUpResultCallback() {
                        @Override
                        public void onComplete(CellularWakeUpUtil.WakeUpEnum.WakeUpStatus completeStatus) {
                            Log.d("WU","wake up status "+completeStatus);

                            if (mLoadingDialog != null && mLoadingDialog.isShowing()){
                                mLoadingDialog.dismiss();
                            }
                            // On success, the first media entry is kept so the poll can spot a
                            // newer mediaId, and the 60-second countdown starts.
                            if(completeStatus == CellularWakeUpUtil.WakeUpEnum.WakeUpStatus.SUCCESS){
                                ToastUtils.show(getContext(), R.string.cellular_dev_set_snap_success, Toast.LENGTH_SHORT);
                                mLayoutTakePhoto.setVisibility(View.VISIBLE);
                                //发送成功开始更新信息并倒计时查询
                                for(CloudMediaInfo mediaInfo: mCloudMediaList){
                                    if(mediaInfo.mediaType != 2){
                                        mLastMediaInfo = mediaInfo;
                                        break;
                                    }
                                }
                                totalCountNumber = 60;
                                mWakeUpTimer.startTimer();

                            }else if(completeStatus == CellularWakeUpUtil.WakeUpEnum.WakeUpStatus.SETTING)
                            {
                                CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(getContext())
                                        .setTitle(R.string.tips)
                                        .setMessage(R.string.cellular_dev_settings_update_failed)
                                        .setPositiveButton(R.string.btn_ok, (dialog, id) -> {
                                            dialog.dismiss();

                                        }).create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();

                            }else {
                                CustomAlertDialog alertDialog = new CustomAlertDialog.Builder(getContext())
                                        .setTitle(R.string.tips)
                                        .setMessage(R.string.cellular_dev_set_snap_fail)
                                        .setPositiveButton(R.string.btn_ok, (dialog, id) -> {
                                            dialog.dismiss();

                                        }).create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }
                        }

                        @Override
                        public void onCompleteWithSetting(CellularWakeUpUtil.WakeUpEnum.WakeUpStatus completeStatus, CellularDevInfo uploadInfo) {

                        }
                    });
        }else{
            //设备不支持唤醒,设置user snap 值传给后台
            takePhotoStartSetDevInfo();
        }
    }

    /**
     * Sends only the userSnapRequest change as a difference against the current info; success
     * refetches the info and reports that the request was sent.
     */
    private void takePhotoStartSetDevInfo(){
        //设置user snap 值传给后台
        CellularDevInfo newCellularDevInfo = mCellularDevInfo.clone();
        newCellularDevInfo.userSnapRequest = 1;
        SetDevicePropertiesEntity setDevicePropertiesEntity = new SetDevicePropertiesEntity(mDevId, mCellularDevInfo, newCellularDevInfo);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), com.android.volley.Request.Method.PUT, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object element) throws JSONException {
                //拍照立刻更新设备信息
                takePhotoGetDeviceLatestInfo(true);
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                ToastUtils.show(getContext(), R.string.cellular_dev_settings_submit_failed, Toast.LENGTH_SHORT);
            }
        }, setDevicePropertiesEntity).getJsonObjReq(), SET_DEVICE_PROPERTIES_TAG);
    }

    /**
     * Polls the first page without the AI filter. When the first message is newer than
     * mLastMediaInfo by numeric mediaId, or the album was empty, it stops the countdown and puts
     * unseen messages at the top in server order before redrawing. Example: album [row, A(100)]
     * and poll [C(102), B(101), A(100)] gives [C, B, row, A], and onLoadMediaListSuccess rebuilds
     * the date rows.
     */
    private void checkDeviceLatestMessageList(){

        GetDevMessageListEntity getDevMessageListEntity = new GetDevMessageListEntity(mDevId, 0, MEDIA_PAGE_SIZE, isFav, new ArrayList<>());

        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity requestEntity, Object element) throws JSONException {

                List<CloudMessageInfo> cloudMessageInfoList = ((GetDevMessageListEntity) requestEntity).getMsgList();
                if(cloudMessageInfoList.size() > 0){


                    CloudMessageInfo firstMessage = cloudMessageInfoList.get(0);
                    Log.d("WU","get reload message list success "+cloudMessageInfoList.size()+" mediaId "+firstMessage.mediaId+" compare "+(mLastMediaInfo != null ? mLastMediaInfo.mediaId : null));
                    //有新图片进行状态更新
                    if((mCloudMediaList.size() == 0 && mLastMediaInfo == null)||(mLastMediaInfo != null && mLastMediaInfo.mediaId != null && firstMessage.mediaId != null && !mLastMediaInfo.mediaId.equals(firstMessage.mediaId) && Integer.valueOf(firstMessage.mediaId).compareTo(Integer.valueOf(mLastMediaInfo.mediaId)) > 0)){

                        Log.d("WU","get new photos,stop timer");
                        mLayoutTakePhoto.setVisibility(View.GONE);
                        // Both completion flags are set, so this update goes through the normal
                        // completion path.
                        mHasDevInfoGetComplete = true;
                        if(mWakeUpTimer!=null){
                            mWakeUpTimer.stopTimer();
                        }


                        int sort = -1;
                        List<String> mediaIdList = new ArrayList<>();
                        for (CloudMessageInfo info : cloudMessageInfoList) {

                            // isContain ends true only when no media entry already has this
                            // mediaId, and only those messages are inserted.
                            boolean isContain = true;
                            for(CloudMediaInfo media : mCloudMediaList){
                                if(media.mediaType != 2 && media.mediaId.equals(info.mediaId)){
                                    isContain = false;
                                    break;
                                }
                            }

                            Log.d("WU","get new message id " +info.mediaId +" isContain = "+isContain);
                            if (isContain) {
                                CloudMediaInfo cellularCloudMediaInfo = new CloudMediaInfo();
                                if (info.hdMediaType == 1 && info.mediaType.startsWith("MP4")) {
                                    cellularCloudMediaInfo.mediaType = 1;
                                } else {
                                    cellularCloudMediaInfo.mediaType = 0;
                                }
                                cellularCloudMediaInfo.devMediaTime = Integer.parseInt(info.mediaId);
                                cellularCloudMediaInfo.cloudMediaStartTime = 0;
                                cellularCloudMediaInfo.mediaId = info.mediaId;
                                cellularCloudMediaInfo.msgId = info.msgId;
                                cellularCloudMediaInfo.hdDirNum = info.hdDirNum;
                                cellularCloudMediaInfo.hdMediaNum = info.hdMediaNum;
                                cellularCloudMediaInfo.hdMediaType = info.hdMediaType;
                                cellularCloudMediaInfo.isFavourite = info.isFavourite;
                                cellularCloudMediaInfo.isHdPhoto = info.isHdPhoto;
                                cellularCloudMediaInfo.customize = info.customize;
                                cellularCloudMediaInfo.mediaTypeString = info.mediaType;
                                if (isInEditMode) {
                                    if (isSelectAllChecked) {
                                        cellularCloudMediaInfo.mSelectStatus = 2;
                                    } else {
                                        cellularCloudMediaInfo.mSelectStatus = 1;
                                    }
                                } else {
                                    cellularCloudMediaInfo.mSelectStatus = 0;
                                }
                                cellularCloudMediaInfo.isDownloadingSmallVideo = false;
                                cellularCloudMediaInfo.videoPlayUrl = null;
                                cellularCloudMediaInfo.isGettingVideoPlayUrl = (cellularCloudMediaInfo.hdMediaType == 1);
                                // sort counts inserted entries so they keep the server's order at
                                // the top: the first at 0, the next at 1, and so on.
                                sort+=1;
                                if(mCloudMediaList.size() > sort){
                                    mCloudMediaList.add(sort,cellularCloudMediaInfo);
                                }else {
                                    mCloudMediaList.add(cellularCloudMediaInfo);
                                }

                                if (cellularCloudMediaInfo.hdMediaType == 1) {
                                    mediaIdList.add(cellularCloudMediaInfo.mediaId);
                                }
                                if (isInEditMode && isSelectAllChecked) {
                                    mDownOrDeleteList.add(cellularCloudMediaInfo);
                                }
                            }
                        }
                        if (isInEditMode && isSelectAllChecked) {
                            mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                        }
                        // HD newcomers wait for their play URLs the same way as in getMediaList.
                        if (mediaIdList.size() > 0) {
                            GetMultiRecordPlayUrlEntity getMultiRecordPlayUrlEntity = new GetMultiRecordPlayUrlEntity(mDevId, mSign, mediaIdList, mExpire);
                            theApp.mVolleyUtil.add(VolleyUtil.MethodNewBuilder(theApp, new ResponseCallback() {
                                @Override
                                public void onResponseSucceed(RequestEntity requestEntity, Object element) {
                                    GetMultiRecordPlayUrlEntity getMultiRecordPlayUrlEntity = (GetMultiRecordPlayUrlEntity) requestEntity;
                                    List<String> mediaIdList = getMultiRecordPlayUrlEntity.getMediaIdList();
                                    Map<String, String> recordUrlList = getMultiRecordPlayUrlEntity.getRecordUrlList();
                                    for (String mediaId : mediaIdList) {
                                        for (CloudMediaInfo cellularCloudMediaInfo : mCloudMediaList) {
                                            if (!TextUtils.isEmpty(cellularCloudMediaInfo.mediaId) && cellularCloudMediaInfo.mediaId.equals(mediaId)) {
                                                if (recordUrlList.get(mediaId) != null) {
                                                    cellularCloudMediaInfo.videoPlayUrl = recordUrlList.get(mediaId);
                                                } else {
                                                    cellularCloudMediaInfo.videoPlayUrl = null;
                                                }
                                                cellularCloudMediaInfo.isGettingVideoPlayUrl = false;
                                            }
                                        }
                                    }
                                    if (checkIfAllMediaListInformationGetComplete()) {
                                        onLoadMediaListSuccess();
                                    }
                                }

                                @Override
                                public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                                    List<String> mediaIdList = ((GetMultiRecordPlayUrlEntity) requestEntity).getMediaIdList();
                                    Log.w("xiao", "Get multi record play url failed, errorCode:" + errorCode);
                                    for (String mediaId : mediaIdList) {
                                        for (CloudMediaInfo cellularCloudMediaInfo : mCloudMediaList) {
                                            if (!TextUtils.isEmpty(cellularCloudMediaInfo.mediaId) && cellularCloudMediaInfo.mediaId.equals(mediaId)) {
                                                cellularCloudMediaInfo.videoPlayUrl = null;
                                                cellularCloudMediaInfo.isGettingVideoPlayUrl = false;
                                            }
                                        }
                                    }
                                    mHasDevInfoGetComplete = true;
                                    mHasMediaListGetComplete = true;
                                    if (checkIfAllMediaListInformationGetComplete()) {
                                        onLoadMediaListSuccess();
                                    }
                                }
                            }, getMultiRecordPlayUrlEntity).getJsonObjReq(), GET_MULTI_RECORD_URL_TAG);
                        }
                        if(mCloudMediaList.size()>0){
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        }

                        Log.d("WU","get message list success "+mCloudMediaList.size());
                        mHasMediaListGetComplete = true;
                        if (checkIfAllMediaListInformationGetComplete()) {
                            Log.d("WU","start reload message list");
                            onLoadMediaListSuccess();
                        }

                    }
                }
            }

            @Override
            public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorString) {
                Log.d("WU","reload message list error "+errorCode);
            }
        }, getDevMessageListEntity).getJsonObjReq(), CHECK_DEV_MSG_LIST_TAG);
    }



    /**
     * Stops the countdown and any wake-up, cancels requests, shuts down the worker pool (tasks
     * already submitted still run), releases the codec, closes dialogs and drops pending progress
     * and transition messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllRequest();
        if(mWakeUpTimer!= null){
            mWakeUpTimer.stopTimer();
        }
        CellularWakeUpUtil.getInstance().cancel();
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        if (mMP4Codec != null) {
            mMP4Codec.deInitialize();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mPlansAlertDlg != null && mPlansAlertDlg.isShowing()) {
            mPlansAlertDlg.dismiss();
        }
        if (mUploadFreqAlertDlg != null && mUploadFreqAlertDlg.isShowing()) {
            mUploadFreqAlertDlg.dismiss();
        }
        if (mMediaDeleteAlertDlg != null && mMediaDeleteAlertDlg.isShowing()) {
            mMediaDeleteAlertDlg.dismiss();
        }
        mHandler.removeMessages(MSG_ID_DOWNLOAD_VIDEO_PROGRESS);
        mHandler.removeMessages(MSG_ID_DOWNLOAD_PROGRESS_IMAGE);
        mHandler.removeMessages(MSG_ID_POST_DELAYED_UPDATE_LIST);
    }

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread whichever thread posts.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    /**
     * Adds the space to the left and bottom of every item, and to the right of items whose
     * position plus one is a multiple of the span count; with two columns that means positions 1,
     * 3, 5 and so on.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            //outRect设置item的左右下间距
            int position = parent.getChildLayoutPosition(view);
            int columnCount = 0;
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            if (gridLayoutManager != null){
                columnCount = gridLayoutManager.getSpanCount();
            }

            outRect.left = space;
            outRect.bottom = space;
            int line = 0;

            // The loop leaves line equal to position.
            for(int i = 0; i < position; i++){
                line ++;
            }
            int plusSize = line + 1;

            if(plusSize % columnCount == 0){
                outRect.right = space;
            }


        }
    }
}
