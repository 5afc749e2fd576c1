/*
 * Hosts two album fragments, a camera album and a local album, inside R.id.fragment_album and
 * switches between them from a two-tab bar by hiding one and showing the other. Intent extras pick
 * the mode: local-only hides the tab bar and opens the local fragment, otherwise the camera
 * fragment opens first. mCurFragment is the shared state: it is set while restoring, set by
 * switchFragment, and read by the back, re-enter and shared-element handlers to reach whichever
 * fragment is showing. The exit shared-element callback points the return animation at the list
 * item matching that fragment's current position.
 */
package com.aldevia.trailcamgo.activity.album;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;

import java.util.List;
import java.util.Map;

public class AlbumActivity extends BaseActivity implements LocalAlbumFragment.OnFragmentInteractionListener{

    private LinearLayout  mLayNavi;
    private TextView mTvAlbumCamera;
    private TextView mTvAlbumLocal;

    private LocalAlbumFragment mLocalAlbumFragment;
    private CameraAlbumFragment mCameraAlbumFragment;
    /**
     * Visible fragment; switchFragment hides it on the next switch, and back and re-enter events
     * are sent to it.
     */
    private Fragment mCurFragment;

    private TrailCamDevInfo mDevInfo;

    /**
     * Read from the ONLY_LOCAL_ALBUM extra, false when absent.
     */
    private boolean mOnlyLocalAlbum; // 只显示 本地相册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        mLayNavi = findViewById(R.id.lay_album_navi);
        mTvAlbumCamera = findViewById(R.id.tv_album_toolbar_camera);
        mTvAlbumLocal = findViewById(R.id.tv_album_toolbar_local);

        // Must be present when ONLY_LOCAL_ALBUM is false, because the camera branch below reads
        // mModelName from it.
        mDevInfo = (TrailCamDevInfo) getIntent().getSerializableExtra("DEV_INFO");
        mOnlyLocalAlbum = getIntent().getBooleanExtra("ONLY_LOCAL_ALBUM", false);

        mTvAlbumCamera.setOnClickListener(mOnClickListener);
        mTvAlbumLocal.setOnClickListener(mOnClickListener);

