/*
 * Holds the list of thumbnail requests that ArThumbnailGetCommand serializes, plus a result code
 * and the named values that code may take.
 */
package com.aldevia.arlink;

import java.util.ArrayList;

public class ArThumbnailGetParam {

    /**
     * Candidate values for mRet: 0 for success and negative numbers for the failure kinds.
     */
    public static int GET_THUMBNAIL_RESULT_SUCCESS = 0;
    public static int GET_THUMBNAIL_RESULT_FAIL_MEMORY_CARD_NOT_EXIST = -1;
    public static int GET_THUMBNAIL_RESULT_FAIL_SESSION_NOT_EXIST = -2;
    public static int GET_THUMBNAIL_RESULT_FAIL_PARAM_ERROR = -3;

    /**
     * Starts as success in the constructor; nothing in this class changes it afterwards.
     */
    public int mRet;

    public static class ThumbnailReqInfo {
        /**
         * Package-private, so ArThumbnailGetCommand can read these when building the JSON request.
         */
        int mFileType;
        int mDirNum;
        int mMediaNum;

        public ThumbnailReqInfo(int fileType, int dirNum, int mediaNum) {
            mFileType = fileType;
            mDirNum = dirNum;
            mMediaNum = mediaNum;
        }
    }

    public ArThumbnailGetParam() {
        mThumbnailReqs = new ArrayList<ThumbnailReqInfo>();
        mRet = GET_THUMBNAIL_RESULT_SUCCESS;
        mThumbnailReqs.clear();
    }

    /**
     * Filled by the caller before the command is sent; each entry becomes one element of the
     * thumbnailReqs array.
     */
    public ArrayList<ThumbnailReqInfo> mThumbnailReqs;
}
