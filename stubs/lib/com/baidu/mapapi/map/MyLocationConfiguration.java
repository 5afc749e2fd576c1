// Stand-in for the Baidu map SDK (not served by any registry): the members this app calls;
// how the own-location layer is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    private final LocationMode mLocationMode;
    private final boolean mEnableDirection;
    private final BitmapDescriptor mCustomMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        mLocationMode = mode;
        mEnableDirection = enableDirection;
        mCustomMarker = customMarker;
    }
}
