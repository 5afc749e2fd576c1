/*
 * Carries play-record request fields in and the device's reply out. The command mutates this one
 * object in place, so callers read mRet and mRecordInfo after onCommandSuccess.
 */
package com.aldevia.arlink;

public class ArStartPlayRecordParam {
    /**
     * Codes compared against mRet, which holds the reply's startPbRet; only 0 causes mRecordInfo
     * to be filled.
     */
    public static int START_PLAY_RECORD_RESULT_SUCCESS = 0;
    public static int START_PLAY_RECORD_RESULT_FAIL_TF_NOT_EXIST = -1;
    public static int START_PLAY_RECORD_RESULT_FAIL_ALREADY_STARTED = -2;
    public static int START_PLAY_RECORD_RESULT_FAIL_OPEN_FILE_FAIL = -3;
    public static int START_PLAY_RECORD_RESULT_FAIL_EXCEED_MAX_CONNECTION = -4;
    public static int START_PLAY_RECORD_RESULT_FAIL_UNKNOWN = -5;
    public static int START_PLAY_RECORD_RESULT_FAIL_FILE_NOT_EXIST  = -6;
    public static int START_PLAY_RECORD_RESULT_FAIL_RECORDING  = -7;

    public static int START_PLAY_RECORD_RESULT_FAIL_PARAM_ERROR  = -8;
    public static int START_PLAY_RECORD_RESULT_FAIL_TF_FORMAT_ERROR  = -9;


    /**
     * Filled from videoWidth, videoHeight, totalFrame and totalTime when startPbRet is 0.
     */
    public static class RecordInfo {
        public int videoWidth;
        public int videoHeight;
        public int totalFrames;
        public int durationMs;

    }

    /**
     * Reads as success until a reply overwrites it, including when the reply has no payload.
     */
    public int mRet = START_PLAY_RECORD_RESULT_SUCCESS;
    public int mFileType = 0;
    public int mDirNum = 0;
    public int mMediaNum = 0;
    public int mSessionNo = 0;
    public RecordInfo mRecordInfo = new RecordInfo();
}
