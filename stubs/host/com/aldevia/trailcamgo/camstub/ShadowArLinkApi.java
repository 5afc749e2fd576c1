// Stand-in for the native half of the camera link (libArLink) and the WiFi trail camera behind it: a Robolectric
// shadow of ArLinkApi's natives that answers login, commands, thumbnails, file data and streams from a camera model.
package com.aldevia.trailcamgo.camstub;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArLinkApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Register with {@code @Config(shadows = ShadowArLinkApi.class)}, then {@code ShadowArLinkApi.start(new Camera(...))}.
 * Callbacks reach ArLinkApi's package-private statics by reflection, in the argument order the app's consumers
 * read (video: 7th frame type, 8th width, 9th height; thumbnail/file: devId, dirNum, mediaNum, mediaId, size, JPEG).
 */
@Implements(ArLinkApi.class)
public class ShadowArLinkApi {
    /** The uid a WiFi camera answers to on its own hotspot (DevSetupDialog, WifiTestFragment). */
    public static final String LAN_UID = "LBCS-000000-CCCJJ";

    private static final List<Camera> sCameras = new CopyOnWriteArrayList<>();
    private static final Map<Integer, Session> sSessions = new ConcurrentHashMap<>();
    private static final AtomicInteger sNextHandle = new AtomicInteger(1);
    private static final Map<String, Method> sCallbacks = new ConcurrentHashMap<>();

    private static final String DEFAULT_INFO = "{fwVerName:'V1.2.6',fwVerCode:126,bleVerName:'V1.0.3',bleVerCode:103,"
            + "pwrFreq:1,timeZoneOffset:0,timeDst:0,batPercent:86,batType:0,curBatType:0,isCharging:false,"
            + "isSolarCharging:false,temperature:24,workMode:0,timelapseInterval:60,shootMode:0,videoResolution:2,"
            + "recordDuration:10,recordAudio:1,picResolution:2,continuousShootCnt:1,dateFormat:0,timeFormat:0,"
            + "recordMode:0,sdCardFormatErr:0,spkVol:60,micVol:60,languageCode:'en',workTimeOnOff:0,"
            + "workTimeStartHour:18,workTimeStartMin:0,workTimeEndHour:6,workTimeEndMin:0,osdInfoEnable:true,"
            + "WiFiLedEnable:true,AppConnectScreenEnable:true,longitude:'',latitude:'',pirSens:1,pirCoolingTime:30,"
            + "sidePirOnOff:0,enableAiFilter:0,detectionAreaVertex0X:0,detectionAreaVertex0Y:0,"
            + "detectionAreaVertex1X:1000,detectionAreaVertex1Y:0,detectionAreaVertex2X:1000,"
            + "detectionAreaVertex2Y:1000,detectionAreaVertex3X:0,detectionAreaVertex3Y:1000,secureCodeOnOff:0,"
            + "secureCode0:0,secureCode1:0,secureCode2:0,secureCode3:0,fillLightLedType:0,screenType:1,"
            + "wifiSocType:0,videoFps:30,workDate:127,evComp:3,timelapseFps:5,starlightNightVision:false,"
            + "capability:{languages:[{langCode:'en'},{langCode:'de'},{langCode:'fr'},{langCode:'es'},"
            + "{langCode:'it'}],imgResolutions:[{resolution:0},{resolution:1},{resolution:2},{resolution:3}],"
            + "videoResolutions:[{resolution:1},{resolution:2}],supportSidePir:true,enableAiFilter:true,"
            + "supportLockScreen:true,dispDetailVideoResolution:false,supportMicVolume:true,supportSpkVolume:true,"
            + "supportOsdInfo:true,supportWiFiLED:true,supportInfraRed:true,supportOnlineService:false,"
            + "supportScreen:true,supportScreenOnOff:true,supportFillLightLedType:true}}";
    private static final String[] BOOL_KEYS = {"osdInfoEnable", "WiFiLedEnable", "AppConnectScreenEnable", "starlightNightVision"};
    private static final int SD_TOTAL_MB = 30436;
    /** Frames from one key frame to the next, in live video and playback (the encoded frames are sent in a loop). */
    private static final int GOP = 5;
    private static final byte[] AAC_FRAME = {(byte) 0xFF, (byte) 0xF1, 0x60, 0x40, 0x01, (byte) 0x9F, (byte) 0xFC, 0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};

