/*
 * Finds a device location, hands it to a caller-supplied listener, and reverse-geocodes the last
 * fix for city and country queries. getBestLocation tries the Play services fused client's last
 * known fix first. It falls back to getAPILocation when Play services are missing or no fix is
 * cached. getAPILocation tries the best enabled platform provider, then the network provider, then
 * the passive provider. If all of these are empty, it registers for passive updates and removes
 * itself after the first one. The address getters read the stored fix, so they return data only
 * after a lookup.
 */
package com.aldevia.trailcamgo.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;
import java.util.Locale;

/**
 * 手机GPS地理位置数据工具类
 */

public class GPSUtils implements LocationListener {
    private final String TAG = "GPSUtils";
    private final Context mContext;                       //上下文
    private final LocationManager mLocationManager;       //定位管理类

    /**
     * Created only when Play services are available; otherwise the platform path runs and this
     * stays null.
     */
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Holds the last fix stored by any lookup path; it can stay null, and the address getters then
     * return an empty string.
     */
    private Location mLocation = null;              //位置对象

    /**
     * Set by getBestLocation; when getAPILocation is called directly without it, fixes are still
     * stored but no callback is made.
     */
    private LocationGetListener mListener;

    public GPSUtils(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Asks for coarse accuracy at low power while still requiring speed, bearing and altitude;
     * getAPILocation passes it to getBestProvider, which can relax it when no provider meets all
     * of it.
     */
    private static Criteria getCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE); //设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setSpeedRequired(true); //设置是否要求速度
        criteria.setCostAllowed(true);   // 设置是否允许运营商收费
        criteria.setBearingRequired(true); //设置是否需要方位信息
        criteria.setAltitudeRequired(true);  //设置是否需要海拔信息
        criteria.setPowerRequirement(Criteria.POWER_LOW); //设置对电源的需求
        return criteria;

    }

    /**
     * mContext must be an Activity here because the success listener is bound to it; any other
     * context throws ClassCastException before the lookup starts.
     */
    public void getBestLocation(LocationGetListener listener) {
        mListener = listener;
        //判断[手机]是否安装google play service
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
        if (result == ConnectionResult.SUCCESS) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener((Activity) mContext, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                mLocation = location;
                                mListener.getLocationInfo(mLocation);
                            }else{
                                // A null last location from the fused client falls through to the
                                // platform providers instead of being reported.
                                getAPILocation();
                            }
                        }
                    });
        } else{
            getAPILocation();
        }
    }

    public void getAPILocation(){
        Criteria criteria = getCriteria();   //获取Criteria对象
        // Passing true limits the choice to enabled providers, so an empty result sends the lookup
        // straight to the network provider.
        String bestProvider = mLocationManager.getBestProvider(criteria, true);  //选择满足Criteria的Provider
        if(TextUtils.isEmpty(bestProvider)){
            mLocation = getNetWorkLocation();
        } else {
            mLocation = mLocationManager.getLastKnownLocation(bestProvider);
        }
        // When there is still no fix, the passive provider's cached location is reported at once,
        // even if it is null. Updates are then requested at most every 60000 ms after 1 m of
        // movement, and onLocationChanged delivers the next fix.
        if(mLocation==null){
            mLocation = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (mListener != null) {
                mListener.getLocationInfo(mLocation);
            }
            mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 60000, 1, this);
        } else{
            if (mListener != null) {
                mListener.getLocationInfo(mLocation);
            }
        }
    }

    /**
     * Returns null when the network provider is disabled or has no cached fix, which
     * getAPILocation treats the same as having no provider.
     */
    public Location getNetWorkLocation(){

        //获取定位提供器的状态
        boolean isNetWorkLocation = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //若网络定位是可用的，再获取当前位置信息
        if(isNetWorkLocation) {
            return mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return null;
    }

    /**
     * Stops the passive updates that getAPILocation registers; a caller that leaves before a fix
     * arrives can call this to end them.
     */
    public void unregisterLocationUpdaterListener(){
        mLocationManager.removeUpdates(this);
    }

    //位置变化时调用此方法
    @Override
    public void onLocationChanged(Location location) {
        // The new fix is stored only when a listener is set, but updates are removed either way,
        // so each registration handles at most one update.
        if (mListener != null) {
            mLocation = location;
            mListener.getLocationInfo(location);
        }
        unregisterLocationUpdaterListener();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * 经纬度监听接口
     */
    public interface LocationGetListener{
        /**
         * Can receive null from getAPILocation, and can be called twice for one request: first
         * with the passive provider's cached value, then with the first update.
         */
        void getLocationInfo(Location location);
    }

    /**
     * 获取当前位置信息
     * @return Location对象
     */
    public Location getLocation(){
        // Returns whatever the last lookup stored and only logs when it is null; it does not start
        // a new lookup.
        if(mLocation == null){
            Log.e(TAG, "setLocationData: 获取当前位置信息为空");
        }

        return mLocation;
    }

    /**
     * 根据Location获取经纬度和所在地址的其他信息
     * @return 地址
     */
    public String getLocalCity(){
        // Returns the locality of the first geocoder result, or an empty string when there is no
        // fix or no address; getLocality itself can still return null.
        if(mLocation == null){
            Log.e(TAG, "getLocalCity: 获取城市信息为空");
            return "";
        }
        List<Address> list = getAddress(mLocation);
        if(list != null && list.size() >0){
           return list.get(0).getLocality();
        }
        return "";
    }

    /**
     * Returns the first address's country code, falls back to its country name when the code is
     * empty or "0", and returns an empty string when geocoding gives no address.
     */
    public String getAddressStr(){
        if(mLocation == null){
            Log.e(TAG, "getAddressStr: 获取详细地址信息为空");
            return "";
        }
        List<Address> list = getAddress(mLocation);
        String countryCode = "";
        if(list != null && list.size() >0){
            countryCode = list.get(0).getCountryCode();
            if(TextUtils.isEmpty(countryCode) || "0".equals(countryCode)){
                countryCode = list.get(0).getCountryName();
            }
        }
        Log.e(TAG, "getAddressStr----:" + countryCode);
        return countryCode;
    }

    /**
     * When geocoding gives no country name, Locale.getDefault().getCountry() is used instead,
     * which is a region code such as "US" or an empty string, not a name.
     */
    public String getCountryName(){
        if(mLocation==null){
            Log.e(TAG, "getAddressStr: 获取详细地址信息为空");
            return "";
        }
        List<Address> list = getAddress(mLocation);
        String countryName = "";
        if(list != null && list.size() >0){
            countryName = list.get(0).getCountryName();
        }
        if(TextUtils.isEmpty(countryName)){
            countryName = Locale.getDefault().getCountry();
        }
        Log.e(TAG, "getAddressStr:" + countryName);
        return countryName;
    }


    /**
     * Asks the Geocoder for at most one result and runs synchronously on the caller's thread; any
     * exception is printed and becomes a null list, which callers treat as no address.
     */
    private List<Address> getAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gcd = new Geocoder(mContext, Locale.getDefault());
                result = gcd.getFromLocation(location.getLatitude(), location.getLongitude(),1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
