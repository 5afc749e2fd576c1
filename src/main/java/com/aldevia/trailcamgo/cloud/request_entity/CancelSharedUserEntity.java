/*
 * Holds the request that ends sharing of one device with one user, service
 * "device-outer.cancel-share": userId and deviceHex go to APIURL.cancel_shared_user_url once in
 * the constructor, and each call returns that helper's URL and parameter map. An accepted result
 * code maps to 0, anything else to null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class CancelSharedUserEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    public CancelSharedUserEntity(String userId, String deviceHex) {
        super("CancelSharedUser", 0, 0);
        dataHelper = APIURL.cancel_shared_user_url(userId, deviceHex);
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject resObj) {
        if (isResultCodeCorrect(resObj)) {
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
        return "device-outer.cancel-share";
    }
}
