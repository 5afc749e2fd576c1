package com.aldevia.trailcamgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldevia.trailcamgo.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: the launcher shows the privacy agreement once; agreeing opens the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void agreeingOpensMainTabsAndIsAskedOnlyOnce() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        phone.tap("@btn_dlg_privacy_agreement_agree");
        phone.settle(300);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertEquals(3, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                phone.find("@nav_main_tabs")).getMenu().size());

        Phone again = new Phone();
        again.launch();
        assertNull(again.find("@btn_dlg_privacy_agreement_agree"));
    }
}
