/*
 * Shows a Baidu map with the device's own location and compass heading, one marker for each camera
 * with a non-zero coordinate, and a position-choose mode. onCreateView sets up the map, location
 * client, geocoder and listeners. When the map loads, it draws the camera markers and starts the
 * location client, and the first fix re-centres the map and stops that client. Every finished pan
 * or zoom stores the map centre in mMapCenterLatitude/Longitude. In choose mode, that centre is
 * reverse-geocoded and the address plus nearby POIs go to the OnMapPositionChooseListener.
 * isPoiMoving lets moveToPoi skip one geocode.
 */
package com.aldevia.trailcamgo.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.listener.MyOrientationListener;
import com.aldevia.trailcamgo.listener.OnMapPositionChooseListener;
import com.aldevia.trailcamgo.model.MapPoiBean;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapFragment extends Fragment {

    private MapView mBaiduMapView;
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    /**
     * Holds the overlays returned for the camera markers so cleanAllMarkers can remove them in one
     * call. The centre pin is kept separately in mPositionChooseMarker.
     */
    private final List<Overlay> mOverlayMarkerList = new ArrayList<>();

    private PrefsMethod prefsMethod;
    private View mRootView;
    private MyOrientationListener myOrientationListener;
    /**
     * Heading in whole degrees from the orientation listener, or -1 before the first reading. It
     * is written into every MyLocationData this class builds.
     */
    private int mXDirection = -1;

    private ImageFileCache mImageFileCache;

    //Position choose
    private GeoCoder mGeoCoder;
    /**
     * Centre of the map as of the last onMapStatusChangeFinish. Both values stay 0 until that
     * callback first runs, so startPositionChoose called earlier pins and geocodes (0,0).
     */
    private double mMapCenterLatitude;
    private double mMapCenterLongitude;
    private OnMapPositionChooseListener mOnMapPositionChooseListener;
    private Overlay mPositionChooseMarker;
    /**
     * While true, marker taps show no info window, map load does not redraw the camera markers,
     * and finished pans trigger reverse geocoding.
     */
    private boolean isInPositionChooseMode = false;
    /**
     * Set when a marker tap opens an info window, so that a later tap on the bare map knows to
     * hide it.
     */
    private boolean isShowInfoWindow;
    /**
     * Set by moveToPoi so that the pan it starts does not fire a geocode. Cleared at the end of
     * every status change, so it suppresses at most one.
     */
    private boolean isPoiMoving = false;

    /**
     * Private copy of the cameras. setCameraList replaces its contents, and every redraw reads
     * from it.
     */
    private List<TrailCamDevInfo> mCameraList = new ArrayList<>();

    /**
     * The arguments Bundle is empty, so the fragment is configured entirely through its public
     * methods.
     */
    public static BaiduMapFragment newInstance() {
        BaiduMapFragment fragment = new BaiduMapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_baidu_map, container, false);

        mBaiduMapView = mRootView.findViewById(R.id.map_baidu);

        prefsMethod = new PrefsMethod(getContext());

        // Started here and stopped in onDestroyView. Each heading change refreshes the my-location
        // arrow.
        myOrientationListener = new MyOrientationListener(getContext());
        myOrientationListener.setOnOrientationListener(mOnOrientationListener);
        myOrientationListener.start();

        mBaiduMap = mBaiduMapView.getMap();
        mBaiduMapView.showZoomControls(false);

        mBaiduMap.setMyLocationEnabled(true);

        // A saved style of 2 selects satellite; any other value gives the normal map.
        if (prefsMethod.getMapStyle() == 2) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }else{
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }

        // The loaded callback does the first marker draw and location request. The status listener
        // keeps the stored centre current.
        mBaiduMap.setOnMapLoadedCallback(mOnMapLoadedCallback);
        mBaiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);
        // Asks for high-accuracy fixes with altitude and no address, at a 1000 ms scan span. Any
        // exception during setup is rethrown unchecked, so view creation fails rather than leaving
        // a half-built client.
        try {
            mLocationClient = new LocationClient(getContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setScanSpan(1000);
            option.setOpenAutoNotifyMode();
            option.setIsNeedAltitude(true);
            option.setIsNeedAddress(false);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new MyLocationListener());
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
             mBaiduMap.setMyLocationConfiguration(config);
        }catch (Exception e){
            throw new RuntimeException(e);
        }

        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
        mImageFileCache = new ImageFileCache(getContext());

        // Only markers carrying an extra-info Bundle open a window. Camera markers from
        // drawCameraMarker carry one, but the centre pin does not, so tapping the pin does
        // nothing. The listener returns false in every case.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {

                final LatLng position = marker.getPosition();
                final Bundle info = marker.getExtraInfo();

                if (info != null && position != null && !isInPositionChooseMode) {

                    String devName = info.getString("name");
                    String devAddress = info.getString("address");
                    String devId = info.getString("mDevId");
                    String locationName = info.getString("LocationName");

                    double lat = position.latitude;
                    double lng = position.longitude;

                    View view = LayoutInflater.from(getContext()).inflate(R.layout.map_custom_info_contents,null);
                    TextView name = view.findViewById(R.id.txt_map_mark_title);
                    TextView address = view.findViewById(R.id.txt_map_mark_address);
                    ImageView imageView = view.findViewById(R.id.iv_map_mark_device_image);
                    TextView txt_lat = (TextView) view.findViewById(R.id.lat_txt_title);
                    TextView txt_lon = (TextView) view.findViewById(R.id.lon_txt_title);
                    name.setText(devName);
                    address.setText(devAddress);
                    txt_lat.setText(String.format("LAT:%s", lat));
                    txt_lon.setText(String.format("LON:%s", lng));
                    Log.d("MarkerTrace", "Baidu map LAT: " + lat + " LON: " + lng);

                    // The thumbnail is looked up by device id. For example, id "A1" gives key
                    // "Dev_Thumbnail_A1". When nothing is cached under that key, the image view is
                    // hidden and the window shows text only.
                    String key = "Dev_Thumbnail_" + devId;
                    if (mImageFileCache.hasBitmapCached(key)) {
                        imageView.setVisibility(View.VISIBLE);
                        Bitmap bitmap = mImageFileCache.getImage(key, false);
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    // The window is anchored at the marker's position with a y offset of -100.
                    InfoWindow infoWindow = new InfoWindow(view, position, -100);
                    mBaiduMap.showInfoWindow(infoWindow, false);
                    isShowInfoWindow = true;
                }
                return false;
            }
        });

        // Any tap on the map closes an open info window. POI taps are ignored.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if(isShowInfoWindow){
                    mBaiduMap.hideInfoWindow();
                    isShowInfoWindow = false;
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        return mRootView;
    }

    /**
     * Restarts location updates. Because the listener stops the client after handling one fix,
     * each call yields one re-centre on the current position.
     */
    public void requestMyLocation(){
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    /**
     * Adds markers without removing earlier ones, so every caller clears first to avoid
     * duplicates. A camera is skipped only when both coordinates are exactly 0. With isMove true,
     * a camera whose coordinates equal the target exactly gets the jump animation. For example,
     * target (30.5, 114.3) animates only the camera stored at exactly (30.5, 114.3).
     */
    public void drawCameraMarker(boolean isMove, double targetLat, double targetLng){
        if (mBaiduMap != null) {
            for (TrailCamDevInfo info : mCameraList) {
                boolean jump = false;
                if (isMove && info.mLatitude == targetLat && info.mLongitude == targetLng) {
                    jump = true;
                }

                if (info.mLatitude != 0 || info.mLongitude != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("LATITUDE", info.mLatitude);
                    bundle.putDouble("LONGITUDE", info.mLongitude);
                    bundle.putString("name", info.mDevName);
                    bundle.putString("address", info.mAddress);
                    bundle.putString("LocationName", info.mLocationName);
                    bundle.putString("mDevId", info.mDevId);

                    // The same drawable is used for every camera marker. The cameras are told
                    // apart only by the Bundle attached as extra info.
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_camera_marker);

                    OverlayOptions options = new MarkerOptions()
                            .position(new LatLng(info.mLatitude, info.mLongitude))
                            .visible(true)
                            .animateType(jump ? MarkerOptions.MarkerAnimateType.jump : MarkerOptions.MarkerAnimateType.none)
                            .draggable(false)
                            .extraInfo(bundle)
                            .icon(bitmapDescriptor);

                    mOverlayMarkerList.add(mBaiduMap.addOverlay(options));
                }
            }
        }
    }

    /**
     * Copies the given list, then clears all overlays and redraws without animation. Calling it in
     * choose mode also removes the centre pin.
     */
    public void setCameraList(List<TrailCamDevInfo> camList){
        mCameraList.clear();
        mCameraList.addAll(camList);

        cleanAllMarkers();
        drawCameraMarker(false,0,0);
    }

    /**
     * Replaces the camera markers with a pin fixed at the current centre. It geocodes that centre
     * at once, so the listener gets a result before the user pans.
     */
    public void startPositionChoose(OnMapPositionChooseListener listener){

        isInPositionChooseMode = true;
        mOnMapPositionChooseListener = listener;

        cleanAllMarkers();
        createPositionPinMarker();
        reverseRequest(new LatLng(mMapCenterLatitude,mMapCenterLongitude));
    }

    /**
     * Restores the camera markers and leaves choose mode. The animation flag is the inverse of
     * isJump: passing false makes the camera at (targetLat, targetLng) jump, while true draws
     * every marker still.
     */
    public void exitPositionChoose(boolean isJump, double targetLat, double targetLng){
        cleanAllMarkers();
        drawCameraMarker(!isJump,targetLat,targetLng);
        mOnMapPositionChooseListener = null;
        isInPositionChooseMode = false;
    }


    public void setNormalMapStyle(){
        if(mBaiduMap != null){
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }
    }

    public void setSatelliteMapStyle(){
        if(mBaiduMap != null){
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }
    }

    //Create pin marker in center
    private void createPositionPinMarker(){
        if (mBaiduMap == null) {
            return;
        }

        // The pin's screen point is computed from the stored centre and fixed there, so the pin
        // stays in place while the map slides under it. If the projection or icon is unavailable,
        // no pin is created.
        LatLng latLng = new LatLng(mMapCenterLatitude,mMapCenterLongitude);
        Projection projection = mBaiduMap.getProjection();
        if (projection == null) {
            return;
        }
        Point point = projection.toScreenLocation(latLng);

        final BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_binding_point);
        if (bitmap == null) {
            return;
        }

        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .flat(false)
                .fixedScreenPosition(point);

        mPositionChooseMarker = mBaiduMap.addOverlay(option);
        bitmap.recycle();
    }

    /**
     * Pans to the given point at the current zoom. mBaiduMap is used directly here, so the view
     * must already have been created.
     */
    public void moveToPoi(double latitude,double longitude){
        isPoiMoving = true;
        Log.d("MapTrace","Move to latitude:"+latitude+",longitude:"+longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude,longitude));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Removes every camera marker and the centre pin, leaving both collections empty for a redraw.
     */
    private void cleanAllMarkers(){
        if (mBaiduMap != null) {
            mBaiduMap.removeOverLays(mOverlayMarkerList);
            mOverlayMarkerList.clear();

            if (mPositionChooseMarker != null) {
                mPositionChooseMarker.remove();
                mPositionChooseMarker = null;
            }
        }
    }

    /**
     * Removes only the centre pin and leaves the camera markers in place.
     */
    private void cleanPositionChooseMarker(){
        if (mBaiduMap != null) {
            if (mPositionChooseMarker != null) {
                mPositionChooseMarker.remove();
                mPositionChooseMarker = null;
            }
        }
    }

    private void reverseRequest(LatLng latLng){
        if(latLng == null){
            return;
        }

        // Searches within 500 m of the point. The result arrives asynchronously in
        // mOnGetGeoCoderResultListener, which reads the stored centre rather than this argument.
        ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(latLng).newVersion(1)
                .radius(500);

        mGeoCoder.reverseGeoCode(option);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the sensors, location client and geocoder that were created in onCreateView.
        // Clearing mBaiduMapView afterwards makes the location callback's view check skip any late
        // fix.
        myOrientationListener.stop();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mGeoCoder.destroy();
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }

        if (mBaiduMapView != null) {
            mBaiduMapView.onDestroy();
            mBaiduMapView = null;
        }
    }

    private final MyOrientationListener.OnOrientationListener mOnOrientationListener = new MyOrientationListener.OnOrientationListener() {
        @Override
        public void onOrientationChanged(float x) {

            // The heading is stored even before any location exists. The map is updated only once
            // location data is present, reusing its position and accuracy with the new direction.
            mXDirection = (int) x;
            if (getActivity() != null && mBaiduMapView != null && mBaiduMap != null) {
                MyLocationData locationData = mBaiduMap.getLocationData();
                if (locationData != null) {
                    MyLocationData data = new MyLocationData.Builder()
                            .direction(mXDirection)
                            .latitude(locationData.latitude)
                            .longitude(locationData.longitude)
                            .accuracy(locationData.accuracy).build();
                    mBaiduMap.setMyLocationData(data);
                }
            }
        }
    };

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            if (getActivity() != null && mBaiduMapView != null) {

                double longitude = bdLocation.getLongitude();
                double latitude = bdLocation.getLatitude();

                // A fix with either coordinate at 0 or at Double.MIN_VALUE is treated as missing,
                // and the last saved position is shown instead. For example, (0, 116.4) falls back
                // to the preferences, while (39.9, 116.4) is saved. Accuracy still comes from this
                // fix's radius.
                if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
                    //Read last saved GPS location
                    longitude = prefsMethod.getLocationLongitude();
                    latitude = prefsMethod.getLocationLatitude();
                }else{
                    //Save GPS location
                    prefsMethod.putLocationLongitude(bdLocation.getLongitude());
                    prefsMethod.putLocationLatitude(bdLocation.getLatitude());
                }

                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(mXDirection)
                        .latitude(latitude)
                        .longitude(longitude)
                        .build();

                mBaiduMap.setMyLocationData(data);

                MapStatus.Builder builder = new MapStatus.Builder();
                // Centres on the chosen position at zoom 18.
                builder.target(new LatLng(latitude, longitude)).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // Stops the client after one handled fix, so the 1000 ms scan span never produces
                // repeated re-centring.
                mLocationClient.stop();
            }
        }
    }

    private final BaiduMap.OnMapLoadedCallback mOnMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            //Draw once map loaded
            if (!isInPositionChooseMode) {
                cleanAllMarkers();
                drawCameraMarker(false,0,0);
            }
            if (mLocationClient != null) {
                mLocationClient.start();
            }
        }
    };

    private final BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

            // The centre is saved whatever the mode, so entering choose mode later starts from
            // where the map is.
            mMapCenterLatitude = mapStatus.target.latitude;
            mMapCenterLongitude = mapStatus.target.longitude;

            // The listener is told first that a choice is starting, and the address list follows
            // asynchronously. Pans started by moveToPoi skip both steps.
            if(isInPositionChooseMode && !isPoiMoving){
                if(mOnMapPositionChooseListener != null){
                    mOnMapPositionChooseListener.onStartChoosePosition();
                }

                reverseRequest(new LatLng(mMapCenterLatitude,mMapCenterLongitude));
            }

            isPoiMoving = false;
        }
    };

    private final OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            // The first entry is the centre's address with the location returned by the geocoder
            // and no address field. Each POI follows in result order, so 3 POIs give 4 entries.
            if(reverseGeoCodeResult != null && reverseGeoCodeResult.getPoiList() != null){
                Log.d("MapTrace","Address:"+reverseGeoCodeResult.getAddress()
                        +",PoiCnt:"+reverseGeoCodeResult.getPoiList().size());
                List<MapPoiBean> markerList = new ArrayList<>();

                MapPoiBean bean = new MapPoiBean();
                bean.name = reverseGeoCodeResult.getAddress();
                bean.latitude = reverseGeoCodeResult.getLocation().latitude;
                bean.longitude = reverseGeoCodeResult.getLocation().longitude;
                markerList.add(bean);

                for(PoiInfo poi : reverseGeoCodeResult.getPoiList()){
                    MapPoiBean markerBean = new MapPoiBean();
                    markerBean.name = poi.name;
                    markerBean.address = poi.address;
                    markerBean.latitude = poi.location.latitude;
                    markerBean.longitude = poi.location.longitude;

                    markerList.add(markerBean);
                }

                // The coordinates passed are the stored centre, which may have moved since the
                // request if another pan finished first.
                if(mOnMapPositionChooseListener != null){
                    mOnMapPositionChooseListener.onPositionChoose(markerList,mMapCenterLatitude,mMapCenterLongitude);
                }

            }else{
                // A null result or null POI list still reaches the listener, as an empty list with
                // the stored centre, so callers always get a reply.
                Log.d("GeoTrace","reverseGeoCodeResult is null");
                if(mOnMapPositionChooseListener != null){
                    mOnMapPositionChooseListener.onPositionChoose(new ArrayList<MapPoiBean>(),mMapCenterLatitude,mMapCenterLongitude);
                }
            }
        }
    };
}
