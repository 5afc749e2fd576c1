/*
 * Builds a "set device properties" request whose body is a JSON string of settings. Two
 * constructors diff an old and a new CellularDevInfo in toHttpData, so only settings that changed
 * are sent. A third sends just a wake-up check pair, and a fourth sends only a locate flag. Each
 * one passes its JSON to APIURL.set_device_properties_url and keeps the returned HttpDataHelper
 * for getUrl and getRequestValue. Integer codes in CellularDevInfo are translated to the server's
 * strings or booleans, and for many fields a new value of -1 is never sent.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.text.TextUtils;
import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CellularDevInfo;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetDevicePropertiesEntity extends RequestEntity {
    /**
     * Not final because toHttpData assigns it rather than a constructor directly. Every
     * constructor sets it before returning, even after a caught exception, so the getters can read
     * it afterwards.
     */
    private HttpDataHelper dataHelper;

    /**
     * Passes empty wakeupType and checkString, so toHttpData adds no wakeupCheck object and the
     * body holds only the changed settings.
     */
    public SetDevicePropertiesEntity(String devicePwd, CellularDevInfo oldCellularDevInfo, CellularDevInfo newCellularDevInfo) {
        super("SetDevProperties", 0, 0);
        toHttpData(devicePwd, oldCellularDevInfo, newCellularDevInfo, "", "");
    }

    /**
     * Same diff as the three-argument form, plus a nested wakeupCheck object when both wakeupType
     * and checkString are non-empty.
     */
    public SetDevicePropertiesEntity(String devicePwd, CellularDevInfo oldCellularDevInfo,
                                     CellularDevInfo newCellularDevInfo, String wakeupType, String checkString) {
        super("SetDevProperties", 0, 0);
        toHttpData(devicePwd, oldCellularDevInfo, newCellularDevInfo, wakeupType, checkString);
    }

    public SetDevicePropertiesEntity(String devicePwd, String wakeupType, String checkString) {
        super("SetDevProperties", 0, 0);

        //use to set device wake up mode, two parameters are required
        JSONObject jsonObject = new JSONObject();
        try {
            // If either value is empty the body stays the empty object "{}", and the request is
            // still built with it.
            if (!TextUtils.isEmpty(wakeupType) && !TextUtils.isEmpty(checkString)) {
                JSONObject wakeCheckJsonObject = new JSONObject();
                wakeCheckJsonObject.put("wakeupType", wakeupType);
                wakeCheckJsonObject.put("checkString", checkString);
                jsonObject.put("wakeupCheck", wakeCheckJsonObject);
            }
        } catch (Exception exception) {
        }

        dataHelper = APIURL.set_device_properties_url(devicePwd, jsonObject.toString());
    }

    /**
     * Sends only the locateReq flag as a JSON boolean: true gives {"locateReq":true}.
     */
    public SetDevicePropertiesEntity(String devicePwd, boolean isStartLocate) {
        super("SetDevProperties", 0, 0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("locateReq", isStartLocate);
        } catch (Exception exception) {
        }
        dataHelper = APIURL.set_device_properties_url(devicePwd, jsonObject.toString());
    }

    /**
     * Compares old and new field by field and adds a key only where the values differ, so
     * unchanged settings are absent from the body. All puts sit in one try. The first exception is
     * logged and stops the later keys, including a NullPointerException when either
     * CellularDevInfo is null. The request is then built from the keys added so far.
     */
    private void toHttpData(String devicePwd, CellularDevInfo oldCellularDevInfo,
                            CellularDevInfo newCellularDevInfo, String wakeupType, String checkString) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (!TextUtils.isEmpty(wakeupType) && !TextUtils.isEmpty(checkString)) {
                JSONObject wakeCheckJsonObject = new JSONObject();
                wakeCheckJsonObject.put("wakeupType", wakeupType);
                wakeCheckJsonObject.put("checkString", checkString);
                jsonObject.put("wakeupCheck", wakeCheckJsonObject);
            }

            // TextUtils.equals treats two nulls as equal. A name that changed to null is not sent,
            // so this diff cannot clear the name.
            if (!TextUtils.equals(oldCellularDevInfo.cameraName, newCellularDevInfo.cameraName) &&
                    newCellularDevInfo.cameraName != null) {
                jsonObject.put("deviceName", newCellularDevInfo.cameraName);
            }

            // Codes 0 to 4 map to the frequency strings in order. For example, old 0 and new 2
            // sends "uploadFreq":"twiceADay". Any other new code adds no key even though it
            // differs from the old one.
            if (oldCellularDevInfo.uploadFreq != newCellularDevInfo.uploadFreq) {
                if (newCellularDevInfo.uploadFreq == 0) {
                    jsonObject.put("uploadFreq", "everyTrigger");
                } else if (newCellularDevInfo.uploadFreq == 1) {
                    jsonObject.put("uploadFreq", "onceADay");
                } else if (newCellularDevInfo.uploadFreq == 2) {
                    jsonObject.put("uploadFreq", "twiceADay");
                } else if (newCellularDevInfo.uploadFreq == 3) {
                    jsonObject.put("uploadFreq", "threeTimesADay");
                } else if (newCellularDevInfo.uploadFreq == 4) {
                    jsonObject.put("uploadFreq", "fourTimesADay");
                }
            }

            // The -1 check keeps that value out of the body: old 8 and new -1 sends nothing, while
            // old 8 and new 9 sends "uploadTimeHour":9. The minute below follows the same rule.
            if (oldCellularDevInfo.uploadTimeHour != newCellularDevInfo.uploadTimeHour &&
                    newCellularDevInfo.uploadTimeHour != -1) {
                jsonObject.put("uploadTimeHour", newCellularDevInfo.uploadTimeHour);
            }

            if (oldCellularDevInfo.uploadTimeMin != newCellularDevInfo.uploadTimeMin &&
                    newCellularDevInfo.uploadTimeMin != -1) {
                jsonObject.put("uploadTimeMin", newCellularDevInfo.uploadTimeMin);
            }

            // Only the three named work mode constants produce a key; any other changed value is
            // dropped.
            if (oldCellularDevInfo.workMode != newCellularDevInfo.workMode) {
                if (newCellularDevInfo.workMode == CellularDevInfo.WORK_MODE_MOTION_DETECTION) {
                    jsonObject.put("workMode", "motionDetection");
                } else if (newCellularDevInfo.workMode == CellularDevInfo.WORK_MODE_TIMELAPSE_NORMAL) {
                    jsonObject.put("workMode", "timelapseNormal");
                } else if (newCellularDevInfo.workMode == CellularDevInfo.WORK_MODE_TIMELAPSE_VIDEO) {
                    jsonObject.put("workMode", "timelapseVideo");
                }
            }

            // Sent as the raw number when it changed and is not -1.
            if (oldCellularDevInfo.timelapseIntervalS != newCellularDevInfo.timelapseIntervalS &&
                    newCellularDevInfo.timelapseIntervalS != -1) {
                jsonObject.put("timelapseIntervalS", newCellularDevInfo.timelapseIntervalS);
            }

            // The three shoot mode constants map to "photo", "video" and "photoAndVideo"; other
            // values add no key.
            if (oldCellularDevInfo.shootMode != newCellularDevInfo.shootMode) {
                if (newCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO) {
                    jsonObject.put("shootMode", "photo");
                } else if (newCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_VIDEO) {
                    jsonObject.put("shootMode", "video");
                } else if (newCellularDevInfo.shootMode == CellularDevInfo.SHOOT_MODE_PHOTO_VIDEO) {
                    jsonObject.put("shootMode", "photoAndVideo");
                }
            }

            // Each of the six resolution constants maps to its label string. A value matching none
            // of them is left out silently.
            if (oldCellularDevInfo.videoResolution != newCellularDevInfo.videoResolution) {
                if (newCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_720P) {
                    jsonObject.put("videoResolution", "720P");
                } else if (newCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_1080P) {
                    jsonObject.put("videoResolution", "1080P");
                } else if (newCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_1296P) {
                    jsonObject.put("videoResolution", "1296P");
                } else if (newCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_2K) {
                    jsonObject.put("videoResolution", "2K");
                } else if (newCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_4K) {
                    jsonObject.put("videoResolution", "4K");
                } else if (newCellularDevInfo.videoResolution == CellularDevInfo.VIDEO_RESOLUTION_8K) {
                    jsonObject.put("videoResolution", "8K");
                }
            }

            // Same changed-and-not-minus-one rule, sent as the raw number.
            if (oldCellularDevInfo.recordDurationS != newCellularDevInfo.recordDurationS &&
                    newCellularDevInfo.recordDurationS != -1) {
                jsonObject.put("recordDurationS", newCellularDevInfo.recordDurationS);
            }

            // The int flag becomes a JSON boolean: 1 gives true and 0 gives false. Any other
            // changed value is not sent.
            if (oldCellularDevInfo.recordAudio != newCellularDevInfo.recordAudio) {
                if (newCellularDevInfo.recordAudio == 1) {
                    jsonObject.put("recordAudio", true);
                } else if (newCellularDevInfo.recordAudio == 0) {
                    jsonObject.put("recordAudio", false);
                }
            }

            // Index 0 to 10 picks a label in ascending order; for example 4 gives "20M". Indexes
            // outside that range add no key.
            if (oldCellularDevInfo.photoResolution != newCellularDevInfo.photoResolution) {
                if (newCellularDevInfo.photoResolution == 0) {
                    jsonObject.put("photoResolution", "2M");
                } else if (newCellularDevInfo.photoResolution == 1) {
                    jsonObject.put("photoResolution", "4M");
                } else if (newCellularDevInfo.photoResolution == 2) {
                    jsonObject.put("photoResolution", "8M");
                } else if (newCellularDevInfo.photoResolution == 3) {
                    jsonObject.put("photoResolution", "16M");
                } else if (newCellularDevInfo.photoResolution == 4) {
                    jsonObject.put("photoResolution", "20M");
                } else if (newCellularDevInfo.photoResolution == 5) {
                    jsonObject.put("photoResolution", "24M");
                } else if (newCellularDevInfo.photoResolution == 6) {
                    jsonObject.put("photoResolution", "32M");
                } else if (newCellularDevInfo.photoResolution == 7) {
                    jsonObject.put("photoResolution", "36M");
                } else if (newCellularDevInfo.photoResolution == 8) {
                    jsonObject.put("photoResolution", "42M");
                } else if (newCellularDevInfo.photoResolution == 9) {
                    jsonObject.put("photoResolution", "48M");
                } else if (newCellularDevInfo.photoResolution == 10) {
                    jsonObject.put("photoResolution", "60M");
                }
            }

            // photoBurst and timeZoneOffset are sent as raw numbers when changed and not -1.
            if (oldCellularDevInfo.photoBurst != newCellularDevInfo.photoBurst &&
                    newCellularDevInfo.photoBurst != -1) {
                jsonObject.put("photoBurst", newCellularDevInfo.photoBurst);
            }

            // Negative offsets other than -1 are sent, but -1 itself never is.
            if (oldCellularDevInfo.timeZoneOffset != newCellularDevInfo.timeZoneOffset &&
                    newCellularDevInfo.timeZoneOffset != -1) {
                jsonObject.put("timeZoneOffset", newCellularDevInfo.timeZoneOffset);
            }

            // The codes do not follow the order of the strings: 1 gives "mmddyyyy", 0 gives
            // "ddmmyyyy" and 2 gives "yyyyddmm".
            if (oldCellularDevInfo.dateFormat != newCellularDevInfo.dateFormat) {
                if (newCellularDevInfo.dateFormat == 1) {
                    jsonObject.put("dateFormat", "mmddyyyy");
                } else if (newCellularDevInfo.dateFormat == 0) {
                    jsonObject.put("dateFormat", "ddmmyyyy");
                } else if (newCellularDevInfo.dateFormat == 2) {
                    jsonObject.put("dateFormat", "yyyyddmm");
                }
            }

            // 0 selects "24h" and 1 selects "12h"; any other value is not sent.
            if (oldCellularDevInfo.timeFormat != newCellularDevInfo.timeFormat) {
                if (newCellularDevInfo.timeFormat == 0) {
                    jsonObject.put("timeFormat", "24h");
                } else if (newCellularDevInfo.timeFormat == 1) {
                    jsonObject.put("timeFormat", "12h");
                }
            }

            // Same int-to-boolean rule as recordAudio: only 1 and 0 are sent.
            if (oldCellularDevInfo.workTimeOnOff != newCellularDevInfo.workTimeOnOff) {
                if (newCellularDevInfo.workTimeOnOff == 1) {
                    jsonObject.put("workTimeOnOff", true);
                } else if (newCellularDevInfo.workTimeOnOff == 0) {
                    jsonObject.put("workTimeOnOff", false);
                }
            }

            if (oldCellularDevInfo.workTimeStartHour != newCellularDevInfo.workTimeStartHour &&
                    newCellularDevInfo.workTimeStartHour != -1) {
                jsonObject.put("workTimeStartHour", newCellularDevInfo.workTimeStartHour);
            }

            // The JSON key is "workTimeStartMinute", not the field's "Min" spelling. The end
            // minute below likewise uses "workTimeEndMinute".
            if (oldCellularDevInfo.workTimeStartMin != newCellularDevInfo.workTimeStartMin &&
                    newCellularDevInfo.workTimeStartMin != -1) {
                jsonObject.put("workTimeStartMinute", newCellularDevInfo.workTimeStartMin);
            }

            if (oldCellularDevInfo.workTimeEndHour != newCellularDevInfo.workTimeEndHour &&
                    newCellularDevInfo.workTimeEndHour != -1) {
                jsonObject.put("workTimeEndHour", newCellularDevInfo.workTimeEndHour);
            }

            if (oldCellularDevInfo.workTimeEndMin != newCellularDevInfo.workTimeEndMin &&
                    newCellularDevInfo.workTimeEndMin != -1) {
                jsonObject.put("workTimeEndMinute", newCellularDevInfo.workTimeEndMin);
            }

            // 0, 1 and 2 map to "low", "middle" and "high".
            if (oldCellularDevInfo.pirSensitivity != newCellularDevInfo.pirSensitivity) {
                if (newCellularDevInfo.pirSensitivity == 0) {
                    jsonObject.put("pirSensitivity", "low");
                } else if (newCellularDevInfo.pirSensitivity == 1) {
                    jsonObject.put("pirSensitivity", "middle");
                } else if (newCellularDevInfo.pirSensitivity == 2) {
                    jsonObject.put("pirSensitivity", "high");
                }
            }

            // Sent under the key "pirDetDelay", without the trailing S of the field name.
            if (oldCellularDevInfo.pirDetDelayS != newCellularDevInfo.pirDetDelayS &&
                    newCellularDevInfo.pirDetDelayS != -1) {
                jsonObject.put("pirDetDelay", newCellularDevInfo.pirDetDelayS);
            }

            // Unlike recordAudio, any changed value other than -1 is sent as a boolean. 1 gives
            // true, and every other value, such as 0 or 2, gives false.
            if (oldCellularDevInfo.sidePirOnOff != newCellularDevInfo.sidePirOnOff &&
                    newCellularDevInfo.sidePirOnOff != -1) {
                jsonObject.put("sidePirOnOff", newCellularDevInfo.sidePirOnOff == 1);
            }

            if (oldCellularDevInfo.loopRecordOnOff != newCellularDevInfo.loopRecordOnOff &&
                    newCellularDevInfo.loopRecordOnOff != -1) {
                jsonObject.put("loopRecordOnOff", newCellularDevInfo.loopRecordOnOff == 1);
            }

            // memoryCardFormatReq, AiModelUpgrade, userSnapRequest and starVision are copied as-is
            // whenever they differ. None of them has a -1 filter or any translation.
            if (oldCellularDevInfo.memoryCardFormatReq != newCellularDevInfo.memoryCardFormatReq) {
                jsonObject.put("memoryCardFormatReq", newCellularDevInfo.memoryCardFormatReq);
            }

            // Any changed value other than 1 is sent as false, including -1.
            if (oldCellularDevInfo.mAiDetOnOff != newCellularDevInfo.mAiDetOnOff) {
                jsonObject.put("AiDetOnOff", newCellularDevInfo.mAiDetOnOff == 1);
            }

            // The species list is sent only when three things hold: the new list is non-empty, the
            // old info has a capability with mSupportAi set, and the lists differ by equals. A
            // list that was emptied is never sent. Each entry is wrapped as an object, so
            // ["deer","fox"] becomes [{"species":"deer"},{"species":"fox"}].
            if (newCellularDevInfo.mAiDetSpeciesList != null && !newCellularDevInfo.mAiDetSpeciesList.isEmpty() &&
                    oldCellularDevInfo.mCapability != null && oldCellularDevInfo.mCapability.mSupportAi &&
                    !newCellularDevInfo.mAiDetSpeciesList.equals(oldCellularDevInfo.mAiDetSpeciesList)) {
                JSONArray jsonArr = new JSONArray();
                for (String item : newCellularDevInfo.mAiDetSpeciesList) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("species", item);
                    jsonArr.put(jsonObj);
                }

                jsonObject.put("AiDetSpecies", jsonArr);
            }

            if (oldCellularDevInfo.AiModelUpgrade != newCellularDevInfo.AiModelUpgrade) {
                jsonObject.put("AiModelUpgrade", newCellularDevInfo.AiModelUpgrade);
            }

            // equals is called on the old AiWorkMode. If that is null, the NullPointerException is
            // caught below and no key after this one is added.
            if (!oldCellularDevInfo.AiWorkMode.equals(newCellularDevInfo.AiWorkMode)) {
                jsonObject.put("AiWorkMode", newCellularDevInfo.AiWorkMode);
            }

            // Sent only when both the old and new modes are non-empty and differ. A mode therefore
            // cannot change from or to empty through this diff.
            if (!TextUtils.isEmpty(oldCellularDevInfo.operationMode) && oldCellularDevInfo.operationMode != null &&
                    !TextUtils.isEmpty(newCellularDevInfo.operationMode) && newCellularDevInfo.operationMode != null &&
                    !oldCellularDevInfo.operationMode.equals(newCellularDevInfo.operationMode)) {
                jsonObject.put("operationMode", newCellularDevInfo.operationMode);
            }

            if (oldCellularDevInfo.userSnapRequest != newCellularDevInfo.userSnapRequest) {
                jsonObject.put("userSnapRequest", newCellularDevInfo.userSnapRequest);
            }

            if (oldCellularDevInfo.starVision != newCellularDevInfo.starVision) {
                jsonObject.put("starVision", newCellularDevInfo.starVision);
            }

            // 0 maps to "infraLed" and 1 to "whiteLed"; other values add no key.
            if (oldCellularDevInfo.fillLightType != newCellularDevInfo.fillLightType) {
                if (newCellularDevInfo.fillLightType == 0) {
                    jsonObject.put("fillLightType", "infraLed");
                } else if (newCellularDevInfo.fillLightType == 1) {
                    jsonObject.put("fillLightType", "whiteLed");
                }
            }
        } catch (Exception exception) {
            // The request is still built after this, from the keys added before the exception.
            Log.e("xiao", "Create device properties json string failed");
        }

        Log.d("WU", "Set device properties:" + jsonObject.toString());
        Log.d("xiao", "Set device properties:" + jsonObject.toString());
        // When nothing changed the body is "{}", and a request is still built with it.
        dataHelper = APIURL.set_device_properties_url(devicePwd, jsonObject.toString());
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public String getService() {
        return "device.set_dev_properties";

    }

    /**
     * Only the result code decides the outcome: 0 when isResultCodeCorrect accepts it, null
     * otherwise. Nothing from the response body is read.
     */
    @Override
    public Object getResponseValue(JSONObject response) {
        if (isResultCodeCorrect(response)) {
            return 0;
        }

        return null;
    }
}
