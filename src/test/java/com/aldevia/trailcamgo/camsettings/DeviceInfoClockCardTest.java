/*
 * Drives three settings screens of the connected WiFi camera that WiFiCameraSettings sets up:
 * device info with renaming, date format with clock sync, and memory card with loop recording and
 * formatting. Each test opens a screen through open and acts through mPhone. It then checks the
 * camera's info map through camera(key) or the device database, and uses reopen to confirm the
 * change still shows after leaving the screen and returning.
 */
package com.aldevia.trailcamgo.camsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.CompoundButton;

import com.aldevia.trailcamgo.activity.dev_setting.DateTimeSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.DevInfoActivity;
import com.aldevia.trailcamgo.activity.dev_setting.MemoryCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Device info and name, date and time, memory card. */
public class DeviceInfoClockCardTest extends WiFiCameraSettings {

    /** The list shows what the camera reports; the name is changed on the phone (list, database). */
    @Test
    public void deviceInfoIsShownAndTheCameraRenamed() throws Exception {
        open(DevInfoActivity.class);
        // The first argument is the failure message, so a missing label prints the whole screen.
        assertNotNull(mPhone.screen(), mPhone.find("24℃ / 75℉"));
        assertNotNull(mPhone.find("86%"));

        mPhone.tapItem("Oak ridge");
        mPhone.type("@et_devname", "North gate");
        mPhone.tap("@btn_dev_name_setting_save");
        reopen(DevInfoActivity.class);

        assertNotNull(mPhone.screen(), mPhone.find("North gate"));
        // try-with-resources closes the cursor. moveToFirst is not checked, so a missing row fails
        // at getString instead.
        try (Cursor row = db().query(DEV_ID)) {
            row.moveToFirst();
            assertEquals("North gate", row.getString(row.getColumnIndexOrThrow("devName")));
        }
    }

    /** A date format picked from the menu reaches the camera; syncing sets the camera clock to the phone's. */
    @Test
    public void dateFormatIsSavedAndTheClockSynced() throws Exception {
        open(DateTimeSettingActivity.class);
        assertEquals("DD/MM/YYYY", mPhone.text("@tv_dev_setting_date_time_date_format"));

        mPhone.tap("@lay_dev_setting_date_time_date_format");
        mPhone.tapMenu("YYYY-MM-DD");
        // camera returns the raw Object from the info map, so this passes only if the camera
        // stored an Integer 2; a Long or a String would not be equal.
        assertEquals(2, camera("dateFormat"));
        mPhone.tap("@lay_dev_setting_date_time_sync_time");
        assertEquals("Camera time synchronized", ShadowToast.getTextOfLatestToast());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Only the date prefix is compared, so the seconds between syncing and reading do not
        // matter.
        assertTrue(mPhone.text("@tv_dev_setting_date_time_camera_time"),
                mPhone.text("@tv_dev_setting_date_time_camera_time").startsWith("Camera time: " + today));

        reopen(DateTimeSettingActivity.class);
        assertEquals("YYYY-MM-DD", mPhone.text("@tv_dev_setting_date_time_date_format"));
    }

    /** Sizes from the camera, loop recording switched off on the camera, the card formatted after a confirm. */
    @Test
    public void loopRecordingIsSwitchedAndTheCardFormatted() throws Exception {
        mCamera.addMedia(1, 3_000_000);
        open(MemoryCardActivity.class);
        // Free space is 3.0GB below the total because of the media added first; after formatting,
        // free space equals the total again.
        assertEquals("30.4GB", mPhone.text("@tv_dev_setting_memory_card_total_space"));
        assertEquals("27.4GB", mPhone.text("@tv_dev_setting_memory_card_free_space"));
        assertTrue(((CompoundButton) mPhone.find("@sw_dev_setting_loop_record_onoff")).isChecked());

        // Taps the row layout rather than the switch; the camera must then hold recordMode 1,
        // matching the switch shown off after reopening.
        mPhone.tap("@lay_dev_setting_memory_car_loop_record_onoff");
        assertEquals(1, camera("recordMode"));
        mPhone.tap("@btn_dev_setting_memory_card_format");
        mPhone.tap("OK");
        // Lets the format run to its result before the toast is read.
        mPhone.settle(200);
        assertEquals("Memory card formatted", ShadowToast.getTextOfLatestToast());
        assertTrue(mCamera.mMedia.isEmpty());

        reopen(MemoryCardActivity.class);
        assertEquals("30.4GB", mPhone.text("@tv_dev_setting_memory_card_free_space"));
        assertFalse(((CompoundButton) mPhone.find("@sw_dev_setting_loop_record_onoff")).isChecked());
    }
}
