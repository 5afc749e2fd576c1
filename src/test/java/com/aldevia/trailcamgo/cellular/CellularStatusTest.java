/*
 * Checks the status screen of one cellular camera registered in CloudStub. setUp only signs in and
 * registers the camera. Each test seeds what it needs before openStatus starts the main list and
 * taps the camera's status row: published firmware and an offline camera, or a plan that ends
 * soon. The first test requests a firmware upgrade for the offline camera and then cancels it. The
 * second opens the renewal page for a plan ten days before its end.
 */
package com.aldevia.trailcamgo.cellular;

import com.aldevia.trailcamgo.PaidPlan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.cellular_dev_setting.CellularDevStatusActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The status screen of a cellular camera, its firmware upgrade, and the renewal of an ending SIM plan. */
@RunWith(RobolectricTestRunner.class)
public class CellularStatusTest {
    static final String DEV = "861234567890031";
    static final String ICCID = "89860000000000000031";
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        CellularCloud.signIn();
        CloudStub.addCellularDevice(CellularCloud.USER, DEV, "TC4G", ICCID);
    }

    private void openStatus() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        phone.waitFor("TC4G", 10000);
        phone.tap("@lay_dev_list_item_cellular_dev_status");
        assertEquals(CellularDevStatusActivity.class, phone.current().getClass());
    }

    @Test
    public void statusShowsTheCameraAndAFirmwareUpgradeIsRequestedThenCancelled() throws Exception {
        // V1.1.0 is published for model TC4G while the camera, still on V1.0.0, is offline.
        // Opening the status then brings up an upgrade dialog showing the release note.
        CloudStub.publishFirmware("TC4G", "V1.1.0", "Faster uploads");
        CloudStub.setDeviceOnline(DEV, false);
        openStatus();
        assertNotNull(phone.waitFor("@confirm_btn", 5000));
        assertEquals("New firmware(V1.1.0)", phone.text("@title"));
        assertEquals("Faster uploads", phone.text("@message"));

        phone.tap("@confirm_btn");
        phone.waitFor("@confirm_btn", 5000);
        // The camera is offline, so the upgrade is only requested, and the dialog says it installs
        // when the camera next connects.
        assertEquals("The camera installs the new firmware when it next connects.", phone.text("@message"));
        phone.tap("@confirm_btn");
        phone.settle(1000);
        assertEquals("Upgrade to V1.1.0 requested", phone.text("@tv_cellular_dev_status_fw_upgrade_req_submitted"));
        assertEquals(ICCID, phone.text("@tv_cellular_dev_status_iccid"));
        assertEquals("V1.0.0", phone.text("@tv_cellular_dev_status_fw_version"));
        assertEquals("100%", phone.text("@tv_cellular_dev_status_battery_percent"));

        phone.tap("@lay_dev_status_fw_version");
        assertEquals("Cancel the requested firmware upgrade?", phone.text("@message"));
        phone.tap("@confirm_btn");
        phone.settle(1000);
        assertEquals("Upgrade cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(phone.find("@tv_cellular_dev_status_fw_upgrade_req_submitted"));
        // The camera comes online only after the cancel. fwVer still reading V1.0.0 shows no
        // upgrade was installed.
        CloudStub.setDeviceOnline(DEV, true);
        assertEquals("V1.0.0", CloudStub.getDeviceProperty(DEV, "fwVer"));
    }

    @Test
    public void anEndingSimPlanIsListedAndItsRenewalPageOpens() throws Exception {
        // LocalDate.toString gives the ISO year-month-day form. The same string is expected in the
        // list entry and in the plan text.
        String lastDay = LocalDate.now().plusDays(10).toString();
        PaidPlan.set(ICCID, lastDay, false);
        openStatus();
        // phone.screen() is passed as the assertion message, so a failed wait reports what the
        // screen showed.
        assertNotNull(phone.screen(), phone.waitFor("Plan ends: " + lastDay, 5000));
        phone.press("Plan ends: " + lastDay);
        assertEquals("1、The plan of SIM card " + ICCID + " ends on " + lastDay + ".", phone.text("@sim_card_manager_txt_1"));
        assertEquals("Pay $4.99", phone.text("@sim_card_pay_btn"));
        // This payment option is chosen before paying. The renewal URL is then expected to carry
        // payway=2 along with the ICCID.
        phone.tap("@sim_card_pay_worldcard_lay");
        phone.tap("@sim_card_pay_btn");

        assertEquals(CellularPlansActivity.class, phone.current().getClass());
        String url = shadowOf((WebView) phone.find("@wv_webview")).getLastLoadedUrl();
        assertTrue(url, url.contains("/h5/renew") && url.contains("iccid=" + ICCID) && url.contains("payway=2"));
    }
}
