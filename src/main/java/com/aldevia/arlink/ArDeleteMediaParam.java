/*
 * Carries the inputs of a delete-media request and, in mDelRet, the device's result code, one of
 * the MEDIA_DELETE_RESULT constants.
 */
package com.aldevia.arlink;

public class ArDeleteMediaParam {
    public static final int MEDIA_DELETE_RESULT_SUCCESS = 0;
    public static final int MEDIA_DELETE_RESULT_FAILED_NO_MEMORY_CARD = -1;                 // 没有SD卡
    public static final int MEDIA_DELETE_RESULT_FAILED_PARAM_ERROR = -2;                    // 参数错误
    public static final int MEDIA_DELETE_RESULT_FAILED_FILE_NOT_EXIST = -3;                 // 文件不存在
    public static final int MEDIA_DELETE_RESULT_FAILED_CAN_NOT_DELETE = -4;                 // 无法删除

    /**
     * Starts mDelRet at success, so a reply without a parsable delRet reads as 0.
     */
    public ArDeleteMediaParam() {
        mDelRet = MEDIA_DELETE_RESULT_SUCCESS;
    }

    // 指令参数
    public int mFileType;           // 文件类型
    public int mDirNum;             // 文件目录编号
    public int mMediaNum;           // 媒体文件编号

    // 指令返回参数
    int mDelRet;                    // 0表示成功，返回值见MEDIA_DELETE_RESULT_xxx
}
