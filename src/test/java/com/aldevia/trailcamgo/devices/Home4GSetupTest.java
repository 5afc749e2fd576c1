/*
 * Runs a cellular camera through Bluetooth setup on a simulated phone, from the home screen's scan
 * offer to a named entry in the cloud. setUp resets the cloud, signs a user in and installs a
 * static bind listener, so an advertised camera calls the cloud's bindDevice with whatever token
 * the app hands it over Bluetooth. findCamera takes each test up to accepting the offer. The first
 * test then names the camera and checks the name in the cloud and on the main screen. The second
 * makes the camera report no SIM card, so setup stops at an error before any token is sent.
 */
package com.aldevia.trailcamgo.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.camstub.BleCameras;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.widgets.DevSetupHome4GDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A cellular camera found over Bluetooth is offered, given a bind token over Bluetooth, named and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Home4GSetupTest {
    private static final String USER = "owner@example.com";
    private final Phone phone = new Phone();
    /**
     * An instance field, and JUnit builds a new test instance per test, so the no-SIM result set
     * in one test never reaches the other.
     */
    private final BleCameras.CellularCamera camera =
            new BleCameras.CellularCamera("D0:11:22:33:44:66", 0x1001, "861234567890001", "89860000000000000001");

    @Before
    public void setUp() throws Exception {
        // Must come before signIn: cloud clears the stored account info and resets the cloud's
        // accounts, which would undo an earlier sign-in.
        Session.cloud(USER);
        Session.signIn(USER);
        // The camera presents the token it was given to the cloud, which binds it to the token's account.
        BleCameras.sBindListener = (cam, token) -> CloudStub.bindDevice(token, cam.mImei, "PH960GEU", cam.mIccid);
    }

    @After
    public void tearDown() {
        // The listener is static on BleCameras, so leaving it set would make cameras in later test
        // classes bind through this account.
        BleCameras.sBindListener = null;
    }

    /** Back on the home tab, the home screen offers the camera it found over Bluetooth. */
    private void findCamera() throws Exception {
        phone.start(Session.home());
        BleCameras.advertise(camera);
        // Gives the scan time to pick up the advertisement before the home tab is shown.
        phone.settle(1500);
        phone.tap("@main_navigation_home");
        // phone.screen() is only the failure message, so a timeout reports what was on screen
        // instead.
        assertNotNull(phone.screen(), phone.waitFor("@cellular_btn_dlg_ble_connect_content_view_connect_camera", 5000));
        assertEquals(phone.screen(), "Trail Camera_4466", phone.text("@cellular_lay_ble_connect_content_view_scan_result_model"));
        phone.tap("@cellular_btn_dlg_ble_connect_content_view_connect_camera");
    }

    @Test
    public void foundCameraIsBoundNamedAndListed() throws Exception {
        findCamera();
        // The long wait covers the token handoff over Bluetooth and the cloud bind that come
        // before the naming screen.
        assertNotNull(phone.screen(), phone.waitFor("@et_add_cellular_dev_alias_custom_name", 20000));
        phone.type("@et_add_cellular_dev_alias_custom_name", "North gate");
        phone.tap("@btn_add_cellular_dev_alias_save");

        assertEquals(MainActivity.class, phone.waitFor(MainActivity.class, 5000).getClass());
        // Checks the cloud under the camera's IMEI, so the alias has to reach the server and not
        // only the local screen.
        assertEquals("North gate", CloudStub.getDeviceProperty("861234567890001", "deviceName"));
        assertNotNull(phone.screen(), phone.waitFor("North gate", 5000));
    }

    @Test
    public void cameraWithoutSimCardIsNotBound() throws Exception {
        // The result is the enum constant's ordinal, the number form the dialog's result codes
        // take.
        camera.mResult = DevSetupHome4GDialog.FG_INFO_RESULT.GET_4G_INFO_RESULT_CODE_NO_SIM_CARD.ordinal();
        findCamera();
        assertNotNull(phone.screen(), phone.waitFor("@cellular_tv_result_error_title", 10000));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cellular_no_sim_card), phone.text("@cellular_tv_result_error_title"));
        // A null token shows the app never reached the bind step, and the null name shows no
        // device was created under this IMEI.
        assertNull(camera.mBindToken);
        assertNull(CloudStub.getDeviceProperty("861234567890001", "deviceName"));
    }
}
