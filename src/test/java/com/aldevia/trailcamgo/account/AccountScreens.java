package com.aldevia.trailcamgo.account;

import android.content.Intent;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.robolectric.RuntimeEnvironment;

/** Test setup for the account jobs: the cloud stand-in, and the way a user reaches the account screens. */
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
        phone.settle(1500);
    }
}
