/*
 * Removes an FCM token from the push server under service "message.fcm_logout". The constructor
 * picks one of two push hosts by zone, then APIURL.fcmPushServerLogout builds the URL and
 * parameters from host and token; the getters return that helper's fields. An accepted result code
 * becomes 0, any other response null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;

import java.util.Map;

import org.json.JSONObject;

public class FCMLogoutEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    private String TAG = "FCMLogoutEntity";
    public FCMLogoutEntity(String fcmToken) {
        super("FCMLogoutEntity", 0, 0);
        // The zone is read once here, so the host is fixed for the life of this object; true
        // selects the first host, false the second.
        if (CommonUtils.getZoneIsCn ( )) {
            dataHelper = APIURL.fcmPushServerLogout ( "https://push.zone-cn.example", fcmToken );
        } else {
            dataHelper = APIURL.fcmPushServerLogout ( "https://push.zone-intl.example", fcmToken );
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
    public Object getResponseValue(JSONObject resObj) {
        if (isResultCodeCorrect(resObj)) {
            return 0;
        } else {
            return null;
        }
    }

    @Override
    public String getService() {
        return "message.fcm_logout";
    }
}
