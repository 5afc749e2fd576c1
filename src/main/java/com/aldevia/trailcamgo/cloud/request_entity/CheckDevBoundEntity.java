/*
 * Queries whether the device with the given macID is already bound, service "device.check_bound";
 * the URL comes from APIURL.check_device_bound and getRequestValue supplies no parameter map.
 * getResponseValue returns 0 on an accepted result code and null otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class CheckDevBoundEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private String token ;
    public CheckDevBoundEntity(String macID ) {
        super("CheckDeviceBound", 0, 0);
        dataHelper = APIURL.check_device_bound(macID);
    }
    public String getToken(){
        return token ;
    }
    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return null;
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
        return "device.check_bound";
    }
}
