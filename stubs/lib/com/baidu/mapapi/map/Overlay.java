// Stand-in for the Baidu map SDK (not served by any registry): the members this app calls;
// something added to a BaiduMap; remove() takes it off the map again.
package com.baidu.mapapi.map;

public abstract class Overlay {
    private final BaiduMap mMap;

    Overlay(BaiduMap map) {
        mMap = map;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
