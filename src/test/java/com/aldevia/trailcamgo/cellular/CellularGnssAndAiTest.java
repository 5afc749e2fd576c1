/*
 * Tests the AI detection and GNSS screens of a cellular camera's settings against CloudStub. setUp
 * registers one camera, adds AI and GNSS support with three species to its capability, and seeds
 * its AI work mode, species list and a GNSS fix with two satellites. Each test opens the settings
 * from the main list and changes values, then pushes them with the refresh action before reading
 * CloudStub to see what reached the camera. The ResultAtFinish shadow drops any result set once
 * the activity is finishing. The back-button test therefore passes only if the AI screen sets its
 * result before it finishes.
 */
package com.aldevia.trailcamgo.cellular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.cellular_dev_setting.CellularDevGNSSActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The AI detection screens and the GNSS screen of a cellular camera's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CellularGnssAndAiTest.ResultAtFinish.class)
public class CellularGnssAndAiTest {
    static final String DEV = "861234567890021";
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        CellularCloud.signIn();
        CloudStub.addCellularDevice(CellularCloud.USER, DEV, "TC4G", "89860000000000000021");
        // The capability is rebuilt from its string form, so the new keys go on a new JSONObject.
        // That object is then written back as the device's capability.
        JSONObject capability = new JSONObject(CloudStub.getDeviceProperty(DEV, "capability").toString())
                .put("supportAI", true).put("supportGnss", true)
                .put("AISpec", new JSONArray().put("Human").put("Moose").put("WhiteTailedDeer"));
        CloudStub.setDeviceProperty(DEV, "capability", capability);
        CloudStub.setDeviceProperty(DEV, "AiWorkMode", "onlyMark");
        CloudStub.setDeviceProperty(DEV, "AiDetSpecies", new JSONArray("[{\"species\":\"Human\"},{\"species\":\"Moose\"},{\"species\":\"WhiteTailedDeer\"}]"));
        // Two satellites are in view and one is in use. These become the 2 and 1 on the GNSS
        // screen, and Lat 45.5 shows as 45.500000.
        CloudStub.setDeviceProperty(DEV, "GnssInfo", new JSONObject("{\"Sats\":[{\"PRN\":3,\"inUsing\":true,\"SNR\":40,\"SatType\":1},"
                + "{\"PRN\":7,\"inUsing\":false,\"SNR\":18,\"SatType\":1}],\"Status\":1,\"Lat\":45.5,\"Lng\":-73.5,"
                + "\"SatsInView\":2,\"SatsUsing\":1,\"LocateTime\":1700000000}"));
    }

    private void openSettings() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The device list loads from the cloud, so this waits up to 10 s for the camera's name
        // before tapping its settings row.
        phone.waitFor("TC4G", 10000);
        phone.tap("@lay_dev_list_item_cellular_dev_settings");
        phone.waitFor("@tv_cellular_dev_setting_ai_detection_status", 5000);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void chosenSpeciesAndALocateRequestReachTheCameraAndARefreshWithoutGnssEmptiesTheList() throws Exception {
        openSettings();
        // The seeded "onlyMark" work mode is shown as "Mark all".
        assertEquals("Mark all", phone.text("@tv_cellular_dev_setting_ai_detection_status"));
        phone.tap("@lay_cellular_dev_setting_ai_detection");
        phone.press("Upload selected");
        // Starting from all three seeded species, this ends with only Moose in the saved list, as
        // the cloud check after the refresh shows.
        phone.press(string(R.string.cellular_album_ai_det_species_moose));
        phone.tap("@tv_save");
        // This leaves through the toolbar's home action. The last test covers the system back
        // button.
        phone.tapAction("@home");
        assertEquals("Upload selected", phone.text("@tv_cellular_dev_setting_ai_detection_status"));
        // The refresh action submits the settings. The settle gives the request time to finish
        // before CloudStub is read.
        phone.tapAction("@action_cellular_dev_settings_refresh");
        phone.settle(1000);
        assertEquals("uploadSelected", CloudStub.getDeviceProperty(DEV, "AiWorkMode"));
        assertEquals("[{\"species\":\"Moose\"}]", CloudStub.getDeviceProperty(DEV, "AiDetSpecies").toString());

        phone.tap("@lay_cellular_dev_setting_gnss_info");
        assertEquals(CellularDevGNSSActivity.class, phone.current().getClass());
        assertEquals("2", phone.text("@tv_total_sats_num"));
        assertEquals("1", phone.text("@tv_using_sat_num"));
        assertEquals("45.500000", phone.text("@tv_lat_text"));
        phone.tapAction("@action_gnss_refresh");
        phone.settle(1000);
        assertEquals(string(R.string.cellular_dev_settings_submit_success), ShadowToast.getTextOfLatestToast());
        long located = ((JSONObject) CloudStub.getDeviceProperty(DEV, "GnssInfo")).getLong("LocateTime");
        // LocateTime is in epoch seconds, hence the division by 1000. Landing within the last 60 s
        // shows the GNSS refresh replaced the seeded fix at 1700000000.
        assertTrue(located > System.currentTimeMillis() / 1000 - 60);

        RecyclerView sats = (RecyclerView) phone.find("@search_sat_list");
        assertEquals(2, sats.getChildCount());
        // With GnssInfo removed in the cloud, pulling to refresh reloads the screen and the list
        // drops from two rows to none.
        CloudStub.setDeviceProperty(DEV, "GnssInfo", null);
        phone.pull("@ver_refresh_layout");
        phone.settle(1000);
        assertEquals(0, sats.getChildCount());
    }

    @Test
    public void turningAiOnMovesATimelapseCameraToMotionDetection() throws Exception {
        // This camera is a timelapse camera with AI off. The test expects that turning AI on also
        // sets workMode to motionDetection in the cloud.
        CloudStub.setDeviceProperty(DEV, "subModelName", "IV-TCAI1");
        CloudStub.setDeviceProperty(DEV, "workMode", "timelapseNormal");
        CloudStub.setDeviceProperty(DEV, "AiDetOnOff", false);
        openSettings();
        assertEquals("Off", phone.text("@tv_cellular_dev_setting_ai_detection_status"));
        phone.tap("@lay_cellular_dev_setting_ai_detection");
        phone.tap("@tv_dev_setting_ai_detection_onoff");
        phone.tap("@tv_save");
        phone.tapAction("@home");
        assertEquals("On", phone.text("@tv_cellular_dev_setting_ai_detection_status"));
        phone.tapAction("@action_cellular_dev_settings_refresh");
        phone.settle(1000);
        assertEquals(true, CloudStub.getDeviceProperty(DEV, "AiDetOnOff"));
        assertEquals("motionDetection", CloudStub.getDeviceProperty(DEV, "workMode"));
    }

    /** The user changes the AI work mode, saves, and leaves with the system back button: the settings screen shows the new mode. */
    @Test
    public void theSavedWorkModeShowsAfterLeavingWithBack() throws Exception {
        openSettings();
        phone.tap("@lay_cellular_dev_setting_ai_detection");
        phone.press("Upload selected");
        phone.press(string(R.string.cellular_album_ai_det_species_moose));
        phone.tap("@tv_save");
        // The system back button finishes the AI screen. Under ResultAtFinish, the new status only
        // shows if the result was set before finish().
        phone.back();
        assertEquals("Upload selected", phone.text("@tv_cellular_dev_setting_ai_detection_status"));
    }

    /** As on a phone, a screen's result goes back when it finishes: one set after finish() is lost. */
    @Implements(Activity.class)
    public static class ResultAtFinish extends ShadowActivity {
        /**
         * Robolectric injects the activity this shadow wraps, so that its finishing state can be
         * checked.
         */
        @RealObject
        private Activity mActivity;

        @Implementation
        protected void setResult(int resultCode, Intent data) {
            // Once finish() has been called, isFinishing() is true and the result is ignored. A
            // screen that calls setResult after finish() therefore returns nothing here.
            if (!mActivity.isFinishing()) {
                super.setResult(resultCode, data);
            }
        }
    }
}
