package com.aldevia.trailcamgo.cloudmedia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.account.LoginActivity;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The way into this group's tests: an account that owns one cellular camera, signed in on the phone. */
final class SignedIn {
    static final String USER = "ann@example.com";
    static final String DEV = "860000000000001";
    static final String ICCID = "8944000000000000001";
    private static final String PASSWORD = "secret12";

    private SignedIn() {
    }

    /** The cloud holds the account and its camera; a test adds what else it needs, then signs in. */
    static void cloudWithCamera() throws Exception {
        System.setProperty(APIURL.HOST_SETTING, CloudStub.start());
        CloudStub.reset();
        CloudStub.addAccount(USER, PASSWORD);
        CloudStub.addCellularDevice(USER, DEV, "RD4019", ICCID);
    }

    /** Signs in on the log-in screen; the home screen opens and syncs the account's cameras. */
    static void home(Phone phone) throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        phone.type("@et_login_user_name", USER);
        phone.type("@et_login_password", PASSWORD);
        phone.tap("@btn_sign_in");
        phone.waitFor("@lay_dev_list_item_cellular_dev_gallery", 10000);
    }

    /** The camera reports its capability (a JSON object as the camera sends it). */
    static void capability(String json) throws Exception {
        CloudStub.setDeviceProperty(DEV, "capability", new JSONObject(json));
    }

    /** Home screen -> the camera's "Gallery" button; a plan tip (no plan is paid) is dismissed. */
    static void openAlbum(Phone phone) throws Exception {
        home(phone);
        phone.tap("@lay_dev_list_item_cellular_dev_gallery");
        phone.settle(1500);
        if (phone.find("@cancel_btn") != null) {
            phone.tap("@cancel_btn");
        }
    }

    /** Taps the row of the showing pop-up window (a PopupWindow, which is no dialog) that reads {@code text}. */
    static void tapInPopup(Phone phone, String text) throws Exception {
        View row = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        if (row == null) {
            throw new AssertionError("No pop-up row " + text);
        }
        row.performClick();
        phone.settle(100);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
