package com.aldevia.trailcamgo.cloudmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.cellular_plans.CellularPlansActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.widgets.JzvdStd16_9;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

/** F5: a cloud picture or video full size: video playback, the photo, download to the phone, delete; HD needs a plan. */
@RunWith(RobolectricTestRunner.class)
public class CloudMediaViewTest {
    @Test
    public void showsVideoAndPhotoDownloadsAndDeletes() throws Exception {
        Phone phone = new Phone();
        SignedIn.cloudWithCamera(phone);
        long photo = CloudStub.addMedia(SignedIn.DEV, false, null);
        long video = CloudStub.addMedia(SignedIn.DEV, true, null);
        SignedIn.openAlbum(phone);
        RecyclerView grid = (RecyclerView) phone.waitFor("@recycler_cellular_cloud_album_medias", 5000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // the newest: the video
        phone.settle(1000);

        JzvdStd16_9 player = (JzvdStd16_9) phone.find("@cellular_media_view_item_video_player");
        assertTrue(player.jzDataSource.getCurrentUrl().toString().matches(".*/record/" + SignedIn.DEV + "/\\d+\\.mp4"));
        assertEquals("1/2", phone.text("@tv_cellular_cloud_media_view_media_num"));

        ((ViewPager) phone.find("@vp_cellular_cloud_media")).setCurrentItem(1);
        phone.settle(1000);
        assertEquals("2/2", phone.text("@tv_cellular_cloud_media_view_media_num"));
        phone.tap("@tv_cellular_cloud_media_view_download");
        phone.settle(1500);
        File[] cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "LinkCloud").listFiles();
        assertEquals(1, cached.length);
        assertTrue(cached[0].getName().contains(SignedIn.DEV) && cached[0].length() > 1000);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(cached[0].getName(), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        phone.tap("@tv_cellular_cloud_media_view_delete");
        phone.tap("@confirm_btn");
        phone.settle(1000);
        assertEquals(java.util.Collections.singletonList(video), CloudStub.getMedia(SignedIn.DEV));
        assertEquals("1/1", phone.text("@tv_cellular_cloud_media_view_media_num"));
    }

    @Test
    public void hdPhotoNeedsAPlanWithHdPhotosLeft() throws Exception {
        Phone phone = new Phone();
        SignedIn.cloudWithCamera(phone);
        CloudStub.addMedia(SignedIn.DEV, false, null);
        SignedIn.openAlbum(phone);
        RecyclerView grid = (RecyclerView) phone.waitFor("@recycler_cellular_cloud_album_medias", 5000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        phone.settle(1000);

        phone.tap("@tv_cellular_cloud_media_view_req_hd"); // unpaid: no HD photos left, the plans page is offered
        phone.tap("@confirm_btn");
        assertEquals(CellularPlansActivity.class, phone.current().getClass());
        phone.back();

        CloudStub.setPlan(SignedIn.ICCID, "2099-12-31", false); // bought on the plans page (test code only)
        CloudStub.setPlanQuota(SignedIn.ICCID, 100, 5, 0);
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
