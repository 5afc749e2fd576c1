/*
 * Hosts the app settings list: theme mode, font size, app language and a clear-caches action. The
 * first three rows open their own settings screens. onResume refreshes the theme label from
 * "THEME_MODE" in the shared "APP_SETTING" preferences each time the screen comes back. Clearing
 * caches runs ClearCachesTask on a worker thread while the row is disabled. The task wipes image,
 * Glide, video and link caches, old log files and the recording and snapshot folders, then shows a
 * toast and enables the row again.
 */
package com.aldevia.trailcamgo.activity.app_setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.example.baseuitls.LogUtil;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.SwipeBackBaseActivity;
import com.aldevia.trailcamgo.utils.ImageFileCache;
import com.aldevia.trailcamgo.utils.Paths;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class AppSettingActivity extends SwipeBackBaseActivity {

    private LinearLayout mLayThemeMode;
    private TextView mTvThemeMode;
    private LinearLayout mClearCaches;
    private SharedPreferences mSharedPreferences;
    private ImageFileCache mImageFileCache;
    private LinearLayout mLayFontSetting;
    private LinearLayout mLayAppLanguages;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLayThemeMode) {
                Intent intent = new Intent(AppSettingActivity.this, AppThemeSettingActivity.class);
                startActivity(intent);
            } else if (v == mClearCaches) {
                // Disabling the row stops a second tap from starting another run until
                // onPostExecute enables it again; each run gets a new cached thread pool.
                v.setEnabled(false);
                new ClearCachesTask(AppSettingActivity.this).executeOnExecutor(Executors.newCachedThreadPool());
            } else if (v == mLayFontSetting){
                Intent intent = new Intent(AppSettingActivity.this, AppFontSettingActivity.class);
                startActivity(intent);
            } else if (v == mLayAppLanguages){
                Intent intent = new Intent(AppSettingActivity.this, AppLanguagesSettingActivity.class);
                startActivity(intent);
            }
        }
    };
    /**
     * Last cache-cleared toast, kept so a new run can cancel it instead of queuing a second one.
     */
    private Toast mCacheClearedToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);

        mLayThemeMode = findViewById(R.id.lay_app_settings_theme);
        mTvThemeMode = findViewById(R.id.tv_app_setting_theme_mode);
        mClearCaches = findViewById(R.id.lay_app_settings_clear_caches);
        mLayFontSetting = findViewById(R.id.lay_about_me_font_setting);
        mLayAppLanguages = findViewById(R.id.lay_about_me_app_languages);
        mSharedPreferences = getSharedPreferences("APP_SETTING", MODE_PRIVATE);
        mImageFileCache = new ImageFileCache(this);

        setToolbarTitle(R.string.app_setting_title);

        mLayThemeMode.setOnClickListener(mOnClickListener);
        mClearCaches.setOnClickListener(mOnClickListener);
        mLayFontSetting.setOnClickListener(mOnClickListener);
        mLayAppLanguages.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate so that returning from AppThemeSettingActivity
        // shows the new mode. 0 is follow system, 1 light and 2 dark; any other value leaves the
        // label unchanged.
        int modeIndex = mSharedPreferences.getInt("THEME_MODE", 0);
        if (modeIndex == 0) {
            mTvThemeMode.setText(R.string.app_setting_theme_follow_system);
        } else if (modeIndex == 1) {
            mTvThemeMode.setText(R.string.app_setting_theme_light_mode);
        } else if (modeIndex == 2) {
            mTvThemeMode.setText(R.string.app_setting_theme_dark_mode);
        }
    }

    /**
     * Runs the clearing off the main thread and holds the activity only through a weak reference,
     * so a pending run does not keep a closed screen in memory.
     */
    private static class ClearCachesTask extends AsyncTask<Void, Void, Boolean> {

        private final WeakReference<AppSettingActivity> mActivityWeakRef;

        public ClearCachesTask(AppSettingActivity activity) throws NullPointerException {
            mActivityWeakRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                AppSettingActivity activity = mActivityWeakRef.get();
                activity.mImageFileCache.clearCaches();
                // Glide requires clearDiskCache to run off the main thread, which doInBackground
                // provides.
                Glide.get(activity).clearDiskCache();
                // Only entries directly inside the folder are deleted. File.delete fails on a
                // non-empty subfolder, which is then logged and left in place.
                File[] files = new File(activity.getCacheDir().getAbsolutePath() + "/videoCache").listFiles();
                if (files == null) {
                    Log.w("AppSetting", "Video cache directory is empty");
                } else {
                    for (File file : files) {
                        if (!file.delete()) {
                            Log.e("AppSetting", "Delete cache file failed");
                        }
                    }
                }
                File[] linkFiles = new File(activity.getCacheDir().getAbsolutePath() + "/LinkCloud").listFiles();
                if (linkFiles == null) {
                    Log.w("AppSetting", "Video cache directory is empty");
                } else {
                    for (File file : linkFiles) {
                        if (!file.delete()) {
                            Log.e("AppSetting", "Delete LinkCloud file failed");
                        }
                    }
                }

                // Keep only the log files of the last seven days
                File logFile = new File(PathUtils.getFilesPathExternalFirst() + File.separator + "log");
                // The part of each name before "log.txt" is compared with the strings
                // LogUtil.getNowTime gives for now and the six earlier days. For i = 6 that is a
                // stamp 518,400,000 ms back. A file matching none of the seven strings is deleted.
                File[] fileLists = logFile.listFiles();
                if (fileLists != null && fileLists.length > 0) {
                    ArrayList<String> lastSevenDays = new ArrayList<>();
                    long timeStamp = System.currentTimeMillis();
                    for (int i = 0; i < 7; i ++) {
                        lastSevenDays.add(LogUtil.getNowTime(timeStamp - 24*60*60*1000L * i));
                    }

                    for (File file : fileLists) {
                        String fileName = file.getName().split("log.txt")[0];
                        if (!lastSevenDays.contains(fileName) && !file.delete()) {
                            Log.e("AppSetting", "Delete log file failed " + file.getName());
                        }
                    }
                }
                // Removes the recording and snapshot folders together with everything inside them.
                deleteDir(Paths.getRecordingDirectory(activity, Paths.getAppName(activity)));
                deleteDir(Paths.getSnapshotDirectory(activity, Paths.getAppName(activity)));
            } catch (Exception e) {
                // Clearing caches is best effort
            }

            // Returns true even if a step failed; any exception skips the remaining steps, so the
            // toast reports success either way.
            return true;
        }

        /**
         * Deletes depth first: children go before their folder because File.delete removes only
         * empty folders. The first failing child stops the walk and returns false, leaving the
         * rest. A plain file skips the loop and is deleted directly.
         */
        private boolean deleteDir(File dir) {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The screen may have been destroyed while the task ran; in that case there is nothing
            // to update.
            AppSettingActivity activity = mActivityWeakRef.get();
            if (activity == null)
                return;

            if (activity.mCacheClearedToast != null)
                activity.mCacheClearedToast.cancel();
            activity.mCacheClearedToast = Toast.makeText(activity,
                    activity.getString(R.string.app_setting_clear_caches_success), Toast.LENGTH_SHORT);

            activity.mCacheClearedToast.show();
            // Looks the row up again by id and enables it, so a later tap can start another run.
            activity.findViewById(R.id.lay_app_settings_clear_caches).setEnabled(true);
        }
    }
}
