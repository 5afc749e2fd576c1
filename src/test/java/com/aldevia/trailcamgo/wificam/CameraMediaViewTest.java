package com.aldevia.trailcamgo.wificam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.album.CameraMediaViewActivity;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.camstub.StandInMedia;
import com.aldevia.trailcamgo.utils.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

/** A camera file opens full size; a photo is saved to the phone or deleted on the camera, a video plays. */
public class CameraMediaViewTest extends WiFiCameraTestBase {
    @Test
    public void fullPhotoDownloadVideoPlaybackAndDelete() throws Exception {
        ShadowArLinkApi.Camera camera = addedCamera("C0:11:22:33:44:99", "T800W", 0x05, "Meadow");
        ShadowArLinkApi.Media video = camera.addMedia(1, 3000);
        ShadowArLinkApi.Media photo = camera.addMedia(0, 0);
        openFromHome("Meadow");
        mPhone.tap("@dev_view_navigation_gallery");
        connect("@lay_camera_album_disconnect_hint");

        mPhone.press("DSCF0002.JPG");
        mPhone.settle(1500);
        assertEquals(CameraMediaViewActivity.class, mPhone.current().getClass());
        ImageView full = (ImageView) mPhone.find("@camera_photo_view");
        assertTrue(((BitmapDrawable) full.getDrawable()).getBitmap().getWidth() > 160); // the full picture, not the thumbnail

        mPhone.tap("@iv_camera_photo_view_download");
        mPhone.settle(1500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.album_media_download_success), ShadowToast.getTextOfLatestToast());
        String id = String.format(Locale.US, "%08X", photo.mMediaId);
        File dir = Paths.getSnapshotDirectory(RuntimeEnvironment.getApplication(), Paths.getAppName(RuntimeEnvironment.getApplication()));
        assertEquals(1, dir.listFiles((d, n) -> n.contains(id)).length);

        ((ViewPager) mPhone.find("@vp_photoview_image")).setCurrentItem(1);
        mPhone.settle(500);
        mPhone.tap("@iv_camera_media_player_play");
        mPhone.settle(300);
        mPhone.giveSurfaces();
        assertNull(mPhone.find("@iv_camera_media_player_play"));
        assertTrue(mPhone.waitForPicture(StandInMedia::isCentre, 5000)); // the video's picture shows
        // The play button comes back once the 3 s video has played to its end.
        assertNotNull(mPhone.waitFor("@iv_camera_media_player_play", 15000));
        assertEquals("00:00:03", mPhone.text("@tv_camera_media_player_total_time"));

        ((ViewPager) mPhone.find("@vp_photoview_image")).setCurrentItem(0);
        mPhone.settle(500);
        mPhone.tap("@iv_delete_photo");
        mPhone.tap("@confirm_btn");
        mPhone.settle(1500);
        assertFalse(camera.mMedia.contains(photo));
        assertTrue(camera.mMedia.contains(video));
    }

    /** The user opens the first of three photos and deletes it: the new first photo shows, and deleting it works too. */
    @Test
    public void deleteFirstPhotoStaysOnFirstAndDeletesAgain() throws Exception {
        ShadowArLinkApi.Camera camera = addedCamera("C0:11:22:33:44:9A", "T800W", 0x05, "Meadow");
        ShadowArLinkApi.Media older = camera.addMedia(0, 0);
        ShadowArLinkApi.Media second = camera.addMedia(0, 0);
        ShadowArLinkApi.Media first = camera.addMedia(0, 0);
        openFromHome("Meadow");
        mPhone.tap("@dev_view_navigation_gallery");
        connect("@lay_camera_album_disconnect_hint");

        mPhone.press("DSCF0003.JPG"); // the newest file comes first
        mPhone.settle(1500);
        ViewPager pager = (ViewPager) mPhone.find("@vp_photoview_image");
        // Each page the pager keeps has its own delete button; the one on the page in view is tapped.
        shown(pager).findViewById(R.id.iv_delete_photo).performClick();
        mPhone.tap("@confirm_btn");
        mPhone.settle(1500);
        assertFalse(camera.mMedia.contains(first));
        assertEquals(0, pager.getCurrentItem()); // still the first page, now showing the next photo
        assertEquals("100MEDIA/DSCF0002.JPG", ((TextView) shown(pager).findViewById(R.id.tv_camera_photo_view_media_name)).getText().toString());
        pager.setCurrentItem(1); // the page kept beside it shows the photo after, not the same one again
        mPhone.settle(500);
        assertEquals("100MEDIA/DSCF0001.JPG", ((TextView) shown(pager).findViewById(R.id.tv_camera_photo_view_media_name)).getText().toString());
        pager.setCurrentItem(0);
        mPhone.settle(500);

        shown(pager).findViewById(R.id.iv_delete_photo).performClick(); // no "still loading" refusal
        mPhone.tap("@confirm_btn");
        mPhone.settle(1500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.album_media_file_delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(camera.mMedia.contains(second));
        assertTrue(camera.mMedia.contains(older));
    }

    /** The page of the pager's current item, where its scroll ends. */
    private static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("No page in view");
    }
}
