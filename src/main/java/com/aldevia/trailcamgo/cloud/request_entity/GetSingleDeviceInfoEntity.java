/*
 * Turns a cloud response about one cellular camera into a single CellularDevInfo object that the
 * entity holds. The constructor asks APIURL for a URL and parameter map for the given device id,
 * and getUrl and getRequestValue hand these out unchanged. When a response comes back,
 * getResponseValue walks its "data" array of property entries, copies each recognized property
 * into the CellularDevInfo, and maps text codes to integers or CellularDevInfo constants. Callers
 * then read the result through getSingleDevInfo. Two flags on that object record whether any
 * pending shadow value was seen, or whether an entry or the whole parse failed.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.text.TextUtils;
import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CellularDevInfo;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request side and the parsed result live in the same object. Each call to getResponseValue
 * fills the one CellularDevInfo instance in place rather than building a new one. So a property
 * missing from a later response keeps the value from an earlier parse on the same entity, and list
 * fields are only emptied when their property is present again.
 */
public class GetSingleDeviceInfoEntity extends RequestEntity {
    /**
     * Created once with the entity and only ever mutated by getResponseValue, never replaced.
     * Before the first parse it holds whatever defaults CellularDevInfo gives a new instance, and
     * that is what getSingleDevInfo returns until a response has been read.
     */
    private CellularDevInfo cellularDev = new CellularDevInfo();
    /**
     * Built once in the constructor from the device id and then only read. Its url and valueMap
     * fields back getUrl and getRequestValue, so both describe the same device for the life of
     * this entity.
     */
    private final HttpDataHelper dataHelper;

    public GetSingleDeviceInfoEntity(String deviceId) {
        // Passes a request name to RequestEntity. This name is not the same text as the service
        // string getService returns, so the two must not be swapped when matching requests.
        super("GetSingleDeviceInfo", 0, 0);
        // The device id is fixed here and used nowhere else. Querying a different camera needs a
        // new entity rather than a change to this one.
        dataHelper = APIURL.get_current_device_info_url(deviceId);
    }

    public CellularDevInfo getSingleDevInfo() {
        // Returns the same instance that getResponseValue fills, not a snapshot. A caller that
        // keeps this reference sees later parses on this entity change it in place.
        return cellularDev;
    }

    @Override
    public String getService() {
        // A constant service name that is independent of the device id and of the name passed to
        // the superclass.
        return "device.get_single_dev_list";
    }

    @Override
    public String getUrl() {
        // Returns the helper's own url field directly, as APIURL built it for the device id in the
        // constructor.
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        // Returns the helper's own map object, not a copy. A caller that changes the returned map
        // changes what this entity reports on every later call.
        return dataHelper.valueMap;
    }

