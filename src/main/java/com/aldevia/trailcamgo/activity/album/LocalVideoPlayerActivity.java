/*
 * Plays one local video, taking its Uri from the launching intent's data and its title from the
 * "VIDEO_NAME" extra, and hands both to a BDVideoView. The activity's start, stop and destroy
 * callbacks are passed on to that view. The controller's back and full-screen buttons lead into
 * onBackPressed and an orientation toggle, so leaving full screen rotates back to portrait instead
 * of finishing. On stop the activity may log out of the shared camera session, depending on
 * mNeedDisconnectWhenStop: onStart sets it, and the back and up paths clear it.
 */
package com.aldevia.trailcamgo.activity.album;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import com.obsarix.bdvideoplayer.BDVideoView;
import com.obsarix.bdvideoplayer.bean.IVideoInfo;
import com.obsarix.bdvideoplayer.listener.SimpleOnVideoControlListener;
import com.obsarix.bdvideoplayer.utils.DisplayUtils;
import com.example.baseuitls.LogUtil;
import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArLinkApi;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.BaseActivity;

public class LocalVideoPlayerActivity extends BaseActivity {
    /**
     * True means onStop should end the camera session; onStart sets it again, so only a stop not
     * caused by leaving through back or up tears the session down.
     */
    protected boolean mNeedDisconnectWhenStop = true;
    private BDVideoView mVideoView;
    private Uri mMediaUri;
    private String mMediaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_player);
        setStatusBarType(5);
        mMediaUri = getIntent().getData();
        mMediaName = getIntent().getStringExtra("VIDEO_NAME");
        mVideoView = findViewById(R.id.vv_video_view);
        mVideoView.setOnVideoControlListener(new SimpleOnVideoControlListener() {
            @Override
            public void onBack() {
                // 视频控制器 全屏模式时返回键，恢复竖屏；竖屏模式才真正finish
                LocalVideoPlayerActivity.this.onBackPressed();
            }

            @Override
            public void onFullScreen() {
                // 视频控制器 切换全屏按钮监听
                DisplayUtils.toggleScreenOrientation(LocalVideoPlayerActivity.this);
            }

            @Override
            public void onRetry(int errorCode) {
                // 视频控制器 播放错误重试监听
            }
        });
        // The video is given to the player only by Uri and title; the path is returned as null.
        mVideoView.startPlayVideo(new IVideoInfo() {
            @Override
            public String getVideoTitle() {
                return mMediaName;
            }

            @Override
            public Uri getVideoUri() {
                return mMediaUri;
            }

            @Override
            public String getVideoPath() {
                return null;
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        mNeedDisconnectWhenStop = true;
        // The screen is kept on only while the activity is started; onStop removes the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoView.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // From Android 10 (API 29) this activity never logs out on stop, whatever the flag holds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            mNeedDisconnectWhenStop = false;
        }

        // A negative handle means there is no session, so logout is skipped. Queued commands are
        // dropped before logout, and afterwards the shared handle is set to -1 so other screens
        // see the session as closed.
        if (mNeedDisconnectWhenStop && AppConstant.mTrailCamConnInfo.mSessionHandle >= 0) {
            LogUtil.d("Logout from LocalVideoPlayerActivity handle: " + AppConstant.mTrailCamConnInfo.mSessionHandle);
            ArCommander.getInstance().dropAllCommand();
            ArLinkApi.getInstance().logOut(AppConstant.mTrailCamConnInfo.mSessionHandle);
            AppConstant.mTrailCamConnInfo.mSessionHandle = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!DisplayUtils.isPortrait(this)) {
            // While the player is locked in landscape, back is swallowed entirely, neither
            // rotating nor finishing.
            if (mVideoView.isLock()) {
                return;
            }
            // 不是竖屏，说明是全屏，则恢复竖屏
            DisplayUtils.toggleScreenOrientation(this);
        } else {
            // Leaving by back clears the flag, so the stop that follows keeps the session open.
            mNeedDisconnectWhenStop = false;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is treated like back: the stop that follows keeps the session open.
            mNeedDisconnectWhenStop = false;
        }
        return super.onOptionsItemSelected(item);
    }
}
