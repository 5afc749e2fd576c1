/*
 * Shows a swipeable full-screen gallery of the photos in the "PHOTO_LIST" extra, opening at
 * "POSITION", and plays a shared-element transition from the caller and back to it. The enter
 * transition is postponed in onCreate and starts once a page's PhotoView has its image, or has
 * failed to load, and is about to draw. On exit the current page's transition key is returned as
 * the result, so the caller can match the view that animates back. A lifecycle-bound
 * DevConnectDialog keeps the shared camera session handle current. onStop logs out of that session
 * unless the exit came through back, up or a reconnect, or the device runs Android 10 or later.
 */
package com.aldevia.trailcamgo.activity.album;

import android.app.SharedElementCallback;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.baseuitls.LogUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.model.PhotoViewMode;
import com.aldevia.trailcamgo.widgets.DevConnectDialog;
import com.aldevia.trailcamgo.widgets.DevConnectDialogListener;
import com.aldevia.trailcamgo.widgets.FixMultiViewPager;
import com.aldevia.trailcamgo.widgets.GalleryTransformer;
import com.aldevia.trailcamgo.widgets.OnHandListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoViewActivity extends BaseActivity {

    private FixMultiViewPager mViewPager;
    protected Toolbar mToolbar;
    private TextView mPhotoName;
    private PhotoViewAdapter mAdapter;
    private List<PhotoViewMode> mPhotoList;
    private DevConnectDialog mDevConnectDialog;
    /**
     * True means stopping this screen ends the camera session; back, up and the dialog's reconnect
     * clear it, and onStart sets it again.
     */
    private boolean mNeedDisconnectWhenStop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        mToolbar = findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.vp_photoview_image);
        mPhotoName = findViewById(R.id.tv_photoview_photo_name);
        // 15 dp converted to pixels: with a density of 3.0 the gap between pages is 45 px.
        int pagerMargin = (int) (15 * getResources().getDisplayMetrics().density);
        mViewPager.setPageMargin(pagerMargin);

        // Held until scheduleStartPostponedTransition sees a loaded page about to draw, so the
        // shared photo does not animate into an empty view.
        postponeEnterTransition();
        Intent intent = getIntent();
        try {
            // A failed cast is only logged here.
            mPhotoList = (ArrayList<PhotoViewMode>) intent.getSerializableExtra("PHOTO_LIST");
        } catch (ClassCastException e) {
            Log.e("album", "getSerializableExtra fail:" + e.getMessage());
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mAdapter = new PhotoViewAdapter(this, mPhotoList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setPageTransformer(false, new GalleryTransformer());

        // Without the extra the gallery opens at the first photo.
        int selectedPosition = getIntent().getIntExtra("POSITION", 0);
        mViewPager.setCurrentItem(selectedPosition);

        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                // The names the framework proposes belong to the photo the gallery opened with.
                // They are replaced by the PhotoView of the page now shown, so returning animates
                // the photo the user is looking at; if that page has no such view, the map is left
                // empty.
                final View sharedView = mAdapter.getPrimaryItem().findViewById(R.id.album_photo_view);
                sharedElements.clear();

                if (sharedView != null) {
                    names.clear();
                    names.add(sharedView.getTransitionName());
                    sharedElements.clear();
                    sharedElements.put(sharedView.getTransitionName(), sharedView);
                }
            }
        });

        View contentView = LayoutInflater.from(this).inflate(R.layout.dlg_dev_connect_content_view, null);
        mDevConnectDialog = new DevConnectDialog.Builder(this)
                .setContentView(contentView)
                .setListener(new DevConnectDialogListener() {
                    @Override
                    public void OnClose() {
                        // Closing the dialog marks the shared session as gone by setting the
                        // handle to -1.
                        AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                    }

                    @Override
                    public void OnComplete(int handle, ArDevInfoParam devInfo, String error) {
                        mDevConnectDialog.dismiss();
                        // Any negative handle from the connect attempt becomes -1, while the rest
                        // of the code only tests for >= 0.
                        if (handle < 0) {
                            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                        } else {
                            AppConstant.mTrailCamConnInfo.mSessionHandle = handle;
                        }
                    }
                })
                .setHandListener(new OnHandListener() {
                    @Override
                    public void onStartHandConnect() {

                    }

                    @Override
                    public void onHandReconnect() {
                        // A reconnect must survive the next stop, so the logout in onStop is
                        // suppressed.
                        mNeedDisconnectWhenStop = false;
                    }
                })
                .create(DevConnectDialog.CONNECT_TYPE_SETTINGS);
        getLifecycle().addObserver(mDevConnectDialog);
    }

    /**
     * Starts the postponed enter transition just before sharedView's next draw, when its layout
     * and image are in place. The listener removes itself first, so each call fires once, and
     * returning true lets that frame draw.
     */
    private void scheduleStartPostponedTransition(final View sharedView) {
        sharedView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                sharedView.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();

                return true;
            }
        });
    }

    /**
     * The result key follows the same API-level choice as the transition names in instantiateItem:
     * the file name from Android 10 on, the photo URL before. The caller therefore receives the
     * exact name of the view that animates back.
     */
    private void transitionFinish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            bundle.putString("ALBUM_PHOTO_URL", mPhotoList.get(mViewPager.getCurrentItem()).mFileName);
        } else {
            bundle.putString("ALBUM_PHOTO_URL", mPhotoList.get(mViewPager.getCurrentItem()).mPhotoUrl);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void supportFinishAfterTransition() {
        transitionFinish();
        super.supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super here: finishing goes through the shared-element return path,
        // and the stop that follows keeps the session.
        mNeedDisconnectWhenStop = false;
        transitionFinish();
    }

    @Override
    protected void onStart() {
        // The flag is set again on every start, before super runs, and the dialog gets the current
        // shared handle, which another screen may have changed while this one was stopped.
        mNeedDisconnectWhenStop = true;
        mDevConnectDialog.setDevSessionHandle(AppConstant.mTrailCamConnInfo.mSessionHandle);

        super.onStart();
    }

    @Override
    protected void onStop() {

        // From Android 10 on, stopping never logs out from here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            mNeedDisconnectWhenStop = false;
        }

        if (mNeedDisconnectWhenStop) {
            Log.d("album", "Disconnect from device");

            // The dialog's disConnect runs before the logout. The handle is reset to -1 in every
            // case, even when no logout was needed.
            if (mDevConnectDialog != null) {
                mDevConnectDialog.disConnect();
            }

            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                LogUtil.d("session", "Logout from PhotoViewActivity onStop");
            }

            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
        } else {
            Log.d("album", "No need disconnect from device when stop");
        }

        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled like back: the session is kept and the transition path finishes
        // the activity, then super also sees the item.
        if (item.getItemId() == android.R.id.home) {
            mNeedDisconnectWhenStop = false;
            transitionFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class PhotoViewAdapter extends PagerAdapter {

        private final Context mContext;
        private final List<PhotoViewMode> mPhotoList;
        /**
         * The page the ViewPager last reported as primary; null until the first setPrimaryItem
         * call.
         */
        private View mCurrentView;

        PhotoViewAdapter(Context context, List<PhotoViewMode> photoList) {
            mContext = context;
            mPhotoList = photoList;
        }

        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its inflated root view, as returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.photo_view_item, container, false);
            final PhotoView photoView = view.findViewById(R.id.album_photo_view);
            photoView.setTag(position);
            // Must use the same key choice as transitionFinish, or the caller cannot match the
            // returning view.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                photoView.setTransitionName(mPhotoList.get(position).mFileName);
            } else {
                photoView.setTransitionName(mPhotoList.get(position).mPhotoUrl);
            }

            Uri uri = Uri.parse(mPhotoList.get(position).mPhotoUrl);
            ContentResolver contentResolver = getContentResolver();
            try {
                // The full bitmap is decoded here to read its width. The large branch hands Glide
                // the scaled copy; the other branch lets Glide reload from the Uri.
                Bitmap bm = MediaStore.Images.Media.getBitmap(contentResolver, uri);
                // Only images wider than 2560 px are scaled, by one factor on both axes so that
                // they fit 2560 by 1440. A 5120 x 2880 bitmap is scaled by 0.5, a 4000 x 3000 one
                // to 1920 x 1440. Narrower images are loaded by Glide straight from the Uri.
                if (bm != null && bm.getWidth() > 2560) {
                    Matrix matrix = new Matrix();
                    float scaleWidth = (float) 2560 / bm.getWidth();
                    float scaleHeight = (float) 1440 / bm.getHeight();
                    matrix.postScale(Math.min(scaleWidth, scaleHeight), Math.min(scaleWidth, scaleHeight));
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
                    Glide.with(mContext)
                            .load(bm)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    photoView.setImageDrawable(resource);
                                    // Each finished load schedules the transition start for its
                                    // own page.
                                    scheduleStartPostponedTransition(photoView);
                                }
                            });
                } else {
                    Glide.with(mContext)
                            .load(Uri.parse(mPhotoList.get(position).mPhotoUrl))
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    photoView.setImageDrawable(resource);
                                    scheduleStartPostponedTransition(photoView);
                                }
                            });
                }
            } catch (IOException e) {
                // On a read failure the page stays empty, but the transition is still scheduled so
                // the entering screen is not left postponed.
                e.printStackTrace();
                scheduleStartPostponedTransition(photoView);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page's root view from instantiateItem, so removing it takes the
            // whole page out.
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Recorded so the shared-element callback can find the visible page's PhotoView.
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }
    }
}
