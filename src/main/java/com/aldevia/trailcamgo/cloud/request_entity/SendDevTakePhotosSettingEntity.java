/*
 * Builds the device function call "userSnap" for one device through
 * APIURL.invoke_device_function_url, with null as the last argument, the same way the factory
 * reset request does. The reply gives 0 on an empty errorCode and null otherwise.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class SendDevTakePhotosSettingEntity extends RequestEntity {

    private final HttpDataHelper dataHelper;
    private final String TAG = "SendDevTakePhotosSettingEntity";

    public SendDevTakePhotosSettingEntity(String deviceId) {
        super("SendDevTakePhoto", 0, 0);
        dataHelper = APIURL.invoke_device_function_url(deviceId, "userSnap", null);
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
        return "dev.userSnap";
    }


}
