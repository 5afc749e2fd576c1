/*
 * Tests the map tab's camera list for cameras stored with positions. Each test places cameras with
 * placedCamera, which starts an asleep camera on ShadowArLinkApi, advertises it over BLE and
 * inserts its row, with latitude and longitude, into the device database. The first test checks
 * that the navigation button sends out an intent carrying a stored position and that syncing
 * writes a camera's position into it. The second test repeats the sync under a German default
 * locale. dropCameras resets the camera link and the static connection info after each test.
 */
package com.aldevia.trailcamgo.camsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.camstub.BleCameras;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.camstub.ShadowCameraWifi;
import com.aldevia.trailcamgo.model.TrailCamConnInfo;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** From the map's camera list, navigate to a camera, and write a camera's stored position into the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowArLinkApi.class, ShadowCameraWifi.class})
public class MapCameraGpsTest {
    private final Phone mPhone = new Phone();

    @Before
    public void phoneWithCameras() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void dropCameras() {
        ShadowArLinkApi.reset();
        // A fresh TrailCamConnInfo with -1 replaces whatever connection a test left in this static
        // field.
        AppConstant.mTrailCamConnInfo = new TrailCamConnInfo(-1);
    }

    /** A sleeping camera in reach, added earlier and placed on the map at this position. */
    private ShadowArLinkApi.Camera placedCamera(String devId, String model, int productId, String name, String lat, String lng) {
        ShadowArLinkApi.Camera camera = ShadowArLinkApi.start(new ShadowArLinkApi.Camera(devId, model, productId));
        // The camera starts asleep, so writing its position needs the app to reach it first.
        camera.mAwake = false;
        BleCameras.advertise(camera);
        ArDevInfoParam info = new ArDevInfoParam();
        info.mDevId = devId;
        info.mModelName = model;
        ContentValues row = new ContentValues();
        row.put("devType", 0);
        row.put("devId", devId);
        row.put("modelName", model);
        row.put("devName", name);
        row.put("productId", productId);
        row.put("accessPsw", "admin");
        row.put("devInfo", info.getJsonString());
        row.put("locationName", name + " feeder");
        // Positions are stored as strings.
        row.put("Latitude", lat);
        row.put("Longitude", lng);
        DevListDatabaseHelper db = new DevListDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insert(row);
        db.close();
        return camera;
    }

    @Test
    public void cameraIsNavigatedToAndItsPositionSynced() throws Exception {
        // Ridge's stored position is the one the sync must write; Creek's is the one navigation
        // must use.
        ShadowArLinkApi.Camera gpsCamera = placedCamera("C0:11:22:33:44:77", "PIE1077W", 0x44, "Ridge", "47.123456", "8.654321");
        placedCamera("C0:11:22:33:44:88", "PH830WY", 0x09, "Creek", "47.2", "8.7");
        mPhone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((BottomNavigationView) mPhone.find("@nav_main_tabs")).setSelectedItemId(R.id.main_navigation_map);
        mPhone.settle(300);
        mPhone.tap("@lay_bottom_show_cameras");

        mPhone.tap("@iv_device_Navigation");
        // sentOut records the intents the app sent out; the last one is the navigation request.
        Intent navigation = mPhone.sentOut.get(mPhone.sentOut.size() - 1);
        // Expects Creek's coordinates, so the navigation button tapped is in Creek's row.
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("47.2,8.7"));

        mPhone.tap("@iv_map_device_list_item_sync_gps");
        mPhone.tap(RuntimeEnvironment.getApplication().getString(R.string.btn_save));
        // A long settle, for reaching the asleep camera and writing the position.
        mPhone.settle(8000);
        // Rounded to four decimals: 8.654321 gives 8.6543, and 47.123456 gives 47.1235 because its
        // fifth decimal, 5, rounds up.
        assertEquals("8.6543", gpsCamera.mInfo.optString("longitude"));
        assertEquals("47.1235", gpsCamera.mInfo.optString("latitude"));
        assertEquals("Position written to the camera", ShadowToast.getTextOfLatestToast());
    }

    /** On a phone set to German, syncing a camera's position writes it to the camera with dots, not commas. */
    @Test
    public void positionIsWrittenWithDotsUnderACommaLocale() throws Exception {
        Locale before = Locale.getDefault();
        // German formatting uses a comma as the decimal separator, so locale-dependent formatting
        // would give 8,6543; the asserts require 8.6543.
        Locale.setDefault(Locale.GERMANY);
        try {
            ShadowArLinkApi.Camera gpsCamera = placedCamera("C0:11:22:33:44:77", "PIE1077W", 0x44, "Ridge", "47.123456", "8.654321");
            mPhone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            ((BottomNavigationView) mPhone.find("@nav_main_tabs")).setSelectedItemId(R.id.main_navigation_map);
            mPhone.settle(300);
            mPhone.tap("@lay_bottom_show_cameras");
            mPhone.tap("@iv_map_device_list_item_sync_gps");
            mPhone.tap(RuntimeEnvironment.getApplication().getString(R.string.btn_save));
            mPhone.settle(8000);
            assertEquals("8.6543", gpsCamera.mInfo.optString("longitude"));
            assertEquals("47.1235", gpsCamera.mInfo.optString("latitude"));
        } finally {
            // Restored in finally, so later tests do not run under the German locale even if an
            // assert fails.
            Locale.setDefault(before);
        }
    }
}
