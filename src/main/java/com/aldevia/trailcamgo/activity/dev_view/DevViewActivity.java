/*
 * Hosts the device view for one connected trail camera as four tabs: a live camera page, gallery,
 * status and settings. The tabs sit in a ViewPager2 with swiping turned off, so the bottom
 * navigation bar is the only way to change pages. If the app's package name is
 * com.aldevia.trailcamgo.fws, the timelapse camera page takes the first slot instead of the plain
 * camera page. onCreate reads the cached device info from the device list database and builds the
 * fragments from it. Connection, device-info and set-command callbacks post message ids to a
 * main-looper handler, and handleMsg forwards each result to whichever tab is showing. Settings
 * sub-screens get mDevInfoParam through a result launcher, and a returned copy replaces it.
 */
package com.aldevia.trailcamgo.activity.dev_view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.album.CameraAlbumFragment;
import com.aldevia.trailcamgo.activity.album.LocalAlbumFragment;
import com.aldevia.trailcamgo.activity.dev_setting.AudioDisplaySettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.BaseSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.DateTimeSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.DevInfoActivity;
import com.aldevia.trailcamgo.activity.dev_setting.DevLanguageSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.DevNightVisionModeActivity;
import com.aldevia.trailcamgo.activity.dev_setting.DevSecurityActivity;
import com.aldevia.trailcamgo.activity.dev_setting.EVCompensationSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.FactoryResetActivity;
import com.aldevia.trailcamgo.activity.dev_setting.MemoryCardActivity;
import com.aldevia.trailcamgo.activity.dev_setting.MotionDetectionSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.PhotoOrVideoSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.PowerFreqSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.WorkDateSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.WorkModeSettingActivity;
import com.aldevia.trailcamgo.activity.dev_setting.WorkTimeSettingActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevViewActivity extends BaseSettingActivity implements DevViewSettingsFragment.OnFragmentInteractionListener,
        DevViewCameraFragment.OnFragmentInteractionListener,
        DevViewTimelapseCameraFragment.OnFragmentInteractionListener,
        CameraAlbumFragment.OnFragmentInteractionListener,
        LocalAlbumFragment.OnFragmentInteractionListener,
        DevViewStatusFragment.OnFragmentInteractionListener{

    /**
     * Serves prebuilt fragment instances by position instead of creating new ones. The list order
     * must match the bottom menu order, because onPageSelected uses the same position to index the
     * menu items.
     */
    protected static class TabFragmentAdapter extends FragmentStateAdapter
    {
        List<Fragment> mFragmentList;

        TabFragmentAdapter(@NonNull FragmentActivity fa, List<Fragment> fragments) {
            super(fa);
            mFragmentList = fragments;
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the instance the activity already holds, so calls on mCameraFragment,
            // mGalleryFragment and the other fields reach the page the pager shows.
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }
    }


    private DevViewSettingsFragment mSettingsFragment;
    private DevViewCameraFragment mCameraFragment;
    private DevViewTimelapseCameraFragment mTimelapseCameraFragment;
    private DevViewGalleryFragment mGalleryFragment;
    private DevViewStatusFragment mStatusFragment;
    /**
     * Registered in onCreate and used by gotoToSubSetting; its results go to
     * mActivityResultCallback.
     */
    private ActivityResultLauncher<Intent> mActivityResultLauncher;


    private LinearLayout mLayToolbarContainer;
    private BottomNavigationView mBottomNavi;
    private ViewPager2 mViewPager;
    private TabFragmentAdapter mTabFragmentAdapter;
    /**
     * Comes from the DEV_ID intent extra. It is the key for the database query in onCreate and is
     * passed to the status fragment.
     */
    private String mDevId;
    /**
     * Comes from the MODEL_NAME intent extra and decides, together with other checks, whether the
     * camera tab is selected first.
     */
    private String mModelName;

    /**
     * The menu item most recently checked. onPageSelected unchecks it before checking the new one,
     * and the navigation listener also writes it.
     */
    private MenuItem mBottomNaviMenuItem;

    /**
     * Ids of messages posted to mHandler. Only their distinctness matters, so the out-of-order
     * numbering (6 before 5) has no effect.
     */
    private final int MSG_ID_ON_CONNECT_CANCELED = 0;
    private final int MSG_ID_ON_CONNECT_FAILED = 1;
    private final int MSG_ID_GET_DEV_INFO_SUCCESS = 2;
    private final int MSG_ID_GET_DEV_INFO_FAILED = 3;
    private final int MSG_ID_SET_WORK_MODE_SUCCESS = 4;
    private final int MSG_ID_SET_TIMELAPSE_INTERVAL_SUCCESS = 6;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 5;

    /**
     * Fixed order after onCreate: camera or timelapse camera at 0, gallery at 1, status at 2,
     * settings at 3. The navigation listener relies on these positions.
     */
    private final List<Fragment> mTabFragments = new ArrayList<>();
    /**
     * Stays false until the first onStop, so the first onStart does nothing and later starts
     * replay the visibility the stop took away.
     */
    private boolean mNeedCallVisibleStatusChangedWhenOnStart = false;
    /**
     * 0 for the normal layout, 1 when the toolbar and bottom bar are hidden for landscape. Written
     * only by enterLayFullScreen and exitLayFullScreen, and read by onBackPressed.
     */
    private int mDispMode = 0;

    /**
     * Bound to the main looper, so handleMsg always runs on the UI thread, whichever thread posts
     * the message.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    private static class MyHandler extends Handler
    {
        /**
         * Holds the activity weakly; a message that arrives after the activity has been collected
         * is dropped in handleMessage.
         */
        private final WeakReference<DevViewActivity> reference;
        MyHandler(DevViewActivity activity, Looper looper)
        {
            super(looper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg)
        {
            DevViewActivity activity = reference.get();
            if (activity != null)
            {
                activity.handleMsg(msg);
            }
        }
    }

    /**
     * Lets the local album fragment set the inherited mNeedDisconnectWhenStop flag either way.
     */
    @Override
    public void setLocalAlbumDisconnectWhenStop(boolean needDisconnect)
    {
        mNeedDisconnectWhenStop = needDisconnect;
    }

    @Override
    public void disableDisconnectWhenStop()
    {
        mNeedDisconnectWhenStop = false;
    }

    @Override
    public void connectToDevice()
    {
        connectToCamera();
    }

    @Override
    public void gotoCustomerService(String lastUpdateTime)
    {
        // Cleared before leaving for another screen, as gotoToSubSetting also does for each
        // settings screen.
        mNeedDisconnectWhenStop = false;
        Intent intent = new Intent(this, CustomServiceActivity.class);
        intent.putExtra("DEV_INFO", mDevInfoParam);
        intent.putExtra("LAST_UPDATE_TIME", lastUpdateTime);
        startActivity(intent);
    }

    /**
     * Dispatches on msg.what. Every branch returns early once the activity is finishing or
     * destroyed, so no fragment or dialog is touched after teardown. Each branch looks up the
     * visible page as mTabFragments.get(mViewPager.getCurrentItem()) and updates only that page;
     * hidden tabs are refreshed later by onPageSelected.
     */
    private void handleMsg(Message msg)
    {
        // Cancel and failure are handled the same way: the camera pages show their disconnect hint
        // and the gallery is told the camera is gone. Status and settings get nothing.
        if (msg.what == MSG_ID_ON_CONNECT_CANCELED)
        {
            if (isFinishing() || isDestroyed())
            {
                return;
            }
            Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof DevViewCameraFragment)
            {
                mCameraFragment.showCameraDisconnectHint();
            }
            else if (curFragment instanceof DevViewTimelapseCameraFragment)
            {
                mTimelapseCameraFragment.showCameraDisconnectHint();
            }
            else if (curFragment instanceof DevViewGalleryFragment)
            {
                mGalleryFragment.onCameraDisconnected();
            }
        }
        else if (msg.what == MSG_ID_ON_CONNECT_FAILED)
        {
            if (isFinishing() || isDestroyed())
            {
                return;
            }
            Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof DevViewCameraFragment)
            {
                mCameraFragment.showCameraDisconnectHint();
            }
            else if (curFragment instanceof DevViewTimelapseCameraFragment)
            {
                mTimelapseCameraFragment.showCameraDisconnectHint();
            }
            else if (curFragment instanceof DevViewGalleryFragment)
            {
                mGalleryFragment.onCameraDisconnected();
            }
        }
        else if (msg.what == MSG_ID_GET_DEV_INFO_SUCCESS)
        {
            if (isFinishing() || isDestroyed())
            {
                return;
            }
            // Writes mDevInfoParam, not the callback's argument, which onGetDevInfoSuccess
            // discards, to the device list database under its own mDevId.
            dismissLoadingDialog();
            if (mDevListDbHelper != null) {
                mDevListDbHelper.updateDevInfo(mDevInfoParam.mDevId, mDevInfoParam);
            }
            Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof DevViewCameraFragment)
            {
                // Clears the disconnect hint before asking for the stream, then refreshes
                // temperature, SD free and total space and the solar-charging flag from the fresh
                // device info.
                mCameraFragment.HideCameraDisconnectHint();
                mCameraFragment.reqAVStream();
                mCameraFragment.updateInfos(mDevInfoParam.mTemperature, mDevInfoParam.mSdFreeMB, mDevInfoParam.mSdTotalMB, mDevInfoParam.mIsSolarCharging, true);
            }
            else if (curFragment instanceof DevViewTimelapseCameraFragment)
            {
                // The timelapse page gets the new work mode before its stream request.
                mTimelapseCameraFragment.updateWorkMode(mDevInfoParam.mWorkMode);
                mTimelapseCameraFragment.reqAVStream();
            }
            else if (curFragment instanceof DevViewGalleryFragment)
            {
                mGalleryFragment.onCameraConnected();
            }
        }
        else if (msg.what == MSG_ID_GET_DEV_INFO_FAILED)
        {
            if (isFinishing() || isDestroyed())
            {
                return;
            }
            dismissLoadingDialog();
            Toast.makeText(this, R.string.dev_setting_get_dev_info_failed, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == MSG_ID_SET_WORK_MODE_SUCCESS)
        {
            if (isFinishing() || isDestroyed())
            {
                return;
            }

            // mWorkMode was already copied into mDevInfoParam by WorkModeSetCmd before this
            // message was posted, so the stored record includes the new mode.
            if (mDevListDbHelper != null) {
                mDevListDbHelper.updateDevInfo(mDevInfoParam.mDevId, mDevInfoParam);
            }

            Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof DevViewTimelapseCameraFragment)
            {
                if (mTimelapseCameraFragment != null)
                {
                    mTimelapseCameraFragment.updateWorkMode(mDevInfoParam.mWorkMode);
                    if (mDevInfoParam.mWorkMode == 0 || mDevInfoParam.mWorkMode == 2)
                    {

                    }
                }
            }
            // Dismissed whatever tab is showing, since reqChangeWorkMode opened the dialog before
            // sending the command.
            dismissLoadingDialog();
        }
        else if (msg.what == MSG_ID_SET_DEV_INFO_FAILED)
        {
            if (isFinishing() || isDestroyed())
            {
                return;
            }
            dismissLoadingDialog();
            Toast.makeText(this, R.string.dev_setting_param_set_failed, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == MSG_ID_SET_TIMELAPSE_INTERVAL_SUCCESS)
        {
            if (isFinishing() || isDestroyed())
            {
                return;
            }
            // mTimelapseIntervalS was updated by TimelapseIntervalSetCmd before posting, so both
            // the database and the timelapse page see the new interval.
            if (mDevListDbHelper != null) {
                mDevListDbHelper.updateDevInfo(mDevInfoParam.mDevId, mDevInfoParam);
            }

            Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof DevViewTimelapseCameraFragment)
            {
                if (mTimelapseCameraFragment != null)
                {
                    mTimelapseCameraFragment.updateTimelapseInterval(mDevInfoParam.mTimelapseIntervalS);
                }
            }

            dismissLoadingDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Steps run in order: read the intent extras, load the cached device info, build the
        // fragments from it, attach the pager, then pick the starting tab.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_view);

        mDevId = getIntent().getStringExtra("DEV_ID");
        mModelName = getIntent().getStringExtra("MODEL_NAME");
        setToolbarTitle(R.string.dev_view_navi_title_camera);

        // Clears the inherited connect-on-resume flag for this screen; connection here is
        // requested through connectToDevice and reqConnectToCamera.
        mNeedConnectWhenResume = false;

        mLayToolbarContainer = (LinearLayout)findViewById(R.id.lay_dev_view_toolbar);
        mBottomNavi = findViewById(R.id.nav_dev_view_tabs);
        mViewPager = (ViewPager2) findViewById(R.id.vp_dev_view_fragments);

        // The cursor is closed by try-with-resources. Any exception, such as no row for mDevId, is
        // only printed, and mDevInfoParam keeps the value it had before. The fragment construction
        // below reads that field directly.
        try (Cursor cursor = mDevListDbHelper.query(mDevId)){
            cursor.moveToFirst();
            int nDevInfoIndex = cursor.getColumnIndex("devInfo");
            // getColumnIndex returns -1 when the devInfo column is absent, so the JSON parse is
            // skipped. An empty or null string is skipped as well.
            if (nDevInfoIndex >= 0)
            {
                String strDevInfo = cursor.getString(nDevInfoIndex);
                if (strDevInfo != null && strDevInfo.length() > 0)
                {
                    mDevInfoParam = new ArDevInfoParam().fromJson(strDevInfo);
                    mDevInfoParam = mDevInfoParam.clone();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The timelapse variant takes position 0 only under this package name; otherwise the plain
        // camera fragment is built with temperature, SD sizes, solar flag, model names and whether
        // mRecordAudio equals 1.
        if (getPackageName().equals("com.aldevia.trailcamgo.fws"))
        {
            mTimelapseCameraFragment = DevViewTimelapseCameraFragment.newInstance(mDevInfoParam.mVideoResolution);
            mTabFragments.add(mTimelapseCameraFragment);
        }
        else
        {
            mCameraFragment = DevViewCameraFragment.newInstance(mDevInfoParam.mTemperature, mDevInfoParam.mSdTotalMB, mDevInfoParam.mSdFreeMB, mDevInfoParam.mIsSolarCharging, mDevInfoParam.mModelName, mDevInfoParam.mRecordAudio == 1, mDevInfoParam.mSubModelName);
            mTabFragments.add(mCameraFragment);
        }
        mGalleryFragment = DevViewGalleryFragment.newInstance(mModelName);
        mTabFragments.add(mGalleryFragment);
        mStatusFragment = DevViewStatusFragment.newInstance(mDevId);
        mTabFragments.add(mStatusFragment);
        mSettingsFragment = DevViewSettingsFragment.newInstance();
        mTabFragments.add(mSettingsFragment);
        mTabFragmentAdapter = new TabFragmentAdapter(this, mTabFragments);
        mViewPager.setAdapter(mTabFragmentAdapter);
        // With four pages and a limit of 4, every page stays created beside the current one, so
        // the fragment fields always refer to live pages.
        mViewPager.setOffscreenPageLimit(4);
        // Swiping is off; pages change only through mOnNavigationItemSelectedListener.
        mViewPager.setUserInputEnabled(false);
        mViewPager.registerOnPageChangeCallback(mOnPageChangeCallback);
        mBottomNavi.setOnItemSelectedListener(mOnNavigationItemSelectedListener);
        // Example: a model name of "KJK", that package name, or a customer name equal to
        // CUSTOM_NAME_HDKING opens on the camera tab. Any other device opens on status. Selecting
        // the item calls the navigation listener, which moves the pager and sets the title.
        boolean showCamera = (!TextUtils.isEmpty(mModelName) && (mModelName.equals("D61T1A") || mModelName.equals("KJK") || mModelName.equals("DL11")))
                || (!TextUtils.isEmpty(getPackageName()) && getPackageName().equals("com.aldevia.trailcamgo.fws"))
                || (mDevInfoParam.mCustomerName != null && mDevInfoParam.mCustomerName.equals(AppConstant.CUSTOM_NAME_HDKING));
        if (showCamera)
        {
            mBottomNavi.setSelectedItemId(R.id.dev_view_navigation_camera);
        }
        else
        {
            mBottomNavi.setSelectedItemId(R.id.dev_view_navigation_status);
        }

        // registerForActivityResult has to be called before the activity reaches STARTED, so it is
        // done here in onCreate.
        mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), mActivityResultCallback);
        // Lets the gallery page supply shared-element views when a transition returns to this
        // activity.
        setExitSharedElementCallback(callback);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Null in the timelapse build, where only mTimelapseCameraFragment exists; onStop sends
        // the matching true.
        if (mCameraFragment != null)
        {
            mCameraFragment.setActivityStop(false);
        }

    }

    /**
     * Each connection callback only posts a message; the UI reaction happens in handleMsg on the
     * main thread.
     */
    @Override
    protected void onConnectFailed(int nRetryCount)
    {
        mHandler.sendEmptyMessage(MSG_ID_ON_CONNECT_FAILED);
    }

    @Override
    protected void onCancelConnect(int connStatus)
    {
        mHandler.sendEmptyMessage(MSG_ID_ON_CONNECT_CANCELED);
    }

    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam devInfoParam)
    {
        mHandler.sendEmptyMessage(MSG_ID_GET_DEV_INFO_SUCCESS);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {}

    @Override
    public void restoreDevInfoParam(ArDevInfoParam devInfoParam)
    {
        mDevInfoParam = devInfoParam.clone();
    }

    /**
     * Maps settingType codes to settings screens. For example, 3 opens work mode, 11 night vision
     * and 14 EV compensation, and any other code does nothing. Each branch first clears
     * mNeedDisconnectWhenStop, then passes the current mDevInfoParam as the DEV_INFO extra. It
     * launches through mActivityResultLauncher so an edited copy comes back to
     * mActivityResultCallback.
     */
    @Override
    public void gotoToSubSetting(int settingType)
    {
        if (settingType == 0)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, DevInfoActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 1)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, DateTimeSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 2)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, MemoryCardActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 3)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, WorkModeSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 4)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, PhotoOrVideoSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 5)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, WorkTimeSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 6)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, MotionDetectionSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 11)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, DevNightVisionModeActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 7)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, AudioDisplaySettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 8)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, DevLanguageSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 9)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, DevSecurityActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 10)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, FactoryResetActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 12)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, WorkDateSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 13)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, PowerFreqSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
        else if (settingType == 14)
        {
            mNeedDisconnectWhenStop = false;
            Intent intent = new Intent(this, EVCompensationSettingActivity.class);
            intent.putExtra("DEV_INFO", mDevInfoParam);
            mActivityResultLauncher.launch(intent);
        }
    }

    /**
     * Only requests sensor landscape; hiding the toolbar and bottom bar follows in
     * onConfigurationChanged once the new orientation is reported.
     */
    @Override
    public void enterFullScreen()
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void exitFullScreen()
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    public boolean needFinishWhenCloseConnectDlg()
    {
        return false;
    }

    @Override
    protected boolean supportSlideBack()
    {
        return false;
    }

    @Override
    public void reqConnectToCamera()
    {
        connectToCamera();
    }

    /**
     * Only sets the inherited flag; no disconnect happens in this method.
     */
    @Override
    public void disconnectCamera()
    {
        mNeedDisconnectWhenStop = true;
    }

    @Override
    public void onLocalAlbumFragmentPause() {}

    @Override
    public void onLocalAlbumFragmentResume() {}

    /**
     * Sends an ArDevInfoParam carrying just the new mWorkMode, with every other field at its
     * default, on the current session handle. The loading dialog stays up until WorkModeSetCmd's
     * callback posts a success or failure message and handleMsg dismisses it.
     */
    @Override
    public void reqChangeWorkMode(int newWorkMode) {
        showLoadingDialog();

        ArDevInfoParam tmpDevInfoParam = new ArDevInfoParam();
        tmpDevInfoParam.mWorkMode = newWorkMode;
        WorkModeSetCmd workModeSetCmd = new WorkModeSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, tmpDevInfoParam);
        ArCommander.getInstance().send(workModeSetCmd);
    }

    @Override
    public void reqSetTimelapseInterval(int newTimelapseIntervalS)
    {
        // Same flow as reqChangeWorkMode, but only mTimelapseIntervalS is set and
        // TimelapseIntervalSetCmd handles the reply.
        showLoadingDialog();

        ArDevInfoParam tmpDevInfoParam = new ArDevInfoParam();
        tmpDevInfoParam.mTimelapseIntervalS = newTimelapseIntervalS;
        TimelapseIntervalSetCmd timelapseIntervalSetCmd = new TimelapseIntervalSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, tmpDevInfoParam);
        ArCommander.getInstance().send(timelapseIntervalSetCmd);
    }

    /**
     * An inner, non-static class, so its callbacks can write the activity's mDevInfoParam and post
     * to mHandler.
     */
    private class WorkModeSetCmd extends ArDevInfoSetCommand
    {

        public WorkModeSetCmd(int nSessionHandle, ArDevInfoParam devInfoParam) {
            super(nSessionHandle, devInfoParam);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand arDevInfoSetCommand, ArDevInfoParam devInfoParam) {
            Log.d("xiao", "Set dev info success");
            // Copies only the work mode from the device's reply into the shared device info,
            // before posting, so handleMsg stores and shows the confirmed value.
            mDevInfoParam.mWorkMode = devInfoParam.mWorkMode;
            mHandler.sendEmptyMessage(MSG_ID_SET_WORK_MODE_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            Log.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            // Shares the SET_DEV_INFO_FAILED id with the interval command, so both failures end in
            // the same toast and dialog dismissal.
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }

    private class TimelapseIntervalSetCmd extends ArDevInfoSetCommand
    {
        public TimelapseIntervalSetCmd(int nSessionHandle, ArDevInfoParam devInfoParam) {
            super(nSessionHandle, devInfoParam);
        }

        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand arDevInfoSetCommand, ArDevInfoParam devInfoParam) {
            Log.d("xiao", "Set dev info success");
            // Takes only the interval from the reply; the rest of mDevInfoParam is left as it was.
            mDevInfoParam.mTimelapseIntervalS = devInfoParam.mTimelapseIntervalS;
            mHandler.sendEmptyMessage(MSG_ID_SET_TIMELAPSE_INTERVAL_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            Log.e("xiao", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Skipped on the first start. After a stop, it gives the current page back the visible
        // state and keep-screen-on that onStop removed. The settings page gets no notification.
        if (mNeedCallVisibleStatusChangedWhenOnStart)
        {
            Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof DevViewCameraFragment)
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mCameraFragment.onVisibleStatusChanged(true);
            }

            if (curFragment instanceof DevViewTimelapseCameraFragment)
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mTimelapseCameraFragment.onVisibleStatusChanged(true);
            }

            if (curFragment instanceof DevViewStatusFragment)
            {
                mStatusFragment.onVisibleStatusChanged(true);
            }

            if (curFragment instanceof DevViewGalleryFragment)
            {
                mGalleryFragment.onVisibleStatusChanged(true);
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Sent whatever tab is showing, unlike the visibility calls below, which go only to the
        // current page.
        if (mCameraFragment != null)
        {
            mCameraFragment.setActivityStop(true);
        }

        Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
        if (curFragment instanceof DevViewCameraFragment)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mCameraFragment.onVisibleStatusChanged(false);
        }

        if (curFragment instanceof DevViewTimelapseCameraFragment)
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mTimelapseCameraFragment.onVisibleStatusChanged(false);
        }

        if (curFragment instanceof DevViewStatusFragment)
        {
            mStatusFragment.onVisibleStatusChanged(false);
        }

        if (curFragment instanceof DevViewGalleryFragment)
        {
            mGalleryFragment.onVisibleStatusChanged(false);
        }

        // Makes the next onStart restore the visibility that was just taken away.
        mNeedCallVisibleStatusChangedWhenOnStart = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any orientation other than landscape, including undefined, restores the normal layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            enterLayFullScreen();
        }
        else
        {
            exitLayFullScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the window's return transition before deciding how back is handled.
        getWindow().setReturnTransition(null);
        boolean isHandled = false;
        // In full-screen mode, back leaves full screen instead of closing the screen. It tells the
        // camera fragment, if present, and asks for portrait; the layout comes back through
        // onConfigurationChanged.
        if (mDispMode == 1)
        {
            if (mCameraFragment != null)
            {
                mCameraFragment.exitFullScreen();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            isHandled = true;
        }
        else
        {
            // The gallery fragment is asked even when another tab is showing. Only when it returns
            // false does the default back handling run.
            if (mGalleryFragment != null)
            {
                isHandled = mGalleryFragment.onBackPressed();
            }
        }
        if (!isHandled)
        {
            super.onBackPressed();
        }
    }

    private void enterLayFullScreen()
    {
        // The mDispMode guard makes repeated landscape changes harmless. The status bar type
        // changes only while a camera page is showing.
        if (mDispMode == 0)
        {
            mLayToolbarContainer.setVisibility(View.GONE);
            mBottomNavi.setVisibility(View.GONE);
            mDispMode = 1;

            Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof DevViewCameraFragment || curFragment instanceof DevViewTimelapseCameraFragment)
            {
                setStatusBarType(5);
            }
        }
    }

    private void exitLayFullScreen()
    {
        // Mirrors enterLayFullScreen. Only a change from mode 1 restores the toolbar, the bottom
        // bar and status bar type 0.
        if (mDispMode == 1)
        {
            mLayToolbarContainer.setVisibility(View.VISIBLE);
            mBottomNavi.setVisibility(View.VISIBLE);
            mDispMode = 0;

            Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof DevViewCameraFragment || curFragment instanceof DevViewTimelapseCameraFragment)
            {
                setStatusBarType(0);
            }
        }
    }

    /**
     * Only RESULT_OK is handled. The session handle is refreshed first, then mDevInfoParam is
     * replaced by the returned DEV_INFO object if one is present. Cancelled results and missing
     * extras leave the current device info unchanged, and nothing is written to the database here.
     */
    private final ActivityResultCallback<ActivityResult> mActivityResultCallback = result -> {
        if (result.getResultCode() == RESULT_OK)
        {
            updateSessionHandle();

            Intent intent = result.getData();
            if (intent != null)
            {
                ArDevInfoParam devInfoParam = (ArDevInfoParam) intent.getSerializableExtra("DEV_INFO");
                if (devInfoParam != null)
                {
                    mDevInfoParam = devInfoParam;
                }
            }
        }
    };

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Passed on to the gallery only when it is the visible page.
        Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());

        if (curFragment instanceof DevViewGalleryFragment)
        {
            mGalleryFragment.onActivityReenter(resultCode, data);
        }
    }

    private final ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {

            super.onPageSelected(position);
            // The navigation listener returns false, so the bar does not check items itself and
            // checking is done here. The first time no item is recorded, so item 0 is unchecked
            // instead.
            if (mBottomNaviMenuItem != null)
            {
                mBottomNaviMenuItem.setChecked(false);
            }
            else
            {
                mBottomNavi.getMenu().getItem(0).setChecked(false);
            }

            mBottomNaviMenuItem = mBottomNavi.getMenu().getItem(position);
            mBottomNaviMenuItem.setChecked(true);

            Fragment curFragment = mTabFragments.get(position);

            // Camera pages keep the screen on while shown. The plain camera page also gets the
            // audio-recording state, mRecordAudio equal to 1, and the timelapse page gets the
            // current work mode and interval. This is how changes made in settings reach them.
            if (curFragment instanceof DevViewCameraFragment)
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (mCameraFragment != null)
                {
                    mCameraFragment.setDevAudioRecOnOff(mDevInfoParam.mRecordAudio == 1);
                    mCameraFragment.onVisibleStatusChanged(true);
                }
            }
            else if (curFragment instanceof DevViewTimelapseCameraFragment)
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (mTimelapseCameraFragment != null)
                {
                    mTimelapseCameraFragment.onVisibleStatusChanged(true);
                    mTimelapseCameraFragment.updateWorkMode(mDevInfoParam.mWorkMode);
                    mTimelapseCameraFragment.updateTimelapseInterval(mDevInfoParam.mTimelapseIntervalS);
                }
            }
            else
            {
                // Any non-camera page clears keep-screen-on and tells both camera fragments,
                // whichever exists, that they are hidden.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (mCameraFragment != null)
                {
                    mCameraFragment.onVisibleStatusChanged(false);
                }
                if (mTimelapseCameraFragment != null)
                {
                    mTimelapseCameraFragment.onVisibleStatusChanged(false);
                }
            }

            // Status and gallery are told true or false on every page change, so at most one of
            // them is marked visible at a time.
            if (curFragment instanceof DevViewStatusFragment)
            {
                if (mStatusFragment != null)
                {
                    mStatusFragment.onVisibleStatusChanged(true);
                }
            }
            else
            {
                if (mStatusFragment != null)
                {
                    mStatusFragment.onVisibleStatusChanged(false);
                }
            }

            if (curFragment instanceof DevViewGalleryFragment)
            {
                if (mGalleryFragment != null)
                {
                    mGalleryFragment.onVisibleStatusChanged(true);
                }
            }
            else
            {
                if (mGalleryFragment != null)
                {
                    mGalleryFragment.onVisibleStatusChanged(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    private final NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener = new NavigationBarView.OnItemSelectedListener(){
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item)
        {
            mBottomNaviMenuItem = item;
            int id = item.getItemId();
            // Menu ids map to fixed pager positions 0 to 3 without animation. Both camera variants
            // share the camera id, because either one sits at position 0.
            if (id == R.id.dev_view_navigation_camera) {
                mViewPager.setCurrentItem(0, false);
                setToolbarTitle(R.string.dev_view_navi_title_camera);
            } else if (id == R.id.dev_view_navigation_gallery) {
                mViewPager.setCurrentItem(1, false);
                setToolbarTitle(R.string.dev_view_navi_title_gallery);
            } else if (id == R.id.dev_view_navigation_status) {
                mViewPager.setCurrentItem(2, false);
                setToolbarTitle(R.string.dev_view_navi_title_status);
            } else if (id == R.id.dev_view_navigation_settings) {
                mViewPager.setCurrentItem(3, false);
                setToolbarTitle(R.string.dev_view_navi_title_settings);
            }
            // Returning false keeps the bar from checking the item; onPageSelected checks the item
            // at the new position instead.
            return false;
        }
    };

    private SharedElementCallback callback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements)
        {
            super.onMapSharedElements(names, sharedElements);
            // Only the gallery page maps shared elements, and null names or a null map end the
            // call after the default mapping.
            Fragment curFragment = mTabFragments.get(mViewPager.getCurrentItem());
            if (curFragment instanceof DevViewGalleryFragment)
            {
                if (names == null || sharedElements == null)
                {
                    return;
                }
                mGalleryFragment.setOnMapSharedElements(names, sharedElements);
            }
        }
    };


}
