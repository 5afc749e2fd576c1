// Stand-in for the Baidu map SDK (not served by any registry): the members this app calls;
// maps a position to view pixels around the map centre (256-pixel tiles, 2^zoom tiles round the world).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapStatus mStatus;
    private final int mWidth;
    private final int mHeight;

    Projection(MapStatus status, int width, int height) {
        mStatus = status;
        mWidth = width;
        mHeight = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double pixelsPerDegree = 256 * Math.pow(2, mStatus.zoom) / 360;
        int x = (int) Math.round(mWidth / 2.0 + (latLng.longitude - mStatus.target.longitude) * pixelsPerDegree);
        int y = (int) Math.round(mHeight / 2.0 - (latLng.latitude - mStatus.target.latitude) * pixelsPerDegree);
        return new Point(x, y);
    }
}
