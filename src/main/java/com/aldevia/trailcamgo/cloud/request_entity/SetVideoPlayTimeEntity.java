/*
 * Reports videoPlayTimeSecond for a card number through APIURL.send_video_play_time_url and reads
 * back the card's total and used time. getResponseValue is the only writer of the two time fields.
 * getTotalPlayTime and getDevRemainPlayTime therefore return their initial 0 until a successful
 * response with "data" has been parsed.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetVideoPlayTimeEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;

    /**
     * Both stay 0 until getResponseValue parses an accepted response containing "data". A later
     * response can overwrite them.
     */
    private long totalPlayTime = 0;
    private long remainPlayTime = 0;

    public SetVideoPlayTimeEntity(String devicePwd, String cardnumber, long videoPlayTimeSecond) {
        super("SetVideoPlayTime", 0, 0);
        dataHelper = APIURL.send_video_play_time_url(devicePwd, cardnumber, videoPlayTimeSecond);
    }

    public long getDevRemainPlayTime() {
        return remainPlayTime;
    }

    public long getTotalPlayTime() {
        return totalPlayTime;
    }


    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    @Override
    public Object getResponseValue(JSONObject response) {
        if (isResultCodeCorrect(response)) {

            // An accepted response without "data" still returns 0 and leaves both times at their
            // previous values.
            if (response.has("data")) {
                try {
                    JSONObject dataJsonObject = response.getJSONObject("data");
                    totalPlayTime = dataJsonObject.getLong("total");
                    long PlayTime = dataJsonObject.getLong("use");
                    // Remaining time is total minus used: total 600 and use 150 give 450. If use
                    // exceeds total the result is negative.
                    remainPlayTime = totalPlayTime - PlayTime;
                } catch (JSONException e) {
                    // A missing or non-numeric "total" or "use" becomes an unchecked
                    // RuntimeException instead of a null result. If only "use" fails,
                    // totalPlayTime has already been updated.
                    throw new RuntimeException(e);
                }
            }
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
        return "data_card.liveTimeUse";

    }
}
