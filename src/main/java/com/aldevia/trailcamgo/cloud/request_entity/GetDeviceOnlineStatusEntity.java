/*
 * Asks the cloud whether a device is online and records the answer as a boolean that
 * isDevOnlineStatus returns. The client id selects the device through the URL and parameters built
 * by APIURL.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class GetDeviceOnlineStatusEntity extends RequestEntity {

    private final HttpDataHelper dataHelper;
    /**
     * Stays false until a successful reply with "data" arrives, so an unanswered query reads as
     * offline.
     */
    private boolean devOnlineStatus = false;

    public GetDeviceOnlineStatusEntity(String clientId) {
        super("GetDevOnlineStatus", 0, 0);
        dataHelper = APIURL.get_device_online_status_url(clientId);
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    public boolean isDevOnlineStatus() {
        return devOnlineStatus;
    }

    @Override
    public Object getResponseValue(JSONObject result) {
        if (isResultCodeCorrect(result)) {
            try {
                // A successful reply without "data" leaves the previous status unchanged and still
                // returns 0.
                if (result.has("data")) {
                    String dataResult = result.getString("data");
                    // Only the exact string "online" yields true; any other value, such as
                    // "offline" or "Online", gives false.
                    devOnlineStatus = dataResult.equals("online");
                    Log.d("WU", "get dev online status " + dataResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public String getService() {
        return "service.deviceStatus";
    }
}
