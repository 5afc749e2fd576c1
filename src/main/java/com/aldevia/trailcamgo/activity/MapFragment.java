/*
 * Hosts a map screen that places each locally stored camera on either a BaiduMapFragment or a
 * GoogleMapFragment child and lets the user move to, navigate to or relocate a camera. The device
 * list is loaded from DevListDatabaseHelper into mLocalDevList, shown in a bottom-sheet list and
 * pushed to the active map fragment through setCameraList. Editing a camera's location opens a
 * second bottom sheet filled with points from the map's position-choose callback. Saving writes
 * the chosen place to the in-memory device, the local database and, for cellular devices, first to
 * the cloud through a tagged Volley request. Showing the fragment also runs a GPS-enabled, then
 * location-permission, then my-location chain.
 */
package com.aldevia.trailcamgo.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baseuitls.LogUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.adapter.MapDeviceListAdapter;
import com.aldevia.trailcamgo.adapter.MapPoiListAdapter;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.request_entity.SetDeviceLocationEntity;
import com.aldevia.trailcamgo.listener.OnMapPositionChooseListener;
import com.aldevia.trailcamgo.model.MapPoiBean;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.aldevia.trailcamgo.utils.LocationUtils;
import com.aldevia.trailcamgo.utils.NavigationUtils;
import com.aldevia.trailcamgo.utils.ToastUtils;
import com.aldevia.trailcamgo.utils.Utility;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host context must implement OnFragmentInteractionListener; onAttach throws otherwise.
 */
public class MapFragment extends Fragment {

    /**
     * Tag attached to the cloud location request so cancelAllRequest can cancel it by tag.
     */
    private final String SET_DEVICE_LOCATION_TAG = "SetDeviceLocation";

    private LinearLayout mLayStyles;
    private TextView mBtnMapStyleNormal;
    private TextView mBtnMapStyleSatellite;

    private FloatingActionButton mBtnMyLocation;

    private FrameLayout mLayCameraList;
    private FrameLayout mLayPoiList;
    private ImageView mBtnCameraListClose;
    private RecyclerView mRecycleCameraList;
    private RecyclerView mRecyclePoiList;
    private ProgressBar mPbPoiListLoading;

    private ActivityResultLauncher<String[]> mPermissionReqResultLauncher;
    private ActivityResultLauncher<Intent> mGpsActivityResultLauncher;
    private ActivityResultLauncher<Intent> mPermissionActivityResultLauncher;

    /**
     * Both map fragments are created in onCreateView, but loadMap attaches only one of them and
     * stores it in mCurMapFragment.
     */
    private BaiduMapFragment mBaiduMapFragment;
    private GoogleMapFragment mGoogleMapFragment;
    /**
     * Every map call in this class is routed through this field, cast to BaiduMapFragment or
     * GoogleMapFragment with instanceof.
     */
    private Fragment mCurMapFragment;

    private RelativeLayout mLayTopOperationBar;
    private TextView mTvCancelChooseAddress;
    private Button mBtnSaveAddress;

    private LinearLayout tv_not_address;
    private Button mBtnSaveAddressNew;

    private EditText edit_address_name;
    private ImageView iv_clean_name;

    /**
     * Callbacks on the camera-list sheet turn any collapse into hidden, so in practice it is
     * either expanded or hidden.
     */
    private BottomSheetBehavior<FrameLayout> mBehaviorShowCameraList;
    private BottomSheetBehavior<FrameLayout> mBehaviorShowPoiList;

    /**
     * Shared with MapDeviceListAdapter and the map fragments, so it is cleared and refilled in
     * place rather than replaced, keeping those references valid.
     */
    private final List<TrailCamDevInfo> mLocalDevList = new ArrayList<>();
    /**
     * Shared with MapPoiListAdapter; filled by onPositionChoose and read at the adapter's selected
     * position when an address is saved.
     */
    private final List<MapPoiBean> mPoiList = new ArrayList<>();

    private final boolean mIsInPositionChooseMode = false;

    /**
     * -1 means no point has been chosen yet; the save-new-address click rejects either value at
     * -1, so a chosen point at exactly -1 is also rejected.
     */
    private double mTempLatitude = -1;
    private double mTempLongitude = -1;

    private MapDeviceListAdapter mMapDeviceListAdapter;
    private MapPoiListAdapter mMapPoiListAdapter;

    private View mRootView;
    /**
     * True from the row's edit click until an address is saved or cancelEditMode runs; readable
     * through isEditing().
     */
    private boolean isEditing = false;
    /**
     * While true, the POI sheet's global-layout listener keeps the my-location button lifted above
     * that sheet.
     */
    private boolean isShowPoiList;
    private LinearLayout mLayShowCameras;
    private CustomAlertDialog mGpsRequestAlertDialog;

    /**
     * Closed and set to null in onDestroyView; onCreateView and onVisibleStatusChanged re-create
     * it when null.
     */
    private DevListDatabaseHelper mDevListDbHelper;
    private LoadingDialog mLoadingDialog;
    private CustomAlertDialog mSyncGpsAlertDlg;

    /**
     * Set in onAttach and cleared in onDetach, so sync requests made while detached are skipped by
     * the null check.
     */
    private OnFragmentInteractionListener mListener;
    private TheApp theApp;
    private PrefsMethod prefsMethod;

    /**
     * Lets the host tell whether an address edit is in progress.
     */
    public boolean isEditing() {
        return isEditing;
    }

    public MapFragment() {

    }

