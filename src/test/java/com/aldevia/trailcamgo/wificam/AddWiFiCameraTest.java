package com.aldevia.trailcamgo.wificam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.database.Cursor;

import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddDevChooseDevTypeActivity;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A WiFi camera found over Bluetooth is woken, its hotspot joined, logged in to, named and listed. */
public class AddWiFiCameraTest extends WiFiCameraTestBase {
    /** From the type list to the connect dialog, which shows the camera it found; then Connect. */
    private void findAndConnect() throws Exception {
        mPhone.start(new Intent(RuntimeEnvironment.getApplication(), AddDevChooseDevTypeActivity.class));
        mPhone.tapItem("@tv_dev_type_list_item_name");
        mPhone.tap("@btn_add_wifi_dev_guide_next");
        mPhone.waitFor("@btn_dlg_ble_connect_content_view_connect_camera", 5000);
        // The model label is the model name plus the last two bytes of the id without colons:
        // C0:11:22:33:44:55 gives T800W_4455.
        assertEquals("T800W_4455", mPhone.text("@lay_ble_connect_content_view_scan_result_model"));
        mPhone.tap("@btn_dlg_ble_connect_content_view_connect_camera");
    }

    @Test
    public void foundCameraIsAddedAndListed() throws Exception {
        camera("C0:11:22:33:44:55", "T800W", 0x05);
        findAndConnect();

        // Waking, joining the hotspot and logging in can take a while, hence the 20 s wait; the
        // screen dump is the failure message.
        assertNotNull(mPhone.screen(), mPhone.waitFor("@btn_add_dev_alias_save", 20000));
        mPhone.type("@et_add_dev_alias_custom_name", "Oak ridge");
        mPhone.tap("@btn_add_dev_alias_save");

        assertEquals(MainActivity.class, mPhone.current().getClass());
        assertNotNull(mPhone.screen(), mPhone.waitFor("Oak ridge", 3000));
    }

    @Test
    public void wrongPasswordAsksForItAndTheTypedOneIsStored() throws Exception {
        // The camera has a password the app has not been given, so the first login fails and the
        // connect dialog asks for it.
        camera("C0:11:22:33:44:55", "T800W", 0x05).mPassword = "s3cret";
        findAndConnect();

        assertNotNull(mPhone.screen(), mPhone.waitFor("@et_ble_connect_content_password", 20000));
        mPhone.type("@et_ble_connect_content_password", "s3cret");
        mPhone.tap("@btn_ble_connect_content_login");
        assertNotNull(mPhone.screen(), mPhone.waitFor("@btn_add_dev_alias_save", 20000));
        mPhone.tap("@btn_add_dev_alias_candidate1");

        // The row is looked up by device id; try-with-resources closes the cursor even when the
        // assertion fails.
        try (Cursor row = new DevListDatabaseHelper(RuntimeEnvironment.getApplication()).query("C0:11:22:33:44:55")) {
            row.moveToFirst();
            assertEquals("s3cret", row.getString(row.getColumnIndexOrThrow("accessPsw")));
        }
    }
}
