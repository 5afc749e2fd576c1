// Stand-in for the Baidu map SDK (not served by any registry): the members this app calls;
// the description from which BaiduMap.addOverlay makes an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay(BaiduMap map);
}
