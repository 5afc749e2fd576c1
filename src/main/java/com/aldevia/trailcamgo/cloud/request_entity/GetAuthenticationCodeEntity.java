/*
 * Fetches an authentication code built from data in an Android Context, service
 * "get_authentication_code": APIURL.getAuthenticationCode(context) builds the URL and parameters,
 * which the getters return. getResponseValue logs the full response at error level, then returns 0
 * on an accepted result code or null otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.content.Context;
import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class GetAuthenticationCodeEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private final String TAG = "GetAuthenticationCodeEntity";

    public GetAuthenticationCodeEntity(Context context) {
        super("GetAuthenticationCodeSubdeviceEntity", 0, 0);
        dataHelper = APIURL.getAuthenticationCode(context);
    }

    @Override
    public String getUrl() {
        return dataHelper.url ;
    }


    @Override
    public Map<String, String> getRequestValue() {
		return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject resObj) {
        // resObj must not be null here, because toString is called on it before the result code is
        // checked.
        Log.e(TAG,resObj.toString());
        if (isResultCodeCorrect(resObj)) {
            return 0;
        } else {
            return null;
        }

    }

    @Override
    public String getService() {
        return "get_authentication_code";
    }
}
