package com.aldevia.trailcamgo.camsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.aldevia.trailcamgo.activity.dev_setting.MotionDetectionAreaActivity;
import com.aldevia.trailcamgo.activity.dev_setting.MotionDetectionSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.PhotoOrVideoSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.WorkDateSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.WorkModeSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.WorkTimeSettingActivity;
import com.aldevia.trailcamgo.camstub.StandInMedia;
import com.aldevia.trailcamgo.widgets.PolugonView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Work mode, photo or video, work time, work date, motion detection. */
public class CaptureSettingsTest extends WiFiCameraSettings {

    /** The mode picked from the menu and the time-lapse interval set on the picker reach the camera. */
    @Test
    public void workModeAndIntervalAreSaved() throws Exception {
        open(WorkModeSettingActivity.class);
        assertEquals("Motion detection", mPhone.text("@tv_work_mode_setting_mode"));
        assertEquals("30 seconds", mPhone.text("@tv_motion_settings_det_delay"));

        mPhone.tap("@lay_work_mode_setting_mode");
        mPhone.tapMenu("Time lapse");
        assertEquals(1, camera("workMode"));
        mPhone.tap("@lay_timelapse_settings_interval");
        ((com.aldevia.trailcamgo.widgets.TimePicker) mPhone.find("@tp_time_picker_dialog_time_picker")).setCurrentMinute(5);
        mPhone.tap("@tv_time_picker_confirm");
        assertEquals(300, camera("timelapseInterval"));

        reopen(WorkModeSettingActivity.class);
        assertEquals("Time lapse", mPhone.text("@tv_work_mode_setting_mode"));
        assertEquals("00:05:00", mPhone.text("@tv_timelapse_settings_interval"));
    }

    /** Shoot mode and resolution from the menus, video length from its list, audio switched off. */
    @Test
    public void photoAndVideoSettingsAreSaved() throws Exception {
        open(PhotoOrVideoSettingActivity.class);
        assertEquals("Photo", mPhone.text("@tv_photo_video_setting_photo_or_video"));
        assertEquals("8MP", mPhone.text("@tv_photo_video_setting_photo_resolution"));

        mPhone.tap("@lay_photo_video_setting_photo_or_video");
        mPhone.tapMenu("Photo + video");
        mPhone.tap("@lay_photo_video_setting_photo_resolution");
        mPhone.tapMenu("16MP");
        mPhone.tap("@lay_photo_video_setting_video_length");
        mPhone.settle(500); // the list shows the camera's setting first
        mPhone.tapItem("12 seconds");
        mPhone.settle(500); // the camera confirms it before the screen returns it
        mPhone.back();
        mPhone.tap("@lay_photo_video_setting_record_audio");
        assertEquals(2, camera("shootMode"));
        assertEquals(3, camera("picResolution"));
        assertEquals(12, camera("recordDuration"));
        assertEquals(0, camera("recordAudio"));

        reopen(PhotoOrVideoSettingActivity.class);
        assertEquals("Photo + video", mPhone.text("@tv_photo_video_setting_photo_or_video"));
        assertEquals("16MP", mPhone.text("@tv_photo_video_setting_photo_resolution"));
        assertEquals("12 seconds", mPhone.text("@tv_photo_video_setting_video_length"));
        assertFalse(((CompoundButton) mPhone.find("@sw_photo_video_setting_record_audio")).isChecked());
    }

    /** The work period is switched on and its start set on the time picker. */
    @Test
    public void workTimeIsSaved() throws Exception {
        open(WorkTimeSettingActivity.class);
        assertFalse(((CompoundButton) mPhone.find("@sw_dev_setting_work_time_onoff")).isChecked());

        mPhone.tap("@lay_dev_setting_work_time_onoff");
        assertEquals(1, camera("workTimeOnOff"));
        mPhone.tap("@lay_dev_setting_work_time_start");
        TimePicker picker = (TimePicker) mPhone.find("@tp_time_picker_dialog_time_picker");
        picker.setHour(19);
        picker.setMinute(30);
        mPhone.tap("@tv_time_picker_confirm");
        assertEquals(19, camera("workTimeStartHour"));
        assertEquals(30, camera("workTimeStartMin"));

        reopen(WorkTimeSettingActivity.class);
        assertTrue(((CompoundButton) mPhone.find("@sw_dev_setting_work_time_onoff")).isChecked());
        assertEquals("19:30", mPhone.text("@tv_dev_setting_work_time_start"));
        assertEquals("06:00", mPhone.text("@tv_dev_setting_work_time_end"));
    }

