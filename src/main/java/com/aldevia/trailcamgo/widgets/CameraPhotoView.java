/*
 * Shows one camera photo in a zoomable PhotoView and picks the image from the local cache.
 * setMediaInfo stores the device id, directory number, media number and media id, then loadBigPic
 * builds cache file names from them and tries the full-size picture, then the thumbnail, then a
 * default drawable. Taps on or beside the photo go to one OnTapListener. Download, delete and
 * AI-feedback clicks go to one OnDownLoadButtonClickListener, which gets this view back so it can
 * read the identifiers of the shown media. The AI label and feedback row appear only when the
 * Wi-Fi AI flag is on and the view type is 0.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.utils.ImageFileCache;

import java.util.Locale;

public class CameraPhotoView extends RelativeLayout {
    private Context mContext;
    private PhotoView mPhotoView;
    private ProgressBar mLoading;
    private ImageView mBtnDownload;
    private RelativeLayout ll_ai_layout;
    private LinearLayout ll_ai_feedback_layout;
    private TextView mAiAnimalName;
    private LinearLayout mBottomControllerLayout;
    private OnTapListener mOnTapListener;
    private ImageFileCache mImageFileCache;
    /**
     * Field initializers run before any constructor calls init, so init always sees 0 here; with
     * the AI flag on, both AI views therefore start visible.
     */
    private int mViewType = 0;
    private View mView;
    private String mDevId;
    private int mDirNum;
    private int mMediaNum;
    private int mMediaId;
    private OnDownLoadButtonClickListener mOnDownloadButtonClickListener;
    private ImageView mDeletePhoto;

    public interface OnTapListener {
        void onTap();
    }

    public interface OnDownLoadButtonClickListener {
        void onClick(CameraPhotoView photoView);

        void onFeedBack(CameraPhotoView photoView);

        void onDeletePhoto(CameraPhotoView photoView);
    }

    public CameraPhotoView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CameraPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CameraPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CameraPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Called by every constructor; attrs is accepted but not read. Because inflate attaches the
     * layout to this view, the returned mView is this view and each findViewById searches the
     * inflated children.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.layout_camera_photo_view, this, true);

        mImageFileCache = new ImageFileCache(context);
        mPhotoView = (PhotoView) mView.findViewById(R.id.camera_photo_view);
        mLoading = (ProgressBar) mView.findViewById(R.id.pb_camera_photo_view_loading);
        mBtnDownload = (ImageView) mView.findViewById(R.id.iv_camera_photo_view_download);
        mDeletePhoto = (ImageView) mView.findViewById(R.id.iv_delete_photo);
        mBottomControllerLayout = (LinearLayout) mView.findViewById(R.id.ll_down_or_delete_layout);
        mAiAnimalName = (TextView)mView.findViewById(R.id.tv_cellular_ai_animal_item);
        ll_ai_layout = (RelativeLayout)mView.findViewById(R.id.ll_ai_layout);
        ll_ai_feedback_layout = (LinearLayout)mView.findViewById(R.id.ll_ai_feedback_layout);
        // Only the initial visibility is set here. Later view-type changes reach the AI label
        // through loadBigPic, while the feedback row keeps whatever state is set here unless a
        // caller changes it through getAiFeedbackLayout.
        if (AppConstant.SUPPORT_WIFi_AI) {
            if (mViewType == 0) {
                ll_ai_layout.setVisibility(View.VISIBLE);
                ll_ai_feedback_layout.setVisibility(View.VISIBLE);
            } else {
                ll_ai_layout.setVisibility(View.GONE);
                ll_ai_feedback_layout.setVisibility(View.GONE);
            }
        } else {
            ll_ai_layout.setVisibility(View.GONE);
            ll_ai_feedback_layout.setVisibility(View.GONE);
        }
        // Like the other click handlers below, a click is dropped silently when no listener is
        // set.
        ll_ai_feedback_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDownloadButtonClickListener != null) {
                    mOnDownloadButtonClickListener.onFeedBack(CameraPhotoView.this);
                }
            }
        });
        // Taps on the image and taps on the empty area around it both reach the same onTap, so a
        // tap anywhere in the view is reported.
        mPhotoView.setOnPhotoTapListener((view, x, y) -> {
            if (mOnTapListener != null) {
                mOnTapListener.onTap();
            }
        });
        mPhotoView.setOnOutsidePhotoTapListener(view -> {
            if (mOnTapListener != null) {
                mOnTapListener.onTap();
            }
        });
        mBtnDownload.setOnClickListener(view -> {
            if (mOnDownloadButtonClickListener != null)
                mOnDownloadButtonClickListener.onClick(CameraPhotoView.this);
        });
        mDeletePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDownloadButtonClickListener != null) {
                    mOnDownloadButtonClickListener.onDeletePhoto(CameraPhotoView.this);
                }
            }
        });
    }

    public void setOnTapListener(OnTapListener listener) {
        mOnTapListener = listener;
    }

    public void setOnDownloadButtonClickListener(OnDownLoadButtonClickListener listener) {
        mOnDownloadButtonClickListener = listener;
    }

    public void showLoading() {
        mLoading.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        mLoading.setVisibility(GONE);
    }

    public String getDevId() {
        return mDevId;
    }

    public int getDirNum() {
        return mDirNum;
    }

    public int getMediaNum() {
        return mMediaNum;
    }

    /**
     * The four identifiers together form the cache file name, so all are replaced before the load.
     * Passing viewType 0 lets the AI label show when the flag is on.
     */
    public void setMediaInfo(@NonNull String devId, int dirNum, int mediaNum, int mediaId, int viewType) {
        mDevId = devId;
        mDirNum = dirNum;
        mMediaNum = mediaNum;
        mMediaId = mediaId;
        mViewType = viewType;
        loadBigPic();
    }

    /**
     * The file name packs the identifiers into fixed widths. For example, devId "X", dirNum 5,
     * mediaNum 42 and mediaId 255 give "BigPic_X_005_0042_000000FF.jpg".
     */
    public void loadBigPic() {
        Log.d("WU", "get current view type is " + mViewType);
        // When the flag is off, the label is left as init set it.
        if (AppConstant.SUPPORT_WIFi_AI) {
            if (mViewType == 0) {
                ll_ai_layout.setVisibility(View.VISIBLE);
            } else {
                ll_ai_layout.setVisibility(View.GONE);
            }
        }

        boolean bFindPic = false;
        String bigfileName = "BigPic_" + mDevId + String.format(Locale.getDefault(),
                "_%03d_%04d_%08X.jpg", mDirNum, mMediaNum, mMediaId);
        // The two cache checks are independent, not else-if. If both hold the picture, the second
        // Glide load into the same PhotoView replaces the first, so the getImage(..., true) copy
        // is the one shown.
        if (mImageFileCache.hasBitmapCached(bigfileName)) {
            Log.d("xiao", "Pic file:" + bigfileName + " already in cache");
            Bitmap bitmap = mImageFileCache.getImage(bigfileName, false);
            if (null != bitmap) {
                Glide.with(mContext).load(bitmap).into(mPhotoView);
                bFindPic = true;
            }
        }

        if (mImageFileCache.hasBitmapNewCached(bigfileName)) {
            Log.d("xiao", "Pic file:" + bigfileName + " already in cache");
            Bitmap bitmap = mImageFileCache.getImage(bigfileName, true);
            if (null != bitmap) {
                Glide.with(mContext).load(bitmap).into(mPhotoView);
                bFindPic = true;
            }
        }

        // Fall back to the thumbnail when no full-size picture is cached
        if (!bFindPic) {
            // The thumbnail uses the same name pattern with a "Thumbnail_" prefix. Here the checks
            // are else-if: the getImage(..., false) cache wins, and a null bitmap from it falls to
            // the default drawable without trying the other cache.
            String thumbFileName = "Thumbnail_" + mDevId + String.format(Locale.getDefault(),
                    "_%03d_%04d_%08X.jpg", mDirNum, mMediaNum, mMediaId);
            if (mImageFileCache.hasBitmapCached(thumbFileName)) {
                Bitmap bitmap = mImageFileCache.getImage(thumbFileName, false);
                if (null != bitmap) {
                    Glide.with(mContext).load(bitmap).into(mPhotoView);
                } else {
                    // The default drawable is used when the cached entry exists but getImage
                    // returns null.
                    mPhotoView.setImageResource(R.drawable.default_device_thumbnail);
                }
            } else if (mImageFileCache.hasBitmapNewCached(thumbFileName)) {
                Bitmap bitmap = mImageFileCache.getImage(thumbFileName, true);
                if (null != bitmap) {
                    Glide.with(mContext).load(bitmap).into(mPhotoView);
                } else {
                    mPhotoView.setImageResource(R.drawable.default_device_thumbnail);
                }
            } else {
                mPhotoView.setImageResource(R.drawable.default_device_thumbnail);
            }
        }
    }

    /**
     * Only the text changes; whether the label is visible is decided by the view type and the AI
     * flag.
     */
    public void setAIName(String aiName) {
        mAiAnimalName.setText(aiName);
    }

    public PhotoView getPhotoView() {
        return mPhotoView;
    }

    public LinearLayout getBottomControllerLayout() {
        return mBottomControllerLayout;
    }

    /**
     * These getters return the live child views. A visibility a caller sets on the AI label is
     * overwritten by the next loadBigPic while the flag is on.
     */
    public RelativeLayout getAiViewLayout() {
        return ll_ai_layout;
    }

    public LinearLayout getAiFeedbackLayout() {
        return ll_ai_feedback_layout;
    }

    /**
     * Only stores the type; nothing is re-laid out until loadBigPic runs again.
     */
    public void setmViewType(int mViewType) {
        this.mViewType = mViewType;
    }

    /**
     * The media id is the last, hex-formatted part of the cache file names.
     */
    public int getCurrentMediaId() {
        return mMediaId;
    }
}
