/*
 * Builds the request that declines a device share before it is accepted: the share id goes to
 * APIURL.reject_shared_user_url. The reply becomes 0 when RequestEntity's errorCode check passes
 * and null otherwise, with nothing else read from it.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class RejectSharedUserEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    public RejectSharedUserEntity(String shareId) {
        super("RejectSharedDev",0, 0);
        dataHelper = APIURL.reject_shared_user_url(shareId);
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
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public String getService() {
        return "share-device-outer.rejectBeforeAccept";
    }
}
