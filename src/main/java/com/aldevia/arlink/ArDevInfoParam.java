package com.aldevia.arlink;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Function: <br>
 *     Device parameters of ArCamera.
 */
public class ArDevInfoParam implements Serializable {
    /**
     * Timelapse video.
     */
    public static final int WORK_MODE_TIME_LAPSE_VIDEO = 2;
    /**
     * Motion Detection.
     */
    public static final int WORK_MODE_MOTION_DETECTION = 0;
    /**
     * Timelapse picture.
     */
    public static final int WORK_MODE_TIME_LAPSE_PHOTO = 3;
    /**
     * Timelapse normal.
     */
    public static final int WORK_MODE_TIME_LAPSE_NORMAL = 1;
    /**
     * Timer photo.
     */
    public static final int WORK_MODE_TIMER_PHOTO = 4;
    /**
     * Timer video.
     */
    public static final int WORK_MODE_TIMER_VIDEO = 5;
    /**
     * Video frame rate of 5 frames per second.
     */
    public static final int VIDEO_FRAMES_5 = 5;
    /**
     * Video frame rate of 10 frames per second.
     */
    public static final int VIDEO_FRAMES_10 = 10;
    /**
     * Video frame rate of 15 frames per second.
     */
    public static final int VIDEO_FRAMES_15 = 15;
    /**
     * Video frame rate of 20 frames per second.
     */
    public static final int VIDEO_FRAMES_20 = 20;
    /**
     * Video frame rate of 25 frames per second.
     */
    public static final int VIDEO_FRAMES_25 = 25;
    /**
     * Video frame rate of 30 frames per second.
     */
    public static final int VIDEO_FRAMES_30 = 30;