    /**
     * Returns a fragment with an empty argument Bundle; nothing is read from it.
     */
    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Binds the views, builds both list adapters and their click callbacks, attaches the chosen
     * map, configures both bottom sheets and registers the three activity-result launchers. The
     * launchers are registered here, while the view is being created, so they exist before
     * onVisibleStatusChanged or a click can launch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_map, container, false);

        mLayStyles = mRootView.findViewById(R.id.lay_map_fragment_styles);
        mBtnMapStyleNormal = mRootView.findViewById(R.id.btn_map_fragment_normal_style);
        mBtnMapStyleSatellite = mRootView.findViewById(R.id.btn_map_fragment_satellite_style);

        mBtnMyLocation = mRootView.findViewById(R.id.btn_my_location);
        mLayShowCameras = mRootView.findViewById(R.id.lay_bottom_show_cameras);

        mLayCameraList = mRootView.findViewById(R.id.lay_fragment_map_camera_list);
        mLayPoiList = mRootView.findViewById(R.id.lay_fragment_map_poi_list);
        mBtnCameraListClose = mRootView.findViewById(R.id.btn_map_device_list_close);
        mRecycleCameraList = mRootView.findViewById(R.id.rv_map_device_list);
        mRecyclePoiList = mRootView.findViewById(R.id.rv_map_poi_list);
        mPbPoiListLoading = mRootView.findViewById(R.id.pb_poi_list_loading);

        mLayTopOperationBar = mRootView.findViewById(R.id.lay_map_fragment_top_operation_bar);
        mTvCancelChooseAddress = mRootView.findViewById(R.id.tv_map_fragment_cancel_choose_address);
        mBtnSaveAddress = mRootView.findViewById(R.id.btn_map_fragment_save_address);

        tv_not_address = mRootView.findViewById(R.id.ll_not_address_parent);

        edit_address_name = mRootView.findViewById(R.id.edit_address_name);
        iv_clean_name = mRootView.findViewById(R.id.iv_clean_name);

        mBtnSaveAddressNew = mRootView.findViewById(R.id.btn_map_fragment_save_address_new);
        // theApp holds the Volley queue used by updateCellularDevLocation and cancelAllRequest.
        theApp = (TheApp) getContext().getApplicationContext();

        // Cancelling the dialog by the user (cancelable, but not by touching outside) cancels the
        // pending location upload through the listener below.
        mLoadingDialog = new LoadingDialog.Builder(getContext())
                .setCancelOutside(false)
                .setCancelable(true)
                .setMessage("")
                .create();
        mLoadingDialog.setOnCancelListener(dialog -> cancelAllRequest());

        // One shared listener handles all of these clicks by comparing the clicked view with each
        // field.
        mBtnMapStyleNormal.setOnClickListener(mOnClickListener);
        mBtnMapStyleSatellite.setOnClickListener(mOnClickListener);
        mBtnMyLocation.setOnClickListener(mOnClickListener);
        mLayShowCameras.setOnClickListener(mOnClickListener);
        mBtnCameraListClose.setOnClickListener(mOnClickListener);
        mTvCancelChooseAddress.setOnClickListener(mOnClickListener);
        mBtnSaveAddress.setOnClickListener(mOnClickListener);
        mBtnSaveAddressNew.setOnClickListener(mOnClickListener);
        iv_clean_name.setOnClickListener(mOnClickListener);

        // Stored style 2 selects the satellite button; any other stored value selects the normal
        // button. The style clicks write 1 or 2 back.
        prefsMethod = new PrefsMethod(getContext());
        if (prefsMethod.getMapStyle() == 2) {
            mBtnMapStyleNormal.setSelected(false);
            mBtnMapStyleSatellite.setSelected(true);
        } else {
            mBtnMapStyleNormal.setSelected(true);
            mBtnMapStyleSatellite.setSelected(false);
        }

        // Get local device list.
        if (mDevListDbHelper == null) {
            mDevListDbHelper = new DevListDatabaseHelper(getContext());
        }
        // The list starts from the database rows; refreshing later goes through
        // updateDeviceMapInfo or onVisibleStatusChanged.
        mLocalDevList.clear();
        mLocalDevList.addAll(DevList.getLocalDevList(mDevListDbHelper));

        // The callbacks below receive a row index into mLocalDevList, which is the same list the
        // adapter displays.
        mMapDeviceListAdapter = new MapDeviceListAdapter(getContext(), new MapDeviceListAdapter.OnClickItemLister() {
            @Override
            public void OnItemClicked(int pos) {
                //Move to the location of selected device.
                if (TextUtils.isEmpty(mLocalDevList.get(pos).mLocationName) || mLocalDevList.get(pos).mLatitude == 0 || mLocalDevList.get(pos).mLongitude == 0) {
                    // A device with an empty location name, or a latitude or longitude equal to 0,
                    // counts as having no location and the map is not moved.
                    ToastUtils.show(getContext(), R.string.map_fragment_tap_edit_set_address, Toast.LENGTH_SHORT);
                    return;
                }
                // The device row passes false as the third argument to the Google moveToPoi, while
                // the POI row passes true.
                if (mCurMapFragment instanceof BaiduMapFragment) {
                    ((BaiduMapFragment) mCurMapFragment).moveToPoi(mLocalDevList.get(pos).mLatitude, mLocalDevList.get(pos).mLongitude);
                } else {
                    ((GoogleMapFragment) mCurMapFragment).moveToPoi(mLocalDevList.get(pos).mLatitude, mLocalDevList.get(pos).mLongitude, false);
                }
            }

            // Enters edit mode: hides the style switcher, shows the save/cancel bar and swaps the
            // camera sheet for the POI sheet. The save handlers read the device index from
            // mMapDeviceListAdapter.getSelectedPosition(), not from this pos.
            @Override
            public void onItemEditClicked(int pos) {
                isEditing = true;
                mLayStyles.setVisibility(View.GONE);
                mLayTopOperationBar.setVisibility(View.VISIBLE);

                // Set before the sheets change so the global-layout listener lifts the my-location
                // button above the POI sheet once it lays out.
                isShowPoiList = true;
                // The camera sheet's callback turns this collapse into hidden.
                mBehaviorShowCameraList.setState(BottomSheetBehavior.STATE_COLLAPSED);
                mBehaviorShowPoiList.setState(BottomSheetBehavior.STATE_EXPANDED);

                // The Baidu and Google branches install identical listeners; only the cast and
                // target differ.
                if (mCurMapFragment instanceof BaiduMapFragment) {
                    ((BaiduMapFragment) mCurMapFragment).startPositionChoose(new OnMapPositionChooseListener() {
                        // Runs when a new choice starts: shows the spinner, empties the POI list
                        // and hides the no-address message.
                        @Override
                        public void onStartChoosePosition() {
                            mPbPoiListLoading.setVisibility(View.VISIBLE);
                            mPoiList.clear();
                            mMapPoiListAdapter.notifyDataSetChanged();

                            tv_not_address.setVisibility(View.GONE);
                        }

                        // The tapped point is always kept in mTempLatitude and mTempLongitude,
                        // even when no POI is found, so the manual-name save can still use it.
                        @Override
                        public void onPositionChoose(List<MapPoiBean> poiInfos, double latitude, double longitude) {
                            mTempLatitude = latitude;
                            mTempLongitude = longitude;
                            // On results the list is replaced and the first entry preselected, so
                            // a save without a tap uses POI 0. With no results the list stays
                            // empty from onStartChoosePosition and the no-address layout is shown,
                            // which makes the POI save button show a toast.
                            if (poiInfos.size() > 0) {
                                mPoiList.clear();
                                mPoiList.addAll(poiInfos);
                                mMapPoiListAdapter.notifyDataSetChanged();
                                mMapPoiListAdapter.setSelectedPosition(0);
                            } else {
                                tv_not_address.setVisibility(View.VISIBLE);
                            }
                            mPbPoiListLoading.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ((GoogleMapFragment) mCurMapFragment).startPositionChoose(new OnMapPositionChooseListener() {
                        @Override
                        public void onStartChoosePosition() {
                            mPbPoiListLoading.setVisibility(View.VISIBLE);
                            mPoiList.clear();
                            mMapPoiListAdapter.notifyDataSetChanged();

                            tv_not_address.setVisibility(View.GONE);
                        }

                        @Override
                        public void onPositionChoose(List<MapPoiBean> poiInfos, double latitude, double longitude) {
                            mTempLatitude = latitude;
                            mTempLongitude = longitude;
                            if (poiInfos.size() > 0) {
                                mPoiList.clear();
                                mPoiList.addAll(poiInfos);
                                mMapPoiListAdapter.notifyDataSetChanged();
                                mMapPoiListAdapter.setSelectedPosition(0);
                            } else {
                                tv_not_address.setVisibility(View.VISIBLE);
                            }
                            mPbPoiListLoading.setVisibility(View.GONE);
                        }
                    });
                }
            }

            // Confirms first, then hands the row's id, name, product id and coordinates to the
            // host; note the listener takes longitude before latitude.
            @Override
            public void onItemSyncGpsClicked(int pos) {
                mSyncGpsAlertDlg = new CustomAlertDialog.Builder(getContext())
                        .setTitle(R.string.map_sync_gps_to_camera_title)
                        .setMessage(R.string.map_sync_gps_to_camera_content)
                        .setPositiveButton(R.string.btn_save, (dialog, which) -> {
                            dialog.dismiss();

                            // Skipped when the fragment is detached and mListener is null.
                            if (null != mListener) {
                                mListener.onSyncGpsInfo(mLocalDevList.get(pos).mDevId, mLocalDevList.get(pos).mDevName,
                                        mLocalDevList.get(pos).mProductId, mLocalDevList.get(pos).mLongitude, mLocalDevList.get(pos).mLatitude);
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                        .create();
                mSyncGpsAlertDlg.show();
            }

            // Uses the map app that matches the active map fragment. The address is used when it
            // is non-null, otherwise the location name, so a device saved with a manual name
            // (mAddress set to null) navigates by that name.
            @Override
            public void onItemNavigationClick(int pos) {

                if (mCurMapFragment instanceof BaiduMapFragment) {
                    NavigationUtils.goNaviByBaiDuMap(getContext(), mLocalDevList.get(pos).mAddress == null ? mLocalDevList.get(pos).mLocationName : mLocalDevList.get(pos).mAddress, String.valueOf(mLocalDevList.get(pos).mLatitude), String.valueOf(mLocalDevList.get(pos).mLongitude));
                } else {
                    NavigationUtils.showGoogleMapNavi(getContext(), mLocalDevList.get(pos).mAddress == null ? mLocalDevList.get(pos).mLocationName : mLocalDevList.get(pos).mAddress, String.valueOf(mLocalDevList.get(pos).mLatitude), String.valueOf(mLocalDevList.get(pos).mLongitude));
                }
            }
        }, mLocalDevList);

        // The POI sheet's height is known only after layout, so this listener applies the
        // full-height lift (slide offset 0) whenever a layout pass happens while isShowPoiList is
        // true.
        mLayPoiList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isShowPoiList) {
                    updateBottomSheet(mLayPoiList.getHeight(), 0);
                }
            }
        });
        mRecycleCameraList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleCameraList.setAdapter(mMapDeviceListAdapter);

        // Tapping a POI moves the map to it. On Baidu the spinner is shown as well; it is hidden
        // again when onPositionChoose fires.
        mMapPoiListAdapter = new MapPoiListAdapter(getContext(), pos -> {
            double latitude = mPoiList.get(pos).latitude;
            double longitude = mPoiList.get(pos).longitude;
            if (mCurMapFragment instanceof BaiduMapFragment) {
                mPbPoiListLoading.setVisibility(View.VISIBLE);
                ((BaiduMapFragment) mCurMapFragment).moveToPoi(latitude, longitude);
            } else {
                ((GoogleMapFragment) mCurMapFragment).moveToPoi(latitude, longitude, true);
            }
        }, mPoiList);
        mRecyclePoiList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclePoiList.setAdapter(mMapPoiListAdapter);

        // Both fragments are created up front; loadMap attaches only one, so the other stays
        // unattached.
        mBaiduMapFragment = BaiduMapFragment.newInstance();
        mGoogleMapFragment = GoogleMapFragment.newInstance();

        // mCurMapFragment is assigned only inside loadMap, and the code right after it depends on
        // that assignment.
        loadMap();
        if (mCurMapFragment instanceof BaiduMapFragment) {
            ((BaiduMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
        } else {
            ((GoogleMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
        }

        // Starts hidden; the show-cameras click expands it and the close button collapses it.
        mBehaviorShowCameraList = BottomSheetBehavior.from(mLayCameraList);
        mBehaviorShowCameraList.setState(BottomSheetBehavior.STATE_HIDDEN);

        mBehaviorShowCameraList.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Hidden stays hidden and collapsed is forced to hidden, so the close button's
                // collapse ends up removing the sheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mBehaviorShowCameraList.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBehaviorShowCameraList.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            // Moves the my-location button up with the camera sheet, using the same formula as
            // updateBottomSheet.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Only offsets from -1 (hidden) to 0 (collapsed) are handled; offsets above 0 are
                // ignored.
                if (-1 > slideOffset || 0 < slideOffset) {
                    return;
                }

                int bottomSheetHeight = bottomSheet.getHeight();

                if (mBtnMyLocation != null) {
                    // Lift equals the visible part of the sheet: with a 600 px sheet, offset -1
                    // gives 0, offset -0.5 gives -300 and offset 0 gives -600.
                    float targetY = -(slideOffset + 1) * bottomSheetHeight;
                    // The lift is applied only if the button's bottom plus a 20 dp margin stays at
                    // or above the top of mLayShowCameras.
                    if (mBtnMyLocation.getY() + targetY + mBtnMyLocation.getHeight() + Utility.dip2Px(getContext(), 20) <= mLayShowCameras.getY()) {
                        mBtnMyLocation.setTranslationY(targetY);
                    }
                    // If the button already reaches within 20 dp of mLayShowCameras, it is pinned
                    // exactly 20 dp above it.
                    if (mBtnMyLocation.getY() + mBtnMyLocation.getHeight() + Utility.dip2Px(getContext(), 20) >= mLayShowCameras.getY()) {
                        mBtnMyLocation.setY(mLayShowCameras.getY() - mBtnMyLocation.getHeight() - Utility.dip2Px(getContext(), 20));
                    }
                }
            }
        });

        // The POI sheet cannot be dragged; only code opens or closes it.
        mBehaviorShowPoiList = BottomSheetBehavior.from(mLayPoiList);
        mBehaviorShowPoiList.setDraggable(false);
        mBehaviorShowPoiList.setState(BottomSheetBehavior.STATE_HIDDEN);

        mBehaviorShowPoiList.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // When the POI sheet is hidden, the camera sheet is expanded again. A collapse
                // (from save or cancel) is first turned into hidden, which then reaches this
                // branch and brings the camera list back.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mBehaviorShowPoiList.setState(BottomSheetBehavior.STATE_HIDDEN);
                    mBehaviorShowCameraList.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBehaviorShowPoiList.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            // Keeps the my-location button above the POI sheet while it slides.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                int bottomSheetHeight = bottomSheet.getHeight();
                updateBottomSheet(bottomSheetHeight, slideOffset);
            }
        });

        // Result of the fine-location request; on success the map requests the user's location,
        // otherwise a toast asks for the permission.
        mPermissionReqResultLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Each denied entry ORs in -1, so the value stays 0 only if every requested
                    // permission was granted. For example, {fine: true} gives 0, and {fine: false}
                    // gives -1.
                    int permissionResult = 0;
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        permissionResult |= entry.getValue() ? 0 : -1;
                    }

                    if (0 == permissionResult) {
                        requestMyLocation();
                    } else {
                        ToastUtils.show(getContext(), R.string.map_fragment_grant_location_permission_message, Toast.LENGTH_SHORT);
                    }
                });

        // Runs on return from the GPS settings screen and repeats the chain: GPS still off shows a
        // toast, missing permission launches the request, otherwise the location is requested.
        mGpsActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The fragment may have been detached while the settings screen was open.
                    if (getContext() == null) {
                        return;
                    }
                    if (!isGpsLocationEnabled(getContext())) {
                        ToastUtils.show(getContext(), R.string.map_fragment_enable_gps_location_message, Toast.LENGTH_SHORT);
                        return;
                    }

                    if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getContext(),
                                Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mPermissionReqResultLauncher.launch(new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION});
                        } else {
                            ToastUtils.show(getContext(), R.string.map_fragment_grant_location_permission_message,
                                    Toast.LENGTH_SHORT);
                        }
                    } else {
                        requestMyLocation();
                    }
                }
        );

        // Runs on return from the app-details settings screen; it only re-checks the permission
        // and does not ask again.
        mPermissionActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (getContext() == null) {
                        return;
                    }

                    if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ToastUtils.show(getContext(), R.string.map_fragment_grant_location_permission_message,
                                Toast.LENGTH_SHORT);
                    } else {
                        requestMyLocation();
                    }
                }
        );

        return mRootView;
    }

    /**
     * Reloads devices from the database and pushes them to the map fragment. The device-list
     * adapter is not notified here.
     */
    public void updateDeviceMapInfo() {
        mLocalDevList.clear();
        mLocalDevList.addAll(DevList.getLocalDevList(mDevListDbHelper));

        if (mCurMapFragment instanceof BaiduMapFragment) {
            ((BaiduMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
        } else if (mCurMapFragment instanceof GoogleMapFragment) {
            ((GoogleMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
        }
    }

    /**
     * Shared by the POI sheet's slide callback and its global-layout listener. Offsets outside
     * -1..0 are ignored, so the layout listener's 0 means the button is lifted by the sheet's full
     * height.
     */
    private void updateBottomSheet(int bottomSheetHeight, float slideOffset) {
        if (-1 > slideOffset || 0 < slideOffset) {
            return;
        }

        if (mBtnMyLocation != null) {
            // Same lift rule as the camera sheet: targetY = -(slideOffset + 1) * height, so a 400
            // px sheet at offset 0 gives -400.
            float targetY = -(slideOffset + 1) * bottomSheetHeight;
            // The button is moved only while its bottom plus 20 dp stays above mLayShowCameras;
            // otherwise it is pinned 20 dp above it by the next check.
            if (mBtnMyLocation.getY() + targetY + mBtnMyLocation.getHeight() + Utility.dip2Px(getContext(), 20) <= mLayShowCameras.getY()) {
                mBtnMyLocation.setTranslationY(targetY);
            }
            if (mBtnMyLocation.getY() + mBtnMyLocation.getHeight() + Utility.dip2Px(getContext(), 20) >= mLayShowCameras.getY()) {
                mBtnMyLocation.setY(mLayShowCameras.getY() - mBtnMyLocation.getHeight() - Utility.dip2Px(getContext(), 20));
            }
        }
    }

    /**
     * Implemented by the host activity; receives the data needed to push a device's stored GPS
     * position to the camera.
     */
    public interface OnFragmentInteractionListener {
        void onSyncGpsInfo(String devId, String devName, int deviceType, double longitude, double latitude);
    }

    /**
     * Saves the POI currently selected in mMapPoiListAdapter as the location of device pos. It
     * updates the in-memory row first, then the map markers, then the database, then leaves edit
     * mode. Called directly for non-cellular devices and from the cloud success callback for
     * cellular ones.
     */
    private void saveNewAddressToDev(int pos) {
        // The name, address and coordinates all come from the same selected POI, so mPoiList must
        // be non-empty; the save click checks this before calling.
        mLocalDevList.get(pos).mLocationName = mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).name;
        mLocalDevList.get(pos).mAddress = mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).address;
        mLocalDevList.get(pos).mLatitude = mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).latitude;
        mLocalDevList.get(pos).mLongitude = mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).longitude;

        // Only the edited row is redrawn; the map gets the whole list again so its markers reflect
        // the change.
        mMapDeviceListAdapter.notifyItemChanged(pos);

        if (mCurMapFragment instanceof BaiduMapFragment) {
            ((BaiduMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
        } else {
            ((GoogleMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
        }

        String devId = mLocalDevList.get(pos).mDevId;
        // The row is looked up by device id before being updated by that id. In this overload the
        // coordinates are stored as strings, and any database exception is printed and ignored, so
        // the UI still leaves edit mode.
        try (Cursor cursor = mDevListDbHelper.query(devId)) {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("locationName", mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).name);
            values.put("address", mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).address);
            values.put("Latitude", String.valueOf(mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).latitude));
            values.put("Longitude", String.valueOf(mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).longitude));
            mDevListDbHelper.update(values, devId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // false together with the new coordinates ends the position choice on the saved place;
        // cancelEditMode passes true and zeros instead.
        if (mCurMapFragment instanceof BaiduMapFragment) {
            ((BaiduMapFragment) mCurMapFragment).exitPositionChoose(false, mLocalDevList.get(pos).mLatitude, mLocalDevList.get(pos).mLongitude);
        } else {
            ((GoogleMapFragment) mCurMapFragment).exitPositionChoose(false, mLocalDevList.get(pos).mLatitude, mLocalDevList.get(pos).mLongitude);
        }

        // Leaves edit mode without clearing isShowPoiList.
        isEditing = false;
        mLayTopOperationBar.setVisibility(View.GONE);
        mLayStyles.setVisibility(View.VISIBLE);
        // The POI sheet's callback turns this collapse into hidden and re-expands the camera list.
        mBehaviorShowPoiList.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Clears any typed name and hides the keyboard, because the manual-name field belongs to
        // the edit bar being closed.
        edit_address_name.setText("");
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edit_address_name.getWindowToken(), 0);
    }

    /**
     * Saves a user-typed name with the chosen point, used by the manual-name path and by the cloud
     * callback when the name matches the edit field. It follows the same steps as the POI
     * overload, except that no POI address is stored.
     */
    private void saveNewAddressToDev(int pos, String addressName, double latitude, double longitude) {
        mLocalDevList.get(pos).mLocationName = addressName;
        // A null address makes navigation fall back to the location name. The database gets an
        // empty string instead, as set below.
        mLocalDevList.get(pos).mAddress = null;
        mLocalDevList.get(pos).mLatitude = latitude;
        mLocalDevList.get(pos).mLongitude = longitude;

        mMapDeviceListAdapter.notifyItemChanged(pos);
        if (mCurMapFragment instanceof BaiduMapFragment) {
            ((BaiduMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
        } else {
            ((GoogleMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
        }

        String devId = mLocalDevList.get(pos).mDevId;
        try (Cursor cursor = mDevListDbHelper.query(devId)) {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("locationName", addressName);
            values.put("address", "");
            // Unlike the POI overload, this overload stores the coordinates as numbers rather than
            // strings.
            values.put("Latitude", latitude);
            values.put("Longitude", longitude);
            mDevListDbHelper.update(values, devId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ends the position choice on the newly saved coordinates, as in the POI overload.
        if (mCurMapFragment instanceof BaiduMapFragment) {
            ((BaiduMapFragment) mCurMapFragment).exitPositionChoose(false, mLocalDevList.get(pos).mLatitude, mLocalDevList.get(pos).mLongitude);
        } else {
            ((GoogleMapFragment) mCurMapFragment).exitPositionChoose(false, mLocalDevList.get(pos).mLatitude, mLocalDevList.get(pos).mLongitude);
        }
        isEditing = false;

        mLayTopOperationBar.setVisibility(View.GONE);
        mLayStyles.setVisibility(View.VISIBLE);
        mBehaviorShowPoiList.setState(BottomSheetBehavior.STATE_COLLAPSED);

        edit_address_name.setText("");
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edit_address_name.getWindowToken(), 0);
    }

    /**
     * Leaves edit mode without saving. true tells the map fragment the choice was cancelled, and
     * the zero coordinates are passed only to fill the parameters.
     */
    public void cancelEditMode() {
        if (mCurMapFragment instanceof BaiduMapFragment) {
            ((BaiduMapFragment) mCurMapFragment).exitPositionChoose(true, 0, 0);
        } else {
            ((GoogleMapFragment) mCurMapFragment).exitPositionChoose(true, 0, 0);
        }
        // Collapsing the POI sheet below triggers its callback, which hides it and re-expands the
        // camera list.
        isEditing = false;

        mLayTopOperationBar.setVisibility(View.GONE);
        mLayStyles.setVisibility(View.VISIBLE);
        mBehaviorShowPoiList.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Clearing this stops the global-layout listener from lifting the my-location button above
        // the now-hidden POI sheet.
        isShowPoiList = false;
    }

    /**
     * Cancels any pending upload so its callback does not reach the dismissed UI, closes the
     * database helper and dismisses any open dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        cancelAllRequest();

        // Set to null so the next onVisibleStatusChanged or onCreateView builds a fresh helper.
        if (mDevListDbHelper != null) {
            mDevListDbHelper.close();
            mDevListDbHelper = null;
        }

        if (mGpsRequestAlertDialog != null && mGpsRequestAlertDialog.isShowing()) {
            mGpsRequestAlertDialog.dismiss();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mSyncGpsAlertDlg != null && mSyncGpsAlertDlg.isShowing()) {
            mSyncGpsAlertDlg.dismiss();
        }

    }

    /**
     * Fails fast when the host does not implement the callback interface, so mListener is non-null
     * for as long as the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Called by the host when this tab's visibility changes; only the visible case does any work.
     */
    public void onVisibleStatusChanged(boolean visible) {
        if (visible) {
            if (getContext() == null) {
                return;
            }

            // A session handle of 0 or more counts as an open camera session. It is closed by
            // dropping queued commands, logging out, resetting the handle to -1 and disconnecting
            // the app's current network.
            if (AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
                ArCommander.getInstance().dropAllCommand();
                ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
                AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
                ((TheApp) getContext().getApplicationContext()).disconnectCurNetwork();

                LogUtil.d("SessionTag", "Logout from MapFragment onVisibleStatusChanged");
            }

            // Rebuilds the helper if onDestroyView closed it.
            if (mDevListDbHelper == null) {
                mDevListDbHelper = new DevListDatabaseHelper(getContext());
            }

            // Refreshes both the list adapter and the map markers, so edits made elsewhere appear
            // when the tab is shown.
            mLocalDevList.clear();
            mLocalDevList.addAll(DevList.getLocalDevList(mDevListDbHelper));
            if (mMapDeviceListAdapter != null) {
                mMapDeviceListAdapter.notifyDataSetChanged();
            }
            if (mCurMapFragment instanceof BaiduMapFragment) {
                ((BaiduMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
            } else if (mCurMapFragment instanceof GoogleMapFragment) {
                ((GoogleMapFragment) mCurMapFragment).setCameraList(mLocalDevList);
            }

            // Steps in order: GPS off shows the settings dialog; GPS on without fine location
            // requests the permission; otherwise the user's location is requested.
            if (!isGpsLocationEnabled(getContext())) {
                requestGps();
            } else if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mPermissionReqResultLauncher.launch(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION});
                } else {
                    ToastUtils.show(getContext(), R.string.map_fragment_grant_location_permission_message,
                            Toast.LENGTH_SHORT);
                }
            } else {
                requestMyLocation();
            }
        }
    }

    /**
     * Picks the map: a "zh" locale always uses BaiduMapFragment. Other locales use
     * GoogleMapFragment when Google Play services reports SUCCESS, and Baidu otherwise. Without a
     * context it returns early and nothing is attached.
     */
    private void loadMap() {
        if (getContext() == null) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Only the language code is compared, so any Chinese locale variant takes the Baidu
        // branch.
        String language = getContext().getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {
            transaction.add(R.id.lay_map_fragment, mBaiduMapFragment).commit();
            mCurMapFragment = mBaiduMapFragment;
        } else {
            // Any result other than ConnectionResult.SUCCESS, such as an outdated or missing
            // services package, falls back to Baidu.
            boolean isGmsServiceAvailable = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
            if (isGmsServiceAvailable) {
                Log.w("MapTag", "Google play service is available, use google map");
                transaction.add(R.id.lay_map_fragment, mGoogleMapFragment).commit();
                mCurMapFragment = mGoogleMapFragment;
            } else {
                Log.w("MapTag", "Google play service is unavailable, use baidu map");
                transaction.add(R.id.lay_map_fragment, mBaiduMapFragment).commit();
                mCurMapFragment = mBaiduMapFragment;
            }
        }
    }

    /**
     * Checks only the GPS provider, and treats a missing LocationManager as disabled.
     */
    private boolean isGpsLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        return false;
    }

    /**
     * Shows a dialog that offers to open the location settings; the result comes back to
     * mGpsActivityResultLauncher, which re-runs the GPS and permission checks.
     */
    private void requestGps() {
        try {
            // Built once and reused, so repeated prompts reuse the same dialog instance.
            if (mGpsRequestAlertDialog == null) {
                mGpsRequestAlertDialog = new CustomAlertDialog.Builder(getContext())
                        .setTitle(R.string.tips)
                        .setMessage(R.string.map_fragment_enable_gps_location_message)
                        .setPositiveButton(R.string.btn_go_setting, (dialog, which) -> {
                            dialog.dismiss();
                            // If the location-source settings screen cannot be launched, the
                            // general settings screen is opened instead, and its result goes to
                            // the same launcher.
                            try {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                mGpsActivityResultLauncher.launch(intent);
                            } catch (Exception e) {
                                Log.e("MapTag", "Go to GPS settings failed");
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                mGpsActivityResultLauncher.launch(intent);
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                        .create();
            }
            // Any exception from building or showing the dialog is printed and ignored.
            mGpsRequestAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the active map fragment and does nothing if neither map is attached.
     */
    private void requestMyLocation() {
        if (mCurMapFragment instanceof BaiduMapFragment) {
            ((BaiduMapFragment) mCurMapFragment).requestMyLocation();
        } else if (mCurMapFragment instanceof GoogleMapFragment) {
            ((GoogleMapFragment) mCurMapFragment).requestMyLocation();
        }
    }

    /**
     * Handles every click registered in onCreateView by identity comparison with the stored views.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The style buttons update the selection, the map and the stored preference (1 for
            // normal, 2 for satellite) together, so the choice is restored in onCreateView.
            if (v == mBtnMapStyleNormal) {
                mBtnMapStyleNormal.setSelected(true);
                mBtnMapStyleSatellite.setSelected(false);
                if (mCurMapFragment instanceof BaiduMapFragment) {
                    ((BaiduMapFragment) mCurMapFragment).setNormalMapStyle();
                } else {
                    ((GoogleMapFragment) mCurMapFragment).setNormalMapStyle();
                }
                prefsMethod.putMapStyle(1);
            } else if (v == mBtnMapStyleSatellite) {
                mBtnMapStyleNormal.setSelected(false);
                mBtnMapStyleSatellite.setSelected(true);
                if (mCurMapFragment instanceof BaiduMapFragment) {
                    ((BaiduMapFragment) mCurMapFragment).setSatelliteMapStyle();
                } else {
                    ((GoogleMapFragment) mCurMapFragment).setSatelliteMapStyle();
                }
                prefsMethod.putMapStyle(2);
            } else if (v == mBtnMyLocation) {
                if (getContext() == null) {
                    return;
                }

                // Runs the same GPS, then permission, then location order as
                // onVisibleStatusChanged.
                if (!isGpsLocationEnabled(getContext())) {
                    requestGps();
                } else if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        mPermissionReqResultLauncher.launch(new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION});
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(),
                                    null);
                            intent.setData(uri);

                            mPermissionActivityResultLauncher.launch(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            mPermissionActivityResultLauncher.launch(intent);
                        }
                    }
                } else {
                    requestMyLocation();
                }
            } else if (v == mLayShowCameras) {
                // An empty device list shows a toast instead of opening an empty sheet.
                if (mLocalDevList.size() == 0) {
                    ToastUtils.show(getContext(), R.string.map_fragment_no_cameras, Toast.LENGTH_SHORT);
                } else {
                    showCameraList();
                }
            } else if (v == mBtnCameraListClose) {
                hideCameraList();
            } else if (v == mTvCancelChooseAddress) {
                cancelEditMode();
            } else if (v == mBtnSaveAddress) {
                // The POI save requires at least one POI, because the save reads the entry at the
                // adapter's selected position.
                if (mPoiList.size() == 0) {
                    ToastUtils.show(getContext(), R.string.map_fragment_please_choose_position_again, Toast.LENGTH_SHORT);
                    return;
                }

                // The device being edited is taken from the device adapter's selected position.
                int pos = mMapDeviceListAdapter.getSelectedPosition();
                // Cellular devices are saved to the cloud first and stored locally only on
                // success; other devices are saved locally at once.
                if (mLocalDevList.get(pos).mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                    // On the Baidu map the POI's latitude and longitude go through
                    // LocationUtils.WGSLon and LocationUtils.WGSLat before upload. On Google they
                    // are sent unchanged. In both cases longitude comes first.
                    if (mCurMapFragment instanceof BaiduMapFragment) {
                        updateCellularDevLocation(pos, mLocalDevList.get(pos).mDevId, mPoiList.get(mMapPoiListAdapter
                                        .getSelectedPosition()).name, mPoiList.get(mMapPoiListAdapter
                                        .getSelectedPosition()).address, LocationUtils.WGSLon(mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).latitude,
                                mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).longitude), LocationUtils.WGSLat(mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).latitude, mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).longitude));
                    } else {
                        updateCellularDevLocation(pos, mLocalDevList.get(pos).mDevId, mPoiList.get(mMapPoiListAdapter
                                        .getSelectedPosition()).name, mPoiList.get(mMapPoiListAdapter
                                        .getSelectedPosition()).address, mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).longitude,
                                mPoiList.get(mMapPoiListAdapter.getSelectedPosition()).latitude);
                    }
                } else {
                    saveNewAddressToDev(pos);
                }
            } else if (v == mBtnSaveAddressNew) {
                // The manual save needs a non-empty name and a point chosen on the map.
                String addressName = edit_address_name.getText().toString();
                if (TextUtils.isEmpty(addressName)) {
                    ToastUtils.show(getContext(), R.string.map_fragment_please_enter_address_name, Toast.LENGTH_SHORT);
                    return;
                }
                // Both coordinates still at the -1 sentinel means onPositionChoose has not yet
                // reported a point.
                if (mTempLatitude == -1 || mTempLongitude == -1) {
                    ToastUtils.show(getContext(), R.string.map_fragment_please_choose_position_again, Toast.LENGTH_SHORT);
                    return;
                }

                int pos = mMapDeviceListAdapter.getSelectedPosition();
                // An empty address is sent for a manual name. On success the callback matches this
                // name against the edit field and picks the manual overload.
                if (mLocalDevList.get(pos).mDevType == TrailCamDevInfo.DEV_TYPE_CELLULAR) {
                    updateCellularDevLocation(pos, mLocalDevList.get(pos).mDevId, addressName, "", mTempLongitude, mTempLatitude);
                } else {
                    saveNewAddressToDev(pos, addressName, mTempLatitude, mTempLongitude);
                }
            } else if (v == iv_clean_name) {
                edit_address_name.setText("");
            }
        }
    };

    /**
     * Expanding is enough to show the list; the sheet's callback only steps in on collapse or
     * hide.
     */
    private void showCameraList() {
        mBehaviorShowCameraList.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The camera sheet's callback turns this collapse into hidden.
     */
    private void hideCameraList() {
        mBehaviorShowCameraList.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Uploads the new location of a cellular device to the cloud and saves it locally on success.
     */
    private void updateCellularDevLocation(int pos, String devId, String locationName, String address, double longitude, double latitude) {

        // Without a context the request cannot be built, so nothing is sent and no dialog is
        // shown.
        if (getContext() == null) {
            return;
        }

        // The loading dialog stays up until the success or failure callback dismisses it.
        // Cancelling it cancels the request.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        // The device-list position travels inside the request entity and is read back in the
        // success callback.
        SetDeviceLocationEntity entity = new SetDeviceLocationEntity(pos, devId, locationName, address,
                longitude, latitude);
        // The request is tagged with SET_DEVICE_LOCATION_TAG so that cancelAllRequest (on dialog
        // cancel or onDestroyView) removes it.
        theApp.mVolleyUtil.add(VolleyUtil.MethodBuilder(getContext().getApplicationContext(), 2,
                new ResponseCallback() {
                    @Override
                    public void onResponseSucceed(RequestEntity requestEntity, Object resultObj) {
                        mLoadingDialog.dismiss();

                        // The row index comes from the returned entity rather than from the outer
                        // pos.
                        int pos = ((SetDeviceLocationEntity) requestEntity).getDevListPos();
                        // Chooses which local save to run. If the uploaded name equals the edit
                        // field's text, the manual overload runs. Otherwise the POI overload runs
                        // and re-reads the POI selected now. For example, typing "Ridge" and
                        // saving uploads "Ridge", so the manual overload runs. A POI save with an
                        // empty field goes the POI route. The manual overload stores latitude and
                        // longitude in that order, the reverse of this method's parameters.
                        if (locationName.equals(edit_address_name.getText().toString())) {
                            saveNewAddressToDev(pos, locationName, latitude, longitude);
                        } else {
                            saveNewAddressToDev(pos);
                        }
                    }

                    @Override
                    public void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg) {
                        // On failure nothing is saved locally and edit mode stays open, so the
                        // user can retry or cancel.
                        mLoadingDialog.dismiss();
                        ToastUtils.show(getContext(), R.string.cellular_dev_settings_submit_failed,
                                Toast.LENGTH_SHORT);
                    }
                }, entity).getJsonObjReq(), SET_DEVICE_LOCATION_TAG);
    }

    /**
     * Cancels only requests carrying the location-update tag.
     */
    private void cancelAllRequest() {
        theApp.mVolleyUtil.cancelRequest(SET_DEVICE_LOCATION_TAG);
    }
}
