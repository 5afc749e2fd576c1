package com.aldevia.trailcamgo.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.aldevia.trailcamgo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where snapshots, recordings and the image cache live, and how their files are named.
 * <p>
 * The album is DCIM/&lt;app name&gt;/&lt;app name&gt;-Images and -Videos. Before Android 10 files are
 * written there directly. From Android 10 on an app may not write that folder, so the same
 * structure is kept in the app's own external files directory and the callers copy each file into
 * the public album with AlbumFileUtils.
 */
public class Paths {
    private static final String TAG = "Paths";

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    /**
     * The folder under DCIM; it carries the app name.
     */
    public static String getAppFolder(Context context) {
        return getAppName(context);
    }

    /**
     * Folder of ImageFileCache. It is only named here; the cache creates it when it first saves.
     */
    public static String getCacheDirectory(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/imageCache";
    }

    public static File getSnapshotDirectory(Context context, String appName) {
        return getMediaDirectory(context, appName, appName + "-Images");
    }

    public static File getRecordingDirectory(Context context, String appName) {
        return getMediaDirectory(context, appName, appName + "-Videos");
    }

    /**
     * Returns the directory, creating it if needed, or null when it cannot be created.
     */
    private static File getMediaDirectory(Context context, String appName, String subDir) {
        File dcim;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dcim = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        } else {
            dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        if (dcim == null) {
            Log.e(TAG, "External storage unavailable");
            return null;
        }
        File dir = new File(dcim, appName + File.separator + subDir);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Create dir failed: " + dir);
            return null;
        }
        return dir;
    }

    /**
     * Name of a capture: [prefix_]yyyy-MM-dd_HH-mm-ss_SSS.ext. LocalAlbumFragment reads the date,
     * time and milliseconds back from these eight '-', '_' and '.' separated parts.
     */
    public static String getFormattedName(String prefix, String ext, long timeMs) {
        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS", Locale.US).format(new Date(timeMs)) + "." + ext;
        return prefix == null ? name : prefix + "_" + name;
    }

    /**
     * A capture name with the camera's media id appended as 8 hex digits, so a later download of
     * the same media can be recognised in the album by that "%08X" text:
     * yyyy-MM-dd_HH-mm-ss_SSS_0000001A.ext.
     */
    public static String getCacheFormattedName(String prefix, String ext, long timeMs, int mediaId) {
        return getCacheFormattedName(prefix, ext, timeMs, String.format(Locale.US, "%08X", mediaId));
    }

    /**
     * Cloud media: yyyy-MM-dd_HH-mm-ss_SSS_&lt;devId&gt;_&lt;mediaId&gt;.ext. The album screens find a
     * downloaded file again by looking for both ids in its name (devId may carry "##HD").
     */
    public static String getCacheFormattedName(String prefix, String ext, long timeMs, String devId, String mediaId) {
        return getCacheFormattedName(prefix, ext, timeMs, devId + "_" + mediaId);
    }

    private static String getCacheFormattedName(String prefix, String ext, long timeMs, String suffix) {
        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS", Locale.US).format(new Date(timeMs)) + "_" + suffix + "." + ext;
        return prefix == null ? name : prefix + "_" + name;
    }

    /**
     * Asks the media scanner to index the file so that it shows in the gallery.
     */
    public static void mediaScan(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
