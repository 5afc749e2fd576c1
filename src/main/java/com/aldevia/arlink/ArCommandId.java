/*
 * Integer command identifiers that go into the cmdId field of JSON command messages.
 * ArChangePasswordCommand uses EC_CMD_ID_CHANGE_PASSWORD in this way. The values are grouped by
 * range: 0x000-0x001 and 0x100-0x105 for session and audio/video streaming, 0x2xx for device
 * control, 0x3xx for media playback, 0x4xx for firmware upgrade and 0x5xx for factory test.
 * Changing a constant changes the number written into every message that uses it.
 */
package com.aldevia.arlink;

/**
 * Every identifier is distinct across all groups, so the single cmdId field can tell any two
 * commands apart. Within the Common group the declarations are not in numeric order: the talk
 * commands 0x100 and 0x101 sit among the stream commands.
 */
public class ArCommandId {

/*****************************************************************
*
*
*                                Common
*
******************************************************************/
    /** 登陆命令 */
    public static final int EC_CMD_ID_LOGIN = 0;
    /** 登出命令 */
    public static final int EC_CMD_ID_LOGOUT = 0x01;
    /** 打开音视频流传输 */
    public static final int EC_CMD_ID_START_AV = 0x102;
    /** 停止音视频流传输 */
    public static final int EC_CMD_ID_STOP_AV = 0x103;
    /** 结束语音对讲命令 */
    public static final int EC_CMD_ID_CLOSE_TALK = 0x101;
    /** 开始单向音频命令 */
    public static final int EC_CMD_ID_START_AUDIO = 0x104;
    /** 停止单向音频命令 */
    public static final int EC_CMD_ID_STOP_AUDIO = 0x105;
    /** 开始语音对讲命令 */
    public static final int EC_CMD_ID_OPEN_TALK = 0x100;

/*****************************************************************
*
*
*                                IoT Device
*
******************************************************************/
    /** 获取设备信息 */
    public static final int EC_CMD_ID_GET_DEV_INFO = 0x200;
    /** 设置设备信息 */
    public static final int EC_CMD_ID_SET_DEV_INFO = 0x201;
    /** 修改密码 */
    public static final int EC_CMD_ID_CHANGE_PASSWORD = 0x202;
    /** 镜像控制 */
    public static final int EC_CMD_ID_VIDEO_MIRROR = 0x203;
    /** 翻转控制 */
    public static final int EC_CMD_ID_VIDEO_FLIP = 0x204;
    /** 恢复出厂设置 */
    public static final int EC_CMD_ID_RESTORE_TO_FACTORY = 0x205;
    /** 格式化SD卡 */
    public static final int EC_CMD_ID_FORMAT_SD_CARD = 0x206;
    /** 开关红外灯 */
    public static final int EC_CMD_ID_RED_LAMP = 0x20A;
    /** 触发抓拍功能 */
    public static final int EC_CMD_ID_TRIGGER_SNAP = 0x281;
    /** 触发录像功能 */
    public static final int EC_CMD_ID_TRIGGER_RECORD = 0x283;
    /** 停止录像功能 */
    public static final int EC_CMD_ID_STOP_RECORD = 0x284;

/*****************************************************************
*
*
*                                Media playback
*
******************************************************************/
    /** 获取本地媒体文件列表 */
    public static final int EC_CMD_ID_GET_MEDIA_LIST = 0x300;
    /** 开始回放 */
    public static final int EC_CMD_ID_START_PLAY_RECORD = 0x301;
    /** 停止回放 */
    public static final int EC_CMD_ID_STOP_PLAY_RECORD = 0x302;
    /** 播放/暂停 */
    public static final int EC_CMD_ID_CMD_PLAY_RECORD = 0x303;
    /** 获取缩略图 */
    public static final int EC_CMD_ID_GET_THUMBNAILS = 0x304;
    /** 删除本地文件 */
    public static final int EC_CMD_ID_DELETE_MEDIA = 0x305;

/*****************************************************************
*
*
*                                Factory Test
*
******************************************************************/
    /** 设置出厂数据 */
    public static final int EC_CMD_ID_SET_FACTORY_DATA = 0x500;
    /**
     * Factory-test identifiers count upward by one from EC_CMD_ID_SET_FACTORY_DATA at 0x500.
     */
    public static final int EC_CMD_ID_START_SLEEP = 0x501;
    /**
     * Log-related commands take 0x502 to 0x504, with the get and set of the log configuration
     * adjacent.
     */
    public static final int EC_CMD_ID_GET_LOG_FILE_LIST = 0x502;
    public static final int EC_CMD_ID_GET_LOG_CONFIG = 0x503;
    public static final int EC_CMD_ID_SET_LOG_CONFIG = 0x504;
    /**
     * The file-download start and stop commands are a consecutive pair, 0x505 and 0x506, like the
     * other start/stop pairs below.
     */
    public static final int EC_CMD_ID_START_FILE_DOWNLOAD = 0x505;
    public static final int EC_CMD_ID_STOP_FILE_DOWNLOAD = 0x506;
    /**
     * 0x507 is not assigned in this class; numbering resumes at 0x508.
     */
    public static final int EC_CMD_ID_SET_FACTORY_TEST_NV_MODE = 0x508;
    /**
     * The Bluetooth test pair is 0x509 and 0x50a, written in lowercase hex.
     */
    public static final int EC_CMD_ID_START_FACTORY_TEST_BLUETOOTH = 0x509;
    public static final int EC_CMD_ID_STOP_FACTORY_TEST_BLUETOOTH = 0x50a;
    /**
     * The QR-scan test pair, 0x50b and 0x50c, ends the factory-test range. The firmware group that
     * follows uses the lower value 0x400.
     */
    public static final int EC_CMD_ID_START_FACTORY_TEST_SCAN_QR = 0x50b;
    public static final int EC_CMD_ID_STOP_FACTORY_TEST_SCAN_QR = 0x50c;

/*****************************************************************
*
*
*                                FW upgrade
*
******************************************************************/
    /** 固件升级 */
    public static final int EC_CMD_ID_FW_UPGRADE = 0x400;
}