    /**
     * Timelapse frame rate of 2 frames per second.
     */
    public static final int DEV_WORK_MODE_TIMELAPSE_FPS_2FPS = 2;
    /**
     * Timelapse frame rate of 5 frames per second.
     */
    public static final int DEV_WORK_MODE_TIMELAPSE_FPS_5FPS = 5;
    /**
     * Timelapse frame rate of 10 frames per second.
     */
    public static final int DEV_WORK_MODE_TIMELAPSE_FPS_10FPS = 10;
    /**
     * Date format: dd/mm/yyyy.
     */
    public static final int DATE_FORMAT_DD_MM_YYYY = 0;
    /**
     * Date format: mm/dd/yyyy.
     */
    public static final int DATE_FORMAT_MM_DD_YYYY = 1;
    /**
     * Date format: yyyy/mm/dd.
     */
    public static final int DATE_FORMAT_YYYY_MM_DD = 2;
    /**
     * Time format: 24H.
     */
    public static final int TIME_FORMAT_24H = 0;
    /**
     * Time format: 12H.
     */
    public static final int TIME_FORMAT_12H = 1;
    /**
     * Photo interval of motion detection: 5s.
     */
    public static final int MOTION_DETECTION_INTERVAL_5S = 5;
    /**
     * Photo interval of motion detection: 10s.
     */
    public static final int MOTION_DETECTION_INTERVAL_10S = 10;
    /**
     * Photo interval of motion detection: 15s.
     */
    public static final int MOTION_DETECTION_INTERVAL_15S = 15;
    /**
     * Photo interval of motion detection: 20s.
     */
    public static final int MOTION_DETECTION_INTERVAL_20S = 20;
    /**
     * Photo interval of motion detection: 30s.
     */
    public static final int MOTION_DETECTION_INTERVAL_30S = 30;
    /**
     * Photo interval of motion detection: 40s.
     */
    public static final int MOTION_DETECTION_INTERVAL_40S = 40;
    /**
     * Photo interval of motion detection: 50s.
     */
    public static final int MOTION_DETECTION_INTERVAL_50S = 50;
    /**
     * Photo interval of motion detection: 1 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_1MIN = 60;
    /**
     * Photo interval of motion detection: 2 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_2MIN = 120;
    /**
     * Photo interval of motion detection: 3 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_3MIN = 180;
    /**
     * Photo interval of motion detection: 4 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_4MIN = 240;
    /**
     * Photo interval of motion detection: 5 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_5MIN = 300;
    /**
     * Photo interval of motion detection: 6 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_6MIN = 360;
    /**
     * Photo interval of motion detection: 7 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_7MIN = 420;
    /**
     * Photo interval of motion detection: 8 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_8MIN = 480;
    /**
     * Photo interval of motion detection: 9 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_9MIN = 540;
    /**
     * Photo interval of motion detection: 10 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_10MIN = 600;
    /**
     * Photo interval of motion detection: 15 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_15MIN = 900;
    /**
     * Photo interval of motion detection: 20 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_20MIN = 20 * 60;
    /**
     * Photo interval of motion detection: 25 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_25MIN = 25 * 60;
    /**
     * Photo interval of motion detection: 30 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_30MIN = 30 * 60;
    /**
     * Photo interval of motion detection: 35 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_35MIN = 35 * 60;
    /**
     * Photo interval of motion detection: 40 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_40MIN = 40 * 60;
    /**
     * Photo interval of motion detection: 45 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_45MIN = 45 * 60;
    /**
     * Photo interval of motion detection: 50 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_50MIN = 50 * 60;
    /**
     * Photo interval of motion detection: 55 min.
     */
    public static final int MOTION_DETECTION_INTERVAL_55MIN = 55 * 60;
    /**
     * Photo interval of motion detection 1hour.
     */
    public static final int MOTION_DETECTION_INTERVAL_1HOUR = 60 * 60;
    /**
     * Workday: every day.
     */
    public static final int DEV_WORK_DATE_EVERY_DAY = 0;
    /**
     * Workday: Monday.
     */
    public static final int DEV_WORK_DATE_MONDAY = 1;
    /**
     * Workday: Tuesday.
     */
    public static final int DEV_WORK_DATE_TUESDAY = 2;
    /**
     * Workday: Wednesday.
     */
    public static final int DEV_WORK_DATE_WEDNESDAY = 3;
    /**
     * Workday: Thursday.
     */
    public static final int DEV_WORK_DATE_THURSDAY = 4;
    /**
     * Workday: Friday.
     */
    public static final int DEV_WORK_DATE_FRIDAY = 5;
    /**
     * Workday: Saturday.
     */
    public static final int DEV_WORK_DATE_SATURDAY = 6;
    /**
     * Workday: Sunday.
     */
    public static final int DEV_WORK_DATE_SUNDAY = 7;
    /**
     * Sensitivity of motion detection: low.
     */
    public static final int MOTION_DETECTION_SENSITIVITY_LOW = 0;
    /**
     * Sensitivity of motion detection: middle.
     */
    public static final int MOTION_DETECTION_SENSITIVITY_MIDDLE = 1;
    /**
     * Sensitivity of motion detection: high.
     */
    public static final int MOTION_DETECTION_SENSITIVITY_HIGH = 2;
    /**
     * Power: outdoor power.
     */
    public static final int DEV_POWER_FREQ_OUTDOOR = 0;
    /**
     * 50Hz power.
     */
    public static final int DEV_POWER_FREQ_50HZ = 1;
    /**
     * 60Hz power.
     */
    public static final int DEV_POWER_FREQ_60HZ = 2;
    /**
     * Record mode: loop recording.
     */
    public static final int RECORD_MODE_LOOP = 0;
    /**
     * Record mode: no loop recording.
     */
    public static final int RECORD_MODE_NOT_LOOP = 1;
    /**
     * Shooting mode: cameras only shoot.
     */
    public static final int SHOOT_MODE_PIC = 0;
    /**
     * Shooting mode: cameras only record.
     */
    public static final int SHOOT_MODE_RECORD = 1;
    /**
     * Shooting mode: cameras shoot photo and record.
     */
    public static final int SHOOT_MODE_PIC_AND_RECORD = 2;
    /**
     * Video resolution 360p.
     */
    public static final int VIDEO_RESOLUTION_360P = 0;
    /**
     * Video resolution 720P.
     */
    public static final int VIDEO_RESOLUTION_720P = 1;
    /**
     * Video resolution 1080p.
     */
    public static final int VIDEO_RESOLUTION_1080P = 2;
    /**
     * Video resolution 1296p.
     */
    public static final int VIDEO_RESOLUTION_1296P = 3;
    /**
     * Video resolution 2k.
     */
    public static final int VIDEO_RESOLUTION_2K = 4;
    /**
     * Video resolution 4k.
     */
    public static final int VIDEO_RESOLUTION_4K = 5;
    /**
     * Video resolution 8k.
     */
    public static final int VIDEO_RESOLUTION_8K = 6;
    /**
     * Video resolution 6k.
     */
    public static final int VIDEO_RESOLUTION_6K = 7;
    /**
     * Video resolution 5k.
     */
    public static final int VIDEO_RESOLUTION_5K = 8;
    /**
     * Video resolution auto.
     */
    public static final int VIDEO_RESOLUTION_AUTO = 100;
    /**
     * Picture resolution 2M.
     */
    public static final int PIC_RESOLUTION_2MP = 0;
    /**
     * Picture resolution 4M.
     */
    public static final int PIC_RESOLUTION_4MP = 1;
    /**
     * Picture resolution 8M.
     */
    public static final int PIC_RESOLUTION_8MP = 2;
    /**
     * Photo resolution 16M.
     */
    public static final int PIC_RESOLUTION_16MP = 3;
    /**
     * Photo resolution 20M.
     */
    public static final int PIC_RESOLUTION_20MP = 4;
    /**
     * Photo resolution 24M.
     */
    public static final int PIC_RESOLUTION_24MP = 5;
    /**
     * Photo resolution 32M.
     */
    public static final int PIC_RESOLUTION_32MP = 6;
    /**
     * Photo resolution 36M.
     */
    public static final int PIC_RESOLUTION_36MP = 7;
    /**
     * Photo resolution 42M.
     */
    public static final int PIC_RESOLUTION_42MP = 8;
    /**
     * Photo resolution 48M.
     */
    public static final int PIC_RESOLUTION_48MP = 9;
    /**
     * Photo resolution 60M.
     */
    public static final int PIC_RESOLUTION_60MP = 10;
    /**
     * Photo resolution 64M.
     */
    public static final int PIC_RESOLUTION_64MP = 11;
    /**
     * Photo resolution 84M.
     */
    public static final int PIC_RESOLUTION_84MP = 12;
    /**
     * Photo resolution is 50M.
     */
    public static final int PIC_RESOLUTION_50MP = 13;
    /**
     * Photo resolution is 12MP.
     */
    public static final int PIC_RESOLUTION_12MP = 14;
    /**
     * Battery type 6V .
     */
    public static final int BAT_TYPE_AA_6V = 0;
    /**
     * Battery type 12V .
     */
    public static final int BAT_TYPE_AA_12V = 1;
    /**
     * Battery type Li .
     */
    public static final int BAT_TYPE_LI = 2;
    /**
     * Battery type AA+Li .
     */
    public static final int BAT_TYPE_AA_LI = 3;
    /**
     * Photo resolution auto.
     */
    public static final int PIC_RESOLUTION_AUTO = 100;
    /**
     * burst:1P .
     */
    public static final int PHOTO_BURST_1P = 1;
    /**
     * burst:2P .
     */
    public static final int PHOTO_BURST_2P = 2;
    /**
     * burst:3P .
     */
    public static final int PHOTO_BURST_3P = 3;
    /**
     * burst:4P .
     */
    public static final int PHOTO_BURST_4P = 4;
    /**
     * burst:5P .
     */
    public static final int PHOTO_BURST_5P = 5;
    /**
     * Values for mLanguageCode. getMessage sends the string unchanged as languageCode. Several
     * differ from the ISO 639-1 code of the language they name, for example "po", "jp" and "kr",
     * so do not normalise them.
     */
    public static final String DEV_LANGUAGE_CODE_ENGLISH = "en";
    public static final String DEV_LANGUAGE_CODE_FRENCH = "fr";
    public static final String DEV_LANGUAGE_CODE_DEUTSCH = "de";
    public static final String DEV_LANGUAGE_CODE_SPANISH = "es";
    public static final String DEV_LANGUAGE_CODE_PORTUGUESE = "po";
    public static final String DEV_LANGUAGE_CODE_ITALIAN = "it";
    public static final String DEV_LANGUAGE_CODE_RUSSIAN = "ru";
    public static final String DEV_LANGUAGE_CODE_POLISH = "pl";
    public static final String DEV_LANGUAGE_CODE_DUTCH = "du";
    public static final String DEV_LANGUAGE_CODE_SIMPLE_CHINESE = "cn";
    public static final String DEV_LANGUAGE_CODE_JAPANESE = "jp";
    public static final String DEV_LANGUAGE_CODE_KOREAN = "kr";
    /**
     * Czech Republic.
     */
    public static final String DEV_LANGUAGE_CODE_CZ = "cz";
    /**
     * Denmark .
     */
    public static final String DEV_LANGUAGE_CODE_DANISH = "da";
    /**
     * Suomi:Finland .
     */
    public static final String DEV_LANGUAGE_CODE_SUOMI = "su";
    /**
     * Sweden: Swedish.
     */
    public static final String DEV_LANGUAGE_CODE_SWEDISH = "sv";
    /**
     * Norwegian.
     */
    public static final String DEV_LANGUAGE_CODE_NORWEGIAN = "no";
    /**
     * Slovakia .
     */
    public static final String DEV_LANGUAGE_CODE_SK = "sk";
    /**
     * Slovenian.
     */
    public static final String DEV_LANGUAGE_CODE_SL = "sl";
    /**
     * Hungary.
     */
    public static final String DEV_LANGUAGE_CODE_HU = "hu";
    /**
     * Croatia.
     */
    public static final String DEV_LANGUAGE_CODE_HR = "hr";
    /**
     * Bulgaria.
     */
    public static final String DEV_LANGUAGE_CODE_BG = "bg";
    /**
     * Romania.
     */
    public static final String DEV_LANGUAGE_CODE_RO = "ro";
    /**
     * Work mode.
     */
    public int mWorkMode = -1;
    /**
     * Timelapse interval.
     */
    public int mTimelapseIntervalS = -1;
    /**
     * Shooting mode: cameras only shoot, cameras only record, and cameras shoot photo and record.
     */
    public int mShootMode = -1;
    /**
     * Video resolution.
     */
    public int mVideoResolution = -1;
    /**
     * Video recording duration.
     */
    public int mRecordDuration = -1;
    /**
     * Video audio.
     */
    public int mRecordAudio = -1;
    /**
     * Picture resolution.
     */
    public int mPicResolution = -1;
    /**
     * Continuous shots.
     */
    public int mContinuousShootCnt = -1;
    /**
     * Date format: dd/mm/yyyy, mm/dd/yyyy, yyyy/mm/dd.
     */
    public int mDateFormat = -1;
    /**
     * Time format: 24H, 12H.
     */
    public int mTimeFormat = -1;
    /**
     * Work time enable or disable.
     */
    public int mWorkTimeOnOff = -1;
    /**
     * Start hour.
     */
    public int mWorkTimeStartHour = -1;
    /**
     * Start minute.
     */
    public int mWorkTimeStartMin = -1;
    /**
     * End hour.
     */
    public int mWorkTimeEndHour = -1;
    /**
     * End minute.
     */
    public int mWorkTimeEndMin = -1;
    /**
     * Whether to enable the information on photos.
     */
    public int mOsdEnable = -1;
    /**
     * Whether to turn on Wi-Fi LED.
     */
    public int mWiFiLedEnable = -1;
    /**
     * Whether to enable screen.
     */
    public int mWifiScreenOnOff = -1;
    /**
     * Language code.
     */
    public String mLanguageCode = null;
    /**
     * Longitude of camera location.
     */
    public String mLongitude;
    /**
     * Latitude of camera location.
     */
    public String mLatitude;
    /**
     * Record mode: loop or not loop.
     */
    public int mRecordMode = -1;
    /**
     * Speaker volume.
     */
    public int mSpkVol = -1;
    /**
     * Microphone volume.
     */
    public int mMicVol = -1;
    /**
     * Secure code on or off.
     */
    public int mSecureCodeOnOff = -1;
    /**
     * First digit of secure code.
     */
    public int mSecureCode0 = -1;
    /**
     * Second digit of secure code.
     */
    public int mSecureCode1 = -1;
    /**
     * Third digit of secure code.
     */
    public int mSecureCode2 = -1;
    /**
     * Fourth digit of secure code.
     */
    public int mSecureCode3 = -1;
    /**
     * Work date.
     */
    public int mWorkDate;
    /**
     * Device id.
     */
    public String mDevId;
    /**
     * Firmware version name.
     */
    public String mFWVerName;
    /**
     * Firmware version code.
     */
    public int mFWVerCode;
    /**
     * Device model name.
     */
    public String mModelName;
    /**
     * Device sub-model name.
     */
    public String mSubModelName;
    /**
     * Device customer name.
     */
    public String mCustomerName;
    /**
     * BLE version name.
     */
    public String mBleVerName;
    /**
     * BLE version code.
     */
    public int mBleVerCode;
    /**
     * Temperature.
     */
    public int mTemperature;
    /**
     * Size of SD card storage space.
     */
    public int mSdTotalMB;
    /**
     * Free SD card space.
     */
    public int mSdFreeMB;
    /**
     * Main battery percent.
     */
    public int mMainBatPercent = -1;
    /**
     * Emergency Battery Percent.
     */
    public int mEmergencyBatPercent = -1;
    /**
     * Product Name.
     */
    public String mProductName;
    /**
     * Device Bluetooth address.
     */
    public String bleMac = "";
    /**
     * SIM card ICCID.
     */
    public String iccid = "";
    /**
     * Cellular signal percent.
     */
    public int cellularSignalPercent;
    /**
     * Cellular signal RSRP.
     */
    public int cellularSignalRsrp;
    /**
     * Battery Type.
     */
    public int mBatType = 0;
    /**
     * Based on the main battery type, current battery type is: AA or Li.
     */
    public int mCurBatType = 0;
    /**
     * RTC status.
     */
    public int mRtcStatus;

