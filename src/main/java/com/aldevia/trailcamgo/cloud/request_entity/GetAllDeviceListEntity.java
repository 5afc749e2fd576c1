/*
 * Turns the response of the device.get_all_dev_list service into two device lists, one of
 * CellularDevInfo and one of CloudWiFiDevInfo, which callers read through the two getters. The URL
 * and request values come from one HttpDataHelper fetched in the constructor and reused for every
 * request. getResponseValue checks the result code, then reads data.ilksList into the cellular
 * list and data.ipcList into the WiFi list, in that order, clearing and refilling each list in
 * place. A cellular device is built from a few top-level fields plus a properties array, where a
 * non-null shadowValue is usually taken over value and marks the device's settings as not yet
 * synced.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.text.TextUtils;
import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.model.CloudWiFiDevInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both lists live as long as the entity and are refilled by each getResponseValue call that passes
 * the result-code check. One instance can therefore be reused across requests, but any list a
 * caller already holds changes along with it.
 */
public class GetAllDeviceListEntity extends RequestEntity {

    /**
     * Filled only from data.ilksList, with one entry per device whose top-level fields and
     * properties all parsed, in the order the devices appear in that array.
     */
    private final List<CellularDevInfo> mCellularDevList = new ArrayList<>();
    /**
     * Filled from data.ipcList with one entry per element, up to the first element that fails to
     * parse. It is left as it was when data.ilksList is missing, because that lookup fails before
     * parseWiFiDevList is ever reached.
     */
    private final List<CloudWiFiDevInfo> mWiFiDevList = new ArrayList<>();
    /**
     * Fetched once at construction. getUrl and getRequestValue read its fields each time they are
     * called, so both describe the same helper for the whole life of this entity.
     */
    private final HttpDataHelper dataHelper;

    /**
     * No parsing happens here. Both lists start empty and stay empty until getResponseValue
     * accepts a response whose data object holds the device arrays.
     */
    public GetAllDeviceListEntity() {
        super("GetAllDeviceList", 0, 0);
        dataHelper = APIURL.get_all_device_list();
    }

    /**
     * Returns the field itself, not a copy. A caller holding this list sees it emptied and
     * refilled by the next accepted response, and it may hold fewer devices than the array if some
     * were skipped.
     */
    public List<CellularDevInfo> getCellularDevList(){
        return mCellularDevList;
    }

    /**
     * Like getCellularDevList, this hands out the field itself. Entries appear only after
     * parseWiFiDevList has run, and they are replaced on each later run.
     */
    public List<CloudWiFiDevInfo> getWiFiDevList(){
        return mWiFiDevList;
    }

    /**
     * The URL is taken from the helper chosen in the constructor, not built per call, so every
     * call returns the same helper's url field.
     */
    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    /**
     * A fixed service name that does not depend on dataHelper or on anything parsed from a
     * response.
     */
    @Override
    public String getService() {
        return "device.get_all_dev_list";
    }

