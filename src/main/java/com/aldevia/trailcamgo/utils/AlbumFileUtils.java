package com.aldevia.trailcamgo.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.aldevia.trailcamgo.model.DcimFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's album in the shared DCIM collection, through MediaStore.
 * <p>
 * From Android 10 on the capture files are written to the app's own storage (see Paths) and
 * copied into DCIM/&lt;app&gt;/&lt;app&gt;-Images or -Videos with savePicToAlbum / saveRecordToAlbum.
 * Before that they are written to DCIM directly and only need a media scan.
 */
public class AlbumFileUtils {
    private static final String TAG = "AlbumFileUtils";

    /**
     * Lists the album's files in one folder. dir is the relative path "DCIM/&lt;app&gt;/&lt;app&gt;-Images"
     * from Android 10 on and the absolute folder path before. Each entry carries the content URI
     * of its MediaStore row (content://media/external/images/media/&lt;id&gt;), which the local album
     * deletes by id. An empty list is returned when nothing matches or the query fails.
     */
    public static List<DcimFileInfo> queryDcimImage(Context context, String dir, boolean isImage) {
        List<DcimFileInfo> result = new ArrayList<>();
        Uri collection = isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
        String selection;
        String[] selectionArgs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // MediaStore keeps relative paths with a trailing slash.
            selection = MediaStore.MediaColumns.RELATIVE_PATH + "=?";
            selectionArgs = new String[]{dir.endsWith("/") ? dir : dir + "/"};
        } else {
            selection = MediaStore.MediaColumns.DATA + " LIKE ?";
            selectionArgs = new String[]{dir + "/%"};
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(collection, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return result;
            }
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                if (name == null) {
                    continue;
                }
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(idIndex));
                result.add(new DcimFileInfo(name, cursor.getString(dataIndex), uri));
            }
        } catch (Exception e) {
            Log.e(TAG, "Query album failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Copies a JPEG into DCIM/&lt;app&gt;/&lt;app&gt;-Images under the given display name.
     */
    public static void savePicToAlbum(Context context, String path, String name) {
        saveToAlbum(context, path, name, true);
    }

    /**
     * Copies an MP4 into DCIM/&lt;app&gt;/&lt;app&gt;-Videos under the given display name.
     */
    public static void saveRecordToAlbum(Context context, String path, String name) {
        saveToAlbum(context, path, name, false);
    }

    /**
     * Asks the media scanner to index the file so that it shows in the gallery.
     */
    public static void mediaScan(Context context, File file) {
        Paths.mediaScan(context, file);
    }

    /**
     * Copies src to dst and reports whether the copy completed.
     */
    public static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void saveToAlbum(Context context, String path, String name, boolean isImage) {
        File srcFile = new File(path);
        // Before Android 10 the file already sits in DCIM, so indexing it is enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mediaScan(context, srcFile);
            return;
        }

        String appName = Paths.getAppName(context);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, isImage ? "image/jpeg" : "video/mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + appName + "/"
                + appName + (isImage ? "-Images" : "-Videos"));
        Uri collection = isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            Log.e(TAG, "Insert album row failed: " + name);
            return;
        }
        try (InputStream in = new FileInputStream(srcFile);
             OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("No output stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A row without content would show as a broken item, so it is removed again.
            Log.e(TAG, "Copy to album failed: " + e.getMessage());
            resolver.delete(uri, null, null);
        }
    }
}
