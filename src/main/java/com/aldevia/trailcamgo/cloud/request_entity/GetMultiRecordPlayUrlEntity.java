/*
 * Requests playback URLs for several recordings at once and stores them by media id. The
 * constructor keeps the requested id list and builds the request through APIURL with the user,
 * device and resolution. getResponseValue fills the map that getRecordUrlList returns, so callers
 * can look up each requested id.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMultiRecordPlayUrlEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    /**
     * The caller's list is kept as given, not copied.
     */
    private final List<String> mMediaIdList;
    /**
     * Keyed by media id. A repeated id in the reply overwrites the earlier URL, and the map is
     * never cleared between responses.
     */
    private final HashMap<String, String> mRecordUrlList = new HashMap<>();

    public GetMultiRecordPlayUrlEntity(String userId, String deviceId, List<String> mediaIdList, int resolution) {
        super("GetMultiRecordUrl", 0, 0);
        mMediaIdList = mediaIdList;
        dataHelper = APIURL.get_multi_record_url(userId, deviceId, mediaIdList, resolution);
    }

    public List<String> getMediaIdList() {
        return mMediaIdList;
    }

    public HashMap<String, String> getRecordUrlList() {
        return mRecordUrlList;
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
    public Object getResponseValue(JSONObject result) {
        if (isResultCodeCorrect(result)) {
            try {
                JSONArray recordList = result.getJSONArray("recordList");
                for (int i = 0; i < recordList.length(); i++) {
                    JSONObject record = recordList.getJSONObject(i);
                    // Each entry's "secureUrl" is stored. A missing key ends the loop while the
                    // method still returns 0, so some ids in mMediaIdList may have no map entry.
                    String mediaId = record.getString("mediaId");
                    String url = record.getString("secureUrl");
                    mRecordUrlList.put(mediaId, url);
                    Log.d("xiao", "[" + mediaId + "]" + url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public String getService() {
        return "record.playbymediaid";
    }
}
