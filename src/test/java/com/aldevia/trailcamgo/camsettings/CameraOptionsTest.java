/*
 * Each test opens one camera setting screen with open and changes it through the views. It then
 * checks the value the camera now holds under a key with camera(...). Finally, it opens the screen
 * again with reopen and checks that it shows the saved value. The helpers and mPhone come from
 * WiFiCameraSettings.
 */
package com.aldevia.trailcamgo.camsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.aldevia.trailcamgo.activity.dev_setting.AudioDisplaySettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.DevLanguageSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.DevNightVisionModeActivity;
import com.aldevia.trailcamgo.activity.dev_setting.EVCompensationSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.PowerFreqSettingActivity;

import org.junit.Test;

/** Audio and display, camera language, night vision, power frequency, exposure compensation. */
public class CameraOptionsTest extends WiFiCameraSettings {

    /** The microphone volume slid to 80 and the info stamp switched off reach the camera. */
    @Test
    public void audioAndDisplayAreSaved() throws Exception {
        open(AudioDisplaySettingActivity.class);
        // The volume starts from the camera's 60, so the later 80 shows a change.
        assertEquals("60", mPhone.text("@dev_setting_mic_volume"));

        SeekBar mic = (SeekBar) mPhone.find("@sb_dev_setting_mic_volume");
        mic.setProgress(80);
        // setProgress from code fires no touch callbacks, so onStopTrackingTouch is called by hand
        // to make the screen send the new volume.
        shadowOf(mic).getOnSeekBarChangeListener().onStopTrackingTouch(mic);
        mPhone.settle(200);
        mPhone.tap("@lay_dev_setting_osd_onoff");
        assertEquals(80, camera("micVol"));
        assertEquals(false, camera("osdInfoEnable"));

        // The reopened screen must show 80 and the switch off, not the starting values.
        reopen(AudioDisplaySettingActivity.class);
        assertEquals("80", mPhone.text("@dev_setting_mic_volume"));
        assertFalse(((CompoundButton) mPhone.find("@sw_dev_setting_osd_onoff")).isChecked());
    }

    /** The languages the camera offers are listed; the one picked becomes the camera's. */
    @Test
    public void cameraLanguageIsSaved() throws Exception {
        open(DevLanguageSettingActivity.class);
        // English is the checked language before any change.
        assertTrue(checked("English"));

        mPhone.tapItem("Deutsch");
        assertEquals("de", camera("languageCode"));

        reopen(DevLanguageSettingActivity.class);
        // Only one language stays checked, because Deutsch replaces English.
        assertTrue(checked("Deutsch"));
        assertFalse(checked("English"));
    }

    /** White fill light and starlight night vision are saved. */
    @Test
    public void nightVisionIsSaved() throws Exception {
        open(DevNightVisionModeActivity.class);
        // The infrared light image marks the starting mode.
        assertTrue(shown("@dev_setting_infrared_light_img"));

        mPhone.tap("@lay_dev_setting_white_light_item");
        mPhone.tap("@lay_dev_setting_full_light_item");
        // White light is stored as fillLightLedType 1, and the full light row as
        // starlightNightVision true.
        assertEquals(1, camera("fillLightLedType"));
        assertEquals(true, camera("starlightNightVision"));

        reopen(DevNightVisionModeActivity.class);
        assertTrue(shown("@dev_setting_white_light_img"));
        // The white light image replaces the infrared one, so just one mode is marked.
        assertFalse(shown("@dev_setting_infrared_light_img"));
        assertTrue(((CompoundButton) mPhone.find("@dev_setting_full_light_switch")).isChecked());
    }

    /** 60 Hz is saved (0 outdoor, 1 50 Hz, 2 60 Hz). */
    @Test
    public void powerFrequencyIsSaved() throws Exception {
        open(PowerFreqSettingActivity.class);
        // 50 Hz is marked before the change, so 60 Hz below is a real change.
        assertTrue(shown("@iv_dev_setting_power_freq_50_hz"));

        mPhone.tap("@lay_dev_setting_power_freq_60_hz");
        assertEquals(2, camera("pwrFreq"));

        reopen(PowerFreqSettingActivity.class);
        assertTrue(shown("@iv_dev_setting_power_freq_60_hz"));
        assertFalse(shown("@iv_dev_setting_power_freq_50_hz"));
    }

    /** The row picked is the value saved. */
    @Test
    public void exposureCompensationIsSaved() throws Exception {
        open(EVCompensationSettingActivity.class);
        // Row 3 is marked at the start, and picking row 8 stores 8 as evComp.
        assertTrue(shown("@iv_dev_setting_ev_set_3"));

        mPhone.tap("@lay_dev_setting_ev_set_8");
        assertEquals(8, camera("evComp"));

        reopen(EVCompensationSettingActivity.class);
        assertTrue(shown("@iv_dev_setting_ev_set_8"));
        assertFalse(shown("@iv_dev_setting_ev_set_3"));
    }
}
