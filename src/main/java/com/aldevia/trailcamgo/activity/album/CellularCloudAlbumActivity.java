/*
 * Hosts the gallery of one cellular camera and switches between a cloud album fragment and a local
 * album fragment under two toolbar tabs. onCreate reads the device id, name and ICCID from the
 * intent, closes any open direct camera session, reuses restored fragments or creates new ones,
 * and shows the cloud one first. onNewIntent points the cloud fragment at another device.
 * getDeviceInfo looks the device up in the local device database to decide whether AI filtering
 * and the remote take-photo button apply. Filter popup choices are kept here and pushed into the
 * cloud fragment, while back presses, re-entry and shared-element exit mapping go to whichever
 * fragment is current.
 */
package com.aldevia.trailcamgo.activity.album;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.BaseActivity;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.CellularCloudAlbumFilterPopWindow;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Cellular Camera
public class CellularCloudAlbumActivity extends BaseActivity implements LocalAlbumFragment.OnFragmentInteractionListener {

    private TextView mTvAlbumCamera;
    private TextView mTvAlbumLocal;
    private ImageView mIvFilter;

    private LinearLayout mFilterLayout;
    private RelativeLayout mLayNavi;
    private LinearLayout mUserSnapLayout;
    private TextView mFilterTextView;

    /**
     * The fragment now shown in R.id.fragment_album. switchFragment hides it before showing
     * another, and back, re-entry and shared-element callbacks are routed to it.
     */
    private Fragment mCurFragment;
    private CellularCloudAlbum4GFragment cellularCloudAlbum4GFragment;
    private LocalAlbumFragment mLocalAlbumFragment;

    /**
     * Favorite filter state passed to and reported by the filter popup. It starts at 1, and a
     * value of 2 on its own is enough to mark the filter icon selected.
     */
    private int mFavState = 1;
    /**
     * AI category names chosen in the filter popup, with the "all" entry stripped. A non-empty
     * list also marks the filter icon selected. It is replaced by the popup's own list object
     * rather than copied.
     */
    private List<String> mAiStateName = new ArrayList<>();

    private String mDevId;
    private String mDevName;
    private String mIccid;
    private int memoryCardStatus;

    private DevListDatabaseHelper mDevListDbHelper;
    private final List<TrailCamDevInfo> mLocalDevList = new ArrayList<>();

    /**
     * Capability flags filled by getDeviceInfo. They keep their previous values when the device is
     * not found in the local database.
     */
    private boolean mDeviceSupportAi = false;
    private boolean mDeviceSupportUserSnap = false;
    /**
     * AI categories the device reports, handed to the filter popup. It is refilled only when the
     * device supports AI and reports a non-null list.
     */
    public List<String> mSupportAISpecList = new ArrayList<>();

    private CustomAlertDialog formatAlertDialog;

    // Maps the current item's view as the shared element for the exit transition
    private final SharedElementCallback callback = new SharedElementCallback() {
        // Replaces the framework's name-to-view mapping with the view of the item being returned
        // to. The cloud fragment finds that view by its current item tag and uses the tag as the
        // name. The local fragment finds it by its current position and uses a separate shared
        // element name. If no view with that tag is currently in the list, names and
        // sharedElements are left as the framework filled them.
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            super.onMapSharedElements(names, sharedElements);

            if (mCurFragment instanceof CellularCloudAlbum4GFragment) {
                View v = cellularCloudAlbum4GFragment.getmRecyclerMediaList().findViewWithTag(cellularCloudAlbum4GFragment.getmCurrentItemTag());
                if (v != null) {
                    names.clear();
                    names.add(cellularCloudAlbum4GFragment.getmCurrentItemTag());
                    sharedElements.clear();
                    sharedElements.put(cellularCloudAlbum4GFragment.getmCurrentItemTag(), v);
                } else {
                    LogUtil.e("tanyi", "sharedElements==========is null null ");
                }
            } else {
                View v = mLocalAlbumFragment.getmRecycleViewMediaList().findViewWithTag(mLocalAlbumFragment.getmCurrentPosition());
                if (v != null) {
                    names.clear();
                    names.add(mLocalAlbumFragment.getSharedElementName());
                    sharedElements.clear();
                    sharedElements.put(mLocalAlbumFragment.getSharedElementName(), v);
                } else {
                    LogUtil.e("tanyi", "sharedElements==========is null null ");
                }
            }
        }