        // Always created, but only added to the container on its first switch; restored
        // instances are reused instead.
        mLocalAlbumFragment = LocalAlbumFragment.newInstance();
        // After recreation the fragment manager already holds the fragments added before, so they
        // are reused instead of being added a second time, and the one not hidden becomes current;
        // fragments of other types are skipped and never become current.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalAlbumFragment) {
                mLocalAlbumFragment = (LocalAlbumFragment) f;
            } else if (f instanceof CameraAlbumFragment) {
                mCameraAlbumFragment = (CameraAlbumFragment) f;
            } else {
                continue;
            }
            if (!f.isHidden()) mCurFragment = f;
        }
        if(mOnlyLocalAlbum) {
            setToolbarTitle(R.string.home_fragment_dev_list_item_album);
            mLayNavi.setVisibility(View.GONE);

            // Switches only when nothing was restored, so a restored visible fragment stays as it
            // was.
            if (mCurFragment == null) switchFragment(mLocalAlbumFragment);
        } else {
            setToolbarTitle("");
            // In local-only mode this fragment stays null, which is why the click handler checks
            // it before switching.
            if (mCameraAlbumFragment == null) mCameraAlbumFragment = CameraAlbumFragment.newInstance(mDevInfo.mModelName);

            if (mCurFragment == null) switchFragment(mCameraAlbumFragment);
        }

        // On return from a launched activity, the names and views passed in are replaced by the
        // single view in the current fragment's list whose tag equals its current or selected
        // position. The animation then lands on that item even if the position changed. If no such
        // view is found, the mapping is left unchanged.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                if (mCurFragment != null) {
                    if (mCurFragment instanceof LocalAlbumFragment) {
                        Log.d("xiao", "LocalAlbumFragment onMapSharedElements");
                        // 相册返回重建：将共享元素名字和imageview传递过去！！这步缺一不可！
                        View newSharedElement = mLocalAlbumFragment.getmRecycleViewMediaList().findViewWithTag(mLocalAlbumFragment.getmCurrentPosition());
                        if (newSharedElement != null) {
                            names.clear();
                            names.add(mLocalAlbumFragment.getSharedElementName());
                            sharedElements.clear();
                            sharedElements.put(mLocalAlbumFragment.getSharedElementName(), newSharedElement);
                        }
                    }else  if (mCurFragment instanceof CameraAlbumFragment) {
                        // The camera fragment uses its selected media number both as the
                        // transition name and as the map key.
                        View newSharedElement = mCameraAlbumFragment.getmRecyclerMedias().getRecyclerView().findViewWithTag(mCameraAlbumFragment.getmSelectedPosition());
                        if (newSharedElement != null) {
                            names.clear();
                            names.add(mCameraAlbumFragment.getmSelectMediaNum());
                            sharedElements.clear();
                            sharedElements.put(mCameraAlbumFragment.getmSelectMediaNum(), newSharedElement);
                        }else{
                            Log.e("tanyi", "newSharedElement is null");
                        }
                    }
                }
            }

            @Override
            public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix,
                                                             RectF screenBounds) {
                if (sharedElement != null) {
                    // Opacity is set to full before the snapshot is taken, so the captured image
                    // is not faded by whatever alpha the view has.
                    sharedElement.setAlpha((float) 1);
                }
                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
            }

        });
    }

    /**
     * The first switch to a fragment adds it after hiding the current one. Later switches hide the
     * current fragment and show the target. Selecting the tab that is already showing hides and
     * shows the same fragment in one transaction, so it stays visible.
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if(mCurFragment != null) ft.hide(mCurFragment);
            ft.add(R.id.fragment_album, fragment).commit();
        } else {
            ft.hide(mCurFragment).show(fragment).commit();
        }

        // Updated at once, although the committed transaction runs later.
        mCurFragment = fragment;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen tab gets the dot drawable under its text and the normal text colour; the
            // other tab loses its drawable and turns grey.
            if(v == mTvAlbumCamera) {
                // 设置底部mark
                Drawable drawable = AppCompatResources.getDrawable(AlbumActivity.this, R.drawable.album_dot_shape);
                if(drawable != null) {
                    // setCompoundDrawables uses the drawable's existing bounds, so they are set to
                    // its minimum size first or the dot would not be drawn.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvAlbumCamera.setCompoundDrawables(null, null, null, drawable);
                }
                mTvAlbumCamera.setTextColor(getColor(R.color.common_text_color));
                mTvAlbumLocal.setCompoundDrawables(null, null, null, null);
                mTvAlbumLocal.setTextColor(getColor(R.color.grey));

                // Null in local-only mode, where the tab bar is hidden anyway.
                if(mCameraAlbumFragment != null) {
                    switchFragment(mCameraAlbumFragment);
                }
            } else if(v == mTvAlbumLocal) {
                // 设置底部引导线
                mTvAlbumCamera.setCompoundDrawables(null, null, null, null);
                mTvAlbumCamera.setTextColor(getColor(R.color.grey));

                // 设置底部mark
                Drawable drawable = AppCompatResources.getDrawable(AlbumActivity.this, R.drawable.album_dot_shape);
                if(drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvAlbumLocal.setCompoundDrawables(null, null, null, drawable);
                }
                mTvAlbumLocal.setTextColor(getColor(R.color.common_text_color));

                switchFragment(mLocalAlbumFragment);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Clearing the return transition makes the activity close without playing its window
        // return transition.
        getWindow().setReturnTransition(null);
        // Stays false unless the current fragment reports that it consumed the back press, and
        // only then is the activity's default back handling skipped.
        boolean curFragmentProcess = false;
        if(mCurFragment != null) {
            if(mCurFragment instanceof LocalAlbumFragment) {
                curFragmentProcess = ((LocalAlbumFragment)mCurFragment).onBackPressed();
            } else if(mCurFragment instanceof CameraAlbumFragment) {
                curFragmentProcess = ((CameraAlbumFragment)mCurFragment).onBackPressed();
            }
        }

        if(!curFragmentProcess) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // Same cleared transition as for back, and the activity finishes.
            getWindow().setReturnTransition(null);
            finish();
        }
        // The superclass still runs after finish, and its result is returned for every item.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Re-entry from another activity is passed to the current fragment along with its result
        // code and data.
        super.onActivityReenter(resultCode, data);
        if(mCurFragment!= null) {
            if(mCurFragment instanceof LocalAlbumFragment) {
                ((LocalAlbumFragment)mCurFragment).onActivityReenter(resultCode,data);
            } else if(mCurFragment instanceof CameraAlbumFragment) {
                ((CameraAlbumFragment) mCurFragment).onActivityReenter(resultCode, data);
            }
        }
    }

    /**
     * These listener callbacks are empty, so the local fragment's pause, resume and
     * disconnect-on-stop notices have no effect here.
     */
    @Override
    public void onLocalAlbumFragmentPause() {

    }

    @Override
    public void onLocalAlbumFragmentResume() {

    }

    @Override
    public void setLocalAlbumDisconnectWhenStop(boolean l) {

    }
}
