/*
 * Removes recorded entries for a user session within a time window, service "record.delete". All
 * five constructor values go to APIURL.del_record_list, which yields the URL; getRequestValue
 * returns null, so no separate parameter map is supplied. An accepted result code becomes 0,
 * anything else null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class DelDevRecordListEntity extends RequestEntity {
    private final String TAG = "DelDevRecordList";
    private final HttpDataHelper dataHelper;

    public DelDevRecordListEntity(String userC_ID, String sessionId, int isAlert, int start_time, int end_time ) {
        super("DelDevRecordList", 0, 0);
        dataHelper = APIURL.del_record_list(userC_ID,sessionId,isAlert,start_time,end_time);
    }

    @Override
    public String getUrl() {
        return dataHelper.url ;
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
    public Map<String, String> getRequestValue() {
        return null;
    }

    @Override
    public String getService() {
        return "record.delete";
    }
}
