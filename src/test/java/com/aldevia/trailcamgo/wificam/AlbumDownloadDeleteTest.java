package com.aldevia.trailcamgo.wificam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.camstub.StandInMedia;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

/** In edit mode the camera album downloads the selected photos and videos to the phone and deletes files on the camera. */
public class AlbumDownloadDeleteTest extends WiFiCameraTestBase {
    /**
     * Finds the phone copy of a camera file: the id is written as eight upper-case hex digits (an
     * id of 26 gives 0000001A) and the folder must hold exactly one non-empty file whose name
     * contains it. Returns null when the folder cannot be listed, when no file or several match,
     * or when the match is empty.
     */
    private static File saved(File dir, ShadowArLinkApi.Media media) {
        String id = String.format(Locale.US, "%08X", media.mMediaId);
        File[] files = dir.listFiles((d, n) -> n.contains(id));
        return files != null && files.length == 1 && files[0].length() > 0 ? files[0] : null;
    }

    @Test
    public void downloadAllThenDeleteOne() throws Exception {
        ShadowArLinkApi.Camera camera = addedCamera("C0:11:22:33:44:88", "T800W", 0x05, "Pond");
        ShadowArLinkApi.Media photo1 = camera.addMedia(0, 0);
        ShadowArLinkApi.Media video = camera.addMedia(1, 3000);
        ShadowArLinkApi.Media photo2 = camera.addMedia(0, 0);
        openFromHome("Pond");
        mPhone.tap("@dev_view_navigation_gallery");
        connect("@lay_camera_album_disconnect_hint");

        mPhone.tapAction("@action_pic_select_edit");
        mPhone.tap("@layout_camera_list_select_all");
        mPhone.tap("@layout_fragment_camera_album_down");
        // The dialog's OK is enabled once the last of the three files is saved.
        long end = System.currentTimeMillis() + 20000;
        // waitFor looks the button up again each round for up to 1 s; the loop also ends at the 20
        // s deadline if OK never enables, and the count check below then shows how far the
        // download got.
        while (!mPhone.waitFor("@tv_btn_ok", 1000).isEnabled() && System.currentTimeMillis() < end) {
            mPhone.settle(200);
        }
        assertEquals("(3/3)", mPhone.text("@tv_media_download_file_num"));
        mPhone.tap("@tv_btn_ok");

        Context app = RuntimeEnvironment.getApplication();
        String name = Paths.getAppName(app);
        assertNotNull(saved(Paths.getSnapshotDirectory(app, name), photo1));
        assertNotNull(saved(Paths.getSnapshotDirectory(app, name), photo2));
        assertTrue(StandInMedia.h264Frames(saved(Paths.getRecordingDirectory(app, name), video)) > 0); // a real MP4
        // The two photos land in the images folder of the media store and the video in the videos
        // folder.
        assertEquals(2, AlbumFileUtils.queryDcimImage(app, "DCIM/" + name + "/" + name + "-Images", true).size());
        assertEquals(1, AlbumFileUtils.queryDcimImage(app, "DCIM/" + name + "/" + name + "-Videos", false).size());

        mPhone.tapAction("@action_pic_select_edit");
        // photo1 was added first, so it carries the lowest file number, 0001.
        mPhone.press("DSCF0001.JPG");
        mPhone.tap("@layout_fragment_camera_album_delete");
        mPhone.tap("@confirm_btn");
        mPhone.settle(1500);
        assertFalse(camera.mMedia.contains(photo1));
        assertEquals(2, camera.mMedia.size());
        // The app's list keeps one entry more than the camera's two files, matching the date row
        // the gallery puts above each day's files.
        assertEquals(3, AppConstant.mCameraMediaList.size());
    }

    /** The camera turns off as the user confirms deleting two files: the toast says the delete failed, not that it succeeded. */
    @Test
    public void batchDeleteWithFailuresSaysSo() throws Exception {
        ShadowArLinkApi.Camera camera = addedCamera("C0:11:22:33:44:8A", "T800W", 0x05, "Pond");
        camera.addMedia(0, 0);
        camera.addMedia(0, 0);
        openFromHome("Pond");
        mPhone.tap("@dev_view_navigation_gallery");
        connect("@lay_camera_album_disconnect_hint");

        mPhone.tapAction("@action_pic_select_edit");
        mPhone.tap("@layout_camera_list_select_all");
        mPhone.tap("@layout_fragment_camera_album_delete");
        camera.sleep(); // turned off as the user confirms, so no delete of the batch gets through
        mPhone.tap("@confirm_btn");
        mPhone.settle(1500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_file_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(2, camera.mMedia.size());
    }
}
