// Stand-in for the Baidu map SDK (not served by any registry): the members this app calls;
// a marker keeps its position and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng mPosition;
    private final Bundle mExtraInfo;

    Marker(BaiduMap map, LatLng position, Bundle extraInfo) {
        super(map);
        mPosition = position;
        mExtraInfo = extraInfo;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
