/*
 * Tests the cloud's web pages for a signed-in account with one cellular camera: the plans page,
 * the coupons page and the payment records page. Each page is checked by the URL its WebView last
 * loaded. The plans page is also fetched over HTTP from the cloud stub, and its close link is
 * driven through the WebView client. On the coupons page, an empty code and an unknown code must
 * each give their toast.
 */
package com.aldevia.trailcamgo.cloudmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The camera's plans page, the coupons page with a code to redeem, and the payment records: the cloud's web pages. */
@RunWith(RobolectricTestRunner.class)
public class PlansCouponsTest {
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void opensPlansCouponsAndPaymentRecordPages() throws Exception {
        SignedIn.cloudWithCamera();
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home(phone);

        phone.tap("@lay_dev_list_item_cellular_dev_plans");
        String plans = page(phone, "@wv_webview");
        // The plans URL must start at the stub's base and carry the camera's ICCID.
        assertTrue(plans, plans.startsWith(CloudStub.start() + "/h5/plans?") && plans.contains("iccid=" + SignedIn.ICCID));
        assertTrue(fetch(plans).contains("No plan is active")); // billing never sells here
        WebView web = (WebView) phone.find("@wv_webview");
        // The page's close link is simulated by handing its URL straight to the WebView's client;
        // handling it returns to MainActivity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, CloudStub.start() + "/mobile/app_action/platform_card.close");
        phone.settle(200);
        assertEquals(MainActivity.class, phone.current().getClass()); // the page's close link

        phone.press("Me");
        phone.press("@lay_about_me_coupon");
        assertTrue(page(phone, "@wb_httml").startsWith(CloudStub.start() + "/h5/coupons?"));
        phone.tap("@tv_pay");
        // Paying with no code entered gives the empty-code toast, without a cloud call.
        assertEquals(app.getString(R.string.app_coupon_code_empty_tips), ShadowToast.getTextOfLatestToast());
        phone.type("@edit_input_code", "SPRING-2026");
        phone.tap("@tv_pay");
        phone.settle(500);
        // The stub knows no such code, so the cloud's answer shows as the not-exist toast.
        assertEquals(app.getString(R.string.app_coupon_not_exist), ShadowToast.getTextOfLatestToast());
        phone.back();

        phone.press("@lay_about_me_payment_record");
        assertTrue(page(phone, "@payment_record_webView").startsWith(CloudStub.start() + "/h5/payment_record?"));
    }

    /**
     * Waits up to 5000 ms for the named WebView, then returns the URL most recently loaded into
     * it.
     */
    private static String page(Phone phone, String webView) throws Exception {
        return shadowOf((WebView) phone.waitFor(webView, 5000)).getLastLoadedUrl();
    }

    /**
     * Performs a real HTTP GET on the URL and returns the whole body as UTF-8; the stream is
     * closed even if reading fails.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
