/*
 * Shows the camera's live video and lets the user draw a four-vertex detection area over it, then
 * sends the vertices to the device. Once the base activity reports device info,
 * onGetDevInfoSuccess sends a start-stream command. AVReceivedCallback then feeds frames to
 * TextureStreamView, and whenever the frame size changes it posts MSG_ID_SET_VIDEO_WH. On the main
 * looper that message re-lays out the player for the current mode, and initdata loads the stored
 * vertices from mDevInfoParam into PolugonView. Saving validates the drawn points, writes them
 * into mDevInfoParam and sends a set command whose outcome returns through the same handler.
 * Rotation switches between the portrait layout and full screen, which is tracked in mDispMode.
 */
package com.aldevia.trailcamgo.activity.dev_setting;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArDevInfoSetCommand;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.arlink.ArStartAVCommand;
import com.aldevia.arlink.ArStartAVParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.model.Point;
import com.aldevia.trailcamgo.model.PointBean;
import com.aldevia.trailcamgo.widgets.PolugonView;
import com.aldevia.trailcamgo.widgets.TextureStreamView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头侦测区域页面
 */
public class MotionDetectionAreaActivity extends BaseSettingActivity {

    /**
     * Message codes for handleMsg. The first causes a relayout and reload of the area; the other
     * two report the set command's outcome.
     */
    private final int MSG_ID_SET_VIDEO_WH = 0;
    private final int MSG_ID_SET_DEV_INFO_SUCCESS = 1;
    private final int MSG_ID_SET_DEV_INFO_FAILED = 2;
    private Toolbar mToolbar;
    private TextureStreamView mStreamViewer;
    private FrameLayout mStreamViewerContainer;
    private Button btn_add_area;
    private Button btn_clear_area;
    private Button btn_save_area;
    private LinearLayout mLayToolbarContainer;
    private PolugonView mPolugonView;
    private ArrayList<PointBean> mPointBean;
    /**
     * Bound to the main looper, so messages posted from stream and command callbacks run their UI
     * work on the main thread.
     */
    private final MyHandler mHandler = new MyHandler(this, Looper.getMainLooper());
    /**
     * Aspect ratio used by enterFullScreen and exitFullScreen. It stays 16:9 until a frame reports
     * its real size. For example, a 1080 px wide portrait screen gives a player height of
     * 1080*9/16 = 607 after integer division.
     */
    private int mVideoWidth = 16;
    private int mVideoHeight = 9;
    private ImageButton btn_live_video_exit_full_screen;
    private Button btn_land_save;
    private AVReceivedCallback mAVReceivedCallback;

    private RelativeLayout rl_player_layout_parent;
    private LinearLayout mll_bottom_controller_layout;
    private RelativeLayout my_top_bar_landscape;
    /**
     * 0 is the portrait layout and 1 is full-screen landscape. It is set last in exitFullScreen
     * and enterFullScreen, and read by back handling and the size-change message to reapply the
     * current mode.
     */
    private int mDispMode = 0;

    private static class MyHandler extends Handler {
        // 持有该Handler的activity 弱引用,防止泄漏
        private final WeakReference<MotionDetectionAreaActivity> reference;

        MyHandler(MotionDetectionAreaActivity activity, Looper mainLooper) {
            super(mainLooper);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Once the activity has been collected, the message is dropped without effect.
            MotionDetectionAreaActivity activity = reference.get();
            if (activity != null) {
                activity.handleMsg(msg);
            }
        }
    }

