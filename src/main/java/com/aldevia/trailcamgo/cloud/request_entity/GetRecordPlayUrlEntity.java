/*
 * Requests a playback URL for one recording and keeps it together with the media id that was asked
 * for. The constructor hands the user, device, media id, resolution and byte-range flag to APIURL.
 * After parsing, getRecordPlayUrl returns the reply's "secureUrl".
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecordPlayUrlEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private final String mMediaId;
    /**
     * Null until a successful reply carries "secureUrl".
     */
    private String mRecordPlayUrl;

    public GetRecordPlayUrlEntity(String userId, String deviceId, String mediaId, int resolution, boolean streamByteRang) {
        super("GetRecordUrl", 0, 0);
        mMediaId = mediaId;
        dataHelper = APIURL.get_record_url(userId, deviceId, mediaId, resolution, streamByteRang);
    }

    public String getRecordPlayUrl() {
        return mRecordPlayUrl;
    }

    public String getMediaId() {
        return mMediaId;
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
                // "secureUrl" is read from the top level of the reply. If it is absent, the error
                // is printed, the URL stays null and the method still returns 0.
                mRecordPlayUrl =  result.getString("secureUrl");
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
        return "record.play";
    }
}
