/*
 * Holds the SD format outcome and card sizes that ArSdFormatCommand fills from the device reply.
 */
package com.aldevia.arlink;

public class ArSdFormatParam {
    public static int SD_FORMAT_RESULT_SUCCESS = 0;
    public static int SD_FORMAT_RESULT_FAIL_NOT_EXIST = -1;
    public static int SD_FORMAT_RESULT_FAIL_UMOUNT_FAIL = -2;
    public static int SD_FORMAT_RESULT_FAIL_UNKNOWN = -3;
    /**
     * One of the SD_FORMAT_RESULT values; mSdTotalMB and mSdFreeMB are filled only when it is
     * SD_FORMAT_RESULT_SUCCESS.
     */
    public int mFormatRet = SD_FORMAT_RESULT_SUCCESS;
    public int mSdTotalMB = 0;
    public int mSdFreeMB = 0;
}
