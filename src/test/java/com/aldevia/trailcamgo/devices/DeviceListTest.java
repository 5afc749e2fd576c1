/*
 * Tests the home screen's device list. It checks that a WiFi camera stored on the phone and a
 * cellular camera from the cloud are listed with their figures, and that pulling to refresh
 * fetches a newly added cloud camera and stores it locally. It also checks renaming and deleting a
 * WiFi camera from its row. Each test first sets up the cloud stub with one account; only the
 * first signs in.
 */
package com.aldevia.trailcamgo.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The device list on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DeviceListTest {
    private static final String USER = "owner@example.com";
    private static final String MAC = "C0:11:22:33:44:55";
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        Session.cloud(USER);
    }

    /** The text of a view of the home list row that shows {@code name}. */
    private String inRow(String name, int id) {
        ListView list = (ListView) phone.find("@lv_home_fragment_device_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView wifiName = row.findViewById(R.id.tv_device_list_item_dev_name);
            TextView cellularName = row.findViewById(R.id.tv_dev_list_item_cellular_camera_name);
            if (name.contentEquals(wifiName.isShown() ? wifiName.getText() : cellularName.getText())) {
                return ((TextView) row.findViewById(id)).getText().toString();
            }
        }
        throw new AssertionError("No row " + name + "\n" + phone.screen());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void listShowsLocalAndCloudCamerasWithStatusAndPullFetchesNewOnes() throws Exception {
        // One camera is stored on the phone and one is held by the account in the cloud, with its
        // battery at 65.
        Session.storeWifiCamera(MAC, "Gate cam");
        CloudStub.addCellularDevice(USER, "861234567890001", "TC4G", "89860000000000000001");
        CloudStub.setDeviceProperty("861234567890001", "batPercent", 65);
        Session.signIn(USER);
        phone.start(Session.home());

        assertNotNull(phone.screen(), phone.waitFor("TC4G", 5000));
        // The cloud camera has no plan, so its row shows "not subscribed".
        assertNotNull(phone.screen(), phone.waitFor(string(R.string.cellular_plans_not_subscribed), 5000));
        assertEquals("80%", inRow("Gate cam", R.id.tv_dev_list_item_main_battery_percent));
        assertEquals("18.5GB/31.0GB", inRow("Gate cam", R.id.tv_dev_list_item_memory_card_info));
        assertEquals("-5℃/23℉", inRow("Gate cam", R.id.tv_dev_list_item_temperature));
        assertEquals("75%", inRow("TC4G", R.id.tv_dev_list_item_cellular_signal_strength));
        // The 65 set in the cloud appears as "65%".
        assertEquals("65%", inRow("TC4G", R.id.tv_dev_list_item_cellular_dev_battery_percent));
        assertEquals("1%", inRow("TC4G", R.id.tv_dev_list_item_cellular_dev_memory_card_usage));
        assertEquals(string(R.string.cellular_plans_not_subscribed), inRow("TC4G", R.id.tv_dev_list_item_plan_type));

        // Added after the list was shown, so it only appears once the list is pulled to refresh.
        CloudStub.addCellularDevice(USER, "861234567890002", "TC4G-B", "89860000000000000002");
        phone.pull("@swipe_container");
        assertNotNull(phone.screen(), phone.waitFor("TC4G-B", 5000));
        // A fetched cloud camera is also written to the local device database.
        assertTrue(new DevListDatabaseHelper(RuntimeEnvironment.getApplication()).hasDeviceExisted("861234567890002"));
    }

    @Test
    public void cameraIsRenamedAndDeletedFromItsRow() throws Exception {
        Session.storeWifiCamera(MAC, "Gate cam");
        phone.start(Session.home());

        phone.tap("@iv_edit_wifi_name");
        phone.type("@et_devname", "A name far too long");
        phone.tap("@btn_dev_name_setting_save");
        // An over-long name is refused with a toast, and the dialog stays open for a new entry.
        assertEquals(string(R.string.dev_setting_dev_info_dev_name_too_long), ShadowToast.getTextOfLatestToast());
        phone.type("@et_devname", "Oak ridge");
        phone.tap("@btn_dev_name_setting_save");
        assertNotNull(phone.screen(), phone.waitFor("Oak ridge", 2000));
        DevListDatabaseHelper db = new DevListDatabaseHelper(RuntimeEnvironment.getApplication());
        // The new name must reach the database row, not just the screen.
        try (Cursor row = db.query(MAC)) {
            row.moveToFirst();
            assertEquals("Oak ridge", row.getString(row.getColumnIndex("devName")));
        }

        phone.tap("@iv_device_list_item_delete");
        // Confirms deletion with the dialog's positive button.
        phone.tap("@button1");
        assertNull(phone.find("Oak ridge"));
        // With no camera left, the list gives way to the no-device prompt.
        assertNotNull(phone.find("@layout_home_fragment_no_device_prompt"));
        assertFalse(db.hasDeviceExisted(MAC));
        db.close();
    }
}
