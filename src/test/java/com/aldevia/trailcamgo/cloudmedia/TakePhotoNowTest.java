/*
 * Tests "Take a photo now" in the cloud album. With keep-alive capability, a paid plan and quota,
 * confirming the snap adds a picture in the cloud stub and a new item in the album grid. Without a
 * paid plan, the plans tip leads to the plans screen and no picture is added.
 */
package com.aldevia.trailcamgo.cloudmedia;

import com.aldevia.trailcamgo.PaidPlan;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Take a photo now" in the cloud album wakes a keep-alive camera, which snaps; the picture appears in the album. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoNowTest {
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void wakesTheCameraAndTheNewPictureAppears() throws Exception {
        SignedIn.cloudWithCamera();
        // The camera reports that it supports user snaps and keep-alive, and is set to the
        // keep-alive mode.
        SignedIn.capability("{\"supportUserSnap\":true,\"supportKeepAlive\":true}");
        CloudStub.setDeviceProperty(SignedIn.DEV, "operationMode", "keepAlive");
        // One picture is already in the cloud before the album opens.
        CloudStub.addMedia(SignedIn.DEV, false, null);
        PaidPlan.set(SignedIn.ICCID, "2099-12-31", false); // a paid plan: test code only
        PaidPlan.quota(SignedIn.ICCID, 100, 0, 0);
        SignedIn.openAlbum(phone);
        RecyclerView grid = (RecyclerView) phone.waitFor("@recycler_cellular_cloud_album_medias", 5000);
        // The grid holds one more item than there are pictures: one picture gives 2.
        assertEquals(1 + 1, grid.getAdapter().getItemCount());

        phone.tap("@tv_album_send_take_photo_layout"); // "Take a photo now"
        phone.tap("@confirm_btn");
        // Polls up to 50 times at 200 ms, 10 s in all, until the grid reaches 3 items; the
        // assertions then fail if it never did.
        for (int i = 0; i < 50 && grid.getAdapter().getItemCount() < 3; i++) {
            phone.settle(200);
        }
        assertEquals(2, CloudStub.getMedia(SignedIn.DEV).size());
        assertEquals(1 + 2, grid.getAdapter().getItemCount());
    }

    @Test
    public void withoutAPaidPlanNoSnapIsSent() throws Exception {
        SignedIn.cloudWithCamera();
        CloudStub.addMedia(SignedIn.DEV, false, null);
        SignedIn.openAlbum(phone);

        phone.tap("@tv_album_send_take_photo_layout"); // "Take a photo now"
        // With no plan, the snap button opens the unsubscribed tip instead of sending a snap.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cellular_plans_tips_title_unsubsribed), phone.text("@title"));
        phone.tap("@confirm_btn");
        assertEquals(CellularPlansActivity.class, phone.current().getClass());
        // The cloud still holds only the one picture added above.
        assertEquals(1, CloudStub.getMedia(SignedIn.DEV).size());
    }
}
