/*
 * Shows a cellular camera's cloud photos full screen in a swipeable pager, starting at the
 * position given in the intent. onCreate reads the media list, device id, signing values and
 * expiry from the intent and hands them to PhotoViewAdapter, which inflates one zoomable PhotoView
 * per item. Each page is filled from the local image file cache when possible. Otherwise it is
 * downloaded with Glide from a URL built from the device id, media id and sub-signature, and the
 * downloaded bitmap is written back to the cache.
 */
package com.aldevia.trailcamgo.activity.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.model.CloudMediaInfo;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.widgets.FixMultiViewPager;

import java.util.ArrayList;
import java.util.List;

public class CellularCloudPhotoViewActivity extends BaseActivity {
    private FixMultiViewPager mViewPager;

    private List<CloudMediaInfo> mMediaList;
    private String mDevId;
    private String mSubSign;
    private String mSign;
    private int mExpire;
    private int mCurPos = 0;

    private PhotoViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_cloud_photo_view);
        mViewPager = findViewById(R.id.vp_cellular_cloud_photoview_image);
        mMediaList = (ArrayList<CloudMediaInfo>) getIntent().getSerializableExtra("MEDIA_LIST");
        mDevId = getIntent().getStringExtra("DEV_ID");
        mSubSign = getIntent().getStringExtra("SUB_SIGN");
        mSign = getIntent().getStringExtra("SIGN");
        mExpire = getIntent().getIntExtra("EXPIRE", 0);
        // POSITION defaults to 0. setCurrentItem must follow setAdapter below, because the pager
        // has no pages before an adapter is set.
        mCurPos = getIntent().getIntExtra("POSITION", 0);
        setToolbarTitle("");
        mAdapter = new PhotoViewAdapter(this, mMediaList, mDevId, mSubSign, mSign, mExpire);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurPos);
    }

    /**
     * The pager creates and destroys pages as the user swipes, and each page object is the
     * inflated view itself.
     */
    private static class PhotoViewAdapter extends PagerAdapter {

        private final Context mContext;
        private final List<CloudMediaInfo> mMediaList;
        private View mCurrentView;
        private final String mDevId;
        private final String mSubSign;
        private final String mSign;
        private final int mExpire;
        private ImageFileCache mImageFileCache;

        PhotoViewAdapter(Context context, List<CloudMediaInfo> mediaList, String devId, String subSign, String sign, int expire) {
            super();
            mContext = context;
            mImageFileCache = new ImageFileCache(context);
            mMediaList = mediaList;
            mDevId = devId;
            mSubSign = subSign;
            mSign = sign;
            mExpire = expire;
        }

        @Override
        public int getCount() {
            return mMediaList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.photo_view_item, container, false);
            PhotoView photoView = view.findViewById(R.id.album_photo_view);

            String url = APIURL.get_rich_media_url(mDevId, mMediaList.get(position).mediaId, mSubSign);
            // The tag carries the media id into the asynchronous Glide callback, which reads it
            // back to name the cache entry.
            photoView.setTag(mMediaList.get(position).mediaId);

            // Two cache variants are checked in order, and the second (flag true) is the one
            // downloads are written to. Only a miss in both starts a network load, which shows a
            // placeholder image meanwhile. A photo downloaded once is found by the second check
            // the next time its page is built.
            if (mImageFileCache.hasBitmapCached(mMediaList.get(position).mediaId)){
                photoView.setImageBitmap(mImageFileCache.getImage(mMediaList.get(position).mediaId, false));
            } else if (mImageFileCache.hasBitmapNewCached(mMediaList.get(position).mediaId)){
                photoView.setImageBitmap(mImageFileCache.getImage(mMediaList.get(position).mediaId, true));
            } else{
                RequestOptions options = new RequestOptions().placeholder(R.drawable.default_device_thumbnail);
                Glide.with(mContext).load(url).apply(options).into(new ImageViewTarget<Drawable>(photoView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        photoView.setImageDrawable(resource);
                        // Only bitmap-backed results can be saved, so other drawable types are
                        // displayed but not cached.
                        if (resource instanceof BitmapDrawable){
                            String mediaId = (String) photoView.getTag();
                            BitmapDrawable drawable = (BitmapDrawable) resource;
                            Bitmap bitmap = drawable.getBitmap();
                            if (null != bitmap){
                                mImageFileCache.saveBitmap(bitmap, mediaId, true);
                            }
                        }
                    }
                });
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object removed is the view returned by instantiateItem, which is also why
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Records the page the pager treats as current, so getPrimaryItem can return it.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            mCurrentView = (View)object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }
    }
}
