/*
 * Requests a device binding token and stores the reply's "data" string, which getToken returns
 * after the response is parsed. The endpoint and parameters come from APIURL when the entity is
 * built.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDevBindTokenEntity extends RequestEntity{

    private final HttpDataHelper dataHelper;
    /**
     * Null until a successful response with a "data" value is parsed.
     */
    private String token;

    public GetDevBindTokenEntity() {
        super("GetDeviceBindToken", 0, 0);
        dataHelper = APIURL.get_device_bind_token();
    }

    public String getToken() {
        return token;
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
    public Object getResponseValue(JSONObject result) {
        if (isResultCodeCorrect(result)) {
            try {
                // If "data" is missing, the exception is printed and the method still returns 0
                // with token left null. A 0 result therefore does not by itself mean a token was
                // received.
                this.token = result.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public String getService() {
        return "device.bind_token";
    }
}
