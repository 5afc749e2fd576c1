/*
 * Fetches a set of signature strings and an expire value from the service and keeps them in fields
 * for the getters. The url and parameters come from APIURL.get_sign() at construction. getSign,
 * getPushSign, getSubSign and getExpire return null or 0 until getResponseValue has run.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSignEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private String sign;
    private String pushSign;
    private String subSign;
    private int expire;

    public GetSignEntity() {
        super("GetSign", 0, 0);
        dataHelper = APIURL.get_sign();
    }

    public String getSign() {
        return sign;
    }

    public String getPushSign() {
        return pushSign;
    }

    public String getSubSign() {
        return subSign;
    }

    public int getExpire() {
        return expire;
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
    public Object getResponseValue(JSONObject jsonObject) {
        if (isResultCodeCorrect(jsonObject)) {
            // Keys are read in order with throwing getters, so a missing key stops parsing there.
            // If pushSign is absent, sign is set but pushSign, subSign and expire keep their old
            // values, and 0 is still returned.
            try {
                JSONObject signObject = jsonObject.getJSONObject("data");
                sign = signObject.getString("sign");
                pushSign = signObject.getString("pushSign");
                subSign = signObject.getString("subsign");
                expire = signObject.getInt("expire");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }
        return null;
    }

    @Override
    public String getService() {
        return "center.getSign";
    }
}
