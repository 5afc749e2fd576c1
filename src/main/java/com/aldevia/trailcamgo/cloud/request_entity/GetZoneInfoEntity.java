/*
 * Looks up which zone the given account is assigned to and reports the outcome as one of four
 * GET_ZONE_RESULT_ codes. The url comes from APIURL.getUserZoneInfo; no parameter map or service
 * name is supplied. getResponseValue stores the zone string, which getAccountZone later turns into
 * an EFosCloudZone.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.text.TextUtils;

import com.aldevia.trailcamgo.cloud.entity.EFosCloudZone;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * This entity is about request  to get the current account allocated zone.<br/>
 */


public class GetZoneInfoEntity extends RequestEntity {
    public static final int GET_ZONE_RESULT_SUCCESS_NORMAL = 0;
    public static final int GET_ZONE_RESULT_SUCCESS_NOT_ACTIVATED = 1;
    public static final int GET_ZONE_RESULT_SUCCESS_NOT_EXIST = 2;
    public static final int GET_ZONE_RESULT_FAILED = 3;
    private final HttpDataHelper dataHelper;
    private String TAG = "ZoneInfoRunnable";
    /**
     * The zone starts empty and is only written when the response says the account exists;
     * getAccountZone reads whatever it holds last.
     */
    private String _zone = "";

    public GetZoneInfoEntity(String username, boolean onlyOfficialServerHaveRegisterAndLoginInterface) {
        super("GetZoneInfo", 0, 0);
        dataHelper = APIURL.getUserZoneInfo(username, onlyOfficialServerHaveRegisterAndLoginInterface);
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return null;
    }

    @Override
    public String getService() {
        return null;
    }

    @Override
    public Object getResponseValue(JSONObject jsonObject) {
        // Traced outcomes: exists false gives 2; exists true with status 1 and zone "x" gives 0;
        // exists true with status 0, or with a null or empty zone, gives 1. A bad result code or
        // any exception, such as a missing exists key, gives 3.
        int result = GET_ZONE_RESULT_FAILED;
        if (isResultCodeCorrect(jsonObject)) {
            try {
                JSONObject dataObject = jsonObject.getJSONObject("data");

                boolean exists = dataObject.getBoolean("exists");
                if (exists) {
                    int status = dataObject.getInt("status");//if status value is 1,then allocates zone.

                    _zone = "";
                    // isNull covers both an absent and a null zone, leaving _zone empty so the
                    // status check below yields 1.
                    if (!dataObject.isNull("zone")) {
                        _zone = dataObject.getString("zone");
                    }

                    if (status == 1 && !TextUtils.isEmpty(_zone)) {
                        result = GET_ZONE_RESULT_SUCCESS_NORMAL;
                    } else {
                        result = GET_ZONE_RESULT_SUCCESS_NOT_ACTIVATED;
                    }

                } else {
                    result = GET_ZONE_RESULT_SUCCESS_NOT_EXIST;
                }
            } catch (Exception e) {
                result = GET_ZONE_RESULT_FAILED;
            }
        } else {
            result = GET_ZONE_RESULT_FAILED;
        }
        return result;
    }

    /**
     * @return if result is valid return the EFosCloudZone object else return null object.
     */
    public EFosCloudZone getAccountZone() {
        if (!TextUtils.isEmpty(_zone)) {
            return EFosCloudZone.getZoneOf(_zone);
        } else {
            return null;
        }
    }

}
