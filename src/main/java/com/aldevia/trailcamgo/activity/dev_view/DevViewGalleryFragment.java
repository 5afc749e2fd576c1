/*
 * Holds two child album fragments, camera and local, in one container and switches between them
 * with hide/show when either tab label is tapped. The parent screen sends it visibility,
 * connect/disconnect, activity re-entry, back-press and shared-element calls. Each call is
 * forwarded only to the child currently shown, tracked in mCurFragment. The camera is treated as
 * connected when AppConstant's session handle is >= 0. The static mHasCameraAlbumLoaded flag makes
 * visibility changes start the camera album load only once per view lifetime.
 */
package com.aldevia.trailcamgo.activity.dev_view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.album.CameraAlbumFragment;
import com.aldevia.trailcamgo.activity.album.LocalAlbumFragment;

import java.util.List;
import java.util.Map;

/**
 * 相册：相机相册 / 本地相册
 */
public class DevViewGalleryFragment extends Fragment {

    private TextView mTvGalleryCamera;
    private TextView mTvGalleryLocal;
    private View mRootView;
    /**
     * The child currently shown; onCreateView and switchFragment set it, and every forwarding
     * method branches on its type.
     */
    private Fragment mCurFragment;
    private LocalAlbumFragment mLocalAlbumFragment;
    private CameraAlbumFragment mCameraAlbumFragment;
    private static final String TAG_LOCAL_ALBUM = "local_album";
    private static final String TAG_CAMERA_ALBUM = "camera_album";

    private String mModelName;
    /**
     * Static, so it is shared by all instances. It is set when a camera album load starts and
     * cleared in onDestroyView so a recreated view loads again.
     */
    public static boolean mHasCameraAlbumLoaded = false;

    public static DevViewGalleryFragment newInstance(String modelName) {
        DevViewGalleryFragment fragment = new DevViewGalleryFragment();
        Bundle args = new Bundle();
        // The model name goes into the arguments so it survives the fragment being recreated by
        // the system.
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Child fragments kept by the child fragment manager are reused, otherwise new ones are
        // created, and the camera album is always shown first.
        mRootView = inflater.inflate(R.layout.fragment_dev_view_gallery, container, false);
        mTvGalleryCamera = mRootView.findViewById(R.id.tv_dev_view_gallery_camera);
        mTvGalleryLocal = mRootView.findViewById(R.id.tv_dev_view_gallery_local);
        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child fragment manager restores its children; looking them up by
        // tag reuses them instead of adding duplicates to the container.
        Fragment localFragment = fragmentManager.findFragmentByTag(TAG_LOCAL_ALBUM);
        Fragment cameraFragment = fragmentManager.findFragmentByTag(TAG_CAMERA_ALBUM);
        mLocalAlbumFragment = localFragment instanceof LocalAlbumFragment
                ? (LocalAlbumFragment) localFragment : LocalAlbumFragment.newInstance();
        mCameraAlbumFragment = cameraFragment instanceof CameraAlbumFragment
                ? (CameraAlbumFragment) cameraFragment : CameraAlbumFragment.newInstance(mModelName);
        // If a restored child is already added it becomes mCurFragment so switchFragment can hide
        // it. When both are added, local is checked first and is the one hidden.
        if (mLocalAlbumFragment.isAdded()) {
            mCurFragment = mLocalAlbumFragment;
        } else if (mCameraAlbumFragment.isAdded()) {
            mCurFragment = mCameraAlbumFragment;
        }
        switchFragment(mCameraAlbumFragment);

        mTvGalleryCamera.setOnClickListener(mOnClickListener);
        mTvGalleryLocal.setOnClickListener(mOnClickListener);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        mHasCameraAlbumLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the camera's time info on every resume, but only while a session is open.
        if (mCameraAlbumFragment != null && AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            mCameraAlbumFragment.getDeviceTimeInfo();
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The selected tab gets the dot drawable below its text and the main text color, and
            // the other tab loses its drawable and turns grey. Nothing happens while detached,
            // when getContext() is null.
            if (v == mTvGalleryCamera) {
                if (getContext() != null) {
                    Drawable icon = AppCompatResources.getDrawable(getContext(), R.drawable.album_dot_shape);
                    if (icon != null) {
                        // setCompoundDrawables uses the drawable's current bounds, so they are set
                        // to its minimum size first or it would not be drawn.
                        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                        mTvGalleryCamera.setCompoundDrawables(null, null, null, icon);
                    }
                    mTvGalleryCamera.setTextColor(getContext().getColor(R.color.common_text_color));
                    mTvGalleryLocal.setCompoundDrawables(null, null, null, null);
                    mTvGalleryLocal.setTextColor(getContext().getColor(R.color.grey));
                    if (mCameraAlbumFragment != null) {
                        switchFragment(mCameraAlbumFragment);
                    }
                }
            } else if (v == mTvGalleryLocal) {
                if (getContext() != null) {
                    mTvGalleryCamera.setCompoundDrawables(null, null, null, null);
                    mTvGalleryCamera.setTextColor(getContext().getColor(R.color.grey));
                    Drawable icon = AppCompatResources.getDrawable(getContext(), R.drawable.album_dot_shape);
                    if (icon != null) {
                        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                        mTvGalleryLocal.setCompoundDrawables(null, null, null, icon);
                    }
                    mTvGalleryLocal.setTextColor(getContext().getColor(R.color.common_text_color));

                    switchFragment(mLocalAlbumFragment);
                }
            }
        }
    };

