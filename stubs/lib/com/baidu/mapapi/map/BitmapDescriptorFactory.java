// Stand-in for the Baidu map SDK (not served by any registry): the members this app calls;
// makes a BitmapDescriptor for a drawable resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
