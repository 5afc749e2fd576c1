/*
 * Shows the media stored on a connected trail camera as a three-column grid, grouped under day
 * header rows, and lets the user open an item or download or delete selected items in batches.
 * Page, thumbnail, download and delete requests go out through ArCommander. Their command
 * callbacks, the ArLinkApi data callbacks and the video download listener all post messages to a
 * main-looper handler, and handleMsg applies each result to the shared
 * AppConstant.mCameraMediaList that the adapter renders. The list is stored as JSON per device id
 * through DevListDatabaseHelper, read back in onCreateView and rewritten after each page load or
 * delete. Batch work runs one file at a time from mDownOrDeleteList: each completion message
 * removes the finished item and starts the next, and when the queue is empty edit mode is left.
 */
package com.aldevia.trailcamgo.activity.album;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baseuitls.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDeleteMediaCommand;
import com.aldevia.arlink.ArDeleteMediaParam;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArMediaFileDownloadCommand;
import com.aldevia.arlink.ArMediaFileDownloadParam;
import com.aldevia.arlink.ArMediaListGetCommand;
import com.aldevia.arlink.ArMediaListParam;
import com.aldevia.arlink.ArThumbnailGetCommand;
import com.aldevia.arlink.ArThumbnailGetParam;
import com.aldevia.arlink.SeqManager;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.adapter.CameraAlbumRecyclerViewAdapter;
import com.aldevia.trailcamgo.model.CameraMediaItemInfo;
import com.aldevia.trailcamgo.model.DcimFileInfo;
import com.aldevia.trailcamgo.model.DeviceDisConnectEvent;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.DateUtils;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.CameraVideoPlayer;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadMoreRecyclerView;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The hosting context must implement OnFragmentInteractionListener, or onAttach throws. Most UI
 * state is mutated only on the main thread through mHandler. The queue of selected items is also
 * guarded by mLockDown in the batch steps and in onStop.
 */
public class CameraAlbumFragment extends Fragment {

    /**
     * Message ids that handleMsg dispatches on through msg.what, so every value must stay
     * distinct. Where a message carries data, arg1 holds a row index, a progress percent or a
     * media number, and arg2 holds a directory number.
     */
    private final int MSG_ID_GET_MEDIA_LIST_SUCCESS = 0;
    private final int MSG_ID_GET_MEDIA_LIST_FAILED = 1;
    private final int MSG_ID_REQ_THUMBNAILS_SUCCESS = 2;
    private final int MSG_ID_REQ_THUMBNAILS_FAILED = 3;
    private final int MSG_ID_UPDATE_THUMBNAILS = 4;
    private final int MSG_ID_DISMISS_REFRESH_LOADMORE = 5;
    private final int MSG_ID_START_DOWN_NEXT_ALL = 6;
    private final int MSG_ID_UPDATE_FILE_DOWNLOAD_PROGRESS = 7;
    private final int MSG_ID_UPDATE_FILE_DOWNLOAD_SUCCESS = 8;
    private final int MSG_ID_UPDATE_FILE_DOWNLOAD_FAILED = 9;
    private final int MSG_ID_UPDATE_FILE_DELETE_SUCCESS = 10;
    private final int MSG_ID_UPDATE_FILE_DELETE_FAILED = 11;
    private final int MSG_ID_POST_DELAYED_UPDATE_LIST = 12;

    /**
     * Page sizes for media list requests. The larger one is the default, and the smaller one is
     * used when the loaded device info reports mWorkMode 2. A page that comes back with at least
     * this many entries is taken to mean more pages exist, so 45 returned of 45 requested keeps
     * load-more enabled and 44 ends it.
     */
    public static final int ITEM_CNT_PER_PAGE = 45;
    public static final int ITEM_CNT_PER_PAGE_OTHER = 30;

    /**
     * One request object is reused for every list request: mPageNo and mItemCntPerPage are set
     * before each send, and handleMsg reads mResult and mMediaList from this same instance after
     * the success message arrives, so it always reflects the most recent response.
     */
    private final ArMediaListParam mArMediaListParam = new ArMediaListParam();
    private RelativeLayout mLayDisconnectHint;
    private LinearLayout mDevWorkModeTipsLayout;
    private TextView mSelectAllTextView;
    private LoadMoreRecyclerView mRecyclerMedias;
    private View mRootView;
    private TextView mTvErrorInfo;
    private LoadingDialog mLoadingDialog;
    private CameraAlbumRecyclerViewAdapter mRecyclerAdapter;
    private ImageFileCache mImageFileCache;
    private MenuItem mPicSelectMenuItem;
    /**
     * True while every media row is selected. New pages loaded in this state are selected on
     * arrival, and their rows join the download/delete queue at once.
     */
    private boolean isSelectAllChecked;
    /**
     * Edit (selection) mode flag. It decides whether item clicks toggle selection or open the
     * viewer, and whether downloaded picture data is accepted at all.
     */
    private boolean isInEditMode;
    private LinearLayout mLayOperationBar, mAlbumLoadMorelayout;
    private ImageButton mBtnSelectAll, mBtnDeleteFile;
    private LinearLayout mLinerSelectALL, mLinerDownLayout, mDeleteFileLayout;
    private ImageButton mImageDown;

    /**
     * Selected media rows, never date headers. During a batch it also serves as the work queue:
     * the head item is the file being processed, and each completion removes its item. Clearing it
     * while a batch runs makes any later completion message do nothing further.
     */
    private final ArrayList<CameraMediaItemInfo> mDownOrDeleteList = new ArrayList<>();
    private Animation mBottomLayoutAnimationEnter;
    private Animation mBottomLayoutAnimationExit;
    private AlertDialog mMediaDownloadDialog, mMediaDeleteDialog;
    private TextView mTxDeleteFileStateNumber;
    private TextView mTvMediaDownloadTitle, mTvMediaDownloadNum;
    private TextView mTvMediaDownloadCancelOk, mTvMediaDownloadMediaName;
    private TextView mTvMediaDownloadProgress, mTvMediaDownloadOk;
    private ProgressBar mMediaDownloadProgressBar;
    private CustomAlertDialog mDevWorkModeTipsDialog;
    private final Object mLockDown = new Object();
    /**
     * Progress counter for the running batch. A download batch starts it at 0 and shows it plus
     * one. A delete batch starts it at 1 and increments it per result, so the label names the file
     * now in progress, e.g. 1/3, then 2/3, then 3/3.
     */
    private int mDownFinishNumber = 0;
    /**
     * Number of items queued when the batch started, used only as the denominator of the progress
     * label.
     */
    private int mDownTotal = 0;
    /**
     * Set when any file in the current batch fails; the end-of-batch toast reports failure if it
     * is true and success otherwise.
     */
    private boolean mBatchHasFailed = false;
    /**
     * Created on the first video download and reused afterwards; it is used here only for
     * downloading, never for playback.
     */
    private CameraVideoPlayer cameraVideoPlayer;
    /**
     * True from the start of a video download until its onComplete callback. Cancel and onStop use
     * it to decide whether to stop the player's transfer.
     */
    private boolean isDownVideoing = false;
    /**
     * mModelName comes from the fragment arguments and is passed to the viewer and the video
     * player. mSelectMediaNum is the opened item's media number as text and serves as the
     * shared-element transition name.
     */
    private String mModelName, mSelectMediaNum = "";
    /**
     * List position of the item last opened or scrolled back to in onActivityReenter.
     */
    private int mSelectedPosition = 0;
    private DevListDatabaseHelper mDBHelper;
    private ArDevInfoParam mDevInfoParam;
    private PrefsMethod prefsMethod;
    /**
     * Holds the fragment only weakly, so queued messages do not keep it alive; a message delivered
     * after the fragment has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CameraAlbumFragment> reference;

        MyHandler(CameraAlbumFragment fragment, Looper mainLooper) {
            super(mainLooper);
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraAlbumFragment fragment = reference.get();
            if (fragment != null) {
                fragment.handleMsg(msg);
            }
        }
    }

    /**
     * Bound to the main looper, so handleMsg always runs on the UI thread, even though the
     * ArLinkApi callbacks and command results that post here may arrive on other threads.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());

    public LoadMoreRecyclerView getmRecyclerMedias() {
        return mRecyclerMedias;
    }

    /**
     * Empty until an item has been opened or restored in onActivityReenter.
     */
    public String getmSelectMediaNum() {
        return mSelectMediaNum;
    }

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Central UI-thread dispatcher for all command and data results. Most branches check
     * getActivity() first because a message can arrive after the fragment has been detached.
     */
    private void handleMsg(Message msg) {
        if (msg.what == MSG_ID_GET_MEDIA_LIST_SUCCESS) {
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                mRecyclerMedias.setRefreshing(false);
                // Both indicators are reset because the response may answer either a
                // pull-to-refresh or a load-more.
                mRecyclerMedias.setPullLoadMoreCompleted();

                if (mArMediaListParam.mResult == ArMediaListParam.GET_MEDIA_LIST_RESULT_SUCCESS) {
                    LogUtil.d("xiao", "Get media list success, pageNo:" + mArMediaListParam.mPageNo + ", cnt of current page:" + mArMediaListParam.mMediaList.size());
                    // The load-more button is toggled only on the first page: it shows when page 0
                    // came back full (45 of 45) and hides when it came back short (e.g. 20).
                    if (mArMediaListParam.mPageNo == 0) {
                        if (mArMediaListParam.mMediaList.size() >= mArMediaListParam.mItemCntPerPage) {
                            mAlbumLoadMorelayout.setVisibility(View.VISIBLE);
                        } else {
                            mAlbumLoadMorelayout.setVisibility(View.GONE);
                        }
                    }
                    // Holds the time of the last day header added; 0 means no header yet, so the
                    // first item with a positive time opens a new day.
                    long curDateShowInList = 0;
                    if (mArMediaListParam.mPageNo == 0) {
                        // Page 0 replaces the whole list and resets the loaded-page counter.
                        AppConstant.mCameraMediaList.clear();
                        AppConstant.mCameraMediaListCurLoadPage = 0;
                        if (mArMediaListParam.mMediaList.size() > 0) {
                            // A header is made for the first entry only if its time is positive;
                            // entries with non-positive times never create a header and sit under
                            // the previous one.
                            if (mArMediaListParam.mMediaList.get(0).mMediaTime > 0) {
                                curDateShowInList = mArMediaListParam.mMediaList.get(0).mMediaTime;
                                // Header rows carry zeroed directory, media number, duration and
                                // id. The selection status follows the current mode: 0 outside
                                // edit mode, 1 in edit mode, and 2 when select-all is active.
                                AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE, AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0, isInEditMode ? (isSelectAllChecked ? 2 : 1) : 0, mArMediaListParam.mMediaList.get(0).mMediaTime));
                            }
                            // The response list is read while holding SeqManager.mCameraLockList.
                            synchronized (SeqManager.mCameraLockList) {
                                for (ArMediaListParam.MediaInfo media : mArMediaListParam.mMediaList) {
                                    // A header is inserted whenever the day changes. For times on
                                    // days A, A, B the rows become header A, item, item, header B,
                                    // item. The first item's header already exists from above, so
                                    // it is not repeated.
                                    if ((!DateUtils.isSameDayTimeWiFiCamera(curDateShowInList, media.mMediaTime)) && media.mMediaTime > 0) {
                                        curDateShowInList = media.mMediaTime;
                                        AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE, AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0, isInEditMode ? (isSelectAllChecked ? 2 : 1) : 0, media.mMediaTime));
                                    }
                                    // The media type is mapped by ordinal, so the protocol enum
                                    // and CameraMediaItemInfo.MEDIA_TYPE must keep the same order.
                                    CameraMediaItemInfo camerasMediaItemInfo = new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.values()[media.mMediaType.ordinal()], AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, media.mMediaDirNum, media.mMediaNum, media.mDurationMs, media.mMediaId, isInEditMode ? (isSelectAllChecked ? 2 : 1) : 0, media.mMediaTime);
                                    AppConstant.mCameraMediaList.add(camerasMediaItemInfo);
                                    // With select-all active, each arriving item is queued and the
                                    // counter in the select-all label is refreshed.
                                    if (isInEditMode && isSelectAllChecked) {
                                        mDownOrDeleteList.add(camerasMediaItemInfo);
                                        mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                                    }
                                }
                            }

