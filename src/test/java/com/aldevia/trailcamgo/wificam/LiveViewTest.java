package com.aldevia.trailcamgo.wificam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.camstub.StandInMedia;
import com.aldevia.trailcamgo.utils.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The camera tab streams the camera, shows its temperature and card, snaps and records to the phone (and, on PH830WY, on the camera). */
public class LiveViewTest extends WiFiCameraTestBase {
    @Test
    public void streamSnapshotAndRecording() throws Exception {
        ShadowArLinkApi.Camera camera = addedCamera("C0:11:22:33:44:66", "PH830WY", 0x09, "Creek");
        camera.addMedia(0, 0);
        openFromHome("Creek");
        mPhone.tap("@dev_view_navigation_camera");
        connect("@btn_live_view_connect_camera");
        pickNightLightMode(R.string.dev_setting_white_light);
        assertEquals(1, camera.mInfo.optInt("fillLightLedType"));
        mPhone.giveSurfaces();
        mPhone.settle(2500);
        assertTrue(mPhone.waitForPicture(StandInMedia::isCentre, 5000)); // the camera's picture shows

        // 24 × 1.8 + 32 = 75.2, shown as 75.
        assertEquals("24℃/75℉", mPhone.text("@tv_fragment_dev_view_camera_temperature"));
        assertEquals("3MB/30.4GB", mPhone.text("@tv_fragment_dev_view_camera_memory_card_info"));

        mPhone.tap("@btn_live_view_snap_portrait");
        mPhone.settle(1500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_view_snap_ok), ShadowToast.getTextOfLatestToast());
        // The camera already held one file, so a second one means the snapshot was also stored on
        // the camera.
        assertEquals(2, camera.mMedia.size());

        mPhone.tap("@btn_live_view_record_portrait");
        mPhone.settle(4500);
        // After about 4.5 s the counter is still under ten seconds; only the prefix is checked,
        // leaving room for timing.
        assertTrue(mPhone.text("@tv_live_video_record_time").startsWith("REC 00:00:0"));
        mPhone.tap("@btn_live_view_record_portrait");
        mPhone.settle(1000);
        // Index 2 is the third file, after the first file and the snapshot; type 1 marks a video.
        assertEquals(1, camera.mMedia.get(2).mFileType);

        String app = Paths.getAppName(RuntimeEnvironment.getApplication());
        File[] photos = Paths.getSnapshotDirectory(RuntimeEnvironment.getApplication(), app).listFiles((d, n) -> n.endsWith(".jpg"));
        File[] videos = Paths.getRecordingDirectory(RuntimeEnvironment.getApplication(), app).listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, photos.length);
        BufferedImage snap = ImageIO.read(photos[0]);
        assertTrue(StandInMedia.isCentre(snap.getRGB(snap.getWidth() / 2, snap.getHeight() / 2)));
        assertEquals(1, videos.length);
        assertTrue(StandInMedia.h264Frames(videos[0]) > 10);
    }
}