    private void handleMsg(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_ID_SET_VIDEO_WH:
                // Reapplies the current mode so the player is resized with the new frame ratio.
                // initdata then runs, after the resize, using the updated mVideoWidth and
                // mVideoHeight.
                if (mDispMode == 1) {
                    enterFullScreen();
                }else {
                    exitFullScreen();
                }
                initdata();
                break;
            case MSG_ID_SET_DEV_INFO_SUCCESS:
                // Command callbacks can arrive after the screen is closing, so the result is
                // ignored then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // On success the edited mDevInfoParam is persisted through saveDevInfoToDb before
                // the toast is shown.
                saveDevInfoToDb();
                Toast.makeText(MotionDetectionAreaActivity.this, R.string.dev_setting_area_of_detection_success,
                        Toast.LENGTH_SHORT).show();
                break;
            case MSG_ID_SET_DEV_INFO_FAILED:
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                Toast.makeText(MotionDetectionAreaActivity.this, R.string.dev_setting_area_of_detection_fail,
                        Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Landscape maps to full screen, and every other orientation maps to the portrait layout.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        }else {
            exitFullScreen();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.area_full_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_full) {
            // Hands the current points back to the view through setListPoint before the rotation.
            // This is skipped when nothing is drawn.
            List<Point> listPoint = mPolugonView.getAllPoint();
            if (listPoint.size() > 0) {
                mPolugonView.setListPoint(listPoint);
            }
            // The requested landscape orientation arrives as a configuration change, which
            // onConfigurationChanged turns into enterFullScreen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In full screen, back rotates to portrait, saving points the same way as the menu action.
        // The screen only closes from the portrait layout.
        if (mDispMode == 1) {
            List<Point> listPoint = mPolugonView.getAllPoint();
            if (listPoint.size() > 0) {
                mPolugonView.setListPoint(listPoint);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fits the player to the screen height and derives its width from the frame ratio. For
     * example, a height of 1080 with 1920x1080 frames gives a width of 1920; with the 16x9 default
     * and a height of 720 it gives 1280.
     */
    private void enterFullScreen() {
        //全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //当前显示器的高
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height  = dm.heightPixels;

        LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(rl_player_layout_parent.getLayoutParams());
        // Multiplying before dividing keeps integer precision. mVideoHeight must not be zero.
        cl.width = height * mVideoWidth / mVideoHeight;
        Log.e("layout_dbg","横屏布局的宽度 " + cl.width);
        cl.height = LinearLayout.LayoutParams.MATCH_PARENT;
        cl.gravity = Gravity.CENTER;
        rl_player_layout_parent.setLayoutParams(cl);

        //布局隐藏
        mLayToolbarContainer.setVisibility(View.GONE);
        mll_bottom_controller_layout.setVisibility(View.GONE);
        my_top_bar_landscape.setVisibility(View.VISIBLE);
        // The stream view is told to recompute its drawing after its parent has been resized.
        mStreamViewer.onOrientationChanged();
        setStatusBarType(3);
        mDispMode = 1;
    }

    /**
     * The portrait counterpart: the player spans the screen width and its height comes from the
     * ratio. For example, a width of 1080 with 1920x1080 frames gives 1080*1080/1920 = 607.
     */
    private void exitFullScreen() {
        //取消全屏显示
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //当前显示器的宽
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width  = dm.widthPixels;

        LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(rl_player_layout_parent.getLayoutParams());
        cl.height = mVideoHeight * width/mVideoWidth;
        Log.e("layout_dbg","竖屏布局的宽度1======= " + width);
        cl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        cl.gravity = Gravity.CENTER;
        rl_player_layout_parent.setLayoutParams(cl);

        //显示竖屏布局
        mLayToolbarContainer.setVisibility(View.VISIBLE);
        mll_bottom_controller_layout.setVisibility(View.VISIBLE);
        my_top_bar_landscape.setVisibility(View.GONE);
        mStreamViewer.onOrientationChanged();
        setStatusBarType(0);
        mDispMode = 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_detection_area_layout);
        mToolbar = findViewById(R.id.toolbar);
        mLayToolbarContainer = findViewById(R.id.lay_toolbar_container);
        rl_player_layout_parent = findViewById(R.id.rl_player_layout_parent);
        mPolugonView = findViewById(R.id.PolugonView);
        btn_clear_area = findViewById(R.id.btn_clear_area);
        btn_add_area = findViewById(R.id.btn_add_area);
        btn_save_area = findViewById(R.id.btn_save_area);

        mStreamViewerContainer = findViewById(R.id.lay_live_video_player_area);

        mll_bottom_controller_layout = findViewById(R.id.ll_bottom_controller_layout);//底部功能区域
        // 横屏布局
        my_top_bar_landscape = findViewById(R.id.layout_live_video_top_operation_bar_landscape);
        btn_live_video_exit_full_screen = findViewById(R.id.btn_live_video_exit_full_screen);
        btn_land_save = findViewById(R.id.btn_land_save);

        mStreamViewer = new TextureStreamView(this, Bitmap.Config.ARGB_8888, null, null, 0,
                TextureStreamView.STREAM_VIEW_TYPE_LIVE_VIDEO);
        mStreamViewer.setForceSoftwareDecode(true);
        mStreamViewerContainer.addView(mStreamViewer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Matches the initial layout to the orientation the screen opened in, so mDispMode starts
        // out correct.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//判断当前屏幕方向
            enterFullScreen();
        } else {
            exitFullScreen();
        }
        mAVReceivedCallback = new AVReceivedCallback();
        setToolbarTitleCenter(R.string.dev_setting_area_of_detection);
        initListener();
    }

    /**
     * Button selected state acts as an enabled flag: each portrait button's handler returns early
     * unless that button is selected.
     */
    private void initListener() {
        // 增加一个点之后的回调
        mPolugonView.setPointNumberLister(number -> {
            // Any added point makes the area clearable.
            if (!btn_clear_area.isSelected()) {
                btn_clear_area.setSelected(true);
            }
        });
        btn_live_video_exit_full_screen.setOnClickListener(v -> {
            List<Point> listPoint = mPolugonView.getAllPoint();
            if (listPoint.size() > 0) {
                mPolugonView.setListPoint(listPoint);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        });
        btn_clear_area.setOnClickListener(v -> {
            if (!btn_clear_area.isSelected()){
                return;
            }
            // Clearing wipes the polygon, disables clear and enables add, so the user can start
            // again.
            v.setSelected(false);
            btn_add_area.setSelected(true);
            mPolugonView.clear();
        });
        // Adds a default square with corners (250,250), (750,250), (750,750) and (250,750) in
        // drawing order. It disables add and enables save and clear. mPointBean is the list last
        // created by initdata.
        btn_add_area.setOnClickListener(v -> {
            if (!btn_add_area.isSelected()) {
                return;
            }
            v.setSelected(false);
            btn_save_area.setSelected(true);
            btn_clear_area.setSelected(true);
            mPointBean.clear();
            PointBean pointOne = new PointBean();
            pointOne.PosX = 250;
            pointOne.PosY = 250;

            PointBean pointTwo = new PointBean();
            pointTwo.PosX = 750;
            pointTwo.PosY = 250;

            PointBean pointThree = new PointBean();
            pointThree.PosX = 750;
            pointThree.PosY = 750;

            PointBean pointFour = new PointBean();
            pointFour.PosX = 250;
            pointFour.PosY = 750;

            mPointBean.add(pointOne);
            mPointBean.add(pointTwo);
            mPointBean.add(pointThree);
            mPointBean.add(pointFour);
            mPolugonView.addPoint(mPointBean);
        });

        // The portrait save button is gated by its selected state, while the landscape save button
        // below saves unconditionally.
        btn_save_area.setOnClickListener(v -> {
            if(!btn_save_area.isSelected()){
                return;
            }
            savePoint();
        });

        btn_land_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePoint();
            }
        });
    }

    /**
     * Checks for crossing edges before checking the count. A drawn area must have exactly four
     * points; for example, three points show the incomplete-area toast and nothing is sent. Zero
     * points mean "no area" and send all eight vertex values as 0, the same state initdata reads
     * as empty.
     */
    private void savePoint() {

        // 判断多边形是否边是否交叉
        if(mPolugonView.isIntersect()){
            Toast.makeText(MotionDetectionAreaActivity.this,
                    R.string.dev_setting_area_of_detection_error_area_cross, Toast.LENGTH_SHORT).show();
            return;
        }
        List<Point> listPoint = mPolugonView.getAllPoint();
        // 判断多边形是否已完成
        if (listPoint.size() > 0) {
            if (listPoint.size() != 4) {
                //提示多边形未绘制完成
                Toast.makeText(MotionDetectionAreaActivity.this,
                        R.string.dev_setting_area_of_detection_error_point_less, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if(listPoint.size() == 0){
            // 没有区域时清空所有顶点
            mDevInfoParam.mDetectionAreaVertex0X = 0;
            mDevInfoParam.mDetectionAreaVertex0Y = 0;
            mDevInfoParam.mDetectionAreaVertex1X = 0;
            mDevInfoParam.mDetectionAreaVertex1Y = 0;
            mDevInfoParam.mDetectionAreaVertex2X = 0;
            mDevInfoParam.mDetectionAreaVertex2Y = 0;
            mDevInfoParam.mDetectionAreaVertex3X = 0;
            mDevInfoParam.mDetectionAreaVertex3Y = 0;
        }else{
            // The int cast truncates fractions and Math.max clamps negatives to 0. For example, x
            // = -3.7 casts to -3 and becomes 0, while 412.9 becomes 412.
            mDevInfoParam.mDetectionAreaVertex0X = Math.max((int)listPoint.get(0).x, 0);
            mDevInfoParam.mDetectionAreaVertex0Y = Math.max((int)listPoint.get(0).y, 0);
            mDevInfoParam.mDetectionAreaVertex1X = Math.max((int)listPoint.get(1).x, 0);
            mDevInfoParam.mDetectionAreaVertex1Y = Math.max((int)listPoint.get(1).y, 0);
            mDevInfoParam.mDetectionAreaVertex2X = Math.max((int)listPoint.get(2).x, 0);
            mDevInfoParam.mDetectionAreaVertex2Y = Math.max((int)listPoint.get(2).y, 0);
            mDevInfoParam.mDetectionAreaVertex3X = Math.max((int)listPoint.get(3).x, 0);
            mDevInfoParam.mDetectionAreaVertex3Y = Math.max((int)listPoint.get(3).y, 0);
        }
        // The result returns asynchronously through ArtemisDevInfoSetCmd's callbacks, which post
        // to mHandler.
        ArtemisDevInfoSetCmd cmd =  new ArtemisDevInfoSetCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, mDevInfoParam);
        ArCommander.getInstance().send(cmd);
    }

    @Override
    protected void onStart() {
        // The key-frame wait is set before frames can arrive again, so decoding resumes from a key
        // frame after the screen returns.
        mStreamViewer.setNeedWaitKeyFrame();
        ArLinkApi.getInstance().setAVStreamCallback(mAVReceivedCallback);
        super.onStart();
    }


    @Override
    protected void onStop() {
        // The callback is unregistered before the queue is cleared, so no new frame is queued
        // after clearing.
        ArLinkApi.getInstance().setAVStreamCallback(null);
        mStreamViewer.clearAVFrameQueue();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stream view's resources are released after the base class has finished its own
        // teardown.
        mStreamViewer.releaseResource();
    }

    /**
     * 获取到设备信息 成功时
     *
     * @param arDevInfoParam 设备信息参数
     */
    @Override
    protected void onGetDevInfoSuccess(ArDevInfoParam arDevInfoParam) {

        // Only logs the capability flag. Streaming is started with a default ArStartAVParam, and
        // frames then arrive in AVReceivedCallback, which eventually triggers loading of the
        // stored area.
        LogUtil.e("dev_dbg", "获取到设备信息成功  是否支持侦测区域 :" + arDevInfoParam.mCapability.mEnableAiFilter);

        // 开启视频流
        ArtemisStartAVCmd cmd  = new ArtemisStartAVCmd(AppConstant.mTrailCamConnInfo.mSessionHandle, new ArStartAVParam());
        ArCommander.getInstance().send(cmd);
    }

    @Override
    protected void onGetDevInfoFailed(int errorCode) {
        // Only logs the code. No stream is started, so no size message is posted and initdata does
        // not run.
        LogUtil.e("dev_dbg", "获取到设备信息失败 " + errorCode);
    }


    @Override
    protected boolean supportSlideBack() {
        // Returns false, turning the base class's slide-back option off for this screen.
        return false;
    }

    /**
     * Registered in onStart and removed in onStop. Video frames are decoded and drawn; audio is
     * ignored.
     */
    private class AVReceivedCallback implements ArLinkApi.ArLinkAVStreamCallback {

        @Override
        public void receiveVideoStream(int handle, byte[] buffer, int bufOffset, int bufLen, long tsUs,
                                       int frameType, int frameRate, int width, int height) {
            if (mStreamViewer != null) {
                mStreamViewer.onReceiveVideoFrame(buffer, bufOffset, bufLen, tsUs, frameRate, width, height);
                // Both sides are compared. The first real frame changes them from the 16x9
                // default (for example 1920x1080) and posts one relayout. Any later change of
                // either side posts another.
                if (mVideoWidth != width || mVideoHeight != height) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    mHandler.sendEmptyMessage(MSG_ID_SET_VIDEO_WH);
                }
            }
        }

        @Override
        public void receiveAudioStream(int handle, byte[] buffer, int bufOffset, int bufLen, long tsUs, int sampleRate) {

        }
    }

    /**
     * Non-static because it posts to the activity's mHandler, routing the command outcome to the
     * main thread.
     */
    private class ArtemisDevInfoSetCmd extends ArDevInfoSetCommand{

        public ArtemisDevInfoSetCmd(int mSessionHandle, ArDevInfoParam arDevInfoParam) {
            super(mSessionHandle, arDevInfoParam);
        }


        @Override
        protected void onCommandSuccess(ArDevInfoSetCommand arDevInfoSetCommand, ArDevInfoParam arDevInfoParam) {
            LogUtil.d("dev_dbg","Set dev info success");
            // 设置成功，保存设备信息
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_SUCCESS);
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("dev_dbg", "ArDevInfoSetCommand onCommandFail, errorCode:" + errorCode);
            mHandler.sendEmptyMessage(MSG_ID_SET_DEV_INFO_FAILED);
        }
    }

    /**
     * Static because its callbacks only log and touch no activity state.
     */
    private static class ArtemisStartAVCmd extends ArStartAVCommand{

        public ArtemisStartAVCmd(int mSessionHandle, ArStartAVParam arStartAVParam) {
            super(mSessionHandle, arStartAVParam);
        }

        @Override
        protected void onCommandSuccess(ArStartAVCommand arStartAVCommand, ArStartAVParam arStartAVParam) {
            LogUtil.d("dev_dbg","Start av success");
        }

        @Override
        protected void onCommandFail(int errorCode) {
            LogUtil.e("dev_dbg", "ArStartAVCommand onCommandFail, errorCode:" + errorCode);
        }
    }

    /**
     * Rebuilds mPointBean on each size message. If all eight vertex values are 0, the area is
     * treated as absent: clear is turned off and add is turned on. Otherwise the four stored
     * vertices, with the current frame size, go to initPoints, and clear is enabled instead of
     * add. In both branches save is left enabled.
     */
    private void initdata(){
        btn_clear_area.setSelected(true);
        btn_save_area.setSelected(true);

        mPointBean = new ArrayList<> ();
        if (mDevInfoParam.mDetectionAreaVertex0X == 0 && mDevInfoParam.mDetectionAreaVertex0Y == 0 &&
                mDevInfoParam.mDetectionAreaVertex1X == 0 && mDevInfoParam.mDetectionAreaVertex1Y == 0 &&
                mDevInfoParam.mDetectionAreaVertex2X == 0 && mDevInfoParam.mDetectionAreaVertex2Y == 0 &&
                mDevInfoParam.mDetectionAreaVertex3X == 0 && mDevInfoParam.mDetectionAreaVertex3Y == 0){
            btn_clear_area.setSelected(false);
            btn_add_area.setSelected(true);

        }else{
            PointBean pointOne = new PointBean();
            pointOne.PosX = mDevInfoParam.mDetectionAreaVertex0X;
            pointOne.PosY = mDevInfoParam.mDetectionAreaVertex0Y;

            PointBean pointTwo = new PointBean();
            pointTwo.PosX = mDevInfoParam.mDetectionAreaVertex1X;
            pointTwo.PosY = mDevInfoParam.mDetectionAreaVertex1Y;

            PointBean pointThree = new PointBean();
            pointThree.PosX = mDevInfoParam.mDetectionAreaVertex2X;
            pointThree.PosY = mDevInfoParam.mDetectionAreaVertex2Y;

            PointBean pointFour = new PointBean();
            pointFour.PosX = mDevInfoParam.mDetectionAreaVertex3X;
            pointFour.PosY = mDevInfoParam.mDetectionAreaVertex3Y;

            mPointBean.add(pointOne);
            mPointBean.add(pointTwo);
            mPointBean.add(pointThree);
            mPointBean.add(pointFour);
            mPolugonView.initPoints(mPointBean, mVideoWidth, mVideoHeight);

            btn_clear_area.setSelected(true);
            btn_add_area.setSelected(false);
        }
    }
}