    /**
     * Starts as "" rather than null. Like the other status fields, it is never sent, because
     * ArDevInfoSetCommand.getMessage only sends the fields it lists.
     */
    public String mRtcTime = "";
    /**
     * Vertices of the detection area.
     */
    public int mDetectionAreaVertex0X = -1;
    /**
     * Each of the eight vertex coordinates is sent only when it is not -1, independently of the
     * others, so one request can carry some vertices and not others.
     */
    public int mDetectionAreaVertex0Y = -1;
    public int mDetectionAreaVertex1X = -1;
    public int mDetectionAreaVertex1Y = -1;
    public int mDetectionAreaVertex2X = -1;
    public int mDetectionAreaVertex2Y = -1;
    public int mDetectionAreaVertex3X = -1;
    public int mDetectionAreaVertex3Y = -1;
    /**
     * Device capabilities.
     */
    public CapabilityBean mCapability;

    /**
     * Must stay Serializable, with serializable field types, because both clone methods copy by
     * Java serialization. ArDevInfoParam.clone copies this bean together with the outer object.
     */
    public static class CapabilityBean implements Serializable {
        /**
         * Whether to support global speaker volume adjustment.
         */
        public boolean mSupportAdjustSpkVolume = false;
        /**
         * Whether to support global microphone volume adjustment.
         */
        public boolean mSupportAdjustMicVolume = false;
        /**
         * Whether to support the switch of camera screen display information.
         */
        public boolean mSupportOsdOnOffSetting = false;
        /**
         * Whether to support the switch of the Wi-Fi LED.
         */
        public boolean mSupportWiFiLedOnOffSetting = false;
        /**
         * Whether to support infrared LED light.
         */
        public boolean mSupportInfraLedSetting = false;
        /**
         * Whether to support remote live chat.
         */
        public boolean mSupportLiveChat = false;
        /**
         * Whether to support screen display.
         */
        public boolean mSupportScreen = true;
        /**
         * Whether to support screen on or off.
         */
        public boolean mSupportScreenOnOff = false;
        /**
         * Whether to support different fill light led type.
         */
        public boolean mSupportFillLightLedType = false;
        /**
         * Supported languages.
         */
        public List<String> mLanguages = new ArrayList<>();
        /**
         * Supported photo resolution.
         */
        public List<Integer> mImgResolutions = new ArrayList<>();
        /**
         * Supported video resolution.
         */
        public List<Integer> mVideoResolutions = new ArrayList<>();
        /**
         * Whether to support side pir module.
         */
        public boolean mSupportSidePir = false;
        /**
         * Whether to enable AI algorithm filtering.
         */
        public boolean mEnableAiFilter = false;
        /**
         * Whether to support Locking Screen.
         */
        public boolean mSupportLockScreen = false;
        /**
         * Whether to display detailed video resolution.
         */
        public boolean mDispDetailVideoResolution = false;

