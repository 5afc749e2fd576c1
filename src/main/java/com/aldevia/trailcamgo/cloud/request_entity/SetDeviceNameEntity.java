/*
 * Requests a device rename. The constructor hands the device password and new name to
 * APIURL.update_device_name_url, and the getters expose the resulting url and valueMap under the
 * service name "device.updateOemDevice". getResponseValue yields 0 when isResultCodeCorrect
 * accepts the response and null otherwise, so callers tell success by a non-null result.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class SetDeviceNameEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    public SetDeviceNameEntity(String devicePwd, String deviceName) {
        super("UpdateDeviceName", 0, 0);
        dataHelper = APIURL.update_device_name_url(devicePwd, deviceName);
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
        return "device.updateOemDevice";
    }


    @Override
    public Object getResponseValue(JSONObject response) {
        if (isResultCodeCorrect(response)) {
            return 0;
        }

        return null;
    }
}
