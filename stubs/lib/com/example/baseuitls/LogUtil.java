// Stand-in for the vendor's small logging helper com.example.baseuitls (not served by any registry):
// the members this app calls, logging through android.util.Log.
package com.example.baseuitls;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /**
     * Day key of the given time, e.g. "2024-05-01"; a day's log file is named
     * "&lt;day key&gt;log.txt" in the "log" folder of the app's files directory.
     */
    public static String getNowTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }

    /**
     * Path of today's log file; the external files directory is used first, the internal one
     * when there is none.
     */
    public static String getLogPath(Context context) {
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null) {
            filesDir = context.getFilesDir();
        }
        return filesDir.getAbsolutePath() + File.separator + "log" + File.separator
                + getNowTime(System.currentTimeMillis()) + "log.txt";
    }
}
