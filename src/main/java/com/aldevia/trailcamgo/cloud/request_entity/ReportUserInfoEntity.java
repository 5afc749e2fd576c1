/*
 * Reports the given user and phone details to the service named message.fcm_login. queue, expire,
 * ddUserId, phoneId and type are passed unchanged to APIURL.get_report_user_info_url. getUrl and
 * getRequestValue return that helper's values, and getResponseValue returns 0 or null from the
 * errorCode check alone.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class ReportUserInfoEntity extends RequestEntity {

    private final String TAG = "ReportUserInfoEntity";

    private final HttpDataHelper dataHelper;

    public ReportUserInfoEntity(int queue, int expire, String ddUserId, String phoneId, String type) {
        super("ReportUserInfoEntity", 0, 0);
        dataHelper = APIURL.get_report_user_info_url(queue, expire, ddUserId, phoneId, type);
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
        return "message.fcm_login";
    }
}
