/*
 * Describes one cloud media item: ids, type, time range, HD location numbers and favourite flag.
 * It also carries per-item UI state such as selection, play URL and in-progress download flags.
 * Media type and select status use the int constants declared at the top.
 */
package com.aldevia.trailcamgo.model;

import java.io.Serializable;

public class CloudMediaInfo  implements Serializable {

    public static final int MEDIA_TYPE_PHOTO = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int MEDIA_TYPE_DATE = 2;


    public static final int SELECT_STATUS_NORMAL = 0;
    public static final int SELECT_STATUS_UNSELECTED = 1;
    public static final int SELECT_STATUS_SELECTED = 2;

    public int mediaType;

    public String msgId;
    public String mediaId;

    public String mediaTypeString;
    public int cloudMediaStartTime;
    public int cloudMediaEndTime;
    public int hdMediaType;
    public int hdMediaNum;
    public int hdDirNum;
    public boolean isHdPhoto;
    public boolean isFavourite;
    public String customize;
    /**
     * Starts as SELECT_STATUS_NORMAL (0), the same value an unset int would hold.
     */
    public int mSelectStatus = SELECT_STATUS_NORMAL;
    public String videoPlayUrl;
    public boolean isDownloadingSmallVideo;
    public boolean isGettingVideoPlayUrl;

    public int devMediaTime;
}