    /** One camera: its settings (the 512 reply), SD card, media and passwords, changed only by what it is told. */
    public static class Camera {
        public String mUid = LAN_UID;
        public String mPassword = "admin";
        public final int mProductId;
        public String mBleName = "TrailCam";
        public String mSsid;
        public String mWifiPwd = "12345678";
        public boolean mAwake = true;
        public boolean mSdCardIn = true;
        public JSONObject mInfo;
        /** Oldest first; the media list pages are served newest first. */
        public final List<Media> mMedia = new ArrayList<>();
        public final JSONObject mTestState = new JSONObject();
        private long mClockOffsetS;
        private int mDirNum = 100;
        private int mNextNum = 1;
        private long mRecordStartMs = -1;
        private int mRecordLimitS;

        /** devId is also the camera's Bluetooth address: the app finds a known camera's adverts by its devId. */
        public Camera(String devId, String modelName, int productId) {
            mProductId = productId;
            String hex = devId.replace(":", "");
            mSsid = "TrailCam_" + hex.substring(Math.max(0, hex.length() - 4));
            factoryReset();
            put(mInfo, "devId", devId);
            put(mInfo, "modelName", modelName);
        }

        public String getDevId() {
            return mInfo.optString("devId");
        }

        public synchronized Media addMedia(int fileType, int durationMs) {
            return addMedia(fileType, durationMs, 0);
        }

        /** A file taken daysAgo days before now on the camera's clock (media are kept in the order they are added). */
        public synchronized Media addMedia(int fileType, int durationMs, int daysAgo) {
            if (mNextNum > 9999) {
                mDirNum++;
                mNextNum = 1;
            }
            Media media = new Media(fileType, mDirNum, mNextNum++, durationMs, clockS() - daysAgo * 86400L);
            mMedia.add(media);
            return media;
        }

        /** Sleep or power off: the hotspot goes down and every open session is dropped. */
        public void sleep() {
            mAwake = false;
            for (Session s : sSessions.values()) {
                if (s.mCamera == this && sSessions.remove(s.mHandle) != null) {
                    s.stop();
                    callback("onDisconnected", s.mHandle);
                }
            }
        }

        /** Woken over Bluetooth: the hotspot comes up and this camera answers the LAN uid first. */
        synchronized void wake() {
            mAwake = true;
            sCameras.remove(this);
            sCameras.add(this);
        }

