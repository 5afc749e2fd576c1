/*
 * Tests the actions of MyAccountActivity against a freshly reset cloud. Each test starts from
 * signedInAtMyAccount, which signs in through the login screen and opens the user row again, now
 * leading to my account. From there, one test changes the password after a wrong current one is
 * refused, one deletes the account and one signs out. Each ends on the login screen with no
 * session.
 */
package com.aldevia.trailcamgo.account;

import static com.aldevia.trailcamgo.account.AccountScreens.PASSWORD;
import static com.aldevia.trailcamgo.account.AccountScreens.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.account.DeleteAccountResultActivity;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.activity.account.MyAccountActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change password, delete account, sign out: from my account, reached by the user row of the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    private final Context mApp = RuntimeEnvironment.getApplication();

    /**
     * The second openUserRow lands on MyAccountActivity only because the sign-in before it
     * succeeded; the checks fail fast if it did not.
     */
    private Phone signedInAtMyAccount() throws Exception {
        Phone phone = AccountScreens.phoneWithEmptyCloud();
        CloudStub.addAccount(USER, PASSWORD);
        AccountScreens.openUserRow(phone);
        AccountScreens.signIn(phone, USER, PASSWORD);
        AccountScreens.openUserRow(phone);
        assertEquals(MyAccountActivity.class, phone.current().getClass());
        assertEquals(USER, phone.text("@tv_my_account_email"));
        return phone;
    }

    @Test
    public void changePasswordRefusesAWrongCurrentOneThenSignsInWithTheNewOne() throws Exception {
        Phone phone = signedInAtMyAccount();
        phone.tap("@lay_my_account_change_password");
        phone.type("@et_change_password_current_password", "Wrong123");
        phone.type("@et_change_password_new_password", "Fresh456");
        phone.type("@et_change_password_confirm_password", "Fresh456");
        phone.tap("@btn_change_password_save");
        AccountScreens.awaitCloud(phone);
        // A wrong current password keeps the app on this screen, with the error in
        // tv_login_error_tips.
        assertEquals(mApp.getString(R.string.change_password_password_error), phone.text("@tv_login_error_tips"));

        // Only the current password is retyped; the new and confirm fields still hold Fresh456
        // from the first try.
        phone.type("@et_change_password_current_password", PASSWORD);
        phone.tap("@btn_change_password_save");
        AccountScreens.awaitCloud(phone);
        // A successful change ends the session and returns to login, and the sign-in below uses
        // the new password.
        assertEquals(LoginActivity.class, phone.current().getClass());
        AccountScreens.signIn(phone, USER, "Fresh456");
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    @Test
    public void deleteAccountSendsTheConfirmationMailAndSignsOut() throws Exception {
        Phone phone = signedInAtMyAccount();
        phone.press(mApp.getString(R.string.account_info_delete_account));
        phone.tap("@btn_continue_delete_account");
        AccountScreens.awaitCloud(phone);

        assertEquals(DeleteAccountResultActivity.class, phone.current().getClass());
        assertTrue(phone.text("@tv_delete_account_result_tips1").contains(USER));
        // getMails lists the kinds of mail the cloud sent to the address.
        assertTrue(CloudStub.getMails(USER).contains("delete_account"));
        phone.tap("@btn_delete_account_result_ok");
        phone.settle(300);
        assertEquals(LoginActivity.class, phone.current().getClass());
        assertFalse(Account.getInstance().getIsLogin());
        // The user name field comes back empty, so the deleted address is not offered again.
        assertEquals("", phone.text("@et_login_user_name"));
    }

    @Test
    public void signOutLogsPushOutAndShowsTheLoginScreen() throws Exception {
        Phone phone = signedInAtMyAccount();
        // Waiting for the jpush registration first makes the null check after sign-out meaningful;
        // without it, the key might simply not have arrived yet.
        assertTrue(AccountScreens.awaitPush(phone, USER, "jpush").containsKey("jpush"));
        phone.press(mApp.getString(R.string.app_setting_logout));
        phone.tap("@confirm_btn");
        AccountScreens.awaitCloud(phone);

        assertEquals(LoginActivity.class, phone.current().getClass());
        assertFalse(Account.getInstance().getIsLogin());
        assertNull(CloudStub.getPush(USER).get("jpush"));
    }
}
