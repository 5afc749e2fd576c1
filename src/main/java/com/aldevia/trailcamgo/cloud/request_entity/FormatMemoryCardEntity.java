/*
 * Asks a device to format its memory card, reported as service "dev.format_memory_card".
 * APIURL.invoke_device_function_url builds the request from the device id, the function name
 * "memoryCardFormat" and a null third argument, and the getters return that helper's URL and
 * parameter map. An accepted result code gives 0, anything else null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class FormatMemoryCardEntity extends RequestEntity {

    private final String TAG = "FormatMemoryCardEntity";
    private final HttpDataHelper dataHelper;

    public FormatMemoryCardEntity(String deviceID) {
        super("FormatMemoryCard", 0, 0);
        dataHelper = APIURL.invoke_device_function_url(deviceID, "memoryCardFormat", null);
    }

    @Override
    public String getUrl() {
        return dataHelper.url ;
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
        return "dev.format_memory_card";
    }
}
