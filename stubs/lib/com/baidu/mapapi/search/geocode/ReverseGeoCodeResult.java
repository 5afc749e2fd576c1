// Stand-in for the Baidu search SDK (not served by any registry): the members this app calls;
// the address of a position and the places near it. An empty result (failure) has a null POI list.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {
    private final String mAddress;
    private final LatLng mLocation;
    private final List<PoiInfo> mPoiList;

    ReverseGeoCodeResult(String address, LatLng location, List<PoiInfo> poiList) {
        mAddress = address;
        mLocation = location;
        mPoiList = poiList;
    }

    public String getAddress() {
        return mAddress;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }
}
