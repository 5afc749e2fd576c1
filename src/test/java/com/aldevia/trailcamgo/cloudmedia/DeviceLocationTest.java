/*
 * Tests that a camera's place, picked from geocoded places near the phone's fix or typed as a
 * name, is saved. For a cellular camera it is saved in the cloud stub, the local device database
 * and the map marker. For a WiFi camera, with no account, it is saved in the database only. Each
 * test plants geocoder places and a GPS fix before the map tab opens, then reads back what was
 * stored. The geocoder shadow's places are static and are reset after every test.
 */
package com.aldevia.trailcamgo.cloudmedia;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.phonestub.ShadowPlacesGeocoder;
import com.aldevia.trailcamgo.utils.DevList;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.baidu.mapapi.map.BaiduMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A camera's place is set on the map, from the places found near the spot or by a name typed in; a cellular camera's goes to the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlacesGeocoder.class)
public class DeviceLocationTest {
    /**
     * A new phone for each test instance; it is closed after every test.
     */
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.close();
        // Places are added through static calls, so they are cleared here or the next test would
        // see this test's places too.
        ShadowPlacesGeocoder.reset();
    }

    @Test
    public void placeChosenFromNearbyPlacesOrNamedIsStoredInTheCloud() throws Exception {
        SignedIn.cloudWithCamera();
        // Both places lie within a few thousandths of a degree of the fix set below, so the picker
        // can offer either one.
        ShadowPlacesGeocoder.addPlace("Oeschinen hut", "Oeschinen 1, Kandersteg", 46.4903, 7.6702);
        ShadowPlacesGeocoder.addPlace("Blue lake", "Blausee 2, Kandersteg", 46.4930, 7.6720);
        // The fix is in place before the map opens, so the spot under the pin starts at 46.49,
        // 7.67 rather than at a place's own coordinates.
        DeviceMapTest.phoneAt(46.49, 7.67);
        SignedIn.home(phone);
        BaiduMap map = DeviceMapTest.openMap(phone);

        phone.tap("@lay_bottom_show_cameras");
        phone.tap("@iv_map_device_list_item_edit"); // the spot under the pin: the map's centre, my location
        // Gives the nearby-place list time to fill before a row is pressed by its text.
        phone.settle(500);
        phone.press("Blue lake");
        phone.tap("@btn_map_fragment_save_address");
        phone.settle(500);
        assertEquals("Blue lake", CloudStub.getDeviceProperty(SignedIn.DEV, "locationName"));
        assertEquals("Blausee 2, Kandersteg", CloudStub.getDeviceProperty(SignedIn.DEV, "address"));
        // The cloud holds the chosen place's latitude as text: 46.4930 comes back as "46.493", not
        // the phone's 46.49.
        assertEquals("46.493", CloudStub.getDeviceProperty(SignedIn.DEV, "locationLatitude"));
        // The same name also reaches the local device list.
        assertEquals("Blue lake", storedCamera().mLocationName);
        // The camera's marker moves to the chosen place: 46.493, not the pin's 46.49.
        assertEquals(46.493, DeviceMapTest.markers(map).get(0).getPosition().latitude, 1e-9);

        phone.tap("@iv_map_device_list_item_edit");
        phone.settle(500);
        // The second path types a name instead of picking one and saves with the other button.
        phone.type("@edit_address_name", "Feeder 3");
        phone.tap("@btn_map_fragment_save_address_new");
        phone.settle(500);
        assertEquals("Feeder 3", CloudStub.getDeviceProperty(SignedIn.DEV, "locationName"));
        assertEquals("Feeder 3", storedCamera().mLocationName);
    }

    @Test
    public void wiFiCameraPlaceIsKeptOnThePhoneAndNeedsAName() throws Exception {
        ShadowPlacesGeocoder.addPlace("Oeschinen hut", "Oeschinen 1, Kandersteg", 46.4903, 7.6702);
        DeviceMapTest.phoneAt(46.49, 7.67);
        ArDevInfoParam info = new ArDevInfoParam(); // a WiFi camera added on this phone earlier
        info.mDevId = "C0:11:22:33:44:99";
        info.mModelName = "PH830WY";
        ContentValues row = new ContentValues();
        // Type 0 is the value this test gives a WiFi row; the camera's info is stored as the
        // param's JSON.
        row.put("devType", 0);
        row.put("devId", info.mDevId);
        row.put("modelName", info.mModelName);
        row.put("devName", "Creek");
        row.put("devInfo", info.getJsonString());
        new DevListDatabaseHelper(RuntimeEnvironment.getApplication()).insert(row);
        // MainActivity is started directly, since no log-in is needed for a locally stored camera.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        DeviceMapTest.openMap(phone);

        phone.tap("@lay_bottom_show_cameras");
        phone.tap("@iv_map_device_list_item_edit");
        phone.settle(500);
        // Saving with the name box empty only shows a toast and stores nothing.
        phone.tap("@btn_map_fragment_save_address_new");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.map_fragment_please_enter_address_name), ShadowToast.getTextOfLatestToast());
        phone.type("@edit_address_name", "Creek feeder");
        phone.tap("@btn_map_fragment_save_address_new");
        assertEquals("Creek feeder", storedCamera().mLocationName);
        // No place was picked, so the stored latitude is the phone's fix, 46.49, not the nearby
        // hut's 46.4903.
        assertEquals(46.49, storedCamera().mLatitude, 1e-9);
    }

    /**
     * Both tests hold exactly one camera, so the first row of the local list is the one under
     * test.
     */
    private static TrailCamDevInfo storedCamera() {
        return DevList.getLocalDevList(new DevListDatabaseHelper(RuntimeEnvironment.getApplication())).get(0);
    }
}
