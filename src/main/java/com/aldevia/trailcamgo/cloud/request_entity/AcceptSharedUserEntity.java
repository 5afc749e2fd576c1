/*
 * Describes the request that accepts a device share by code, service "share-user.accept": the
 * constructor passes the code to APIURL.accept_shared_user_url once, and getUrl and
 * getRequestValue return that helper's URL and parameter map unchanged. A response maps to 0 when
 * isResultCodeCorrect accepts it, otherwise to null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class AcceptSharedUserEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    public AcceptSharedUserEntity(String code) {
        super("AcceptSharedDev", 0, 0);
        dataHelper = APIURL.accept_shared_user_url(code);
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
        return "share-user.accept";
    }
}
