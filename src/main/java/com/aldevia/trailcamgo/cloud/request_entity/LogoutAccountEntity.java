/*
 * Builds the logout request. The constructor takes its URL and form values from
 * APIURL.post_oauth_logout, which needs no arguments. getResponseValue returns 0 when
 * RequestEntity's errorCode check passes and null otherwise, and it reads no reply data.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class LogoutAccountEntity extends RequestEntity {

    private HttpDataHelper dataHelper;
    private String TAG = "LogoutAccountEntity";

    public LogoutAccountEntity() {
        super("LogoutAccount",0, 0);
        dataHelper = APIURL.post_oauth_logout();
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
        return "oauth.invalid_access_token";
    }
}
