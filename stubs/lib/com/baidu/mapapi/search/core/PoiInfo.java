// Stand-in for the Baidu search SDK (not served by any registry): the members this app calls;
// one point of interest near a reverse-geocoded position.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
