package com.aldevia.trailcamgo.shell;

import static org.robolectric.Shadows.shadowOf;

import com.aldevia.trailcamgo.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class DebugRecreateTest {
    static void dump(String at) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            System.out.println("DBG " + at + " registered " + w.broadcastReceiver);
        }
    }

    @Test
    public void recreate() throws Exception {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(android.app.Activity a, android.os.Bundle b) { System.out.println("DBG created " + a + " saved=" + (b != null)); }
            public void onActivityStarted(android.app.Activity a) { }
            public void onActivityResumed(android.app.Activity a) { System.out.println("DBG resumed " + a); }
            public void onActivityPaused(android.app.Activity a) { }
            public void onActivityStopped(android.app.Activity a) { }
            public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(android.app.Activity a) { System.out.println("DBG destroyed " + a); }
            public void onActivityPreDestroyed(android.app.Activity a) { System.out.println("DBG predestroy " + a); new Throwable().printStackTrace(System.out); }
        });
        Phone phone = Me.open();
        dump("me");
        phone.tap("@btn_about_me_app_setting");
        dump("settings");
        phone.press("Font size");
        dump("font");
        ((android.widget.SeekBar) phone.find("@seekb_font_set")).setProgress(100);
        try {
            phone.tapAction("@action_pic_select_save");
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        dump("saved");
        try {
            phone.settle(300);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
