/*
 * Shares a device with another user. The constructor passes the device password, user ID, role and
 * grant to APIURL.share_device_to_user_url. The getters return the helper's url and valueMap under
 * service "device.add-shareuser". A response yields 0 when isResultCodeCorrect accepts it and null
 * otherwise, and no response data is read.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class SharedDevToUserEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    /**
     * role and grant are forwarded as plain ints with no range check here.
     */
    public SharedDevToUserEntity(String devicePwd, String userID, int role, int grant) {
        super("ShareDevToUser", 0, 0);
        dataHelper = APIURL.share_device_to_user_url(devicePwd, userID, role, grant);
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject response) {
        if (isResultCodeCorrect(response)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public String getService() {
        return "device.add-shareuser";

    }
}