        private void factoryReset() {
            try {
                JSONObject old = mInfo;
                mInfo = new JSONObject(DEFAULT_INFO);
                if (old != null) {
                    put(mInfo, "devId", old.opt("devId"));
                    put(mInfo, "modelName", old.opt("modelName"));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            mPassword = "admin";
            mClockOffsetS = 0;
        }

        private long clockS() {
            long now = System.currentTimeMillis();
            return (now + TimeZone.getDefault().getOffset(now)) / 1000 + mClockOffsetS;
        }

        private int sdFreeMB() {
            int used = 0;
            for (Media m : mMedia) {
                used += m.mFileType == 0 ? 3 : Math.max(1, m.mDurationMs / 1000);
            }
            return Math.max(0, SD_TOTAL_MB - used);
        }

        private Media find(JSONObject req) {
            for (Media m : mMedia) {
                if (m.mDirNum == req.optInt("dirNum") && m.mMediaNum == req.optInt("mediaNum")) {
                    return m;
                }
            }
            return null;
        }
    }

    /**
     * A file on the camera's SD card; fileType 0 photo, 1 MP4. Its JPEGs are drawn on first request; a video
     * plays back as H.264 frames of the same scene (StandInMedia, seeded by its mediaId).
     */
    public static class Media {
        public final int mFileType, mDirNum, mMediaNum, mMediaId, mDurationMs;
        public final long mTimeS;
        private byte[] mThumbnail, mPhoto;

        Media(int fileType, int dirNum, int mediaNum, int durationMs, long timeS) {
            mFileType = fileType;
            mDirNum = dirNum;
            mMediaNum = mediaNum;
            mMediaId = (dirNum << 16) | mediaNum;
            mDurationMs = durationMs;
            mTimeS = timeS;
        }

        synchronized byte[] jpeg(boolean thumbnail) {
            if (thumbnail && mThumbnail == null) {
                mThumbnail = StandInMedia.jpeg(160, 90, mMediaId);
            } else if (!thumbnail && mPhoto == null) {
                mPhoto = StandInMedia.jpeg(640, 360, mMediaId);
            }
            return thumbnail ? mThumbnail : mPhoto;
        }
    }

    private static class Session {
        final int mHandle;
        final Camera mCamera;
        volatile boolean mAvOn, mAudioOn = true;
        volatile int mPlaybackId = -1;

        Session(int handle, Camera camera) {
            mHandle = handle;
            mCamera = camera;
        }

        void stop() {
            mAvOn = false;
            mPlaybackId = -1;
        }
    }

    public static Camera start(Camera camera) {
        sCameras.remove(camera);
        sCameras.add(camera);
        return camera;
    }

    public static List<Camera> getCameras() {
        return sCameras;
    }

    /** Drops every camera and session, and the app's link singletons (their state outlives a test). */
    public static void reset() {
        for (Session s : sSessions.values()) {
            s.stop();
        }
        sSessions.clear();
        sCameras.clear();
        try {
            Field commander = ArCommander.class.getDeclaredField("mECCommander");
            commander.setAccessible(true);
            if (commander.get(null) != null) {
                Field executor = ArCommander.class.getDeclaredField("mExecutorService");
                executor.setAccessible(true);
                ((ExecutorService) executor.get(commander.get(null))).shutdownNow();
            }
            commander.set(null, null);
            Field api = ArLinkApi.class.getDeclaredField("mInstance");
            api.setAccessible(true);
            api.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected int init() {
        return 0;
    }

    @Implementation
    protected int setLogPath(String logPath, int logLevel) {
        return 0;
    }

    /** Called as logIn(uid, password, seq, eId, localTimeS, timeoutS, port, maxWait); the result comes after return. */
    @Implementation
    protected int logIn(String uid, String password, int seq, int eId, int localTimeS, int timeoutS, int port, int maxWait) {
        Camera camera = null;
        for (Camera c : sCameras) {
            if (c.mAwake && c.mUid.equals(uid)) {
                camera = c;
            }
        }
        int handle = sNextHandle.getAndIncrement();
        int result = ArLinkApi.LOGIN_RESULT_CONNECT_FAIL;
        if (camera != null && !camera.mPassword.equals(password)) {
            result = ArLinkApi.LOGIN_RESULT_AUTH_FAIL;
        } else if (camera != null) {
            result = ArLinkApi.LOGIN_RESULT_SUCCESS;
            sSessions.put(handle, new Session(handle, camera));
        }
        final int code = result;
        new Handler(Looper.getMainLooper()).post(() -> callback("onLoginResult", handle, code, seq));
        return handle;
    }

    @Implementation
    protected int logOut(int handle) {
        Session session = sSessions.remove(handle);
        if (session == null) {
            return -1;
        }
        session.stop();
        return 0;
    }

    /** Called as sendTalkData(handle, pcm, length, 0, seq). */
    @Implementation
    protected int sendTalkData(int handle, byte[] data, int length, int zero, int seq) {
        return sSessions.containsKey(handle) ? length : -1;
    }

    /** Called as sendCommand(handle, json, json.length(), seq); replies on the calling thread, then sends data. */
    @Implementation
    protected int sendCommand(int handle, String command, int length, int seq) {
        Session session = sSessions.get(handle);
        if (session == null) {
            return -1;
        }
        List<Runnable> after = new ArrayList<>();
        JSONObject rsp = new JSONObject();
        int err;
        try {
            JSONObject req = new JSONObject(command);
            synchronized (session.mCamera) {
                err = execute(session, req, rsp, after);
            }
        } catch (JSONException e) {
            err = ArLinkApi.CMD_EXEC_RESULT_FORMAT_ERROR;
        }
        callback("onCmdResult", handle, err, rsp.toString().getBytes(), seq);
        for (Runnable r : after) {
            r.run();
        }
        return 0;
    }

    private static int execute(Session s, JSONObject req, JSONObject rsp, List<Runnable> after) throws JSONException {
        Camera cam = s.mCamera;
        int cmdId = req.getInt("cmdId");
        switch (cmdId) {
            case 256: case 257: case 522: case 1288: case 1289: case 1290: case 1291: case 1292:
                String what = cmdId <= 257 ? "talk" : cmdId == 522 ? "redLamp" : cmdId == 1288 ? "nvMode" : cmdId <= 1290 ? "bleTest" : "scanQr";
                boolean on = cmdId == 256 || cmdId == 1289 || cmdId == 1291;
                cam.mTestState.put(what, cmdId == 522 ? req.optInt("onoff") : cmdId == 1288 ? req.optInt("mode") : on ? 1 : 0);
                return 0;
            case 258:
                int res = req.optInt("videoResolution", 0);
                startAv(s, res == 2 ? 1920 : res == 1 ? 1280 : 640, res == 2 ? 1080 : res == 1 ? 720 : 360, after);
                return 0;
            case 259:
                s.mAvOn = false;
                return 0;
            case 260: case 261:
                s.mAudioOn = cmdId == 260;
                return 0;
            case 512:
                for (Iterator<String> it = cam.mInfo.keys(); it.hasNext(); ) {
                    String key = it.next();
                    rsp.put(key, cam.mInfo.get(key));
                }
                rsp.put("timeUTC", cam.clockS());
                // No card in the slot reads -1 for both sizes, which is how the app tells it.
                rsp.put("sdTotalMB", cam.mSdCardIn ? SD_TOTAL_MB : -1);
                rsp.put("sdFreeMB", cam.mSdCardIn ? cam.sdFreeMB() : -1);
                // A WiFi camera's id is its Bluetooth address; a 4G camera has its own (bleMac in its info).
                rsp.put("bleMac", cam.mInfo.optString("bleMac", cam.getDevId()));
                return 0;
            case 513:
                for (Iterator<String> it = req.keys(); it.hasNext(); ) {
                    String key = it.next();
                    if (key.equals("utcTime")) {
                        cam.mClockOffsetS += req.getLong(key) - cam.clockS();
                    } else if (!key.equals("cmdId")) {
                        String name = key.equals("timeZone") ? "timeZoneOffset" : key.equals("securityCodeOnOff") ? "secureCodeOnOff" : key;
                        boolean bool = false;
                        for (String b : BOOL_KEYS) {
                            bool |= b.equals(name);
                        }
                        cam.mInfo.put(name, bool ? (Object) (req.getInt(key) != 0) : req.get(key));
                    }
                }
                return 0;
            case 514:
                boolean ok = cam.mPassword.equals(req.optString("oldPsw"));
                if (ok) {
                    cam.mPassword = req.getString("newPsw");
                }
                rsp.put("changePswRet", ok ? 0 : -1);
                return 0;
            case 517:
                cam.factoryReset();
                return 0;
            case 518:
                rsp.put("formatRet", cam.mSdCardIn ? 0 : -1);
                if (cam.mSdCardIn) {
                    cam.mMedia.clear();
                    cam.mInfo.put("sdCardFormatErr", 0);
                    rsp.put("sdFreeMB", cam.sdFreeMB()).put("sdTotalMB", SD_TOTAL_MB);
                }
                return 0;
            case 641:
                if (cam.mSdCardIn) {
                    cam.addMedia(0, 0);
                }
                rsp.put("snapRet", cam.mSdCardIn ? 0 : -1);
                return 0;
            case 643:
                if (cam.mSdCardIn) {
                    cam.mRecordStartMs = System.currentTimeMillis();
                    cam.mRecordLimitS = req.optInt("recordFileDurationS", 60);
                }
                rsp.put("recordRet", cam.mSdCardIn ? 0 : -1);
                return 0;
            case 644:
                if (cam.mRecordStartMs >= 0) {
                    long ms = System.currentTimeMillis() - cam.mRecordStartMs;
                    cam.addMedia(1, (int) Math.max(1000, Math.min(ms, cam.mRecordLimitS * 1000L)));
                    cam.mRecordStartMs = -1;
                }
                return 0;
            case 768:
                if (!cam.mSdCardIn) {
                    rsp.put("getMediaListRet", -1);
                    return 0;
                }
                int perPage = req.getInt("itemCntPerPage"), page = req.getInt("pageNo");
                if (perPage <= 0 || page < 0) {
                    rsp.put("getMediaListRet", -3);
                    return 0;
                }
                JSONArray files = new JSONArray();
                for (int i = cam.mMedia.size() - 1 - page * perPage; i >= 0 && files.length() < perPage; i--) {
                    Media m = cam.mMedia.get(i);
                    files.put(new JSONObject().put("fileType", m.mFileType).put("mediaDirNum", m.mDirNum)
                            .put("mediaNum", m.mMediaNum).put("durationMs", m.mDurationMs)
                            .put("mediaId", m.mMediaId).put("mediaTime", m.mTimeS));
                }
                rsp.put("getMediaListRet", 0).put("mediaFiles", files);
                return 0;
            case 769:
                Media video = cam.find(req);
                if (video == null || video.mFileType == 0) {
                    rsp.put("startPbRet", -1);
                    return 0;
                }
                int frames = Math.max(1, Math.min(40, video.mDurationMs / 250));
                rsp.put("startPbRet", 0).put("videoWidth", 640).put("videoHeight", 360)
                        .put("totalFrame", frames).put("totalTime", Math.max(1, video.mDurationMs));
                int playbackId = req.getInt("sessionNo");
                s.mPlaybackId = playbackId;
                after.add(() -> playback(s, playbackId, video.mMediaId, frames, Math.max(1, video.mDurationMs)));
                return 0;
            case 770:
                s.mPlaybackId = -1;
                return 0;
            case 772:
            case 1285:
                JSONArray reqs = req.getJSONArray(cmdId == 772 ? "thumbnailReqs" : "downloadReqs");
                for (int i = 0; i < reqs.length(); i++) {
                    Media m = cam.find(reqs.getJSONObject(i));
                    if (m != null && (cmdId == 772 || m.mFileType == 0)) {
                        byte[] jpeg = m.jpeg(cmdId == 772);
                        after.add(() -> callback(cmdId == 772 ? "OnThumbnail_RecvData" : "OnFileDownload_RecvData",
                                s.mHandle, cam.getDevId(), m.mDirNum, m.mMediaNum, m.mMediaId, jpeg.length, jpeg));
                    }
                }
                return 0;
            case 773:
                Media gone = cam.find(req);
                cam.mMedia.remove(gone);
                rsp.put("delRet", gone != null ? 0 : -1);
                return 0;
            case 1281:
                after.add(cam::sleep);
                return 0;
            default:
                return ArLinkApi.CMD_EXEC_RESULT_FAIL_UNKNOWN;
        }
    }

    private static void startAv(Session s, int width, int height, List<Runnable> after) {
        if (s.mAvOn) {
            return;
        }
        s.mAvOn = true;
        after.add(() -> new Thread(() -> {
            List<byte[]> frames = StandInMedia.h264(width, height, s.mCamera.getDevId().hashCode(), GOP);
            for (int n = 0; s.mAvOn && sSessions.get(s.mHandle) == s; n++) {
                byte[] frame = frames.get(n % GOP).clone();
                long ts = n * 200L;
                callback("OnVideo_RecvData", s.mHandle, frame, frame.length, ArLinkApi.PayloadType.PAYLOAD_TYPE_VIDEO_H264,
                        ts, n, n % GOP == 0 ? 1 : 0, width, height);
                if (s.mAudioOn) {
                    callback("OnAudio_RecvData", s.mHandle, AAC_FRAME, AAC_FRAME.length, ArLinkApi.PayloadType.PAYLOAD_TYPE_AUDIO_AAC, ts, n);
                }
                pause(200);
            }
        }, "cam-av-" + s.mHandle).start());
    }

    private static void playback(Session s, int playbackId, int seed, int frames, int durationMs) {
        new Thread(() -> {
            List<byte[]> video = StandInMedia.h264(640, 360, seed, GOP);
            for (int n = 0; n < frames; n++) {
                pause(50);
                if (s.mPlaybackId != playbackId || sSessions.get(s.mHandle) != s) {
                    return;
                }
                byte[] frame = video.get(n % GOP).clone();
                long ts = (long) n * durationMs / frames;
                callback("OnPBVideo_RecvData", s.mHandle, frame, frame.length, ArLinkApi.PayloadType.PAYLOAD_TYPE_VIDEO_H264,
                        ts, n, n % GOP == 0 ? 1 : 0, 640, 360, playbackId);
                callback("OnPBAudio_RecvData", s.mHandle, AAC_FRAME, AAC_FRAME.length, ArLinkApi.PayloadType.PAYLOAD_TYPE_AUDIO_AAC, ts, n, playbackId);
            }
            callback("OnPBEnd", s.mHandle, playbackId);
        }, "cam-pb-" + playbackId).start();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void put(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls one of ArLinkApi's package-private static callbacks (the names are not overloaded). */
    private static void callback(String name, Object... args) {
        try {
            Method method = sCallbacks.get(name);
            if (method == null) {
                for (Method m : ArLinkApi.class.getDeclaredMethods()) {
                    if (m.getName().equals(name)) {
                        m.setAccessible(true);
                        sCallbacks.put(name, method = m);
                    }
                }
            }
            method.invoke(null, args);
        } catch (InvocationTargetException e) {
            Log.e("camstub", name + " threw", e.getCause());
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
