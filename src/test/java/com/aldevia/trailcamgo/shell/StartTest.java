/*
 * Drives a first launch through the privacy agreement dialog and checks it is shown only on that
 * first launch. The test clicks the agreement text's in-app "Privacy policy" link and expects the
 * web page activity to load the policy URL. It then returns with the home action, agrees, and
 * expects the main activity with three bottom tabs. A second Phone is launched in the same test,
 * where the dialog must not appear, so the agreement is remembered between launches.
 */
package com.aldevia.trailcamgo.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.RedWebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher shows the privacy agreement once (its links open the pages); agreeing opens the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void agreeingOpensMainTabsAndIsAskedOnlyOnce() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        TextView content = (TextView) phone.waitFor("@tv_dlg_privacy_agreement_content", 3000);
        Spanned text = (Spanned) content.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // URLSpans are skipped, so only the text's own clickable spans whose covered text is
            // exactly "Privacy policy" are clicked; each span's start and end cut that text out of
            // the whole string.
            if (!(link instanceof URLSpan) && text.toString().substring(text.getSpanStart(link), text.getSpanEnd(link)).equals("Privacy policy")) {
                link.onClick(content);
            }
        }
        phone.settle(200);
        assertEquals(RedWebViewActivity.class, phone.current().getClass());
        WebView page = phone.current().findViewById(com.aldevia.trailcamgo.R.id.wv_webview);
        assertEquals(AppConstant.getPrivacyPolicyUrl(phone.current()), shadowOf(page).getLastLoadedUrl());
        phone.tapAction("@home");

        phone.tap("@btn_dlg_privacy_agreement_agree");
        phone.settle(300);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertEquals(3, ((BottomNavigationView) phone.find("@nav_main_tabs")).getMenu().size());

        phone.close();

        Phone again = new Phone();
        again.launch();
        assertNull(again.find("@btn_dlg_privacy_agreement_agree"));
        again.settle(300);
        assertEquals(MainActivity.class, again.current().getClass());
        again.close();
    }
}
