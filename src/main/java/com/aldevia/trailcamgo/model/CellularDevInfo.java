/*
 * A snapshot of one cellular camera's status, settings, capabilities and identity, held as public
 * mutable fields together with the numeric codes those settings use. The constructor sets most int
 * settings to -1 and flags to false, so a fresh object holds no known setting. There are two copy
 * paths. Gson converts the object to and from JSON text, and clone makes a deep copy through a
 * Java serialization round trip, which is why this class and every nested type implement
 * Serializable. Both paths skip the static constants, so only instance state travels.
 */
package com.aldevia.trailcamgo.model;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CellularDevInfo implements Serializable {

    public String devId;

    public boolean isOnline;
    public int signalStrength;
    public int batPercent;
    public int temperature;

    public int memoryCardStatus;
    public int memoryCardFreeMB;
    public int memoryCardTotalMB;

    public int uploadFreq;
    public int uploadTimeHour;
    public int uploadTimeMin;

    public int workMode;
    public int timelapseIntervalS;

    public int shootMode;
    public int videoResolution;
    public int recordDurationS;
    public int recordAudio;

    public int photoResolution;
    public int photoBurst;

    public int timeZoneOffset;
    public int dateFormat;
    public int timeFormat;

    public int workTimeOnOff;
    public int workTimeStartHour;
    public int workTimeStartMin;
    public int workTimeEndHour;
    public int workTimeEndMin;

    public int pirSensitivity;
    public int pirDetDelayS;

    public int sidePirOnOff;
    public int loopRecordOnOff;

    public boolean aiFilterOnOff;

    public String mFwVer;
    public String mMcuVer;

    /**
     * Each instance starts with its own CapabilityBean. fromJson replaces it only when the JSON
     * carries this key, and clone copies it deeply.
     */
    public CapabilityBean mCapability = new CapabilityBean();



    public String productPicUrl;

    public String userBindToken;
    public String wakeupResp;
    public WakeUpModel wakeupCheck;
    public int userSnapRequest;

    public String p2pUUID;
    public String p2pPwd;

    /**
     * Both lists are created empty for each instance and deep-copied by clone, so a copy's lists
     * can change without touching the original's.
     */
    public ArrayList<HdReqInfo> mHdPhotoReqList = new ArrayList<>();
    public ArrayList<HdReqInfo> mHdVideoReqList = new ArrayList<>();
    public boolean hasCameraSettingsSynced;
    public boolean hasOtaInfoSynced;

    public boolean memoryCardFormatReq;

    public String mCustomerName;
    public String mModelName;

    public int mOtaFwSize;
    public String mOtaVerName;
    public String mOtaDownloadUrl;

    public int lastUpdateTimeUtc;
    public GnssInfoModel gnssInfoModel;

    public String mSubModelName;
    public int mSwitchMode;
    public int mAiDetOnOff;

    public boolean AiModelUpgrade;
    public boolean isOperationModeReal;
    public int batAaPercent;
    public int batLiPercent;
    public String AiWorkMode;
    /**
     * Created empty for each instance, and clone gives the copy its own list.
     */
    public ArrayList<String> mAiDetSpeciesList = new ArrayList<>();

    public double mLocationLatitude;
    public double mLocationLongitude;
    public String mLocationName;
    public String mAddress;

    public int sharedType;

    public String cameraName;

    public int mBatType;

    public String imsi;
    public String iccid;
    public String baseBand;
    public String carrier;

    public String operationMode;

    public int fillLightType;

    public boolean starVision;

    public String mLiveVideoMode;

    /**
     * The constructor stores the auto value in mLiveVideoMode.
     */
    public static final String CELLULAR_DEV_CONNECT_TYPE_P2P = "p2p";
    public static final String CELLULAR_DEV_CONNECT_TYPE_FORWARD = "forward";
    public static final String CELLULAR_DEV_CONNECT_TYPE_AUTO = "auto";

    /**
     * The shoot-mode, work-mode, video-resolution and video-length codes are static but not final.
     * They are therefore not compile-time constants and cannot serve as switch case labels.
     */
    public static int SHOOT_MODE_PHOTO = 0;
    public static int SHOOT_MODE_VIDEO = 1;
    public static int SHOOT_MODE_PHOTO_VIDEO = 2;

    public static int WORK_MODE_MOTION_DETECTION = 0;
    public static int WORK_MODE_TIMELAPSE_NORMAL = 1;
    public static int WORK_MODE_TIMELAPSE_VIDEO = 2;

    /**
     * Values 1 to 4 equal the number of uploads per day in the name, and 0 is the every-trigger
     * choice.
     */
    public static final int UPLOAD_FREQ_EVERY_TRIGGER = 0;
    public static final int UPLOAD_FREQ_ONCE_A_DAY = 1;
    public static final int UPLOAD_FREQ_TWICE_A_DAY = 2;
    public static final int UPLOAD_FREQ_THREE_TIMES_A_DAY = 3;
    public static final int UPLOAD_FREQ_FOUR_TIMES_A_DAY = 4;

    /**
     * Codes are positions, not sizes: 8K is 5 and 5K is 6, so comparing codes numerically does not
     * order resolutions by size.
     */
    public static int VIDEO_RESOLUTION_720P = 0;
    public static int VIDEO_RESOLUTION_1080P = 1;
    public static int VIDEO_RESOLUTION_1296P = 2;
    public static int VIDEO_RESOLUTION_2K = 3;
    public static int VIDEO_RESOLUTION_4K = 4;
    public static int VIDEO_RESOLUTION_8K = 5;
    public static int VIDEO_RESOLUTION_5K = 6;

    /**
     * Each value is the length in seconds, in steps of 5 from 5 to 60.
     */
    public static int VIDEO_LENGTH_5S = 5;
    public static int VIDEO_LENGTH_10S = 10;
    public static int VIDEO_LENGTH_15S = 15;
    public static int VIDEO_LENGTH_20S = 20;
    public static int VIDEO_LENGTH_25S = 25;
    public static int VIDEO_LENGTH_30S = 30;
    public static int VIDEO_LENGTH_35S = 35;
    public static int VIDEO_LENGTH_40S = 40;
    public static int VIDEO_LENGTH_45S = 45;
    public static int VIDEO_LENGTH_50S = 50;
    public static int VIDEO_LENGTH_55S = 55;
    public static int VIDEO_LENGTH_60S = 60;

    /**
     * Burst values equal the photo count in their name, unlike the resolution codes below.
     */
    public static final int PHOTO_BURST_1P = 1;
    public static final int PHOTO_BURST_2P = 2;
    public static final int PHOTO_BURST_3P = 3;

    /**
     * Codes run 0 to 10 in order of the megapixel count in the name, so 8MP is code 2, not 8.
     */
    public static final int PHOTO_RESOLUTION_2MP = 0;
    public static final int PHOTO_RESOLUTION_4MP = 1;
    public static final int PHOTO_RESOLUTION_8MP = 2;
    public static final int PHOTO_RESOLUTION_16MP = 3;
    public static final int PHOTO_RESOLUTION_20MP = 4;
    public static final int PHOTO_RESOLUTION_24MP = 5;
    public static final int PHOTO_RESOLUTION_32MP = 6;
    public static final int PHOTO_RESOLUTION_36MP = 7;
    public static final int PHOTO_RESOLUTION_42MP = 8;
    public static final int PHOTO_RESOLUTION_48MP = 9;
    public static final int PHOTO_RESOLUTION_60MP = 10;

    public static final int TIME_FORMAT_24H = 0;
    public static final int TIME_FORMAT_12H = 1;

    public static final int DATE_FORMAT_DD_MM_YYYY = 0;
    public static final int DATE_FORMAT_MM_DD_YYYY = 1;
    public static final int DATE_FORMAT_YYYY_MM_DD = 2;

    /**
     * Each value is an offset in seconds. Names with an underscore after GMT hold zero or negative
     * values and the others positive ones. Some zones are part hours: TIME_ZONE_GMT545 is 20700 =
     * 5 × 3600 + 45 × 60, and TIME_ZONE_GMT_330 is -12600 = -3.5 × 3600.
     */
    public static final int TIME_ZONE_GMT_00 = 0;
    public static final int TIME_ZONE_GMT_01 = -3600;
    public static final int TIME_ZONE_GMT_20 = -7200;
    public static final int TIME_ZONE_GMT_30 = -10800;
    public static final int TIME_ZONE_GMT_330 = -12600;
    public static final int TIME_ZONE_GMT_40 = -14400;
    public static final int TIME_ZONE_GMT_50 = -18000;
    public static final int TIME_ZONE_GMT_60 = -21600;
    public static final int TIME_ZONE_GMT_70 = -25200;
    public static final int TIME_ZONE_GMT_80 = -28800;
    public static final int TIME_ZONE_GMT_90 = -32400;
    public static final int TIME_ZONE_GMT_930 = -34200;
    public static final int TIME_ZONE_GMT_10 = -36000;
    public static final int TIME_ZONE_GMT_11 = -39600;
    public static final int TIME_ZONE_GMT_12 = -43200;
    public static final int TIME_ZONE_GMT1 = 3600;
    public static final int TIME_ZONE_GMT2 = 7200;
    public static final int TIME_ZONE_GMT3 = 10800;
    public static final int TIME_ZONE_GMT40 = 14400;
    public static final int TIME_ZONE_GMT50 = 18000;
    public static final int TIME_ZONE_GMT530 = 19800;
    public static final int TIME_ZONE_GMT545 = 20700;
    public static final int TIME_ZONE_GMT60 = 21600;
    public static final int TIME_ZONE_GMT70 = 25200;
    public static final int TIME_ZONE_GMT80 = 28800;
    public static final int TIME_ZONE_GMT10 = 36000;
    public static final int TIME_ZONE_GMT11 = 39600;
    public static final int TIME_ZONE_GMT12 = 43200;
    public static final int TIME_ZONE_GMT13 = 46800;
    public static final int TIME_ZONE_GMT330 = 12600;
    public static final int TIME_ZONE_GMT430 = 16200;
    public static final int TIME_ZONE_GMT630 = 23400;
    public static final int TIME_ZONE_GMT1030 = 37800;
    public static final int TIME_ZONE_GMT90 = 32400;
    public static final int TIME_ZONE_GMT930 = 34200;

    public static final int MOTION_DETECTION_SENSITIVITY_LOW = 0;
    public static final int MOTION_DETECTION_SENSITIVITY_MIDDLE = 1;
    public static final int MOTION_DETECTION_SENSITIVITY_HIGH = 2;

    /**
     * Intervals are in seconds, from 5 up to 3600 for one hour; for example, 15MIN is 15 × 60 =
     * 900.
     */
    public static final int MOTION_DETECTION_INTERVAL_5S = 5;
    public static final int MOTION_DETECTION_INTERVAL_10S = 10;
    public static final int MOTION_DETECTION_INTERVAL_15S = 15;
    public static final int MOTION_DETECTION_INTERVAL_20S = 20;
    public static final int MOTION_DETECTION_INTERVAL_30S = 30;
    public static final int MOTION_DETECTION_INTERVAL_40S = 40;

    public static final int MOTION_DETECTION_INTERVAL_50S = 50;
    public static final int MOTION_DETECTION_INTERVAL_1MIN= 60;
    public static final int MOTION_DETECTION_INTERVAL_2MIN= 120;
    public static final int MOTION_DETECTION_INTERVAL_3MIN	= 180;
    public static final int MOTION_DETECTION_INTERVAL_4MIN	= 240;
    public static final int MOTION_DETECTION_INTERVAL_5MIN	= 300;
    public static final int MOTION_DETECTION_INTERVAL_6MIN	= 360;
    public static final int MOTION_DETECTION_INTERVAL_7MIN	= 420;
    public static final int MOTION_DETECTION_INTERVAL_8MIN	= 480;

    public static final int MOTION_DETECTION_INTERVAL_9MIN	= 540;
    public static final int MOTION_DETECTION_INTERVAL_10MIN	= 600;
    public static final int MOTION_DETECTION_INTERVAL_15MIN	= 900;
    public static final int MOTION_DETECTION_INTERVAL_20MIN	= 1200;
    public static final int MOTION_DETECTION_INTERVAL_25MIN	= 1500;
    public static final int MOTION_DETECTION_INTERVAL_30MIN	= 1800;
    public static final int MOTION_DETECTION_INTERVAL_35MIN	= 2100;
    public static final int MOTION_DETECTION_INTERVAL_40MIN	= 2400;
    public static final int MOTION_DETECTION_INTERVAL_45MIN	= 2700;
    public static final int MOTION_DETECTION_INTERVAL_50MIN	= 3000;
    public static final int MOTION_DETECTION_INTERVAL_55MIN	= 3300;
    public static final int MOTION_DETECTION_INTERVAL_1HOUR	 = 3600;

    public static final int SWITCH_MODE_SET_UP	= 0;
    public static final int SWITCH_MODE_ON	= 1;

    public static final int MEMORY_CARD_STATUS_NORMAL	= 0;
    public static final int MEMORY_CARD_STATUS_ABNORMAL	= 1;
    public static final int MEMORY_CARD_STATUS_UNDETECTED	= 2;

    public static final int OPERATION_MODE_LOW_POWER	= 0;
    public static final int OPERATION_MODE_KEEP_ALIVE	= 1;

    public static final int AISP_FILLLIGHTTYPE_INFRALED = 0;  // 红外
    public static final int AISP_FILLLIGHTTYPE_WHITELED = 1;  // 白光

    /**
     * Gson writes every non-static field, including the nested capability, GNSS and request lists.
     * With default settings, null fields such as an unset gnssInfoModel are left out of the text.
     */
    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Ignores this object's state and returns a new instance, or null for null or empty input.
     * Gson runs the public no-argument constructor, so keys missing from the JSON keep the -1,
     * false and other defaults set there. Passing getClass means a subclass receiver yields that
     * subclass.
     */
    public CellularDevInfo fromJson(String json) {
        return new Gson().fromJson(json,getClass());
    }

    /**
     * Makes a deep copy by writing this object to an in-memory byte stream with Java serialization
     * and reading it back, so nested beans, lists and models are new objects in the copy. It never
     * calls super.clone, so the class needs no Cloneable. If either stream step throws, the stack
     * trace is printed and null is returned, so callers must handle a null copy.
     */
    @Override
    public CellularDevInfo clone(){
        CellularDevInfo devInfo = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(byteOut);
            oos.writeObject(this);
            ByteArrayInputStream byteInt = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(byteInt);
            devInfo = (CellularDevInfo) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        return devInfo;
    }

    /**
     * Most int settings start at -1, a value none of this class's constants use, so it stays
     * distinguishable from any real code. Flags start false, the location at 0 and the live video
     * mode at auto.
     */
    public CellularDevInfo() {
        isOnline = false;
        signalStrength = -1;
        batPercent = -1;
        temperature = -1;

        memoryCardStatus = -1;
        memoryCardFreeMB = -1;
        memoryCardTotalMB = -1;

        uploadFreq = -1;
        uploadTimeHour = -1;
        uploadTimeMin = -1;

        workMode = -1;
        timelapseIntervalS = -1;

        shootMode = -1;
        videoResolution = -1;
        recordDurationS = -1;
        recordAudio = -1;

        photoResolution = -1;
        photoBurst = -1;

        timeZoneOffset = -1;
        dateFormat = -1;
        timeFormat = -1;

        workTimeOnOff = -1;
        workTimeStartHour = -1;
        workTimeStartMin = -1;
        workTimeEndHour = -1;
        workTimeEndMin = -1;

        pirSensitivity = -1;
        pirDetDelayS = -1;

        sidePirOnOff = -1;
        loopRecordOnOff = -1;
        aiFilterOnOff = false;

        hasCameraSettingsSynced = false;
        hasOtaInfoSynced = false;

        memoryCardFormatReq = false;

        mModelName = "";

        mOtaFwSize = 0;

        // lastUpdateTimeUtc also starts at -1 and gnssInfoModel at null, so readers must allow for
        // no data yet.
        lastUpdateTimeUtc = -1;
        gnssInfoModel = null;
        mSwitchMode = -1;
        mAiDetOnOff = -1;

        AiModelUpgrade = false;
        isOperationModeReal = false;
        batAaPercent = -1;
        batLiPercent = -1;
        AiWorkMode = "";

        mLocationLatitude = 0;
        mLocationLongitude = 0;

        sharedType = -1;
        mBatType = -1;

        fillLightType = -1;  // 0:infrared  1:light
        starVision = false;

        mLiveVideoMode = CELLULAR_DEV_CONNECT_TYPE_AUTO;

        // Assigned here although declared below. Java allows this because declaration order
        // matters only for initializer order, and this field has no initializer.
        supportFactoryTestMode = false;
    }

    public boolean supportFactoryTestMode;

    /**
     * A serializable set of feature flags and allowed option lists; every flag defaults to false
     * and every list to empty.
     */
    public static class CapabilityBean implements Serializable {
        public List<Integer> mPhotoResolutions = new ArrayList<>();
        public List<Integer> mPhotoResolutionsCellular = new ArrayList<>();
        public List<Integer> mVideoResolutions = new ArrayList<>();
        public List<Integer> mRecordLengths = new ArrayList<>();

        public boolean mSupportSidePir;
        public boolean mSupportAi;
        public List<String> mDeviceSupportAISpec = new ArrayList<>();
        public boolean mSupportUserSnap;
        public boolean supportKeepAlive;

        public boolean supportLiveStream;
        public boolean supportMultiCheckInPerDay;
        public boolean supportPhotoAndVideo;
        public boolean supportBatAaAndLi;
        public boolean supportAiIsp;

        public boolean supportUnlimitedRichMedia;
        public boolean support2WayAudio;

        public boolean supportGnss;

        public boolean supportRussia;
        {
            // This block runs after the list field initializers above it, so each list exists
            // before it is cleared, and every flag ends false.
            mPhotoResolutions.clear();
            mPhotoResolutionsCellular.clear();
            mVideoResolutions.clear();
            mRecordLengths.clear();

            mSupportSidePir = false;
            mSupportAi = false;
            mDeviceSupportAISpec.clear();
            mSupportUserSnap = false;
            supportKeepAlive = false;

            supportLiveStream = false;
            supportMultiCheckInPerDay = false;
            supportPhotoAndVideo = false;
            supportBatAaAndLi = false;
            supportAiIsp = false;
            supportUnlimitedRichMedia = false;

            support2WayAudio = false;
            supportGnss = false;
            supportRussia = false;
        }

        /**
         * Package-private, so code outside this package gets a CapabilityBean through mCapability,
         * clone or deserialization rather than new.
         */
        CapabilityBean() {
        }

        /**
         * Uses the same serialization round trip as the outer clone and returns null if a stream
         * step fails.
         */
        public CapabilityBean clone(){
            CapabilityBean capabilityBean = null;
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(byteOut);
                oos.writeObject(this);
                ByteArrayInputStream byteInt = new ByteArrayInputStream(byteOut.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(byteInt);
                capabilityBean = (CapabilityBean) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            return capabilityBean;
        }
    }

    /**
     * HD 图片/视频 原图
     */
    public static class HdReqInfo implements Serializable {

        public String mediaId;
        public int    dirNum ;
        public int    mediaNum ;

        /**
         * Serialization copy like the others. With only a String and two ints it yields an
         * independent object, or null on failure.
         */
        public HdReqInfo clone(){
            HdReqInfo hdReqInfo = null;
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(byteOut);
                oos.writeObject(this);
                ByteArrayInputStream byteInt = new ByteArrayInputStream(byteOut.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(byteInt);
                hdReqInfo = (HdReqInfo) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            return hdReqInfo;
        }
    }


    /**
     * Gson by default uses field names unchanged as JSON keys, so these capitalized names must
     * match the incoming keys exactly. With no initializer, Sats stays null when its key is
     * absent.
     */
    public static class GnssInfoModel implements Serializable {
        public ArrayList<SatsModel> Sats;
        public int Status;
        public float Lat;
        public float Lng;

        public int SatsInView;
        public int SatsUsing;
        public long LocateTime;


        /**
         * Like the outer fromJson, returns a new object and leaves this one untouched.
         */
        public GnssInfoModel fromJson(String json) {
            return new Gson().fromJson(json,getClass());
        }
    }
    /**
     * Uses the same exact-name key mapping as GnssInfoModel.
     */
    public static class SatsModel implements Serializable {
        public int PRN;
        public boolean inUsing;
        public int SNR;
        public int SatType;

        public SatsModel fromJson(String json) {
            return new Gson().fromJson(json,getClass());
        }
        {
            // Gson builds SatsModel through its implicit no-argument constructor, which runs this
            // block, so any key missing from the JSON leaves its field at 0 or false.
            PRN = 0;
            inUsing = false;
            SNR = 0;
            SatType = 0;
        }
    }

    /**
     * Holds two strings. fromJson returns a new object and leaves the receiver unchanged.
     */
    public static class WakeUpModel implements Serializable {
        public String wakeupType;
        public String checkString;

        public WakeUpModel fromJson(String json) {
            return new Gson().fromJson(json,getClass());
        }
    }

}
