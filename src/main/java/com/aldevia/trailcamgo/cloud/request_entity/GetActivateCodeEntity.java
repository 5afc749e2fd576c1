/*
 * Requests a password-reset code for a user name under service "user.gen_resetpwd_code".
 * APIURL.get_getAuthCode builds the URL and parameters in the constructor, and both getters return
 * fields of that one helper. getResponseValue reports 0 when the result code is accepted and null
 * otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class GetActivateCodeEntity extends RequestEntity {

    private final HttpDataHelper dataHelper ;
    private String TAG = "GetActivateCodeEntity";


    public GetActivateCodeEntity(String userName ) {
        super("GetActivateCodeEntity", 0, 0);

        dataHelper = APIURL.get_getAuthCode(userName);

    }

    @Override
    public String getUrl() {
        return  dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap ;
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
        return "user.gen_resetpwd_code";
    }
}
