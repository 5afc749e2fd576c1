/*
 * Shows a camera's cloud-stored photos and videos in a swipeable pager, one page per item, and
 * lets the user download, share, delete, favourite and request high-definition copies of the item
 * on screen. onCreate takes the media list, the pending HD request lists and the signing values
 * from the launching Intent, and transitionFinish returns the possibly changed lists as the
 * activity result. Server calls go through the application's Volley wrapper, each under a tag that
 * cancelAllRequest can drop. File downloads use OkHttp callbacks on background threads, which
 * report to myHandler so that handleMsg drives the progress dialog and the final save or share on
 * the main thread. mCurPos is kept in step with the pager by the page listener and is the index
 * every action reads, while the inner PhotoViewAdapter builds pages from the same list instance
 * and caches low-quality video files.
 */
package com.aldevia.trailcamgo.activity.album;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.baseuitls.LogUtil;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.sdk.mp4codec.MP4Codec;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.OkhttpManager;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.DelDevMessageListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetDevMessageListEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetRecordPlayUrlEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSignEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetSingleDeviceInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.GetTransmissionPlanInfoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.ReqHdPhotoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.ReqHdVideoEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.UpdateMsgFavouriteEntity;
import com.aldevia.trailcamgo.cloud.request_entity.WakeUpDeviceEntity;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.CloudMediaInfo;
import com.aldevia.trailcamgo.model.CloudMessageInfo;
import com.aldevia.trailcamgo.model.DcimFileInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.CloudImageUrl;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.CircleTextProgressbar;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.DownCloudFileDialog;
import com.aldevia.trailcamgo.widgets.FixMultiViewPager;
import com.aldevia.trailcamgo.widgets.JzvdStd16_9;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

public class CellularCloudMediaViewActivity extends BaseActivity {
    /**
     * Handler bound to the main looper that forwards every message to the activity's handleMsg, so
     * work finished on OkHttp or executor threads touches views only on the UI thread. It holds
     * the activity through a WeakReference, so messages still queued after the activity is
     * collected are dropped and do not keep it reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CellularCloudMediaViewActivity> reference;

        MyHandler (CellularCloudMediaViewActivity activity, Looper lp) {
            super(lp);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CellularCloudMediaViewActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    private TheApp theApp;
    private String mDevId;
    private String mDevName;
    private String mIccid;
    /**
     * Signing value placed in every rich-media URL built here. It starts as the SUB_SIGN extra and
     * is replaced by the value the sign request returns each time getMediaList runs.
     */
    private String mSubSign;
    /**
     * mSign and mExpire are passed together into GetRecordPlayUrlEntity when play or download URLs
     * for recordings are requested, and are refreshed together with mSubSign.
     */
    private String mSign;
    private int mExpire;
    /**
     * Media id of the item the caller opened. Together with the ISVIDEOFILE extra it picks the
     * starting page in onCreate.
     */
    private String mMediaId;
    private String mMSG_ID;
    /**
     * Forwarded unchanged as PACKAGE_TYPE when the plans screen is opened from a quota alert.
     */
    private int supportLiveStream;
    /**
     * The value 2 hides the whole HD request section in onCreate.
     */
    private int devSharedType;
    /**
     * When true, a wake-up request is sent before each new HD request, and the flag is also passed
     * into every HD request entity.
     */
    private boolean isSupportKeepAlive;
    /**
     * When true, the photo count limit and the photo quota check are lifted. Video requests keep
     * the limit of 5 and the quota check.
     */
    private boolean isSupportunlimitedRichMedia;

    private FixMultiViewPager mViewPager;
    private TextView mTvMediaNum;
    private ImageView mIvHdPhoto;
    private TextView mTvNoMedias;
    private TextView tvDownloadFile;
    private TextView tvShareMedia;
    private TextView tvReqHdMedia;
    private TextView tvDeleteMedia;
    private RelativeLayout mTopTitleLayout;
    private LinearLayout mBottomControlLayout;
    private LinearLayout mLayAlbumHdView;

    private LinearLayout mll_parent_layout;
    private LinearLayout mToolbarLayout;

    private LoadingDialog mLoadingDialog;
    private DevListDatabaseHelper mDevListDbHelper;

    private String mMediaCachePath;
    /**
     * Shared with PhotoViewAdapter as the very same list instance, so removals, appends and
     * sorting done here show in the pager after notifyDataSetChanged. Reassigning this field after
     * onCreate would leave the adapter showing the old list.
     */
    private List<CloudMediaInfo> mMediaList = new ArrayList<>();
    /**
     * Pending HD photo and video requests as last reported by the server. Every successful add,
     * cancel or refresh clears them and refills them from the response, and the lists are handed
     * back to the caller in transitionFinish.
     */
    private List<CellularDevInfo.HdReqInfo> mHdPhotoReqList;
    private List<CellularDevInfo.HdReqInfo> mHdVideoReqList;
    private MenuItem mFavouriteMenuItem;
    private PhotoViewAdapter mAdapter;
    /**
     * Index of the item on screen. The page listener updates it, delete-success moves it, and
     * every button, menu action and download reads it.
     */
    private int mCurPos = 0;
    private CustomAlertDialog mHdReqAlertDlg;
    private CustomAlertDialog mCancelHdReqAlertDlg;
    private CustomAlertDialog mQuotaInsufficientAlertDlg;
    private CustomAlertDialog mExceedLimitationAlertDlg;
    private CustomAlertDialog mHdRequestSubmittedAlertDlg;
    protected Toolbar mToolbar;

    // 下载功能
    private FileOutputStream mFileOutputStream = null;
    /**
     * Cache file of the photo download. Success scans it and saves it to the album; cancellation
     * deletes it and clears this field.
     */
    private File mDownloadCacheFile = null;
    /**
     * Set by the download and share buttons. The completion handlers read it to decide between
     * opening a share chooser and saving into the album.
     */
    private boolean mIsDownloadForShare = false;
    private boolean isVideoFile=false;
    private List<String> mTsUrlList = new ArrayList<>();
    private List<String> mTsLoadPath = new ArrayList<>();
    /**
     * Stream and target file of the video download. They are created lazily in downHttpFile, and
     * closeFos or the video success message closes and clears them.
     */
    private FileOutputStream mFos = null;
    private File mCacheFile = null;
    /**
     * Converts a downloaded HD stream file into an MP4. It is initialised in onCreate and
     * de-initialised in onDestroy, so conversions must run while the activity is alive.
     */
    private MP4Codec mMP4Codec = new MP4Codec();
    /**
     * Cleared when a download starts and set by the download dialog's cancel button. The OkHttp
     * read loops check it between 1024-byte chunks and abandon the transfer.
     */
    private boolean isCancelHttp = false;
    private DownCloudFileDialog mDownLoadingDialog;
    private CircleTextProgressbar circleTextProgressbar;

    /**
     * True while the enlarged zoomable photo view is shown. Back and home then leave full-screen
     * mode instead of closing the screen, and page changes and list reloads reapply the mode to
     * every live page.
     */
    private boolean isFullPhoto = false;

    private TrailCamDevInfo mTrailCamDevInfo;

    /**
     * Display width in portrait, or display height in landscape, so it always holds the portrait
     * width. instantiateItem uses it to give the video player a 16:9 height.
     */
    private int screenWidth;
    /**
     * Detector created with an empty listener. Each touch on a photo page attaches a fresh
     * double-tap listener to it before feeding it the event, and onTouchEvent feeds it touches
     * that reach the activity.
     */
    private GestureDetector mDoubleGestureDetector;


    /**
     * Number of messages requested for each further page of the media list.
     */
    private final int MEDIA_PAGE_SIZE = 20;
    /**
     * Volley tags. Each request is added under one of these so cancelAllRequest, the loading
     * dialog's cancel button and onDestroy can cancel it.
     */
    private final String DEL_MSG_LIST_TAG = "DelMsgListTag";
    private final String DEL_RECORD_LIST_TAG = "DelRecordListTag";
    private final String UPDATE_MSG_FAVOURITE_TAG = "UpdateMsgFavouriteTag";
    private final String GET_MEDIA_LIST_TAG = "GetMediaListTag";
    private final String GET_SIGN_TAG = "GetSignTag";
    private final String REQ_HD_PHOTO_TAG = "ReqHdPhotoTag";
    private final String REQ_HD_VIDEO_TAG = "ReqHdVideoTag";
    private final String GET_PLANS_INFO_TAG = "GetPlansInfoTag";
    private final String GET_RECORD_DOWNLOAD_TAG = "GetRecordDownloadUrlTag";
    private final String WAKE_UP_CUR_DEVICE_TAG = "WakeUpCurrentDeviceTag";
    private final String GET_DEV_INFO_TAG = "GetDevInfoTag";
    /**
     * What-codes for myHandler. The video progress and start codes carry a Long in obj, the photo
     * progress code carries a percentage in arg1, and MSG_ID_DOWNLOAD_PROGRESS expects an Integer
     * in obj.
     */
    private final int MSG_ID_START_DOWNLOAD_PHOTO = 1;
    private final int MSG_ID_UPDATE_PHOTO_DOWNLOAD_PROGRESS = 2;
    private final int MSG_ID_DOWNLOAD_PHOTO_SUCCESS = 3;
    private final int MSG_ID_DOWNLOAD_PHOTO_FAIL = 4;
    private final int MSG_ID_DOWNLOAD_VIDEO_PROGRESS = 5;
    private final int MSG_ID_DOWNLOAD_VIDEO_START = 6;
    private final int MSG_ID_DOWNLOAD_VIDEO_SUCCESS = 7;
    private final int MSG_ID_DELETE_MEDIA_SUCCESS = 8;
    private final int MSG_ID_DELETE_MEDIA_FAILED = 9;
    private final int MSG_ID_DOWNLOAD_FILE = 10;
    private final int MSG_ID_DOWNLOAD_fail  = -1;
    private final int MSG_ID_DOWNLOAD_PROGRESS  = 11;
    private final MyHandler myHandler = new MyHandler(this,Looper.getMainLooper());

