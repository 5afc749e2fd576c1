/*
 * Tests the full-size viewer of cloud media for a camera set up through SignedIn. The first test
 * seeds two photos and a video, then opens the newest item, which is the video. It downloads the
 * video and both photos into the phone's DCIM folders, then deletes the photo on screen and checks
 * what CloudStub keeps. The second test asks for an HD photo with no plan and is sent to the plans
 * page. It then asks again with a plan and gets the success dialog and the HD mark on the album
 * item.
 */
package com.aldevia.trailcamgo.cloudmedia;

import com.aldevia.trailcamgo.PaidPlan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.camstub.StandInMedia;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.model.DcimFileInfo;
import com.aldevia.trailcamgo.phonestub.MediaStoreStandIn;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.widgets.JzvdStd16_9;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** A cloud picture or video full size: video playback, the photo, download to the phone, delete; HD needs a plan. */
@RunWith(RobolectricTestRunner.class)
public class CloudMediaViewTest {
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void showsVideoAndPhotoDownloadsAndDeletes() throws Exception {
        MediaStoreStandIn.install();
        SignedIn.cloudWithCamera();
        // Media is added oldest first: this photo, a second photo, then the video. The viewer
        // therefore shows the video as 1/3 and this photo as 3/3.
        long photo = CloudStub.addMedia(SignedIn.DEV, false, null);
        CloudStub.addMedia(SignedIn.DEV, false, null);
        long video = CloudStub.addMedia(SignedIn.DEV, true, null);
        SignedIn.openAlbum(phone);
        RecyclerView grid = (RecyclerView) phone.waitFor("@recycler_cellular_cloud_album_medias", 5000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // the newest: the video
        phone.settle(1000);

        JzvdStd16_9 player = (JzvdStd16_9) phone.find("@cellular_media_view_item_video_player");
        // The player gets this device's record URL, which ends in a numeric name with .mp4.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().matches(".*/record/" + SignedIn.DEV + "/\\d+\\.mp4"));
        assertEquals("1/3", phone.text("@tv_cellular_cloud_media_view_media_num"));
        phone.tap("@tv_cellular_cloud_media_view_download"); // the video's HD recording, converted to MP4
        phone.settle(3000);
        Application app = RuntimeEnvironment.getApplication();
        // Downloaded videos go under DCIM into the app-name folder, then into a folder named after
        // the app with "-Videos" appended.
        String videos = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(app) + "/" + Paths.getAppName(app) + "-Videos";
        List<DcimFileInfo> saved = AlbumFileUtils.queryDcimImage(app, videos, false);
        assertEquals(1, saved.size());
        assertEquals(5, StandInMedia.h264Frames(new File(saved.get(0).getFilePath()))); // an MP4 of the recording's H.264 frames

        ((ViewPager) phone.find("@vp_cellular_cloud_media")).setCurrentItem(2);
        phone.settle(1000);
        // ViewPager pages count from 0, so item 2 shows as 3/3 and item 1, set next, shows as 2/3.
        assertEquals("3/3", phone.text("@tv_cellular_cloud_media_view_media_num"));
        phone.tap("@tv_cellular_cloud_media_view_download");
        phone.settle(1500);
        ((ViewPager) phone.find("@vp_cellular_cloud_media")).setCurrentItem(1);
        phone.settle(1000);
        assertEquals("2/3", phone.text("@tv_cellular_cloud_media_view_media_num"));
        phone.tap("@tv_cellular_cloud_media_view_download");
        phone.settle(1500);
        String images = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(app) + "/" + Paths.getAppName(app) + "-Images";
        List<DcimFileInfo> album = AlbumFileUtils.queryDcimImage(app, images, true); // the phone's photo album
        assertEquals(2, album.size());
        // Each saved photo's file name carries the device id.
        assertTrue(album.get(0).getFileName().contains(SignedIn.DEV));
        BufferedImage first = ImageIO.read(new File(album.get(0).getFilePath()));
        BufferedImage second = ImageIO.read(new File(album.get(1).getFilePath()));
        assertTrue(StandInMedia.isCentre(first.getRGB(first.getWidth() / 2, first.getHeight() / 2))); // the camera's picture
        assertNotEquals(first.getRGB(0, 0), second.getRGB(0, 0)); // each photo its own

        // The viewer is on 2/3, the second photo added. After the delete, CloudStub lists the
        // video and then the first photo, and the counter drops to 2/2.
        phone.tap("@tv_cellular_cloud_media_view_delete");
        phone.tap("@confirm_btn");
        phone.settle(1000);
        assertEquals(java.util.Arrays.asList(video, photo), CloudStub.getMedia(SignedIn.DEV));
        assertEquals("2/2", phone.text("@tv_cellular_cloud_media_view_media_num"));
    }

    @Test
    public void hdPhotoNeedsAPlanWithHdPhotosLeft() throws Exception {
        SignedIn.cloudWithCamera();
        CloudStub.addMedia(SignedIn.DEV, false, null);
        SignedIn.openAlbum(phone);
        RecyclerView grid = (RecyclerView) phone.waitFor("@recycler_cellular_cloud_album_medias", 5000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        phone.settle(1000);

        phone.tap("@tv_cellular_cloud_media_view_req_hd"); // unpaid: no HD photos left, the plans page is offered
        phone.tap("@confirm_btn");
        assertEquals(CellularPlansActivity.class, phone.current().getClass());
        phone.back();

        PaidPlan.set(SignedIn.ICCID, "2099-12-31", false); // bought on the plans page (test code only)
        // Unlike the live-view test, this quota has 5 in the second place and 0 live-view seconds.
        // With it, the HD request returns the success title.
        PaidPlan.quota(SignedIn.ICCID, 100, 5, 0);
        phone.tap("@tv_cellular_cloud_media_view_req_hd");
        phone.tap("@confirm_btn");
        phone.settle(500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cellular_album_req_hd_photo_success_title), phone.text("@title"));
        phone.tap("@confirm_btn");
        phone.back();
        ((SmartRefreshLayout) phone.find("@lay_cellular_cloud_album_refresh_layout")).autoRefresh();
        phone.settle(1500);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_media_list_item_hd_media).getVisibility());
    }
}
