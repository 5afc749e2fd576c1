/*
 * Shows trail cameras as markers on a Google map and lets the user pick a position by panning a
 * centre marker, whose point is turned into address suggestions. onCreate asks for the map
 * asynchronously, and onMapReady stores it and installs the camera, marker and info-window
 * listeners. setCameraList and exitPositionChoose redraw the camera markers. startPositionChoose
 * switches the camera-idle listener into choose mode, where each settled centre starts a
 * background reverse-geocode. Its results reach the listener on the main thread. The boolean
 * fields isPoiMoving, isOnMarkDrag and isChooseItemAddress are shared between these callbacks to
 * decide when the centre marker follows the camera and when a new lookup may start.
 */
package com.aldevia.trailcamgo.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.listener.OnMapPositionChooseListener;
import com.aldevia.trailcamgo.model.MapPoiBean;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Google Map
 */
public class GoogleMapFragment extends SupportMapFragment implements OnMapReadyCallback {

    private GoogleMap mGoogleMap;
    private Geocoder mGoogleGeocoder;
    /**
     * Set by moveToPoi so that the camera-idle event its animation causes does not start a lookup;
     * every idle event clears it again.
     */
    private boolean isPoiMoving;
    private boolean isInPositionChooseMode;
    private OnMapPositionChooseListener mOnMapPositionChooseListener;
    private List<TrailCamDevInfo> mCameraList = new ArrayList<>();
    private double mMapCenterLatitude;
    private double mMapCenterLongitude;
    /**
     * True while a reverse-geocode task is pending; it blocks starting another from camera idle
     * and is cleared in onPostExecute.
     */
    private boolean isOnMarkDrag;
    private Marker centerMarker;
    private ImageFileCache mImageFileCache;
    private FusedLocationProviderClient fusedLocationClient;
    private LatLng mLocationlatLng;
    private PrefsMethod prefsMethod;
    /**
     * Lets the centre marker follow the camera during a moveToPoi animation even though
     * isPoiMoving is set; cleared when that animation finishes.
     */
    private boolean isChooseItemAddress = false;


