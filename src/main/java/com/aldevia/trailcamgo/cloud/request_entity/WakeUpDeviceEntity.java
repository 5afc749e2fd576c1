/*
 * Asks the server to wake a device. Only the device password goes into APIURL.wake_up_device_url,
 * and the getters return the helper's url and valueMap under service "service.invokeDevice".
 * getResponseValue returns 0 when isResultCodeCorrect accepts the response and null otherwise,
 * reading no response data.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class WakeUpDeviceEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    public WakeUpDeviceEntity(String devicePwd) {
        super("WakeUpDeviceString", 0, 0);
        dataHelper = APIURL.wake_up_device_url(devicePwd);
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject response) {
        if (isResultCodeCorrect(response)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public String getService() {
        return "service.invokeDevice";
    }
}