        /**
         * Package-private, so code outside this package cannot call new CapabilityBean().
         * ArDevInfoParam's constructor always creates one.
         */
        CapabilityBean() {
            mSupportLockScreen = false;
        }

        /**
         * Deep copy made by serializing and reading back, so the three lists are copied too and
         * the copy shares no mutable state with this bean. Returns null when serialization fails;
         * the exception is only printed.
         */
        @Override
        public CapabilityBean clone() {
            ByteArrayOutputStream byteOut;
            ObjectOutputStream objectOut;
            ObjectInputStream objectIn;
            ByteArrayInputStream byteIn;
            Object obj = null;
            try {
                byteOut = new ByteArrayOutputStream();
                objectOut = new ObjectOutputStream(byteOut);
                // Throws NotSerializableException if any reachable field is not Serializable,
                // which ends in a null return.
                objectOut.writeObject(this);
                byteIn = new ByteArrayInputStream(byteOut.toByteArray());
                objectIn = new ObjectInputStream(byteIn);
                obj = objectIn.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            return (CapabilityBean) obj;
        }
    }

    /**
     * These five fields have no initializer; the constructor sets them to -1. Of them,
     * ArDevInfoSetCommand sends only mFillLightLedType, mStarlightNightVision and mVideoFps.
     * mScreenType and mWifiSocType are never sent.
     */
    public int mFillLightLedType;
    public int mScreenType;
    public int mWifiSocType;
    public int mStarlightNightVision;
    public int mVideoFps;
    /**
     * Power frequency.
     */
    public int mPwrFreq = -1;
    /**
     * Timestamp, UTC time, in seconds.
     */
    public int mUtcTimeSec = -1;
    /**
     * Time zone.
     */
    public int mTimeZone = -1;
    /**
     * DST enable or disable.
     */
    public int mTimeDst = -1;

