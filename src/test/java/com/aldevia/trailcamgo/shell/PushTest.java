/*
 * Plays the push provider for a signed-in user: it sets up two accounts with one cellular camera
 * each in the cloud, stores a session, launches the app and waits until the user's camera is in
 * the local device table. It then hands an FCM message with a SIM plan notice to the Firebase
 * service and checks the sheet it opens. Next it shares the other account's camera with the user
 * and passes a JPush invitation to the JPush service. Last, it starts SplashActivity twice with a
 * tapped notification's payload. Every payload is JSON encoded in Base64 under the key msg.
 */
package com.aldevia.trailcamgo.shell;

import com.aldevia.trailcamgo.StoredSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.SplashActivity;
import com.aldevia.trailcamgo.activity.album.CellularCloudAlbumActivity;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.service.MyFirebaseMessagingService;
import com.aldevia.trailcamgo.service.TrailCamGoJPushMessageService;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import cn.jpush.android.api.NotificationMessage;

/**
 * Pushes reaching the signed-in app: a SIM expiry notice opens its sheet, a share invitation shows on the
 * home screen, and the notification of new media opens the camera's cloud album. The test plays the push
 * provider, handing the message to the app's FCM or JPush service.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PushTest {
    private static final String USER = "ann@example.com";
    private static final String DEV = "860000000000077";
    private static final String ICCID = "8944000000000000077";

    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void pushesReachTheirScreens() throws Exception {
        System.setProperty(APIURL.HOST_SETTING, CloudStub.start());
        CloudStub.reset();
        CloudStub.addAccount(USER, "Secret123");
        // The user's own camera, which the SIM notice and the new-media notification refer to.
        CloudStub.addCellularDevice(USER, DEV, "RD4019", ICCID);
        CloudStub.addAccount("bob@example.com", "Secret123");
        // A second account owning a camera, so it can share that camera with the user below.
        CloudStub.addCellularDevice("bob@example.com", "860000000000099", "RD4019", "8944000000000000099");
        // Stored before launch, so the app starts signed in.
        signIn();
        phone.launch();
        phone.tap("@btn_dlg_privacy_agreement_agree");
        Context app = RuntimeEnvironment.getApplication();
        DevListDatabaseHelper devices = new DevListDatabaseHelper(app);
        // Device sync runs in the background; this polls up to 100 × 50 ms = 5 s for the user's
        // camera to appear locally.
        for (int i = 0; i < 100 && !devices.hasDeviceExisted(DEV); i++) {
            phone.settle(50);
        }
        assertTrue(devices.hasDeviceExisted(DEV));

        // Type 104 carries the plan details in params; the sheet's text is built from these
        // fields.
        fcm(new JSONObject().put("msgType", 104).put("title", "SIM plan").put("description", "The plan ends soon")
                .put("params", new JSONObject().put("deviceId", DEV).put("deviceName", "RD4019").put("iccid", ICCID)
                        .put("expirationTime", "2025-06-30").put("newExpirationTime", "2026-06-30")
                        .put("price", "9.99").put("currency", "EUR").put("tipsType", "1")));
        // The sentence takes the ICCID and the camera name from the push's params.
        assertEquals("The plan of SIM card " + ICCID + " in camera RD4019 is about to end.", phone.text("@sim_card_manager_txt_1"));
        // Currency and price are joined with no space between them.
        assertEquals("Pay EUR9.99", phone.text("@sim_card_pay_btn"));
        phone.back();

        // The share is made in the cloud first; the push itself carries only msgType 102.
        assertTrue(CloudStub.shareDevice("bob@example.com", "860000000000099", USER));
        NotificationMessage invite = new NotificationMessage();
        // JPush extras are a JSON string holding the same Base64 msg as the FCM data.
        invite.notificationExtras = new JSONObject().put("msg", base64(new JSONObject().put("msgType", 102))).toString();
        // The service is built and its callback called directly, as the provider would call it.
        Robolectric.buildService(TrailCamGoJPushMessageService.class).create().get().onNotifyMessageArrived(app, invite);
        assertNotNull(phone.waitFor("bob@example.com shared a camera with you", 3000));

        // The new-media notification tapped: the push provider opens the launcher screen with the notification's payload.
        JSONObject newMedia = new JSONObject().put("modelId", "newPhotosOrVideos").put("mac", DEV);
        // A tapped notification reaches SplashActivity with its payload under JMessageExtra, as
        // n_extras.msg.
        phone.start(new Intent(app, SplashActivity.class).putExtra("JMessageExtra",
                new JSONObject().put("n_extras", new JSONObject().put("msg", base64(newMedia))).toString()));
        // The return value is unused; the next assertion gives the clearer failure.
        phone.waitFor(CellularCloudAlbumActivity.class, 3000);
        assertEquals(CellularCloudAlbumActivity.class, phone.current().getClass());
        assertEquals(DEV, phone.current().getIntent().getStringExtra("DEV_ID"));
        // The payload carries only the device id, so the ICCID is not taken from it.
        assertEquals(ICCID, phone.current().getIntent().getStringExtra("ICCID"));

        // With that album open, the share invitation tapped in the notification shade goes on to the main screen, and the splash closes.
        Activity splash = phone.start(new Intent(app, SplashActivity.class).putExtra("JMessageExtra",
                new JSONObject().put("n_extras", new JSONObject().put("msg", base64(new JSONObject().put("msgType", 102)))).toString()));
        phone.waitFor(MainActivity.class, 3000);
        assertEquals(MainActivity.class, phone.current().getClass());
        // The splash must finish itself after handing off, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    /**
     * Builds an FCM data message: the whole push as Base64 under msg, plus title and body copied
     * from it. getString throws if either field is missing. The settle gives the app time to show
     * the resulting sheet.
     */
    private void fcm(JSONObject push) throws Exception {
        RemoteMessage message = new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("msg", base64(push)).addData("title", push.getString("title")).addData("body", push.getString("description")).build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        phone.settle(300);
    }

    private static String base64(JSONObject json) {
        // UTF-8 JSON text in standard Base64, the form both services expect under msg.
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A session opened earlier on this phone, stored as the log-in screen stores it. */
    private static void signIn() throws Exception {
        // Goes through StoredSession, so the app finds the session where the log-in screen would
        // have left it.
        StoredSession.signIn(USER, "Secret123");
    }
}
