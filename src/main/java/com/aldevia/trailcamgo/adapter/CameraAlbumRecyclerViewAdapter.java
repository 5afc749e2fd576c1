/*
 * Feeds a camera album grid that mixes two kinds of row from one list: date headers (items of type
 * MEDIA_TYPE_DATE) and media cells with thumbnails. getItemViewType picks the kind for each
 * position, and onCreateViewHolder inflates the matching layout and attaches click handlers once.
 * onBindViewHolder fills the holder and stores the position as the view tag those handlers read.
 * Thumbnails come from an ImageFileCache keyed by device, directory, media number and id, with a
 * default picture when the cache misses. Each item's mSelectStatus drives its selection box, and
 * taps, long presses and header taps go to the listener given to the constructor.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.CameraMediaItemInfo;
import com.aldevia.trailcamgo.utils.DateUtils;
import com.aldevia.trailcamgo.utils.ImageFileCache;

import java.util.List;
import java.util.Locale;

public class CameraAlbumRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selection states read from each item's mSelectStatus. NORMAL hides the box, while UNSELECTED
     * and SELECTED show it with the matching icon.
     */
    public static final int SELECT_STATUS_NORMAL = 0;
    public static final int SELECT_STATUS_UNSELECTED = 1;
    public static final int SELECT_STATUS_SELECTED = 2;

    private final Context mContext;
    private final ImageFileCache mImageFileCache;
    private final List<CameraMediaItemInfo> mCameraMediaList;
    private final int VIEW_TYPE_IMAGE = 0;
    private final int VIEW_TYPE_DATE = 1;
    private final OnItemClickListener mOnItemClickListener;
    /**
     * Date format code passed unchanged to DateUtils.getDayStrWiFiCamera for headers. The setter
     * does not notify the view, so a change only reaches rows bound afterwards.
     */
    private int mDeviceDateFormat = 2;

    public CameraAlbumRecyclerViewAdapter(Context mContext, List<CameraMediaItemInfo> items, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mCameraMediaList = items;
        this.mOnItemClickListener = onItemClickListener;
        // One cache is created per adapter and reused for every thumbnail lookup.
        mImageFileCache = new ImageFileCache(mContext);
    }

    public void setmDeviceDateFormat(int mDeviceDateFormat) {
        this.mDeviceDateFormat = mDeviceDateFormat;
    }

    @Override
    public int getItemCount() {
        return mCameraMediaList == null ? 0 : mCameraMediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every media type other than MEDIA_TYPE_DATE, videos included, uses the image layout.
        if (mCameraMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE) {
            return VIEW_TYPE_DATE;
        } else {
            return VIEW_TYPE_IMAGE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.media_list_date_item, parent, false);
            // Handlers are attached once per inflated view and read the position from the view's
            // tag. onBindViewHolder refreshes that tag on each bind, so a recycled view reports
            // its current position.
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickTimeTitle(v, (int) v.getTag());
                }
            });
            return new DateViewHolder(view);
        } else {
            //VIEW_TYPE_IMAGE
            View view = LayoutInflater.from(mContext).inflate(R.layout.media_list_grid_item, parent, false);
            TextView btnPlay = view.findViewById(R.id.btn_media_list_item_play);
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
            });
            // Returning true consumes the long press, so no plain click follows it. With no
            // listener the method returns false and the press falls through.
            view.setOnLongClickListener(v -> {
                if (mOnItemClickListener == null) {
                    return false;
                }

                mOnItemClickListener.onItemLongClick(v, (int) v.getTag());

                return true;
            });
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).mTvDate.setText(DateUtils.getDayStrWiFiCamera(mCameraMediaList.get(position).mMediaTime, mDeviceDateFormat));
            // This tag is the position the header click handler reads.
            holder.itemView.setTag(position);

            if (mCameraMediaList.get(position).mSelectStatus == SELECT_STATUS_NORMAL) {
                ((DateViewHolder) holder).selectBox.setVisibility(View.GONE);
            } else if (mCameraMediaList.get(position).mSelectStatus == SELECT_STATUS_UNSELECTED) {
                ((DateViewHolder) holder).selectBox.setImageResource(R.drawable.ic_pic_unselect_normal);
                ((DateViewHolder) holder).selectBox.setVisibility(View.VISIBLE);
            } else if (mCameraMediaList.get(position).mSelectStatus == SELECT_STATUS_SELECTED) {
                ((DateViewHolder) holder).selectBox.setImageResource(R.drawable.ic_pic_selected_normal);
                ((DateViewHolder) holder).selectBox.setVisibility(View.VISIBLE);
            }
        } else {
            //VIEW_TYPE_IMAGE
            ViewHolder image_holder = (ViewHolder) holder;

            image_holder.itemView.setTag(position);
            // The play button's tag points at the row view, and the row view's own tag holds the
            // position.
            image_holder.mPlayButton.setTag(image_holder.itemView);

            // The media number becomes the thumbnail's transition name, so a shared-element
            // transition can match this view by that number.
            image_holder.mThumbnail.setTransitionName(mCameraMediaList.get(position).mMediaNum + "");

            // The directory is padded to three digits, the number to four, and the id is written
            // as eight-digit uppercase hex. For example, mDevId "cam1", directory 100, number 12
            // and id 255 give "Thumbnail_cam1_100_0012_000000FF.jpg".
            String cacheKey = "Thumbnail_" + mCameraMediaList.get(position).mDevId + String.format(Locale.getDefault(), "_%03d_%04d_%08X.jpg", mCameraMediaList.get(position).mMediaDirNum, mCameraMediaList.get(position).mMediaNum, mCameraMediaList.get(position).mMediaId);
            Bitmap bitmap = null;
            // The cache is asked with false first and then with true. A hit for true replaces any
            // hit for false, and if both miss, the default thumbnail is shown.
            if (mImageFileCache.getImage(cacheKey, false) != null) {
                bitmap = mImageFileCache.getImage(cacheKey, false);
            }
            if (mImageFileCache.getImage(cacheKey, true) != null) {
                bitmap = mImageFileCache.getImage(cacheKey, true);
            }

            if (bitmap != null) {
                image_holder.mThumbnail.setImageBitmap(bitmap);
            } else {
                image_holder.mThumbnail.setImageResource(R.drawable.default_device_thumbnail);
            }

            // Only MP4 and AVI items show the play button.
            if ((mCameraMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_MP4) || (mCameraMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_AVI)) {
                image_holder.mPlayButton.setVisibility(View.VISIBLE);
            } else {
                image_holder.mPlayButton.setVisibility(View.GONE);
            }

            if (mCameraMediaList.get(position).mSelectStatus == SELECT_STATUS_NORMAL) {
                image_holder.mSelectBox.setVisibility(View.GONE);
            } else if (mCameraMediaList.get(position).mSelectStatus == SELECT_STATUS_UNSELECTED) {
                image_holder.mSelectBox.setImageResource(R.drawable.ic_pic_unselect_normal);
                image_holder.mSelectBox.setVisibility(View.VISIBLE);
            } else if (mCameraMediaList.get(position).mSelectStatus == SELECT_STATUS_SELECTED) {
                image_holder.mSelectBox.setImageResource(R.drawable.ic_pic_selected_normal);
                image_holder.mSelectBox.setVisibility(View.VISIBLE);
            }

            // The shown name is built from the media number and type: number 7 as MP4 gives
            // "DSCF0007.MP4", and every non-video type is labelled JPG.
            if (mCameraMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_MP4) {
                image_holder.mMediaName.setText(String.format(Locale.getDefault(), "DSCF%04d.MP4", mCameraMediaList.get(position).mMediaNum));
            } else if (mCameraMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_AVI) {
                image_holder.mMediaName.setText(String.format(Locale.getDefault(), "DSCF%04d.AVI", mCameraMediaList.get(position).mMediaNum));
            } else {
                image_holder.mMediaName.setText(String.format(Locale.getDefault(), "DSCF%04d.JPG", mCameraMediaList.get(position).mMediaNum));
            }

            if ((mCameraMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_MP4) || (mCameraMediaList.get(position).mMediaType == CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO_AVI)) {
                // A zero or negative duration hides the label instead of showing 00:00.
                if (mCameraMediaList.get(position).mDurationMs > 0) {
                    // Milliseconds are rounded to whole seconds: 90500 ms gives 90.5 + 0.5 = 91.0,
                    // cast to 91 and shown as "01:31". Minutes are not folded into hours, so 3700
                    // s shows as "61:40".
                    int duration = (int) ((mCameraMediaList.get(position).mDurationMs / 1000.0f) + 0.5f);
                    image_holder.mMediaDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60));
                    image_holder.mMediaDuration.setVisibility(View.VISIBLE);
                } else {
                    image_holder.mMediaDuration.setVisibility(View.GONE);
                }
            } else {
                image_holder.mMediaDuration.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the slot rather than the media item.
        return position;
    }

    /**
     * Holds the views of one media grid cell, looked up once when the cell is inflated.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mThumbnail;
        private final TextView mPlayButton;
        private final ImageView mSelectBox;
        private final TextView mMediaName;
        private final TextView mMediaDuration;
        private final ProgressBar mProgressBar;

        public ViewHolder(View view) {
            super(view);
            mThumbnail = view.findViewById(R.id.iv_media_list_item_thumbnail);
            mPlayButton = view.findViewById(R.id.btn_media_list_item_play);
            mSelectBox = view.findViewById(R.id.iv_media_list_item_select);
            mMediaName = view.findViewById(R.id.tv_media_list_grid_item_media_name);
            mMediaDuration = view.findViewById(R.id.tv_media_list_item_video_duration);
            mProgressBar = view.findViewById(R.id.progress);
        }
    }

    /**
     * Holds a date header's text and its selection box, which is driven by the same mSelectStatus
     * values as the media cells.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvDate;
        private final ImageView selectBox;

        DateViewHolder(View dateViewHolder) {
            super(dateViewHolder);
            mTvDate = dateViewHolder.findViewById(R.id.tv_media_list_date);
            selectBox = dateViewHolder.findViewById(R.id.iv_media_list_item_select);
        }
    }

    /**
     * Receives item taps, item long presses and date header taps, each with the position read from
     * the tapped view's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemClickTimeTitle(View view, int position);
    }
}
