/*
 * Prepares the "device.add" call that ties a device to an account from userID, sessID and the
 * current time; APIURL.get_device_add_url builds the URL and parameter map, which the getters
 * return unchanged. getResponseValue yields 0 for an accepted result code and null for anything
 * else.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class BindDeviceToAccountEntity extends RequestEntity {
    private final String TAG = "BindDeviceToAccountEntity";

    private final HttpDataHelper dataHelper;

    public BindDeviceToAccountEntity(String userID, String sessID) {
        super("BindDeviceToAccountEntity", 0, 0);
        // Whole seconds since the epoch, truncated by integer division and cast to int; for
        // example 12345 ms gives 12.
        int ts = (int)(System.currentTimeMillis() / 1000);
        dataHelper = APIURL.get_device_add_url(userID, sessID, ts);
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
    public Object getResponseValue(JSONObject resObj) {
        if (isResultCodeCorrect(resObj)) {
            return 0;
        } else {
            return null;
        }
    }

    @Override
    public String getService() {
        return "device.add";
    }
}
