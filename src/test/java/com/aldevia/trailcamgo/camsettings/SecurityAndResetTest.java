/*
 * Tests the security screens and factory reset of the WiFi camera from WiFiCameraSettings. The
 * unlock code is entered digit by digit, refused while one field is empty, then saved to the
 * camera. The access password must change on both the camera and the database row. A confirmed
 * reset must restore a changed value and close the session.
 */
package com.aldevia.trailcamgo.camsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.CompoundButton;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.activity.dev_setting.DevSecurityActivity;
import com.aldevia.trailcamgo.activity.dev_setting.DevSecurityCameraUnlockCodeActivity;
import com.aldevia.trailcamgo.activity.dev_setting.FactoryResetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Security (camera unlock code, app access password), factory reset. */
public class SecurityAndResetTest extends WiFiCameraSettings {

    /** A 4-digit unlock code is switched on (3 digits are refused); the access password is changed on the camera. */
    @Test
    public void unlockCodeAndAccessPasswordAreSet() throws Exception {
        open(DevSecurityActivity.class);
        mPhone.tap("@lay_dev_setting_security_screen_unlock_code");
        mPhone.tap("@lay_dev_setting_screen_unlock_code_onoff");
        mPhone.type("@et_share_code1", "1");
        mPhone.type("@et_share_code2", "2");
        mPhone.type("@et_share_code3", "3");
        // Leaving the fourth field empty gives only three digits, which the save refuses with a
        // toast.
        mPhone.type("@et_share_code4", "");
        mPhone.tap("@btn_dev_setting_camera_unlock_code_save");
        assertEquals("The unlock code has 4 digits", ShadowToast.getTextOfLatestToast());
        mPhone.type("@et_share_code4", "4");
        mPhone.tap("@btn_dev_setting_camera_unlock_code_save");
        assertEquals(1, camera("secureCodeOnOff"));
        // The fourth digit, 4, is stored under secureCode3.
        assertEquals(4, camera("secureCode3"));
        // A successful save returns to the security screen.
        assertEquals(DevSecurityActivity.class, mPhone.current().getClass());

        mPhone.tap("@lay_dev_setting_security_app_access_password");
        mPhone.tap("@lay_dev_setting_security_app_access_password_onoff");
        mPhone.type("@et_app_access_password_new_password", "s3cret");
        mPhone.type("@et_app_access_password_confirm_password", "s3cret");
        mPhone.tap("@btn_dev_setting_app_access_password_save");
        assertEquals("s3cret", mCamera.mPassword);
        try (Cursor row = db().query(DEV_ID)) {
            row.moveToFirst();
            // The stored password must change too, keeping the database in step with the camera.
            assertEquals("s3cret", row.getString(row.getColumnIndexOrThrow("accessPsw")));
        }

        // Opening the unlock code screen again must show the switch on and the saved fourth digit.
        open(DevSecurityCameraUnlockCodeActivity.class);
        assertTrue(((CompoundButton) mPhone.find("@sw_dev_setting_screen_unlock_code_onoff")).isChecked());
        assertEquals("4", mPhone.text("@et_share_code4"));
    }

    /** After a confirm the camera is back to its factory settings and the session is closed. */
    @Test
    public void factoryResetRestoresTheCamera() throws Exception {
        // micVol is changed first so the reset has something to restore; 60 is the value expected
        // after it.
        mCamera.mInfo.put("micVol", 10);
        open(FactoryResetActivity.class);
        mPhone.tap("OK");
        mPhone.settle(200);

        assertEquals("The camera was reset", ShadowToast.getTextOfLatestToast());
        assertEquals(60, camera("micVol"));
        // The reset also closes the session, leaving the handle at -1.
        assertEquals(-1, AppConstant.mTrailCamConnInfo.mSessionHandle);
        assertTrue(mPhone.current() == null || mPhone.current().isFinishing());
    }
}
