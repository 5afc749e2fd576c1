/*
 * Describes the "user.get_user_info" call, whose URL is read from APIURL.get_getAccountInfo when
 * the object is created and which supplies no parameter map.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;

import java.util.Map;

import org.json.JSONObject;

public class GetAccountInfoEntity extends RequestEntity {


    private String _url = APIURL.get_getAccountInfo();
    public GetAccountInfoEntity() {
        super("GetAccountInfo", 0, 0);
    }
    @Override
    public String getUrl() {
        return _url;
    }

    @Override
    public Object getResponseValue(JSONObject resObj) {
        // The result code is still checked, but null is returned either way, so this entity hands
        // no account data to its caller.
        isResultCodeCorrect(resObj);
        return null;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return null;
    }

    @Override
    public String getService() {
        return "user.get_user_info";
    }
}
