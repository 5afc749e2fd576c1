/*
 * Sends a single time zone offset as a one-key JSON body through APIURL.set_device_properties_url.
 * The constructor builds and stores the HttpDataHelper, and getUrl and getRequestValue read its
 * url and valueMap. getResponseValue returns 0 when isResultCodeCorrect accepts the response and
 * null otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class SetTimeZoneOffsetEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    public SetTimeZoneOffsetEntity(String devicePwd, int timeZoneOffsetMin) {
        super("SetDevProperties", 0, 0);

        JSONObject jsonObject = new JSONObject();

        try {
            // Put as a JSON number, so 480 yields {"timeZoneOffset":480}. Unlike the diff in
            // SetDevicePropertiesEntity, there is no -1 filter, so any int, including -1, is sent
            // as given.
            jsonObject.put("timeZoneOffset", timeZoneOffsetMin);
        } catch (Exception exception) {
            Log.e("xiao", "Create device properties json string failed");
        }

        Log.d("xiao", "Set device properties:" + jsonObject);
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


    @Override
    public Object getResponseValue(JSONObject response) {
        if (isResultCodeCorrect(response)) {
            return 0;
        }

        return null;
    }
}
