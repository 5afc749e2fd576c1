/*
 * Drives the settings reached from the Me tab and checks each change in two places: what the
 * screens show and what is stored in the APP_SETTING preferences. Font size, language and theme
 * changes rebuild open activities, so those tests look up phone.current() again after each change
 * instead of keeping a reference. The cache test seeds files in several directories and checks
 * which survive. The night mode set through AppCompatDelegate is process-wide, so close() resets
 * it after every test.
 */
package com.aldevia.trailcamgo.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatDelegate;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.RedWebViewActivity;
import com.aldevia.trailcamgo.activity.app_setting.AppSettingActivity;
import com.aldevia.trailcamgo.utils.Paths;
import com.blankj.utilcode.util.PathUtils;
import com.example.baseuitls.LogUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The app settings reached from the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
        // The default night mode is static, so without this reset the dark theme would carry into
        // the following tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Drawn for real (native graphics, as in the start): saving rebuilds every open screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largeFontIsSavedAndApplied() throws Exception {
        Me.open(phone);
        phone.tap("@btn_about_me_app_setting");
        phone.press("Font size");
        ((SeekBar) phone.find("@seekb_font_set")).setProgress(100);
        phone.tapAction("@action_pic_select_save");
        // Lets the rebuild of open screens finish before the current activity is read.
        phone.settle(300);
        assertEquals(AppSettingActivity.class, phone.current().getClass());
        // A delta of 0 demands the exact float, and the default 0 makes a missing key fail instead
        // of passing.
        assertEquals(1.2f, phone.current().getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE).getFloat("FONT_VALUE", 0), 0);
        // Read from the rebuilt activity's configuration, which shows the scale is applied as well
        // as stored.
        assertEquals(1.2f, phone.current().getResources().getConfiguration().fontScale, 0);
    }

    @Test
    public void chosenLanguageRestartsTheApp() throws Exception {
        Me.open(phone);
        phone.press("Language");
        phone.press("Deutsch");
        // A language choice restarts at MainActivity, and the new configuration must carry the
        // German locale first.
        assertEquals(MainActivity.class, phone.current().getClass());
        assertEquals("de", phone.current().getResources().getConfiguration().getLocales().get(0).getLanguage());
        phone.press("Me");
        phone.press("Language");
        // The check mark beside Deutsch shows the choice is read back when the language screen is
        // opened again.
        assertEquals(View.VISIBLE, phone.current().findViewById(com.aldevia.trailcamgo.R.id.img_app_languages_setting_deutsch).getVisibility());
    }

    @Test
    public void darkThemeIsStoredAndShown() throws Exception {
        Me.open(phone);
        phone.tap("@btn_about_me_app_setting");
        assertEquals("Follow system", phone.text("@tv_app_setting_theme_mode"));
        phone.press("Theme");
        phone.tapItem("Dark");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Dark is stored as 2; the default of 0 means a missing key fails the check.
        assertEquals(2, phone.current().getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE).getInt("THEME_MODE", 0));
        // Every open screen is recreated in the new mode; the recreated start screen goes on to the main screen.
        assertEquals(MainActivity.class, phone.current().getClass());
        // uiMode also holds the device type bits, so it is masked down to the night bits before
        // comparing.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, phone.current().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        phone.tap("@btn_dlg_check_setting_and_permission_close"); // the sheet asking for Bluetooth permissions
        phone.press("Me");
        phone.tap("@btn_about_me_app_setting");
        assertEquals("Dark", phone.text("@tv_app_setting_theme_mode"));
    }

    @Test
    public void clearCachesKeepsRecentLogs() throws Exception {
        Me.open(phone);
        Context app = phone.current().getApplicationContext();
        File video = touch(new File(app.getCacheDir(), "videoCache/clip.mp4"));
        File link = touch(new File(app.getCacheDir(), "LinkCloud/part.ts"));
        // Snapshots live under a directory derived from the app name, which is created here if
        // missing.
        File snapshot = touch(new File(Paths.getSnapshotDirectory(app, Paths.getAppName(app)), "2024-05-01_10-00-00_000.jpg"));
        File logDir = new File(PathUtils.getFilesPathExternalFirst(), "log");
        // 86400000 ms is one day, so this log's name carries a time ten days back, and the one
        // below carries the current time.
        File oldLog = touch(new File(logDir, LogUtil.getNowTime(System.currentTimeMillis() - 10 * 86400000L) + "log.txt"));
        File todayLog = touch(new File(logDir, LogUtil.getNowTime(System.currentTimeMillis()) + "log.txt"));

        phone.tap("@btn_about_me_app_setting");
        phone.press("Clear caches");
        phone.settle(1000);
        assertEquals("Caches cleared", ShadowToast.getTextOfLatestToast());
        // One check over all four files: any file left behind fails it.
        assertFalse(video.exists() || link.exists() || snapshot.exists() || oldLog.exists());
        // Today's log must survive, so clearing caches removes only logs older than some cutoff.
        assertTrue(todayLog.exists());
    }

    @Test
    public void aboutShowsVersionAndUserAgreement() throws Exception {
        Me.open(phone);
        phone.press("About");
        assertEquals("V1.0", phone.text("@tv_about_version_name"));
        phone.press("User agreement");
        assertEquals(RedWebViewActivity.class, phone.current().getClass());
        // The web view must have loaded the same agreement URL the app builds for the current
        // activity.
        assertEquals(AppConstant.getUserAgreementUrl(phone.current()), shadowOf((WebView) phone.find("@wv_webview")).getLastLoadedUrl());
    }

    /**
     * Creates missing parent directories first; createNewFile's result is ignored, so an existing
     * file is fine too.
     */
    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }
}