        // Forces the shared element back to full opacity before its snapshot is taken, so the
        // snapshot is not captured from a view whose alpha was lowered elsewhere.
        @Override
        public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
            if (sharedElement != null) {
                //reset
                sharedElement.setAlpha(1f);
            }
            return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
        }
    };
    private final View.OnClickListener mOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Camera tab moves the dot indicator under itself and shows the cloud fragment
                    // and the filter. It restores the take-photo button only if the device
                    // supports user snapshots.
                    if (view == mTvAlbumCamera) {
                        Drawable drawable = AppCompatResources.getDrawable(CellularCloudAlbumActivity.this, R.drawable.album_dot_shape);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvAlbumCamera.setCompoundDrawables(null, null, null, drawable);
                        }
                        mTvAlbumCamera.setTextColor(getColor(R.color.common_text_color));
                        mTvAlbumLocal.setCompoundDrawables(null, null, null, null);
                        mTvAlbumLocal.setTextColor(getColor(R.color.grey));
                        if (mUserSnapLayout != null && mDeviceSupportUserSnap) {
                            mUserSnapLayout.setVisibility(View.VISIBLE);
                        }
                        if (cellularCloudAlbum4GFragment != null) {
                            switchFragment(cellularCloudAlbum4GFragment);
                        }
                        mFilterLayout.setVisibility(View.VISIBLE);
                    } else if (view == mTvAlbumLocal) {
                        mTvAlbumCamera.setCompoundDrawables(null, null, null, null);
                        mTvAlbumCamera.setTextColor(getColor(R.color.grey));
                        Drawable drawable = AppCompatResources.getDrawable(CellularCloudAlbumActivity.this, R.drawable.album_dot_shape);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvAlbumLocal.setCompoundDrawables(null, null, null, drawable);
                        }
                        mTvAlbumLocal.setTextColor(getColor(R.color.common_text_color));
                        if (mUserSnapLayout != null) {
                            mUserSnapLayout.setVisibility(View.GONE);
                        }
                        switchFragment(mLocalAlbumFragment);
                        mFilterLayout.setVisibility(View.GONE);
                    } else if (view == mFilterLayout) {
                        // Filter taps are ignored while the cloud album is in edit mode.
                        if (cellularCloudAlbum4GFragment != null && cellularCloudAlbum4GFragment.isInEditMode()) {
                            return;
                        }
                        CellularCloudAlbumFilterPopWindow.MediaFilterLister filterListener = new CellularCloudAlbumFilterPopWindow.MediaFilterLister() {
                            @Override
                            public void onFilterState(int state) {
                                // The icon is selected when the favorite state is 2 or any AI
                                // category is chosen. For example, state 1 with no AI names clears
                                // it.
                                mIvFilter.setSelected(state == 2 || mAiStateName.size() > 0);
                                setTextViewTextColor(mIvFilter.isSelected());
                                mFavState = state;
                                cellularCloudAlbum4GFragment.setFavState(mFavState);
                            }

                            @Override
                            public void onFilterAiState(List<String> channelDevStatusCHField) {
                                // Removing the "all" entry first means that choosing only "all"
                                // leaves an empty list, which clears the selection unless the
                                // favorite state is 2. For example, ["all", X] becomes [X] and
                                // marks the icon selected.
                                if (channelDevStatusCHField.contains(getString(R.string.cellular_cloud_album_filter_favorite_all))) {
                                    channelDevStatusCHField.remove(getString(R.string.cellular_cloud_album_filter_favorite_all));
                                }
                                mIvFilter.setSelected(channelDevStatusCHField.size() > 0 || mFavState == 2);
                                setTextViewTextColor(mIvFilter.isSelected());
                                mAiStateName = channelDevStatusCHField;
                                cellularCloudAlbum4GFragment.setAiState(mAiStateName);
                            }
                        };

                        // The popup is rebuilt on every tap and seeded with the current favorite
                        // state and AI choices, so it reopens showing the last selection.
                        new CellularCloudAlbumFilterPopWindow(CellularCloudAlbumActivity.this, filterListener, mFavState, mDeviceSupportAi, mSupportAISpecList, mAiStateName).showPop(mFilterLayout);
                    } else if (view == mUserSnapLayout) {
                        // Asks the cloud fragment to send a take-photo command to the device. This
                        // path is reachable only while the button is visible.
                        cellularCloudAlbum4GFragment.sendCmdToDevTakePhotos();
                    }
                }
            };

    /**
     * Reuses this activity for another device. The cloud fragment is told to refresh, with its
     * flag true only when the new ICCID is non-null and differs from the one recorded by the
     * previous opening. The comparison must run before the shared ICCID is overwritten, or a
     * non-null ICCID would always match itself. getDeviceInfo then reloads capabilities for the
     * new device id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mDevId = intent.getStringExtra("DEV_ID");
            mDevName = intent.getStringExtra("DEV_NAME");
            mIccid = intent.getStringExtra("ICCID");
            if (cellularCloudAlbum4GFragment != null) {
                cellularCloudAlbum4GFragment.updatePushDevicePhotoList(mDevId, mDevName, mIccid, mIccid != null && !mIccid.equals(AppConstant.iSOpenCellularCloudAlbumActivityIccId));
            }
            AppConstant.iSOpenCellularCloudAlbumActivityIccId = mIccid;
            getDeviceInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cellular_cloud_album);
        mLayNavi = findViewById(R.id.lay_album_navi);
        mTvAlbumCamera = findViewById(R.id.tv_album_toolbar_camera);
        mTvAlbumLocal = findViewById(R.id.tv_album_toolbar_local);
        mIvFilter = findViewById(R.id.iv_cellular_album_filter);
        mFilterLayout = findViewById(R.id.tv_cellular_album_filter);
        mFilterTextView = findViewById(R.id.iv_cellular_album_filter_title);
        mUserSnapLayout = findViewById(R.id.tv_album_send_take_photo_layout);

        mDevId = getIntent().getStringExtra("DEV_ID");
        mDevName = getIntent().getStringExtra("DEV_NAME");
        mIccid = getIntent().getStringExtra("ICCID");
        // Records which device's album is open in a shared static. onNewIntent compares against it
        // and onDestroy clears it.
        AppConstant.iSOpenCellularCloudAlbumActivityIccId = mIccid;
        memoryCardStatus = getIntent().getIntExtra("memoryCardStatus", -1);

        String filterTitle = "(" + getString(R.string.cellular_album_filter_title) + ")";
        mFilterTextView.setText(filterTitle);
        mTvAlbumCamera.setText(R.string.device_4g_photo_title);
        setToolbarTitle(R.string.home_fragment_dev_list_item_cellular_dev_gallery);
        // A non-negative handle means a direct link session to a camera is still open. Before the
        // cloud album is shown, that session is logged out, pending commands are dropped, the
        // handle is reset to -1 and the current network is released.
        if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            ArCommander.getInstance().dropAllCommand();
            ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
            ((TheApp) getApplicationContext()).disconnectCurNetwork();
            LogUtil.d("tanyi", "Logout from CellularCloudAlbumActivity onCreate");
        }

        // Fresh fragments are created first. The loop below swaps in any fragments the fragment
        // manager restored after recreation, so no second copies are added on top of them.
        mLocalAlbumFragment = LocalAlbumFragment.newInstance();
        cellularCloudAlbum4GFragment = CellularCloudAlbum4GFragment.newInstance(mDevId, mDevName, mIccid);
        // Restored instances are reused instead.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalAlbumFragment) {
                mLocalAlbumFragment = (LocalAlbumFragment) f;
            } else if (f instanceof CellularCloudAlbum4GFragment) {
                cellularCloudAlbum4GFragment = (CellularCloudAlbum4GFragment) f;
            } else {
                continue;
            }
            // The restored fragment that was visible becomes current. If none was, the cloud
            // fragment is shown just below.
            if (!f.isHidden()) mCurFragment = f;
        }

        setExitSharedElementCallback(callback);
        mTvAlbumCamera.setOnClickListener(mOnClickListener);
        mTvAlbumLocal.setOnClickListener(mOnClickListener);
        mFilterLayout.setOnClickListener(mOnClickListener);
        mUserSnapLayout.setOnClickListener(mOnClickListener);
        if (mCurFragment == null) switchFragment(cellularCloudAlbum4GFragment);
        getDeviceInfo();
    }

    /**
     * Reloads the local device list from the database and takes capabilities from the first entry
     * whose id equals mDevId, then stops. The take-photo button is shown only when the device
     * supports user snapshots and its sharedType is not 2. Otherwise the flag is cleared too, so
     * switching back to the camera tab keeps the button hidden. Nothing changes when no entry
     * matches or the matching entry has no capability data.
     */
    private void getDeviceInfo() {
        if (mDevListDbHelper == null) {
            mDevListDbHelper = new DevListDatabaseHelper(this);
        }
        mLocalDevList.clear();
        mLocalDevList.addAll(DevList.getLocalDevList(mDevListDbHelper));
        for (TrailCamDevInfo devInfo : mLocalDevList) {
            if (devInfo.mDevId != null && devInfo.mDevId.equals(mDevId)) {
                if (devInfo.mCellularCamDevInfo != null && devInfo.mCellularCamDevInfo.mCapability != null) {
                    mDeviceSupportAi = devInfo.mCellularCamDevInfo.mCapability.mSupportAi;
                    mDeviceSupportUserSnap = devInfo.mCellularCamDevInfo.mCapability.mSupportUserSnap;
                    if (mDeviceSupportAi && devInfo.mCellularCamDevInfo.mCapability.mDeviceSupportAISpec != null) {
                        mSupportAISpecList.clear();
                        mSupportAISpecList.addAll(devInfo.mCellularCamDevInfo.mCapability.mDeviceSupportAISpec);
                    }
                    if (mDeviceSupportUserSnap && devInfo.mCellularCamDevInfo.sharedType != 2) {
                        mDeviceSupportUserSnap = true;
                        mUserSnapLayout.setVisibility(View.VISIBLE);
                    } else {
                        mDeviceSupportUserSnap = false;
                        mUserSnapLayout.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }

    /**
     * Colors the filter caption with the primary color while any filter is active, and with the
     * normal text color otherwise.
     */
    private void setTextViewTextColor(Boolean isSelected) {
        if (isSelected) {
            mFilterTextView.setTextColor(getColor(R.color.colorPrimary));
        } else {
            mFilterTextView.setTextColor(getColor(R.color.common_text_color));
        }
    }

    /**
     * Shows frag in the album container. A fragment not yet added is added after the current one,
     * if any, is hidden. An added one is shown after hiding the current one, so that path expects
     * mCurFragment to be set.
     */
    private void switchFragment(Fragment frag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!frag.isAdded()) {
            if (mCurFragment != null) {
                transaction.hide(mCurFragment);
            }

            transaction.add(R.id.fragment_album, frag).commit();
        } else {
            transaction.hide(mCurFragment).show(frag).commit();
        }
        mCurFragment = frag;
    }

    /**
     * Clears the return transition, then gives the current fragment the first chance to consume
     * back. The activity closes only when the fragment returns false.
     */
    @Override
    public void onBackPressed() {
        getWindow().setReturnTransition(null);
        boolean hasProcess = false;

        if (mCurFragment != null) {
            if (mCurFragment instanceof LocalAlbumFragment) {
                hasProcess = ((LocalAlbumFragment) mCurFragment).onBackPressed();
            } else if (mCurFragment instanceof CellularCloudAlbum4GFragment) {
                hasProcess = ((CellularCloudAlbum4GFragment)mCurFragment).onBackPressed();
            }
        }
        if (!hasProcess) {
            super.onBackPressed();
        }
    }

    /**
     * Forwards re-entry from a detail screen to the current fragment. Any current fragment that is
     * not the cloud one is handled as the local one.
     */
    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);
        if (mCurFragment != null) {
            if (mCurFragment instanceof CellularCloudAlbum4GFragment) {
                ((CellularCloudAlbum4GFragment)mCurFragment).onActivityReenter(requestCode, data);
            } else {
                ((LocalAlbumFragment) mCurFragment).onActivityReenter(requestCode, data);
            }
        }
    }

    /**
     * Resets the shared ICCID marker to an empty string once this album is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstant.iSOpenCellularCloudAlbumActivityIccId = "";
    }

    /**
     * Callbacks from the local album fragment need no action in this activity, so all three are
     * left empty.
     */
    @Override
    public void onLocalAlbumFragmentPause() {

    }

    @Override
    public void onLocalAlbumFragmentResume() {

    }

    @Override
    public void setLocalAlbumDisconnectWhenStop(boolean isDisconnectWhenStop) {

    }
}
