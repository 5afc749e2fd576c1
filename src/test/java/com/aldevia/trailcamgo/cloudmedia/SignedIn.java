package com.aldevia.trailcamgo.cloudmedia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.TheApp;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.ResponseCallback;
import com.aldevia.trailcamgo.cloud.request.VolleyUtil;
import com.aldevia.trailcamgo.cloud.request_entity.LoginIvyCloudEntity;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;
import com.aldevia.trailcamgo.cloud.utils.StringUtils;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** A phone signed in to an account that owns one cellular camera (the log-in screen's own job is tested elsewhere). */
final class SignedIn {
    static final String USER = "ann@example.com";
    static final String DEV = "860000000000001";
    static final String ICCID = "8944000000000000001";

    private SignedIn() {
    }

    /** Starts the cloud with the account and its camera and opens a session with the log-in request the app sends. */
    static void cloudWithCamera(Phone phone) throws Exception {
        System.setProperty(APIURL.HOST_SETTING, CloudStub.start());
        CloudStub.reset();
        CloudStub.addAccount(USER, "secret12");
        CloudStub.addCellularDevice(USER, DEV, "RD4019", ICCID);
        TheApp app = (TheApp) RuntimeEnvironment.getApplication();
        CommonUtils.updateZoneInfo(EFosCloudZone.COM);
        Account.getInstance().setZone(EFosCloudZone.COM);
        app.mVolleyUtil.add(VolleyUtil.MethodBuilder(app, new ResponseCallback() {
            @Override
            public void onResponseSucceed(RequestEntity entity, Object result) {
                LoginIvyCloudEntity login = (LoginIvyCloudEntity) entity;
                Account account = Account.getInstance();
                account.setUserName(login.userName);
                account.setOpenID(login.openId);
                account.setAccessToken(login.accessToken);
                account.setRefreshToken(login.refreshToken);
                account.setIsLogin(true);
                account.setAutoEncryptKey(StringUtils.md5encoding(login.pwd).substring(0, 16));
                account.writeSharePreference(app);
            }

            @Override
            public void onResponseFailed(RequestEntity entity, int errorCode, String errorMsg) {
                throw new AssertionError("log-in refused: " + errorCode);
            }
        }, new LoginIvyCloudEntity(USER, "secret12", EFosCloudZone.COM)).getJsonObjReq(), "login");
        for (int i = 0; i < 100 && !Account.getInstance().getIsLogin(); i++) {
            phone.settle(50);
        }
    }

    /** The camera reports its capability (a JSON object as the camera sends it). */
    static void capability(String json) throws Exception {
        CloudStub.setDeviceProperty(DEV, "capability", new JSONObject(json));
    }

    /** Home screen (which syncs the account's cameras) -> the camera's "Gallery" button; a plan tip (no plan is paid) is dismissed. */
    static void openAlbum(Phone phone) throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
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
