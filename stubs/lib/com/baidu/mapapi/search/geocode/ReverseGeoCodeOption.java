// Stand-in for the Baidu search SDK (not served by any registry): the members this app calls;
// the position to reverse-geocode (version and radius are kept, not acted on).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    private LatLng mLocation;
    private int mNewVersion;
    private int mRadius;

    public ReverseGeoCodeOption location(LatLng location) {
        mLocation = location;
        return this;
    }

    public ReverseGeoCodeOption newVersion(int newVersion) {
        mNewVersion = newVersion;
        return this;
    }

    public ReverseGeoCodeOption radius(int radiusMeters) {
        mRadius = radiusMeters;
        return this;
    }

    LatLng getLocation() {
        return mLocation;
    }
}
