/*
 * A serializable entry for one media item from a camera, tagged with a MEDIA_TYPE that includes a
 * date kind as well as photo and video kinds, and carrying a mutable playback state. The three
 * constructors differ only in which optional values they take. The six-argument one fixes
 * selection status at 0, and only the eight-argument one sets mMediaTime. All three start playback
 * at VIDEO_PLAY_STATE_IDLE with mIsLoadingBigPic false.
 */
package com.aldevia.trailcamgo.model;

import java.io.Serializable;

public class CameraMediaItemInfo implements Serializable {
    public enum MEDIA_TYPE {
        MEDIA_TYPE_PHOTO,
        MEDIA_TYPE_VIDEO_MP4,
        MEDIA_TYPE_VIDEO_AVI,
        MEDIA_TYPE_DATE
    };

    public MEDIA_TYPE mMediaType;

    public enum VIDEO_PLAY_STATE {
        VIDEO_PLAY_STATE_IDLE,
        VIDEO_PLAY_STATE_LOADING,
        VIDEO_PLAY_STATE_PLAYING,
        VIDEO_PLAY_STATE_PAUSE,
        VIDEO_PLAY_STATE_STOPPED
    };

    public VIDEO_PLAY_STATE mVideoPlayState;

    public String mDevId;
    public int mMediaDirNum;
    public int mMediaNum;
    public int mDurationMs;
    public int mMediaId;
    public int mSelectStatus;

    public boolean mIsLoadingBigPic = false;

    /**
     * Stays 0 unless the eight-argument constructor supplies a time.
     */
    public long mMediaTime = 0;

    /**
     * Takes an explicit selection status but leaves mMediaTime at 0.
     */
    public CameraMediaItemInfo(MEDIA_TYPE mediaType,String devId,int dirNum,int mediaNum,int durationMs,int mediaId,int selectStatus) {
        mMediaType = mediaType;
        mDevId = devId;
        mMediaDirNum = dirNum;
        mMediaNum = mediaNum;
        mDurationMs = durationMs;
        mMediaId = mediaId;
        mSelectStatus = selectStatus ;
        mIsLoadingBigPic = false;
        mVideoPlayState = VIDEO_PLAY_STATE.VIDEO_PLAY_STATE_IDLE;
    }

    /**
     * Same as the seven-argument constructor, with selectStatus fixed at 0.
     */
    public CameraMediaItemInfo(MEDIA_TYPE mediaType,String devId,int dirNum,int mediaNum,int durationMs,int mediaId) {
        mMediaType = mediaType;
        mDevId = devId;
        mMediaDirNum = dirNum;
        mMediaNum = mediaNum;
        mDurationMs = durationMs;
        mMediaId = mediaId;
        mSelectStatus = 0 ;
        mIsLoadingBigPic = false;
        mVideoPlayState = VIDEO_PLAY_STATE.VIDEO_PLAY_STATE_IDLE;
    }

    public CameraMediaItemInfo(MEDIA_TYPE mediaType,String devId,int dirNum,int mediaNum,int durationMs,int mediaId,int selectStatus,long mediaTime) {
        mMediaType = mediaType;
        mDevId = devId;
        mMediaDirNum = dirNum;
        mMediaNum = mediaNum;
        mDurationMs = durationMs;
        mMediaId = mediaId;
        mSelectStatus = selectStatus ;
        mIsLoadingBigPic = false;
        mVideoPlayState = VIDEO_PLAY_STATE.VIDEO_PLAY_STATE_IDLE;
        mMediaTime = mediaTime;
    }
}
