// Stand-in for the bdvideoplayer video player library (not served by any registry): a FrameLayout
// playing one video through android.widget.VideoView with the platform MediaController.
package com.obsarix.bdvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obsarix.bdvideoplayer.bean.IVideoInfo;
import com.obsarix.bdvideoplayer.listener.SimpleOnVideoControlListener;

public class BDVideoView extends FrameLayout {
    private final VideoView mVideoView;
    private SimpleOnVideoControlListener mOnVideoControlListener;
    private boolean mPlayWhenStarted;

    public BDVideoView(Context context) {
        this(context, null);
    }

    public BDVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BDVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoView = new VideoView(context);
        mVideoView.setMediaController(new MediaController(context));
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Kept for the controls; the stand-in has no back, full-screen or retry control of its own. */
    public void setOnVideoControlListener(SimpleOnVideoControlListener listener) {
        mOnVideoControlListener = listener;
    }

    /** Plays the video's Uri, or its path when the Uri is null. */
    public void startPlayVideo(IVideoInfo videoInfo) {
        if (videoInfo.getVideoUri() != null) {
            mVideoView.setVideoURI(videoInfo.getVideoUri());
        } else {
            mVideoView.setVideoPath(videoInfo.getVideoPath());
        }
        mVideoView.start();
        mPlayWhenStarted = true;
    }

    /** Resumes a video that was playing when onStop paused it. */
    public void onStart() {
        if (mPlayWhenStarted && !mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    public void onStop() {
        mPlayWhenStarted = mVideoView.isPlaying();
        mVideoView.pause();
    }

    public void onDestroy() {
        mVideoView.stopPlayback();
    }

    /** The stand-in has no screen lock, so it is never locked. */
    public boolean isLock() {
        return false;
    }
}
