/*
 * Runs the forgot-password flow through the screens against a freshly reset cloud. Each test adds
 * the account, types its address on the login screen and steps through the three pages. It reads
 * the code the cloud holds for the user with CloudStub.getResetCode and types it one character per
 * box. One test ends by signing in with the new password; the other stops at a weak one.
 */
package com.aldevia.trailcamgo.account;

import static com.aldevia.trailcamgo.account.AccountScreens.PASSWORD;
import static com.aldevia.trailcamgo.account.AccountScreens.USER;
import static org.junit.Assert.assertEquals;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.account.ForgotPasswordStep2Activity;
import com.aldevia.trailcamgo.activity.account.ForgotPasswordStep3Activity;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: e-mail, the code from the reset e-mail, a new password, then sign in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void codeFromTheResetMailSetsANewPasswordThatSignsIn() throws Exception {
        Phone phone = AccountScreens.phoneWithEmptyCloud();
        // The account is added after phoneWithEmptyCloud, so the CloudStub.reset() inside that
        // helper runs before the account exists.
        CloudStub.addAccount(USER, PASSWORD);
        AccountScreens.openUserRow(phone);
        phone.type("@et_login_user_name", USER);
        phone.tap("@tv_login_forgot_password");
        // The address typed on the login screen is expected to carry over into step one.
        assertEquals(USER, phone.text("@et_forgot_password_step1_user_name"));
        phone.tap("@btn_forgot_password_next");
        // Without this wait, the screen check below would run before the cloud has answered.
        AccountScreens.awaitCloud(phone);

        assertEquals(ForgotPasswordStep2Activity.class, phone.current().getClass());
        String code = CloudStub.getResetCode(USER);
        // The boxes are named et_share_code1 to et_share_code6, so i = 0 puts the code's first
        // character into et_share_code1. A code shorter than six characters makes substring throw.
        for (int i = 0; i < 6; i++) {
            phone.type("@et_share_code" + (i + 1), code.substring(i, i + 1));
        }
        phone.tap("@btn_forgot_password_step2_verify");
        AccountScreens.awaitCloud(phone);

        assertEquals(ForgotPasswordStep3Activity.class, phone.current().getClass());
        phone.type("@et_forgot_password_step3_new_password", "Fresh456");
        phone.type("@et_forgot_password_step3_confirm_password", "Fresh456");
        phone.tap("@btn_forgot_password_step3_send");
        AccountScreens.awaitCloud(phone);

        // A successful reset returns to the login screen rather than signing in.
        assertEquals(LoginActivity.class, phone.current().getClass());
        AccountScreens.signIn(phone, USER, "Fresh456");
        assertEquals(MainActivity.class, phone.current().getClass());
    }

    /** At the new-password step, a password of symbols only such as "$=$=$=" is refused as too weak. */
    @Test
    public void aSymbolsOnlyNewPasswordIsRefusedAsTooWeak() throws Exception {
        Phone phone = AccountScreens.phoneWithEmptyCloud();
        CloudStub.addAccount(USER, PASSWORD);
        AccountScreens.openUserRow(phone);
        phone.type("@et_login_user_name", USER);
        phone.tap("@tv_login_forgot_password");
        // Unlike the first test, the address on step one is not asserted here.
        phone.tap("@btn_forgot_password_next");
        AccountScreens.awaitCloud(phone);
        String code = CloudStub.getResetCode(USER);
        for (int i = 0; i < 6; i++) {
            phone.type("@et_share_code" + (i + 1), code.substring(i, i + 1));
        }
        phone.tap("@btn_forgot_password_step2_verify");
        AccountScreens.awaitCloud(phone);

        phone.type("@et_forgot_password_step3_new_password", "$=$=$=");
        phone.type("@et_forgot_password_step3_confirm_password", "$=$=$=");
        phone.tap("@btn_forgot_password_step3_send");
        AccountScreens.awaitCloud(phone);
        // A refused password keeps the app on step three, with the strength message in the error
        // line.
        assertEquals(ForgotPasswordStep3Activity.class, phone.current().getClass());
        assertEquals(phone.current().getString(R.string.user_account_strength_too_weak), phone.text("@tv_forgot_password_step3_error_tips"));
        // the code from the reset e-mail is still unused: the password was not reset
        assertEquals(code, CloudStub.getResetCode(USER));
    }
}
