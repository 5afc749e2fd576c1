package com.aldevia.trailcamgo.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Coordinate helpers for the two maps. The cloud stores WGS-84; the Baidu map shows GCJ-02, so
 * positions are converted on the way in (wgs84ToGcj02) and back on the way out (WGSLat/WGSLon).
 * Points outside China are returned unchanged, as GCJ-02 equals WGS-84 there.
 */
public class LocationUtils {
    private static final double PI = 3.1415926535897932384626;
    /**
     * Semi-major axis of the Krasovsky 1940 ellipsoid, in metres.
     */
    private static final double A = 6378245.0;
    /**
     * Square of its first eccentricity.
     */
    private static final double EE = 0.00669342162296594323;

    /**
     * Same choice as MapFragment.loadMap: a "zh" locale always uses Baidu, other languages use
     * Google when Play services report SUCCESS and Baidu otherwise.
     */
    public static boolean isLoadBaiduMap(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {
            return true;
        }
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS;
    }

    /**
     * Returns {latitude, longitude} in GCJ-02.
     */
    public static double[] wgs84ToGcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double[] delta = delta(lat, lng);
        return new double[]{lat + delta[0], lng + delta[1]};
    }

    /**
     * WGS-84 longitude of a GCJ-02 point (one-step inverse, error below a few metres).
     */
    public static double WGSLon(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return lng;
        }
        return lng - delta(lat, lng)[1];
    }

    /**
     * WGS-84 latitude of a GCJ-02 point (one-step inverse, error below a few metres).
     */
    public static double WGSLat(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return lat;
        }
        return lat - delta(lat, lng)[0];
    }

    /**
     * The GCJ-02 offset {dLat, dLng} in degrees at the given point.
     */
    private static double[] delta(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Rough bounding box of China; outside it no offset applies.
     */
    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