    /**
     * The first time a child is shown, it is added with its tag and the current child is hidden.
     * Later switches only hide the current child and show the target; showing the current child
     * again ends with it visible. Commits run asynchronously.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!targetFragment.isAdded()) {
            if (mCurFragment != null) {
                transaction.hide(mCurFragment);
            }
            // The tag is chosen by identity so the lookup in onCreateView can find this child
            // after recreation.
            transaction.add(R.id.fragment_album, targetFragment,
                    targetFragment == mLocalAlbumFragment ? TAG_LOCAL_ALBUM : TAG_CAMERA_ALBUM).commit();
        } else {
            transaction.hide(mCurFragment).show(targetFragment).commit();
        }
        mCurFragment = targetFragment;
    }

    public void onVisibleStatusChanged(boolean isVisible) {

        // Reacts only while the camera album is current. It shows the disconnect hint when there
        // is no session, and otherwise starts the album load if none has started since the view
        // was created.
        if (isVisible && mCurFragment instanceof CameraAlbumFragment && mCameraAlbumFragment != null) {
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                mCameraAlbumFragment.setCameraDisconnectHintVisible(false);
                if (!mHasCameraAlbumLoaded) {
                    mCameraAlbumFragment.startUpdateCameraAlbum();
                    mHasCameraAlbumLoaded = true;
                }
            } else {
                mCameraAlbumFragment.setCameraDisconnectHintVisible(true);
            }
        }
    }

    /**
     * Unlike onVisibleStatusChanged, a connect event always restarts the album update, whatever
     * mHasCameraAlbumLoaded says, and the device time is requested before the handle is checked.
     */
    public void onCameraConnected() {
        if (mCurFragment instanceof CameraAlbumFragment && mCameraAlbumFragment != null) {
            mCameraAlbumFragment.getDeviceTimeInfo();
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                mCameraAlbumFragment.setCameraDisconnectHintVisible(false);
                mCameraAlbumFragment.startUpdateCameraAlbum();
                mHasCameraAlbumLoaded = true;
            } else {
                mCameraAlbumFragment.setCameraDisconnectHintVisible(true);
            }
        }
    }

    public void onCameraDisconnected() {
        if (mCurFragment instanceof CameraAlbumFragment && mCameraAlbumFragment != null) {
            // The hint follows the current handle, so it stays hidden if a session already exists
            // again when this runs.
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                mCameraAlbumFragment.setCameraDisconnectHintVisible(false);
            } else {
                mCameraAlbumFragment.setCameraDisconnectHintVisible(true);
            }
        }
    }

    public void onActivityReenter(int resultCode, Intent data) {

        // Any current child that is not the camera album sends the result to the local album.
        if (mCurFragment instanceof CameraAlbumFragment) {
            if (mCameraAlbumFragment != null) {
                mCameraAlbumFragment.onActivityReenter(resultCode, data);
            }
        } else if (mLocalAlbumFragment != null) {
            mLocalAlbumFragment.onActivityReenter(resultCode, data);
        }
    }

    /**
     * Returns the current child's answer, and false when there is no current child or it is of
     * neither type.
     */
    public boolean onBackPressed() {
        if (mCurFragment instanceof CameraAlbumFragment && mCameraAlbumFragment != null) {
            return mCameraAlbumFragment.onBackPressed();
        } else if (mCurFragment instanceof LocalAlbumFragment && mLocalAlbumFragment != null) {
            return mLocalAlbumFragment.onBackPressed();
        }
        return false;
    }

    /**
     * For the return transition, replaces the names and map with the list item view whose tag
     * equals the current child's selected position. If no such view is found, the existing
     * mappings are left unchanged.
     */
    public void setOnMapSharedElements(List<String> names, Map<String, View> sharedElements) {

        if (mCurFragment != null) {

            if (mCurFragment instanceof CameraAlbumFragment) {
                View newSharedElement = (mCameraAlbumFragment.getmRecyclerMedias().getRecyclerView()).
                        findViewWithTag(mCameraAlbumFragment.getmSelectedPosition());
                if (newSharedElement != null) {
                    names.clear();
                    names.add(mCameraAlbumFragment.getmSelectMediaNum());
                    sharedElements.clear();
                    sharedElements.put(mCameraAlbumFragment.getmSelectMediaNum(), newSharedElement);
                }else{
                    Log.e("tanyi","newSharedElement is null");
                }
            } else {

                // The local album's list view may not exist yet, so it is checked before the tag
                // lookup.
                if (mLocalAlbumFragment.getmRecycleViewMediaList() != null) {

                    View newSharedElement = (mLocalAlbumFragment.getmRecycleViewMediaList()).
                            findViewWithTag(mLocalAlbumFragment.getmCurrentPosition());
                    if (newSharedElement != null) {
                        names.clear();
                        names.add(mLocalAlbumFragment.getSharedElementName());
                        sharedElements.clear();
                        sharedElements.put(mLocalAlbumFragment.getSharedElementName(), newSharedElement);
                    }
                }
            }
        }

    }

}
