/*
 * Holds the files to request for download, each named by file type, directory number and media
 * number. ArMediaFileDownloadCommand copies these into the request JSON in list order.
 */
package com.aldevia.arlink;

import java.util.ArrayList;

public class ArMediaFileDownloadParam {
    public static int GET_MEDIA_FILE_DOWNLOAD_RESULT_SUCCESS = 0;
    public static int GET_MEDIA_FILE_DOWNLOAD_RESULT_FAIL_MEMORY_CARD_NOT_EXIST = -1;
    public static int GET_MEDIA_FILE_DOWNLOAD_RESULT_FAIL_SESSION_NOT_EXIST = -2;
    public static int GET_MEDIA_FILE_DOWNLOAD_RESULT_FAIL_PARAM_ERROR = -3;

    public ArrayList<MediaFileDownloadReqInfo> mDownloadReqs = new ArrayList<MediaFileDownloadReqInfo>();
    public int mRet;

    public ArMediaFileDownloadParam() {
        mDownloadReqs.clear();
        mRet = GET_MEDIA_FILE_DOWNLOAD_RESULT_SUCCESS;
    }

    public static class MediaFileDownloadReqInfo {
        /**
         * Package-private, so only classes in this package, such as the download command, read
         * these fields.
         */
        int mFileType;
        int mDirNum;
        int mMediaNum;

        public MediaFileDownloadReqInfo(int fileType, int dirNum, int mediaNum) {
            mFileType = fileType;
            mDirNum = dirNum;
            mMediaNum = mediaNum;
        }
    }
}
