package com.aldevia.trailcamgo.wificam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddDevChooseDevTypeActivity;
import com.aldevia.trailcamgo.camstub.BleCameras;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.camstub.ShadowCameraWifi;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** D1: a WiFi camera found over Bluetooth is woken, its hotspot joined, logged in to, named and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowArLinkApi.class, ShadowCameraWifi.class})
public class AddWiFiCameraTest {
    private final Phone mPhone = new Phone();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        ShadowArLinkApi.reset();
    }

    private ShadowArLinkApi.Camera sleepingCamera() {
        ShadowArLinkApi.Camera camera = ShadowArLinkApi.start(new ShadowArLinkApi.Camera("C0:11:22:33:44:55", "T800W", 0x05));
        camera.mAwake = false;
        BleCameras.advertise(camera);
        return camera;
    }

    /** From the type list to the connect dialog, which shows the camera it found. */
    private void findCamera() throws Exception {
        mPhone.start(new Intent(RuntimeEnvironment.getApplication(), AddDevChooseDevTypeActivity.class));
        mPhone.tapItem("@tv_dev_type_list_item_name");
        mPhone.tap("@btn_add_wifi_dev_guide_next");
        mPhone.waitFor("@btn_dlg_ble_connect_content_view_connect_camera", 5000);
        assertEquals("T800W_4455", mPhone.text("@lay_ble_connect_content_view_scan_result_model"));
        mPhone.tap("@btn_dlg_ble_connect_content_view_connect_camera");
    }

    @Test
    public void foundCameraIsAddedAndListed() throws Exception {
        sleepingCamera();
        findCamera();

        assertNotNull(mPhone.screen(), mPhone.waitFor("@btn_add_dev_alias_save", 20000));
        mPhone.type("@et_add_dev_alias_custom_name", "Oak ridge");
        mPhone.tap("@btn_add_dev_alias_save");

        assertEquals(MainActivity.class, mPhone.current().getClass());
        assertNotNull(mPhone.screen(), mPhone.waitFor("Oak ridge", 3000));
    }

    @Test
    public void wrongPasswordAsksForItAndTheTypedOneIsStored() throws Exception {
        sleepingCamera().mPassword = "s3cret";
        findCamera();

        assertNotNull(mPhone.screen(), mPhone.waitFor("@et_ble_connect_content_password", 20000));
        mPhone.type("@et_ble_connect_content_password", "s3cret");
        mPhone.tap("@btn_ble_connect_content_login");
        assertNotNull(mPhone.screen(), mPhone.waitFor("@btn_add_dev_alias_save", 20000));
        mPhone.tap("@btn_add_dev_alias_candidate1");

        try (Cursor row = new DevListDatabaseHelper(RuntimeEnvironment.getApplication()).query("C0:11:22:33:44:55")) {
            row.moveToFirst();
            assertEquals("s3cret", row.getString(row.getColumnIndexOrThrow("accessPsw")));
        }
    }
}
