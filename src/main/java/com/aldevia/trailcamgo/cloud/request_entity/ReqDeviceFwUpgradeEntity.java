/*
 * Asks the cloud to set device properties that start a firmware upgrade. The constructor builds a
 * JSON object with an "fwUpgradeReq" entry and, for a wakeup request, a "wakeupCheck" entry. It
 * then passes the string form of that object, with the device id, to
 * APIURL.set_device_properties_url. The other methods only return that helper's values or run the
 * errorCode test.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class ReqDeviceFwUpgradeEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    public ReqDeviceFwUpgradeEntity(String deviceId, String fwVerName, String downloadUrl, int fwSize, boolean skipUpgrade, boolean isWakeup) {
        super("SetDevProperties", 0, 0);

        JSONObject deviceProperties = new JSONObject();
        try {
            JSONObject fwUpgradeReq = new JSONObject();
            JSONObject wakeupCheck = new JSONObject();

            // With skipUpgrade set, fwUpgradeReq stays empty and wakeupCheck is never added, so
            // the device receives {"fwUpgradeReq":{}}; isWakeup matters only when the upgrade is
            // not skipped.
            if (!skipUpgrade) {
                fwUpgradeReq.put("downloadUrl", downloadUrl);
                fwUpgradeReq.put("fwSize", fwSize);
                fwUpgradeReq.put("fwVerName", fwVerName);
                if (isWakeup) {
                    wakeupCheck.put("wakeupType", "checkSettings");
                    // Each request gets a fresh random string of length 16.
                    wakeupCheck.put("checkString", AppConstant.getRandomString(16));
                    deviceProperties.put("wakeupCheck", wakeupCheck);
                }
            }

            deviceProperties.put("fwUpgradeReq", fwUpgradeReq);

        } catch (Exception e) {
            Log.e("xiao", "Create fw upgrade req json string failed");
        }

        Log.d("xiao", "Set device properties:" + deviceProperties);

        dataHelper = APIURL.set_device_properties_url(deviceId, deviceProperties.toString());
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
    public Object getResponseValue(JSONObject resultJson) {
        if (isResultCodeCorrect(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getService() {
        return "device.set_dev_properties";
    }
}