    /**
     * -1 means not set and keeps this field out of the set command, so -1 itself can never be sent
     * as an evComp value.
     */
    public int mEvComp;
    /**
     * Set to -1 in the constructor, so it is only sent as timelapseFps once it has been assigned.
     */
    public int mTimelapseFps;
    /**
     * PIR sensitivity.
     */
    public int mPirSensitivity = -1;
    /**
     * PIR detection interval.
     */
    public int mPirDetInterval = -1;
    /**
     * Side PIR on or off.
     */
    public int mSidPirOnOff = -1;

    /**
     * Status only. Both default to false and are never sent by the set command, so false cannot be
     * told apart from not reported.
     */
    public boolean mIsSolarCharging;
    public boolean mIsCharging;

    /**
     * 检查sd卡是否异常.
     */
    public int mIsSdCardFormatErr = -1;
    /**
     * 是否开启ai算法.
     */
    public int mAiFilterOnOff = -1;

    /**
     * Separate from mWorkMode. This field is never sent by ArDevInfoSetCommand, which sends
     * mWorkMode as workMode.
     */
    public int cameraWorkMode = -1;

    /**
     * Every settable int starts at -1, meaning not set, and every settable String starts at null.
     * ArDevInfoSetCommand skips such fields, so a fresh instance produces a request holding only
     * cmdId. The fields assigned here are the ones without an initializer. mCapability is always
     * created, so it is non-null after construction.
     */
    public ArDevInfoParam() {
        mFillLightLedType = -1;
        mScreenType = -1;
        mWifiSocType = -1;
        mStarlightNightVision = -1;
        mVideoFps = -1;
        // -1 rather than DEV_WORK_DATE_EVERY_DAY (0), so an untouched instance does not change the
        // work date.
        mWorkDate = -1;
        mEvComp = -1;
        mTimelapseFps = -1;
        cellularSignalPercent = -1;
        cellularSignalRsrp = -1;
        mRtcStatus = -1;
        mCapability = new CapabilityBean();
    }

    /**
     * Deep copy through Java serialization, including mCapability and its lists, so edits to the
     * copy never reach this object. The result has the same runtime class as this object. Returns
     * null if serialization fails, for example when a subclass adds a field that is not
     * Serializable; the exception is only printed.
     */
    @Override
    public ArDevInfoParam clone() {
        ByteArrayOutputStream byteOut;
        ObjectOutputStream objectOut;
        ObjectInputStream objectIn;
        ByteArrayInputStream byteIn;
        Object obj = null;
        try {
            byteOut = new ByteArrayOutputStream();
            objectOut = new ObjectOutputStream(byteOut);
            objectOut.writeObject(this);
            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            objectIn = new ObjectInputStream(byteIn);
            obj = objectIn.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return (ArDevInfoParam) obj;
    }

    /**
     * Gson writes every instance field, including the -1 "not set" values and the nested
     * mCapability. Static constants are left out, and a default Gson omits null fields.
     */
    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Does not read or change this object. It returns a new instance of this object's runtime
     * class built from json, and null json returns null. Fields missing from json keep the values
     * the no-argument constructor gives, for example -1.
     */
    public ArDevInfoParam fromJson(String json) {
        return new Gson().fromJson(json, getClass());
    }
}
