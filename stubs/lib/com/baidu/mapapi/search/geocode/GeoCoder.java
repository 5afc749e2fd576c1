// Stand-in for the Baidu search SDK (not served by any registry): the members this app calls;
// reverseGeoCode asks android.location.Geocoder on a worker thread, when one is present, and answers on
// the main thread: the first address names the position, the further ones become POIs. Without a
// Geocoder, or when it fails, the answer is an empty result.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final int MAX_RESULTS = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng location = option.getLocation();
        if (location == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = lookUp(location);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }

    public void destroy() {
        mListener = null;
    }

    private static ReverseGeoCodeResult lookUp(LatLng location) {
        Context context = applicationContext();
        List<Address> addresses = null;
        if (context != null && Geocoder.isPresent()) {
            try {
                addresses = new Geocoder(context).getFromLocation(location.latitude, location.longitude, MAX_RESULTS);
            } catch (Exception e) {
                addresses = null;
            }
        }
        if (addresses == null || addresses.isEmpty()) {
            return new ReverseGeoCodeResult(null, null, null);
        }
        List<PoiInfo> poiList = new ArrayList<>();
        for (Address address : addresses.subList(1, addresses.size())) {
            PoiInfo poi = new PoiInfo();
            poi.name = address.getFeatureName();
            poi.address = address.getAddressLine(0);
            poi.location = address.hasLatitude() && address.hasLongitude()
                    ? new LatLng(address.getLatitude(), address.getLongitude()) : location;
            poiList.add(poi);
        }
        return new ReverseGeoCodeResult(addresses.get(0).getAddressLine(0), location, poiList);
    }

    /** The SDK is used without a Context (GeoCoder.newInstance()), so the running application is looked up. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
