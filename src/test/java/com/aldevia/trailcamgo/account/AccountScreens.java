package com.aldevia.trailcamgo.account;

import android.app.Dialog;
import android.content.Intent;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.widgets.LoadingDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Test setup for the account tests: the cloud stand-in, and the way a user reaches the account screens. */
final class AccountScreens {
    static final String USER = "hunter@example.com";
    static final String PASSWORD = "Trail123";

    private AccountScreens() {
    }

    static Phone phoneWithEmptyCloud() throws Exception {
        System.setProperty(APIURL.HOST_SETTING, CloudStub.start());
        CloudStub.reset();
        Phone phone = new Phone();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return phone;
    }

    /** Main screen -> "me" tab -> user row: the login screen when signed out, my account when signed in. */
    static void openUserRow(Phone phone) throws Exception {
        phone.tap("@navigation_about_me");
        phone.settle(300);
        phone.tap("@layout_about_fragment_user_info");
    }

    static void signIn(Phone phone, String user, String password) throws Exception {
        phone.type("@et_login_user_name", user);
        phone.type("@et_login_password", password);
        phone.tap("@btn_sign_in");
        awaitCloud(phone);
    }

    /** Lets the app work until its loading dialog has closed (the cloud answered), then a little more. */
    static void awaitCloud(Phone phone) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        Dialog d;
        while ((d = ShadowDialog.getLatestDialog()) instanceof LoadingDialog && d.isShowing()
                && System.currentTimeMillis() < end) {
            phone.settle(50);
        }
        phone.settle(500);
    }

    /** The user's push registrations once the cloud holds {@code key} (MainActivity sends them after its start). */
    static Map<String, String> awaitPush(Phone phone, String user, String key) throws Exception {
        for (int i = 0; i < 100 && !CloudStub.getPush(user).containsKey(key); i++) {
            phone.settle(100);
        }
        return CloudStub.getPush(user);
    }
}
