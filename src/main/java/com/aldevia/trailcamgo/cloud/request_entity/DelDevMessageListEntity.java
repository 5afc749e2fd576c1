/*
 * Deletes messages for a list of device ids under service "device.del_message_list": the whole
 * list goes to APIURL.delete_messages when the object is built, and the getters return the
 * resulting URL and parameter map. Success maps to 0 and any rejected result code to null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class DelDevMessageListEntity extends RequestEntity {

    private final String TAG = "DelDevMessageList";
    private final HttpDataHelper dataHelper;


    public DelDevMessageListEntity(ArrayList<String> deviceIdList ) {
        super("delHis", 0, 0);
        dataHelper = APIURL.delete_messages(deviceIdList);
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
        return "device.del_message_list";
    }
}