    /**
     * Runs on the main thread. Each case checks isFinishing before touching dialogs or views,
     * except the photo stream close, which runs even while finishing so the file handle is always
     * released.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_ID_DOWNLOAD_FILE:
                if (!isFinishing()) {
                    // obj must be a boxed Long, or the cast throws.
                    long fileSize = (long)msg.obj;
                    if (!mDownLoadingDialog.isShowing()) {
                        mDownLoadingDialog.show();
                    }
                    // This case and the video start case size the bar in bytes, while the photo
                    // start case uses a 0 to 100 scale.
                    circleTextProgressbar.setMaxProgress(fileSize);
                    circleTextProgressbar.setProgress(0);
                }
                break;
            case MSG_ID_DOWNLOAD_fail:
                if (!isFinishing()) {
                    if (mDownLoadingDialog.isShowing()) {
                        mDownLoadingDialog.dismiss();
                    }
                    Toast.makeText(CellularCloudMediaViewActivity.this, R.string.album_media_file_download_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_ID_START_DOWNLOAD_PHOTO:
                if (!isFinishing()) {
                    if (!mDownLoadingDialog.isShowing()) {
                        mDownLoadingDialog.show();
                    }
                    // Photo progress is a percentage (arg1 in
                    // MSG_ID_UPDATE_PHOTO_DOWNLOAD_PROGRESS), so the maximum is fixed at 100.
                    circleTextProgressbar.setMaxProgress(100);
                    circleTextProgressbar.setProgress(0);
                }
                break;
            case MSG_ID_UPDATE_PHOTO_DOWNLOAD_PROGRESS:
                if (!isFinishing()) {
                    int percent = (int) msg.arg1;
                    circleTextProgressbar.setProgress(percent);
                }
                break;
            // The stream is closed before the file is shared or scanned, so both see the complete
            // file.
            case MSG_ID_DOWNLOAD_PHOTO_SUCCESS:
                //下载完成
                if (mFileOutputStream != null) {
                    try {
                        mFileOutputStream.close();
                        mFileOutputStream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("xiao", "close file output stream failed");
                    }
                }
                if (!isFinishing()) {
                    if (mDownLoadingDialog.isShowing()) {
                        mDownLoadingDialog.dismiss();
                    }
                    if (mIsDownloadForShare) {
                        // chooseFileUri(true) finds the first cache file whose name contains both
                        // the device id and the media id, which includes the file just written. It
                        // returns null when the cache folder is empty or holds no such file.
                        Uri uriForFile = chooseFileUri(true);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // mediaType 0 is shared as a JPEG image and any other value as MP4 video.
                        shareIntent.setType(mMediaList.get(mCurPos).mediaType == 0 ? "image/jpeg" : "video/mp4");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                    } else {
                        // Saving path: the cache file is media-scanned, and on Android 10 and
                        // later it is also copied into the shared album through AlbumFileUtils.
                        if (mDownloadCacheFile != null) {
                            Paths.mediaScan(this, mDownloadCacheFile);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                AlbumFileUtils.savePicToAlbum(
                                        CellularCloudMediaViewActivity.this,
                                        mDownloadCacheFile.getPath(),
                                        mDownloadCacheFile.getName());
                            }
                        }

                        // The toast tells HD from standard photos by the current item's isHdPhoto
                        // flag. This assumes mCurPos still points at the item that was downloaded.
                        if (mMediaList.get(mCurPos).isHdPhoto) {
                            Toast.makeText(this, R.string.hd_photo_download_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, R.string.sd_photo_download_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case MSG_ID_DOWNLOAD_PHOTO_FAIL:
                //下载失败
                if (mFileOutputStream != null) {
                    try {
                        mFileOutputStream.close();
                        mFileOutputStream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("xiao", "close file output stream failed");
                    }
                }
                if (!isFinishing()) {
                    if (mDownLoadingDialog.isShowing()) {
                        mDownLoadingDialog.dismiss();
                    }
                    Toast.makeText(CellularCloudMediaViewActivity.this, R.string.album_media_file_download_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_ID_DOWNLOAD_VIDEO_START:
                if (!isFinishing()) {
                    if (!mDownLoadingDialog.isShowing()) {
                        mDownLoadingDialog.show();
                    }
                    long fileSize = (long)msg.obj;
                    circleTextProgressbar.setMaxProgress(fileSize);
                    circleTextProgressbar.setProgress(0);
                }
                break;
            case MSG_ID_DOWNLOAD_VIDEO_PROGRESS:
                if (!isFinishing()) {
                    // The value is a cumulative byte count, not a percentage, and it is compared
                    // with the bar's maximum set by the last start message.
                    long percent = (long) msg.obj;
                    circleTextProgressbar.setProgress(percent);
                    // Completion is detected here, because downHttpFile sends no success message
                    // of its own. Example: a 2,000,000-byte body sends running sums, and the
                    // message carrying 2,000,000 meets the maximum and starts the conversion and
                    // saving below.
                    if(percent >=circleTextProgressbar.getMax()){
                        final  String path=mCacheFile.getParent();
                        final  String tsFilePathName=mCacheFile.getAbsolutePath();
                        //转换后保存的mp4文件名
                        final String albumFileName= Paths.getCacheFormattedName(null,"mp4",System.currentTimeMillis(),TextUtils.isEmpty(mMediaList.get(mCurPos).videoPlayUrl)?mDevId:mDevId+"##HD",mMediaList.get(mCurPos).mediaId);
                        // Conversion and copying are file I/O, so they run on the executor instead
                        // of the main thread. The handler and runOnUiThread bring the results back
                        // to the UI.
                        mExecutorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                final Uri uriForFile;
                                // Share path: an HD item (play URL present) is converted to MP4
                                // next to the cached stream file and the MP4 is shared. A standard
                                // item's cached file is shared as it is. Both go through the
                                // FileProvider authority made of the package name plus
                                // ".provider".
                                if(mIsDownloadForShare){//下载文件完成对视频进行分享
                                    if(mMediaList.get(mCurPos).videoPlayUrl!=null){
                                        mMP4Codec.convertTs2MP4(tsFilePathName,path+"/"+albumFileName);
                                        File file = new File(path,albumFileName);
                                        String authority = getPackageName() + ".provider";
                                        uriForFile = FileProvider.getUriForFile(CellularCloudMediaViewActivity.this, authority, file);
                                    }else{
                                        File file = new File(tsFilePathName);
                                        String authority = getPackageName() + ".provider";
                                        uriForFile = FileProvider.getUriForFile(CellularCloudMediaViewActivity.this, authority, file);
                                    }
                                    // The success message closes mFos and clears mCacheFile on the
                                    // main thread, while the chooser is started separately through
                                    // runOnUiThread.
                                    myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_VIDEO_SUCCESS);
                                    CellularCloudMediaViewActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setType("video/mp4");
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            startActivity(Intent.createChooser(shareIntent, "Share"));
                                        }
                                    });
                                }else {
                                    // Save path: success is posted with a 1000 ms delay, and its
                                    // handler waits another 500 ms before closing the dialog,
                                    // giving the conversion and copy time to run first.
                                    myHandler.sendEmptyMessageDelayed(MSG_ID_DOWNLOAD_VIDEO_SUCCESS,1000);
                                    // An HD item is converted straight into the app's recording
                                    // folder, media-scanned, and on Android 10 and later also
                                    // written to the shared album.
                                    if( mMediaList.get(mCurPos).videoPlayUrl!=null){
                                        File file= new File(Paths.getRecordingDirectory(CellularCloudMediaViewActivity.this, Paths.getAppName(CellularCloudMediaViewActivity.this)),albumFileName);
                                        mMP4Codec.convertTs2MP4(tsFilePathName,file.getAbsolutePath());
                                        AlbumFileUtils.mediaScan(CellularCloudMediaViewActivity.this,file);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            AlbumFileUtils.saveRecordToAlbum(
                                                    CellularCloudMediaViewActivity.this,
                                                    file.getPath(),
                                                    file.getName());
                                        }
                                    }else{
                                        // A standard item is already a playable file. Below
                                        // Android 10 it is copied into the recording folder under
                                        // the album name, and if the copy fails the cache file
                                        // itself is scanned.
                                        File file = new File(tsFilePathName);
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                            File recordFile = new File(Paths.getRecordingDirectory(CellularCloudMediaViewActivity.this, Paths.getAppName(CellularCloudMediaViewActivity.this)), albumFileName);
                                            if (AlbumFileUtils.copyFile(file, recordFile)) {
                                                file = recordFile;
                                            }
                                        }
                                        AlbumFileUtils.mediaScan(CellularCloudMediaViewActivity.this,file);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            AlbumFileUtils.saveRecordToAlbum(
                                                    CellularCloudMediaViewActivity.this,
                                                    file.getPath(),
                                                    file.getName());
                                        }
                                    }
                                }

                            }
                        });
                    }
                }
                break;
            case MSG_ID_DOWNLOAD_VIDEO_SUCCESS:
                if (!isFinishing()) {
                    //延迟500毫秒关闭下载进度框
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isFinishing()){
                                if (mDownLoadingDialog.isShowing()) {
                                    mDownLoadingDialog.dismiss();
                                    if(!mIsDownloadForShare){
                                        if( mMediaList.get(mCurPos).videoPlayUrl!=null){
                                            Toast.makeText(CellularCloudMediaViewActivity.this, R.string.hd_video_download_success, Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(CellularCloudMediaViewActivity.this, R.string.sd_video_download_success, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    },500);
                    // mCacheFile is cleared before the stream is closed, so a later closeFos finds
                    // no stream and deletes nothing.
                    if (mFos != null) {
                        mCacheFile = null;
                        try {
                            mFos.close();
                            mFos = null;
                        } catch (IOException ignore) {}
                    }
                }
                break;
            case MSG_ID_DELETE_MEDIA_SUCCESS:
                if (!isFinishing()) {
                    // Every entry with the deleted media id is removed, not only the one at
                    // mCurPos. A photo and a video can share a media id, as the type check in
                    // onCreate shows, so both entries go.
                    String mediaIdStr = mMediaList.get(mCurPos).mediaId;
                    Iterator<CloudMediaInfo> iter = mMediaList.iterator();
                    while (iter.hasNext()) {
                        if (mediaIdStr.equals(iter.next().mediaId)) {
                            iter.remove();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // When the last item was deleted, the next page is requested. getMediaList
                    // then starts from msgId 0 because the list is empty.
                    if (mMediaList.isEmpty()) {
                        mTvMediaNum.setText(String.format(Locale.getDefault(), "%d/%d",  0, mMediaList.size()));
                        mAdapter.notifyDataSetChanged();
                        getMediaList();
                    } else {
                        // Picks the page to show after the removal. Example: with 5 items left and
                        // the pager reporting index 2, mCurPos becomes 3. If it reports 4 or more,
                        // the last index, 4, is used.
                        int curPos = mViewPager.getCurrentItem();
                        if (curPos < mMediaList.size() - 1) {
                            mCurPos = curPos + 1;
                        } else {
                            mCurPos = mMediaList.size() - 1;
                        }
                        mViewPager.setCurrentItem(mCurPos);
                        mTvMediaNum.setText(String.format(Locale.getDefault(), "%d/%d",  mCurPos + 1, mMediaList.size()));
                    }
                    ToastUtils.show(this, R.string.album_media_file_delete_success, Toast.LENGTH_SHORT);
                }
                break;
            case MSG_ID_DELETE_MEDIA_FAILED:
                if (!isFinishing()) {
                    ToastUtils.show(this, R.string.delete_file_fail, Toast.LENGTH_SHORT);
                }
                break;
            case MSG_ID_DOWNLOAD_PROGRESS:
                if (!isFinishing()) {
                    // obj must be a boxed Integer for this cast.
                    int percent = (int) msg.obj;
                    circleTextProgressbar.setProgress(percent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the result for the calling screen from the current lists, then finishes with the
     * shared-element return transition. MEDIA_ID and MSG_ID name the item now on screen; an empty
     * list returns an empty MEDIA_ID and no MSG_ID.
     */
    private void transitionFinish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEDIA_LIST", (Serializable) mMediaList);
        bundle.putSerializable("HD_PHOTO_REQ_LIST", (Serializable) mHdPhotoReqList);
        bundle.putSerializable("HD_VIDEO_REQ_LIST", (Serializable) mHdVideoReqList);
        if (mMediaList.size() > 0) {
            bundle.putString("MEDIA_ID", mMediaList.get(mCurPos).mediaId);
            bundle.putString("MSG_ID", mMediaList.get(mCurPos).msgId);
        } else {
            bundle.putString("MEDIA_ID", "");
        }
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void supportFinishAfterTransition() {
        // transitionFinish sets the result and starts the finish before the superclass's own
        // finish runs.
        transitionFinish();
        super.supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // In full-screen photo mode, Back only returns to the normal layout.
        if (isFullPhoto) {
            mAdapter.exitBigPhoto();
        } else {
            transitionFinish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_cloud_media_view);
        theApp = (TheApp)this.getApplicationContext();
        mToolbar = findViewById(R.id.toolbar);
        mToolbarLayout = findViewById(R.id.lay_toolbar_container);
        mTvMediaNum = findViewById(R.id.tv_cellular_cloud_media_view_media_num);
        mIvHdPhoto = findViewById(R.id.tv_cellular_cloud_media_view_hd_photo);
        mViewPager = findViewById(R.id.vp_cellular_cloud_media);
        mTvNoMedias = findViewById(R.id.tv_cellular_cloud_media_no_medias);
        tvDownloadFile = findViewById(R.id.tv_cellular_cloud_media_view_download);
        tvShareMedia = findViewById(R.id.tv_cellular_cloud_media_view_share);
        tvReqHdMedia = findViewById(R.id.tv_cellular_cloud_media_view_req_hd);
        tvDeleteMedia = findViewById(R.id.tv_cellular_cloud_media_view_delete);
        mll_parent_layout=findViewById(R.id.ll_parent_layout);
        mTopTitleLayout=findViewById(R.id.rl_4g_top_layout);
        mBottomControlLayout=findViewById(R.id.ll_bottom_layout);
        mLayAlbumHdView = findViewById(R.id.lay_album_cloud_media_view_req_hd);

        // The loading dialog can be dismissed with Back but not by touching outside it, and
        // dismissing it cancels every tagged request.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        mLoadingDialog.setOnCancelListener(dialog -> CellularCloudMediaViewActivity.this.cancelAllRequest());
        // The shared-element enter animation is held until a page's thumbnail load succeeds, fails
        // or is cleared. ThumbnailLoadCustomTarget calls startPostponedEnterTransition in all
        // three cases.
        postponeEnterTransition();

        mDoubleGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
        });

        // Cancelling the download dialog sets isCancelHttp, which the photo and video read loops
        // poll, and cancels the plan-info request.
        mDownLoadingDialog = new DownCloudFileDialog.Builder(CellularCloudMediaViewActivity.this).setCancelLister(new DownCloudFileDialog.Builder.DownCancelLister() {
            @Override
            public void onCancel() {
                isCancelHttp = true;
                theApp.mVolleyUtil.cancelRequest(GET_PLANS_INFO_TAG);
            }
        }).create();
        circleTextProgressbar = mDownLoadingDialog.findViewById(R.id.circleTextProgressbar);

        mDevListDbHelper = new DevListDatabaseHelper(this);
        // Creates the cache folder before any download writes into it.
        initCachePath();

        mExecutorService = Executors.newCachedThreadPool();
        // The list from the Intent replaces the empty initial list and must not be null, since it
        // is iterated at once. HD_PHOTO_REQ_LIST and HD_VIDEO_REQ_LIST are later iterated and
        // cleared, so they must be present as well.
        mMediaList = (ArrayList<CloudMediaInfo>)getIntent().getSerializableExtra("MEDIA_LIST");
        mHdPhotoReqList = (ArrayList<CellularDevInfo.HdReqInfo>)getIntent().getSerializableExtra("HD_PHOTO_REQ_LIST");
        mHdVideoReqList = (ArrayList<CellularDevInfo.HdReqInfo>)getIntent().getSerializableExtra("HD_VIDEO_REQ_LIST");
        mDevId = getIntent().getStringExtra("DEV_ID");
        mDevName = getIntent().getStringExtra("DEV_NAME");
        mIccid = getIntent().getStringExtra("ICCID");
        mSubSign = getIntent().getStringExtra("SUB_SIGN");
        mSign = getIntent().getStringExtra("SIGN");
        mExpire = getIntent().getIntExtra("EXPIRE",0);
        mMediaId = getIntent().getStringExtra("MEDIA_ID");
        mMSG_ID = getIntent().getStringExtra("MSG_ID");
        supportLiveStream=getIntent().getIntExtra("SUPPORT_LIVESTREAM",0);
        devSharedType=getIntent().getIntExtra("DEV_SHARED_TYPE",0);
        boolean isVideoExtra=getIntent().getBooleanExtra("ISVIDEOFILE",false);
        isSupportKeepAlive=getIntent().getBooleanExtra("KEEP_ALKIVE",false);
        isSupportunlimitedRichMedia=getIntent().getBooleanExtra("isSupportUnlimitedRichMediaString",false);
        Log.d("WU", "get current device keepAlive is "+isSupportKeepAlive);
        // Entries with mediaType 2 are dropped before the starting index is searched, so mCurPos
        // indexes the filtered list the adapter shows.
        Iterator<CloudMediaInfo> mediaInfoIterator = mMediaList.iterator();
        while (mediaInfoIterator.hasNext()) {
            if (mediaInfoIterator.next().mediaType == 2) {
                mediaInfoIterator.remove();
            }
        }
        // The first entry whose media id matches and whose video-ness (mediaType 1) matches
        // ISVIDEOFILE becomes the start. Example: id "X" with ISVIDEOFILE true skips a photo with
        // id "X" and selects the video with id "X". With no match the pager starts at 0.
        for(int i=0;i<mMediaList.size();i++){
            if(mMediaId.equals(mMediaList.get(i).mediaId)&&isVideoExtra==(mMediaList.get(i).mediaType == 1)){
                mCurPos=i;
                break;
            }
        }
        // Remaps the shared element to the view on the current page, so returning animates from
        // the item now shown rather than the one that was opened. Video pages hand over the
        // player; photo pages hand over the thumbnail ImageView. Without a primary page yet,
        // getPrimaryItem returns null.
        setEnterSharedElementCallback(new SharedElementCallback(){
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                if(!mMediaList.isEmpty()){
                    isVideoFile=(mMediaList.get(mCurPos).mediaType == 1);
                    Log.d("xiao","Current pos isVideoFile " + isVideoFile+" mCurPos: "+mCurPos);
                    if(isVideoFile){
                        JzvdStd16_9 mJzVideo = mAdapter.getPrimaryItem().findViewById(R.id.cellular_media_view_item_video_player);
                        if(mJzVideo != null) {
                            names.clear();
                            names.add(mJzVideo.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(mJzVideo.getTransitionName(), mJzVideo);
                        }
                    }else{
                        View transitView = mAdapter.getPrimaryItem().findViewById(R.id.cellular_media_view_item_photo_view);
                        sharedElements.clear();
                        if (transitView != null) {
                            names.clear();
                            names.add(transitView.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(transitView.getTransitionName(), transitView);
                        }
                    }
                }
            }
        });
        Log.d("xiao","Current pos:" + mCurPos);

        setToolbarTitle("");
        // The adapter receives the same list instance and the signing values as they are now.
        // Later sign refreshes in getMediaList update only the activity's fields.
        mAdapter = new PhotoViewAdapter(this, mMediaList, mDevId,mSubSign,mSign,mExpire);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setCurrentItem(mCurPos);
        // Keeps up to three pages on each side alive. Those pages are the ones recorded in the
        // adapter's view list that full-screen mode updates.
        mViewPager.setOffscreenPageLimit(3);
        // Counter shown as one-based position over total, for example "3/20" for index 2 of 20
        // items.
        mTvMediaNum.setText(String.format(Locale.getDefault(), "%d/%d",  mCurPos + 1, mMediaList.size()));
        // Reads mMediaList at mCurPos, so this assumes the Intent list is not empty after
        // filtering.
        updateHdReqStatus();

        tvDownloadFile.setOnClickListener(mOnClickListener);
        tvShareMedia.setOnClickListener(mOnClickListener);
        tvReqHdMedia.setOnClickListener(mOnClickListener);
        tvDeleteMedia.setOnClickListener(mOnClickListener);

        // Uses the portrait width in both orientations so the 16:9 video height is computed from
        // the same dimension.
        Resources mResources = getResources();
        DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();
        Configuration mConfiguration = mResources.getConfiguration();
        int ori = mConfiguration.orientation;
        if ( ori == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth= mDisplayMetrics.widthPixels;
        }else{
            screenWidth= mDisplayMetrics.heightPixels;
        }

        mMP4Codec.initialize();

        // Finds the locally stored record for this device and keeps a clone of it, used only for
        // the model checks below.
        List<TrailCamDevInfo> camDevInfoList = DevList.getLocalDevList(mDevListDbHelper);
        for (TrailCamDevInfo d : camDevInfoList) {
            if (mDevId.equals(d.mDevId)) {
                mTrailCamDevInfo = d.clone();
                break;
            }
        }
        boolean isUnlimitedPlans = false;
        boolean isRussian = false;
        if ((mTrailCamDevInfo != null )&&(mTrailCamDevInfo.mCellularCamDevInfo != null)){
            // HD requests are unavailable for one model name combined with one of two sub-model
            // names, or when the capability record carries the supportRussia flag.
            isUnlimitedPlans = mTrailCamDevInfo.mCellularCamDevInfo.mModelName.equals("RD4019GEU")
                    && ((mTrailCamDevInfo.mCellularCamDevInfo.mSubModelName != null)&&(mTrailCamDevInfo.mCellularCamDevInfo.mSubModelName.equals("PIE1150") || mTrailCamDevInfo.mCellularCamDevInfo.mSubModelName.equals("PIE1151")));
            isRussian = (mTrailCamDevInfo.mCellularCamDevInfo.mCapability != null)?mTrailCamDevInfo.mCellularCamDevInfo.mCapability.supportRussia:false;
        }
        // The HD section is hidden when the device's shared type is 2, or when either check above
        // is true.
        if (devSharedType == 2 || isUnlimitedPlans || isRussian){
            mLayAlbumHdView.setVisibility(View.GONE);
        }else {
            mLayAlbumHdView.setVisibility(View.VISIBLE);
        }
    }

    private void startSendHdFilesRequest() {
        // A request counts as a video request only when both hdMediaType and mediaType are 1;
        // everything else goes through the photo lists and limits.
        boolean isVideoReq = mMediaList.get(mCurPos).hdMediaType == 1  && mMediaList.get(mCurPos).mediaType == 1;
        boolean hasBeenReq = false;
        if (isVideoReq) {
            for (CellularDevInfo.HdReqInfo i : mHdVideoReqList) {
                if (i.mediaId.equals(mMediaList.get(mCurPos).mediaId)) {
                    hasBeenReq = true;
                    break;
                }
            }
        } else {
            for (CellularDevInfo.HdReqInfo i : mHdPhotoReqList) {
                if (i.mediaId.equals(mMediaList.get(mCurPos).mediaId)) {
                    hasBeenReq = true;
                    break;
                }
            }
        }
        // If the item already has a pending request, the user is offered to cancel it instead of
        // adding a duplicate.
        if (hasBeenReq) {
            //提示取消图片
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            mCancelHdReqAlertDlg = new CustomAlertDialog.Builder(CellularCloudMediaViewActivity.this)
                    .setTitle(R.string.cellular_album_cancel_req_hd_title)
                    .setMessage(isVideoReq ? R.string.cellular_album_cancel_req_hd_video_content : R.string.cellular_album_cancel_req_hd_photo_content)
                    .setPositiveButton(R.string.btn_ok, (dialog1, which) -> {
                        dialog1.dismiss();
                        String currentMediaId = mMediaList.get(mCurPos).mediaId;
                        if (isVideoReq) {
                            cancelHdVideoReq(currentMediaId);
                        } else {
                            cancelHdPhotoReq(currentMediaId);
                        }
                    }).setNegativeButton(R.string.btn_cancel, (dialog1, which) -> dialog1.dismiss()).create();
            mCancelHdReqAlertDlg.show();
            return;
        }
        // Up to 5 pending video requests and 10 pending photo requests are allowed. With unlimited
        // rich media, only the video limit still applies.
        boolean exceedLimitation = isVideoReq ? mHdVideoReqList.size() >= 5 : mHdPhotoReqList.size() >= 10;
        if (isSupportunlimitedRichMedia){
            exceedLimitation = isVideoReq && mHdVideoReqList.size() >= 5;
        }
        if (exceedLimitation) {
            //提示图片请求张数超过限额
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            mExceedLimitationAlertDlg = new CustomAlertDialog.Builder(CellularCloudMediaViewActivity.this)
                    .setTitle(R.string.cellular_album_req_hd_exceed_limitation_title)
                    .setMessage(isVideoReq ? R.string.cellular_album_req_hd_video_exceed_limitation_content : R.string.cellular_album_req_hd_photo_exceed_limitation_content)
                    .setPositiveButton(R.string.btn_ok, (dialog12, which) -> dialog12.dismiss()).create();
            mExceedLimitationAlertDlg.show();
            return;
        }
        // 获取当前流量套餐
        GetTransmissionPlanInfoEntity entity = new GetTransmissionPlanInfoEntity(mIccid,mDevId);
        final boolean finalIsVideoReq = isVideoReq;
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), 0, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) throws JSONException {
                mLoadingDialog.dismiss();
                GetTransmissionPlanInfoEntity entity = (GetTransmissionPlanInfoEntity)e;
                // Quota left after counting pending requests. Example: 20 HD photos in the plan, 8
                // used and 3 pending leaves 9.
                int photoLeft = entity.getHdPicTotal() - entity.getHdPicUsed() - mHdPhotoReqList.size();
                int videoLeft = entity.getVideoTotal() - entity.getVideoUsed() - mHdVideoReqList.size();
                Log.d("xiao", "Hd quota, photo:" + photoLeft + ", video:" + videoLeft);
                // A photo request is also allowed when the plan type is 3, whatever the HD photo
                // count.
                boolean availableForSet = finalIsVideoReq ? (videoLeft > 0) : (photoLeft > 0 || entity.getPlansType() == 3);
                if (isSupportunlimitedRichMedia){
                    availableForSet = finalIsVideoReq ? (videoLeft > 0) : (photoLeft > 0 || isSupportunlimitedRichMedia);
                }
                if (!availableForSet) {
                    if (finalIsVideoReq) {
                        //提示用户已经用掉所有的免费流量
                        mQuotaInsufficientAlertDlg = new CustomAlertDialog.Builder(CellularCloudMediaViewActivity.this)
                                .setTitle(R.string.cellular_album_req_quota_insufficient_title)
                                .setMessage(finalIsVideoReq ? R.string.cellular_album_req_hd_video_quota_insufficient_content : R.string.cellular_album_req_hd_photo_quota_insufficient_content)
                                .setPositiveButton(R.string.btn_ok, (dialog1, which) -> {
                                    dialog1.dismiss();
                                    Intent intent = new Intent(CellularCloudMediaViewActivity.this, CellularPlansActivity.class);
                                    intent.putExtra("DEV_ID", mDevId);
                                    intent.putExtra("ICCID", mIccid);
                                    intent.putExtra("PAGE_TYPE", 1);
                                    intent.putExtra("PACKAGE_TYPE", supportLiveStream);
                                    intent.putExtra("isSupportUnlimitedRichMediaString",isSupportunlimitedRichMedia);
                                    startActivity(intent);
                                }).setNegativeButton(R.string.btn_cancel, (dialog12, which) -> dialog12.dismiss()).create();
                        mQuotaInsufficientAlertDlg.show();
                    } else {
                        //高清图额度不足时按标清图额度折算
                        int usedSdPic = entity.getSdPicUsed() + ((mHdPhotoReqList.size() - entity.getHdPicTotal())*3);
                        int totalSdPic = entity.getSdPicTotal();
                        int leftPicNum = totalSdPic - usedSdPic;
                        if (isSupportunlimitedRichMedia){
                            // Unlimited rich media skips the calculation with a value above the
                            // threshold, so the confirm dialog always appears.
                            leftPicNum=100;
                        }
                        Log.d("WU", "get current plans total pic to use "+leftPicNum);
                        if(leftPicNum>=3){
                            mQuotaInsufficientAlertDlg = new CustomAlertDialog.Builder(CellularCloudMediaViewActivity.this)
                                    .setTitle(R.string.cellular_album_req_hd_photo_title)
                                    .setMessage(R.string.cellular_album_req_hd_photo_content)
                                    .setPositiveButton(R.string.btn_ok, (dialog , which) -> {
                                        dialog.dismiss();
                                        // The wake-up request is sent without waiting for its
                                        // answer, and the HD request follows immediately.
                                        if(isSupportKeepAlive){
                                            startWakeUpDevice();
                                        }
                                        addHdPhotoReq(mMediaList.get(mCurPos).mediaId, mMediaList.get(mCurPos).hdDirNum, mMediaList.get(mCurPos).hdMediaNum);
                                    }).setNegativeButton(R.string.btn_cancel, (dialog12, which) -> dialog12.dismiss()).create();
                            mQuotaInsufficientAlertDlg.show();
                        }else{
                            //提示用户已经用掉所有的免费流量
                            mQuotaInsufficientAlertDlg = new CustomAlertDialog.Builder(CellularCloudMediaViewActivity.this)
                                    .setTitle(R.string.cellular_album_req_quota_insufficient_title)
                                    .setMessage(finalIsVideoReq ? R.string.cellular_album_req_hd_video_quota_insufficient_content : R.string.cellular_album_req_hd_photo_quota_insufficient_content)
                                    .setPositiveButton(R.string.btn_ok, (dialog1, which) -> {
                                        dialog1.dismiss();
                                        Intent intent = new Intent(CellularCloudMediaViewActivity.this, CellularPlansActivity.class);
                                        intent.putExtra("DEV_ID", mDevId);
                                        intent.putExtra("ICCID", mIccid);
                                        intent.putExtra("PAGE_TYPE", 1);
                                        intent.putExtra("PACKAGE_TYPE", supportLiveStream);
                                        intent.putExtra("isSupportUnlimitedRichMediaString",isSupportunlimitedRichMedia);
                                        startActivity(intent);
                                    }).setNegativeButton(R.string.btn_cancel, (dialog12, which) -> dialog12.dismiss()).create();
                            mQuotaInsufficientAlertDlg.show();
                        }
                    }
                } else {
                    // Enough quota: the user confirms, then the item's media id, directory number
                    // and media number are submitted as a new request.
                    mHdReqAlertDlg = new CustomAlertDialog.Builder(CellularCloudMediaViewActivity.this)
                            .setTitle(finalIsVideoReq ? R.string.cellular_album_req_hd_video_title : R.string.cellular_album_req_hd_photo_title)
                            .setMessage(finalIsVideoReq ? R.string.cellular_album_req_hd_video_content : R.string.cellular_album_req_hd_photo_content)
                            .setPositiveButton(R.string.btn_ok, (dialog1, which) -> {
                                dialog1.dismiss();
                                if(isSupportKeepAlive){
                                    startWakeUpDevice();
                                }
                                if (finalIsVideoReq) {
                                    addHdVideoReq(mMediaList.get(mCurPos).mediaId, mMediaList.get(mCurPos).hdDirNum, mMediaList.get(mCurPos).hdMediaNum);
                                } else {
                                    addHdPhotoReq(mMediaList.get(mCurPos).mediaId, mMediaList.get(mCurPos).hdDirNum, mMediaList.get(mCurPos).hdMediaNum);
                                }
                            }).setNegativeButton(R.string.btn_cancel, (dialog12, which) -> dialog12.dismiss()).create();
                    mHdReqAlertDlg.show();
                }
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_album_req_hd_get_plans_info_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), GET_PLANS_INFO_TAG);
    }

    /**
     * Deletes the cloud message for one item. The loading dialog is closed here and the list
     * update is left to the delete-success message.
     */
    private void startDeleteFileAction(String msgId) {
        ArrayList<String> msgIdList = new ArrayList<>();
        msgIdList.add(msgId);
        DelDevMessageListEntity entity = new DelDevMessageListEntity(msgIdList);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) {
                mLoadingDialog.dismiss();
                myHandler.sendEmptyMessage(MSG_ID_DELETE_MEDIA_SUCCESS);
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                mLoadingDialog.dismiss();
                myHandler.sendEmptyMessage(MSG_ID_DELETE_MEDIA_FAILED);
            }
        }, entity).getJsonObjReq(), DEL_MSG_LIST_TAG);
    }

    /**
     * Before an item with a pending HD video request is deleted, the request list is resubmitted
     * without it. Only after the server accepts that list does the message deletion start, and the
     * loading dialog stays open until that second call ends.
     */
    private void deleteCancelHdVideoReq(CloudMediaInfo info) {
        List<CellularDevInfo.HdReqInfo> afterReq = new ArrayList<>();
        for (CellularDevInfo.HdReqInfo i : mHdVideoReqList) {
            if (!i.mediaId.equals(info.mediaId)) {
                afterReq.add(i);
            }
        }
        ReqHdVideoEntity entity = new ReqHdVideoEntity(mDevId, afterReq,isSupportKeepAlive);
        // The whole desired list is sent each time, as the add and cancel methods also do, and the
        // local list is rebuilt from the response.
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) {
                mHdVideoReqList.clear();
                ReqHdVideoEntity respEntity = (ReqHdVideoEntity)e;
                for(CellularDevInfo.HdReqInfo i : respEntity.getHdReqList()) {
                    mHdVideoReqList.add(i.clone());
                }
                startDeleteFileAction(info.msgId);
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_album_req_cancel_submit_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), REQ_HD_VIDEO_TAG);
    }

    /**
     * Same sequence as the video version, for pending HD photo requests.
     */
    private void deleteCancelHdPhotoReq(CloudMediaInfo info) {
        List<CellularDevInfo.HdReqInfo> afterReq = new ArrayList<>();
        for (CellularDevInfo.HdReqInfo i : mHdPhotoReqList) {
            if (!i.mediaId.equals(info.mediaId)) {
                afterReq.add(i);
            }
        }
        ReqHdPhotoEntity entity = new ReqHdPhotoEntity(mDevId, afterReq,isSupportKeepAlive);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) {
                mHdPhotoReqList.clear();
                ReqHdPhotoEntity respEntity = (ReqHdPhotoEntity)e;
                mHdPhotoReqList.addAll(respEntity.getHdReqList());
                startDeleteFileAction(info.msgId);
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_album_req_cancel_submit_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), REQ_HD_PHOTO_TAG);
    }

    /**
     * Sets the HD button's text, selected and enabled state, and the HD or SD badge for the item
     * at mCurPos. Selected means a request for this media id is already pending; disabled means
     * the item is already in high definition.
     */
    private void updateHdReqStatus() {
        boolean isVideoReq = mMediaList.get(mCurPos).hdMediaType == 1 && mMediaList.get(mCurPos).mediaType == 1;
        if (isVideoReq) {
            tvReqHdMedia.setText(R.string.cellular_album_req_hd_video);
            //videoPlayUrl为空时为低画质视频，可提交高画质视频请求
            if(mMediaList.get(mCurPos).videoPlayUrl==null){
                boolean isSelected = false;
                for (CellularDevInfo.HdReqInfo req : mHdVideoReqList) {
                    if (req.mediaId.equals(mMediaList.get(mCurPos).mediaId)) {
                        isSelected = true;
                        break;
                    }
                }
                tvReqHdMedia.setSelected(isSelected);
                tvReqHdMedia.setEnabled(true);
                mIvHdPhoto.setImageResource(R.drawable.ic_cellular_cloud_media_photo_sd);
            }else{
                //当前是高画质视频
                tvReqHdMedia.setEnabled(false);
                mIvHdPhoto.setImageResource(R.drawable.ic_cellular_cloud_media_photo_hd);
            }
        } else {
            tvReqHdMedia.setText(R.string.cellular_album_req_hd_photo);
            if (!mMediaList.get(mCurPos).isHdPhoto) {
                boolean isSelected = false;
                for (CellularDevInfo.HdReqInfo req : mHdPhotoReqList) {
                    if (req.mediaId.equals(mMediaList.get(mCurPos).mediaId)) {
                        isSelected = true;
                        break;
                    }
                }
                tvReqHdMedia.setSelected(isSelected);
                tvReqHdMedia.setEnabled(true);
                mIvHdPhoto.setImageResource(R.drawable.ic_cellular_cloud_media_photo_sd);
            } else {
                tvReqHdMedia.setEnabled(false);
                mIvHdPhoto.setImageResource(R.drawable.ic_cellular_cloud_media_photo_hd);
            }
        }
    }

    /**
     * Finds a stored copy of the current item whose name contains both the device id and the media
     * id. fromCache true searches the app's LinkCloud cache folder and returns a FileProvider Uri,
     * or null when the folder is empty or nothing matches. fromCache false queries the album
     * folders through AlbumFileUtils and returns the album Uri.
     */
    private Uri chooseFileUri(boolean fromCache) {
        Uri mediaUri = null;
        if (fromCache) {
            File[] files = new File(mMediaCachePath).listFiles();
            if (files == null || files.length == 0) return null;
            for (File f : files) {
                if (f.getName().contains(mDevId) && f.getName().contains(mMediaList.get(mCurPos).mediaId)) {
                    mediaUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", f);
                    break;
                }
            }
        } else {
            String dir = "";
            if (mMediaList.get(mCurPos).mediaType == 0) {
                File file = Paths.getSnapshotDirectory(this, Paths.getAppName(CellularCloudMediaViewActivity.this));
                if (file != null) {
                    dir = file.toString();
                    // From Android 10 on, the album is addressed by the relative DCIM path instead
                    // of the folder returned by Paths.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        dir = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(this) + "/" + Paths.getAppName(this) + "-Images";
                    }
                    List<DcimFileInfo> fileInfoList = AlbumFileUtils.queryDcimImage(this, dir, true);
                    for (DcimFileInfo info : fileInfoList) {
                        String fileName = info.getFileName();
                        if (fileName.contains(mDevId) && fileName.contains(mMediaList.get(mCurPos).mediaId)) {
                            mediaUri = info.getUri();
                            break;
                        }
                    }
                }
            } else {
                File file = Paths.getRecordingDirectory(CellularCloudMediaViewActivity.this, Paths.getAppName(CellularCloudMediaViewActivity.this));
                if (file != null) {
                    dir = file.toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        dir = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(this) + "/" + Paths.getAppName(this) + "-Videos";
                    }
                    List<DcimFileInfo> fileInfoList = AlbumFileUtils.queryDcimImage(this, dir, false);
                    for (DcimFileInfo info : fileInfoList) {
                        String fileName = info.getFileName();
                        if (fileName.contains(mDevId) && fileName.contains(mMediaList.get(mCurPos).mediaId)) {
                            mediaUri = info.getUri();
                            break;
                        }
                    }
                }

            }
        }
        return mediaUri;
    }
    /**
     * Downloads the current photo into the cache, reporting through myHandler. The file is named
     * by getCacheFormattedName with "##HD" after the device id for HD photos, so the existence
     * checks can tell the two versions apart. The output stream is opened before the request, and
     * failure to create it ends the download at once.
     */
    private void startDownloadPhoto() {
        final String mediaPath = mMediaCachePath;
        final String cacheName = Paths.getCacheFormattedName(null, "jpg", System.currentTimeMillis(), mMediaList.get(mCurPos).isHdPhoto ? mDevId + "##HD" : mDevId, mMediaList.get(mCurPos).mediaId);
        mDownloadCacheFile = new File(mediaPath, cacheName);

        try {
            mFileOutputStream = new FileOutputStream(mDownloadCacheFile);
        } catch (FileNotFoundException e) {
            Log.e("xiao", "Create file failed:" + cacheName);
            myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_PHOTO_FAIL);
            return;
        }
        myHandler.sendEmptyMessage(MSG_ID_START_DOWNLOAD_PHOTO);

        // The same rich-media URL that loads the page thumbnail is used as the download source.
        final String url = APIURL.get_rich_media_url(mDevId, mMediaList.get(mCurPos).mediaId, mSubSign);

        Request request = new Request.Builder().url(url).get().build();
        // The cancel flag is cleared before the request so an earlier cancel does not stop this
        // download.
        isCancelHttp = false;
        OkhttpManager.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_PHOTO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An HTTP error, a missing body or a cancel before the first byte ends the
                // download through the failure message, which also closes the output stream.
                if (!response.isSuccessful() || response.body() == null || isCancelHttp) {
                    response.close();
                    myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_PHOTO_FAIL);
                    return;
                }

                try {
                    InputStream is = response.body().byteStream();
                    long totalLen = response.body().contentLength();
                    byte[] buf = new byte[1024];
                    int len = 0;
                    long sum = 0;
                    Log.d("xiao", "Okhttp download response success, fileSize:" + totalLen);
                    while ((len = is.read(buf)) != -1) {
                        // On cancel, the call is stopped and the partial file deleted. The failure
                        // message closes the stream on the main thread.
                        if (isCancelHttp) {
                            myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_PHOTO_FAIL);
                            call.cancel();
                            if (mDownloadCacheFile != null) {
                                if (mDownloadCacheFile.exists()) {
                                    mDownloadCacheFile.delete();
                                    mDownloadCacheFile = null;
                                }
                            }
                            return;
                        }
                        if (mFileOutputStream != null) {
                            mFileOutputStream.write(buf, 0, len);
                        }
                        sum += len;
                        Message message = myHandler.obtainMessage(MSG_ID_UPDATE_PHOTO_DOWNLOAD_PROGRESS);
                        // Percentage of the known length. Example: 51,200 of 204,800 bytes gives
                        // 25.
                        message.arg1 = (int) (sum * 100.0f / totalLen);
                        myHandler.sendMessage(message);
                        // The early exit applies only when the length is known; otherwise the loop
                        // reads until the end of the stream.
                        if (totalLen > 0 && sum >= totalLen) {
                            break;
                        }
                    }
                } catch (IOException e) {
                    Log.e("xiao", "Read photo download failed");
                    myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_PHOTO_FAIL);
                    return;
                } finally {
                    response.close();
                }
                // Success is reported only after the response is closed and the loop ended without
                // error or cancel.
                myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_PHOTO_SUCCESS);
            }
        });
    }

    /**
     * Downloads and shared files use cacheDir/LinkCloud. It is created if missing and recorded in
     * mMediaCachePath.
     */
    private void initCachePath() {
        String filePath = CellularCloudMediaViewActivity.this.getCacheDir().getAbsolutePath() + "/LinkCloud";
        File destFile = new File(filePath);
        if(!destFile.exists()){
            destFile.mkdirs();
        }
        mMediaCachePath = filePath;
    }

    /**
     * Loads the next page in two steps: a fresh sign, then up to MEDIA_PAGE_SIZE messages after
     * the last item's message id. For every new item with hdMediaType 1, a play URL is requested
     * separately, and onLoadMediaListSuccess runs once no item is still waiting for one.
     */
    private void getMediaList() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        GetSignEntity signEntity = new GetSignEntity();
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) throws JSONException {
                GetSignEntity entity = (GetSignEntity)e;
                // All three signing values are replaced here, and the play URL requests below use
                // the new mSign and mExpire.
                mSubSign = entity.getSubSign();
                mSign = entity.getSign();
                mExpire = entity.getExpire();
                Log.d("xiao", "expire:"+ mExpire);

                long maxMediaId = 0L;
                if (mMediaList.size() > 0) {
                    // The last entry's msgId is the paging cursor and must parse as a long; an
                    // empty list starts from 0.
                    maxMediaId = Long.parseLong(mMediaList.get(mMediaList.size()-1).msgId);
                }
                GetDevMessageListEntity listEntity = new GetDevMessageListEntity(mDevId, maxMediaId, MEDIA_PAGE_SIZE, false, new ArrayList<>());
                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity e, Object results) {
                        GetDevMessageListEntity entity = (GetDevMessageListEntity)e;
                        List<CloudMessageInfo> msgList = entity.getMsgList();
                        Log.d("xiao", "Got photo list, cnt:" + msgList.size());
                        if(msgList.size()>0){

                            for (CloudMessageInfo i : msgList) {
                                CloudMediaInfo mediaInfo = new CloudMediaInfo();
                                // hdMediaType 1 with a media type string starting with "MP4"
                                // becomes a video (1); everything else becomes a photo (0).
                                if(i.hdMediaType==1&&i.mediaType.startsWith("MP4")){
                                    mediaInfo.mediaType=1;
                                }else{
                                    mediaInfo.mediaType=0;
                                }
                                // The media id must be a decimal integer; it becomes the sort key
                                // below.
                                mediaInfo.devMediaTime = Integer.parseInt(i.mediaId);
                                mediaInfo.cloudMediaStartTime = 0;
                                mediaInfo.mediaId = i.mediaId;
                                mediaInfo.msgId = i.msgId;
                                mediaInfo.hdDirNum = i.hdDirNum;
                                mediaInfo.hdMediaNum = i.hdMediaNum;
                                mediaInfo.hdMediaType = i.hdMediaType;
                                mediaInfo.isFavourite = i.isFavourite;
                                mediaInfo.isHdPhoto = i.isHdPhoto;
                                mediaInfo.mSelectStatus = 0;
                                mediaInfo.videoPlayUrl=null;
                                mediaInfo.isDownloadingSmallVideo=false;
                                mediaInfo.mediaTypeString=i.mediaType;
                                // Items waiting for a play URL hold off completion until their own
                                // request ends.
                                mediaInfo.isGettingVideoPlayUrl = mediaInfo.hdMediaType==1;
                                mMediaList.add(mediaInfo);
                                if (mediaInfo.hdMediaType==1) {
                                    // Each play URL request has its own tag, which
                                    // cancelAllRequest does not include.
                                    String tag = "getRecordPlayUrlTag_" + mediaInfo.mediaId;
                                    GetRecordPlayUrlEntity getRecordPlayUrlEntity = new GetRecordPlayUrlEntity(mDevId,mSign,mediaInfo.mediaId,mExpire,false);
                                    theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, new ResponseCallback() {
                                        @Override
                                        public void onResponseSucceed(RequestEntity e, Object results) throws JSONException {
                                            GetRecordPlayUrlEntity entity = (GetRecordPlayUrlEntity)e;
                                            Log.d("xiao", "Record url:" + entity.getRecordPlayUrl());
                                            for (CloudMediaInfo i : mMediaList) {
                                                if (i.mediaId.equals(entity.getMediaId())) {
                                                    i.videoPlayUrl=entity.getRecordPlayUrl();
                                                    i.isGettingVideoPlayUrl = false;
                                                    break;
                                                }
                                            }
                                            // Each answer fills in the URL and clears the waiting
                                            // flag, and whichever answer arrives last triggers the
                                            // success handling.
                                            if (checkIfAllMediaListInformationGetComplete()) {
                                                onLoadMediaListSuccess();
                                            }
                                        }

                                        @Override
                                        public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                                            // Error type 50102 is handled as "no play URL": the
                                            // item stays on the low-quality path and loading
                                            // continues. Any other error cancels all tagged
                                            // requests and ends the load as failed.
                                            if(errorType==50102){
                                                for (CloudMediaInfo i : mMediaList) {
                                                    if (i.mediaId.equals(((GetRecordPlayUrlEntity)e).getMediaId())) {
                                                        i.videoPlayUrl=null;
                                                        i.isGettingVideoPlayUrl = false;
                                                        break;
                                                    }
                                                }
                                                if (checkIfAllMediaListInformationGetComplete()) {
                                                    onLoadMediaListSuccess();
                                                }
                                            }else{
                                                for (CloudMediaInfo i : mMediaList) {
                                                    if (i.mediaId.equals(((GetRecordPlayUrlEntity)e).getMediaId())) {
                                                        i.videoPlayUrl=null;
                                                        i.isGettingVideoPlayUrl = false;
                                                        break;
                                                    }
                                                }
                                                cancelAllRequest();
                                                onLoadMediaListFailed();
                                            }
                                        }
                                    },getRecordPlayUrlEntity).getJsonObjReq(),tag);
                                }
                            }
                            // Sorts the whole list, earlier pages included, newest devMediaTime
                            // first.
                            Collections.sort(mMediaList, (o1, o2) -> Integer.compare(o2.devMediaTime, o1.devMediaTime));
                        }else {
                            ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.album_get_camera_media_list_no_more_medias, Toast.LENGTH_SHORT);
                        }
                        // A page with no hdMediaType 1 items completes here at once; otherwise the
                        // last play URL callback completes it.
                        if (checkIfAllMediaListInformationGetComplete()) {
                            onLoadMediaListSuccess();
                        }
                    }

                    @Override
                    public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                        cancelAllRequest();
                        onLoadMediaListFailed();
                    }
                }, listEntity).getJsonObjReq(), GET_MEDIA_LIST_TAG);
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                onLoadMediaListFailed();
            }
        }, signEntity).getJsonObjReq(), GET_SIGN_TAG);
    }

    /**
     * True when no item still waits for its play URL, including when the list is empty.
     */
    private boolean checkIfAllMediaListInformationGetComplete() {
        for (CloudMediaInfo info : mMediaList) {
            if (info.isGettingVideoPlayUrl) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resubmits the pending photo list without this media id, then rebuilds the local list from
     * the response and refreshes the button.
     */
    private void cancelHdPhotoReq(String mediaId) {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        List<CellularDevInfo.HdReqInfo> reqInfoList = new ArrayList<>();
        for (CellularDevInfo.HdReqInfo i : mHdPhotoReqList) {
            if (!i.mediaId.equals(mediaId)) {
                reqInfoList.add(i);
            }
        }
        ReqHdPhotoEntity entity = new ReqHdPhotoEntity(mDevId, reqInfoList,isSupportKeepAlive);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) {
                mHdPhotoReqList.clear();
                ReqHdPhotoEntity entity = (ReqHdPhotoEntity)e;
                mHdPhotoReqList.addAll(entity.getHdReqList());
                updateHdReqStatus();
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_album_req_cancel_submit_success, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_album_req_cancel_submit_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), REQ_HD_PHOTO_TAG);
    }

    /**
     * The new request is appended to clones of the pending list, so the local list changes only
     * once the server confirms the full list.
     */
    private void addHdPhotoReq(String mediaId, int dirNum, int mediaNum) {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        List<CellularDevInfo.HdReqInfo> reqInfoList = new ArrayList<>();
        for (CellularDevInfo.HdReqInfo i : mHdPhotoReqList) {
            reqInfoList.add(i.clone());
        }
        CellularDevInfo.HdReqInfo info = new CellularDevInfo.HdReqInfo();
        info.mediaId = mediaId;
        info.dirNum = dirNum;
        info.mediaNum = mediaNum;
        reqInfoList.add(info);
        ReqHdPhotoEntity entity = new ReqHdPhotoEntity(mDevId, reqInfoList,isSupportKeepAlive);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) {
                mHdPhotoReqList.clear();
                ReqHdPhotoEntity entity = (ReqHdPhotoEntity)e;
                for (CellularDevInfo.HdReqInfo i : entity.getHdReqList()) {
                    mHdPhotoReqList.add(i.clone());
                }
                updateHdReqStatus();
                mLoadingDialog.dismiss();
                mHdRequestSubmittedAlertDlg = new CustomAlertDialog.Builder(CellularCloudMediaViewActivity.this)
                        .setTitle(R.string.cellular_album_req_hd_photo_success_title)
                        .setMessage(R.string.cellular_album_req_hd_photo_success_content)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                        }).create();
                mHdRequestSubmittedAlertDlg.show();
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_album_req_hd_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), REQ_HD_PHOTO_TAG);
    }

    /**
     * Same as cancelHdPhotoReq, for the pending video list.
     */
    private void cancelHdVideoReq(String mediaId) {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        List<CellularDevInfo.HdReqInfo> reqInfoList = new ArrayList<>();
        for (CellularDevInfo.HdReqInfo i : mHdVideoReqList) {
            if (!i.mediaId.equals(mediaId)) {
                reqInfoList.add(i);
            }
        }
        ReqHdVideoEntity entity = new ReqHdVideoEntity(mDevId, reqInfoList,isSupportKeepAlive);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) {
                mHdVideoReqList.clear();
                ReqHdVideoEntity entity = (ReqHdVideoEntity)e;
                for (CellularDevInfo.HdReqInfo i : entity.getHdReqList()) {
                    mHdVideoReqList.add(i.clone());
                }
                updateHdReqStatus();
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_album_req_cancel_submit_success, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_album_req_cancel_submit_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), REQ_HD_VIDEO_TAG);
    }

    /**
     * Same as addHdPhotoReq, for video requests.
     */
    private void addHdVideoReq(String mediaId, int dirNum, int mediaNum) {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        List<CellularDevInfo.HdReqInfo> reqInfoList = new ArrayList<>();
        for (CellularDevInfo.HdReqInfo i : mHdVideoReqList) {
            reqInfoList.add(i.clone());
        }
        CellularDevInfo.HdReqInfo info = new CellularDevInfo.HdReqInfo();
        info.mediaId = mediaId;
        info.dirNum = dirNum;
        info.mediaNum = mediaNum;
        reqInfoList.add(info);
        ReqHdVideoEntity entity = new ReqHdVideoEntity(mDevId, reqInfoList,isSupportKeepAlive);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, 2, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) {
                mHdVideoReqList.clear();
                ReqHdVideoEntity entity = (ReqHdVideoEntity)e;
                for (CellularDevInfo.HdReqInfo i : entity.getHdReqList()) {
                    mHdVideoReqList.add(i.clone());
                }
                updateHdReqStatus();
                mLoadingDialog.dismiss();
                mHdRequestSubmittedAlertDlg = new CustomAlertDialog.Builder(CellularCloudMediaViewActivity.this)
                        .setTitle(R.string.cellular_album_req_hd_video_success_title)
                        .setMessage(R.string.cellular_album_req_hd_video_success_content)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                        }).create();
                mHdRequestSubmittedAlertDlg.show();
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                mLoadingDialog.dismiss();
                ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_album_req_hd_failed, Toast.LENGTH_SHORT);
            }
        }, entity).getJsonObjReq(), REQ_HD_VIDEO_TAG);
    }

    /**
     * Wake-up request whose result is ignored either way.
     */
    private void startWakeUpDevice() {
        WakeUpDeviceEntity entity = new WakeUpDeviceEntity(mDevId);
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity e, Object results) throws JSONException {
            }

            @Override
            public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {

            }
        }, entity).getJsonObjReq(), WAKE_UP_CUR_DEVICE_TAG);
    }

    /**
     * Finishes a list load: closes the loading dialog, shows either the empty text or the pager
     * with a fresh counter, and refreshes the pages. In full-screen mode, newly built pages are
     * switched to the enlarged view as well.
     */
    private void onLoadMediaListSuccess() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (mMediaList.isEmpty()) {
            mTvNoMedias.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mTvMediaNum.setText(String.format(Locale.getDefault(), "%d/%d",  0, mMediaList.size()));
        } else {
            mTvNoMedias.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mTvMediaNum.setText(String.format(Locale.getDefault(), "%d/%d",  mCurPos + 1, mMediaList.size()));
        }
        mAdapter.notifyDataSetChanged();
        if (isFullPhoto) {
            chooseNextPhoto();
        }
    }

    /**
     * A failed load only closes the loading dialog; the list keeps what it already held.
     */
    private void onLoadMediaListFailed() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Cancels every fixed-tag request. The per-item play URL tags are not in this list.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(DEL_MSG_LIST_TAG);
        theApp.mVolleyUtil.cancelRequest(DEL_RECORD_LIST_TAG);
        theApp.mVolleyUtil.cancelRequest(UPDATE_MSG_FAVOURITE_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_MEDIA_LIST_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_SIGN_TAG);
        theApp.mVolleyUtil.cancelRequest(REQ_HD_PHOTO_TAG);
        theApp.mVolleyUtil.cancelRequest(REQ_HD_VIDEO_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_PLANS_INFO_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_RECORD_DOWNLOAD_TAG);
        theApp.mVolleyUtil.cancelRequest(WAKE_UP_CUR_DEVICE_TAG);
        theApp.mVolleyUtil.cancelRequest(GET_DEV_INFO_TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cellular_cloud_media_view_action_menu, menu);
        mFavouriteMenuItem = menu.findItem(R.id.action_cellular_cloud_media_view_add_to_favi);
        // The favourite icon mirrors the flag of the item at mCurPos; this reads the list, so it
        // must hold at least one item.
        if (mMediaList.get(mCurPos).isFavourite) {
            mFavouriteMenuItem.setIcon(R.drawable.btn_cellular_cloud_media_view_remove_from_favi_style);
        } else {
            mFavouriteMenuItem.setIcon(R.drawable.btn_cellular_cloud_media_view_add_to_favi_style);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cellular_cloud_media_view_add_to_favi) {
            if (!mMediaList.isEmpty()) {
                mLoadingDialog.show();
                // The request carries the negated flag. On success the local flag is flipped to
                // match, and the toast wording follows the value that was requested.
                UpdateMsgFavouriteEntity updateFavouriteEntity = new UpdateMsgFavouriteEntity(mMediaList.get(mCurPos).msgId, !mMediaList.get(mCurPos).isFavourite);
                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity e, Object results) throws JSONException {
                        mMediaList.get(mCurPos).isFavourite = !mMediaList.get(mCurPos).isFavourite;
                        if (mFavouriteMenuItem != null) {
                            if (mMediaList.get(mCurPos).isFavourite) {
                                mFavouriteMenuItem.setIcon(R.drawable.btn_cellular_cloud_media_view_remove_from_favi_style);
                            } else {
                                mFavouriteMenuItem.setIcon(R.drawable.btn_cellular_cloud_media_view_add_to_favi_style);
                            }
                        }
                        mLoadingDialog.dismiss();
                        if (((UpdateMsgFavouriteEntity)e).getIsFavourite()) {
                            ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_cloud_media_view_add_to_favi_success, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_cloud_media_view_remove_from_favi_success, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                        mLoadingDialog.dismiss();
                        if (((UpdateMsgFavouriteEntity)e).getIsFavourite()) {
                            ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_cloud_media_view_add_to_favi_failed, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.show(CellularCloudMediaViewActivity.this, R.string.cellular_cloud_media_view_remove_from_favi_failed, Toast.LENGTH_SHORT);
                        }
                    }
                }, updateFavouriteEntity).getJsonObjReq(), UPDATE_MSG_FAVOURITE_TAG);
            }
        } else if (item.getItemId() == android.R.id.home) {
            if (isFullPhoto) {
                mAdapter.exitBigPhoto();
                // Returning false here skips the superclass handling, so only full-screen mode is
                // left.
                return false;
            } else {
                transitionFinish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Players on live pages are stopped whenever the screen leaves view.
        mAdapter.stopAllVideoPlay();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Open alert dialogs are dismissed before the window goes away.
        if (mHdReqAlertDlg != null && mHdReqAlertDlg.isShowing()) {
            mHdReqAlertDlg.dismiss();
        }
        if (mCancelHdReqAlertDlg != null && mCancelHdReqAlertDlg.isShowing()) {
            mCancelHdReqAlertDlg.dismiss();
        }
        if (mQuotaInsufficientAlertDlg != null && mQuotaInsufficientAlertDlg.isShowing()) {
            mQuotaInsufficientAlertDlg.dismiss();
        }
        if (mExceedLimitationAlertDlg != null && mExceedLimitationAlertDlg.isShowing()) {
            mExceedLimitationAlertDlg.dismiss();
        }
        if (mHdRequestSubmittedAlertDlg != null && mHdRequestSubmittedAlertDlg.isShowing()) {
            mHdRequestSubmittedAlertDlg.dismiss();
        }
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
        }

        if (mMP4Codec != null) {
            mMP4Codec.deInitialize();
        }
        if (mExecutorService != null) {
            // shutdown stops new tasks but lets a conversion already submitted finish, even though
            // the codec was de-initialised just above.
            mExecutorService.shutdown();
        }
        // Pending tagged requests are dropped so their callbacks do not run against a destroyed
        // activity.
        cancelAllRequest();
        super.onDestroy();
    }

    /**
     * Enters full-screen photo mode: hides the page layout and the top, bottom and toolbar bars,
     * shows the zoomable view sliding in from 500 px above over 200 ms on a black background, sets
     * status bar mode 6, and applies the same switch to every live page.
     */
    private void joinPhotoFull(LinearLayout imageView,PhotoView photoView){
        isFullPhoto = true;
        imageView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        mTopTitleLayout.setVisibility(View.GONE);
        mBottomControlLayout.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(photoView, "translationY", -500, 0);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        mll_parent_layout.setBackgroundColor(0xFF000000);
        mToolbarLayout.setVisibility(View.GONE);
        //设置状态栏模式为全屏模式
        setStatusBarType(6);
        chooseNextPhoto();
    }

    /**
     * Applies full-screen layout to every page in the adapter's view list. Photo pages switch to
     * the zoomable view; video pages hide the location and AI tip views and centre the content
     * vertically.
     */
    private void chooseNextPhoto(){
        List<ViewBean> viewBeans = mAdapter.getViewList();
        if(viewBeans.size()>0){
            for (ViewBean bean:viewBeans) {
                LinearLayout mImageView = bean.mView.findViewById(R.id.ll_album_4g_photo_parent_layout);
                if(!bean.isVideo){
                    PhotoView mPhotoView = bean.mView.findViewById(R.id.cellular_media_view_item_photo_view_big);
                    mPhotoView.setVisibility(View.VISIBLE);
                    mImageView.setVisibility(View.GONE);
                }else {
                    LinearLayout mLocationLayout = bean.mView.findViewById(R.id.ll_location_layout);
                    mLocationLayout.setVisibility(View.GONE);
                    TextView mLocation = bean.mView.findViewById(R.id.tv_cellular_media_view_item_location);
                    mLocation.setVisibility(View.GONE);
                    mImageView.setGravity(Gravity.CENTER_VERTICAL);
                    TextView animalTypeView = bean.mView.findViewById(R.id.tv_cellular_ai_animal_item);
                    LinearLayout mAiDetectionTips = bean.mView.findViewById(R.id.tv_cellular_ai_detection_tips);
                    animalTypeView.setVisibility(View.GONE);
                    mAiDetectionTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Touches that reach the activity are fed to the shared detector, so a double-tap listener set
     * by a photo page can still fire.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDoubleGestureDetector.onTouchEvent(event);
    }

    /**
     * Result of a small-video download: success, the page position it was for, and the cached file
     * path, or null on failure.
     */
    interface SmallVideoDownloadCallback {
        void onComplete(boolean isSuccessfully, int pos, String cacheFilePath);
    }

    /**
     * Record of one live page: its view, position, whether it shows a video, and the AI label
     * text, used when leaving full-screen mode to decide whether to show the AI tips again.
     */
    private class ViewBean {
        public View mView;
        public int mPosition;
        public boolean isVideo=false;
        public String customize;
    }

    /**
     * Builds one page per item of the shared list. Each page holds a thumbnail ImageView, a
     * zoomable PhotoView for full-screen mode and a 16:9 video player, and the adapter tracks live
     * pages in mViewList for the full-screen switches.
     */
    private class PhotoViewAdapter extends PagerAdapter {
        /**
         * Writes a downloaded video to videoCache/<devId>_<mediaId>.MP4.temp and renames it to
         * .MP4 when the stream ends. updateCurPage checks only for the .MP4 name, so it never
         * plays a half-written file, and the result is reported to the callback with the page
         * position.
         */
        private class VideoDownloadOkHttpCallback implements okhttp3.Callback {
            private final Context mContext;
            private final String mDevId;
            private final String mMediaId;
            private final int mPos;
            private final SmallVideoDownloadCallback mDownloadCallback;


            public VideoDownloadOkHttpCallback(Context context, String devId,
                                               String mediaId, int pos, SmallVideoDownloadCallback smallVideoDownloadCallback) {
                this.mContext = context;
                this.mDevId = devId;
                this.mMediaId = mediaId;
                this.mPos = pos;
                this.mDownloadCallback = smallVideoDownloadCallback;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("xiao", "Download media file failed");
                if (mDownloadCallback != null) {
                    mDownloadCallback.onComplete(false, mPos, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("xiao", "Download media file success CellularCloudMediaViewActivity");
                String fileNameTs = mDevId +"_"+mMediaId+".MP4.temp" ;
                String fileNameMp4 = mDevId +"_"+mMediaId+".MP4" ;
                ResponseBody body = response.body();
                if (body != null) {
                    String path=mContext.getCacheDir().getAbsolutePath() + "/videoCache";
                    File destFile = new File(path);
                    if (!destFile.exists()) {
                        boolean mkdir = destFile.mkdir();
                        if (!mkdir) {
                            Log.e("xiao", "Create dir:" + destFile.getAbsolutePath() + " failed");
                        }
                    }
                    File tempfile = new File(destFile,fileNameTs);
                    FileOutputStream fos = new FileOutputStream(tempfile);
                    byte[] buf = new byte[1024];
                    int len = 0;
                    InputStream is = body.byteStream();
                    boolean complete = false;
                    // If reading or writing throws, the temporary file is deleted and the
                    // exception leaves onResponse without reaching the callback.
                    try {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        complete = true;
                    } finally {
                        is.close();
                        fos.close();
                        if (!complete) {
                            tempfile.delete();
                        }
                    }
                    File file = new File(destFile,fileNameMp4);
                    boolean renameTo = tempfile.renameTo(file);
                    if (!renameTo) {
                        Log.e("xiao", "Rename temp video file failed");
                    }
                    Log.d("xiao", "Save video:" + file.getAbsolutePath() + " success");
                    if (mDownloadCallback != null) {
                        mDownloadCallback.onComplete(true, mPos, file.getAbsolutePath());
                    }
                } else {
                    if (mDownloadCallback != null) {
                        mDownloadCallback.onComplete(false, mPos, null);
                    }
                }
            }
        }

        /**
         * Glide target that puts the loaded drawable into the thumbnail and, when given, the
         * zoomable view. On failure both show the default thumbnail. Every outcome releases the
         * postponed enter transition, so the transition cannot stay held.
         */
        private class ThumbnailLoadCustomTarget extends CustomTarget<Drawable> {
            private final ImageView mIvThumbnail;
            private final PhotoView mIvThumbnailBig;

            public ThumbnailLoadCustomTarget(ImageView iv,PhotoView ivBig) {
                mIvThumbnail = iv;
                mIvThumbnailBig = ivBig;
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (mIvThumbnail != null){
                    mIvThumbnail.setImageDrawable(resource);
                }
                if (mIvThumbnailBig != null){
                    mIvThumbnailBig.setImageDrawable(resource);
                }
                startPostponedEnterTransition();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                startPostponedEnterTransition();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (mIvThumbnail != null){
                    mIvThumbnail.setImageResource(R.drawable.default_device_thumbnail);
                }
                if (mIvThumbnailBig != null){
                    mIvThumbnailBig.setImageResource(R.drawable.default_device_thumbnail);
                }
                startPostponedEnterTransition();
            }
        }

        private final Context mContext;
        private final List<CloudMediaInfo> mMediaList;
        private final String mDevId;
        private final String mSubSign;
        private final String mSign;
        private final int mExpire;
        private View mCurrentView;
        /**
         * What-codes for the adapter's handler; arg1 carries the page position.
         */
        private final int MSG_ID_VIDEO_DOWNLOAD_SUCCESS = 0;
        private final int MSG_ID_VIDEO_DOWNLOAD_FAILED = 1;
        private int mCurrentPosition = 0;
        private final  List<ViewBean> mViewList = new ArrayList<>();
        /**
         * The adapter's own main-looper handler receives small-video download results.
         */
        private final MyHandler mHandler = new MyHandler(this,Looper.getMainLooper());


        PhotoViewAdapter(Context context, List<CloudMediaInfo> mediaList, String devId, String subSign, String sign, int expire) {
            mContext = context;
            mMediaList = mediaList;
            mDevId = devId;
            mSubSign = subSign;
            mSign = sign;
            mExpire = expire;
        }

        /**
         * Clears the downloading flag for the position in arg1. On success it looks for a live
         * page whose view tag equals that position and rebuilds it, and updateCurPage then finds
         * the cached file and plays it. A page no longer alive picks up the file when it is
         * created again.
         */
        private void handleMsg(Message msg) {
            if (!isFinishing()) {
                switch (msg.what) {
                    case MSG_ID_VIDEO_DOWNLOAD_SUCCESS:
                        mMediaList.get(msg.arg1).isDownloadingSmallVideo = false;
                        List<ViewBean> viewBeans = mAdapter.getViewList();
                        int pos = msg.arg1;
                        for (ViewBean bean:viewBeans) {
                            // The view tag was set to the Integer position in instantiateItem.
                            if((int) bean.mView.getTag()==pos){
                                mAdapter.updateCurPage(bean.mView,pos);
                                break;
                            }
                        }
                        break;
                    case MSG_ID_VIDEO_DOWNLOAD_FAILED:
                        mMediaList.get(msg.arg1).isDownloadingSmallVideo = false;
                        break;
                }
            }
        }

        @Override
        public int getCount() {
            return mMediaList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated fresh; views are not reused between positions.
            View mView = LayoutInflater.from(mContext).inflate(R.layout.cellular_cloud_media_view_item, container, false);
            JzvdStd16_9 mJzVideo = mView.findViewById(R.id.cellular_media_view_item_video_player);
            ImageView mPhotoView = mView.findViewById(R.id.cellular_media_view_item_photo_view);
            PhotoView mPhotoViewPhotoBig = mView.findViewById(R.id.cellular_media_view_item_photo_view_big);

            LinearLayout mImageView = mView.findViewById(R.id.ll_album_4g_photo_parent_layout);
            TextView mLocation = mView.findViewById(R.id.tv_cellular_media_view_item_location);
            TextView animalTypeView = mView.findViewById(R.id.tv_cellular_ai_animal_item);
            LinearLayout mAiDetectionTips = mView.findViewById(R.id.tv_cellular_ai_detection_tips);

            // Both branches hide the AI label and tips here; updateCurPage below sets their final
            // visibility.
            if (!TextUtils.isEmpty(mMediaList.get(position).customize)){
                animalTypeView.setVisibility(View.GONE);
                mAiDetectionTips.setVisibility(View.GONE);
                animalTypeView.setText(AppConstant.getCurrentPhotoAnimalsType(mContext,mMediaList.get(position).customize));
            }else {
                animalTypeView.setVisibility(View.GONE);
                mAiDetectionTips.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mJzVideo.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The player fills the width and gets a 16:9 height. Example: a width of 1080 gives
            // (int)(1080 × 9 / 16) = 607.
            layoutParams.height = (int) (screenWidth * 9.0f / 16);
            mJzVideo.setLayoutParams(layoutParams);
            mView.setTag(position);
            mPhotoViewPhotoBig.setTag(position);
            mImageView.setTag(position);
            mJzVideo.setTag(position);

            // The transition name is media id plus message id, the name the SharedElementCallback
            // reads back from the view.
            mJzVideo.setTransitionName(mMediaList.get(position).mediaId+mMediaList.get(position).msgId);
            mPhotoView.setTag(position);
            mPhotoView.setTransitionName(mMediaList.get(position).mediaId+mMediaList.get(position).msgId);

            ViewBean bean = new ViewBean();
            // Photo pages: a single confirmed tap, a double tap or the start of a pinch enters
            // full-screen mode. The double-tap listener is attached to the shared detector on
            // every touch, and returning true keeps the whole gesture on this view.
            if(mMediaList.get(position).mediaType==0){
                // 图片模式
                mPhotoView.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mDoubleGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                joinPhotoFull(mImageView,mPhotoViewPhotoBig);
                                return false;
                            }

                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                joinPhotoFull(mImageView,mPhotoViewPhotoBig);
                                return false;
                            }

                            @Override
                            public boolean onDoubleTapEvent(MotionEvent e) {
                                return false;
                            }
                        });
                        mDoubleGestureDetector.onTouchEvent(event);

                        // A new scale detector is built for every touch event and sees only that
                        // one event.
                        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(mContext,
                                new ScaleGestureDetector.OnScaleGestureListener() {
                                    @Override
                                    public boolean onScale(ScaleGestureDetector detector) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                                        joinPhotoFull(mImageView,mPhotoViewPhotoBig);
                                        return false;
                                    }

                                    @Override
                                    public void onScaleEnd(ScaleGestureDetector detector) {

                                    }
                                });
                        scaleGestureDetector.onTouchEvent(event);
                        return true;
                    }
                });
                // A tap on the enlarged photo leaves full-screen mode.
                mPhotoViewPhotoBig.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view,float x,float y) {
                            exitBigPhoto();
                    }
                });
            }else if (mMediaList.get(position).mediaType==1) {
                //视频模式
                bean.isVideo=true;
                // Video pages: a tap on the page layout leaves full-screen mode when it is active.
                mImageView.setOnClickListener(v -> {
                    if (isFullPhoto) {
                        exitBigPhoto();
                    }
                });
            }
            // Content is filled in before the page is added to the container, and only then
            // recorded in mViewList.
            updateCurPage(mView,position);
            container.addView(mView);
            bean.mView = mView;
            bean.mPosition = position;
            if (!TextUtils.isEmpty(mMediaList.get(position).customize)){
                bean.customize=mMediaList.get(position).customize;
            }
            mViewList.add(bean);
            return mView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Releases every Jzvd player, not only this page's, each time any page is destroyed.
            Jzvd.releaseAllVideos();
            container.removeView((View) object);
            if(mViewList.size()>0){
                // Removes the first record for this position; the loop breaks straight after
                // removing, so the for-each iteration is not continued past the change.
                for (ViewBean b:mViewList) {
                    if(b.mPosition==position){
                        mViewList.remove(b);
                        break;
                    }
                }
            }
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // The current page view is used by the shared-element callback and by exitBigPhoto.
            mCurrentView = (View)object;
            mCurrentPosition = position;
        }

        /**
         * Fills one page for the given position. Photos load through CloudImageUrl at 1280×720.
         * Videos with a play URL load a poster and stream from that URL; without one they play the
         * cached MP4 when present, or show the placeholder and start downloading it. The location
         * line is filled from the local device table.
         */
        private void updateCurPage(View mView ,int position){
            if (mContext == null) {
                LogUtil.d("CellularCloudMediaViewActivity context is null");
                return;
            }
            JzvdStd16_9 mJzVideo = mView.findViewById(R.id.cellular_media_view_item_video_player);
            ImageView mPhotoView = mView.findViewById(R.id.cellular_media_view_item_photo_view);
            PhotoView mPhotoViewPhotoBig = mView.findViewById(R.id.cellular_media_view_item_photo_view_big);
            TextView mLocation = mView.findViewById(R.id.tv_cellular_media_view_item_location);
            TextView animalTypeView = mView.findViewById(R.id.tv_cellular_ai_animal_item);
            LinearLayout mAiDetectionTips = mView.findViewById(R.id.tv_cellular_ai_detection_tips);

            // The poster view carries the position as its tag as well.
            mJzVideo.posterImageView.setTag(position);
            if (!TextUtils.isEmpty(mMediaList.get(position).customize)){
                animalTypeView.setVisibility(View.VISIBLE);
                mAiDetectionTips.setVisibility(View.VISIBLE);
                animalTypeView.setText(AppConstant.getCurrentPhotoAnimalsType(mContext,mMediaList.get(position).customize));
            }else {
                animalTypeView.setVisibility(View.GONE);
                mAiDetectionTips.setVisibility(View.GONE);
            }

            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.default_device_thumbnail);
            String thumbnailUrl = APIURL.get_rich_media_url(mDevId, mMediaList.get(position).mediaId, mSubSign);
            // Photos of both qualities load through CloudImageUrl, which receives the isHdPhoto
            // flag along with the URL.
            if(mMediaList.get(position).mediaType==0){//高低画质都通过CloudImageUrl加载
                Glide.with(mContext)
                        .load(new CloudImageUrl(thumbnailUrl, mMediaList.get(position).isHdPhoto))
                        .apply(requestOptions)
                        .override(1280, 720)
                        .centerCrop()
                        .into(new ThumbnailLoadCustomTarget(mPhotoView,mPhotoViewPhotoBig));
                mJzVideo.setVisibility(View.GONE);
                mPhotoView.setVisibility(View.VISIBLE);
            }else if(mMediaList.get(position).mediaType==1){
                // The URL variant is chosen from the item's media type string through AppConstant;
                // if neither rule applies, the generic rich-media URL stays.
                if (AppConstant.usesNewRichMediaUrl(mMediaList.get(position).mediaTypeString)) {
                    thumbnailUrl = APIURL.get_new_rich_media_url(mDevId, mMediaList.get(position).mediaId, mSubSign);
                } else if (AppConstant.usesVideoRichMediaUrl(mMediaList.get(position).mediaTypeString)) {
                    thumbnailUrl = APIURL.get_video_rich_media_url(mDevId, mMediaList.get(position).mediaId, mSubSign);
                }
                if(mMediaList.get(position).videoPlayUrl!=null){//当前有高清录像地址
                    Glide.with(mContext)
                            .load(new CloudImageUrl(thumbnailUrl, mMediaList.get(position).isHdPhoto))
                            .apply(requestOptions)
                            .override(1280, 720)
                            .centerCrop()
                            .into(new ThumbnailLoadCustomTarget(mJzVideo.posterImageView,null));
                    mJzVideo.setUpRecordUrl(mMediaList.get(position).videoPlayUrl);
                    mJzVideo.setVisibility(View.VISIBLE);
                    mPhotoView.setVisibility(View.GONE);
                }else{//当前还没有高清地址，走下载mp4的方式来显示视频
                    // Cache path and name must match what VideoDownloadOkHttpCallback writes, or a
                    // downloaded file would never be found.
                    String path=mContext.getCacheDir().getAbsolutePath() + "/videoCache";
                    String fileName=mDevId +"_"+mMediaList.get(position).mediaId+".MP4";
                    File file = new File(path,fileName);
                    if(!file.exists()){
                        Log.d("xiao","File not exist:" +file.getAbsolutePath()+" position "+position);
                        Glide.with(mContext)
                                .load(R.drawable.default_device_thumbnail)
                                .into(new ThumbnailLoadCustomTarget(mJzVideo.posterImageView,null));
                        mJzVideo.setVisibility(View.GONE);
                        mPhotoView.setVisibility(View.VISIBLE);
                        // The URL used for the poster is downloaded as the video file itself. The
                        // result comes back through mHandler with this position.
                        OkHttpClient client = new OkHttpClient.Builder().build();
                        client.newCall(new Request.Builder().url(thumbnailUrl).build())
                                .enqueue(new VideoDownloadOkHttpCallback(mContext, mDevId, mMediaList.get(position).mediaId, position,(isSuccessfully, pos, cacheFilePath) -> {
                                    Message msg;
                                    if (isSuccessfully) {
                                        msg = mHandler.obtainMessage(MSG_ID_VIDEO_DOWNLOAD_SUCCESS);
                                    } else {
                                        msg = mHandler.obtainMessage(MSG_ID_VIDEO_DOWNLOAD_FAILED);
                                    }
                                    msg.arg1 = pos;
                                    mHandler.sendMessage(msg);
                                }));
                        mMediaList.get(position).isDownloadingSmallVideo = true;
                    }else {
                        Log.d("WU","File exist:" +file.getAbsolutePath()+" position: "+position);
                        // Poster taken from the cached file at 1,000,000 microseconds, one second
                        // in, then the player is pointed at the local path.
                        Glide.with(mContext)
                                .load(file)
                                .apply(requestOptions)
                                .frame(1000000)
                                .override(1280, 720)
                                .centerCrop()
                                .into(new ThumbnailLoadCustomTarget(mJzVideo.posterImageView,null));
                        mJzVideo.setUpRecordUrl(file.getAbsolutePath());
                        mJzVideo.setVisibility(View.VISIBLE);
                        mPhotoView.setVisibility(View.GONE);
                    }
                }
            }
            String address = null;
            String locationName = null;
            Cursor cursor = null;
            // Any query failure, including a cursor with no rows where getString throws, leaves
            // both values null so the placeholder text is shown.
            try {
                cursor = mDevListDbHelper.query(mDevId);
                cursor.moveToFirst();
                int addressColumn = cursor.getColumnIndex("address");
                if (addressColumn >= 0) {
                    address = cursor.getString(addressColumn);
                }
                int locationColumn = cursor.getColumnIndex("locationName");
                if (locationColumn >= 0) {
                    locationName = cursor.getString(locationColumn);
                }
            } catch (Exception e) {
                Log.e("xiao", "Query device failed");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The address wins over the location name; with neither, the "location not set" text
            // is shown.
            if (!TextUtils.isEmpty(address)) {
                mLocation.setText(address);
            } else {
                if (!TextUtils.isEmpty(locationName)) {
                    mLocation.setText(locationName);
                } else {
                    mLocation.setText(R.string.cellular_cloud_media_view_location_not_set);
                }
            }
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }

        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        public List<ViewBean> getViewList(){
            return mViewList;
        }

        /**
         * Leaves full-screen mode: restores the status bar mode and the bars, slides the current
         * page's layout in from 500 px below over 200 ms, and resets every live page. AI tips
         * return only on video pages whose record holds a non-empty AI label.
         */
        public void exitBigPhoto() {
            isFullPhoto = false;
            //设置状态栏模式默认模式
            setStatusBarType(0);
            mTopTitleLayout.setVisibility(View.VISIBLE);
            mBottomControlLayout.setVisibility(View.VISIBLE);
            // Works on the primary page, so a page must have been set as primary.
            PhotoView mPhotoView = mAdapter.getPrimaryItem().findViewById(R.id.cellular_media_view_item_photo_view_big);
            LinearLayout mImageView = mAdapter.getPrimaryItem().findViewById(R.id.ll_album_4g_photo_parent_layout);
            mImageView.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mImageView, "translationY", 500, 0);
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            mll_parent_layout.setBackgroundColor(getColor(R.color.common_window_bg));
            mToolbarLayout.setVisibility(View.VISIBLE);
            List<ViewBean> viewBeans = mAdapter.getViewList();
            if(viewBeans.size()>0){
                for (ViewBean bean:viewBeans) {
                    LinearLayout mImageViewView = bean.mView.findViewById(R.id.ll_album_4g_photo_parent_layout);
                    if(!bean.isVideo){
                        PhotoView mPhotoViewView = bean.mView.findViewById(R.id.cellular_media_view_item_photo_view_big);
                        mPhotoViewView.setVisibility(View.GONE);
                        mImageViewView.setVisibility(View.VISIBLE);
                    }else {
                        LinearLayout mLocationLayout = bean.mView.findViewById(R.id.ll_location_layout);
                        mLocationLayout.setVisibility(View.VISIBLE);
                        TextView mLocation = bean.mView.findViewById(R.id.tv_cellular_media_view_item_location);
                        mLocation.setVisibility(View.VISIBLE);
                        mImageViewView.setGravity(Gravity.TOP);
                        if (!TextUtils.isEmpty(bean.customize)){
                            TextView animalTypeView = bean.mView.findViewById(R.id.tv_cellular_ai_animal_item);
                            LinearLayout mAiDetectionTips = bean.mView.findViewById(R.id.tv_cellular_ai_detection_tips);
                            animalTypeView.setVisibility(View.VISIBLE);
                            mAiDetectionTips.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        }


        /**
         * Stops the player on every live video page; pages without a player are skipped.
         */
        public void stopAllVideoPlay() {
            for(ViewBean bean: mViewList){
                if(bean.isVideo){
                    JzvdStd16_9 mJzVideo = bean.mView.findViewById(R.id.cellular_media_view_item_video_player);
                    if(mJzVideo!=null){
                        mJzVideo.stopAll();
                    }
                }
            }
        }

        private class MyHandler extends Handler {
            private final WeakReference<PhotoViewAdapter> reference;

            MyHandler (PhotoViewAdapter photoViewAdapter,Looper lp) {
                super(lp);
                reference = new WeakReference<>(photoViewAdapter);
            }

            @Override
            public void handleMessage(Message msg) {
                // Forwards to the adapter's handleMsg. The reference is read without a null check.
                reference.get().handleMsg(msg);
            }
        }

    }

    private ExecutorService mExecutorService;

    /**
     * One listener serves the download, share, HD request and delete buttons, told apart by
     * comparing the clicked view.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == tvDownloadFile) {
                Log.d("xiao", "Current pos is "+mCurPos);
                if(mMediaList.isEmpty()){
                    return;
                }
                mIsDownloadForShare = false;
                if(mCurPos>=mMediaList.size()){
                    return;
                }
                // The type is re-read at click time, and the album is checked before downloading
                // again.
                isVideoFile=(mMediaList.get(mCurPos).mediaType == 1);
                if(!isVideoFile){
                    boolean exist=false;
                    File dir=Paths.getSnapshotDirectory(CellularCloudMediaViewActivity.this, Paths.getAppName(CellularCloudMediaViewActivity.this));
                    if (dir != null) {
                        String path = dir.toString();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(CellularCloudMediaViewActivity.this) + "/" + Paths.getAppName(CellularCloudMediaViewActivity.this) + "-Images";
                        }
                        List<DcimFileInfo> fileInfoList=AlbumFileUtils.queryDcimImage(CellularCloudMediaViewActivity.this, path, true);
                        for(DcimFileInfo info:fileInfoList){
                            String fileName = info.getFileName();
                            // HD photos count as already downloaded only when an album file
                            // carries the "##HD" marker. A standard photo matches any name with
                            // the device id and media id, so an existing HD copy also counts.
                            if (mMediaList.get(mCurPos).isHdPhoto) {
                                if (fileName.contains(mDevId + "##HD") && fileName.contains(mMediaList.get(mCurPos).mediaId)) {
                                    Log.e("tanyi","是否存在 "+fileName);
                                    exist=true;
                                    break;
                                }
                            } else {
                                if (fileName.contains(mDevId) && fileName.contains(mMediaList.get(mCurPos).mediaId)) {
                                    Log.e("tanyi","是否存在 "+fileName);
                                    exist=true;
                                    break;
                                }
                            }
                        }
                    }
                    if (exist) {
                        Toast.makeText(CellularCloudMediaViewActivity.this, R.string.album_media_download_already_downloaded, Toast.LENGTH_SHORT).show();
                    } else {
                        startDownloadPhoto();
                    }
                }else {
                    boolean exist = false;
                    File dir=Paths.getRecordingDirectory(CellularCloudMediaViewActivity.this, Paths.getAppName(CellularCloudMediaViewActivity.this));
                    if(dir!=null){
                        String Path=dir.toString();
                        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q){
                            Path=Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(CellularCloudMediaViewActivity.this) + "/" + Paths.getAppName(CellularCloudMediaViewActivity.this) + "-Videos";
                        }
                        List<DcimFileInfo> fileInfoList=AlbumFileUtils.queryDcimImage(CellularCloudMediaViewActivity.this,Path,false);
                        for(DcimFileInfo info:fileInfoList){
                            String fileName = info.getFileName();
                            // Videos follow the same rule: an empty play URL means low quality,
                            // matched by any name; otherwise only names with "##HD" match.
                            if(TextUtils.isEmpty(mMediaList.get(mCurPos).videoPlayUrl)){//当前是低画质
                                if(fileName.contains(mDevId)&&fileName.contains(mMediaList.get(mCurPos).mediaId)){
                                    exist=true;
                                    break;
                                }
                            }else {//当前是高画质，只匹配带##HD标记的文件
                                if(fileName.contains(mDevId+"##HD")&&fileName.contains(mMediaList.get(mCurPos).mediaId)){
                                    exist=true;
                                    break;
                                }
                            }
                        }
                    }
                    if (exist) {
                        Toast.makeText(CellularCloudMediaViewActivity.this, R.string.album_media_download_already_downloaded, Toast.LENGTH_SHORT).show();
                    } else {
                        todownVideo();
                    }
                }
            } else if (v == tvShareMedia) {
                if(mMediaList.isEmpty()){
                    return;
                }
                // Leaves when mCurPos is beyond the list size.
                if(mCurPos>mMediaList.size()){
                    return;
                }
                isVideoFile=(mMediaList.get(mCurPos).mediaType == 1);
                // A cached copy is shared straight away. Otherwise the item is downloaded with the
                // share flag set, and the completion handlers open the chooser.
                Uri geturi = chooseFileUri(true);
                if (geturi != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType(isVideoFile ? "video/mp4" : "image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, geturi);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                } else {
                    mIsDownloadForShare = true;
                    if(isVideoFile){
                        todownVideo();
                    }else{
                        startDownloadPhoto();
                    }
                }
            } else if (v == tvReqHdMedia) {
                if(mMediaList.isEmpty()){
                    return;
                }
                // 发送图传请求前先刷新高清请求列表
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
                // The pending request lists are refreshed from the server before deciding. On
                // failure the decision still runs on the local lists.
                GetSingleDeviceInfoEntity entity = new GetSingleDeviceInfoEntity(mDevId);
                theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getApplicationContext(), 0, new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity e, Object results) throws JSONException {
                        GetSingleDeviceInfoEntity entity = (GetSingleDeviceInfoEntity)e;
                        mHdPhotoReqList.clear();
                        mHdPhotoReqList.addAll(entity.getSingleDevInfo().mHdPhotoReqList);
                        mHdVideoReqList.clear();
                        mHdVideoReqList.addAll(entity.getSingleDevInfo().mHdVideoReqList);
                        startSendHdFilesRequest();
                    }

                    @Override
                    public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                        startSendHdFilesRequest();
                    }
                }, entity).getJsonObjReq(), GET_DEV_INFO_TAG);
            } else if (v == tvDeleteMedia) {
                if(mMediaList.isEmpty()){
                    return;
                }
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(CellularCloudMediaViewActivity.this);
                builder.setTitle(R.string.album_media_delete_alert_title);
                builder.setMessage(R.string.album_media_delete_alert_message);
                builder.setPositiveButton(R.string.btn_delete, (dialog, which) -> {
                    dialog.dismiss();
                    // Only photos (0) and videos (1) are deleted; the loading dialog stays open
                    // until the delete chain ends.
                    if (mMediaList.get(mCurPos).mediaType == 0 || mMediaList.get(mCurPos).mediaType == 1) {
                        mLoadingDialog.show();
                        boolean isVideoReq = mMediaList.get(mCurPos).hdMediaType == 1  && mMediaList.get(mCurPos).mediaType == 1;
                        boolean hasBeenReq = false;
                        if (isVideoReq) {
                            for (CellularDevInfo.HdReqInfo i : mHdVideoReqList) {
                                if (i.mediaId.equals(mMediaList.get(mCurPos).mediaId)) {
                                    hasBeenReq = true;
                                    break;
                                }
                            }
                        } else {
                            for (CellularDevInfo.HdReqInfo i : mHdPhotoReqList) {
                                if (i.mediaId.equals(mMediaList.get(mCurPos).mediaId)) {
                                    hasBeenReq = true;
                                    break;
                                }
                            }
                        }
                        CloudMediaInfo info = mMediaList.get(mCurPos);
                        // A pending HD request is withdrawn first, then the message is deleted;
                        // otherwise the message is deleted directly.
                        if (hasBeenReq) {
                            if (isVideoReq) {
                                deleteCancelHdVideoReq(info);
                            } else {
                                deleteCancelHdPhotoReq(info);
                            }
                        } else {
                            startDeleteFileAction(info.msgId);
                        }
                    }
                });
                builder.setNegativeButton(R.string.btn_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
                CustomAlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    /**
     * Loads the next page when the user drags past the last page. mIsLastPage is set on selection,
     * a drag that settles at offset 0 on the last page calls getMediaList once, and mNeedGetMore
     * allows one request per gesture until scrolling goes idle.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        private boolean mIsDragging = false;
        private boolean mIsLastPage = false;
        private boolean mNeedGetMore = true;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positionOffsetPixels == 0) {
                if (mIsDragging && mIsLastPage && mNeedGetMore) {
                    getMediaList();
                    mNeedGetMore = false;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Playback on every live page stops before the new page becomes current.
            mAdapter.stopAllVideoPlay();
            mCurPos = position;
            mTvMediaNum.setText(String.format(Locale.getDefault(), "%d/%d",  mCurPos + 1, mMediaList.size()));
            updateHdReqStatus();
            if (mFavouriteMenuItem != null) {
                if (mMediaList.get(mCurPos).isFavourite) {
                    mFavouriteMenuItem.setIcon(R.drawable.btn_cellular_cloud_media_view_remove_from_favi_style);
                } else {
                    mFavouriteMenuItem.setIcon(R.drawable.btn_cellular_cloud_media_view_add_to_favi_style);
                }
            }
            // Example: with 20 items, selecting index 19 arms the load-more check.
            mIsLastPage = position == mMediaList.size() - 1;
            if (isFullPhoto) {
                chooseNextPhoto();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mIsDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mNeedGetMore = true;
            }
        }
    };

    /**下载选中视频文件
     *
     */
    private void todownVideo(){
        // HD items ask for a download URL (last argument true) and save under a timestamp name.
        // Low-quality items pick the same URL variant as the page poster and save under a name
        // built from the device id and media id. Either way a start message with 100L shows the
        // dialog before the real size is known.
        if(mMediaList.get(mCurPos).videoPlayUrl!=null){
            GetRecordPlayUrlEntity entity = new GetRecordPlayUrlEntity(mDevId, mSign, mMediaList.get(mCurPos).mediaId, mExpire, true);
            theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(theApp, new ResponseCallback() {
                @Override
                public void onResponseSucceed(RequestEntity e, Object results) throws JSONException {
                    GetRecordPlayUrlEntity entity = (GetRecordPlayUrlEntity)e;
                    String url = entity.getRecordPlayUrl();
                    Log.d("xiao", "Record download url:" + url);
                    //开始下载高清视频
                    Message msg=Message.obtain();
                    msg.what=MSG_ID_DOWNLOAD_VIDEO_START;
                    msg.obj=100L;
                    myHandler.sendMessage(msg);
                    downHttpFile(url,""+System.currentTimeMillis());
                }

                @Override
                public void onResponseFailed(RequestEntity e, int errorType, String errorMsg) {
                    myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_fail);
                }
            }, entity).getJsonObjReq(), GET_RECORD_DOWNLOAD_TAG);
        }else{
            final String url = APIURL.get_rich_media_url(mDevId, mMediaList.get(mCurPos).mediaId, mSubSign);
            String linkUrl;
            if (AppConstant.usesNewRichMediaUrl(mMediaList.get(mCurPos).mediaTypeString)) {
                linkUrl = APIURL.get_new_rich_media_url(mDevId, mMediaList.get(mCurPos).mediaId, mSubSign);
                Log.d("xiao", "Record download url:" + linkUrl);
            } else if (AppConstant.usesVideoRichMediaUrl(mMediaList.get(mCurPos).mediaTypeString)) {
                linkUrl = APIURL.get_video_rich_media_url(mDevId, mMediaList.get(mCurPos).mediaId, mSubSign);
                Log.d("xiao", "Record download url:" + linkUrl);
            } else {
                linkUrl = url;
                Log.d("xiao", "Record download url:" + linkUrl);
            }
            Message msg=Message.obtain();
            msg.what=MSG_ID_DOWNLOAD_VIDEO_START;
            msg.obj=100L;
            myHandler.sendMessage(msg);
            downHttpFile(linkUrl,""+ Paths.getCacheFormattedName(null, "mp4", System.currentTimeMillis(), mDevId, mMediaList.get(mCurPos).mediaId));
        }
    }

    //下载录像文件到缓存目录
    public void downHttpFile(String url, String fileName){
        // Downloads a video into the LinkCloud cache and reports start, byte progress and failure
        // through myHandler. There is no success message: completion is detected when a progress
        // message reaches the bar's maximum.
        Request request = new Request.Builder().url(url).get().build();
        // The cancel flag is cleared so a previous cancel does not end this download.
        isCancelHttp = false;

        OkhttpManager.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("tanyi","Download http file failed:"+e.getMessage());
                e.printStackTrace();
                myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_fail);
                closeFos();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An HTTP error or a cancel before reading ends the download and discards any open
                // stream and partial file.
                if(!response.isSuccessful() || isCancelHttp){
                    myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_fail);
                    Log.e("tanyi","Download ts file failed, httpCode:"+response.code());
                    closeFos();
                    return;
                }
                InputStream is = response.body().byteStream();
                try {
                    // The stream is created here on first use; if an earlier stream is still open
                    // it is reused and fileName is ignored.
                    if (mFos == null) {
                        Log.e("tanyi","FileOutputStream is null");
                        mCacheFile = new File(mMediaCachePath, fileName);
                        mFos = new FileOutputStream(mCacheFile);
                    }else{
                        Log.e("tanyi","FileOutputStream is not null");
                    }
                    byte[] buf = new byte[1024];
                    int len = 0;
                    long sum = 0;
                    long total = response.body().contentLength();
                    Message msg=Message.obtain();
                    msg.what=MSG_ID_DOWNLOAD_VIDEO_START;
                    // Sets the bar's maximum to the byte length, replacing the 100 sent earlier.
                    // The length is -1 when unknown.
                    msg.obj=total;
                    myHandler.sendMessage(msg);
                    while ((len = is.read(buf)) != -1) {
                        if(isCancelHttp){
                            call.cancel();
                            myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_fail);
                            closeFos();
                            return;
                        }
                        mFos.write(buf, 0, len);
                        sum += len;
                        // Progress is sent only for a known length, since completion is judged
                        // against it.
                        if (total > 0) {
                            Message message = Message.obtain();
                            message.what=MSG_ID_DOWNLOAD_VIDEO_PROGRESS;
                            message.obj=sum;
                            myHandler.sendMessage(message);
                        }
                    }
                    // Without a known length the byte total is only known here, so the maximum
                    // and the final progress are sent once the stream has ended.
                    if (total <= 0) {
                        Message endMsg = Message.obtain();
                        endMsg.what=MSG_ID_DOWNLOAD_VIDEO_START;
                        endMsg.obj=sum;
                        myHandler.sendMessage(endMsg);
                        Message message = Message.obtain();
                        message.what=MSG_ID_DOWNLOAD_VIDEO_PROGRESS;
                        message.obj=sum;
                        myHandler.sendMessage(message);
                    }
                    // The handler has already been sent everything it needs to finish; the stream
                    // stays open until the success message closes it.
                    Log.e("tanyi"," 文件下载成功: "+mCacheFile.getAbsolutePath());
                }  catch (Exception e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_fail);
                    closeFos();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Closes the video stream and deletes its partial file. It does nothing when no stream is
     * open, which includes the case after the success message has already cleared it.
     */
    private void closeFos(){
        try {
            if(mFos != null){
                mFos.close();
                mFos = null;
                if(mCacheFile != null && mCacheFile.exists()){
                    mCacheFile.delete();
                }
                mCacheFile = null;
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