    public static GoogleMapFragment newInstance() {
        GoogleMapFragment fragment = new GoogleMapFragment();
        // The arguments bundle is always empty; it only gives the fragment a non-null
        // getArguments().
        Bundle mBundle = new Bundle();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle mBundle = getArguments();
        mImageFileCache = new ImageFileCache(getContext());
        // Registers this fragment for onMapReady, which later supplies the map that every
        // map-dependent method checks for or uses.
        getMapAsync(this);
        prefsMethod = new PrefsMethod(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mGoogleMapView = super.onCreateView(inflater, container, savedInstanceState);

        return mGoogleMapView;

    }

    /**
     * Centres the map on the user at zoom 15; does nothing until the map is ready or if
     * fine-location permission is missing.
     */
    public void requestMyLocation() {

        if (mGoogleMap != null) {

            //Location request
            if ((ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                //Location service provider.
                if (fusedLocationClient == null) {
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
                }

                mGoogleMap.setMyLocationEnabled(true);

                fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {

                        double lat, lon;
                        // A fresh fix is saved to preferences; without one, the last saved
                        // coordinates are used instead, so the camera still moves when the device
                        // reports no location.
                        if (task.isSuccessful() && task.getResult() != null) {
                            Location mLocation = task.getResult();
                            lon = mLocation.getLongitude();
                            lat = mLocation.getLatitude();
                            prefsMethod.putLocationLongitude(lon);
                            prefsMethod.putLocationLatitude(lat);
                        } else {

                            lon = prefsMethod.getLocationLongitude();
                            lat = prefsMethod.getLocationLatitude();
                        }

                        mLocationlatLng = null;
                        mLocationlatLng = new LatLng(lat, lon);
                        GoogleAnimateCamera(mLocationlatLng);

                    }
                });
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;

        // A stored style of 2 selects the hybrid (satellite) map; any other value gives the normal
        // map.
        if (prefsMethod.getMapStyle() == 2) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);

        if (mGoogleGeocoder == null) {
            mGoogleGeocoder = new Geocoder(getContext());
        }

        mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {

                // The idle target is remembered as the map centre; startPositionChoose later uses
                // it as the first picked point.
                LatLng latLng = mGoogleMap.getCameraPosition().target;
                mMapCenterLatitude = latLng.latitude;
                mMapCenterLongitude = latLng.longitude;
                if (isInPositionChooseMode) {

                    // A lookup starts only if the move was not a moveToPoi jump and no lookup is
                    // pending. Example: in choose mode, after a user drag with both flags false,
                    // isOnMarkDrag becomes true, the listener is told a choice started, and the
                    // geocode runs for the new centre.
                    if (!isPoiMoving)
                        if (!isOnMarkDrag) {
                            isOnMarkDrag = true;
                            if (mOnMapPositionChooseListener != null) {
                                mOnMapPositionChooseListener.onStartChoosePosition();
                            }
                            ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
                            new FromLocationAddress(latLng).executeOnExecutor(cachedThreadPool);

                        }

                }
                isPoiMoving = false;
            }
        });

        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // Because && binds tighter than ||, this reads (choose mode and no jump and no
                // pending lookup) or isChooseItemAddress, so the centre marker tracks the camera
                // in either case.
                if (isInPositionChooseMode && !isPoiMoving && !isOnMarkDrag || isChooseItemAddress) {
                    CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
                    createCenterMarker(cameraPosition.target);
                }

            }
        });

        mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Camera markers are first drawn once the map has loaded, using whatever list
                // setCameraList has stored by then.
                drawCameraMarker(false, 0, 0);
            }
        });

        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                // Returning false keeps the map's default click behaviour as well as showing the
                // info window.
                return false;
            }
        });

        mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // In choose mode, and for markers without a tag bundle, null is returned so the
                // map falls back to getInfoContents and, since that also returns null, to its
                // default window.
                if (isInPositionChooseMode)
                    return null;

                String title = marker.getTitle();
                String snippet = marker.getSnippet();
                LatLng latLng = marker.getPosition();
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                Bundle tagData = (Bundle) marker.getTag();

                if (tagData != null) {

                    String devId = tagData.getString("deviceId");
                    String locationName = tagData.getString("locationName");

                    View infoContentView = LayoutInflater.from(getContext()).inflate(R.layout.map_custom_info_contents, null);

                    TextView txt_title = infoContentView.findViewById(R.id.txt_map_mark_title);
                    TextView txt_address = infoContentView.findViewById(R.id.txt_map_mark_address);
                    ImageView iv_device = infoContentView.findViewById(R.id.iv_map_mark_device_image);
                    TextView txt_lat = infoContentView.findViewById(R.id.lat_txt_title);
                    TextView txt_lon = infoContentView.findViewById(R.id.lon_txt_title);

                    txt_title.setText(title);
                    txt_address.setText(snippet);
                    txt_lat.setText(String.format("LAT:%s", latitude));
                    txt_lon.setText(String.format("LON:%s", longitude));
                    Log.d("WU", "Google map LAT: " + latitude + " LON: " + longitude);

                    // Thumbnails are looked up by device id; without a cached image the picture
                    // view is hidden rather than left empty.
                    String bitmapKey = "Dev_Thumbnail_" + devId;
                    if (mImageFileCache.hasBitmapCached(bitmapKey)) {
                        iv_device.setVisibility(View.VISIBLE);
                        iv_device.setImageBitmap(mImageFileCache.getImage(bitmapKey, false));
                    } else {
                        iv_device.setVisibility(View.GONE);
                    }

                    return infoContentView;
                }
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    public void setNormalMapStyle() {

        if (mGoogleMap != null) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    public void setSatelliteMapStyle() {

        if (mGoogleMap != null) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }
    }

    public void setCameraList(List<TrailCamDevInfo> cameraList) {
        // The caller's list is copied into the fragment's own list, so later changes to the
        // caller's list do not change the markers.
        mCameraList.clear();

        mCameraList.addAll(cameraList);
        // true clears every marker, so existing camera markers are removed before redrawing.
        cleanAllMarkers(true);
        drawCameraMarker(false, 0, 0);

    }

    /**
     * Clears all markers including the centre one, redraws the cameras, then drops the listener
     * and leaves choose mode so camera-idle no longer starts lookups.
     */
    public void exitPositionChoose(boolean isKeepChanges, double lastLatitude, double lastlongitude) {

        cleanAllMarkers(true);

        drawCameraMarker(!isKeepChanges, lastLatitude, lastlongitude);
        mOnMapPositionChooseListener = null;
        isInPositionChooseMode = false;
    }

    /**
     * Adds one marker per camera with a non-(0,0) position; the deviceId and locationName bundle
     * in its tag is what the info-window adapter reads back.
     */
    public void drawCameraMarker(boolean isKeepChanges, double lastLatitude, double lastlongitude) {

        if (mGoogleMap != null) {

            for (TrailCamDevInfo devInfo : mCameraList) {

                if (isKeepChanges && devInfo.mLatitude == lastLatitude) {
                    double longitude = devInfo.mLongitude;
                }
                // A position of exactly (0,0) is treated as a camera with no location and gets no
                // marker.
                if (devInfo.mLatitude == 0 && devInfo.mLongitude == 0) {
                    continue;
                }
                MarkerOptions mMarkerOptions = new MarkerOptions()
                        .position(new LatLng(devInfo.mLatitude, devInfo.mLongitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_camera_marker)).zIndex(1);

                Marker mMarker = mGoogleMap.addMarker(mMarkerOptions);

                mMarker.setTitle(devInfo.mDevName);
                mMarker.setSnippet(devInfo.mAddress);
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", devInfo.mDevId);
                bundle.putString("locationName", devInfo.mLocationName);
                mMarker.setTag(bundle);

            }

        }

    }

    /**
     * Enters choose mode: camera markers are cleared, a centre marker is placed at the last idle
     * centre, which is (0,0) if the camera has never been idle, and a lookup starts for it.
     */
    public void startPositionChoose(OnMapPositionChooseListener mOnMapPositionChooseListener) {
        isInPositionChooseMode = true;
        this.mOnMapPositionChooseListener = mOnMapPositionChooseListener;
        //Clean Marker
        cleanAllMarkers(true);
        LatLng centerLatLng = new LatLng(mMapCenterLatitude, mMapCenterLongitude);
        //Start position choose
        createCenterMarker(centerLatLng);
        // Set before the lookup so the camera-idle event caused by createCenterMarker's moveCamera
        // does not start a second lookup for the same point.
        isOnMarkDrag = true;
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        new FromLocationAddress(centerLatLng).executeOnExecutor(cachedThreadPool);

    }

    /**
     * The centre marker is always removed and nulled so createCenterMarker later adds a new one;
     * only true also clears every other marker.
     */
    private void cleanAllMarkers(boolean isClearAllMarker) {

        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
        if (isClearAllMarker) {
            if (mGoogleMap != null) {
                mGoogleMap.clear();
            }
        }
    }

    /**
     * Animates to the given point; isPoiMoving stops that move from triggering a lookup when it
     * settles.
     */
    public void moveToPoi(double latitude, double longitude, boolean isChooseItemAddress) {


        isPoiMoving = true;
        this.isChooseItemAddress = isChooseItemAddress;
        Log.d("xiao", "Move to latitude:" + latitude + ",longitude:" + longitude);
        LatLng latlng = new LatLng(latitude, longitude);
        GoogleAnimateCamera(latlng);

    }

    private void GoogleAnimateCamera(LatLng latlng) {

        // Zoom 15 over 500 ms; finishing clears isChooseItemAddress, while a cancelled animation
        // leaves it unchanged.
        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latlng, 15)), 500, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                isChooseItemAddress = false;
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void createCenterMarker(LatLng latLng) {

        if (latLng == null) {
            return;
        }
        // An existing centre marker is only moved; a new one also snaps the camera to it at zoom
        // 15 without animation.
        if (centerMarker != null) {
            centerMarker.setPosition(latLng);
        } else {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_binding_point)).zIndex(1);
            centerMarker = mGoogleMap.addMarker(markerOptions);
            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 15)));
        }

    }

    /**
     * Reverse-geocodes one point off the main thread and hands the resulting addresses to the
     * position-choose listener.
     */
    private class FromLocationAddress extends AsyncTask<Void, Void, List<Address>> {

        private final LatLng mLatLng;

        private FromLocationAddress(LatLng latLng) {
            this.mLatLng = latLng;
        }

        @Override
        protected List<Address> doInBackground(Void... voids) {
            List<Address> addressList = new ArrayList<>();
            try {
                // Asks for up to 5 addresses. The first one's coordinates are then replaced by the
                // queried point, so the top suggestion matches the exact map centre.
                List<Address> list = mGoogleGeocoder.getFromLocation(
                        mLatLng.latitude, mLatLng.longitude, 5);
                if (list != null && list.size() > 0) {
                    addressList.addAll(list);
                    addressList.get(0).setLatitude(mLatLng.latitude);
                    addressList.get(0).setLongitude(mLatLng.longitude);
                }

            } catch (IOException e) {

                // A geocoder I/O failure yields an empty list, so the listener is still called and
                // isOnMarkDrag is still cleared.
                e.printStackTrace();
            }
            return addressList;
        }

        @Override
        protected void onPostExecute(List<Address> addressList) {
            // Runs on the main thread; clearing the flag here lets the next camera-idle event
            // start a new lookup.
            isOnMarkDrag = false;
            List<MapPoiBean> poiList = new ArrayList<>();
            if (addressList != null && addressList.size() > 0) {
                for (Address address : addressList) {
                    MapPoiBean mapPoiBean = new MapPoiBean();
                    // The address falls back to the feature name when there is no first address
                    // line, and the name falls back to the address when the feature name is empty.
                    if (address.getAddressLine(0) != null) {
                        mapPoiBean.address = address.getAddressLine(0);
                    } else {
                        mapPoiBean.address = address.getFeatureName();
                    }
                    if (TextUtils.isEmpty(address.getFeatureName())) {
                        mapPoiBean.name = mapPoiBean.address;
                    } else {
                        mapPoiBean.name = address.getFeatureName();
                    }
                    mapPoiBean.latitude = address.getLatitude();
                    mapPoiBean.longitude = address.getLongitude();

                    poiList.add(mapPoiBean);
                }
            }
            if (mOnMapPositionChooseListener != null) {
                // The queried point is passed along with the suggestions, even when the list is
                // empty.
                mOnMapPositionChooseListener.onPositionChoose(poiList, mLatLng.latitude, mLatLng.longitude);
            }
        }
    }


}
