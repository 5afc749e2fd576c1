/*
 * Puts two photos and a video into the phone's album through the app's own save helpers, then
 * drives the Local album screen. The grid shows a header for each capture day followed by that
 * day's items. For these files that gives positions 0 header, 1 and 2 the photos, 3 header, 4 the
 * video, which the tests tap by position. The tests check the listing, sharing, deleting,
 * selection counts and the photo and video viewers, reading the media store counts directly to
 * confirm what was kept or removed.
 */
package com.aldevia.trailcamgo.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.album.LocalVideoPlayerActivity;
import com.aldevia.trailcamgo.activity.album.PhotoViewActivity;
import com.aldevia.trailcamgo.phonestub.MediaStoreStandIn;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The app's photos and videos in the phone's album, listed by day, shared, deleted and viewed. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {
    /**
     * Both photos fall on one day and the video on an earlier one, which gives the grid two day
     * groups.
     */
    private static final String PHOTO_1 = "2024-05-01_10-00-00_000.jpg";
    private static final String PHOTO_2 = "2024-05-01_11-30-00_000.jpg";
    private static final String VIDEO = "2024-04-30_18-00-00_000.mp4";

    private final Phone phone = new Phone();

    @Before
    public void capturesInTheAlbum() throws Exception {
        // Installed before any save, so the saves below land in the media store the tests then
        // query.
        MediaStoreStandIn.install();
        Context app = RuntimeEnvironment.getApplication();
        // The file helper chooses the content by extension: a real JPEG for .jpg names and plain
        // bytes for the rest.
        AlbumFileUtils.savePicToAlbum(app, file(app, PHOTO_1), PHOTO_1);
        AlbumFileUtils.savePicToAlbum(app, file(app, PHOTO_2), PHOTO_2);
        AlbumFileUtils.saveRecordToAlbum(app, file(app, VIDEO), VIDEO);
    }

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void listShareAndDelete() throws Exception {
        Me.open(phone);
        phone.press("Local album");
        RecyclerView grid = (RecyclerView) phone.find("@recycler_fragment_local_album");
        // 5 = 3 media items + 2 day headers.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertNotNull(phone.find("2024-5-1"));
        assertNotNull(phone.find("2024-4-30"));

        // Turns on edit mode, so the cell taps below select items instead of opening them.
        phone.tapAction("@action_pic_select_edit");
        tapCell(grid, 1);
        tapCell(grid, 2);
        phone.press("Share");
        // The sent intent is a chooser; the actual send intent rides in its EXTRA_INTENT.
        Intent share = phone.sentOut.get(phone.sentOut.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> shared = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, shared.size());
        // Sharing must leave both images in the media store.
        assertEquals(2, count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

        File videoFile = new File(Environment.getExternalStorageDirectory(), "DCIM/TrailCamGo/TrailCamGo-Videos/" + VIDEO);
        assertTrue(videoFile.exists());
        phone.tapAction("@action_pic_select_edit");
        // Position 4 is the video.
        tapCell(grid, 4);
        phone.press("Delete");
        phone.tap("@confirm_btn"); // the alert's Delete button, below its "Delete" title
        assertEquals(0, count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        assertFalse(videoFile.exists());
        // 5 becomes 3: the video and its day's header both go, since that day has nothing left.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Deleting the video leaves both images in the media store.
        assertEquals(2, count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void photoViewAndVideoPlayer() throws Exception {
        Me.open(phone);
        phone.press("Local album");
        RecyclerView grid = (RecyclerView) phone.find("@recycler_fragment_local_album");

        // Outside edit mode, a tap at position 2 opens the photo instead of selecting it.
        tapCell(grid, 2);
        assertEquals(PhotoViewActivity.class, phone.current().getClass());
        ImageView photo = (ImageView) phone.waitFor("@album_photo_view", 3000);
        // The image loads asynchronously, so this polls up to 50 × 100 ms = 5 s for it.
        for (int i = 0; i < 50 && photo.getDrawable() == null; i++) {
            phone.settle(100);
        }
        assertNotNull(photo.getDrawable());
        // Back to the grid, whose view holders are reused for the next tap.
        phone.back();

        tapCell(grid, 4);
        assertEquals(LocalVideoPlayerActivity.class, phone.current().getClass());
        // The player's layout id names a container, and the VideoView is its first child.
        VideoView video = (VideoView) ((android.view.ViewGroup) phone.current().findViewById(R.id.vv_video_view)).getChildAt(0);
        // The player must play the URI the activity was started with.
        assertEquals(phone.current().getIntent().getDataString(), shadowOf(video).getVideoURIString());
        // START shows playback was started, not just prepared.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void selectAllCountsEachSelectedItemOnce() throws Exception {
        Me.open(phone);
        phone.press("Local album");
        RecyclerView grid = (RecyclerView) phone.find("@recycler_fragment_local_album");

        phone.tapAction("@action_pic_select_edit");
        tapCell(grid, 1);
        tapCell(grid, 2);
        tapCell(grid, 2); // the second photo of the day deselected
        phone.tapAction("@action_pic_select_edit");
        phone.tapAction("@action_pic_select_edit"); // out of edit mode and in again
        tapCell(grid, 1);
        tapCell(grid, 2);
        tapCell(grid, 4);
        // 3 = the two photos and the video, each counted once, even though the second photo was
        // deselected and selected again around a restart of edit mode.
        assertEquals("Select all(3)", phone.text("@text_view_fragment_album_select_all"));

        phone.tapAction("@action_pic_select_edit");
        // a long press on the video's play button starts edit mode with the video selected
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btn_media_list_item_play).performLongClick();
        phone.settle(200);
        // The edit action's title reads Cancel only while edit mode is on, so this shows the long
        // press entered it.
        assertEquals("Cancel", shadowOf(phone.current()).getOptionsMenu().findItem(R.id.action_pic_select_edit).getTitle().toString());
        tapCell(grid, 1);
        tapCell(grid, 2);
        // The video comes from the long press and the photos from the taps, which again makes 3.
        assertEquals("Select all(3)", phone.text("@text_view_fragment_album_select_all"));
    }

    private void tapCell(RecyclerView grid, int position) throws Exception {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the adapter redraw before the next tap looks up a view holder.
        phone.settle(200);
    }

    private int count(Uri collection) {
        // The cursor is closed when the block ends; a null selection returns every row of the
        // collection.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(collection, null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Writes the source file into the cache directory and returns its path for the save helpers.
     * JPEG names get a real 64×48 image written by ImageIO, so the photo viewer has something to
     * decode; other names get 1024 zero bytes.
     */
    private static String file(Context app, String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        if (name.endsWith(".jpg")) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        } else {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[1024]);
            }
        }
        return f.getPath();
    }
}