    /** Tapping Monday while every day is on leaves every day but Monday (bit 1 of the mask). */
    @Test
    public void workDaysAreSaved() throws Exception {
        open(WorkDateSettingActivity.class);
        assertTrue(shown("@iv_dev_setting_work_date_every_day"));

        mPhone.tap("@lay_dev_setting_work_date_mon");
        assertEquals(127 & ~2, camera("workDate"));

        reopen(WorkDateSettingActivity.class);
        assertFalse(shown("@iv_dev_setting_work_date_every_day"));
        assertFalse(shown("@iv_dev_setting_work_date_mon"));
        assertTrue(shown("@iv_dev_setting_work_date_sun"));
        assertTrue(shown("@iv_dev_setting_work_date_tue"));
    }

    /** Sensitivity from the menu, the interval from its list, the side sensor switched on. */
    @Test
    public void motionDetectionIsSaved() throws Exception {
        open(MotionDetectionSettingActivity.class);
        assertEquals("Medium", mPhone.text("@tv_dev_setting_motion_detection_sensitivity"));

        mPhone.tap("@lay_dev_setting_motion_detection_sensitivity");
        mPhone.tapMenu("High");
        mPhone.tap("@lay_dev_setting_motion_detection_interval");
        mPhone.settle(500); // the list shows the camera's setting first
        mPhone.tapItem("1 minute");
        mPhone.settle(500); // the camera confirms it before the screen returns it
        mPhone.back();
        mPhone.tap("@lay_dev_setting_motion_detection_side_pir_onoff");
        assertEquals(2, camera("pirSens"));
        assertEquals(60, camera("pirCoolingTime"));
        assertEquals(1, camera("sidePirOnOff"));

        reopen(MotionDetectionSettingActivity.class);
        assertEquals("High", mPhone.text("@tv_dev_setting_motion_detection_sensitivity"));
        assertEquals("1 minute", mPhone.text("@tv_dev_setting_motion_detection_interval"));
        assertTrue(((CompoundButton) mPhone.find("@sw_dev_setting_motion_detection_side_pir_onoff")).isChecked());
    }

    /** With the AI filter on, an area drawn over the live view is saved to the camera (vertices in 0..1000). */
    @Test
    public void detectionAreaIsSaved() throws Exception {
        open(MotionDetectionSettingActivity.class);
        mPhone.tap("@lay_dev_setting_motion_detection_ai_filter_onoff");
        assertEquals(1, camera("enableAiFilter"));
        mPhone.tap("@lay_dev_setting_motion_detection_area");
        mPhone.settle(1000);
        mPhone.giveSurfaces();
        assertTrue(mPhone.waitForPicture(StandInMedia::isCentre, 5000)); // the area is drawn over the camera's picture
        mPhone.tap("@btn_clear_area");
        mPhone.tap("@btn_add_area");
        mPhone.tap("@btn_save_area");
        assertEquals("Detection area saved", ShadowToast.getTextOfLatestToast());
        assertEquals(250, camera("detectionAreaVertex0X"));
        assertEquals(750, camera("detectionAreaVertex2Y"));

        reopen(MotionDetectionAreaActivity.class);
        mPhone.settle(1000);
        PolugonView area = (PolugonView) mPhone.find("@PolugonView");
        assertEquals(750, area.getAllPoint().get(2).x, 1);

        // A vertex dragged to the middle stays there when the screen lays out again.
        float x = area.getWidth() * 0.75f, y = area.getHeight() * 0.75f;
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, area.getWidth() / 2f, area.getHeight() / 2f, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_UP, area.getWidth() / 2f, area.getHeight() / 2f, 0));
        area.requestLayout();
        mPhone.settle(500);
        assertEquals(500, area.getAllPoint().get(2).x, 1);
    }
}
