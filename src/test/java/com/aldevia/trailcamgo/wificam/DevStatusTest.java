package com.aldevia.trailcamgo.wificam;

import static org.junit.Assert.assertEquals;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;

import org.junit.Test;

/** The status tab shows what the camera reported when it was last connected. */
public class DevStatusTest extends WiFiCameraTestBase {
    @Test
    public void statusShowsTheLastReportedState() throws Exception {
        ShadowArLinkApi.Camera camera = addedCamera("C0:11:22:33:44:AA", "T800W", 0x05, "Hill");
        camera.addMedia(1, 10000);
        camera.mInfo.put("temperature", -5); // a winter night: 23 °F, not 24
        openFromHome("Hill");
        assertEquals("T800W", mPhone.text("@tv_dev_status_model_name"));
        assertEquals("C0:11:22:33:44:AA", mPhone.text("@tv_dev_status_dev_id"));

        mPhone.tap("@dev_view_navigation_camera");
        connect("@btn_live_view_connect_camera");
        pickNightLightMode(R.string.dev_setting_white_light);
        assertEquals(1, camera.mInfo.optInt("fillLightLedType"));
        mPhone.tap("@dev_view_navigation_status");

        assertEquals("86%", mPhone.text("@tv_dev_status_main_battery_percent"));
        assertEquals("10MB/30.4GB", mPhone.text("@tv_dev_status_memory_card_info"));
        // -5 × 9 / 5 + 32 = 23 exactly, so the Fahrenheit figure has no fraction to round.
        assertEquals("-5℃/23℉", mPhone.text("@tv_dev_status_dev_temperature"));
        assertEquals("V1.2.6", mPhone.text("@tv_dev_status_fw_version"));
        assertEquals("V1.0.3", mPhone.text("@tv_dev_status_mcu_version"));
    }
}
