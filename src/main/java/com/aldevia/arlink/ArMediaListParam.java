/*
 * Carries a media-list page request (items per page and page number) into ArMediaListGetCommand.
 * It receives back the device's result code and the parsed MediaInfo entries.
 */
package com.aldevia.arlink;

import java.util.ArrayList;

public class ArMediaListParam {
    public static int GET_MEDIA_LIST_RESULT_SUCCESS = 0;
    public static int GET_MEDIA_LIST_RESULT_MEMORY_CARD_NOT_EXIST = -1;
    public static int GET_MEDIA_LIST_RESULT_MEMORY_CARD_FORMAT_ERROR = -2;
    public static int GET_MEDIA_LIST_RESULT_PARAMETER_ERROR = -3;
    public static int GET_MEDIA_LIST_RESULT_UNKNOWN = -4;

    /**
     * -1 marks an unset value and is sent to the device unchanged.
     */
    public int mItemCntPerPage = -1;
    public int mPageNo = -1;
    public ArrayList<MediaInfo> mMediaList = new ArrayList<>();
    public int mResult = GET_MEDIA_LIST_RESULT_SUCCESS;

    public static class MediaInfo {
        /**
         * Order matters: ArMediaListGetCommand maps the reply's fileType to these constants by
         * ordinal, so reordering or inserting constants changes the mapping.
         */
        public enum MEDIA_TYPE {
            MEDIA_TYPE_PHOTO,
            MEDIA_TYPE_VIDEO_MP4,
            MEDIA_TYPE_VIDEO_AVI
        }

        public MEDIA_TYPE mMediaType;
        public int mMediaDirNum;
        public int mMediaNum;
        public int mDurationMs;
        public int mMediaId;
        public long mMediaTime;

        public MediaInfo() {
            mMediaType = MEDIA_TYPE.MEDIA_TYPE_PHOTO;
            mMediaDirNum = 0;
            mMediaNum = 0;
            mDurationMs = 0;
            mMediaId = 0;
            mMediaTime = 0;
        }

        /**
         * mediaTime arrives as an int and is widened to long, so this constructor cannot express
         * times beyond the int range.
         */
        public MediaInfo(MEDIA_TYPE mediaType, int mediaDirNum, int mediaNum, int durationMs, int mediaId, int mediaTime) {
            mMediaType = mediaType;
            mMediaDirNum = mediaDirNum;
            mMediaNum = mediaNum;
            mDurationMs = durationMs;
            mMediaId = mediaId;
            mMediaTime = mediaTime;
        }
    }
}
