/*
 * Covers sign-up against a freshly reset cloud. The first test goes through the region list, step
 * one and step two, checks the activation mails, activates the account on the cloud and signs in.
 * The second test opens step one directly with a REGISTER_COUNTRY extra. It checks the privacy
 * link, the checks made on the phone before any request, and the refusal of an address the cloud
 * already holds.
 */
package com.aldevia.trailcamgo.account;

import static com.aldevia.trailcamgo.account.AccountScreens.PASSWORD;
import static com.aldevia.trailcamgo.account.AccountScreens.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.activity.account.RegisterStep1Activity;
import com.aldevia.trailcamgo.activity.account.RegisterStep2Activity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.RegisterCountry;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Sign up: region, e-mail and password, activation e-mail, then sign in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Test
    public void signUpSendsActivationMailAndTheActivatedAccountSignsIn() throws Exception {
        // No account is added, because USER must be new to the cloud for sign-up to succeed.
        Phone phone = AccountScreens.phoneWithEmptyCloud();
        AccountScreens.openUserRow(phone);
        phone.tap("@btn_sign_up");
        phone.press("Algeria");
        phone.tap("@tv_toolbar_next");
        assertEquals(RegisterStep1Activity.class, phone.current().getClass());
        phone.type("@et_register_user_name", USER);
        phone.type("@et_register_password", PASSWORD);
        phone.tap("@ct_register_step1_agree");
        phone.tap("@btn_sign_up");
        AccountScreens.awaitCloud(phone);

        assertEquals(RegisterStep2Activity.class, phone.current().getClass());
        assertEquals(Arrays.asList("activation"), CloudStub.getMails(USER));
        // This advances the main looper's clock by 91 seconds before the resend button is tapped;
        // the test counts on that being enough for a second mail to go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        phone.tap(mApp.getString(R.string.btn_resent));
        AccountScreens.awaitCloud(phone);
        // The resend adds a second activation mail rather than replacing the first.
        assertEquals(Arrays.asList("activation", "activation"), CloudStub.getMails(USER));
        assertEquals(mApp.getString(R.string.sign_up_create_account_success_tips), ShadowToast.getTextOfLatestToast());

        phone.tap("@btn_sign_up_step2_login");
        assertEquals(LoginActivity.class, phone.current().getClass());
        assertEquals(USER, phone.text("@et_login_user_name"));
        // The account is activated only now, right before sign-in; an inactive account would lead
        // to ResentAccountActiveEmailActivity instead, as the login tests show.
        CloudStub.activate(USER);
        phone.tap("@btn_sign_in");
        AccountScreens.awaitCloud(phone);
        assertEquals(MainActivity.class, phone.current().getClass());
        // The country code stored on the Account comes from the region picked by name on the first
        // screen.
        assertEquals("DZ", Account.getInstance().getCountryCode());
    }

    @Test
    public void thePrivacyLinkOpensThePolicyAndABadPasswordOrAnExistingEmailIsRefused() throws Exception {
        Phone phone = AccountScreens.phoneWithEmptyCloud();
        CloudStub.addAccount(USER, PASSWORD);
        // Starting step one with a region extra skips the region list.
        phone.start(new Intent(mApp, RegisterStep1Activity.class)
                .putExtra("REGISTER_COUNTRY", new RegisterCountry("US", "America", "com")));
        phone.tap("@tv_register_step1_privacy_policy");
        assertEquals(AppConstant.getPrivacyPolicyUrl(mApp), shadowOf((WebView) phone.find("@wv_webview")).getLastLoadedUrl());
        phone.back();
        phone.tap("@ct_register_step1_agree");
        phone.type("@et_register_user_name", "new@example.com");
        phone.type("@et_register_password", "abc 12");
        phone.tap("@btn_sign_up");
        // There is no awaitCloud here, because both password messages come from checks on the
        // phone, before any request.
        assertEquals(mApp.getString(R.string.user_account_password_regex), phone.text("@tv_sign_up_error_tips"));
        // A symbols-only password gets past the first check but is refused as too weak.
        phone.type("@et_register_password", "$=$=$=");
        phone.tap("@btn_sign_up");
        assertEquals(mApp.getString(R.string.user_account_strength_too_weak), phone.text("@tv_sign_up_error_tips"));

        phone.type("@et_register_user_name", USER);
        phone.type("@et_register_password", "Other456");
        phone.tap("@btn_sign_up");
        AccountScreens.awaitCloud(phone);
        assertEquals(mApp.getString(R.string.sign_up_create_account_already_exist), phone.text("@tv_sign_up_error_tips"));
        // The refusal sends no activation mail to the existing address.
        assertTrue(CloudStub.getMails(USER).isEmpty());
    }
}
