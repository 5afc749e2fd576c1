/*
 * Tests reordering cameras. Three WiFi cameras are stored on the phone, one is dragged to a new
 * position on the manage screen, and the order is saved. The home list, read through its adapter,
 * must then show the new order.
 */
package com.aldevia.trailcamgo.devices;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.dev_setup.DeviceManageActivity;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The cameras are put in a new order by dragging on the manage screen; the home list keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DeviceManageTest {
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // Set up with no account; the cameras below exist only on the phone.
        Session.cloud();
    }

    /**
     * Reads names from the adapter rather than the child views, so rows scrolled out of sight
     * count too.
     */
    private List<String> homeList() {
        ListView list = (ListView) phone.find("@lv_home_fragment_device_list");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TrailCamDevInfo) list.getAdapter().getItem(i)).mDevName);
        }
        return names;
    }

    @Test
    public void draggedOrderIsSavedAndShownOnTheHomeList() throws Exception {
        Session.storeWifiCamera("C0:11:22:33:44:01", "Oak");
        Session.storeWifiCamera("C0:11:22:33:44:02", "Pine");
        Session.storeWifiCamera("C0:11:22:33:44:03", "Birch");
        phone.start(Session.home());
        // Stored as Oak, Pine, Birch, the cameras are listed in reverse: the last one stored is
        // shown first.
        assertEquals(List.of("Birch", "Pine", "Oak"), homeList());

        phone.tap("@btn_home_fragment_toolbar_add_dev");
        phone.tap("@ll_manage_device");
        assertEquals(DeviceManageActivity.class, phone.current().getClass());
        // Dragging Birch onto Oak's place moves it from first to last: Pine, Oak, Birch.
        phone.drag("Birch", "Oak");
        phone.tap("@tv_toolbar_next");

        assertEquals(MainActivity.class, phone.current().getClass());
        assertEquals(List.of("Pine", "Oak", "Birch"), homeList());
    }
}
