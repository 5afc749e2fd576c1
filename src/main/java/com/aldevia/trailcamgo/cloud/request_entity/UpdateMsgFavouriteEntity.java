/*
 * Sets or clears a message's favourite flag. The constructor builds the request through
 * APIURL.update_message_favourite and keeps the requested flag for getIsFavourite, since
 * getResponseValue reads nothing back from the reply. An accepted result code maps to 0 and
 * anything else to null.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;

import java.util.Map;

import org.json.JSONObject;

public class UpdateMsgFavouriteEntity extends RequestEntity {
    private final String TAG = "UpdateMsgFavouriteEntity";

    private final HttpDataHelper dataHelper;
    /**
     * Set once in the constructor; it records the requested state, not a state confirmed by the
     * server.
     */
    private boolean mIsFavourite;

    public UpdateMsgFavouriteEntity(String messageId, boolean isFavourite) {
        super("UpdateMsgFavouriteEntity", 0, 0);

        dataHelper = APIURL.update_message_favourite(messageId, isFavourite);
        mIsFavourite = isFavourite;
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
    public String getService() {
        return "msg.update_message_favourite";
    }


    /**
     * Returns the value passed to the constructor, whatever the response was.
     */
    public boolean getIsFavourite() {
        return mIsFavourite;
    }

    @Override
    public Object getResponseValue(JSONObject response) {
        if (isResultCodeCorrect(response)) {
            return 0;
        }

        return null;
    }
}
