// Stand-in for the Baidu map SDK (not served by any registry): the members this app calls;
// a point of interest tapped on the map (no members are read by the app).
package com.baidu.mapapi.map;

public class MapPoi {
}
