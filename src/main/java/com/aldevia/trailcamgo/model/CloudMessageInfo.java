/*
 * Holds one cloud message: type, time, ids, HD media location and favourite flag.
 */
package com.aldevia.trailcamgo.model;

import java.io.Serializable;

public class CloudMessageInfo  implements Serializable {
    public static final int MESSAGE_TYPE_MOTION_DETECTION = 0;
    /**
     * This has the same value as MESSAGE_TYPE_MOTION_DETECTION, but the two constants form
     * separate code sets.
     */
    public static final int HD_MEDIA_TYPE_PHOTO = 0;
    public static final int HD_MEDIA_TYPE_VIDEO = 1;


    public int msgType;
    public int msgTime;
    public String msgId;
    public String mediaId;
    public String mediaType;
    public int hdMediaType;
    public int hdDirNum;
    public int hdMediaNum;
    public boolean isHdPhoto;
    public boolean isFavourite;
    public String customize;
}
