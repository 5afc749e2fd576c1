// Stand-in for the Baidu map SDK (not served by any registry): the members this app calls;
// names a drawable resource for a marker icon.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    public void recycle() {
        // Holds no bitmap, so there is nothing to free.
    }
}
