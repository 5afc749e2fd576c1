/*
 * Covers the settings screen of one cellular camera that is registered in CloudStub with a known
 * ICCID. setUp signs in, opens the main list and waits up to 10 s for the camera. It then taps
 * through to CellularDevSettingActivity and waits for the PIR sensitivity row. The tests change
 * the PIR sensitivity and check CloudStub after the refresh action, then rename and delete the
 * camera. They also cover the unsubscribe tip that a plan with its third PaidPlan.set argument
 * true brings up in place of deletion. Finally, they check the upload frequencies offered once the
 * firmware and capability allow several check-ins a day.
 */
package com.aldevia.trailcamgo.cellular;

import com.aldevia.trailcamgo.PaidPlan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.cellular_dev_setting.CellularDevSettingActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen of a cellular camera: load, change and save, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class CellularSettingsTest {
    static final String DEV = "861234567890011";
    static final String ICCID = "89860000000000000011";
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        CellularCloud.signIn();
        CloudStub.addCellularDevice(CellularCloud.USER, DEV, "TC4G", ICCID);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        phone.waitFor("TC4G", 10000);
        phone.tap("@lay_dev_list_item_cellular_dev_settings");
        phone.waitFor("@tv_cellular_dev_setting_pir_sensitivity", 5000);
        assertEquals(CellularDevSettingActivity.class, phone.current().getClass());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void settingIsSavedToTheCameraThenItIsRenamedAndDeleted() throws Exception {
        assertEquals("TC4G", phone.text("@tv_cellular_dev_setting_camera_name"));
        // The new camera starts at middle sensitivity. Choosing high and pressing refresh stores
        // the lowercase value "high" in CloudStub.
        assertEquals(string(R.string.dev_setting_motion_detection_sensitivity_middle), phone.text("@tv_cellular_dev_setting_pir_sensitivity"));
        phone.tap("@lay_cellular_dev_setting_pir_sensitivity");
        phone.press(string(R.string.dev_setting_motion_detection_sensitivity_high));
        phone.tapAction("@action_cellular_dev_settings_refresh");
        phone.settle(1000);
        assertEquals("high", CloudStub.getDeviceProperty(DEV, "pirSensitivity"));
        assertEquals(string(R.string.dev_setting_motion_detection_sensitivity_high), phone.text("@tv_cellular_dev_setting_pir_sensitivity"));

        phone.tap("@lay_cellular_dev_setting_camera_name");
        phone.type("@et_devname", "North gate");
        phone.tap("@btn_dev_name_setting_save");
        // The rename is sent when its save button is pressed, with no refresh action needed before
        // deviceName changes in CloudStub.
        phone.settle(1000);
        assertEquals("North gate", CloudStub.getDeviceProperty(DEV, "deviceName"));
        assertEquals("North gate", phone.text("@tv_cellular_dev_setting_camera_name"));

        phone.tap("@lay_cellular_dev_setting_delete_device");
        phone.tap("@confirm_btn");
        phone.settle(1500);
        // After deletion CloudStub holds no modelName for the camera, and the app is back on the
        // main list without the renamed camera.
        assertNull(CloudStub.getDeviceProperty(DEV, "modelName"));
        assertEquals(MainActivity.class, phone.current().getClass());
        assertNull(phone.find("North gate"));
    }

    @Test
    public void aCameraOnASelfRenewingPlanMustBeUnsubscribedBeforeItIsDeleted() throws Exception {
        // With a plan set on this ICCID and the third argument true, the delete row shows the
        // unsubscribe tip. Confirming it opens the plans page rather than deleting the camera.
        PaidPlan.set(ICCID, "2027-06-30", true);
        phone.tap("@lay_cellular_dev_setting_delete_device");
        phone.waitFor("@confirm_btn", 5000);
        assertEquals(string(R.string.del_cellular_dev_unsubscribe_tips), phone.text("@message"));
        phone.tap("@confirm_btn");
        assertEquals(CellularPlansActivity.class, phone.current().getClass());
        String url = shadowOf((WebView) phone.find("@wv_webview")).getLastLoadedUrl();
        assertNotNull(url);
        // The plans page loads an h5 plans URL that carries this camera's ICCID as a parameter.
        assertEquals(true, url.contains("/h5/plans") && url.contains("iccid=" + ICCID));
        // modelName is still "TC4G", so the camera was not deleted.
        assertEquals("TC4G", CloudStub.getDeviceProperty(DEV, "modelName"));
    }

    /** A camera on newer firmware (V1.3.0.0) that can check in several times a day offers two to four uploads a day. */
    @Test
    public void newerFirmwareOffersSeveralUploadsADay() throws Exception {
        // Both the firmware version and the capability flag are changed in the cloud. The
        // pull-to-refresh reloads them before the upload frequency choices are opened.
        CloudStub.setDeviceProperty(DEV, "fwVer", "V1.3.0.0");
        CloudStub.setDeviceProperty(DEV, "capability", new JSONObject(CloudStub.getDeviceProperty(DEV, "capability").toString())
                .put("supportMultiCheckInPerDay", true));
        phone.pull("@lay_cellular_refresh");
        phone.settle(1000);
        phone.tap("@lay_cellular_dev_setting_upload_freq");
        assertNotNull(phone.find(string(R.string.cellular_dev_settings_upload_freq_twice_a_day)));
        assertNotNull(phone.find(string(R.string.cellular_dev_settings_upload_freq_four_times_a_day)));
    }
}
