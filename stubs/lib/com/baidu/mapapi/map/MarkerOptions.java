// Stand-in for the Baidu map SDK (not served by any registry): the members this app calls;
// the marker settings; only position and extra info are kept by the Marker it makes.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Setters only record values; icon, visibility, animation, dragging, flatness and the fixed screen
 * position never reach the Marker, while the Baidu SDK applies them.
 */
public final class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType {
        none, jump
    }

    private LatLng mPosition;
    private Bundle mExtraInfo;
    private boolean mVisible = true;
    private MarkerAnimateType mAnimateType = MarkerAnimateType.none;
    private boolean mDraggable;
    private BitmapDescriptor mIcon;
    private boolean mFlat;
    private Point mFixedScreenPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        mAnimateType = animateType;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        mFlat = flat;
        return this;
    }

    public MarkerOptions fixedScreenPosition(Point point) {
        mFixedScreenPosition = point;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        return new Marker(map, mPosition, mExtraInfo);
    }
}