                            mRecyclerMedias.setVisibility(View.VISIBLE);
                            mTvErrorInfo.setVisibility(View.GONE);
                            // A full page means more pages may exist; the shared flag and the
                            // recycler's own flag are kept in step.
                            AppConstant.mCameraMediaListHasMore = mArMediaListParam.mMediaList.size() >= mArMediaListParam.mItemCntPerPage;

                            mRecyclerMedias.setHasMore(mArMediaListParam.mMediaList.size() >= mArMediaListParam.mItemCntPerPage);
                        } else {
                            // An empty first page shows the no-media message and turns off
                            // load-more.
                            AppConstant.mCameraMediaListHasMore = false;
                            mRecyclerMedias.setHasMore(false);
                            mTvErrorInfo.setText(R.string.album_media_no_medias);
                            mTvErrorInfo.setVisibility(View.VISIBLE);
                        }
                        // 保存文件列表数据到数据库
                        if (mDBHelper != null) {
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(AppConstant.mCameraMediaList);
                            // Stored as JSON keyed by device id; onCreateView parses it back so
                            // the grid shows the last known list before a new fetch.
                            mDBHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, jsonStr);
                        }
                        mRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        // Later pages are appended to the existing list instead of replacing it.
                        mRecyclerMedias.setVisibility(View.VISIBLE);
                        mTvErrorInfo.setVisibility(View.GONE);
                        if (mArMediaListParam.mMediaList.size() > 0) {
                            // Day grouping continues from the last row already shown, so a page
                            // whose first item falls on the same day as the previous page's last
                            // item gets no duplicate header.
                            if (AppConstant.mCameraMediaList.size() > 0) {
                                curDateShowInList = AppConstant.mCameraMediaList.get(AppConstant.mCameraMediaList.size() - 1).mMediaTime;
                            }
                            // The loaded-page counter advances only when the page had entries, so
                            // after an empty page the next load-more asks for the same page number
                            // again.
                            AppConstant.mCameraMediaListCurLoadPage = mArMediaListParam.mPageNo;
                            synchronized (SeqManager.mCameraLockList) {
                                for (ArMediaListParam.MediaInfo media : mArMediaListParam.mMediaList) {
                                    if ((!DateUtils.isSameDayTimeWiFiCamera(curDateShowInList, media.mMediaTime)) && media.mMediaTime > 0) {
                                        curDateShowInList = media.mMediaTime;
                                        AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE, AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0, isInEditMode ? (isSelectAllChecked ? 2 : 1) : 0, media.mMediaTime));
                                    }
                                    CameraMediaItemInfo camerasMediaItemInfo = new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.values()[media.mMediaType.ordinal()], AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, media.mMediaDirNum, media.mMediaNum, media.mDurationMs, media.mMediaId, isInEditMode ? (isSelectAllChecked ? 2 : 1) : 0, media.mMediaTime);
                                    AppConstant.mCameraMediaList.add(camerasMediaItemInfo);
                                    if (isInEditMode && isSelectAllChecked) {
                                        mDownOrDeleteList.add(camerasMediaItemInfo);
                                        mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                                    }
                                    Log.d("WU", "get current mediaItemInfo status " + camerasMediaItemInfo.mSelectStatus + " page " + mArMediaListParam.mPageNo);
                                }
                            }

                            if (mDBHelper != null) {
                                Gson gson = new Gson();
                                String jsonStr = gson.toJson(AppConstant.mCameraMediaList);
                                mDBHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, jsonStr);
                            }
                            mRecyclerAdapter.notifyDataSetChanged();
                            AppConstant.mCameraMediaListHasMore = mArMediaListParam.mMediaList.size() >= mArMediaListParam.mItemCntPerPage;
                            mRecyclerMedias.setHasMore(mArMediaListParam.mMediaList.size() >= mArMediaListParam.mItemCntPerPage);
                            // A short page is taken to mean nothing more is left, and the user is
                            // told so.
                            if (!AppConstant.mCameraMediaListHasMore){
                                Toast.makeText(getContext(), R.string.album_get_camera_media_list_no_more_medias, Toast.LENGTH_SHORT).show();
                                Log.d("WU", "show toast 00");
                            }
                        } else {
                            // An empty later page ends paging and shows the same no-more toast.
                            AppConstant.mCameraMediaListHasMore = false;
                            mRecyclerMedias.setHasMore(false);
                            Toast.makeText(getContext(), R.string.album_get_camera_media_list_no_more_medias, Toast.LENGTH_SHORT).show();
                            Log.d("WU", "show toast 11");
                        }
                    }
                    Log.d("xiao", "Total media cnt:" + AppConstant.mCameraMediaList.size());
                    // 开始请求数据对应的缩略图
                    ArThumbnailGetParam param = new ArThumbnailGetParam();
                    // Thumbnails are requested only for entries in this response, not for the
                    // whole list.
                    synchronized (SeqManager.mCameraLockList) {
                        for (ArMediaListParam.MediaInfo media : mArMediaListParam.mMediaList) {
                            // 判断缩略图是否已经在缓存中，是则不需要请求了
                            String thumbnailFileName = "Thumbnail_" + AppConstant.mTrailCamConnInfo.mDevInfo.mDevId + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg", media.mMediaDirNum, media.mMediaNum, media.mMediaId);
                            // The cache file name is built from device id, directory, number and
                            // hex id; device D1, dir 100, number 5, id 26 gives
                            // Thumbnail_D1_100_0005_0000001A.jpg. The callback below saves under
                            // the same pattern.
                            if (!mImageFileCache.hasBitmapCached(thumbnailFileName)) {
                                param.mThumbnailReqs.add(new ArThumbnailGetParam.ThumbnailReqInfo(media.mMediaType.ordinal(), media.mMediaDirNum, media.mMediaNum));
                            }
                        }
                    }
                    // All missing thumbnails go in one command; the images themselves arrive
                    // through mThumbnailRecvDataCallback, one call per file.
                    if (param.mThumbnailReqs.size() > 0) {
                        LogUtil.d("xiao", "Start request thumbnail, cnt:" + param.mThumbnailReqs.size());
                        ArtemisThumbnailsGetCmd cmd = new ArtemisThumbnailsGetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                        ArCommander.getInstance().send(cmd);
                    } else {
                        LogUtil.d("xiao", "No need to request thumbnail");
                    }
                } else if (mArMediaListParam.mResult == ArMediaListParam.GET_MEDIA_LIST_RESULT_MEMORY_CARD_NOT_EXIST) {
                    // With no memory card, both the stored copy and the on-screen list are
                    // emptied.
                    if (mDBHelper != null) {
                        mDBHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, "");
                    }
                    AppConstant.mCameraMediaList.clear();
                    mRecyclerAdapter.notifyDataSetChanged();
                    mTvErrorInfo.setText(R.string.album_get_camera_media_list_failed_memory_card_not_exist);
                    mTvErrorInfo.setVisibility(View.VISIBLE);
                } else if (mArMediaListParam.mResult == ArMediaListParam.GET_MEDIA_LIST_RESULT_MEMORY_CARD_FORMAT_ERROR) {
                    // A card format error clears only the stored copy; the rows on screen stay
                    // until the next successful load.
                    if (mDBHelper != null) {
                        mDBHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, "");
                    }
                    ToastUtils.show(getContext(), R.string.album_get_camera_media_list_failed_memory_card_format_error, Toast.LENGTH_SHORT);
                } else if (mArMediaListParam.mResult == ArMediaListParam.GET_MEDIA_LIST_RESULT_PARAMETER_ERROR) {
                    // A parameter error leaves both list and storage untouched and only shows a
                    // toast.
                    ToastUtils.show(getContext(), R.string.album_get_camera_media_list_failed_memory_parameter_error, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.show(getContext(), R.string.album_get_camera_media_list_failed_unknown, Toast.LENGTH_SHORT);
                }
            }
        } else if (msg.what == MSG_ID_GET_MEDIA_LIST_FAILED) {
            // A failed list command stops the loading UI and leaves the current list as it was.
            if (getActivity() != null) {
                mLoadingDialog.dismiss();
                mRecyclerMedias.setRefreshing(false);
                mRecyclerMedias.setPullLoadMoreCompleted();
                ToastUtils.show(getContext(), R.string.album_get_camera_media_list_failed_unknown, Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_REQ_THUMBNAILS_FAILED) {
            if (getActivity() != null) {
                ToastUtils.show(getContext(), R.string.album_get_camera_media_thumbnail_failed, Toast.LENGTH_SHORT);
            }
        } else if (msg.what == MSG_ID_UPDATE_THUMBNAILS) {
            // arg1 is the row index found in mThumbnailRecvDataCallback when the image was cached;
            // only that row is rebound.
            mRecyclerAdapter.notifyItemChanged(msg.arg1);
        } else if (msg.what == MSG_ID_DISMISS_REFRESH_LOADMORE) {
            if (getActivity() != null) {
                mRecyclerMedias.setRefreshing(false);
                mRecyclerMedias.setPullLoadMoreCompleted();
            }
        } else if (msg.what == MSG_ID_START_DOWN_NEXT_ALL) {
            // Reached one second after a file succeeded; it counts the file as finished and moves
            // on.
            if (getActivity() != null) {
                mDownFinishNumber++;
                // The label advances only while a next file exists: with 3 files, after the third
                // finish the count is 3, 4 <= 3 fails, and the label stays at (3/3).
                if ((mDownFinishNumber + 1) <= mDownTotal) {
                    mTvMediaDownloadNum.setText(String.format(Locale.getDefault(), "(%d/%d)", mDownFinishNumber + 1, mDownTotal));
                }
                toDownNext(msg);
            }
        } else if (msg.what == MSG_ID_UPDATE_FILE_DOWNLOAD_PROGRESS) {
            if (getActivity() != null) {
                if (mMediaDownloadDialog != null && mMediaDownloadDialog.isShowing()) {
                    if (mMediaDownloadProgressBar != null) {
                        mMediaDownloadProgressBar.setProgress(msg.arg1);
                    }
                    if (mTvMediaDownloadProgress != null) {
                        mTvMediaDownloadProgress.setText(String.format(Locale.getDefault(), "%d%%", msg.arg1));
                    }
                }
            }
        } else if (msg.what == MSG_ID_UPDATE_FILE_DOWNLOAD_SUCCESS) {
            // 下载完成，继续下载下一个
            mMediaDownloadProgressBar.setProgress(100);
            mTvMediaDownloadProgress.setText(String.format(Locale.getDefault(), "%d%%", 100));
            mTvMediaDownloadTitle.setText(R.string.album_media_download_success);
            // The next step is delayed by 1000 ms so the 100% and success title stay visible
            // before the dialog resets for the next file; arg1 forwards the media number.
            Message message = mHandler.obtainMessage(MSG_ID_START_DOWN_NEXT_ALL);
            message.arg1 = msg.arg1;
            mHandler.sendMessageDelayed(message, 1000);
        } else if (msg.what == MSG_ID_UPDATE_FILE_DOWNLOAD_FAILED) {
            // A failed file moves on immediately, without the delay or the counter step used after
            // success.
            mTvMediaDownloadTitle.setText(R.string.album_media_download_failed);
            mBatchHasFailed = true;
            if (getActivity() != null) {
                toDownNext(msg);
            }
        } else if (msg.what == MSG_ID_UPDATE_FILE_DELETE_SUCCESS) {
            if (getActivity() != null) {
                // On success the item leaves both the queue and the grid.
                toDeleteNextFile(msg, true);
            }
        } else if (msg.what == MSG_ID_UPDATE_FILE_DELETE_FAILED) {
            // On failure the item leaves only the queue, so it stays visible in the grid.
            if (getActivity() != null) {
                mBatchHasFailed = true;
                toDeleteNextFile(msg, false);
            }
        } else if (msg.what == MSG_ID_POST_DELAYED_UPDATE_LIST) {
            if (getActivity() != null) {
                // Resumes the enter transition postponed in onActivityReenter, once the grid has
                // been laid out at the restored position.
                ActivityCompat.startPostponedEnterTransition(getActivity());
            }
        }
    }

    /**
     * Advances a delete batch. msg.arg1 is the media number and msg.arg2 the directory number of
     * the file just handled, and isUpList is true only when the camera reported success. The next
     * delete is sent only after this result, so deletes never overlap.
     */
    private void toDeleteNextFile(Message msg, boolean isUpList) {
        // Runs under mLockDown because onStop may clear the queue.
        synchronized (mLockDown) {
            if (mDownOrDeleteList.size() > 0) {
                // Counted before the label update, so the label moves on to the next file.
                mDownFinishNumber++;
                mTxDeleteFileStateNumber.setText(String.format(Locale.getDefault(), getString(R.string.album_media_file_deleting), mDownFinishNumber, mDownTotal));
                for (Iterator<CameraMediaItemInfo> iterator = mDownOrDeleteList.iterator(); iterator.hasNext(); ) {
                    CameraMediaItemInfo item = iterator.next();
                    // Matched on both media and directory number; only the first match is removed.
                    if (item.mMediaNum == msg.arg1 && item.mMediaDirNum == msg.arg2) {
                        iterator.remove();
                        break;
                    }
                }
                // Only a confirmed delete removes the row from the shared list, so a failed file
                // stays in the grid.
                if (isUpList) {
                    for (Iterator<CameraMediaItemInfo> iterator = AppConstant.mCameraMediaList.iterator(); iterator.hasNext(); ) {
                        CameraMediaItemInfo item = iterator.next();
                        if (item.mMediaNum == msg.arg1 && item.mMediaDirNum == msg.arg2) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // The new head of the queue is deleted next; each result message chains to the
                // following one.
                if (mDownOrDeleteList.size() > 0) {
                    // 继续删除下一个文件
                    CameraMediaItemInfo info = mDownOrDeleteList.get(0);
                    ArDeleteMediaParam param = new ArDeleteMediaParam();
                    param.mFileType = info.mMediaType.ordinal();
                    param.mMediaNum = info.mMediaNum;
                    param.mDirNum = info.mMediaDirNum;
                    ArtemisMediaFileDeleteCmd cmd = new ArtemisMediaFileDeleteCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                    ArCommander.getInstance().send(cmd);
                } else {
                    // Queue empty: the batch is over. The dialog closes, screen-on is cleared, and
                    // the list is rebuilt so headers of days that lost all their items disappear.
                    if (mMediaDeleteDialog.isShowing()) {
                        mMediaDeleteDialog.dismiss();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    ToastUtils.show(getContext(), mBatchHasFailed ? R.string.delete_file_fail : R.string.album_media_file_delete_success, Toast.LENGTH_SHORT);
                    // initListState also resets every selection status to 0, which is why the
                    // edit-mode UI is reset by hand right after it.
                    initListState();
                    isInEditMode = false;
                    mPicSelectMenuItem.setTitle(R.string.btn_edit);
                    isSelectAllChecked = false;
                    mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                    mSelectAllTextView.setText(R.string.album_media_select_all);
                    mLayOperationBar.setVisibility(View.GONE);
                    mRecyclerMedias.setPullRefreshEnable(true);
                    // Paging is turned back on after a batch, whatever the remaining count is.
                    mRecyclerMedias.setHasMore(true);
                    mDownOrDeleteList.clear();
                    if (mDBHelper != null) {
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(AppConstant.mCameraMediaList);
                        mDBHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, jsonStr);
                    }
                    mRecyclerAdapter.notifyDataSetChanged();
                    // When nothing is left, the error text view is shown with whatever text it
                    // last held.
                    if (AppConstant.mCameraMediaList.size() <= 0) {
                        mTvErrorInfo.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The queue is already empty here, e.g. after Cancel in the delete dialog cleared
                // it; a success that arrives late still removes the file from the grid and the
                // stored copy.
                if (isUpList) {
                    for (Iterator<CameraMediaItemInfo> iterator = AppConstant.mCameraMediaList.iterator(); iterator.hasNext(); ) {
                        CameraMediaItemInfo item = iterator.next();
                        if (item.mMediaNum == msg.arg1 && item.mMediaDirNum == msg.arg2) {
                            iterator.remove();
                            break;
                        }
                    }
                    initListState();
                    if (mDBHelper != null) {
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(AppConstant.mCameraMediaList);
                        mDBHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, jsonStr);
                    }
                    mRecyclerAdapter.notifyDataSetChanged();
                    if (AppConstant.mCameraMediaList.size() <= 0) {
                        mTvErrorInfo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the list from its non-header rows. Headers are regenerated by day and every
     * selection is reset to 0. When no media rows remain, getCameraMediaItems has already
     * emptied the list and nothing is rebuilt.
     */
    private void initListState() {
        // Called after rows are removed, so header rows are rebuilt for the remaining items only.
        ArrayList<CameraMediaItemInfo> mediaList = getCameraMediaItems();
        if (mediaList.size() > 0) {
            AppConstant.mCameraMediaList.clear();
            long curDateShowInList = 0;
            // Same header rule as page loading: only a positive time opens a day.
            if (mediaList.get(0).mMediaTime > 0) {
                curDateShowInList = mediaList.get(0).mMediaTime;
                AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE, AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0, 0, mediaList.get(0).mMediaTime));
            }
            for (CameraMediaItemInfo info : mediaList) {
                if ((!DateUtils.isSameDayTimeWiFiCamera(curDateShowInList, info.mMediaTime)) && info.mMediaTime > 0) {
                    curDateShowInList = info.mMediaTime;
                    AppConstant.mCameraMediaList.add(new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE, AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, 0, 0, 0, 0, 0, info.mMediaTime));
                }
                // Fresh objects are built from the old rows, with status 0 regardless of earlier
                // selection.
                CameraMediaItemInfo cameraMediaItemInfo = new CameraMediaItemInfo(CameraMediaItemInfo.MEDIA_TYPE.values()[info.mMediaType.ordinal()], AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, info.mMediaDirNum, info.mMediaNum, info.mDurationMs, info.mMediaId, 0, info.mMediaTime);
                AppConstant.mCameraMediaList.add(cameraMediaItemInfo);
            }

            // The more-pages flag is taken from the total row count, headers included: 40 items
            // plus 3 headers gives 43 < 45, so paging stops.
            AppConstant.mCameraMediaListHasMore = AppConstant.mCameraMediaList.size() >= mArMediaListParam.mItemCntPerPage;
            mRecyclerMedias.setHasMore(AppConstant.mCameraMediaList.size() >= mArMediaListParam.mItemCntPerPage);
        }
    }

    /**
     * Advances a download batch. msg.arg1 is the media number of the file just handled; nothing
     * happens when the queue is already empty, e.g. after Cancel or onStop cleared it.
     */
    private void toDownNext(Message msg) {
        synchronized (mLockDown) {
            if (mDownOrDeleteList.size() > 0) {
                for (Iterator<CameraMediaItemInfo> iterator = mDownOrDeleteList.iterator(); iterator.hasNext(); ) {
                    CameraMediaItemInfo item = iterator.next();
                    // Matched on media number only; the first queued item with that number is
                    // removed.
                    if (item.mMediaNum == msg.arg1) {
                        iterator.remove();
                        break;
                    }
                }
                // The progress UI is reset before the next file starts, because its progress
                // messages reuse the same bar and text.
                if (mDownOrDeleteList.size() > 0) {
                    // 继续下载下一个文件
                    mMediaDownloadProgressBar.setProgress(0);
                    mTvMediaDownloadProgress.setText(String.format(Locale.getDefault(), "%d%%", 0));
                    mTvMediaDownloadTitle.setText(R.string.album_media_download_title);
                    downCameraFile(mDownOrDeleteList.get(0));
                } else {
                    // All files handled: the dialog stays open, with Cancel disabled and OK
                    // enabled, so the user sees the result before closing it.
                    if (mMediaDownloadDialog.isShowing()) {
                        mTvMediaDownloadCancelOk.setAlpha(0.5f);
                        mTvMediaDownloadCancelOk.setEnabled(false);
                        mTvMediaDownloadOk.setEnabled(true);
                        mTvMediaDownloadOk.setAlpha(1.0f);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    // One toast sums up the batch, then exitEditMode clears the selection.
                    ToastUtils.show(getContext(), mBatchHasFailed ? R.string.album_media_download_failed : R.string.album_media_download_success, Toast.LENGTH_SHORT);
                    exitEditMode();
                }
            }
        }
    }

    /**
     * Set in onAttach and cleared in onDetach, so callers must check it for null.
     */
    private OnFragmentInteractionListener mListener;

    public CameraAlbumFragment() {
    }

    /**
     * The model name travels in the arguments under "MODEL_NAME", so it survives the fragment
     * being recreated.
     */
    public static CameraAlbumFragment newInstance(String modelName) {
        CameraAlbumFragment fragment = new CameraAlbumFragment();
        Bundle args = new Bundle();
        args.putString("MODEL_NAME", modelName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mModelName = getArguments().getString("MODEL_NAME");
        }
        // onCreateView registers only when not yet registered, and onDestroyView unregisters, so a
        // recreated view subscribes again.
        EventBus.getDefault().register(this);
    }

    /**
     * One listener serves every button; it dispatches by comparing the clicked view to the stored
     * fields.
     */
    private final View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mLayDisconnectHint) {
                if (mListener != null) {
                    mListener.connectToDevice();
                }
            } else if (view == mDevWorkModeTipsLayout) {
                // Any tips dialog still open is dismissed first, so only one instance exists at a
                // time.
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()
                        && mDevWorkModeTipsDialog != null) {
                    mDevWorkModeTipsDialog.dismiss();
                    mDevWorkModeTipsDialog = null;
                }
                // The dialog is rebuilt on every click and can only be closed with its OK button.
                mDevWorkModeTipsDialog = new CustomAlertDialog.Builder(getContext())
                        .setTitle(R.string.tips)
                        .setMessage(R.string.device_work_on_setup_tips)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> dialog.dismiss())
                        .create();
                mDevWorkModeTipsDialog.setCancelable(false);
                mDevWorkModeTipsDialog.show();
            } else if (view == mBtnSelectAll || view == mLinerSelectALL) {
                // Select-all works only in edit mode; it sets the status on every row, headers
                // included, but queues only media rows.
                if (isInEditMode) {
                    if (isSelectAllChecked) {
                        // Deselect-all sets every row back to 1 (selectable but unselected) and
                        // empties the queue.
                        for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
                            info.mSelectStatus = 1;
                        }
                        mRecyclerAdapter.notifyItemRangeChanged(0, AppConstant.mCameraMediaList.size());
                        isSelectAllChecked = false;
                        mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                        mSelectAllTextView.setText(R.string.album_media_select_all);
                        mDownOrDeleteList.clear();
                    } else {

                        // Cleared before filling, so repeated toggles never queue an item twice.
                        mDownOrDeleteList.clear();
                        for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
                            info.mSelectStatus = 2;
                            if (info.mMediaType != CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE) {
                                mDownOrDeleteList.add(info);
                            }
                        }
                        mRecyclerAdapter.notifyItemRangeChanged(0, AppConstant.mCameraMediaList.size());
                        isSelectAllChecked = true;
                        mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_selected_style);
                        mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                    }
                }

            } else if (view == mLinerDownLayout || view == mImageDown) {
                Log.e("tanyi", "批量下载文件 " + mDownOrDeleteList.size());
                // A negative session handle means no camera connection; no download starts.
                if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    if (mDownOrDeleteList.size() > 0) {
                        mDownOrDeleteList.size();
                        // Files are downloaded in ascending media number order, and the head of
                        // the sorted queue is started first.
                        Collections.sort(mDownOrDeleteList, (o1, o2) -> Integer.compare(o1.mMediaNum, o2.mMediaNum));
                        mDownFinishNumber = 0;
                        mBatchHasFailed = false;
                        mDownTotal = mDownOrDeleteList.size();
                        CameraMediaItemInfo info = mDownOrDeleteList.get(0);
                        // The dialog and its views are built once and reused for later batches;
                        // the fields bound here are the ones the progress messages update.
                        if (mMediaDownloadDialog == null) {
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View viewDownload = inflater.inflate(R.layout.layout_video_download, null);
                            mTvMediaDownloadTitle = viewDownload.findViewById(R.id.tv_video_download_title);
                            mTvMediaDownloadNum = viewDownload.findViewById(R.id.tv_media_download_file_num);
                            mTvMediaDownloadCancelOk = viewDownload.findViewById(R.id.tv_video_download_cancel);
                            mTvMediaDownloadMediaName = viewDownload.findViewById(R.id.tv_video_download_media_name);
                            mMediaDownloadProgressBar = viewDownload.findViewById(R.id.pb_video_download_progress);
                            mTvMediaDownloadProgress = viewDownload.findViewById(R.id.tv_video_download_progress);
                            mTvMediaDownloadOk = viewDownload.findViewById(R.id.tv_btn_ok);

                            mTvMediaDownloadOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mMediaDownloadDialog.dismiss();
                                }
                            });

                            // This button closes the dialog in both cases; when it reads Cancel,
                            // it also stops a running video transfer. Either way the queue is
                            // cleared, so later completion messages find it empty and stop.
                            mTvMediaDownloadCancelOk.setOnClickListener((View v) -> {
                                TextView textView = (TextView) v;
                                if (textView.getText().equals(getString(R.string.btn_ok))) {
                                    mMediaDownloadDialog.dismiss();
                                } else {
                                    mMediaDownloadDialog.dismiss();
                                    if (isDownVideoing && cameraVideoPlayer != null) {
                                        cameraVideoPlayer.stopDownloadVideo(true);
                                    }
                                }
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                mDownOrDeleteList.clear();
                                exitEditMode();
                            });
                            mMediaDownloadDialog = new AlertDialog.Builder(getContext())
                                    .setView(viewDownload)
                                    .setCancelable(false)
                                    .create();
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
                        // The screen is kept on for the batch; it is cleared when the batch ends,
                        // on cancel and in onStop.
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        downCameraFile(info);
                    } else {
                        ToastUtils.show(getContext(), R.string.album_media_file_select_promotion, Toast.LENGTH_SHORT);
                    }
                }
            } else if (view == mDeleteFileLayout || view == mBtnDeleteFile) {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                    ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
                } else {
                    // The delete counter starts at 1, so the first label reads 1 of N for the file
                    // in progress.
                    mDownTotal = mDownOrDeleteList.size();
                    mDownFinishNumber = 1;
                    mBatchHasFailed = false;
                    if (mDownTotal > 0) {
                        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
                        builder.setTitle(R.string.album_media_delete_alert_title);
                        builder.setMessage(R.string.album_media_delete_alert_message);
                        // Only after confirmation is the progress dialog built and the first
                        // delete sent; this dialog is created anew on every batch.
                        builder.setPositiveButton(R.string.btn_delete, (dialog, which) -> {
                            dialog.dismiss();
                            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View viewDelete = inflater.inflate(R.layout.layout_file_delete_layout, null);
                            mTxDeleteFileStateNumber = viewDelete.findViewById(R.id.tv_delete_state_number);
                            mTxDeleteFileStateNumber.setText(String.format(Locale.getDefault(), getString(R.string.album_media_file_deleting), mDownFinishNumber, mDownTotal));
                            // Cancel empties the queue and leaves edit mode; results still in
                            // flight then reach the empty-queue branch of toDeleteNextFile.
                            viewDelete.findViewById(R.id.btn_delete_canle).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mMediaDeleteDialog != null) {
                                        mMediaDeleteDialog.dismiss();
                                    }
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    mDownOrDeleteList.clear();
                                    exitEditMode();
                                    mRecyclerAdapter.notifyDataSetChanged();
                                }
                            });
                            mMediaDeleteDialog = new AlertDialog.Builder(getContext(), R.style.custom_dialog_style)
                                    .setView(viewDelete)
                                    .setCancelable(false)
                                    .create();
                            mMediaDeleteDialog.setCanceledOnTouchOutside(false);
                            mMediaDeleteDialog.show();
                            // Only the first delete is sent here; each later one is sent from
                            // toDeleteNextFile after the previous result.
                            if (mDownOrDeleteList.size() > 0) {
                                CameraMediaItemInfo info = mDownOrDeleteList.get(0);
                                ArDeleteMediaParam param = new ArDeleteMediaParam();
                                param.mFileType = info.mMediaType.ordinal();
                                param.mMediaNum = info.mMediaNum;
                                param.mDirNum = info.mMediaDirNum;
                                ArtemisMediaFileDeleteCmd cmd = new ArtemisMediaFileDeleteCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param);
                                ArCommander.getInstance().send(cmd);
                            }
                        });
                        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.create().show();
                    } else {
                        ToastUtils.show(getContext(), R.string.album_media_file_select_promotion, Toast.LENGTH_SHORT);
                    }
                }
            } else if (view == mAlbumLoadMorelayout) {
                // The load-more button scrolls to the last row and asks the recycler to load more,
                // or tells the user that nothing is left.
                if (AppConstant.mCameraMediaListHasMore) {
                    Log.d("WU", "start refresh");
                    int itemCount = mRecyclerAdapter.getItemCount();
                    if (itemCount > 0) {
                        mRecyclerMedias.getRecyclerView().smoothScrollToPosition(itemCount - 1);
                    }
                    mRecyclerMedias.loadMore();
                } else {
                    Toast.makeText(getContext(), R.string.album_get_camera_media_list_no_more_medias, Toast.LENGTH_SHORT).show();
                    Log.d("WU", "is loading refresh");
                }
            }
        }
    };

    /**
     * Loads the stored device info for the current device into mDevInfoParam. Any exception, such
     * as an empty cursor or bad JSON, is printed and leaves the field unchanged; while it is null
     * the default page size is used, no date format is set and the work-mode tips stay hidden. The
     * cursor is closed by try-with-resources.
     */
    public void getDeviceTimeInfo() {
        try (Cursor cursor = mDBHelper.query(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId)) {
            // Only the first row is read; with no row, getString throws and the catch below
            // handles it.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex("devInfo");
            if (index >= 0) {
                String devInfoStr = cursor.getString(index);
                if (devInfoStr != null && devInfoStr.length() > 0) {
                    // A clone of the parsed object is kept.
                    mDevInfoParam = new ArDevInfoParam().fromJson(devInfoStr).clone();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles taps on grid rows: in edit mode a tap toggles selection and keeps the day header and
     * select-all state consistent; otherwise it opens the media viewer.
     */
    private final CameraAlbumRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new CameraAlbumRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Indices outside the list are ignored.
            if (isInEditMode) {
                if (position >= 0 && position <= AppConstant.mCameraMediaList.size() - 1) {
                    // Deselect path: status 2 means selected, and going back to 1 leaves it
                    // unselected but still in edit mode.
                    if (AppConstant.mCameraMediaList.get(position).mSelectStatus == 2) {
                        AppConstant.mCameraMediaList.get(position).mSelectStatus = 1;
                        if (mDownOrDeleteList.size() > 0) {
                            for (Iterator<CameraMediaItemInfo> iterator = mDownOrDeleteList.iterator(); iterator.hasNext(); ) {
                                CameraMediaItemInfo item = iterator.next();
                                // The queued item is found by media number only.
                                if (item.mMediaNum == AppConstant.mCameraMediaList.get(position).mMediaNum) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        // The day's header is always unmarked, since that day now has at least one
                        // unselected item.
                        for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
                            if (info.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE && DateUtils.isSameDayTimeWiFiCamera(info.mMediaTime, AppConstant.mCameraMediaList.get(position).mMediaTime)) {
                                info.mSelectStatus = 1;
                                mRecyclerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        // Select path: the item is queued, then the header of its day is marked
                        // only if every media row of that day is now selected. With three items on
                        // a day and two already selected, selecting the third marks the header.
                        AppConstant.mCameraMediaList.get(position).mSelectStatus = 2;
                        mDownOrDeleteList.add(AppConstant.mCameraMediaList.get(position));
                        long curDateShowInList = AppConstant.mCameraMediaList.get(position).mMediaTime;
                        boolean isSetTitle = true;
                        CameraMediaItemInfo titleInfo = null;
                        // titleInfo keeps the last matching header, and any unselected row of the
                        // same day blocks marking it.
                        for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
                            if (info.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE && DateUtils.isSameDayTimeWiFiCamera(info.mMediaTime, curDateShowInList)) {
                                titleInfo = info;
                            }
                            if (info.mMediaType != CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE && DateUtils.isSameDayTimeWiFiCamera(info.mMediaTime, curDateShowInList) && info.mSelectStatus != 2) {
                                isSetTitle = false;
                            }
                        }
                        if (isSetTitle) {
                            if (titleInfo != null) {
                                titleInfo.mSelectStatus = 2;
                                mRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    mRecyclerAdapter.notifyItemChanged(position);
                    // Select-all is shown checked exactly when the queue holds as many items as
                    // there are media rows. getCameraMediaItems also clears the list when it holds
                    // headers only.
                    if (mDownOrDeleteList.size() == getCameraMediaItems().size()) {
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
                // Outside edit mode, the host is notified before the viewer activity is started.
                if (getActivity() != null) {
                    if (mListener != null) {
                        mListener.disableDisconnectWhenStop();
                    }
                    if (position >= 0 && position <= AppConstant.mCameraMediaList.size() - 1) {
                        // The media number string is both stored for getmSelectMediaNum and used
                        // as the transition name of the thumbnail view.
                        mSelectMediaNum = AppConstant.mCameraMediaList.get(position).mMediaNum + "";
                        mSelectedPosition = position;
                        Intent intent = new Intent(getContext(), CameraMediaViewActivity.class);
                        intent.putExtra("MODEL_NAME", mModelName);
                        intent.putExtra("POSITION", position);
                        intent.putExtra("MediaNum", AppConstant.mCameraMediaList.get(position).mMediaNum);
                        // Started through the activity with request code 0, and the tapped
                        // thumbnail passed as the shared element.
                        ActivityCompat.startActivityForResult(getActivity(), intent, 0,
                                ActivityOptions.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.iv_media_list_item_thumbnail), mSelectMediaNum).toBundle());
                    }
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        // Tapping a day header in edit mode selects or deselects every media row of that day at
        // once.
        @Override
        public void onItemClickTimeTitle(View view, int position) {
            if (isInEditMode) {
                if (AppConstant.mCameraMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE) {
                    long curDateShowInList = AppConstant.mCameraMediaList.get(position).mMediaTime;
                    // Header unselected (1): it becomes selected, and each unselected row of the
                    // day is marked and queued; rows already at 2 are skipped, so nothing is
                    // queued twice.
                    if (AppConstant.mCameraMediaList.get(position).mSelectStatus == 1) {
                        AppConstant.mCameraMediaList.get(position).mSelectStatus = 2;
                        for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
                            if (info.mMediaType != CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE && DateUtils.isSameDayTimeWiFiCamera(curDateShowInList, info.mMediaTime)) {
                                if (info.mSelectStatus == 1) {
                                    info.mSelectStatus = 2;
                                    mDownOrDeleteList.add(info);
                                }

                            }
                        }
                    } else {
                        // Header selected: every selected row of that day is unmarked, and all
                        // queued items from that day are removed.
                        AppConstant.mCameraMediaList.get(position).mSelectStatus = 1;
                        for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
                            if (info.mMediaType != CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE && DateUtils.isSameDayTimeWiFiCamera(curDateShowInList, info.mMediaTime)) {
                                if (info.mSelectStatus == 2) {
                                    info.mSelectStatus = 1;
                                }
                            }
                        }
                        if (mDownOrDeleteList.size() > 0){
                            for (Iterator<CameraMediaItemInfo> iterator = mDownOrDeleteList.iterator(); iterator.hasNext(); ) {
                                CameraMediaItemInfo item = iterator.next();
                                if (DateUtils.isSameDayTimeWiFiCamera(curDateShowInList, item.mMediaTime)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    mRecyclerAdapter.notifyDataSetChanged();
                    // Select-all state is then recomputed the same way as for single-item taps.
                    if (mDownOrDeleteList.size() == getCameraMediaItems().size()) {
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
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the UI, restores the stored list, and registers the thumbnail and download
        // callbacks. The views bound here are the ones mOnclickListener compares against.
        mRootView = inflater.inflate(R.layout.fragment_camera_album, container, false);
        mRecyclerMedias = mRootView.findViewById(R.id.recycler_camera_medias);
        mTvErrorInfo = mRootView.findViewById(R.id.tv_fragment_camera_album_error_info);
        mLayDisconnectHint = mRootView.findViewById(R.id.lay_camera_album_disconnect_hint);
        mLayOperationBar = mRootView.findViewById(R.id.layout_fragment_camera_album_operation_bar);
        mBtnSelectAll = mRootView.findViewById(R.id.btn_fragment_camera_album_select_all);
        mLinerSelectALL = mRootView.findViewById(R.id.layout_camera_list_select_all);
        mLinerDownLayout = mRootView.findViewById(R.id.layout_fragment_camera_album_down);
        mImageDown = mRootView.findViewById(R.id.btn_fragment_camera_album_down);
        mDeleteFileLayout = mRootView.findViewById(R.id.layout_fragment_camera_album_delete);
        mBtnDeleteFile = mRootView.findViewById(R.id.btn_fragment_camera_album_delete);
        mSelectAllTextView = mRootView.findViewById(R.id.layout_select_all_text);
        mDevWorkModeTipsLayout = mRootView.findViewById(R.id.wifi_dev_album_work_mode_tips);
        mAlbumLoadMorelayout = mRootView.findViewById(R.id.lay_album_load_more);
        // The database helper must exist before getDeviceTimeInfo and the stored-list read below;
        // onDestroyView closes it.
        mDBHelper = new DevListDatabaseHelper(getContext());
        getDeviceTimeInfo();
        prefsMethod = new PrefsMethod(getContext());
        prefsMethod.putIsLookPhoto(true);
        // Shown by startUpdateCameraAlbum and dismissed when a list result or failure arrives.
        mLoadingDialog = new LoadingDialog.Builder(getContext()).setMessage(getString(R.string.album_get_camera_media_list_loading)).setShowMessage(true).setCancelable(false).create();
        mImageFileCache = new ImageFileCache(getContext());
        // 设置响应缩略图回调
        ArLinkApi.getInstance().setThumbnailRecvDataCallback(mThumbnailRecvDataCallback);

        // The shared list is emptied on every view creation, so the grid shows only what the
        // stored copy below supplies until a fetch completes.
        AppConstant.mCameraMediaList.clear();
        AppConstant.mCameraMediaListCurLoadPage = 0;
        // The adapter holds the shared list itself, so every change to
        // AppConstant.mCameraMediaList must be followed by a notify call.
        mRecyclerAdapter = new CameraAlbumRecyclerViewAdapter(getContext(), AppConstant.mCameraMediaList, mOnItemClickListener);
        if (mDevInfoParam != null) {
            // The device's date format reaches the adapter only when device info was loaded.
            mRecyclerAdapter.setmDeviceDateFormat(mDevInfoParam.mDateFormat);
        }
        // Three columns; header rows span all three through the lookup below.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The bounds check guards positions that the adapter may report beyond the list,
                // e.g. a footer.
                if (position < AppConstant.mCameraMediaList.size() && AppConstant.mCameraMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }

        });
        mRecyclerMedias.getRecyclerView().setLayoutManager(gridLayoutManager);
        // Gaps of 10 px between cells are applied by SpaceItemDecoration.
        mRecyclerMedias.addItemDecoration(new SpaceItemDecoration(10));
        mRecyclerMedias.setAdapter(mRecyclerAdapter);

        mLayDisconnectHint.setOnClickListener(mOnclickListener);
        mDevWorkModeTipsLayout.setOnClickListener(mOnclickListener);
        mRecyclerMedias.setOnPullLoadMoreListener(new LoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh starts a fresh page-0 fetch only when connected; otherwise it just
                // stops the spinner through the handler.
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    mRecyclerMedias.setHasMore(true);
                    AppConstant.mCameraMediaListCurLoadPage = 0;
                    startUpdateCameraAlbum();
                } else {
                    mHandler.sendEmptyMessage(MSG_ID_DISMISS_REFRESH_LOADMORE);
                }

            }

            @Override
            public void onLoadMore() {
                if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                    // Same page-size rule as startUpdateCameraAlbum, so page numbers line up with
                    // the size used for page 0.
                    if (mDevInfoParam != null && mDevInfoParam.mWorkMode == 2) {
                        mArMediaListParam.mItemCntPerPage = ITEM_CNT_PER_PAGE_OTHER;
                    } else {
                        mArMediaListParam.mItemCntPerPage = ITEM_CNT_PER_PAGE;
                    }
                    // Requests the page after the last one that returned entries.
                    mArMediaListParam.mPageNo = AppConstant.mCameraMediaListCurLoadPage + 1;
                    ArtemisMediaListGetCmd cmd = new ArtemisMediaListGetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mArMediaListParam);
                    ArCommander.getInstance().send(cmd);
                    Log.d("WU", "start get file onLoadMore cntPerPage " + mArMediaListParam.mItemCntPerPage + " pageNo " + mArMediaListParam.mPageNo);
                } else {
                    mHandler.sendEmptyMessage(MSG_ID_DISMISS_REFRESH_LOADMORE);
                }
            }
        });

        // 获取文件列表数据从数据库
        try (Cursor cursor = mDBHelper.queryMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId)) {
            cursor.moveToFirst();
            // Column 0 holds the stored JSON; an empty or null value leaves the list empty, and
            // any parse or cursor error is printed and ignored.
            String data = cursor.getString(0);
            Type listType = new TypeToken<List<CameraMediaItemInfo>>() {
            }.getType();
            if (data != null && !data.isEmpty()) {
                Gson gson = new Gson();
                ArrayList<CameraMediaItemInfo> list = gson.fromJson(data, listType);
                if (list != null) {
                    // When not connected, stored selection marks are reset to 0 so rows show no
                    // selection state.
                    if (AppConstant.mTrailCamConnInfo.mSessionHandle < 0) {
                        for (CameraMediaItemInfo info : list) {
                            info.mSelectStatus = 0;
                        }
                    }
                    AppConstant.mCameraMediaList.addAll(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppConstant.mConnectionCanceled = false;
        mBottomLayoutAnimationEnter = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter);
        mBottomLayoutAnimationExit = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit);
        // The exit animation hides the operation bar when it ends.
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
        mBtnSelectAll.setOnClickListener(mOnclickListener);
        mLinerSelectALL.setOnClickListener(mOnclickListener);
        mLinerDownLayout.setOnClickListener(mOnclickListener);
        mImageDown.setOnClickListener(mOnclickListener);
        mDeleteFileLayout.setOnClickListener(mOnclickListener);
        mBtnDeleteFile.setOnClickListener(mOnclickListener);
        mAlbumLoadMorelayout.setOnClickListener(mOnclickListener);
        // 设置响应文件下载回调
        ArLinkApi.getInstance().setFileDownloadDataCallback(mFileDownloadCallback);
        // Registers only if onCreate's registration has since been undone by onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        // Options menu support is set on each resume; the menu callback then leaves edit mode if
        // it was active.
        setHasOptionsMenu(true);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping while in edit mode aborts any batch: the video transfer is stopped, the dialogs
        // close, the queue is emptied under the lock, and selection is reset.
        if (isInEditMode) {
            if (isDownVideoing) {
                if (cameraVideoPlayer != null) {
                    cameraVideoPlayer.stopDownloadVideo(true);
                }

            }
            if (mMediaDownloadDialog != null && mMediaDownloadDialog.isShowing()) {
                mMediaDownloadDialog.dismiss();
            }
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (mMediaDeleteDialog != null && mMediaDeleteDialog.isShowing()) {
                mMediaDeleteDialog.dismiss();
                mRecyclerAdapter.notifyDataSetChanged();
            }
            // With edit mode off afterwards, mFileDownloadCallback also ignores any picture data
            // that arrives later.
            synchronized (mLockDown) {
                mDownOrDeleteList.clear();
            }
            exitEditMode();
        }
    }

    /**
     * Starts one file of a download batch and always ends in a SUCCESS or FAILED message carrying
     * the media number. If a saved gallery file already has the media id in its name, success is
     * reported without a transfer. Otherwise videos go through CameraVideoPlayer, and photos come
     * from the big-picture cache or from a download command.
     */
    private void downCameraFile(CameraMediaItemInfo mediaItemInfo) {
        // Eight upper-case hex digits: id 26 gives 0000001A, and a negative id such as -1 gives
        // FFFFFFFF, since Java formats an int as unsigned hex.
        String mediaId = String.format(Locale.getDefault(), "%08X", mediaItemInfo.mMediaId);
        boolean isDownloaded = false;
        // The label shows the camera-side path, e.g. dir 100, number 23 gives
        // 100MEDIA/DSCF0023.MP4.
        if (mediaItemInfo.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_MP4 || mediaItemInfo.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_AVI) {
            if (mediaItemInfo.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_AVI) {
                mTvMediaDownloadMediaName.setText(String.format(Locale.getDefault(), "%03dMEDIA/DSCF%04d.AVI", mediaItemInfo.mMediaDirNum, mediaItemInfo.mMediaNum));
            } else {
                mTvMediaDownloadMediaName.setText(String.format(Locale.getDefault(), "%03dMEDIA/DSCF%04d.MP4", mediaItemInfo.mMediaDirNum, mediaItemInfo.mMediaNum));
            }

            File snapshotDir = Paths.getRecordingDirectory(getContext(), Paths.getAppName(getContext()));
            if (snapshotDir != null) {
                String fileSavePath = snapshotDir.toString();
                // From Android Q on, the relative DCIM path is passed instead of the absolute
                // directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fileSavePath = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(getContext()) + "/" + Paths.getAppName(getContext()) + "-Videos";
                }
                // The flag is false here and true in the photo branch; a match is any file name
                // that merely contains the hex id.
                Iterator<DcimFileInfo> iterator = AlbumFileUtils.queryDcimImage(getContext(), fileSavePath, false).iterator();
                while (iterator.hasNext()) {
                    DcimFileInfo info = iterator.next();
                    if (info.getFileName().contains(mediaId)) {
                        isDownloaded = true;
                        break;
                    }
                }
            }
            // Already saved: reported as success at once, and handleMsg then waits 1 s before the
            // next file.
            if (isDownloaded) {
                Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_SUCCESS);
                message.arg1 = mediaItemInfo.mMediaNum;
                mHandler.sendMessage(message);
            } else {
                // One player instance serves all video downloads.
                if (cameraVideoPlayer == null) {
                    cameraVideoPlayer = new CameraVideoPlayer(getContext()); // 仅仅是为了下载视频
                    cameraVideoPlayer.setModelName(mModelName);
                }
                isDownVideoing = true;
                // Progress percentages become progress messages, and completion clears
                // isDownVideoing and posts success.
                cameraVideoPlayer.startDownloadVideo(mediaItemInfo.mMediaDirNum, mediaItemInfo.mMediaNum, mediaItemInfo.mMediaId, mediaItemInfo.mMediaType.ordinal(), new CameraVideoPlayer.OnVideoDownloadProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_PROGRESS);
                        message.arg1 = progress;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onComplete() {
                        isDownVideoing = false;
                        Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_SUCCESS);
                        message.arg1 = mediaItemInfo.mMediaNum;
                        mHandler.sendMessage(message);
                    }
                });
            }
        } else {
            // Photo branch: label such as 100MEDIA/DSCF0023.JPG, and saved files are searched in
            // the images folder.
            mTvMediaDownloadMediaName.setText(String.format(Locale.getDefault(), "%03dMEDIA/DSCF%04d.JPG", mediaItemInfo.mMediaDirNum, mediaItemInfo.mMediaNum));
            File snapshotDir = Paths.getSnapshotDirectory(getContext(), Paths.getAppName(getContext()));
            if (snapshotDir != null) {
                String fileSavePath = snapshotDir.toString();
                // Q and later use the relative DCIM images path, as in the video branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fileSavePath = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(getContext()) + "/" + Paths.getAppName(getContext()) + "-Images";
                }
                Iterator<DcimFileInfo> iterator = AlbumFileUtils.queryDcimImage(getContext(), fileSavePath, true).iterator();
                while (iterator.hasNext()) {
                    DcimFileInfo info = iterator.next();
                    if (info.getFileName().contains(mediaId)) {
                        isDownloaded = true;
                        break;
                    }
                }
            }
            if (isDownloaded) {
                Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_SUCCESS);
                message.arg1 = mediaItemInfo.mMediaNum;
                mHandler.sendMessage(message);
            } else {
                // Same pattern as thumbnails with a BigPic_ prefix, the name under which
                // mFileDownloadCallback caches received pictures.
                String bigPicFileName = "BigPic_" + mediaItemInfo.mDevId + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg", mediaItemInfo.mMediaDirNum, mediaItemInfo.mMediaNum, mediaItemInfo.mMediaId);
                // Not cached: the picture is requested from the camera, and its bytes arrive later
                // in mFileDownloadCallback.
                if (!mImageFileCache.hasBitmapCached(bigPicFileName)) {
                    ArMediaFileDownloadParam param = new ArMediaFileDownloadParam();
                    param.mDownloadReqs.add(new ArMediaFileDownloadParam.MediaFileDownloadReqInfo(mediaItemInfo.mMediaType.ordinal(), mediaItemInfo.mMediaDirNum, mediaItemInfo.mMediaNum));
                    // Pending commands are dropped and the download callback is registered again
                    // before the download command is sent.
                    ArCommander.getInstance().dropAllCommand();
                    ArLinkApi.getInstance().setFileDownloadDataCallback(mFileDownloadCallback);
                    ArtemisMediaFileDownloadCmd cmd = new ArtemisMediaFileDownloadCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, param, mediaItemInfo.mMediaNum);
                    ArCommander.getInstance().send(cmd);
                } else {
                    // 本地存在，直接保存到相册
                    try {
                        // Cached: the cached file is copied into the snapshot folder under a new
                        // name built from the current time and the media id, scanned into the
                        // media store, and on Q and later also saved to the album.
                        String newFilename = Paths.getCacheFormattedName(null, "jpg", System.currentTimeMillis(), mediaItemInfo.mMediaId);
                        File dir = Paths.getSnapshotDirectory(getContext(), Paths.getAppName(getContext()));
                        if (dir != null) {
                            File srcFile = new File(mImageFileCache.getCacheFilePath(bigPicFileName));
                            File dstFile = new File(dir, newFilename);
                            try (FileOutputStream fileOutputStream = new FileOutputStream(dstFile);
                                 FileInputStream fileInputStream = new FileInputStream(srcFile)) {
                                // Copies in 8 KB chunks until read returns 0 or -1; both streams
                                // are closed by try-with-resources.
                                byte[] temp = new byte[8192];
                                int recvSize = 0;
                                while (true) {
                                    recvSize = fileInputStream.read(temp);
                                    if (recvSize > 0) {
                                        fileOutputStream.write(temp, 0, recvSize);
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Success is posted only after the copy and media scan finish; any
                            // exception on this path posts failure instead.
                            Paths.mediaScan(getContext(), dstFile);
                            // Android Q 需要兼容
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                AlbumFileUtils.savePicToAlbum(getContext(), dstFile.getPath(), newFilename);
                            }
                            Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_SUCCESS);
                            message.arg1 = mediaItemInfo.mMediaNum;
                            mHandler.sendMessage(message);
                        } else {
                            LogUtil.e("xiao", "Get snap dir failed");
                            Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_FAILED);
                            message.arg1 = mediaItemInfo.mMediaNum;
                            mHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        LogUtil.e("xiao", "Save file to album failed:" + e.getMessage());
                        Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_FAILED);
                        message.arg1 = mediaItemInfo.mMediaNum;
                        mHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * List request command. Results land in the shared mArMediaListParam, so success only posts a
     * message and handleMsg reads the data from that object.
     */
    private class ArtemisMediaListGetCmd extends ArMediaListGetCommand {
        public ArtemisMediaListGetCmd(int sessionHandle, ArMediaListParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArMediaListGetCommand cmd, ArMediaListParam param) {
            LogUtil.d("xiao", "Get media list success");
            // Page 0 is handled at once; later pages are handled after 300 ms.
            if (param.mPageNo == 0) {
                mHandler.sendEmptyMessageDelayed(MSG_ID_GET_MEDIA_LIST_SUCCESS, 0);
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_ID_GET_MEDIA_LIST_SUCCESS, 300);
            }

        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "ArtemisMediaListGetCmd onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_GET_MEDIA_LIST_FAILED);
        }
    }

    /**
     * Returns the media rows of the shared list, skipping day headers, as a new list that shares
     * the row objects. When no media rows exist, it also clears the shared list, so leftover
     * headers disappear; a list of two headers only comes back empty and is emptied.
     */
    private ArrayList<CameraMediaItemInfo> getCameraMediaItems() {
        ArrayList<CameraMediaItemInfo> mediaItemInfoArrayList = new ArrayList<>();

        if (AppConstant.mCameraMediaList.size() > 0) {
            for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
                if (info.mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE) {
                    continue;
                }
                mediaItemInfoArrayList.add(info);
            }
        }
        // This side effect runs whenever there are no media rows, including from the select-all
        // checks in the click handlers.
        if (mediaItemInfoArrayList.size() == 0){
            AppConstant.mCameraMediaList.clear();
        }
        return mediaItemInfoArrayList;
    }

    /**
     * Thumbnail request command; results only post messages, and the images come through
     * mThumbnailRecvDataCallback.
     */
    private class ArtemisThumbnailsGetCmd extends ArThumbnailGetCommand {
        public ArtemisThumbnailsGetCmd(int sessionHandle, ArThumbnailGetParam param) {
            super(sessionHandle, param);
        }

        @Override
        protected void onCommandSuccess(ArThumbnailGetCommand cmd, ArThumbnailGetParam param) {
            LogUtil.d("xiao", "Req thumbnails success");
            mHandler.sendEmptyMessage(MSG_ID_REQ_THUMBNAILS_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "Request thumbnails failed, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_REQ_THUMBNAILS_FAILED);
        }
    }

    /**
     * Receives one thumbnail at a time: it decodes the bytes, caches the bitmap under the
     * Thumbnail_ name used when requesting it, and asks for the matching row to be redrawn. It may
     * run off the main thread, so the UI is touched only through mHandler.
     */
    private final ArLinkApi.ArLinkThumbnailRecvDataCallback mThumbnailRecvDataCallback = (int sessionHandle, String devId, int mediaDirNum, int mediaNum, int mediaId, int fileSize, byte[] data) -> {
        Log.d("xiao", "Recved thumbnail, handle:" + sessionHandle + ",devId:" + devId + ",dirNum:" + mediaDirNum + ",mediaNum:" + mediaNum + ",fileSize:" + fileSize);
        // Data arriving after the fragment has been detached is dropped.
        if (getActivity() != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                String thumbnailFileName = "Thumbnail_" + devId + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg", mediaDirNum, mediaNum, mediaId);
                if (mImageFileCache.saveBitmap(bitmap, thumbnailFileName, true)) {
                    Log.d("xiao", "Cache thumbnail success");
                    int index = -1;
                    // The row is matched by device id, directory and media number; a thumbnail
                    // with no matching row is cached but nothing is redrawn.
                    for (int i = 0; i < AppConstant.mCameraMediaList.size(); i++) {
                        if (AppConstant.mCameraMediaList.get(i).mDevId.equals(devId) && AppConstant.mCameraMediaList.get(i).mMediaDirNum == mediaDirNum && AppConstant.mCameraMediaList.get(i).mMediaNum == mediaNum) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        Message message = mHandler.obtainMessage(MSG_ID_UPDATE_THUMBNAILS);
                        message.arg1 = index;
                        mHandler.sendMessage(message);
                    }
                } else {
                    LogUtil.e("xiao", "Cache thumbnail failed");
                }
            } else {
                LogUtil.e("xiao", "Thumbnail may not correct");
            }
        }
    };

    private class ArtemisMediaFileDownloadCmd extends ArMediaFileDownloadCommand {
        private int mMediaNum;

        public ArtemisMediaFileDownloadCmd(int sessionHandle, ArMediaFileDownloadParam param, int mediaNum) {
            super(sessionHandle, param);
            mMediaNum = mediaNum;
        }

        @Override
        protected void onCommandSuccess(ArMediaFileDownloadCommand cmd, ArMediaFileDownloadParam param) {
            LogUtil.d("xiao", "Req download media file success");
        }

        /**
         * Success only means the request was accepted; the file bytes and the success message come
         * from mFileDownloadCallback.
         */
        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("xiao", "Request download media file failed, errorCode:" + errorCode);
            Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_FAILED);
            message.arg1 = mMediaNum;
            mHandler.sendMessage(message);
        }
    }

    private final ArLinkApi.ArLinkFileDownloadDataCallback mFileDownloadCallback = new ArLinkApi.ArLinkFileDownloadDataCallback() {
        @Override
        public void receiveData(int sessionHandle, String devId, int mediaDirNum, int mediaNum, int mediaId, int fileSize, byte[] data) {
            // Calls with no payload are ignored and post nothing.
            if (fileSize <= 0) {
                return;
            }

            // Data arriving outside edit mode, e.g. after Cancel or onStop, is ignored.
            if (!isInEditMode) {
                return;
            }

            // A bounds-only decode reads the dimensions without allocating pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int picHeight = options.outHeight;
            int picWidth = options.outWidth;
            options.inJustDecodeBounds = false;

            Bitmap bitmap;
            // Only pictures larger than 5120x2880 in both dimensions are decoded in RGB_565 and
            // scaled to exactly 5120x2880, whatever their aspect ratio: 6000x3400 qualifies, while
            // 6000x2000 decodes at full size.
            if (picHeight > 2880 && picWidth > 5120) {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // 超大图片缩放到 5120x2880
                bitmap = Bitmap.createScaledBitmap(bitmap, 5120, 2880, true);
            } else {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
            if (bitmap != null) {
                // 先保存到Cache文件
                String bigPicFileName = "BigPic_" + devId + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg", mediaDirNum, mediaNum, mediaId);
                // Caching must succeed before the gallery copy; a failed cache write posts
                // failure.
                if (mImageFileCache.saveBitmap(bitmap, bigPicFileName, false)) {
                    LogUtil.d("xiao", "Cache big pic:" + bigPicFileName + " success");
                    // 从Cache文件保存到相册
                    String newFilename = Paths.getCacheFormattedName(null, "jpg", System.currentTimeMillis(), mediaId);
                    // The gallery copy goes into the snapshot folder under a name built from the
                    // current time and media id, then is media-scanned, and on Q and later is also
                    // saved through AlbumFileUtils.
                    File dir = Paths.getSnapshotDirectory(getContext(), Paths.getAppName(getContext()));
                    if (dir != null) {
                        try {
                            File srcFile = new File(mImageFileCache.getCacheFilePath(bigPicFileName));
                            File dstFile = new File(dir, newFilename);
                            try (FileOutputStream fileOutputStream = new FileOutputStream(dstFile);
                                 FileInputStream fileInputStream = new FileInputStream(srcFile)) {
                                byte[] temp = new byte[8192];
                                int recvSize;
                                while (true) {
                                    recvSize = fileInputStream.read(temp);
                                    if (recvSize > 0) {
                                        fileOutputStream.write(temp, 0, recvSize);
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Success is posted only once the copy is complete; an IOException
                            // during the copy posts failure instead.
                            Paths.mediaScan(getContext(), dstFile);
                            // Android Q 需要兼容
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                AlbumFileUtils.savePicToAlbum(getContext(), dstFile.getPath(), newFilename);
                            }
                            Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_SUCCESS);
                            message.arg1 = mediaNum;
                            mHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_FAILED);
                            message.arg1 = mediaNum;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        LogUtil.e("xiao", "Get snap dir failed");
                        Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_FAILED);
                        message.arg1 = mediaNum;
                        mHandler.sendMessage(message);
                    }
                } else {
                    LogUtil.e("xiao", "Cache big pic failed");
                    Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_FAILED);
                    message.arg1 = mediaNum;
                    mHandler.sendMessage(message);
                }
            } else {
                LogUtil.e("xiao", "Pic data may not correct");
                Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DOWNLOAD_FAILED);
                message.arg1 = mediaNum;
                mHandler.sendMessage(message);
            }
        }
    };

    /**
     * Called when returning from the viewer; the extras must be present, since data.getExtras() is
     * read directly. It removes an item deleted in the viewer, or finds the item last shown, then
     * scrolls there and delays the return transition until the grid has drawn.
     */
    public void onActivityReenter(int requestCode, Intent data) {
        Log.d("xiao", "CameraAlbumFragment onActivityReenter");
        // Kept in a field.
        mBundle = data.getExtras();
        int scrollPos = 0;
        if (mBundle != null) {
            boolean isDeleted = mBundle.getBoolean("Delete", false);
            int dirNum = mBundle.getInt("MEDIA_DIR_NUM");
            int mediaNum = mBundle.getInt("MEDIA_NUM");
            // scrollPos counts rows before the matched one and then steps back one, so it points
            // at the row that preceded the deleted item: a match at index 5 gives 4.
            if (isDeleted) {
                for (Iterator<CameraMediaItemInfo> iterator = AppConstant.mCameraMediaList.iterator(); iterator.hasNext(); ) {
                    CameraMediaItemInfo item = iterator.next();
                    if (item.mMediaNum == mediaNum && item.mMediaDirNum == dirNum) {
                        iterator.remove();
                        if (scrollPos >= 1) {
                            scrollPos--;
                        }
                        break;
                    }
                    scrollPos++;
                }
                // Rebuilding may drop a header, which shifts indices after the removal point.
                initListState();
                if (mDBHelper != null) {
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(AppConstant.mCameraMediaList);
                    mDBHelper.updateMediaList(AppConstant.mTrailCamConnInfo.mDevInfo.mDevId, jsonStr);
                }
                mRecyclerAdapter.notifyDataSetChanged();
                if (AppConstant.mCameraMediaList.size() <= 0) {
                    mTvErrorInfo.setVisibility(View.VISIBLE);
                }
            } else {
                mRecyclerAdapter.notifyDataSetChanged();
                // Not deleted: scrollPos becomes the index of the matching row, or the list size
                // when none matches, in which case no scroll happens.
                for (CameraMediaItemInfo item : AppConstant.mCameraMediaList) {
                    if (item.mMediaDirNum == dirNum && item.mMediaNum == mediaNum) {
                        break;
                    }
                    scrollPos++;
                }
            }
        }
        // A position that lands on a day header moves to the next row, e.g. header at 4 gives 5.
        if (AppConstant.mCameraMediaList.size() > 0 && scrollPos < AppConstant.mCameraMediaList.size()) {
            if (AppConstant.mCameraMediaList.get(scrollPos).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE) {
                scrollPos++;
            }
            mSelectedPosition = scrollPos;
            mSelectMediaNum = AppConstant.mCameraMediaList.get(scrollPos).mMediaNum + "";
            mRecyclerMedias.getRecyclerView().scrollToPosition(scrollPos);
            if (getActivity() != null) {
                // The transition is postponed until the grid has laid out the restored position;
                // the pre-draw listener runs once, requests layout and, 200 ms later,
                // MSG_ID_POST_DELAYED_UPDATE_LIST starts it.
                ActivityCompat.postponeEnterTransition(getActivity());
                Log.d("xiao", "postponeEnterTransition");
                mRecyclerMedias.getRecyclerView().getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Remove our listener so we only run this once.
                                mRecyclerMedias.getRecyclerView().getViewTreeObserver().removeOnPreDrawListener(this);
                                mRecyclerMedias.getRecyclerView().requestLayout();
                                mHandler.sendEmptyMessageDelayed(MSG_ID_POST_DELAYED_UPDATE_LIST, 200);
                                return true;
                            }
                        });
            }
        }
    }

    /**
     * Fetches page 0 with the loading dialog shown; handleMsg dismisses it and replaces the whole
     * list on success.
     */
    public void startUpdateCameraAlbum() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        // Work mode 2 uses the 30-item page and anything else, including missing device info, uses
        // 45.
        if (mDevInfoParam != null && mDevInfoParam.mWorkMode == 2) {
            mArMediaListParam.mItemCntPerPage = ITEM_CNT_PER_PAGE_OTHER;
        } else {
            mArMediaListParam.mItemCntPerPage = ITEM_CNT_PER_PAGE;
        }
        mArMediaListParam.mPageNo = 0;
        ArtemisMediaListGetCmd cmd = new ArtemisMediaListGetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mArMediaListParam);
        ArCommander.getInstance().send(cmd);
        Log.d("WU", "start get file startUpdateCameraAlbum cntPerPage " + mArMediaListParam.mItemCntPerPage + " pageNo " + mArMediaListParam.mPageNo);
    }

    /**
     * Shows or hides the disconnect hint, and re-evaluates the work-mode tips banner each time it
     * is called.
     */
    public void setCameraDisconnectHintVisible(boolean visible) {
        if (mLayDisconnectHint != null) {
            Log.d("WU", "onCameraDisconnected 33 " + visible);
            mLayDisconnectHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // The tips show only when device info is loaded, cameraWorkMode is 0 or more and not 1,
        // and a session exists: e.g. mode 0 with handle 3 shows them, mode -1 or handle -1 hides
        // them.
        if (mDevInfoParam != null && mDevInfoParam.cameraWorkMode >= 0 && mDevInfoParam.cameraWorkMode != 1 && AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            mDevWorkModeTipsLayout.setVisibility(View.VISIBLE);
        } else {
            mDevWorkModeTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fails fast when the host does not implement the interface, so mListener is non-null while
     * attached.
     */
    @Override
    public void onAttach(@NonNull Context context) {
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
     * Undoes onCreateView's registrations and closes the database.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ArLinkApi.getInstance().setThumbnailRecvDataCallback(null);
        ArLinkApi.getInstance().setFileDownloadDataCallback(null);
        if (mDBHelper != null) {
            mDBHelper.close();
        }
        // Only queued next-download steps are removed; other pending messages still reach
        // handleMsg.
        mHandler.removeMessages(MSG_ID_START_DOWN_NEXT_ALL);
        if (mDevWorkModeTipsDialog != null && mDevWorkModeTipsDialog.isShowing()) {
            mDevWorkModeTipsDialog.dismiss();
        }
    }

    /**
     * Extras from the last viewer return, set in onActivityReenter.
     */
    private Bundle mBundle;

    /**
     * Host callbacks: one before opening the viewer, one when the disconnect hint is tapped.
     */
    public interface OnFragmentInteractionListener {

        void disableDisconnectWhenStop();

        void connectToDevice();
    }

    /**
     * Stores the edit menu item that enterEditMode and exitEditMode retitle, so those methods rely
     * on this having run first.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.pic_sel_action_menu, menu);
        mPicSelectMenuItem = menu.findItem(R.id.action_pic_select_edit);
        // A menu rebuilt while in edit mode resets the selection.
        if (isInEditMode) {
            exitEditMode();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Edit mode toggles only while connected; otherwise the user is asked to connect first.
        if (item.getItemId() == R.id.action_pic_select_edit) {
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                if (isInEditMode) {
                    exitEditMode();
                } else {
                    enterEditMode();
                }
            } else {
                ToastUtils.show(getContext(), R.string.live_view_connect_device_firstly, Toast.LENGTH_SHORT);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when the back press was consumed by leaving edit mode.
     */
    public boolean onBackPressed() {
        if (isInEditMode) {
            exitEditMode();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Every row, headers included, is set to 1, so it shows as selectable but unselected.
     */
    private void enterEditMode() {
        isInEditMode = true;
        for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
            info.mSelectStatus = 1;
        }
        mRecyclerAdapter.notifyItemRangeChanged(0, AppConstant.mCameraMediaList.size());
        mLayOperationBar.setVisibility(View.VISIBLE);
        mLayOperationBar.setAnimation(mBottomLayoutAnimationEnter);
        mBottomLayoutAnimationEnter.start();
        mPicSelectMenuItem.setTitle(R.string.btn_cancel);
        // Pull-to-refresh is off during edit mode; exitEditMode and the end of a delete batch turn
        // it back on.
        mRecyclerMedias.setPullRefreshEnable(false);
    }

    /**
     * Resets selection: every row goes back to status 0, select-all is cleared and the queue is
     * emptied. It does not stop a transfer already running; callers such as Cancel and onStop do
     * that first.
     */
    private void exitEditMode() {
        isInEditMode = false;
        mPicSelectMenuItem.setTitle(R.string.btn_edit);
        isSelectAllChecked = false;
        mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
        mSelectAllTextView.setText(R.string.album_media_select_all);
        for (CameraMediaItemInfo info : AppConstant.mCameraMediaList) {
            info.mSelectStatus = 0;
        }
        mRecyclerAdapter.notifyItemRangeChanged(0, AppConstant.mCameraMediaList.size());
        mLayOperationBar.setVisibility(View.GONE);
        mRecyclerMedias.setPullRefreshEnable(true);
        mDownOrDeleteList.clear();
    }

    /**
     * Adds the given gap to the left and bottom of every cell, and to the right of each cell whose
     * position plus one is a multiple of the span count: with 3 columns, positions 2, 5 and 8 get
     * it.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The position is the adapter layout position, so header rows count toward the column
            // arithmetic.
            int position = parent.getChildLayoutPosition(view);
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager != null ? layoutManager.getSpanCount() : 0;
            outRect.left = space;
            outRect.bottom = space;
            int currentColumn = 0;
            // The loop leaves currentColumn equal to position, and the increment below makes it
            // position + 1.
            for (int i = 0; i < position; i++) {
                currentColumn++;
            }
            currentColumn++;
            if (currentColumn % spanCount == 0) {
                outRect.right = space;
            }
        }
    }

    /**
     * Picks the largest power of two that keeps half the image at least as large as the requested
     * size in both dimensions. For 4000x3000 and 1000x750, the halves are 2000x1500: sizes 1 and 2
     * still fit, 4 gives 500 < 1000, so the result is 4.
     */
    int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Both dimensions must stay at or above the target; once either would fall below,
            // doubling stops.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Delete command that keeps its parameters, so both outcomes can report which file they
     * concern.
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
            Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DELETE_SUCCESS);
            // arg1 is the media number and arg2 the directory number, the pair toDeleteNextFile
            // matches on.
            message.arg1 = mArDeleteMediaParam.mMediaNum;
            message.arg2 = mArDeleteMediaParam.mDirNum;
            mHandler.sendMessage(message);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            super.onCommandFail(errorCode);
            Message message = mHandler.obtainMessage(MSG_ID_UPDATE_FILE_DELETE_FAILED);
            message.arg1 = mArDeleteMediaParam.mMediaNum;
            message.arg2 = mArDeleteMediaParam.mDirNum;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Delivered on the main thread, so the hint view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeviceDisConnectEvent event) {
        setCameraDisconnectHintVisible(true);
    }

}
