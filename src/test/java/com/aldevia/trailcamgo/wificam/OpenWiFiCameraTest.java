/*
 * Opens a stored camera from the home list and connects it from the camera tab through the shared
 * connect helper, which waits for a session or a password prompt. The first test also checks that
 * confirming the night-light mode before its countdown ends changes nothing. The second changes
 * the camera's password after the row was stored, so the app must ask for it, log in with it and
 * write it to the device list.
 */
package com.aldevia.trailcamgo.wificam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.dev_view.DevViewActivity;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A listed WiFi camera opens in its device view and is connected from there (Bluetooth wake, hotspot, login). */
public class OpenWiFiCameraTest extends WiFiCameraTestBase {
    @Test
    public void cameraTabConnectsAndShowsTheCamera() throws Exception {
        ShadowArLinkApi.Camera camera = addedCamera("C0:11:22:33:44:55", "T800W", 0x05, "Oak ridge");
        openFromHome("Oak ridge");
        assertEquals(DevViewActivity.class, mPhone.current().getClass());

        mPhone.tap("@dev_view_navigation_camera");
        connect("@btn_live_view_connect_camera");
        mPhone.press(RuntimeEnvironment.getApplication().getString(R.string.dev_setting_white_light));
        mPhone.tap("@lay_dev_select_confirm_btn"); // still counting down: confirm is not usable yet
        mPhone.settle(1000);
        // Fill light type 0 shows the early confirm did not reach the camera; the proper pick
        // below sets it to 1.
        assertEquals(0, camera.mInfo.optInt("fillLightLedType"));
        pickNightLightMode(R.string.dev_setting_white_light);

        // A non-negative handle means a session is open; the test base resets it to -1 after each
        // test.
        assertTrue(AppConstant.mTrailCamConnInfo.mSessionHandle >= 0);
        assertTrue(camera.mAwake);
        assertEquals(1, camera.mInfo.optInt("fillLightLedType"));
        assertNull(mPhone.screen(), mPhone.find("@btn_live_view_connect_camera"));
    }

    @Test
    public void changedPasswordIsAskedForAndRemembered() throws Exception {
        ShadowArLinkApi.Camera camera = addedCamera("C0:11:22:33:44:55", "T800W", 0x05, "Oak ridge");
        // addedCamera already stored the old password in the row, so this leaves the stored one
        // stale.
        camera.mPassword = "n3w";
        openFromHome("Oak ridge");
        mPhone.tap("@dev_view_navigation_camera");
        connect("@btn_live_view_connect_camera");

        assertNotNull(mPhone.screen(), mPhone.find("@et_ble_connect_content_password"));
        mPhone.type("@et_ble_connect_content_password", "n3w");
        // The login button goes through connect so the test waits for the session again.
        connect("@btn_ble_connect_content_login");
        pickNightLightMode(R.string.dev_setting_white_light);

        assertTrue(AppConstant.mTrailCamConnInfo.mSessionHandle >= 0);
        assertEquals(1, camera.mInfo.optInt("fillLightLedType"));
        try (Cursor row = new DevListDatabaseHelper(RuntimeEnvironment.getApplication()).query("C0:11:22:33:44:55")) {
            row.moveToFirst();
            assertEquals("n3w", row.getString(row.getColumnIndexOrThrow("accessPsw")));
        }
    }
}
