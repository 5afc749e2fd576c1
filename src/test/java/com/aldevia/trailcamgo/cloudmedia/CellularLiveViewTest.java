/*
 * Tests live view of a keep-alive cellular camera over the camera link that ShadowArLinkApi
 * provides. keepAliveCamera seeds CloudStub with the live-stream capability, keep-alive mode and
 * link credentials. It then starts a ShadowArLinkApi.Camera with the same UID and password. The
 * first test streams, talks, snapshots and records, checks the saved files, and checks that
 * reopening shows less than the plan's hour of play time. The second checks the dialogs shown with
 * no plan and with a plan that has no play time. tearDown closes the phone and resets
 * ShadowArLinkApi after each test.
 */
package com.aldevia.trailcamgo.cloudmedia;

import com.aldevia.trailcamgo.PaidPlan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.camstub.StandInMedia;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.phonestub.MediaStoreStandIn;
import com.aldevia.trailcamgo.utils.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Live view of a keep-alive cellular camera over the camera link: talk, snapshot, record; the plan's play time is metered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArLinkApi.class)
public class CellularLiveViewTest {
    private final Phone phone = new Phone();

    private static final String UID = "CELL-000001-ABCDE";

    @After
    public void tearDown() {
        phone.close();
        ShadowArLinkApi.reset();
    }

    @Test
    public void streamsTalksSnapsRecordsAndMetersPlayTime() throws Exception {
        MediaStoreStandIn.install();
        ShadowArLinkApi.Camera camera = keepAliveCamera(phone);
        PaidPlan.set(SignedIn.ICCID, "2099-12-31", false); // a paid plan with an hour of live view: test code only
        // The last quota value is 3600 s, which the timer shows as 01:00:00. The first two values
        // are not checked here.
        PaidPlan.quota(SignedIn.ICCID, 100, 0, 3600);
        Application app = RuntimeEnvironment.getApplication();
        // RECORD_AUDIO is granted up front, so talking starts without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SignedIn.home(phone);
        phone.tap("@lay_dev_list_item_cellular_dev_live");
        phone.settle(3000);
        // The timer may already have ticked once the screen settles, so either the full hour or
        // 00:59:xx is accepted.
        assertTrue(phone.text("@tv_cellular_videos_total_play_time_ver").matches("01:00:00|00:59:\\d\\d")); // the hour counts down

        phone.giveSurfaces();
        assertTrue(phone.waitForPicture(StandInMedia::isCentre, 5000)); // the camera's picture shows
        phone.tap("@btn_cellular_live_view_voice");
        phone.settle(500);
        // Talking is turned on here, and the camera counts one talk request in its test state.
        assertEquals(1, camera.mTestState.getInt("talk"));
        // This tap produces the single snapshot checked below. The two record taps two seconds
        // apart produce the single recording.
        phone.tap("@btn_cellular_live_view_screen_portrait");
        phone.settle(1000);
        phone.tap("@btn_cellular_live_view_record_portrait");
        phone.settle(2000);
        phone.tap("@btn_cellular_live_view_record_portrait");
        phone.settle(500);
        File[] snaps = Paths.getSnapshotDirectory(app, Paths.getAppName(app)).listFiles();
        File[] videos = Paths.getRecordingDirectory(app, Paths.getAppName(app)).listFiles();
        assertEquals(1, snaps.length);
        BufferedImage snap = ImageIO.read(snaps[0]);
        // The snapshot's centre pixel must match the camera's picture. The recording must hold at
        // least one H.264 frame.
        assertTrue(StandInMedia.isCentre(snap.getRGB(snap.getWidth() / 2, snap.getHeight() / 2)));
        assertEquals(1, videos.length);
        assertTrue(StandInMedia.h264Frames(videos[0]) > 0);
        phone.tap("@btn_cellular_live_view_close");

        phone.tap("@lay_dev_list_item_cellular_dev_live"); // the seconds watched are reported, and counted off the hour
        phone.settle(3000);
        // After the reported seconds, only 00:59:xx is accepted, not the full hour.
        assertTrue(phone.text("@tv_cellular_videos_total_play_time_ver").matches("00:59:\\d\\d"));
    }

    @Test
    public void liveViewNeedsAPlanWithPlayTimeLeft() throws Exception {
        keepAliveCamera(phone);
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home(phone);
        phone.tap("@lay_dev_list_item_cellular_dev_live"); // no plan: its tip (once the SIM card is checked), and no live view
        phone.waitFor("@title", 5000);
        // With no plan, the title is the unsubscribed tip, and cancelling leaves the main list in
        // front.
        assertEquals(app.getString(R.string.cellular_plans_tips_title_unsubsribed), phone.text("@title"));
        phone.tap("@cancel_btn");
        assertEquals(MainActivity.class, phone.current().getClass());

        PaidPlan.set(SignedIn.ICCID, "2099-12-31", false); // a plan without live view time: test code only
        // Pulling to refresh reloads the list so the new plan is seen. With no live-view time on
        // it, the used-up title shows, and confirming opens the plans page.
        phone.pull("@swipe_container");
        phone.tap("@lay_dev_list_item_cellular_dev_live");
        phone.settle(1000);
        assertEquals(app.getString(R.string.cellular_device_play_time_used_up), phone.text("@title"));
        phone.tap("@confirm_btn");
        assertEquals(CellularPlansActivity.class, phone.current().getClass());
    }

    /**
     * Package-private, so other tests can build the same camera. It returns the camera that
     * ShadowArLinkApi.start gives back, whose mTestState callers read.
     */
    static ShadowArLinkApi.Camera keepAliveCamera(Phone phone) throws Exception {
        SignedIn.cloudWithCamera();
        SignedIn.capability("{\"supportLiveStream\":true,\"supportKeepAlive\":true,\"support2WayAudio\":true}");
        CloudStub.setDeviceProperty(SignedIn.DEV, "operationMode", "keepAlive");
        CloudStub.setDeviceProperty(SignedIn.DEV, "p2pUUID", UID);
        CloudStub.setDeviceProperty(SignedIn.DEV, "p2pPwd", "p2p-secret");
        ShadowArLinkApi.Camera camera = new ShadowArLinkApi.Camera("AA:BB:CC:00:00:01", "RD4019", 1);
        // The UID and password match the p2pUUID and p2pPwd written to CloudStub above, so the
        // credentials the app reads from the cloud fit this camera.
        camera.mUid = UID;
        camera.mPassword = "p2p-secret";
        return ShadowArLinkApi.start(camera);
    }
}
