/*
 * Describes one local photo or video: its location as both URL and Uri, its file name, its capture
 * time split into fields, and its selection state.
 */
package com.aldevia.trailcamgo.model;

import android.net.Uri;

public class LocalMediaItemInfo {
    public enum MEDIA_TYPE {
        MEDIA_TYPE_PHOTO,
        MEDIA_TYPE_VIDEO,
    }

    /**
     * These are the same names and values as the select-status constants in CloudMediaInfo.
     */
    public static final int SELECT_STATUS_NORMAL = 0;
    public static final int SELECT_STATUS_UNSELECTED = 1;
    public static final int SELECT_STATUS_SELECTED = 2;

    public String mMediaUrl;
    public MEDIA_TYPE mMediaType;
    public int mMediaTimeYear;
    public int mMediaTimeMon;
    public int mMediaTimeDay;
    public int mMediaTimeHour;
    public int mMediaTimeMin;
    public int mMediaTimeSec;
    public long mMediaTimeMSec;
    public int mSelectStatus;
    public Uri mMediaUri;
    public String mFileName;

    /**
     * Arguments are stored one to one. Note that selectStatus comes after the time fields and
     * before the Uri, so argument order matters when writing a call.
     */
    public LocalMediaItemInfo(String mediaUrl, MEDIA_TYPE mediaType, int year, int mon, int day, int hour, int min, int sec, long msec, int selectStatus, Uri mediauri, String name) {
        mSelectStatus = selectStatus;
        mMediaUrl = mediaUrl;
        mMediaType = mediaType;
        mMediaTimeYear = year;
        mMediaTimeMon = mon;
        mMediaTimeDay = day;
        mMediaTimeHour = hour;
        mMediaTimeMin = min;
        mMediaTimeSec = sec;
        mMediaTimeMSec = msec;
        mMediaUri = mediauri;
        mFileName = name;
    }
}
