/*
 * Queries a page of cloud recordings for a device and converts each row of the reply's
 * "recordList" into a CloudRecordInfo. The constructor passes the client, device, start time, the
 * ms value and page size to APIURL. getResponseValue rebuilds the list returned by getRecordList,
 * and getRequestValue returns null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CloudRecordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDevRecordListEntity extends RequestEntity {

    private final HttpDataHelper dataHelper;
    private final List<CloudRecordInfo> mRecordList = new ArrayList<CloudRecordInfo>();
    private final String TAG = "GetDevRecordList";

    public GetDevRecordListEntity(String clientId, String deviceId, int startTime, int ms, int pageSize) {
        super("GetDevRecordList", 0, 0);
        dataHelper = APIURL.query_record_list(clientId, deviceId, startTime, ms, pageSize);
    }

    public List<CloudRecordInfo> getRecordList() {
        return mRecordList;
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Object getResponseValue(JSONObject result) {
        if (isResultCodeCorrect(result)) {
            try {
                // "recordList" is read from the top level of the reply, not from a "data" object.
                JSONArray recordList = result.getJSONArray("recordList");
                // The list is cleared only after the array is found, so a reply lacking
                // "recordList" leaves the previous list in place.
                mRecordList.clear();
                for (int i = 0; i < recordList.length(); i++) {
                    CloudRecordInfo record = new CloudRecordInfo();
                    // Each record is a positional array. Index 0 is the cloud start time, 1 the
                    // cloud end time, 3 the cover media id and 4 the device recording time; index
                    // 2 is not read.
                    JSONArray recArray = recordList.getJSONArray(i);
                    // The cover id arrives as a number and is stored as its decimal string; for
                    // example, 1024 becomes "1024".
                    record.mCoverMediaId = Integer.toString(recArray.getInt(3));
                    record.mCloudRecStartTime = recArray.getInt(0);
                    record.mCloudRecEndTime = recArray.getInt(1);
                    record.mDevRecTime = recArray.getInt(4);
                    Log.d(TAG, "Cloud record:[" + i + "]: coverId:" + record.mCoverMediaId
                            + ",devRecTime:" + record.mDevRecTime
                            + ",cloudRecStartTime:" + record.mCloudRecStartTime + ",cloudRecEndTime:"
                            + record.mCloudRecEndTime);
                    mRecordList.add(record);
                }
            } catch (JSONException e) {
                // Parse errors are logged and the method still returns 0, keeping the records
                // added before the bad row.
                Log.e(TAG, "Parse record list failed");
            }
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return null;
    }

    @Override
    public String getService() {
        return "record.querypage";
    }
}
