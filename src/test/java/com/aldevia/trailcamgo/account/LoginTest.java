/*
 * Checks sign-in from the login screen reached through the "me" tab. The first test follows a good
 * sign-in to the stored Account, the user name kept by PrefsMethod, and the push registration
 * MainActivity then sends to the cloud. The second test shows that an unknown user, a wrong
 * password and an inactive account each lead to their own outcome.
 */
package com.aldevia.trailcamgo.account;

import static com.aldevia.trailcamgo.account.AccountScreens.PASSWORD;
import static com.aldevia.trailcamgo.account.AccountScreens.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.activity.account.ResentAccountActiveEmailActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/** Sign in, push registration after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * This is the application context, used for string resources, preferences and the JPush
     * registration id.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Test
    public void signInStoresTheSessionAndRegistersPush() throws Exception {
        Phone phone = AccountScreens.phoneWithEmptyCloud();
        CloudStub.addAccount(USER, PASSWORD);
        AccountScreens.openUserRow(phone);
        assertEquals(LoginActivity.class, phone.current().getClass());

        AccountScreens.signIn(phone, USER, PASSWORD);

        assertEquals(MainActivity.class, phone.current().getClass());
        Account account = Account.getInstance();
        assertTrue(account.getIsLogin());
        assertEquals(USER, account.getUserName());
        assertFalse(account.getAccessToken().isEmpty());
        assertEquals(USER, new PrefsMethod(mApp).getRememberedCloudUsername());
        // No Play services on this phone, so MainActivity registers the JPush id and reports the user info.
        AccountScreens.awaitPush(phone, USER, "jpush");
        // awaitPush polls up to 100 times, 100 ms apart, then returns the map whatever it holds,
        // so a missing key fails the assertion below instead of hanging.
        Map<String, String> push = AccountScreens.awaitPush(phone, USER, "report");
        assertEquals(JPushInterface.getRegistrationID(mApp), push.get("jpush"));
        // The report itself is the assertion message, so a failure shows what was sent.
        assertTrue(push.get("report"), push.get("report").contains(",US,ENU,"));
    }

    @Test
    public void unknownUserWrongPasswordAndInactiveAccountEachGetTheirMessage() throws Exception {
        Phone phone = AccountScreens.phoneWithEmptyCloud();
        CloudStub.addAccount(USER, PASSWORD);
        CloudStub.addInactiveAccount("late@example.com", PASSWORD);
        AccountScreens.openUserRow(phone);

        AccountScreens.signIn(phone, "nobody@example.com", PASSWORD);
        // Each failed attempt leaves the app on the login screen, so signIn can be called again
        // right away.
        assertEquals(mApp.getString(R.string.login_error_tips_user_not_exist), phone.text("@tv_login_error_tips"));
        AccountScreens.signIn(phone, USER, "Wrong123");
        assertEquals(mApp.getString(R.string.login_error_tips_incorrect_user_name_or_password), phone.text("@tv_login_error_tips"));
        // Neither failure may leave a session behind.
        assertFalse(Account.getInstance().getIsLogin());

        AccountScreens.signIn(phone, "late@example.com", PASSWORD);
        assertEquals(ResentAccountActiveEmailActivity.class, phone.current().getClass());
        assertEquals("late@example.com", phone.text("@tv_verify_account_email")); // the typed address, where the mail goes
        phone.tap("@btn_verify_account_resent_active_email");
        AccountScreens.awaitCloud(phone);
        // Exactly one mail is expected: the resend button sends one, and the sign-in attempt
        // itself sent none.
        assertEquals(1, CloudStub.getMails("late@example.com").size());
        // Back from the resend screen returns to login, which now shows the not-activated message.
        phone.back();
        assertEquals(mApp.getString(R.string.login_error_tips_account_not_activated), phone.text("@tv_login_error_tips"));
    }
}
