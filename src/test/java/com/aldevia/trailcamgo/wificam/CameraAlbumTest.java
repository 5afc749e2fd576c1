package com.aldevia.trailcamgo.wificam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.model.CameraMediaItemInfo;
import com.aldevia.trailcamgo.widgets.LoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The gallery tab lists the camera's media newest first in pages, under day headers, with thumbnails. */
public class CameraAlbumTest extends WiFiCameraTestBase {
    /**
     * Counts adapter items, headers included, through the custom view's inner RecyclerView.
     */
    private int rows() {
        return ((LoadMoreRecyclerView) mPhone.find("@recycler_camera_medias")).getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void pagesDayHeadersThumbnailsLoadMoreAndRefresh() throws Exception {
        ShadowArLinkApi.Camera camera = addedCamera("C0:11:22:33:44:77", "T800W", 0x05, "Ridge");
        for (int i = 0; i < 10; i++) {
            camera.addMedia(0, 0, 1);
        }
        for (int i = 0; i < 40; i++) {
            // Every fourth of the forty (i = 0, 4, …, 36) is of type 1, so ten of them are videos.
            camera.addMedia(i % 4 == 0 ? 1 : 0, 5000, 0);
        }
        openFromHome("Ridge");
        mPhone.tap("@dev_view_navigation_gallery");
        connect("@lay_camera_album_disconnect_hint");

        // Page 1 (45): today's 40 and 5 of yesterday's, each day under its header.
        assertEquals(47, rows());
        // 47 rows are 45 files and two headers: a header at 0, the forty newer files at 1 to 40,
        // the second header at 41 and five older files at 42 to 46.
        assertEquals(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE, AppConstant.mCameraMediaList.get(0).mMediaType);
        // Index 49 is the last file added, the newest, so it comes right under the first header.
        assertEquals(camera.mMedia.get(49).mMediaNum, AppConstant.mCameraMediaList.get(1).mMediaNum);
        assertEquals(CameraMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_DATE, AppConstant.mCameraMediaList.get(41).mMediaType);
        // The first grid item found is the newest file, the fiftieth, hence 0050.
        assertEquals("DSCF0050.JPG", mPhone.text("@tv_media_list_grid_item_media_name"));
        ImageView thumbnail = (ImageView) mPhone.find("@iv_media_list_item_thumbnail");
        assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
        assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // A new photo shows at the top after a pull to refresh; the page still ends at 45 files.
        ShadowArLinkApi.Media fresh = camera.addMedia(0, 0);
        mPhone.pull("@recycler_camera_medias");
        mPhone.settle(1000);
        assertEquals(fresh.mMediaNum, AppConstant.mCameraMediaList.get(1).mMediaNum);
        // With 51 files the first page still takes 45, so the fresh photo pushes one older file to
        // the next page and the row count stays 47.
        assertEquals(47, rows());

        mPhone.tap("@lay_album_load_more");
        mPhone.settle(1000);
        // Load more brings in the remaining six files: 51 files plus two headers make 53, and the
        // toast says nothing is left.
        assertEquals(53, rows());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.album_get_camera_media_list_no_more_medias), ShadowToast.getTextOfLatestToast());
    }
}