    /**
     * Returns the helper's map itself rather than a copy, so a change a caller makes to it is seen
     * by later calls on this entity.
     */
    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject jsonObject) {
        // Returns 0 when the result code is accepted and the body below parses. null means the
        // result code was rejected, and then neither list is touched, or that the body could not
        // be parsed.
        if (isResultCodeCorrect(jsonObject)) {
            // 解析iot设备列表
            try {
                // The data object and its ilksList array are both required. If either is missing,
                // getJSONObject or getJSONArray throws, the catch below returns null, and neither
                // list has been cleared yet.
                JSONObject rootObject = jsonObject.getJSONObject("data");
                JSONArray deviceList = rootObject.getJSONArray("ilksList");
                // Errors within a single device are caught inside parseIotDevList, where they skip
                // only that device. So this call does not make the method return null, even when
                // every device in the array is malformed.
                parseIotDevList(deviceList);

                // This array is read only after the cellular list has been rebuilt. A missing
                // ipcList therefore returns null while the cellular list already holds the new
                // devices and the WiFi list still keeps the previous ones.
                JSONArray wifiDevList = rootObject.getJSONArray("ipcList");
                // parseWiFiDevList catches its own JSONException, so a bad WiFi entry only
                // shortens the WiFi list and the method still returns 0.
                parseWiFiDevList(wifiDevList);
            } catch (Exception exception) {
                // The catch takes any Exception, so a runtime failure in the lines above also ends
                // in null here instead of reaching the caller.
                Log.e("xiao", "Parse get dev list result failed");
                exception.printStackTrace();
                return null;
            }
            // 0 is returned even when one or both lists came out shorter than their source arrays
            // because entries were skipped. Callers cannot tell a full parse from a partial one by
            // this value alone.
            return 0;
        }
        return null;
    }

    /**
     * Rebuilds the cellular list. A device is appended only after all of its properties parse. An
     * exception drops only the device being parsed, and later devices are still parsed.
     */
    private void parseIotDevList(JSONArray iotDevList) {
        // The list is cleared in place, so whatever getCellularDevList handed out earlier sees
        // this change, and it may lack devices that fail to parse.
        mCellularDevList.clear();
        // length() is read on each pass. An empty ilksList leaves the cellular list empty, and the
        // method returns with no error.
        for (int i = 0; i < iotDevList.length(); i++) {
            try {
                // A fresh object per device, so nothing carries over from the device before.
                // Fields that no property below sets keep whatever value CellularDevInfo gives
                // them on construction.
                CellularDevInfo deviceInfo = new CellularDevInfo();
                JSONObject device = iotDevList.getJSONObject(i);
                // deviceId, online, details.photoUrl, bizProperties.deviceName and the properties
                // array are all required. If any is missing, this device alone is dropped by the
                // catch below.
                deviceInfo.devId = device.getString("deviceId");
                deviceInfo.isOnline = device.getBoolean("online");
                // 获取产品图url
                JSONObject detailsObject = device.getJSONObject("details");
                deviceInfo.productPicUrl = detailsObject.getString("photoUrl");
                //解析设备名称
                JSONObject bizPropertiesObject = device.getJSONObject("bizProperties");
                // This name can be replaced later by a deviceName entry in the properties array,
                // because properties are applied after this line. For example,
                // bizProperties.deviceName "Cam A" followed by a deviceName property "Cam B"
                // leaves cameraName as "Cam B".
                deviceInfo.cameraName = bizPropertiesObject.getString("deviceName");
                // has together with isNull skips the key when it is absent or JSON null, which
                // leaves sharedType at its initial value. A present but non-numeric value makes
                // getInt throw, and the device is dropped.
                if (bizPropertiesObject.has("sharedType") && !bizPropertiesObject.isNull("sharedType")) {
                    deviceInfo.sharedType = bizPropertiesObject.getInt("sharedType");
                }
                // Both sync flags start true. Properties below only ever set them to false, never
                // back to true, so one shadowed setting is enough to leave the whole device marked
                // unsynced.
                deviceInfo.hasCameraSettingsSynced = true;
                deviceInfo.hasOtaInfoSynced = true;

                //设备属性
                JSONArray propertiesArray = device.getJSONArray("properties");
                // Properties are applied in array order. If the same name appears twice, the later
                // entry decides the field, because each case overwrites or clears what it sets.
                // Names that match no case are ignored.
                for (int j = 0; j < propertiesArray.length(); j++) {
                    JSONObject property = propertiesArray.getJSONObject(j);
                    // Each entry needs a "property" string, or getString throws and the whole
                    // device is dropped. Names are matched case-sensitively, so "ModelName" falls
                    // through unused. Throughout the switch, isNull is true both for a missing
                    // shadowValue key and for JSON null, so either one makes the code use value.
                    switch (property.getString("property")) {
                        // These plain entries read only value and ignore any shadowValue. They
                        // also leave both sync flags as they are.
                        case "modelName":
                            deviceInfo.mModelName = property.getString("value");
                            break;
                        case "subModelName":
                            deviceInfo.mSubModelName = property.getString("value");
                            break;
                        case "customerName":
                            deviceInfo.mCustomerName = property.getString("value");
                            break;
                        case "fwVer":
                            deviceInfo.mFwVer = property.getString("value");
                            break;
                        case "mcuVer":
                            deviceInfo.mMcuVer = property.getString("value");
                            break;
                        case "isFactoryTestMode":
                            deviceInfo.supportFactoryTestMode = property.getBoolean("value");
                            break;
                        case "fillLightType":
                            String fillLightType;
                            // A pending shadowValue wins over the reported value and marks
                            // settings unsynced. The flag is cleared before the name is checked,
                            // so even an unrecognised shadow name leaves the device unsynced.
                            if (property.isNull("shadowValue")) {
                                fillLightType = property.getString("value");
                            } else {
                                fillLightType = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            }
                            // Only whiteLed and infraLed are mapped, to 1 and 0. Any other text
                            // leaves fillLightType as it was when the object was built.
                            switch (fillLightType) {
                                case "whiteLed":
                                    deviceInfo.fillLightType = 1;
                                    break;
                                case "infraLed":
                                    deviceInfo.fillLightType = 0;
                                    break;
                            }
                            break;
                        case "lastUpdateUtcTime":
                            deviceInfo.lastUpdateTimeUtc = property.getInt("value");
                            break;
                        case "fwUpgradeReq":
                            // 读取固件升级信息
                            JSONObject jsonShadowValue;
                            // Here a shadow clears hasOtaInfoSynced, not hasCameraSettingsSynced.
                            // Either source must be a JSON object, or getJSONObject throws and the
                            // device is dropped.
                            if (property.isNull("shadowValue")) {
                                // 读取原生value
                                jsonShadowValue = property.getJSONObject("value");
                            } else {
                                deviceInfo.hasOtaInfoSynced = false;
                                jsonShadowValue = property.getJSONObject("shadowValue");
                            }
                            // Each of the three keys is optional, and a missing one leaves that
                            // OTA field unset. For example, an object {"fwSize":1024} sets only
                            // mOtaFwSize, to 1024.
                            if (jsonShadowValue.has("downloadUrl")) {
                                deviceInfo.mOtaDownloadUrl = jsonShadowValue.getString("downloadUrl");
                            }
                            if (jsonShadowValue.has("fwSize")) {
                                deviceInfo.mOtaFwSize = jsonShadowValue.getInt("fwSize");
                            }
                            if (jsonShadowValue.has("fwVerName")) {
                                deviceInfo.mOtaVerName = jsonShadowValue.getString("fwVerName");
                            }
                            break;
                        case "address":
                            // Unlike most settings, a shadow address, longitude, latitude or
                            // location name is taken without touching either sync flag.
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.mAddress = property.getString("shadowValue");
                            } else {
                                deviceInfo.mAddress = property.getString("value");
                            }
                            break;
                        case "locationLongitude":
                            String longitudeStr;
                            if (!property.isNull("shadowValue")) {
                                longitudeStr = property.getString("shadowValue");
                            } else {
                                longitudeStr = property.getString("value");
                            }
                            // An empty string stores 0. Any other text that is not a number makes
                            // parseDouble throw NumberFormatException, which the outer catch
                            // handles by dropping this device alone.
                            if (!TextUtils.isEmpty(longitudeStr)) {
                                deviceInfo.mLocationLongitude = Double.parseDouble(longitudeStr);
                            } else {
                                deviceInfo.mLocationLongitude = 0;
                            }
                            break;
                        case "locationLatitude":
                            String latitudeStr;
                            if (!property.isNull("shadowValue")) {
                                latitudeStr = property.getString("shadowValue");
                            } else {
                                latitudeStr = property.getString("value");
                            }
                            // This follows the same empty-means-zero rule as longitude. "" stores
                            // 0, and "45.5" stores 45.5.
                            if (!TextUtils.isEmpty(latitudeStr)) {
                                deviceInfo.mLocationLatitude = Double.parseDouble(latitudeStr);
                            } else {
                                deviceInfo.mLocationLatitude = 0;
                            }
                            break;
                        case "locationName":
                            String locationName;
                            if (!property.isNull("shadowValue")) {
                                locationName = property.getString("shadowValue");
                            } else {
                                locationName = property.getString("value");
                            }
                            deviceInfo.mLocationName = locationName;
                            break;
                        case "deviceName":
                            deviceInfo.cameraName = property.getString("value");
                            break;
                        case "userBindToken":
                            deviceInfo.userBindToken = property.getString("value");
                            break;
                        case "p2pPwd":
                            deviceInfo.p2pPwd = property.getString("value");
                            break;
                        case "p2pUUID":
                            deviceInfo.p2pUUID = property.getString("value");
                            break;
                        case "userSnapRequest":
                            // From here the common pattern repeats. A non-null shadowValue is
                            // stored and clears hasCameraSettingsSynced; otherwise value is stored
                            // and the flag is left as it was.
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.userSnapRequest = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.userSnapRequest = property.getInt("value");
                            }
                            break;
                        case "memoryCardFormatReq":
                            // Only a shadow of true marks settings unsynced. A shadow of false is
                            // stored but leaves the flag alone.
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.memoryCardFormatReq = property.getBoolean("shadowValue");
                                if (deviceInfo.memoryCardFormatReq) {
                                    deviceInfo.hasCameraSettingsSynced = false;
                                }
                            } else {
                                deviceInfo.memoryCardFormatReq = property.getBoolean("value");
                            }
                            break;
                        case "cellularCarrier":
                            deviceInfo.carrier = property.getString("value");
                            break;
                        case "iccid":
                            deviceInfo.iccid = property.getString("value");
                            break;
                        case "imsi":
                            deviceInfo.imsi = property.getString("value");
                            break;
                        case "baseBand":
                            deviceInfo.baseBand = property.getString("value");
                            break;
                        case "batPercent":
                            deviceInfo.batPercent = property.getInt("value");
                            break;
                        case "batType":
                            deviceInfo.mBatType = property.getInt("value");
                            break;
                        case "batAaPercent":
                            deviceInfo.batAaPercent = property.getInt("value");
                            break;
                        case "batLiPercent":
                            deviceInfo.batLiPercent = property.getInt("value");
                            break;
                        case "cellularSignal":
                            deviceInfo.signalStrength = property.getInt("value");
                            break;
                        case "temperature":
                            deviceInfo.temperature = property.getInt("value");
                            break;
                        case "memoryCardStatus":
                            // Reads value only. normal, abnormal and undetected map to 0, 1 and 2,
                            // and any other text leaves memoryCardStatus as constructed.
                            switch (property.getString("value")) {
                                case "normal":
                                    deviceInfo.memoryCardStatus = 0;
                                    break;
                                case "abnormal":
                                    deviceInfo.memoryCardStatus = 1;
                                    break;
                                case "undetected":
                                    deviceInfo.memoryCardStatus = 2;
                                    break;
                            }
                            break;
                        case "memoryCardFreeMB":
                            deviceInfo.memoryCardFreeMB = property.getInt("value");
                            break;
                        case "memoryCardTotalMB":
                            deviceInfo.memoryCardTotalMB = property.getInt("value");
                            break;
                        case "uploadFreq":
                            String shadowUploadFreq;
                            // The five names map to 0 through 4 in the order listed. For example,
                            // a shadow of "twiceADay" gives uploadFreq 2 and marks settings
                            // unsynced. An unknown shadow name keeps the old uploadFreq but still
                            // clears the flag, since that happens before the switch.
                            if (property.isNull("shadowValue")) {
                                shadowUploadFreq = property.getString("value");
                            } else {
                                shadowUploadFreq = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            }
                            switch (shadowUploadFreq) {
                                case "everyTrigger":
                                    deviceInfo.uploadFreq = 0;
                                    break;
                                case "onceADay":
                                    deviceInfo.uploadFreq = 1;
                                    break;
                                case "twiceADay":
                                    deviceInfo.uploadFreq = 2;
                                    break;
                                case "threeTimesADay":
                                    deviceInfo.uploadFreq = 3;
                                    break;
                                case "fourTimesADay":
                                    deviceInfo.uploadFreq = 4;
                                    break;
                            }
                            break;
                        case "uploadTimeHour":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.uploadTimeHour = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.uploadTimeHour = property.getInt("value");
                            }
                            break;
                        case "uploadTimeMin":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.uploadTimeMin = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.uploadTimeMin = property.getInt("value");
                            }
                            break;
                        case "workMode":
                            String workMode;
                            if (!property.isNull("shadowValue")) {
                                workMode = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                workMode = property.getString("value");
                            }
                            // Only the three names below are mapped to the CellularDevInfo
                            // work-mode constants. Other text leaves workMode unchanged, though a
                            // shadow has already cleared the sync flag.
                            switch (workMode) {
                                case "motionDetection":
                                    deviceInfo.workMode = CellularDevInfo.WORK_MODE_MOTION_DETECTION;
                                    break;
                                case "timelapseNormal":
                                    deviceInfo.workMode = CellularDevInfo.WORK_MODE_TIMELAPSE_NORMAL;
                                    break;
                                case "timelapseVideo":
                                    deviceInfo.workMode = CellularDevInfo.WORK_MODE_TIMELAPSE_VIDEO;
                                    break;
                            }
                            break;
                        case "timelapseIntervalS":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.timelapseIntervalS = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.timelapseIntervalS = property.getInt("value");
                            }
                            break;
                        case "shootMode":
                            String shootMode;
                            if (!property.isNull("shadowValue")) {
                                shootMode = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                shootMode = property.getString("value");
                            }
                            switch (shootMode) {
                                case "photo":
                                    deviceInfo.shootMode = CellularDevInfo.SHOOT_MODE_PHOTO;
                                    break;
                                case "video":
                                    deviceInfo.shootMode = CellularDevInfo.SHOOT_MODE_VIDEO;
                                    break;
                                case "photoAndVideo":
                                    deviceInfo.shootMode = CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO;
                                    break;
                            }
                            break;
                        case "videoResolution":
                            String videoResolution;
                            if (!property.isNull("shadowValue")) {
                                videoResolution = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                videoResolution = property.getString("value");
                            }
                            // Only "1296P" is accepted here, while the capability list further
                            // down also accepts a bare "1296".
                            switch (videoResolution) {
                                case "720P":
                                    deviceInfo.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_720P;
                                    break;
                                case "1080P":
                                    deviceInfo.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_1080P;
                                    break;
                                case "1296P":
                                    deviceInfo.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_1296P;
                                    break;
                                case "2K":
                                    deviceInfo.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_2K;
                                    break;
                                case "4K":
                                    deviceInfo.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_4K;
                                    break;
                                case "5K":
                                    deviceInfo.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_5K;
                                    break;
                                case "8K":
                                    deviceInfo.videoResolution = CellularDevInfo.VIDEO_RESOLUTION_8K;
                                    break;
                            }
                            break;
                        case "recordDurationS":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.recordDurationS = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.recordDurationS = property.getInt("value");
                            }
                            break;
                        case "recordAudio":
                            if (!property.isNull("shadowValue")) {
                                // This boolean is stored as 1 or 0, as are workTimeOnOff,
                                // sidePirOnOff, loopRecordOnOff and AiDetOnOff. starVision and
                                // AiModelUpgrade keep a real boolean instead.
                                deviceInfo.recordAudio = property.getBoolean("shadowValue") ? 1 : 0;
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.recordAudio = property.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "photoResolution":
                            String photoResolution;
                            if (!property.isNull("shadowValue")) {
                                photoResolution = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                photoResolution = property.getString("value");
                            }
                            // Sizes 2M to 60M map to 0 to 10 in ascending order, the same
                            // numbering the capability resolution lists use. For example, "16M"
                            // gives 3 and an unlisted size leaves the field unchanged.
                            switch (photoResolution) {
                                case "2M":
                                    deviceInfo.photoResolution = 0;
                                    break;
                                case "4M":
                                    deviceInfo.photoResolution = 1;
                                    break;
                                case "8M":
                                    deviceInfo.photoResolution = 2;
                                    break;
                                case "16M":
                                    deviceInfo.photoResolution = 3;
                                    break;
                                case "20M":
                                    deviceInfo.photoResolution = 4;
                                    break;
                                case "24M":
                                    deviceInfo.photoResolution = 5;
                                    break;
                                case "32M":
                                    deviceInfo.photoResolution = 6;
                                    break;
                                case "36M":
                                    deviceInfo.photoResolution = 7;
                                    break;
                                case "42M":
                                    deviceInfo.photoResolution = 8;
                                    break;
                                case "48M":
                                    deviceInfo.photoResolution = 9;
                                    break;
                                case "60M":
                                    deviceInfo.photoResolution = 10;
                                    break;
                            }
                            break;
                        case "photoBurst":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.photoBurst = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.photoBurst = property.getInt("value");
                            }
                            break;
                        case "timeZoneOffset":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.timeZoneOffset = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.timeZoneOffset = property.getInt("value");
                            }
                            break;
                        case "dateFormat":
                            String dateFormat;
                            if (!property.isNull("shadowValue")) {
                                dateFormat = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                dateFormat = property.getString("value");
                            }
                            // The three date orders map to 0, 1 and 2 as listed. Any other text
                            // leaves dateFormat unchanged.
                            switch (dateFormat) {
                                case "ddmmyyyy":
                                    deviceInfo.dateFormat = 0;
                                    break;
                                case "mmddyyyy":
                                    deviceInfo.dateFormat = 1;
                                    break;
                                case "yyyyddmm":
                                    deviceInfo.dateFormat = 2;
                                    break;
                            }
                            break;
                        case "timeFormat":
                            String timeFormat;
                            if (!property.isNull("shadowValue")) {
                                timeFormat = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                timeFormat = property.getString("value");
                            }
                            // 12h maps to 1 and 24h to 0, the reverse of the order they are listed
                            // in.
                            switch (timeFormat) {
                                case "12h":
                                    deviceInfo.timeFormat = 1;
                                    break;
                                case "24h":
                                    deviceInfo.timeFormat = 0;
                                    break;
                            }
                            break;
                        case "workTimeOnOff":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.workTimeOnOff = property.getBoolean("shadowValue") ? 1 : 0;
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.workTimeOnOff = property.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "workTimeStartHour":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.workTimeStartHour = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.workTimeStartHour = property.getInt("value");
                            }
                            break;
                        case "workTimeStartMinute":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.workTimeStartMin = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.workTimeStartMin = property.getInt("value");
                            }
                            break;
                        case "workTimeEndHour":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.workTimeEndHour = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.workTimeEndHour = property.getInt("value");
                            }
                            break;
                        case "workTimeEndMinute":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.workTimeEndMin = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.workTimeEndMin = property.getInt("value");
                            }
                            break;
                        case "pirSensitivity":
                            String pirSensitivity;
                            if (!property.isNull("shadowValue")) {
                                pirSensitivity = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                pirSensitivity = property.getString("value");
                            }
                            // low, middle and high map to 0, 1 and 2. Any other word leaves
                            // pirSensitivity unchanged, while a shadow has still cleared the flag.
                            switch (pirSensitivity) {
                                case "low":
                                    deviceInfo.pirSensitivity = 0;
                                    break;
                                case "middle":
                                    deviceInfo.pirSensitivity = 1;
                                    break;
                                case "high":
                                    deviceInfo.pirSensitivity = 2;
                                    break;
                            }
                            break;
                        case "pirDetDelay":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.pirDetDelayS = property.getInt("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.pirDetDelayS = property.getInt("value");
                            }
                            break;
                        case "sidePirOnOff":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.sidePirOnOff = property.getBoolean("shadowValue") ? 1 : 0;
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.sidePirOnOff = property.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "loopRecordOnOff":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.loopRecordOnOff = property.getBoolean("shadowValue") ? 1 : 0;
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.loopRecordOnOff = property.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "hdVideo":
                            JSONArray hdVideoJsonArr;
                            // The array is fetched outside the inner try. A source that is not an
                            // array therefore drops the whole device, while errors in reading its
                            // elements are only logged. A shadow here does not touch either sync
                            // flag.
                            if (!property.isNull("shadowValue")) {
                                hdVideoJsonArr = property.getJSONArray("shadowValue");
                            } else {
                                hdVideoJsonArr = property.getJSONArray("value");
                            }
                            try {
                                // An empty array, or one whose text is exactly [[]], leaves
                                // mHdVideoReqList untouched instead of clearing it. For [[]],
                                // getJSONObject would otherwise throw on the inner array after the
                                // list had already been cleared.
                                if (hdVideoJsonArr.length() > 0 && !hdVideoJsonArr.toString().equals("[[]]")) {
                                    deviceInfo.mHdVideoReqList.clear();
                                    for (int k = 0; k < hdVideoJsonArr.length(); k++) {
                                        CellularDevInfo.HdReqInfo hdReqInfo = new CellularDevInfo.HdReqInfo();
                                        JSONObject hdReq = hdVideoJsonArr.getJSONObject(k);
                                        // Every key of an entry is optional here, unlike in
                                        // hdPhoto below, so an entry {} still adds an HdReqInfo
                                        // with none of the three fields assigned. If an element is
                                        // not an object, the loop stops and keeps the entries
                                        // added before it.
                                        if (hdReq.has("mediaId")) {
                                            hdReqInfo.mediaId = hdReq.getString("mediaId");
                                        }
                                        if (hdReq.has("dirNum")) {
                                            hdReqInfo.dirNum = hdReq.getInt("dirNum");
                                        }
                                        if (hdReq.has("mediaNum")) {
                                            hdReqInfo.mediaNum = hdReq.getInt("mediaNum");
                                        }
                                        deviceInfo.mHdVideoReqList.add(hdReqInfo);
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e("xiao", "Parse hd video request json failed");
                            }
                            break;
                        case "hdPhoto":
                            JSONArray hdPhotoJsonArr;
                            if (!property.isNull("shadowValue")) {
                                hdPhotoJsonArr = property.getJSONArray("shadowValue");
                            } else {
                                hdPhotoJsonArr = property.getJSONArray("value");
                            }
                            // This list is cleared even for an empty array, so [] empties it. Each
                            // entry needs mediaId, dirNum and mediaNum. The first entry lacking
                            // one ends the loop, keeping the earlier entries, and the device
                            // itself is still added.
                            deviceInfo.mHdPhotoReqList.clear();
                            try {
                                for (int k = 0; k < hdPhotoJsonArr.length(); k++) {
                                    CellularDevInfo.HdReqInfo hdReqInfo = new CellularDevInfo.HdReqInfo();
                                    JSONObject hdReq = hdPhotoJsonArr.getJSONObject(k);
                                    hdReqInfo.mediaId = hdReq.getString("mediaId");
                                    hdReqInfo.dirNum = hdReq.getInt("dirNum");
                                    hdReqInfo.mediaNum = hdReq.getInt("mediaNum");
                                    deviceInfo.mHdPhotoReqList.add(hdReqInfo);
                                }
                            } catch (JSONException e) {
                                Log.e("xiao", "Parse hd photo request json failed");
                            }
                            break;
                        case "switchMode":
                            // Reads value only. setup maps to 0 and on maps to 1, and other text
                            // leaves mSwitchMode unchanged.
                            String switchModeStr = property.getString("value");
                            switch (switchModeStr) {
                                case "setup":
                                    deviceInfo.mSwitchMode = 0;
                                    break;
                                case "on":
                                    deviceInfo.mSwitchMode = 1;
                                    break;
                            }
                            break;
                        case "liveVideoMode":
                            // The shadow is preferred here without marking settings unsynced.
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.mLiveVideoMode = property.getString("shadowValue");
                            } else {
                                deviceInfo.mLiveVideoMode = property.getString("value");
                            }
                            break;
                        case "capability":
                            // capability reads value only, and it must be a JSON object or the
                            // device is dropped. Each key inside is optional. A list is cleared
                            // only when its key is present, so a missing key leaves that list as
                            // the new object built it.
                            JSONObject capabilityJsonObject = property.getJSONObject("value");
                            //解析支持抓拍的照片分辨率
                            if (capabilityJsonObject.has("photoResolutions")) {
                                // Unknown sizes are skipped and duplicates are kept. For example,
                                // ["2M","8M","99M"] gives [0, 2], and ["2M","2M"] gives [0, 0].
                                JSONArray jsonArr = capabilityJsonObject.getJSONArray("photoResolutions");
                                deviceInfo.mCapability.mPhotoResolutions.clear();
                                for (int k = 0; k < jsonArr.length(); k++) {
                                    switch (jsonArr.getString(k)) {
                                        case "2M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(0);
                                            break;
                                        case "4M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(1);
                                            break;
                                        case "8M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(2);
                                            break;
                                        case "16M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(3);
                                            break;
                                        case "20M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(4);
                                            break;
                                        case "24M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(5);
                                            break;
                                        case "32M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(6);
                                            break;
                                        case "36M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(7);
                                            break;
                                        case "42M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(8);
                                            break;
                                        case "48M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(9);
                                            break;
                                        case "60M":
                                            deviceInfo.mCapability.mPhotoResolutions.add(10);
                                            break;
                                    }
                                }
                            }
                            //解析network use支持的照片分辨率
                            if (capabilityJsonObject.has("photoResolutionsCellular")) {
                                // This uses the same size numbering as photoResolutions, but fills
                                // the separate mPhotoResolutionsCellular list.
                                JSONArray jsonArr = capabilityJsonObject.getJSONArray("photoResolutionsCellular");
                                deviceInfo.mCapability.mPhotoResolutionsCellular.clear();
                                for (int k = 0; k < jsonArr.length(); k++) {
                                    switch (jsonArr.getString(k)) {
                                        case "2M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(0);
                                            break;
                                        case "4M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(1);
                                            break;
                                        case "8M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(2);
                                            break;
                                        case "16M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(3);
                                            break;
                                        case "20M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(4);
                                            break;
                                        case "24M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(5);
                                            break;
                                        case "32M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(6);
                                            break;
                                        case "36M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(7);
                                            break;
                                        case "42M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(8);
                                            break;
                                        case "48M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(9);
                                            break;
                                        case "60M":
                                            deviceInfo.mCapability.mPhotoResolutionsCellular.add(10);
                                            break;
                                    }
                                }
                            }
                            //解析录制的视频支持的分辨率
                            if (capabilityJsonObject.has("videoResolutions")) {
                                JSONArray jsonArr = capabilityJsonObject.getJSONArray("videoResolutions");
                                deviceInfo.mCapability.mVideoResolutions.clear();
                                for (int k = 0; k < jsonArr.length(); k++) {
                                    switch (jsonArr.getString(k)) {
                                        case "720P":
                                            deviceInfo.mCapability.mVideoResolutions.add(CellularDevInfo.VIDEO_RESOLUTION_720P);
                                            break;
                                        case "1080P":
                                            deviceInfo.mCapability.mVideoResolutions.add(CellularDevInfo.VIDEO_RESOLUTION_1080P);
                                            break;
                                        // "1296" and "1296P" both add the 1296P constant, so a
                                        // device reporting either form gets the same entry.
                                        case "1296":
                                        case "1296P":
                                            deviceInfo.mCapability.mVideoResolutions.add(CellularDevInfo.VIDEO_RESOLUTION_1296P);
                                            break;
                                        case "2K":
                                            deviceInfo.mCapability.mVideoResolutions.add(CellularDevInfo.VIDEO_RESOLUTION_2K);
                                            break;
                                        case "4K":
                                            deviceInfo.mCapability.mVideoResolutions.add(CellularDevInfo.VIDEO_RESOLUTION_4K);
                                            break;
                                        case "5K":
                                            deviceInfo.mCapability.mVideoResolutions.add(CellularDevInfo.VIDEO_RESOLUTION_5K);
                                            break;
                                        case "8K":
                                            deviceInfo.mCapability.mVideoResolutions.add(CellularDevInfo.VIDEO_RESOLUTION_8K);
                                            break;
                                    }
                                }
                            }
                            //解析录制的视频时长支持的时长
                            if (capabilityJsonObject.has("recordLength")) {
                                JSONArray jsonArr = capabilityJsonObject.getJSONArray("recordLength");
                                deviceInfo.mCapability.mRecordLengths.clear();
                                for (int k = 0; k < jsonArr.length(); k++) {
                                    // Lengths from 5S to 60S in 5-second steps are mapped to their
                                    // constants. Any other string is skipped without error.
                                    switch (jsonArr.getString(k)) {
                                        case "5S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_5S);
                                            break;
                                        case "10S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_10S);
                                            break;
                                        case "15S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_15S);
                                            break;
                                        case "20S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_20S);
                                            break;
                                        case "25S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_25S);
                                            break;
                                        case "30S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_30S);
                                            break;
                                        case "35S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_35S);
                                            break;
                                        case "40S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_40S);
                                            break;
                                        case "45S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_45S);
                                            break;
                                        case "50S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_50S);
                                            break;
                                        case "55S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_55S);
                                            break;
                                        case "60S":
                                            deviceInfo.mCapability.mRecordLengths.add(CellularDevInfo.VIDEO_LENGTH_60S);
                                            break;
                                    }
                                }
                            }
                            //解析是否支持侧探头
                            if (capabilityJsonObject.has("sidePirSupport")) {
                                deviceInfo.mCapability.mSupportSidePir = capabilityJsonObject.getBoolean("sidePirSupport");
                            }
                            //解析是否支持AI识别
                            if (capabilityJsonObject.has("supportAI")) {
                                deviceInfo.mCapability.mSupportAi = capabilityJsonObject.getBoolean("supportAI");
                            }
                            //获取设备支持的AI物种列表
                            if (capabilityJsonObject.has("AISpec")) {
                                // Species names are copied as given, with no mapping or filtering,
                                // so duplicates and unknown names are kept in array order.
                                JSONArray jsonArr = capabilityJsonObject.getJSONArray("AISpec");
                                deviceInfo.mCapability.mDeviceSupportAISpec.clear();
                                for (int k = 0; k < jsonArr.length(); k++) {
                                    String species = jsonArr.getString(k);
                                    deviceInfo.mCapability.mDeviceSupportAISpec.add(species);
                                }
                            }
                            //解析是否支持UserSnap
                            if (capabilityJsonObject.has("supportUserSnap")) {
                                deviceInfo.mCapability.mSupportUserSnap = capabilityJsonObject.getBoolean("supportUserSnap");
                            }
                            //解析是否支持KeepAlive
                            if (capabilityJsonObject.has("supportKeepAlive")) {
                                deviceInfo.mCapability.supportKeepAlive = capabilityJsonObject.getBoolean("supportKeepAlive");
                            }
                            //解析是否支持LiveStream
                            if (capabilityJsonObject.has("supportLiveStream")) {
                                deviceInfo.mCapability.supportLiveStream = capabilityJsonObject.getBoolean("supportLiveStream");
                            }
                            //解析是否支持一天拍多次
                            if (capabilityJsonObject.has("supportMultiCheckInPerDay")) {
                                deviceInfo.mCapability.supportMultiCheckInPerDay = capabilityJsonObject.getBoolean("supportMultiCheckInPerDay");
                            }
                            //解析是否支持拍照和视频
                            if (capabilityJsonObject.has("supportPhotoAndVideo")) {
                                deviceInfo.mCapability.supportPhotoAndVideo = capabilityJsonObject.getBoolean("supportPhotoAndVideo");
                            }
                            //解析是否支持aa电池和锂电池
                            if (capabilityJsonObject.has("supportBatAaAndLi")) {
                                deviceInfo.mCapability.supportBatAaAndLi = capabilityJsonObject.getBoolean("supportBatAaAndLi");
                            }
                            //解析是否支持ai优化
                            if (capabilityJsonObject.has("supportAiIsp")) {
                                deviceInfo.mCapability.supportAiIsp = capabilityJsonObject.getBoolean("supportAiIsp");
                                Log.d("WU", "dev supportAiIsp " + deviceInfo.mCapability.supportAiIsp);
                            }

                            //解析是否支持无限量富媒体
                            if (capabilityJsonObject.has("supportUnlimitedRichMedia")) {
                                deviceInfo.mCapability.supportUnlimitedRichMedia = capabilityJsonObject.getBoolean("supportUnlimitedRichMedia");
                            }
                            //解析是否支持双向语音
                            if (capabilityJsonObject.has("support2WayAudio")) {
                                deviceInfo.mCapability.support2WayAudio = capabilityJsonObject.getBoolean("support2WayAudio");
                            }
                            //解析是否支持Gnss
                            if (capabilityJsonObject.has("supportGnss")) {
                                deviceInfo.mCapability.supportGnss = capabilityJsonObject.getBoolean("supportGnss");
                            }
                            //解析是否支持俄罗斯版
                            if (capabilityJsonObject.has("isRussiaVer")) {
                                deviceInfo.mCapability.supportRussia = capabilityJsonObject.getBoolean("isRussiaVer");
                            }
                            break;
                        case "GnssInfo":
                            // Only value is read, as a string, so a missing value makes getString
                            // throw and drops the device. Whatever fromJson returns replaces
                            // gnssInfoModel.
                            deviceInfo.gnssInfoModel = new CellularDevInfo.GnssInfoModel().fromJson(property.getString("value"));
                            break;
                        case "operationMode":
                            // isOperationModeReal records which source was used: false when a
                            // shadow was taken, true when value was. It is set on every
                            // operationMode entry, so a later duplicate entry decides it.
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.operationMode = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                                deviceInfo.isOperationModeReal = false;
                            } else {
                                deviceInfo.operationMode = property.getString("value");
                                deviceInfo.isOperationModeReal = true;
                            }
                            break;
                        case "wakeupCheck":
                            // Either source is read as a string and passed to fromJson. Neither
                            // sync flag is touched by this property or by wakeupResp.
                            if(!property.isNull("shadowValue")) {
                                deviceInfo.wakeupCheck = new CellularDevInfo.WakeUpModel().fromJson(property.getString("shadowValue"));
                            }else {
                                deviceInfo.wakeupCheck = new CellularDevInfo.WakeUpModel().fromJson(property.getString("value"));
                            }
                            break;
                        case "wakeupResp":
                            if(!property.isNull("shadowValue")) {
                                deviceInfo.wakeupResp = property.getString("shadowValue");
                            }else {
                                deviceInfo.wakeupResp = property.getString("value");
                            }
                            break;
                        case "starVision":
                            // starVision is stored as a boolean, not as 1 or 0 like the other
                            // on-off settings.
                            if(!property.isNull("shadowValue")) {
                                deviceInfo.starVision = property.getBoolean("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            }else {
                                deviceInfo.starVision = property.getBoolean("value");
                            }
                            break;
                        case "AiDetOnOff":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.mAiDetOnOff = property.getBoolean("shadowValue") ? 1 : 0;
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.mAiDetOnOff = property.getBoolean("value") ? 1 : 0;
                            }
                            break;
                        case "AiDetSpecies":
                            JSONArray aiSpeciesJsonArr;
                            if (!property.isNull("shadowValue")) {
                                // Each element must be an object with a "species" string.
                                // Otherwise the outer catch drops this device.
                                aiSpeciesJsonArr = property.getJSONArray("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                aiSpeciesJsonArr = property.getJSONArray("value");
                            }
                            // The list is cleared whichever source is used, so it ends up holding
                            // exactly the species of this array, in order. For example,
                            // [{"species":"deer"},{"species":"boar"}] gives [deer, boar].
                            deviceInfo.mAiDetSpeciesList.clear();
                            for (int k = 0; k < aiSpeciesJsonArr.length(); k++) {
                                JSONObject aiSpeciesObj = aiSpeciesJsonArr.getJSONObject(k);
                                String species = aiSpeciesObj.getString("species");
                                deviceInfo.mAiDetSpeciesList.add(species);
                            }
                            break;
                        case "AiModelUpgrade":
                            // AiModelUpgrade keeps the boolean as is, and a shadow marks settings
                            // unsynced like the other settings.
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.AiModelUpgrade = property.getBoolean("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.AiModelUpgrade = property.getBoolean("value");
                            }
                            break;
                        case "AiWorkMode":
                            if (!property.isNull("shadowValue")) {
                                deviceInfo.AiWorkMode = property.getString("shadowValue");
                                deviceInfo.hasCameraSettingsSynced = false;
                            } else {
                                deviceInfo.AiWorkMode = property.getString("value");
                            }
                            break;
                    }
                }
                mCellularDevList.add(deviceInfo);
            } catch (Exception e) {
                // Catching Exception rather than only JSONException lets runtime failures also
                // skip just this device, so the loop goes on with the next index.
                Log.e("xiao", "Parse get dev list result failed");
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the WiFi list from an array of objects that carry macAddr and productName strings.
     * The whole loop sits in one try, so the first element that is not an object, or that lacks
     * either key, ends parsing. Devices before it are kept and all after it are skipped. Only
     * JSONException is caught here; anything else reaches getResponseValue, which then returns
     * null.
     */
    private void parseWiFiDevList(JSONArray jsonArray){
        // The list is cleared before the try, so an array whose first element fails leaves the
        // WiFi list empty.
        mWiFiDevList.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                CloudWiFiDevInfo devInfo = new CloudWiFiDevInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The device id is taken from macAddr, not from a deviceId key as it is for
                // cellular devices.
                devInfo.mDevId = jsonObject.getString("macAddr");
                devInfo.mModelName = jsonObject.getString("productName");
                mWiFiDevList.add(devInfo);
            }
        } catch (JSONException e) {
            Log.e("xiao", "Parse get dev list result failed");
            e.printStackTrace();
        }
    }
}
