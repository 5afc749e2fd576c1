/*
 * Opens the Me tab and checks, for each entry, which activity a press opens and that back returns
 * to MainActivity, so every press starts from the same screen. FAQ and Rate the app leave the app,
 * so they are checked differently: the first through the screen the chat SDK records, the second
 * through the last intent the phone sent out.
 */
package com.aldevia.trailcamgo.shell;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.activity.album.AlbumActivity;
import com.aldevia.trailcamgo.activity.app_setting.AboutAppActivity;
import com.aldevia.trailcamgo.activity.app_setting.AppLanguagesSettingActivity;
import com.aldevia.trailcamgo.activity.app_setting.AppSettingActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansPaymentRecordActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.MyCouponActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevSimCardDiagnosisActivity;
import com.freshchat.consumer.sdk.Freshchat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each entry of the "Me" tab opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutMeTest {
    /**
     * A new phone for each test instance, closed after each test.
     */
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        Me.open(phone);
        opens(phone, "Sign in", LoginActivity.class);
        opens(phone, "@btn_about_me_app_setting", AppSettingActivity.class);
        opens(phone, "Local album", AlbumActivity.class);
        opens(phone, "Coupons", MyCouponActivity.class);
        opens(phone, "Payment records", CellularPlansPaymentRecordActivity.class);
        opens(phone, "Check the SIM card", AddCellularDevSimCardDiagnosisActivity.class);
        opens(phone, "Language", AppLanguagesSettingActivity.class);
        opens(phone, "About", AboutAppActivity.class);

        phone.press("FAQ");
        // Compares the name of the chat screen the FAQ entry asked the SDK to show.
        assertEquals("faqs", Freshchat.takeShownScreen());
        phone.press("Rate the app");
        // The store intent is the latest one sent out, so nothing may be sent between the press
        // and this read.
        Intent store = phone.sentOut.get(phone.sentOut.size() - 1);
        // The store link is built from the running app's package name, so the expected value
        // follows any change of package.
        assertEquals("market://details?id=" + phone.current().getPackageName(), store.getDataString());
    }

    /**
     * The entry text doubles as the assertion message, so a failure names the entry. The back step
     * must land on MainActivity, or the next entry's press would search the wrong screen.
     */
    private static void opens(Phone phone, String entry, Class<? extends Activity> screen) throws Exception {
        phone.press(entry);
        assertEquals(entry, screen, phone.current().getClass());
        phone.back();
        assertEquals(entry, MainActivity.class, phone.current().getClass());
    }
}
