/*
 * Exercises the cloud album of one cellular camera set up through SignedIn. The first test seeds
 * 31 pictures, with only the last one tagged Deer. It then checks a first page of 30 with real
 * thumbnails, loading the 31st, the species filter and the favourites filter. The favourite helper
 * opens an item full size, taps the favourite action a given number of times and goes back. The
 * second test selects all, clears the selection again, and checks that download asks for a
 * selection and saves nothing. A day header takes adapter position 0, so pictures start at
 * position 1.
 */
package com.aldevia.trailcamgo.cloudmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.camstub.StandInMedia;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.utils.Paths;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cellular camera's cloud album: pages of pictures with thumbnails, the AI-species and favourites filters. */
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumTest {
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void browsesPagesWithThumbnailsFiltersAndFavourites() throws Exception {
        SignedIn.cloudWithCamera();
        SignedIn.capability("{\"supportAI\":true,\"AISpec\":[\"Deer\",\"WildBoar\"],\"supportUserSnap\":true}");
        for (int i = 0; i < 31; i++) {
            // i == 30 is the 31st picture added, so the deer is the newest and sits at position 1
            // of the grid.
            CloudStub.addMedia(SignedIn.DEV, false, i == 30 ? "Deer" : null);
        }
        SignedIn.openAlbum(phone);

        RecyclerView grid = (RecyclerView) phone.waitFor("@recycler_cellular_cloud_album_medias", 5000);
        assertEquals(1 + 30, grid.getAdapter().getItemCount()); // the day's header and the first page, newest first
        phone.settle(1000);
        // Children 1 and 2 are the two newest pictures after the header. Their bitmaps are
        // compared to show that each got its own thumbnail.
        Bitmap newest = ((BitmapDrawable) ((ImageView) grid.getChildAt(1).findViewById(R.id.iv_cellular_cloud_media_list_item_pic)).getDrawable()).getBitmap();
        Bitmap next = ((BitmapDrawable) ((ImageView) grid.getChildAt(2).findViewById(R.id.iv_cellular_cloud_media_list_item_pic)).getDrawable()).getBitmap();
        assertEquals(640, newest.getWidth()); // the picture, not the placeholder
        assertTrue(StandInMedia.isCentre(newest.getPixel(newest.getWidth() / 2, newest.getHeight() / 2))); // the camera's picture
        assertNotEquals(newest.getPixel(0, 0), next.getPixel(0, 0)); // each item its own
        ((SmartRefreshLayout) phone.find("@lay_cellular_cloud_album_refresh_layout")).autoLoadMore();
        phone.settle(1500);
        assertEquals(1 + 31, grid.getAdapter().getItemCount());

        phone.tap("@tv_cellular_album_filter");
        SignedIn.tapInPopup(phone, "Deer");
        phone.settle(1500);
        // Only the deer matches the filter, which leaves the header plus one item.
        assertEquals(1 + 1, grid.getAdapter().getItemCount());
        assertTrue(((TextView) grid.getChildAt(1).findViewById(R.id.tv_time_tip)).getText().toString().endsWith("(Deer)"));
        phone.tap("@tv_cellular_album_filter");
        SignedIn.tapInPopup(phone, "Deer"); // off again: all species
        phone.settle(1500);
        assertEquals(1 + 30, grid.getAdapter().getItemCount());

        favourite(phone, grid, 1, 1); // the deer: on
        favourite(phone, grid, 2, 2); // the next one: on, then off
        phone.tap("@tv_cellular_album_filter");
        // The deer is favourited and the next picture was toggled back off, so the favourites
        // filter shows only the header and the deer.
        SignedIn.tapInPopup(phone, "Favourites");
        phone.settle(1500);
        assertEquals(1 + 1, grid.getAdapter().getItemCount());
        assertTrue(((TextView) grid.getChildAt(1).findViewById(R.id.tv_time_tip)).getText().toString().endsWith("(Deer)"));
    }

    /** Edit mode, select all, select all again to clear, download: nothing is downloaded, the user is asked to select first. */
    @Test
    public void downloadAfterSelectAllIsClearedAgainDownloadsNothing() throws Exception {
        SignedIn.cloudWithCamera();
        CloudStub.addMedia(SignedIn.DEV, false, null);
        CloudStub.addMedia(SignedIn.DEV, false, null);
        SignedIn.openAlbum(phone);
        phone.waitFor("@recycler_cellular_cloud_album_medias", 5000);

        phone.tapAction("@action_pic_select_edit");
        phone.tap("@lay_fragment_cellular_cloud_album_select_all");
        phone.tap("@lay_fragment_cellular_cloud_album_select_all"); // off again: nothing selected
        phone.tap("@layout_fragment_cellular_cloud_album_download");
        phone.settle(1500);
        assertNull(phone.find("@tv_media_download_file_num")); // no download dialog
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.album_media_file_select_promotion), ShadowToast.getTextOfLatestToast());
        String[] saved = Paths.getSnapshotDirectory(phone.current(), Paths.getAppName(phone.current())).list();
        // File.list() returns null when the snapshot directory was never created, so null counts
        // as nothing saved too.
        assertTrue(saved == null || saved.length == 0);
    }

    /**
     * row serves as the counter's expected index because the header takes position 0 and the
     * viewer counts from 1 over the 30 loaded items. For example, row 2 expects "2/30". An odd
     * number of taps leaves the item favourited, and an even number leaves it unfavourited.
     */
    private static void favourite(Phone phone, RecyclerView grid, int row, int taps) throws Exception {
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
        phone.settle(1000);
        assertEquals(row + "/30", phone.text("@tv_cellular_cloud_media_view_media_num")); // the picture tapped, after the day's header
        for (int i = 0; i < taps; i++) {
            phone.tap("@action_cellular_cloud_media_view_add_to_favi");
            phone.settle(500);
        }
        phone.back();
        phone.settle(500);
    }
}
