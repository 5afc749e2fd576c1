/*
 * Tests the map tab for a signed-in account with one cellular camera. It checks that the camera's
 * cloud coordinates become a marker, that the phone's GPS fix becomes the shown location and the
 * map centre, that the satellite button changes the map type and the saved style, and that
 * pressing a camera row recentres the map. Its static helpers are shared with the location test.
 * phoneAt fakes a GPS fix, openMap selects the map tab and returns the map, and markers lists the
 * marker overlays.
 */
package com.aldevia.trailcamgo.cloudmedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The map tab shows the account's cameras where they are, the map type chosen, and the phone's own position.
 * Without Play services (as under Robolectric) the code takes the Baidu map, here its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMapTest {
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void showsCameraMarkersMapTypeAndMyLocation() throws Exception {
        SignedIn.cloudWithCamera();
        // Coordinates are stored in the cloud as strings; the marker must show them parsed as
        // 46.5, 7.68.
        CloudStub.setDeviceProperty(SignedIn.DEV, "locationName", "Ridge");
        CloudStub.setDeviceProperty(SignedIn.DEV, "locationLatitude", "46.5");
        CloudStub.setDeviceProperty(SignedIn.DEV, "locationLongitude", "7.68");
        // The fix differs from the camera's spot, so the location and centre checks below cannot
        // pass by reading the marker.
        phoneAt(46.49, 7.67);
        SignedIn.home(phone);
        BaiduMap map = openMap(phone);

        List<Marker> markers = markers(map);
        assertEquals(1, markers.size());
        assertEquals(46.5, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(7.68, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(46.49, map.getLocationData().latitude, 1e-9); // my location, and the map centred on it
        assertEquals(46.49, map.getMapStatus().target.latitude, 1e-9);

        phone.tap("@btn_map_fragment_satellite_style");
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        // The satellite choice is also saved to preferences as style 2.
        assertEquals(2, new PrefsMethod(RuntimeEnvironment.getApplication()).getMapStyle());

        phone.tap("@lay_bottom_show_cameras");
        // Before this press the map is centred on the fix at 46.49; after it, it is centred on the
        // camera at 46.5, 7.68.
        phone.press("Ridge"); // the camera's row in the list: the map moves to it
        assertEquals(46.5, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(7.68, map.getMapStatus().target.longitude, 1e-9);
    }

    /** The phone's GPS is on, the app may read it, and its last fix is here. */
    static void phoneAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, and GPS is enabled with a last-known fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Selects the map tab through the bottom navigation, waits 500 ms for the fragment to build
     * its map, then returns the Baidu map from its view.
     */
    static BaiduMap openMap(Phone phone) throws Exception {
        ((BottomNavigationView) phone.find("@nav_main_tabs")).setSelectedItemId(R.id.main_navigation_map);
        phone.settle(500);
        return ((MapView) phone.find("@map_baidu")).getMap();
    }

    /**
     * Reads the map's private overlay list by reflection and keeps only the markers, in list
     * order. The result is empty when there are none, so callers taking get(0) rely on at least
     * one marker.
     */
    static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : ReflectionHelpers.<List<Overlay>>getField(map, "mOverlays")) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }
}
