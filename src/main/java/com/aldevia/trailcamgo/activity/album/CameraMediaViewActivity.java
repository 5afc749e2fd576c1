/*
 * Shows a connected trail camera's photos and videos full screen in a pager, opened on one item
 * and fed from the shared AppConstant.mCameraMediaList. mTemplist is that list without date
 * entries, and the adapter keeps it as its own data, so every edit to it must be followed by
 * notifyDataSetChanged. Camera commands for list pages, file downloads and deletes are sent
 * through ArCommander. Their callbacks and the download data callback post Messages to mHandler,
 * whose handleMsg updates lists, pages and dialogs on the main looper. Selecting a page prefetches
 * full-size pictures for it and its neighbours, runs yolov5ncnn detection on a pool thread for
 * photos, and loads the next list page at the end of the list. Photos and videos can be saved to
 * the device album or deleted on the camera, and onStop may log out of the session.
 */
package com.aldevia.trailcamgo.activity.album;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.baseuitls.LogUtil;
import com.google.gson.Gson;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDeleteMediaCommand;
import com.aldevia.arlink.ArDeleteMediaParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArMediaFileDownloadCommand;
import com.aldevia.arlink.ArMediaFileDownloadParam;
import com.aldevia.arlink.ArMediaListGetCommand;
import com.aldevia.arlink.ArMediaListParam;
import com.aldevia.ncnn.YoloV5Ncnn;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.model.CameraMediaItemInfo;
import com.aldevia.trailcamgo.model.DcimFileInfo;
import com.aldevia.trailcamgo.model.DeviceDisConnectEvent;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.AliOssUtils;
import com.aldevia.trailcamgo.utils.DateUtils;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.widgets.CameraPhotoView;
import com.aldevia.trailcamgo.widgets.CameraVideoPlayer;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.FixMultiViewPager;
import com.aldevia.trailcamgo.widgets.GalleryTransformer;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraMediaViewActivity extends BaseActivity {

    /**
     * Message codes for mHandler. handleMsg matches them by value, so each must stay distinct.
     */
    private final int MSG_ID_DOWNLOAD_MEDIA_FILE_SUCCESS = 0;
    private final int MSG_ID_DOWNLOAD_MEDIA_FILE_FAILED = 1;
    private final int MSG_ID_UPDATE_MEDIA_FILE = 2;
    private final int MSG_ID_UPDATE_VIDEO_DOWNLOAD_PROGRESS = 3;
    private final int MSG_ID_VIDEO_DOWNLOAD_COMPLETE = 4;
    private final int MSG_ID_VIDEO_DOWNLOAD_CANCEL = 5;
    private final int MSG_ID_GET_MEDIA_LIST_SUCCESS = 6;
    private final int MSG_ID_GET_MEDIA_LIST_FAILED = 7;
    private final int MSG_ID_DELETE_MEDIA_SUCCESS = 8;
    private final int MSG_ID_DELETE_MEDIA_FAILED = 9;
    private final int MSG_ID_GONE_DOWN_LOADING = 10;
    private final int MSG_ID_YOLO_AI_RESULT = 11;
    private final int MSG_ID_UPLOAD_AI_PHOTO = 12;
    private FixMultiViewPager mViewPager;
    private PhotoViewAdapter mAdapter;
    private String mModelName;
    private AlertDialog mMediaDownloadDialog;
    private TextView mTvMediaDownloadTitle;
    private TextView mTvMediaDownloadMediaName;
    private ProgressBar mMediaDownloadProgressBar;
    private TextView mTvMediaDownloadProgress;
    private TextView mTvMediaDownloadCancelOk;
    private TextView mTvMediaDownloadOk;
    private ProgressBar mMediaListLoadingProgressBar;
    /**
     * Passed to every ArtemisMediaListGetCmd built here. After a success message, handleMsg reads
     * mResult, mPageNo and mMediaList from this same object, so a second list request sent before
     * the first is handled changes what handleMsg reads.
     */
    private final ArMediaListParam mArMediaListParam = new ArMediaListParam();
    /**
     * Stays true until a path leaves on purpose: back, home, or deleting the last item. onStop
     * logs out of the camera only while it is still true, and on Android 10 and above onStop
     * clears it first.
     */
    private boolean mNeedDisconnectWhenStop = true;
    private DevListDatabaseHelper mDevListDbHelper;
    /**
     * Disk cache of full-size and AI-sized pictures. The PhotoViewAdapter constructor replaces
     * this instance with one built from its own context.
     */
    private ImageFileCache mImageFileCache;
    private int mDispMode = 0;
    /**
     * Five-thread pool for yolov5ncnn detection. onDestroy shuts it down, and toYoloBitmap submits
     * work only while it is not shut down.
     */
    private ExecutorService mExecutorService;
    /**
     * Blocking dialog shown while a picture the user asked to save is fetched. It is dismissed
     * when data for mDowningMediaId arrives or when the download request fails.
     */
    private LoadingDialog mDownloading;
    /**
     * Set only by getPosition for the item the screen opens on. The enter shared-element callback
     * uses it to choose between the photo view and the video thumbnail.
     */
    private boolean isPhoto = false;
    /**
     * Set in onStop and cleared in onResume. The disconnect dialog is shown only while it is
     * false.
     */
    private boolean isActivityStop = false;
    /**
     * Media id of the picture the user asked to save, with 0 meaning none. When a download with
     * this id is cached, MSG_ID_UPDATE_MEDIA_FILE copies it to the album and resets this to 0.
     */
    private int mDowningMediaId = 0;
    /**
     * Forwards messages to handleMsg through a weak reference. Messages still queued after the
     * activity is gone are dropped instead of keeping it reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CameraMediaViewActivity> reference;

        MyHandler(CameraMediaViewActivity managerActivity, Looper looper) {
            super(looper);
            reference = new WeakReference<>(managerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraMediaViewActivity activity = reference.get();
            if (null != activity) {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Bound to the main looper, so handleMsg always runs on the UI thread whichever thread the
     * camera callbacks and detection tasks post from.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    /**
     * Photos and videos of AppConstant.mCameraMediaList, in the same order and without date
     * entries. getMediaList builds it and hands the same object to the adapter, so pager index i
     * is mTemplist index i.
     */
    private ArrayList<CameraMediaItemInfo> mTemplist;
    protected Toolbar mToolbar;
    /**
     * Detector shared by all pool tasks. ret_init_YoloV5Ncnn records whether Init succeeded and is
     * checked under the detector's lock; while it is false, the next task tries Init again.
     */
    private YoloV5Ncnn yolov5ncnn = new YoloV5Ncnn();
    private boolean ret_init_YoloV5Ncnn = false;
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Recorded first so detection results and finished downloads can tell whether they
            // still belong to the page on screen.
            mCurrentMovePositionX = position;
            Log.d("tanyi","CameraPhotoView onPageSelected, position:" + position + " mCurrentMovePositionX " + mCurrentMovePositionX);
            // A negative session handle means no camera connection, so no picture is requested.
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                requestBigPicFromCam(position);
            }
            Log.d("tanyi","onPageSelected is " + position+" current " + mAdapter.mCurrentPosition);
            toYoloBitmap(position);
            mAdapter.stopAllVideoPlay();
            // Reaching the last loaded item while the camera reports more items asks for the next
            // page of 45. For example, with page 2 loaded, mPageNo becomes 3. The reply comes back
            // as MSG_ID_GET_MEDIA_LIST_SUCCESS and is appended to both lists.
            if (AppConstant.mCameraMediaListHasMore && position == mTemplist.size() - 1) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    mMediaListLoadingProgressBar.setVisibility(View.VISIBLE);
                    mArMediaListParam.mItemCntPerPage = 45;
                    mArMediaListParam.mPageNo = AppConstant.mCameraMediaListCurLoadPage + 1;
                    ArtemisMediaListGetCmd mediaListGetCmd = new ArtemisMediaListGetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle,
                            mArMediaListParam);
                    ArCommander.getInstance().send(mediaListGetCmd);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private LoadingDialog mLoadingDialog;
    private final ArLinkApi.ArLinkFileDownloadDataCallback mFileDownloadCallback = new ArLinkApi.ArLinkFileDownloadDataCallback() {
        @Override
        public void receiveData(int result, String devId, int mediaDirNum, int mediaNum, int mediaId,
                                int remains, byte[] data) {
            // Clears the loading flag on the pager list and on the shared global list, matched by
            // device, directory and number. Pages whose flag is cleared stop showing as busy and
            // can be deleted again.
            for(CameraMediaItemInfo info : mTemplist) {
                if (devId.equals(info.mDevId) && (info.mMediaDirNum == mediaDirNum) && (info.mMediaNum == mediaNum)) {
                    info.mIsLoadingBigPic = false;
                }
            }
            for(CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
                if (devId.equals(info.mDevId)) {
                    if ((info.mMediaDirNum == mediaDirNum) && (info.mMediaNum == mediaNum)) {
                        info.mIsLoadingBigPic = false;
                    }
                }
            }
            // The picture is decoded only when remains is positive. The loading flags above are
            // cleared either way.
            if (remains > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the size, so an oversized picture can be decoded at 16
                // bits per pixel before anything large is allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                options.inJustDecodeBounds = false;
                Bitmap bitmap;
                // Both sides must exceed the limit. A 6000x3376 picture is decoded as RGB_565 and
                // scaled to 5120x2880. A 6000x2000 picture is decoded in full at the default
                // config. The scale does not keep the aspect ratio.
                if (outHeight > 2880 && outWidth > 5120) {
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    bitmap = Bitmap.createScaledBitmap(bitmap,5120,2880,true);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                }
                if (bitmap != null) {
                    // Cache name. For example, device D1, directory 100, number 23 and id 255 give
                    // BigPic_D1_100_0023_000000FF.jpg. requestBigPicFromCam, toYoloBitmap and the
                    // download button build the same name to look the picture up.
                    String bigPicName = "BigPic_" + devId + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg",
                            mediaDirNum, mediaNum, mediaId);
                    Log.e("tanyi","下载成功是否是缓存===="+(mediaId!=mDowningMediaId));
                    // The third argument is true for pictures fetched ahead for neighbouring pages
                    // and false for the one the user asked to save.
                    if (!mImageFileCache.saveBitmap(bitmap, bigPicName,mediaId != mDowningMediaId)) {
                        LogUtil.e("xiao", "Cache big pic failed");
                    } else {
                        LogUtil.d("xiao", "Cache big pic:" + bigPicName + " success");
                        // UI work is posted to the main-looper handler. The bundle keys set here
                        // are the ones the MSG_ID_UPDATE_MEDIA_FILE branch reads back.
                        Message msg = mHandler.obtainMessage(MSG_ID_UPDATE_MEDIA_FILE);
                        msg.getData().putString("DEV_ID", devId);
                        msg.getData().putInt("DIR_NUM", mediaDirNum);
                        msg.getData().putInt("MEDIA_NUM", mediaNum);
                        msg.getData().putString("Big_PIC", bigPicName);
                        msg.getData().putInt("MediaId",mediaId);
                        mHandler.sendMessage(msg);
                    }
                } else {
                    LogUtil.e("xiao", "Pic data may not correct");
                }
            }
            // Ends the blocking dialog for the user's picture even when decoding or caching
            // failed, so the dialog does not stay up.
            if(mediaId == mDowningMediaId){
                mHandler.sendEmptyMessage(MSG_ID_GONE_DOWN_LOADING);
            }
        }
    };
    private String mAiMediaId ="";
    private boolean isInitingYolov5 = false;
    private boolean showAiResult = false;
    private String mAiResultName = "";
    private String mAiPhotoPath = "";
    private int mCurrentMovePositionX = 0;

    /**
     * Handles every message posted by the commands, the download callback and the detection tasks.
     * A finishing activity only logs the code. Each branch reads its data from the bundle keys or
     * arg fields filled in when the message was built.
     */
    private void handleMsg(Message msg) {
        if (isFinishing()) {
            LogUtil.d("xiao", "handleMsg CameraMediaViewActivity is finishing " + msg.what);
        } else {
            if(msg.what == MSG_ID_GONE_DOWN_LOADING){
                if(mDownloading.isShowing()){
                    mDownloading.dismiss();
                }

            }else if(msg.what == MSG_ID_UPLOAD_AI_PHOTO){
                // Runs 2000 ms after the upload confirm button. It closes the loading dialog and
                // shows the upload tip.
                if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(this, R.string.camera_ai_photo_upload_tip, Toast.LENGTH_SHORT).show();

            }else if(msg.what == MSG_ID_YOLO_AI_RESULT){
                if(!isFinishing()) {
                    String result = msg.getData().getString("animalName");
                    boolean isInitYolovNcnn = msg.getData().getBoolean("isInitYolovNcnn");
                    int position = msg.getData().getInt("position", 0);
                    int filesMediaId = msg.getData().getInt("filesMediaId", 0);
                    Log.d("tanyi","msg showAiResult "+showAiResult+" mAiResultName " + mAiResultName+" position "+position +" Current "+mCurrentMovePositionX);
                    // The result is used only if the user is still on the page it was computed
                    // for. Even then it goes only to the live page whose photo view has the same
                    // media id, because neighbouring pages also sit in mViewList.
                    if(position == mCurrentMovePositionX) {
                        mAiResultName =  result;
                        for(View view : mAdapter.mViewList){
                            CameraPhotoView cameraPhotoView = view.findViewById(R.id.cp_camera_photo_view);
                            if(cameraPhotoView!=null) {
                                int currentMediaId = cameraPhotoView.getCurrentMediaId();
                                if (filesMediaId == currentMediaId) {
                                    cameraPhotoView.setAIName(mAiResultName);
                                    Log.d("tanyi", "show ai name");
                                    break;
                                }
                            }
                        }
                    }
                }
            }else if (msg.what == MSG_ID_DOWNLOAD_MEDIA_FILE_SUCCESS) {
                LogUtil.d("xiao", "Req download media file success");
            } else if (msg.what == MSG_ID_DOWNLOAD_MEDIA_FILE_FAILED) {
                // A failed request may have covered up to three items, so every loading flag in
                // both lists is cleared and every page's spinner is hidden.
                for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
                    info.mIsLoadingBigPic = false;
                }
                for (CameraMediaItemInfo info : mTemplist) {
                    info.mIsLoadingBigPic = false;
                }
                if(!isFinishing()) {
                    if(mDownloading.isShowing()){
                        mDownloading.dismiss();
                    }
                    mAdapter.hideAllBigPicLoading();
                    Toast.makeText(this, R.string.album_media_file_download_failed, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == MSG_ID_UPDATE_MEDIA_FILE) {
                if(!isFinishing()) {
                    int mediaId = msg.getData().getInt("MediaId");
                    String bigPicName = msg.getData().getString("Big_PIC");
                    String devId = msg.getData().getString("DEV_ID");
                    int dirNum = msg.getData().getInt("DIR_NUM");
                    int mediaNum = msg.getData().getInt("MEDIA_NUM");
                    // Shows the newly cached picture on its page if that page is live. A page
                    // built later reads the picture from the cache instead.
                    mAdapter.reloadBigPic(devId, dirNum, mediaNum);

                    if (AppConstant.SUPPORT_WIFi_AI) {
                        // Detection is run again only when the download belongs to the current
                        // page. A picture that arrives after its page was selected is still
                        // detected this way.
                        if(mTemplist.size()>mCurrentMovePositionX && mTemplist.get(mCurrentMovePositionX).mMediaId==mediaId) {
                            for(View view : mAdapter.mViewList){
                                CameraPhotoView cameraPhotoView = view.findViewById(R.id.cp_camera_photo_view);
                                if(cameraPhotoView!=null) {
                                    int currentMediaId = cameraPhotoView.getCurrentMediaId();
                                    if (mediaId == currentMediaId) {
                                        toYoloBitmap(mCurrentMovePositionX);
                                        Log.d("tanyi", "mAdapter.mCurrentPosition is  dirNum " + dirNum + " mediaNum " + mediaNum);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Only the picture the user asked to save is copied out; prefetched neighbours
                    // stay in the cache.
                    if(!TextUtils.isEmpty(bigPicName) && mDowningMediaId==mediaId){
                        //下载成功后，需要文件复制
                        mDowningMediaId = 0;
                        try {
                            // The album file name comes from Paths.getCacheFormattedName, given
                            // the current time and the media id.
                            String fileName = Paths.getCacheFormattedName(null, "jpg", System.currentTimeMillis(), mediaId);
                            File snapDir = Paths.getSnapshotDirectory(this, Paths.getAppName(this));
                            if (snapDir != null) {
                                File cacheFile = new File(mImageFileCache.getCacheFilePath(bigPicName));
                                File saveFile = new File(snapDir, fileName);
                                try (FileOutputStream os = new FileOutputStream(saveFile);
                                     FileInputStream is = new FileInputStream(cacheFile)) {
                                    byte[] buffer = new byte[4096 * 2];
                                    int len = 0;
                                    // Copies in 8 KB chunks until read stops returning bytes.
                                    while ((len = is.read(buffer)) > 0) {
                                        os.write(buffer, 0, len);
                                    }
                                }
                                Paths.mediaScan(this, saveFile);
                                // From Android 10 the copy is also inserted through
                                // AlbumFileUtils.savePicToAlbum; older versions rely on the media
                                // scan alone.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    AlbumFileUtils.savePicToAlbum(this, saveFile.getPath(), fileName);
                                }
                                Toast.makeText(this, R.string.album_media_download_success, Toast.LENGTH_SHORT).show();
                            } else {
                                LogUtil.e("xiao", "Get snap dir failed");
                                Toast.makeText(this, R.string.album_media_download_failed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            LogUtil.e("xiao", "Save file to album failed:" + e.getMessage());
                            Toast.makeText(this, R.string.album_media_download_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (msg.what == MSG_ID_UPDATE_VIDEO_DOWNLOAD_PROGRESS) {
            	if (!isFinishing()) {
                    if (mMediaDownloadDialog != null && mMediaDownloadDialog.isShowing()) {
                        // arg1 is shown on the bar and as a percent label, so 42 gives 42%.
                        mMediaDownloadProgressBar.setProgress(msg.arg1);
                        mTvMediaDownloadProgress.setText(String.format(Locale.getDefault(), "%d%%", msg.arg1));
                    }
                }
            } else if (msg.what == MSG_ID_VIDEO_DOWNLOAD_COMPLETE) {
                if(!isFinishing()) {
                    // Download finished. OK becomes active while Cancel is dimmed and disabled,
                    // which leaves OK as the only way to close the dialog.
                    mAdapter.stopCurrentVideoDownload(false);
                    mTvMediaDownloadTitle.setText(R.string.album_media_download_success);
                    mTvMediaDownloadOk.setEnabled(true);
                    mTvMediaDownloadOk.setAlpha(1.0f);
                    mTvMediaDownloadCancelOk.setEnabled(false);
                    mTvMediaDownloadCancelOk.setAlpha(0.5f);
                }
            } else if (msg.what == MSG_ID_VIDEO_DOWNLOAD_CANCEL) {
                if(!isFinishing()) {
                    // true tells the player the stop came from the user.
                    mAdapter.stopCurrentVideoDownload(true);
                    if (mMediaDownloadDialog != null && mMediaDownloadDialog.isShowing()) {
                        mMediaDownloadDialog.dismiss();
                    }
                }
            } else if (msg.what == MSG_ID_GET_MEDIA_LIST_SUCCESS) {
                if(!isFinishing()) {
                    mMediaListLoadingProgressBar.setVisibility(View.GONE);
                    // The command filled mArMediaListParam, so its fields describe the page just
                    // received.
                    if (mArMediaListParam.mResult == ArMediaListParam.GET_MEDIA_LIST_RESULT_SUCCESS) {
                        Log.d("xiao", "Get media list success, pageNo:" + mArMediaListParam.mPageNo + ", cnt of current page:" + mArMediaListParam.mMediaList.size());
                        // Page 0 replaces both lists and resets the loaded page. Later pages not yet
                        // loaded are appended to the existing lists.
                        if (mArMediaListParam.mPageNo == 0) {
                            AppConstant.mCameraMediaList.clear();
                            mTemplist.clear();
                            AppConstant.mCameraMediaListCurLoadPage = 0;
                            if (mArMediaListParam.mMediaList.size() > 0) {
                                // Date entries are added before the first item and whenever an
                                // item's day differs from the last header's time. Times t1 and t2
                                // on one day and t3 on the next give [date t1, i1, i2, date t3,
                                // i3] in the global list and [i1, i2, i3] in mTemplist. Items with
                                // time 0 get no header of their own.
                                long lastMediaTime = 0;
                                if (mArMediaListParam.mMediaList.get(0).mMediaTime > 0) {
                                    lastMediaTime = mArMediaListParam.mMediaList.get(0).mMediaTime;
                                    AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE,
                                            AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0,0,
                                            mArMediaListParam.mMediaList.get(0).mMediaTime));
                                }
                                for (ArMediaListParam.MediaInfo mediaInfo : mArMediaListParam.mMediaList) {
                                    if (!DateUtils.isSameDayTimeWiFiCamera(lastMediaTime, mediaInfo.mMediaTime)) {
                                        if (mediaInfo.mMediaTime > 0) {
                                            lastMediaTime = mediaInfo.mMediaTime;
                                            AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE,
                                                    AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0,0,
                                                    mediaInfo.mMediaTime));
                                        }
                                    }
                                    // Converts the link library's media type to the app's by
                                    // ordinal, so the two enums must keep the same order.
                                    CameraMediaItemInfo item = new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.values()[mediaInfo.mMediaType.ordinal()],
                                            AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, mediaInfo.mMediaDirNum,
                                            mediaInfo.mMediaNum, mediaInfo.mDurationMs, mediaInfo.mMediaId,0,mediaInfo.mMediaTime);
                                    AppConstant.mCameraMediaList.add(item);
                                    // The same item object goes into both lists, so a flag set
                                    // through one shows in the other until initListState rebuilds
                                    // the global list.
                                    mTemplist.add(item);
                                }
                            } else {
                                ToastUtils.show(this, R.string.album_media_no_medias, Toast.LENGTH_SHORT);
                            }

                            // The whole global list, date entries included, is stored as JSON for
                            // this device.
                            if (mDevListDbHelper != null) {
                                Gson gson = new Gson();
                                String jsonData = gson.toJson(AppConstant.mCameraMediaList);
                                mDevListDbHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, jsonData);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (mArMediaListParam.mPageNo > AppConstant.mCameraMediaListCurLoadPage) {
                            if (mArMediaListParam.mMediaList.size() > 0) {
                                // Day grouping continues from the last global entry. A new page
                                // that starts on the same day as the previous page's last item
                                // therefore gets no extra header.
                                long lastMediaTime = AppConstant.mCameraMediaList.get(AppConstant.mCameraMediaList.size() - 1).mMediaTime;
                                AppConstant.mCameraMediaListCurLoadPage = mArMediaListParam.mPageNo;
                                for (ArMediaListParam.MediaInfo mediaInfo : mArMediaListParam.mMediaList) {
                                    if (!DateUtils.isSameDayTimeWiFiCamera(lastMediaTime, mediaInfo.mMediaTime)) {
                                        if (mediaInfo.mMediaTime > 0) {
                                            lastMediaTime = mediaInfo.mMediaTime;
                                            AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE,
                                                    AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0,0,
                                                    mediaInfo.mMediaTime));
                                        }
                                    }
                                    CameraMediaItemInfo item = new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.values()[mediaInfo.mMediaType.ordinal()],
                                            AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, mediaInfo.mMediaDirNum,
                                            mediaInfo.mMediaNum, mediaInfo.mDurationMs, mediaInfo.mMediaId,0,mediaInfo.mMediaTime);
                                    AppConstant.mCameraMediaList.add(item);
                                    mTemplist.add(item);
                                }

                                if (mDevListDbHelper != null) {
                                    Gson gson = new Gson();
                                    String jsonData = gson.toJson(AppConstant.mCameraMediaList);
                                    mDevListDbHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, jsonData);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty later page only shows a toast; mCameraMediaListHasMore
                                // is not changed here.
                                Toast.makeText(this, R.string.album_get_camera_media_list_no_more_medias, Toast.LENGTH_SHORT).show();
                            }
                        }
                        Log.d("xiao", "Total media cnt:" + AppConstant.mCameraMediaList.size());
                    } else if (mArMediaListParam.mResult == ArMediaListParam.GET_MEDIA_LIST_RESULT_MEMORY_CARD_NOT_EXIST) {
                        ToastUtils.show(this, R.string.album_get_camera_media_list_failed_memory_card_not_exist, Toast.LENGTH_SHORT);
                    } else if (mArMediaListParam.mResult == ArMediaListParam.GET_MEDIA_LIST_RESULT_MEMORY_CARD_FORMAT_ERROR) {
                        ToastUtils.show(this, R.string.album_get_camera_media_list_failed_memory_card_format_error, Toast.LENGTH_SHORT);
                    } else if (mArMediaListParam.mResult == ArMediaListParam.GET_MEDIA_LIST_RESULT_PARAMETER_ERROR) {
                        ToastUtils.show(this, R.string.album_get_camera_media_list_failed_memory_parameter_error, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.show(this, R.string.album_get_camera_media_list_failed_unknown, Toast.LENGTH_SHORT);
                    }
                }
            } else if (msg.what == MSG_ID_GET_MEDIA_LIST_FAILED) {
                if(!isFinishing()) {
                    mMediaListLoadingProgressBar.setVisibility(View.GONE);
                    ToastUtils.show(this, R.string.album_get_camera_media_list_failed_unknown, Toast.LENGTH_SHORT);
                }
            } else if (msg.what == MSG_ID_DELETE_MEDIA_SUCCESS) {
                if (!isFinishing()) {
                    ToastUtils.show(this, R.string.album_media_file_delete_success, Toast.LENGTH_SHORT);
                    // Counted before the deleted item is removed, so 1 means the last photo or
                    // video was just deleted. The screen then returns that item's numbers with
                    // Delete set to true and closes without logging out.
                    if(getMediaListSize()==1){
                        mNeedDisconnectWhenStop = false;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("MEDIA_DIR_NUM", msg.arg2);
                        bundle.putInt("MEDIA_NUM", msg.arg1);
                        bundle.putBoolean("Delete",true);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        ActivityCompat.finishAfterTransition(this);
                    }else{
                        int mediaNum = msg.arg1;
                        int mediaDirNum = msg.arg2;
                        // Only the first item with the same number and directory is removed from
                        // each list.
                        Iterator<CameraMediaItemInfo> iterator1 = mTemplist.iterator();
                        while (iterator1.hasNext()) {
                            CameraMediaItemInfo item = iterator1.next();
                            if (item.mMediaNum == mediaNum && item.mMediaDirNum == mediaDirNum) {
                                iterator1.remove();
                                Log.e("tanyi","mTemplist 删除数据 "+mediaNum);
                                break;
                            }
                        }
                        int oldcurrent = mViewPager.getCurrentItem();
                        Iterator<CameraMediaItemInfo> iterator = AppConstant.mCameraMediaList.iterator();
                        while (iterator.hasNext()) {
                            CameraMediaItemInfo item = iterator.next();
                            if (item.mMediaDirNum == mediaDirNum && item.mMediaNum == mediaNum) {
                                iterator.remove();
                                break;
                            }
                        }
                        // Rebuilds the date entries, so a day with no items left loses its header.
                        // This also recomputes mCameraMediaListHasMore.
                        initListState();
                        if (mDevListDbHelper != null) {
                            Gson gson = new Gson();
                            String jsonData = gson.toJson(AppConstant.mCameraMediaList);
                            mDevListDbHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, jsonData);
                        }
                        // Needed because mTemplist is the adapter's list. getItemPosition returns
                        // POSITION_NONE, so every page is rebuilt.
                        mAdapter.notifyDataSetChanged();
                        // Moves back one page, or stays on the first page. For example, deleting
                        // page 3 selects page 2. A value outside the range falls back to the last
                        // pager index.
                        int current = Math.max(oldcurrent - 1, 0);
                        if (current < mTemplist.size() && current >= 0) {
                            mViewPager.setCurrentItem(current);
                        } else {
                            mViewPager.setCurrentItem(mTemplist.size() - 1);
                        }
                    }
                }
            } else if (msg.what == MSG_ID_DELETE_MEDIA_FAILED) {
                if(!isFinishing()) {
                    ToastUtils.show(this, R.string.delete_file_fail, Toast.LENGTH_SHORT);
                }
            }
        }
    }
    /**
     * Returns the photos and videos of the global list in order, skipping date entries. When none
     * are left it also clears the global list, so no lone date entries remain.
     */
    private ArrayList<CameraMediaItemInfo> getCameraMediaItems(){
        ArrayList<CameraMediaItemInfo> list = new ArrayList<>();
        int count = AppConstant.mCameraMediaList.size();
        if (count > 0) {
            for (CameraMediaItemInfo mediaInfo : AppConstant.mCameraMediaList) {
                if(mediaInfo.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE) {
                    continue;
                }
                list.add(mediaInfo);
            }
        }
        if(list.size()==0){
            AppConstant.mCameraMediaList.clear();
        }
        return list;
    }
    /**
     * Rebuilds the global list from its own photos and videos, with fresh date entries grouped the
     * same way as a list reply. The items are new CameraMediaItemInfo objects, so afterwards the
     * global list no longer shares objects with mTemplist and loading flags must be kept in both.
     * With no items left, only the clearing done by getCameraMediaItems happens.
     */
    private void initListState(){
        ArrayList<CameraMediaItemInfo> arrayList = getCameraMediaItems();
        if(arrayList.size()>0) {
            AppConstant.mCameraMediaList.clear();
            long lastMediaTime = 0;
            if (arrayList.get(0).mMediaTime > 0) {
                lastMediaTime =  arrayList.get(0).mMediaTime;
                AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE,
                        AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0,0, arrayList.get(0).mMediaTime));
            }
            for (CameraMediaItemInfo mediaInfo : arrayList) {
                if (!DateUtils.isSameDayTimeWiFiCamera(lastMediaTime, mediaInfo.mMediaTime)) {
                    if (mediaInfo.mMediaTime > 0) {
                        lastMediaTime =  mediaInfo.mMediaTime;
                        AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE,
                                AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0,0, mediaInfo.mMediaTime));
                    }
                }
                CameraMediaItemInfo item = new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.values()[mediaInfo.mMediaType.ordinal()],
                        AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, mediaInfo.mMediaDirNum,
                        mediaInfo.mMediaNum, mediaInfo.mDurationMs, mediaInfo.mMediaId,0,mediaInfo.mMediaTime);
                AppConstant.mCameraMediaList.add(item);

                // Set after each item, so the final value compares the rebuilt list's size, date
                // entries included, with the page size of the last list request.
                AppConstant.mCameraMediaListHasMore = AppConstant.mCameraMediaList.size() >= mArMediaListParam.mItemCntPerPage;
            }
        }
    }
    /**
     * Same side effect as getCameraMediaItems: when no photo or video is left, the list is
     * cleared.
     */
    private int getMediaListSize(){
        // Counts the entries that are not date entries. For example, [date, p1, p2, date, v1]
        // gives 3.
        int count = AppConstant.mCameraMediaList.size();
        int cnt = 0;
        if (count > 0) {
            for (CameraMediaItemInfo mediaInfo : AppConstant.mCameraMediaList) {
                if(mediaInfo.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE) {
                    continue;
                }
                cnt++;
            }
        }
        if(cnt==0){
            AppConstant.mCameraMediaList.clear();
        }
        return cnt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarType(4);
        setContentView(R.layout.activity_camera_photo_view);
        // Keeps the screen on while this screen is shown; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mToolbar = findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.vp_photoview_image);
        mMediaListLoadingProgressBar = findViewById(R.id.pb_camera_media_loading);

        mModelName = getIntent().getStringExtra("MODEL_NAME");
        getIntent().getIntExtra("POSITION", 0);
        int mediaNum = getIntent().getIntExtra("MediaNum", 0);
        mExecutorService = Executors.newFixedThreadPool(5);
        // Built once and reused for every picture download the user requests.
        mDownloading = new LoadingDialog.Builder(this)
                .setMessage(getString(R.string.cellular_album_medias_download_loading)).setShowMessage(true)
                .setCancelable(false)
                .create();
        // First delay the transition until the shared element is loaded
        postponeEnterTransition();
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mDevListDbHelper = new DevListDatabaseHelper(this);
        mImageFileCache = new ImageFileCache(this);

        // Registered before any download is requested, so data for the first page reaches
        // mFileDownloadCallback. onDestroy clears it.
        ArLinkApi.getInstance().setFileDownloadDataCallback(mFileDownloadCallback);

        // getMediaList must run before getPosition and before any page change, because it creates
        // mTemplist.
        mAdapter = new PhotoViewAdapter(this, getMediaList(), mModelName);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setPageTransformer(false, new GalleryTransformer());
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The item is found by media number alone. If two directories hold the same number, the
        // first one in list order wins.
        int currentPosition = getPosition(mediaNum);
        mViewPager.setCurrentItem(currentPosition);
        /**
         * A shared element callback can be set on the started and called Activities.
         * This gives the started Activity a chance to alter the names and associated Views of the shared elements as well as
         * amend the list of elements and views in case there is additional UI that should be part of the transition.
         * The started Activity can also alter Views like adding overlays or resizing images.
         */
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                // isPhoto describes the item the screen opened on. That decides whether the return
                // mapping uses the primary page's photo view or its video thumbnail.
                if (isPhoto){
                    CameraPhotoView photoView = mAdapter.getPrimaryItem()
                            .findViewById(R.id.cp_camera_photo_view);
                    sharedElements.clear();
                    if (photoView != null) {
                        // Map the first shared element name to the child ImageView.
                        names.clear();
                        names.add(photoView.getPhotoView().getTransitionName());
                        sharedElements.clear();
                        sharedElements.put(photoView.getPhotoView()
                                .getTransitionName(), photoView.getPhotoView());
                    }
                }else {
                    CameraVideoPlayer cameraPhotoView = mAdapter.getPrimaryItem()
                            .findViewById(R.id.camera_photo_view_video_player);
                    sharedElements.clear();
                    if (cameraPhotoView != null) {
                        // Map the first shared element name to the thumbnail view.
                        names.clear();
                        names.add(cameraPhotoView.getThumbnailView().getTransitionName());
                        sharedElements.clear();
                        sharedElements.put(cameraPhotoView.getThumbnailView()
                                .getTransitionName(), cameraPhotoView.getThumbnailView());
                    }
                }
            }
        });

        AppConstant.mConnectionCanceled = false;
        if(AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            requestBigPicFromCam(currentPosition);
        }
        // For item 0, setCurrentItem causes no page change, so the listener has not run detection
        // yet. Other start positions are handled by onPageSelected.
        if(currentPosition==0) {
            Log.d("tanyi", "position is 0 mCurrent " + mAdapter.mCurrentPosition);
            toYoloBitmap(currentPosition);
        }
        // Loading dialog shared by the delete flow and the AI upload flow.
        mLoadingDialog = new LoadingDialog.Builder(this).setMessage(getString(R.string.album_media_file_delete_title))
                .setShowMessage(false).setCancelable(false).create();
    }

    // Returns the list size when no item matches
    private int getPosition(int mediaNum){
        int current = 0;
        if(mTemplist.size()>0) {
            int i = 0;
            for (CameraMediaItemInfo info : mTemplist) {
                if (info.mMediaNum == mediaNum) {
                    // Side effect: records whether the opening item is a photo, for the
                    // shared-element mapping.
                    isPhoto = info.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_PHOTO;
                    return i;
                }
                i++;
            }
            current = i;
        }
        return current;
    }

    private List<CameraMediaItemInfo> getMediaList(){
        // Creates a new mTemplist holding the global list minus date entries and returns that same
        // object, which the adapter keeps as its data.
        mTemplist = new ArrayList<>();
        int count = AppConstant.mCameraMediaList.size();
        if (count > 0) {
            for (CameraMediaItemInfo mediaInfo : AppConstant.mCameraMediaList) {
                if(mediaInfo.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE) {
                    continue;
                }
                mTemplist.add(mediaInfo);
            }
        }
        return mTemplist;
    }
    /**
     * Makes a 1280x720 copy of a photo's full-size picture and runs yolov5ncnn on it in the pool.
     * The labels come back through MSG_ID_YOLO_AI_RESULT.
     */
    private void toYoloBitmap(int position){
        Bitmap mAIBitmap = null;
        // mAiPhotoPath is cleared and mAiMediaId set before any check, so both describe the last
        // page passed in even when no detection runs. Videos, a missing picture, AI support being
        // off, or an Init still running leave no task.
        mAiPhotoPath = "";
        if (mTemplist.isEmpty() || position >= mTemplist.size()) {
            Log.d("tanyi", "mTemplist is index error " + position);
            return;
        }
        mAiMediaId = mTemplist.get(position).mMediaId+"";
        Log.d("tanyi","toYoloBitmap mediaId "+mAiMediaId);
        // While Init is running on a pool thread, calls return without detection instead of
        // queueing.
        if(AppConstant.SUPPORT_WIFi_AI && !isInitingYolov5) {
            if (mTemplist.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_PHOTO) {
                mAiResultName = "";
                String fileName = "BigPicAi_" + mTemplist.get(position).mDevId + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg",
                        mTemplist.get(position).mMediaDirNum, mTemplist.get(position).mMediaNum, mTemplist.get(position).mMediaId);

                // A saved AI copy is reused. Otherwise one is made from the full-size picture,
                // trying both cache lookups, and saved under the BigPicAi_ name so the next visit
                // skips the scaling.
                if (mImageFileCache.hasBitmapAiCached(fileName)) {
                    Bitmap aiBtp = mImageFileCache.getAiImage(fileName);
                    mAiPhotoPath = mImageFileCache.getBitmapPath(fileName);
                    if (aiBtp != null) {
                        mAIBitmap = aiBtp;
                    }
                } else {
                    String mediaBigPicName = "BigPic_"
                            + mTemplist.get(position).mDevId
                            + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg", mTemplist.get(position).mMediaDirNum, mTemplist.get(position).mMediaNum, mTemplist.get(position).mMediaId);
                    if (mImageFileCache.hasBitmapCached(mediaBigPicName)) {
                        Log.d("tanyi", "Pic file:" + mediaBigPicName + " already in cache");
                        Bitmap bitmap = mImageFileCache.getImage(mediaBigPicName, false);
                        if (bitmap != null) {
                            // Scaled to exactly 1280x720, whatever the picture's aspect ratio.
                            mAIBitmap = Bitmap.createScaledBitmap(bitmap, 1280, 720, true);
                        }
                    }
                    if (mAIBitmap == null && mImageFileCache.hasBitmapNewCached(mediaBigPicName)) {
                        Log.d("tanyi", "Pic file:" + mediaBigPicName + " already in cache");
                        Bitmap bitmap = mImageFileCache.getImage(mediaBigPicName, true);
                        if (bitmap != null) {
                            mAIBitmap = Bitmap.createScaledBitmap(bitmap, 1280, 720, true);
                        }
                    }
                    if (mAIBitmap != null && mImageFileCache.saveAiBitmap(mAIBitmap, fileName)) {
                        mAiPhotoPath = mImageFileCache.getBitmapPath(fileName);
                    }
                }
                // position and aiItem are fixed now, so the result can be matched to its page and
                // media id when it returns.
                if (mAIBitmap != null && !mExecutorService.isShutdown()) {
                    Bitmap finalMAIBitmap = Bitmap.createBitmap(mAIBitmap);
                    final CameraMediaItemInfo aiItem = mTemplist.get(position);
                    mExecutorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            boolean isInitYolovNcnn = false;
                            // Init runs under the detector's lock so two tasks cannot initialise
                            // at once. A failed Init is tried again by the next task.
                            synchronized (yolov5ncnn) {
                                if (!ret_init_YoloV5Ncnn) {
                                    isInitingYolov5 = true;
                                    ret_init_YoloV5Ncnn = yolov5ncnn.Init(getAssets());
                                    isInitYolovNcnn = true;
                                    isInitingYolov5 = false;
                                    if (!ret_init_YoloV5Ncnn) {
                                        Log.e("tanyi", "yolov5ncnn Init failed");
                                    }
                                }
                            }
                            YoloV5Ncnn.Obj[] obj = yolov5ncnn.Detect(finalMAIBitmap, true,""+aiItem.mMediaId);

                            // A null result from Detect ends the task with only a log line and no
                            // message.
                            if(obj!=null) {
                                List<String> list = new ArrayList<>();
                                // Labels are de-duplicated in order of first appearance. For
                                // example, dog, person, dog gives [dog, person].
                                for (int j = 0; j < obj.length; j++) {
                                    String mlabel = obj[j].label;
                                    if (!TextUtils.isEmpty(mlabel)) {
                                        if(!list.contains(mlabel)){
                                            list.add(mlabel);
                                        }
                                    }
                                }
                                // With no labels, the localized nothing-detected text is posted,
                                // so the page still shows a result.
                                if (list.isEmpty()) {
                                    Log.e("tanyi", "ai type is zero,return");
                                    Message msg = mHandler.obtainMessage(MSG_ID_YOLO_AI_RESULT);
                                    msg.getData().putString("animalName", getString(R.string.cellular_album_ai_det_nothing));
                                    msg.getData().putBoolean("isInitYolovNcnn", isInitYolovNcnn);
                                    msg.getData().putInt("position", position);
                                    msg.getData().putInt("filesMediaId", aiItem.mMediaId);
                                    mHandler.sendMessage(msg);
                                    return;
                                }
                                Log.e("tanyi", "888 count " + list.size());
                                StringBuilder sb = new StringBuilder();
                                // Only dog, cat, person and deer get text. [person, deer] gives
                                // the human and deer strings joined by a comma, and other labels
                                // add nothing.
                                for (int j = 0; j < list.size(); j++) {
                                    String mlabel = list.get(j);
                                    switch (mlabel) {
                                        case "dog":
                                            sb.append(getString(R.string.cellular_album_ai_det_species_dog)+(j<list.size()-1?",":""));
                                            break;
                                        case "cat":
                                            sb.append(getString(R.string.cellular_album_ai_det_species_cat)+(j<list.size()-1?",":""));
                                            break;
                                        case "person":
                                            sb.append(getString(R.string.cellular_album_ai_det_species_human)+(j<list.size()-1?",":""));
                                            break;
                                        case "deer":
                                            sb.append(getString(R.string.cellular_album_ai_det_species_deer)+(j<list.size()-1?",":""));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // The drawing is posted to the UI thread because it replaces an
                                // ImageView's bitmap.
                                if (AppConstant.SUPPORT_WIFI_AI_TEST_LINE) {
                                    //draw线
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            drawAiBoxes(finalMAIBitmap, obj, obj[0].MediaID);
                                        }
                                    });
                                }
                                Message msg = mHandler.obtainMessage(MSG_ID_YOLO_AI_RESULT);
                                msg.getData().putString("animalName", sb.toString());
                                msg.getData().putString("MediaId", obj[0].MediaID);
                                msg.getData().putBoolean("isInitYolovNcnn", isInitYolovNcnn);
                                msg.getData().putInt("position", position);
                                msg.getData().putInt("filesMediaId", aiItem.mMediaId);
                                mHandler.sendMessage(msg);
                                Log.d("tanyi", "end yolo bitmap DirNum " + aiItem.mMediaDirNum + " mediaNUm " + aiItem.mMediaNum + " animalNam " + sb.toString() + " MediaId " + obj[0].MediaID + " position " + position);
                            }else{
                                Log.d("tanyi", "end yolo bitmap DirNum " + aiItem.mMediaDirNum + " mediaNUm " + aiItem.mMediaNum + " animalNam "+" is null");
                            }
                        }
                    });

                } else {
                    Log.d("tanyi", "end yolo bitmap 00 DirNum " + mTemplist.get(position).mMediaDirNum + " mediaNUm " + mTemplist.get(position).mMediaNum);
                }
            } else {
                Log.d("tanyi", "file type is video DirNum " + mTemplist.get(position).mMediaDirNum + " mediaNUm " + mTemplist.get(position).mMediaNum + " position "+position);
            }
        }
    }

    /**
     * Draws each detection on a mutable ARGB_8888 copy as a red 4 px outline with a label; prob
     * 0.875 gives dog = 87.5%. The result is shown on the live page whose photo view has the given
     * media id.
     */
    private void drawAiBoxes(Bitmap aiBitmap,YoloV5Ncnn.Obj[] obj,String mediaId) {
        Bitmap bmp = aiBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//不填充
        paint.setStrokeWidth(4.0f);  //线的宽度
        Paint textBgPaint = new Paint();
        textBgPaint.setColor(Color.WHITE);
        textBgPaint.setStyle(Paint.Style.FILL);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(26);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int k = 0; k < obj.length; k++) {
            paint.setColor(Color.RED);
            canvas.drawRect(obj[k].x, obj[k].y, obj[k].x + obj[k].w, obj[k].y + obj[k].h, paint);
            String text = obj[k].label + " = " + String.format("%.1f", obj[k].prob * 100) + "%";
            drawLabelBackground(textPaint, bmp, canvas, textBgPaint, obj, k, text);
        }
        for(View view : mAdapter.mViewList){
            CameraPhotoView cameraPhotoView = view.findViewById(R.id.cp_camera_photo_view);
            if(cameraPhotoView!=null) {
                if (mediaId.equals("" + cameraPhotoView.getCurrentMediaId())) {
                    cameraPhotoView.getPhotoView().setImageBitmap(bmp);
                    break;
                }
            }
        }
    }

    /**
     * Places a white box the size of the label just above the detection box and draws the text
     * inside it. The box moves down to y 0 if it would go above the top, and left if it would pass
     * the right edge. With x 1200, width 150 and a 1280-wide bitmap, x becomes 1130.
     */
    private void drawLabelBackground(Paint textPaint, Bitmap bmp, Canvas canvas, Paint textBgPaint, YoloV5Ncnn.Obj[] obj, int k, String text) {
        float bgWidth = textPaint.measureText(text);
        float bgHeight = -textPaint.ascent() + textPaint.descent();
        float bgX = obj[k].x;
        float bgY = obj[k].y - bgHeight;
        if(bgY < 0){
            bgY = 0;
        }
        if(bgX+bgWidth > bmp.getWidth()){
            bgX = bmp.getWidth()-bgWidth;
        }
        canvas.drawRect(bgX, bgY, bgX+bgWidth, bgY+bgHeight, textBgPaint);
        // The baseline is the box top minus ascent, and ascent is negative, so the glyphs fill the
        // box.
        canvas.drawText(text, bgX, bgY-textPaint.ascent(), textPaint);
    }

    /**
     * Fetches one photo's full-size picture for saving, marks it loading, shows the blocking
     * dialog and stores its id in mDowningMediaId. That id is how receiveData and
     * MSG_ID_UPDATE_MEDIA_FILE know to copy it to the album. Videos and pictures already in the
     * main cache send nothing.
     */
    private void requestDownBigPicFromCam(int position) {
        ArMediaFileDownloadParam param = new ArMediaFileDownloadParam();
        if (mTemplist.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_PHOTO) {
            String fileName = "BigPic_"
                    + mTemplist.get(position).mDevId
                    + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg", mTemplist.get(position).mMediaDirNum, mTemplist.get(position).mMediaNum, mTemplist.get(position).mMediaId);
            // Only the main cache is checked here, so a picture held only under the other cache
            // lookup is fetched again.
            if (!mImageFileCache.hasBitmapCached(fileName)) {
                ArMediaFileDownloadParam.MediaFileDownloadReqInfo fileInfo =
                        new ArMediaFileDownloadParam.MediaFileDownloadReqInfo(mTemplist.get(position).mMediaType.ordinal(),
                                mTemplist.get(position).mMediaDirNum, mTemplist.get(position).mMediaNum);
                param.mDownloadReqs.add(fileInfo);
                mTemplist.get(position).mIsLoadingBigPic = true;
            } else {
                mTemplist.get(position).mIsLoadingBigPic = false;
            }
        }
        if (param.mDownloadReqs.size() > 0) {
            if(!mDownloading.isShowing()){
                mDownloading.show();
            }
            mDowningMediaId = mTemplist.get(position).mMediaId;
            // Pending commands are dropped first, so this request does not wait behind prefetches.
            ArCommander.getInstance().dropAllCommand();
            ArtemisMediaFileDownloadCmd fileDownloadCmd = new ArtemisMediaFileDownloadCmd(
                    AppConstant.mTrailCamConnInfo.mSessionHandle, param);
            ArCommander.getInstance().send(fileDownloadCmd);
        }
    }
    /**
     * Asks the camera, in one command, for the full-size pictures of the page and its two
     * neighbours that are in neither cache. Position 0 in a list of 5 covers 0 to 1, and position
     * 4 covers 3 to 4. Each requested item is marked loading, so its page shows a spinner and
     * refuses deletion until receiveData clears the flag.
     */
    private void requestBigPicFromCam(int position) {
        int startPos = position - 1;
        int endPos = position + 1;
        if (startPos < 0) {
            startPos = 0;
        }
        if (endPos >= mTemplist.size()) {
            endPos = mTemplist.size() - 1;
        }

        LogUtil.d("xiao", "Start request big pic, startPos:" + startPos + ",endPos:" + endPos);

        ArMediaFileDownloadParam param = new ArMediaFileDownloadParam();

        for (int i = startPos; i <= endPos; i++) {
            if (mTemplist.get(i).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_PHOTO) {
                String fileName = "BigPic_"
                        + mTemplist.get(i).mDevId
                        + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg", mTemplist.get(i).mMediaDirNum, mTemplist.get(i).mMediaNum, mTemplist.get(i).mMediaId);
                if (!mImageFileCache.hasBitmapCached(fileName) && !mImageFileCache.hasBitmapNewCached(fileName)) {
                    ArMediaFileDownloadParam.MediaFileDownloadReqInfo fileInfo =
                            new ArMediaFileDownloadParam.MediaFileDownloadReqInfo(mTemplist.get(i).mMediaType.ordinal(),
                                    mTemplist.get(i).mMediaDirNum, mTemplist.get(i).mMediaNum);
                    param.mDownloadReqs.add(fileInfo);
                    mTemplist.get(i).mIsLoadingBigPic = true;
                } else {
                    mTemplist.get(i).mIsLoadingBigPic = false;
                }
            }
        }

        if (param.mDownloadReqs.size() > 0) {
            LogUtil.d("xiao", "Start download media file, cnt:" + param.mDownloadReqs.size());
            // Dropping pending commands discards earlier prefetches for pages the user has already
            // swiped past.
            ArCommander.getInstance().dropAllCommand();
            ArtemisMediaFileDownloadCmd fileDownloadCmd = new ArtemisMediaFileDownloadCmd(
                    AppConstant.mTrailCamConnInfo.mSessionHandle, param);
            ArCommander.getInstance().send(fileDownloadCmd);
        } else {
            LogUtil.d("xiao", "No need to download big pic");
        }
    }

    /**
     * Prepares the shared element to transition from the pager view to the detail view.
     * Delays the transition until the shared element is ready to be drawn.
     */
    private void scheduleStartPostponedTransition(final View sharedElement) {
        sharedElement.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on the first call, so the transition starts
                        // once; returning true lets the frame draw.
                        sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                        startPostponedEnterTransition();
                        return true;
                    }
                });
    }


    /**
     * Returns the current page's directory and media number with RESULT_OK and finishes with the
     * return transition. When the index is past the list, as with an empty list, it just finishes
     * with no result.
     */
    private void transitionFinish(){
        if (mViewPager.getCurrentItem()<mTemplist.size()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("MEDIA_DIR_NUM", mTemplist.get(mViewPager.getCurrentItem()).mMediaDirNum);
            bundle.putInt("MEDIA_NUM", mTemplist.get(mViewPager.getCurrentItem()).mMediaNum);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            ActivityCompat.finishAfterTransition(this);
        }else{
            finish();
        }
    }

    @Override
    public void supportFinishAfterTransition() {
        transitionFinish();
        // transitionFinish has already set the result and started finishing before the base call
        // runs.
        super.supportFinishAfterTransition();
    }


    @Override
    public void onBackPressed() {
        // Cleared so onStop does not log out when the user goes back to the list.
        mNeedDisconnectWhenStop = false;
        transitionFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same as back: going up keeps the session and returns the current item.
            mNeedDisconnectWhenStop = false;
            transitionFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityStop = false;
    }

    @Override
    protected void onStop() {
        isActivityStop = true;
        // Playback on every page stops whenever the screen leaves view.
        mAdapter.stopAllVideoPlay();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Keep the connection on Android 10 and above
            mNeedDisconnectWhenStop = false;
        }
        // Logs out and sets the session handle to -1, so every check here and elsewhere treats the
        // camera as disconnected.
        if (mNeedDisconnectWhenStop) {
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                LogUtil.d("tanyi", "Logout from CameraMediaViewActivity onStop");
            }
            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Unregisters the download callback so data arriving later is not delivered to this
        // destroyed activity.
        ArLinkApi.getInstance().setFileDownloadDataCallback(null);
        // Running detection tasks may finish; toYoloBitmap's isShutdown check refuses new ones.
        mExecutorService.shutdown();
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
        }
        if (mDevDisconnectedDlg != null && mDevDisconnectedDlg.isShowing()) {
            mDevDisconnectedDlg.dismiss();
        }
    }

    /**
     * Builds one page per item of the shared list. Each page holds both a CameraPhotoView and a
     * CameraVideoPlayer and shows one of them by media type. Live pages are kept in mViewList for
     * the activity's lookups by media id. setPrimaryItem tracks the current page for the video
     * download calls.
     */
    private class PhotoViewAdapter extends PagerAdapter {

        private final Context mContext;
        private String  mModelName;
        private final List<CameraMediaItemInfo> mMediaList;
        private final int VIEW_TYPE_DETAIL = 0;
        private final int VIEW_TYPE_BRIEF = 1;

        private View mCurrentView;

        private int mCurrentPosition = 0;

        private final List<View> mViewList = new ArrayList<>();

        /**
         * Shared by all pages. A tap on any photo toggles it, and pages built later receive it
         * through setMediaInfo and setPrimaryItem.
         */
        private int mViewType = VIEW_TYPE_DETAIL;

        PhotoViewAdapter(Context context, List<CameraMediaItemInfo> mediaList, String modelName) {
            mContext = context;
            // Replaces the activity's mImageFileCache, so both use this instance from now on.
            mImageFileCache = new ImageFileCache(context);
            mMediaList = mediaList;
            mModelName = modelName;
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
            Log.d("xiao", "CameraPhotoView adapter instantiateItem, position:" + position);
            View view = LayoutInflater.from(mContext).inflate(R.layout.camera_photo_view_item, container, false);
            CameraVideoPlayer videoPlayer = view.findViewById(R.id.camera_photo_view_video_player);
            TextView tvCameraMediaName = view.findViewById(R.id.tv_camera_photo_view_media_name);
            // Name shown for the item; directory 100, number 23 as MP4 gives
            // 100MEDIA/DSCF0023.MP4. Anything that is neither MP4 nor AVI is shown as JPG.
            if (mMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_MP4) {
                tvCameraMediaName.setText(String.format(Locale.getDefault(), "%03dMEDIA/DSCF%04d.MP4",
                        mMediaList.get(position).mMediaDirNum, mMediaList.get(position).mMediaNum));
            } else if (mMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_AVI) {
                tvCameraMediaName.setText(String.format(Locale.getDefault(), "%03dMEDIA/DSCF%04d.AVI",
                        mMediaList.get(position).mMediaDirNum, mMediaList.get(position).mMediaNum));
            } else {
                tvCameraMediaName.setText(String.format(Locale.getDefault(), "%03dMEDIA/DSCF%04d.JPG",
                        mMediaList.get(position).mMediaDirNum, mMediaList.get(position).mMediaNum));
            }
            videoPlayer.setModelName(mModelName );
            videoPlayer.setVideoName(tvCameraMediaName.getText().toString());
            // The click listeners read the position tags. They stay correct after a delete because
            // every page is rebuilt on notifyDataSetChanged.
            videoPlayer.setTag(position);
            // The transition name is the media number. The photo view below gets the same name, so
            // either view can carry the shared element.
            videoPlayer.getThumbnailView().setTransitionName("" + mMediaList.get(position).mMediaNum);
            videoPlayer.getThumbnailView().setTag(position);
            videoPlayer.setOnStartDownLoadButtonClickListener(new CameraVideoPlayer.OnStartDownLoadButtonClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    // The video counts as already downloaded if any file in the app's DCIM video
                    // folder has the media id as 8 hex digits in its name. For example, id 4660
                    // gives 00001234.
                    final String filter = String.format(Locale.getDefault(), "%08X", mMediaList.get(position).mMediaId);
                    boolean hasDownload = false;
                    File dcimFullDir = Paths.getRecordingDirectory(PhotoViewAdapter.this.mContext, Paths.getAppName(PhotoViewAdapter.this.mContext));
                    if (dcimFullDir != null) {
                        String dcimDir = dcimFullDir.toString();
                        // From Android 10 on, query the relative DCIM path
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            dcimDir = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(PhotoViewAdapter.this.mContext)
                                    + "/" + Paths.getAppName(PhotoViewAdapter.this.mContext) + "-Videos";
                        }
                        List<DcimFileInfo> fileList = AlbumFileUtils.queryDcimImage(PhotoViewAdapter.this.mContext, dcimDir, false);
                        for (DcimFileInfo fileInfo : fileList) {
                            if(fileInfo.getFileName().contains(filter)){
                                hasDownload = true;
                                break;
                            }
                        }
                    }
                    if(hasDownload){
                        Toast.makeText(mContext, R.string.album_media_download_already_downloaded, Toast.LENGTH_SHORT).show();
                    }else {
                        // The dialog and its views are created once and reused. The fields set
                        // here are the ones MSG_ID_UPDATE_VIDEO_DOWNLOAD_PROGRESS and
                        // MSG_ID_VIDEO_DOWNLOAD_COMPLETE update.
                        if (mMediaDownloadDialog == null) {
                            LayoutInflater inflater = (LayoutInflater) CameraMediaViewActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.layout_video_download, null);
                            mTvMediaDownloadTitle = dialogView.findViewById(R.id.tv_video_download_title);
                            mTvMediaDownloadCancelOk = dialogView.findViewById(R.id.tv_video_download_cancel);
                            mTvMediaDownloadMediaName = dialogView.findViewById(R.id.tv_video_download_media_name);
                            mMediaDownloadProgressBar = dialogView.findViewById(R.id.pb_video_download_progress);
                            mTvMediaDownloadProgress = dialogView.findViewById(R.id.tv_video_download_progress);
                            mTvMediaDownloadOk = dialogView.findViewById(R.id.tv_btn_ok);
                            mTvMediaDownloadCancelOk.setOnClickListener(v -> {
                                // The button closes the dialog when its text is OK and otherwise
                                // posts a cancel.
                                if (((TextView) v).getText().equals(getString(R.string.btn_ok))) {
                                    mMediaDownloadDialog.dismiss();
                                } else {
                                    mHandler.sendEmptyMessage(MSG_ID_VIDEO_DOWNLOAD_CANCEL);
                                }
                            });
                            mTvMediaDownloadOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMediaDownloadDialog.dismiss();
                                }
                            });

                            mMediaDownloadDialog = new AlertDialog.Builder(mContext)
                                    .setView(dialogView)
                                    .setCancelable(false)
                                    .create();
                            mMediaDownloadDialog.setCanceledOnTouchOutside(false);
                        }

                        // Each new download starts with OK disabled and Cancel enabled; completion
                        // swaps them.
                        mTvMediaDownloadOk.setEnabled(false);
                        mTvMediaDownloadOk.setAlpha(0.5f);
                        mTvMediaDownloadCancelOk.setEnabled(true);
                        mTvMediaDownloadCancelOk.setAlpha(1.0f);

                        // Only one video download runs at a time; while the dialog is up, another
                        // request only shows a warning.
                        if (mMediaDownloadDialog.isShowing()) {
                            Toast.makeText(mContext, R.string.album_media_download_downloading_alert, Toast.LENGTH_SHORT).show();
                        } else {
                            if (mMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_MP4) {
                                mTvMediaDownloadMediaName.setText(String.format(Locale.getDefault(), "%03dMEDIA/DSCF%04d.MP4",
                                        mMediaList.get(position).mMediaDirNum, mMediaList.get(position).mMediaNum));
                            } else if (mMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_AVI) {
                                mTvMediaDownloadMediaName.setText(String.format(Locale.getDefault(), "%03dMEDIA/DSCF%04d.AVI",
                                        mMediaList.get(position).mMediaDirNum, mMediaList.get(position).mMediaNum));
                            } else if (mMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_PHOTO) {
                                mTvMediaDownloadMediaName.setText(String.format(Locale.getDefault(), "%03dMEDIA/DSCF%04d.JPG",
                                        mMediaList.get(position).mMediaDirNum, mMediaList.get(position).mMediaNum));
                            }
                            mTvMediaDownloadTitle.setText(R.string.album_media_download_title);
                            mTvMediaDownloadCancelOk.setText(R.string.btn_cancel);
                            mMediaDownloadProgressBar.setProgress(0);
                            mTvMediaDownloadProgress.setText(String.format(Locale.getDefault(), "%d%%", 0));

                            mMediaDownloadDialog.show();

                            // Playback on every page stops before the download begins on the
                            // primary page's player.
                            mAdapter.stopAllVideoPlay();
                            mAdapter.startDownloadCurrentVideo(new CameraVideoPlayer.OnVideoDownloadProgressListener() {
                                @Override
                                public void onProgress(int progress) {
                                    // Progress and completion are posted to mHandler, so handleMsg
                                    // updates the dialog.
                                    Message msg = mHandler.obtainMessage(MSG_ID_UPDATE_VIDEO_DOWNLOAD_PROGRESS);
                                    msg.arg1 = progress;
                                    mHandler.sendMessage(msg);
                                }

                                @Override
                                public void onComplete() {
                                    Message msg = mHandler.obtainMessage(MSG_ID_VIDEO_DOWNLOAD_COMPLETE);
                                    mHandler.sendMessage(msg);
                                }
                            });

                        }
                    }
                }

                @Override
                public void OnDeleteVideo(View view) {
                    final int position = (int) view.getTag();
                    toDeleteFile(mMediaList.get(position));
                }

                @Override
                public void OnFullScreen(boolean forcePort) {
                    // true switches to sensor landscape, hides the toolbar and name, sets a black
                    // background and passes true to setIntercept. false restores portrait, the
                    // toolbar, the name and the common window background.
                    if (forcePort) {
                        mToolbar.setVisibility(View.GONE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        tvCameraMediaName.setVisibility(View.GONE);
                        mViewPager.setIntercept(true);
                        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
                        Window window = getWindow();
                        window.setBackgroundDrawable(colorDrawable);
                    } else {
                        mToolbar.setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        tvCameraMediaName.setVisibility(View.VISIBLE);
                        mViewPager.setIntercept(false);
                        ColorDrawable colorDrawable = new ColorDrawable(getColor(R.color.common_window_bg));
                        Window window = getWindow();
                        window.setBackgroundDrawable(colorDrawable);
                    }

                }
            });
            CameraPhotoView photoView = view.findViewById(R.id.cp_camera_photo_view);
            photoView.getPhotoView().setTransitionName("" + mMediaList.get(position).mMediaNum);
            photoView.setTag(position);
            photoView.getPhotoView().setTag(position);
            photoView.setOnDownloadButtonClickListener(new CameraPhotoView.OnDownLoadButtonClickListener() {
                @Override
                public void onClick(CameraPhotoView view) {
                    final int position = (int) view.getTag();
                    final String filter = String.format(Locale.getDefault(), "%08X", mMediaList.get(position).mMediaId);
                    boolean hasDownload = false;
                    // The same already-downloaded test as for videos, run against the images
                    // folder.
                    File dcimFullDir = Paths.getSnapshotDirectory(PhotoViewAdapter.this.mContext, Paths.getAppName(PhotoViewAdapter.this.mContext));
                    if (dcimFullDir != null) {
                        String dcimDir = dcimFullDir.toString();
                        // From Android 10 on, query the relative DCIM path
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            dcimDir = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(PhotoViewAdapter.this.mContext)
                                    + "/" + Paths.getAppName(PhotoViewAdapter.this.mContext) + "-Images";
                        }
                        List<DcimFileInfo> fileList = AlbumFileUtils.queryDcimImage(PhotoViewAdapter.this.mContext, dcimDir, true);
                        for (DcimFileInfo fileInfo : fileList) {
                            if(fileInfo.getFileName().contains(filter)){
                                hasDownload = true;
                                break;
                            }
                        }
                    }
                    if(hasDownload){
                        Toast.makeText(mContext, R.string.album_media_download_already_downloaded, Toast.LENGTH_SHORT).show();
                    }else {
                        String fileName = "BigPic_"
                                + mMediaList.get(position).mDevId
                                + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg",
                                mMediaList.get(position).mMediaDirNum, mMediaList.get(position).mMediaNum, mMediaList.get(position).mMediaId);
                        // The picture is not in the main cache. If a fetch is running, only a
                        // toast is shown. If the other cache entry exists, the picture is fetched
                        // again at once. Otherwise the user is asked first when connected and
                        // warned when not. The fetched picture is copied to the album in
                        // MSG_ID_UPDATE_MEDIA_FILE.
                        if (!mImageFileCache.hasBitmapCached(fileName)) {
                            if (mMediaList.get(position).mIsLoadingBigPic) {
                                Toast.makeText(mContext, R.string.album_media_download_photo_loading, Toast.LENGTH_SHORT).show();
                            } else {
                                if (!mImageFileCache.hasBitmapNewCached(fileName)) {
                                    if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                                        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
                                        builder.setTitle(R.string.album_media_download_reload_photo_title);
                                        builder.setMessage(R.string.album_media_download_reload_photo_message);
                                        builder.setNegativeButton(R.string.btn_cancel,
                                                (dialog, which) -> dialog.dismiss());
                                        builder.setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                            dialog.dismiss();

                                            ArCommander.getInstance().dropAllCommand();

                                            requestDownBigPicFromCam(position);
                                        });
                                        CustomAlertDialog dialog = builder.create();
                                        dialog.show();
                                    } else {
                                        ToastUtils.show(CameraMediaViewActivity.this,
                                                R.string.album_media_file_not_cached_alert, Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    ArCommander.getInstance().dropAllCommand();

                                    requestDownBigPicFromCam(position);
                                }
                            }
                        } else {
                            // Main-cache hit: the picture is copied to the album now, with the
                            // same steps used after a download.
                            try {
                                String fileName1 = Paths.getCacheFormattedName(null, "jpg", System.currentTimeMillis(), mMediaList.get(position).mMediaId);
                                File snapDir = Paths.getSnapshotDirectory(mContext, Paths.getAppName(mContext));
                                if (snapDir != null) {
                                    File cacheFile = new File(mImageFileCache.getCacheFilePath(fileName));
                                    File saveFile = new File(snapDir, fileName1);
                                    try (FileOutputStream os = new FileOutputStream(saveFile);
                                         FileInputStream is = new FileInputStream(cacheFile)) {
                                        byte[] buffer = new byte[4096 * 2];
                                        int len = 0;
                                        while ((len = is.read(buffer)) > 0) {
                                            os.write(buffer, 0, len);
                                        }
                                    }
                                    Paths.mediaScan(mContext, saveFile);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        AlbumFileUtils.savePicToAlbum(mContext, saveFile.getPath(), fileName1);
                                    }
                                    Toast.makeText(mContext, R.string.album_media_download_success, Toast.LENGTH_SHORT).show();

                                } else {
                                    LogUtil.e("xiao", "Get snap dir failed");
                                    Toast.makeText(mContext, R.string.album_media_download_failed, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                LogUtil.e("xiao", "Save file to album failed:" + e.getMessage());
                                Toast.makeText(mContext, R.string.album_media_download_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onDeletePhoto(CameraPhotoView view) {
                    final int position = (int) view.getTag();
                    toDeleteFile(mMediaList.get(position));
                }

                @Override
                public void onFeedBack(CameraPhotoView view) {
                    final int position = (int) view.getTag();
                    // Upload is offered only when AliOssUtils.isNeedUploadFile returns false for
                    // the current AI copy. It uses mAiPhotoPath and mAiResultName from the last
                    // toYoloBitmap call, not the tapped page's position.
                    if(!AliOssUtils.isNeedUploadFile(mAiPhotoPath)){
                        CustomAlertDialog dialog = new CustomAlertDialog.Builder(CameraMediaViewActivity.this)
                                .setTitle(R.string.tips)
                                .setMessage(R.string.cellular_album_ai_feed_tip)
                                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(R.string.cellular_album_upload_ai_pic, (dialogInterface, which) -> {
                                    dialogInterface.dismiss();
                                    if(mLoadingDialog!=null && !mLoadingDialog.isShowing()) {
                                        mLoadingDialog.show();
                                    }
                                    // An empty result is uploaded as unknown; otherwise the shown
                                    // text is mapped back to its English label.
                                    if(TextUtils.isEmpty(mAiResultName)){
                                        AliOssUtils.saveUploadFile("unknown",mAiPhotoPath);
                                    }else {
                                        AliOssUtils.saveUploadFile(exchangeAiNameToEnglish(mAiResultName), mAiPhotoPath);
                                    }
                                    // Nothing waits for the upload itself. The loading dialog
                                    // closes and the tip shows after a fixed 2000 ms.
                                    mHandler.sendEmptyMessageDelayed(MSG_ID_UPLOAD_AI_PHOTO, 2000);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }else{
                        Toast.makeText(mContext, R.string.camera_ai_photo_upload_exist, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            photoView.setOnTapListener(new CameraPhotoView.OnTapListener() {
                @Override
                public void onTap() {
                    // Toggles between detail and brief. Brief hides the name, the controls and the
                    // AI panel on black; detail restores them, and shows the AI panel only when
                    // Wi-Fi AI is supported.
                    if (mViewType == VIEW_TYPE_DETAIL) {
                        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
                        Window window = CameraMediaViewActivity.this.getWindow();
                        window.setBackgroundDrawable(colorDrawable);
                        tvCameraMediaName.setVisibility(View.GONE);
                        mViewType = VIEW_TYPE_BRIEF;
                        photoView.getBottomControllerLayout().setVisibility(View.GONE);
                        photoView.getAiViewLayout().setVisibility(View.GONE);
                        photoView.setmViewType(mViewType);
                    } else {
                        ColorDrawable colorDrawable = new ColorDrawable(getColor(R.color.common_window_bg));
                        Window window = CameraMediaViewActivity.this.getWindow();
                        window.setBackgroundDrawable(colorDrawable);
                        tvCameraMediaName.setVisibility(View.VISIBLE);
                        mViewType = VIEW_TYPE_DETAIL;
                        photoView.getBottomControllerLayout().setVisibility(View.VISIBLE);
                        if (AppConstant.SUPPORT_WIFi_AI) {
                            photoView.getAiViewLayout().setVisibility(View.VISIBLE);
                        }
                        photoView.setmViewType(mViewType);
                    }
                }
            });
            // The spinner follows the flag set by requestBigPicFromCam, so a rebuilt page still
            // shows a fetch in progress.
            if (mMediaList.get(position).mIsLoadingBigPic) {
                photoView.showLoading();
            } else {
                photoView.hideLoading();
            }

            // Photos get their ids and the current view type. Both video types share the player,
            // which is given the type ordinal.
            if (mMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_PHOTO) {
                photoView.setMediaInfo(mMediaList.get(position).mDevId, mMediaList.get(position).mMediaDirNum,
                        mMediaList.get(position).mMediaNum, mMediaList.get(position).mMediaId,mViewType);
                videoPlayer.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);

                // Now we're ready to start shared-element transition
                scheduleStartPostponedTransition(photoView.getPhotoView());
            } else if (mMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_MP4
                || mMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_AVI) {
                videoPlayer.setMediaInfo(mMediaList.get(position).mDevId, mMediaList.get(position).mMediaDirNum,
                        mMediaList.get(position).mMediaNum, mMediaList.get(position).mMediaId,mMediaList.get(position).mMediaType.ordinal());
                videoPlayer.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);

                scheduleStartPostponedTransition(videoPlayer.getThumbnailView());
            }
            // Added to mViewList when created and removed by destroyItem, so the list holds only
            // live pages.
            container.addView(view);
            mViewList.add(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Log.d("xiao", "CameraPhotoView adapter destroyItem, position:" + position);
            View view = (View) object;
            CameraVideoPlayer videoPlayer = view.findViewById(R.id.camera_photo_view_video_player);
            if (videoPlayer != null) {
                // Releases the player before the page is dropped.
                videoPlayer.release();
            }
            container.removeView(view);
            mViewList.remove(view);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every live page reports POSITION_NONE, so notifyDataSetChanged rebuilds them all and
            // each page's position tags name the item it shows after an item was deleted.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager calls this on layout and after scrolls, so mCurrentView and
            // mCurrentPosition follow the centred page. The AI panel follows the shared view type.
            super.setPrimaryItem(container, position, object);
            mCurrentView = (View) object;
            mCurrentPosition = position;
            CameraPhotoView photoView = ((View) object).findViewById(R.id.cp_camera_photo_view);
            if (mViewType == VIEW_TYPE_BRIEF) {
                photoView.getAiViewLayout().setVisibility(View.GONE);
            } else {
                if (AppConstant.SUPPORT_WIFi_AI) {
                    photoView.getAiViewLayout().setVisibility(View.VISIBLE);
                }
            }
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }

        public int getCurrentPosition() {
            return mCurrentPosition;
        }

        public void stopAllVideoPlay() {
            for (View view : mViewList) {
                CameraVideoPlayer videoPlayer = view.findViewById(R.id.camera_photo_view_video_player);
                if (videoPlayer != null) {
                    videoPlayer.stopAndRelease();
                }
            }
        }

        public boolean startDownloadCurrentVideo(CameraVideoPlayer.OnVideoDownloadProgressListener listener) {
            // Needs a primary page, because mCurrentView is null until setPrimaryItem first runs.
            // The download uses the primary item's numbers, and the method returns false when the
            // page has no player.
            CameraVideoPlayer videoPlayer = mCurrentView.findViewById(R.id.camera_photo_view_video_player);
            if (videoPlayer != null) {
                return videoPlayer.startDownloadVideo(mMediaList.get(mCurrentPosition).mMediaDirNum,
                        mMediaList.get(mCurrentPosition).mMediaNum, mMediaList.get(mCurrentPosition).mMediaId,
                        mMediaList.get(mCurrentPosition).mMediaType.ordinal(), listener);
            } else {
                return false;
            }
        }

        public void stopCurrentVideoDownload(boolean isUserCancel) {
            CameraVideoPlayer videoPlayer = mCurrentView.findViewById(R.id.camera_photo_view_video_player);
            if (videoPlayer != null) {
                videoPlayer.stopDownloadVideo(isUserCancel);
            }
        }

        public void hideAllBigPicLoading() {
            for (View view : mViewList) {
                CameraPhotoView photoView = view.findViewById(R.id.cp_camera_photo_view);
                if (photoView != null) {
                    photoView.hideLoading();
                }
            }
        }

        /**
         * Reloads only the first live page that shows the same device, directory and number.
         */
        public void reloadBigPic(String devId, int mediaDirNum, int mediaNum) {
            for (View view : mViewList) {
                CameraPhotoView photoView = view.findViewById(R.id.cp_camera_photo_view);
                if (photoView != null) {
                    String tmpDevId = photoView.getDevId();
                    int tmpMediaDirNum = photoView.getDirNum();
                    int tmpMediaNum = photoView.getMediaNum();
                    if ((tmpDevId != null) && tmpDevId.equals(devId) && (tmpMediaDirNum == mediaDirNum)
                            && (tmpMediaNum == mediaNum)) {
                        photoView.loadBigPic();
                        photoView.hideLoading();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape picks status bar type 5 and mDispMode 1; any other orientation picks 0 for
        // both.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            setStatusBarType(5);
            mDispMode = 1;
        } else {
            setStatusBarType(0);
            mDispMode = 0;
        }
    }

    /**
     * 显示或隐藏状态栏和导航栏
     *
     * @param visible 是否显示
     */
    private void setSystemUIVisible(boolean visible) {
        // Showing keeps layout-stable and sticky immersive. Hiding also adds full-screen layout
        // and hides the status bar.
        int uiFlags = (visible ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN) // hide statusBar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    private CustomAlertDialog mDevDisconnectedDlg;
    /**
     * Returns the largest power of two that keeps both halved sides at or above the request. For
     * 4000x3000 and 1280x720, the halves are 2000x1500, so the factor becomes 2. At 2, the sides
     * checked are 750 and 1000, and 1000 is below 1280, so it returns 2. An image no larger than
     * the request returns 1.
     */
    int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图片的原始尺寸
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceDisConnectEvent event){
        if (!isDestroyed()) {
            if (mDevDisconnectedDlg != null && mDevDisconnectedDlg.isShowing()) {
                mDevDisconnectedDlg.dismiss();
            }
            if (!isActivityStop) {
                mDevDisconnectedDlg = new CustomAlertDialog.Builder(CameraMediaViewActivity.this)
                        .setMessage(R.string.camera_disconnected)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                        }).create();
                mDevDisconnectedDlg.setCancelable(false);
                mDevDisconnectedDlg.show();
            }
        }
    }
    /**
     * Maps a single localized species string back to its English label. A joined multi-label
     * string matches none and is returned unchanged, while empty or nothing-detected text becomes
     * unknow.
     */
    private String exchangeAiNameToEnglish(String nameCn){
        if(TextUtils.isEmpty(nameCn)){
            return "unknow";
        }
        if(nameCn.equals(getString(R.string.cellular_album_ai_det_species_human))){
            nameCn = "person";
        }else if(nameCn.equals(getString(R.string.cellular_album_ai_det_species_cat))){
            nameCn = "cat";
        }else if(nameCn.equals(getString(R.string.cellular_album_ai_det_species_dog))){
            nameCn = "dog";
        }else if(nameCn.equals(getString(R.string.cellular_album_ai_det_species_deer))){
            nameCn = "deer";
        }else if(nameCn.equals(getString(R.string.cellular_album_ai_det_nothing))){
            nameCn = "unknow";
        }
        return nameCn;
    }
    private void toDeleteFile(CameraMediaItemInfo info) {
        // Refuses while the item's picture is loading or when there is no session. Otherwise it
        // asks for confirmation and sends a delete with the item's type ordinal, number and
        // directory. The outcome returns as MSG_ID_DELETE_MEDIA_SUCCESS or
        // MSG_ID_DELETE_MEDIA_FAILED.
        if(info.mIsLoadingBigPic){
            Toast.makeText(CameraMediaViewActivity.this, R.string.album_media_download_photo_loading, Toast.LENGTH_SHORT).show();
            return;
        }
        if(info ==null ){
            return;
        }
        if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
            ToastUtils.show(this, R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(CameraMediaViewActivity.this);
        builder.setTitle(R.string.album_media_delete_alert_title);
        builder.setMessage(R.string.album_media_delete_alert_message);
        builder.setPositiveButton(R.string.btn_delete, (dialog, which) -> {
            dialog.dismiss();
            // The command's success or fail callback closes this dialog.
            mLoadingDialog.show();
            ArDeleteMediaParam deleteParam = new ArDeleteMediaParam();
            deleteParam.mFileType = info.mMediaType.ordinal();
            deleteParam.mMediaNum = info.mMediaNum;
            deleteParam.mDirNum = info.mMediaDirNum;
            ArtemisMediaFileDeleteCmd fileDeleteCmd = new ArtemisMediaFileDeleteCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, deleteParam);
            ArCommander.getInstance().send(fileDeleteCmd);

        });
        builder.setNegativeButton(R.string.btn_cancel,
                (dialog, which) -> dialog.dismiss());
        CustomAlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Keeps its own reference to the parameter so the callbacks can report which file was
     * targeted. arg1 carries the media number and arg2 the directory, which is the order handleMsg
     * reads them in.
     */
    private class ArtemisMediaFileDeleteCmd extends ArDeleteMediaCommand {
        private ArDeleteMediaParam mArDeleteMediaParam;
        public ArtemisMediaFileDeleteCmd(int sessionHandle, ArDeleteMediaParam param) {
            super(sessionHandle, param);
            mArDeleteMediaParam = param;
        }

        @Override
        protected void onCommandSuccess(ArDeleteMediaCommand cmd, ArDeleteMediaParam param) {
            super.onCommandSuccess(cmd, param);
            mLoadingDialog.dismiss();
            Message msg = mHandler.obtainMessage(MSG_ID_DELETE_MEDIA_SUCCESS);
            msg.arg1 = mArDeleteMediaParam.mMediaNum;
            msg.arg2 = mArDeleteMediaParam.mDirNum;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onCommandFail(int errcode) {
            super.onCommandFail(errcode);
            mLoadingDialog.dismiss();
            Message msg = mHandler.obtainMessage(MSG_ID_DELETE_MEDIA_FAILED);
            msg.arg1 = mArDeleteMediaParam.mMediaNum;
            msg.arg2 = mArDeleteMediaParam.mDirNum;
            mHandler.sendMessage(msg);
        }
    }
    /**
     * Only reports whether the request was accepted; the picture data arrives separately through
     * mFileDownloadCallback.
     */
    private class ArtemisMediaFileDownloadCmd extends ArMediaFileDownloadCommand {

        public ArtemisMediaFileDownloadCmd(int sessionHandle, ArMediaFileDownloadParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArMediaFileDownloadCommand cmd, ArMediaFileDownloadParam param) {
            Log.d("xiao", "Req download media file success");
            mHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_MEDIA_FILE_SUCCESS);

        }

        @Override
        protected void onCommandFail(int errcode) {
            LogUtil.e("xiao", "Request download media file failed, errorCode:" + errcode);
            // A failure clears every loading flag and spinner, because the request may have
            // covered several pages.
            mHandler.sendEmptyMessage(MSG_ID_DOWNLOAD_MEDIA_FILE_FAILED);

        }
    }

    private class ArtemisMediaListGetCmd extends ArMediaListGetCommand {
        public ArtemisMediaListGetCmd(int sessionHandle, ArMediaListParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArMediaListGetCommand cmd, ArMediaListParam param) {
            Log.d("xiao", "Get media list success");
            // Replies for page 0 are handled at once and later pages after 300 ms. handleMsg reads
            // the results from mArMediaListParam, not from this param argument.
            if (param.mPageNo == 0) {
                mHandler.sendEmptyMessageDelayed(MSG_ID_GET_MEDIA_LIST_SUCCESS, 0);
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_ID_GET_MEDIA_LIST_SUCCESS, 300);
            }

        }

        @Override
        protected void onCommandFail(int errcode) {
            LogUtil.e("xiao", "ArtemisMediaListGetCmd onCommandFail, errorCode:" + errcode);
            mHandler.sendEmptyMessage(MSG_ID_GET_MEDIA_LIST_FAILED);
        }
    }
}
