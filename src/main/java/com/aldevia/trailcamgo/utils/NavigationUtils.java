package com.aldevia.trailcamgo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a destination to an installed map app for turn-by-turn navigation. When the preferred
 * app is missing, the generic geo: intent lets any map app take it.
 */
public class NavigationUtils {
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    private static final String GOOGLE_MAP_PACKAGE = "com.google.android.apps.maps";

    /**
     * lat/lng are the GCJ-02 coordinates the Baidu map shows.
     */
    public static void goNaviByBaiDuMap(Context context, String address, String lat, String lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + lat + "," + lng + "|name:" + Uri.encode(address == null ? "" : address)
                + "&coord_type=gcj02&mode=driving"));
        intent.setPackage(BAIDU_MAP_PACKAGE);
        startOrFallback(context, intent, address, lat, lng);
    }

    public static void showGoogleMapNavi(Context context, String address, String lat, String lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
        intent.setPackage(GOOGLE_MAP_PACKAGE);
        startOrFallback(context, intent, address, lat, lng);
    }

    private static void startOrFallback(Context context, Intent intent, String address, String lat, String lng) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return;
        }
        // The label in brackets is shown on the pin by most map apps.
        String label = address == null ? "" : "(" + Uri.encode(address) + ")";
        Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + label));
        geoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(geoIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
