/*
 * Shows a cloud album as a list of date header rows (mediaType 2) and media tiles, picking a
 * holder type per item. Photo tiles load through Glide from a URL built from the device id and
 * sub-sign. Video tiles are first downloaded into the app cache through OkHttp, and a frame of the
 * saved file becomes the tile. Download results come back as Handler messages on the main looper,
 * where handleMsg clears the item's downloading flag, records failures so binding does not retry
 * them, and refreshes the row. setSignInfo should be called before rows bind, because URLs and
 * cache file names read its device id and sub-sign.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.model.CloudMediaInfo;
import com.aldevia.trailcamgo.utils.CloudImageUrl;
import com.aldevia.trailcamgo.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CellularCloudAlbumRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference to the caller's list, so the caller can change its size while downloads
     * run; positions carried by delayed callbacks may then no longer match.
     */
    private final List<CloudMediaInfo> mCloudMediaList;
    private final Context mContext;
    private String mDevId;
    private String mSubSign;
    private String mSign;
    private int mExpire;
    /**
     * Items with mediaType 2 use VIEW_TYPE_DATE and all other items use VIEW_TYPE_FILE.
     */
    private final int VIEW_TYPE_FILE = 0;
    private final int VIEW_TYPE_DATE = 1;
    private boolean mIsSupportAi;
    /**
     * Bound to the main looper, so download results that arrive on OkHttp threads are handled on
     * the UI thread.
     */
    private final MyHandler mHandler;
    /**
     * Five worker threads that only enqueue OkHttp calls; the transfer itself runs on OkHttp's own
     * threads.
     */
    private ExecutorService executorService;
    /**
     * Items whose video download failed; binding skips them so a failed video is not requested
     * again each time its row rebinds.
     */
    private final Set<CloudMediaInfo> mFailedVideoItems = new HashSet<>();

    /**
     * In both messages arg1 holds the position at download start and obj holds the mediaId.
     */
    private final int MSG_ID_VIDEO_DOWNLOAD_SUCCESS = 0;
    private final int MSG_ID_VIDEO_DOWNLOAD_FAILED = 1;
    /**
     * Passed to DateUtils.getDayStrCellular when header rows bind.
     */
    private int mDateFormat = 2;
    private int mTimeFormat = 0;

    /**
     * The weak reference keeps queued messages from holding the adapter alive; once the adapter is
     * collected, its messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CellularCloudAlbumRecyclerViewAdapter> reference;

        MyHandler(CellularCloudAlbumRecyclerViewAdapter adapter, Looper looper) {
            super(looper);
            this.reference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            CellularCloudAlbumRecyclerViewAdapter adapter = reference.get();
            if (adapter != null) {
                adapter.handleMsg(msg);
            }
        }
    }

    /**
     * The position in a message may be stale because the list can change during a download. If
     * arg1 is in range and points at a non-header whose mediaId equals obj, that row is used
     * directly. Otherwise the list is scanned for the first non-header with that mediaId. Either
     * way the downloading flag is cleared and the row refreshed, and a failure also adds the item
     * to mFailedVideoItems.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_ID_VIDEO_DOWNLOAD_SUCCESS:
                // Goes on when the position is in range or a mediaId is present, since either may
                // still identify the row.
                if (mCloudMediaList.size() > msg.arg1 || msg.obj != null) {
                    if (mCloudMediaList.size() <= msg.arg1 || msg.obj == null || mCloudMediaList.get(msg.arg1).mediaType == 2 || !mCloudMediaList.get(msg.arg1).mediaId.equals(msg.obj)) {
                        // When the loop finds no match it ends with position at the last index, so
                        // the check after it must confirm the match. Example: size 5, arg1 3, item
                        // moved to index 1: the scan stops at 1 and row 1 is refreshed; if the
                        // item was removed, position ends at 4, the check fails and nothing
                        // changes; on an empty list position stays -1.
                        int position = -1;
                        for (CloudMediaInfo cloudMediaInfo : mCloudMediaList) {
                            position++;
                            if (msg.obj != null && cloudMediaInfo.mediaType != 2 && cloudMediaInfo.mediaId.equals(msg.obj)) {
                                break;
                            }
                        }
                        if (position >= 0 && msg.obj != null && mCloudMediaList.get(position).mediaType != 2 && msg.obj.equals(mCloudMediaList.get(position).mediaId)) {
                            mCloudMediaList.get(position).isDownloadingSmallVideo = false;
                            notifyItemChanged(position);
                        }
                        Log.d("WU", "research list position is "+position);
                    } else {
                        // Fast path: the message position still holds the same item.
                        mCloudMediaList.get(msg.arg1).isDownloadingSmallVideo = false;
                        notifyItemChanged(msg.arg1);
                    }
                }
                break;
            // Same matching as the success case; the matched item is also remembered as failed, so
            // later binds show the default thumbnail without a new download.
            case MSG_ID_VIDEO_DOWNLOAD_FAILED:
                if (mCloudMediaList.size() > msg.arg1 || msg.obj != null) {
                    if (mCloudMediaList.size() <= msg.arg1 || msg.obj == null || mCloudMediaList.get(msg.arg1).mediaType == 2 || !mCloudMediaList.get(msg.arg1).mediaId.equals(msg.obj)) {
                        int position = -1;
                        for (CloudMediaInfo cloudMediaInfo : mCloudMediaList) {
                            position++;
                            if (msg.obj != null && cloudMediaInfo.mediaType != 2 && cloudMediaInfo.mediaId.equals(msg.obj)) {
                                break;
                            }
                        }
                        if (position >= 0 && msg.obj != null && mCloudMediaList.get(position).mediaType != 2 && msg.obj.equals(mCloudMediaList.get(position).mediaId)) {
                            mFailedVideoItems.add(mCloudMediaList.get(position));
                            mCloudMediaList.get(position).isDownloadingSmallVideo = false;
                            notifyItemChanged(position);
                        }
                        Log.d("WU", "down load failed mediaId " + msg.obj);
                    } else {
                        mFailedVideoItems.add(mCloudMediaList.get(msg.arg1));
                        mCloudMediaList.get(msg.arg1).isDownloadingSmallVideo = false;
                        notifyItemChanged(msg.arg1);
                    }
                }
                break;
        }
    }

    /**
     * isSupportAi is unboxed on assignment, so passing null throws NullPointerException.
     */
    public CellularCloudAlbumRecyclerViewAdapter(Context context, List<CloudMediaInfo> cloudMediaList, Boolean isSupportAi, OnItemClickListener onItemClickListener) {
        mHandler = new MyHandler(this, Looper.getMainLooper());
        executorService = Executors.newFixedThreadPool(5);
        mContext = context;
        mCloudMediaList = cloudMediaList;
        mIsSupportAi = isSupportAi;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Does not refresh rows; rows already bound keep URLs built from the earlier values until they
     * rebind.
     */
    public void setSignInfo(String devId, String subSign, String sign, int expire) {
        mDevId = devId;
        mSubSign = subSign;
        mSign = sign;
        mExpire = expire;
    }

    /**
     * No refresh is triggered; the new date format shows only on rows bound afterwards.
     */
    public void setDateTimeFormat(int dateFormat, int timeFormat) {
        mDateFormat = dateFormat;
        mTimeFormat = timeFormat;
    }

    /**
     * Changes the time label format on the next bind only; no refresh is triggered.
     */
    public void updateSupportAi(boolean isSupportAi) {
        mIsSupportAi = isSupportAi;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mCloudMediaList == null ? 0 : mCloudMediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mCloudMediaList.get(position).mediaType == 2)
            return VIEW_TYPE_DATE;
        else
            return VIEW_TYPE_FILE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.media_list_date_item, parent, false);
            // The tag holds the position set in onBindViewHolder, so the listener gets the
            // position of the row's last bind.
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    //注意这里使用getTag方法获取数据
                    mOnItemClickListener.onItemClickTimeTitle(v, (int) v.getTag());
                }
            });

            return new DateViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cellular_cloud_media_list_grid_item, parent, false);
            //将创建的View注册点击事件
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    //注意这里使用getTag方法获取数据
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
            });
            // Returns true to consume the long click only when a listener exists, otherwise
            // default handling continues.
            view.setOnLongClickListener(v -> {
                if (mOnItemClickListener != null) {
                    //注意这里使用getTag方法获取数据
                    mOnItemClickListener.onItemLongClick(v, (int) v.getTag());
                    return true;
                }
                return false;
            });

            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final copy of the bind-time position for the lambdas and Glide callbacks; by the time
        // they run it may be stale, so they re-check the list.
        int fPos = position;
        if (holder instanceof DateViewHolder) {
            DateViewHolder vh = ((DateViewHolder) holder);
            vh.itemView.setTag(fPos);
            vh.mTvDate.setText(DateUtils.getDayStrCellular(mCloudMediaList.get(fPos).devMediaTime, mDateFormat));

            // 0 hides the box, 1 shows the unselected icon, 2 the selected icon; any other value
            // leaves the box as the recycled view last had it.
            if (mCloudMediaList.get(fPos).mSelectStatus == 0) {
                vh.mSelectBox.setVisibility(View.GONE);
            } else if (mCloudMediaList.get(fPos).mSelectStatus == 1) {
                vh.mSelectBox.setImageResource(R.drawable.ic_pic_unselect_normal);
                vh.mSelectBox.setVisibility(View.VISIBLE);
            } else if (mCloudMediaList.get(fPos).mSelectStatus == 2) {
                vh.mSelectBox.setImageResource(R.drawable.ic_pic_selected_normal);
                vh.mSelectBox.setVisibility(View.VISIBLE);
            }
        } else {
            ViewHolder viewHolder = ((ViewHolder) holder);
            // The click listeners read the position from the item view's tag.
            viewHolder.itemView.setTag(fPos);
            viewHolder.mBtnPlay.setTag(fPos);
            viewHolder.imagePb.setTag(fPos);
            // Items without a mediaId load no picture and get only the overlays below.
            if (mCloudMediaList.get(fPos).mediaId != null) {
                // Combines mediaId and msgId to give each tile its own shared-element transition
                // name.
                viewHolder.mIvPic.setTransitionName(mCloudMediaList.get(fPos).mediaId + mCloudMediaList.get(fPos).msgId);
                // The Glide callbacks compare this tag with the item's mediaId to detect that the
                // view was recycled for another item.
                viewHolder.mIvPic.setTag(mCloudMediaList.get(fPos).mediaId);
                // Default URL; for videos it is replaced by the new or video URL when
                // mediaTypeString calls for one, and kept otherwise.
                String mediaUrl = APIURL.get_rich_media_url(mDevId, mCloudMediaList.get(fPos).mediaId, mSubSign);
                Log.d("xiao", "mediaUrl:" + mediaUrl+",type:"+mCloudMediaList.get(fPos).mediaType);
                if (mCloudMediaList.get(fPos).mediaType == 1) {
                    if (AppConstant.usesNewRichMediaUrl(mCloudMediaList.get(fPos).mediaTypeString)) {
                        mediaUrl = APIURL.get_new_rich_media_url(mDevId, mCloudMediaList.get(fPos).mediaId, mSubSign);
                    } else if (AppConstant.usesVideoRichMediaUrl(mCloudMediaList.get(fPos).mediaTypeString)) {
                        mediaUrl = APIURL.get_video_rich_media_url(mDevId, mCloudMediaList.get(fPos).mediaId, mSubSign);
                    }
                    String finalMediaUrl = mediaUrl;
                    Log.d("xiao", "new mediaUrl:" + mediaUrl);

                    // Must match the path VideoDownloadOkHttpCallback writes:
                    // cacheDir/videoCache/devId_mediaId.MP4.
                    String cacheFileDirPath = mContext.getCacheDir().getAbsolutePath() + "/videoCache";
                    String cacheFileName = mDevId + "_" + mCloudMediaList.get(fPos).mediaId + ".MP4";
                    File videoFile = new File(cacheFileDirPath, cacheFileName);
                    // The file appears only after a complete download, because the callback writes
                    // to a .temp file and renames it at the end.
                    if (!videoFile.exists()) {
                        //如果没有下载可播放的视频文件，则先将封面设置为默认图片
                        viewHolder.mIvPic.setImageResource(R.drawable.default_device_thumbnail);
                        //文件不存在时，如果没有正在下载且未下载失败，则调起下载任务，否则等待下载完成再更新视图
                        if (!mCloudMediaList.get(fPos).isDownloadingSmallVideo && !mFailedVideoItems.contains(mCloudMediaList.get(fPos))) {
                            Log.d("WU", "start download video mediaId " + mCloudMediaList.get(fPos).mediaId + " position " + fPos);
                            // Captured at bind time so the result names the item it was for even
                            // if the list shifts.
                            String fMediaId = mCloudMediaList.get(fPos).mediaId;
                            // A new client per download with 40 s connect, 30 s read and write,
                            // and a 60 s call timeout. The pool task only enqueues and returns;
                            // the lambda runs on an OkHttp thread and posts a message rather than
                            // touching views.
                            executorService.execute(() -> new OkHttpClient.Builder().connectTimeout(40, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).callTimeout(60, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(finalMediaUrl).build()).enqueue(new VideoDownloadOkHttpCallback(mContext, mDevId, fMediaId, fPos, (result, resultPos, mediaTag, mediaId) -> {
                                Log.d("WU", "download video result " + result + " mediaId " + mediaTag + " position " + resultPos);
                                Message msg;
                                if (result) {
                                    msg = mHandler.obtainMessage(MSG_ID_VIDEO_DOWNLOAD_SUCCESS);
                                } else {
                                    msg = mHandler.obtainMessage(MSG_ID_VIDEO_DOWNLOAD_FAILED);
                                }
                                msg.arg1 = resultPos;
                                msg.obj = mediaId;
                                mHandler.sendMessage(msg);
                            })));
                            // Set on the main thread right after enqueueing; the result message is
                            // handled on the same thread, so it cannot clear the flag before this
                            // line runs.
                            mCloudMediaList.get(fPos).isDownloadingSmallVideo = true;
                        }
                    } else {
                        // Clears a flag left from a download that finished before this bind.
                        mCloudMediaList.get(fPos).isDownloadingSmallVideo = false;
                        //如果存在可播放的视频文件，将其转为封面
                        RequestOptions option = new RequestOptions().placeholder(R.drawable.default_device_thumbnail).timeout(15_000);

                        // frame takes microseconds, so 1000_000 takes the frame at one second into
                        // the video; the placeholder shows until it decodes, with a 15 s timeout.
                        Glide.with(mContext).asBitmap().load(videoFile).apply(option).frame(1000_000).into(viewHolder.mIvPic);
                    }
                } else {
                    RequestOptions option = new RequestOptions().placeholder(R.drawable.default_device_thumbnail).timeout(15_000);

                    // A CustomTarget is not tied to the view, so a late result could land on a
                    // recycled view; each callback first checks that fPos is still in range and
                    // that the view's tag still equals this item's mediaId. Images are resized to
                    // 640x360 and center-cropped.
                    Glide.with(mContext).load(new CloudImageUrl(mediaUrl, mCloudMediaList.get(fPos).isHdPhoto)).apply(option).override(640, 360).centerCrop().into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            String tag = (String) viewHolder.mIvPic.getTag();
                            if (mCloudMediaList.size() > fPos && tag.equals(mCloudMediaList.get(fPos).mediaId)) {
                                viewHolder.mIvPic.setImageDrawable(placeholder);
                                viewHolder.imagePb.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            String tag = (String) viewHolder.mIvPic.getTag();
                            if (mCloudMediaList.size() > fPos && tag.equals(mCloudMediaList.get(fPos).mediaId)) {
                                viewHolder.mIvPic.setImageDrawable(resource);
                                viewHolder.imagePb.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On failure only the progress bar is hidden; the placeholder set at
                            // load start stays.
                            super.onLoadFailed(errorDrawable);
                            String tag = (String) viewHolder.mIvPic.getTag();
                            if (mCloudMediaList.size() > fPos && tag.equals(mCloudMediaList.get(fPos).mediaId)) {
                                viewHolder.imagePb.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
            }
            //如果媒体是视频，则增加播放标识
            if (mCloudMediaList.get(fPos).mediaType == 1) {
                // Videos show the progress bar while downloading and the play button otherwise;
                // for photos the bar is driven by the Glide callbacks.
                if (mCloudMediaList.get(fPos).isDownloadingSmallVideo) {
                    viewHolder.imagePb.setVisibility(View.VISIBLE);
                    viewHolder.mBtnPlay.setVisibility(View.GONE);
                } else {
                    viewHolder.imagePb.setVisibility(View.GONE);
                    viewHolder.mBtnPlay.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.mBtnPlay.setVisibility(View.GONE);
            }

            if (mCloudMediaList.get(fPos).mSelectStatus == 0) {
                viewHolder.mSelectBox.setVisibility(View.GONE);
            } else if (mCloudMediaList.get(fPos).mSelectStatus == 1) {
                viewHolder.mSelectBox.setImageResource(R.drawable.ic_pic_unselect_normal);
                viewHolder.mSelectBox.setVisibility(View.VISIBLE);
            } else if (mCloudMediaList.get(fPos).mSelectStatus == 2) {
                viewHolder.mSelectBox.setImageResource(R.drawable.ic_pic_selected_normal);
                viewHolder.mSelectBox.setVisibility(View.VISIBLE);
            }

            //高清照片或有播放地址的视频显示HD
            if ((mCloudMediaList.get(fPos).mediaType == 0 && mCloudMediaList.get(fPos).isHdPhoto) || (mCloudMediaList.get(fPos).mediaType == 1 && !TextUtils.isEmpty(mCloudMediaList.get(fPos).videoPlayUrl))) {
                viewHolder.mIvHdMedia.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mIvHdMedia.setVisibility(View.GONE);
            }

            if (mCloudMediaList.get(fPos).isFavourite) {
                viewHolder.mIvFavourite.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mIvFavourite.setVisibility(View.GONE);
            }

            String mediaTimeStr = DateUtils.getCellularMediaTimeStr(mCloudMediaList.get(fPos).devMediaTime);
            // Without a customize value or AI support the default time string is kept. With AI
            // support it becomes the HHmmss form, and a non-empty customize value adds its label
            // in parentheses, e.g. time followed by "(label)".
            if (!TextUtils.isEmpty(mCloudMediaList.get(fPos).customize) || mIsSupportAi) {
                if (!TextUtils.isEmpty(mCloudMediaList.get(fPos).customize)) {
                    mediaTimeStr = DateUtils.getCellularMediaTimeStrForTypeHHmmss(mCloudMediaList.get(fPos).devMediaTime) + "(" + AppConstant.getCurrentPhotoAnimalsType(mContext, mCloudMediaList.get(fPos).customize) + ")";
                } else {
                    mediaTimeStr = DateUtils.getCellularMediaTimeStrForTypeHHmmss(mCloudMediaList.get(fPos).devMediaTime);
                }
            }
            viewHolder.tv_time_tip.setText(mediaTimeStr);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes whenever items shift.
        return position;
    }

    /**
     * 需要实现一个接口回调，用于处理子项被点击的事件
     */
    private final OnItemClickListener mOnItemClickListener;

    /**
     * Positions passed here come from the tags set at the row's last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemClickTimeTitle(View view, int position);
    }

    /**
     * Views are looked up once per created grid row and reused on each bind.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvPic, mIvHdMedia, mIvFavourite;
        private final TextView mBtnPlay;
        private final ImageView mSelectBox;
        private final TextView tv_time_tip;
        private final ProgressBar imagePb;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvPic = itemView.findViewById(R.id.iv_cellular_cloud_media_list_item_pic);
            mIvHdMedia = itemView.findViewById(R.id.iv_media_list_item_hd_media);
            mIvFavourite = itemView.findViewById(R.id.iv_media_list_item_favourite);
            mBtnPlay = itemView.findViewById(R.id.btn_cellular_cloud_media_list_item_play);
            mSelectBox = itemView.findViewById(R.id.iv_media_list_item_select);
            tv_time_tip = itemView.findViewById(R.id.tv_time_tip);
            imagePb = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Header row holder; its selection box uses the same view id as the grid row.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvDate;
        private final ImageView mSelectBox;

        DateViewHolder(View itemView) {
            super(itemView);

            mTvDate = itemView.findViewById(R.id.tv_media_list_date);
            mSelectBox = itemView.findViewById(R.id.iv_media_list_item_select);
        }
    }

    /**
     * Static, so a pending download holds no reference to the adapter. The body is streamed to a
     * .temp file and renamed to .MP4 when complete, so the bind-time existence check never sees a
     * partial file. The outcome goes to DownloadCallback on an OkHttp thread.
     */
    private static class VideoDownloadOkHttpCallback implements okhttp3.Callback {
        private final Context mContext;
        private final String mDevId;
        private final String mMediaId;
        private final int mPos;
        private final DownloadCallback mDownloadCallback;


        /**
         * In the calls made here mediaTag is always null.
         */
        interface DownloadCallback {
            void onComplete(boolean result, int position, String mediaTag, String mediaId);
        }

        public VideoDownloadOkHttpCallback(Context context, String devId, String mediaId, int pos, DownloadCallback downloadCallback) {
            this.mContext = context;
            this.mDevId = devId;
            this.mMediaId = mediaId;
            this.mPos = pos;
            this.mDownloadCallback = downloadCallback;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            Log.e("xiao", "Download media file failed "+mMediaId);
            if (mDownloadCallback != null) {
                mDownloadCallback.onComplete(false, mPos, null, mMediaId);
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            Log.d("xiao", "Download media file success "+mMediaId);
            String tempFileName = mDevId + "_" + mMediaId + ".MP4.temp";
            String fileName = mDevId + "_" + mMediaId + ".MP4";
            String jpgFileName = mDevId + "_" + mMediaId + ".JPG";

            ResponseBody responseBody = response.body();
            // Only a successful status with a body is written to disk.
            if (responseBody != null && response.isSuccessful()) {
                //写入文件
                Log.d("WU", "start write file " + mMediaId);
                try {
                    String cacheFileDirPath = mContext.getCacheDir().getAbsolutePath() + "/videoCache";
                    File videoCacheFile = new File(cacheFileDirPath);
                    // A failed mkdir is only logged; the FileOutputStream below then throws, and
                    // the outer catch reports failure.
                    if (!videoCacheFile.exists()) {
                        if (!videoCacheFile.mkdir()) {
                            Log.e("xiao", "Create dir:" + videoCacheFile.getAbsolutePath() + " failed");
                        }
                    }

                    File videoCacheTemp = new File(videoCacheFile, tempFileName);
                    FileOutputStream fos = new FileOutputStream(videoCacheTemp);
                    try {
                        // Copies in 8 KB chunks until read returns -1.
                        byte[] buff = new byte[8_192];
                        int len;
                        InputStream is = responseBody.byteStream();
                        while ((len = is.read(buff)) != -1) {
                            fos.write(buff, 0, len);
                        }
                    } catch (IOException e) {
                        fos.close();
                        videoCacheTemp.delete();
                        throw e;
                    }
                    fos.close();
                    Log.d("WU", "write file end " + mMediaId);

                    File videoCacheFinished = new File(videoCacheFile, fileName);
                    if (!videoCacheTemp.renameTo(videoCacheFinished)) {
                        Log.e("xiao", "Rename temp video file failed");
                    }

                    Log.d("xiao", "Save video:" + videoCacheFinished.getAbsolutePath() + " success");

                    if (mDownloadCallback != null) {
                        mDownloadCallback.onComplete(true, mPos, null, mMediaId);
                    }
                } catch (Exception e) {
                    Log.d("WU", "write file e " + e.getMessage() + " mediaId " + mMediaId);
                    if (mDownloadCallback != null) {
                        mDownloadCallback.onComplete(false, mPos, null, mMediaId);
                    }
                }
            } else {
                // A response without a body or with an error status counts as a failed download.
                if (mDownloadCallback != null) {
                    mDownloadCallback.onComplete(false, mPos, null, mMediaId);
                }
            }
            // Closed after either branch to release the connection.
            if (responseBody != null) {
                responseBody.close();
            }
        }
    }
}