    /**
     * Returns null only when isResultCodeCorrect returns false. Every other path, including a
     * complete parse failure, returns 0. So the return value says nothing about whether the data
     * was read, and callers must check hasCameraSettingsSynced and hasOtaInfoSynced on the object
     * from getSingleDevInfo. Entries are applied in array order, each into its own field.
     */
    @Override
    public Object getResponseValue(JSONObject response) {
        // This check runs before any field is touched. A rejected response therefore leaves
        // cellularDev, including both sync flags, exactly as the previous parse left it.
        if (!isResultCodeCorrect(response)) {
            return null;
        }
        // This outer try is there mainly for the "data" lookup. If that key is missing or does not
        // hold an array, no entry is read, both flags end up false, and the method still returns
        // 0.
        try {
            // Both flags start true on every parse and are only ever lowered inside the loop or
            // when an entry or the whole parse fails in a catch below. One
            // pending shadow value among the settings is enough to leave hasCameraSettingsSynced
            // false for the whole result. Setting them after the loop would overwrite what the
            // entries reported.
            cellularDev.hasCameraSettingsSynced = true;
            cellularDev.hasOtaInfoSynced = true;
            // getJSONArray throws if "data" is absent or holds a non-array. It goes to the outer
            // catch, which lowers both flags that were just raised.
            JSONArray dataArray = response.getJSONArray("data");
            // Entries are read in order. A property that appears twice ends with the later value.
            // For example, "batPercent" entries of 80 and then 75 leave batPercent at 75. An empty
            // array reads nothing and leaves both flags true.
            for (int i = 0; i < dataArray.length(); i++) {
                // Each entry gets its own try. A malformed entry only skips itself, and later
                // entries are still read.
                try {
                    // An element that is not a JSON object makes getJSONObject throw into this
                    // entry's catch, which also lowers both flags.
                    JSONObject jsonObject = dataArray.getJSONObject(i);
                    // Property names are matched exactly, including case. Names not listed go to
                    // default and are ignored. An entry without "property" throws into the entry's
                    // catch.
                    switch (jsonObject.getString("property")) {
                        case "cellularSignal":
                            // This and the other status properties near it read only "value". A
                            // "shadowValue" on them is ignored and never touches the sync flags.
                            // getInt throws if the value cannot be read as a number.
                            cellularDev.signalStrength = jsonObject.getInt("value");
                            break;
                        case "cellularCarrier":
                            cellularDev.carrier = jsonObject.getString("value");
                            break;
                        case "iccid":
                            cellularDev.iccid = jsonObject.getString("value");
                            break;
                        case "imsi":
                            cellularDev.imsi = jsonObject.getString("value");
                            break;
                        case "baseBand":
                            cellularDev.baseBand = jsonObject.getString("value");
                            break;
                        case "batPercent":
                            cellularDev.batPercent = jsonObject.getInt("value");
                            break;
                        case "temperature":
                            cellularDev.temperature = jsonObject.getInt("value");
                            break;
                        case "memoryCardStatus":
                            // Matched exactly: "normal" gives 0, "abnormal" gives 1 and
                            // "undetected" gives 2. Any other text matches no case, so
                            // memoryCardStatus keeps its previous value and no error is raised.
                            String status = jsonObject.getString("value");
                            switch (status) {
                                case "normal":
                                    cellularDev.memoryCardStatus = 0;
                                    break;
                                case "abnormal":
                                    cellularDev.memoryCardStatus = 1;
                                    break;
                                case "undetected":
                                    cellularDev.memoryCardStatus = 2;
                                    break;
                            }
                            break;
                        case "memoryCardFreeMB":
                            // Free and total sizes are stored independently as ints. Nothing here
                            // checks that free is at most total.
                            cellularDev.memoryCardFreeMB = jsonObject.getInt("value");
                            break;
                        case "memoryCardTotalMB":
                            cellularDev.memoryCardTotalMB = jsonObject.getInt("value");
                            break;
                        case "deviceName":
                            // The device's "deviceName" property is stored in the cameraName
                            // field.
                            cellularDev.cameraName = jsonObject.getString("value");
                            break;
                        case "uploadFreq":
                            // Like each setting below that has a shadow branch, a present
                            // shadowValue wins over value and marks the settings as not synced.
                            // For example, a shadowValue of "twiceADay" gives uploadFreq 2 and
                            // hasCameraSettingsSynced false. An unrecognized code leaves
                            // uploadFreq unchanged, but a shadowValue still lowers the flag.
                            String uploadFreqStr;
                            // isNull is true both for a missing key and for a JSON null, so either
                            // falls back to "value". If "value" is also missing, getString throws into
                            // the entry's catch.
                            if (!jsonObject.isNull("shadowValue")) {
                                uploadFreqStr = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                uploadFreqStr = jsonObject.getString("value");
                            }
                            // The codes map in order from 0 to 4: "everyTrigger" 0, "onceADay" 1,
                            // "twiceADay" 2, "threeTimesADay" 3 and "fourTimesADay" 4. The match
                            // is case-sensitive.
                            switch (uploadFreqStr) {
                                case "everyTrigger":
                                    cellularDev.uploadFreq = 0;
                                    break;
                                case "onceADay":
                                    cellularDev.uploadFreq = 1;
                                    break;
                                case "twiceADay":
                                    cellularDev.uploadFreq = 2;
                                    break;
                                case "threeTimesADay":
                                    cellularDev.uploadFreq = 3;
                                    break;
                                case "fourTimesADay":
                                    cellularDev.uploadFreq = 4;
                                    break;
                            }
                            break;
                        case "uploadTimeHour":
                            // The hour is stored as given, with no range check. A shadowValue of
                            // 25 would be stored as 25 and would also clear
                            // hasCameraSettingsSynced.
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.uploadTimeHour = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.uploadTimeHour = jsonObject.getInt("value");
                            }
                            break;
                        case "uploadTimeMin":
                            // The minute follows the same shadow-first rule as the hour. The two
                            // come from separate entries, so one may come from shadowValue while
                            // the other comes from value.
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.uploadTimeMin = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.uploadTimeMin = jsonObject.getInt("value");
                            }
                            break;
                        case "workMode":
                            // Only the three listed mode codes map to CellularDevInfo constants.
                            // Any other text keeps the earlier workMode, even though a shadowValue
                            // still lowers the settings flag.
                            String workMode;
                            if (!jsonObject.isNull("shadowValue")) {
                                workMode = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                workMode = jsonObject.getString("value");
                            }
                            switch (workMode) {
                                case "motionDetection":
                                    cellularDev.workMode = CellularDevInfo.WORK_MODE_MOTION_DETECTION;
                                    break;
                                case "timelapseNormal":
                                    cellularDev.workMode = CellularDevInfo.WORK_MODE_TIMELAPSE_NORMAL;
                                    break;
                                case "timelapseVideo":
                                    cellularDev.workMode = CellularDevInfo.WORK_MODE_TIMELAPSE_VIDEO;
                                    break;
                            }
                            break;
                        case "timelapseIntervalS":
                            // Stored as the raw integer from the entry. No conversion or range
                            // check is made.
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.timelapseIntervalS = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.timelapseIntervalS = jsonObject.getInt("value");
                            }
                            break;
                        case "shootMode":
                            // The three codes map to the photo, video and photo-and-video
                            // constants. Anything else leaves shootMode unchanged.
                            String shootModeStr;
                            if (!jsonObject.isNull("shadowValue")) {
                                shootModeStr = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                shootModeStr = jsonObject.getString("value");
                            }
                            switch (shootModeStr) {
                                case "photo":
                                    cellularDev.shootMode = CellularDevInfo.SHOOT_MODE_PHOTO;
                                    break;
                                case "video":
                                    cellularDev.shootMode = CellularDevInfo.SHOOT_MODE_VIDEO;
                                    break;
                                case "photoAndVideo":
                                    cellularDev.shootMode = CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO;
                                    break;
                            }
                            break;
                        case "videoResolution":
                            String videoResStr;
                            if (!jsonObject.isNull("shadowValue")) {
                                videoResStr = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                videoResStr = jsonObject.getString("value");
                            }
                            // Seven codes are accepted. Here only "1296P" maps to the 1296P
                            // constant, while the capability list further down also takes a bare
                            // "1296". A bare "1296" in this property therefore leaves
                            // videoResolution unchanged.
                            switch (videoResStr) {
                                case "720P":
                                    cellularDev.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_720P;
                                    break;
                                case "1080P":
                                    cellularDev.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_1080P;
                                    break;
                                case "1296P":
                                    cellularDev.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_1296P;
                                    break;
                                case "2K":
                                    cellularDev.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_2K;
                                    break;
                                case "5K":
                                    cellularDev.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_5K;
                                    break;
                                case "4K":
                                    cellularDev.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_4K;
                                    break;
                                case "8K":
                                    cellularDev.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_8K;
                                    break;
                            }
                            break;
                        case "recordDurationS":
                            // The duration is read as an integer. The capability list
                            // "recordLength" instead arrives as text codes mapped to constants, so
                            // the two are not parsed the same way.
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.recordDurationS = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.recordDurationS = jsonObject.getInt("value");
                            }
                            break;
                        case "recordAudio":
                            if (!jsonObject.isNull("shadowValue")) {
                                // Boolean settings are stored as 1 for true and 0 for false. The
                                // same conversion is used for the other on/off fields below.
                                cellularDev.recordAudio = jsonObject.getBoolean("shadowValue") ? 1 : 0;
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.recordAudio = jsonObject.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "photoResolution":
                            String photoResStr;
                            if (!jsonObject.isNull("shadowValue")) {
                                photoResStr = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                photoResStr = jsonObject.getString("value");
                            }
                            // The index runs from "2M" as 0 up to "60M" as 10. It is the same
                            // mapping used for both capability photo lists, so a stored
                            // photoResolution can be compared directly with their entries. For
                            // example, "16M" gives 3 in both places.
                            switch (photoResStr) {
                                case "2M":
                                    cellularDev.photoResolution = 0;
                                    break;
                                case "4M":
                                    cellularDev.photoResolution = 1;
                                    break;
                                case "8M":
                                    cellularDev.photoResolution = 2;
                                    break;
                                case "16M":
                                    cellularDev.photoResolution = 3;
                                    break;
                                case "20M":
                                    cellularDev.photoResolution = 4;
                                    break;
                                case "24M":
                                    cellularDev.photoResolution = 5;
                                    break;
                                case "32M":
                                    cellularDev.photoResolution = 6;
                                    break;
                                case "36M":
                                    cellularDev.photoResolution = 7;
                                    break;
                                case "42M":
                                    cellularDev.photoResolution = 8;
                                    break;
                                case "48M":
                                    cellularDev.photoResolution = 9;
                                    break;
                                case "60M":
                                    cellularDev.photoResolution = 10;
                                    break;
                            }
                            break;
                        case "photoBurst":
                            if (!jsonObject.isNull("shadowValue")) {
                                // The burst count is logged with whichever source was used,
                                // shadowValue or value, which helps when checking the shadow-first
                                // rule.
                                cellularDev.photoBurst = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                                Log.d("APIURL", "photoBurst shadowValue " + cellularDev.photoBurst);
                            } else {
                                cellularDev.photoBurst = jsonObject.getInt("value");
                                Log.d("APIURL", "photoBurst value " + cellularDev.photoBurst);
                            }
                            break;
                        case "timeZoneOffset":
                            // The offset is stored as a plain integer. Its unit is not converted
                            // here.
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.timeZoneOffset = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.timeZoneOffset = jsonObject.getInt("value");
                            }
                            break;
                        case "dateFormat":
                            String dateFormat;
                            if (!jsonObject.isNull("shadowValue")) {
                                dateFormat = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                dateFormat = jsonObject.getString("value");
                            }
                            // The codes map to "ddmmyyyy" 0, "mmddyyyy" 1 and "yyyyddmm" 2.
                            // Unknown text keeps the previous dateFormat.
                            switch (dateFormat) {
                                case "ddmmyyyy":
                                    cellularDev.dateFormat = 0;
                                    break;
                                case "mmddyyyy":
                                    cellularDev.dateFormat = 1;
                                    break;
                                case "yyyyddmm":
                                    cellularDev.dateFormat = 2;
                                    break;
                            }
                            break;
                        case "timeFormat":
                            String timeFormat;
                            if (!jsonObject.isNull("shadowValue")) {
                                timeFormat = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                timeFormat = jsonObject.getString("value");
                            }
                            // "24h" maps to 0 and "12h" maps to 1, the reverse of the order the
                            // cases are written in.
                            switch (timeFormat) {
                                case "12h":
                                    cellularDev.timeFormat = 1;
                                    break;
                                case "24h":
                                    cellularDev.timeFormat = 0;
                                    break;
                            }
                            break;
                        case "workTimeOnOff":
                            // The on/off switch and the four start and end times below are
                            // separate entries. Nothing here checks that the start comes before
                            // the end or that an hour and minute pair is complete.
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.workTimeOnOff = jsonObject.getBoolean("shadowValue") ? 1 : 0;
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.workTimeOnOff = jsonObject.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "workTimeStartHour":
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.workTimeStartHour = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.workTimeStartHour = jsonObject.getInt("value");
                            }
                            break;
                        case "workTimeStartMinute":
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.workTimeStartMin = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.workTimeStartMin = jsonObject.getInt("value");
                            }
                            break;
                        case "workTimeEndHour":
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.workTimeEndHour = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.workTimeEndHour = jsonObject.getInt("value");
                            }
                            break;
                        case "workTimeEndMinute":
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.workTimeEndMin = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.workTimeEndMin = jsonObject.getInt("value");
                            }
                            break;
                        case "pirSensitivity":
                            String pirLevelStr;
                            if (!jsonObject.isNull("shadowValue")) {
                                pirLevelStr = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                pirLevelStr = jsonObject.getString("value");
                            }
                            // The scale goes up with sensitivity: "low" 0, "middle" 1 and "high"
                            // 2. Unknown text keeps the previous level.
                            switch (pirLevelStr) {
                                case "high":
                                    cellularDev.pirSensitivity = 2;
                                    break;
                                case "middle":
                                    cellularDev.pirSensitivity = 1;
                                    break;
                                case "low":
                                    cellularDev.pirSensitivity = 0;
                                    break;
                            }
                            break;
                        case "pirDetDelay":
                            if (!jsonObject.isNull("shadowValue")) {
                                // The property name "pirDetDelay" is stored in the field
                                // pirDetDelayS as a raw integer.
                                cellularDev.pirDetDelayS = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.pirDetDelayS = jsonObject.getInt("value");
                            }
                            break;
                        case "sidePirOnOff":
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.sidePirOnOff = jsonObject.getBoolean("shadowValue") ? 1 : 0;
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.sidePirOnOff = jsonObject.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "loopRecordOnOff":
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.loopRecordOnOff = jsonObject.getBoolean("shadowValue") ? 1 : 0;
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.loopRecordOnOff = jsonObject.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "userBindToken":
                            // Read only from "value". A shadowValue here is ignored.
                            cellularDev.userBindToken = jsonObject.getString("value");
                            break;
                        case "locationLatitude":
                            String lanStr;
                            if (!jsonObject.isNull("shadowValue")) {
                                // Location entries also prefer shadowValue, but unlike the camera
                                // settings they never lower hasCameraSettingsSynced. A pending
                                // location alone leaves the result counted as synced.
                                lanStr = jsonObject.getString("shadowValue");
                            } else {
                                lanStr = jsonObject.getString("value");
                            }
                            // An empty string maps to 0.0. Any other text that is not a number makes
                            // parseDouble throw, which skips this entry in its catch.
                            if (!TextUtils.isEmpty(lanStr)) {
                                cellularDev.mLocationLatitude = Double.parseDouble(lanStr);
                            } else {
                                cellularDev.mLocationLatitude = 0.0;
                            }
                            break;
                        case "locationLongitude":
                            String longitudeStr;
                            if (!jsonObject.isNull("shadowValue")) {
                                longitudeStr = jsonObject.getString("shadowValue");
                            } else {
                                longitudeStr = jsonObject.getString("value");
                            }
                            if (!TextUtils.isEmpty(longitudeStr)) {
                                cellularDev.mLocationLongitude = Double.parseDouble(longitudeStr);
                            } else {
                                cellularDev.mLocationLongitude = 0.0;
                            }
                            break;
                        case "locationName":
                            // Like the coordinates, a pending location name or address is taken
                            // from shadowValue without lowering either sync flag.
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.mLocationName = jsonObject.getString("shadowValue");
                            } else {
                                cellularDev.mLocationName = jsonObject.getString("value");
                            }
                            break;
                        case "address":
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.mAddress = jsonObject.getString("shadowValue");
                            } else {
                                cellularDev.mAddress = jsonObject.getString("value");
                            }
                            break;
                        case "modelName":
                            // The model, customer and firmware version strings are read only from
                            // "value". A missing value throws into the entry's catch.
                            cellularDev.mModelName = jsonObject.getString("value");
                            break;
                        case "subModelName":
                            cellularDev.mSubModelName = jsonObject.getString("value");
                            break;
                        case "customerName":
                            cellularDev.mCustomerName = jsonObject.getString("value");
                            break;
                        case "fwVer":
                            cellularDev.mFwVer = jsonObject.getString("value");
                            break;
                        case "mcuVer":
                            cellularDev.mMcuVer = jsonObject.getString("value");
                            break;
                        case "fwUpgradeReq":
                            // A pending upgrade request in shadowValue lowers hasOtaInfoSynced but
                            // not hasCameraSettingsSynced. Either source must hold a JSON object,
                            // or getJSONObject throws into the entry's catch.
                            JSONObject otaObject;
                            if (!jsonObject.isNull("shadowValue")) {
                                otaObject = jsonObject.getJSONObject("shadowValue");
                                cellularDev.hasOtaInfoSynced = false;
                            } else {
                                otaObject = jsonObject.getJSONObject("value");
                            }
                            // Each of the three OTA keys is optional. A key that is absent leaves
                            // the earlier download URL, size or version name in place, so a
                            // partial object can mix values from different parses.
                            if (otaObject.has("downloadUrl")) {
                                cellularDev.mOtaDownloadUrl = otaObject.getString("downloadUrl");
                            }
                            if (otaObject.has("fwSize")) {
                                cellularDev.mOtaFwSize = otaObject.getInt("fwSize");
                            }
                            if (otaObject.has("fwVerName")) {
                                cellularDev.mOtaVerName = otaObject.getString("fwVerName");
                            }
                            break;
                        case "lastUpdateUtcTime":
                            // The timestamp is read with getInt into an int field, and only from
                            // "value".
                            cellularDev.lastUpdateTimeUtc = jsonObject.getInt("value");
                            break;
                        case "wakeupCheck":
                            if (!jsonObject.isNull("shadowValue")) {
                                // The text, from shadowValue when present, is handed to a new
                                // WakeUpModel's fromJson, and whatever that returns is stored. A
                                // pending wake-up check does not lower either sync flag.
                                cellularDev.wakeupCheck = new CellularDevInfo.WakeUpModel().fromJson(jsonObject.getString("shadowValue"));
                            } else {
                                cellularDev.wakeupCheck = new CellularDevInfo.WakeUpModel().fromJson(jsonObject.getString("value"));
                            }
                            break;
                        case "wakeupResp":
                            {
                                // Read only from "value". It is logged here and again after the
                                // loop, and the later log may show a value from an earlier parse
                                // if this entry is absent.
                                cellularDev.wakeupResp = jsonObject.getString("value");
                                Log.d("APIURL", "wakeupResp is " + cellularDev.wakeupResp);
                            }
                            break;
                        case "operationMode":
                            // isOperationModeReal is set on both branches, so it always matches
                            // the source of the latest operationMode entry: false for a pending
                            // shadowValue and true for a reported value. Without this entry, both
                            // fields keep their earlier state.
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.operationMode = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                                cellularDev.isOperationModeReal = false;
                            } else {
                                cellularDev.operationMode = jsonObject.getString("value");
                                cellularDev.isOperationModeReal = true;
                            }
                            break;
                        case "hdVideo":
                            JSONArray videoArray;
                            // The array lookup sits outside the inner try. A missing or non-array
                            // value goes to the entry catch and lowers both flags, while errors
                            // inside the elements do not. A shadowValue here does not lower the
                            // settings flag.
                            if (!jsonObject.isNull("shadowValue")) {
                                videoArray = jsonObject.getJSONArray("shadowValue");
                            } else {
                                videoArray = jsonObject.getJSONArray("value");
                            }
                            try {
                                // The list is cleared and rebuilt only when the array has elements
                                // and its text is not exactly "[[]]". An empty array, or one
                                // holding a single empty array, leaves the previous
                                // mHdVideoReqList untouched.
                                if (videoArray.length() > 0 && !videoArray.toString().equals("[[]]")) {
                                    cellularDev.mHdVideoReqList.clear();
                                    for (int index = 0; index < videoArray.length(); index++) {
                                        CellularDevInfo.HdReqInfo hdReqInfo =
                                                new CellularDevInfo.HdReqInfo();
                                        // Each element must be an object. Its three keys are
                                        // optional, so a missing key leaves that HdReqInfo field
                                        // at its default.
                                        JSONObject objectInfo = videoArray.getJSONObject(index);
                                        if (objectInfo.has("mediaId")) {
                                            hdReqInfo.mediaId = objectInfo.getString("mediaId");
                                        }
                                        if (objectInfo.has("dirNum")) {
                                            hdReqInfo.dirNum = objectInfo.getInt("dirNum");
                                        }
                                        if (objectInfo.has("mediaNum")) {
                                            hdReqInfo.mediaNum = objectInfo.getInt("mediaNum");
                                        }
                                        cellularDev.mHdVideoReqList.add(hdReqInfo);
                                    }
                                }
                            } catch (JSONException e) {
                                // Only a JSONException is caught here, and the sync flags are left
                                // as they are. The list keeps the items added before the bad
                                // element, so it can be partly filled.
                                Log.e("WU", "Pares hd video request json failed");
                            }
                            break;
                        case "hdPhoto":
                            JSONArray photoArray;
                            if (!jsonObject.isNull("shadowValue")) {
                                photoArray = jsonObject.getJSONArray("shadowValue");
                            } else {
                                photoArray = jsonObject.getJSONArray("value");
                            }
                            // Unlike the video list, this list is cleared before any check. An
                            // empty array empties it, and "[[]]" also ends empty: the first
                            // getJSONObject throws into the inner catch right after the clear.
                            cellularDev.mHdPhotoReqList.clear();
                            try {
                                int index = 0;
                                while (index < photoArray.length()) {
                                    CellularDevInfo.HdReqInfo info = new CellularDevInfo.HdReqInfo();
                                    JSONObject objectInfo = photoArray.getJSONObject(index);
                                    if (objectInfo.has("mediaId")) {
                                        info.mediaId = objectInfo.getString("mediaId");
                                    }
                                    if (objectInfo.has("dirNum")) {
                                        info.dirNum = objectInfo.getInt("dirNum");
                                    }
                                    if (objectInfo.has("mediaNum")) {
                                        info.mediaNum = objectInfo.getInt("mediaNum");
                                    }
                                    // Items are added in array order, so list positions match the
                                    // response's element positions up to the first bad element.
                                    cellularDev.mHdPhotoReqList.add(info);
                                    index++;
                                }
                            } catch (JSONException e) {
                                Log.e("WU", "Parse hd photo request json failed");
                            }
                            break;
                        case "memoryCardFormatReq":
                            if (!jsonObject.isNull("shadowValue")) {
                                // The settings flag is lowered only when the pending format
                                // request is true. A shadowValue of false stores false and leaves
                                // hasCameraSettingsSynced as it was.
                                cellularDev.memoryCardFormatReq = jsonObject.getBoolean("shadowValue");
                                if (cellularDev.memoryCardFormatReq) {
                                    cellularDev.hasCameraSettingsSynced = false;
                                }
                            } else {
                                cellularDev.memoryCardFormatReq = jsonObject.getBoolean("value");
                            }
                            break;
                        case "userSnapRequest":
                            if (!jsonObject.isNull("shadowValue")) {
                                // The snap request is stored as an integer. A pending value marks
                                // the settings as not synced, just like the other settings.
                                cellularDev.userSnapRequest = jsonObject.getInt("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.userSnapRequest = jsonObject.getInt("value");
                            }
                            break;
                        case "p2pUUID":
                            // Both P2P values are read only from "value". No shadowValue branch
                            // exists for them.
                            cellularDev.p2pUUID = jsonObject.getString("value");
                            break;
                        case "p2pPwd":
                            cellularDev.p2pPwd = jsonObject.getString("value");
                            break;
                        case "fillLightType":
                            String lightType;
                            if (!jsonObject.isNull("shadowValue")) {
                                lightType = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                lightType = jsonObject.getString("value");
                            }
                            // "infraLed" maps to 0 and "whiteLed" maps to 1. Other text keeps the
                            // previous fillLightType.
                            switch (lightType) {
                                case "infraLed":
                                    cellularDev.fillLightType = 0;
                                    break;
                                case "whiteLed":
                                    cellularDev.fillLightType = 1;
                                    break;
                            }
                            break;
                        case "starVision":
                            if (!jsonObject.isNull("shadowValue")) {
                                // Stored as a boolean directly, not converted to 1 or 0 like the
                                // other on/off settings.
                                cellularDev.starVision = jsonObject.getBoolean("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.starVision = jsonObject.getBoolean("value");
                            }
                            break;
                        case "GnssInfo":
                            // Only "value" is read. Its text is passed to a new GnssInfoModel's
                            // fromJson, and the returned object replaces gnssInfoModel.
                            cellularDev.gnssInfoModel = new CellularDevInfo.GnssInfoModel().fromJson(jsonObject.getString("value"));
                            break;
                        case "liveVideoMode":
                            // A pending live video mode is taken from shadowValue but leaves both
                            // sync flags unchanged.
                            if (!jsonObject.isNull("shadowValue")) {
                                cellularDev.mLiveVideoMode = jsonObject.getString("shadowValue");
                            } else {
                                cellularDev.mLiveVideoMode = jsonObject.getString("value");
                            }
                            break;
                        case "isFactoryTestMode":
                            // Read only from "value". A missing or non-boolean value throws into the
                            // entry's catch.
                            cellularDev.supportFactoryTestMode = jsonObject.getBoolean("value");
                            break;
                        case "capability":
                            // The capability value must be a JSON object, or the entry fails. Each
                            // sub-key below is optional, and a missing one leaves that capability
                            // field from the previous parse.
                            JSONObject capabilityObject = jsonObject.getJSONObject("value");
                            if (capabilityObject.has("photoResolutions")) {
                                JSONArray array =
                                        capabilityObject.getJSONArray("photoResolutions");
                                // A list is cleared only when its key is present. Unrecognized
                                // codes are dropped rather than failing, and duplicates are kept.
                                // For example, ["2M","16M","99M"] becomes [0, 3].
                                cellularDev.mCapability.mPhotoResolutions.clear();
                                for (int index = 0; index < array.length(); index++) {
                                    switch (array.getString(index)) {
                                        case "2M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(0);
                                            break;
                                        case "4M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(1);
                                            break;
                                        case "8M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(2);
                                            break;
                                        case "16M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(3);
                                            break;
                                        case "20M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(4);
                                            break;
                                        case "24M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(5);
                                            break;
                                        case "32M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(6);
                                            break;
                                        case "36M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(7);
                                            break;
                                        case "42M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(8);
                                            break;
                                        case "48M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(9);
                                            break;
                                        case "60M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutions
                                                    .add(10);
                                            break;
                                    }
                                }
                            }
                            if (capabilityObject.has("photoResolutionsCellular")) {
                                JSONArray array =
                                        capabilityObject.getJSONArray("photoResolutionsCellular");
                                // The cellular photo list uses the same code-to-index mapping as
                                // photoResolutions, but it is filled into its own separate list.
                                cellularDev.mCapability.mPhotoResolutionsCellular.clear();
                                for (int index = 0; index < array.length(); index++) {
                                    switch (array.getString(index)) {
                                        case "2M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(0);
                                            break;
                                        case "4M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(1);
                                            break;
                                        case "8M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(2);
                                            break;
                                        case "16M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(3);
                                            break;
                                        case "20M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(4);
                                            break;
                                        case "24M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(5);
                                            break;
                                        case "32M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(6);
                                            break;
                                        case "36M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(7);
                                            break;
                                        case "42M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(8);
                                            break;
                                        case "48M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(9);
                                            break;
                                        case "60M":
                                            cellularDev.mCapability
                                                    .mPhotoResolutionsCellular
                                                    .add(10);
                                            break;
                                    }
                                }
                            }
                            if (capabilityObject.has("videoResolutions")) {
                                JSONArray array =
                                        capabilityObject.getJSONArray("videoResolutions");
                                // The 1296 resolution is accepted both as "1296P" and as "1296".
                                // For example, ["1080P","1296"] yields the 1080P and 1296P
                                // constants in that order. Unknown codes are skipped.
                                cellularDev.mCapability.mVideoResolutions.clear();
                                for (int index = 0; index < array.length(); index++) {
                                    switch (array.getString(index)) {
                                        case "720P":
                                            cellularDev.mCapability
                                                    .mVideoResolutions
                                                    .add(CellularDevInfo.VIDEO_RESOLUTION_720P);
                                            break;
                                        case "1080P":
                                            cellularDev.mCapability
                                                    .mVideoResolutions
                                                    .add(CellularDevInfo.VIDEO_RESOLUTION_1080P);
                                            break;
                                        case "1296P":
                                        case "1296":
                                            cellularDev.mCapability
                                                    .mVideoResolutions
                                                    .add(CellularDevInfo.VIDEO_RESOLUTION_1296P);
                                            break;
                                        case "4K":
                                            cellularDev.mCapability
                                                    .mVideoResolutions
                                                    .add(CellularDevInfo.VIDEO_RESOLUTION_4K);
                                            break;
                                        case "2K":
                                            cellularDev.mCapability
                                                    .mVideoResolutions
                                                    .add(CellularDevInfo.VIDEO_RESOLUTION_2K);
                                            break;
                                        case "5K":
                                            cellularDev.mCapability
                                                    .mVideoResolutions
                                                    .add(CellularDevInfo.VIDEO_RESOLUTION_5K);
                                            break;
                                        case "8K":
                                            cellularDev.mCapability
                                                    .mVideoResolutions
                                                    .add(CellularDevInfo.VIDEO_RESOLUTION_8K);
                                            break;
                                    }
                                }
                            }
                            if (capabilityObject.has("recordLength")) {
                                JSONArray array = capabilityObject.getJSONArray("recordLength");
                                // Twelve text codes are recognized, from "5S" to "60S" in steps of
                                // five. Each maps to its own CellularDevInfo constant, and any
                                // other code is dropped.
                                cellularDev.mCapability.mRecordLengths.clear();
                                for (int index = 0; index < array.length(); index++) {
                                    switch (array.getString(index)) {
                                        case "5S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_5S);
                                            break;
                                        case "10S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_10S);
                                            break;
                                        case "15S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_15S);
                                            break;
                                        case "20S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_20S);
                                            break;
                                        case "25S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_25S);
                                            break;
                                        case "30S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_30S);
                                            break;
                                        case "35S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_35S);
                                            break;
                                        case "40S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_40S);
                                            break;
                                        case "45S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_45S);
                                            break;
                                        case "50S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_50S);
                                            break;
                                        case "55S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_55S);
                                            break;
                                        case "60S":
                                            cellularDev.mCapability
                                                    .mRecordLengths
                                                    .add(CellularDevInfo.VIDEO_LENGTH_60S);
                                            break;
                                    }
                                }
                            }
                            // Each boolean is read only when its key exists. A non-boolean value
                            // throws and ends the whole capability entry. Sub-keys handled before
                            // it are already applied, and those after it keep their earlier
                            // values.
                            if (capabilityObject.has("sidePirSupport")) {
                                cellularDev.mCapability.mSupportSidePir =
                                        capabilityObject.getBoolean("sidePirSupport");
                            }
                            if (capabilityObject.has("supportAI")) {
                                cellularDev.mCapability.mSupportAi =
                                        capabilityObject.getBoolean("supportAI");
                            }
                            if (capabilityObject.has("AISpec")) {
                                // AI spec strings are copied as-is in array order, with no mapping
                                // or filtering.
                                JSONArray array = capabilityObject.getJSONArray("AISpec");
                                cellularDev.mCapability.mDeviceSupportAISpec.clear();
                                for (int index = 0; index < array.length(); index++) {
                                    String AISpec = array.getString(index);
                                    cellularDev.mCapability.mDeviceSupportAISpec.add(AISpec);
                                }
                            }
                            if (capabilityObject.has("supportUserSnap")) {
                                cellularDev.mCapability.mSupportUserSnap =
                                        capabilityObject.getBoolean("supportUserSnap");
                            }
                            if (capabilityObject.has("supportKeepAlive")) {
                                cellularDev.mCapability.supportKeepAlive =
                                        capabilityObject.getBoolean("supportKeepAlive");
                            }
                            if (capabilityObject.has("supportLiveStream")) {
                                cellularDev.mCapability.supportLiveStream =
                                        capabilityObject.getBoolean("supportLiveStream");
                            }
                            if (capabilityObject.has("supportMultiCheckInPerDay")) {
                                cellularDev.mCapability.supportMultiCheckInPerDay =
                                        capabilityObject.getBoolean("supportMultiCheckInPerDay");
                            }
                            if (capabilityObject.has("supportPhotoAndVideo")) {
                                cellularDev.mCapability.supportPhotoAndVideo =
                                        capabilityObject.getBoolean("supportPhotoAndVideo");
                            }
                            if (capabilityObject.has("supportBatAaAndLi")) {
                                cellularDev.mCapability.supportBatAaAndLi =
                                        capabilityObject.getBoolean("supportBatAaAndLi");
                            }
                            if (capabilityObject.has("supportAiIsp")) {
                                cellularDev.mCapability.supportAiIsp =
                                        capabilityObject.getBoolean("supportAiIsp");
                                Log.d(
                                        "WU",
                                        "dev supportAiIsp " + cellularDev.mCapability.supportAiIsp);
                            }
                            if (capabilityObject.has("supportUnlimitedRichMedia")) {
                                cellularDev.mCapability.supportUnlimitedRichMedia =
                                        capabilityObject.getBoolean("supportUnlimitedRichMedia");
                            }
                            if (capabilityObject.has("support2WayAudio")) {
                                cellularDev.mCapability.support2WayAudio =
                                        capabilityObject.getBoolean("support2WayAudio");
                            }
                            if (capabilityObject.has("supportGnss")) {
                                cellularDev.mCapability.supportGnss =
                                        capabilityObject.getBoolean("supportGnss");
                            }
                            if (capabilityObject.has("isRussiaVer")) {
                                // The "isRussiaVer" key is stored in the field supportRussia.
                                cellularDev.mCapability.supportRussia =
                                        capabilityObject.getBoolean("isRussiaVer");
                            }
                            break;
                        case "switchMode":
                            // Read only from "value": "on" gives 1 and "setup" gives 0. Other text
                            // keeps the previous mSwitchMode.
                            switch (jsonObject.getString("value")) {
                                case "on":
                                    cellularDev.mSwitchMode = 1;
                                    break;
                                case "setup":
                                    cellularDev.mSwitchMode = 0;
                                    break;
                            }
                            break;
                        case "AiDetOnOff":
                            if (!jsonObject.isNull("shadowValue")) {
                                // A pending AI detection switch is stored as 1 or 0 and lowers the
                                // settings flag, the same way as other on/off settings.
                                cellularDev.mAiDetOnOff = jsonObject.getBoolean("shadowValue") ? 1 : 0;
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.mAiDetOnOff = jsonObject.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "AiDetSpecies":
                            JSONArray AiArray;
                            // A pending species list lowers the settings flag even if the list
                            // itself later fails to parse.
                            if (!jsonObject.isNull("shadowValue")) {
                                AiArray = jsonObject.getJSONArray("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                AiArray = jsonObject.getJSONArray("value");
                            }
                            cellularDev.mAiDetSpeciesList.clear();
                            // Every element must be an object with a "species" string. Anything else
                            // throws into the entry's catch and ends this entry. The list was already
                            // cleared, so it then holds only the species read before the bad element.
                            for (int index = 0; index < AiArray.length(); index++) {
                                String species = AiArray.getJSONObject(index).getString("species");
                                cellularDev.mAiDetSpeciesList.add(species);
                            }
                            break;
                        case "AiModelUpgrade":
                            if (!jsonObject.isNull("shadowValue")) {
                                // The AI model upgrade request is stored as a boolean. A pending
                                // value counts as an unsynced camera setting, not as OTA
                                // information.
                                cellularDev.AiModelUpgrade = jsonObject.getBoolean("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.AiModelUpgrade = jsonObject.getBoolean("value");
                            }
                            break;
                        case "AiWorkMode":
                            if (!jsonObject.isNull("shadowValue")) {
                                // The AI work mode is stored as the raw string, with no mapping to
                                // constants.
                                cellularDev.AiWorkMode = jsonObject.getString("shadowValue");
                                cellularDev.hasCameraSettingsSynced = false;
                            } else {
                                cellularDev.AiWorkMode = jsonObject.getString("value");
                            }
                            break;
                        case "batAaPercent":
                            // The AA and Li battery percentages come only from "value". They are
                            // separate from batPercent above.
                            cellularDev.batAaPercent = jsonObject.getInt("value");
                            break;
                        case "batLiPercent":
                            cellularDev.batLiPercent = jsonObject.getInt("value");
                            break;
                        case "batType":
                            // No break follows this case, so control continues into default, which
                            // only leaves the switch. The effect is the same as ending the case
                            // here.
                            cellularDev.mBatType = jsonObject.getInt("value");
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // A bad entry is skipped and the rest are still read, but the result no
                    // longer counts as synced.
                    Log.e("WU", "Parse get dev list entry failed");
                    e.printStackTrace();
                    // Both flags drop for any entry failure, whichever property caused it. A
                    // non-numeric "batPercent", for example, also clears hasOtaInfoSynced.
                    cellularDev.hasCameraSettingsSynced = false;
                    cellularDev.hasOtaInfoSynced = false;
                }
            }
            // Logged once after all entries. If no wakeupResp entry came in, this shows the value
            // kept from an earlier parse.
            Log.d("WU", "get wake up res " + cellularDev.wakeupResp);
        } catch (Exception e) {
            Log.e("WU", "Parse get dev list result failed");
            e.printStackTrace();
            // Fields already written before the failure keep their values. Only the flags record
            // that the parse did not finish.
            cellularDev.hasCameraSettingsSynced = false;
            cellularDev.hasOtaInfoSynced = false;
        }
        // The same 0 is returned whether the parse succeeded, some entries failed, or "data" could
        // not be read. The flags are the only signal that tells these cases apart.
        return 0;
    }
}
