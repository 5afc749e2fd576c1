/*
 * Sends a push-server logout request for the given user name, mirroring the login request. The
 * host is chosen from CommonUtils.getZoneIsCn() at construction and handed with the name to
 * APIURL.jPushServerLogout. getUrl and getRequestValue return the url and parameter map that call
 * builds.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;

import java.util.Map;

import org.json.JSONObject;

public class JPushLogoutEntity extends RequestEntity {

    private String TAG = "JPushLogoutEntity";
    private final HttpDataHelper dataHelper;

    public JPushLogoutEntity(String userName) {
        super("JPushLogoutEntity", 0, 0);
        if (CommonUtils.getZoneIsCn()) {
            dataHelper = APIURL.jPushServerLogout("https://push-fep.cloud-cn.example", userName);
        } else {
            dataHelper = APIURL.jPushServerLogout("https://push-fep.cloud-global.example", userName);
        }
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
        // The body is ignored; only the result code decides between null and 0.
        if (!isResultCodeCorrect(jsonObject)) {
            return null;
        }
        return 0;
    }

    @Override
    public String getService() {
        return "message.jpush_logout";
    }
}
