/*
 * Shows one list of LocalMediaItemInfo entries as two kinds of rows. Entries with a null mMediaUri
 * become date header rows, and all others become thumbnail cells loaded through Glide. Each bind
 * stores the row position as a view tag. The click handlers, attached once when a view is created,
 * read that tag back to report which entry was tapped. Selection display follows each entry's
 * mSelectStatus, so callers change that field and then rebind the rows. The list reference passed
 * to the constructor is kept as is, so the caller's later edits to it are what gets drawn.
 */
package com.aldevia.trailcamgo.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.LocalMediaItemInfo;

import java.util.List;
import java.util.Locale;

public class MediaListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until a setter is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnPlayButtonClickListener mOnPlayButtonClickListener;
    private final int VIEW_TYPE_IMAGE = 0;
    private final int VIEW_TYPE_DATE = 1;
    private final Context mContext;
    private final List<LocalMediaItemInfo> mMediaList;

    public MediaListRecyclerAdapter(Context context, List<LocalMediaItemInfo> mediaList) {
        mContext = context;
        mMediaList = mediaList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPlayButtonClickListener(
        OnPlayButtonClickListener listener) {
        mOnPlayButtonClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null mMediaUri is the only marker of a header row, so header entries still need their
        // year, month and day fields filled.
        return mMediaList.get(position).mMediaUri == null ? VIEW_TYPE_DATE : VIEW_TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_DATE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.media_list_date_item, viewGroup, false);
            RecyclerView.ViewHolder viewHolder = new DateViewHolder(view);
            // Handlers are set once per created view, not per bind, so the position comes from the
            // tag written in onBindViewHolder and a recycled view reports the row it currently
            // shows.
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickTimeTitle(v, (Integer) v.getTag());
                }
            });
            return viewHolder;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.media_list_grid_item, viewGroup, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The thumbnail ImageView is passed instead of the whole row, and bind gives it a
                // transition name for the opened screen to use.
                mOnItemClickListener.onItemClick(viewHolder.imageView, (Integer) v.getTag());
            }
        });
        // The play button carries its own tag, set in bind, which picks both the reported position
        // and the mMediaUrl handed to the listener.
        view.findViewById(R.id.btn_media_list_item_play).setOnClickListener(v -> {
            if (mOnPlayButtonClickListener != null) {
                mOnPlayButtonClickListener.onPlayButtonClick((Integer) v.getTag(), mMediaList.get((Integer)
                    v.getTag()).mMediaUrl);
            }
        });
        view.findViewById(R.id.btn_media_list_item_play).setOnLongClickListener(v -> {
            if (mOnPlayButtonClickListener != null) {
                mOnPlayButtonClickListener.onPlayButtonLongClick((Integer) v.getTag());
            }
            // Returning true consumes the long press, so the plain click handler does not also
            // fire after it.
            return true;
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
            dateViewHolder.itemView.setTag(position);
            // Numbers are not zero padded, so a single-digit month or day prints as one digit.
            dateViewHolder.mTvDate.setText(String.format(Locale.getDefault(),
                "%d-%d-%d", mMediaList.get(position).mMediaTimeYear, mMediaList.get(position).mMediaTimeMon,
                mMediaList.get(position).mMediaTimeDay));

            // A status of 0 hides the box, 1 shows it empty and 2 shows it checked. Any other
            // value leaves the box as the last bind left it.
            if (mMediaList.get(position).mSelectStatus == 0) {
                dateViewHolder.selectBox.setVisibility(View.GONE);
            } else if (mMediaList.get(position).mSelectStatus == 1) {
                dateViewHolder.selectBox.setImageResource(R.drawable.ic_pic_unselect_normal);
                dateViewHolder.selectBox.setVisibility(View.VISIBLE);
            } else if (mMediaList.get(position).mSelectStatus == 2) {
                dateViewHolder.selectBox.setImageResource(R.drawable.ic_pic_selected_normal);
                dateViewHolder.selectBox.setVisibility(View.VISIBLE);
            }

        } else if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
            imageViewHolder.itemView.setTag(position);
            imageViewHolder.playButton.setTag(position);
            // The default image is set first, so a recycled cell does not keep showing an earlier
            // entry's thumbnail while Glide loads the new one.
            imageViewHolder.imageView.setImageResource(R.drawable.photo_list_default_img);
            imageViewHolder.selectBox.setVisibility(View.GONE);
            if (mMediaList.get(position).mMediaType == LocalMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO) {
                imageViewHolder.playButton.setVisibility(View.VISIBLE);
                // Videos, and images on Android Q and later, use the file name as the transition
                // name. Older versions use the mMediaUrl string for images. Shared element
                // transitions only match views whose names are equal on both screens.
                imageViewHolder.imageView.setTransitionName(mMediaList.get(position).mFileName);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imageViewHolder.imageView.setTransitionName(mMediaList.get(position).mFileName);
                } else{
                    imageViewHolder.imageView.setTransitionName(mMediaList.get(position).mMediaUrl.toString());
                }
                imageViewHolder.playButton.setVisibility(View.GONE);
            }

            if (mMediaList.get(position).mSelectStatus == 0) {
                imageViewHolder.selectBox.setVisibility(View.GONE);
            } else if (mMediaList.get(position).mSelectStatus == 1) {
                imageViewHolder.selectBox.setImageResource(R.drawable.ic_pic_unselect_normal);
                imageViewHolder.selectBox.setVisibility(View.VISIBLE);
            } else if (mMediaList.get(position).mSelectStatus == 2) {
                imageViewHolder.selectBox.setImageResource(R.drawable.ic_pic_selected_normal);
                imageViewHolder.selectBox.setVisibility(View.VISIBLE);
            }

            // Glide shows its placeholder and then replaces the default image set above with the
            // loaded thumbnail for mMediaUri.
            Glide.with(mContext).load(mMediaList.get(position).mMediaUri).placeholder(R.drawable.default_device_thumbnail).into(imageViewHolder.imageView);

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mMediaList == null ? 0 : mMediaList.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView playButton;
        private final ImageView selectBox;
        private final ProgressBar progressBar;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_media_list_item_thumbnail);
            playButton = itemView.findViewById(R.id.btn_media_list_item_play);
            selectBox = itemView.findViewById(R.id.iv_media_list_item_select);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvDate;
        private final ImageView selectBox;

        DateViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_media_list_date);
            selectBox = itemView.findViewById(R.id.iv_media_list_item_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onItemClickTimeTitle(View v, int position);
    }

    public interface OnPlayButtonClickListener {
        void onPlayButtonClick(int position, String uriString);

        void onPlayButtonLongClick(int position);
    }
}
