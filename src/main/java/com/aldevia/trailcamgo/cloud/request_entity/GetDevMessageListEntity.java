/*
 * Queries a page of cloud messages for a user and turns the motion-detection entries into
 * CloudMessageInfo objects. The constructor passes the user, the paging id, page size, sort order
 * and media types to APIURL. It also keeps lastMinMsgId, which getLastMinMsgId returns.
 * getResponseValue rebuilds the list that getMsgList exposes, and getRequestValue returns null, so
 * only the URL carries the query.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CloudMessageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDevMessageListEntity extends RequestEntity {

    private final HttpDataHelper dataHelper;
    private final long mLastMinMsgId;
    private final List<CloudMessageInfo> mMsgList = new ArrayList<>();
    private final String TAG = "GetDevMessageListEntity";

    public GetDevMessageListEntity(String userId, long lastMinMsgId, int msgSize, boolean isOrderByDesc, List<String> mediaTypeList) {
        super("GetDevMessageList", 0, 0);
        dataHelper = APIURL.query_latest_messages(userId, lastMinMsgId, msgSize, isOrderByDesc, mediaTypeList);
        mLastMinMsgId = lastMinMsgId;
    }

    public List<CloudMessageInfo> getMsgList() {
        return mMsgList;
    }

    public long getLastMinMsgId() {
        return mLastMinMsgId;
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Object getResponseValue(JSONObject result) {
        if (isResultCodeCorrect(result)) {
            try {
                JSONObject data = result.getJSONObject("data");
                // Clearing before parsing means that reusing the entity replaces the earlier
                // messages rather than appending to them.
                mMsgList.clear();
                JSONArray msgList = data.getJSONArray("msgList");
                for (int i = 0; i < msgList.length(); i++) {
                    CloudMessageInfo msg = new CloudMessageInfo();
                    JSONObject msgObj = msgList.getJSONObject(i);

                    String contentStr = msgObj.getString("content");
                    // Each message's "content" is itself a JSON string, so it is parsed a second
                    // time to reach times, modelId, media and trigger.
                    JSONObject content = new JSONObject(contentStr);
                    msg.msgTime = content.getInt("times");

                    String modelId = content.getString("modelId");
                    // Messages whose modelId is anything other than "motionDetection" are skipped,
                    // so the list can be shorter than msgList. For example, 5 entries with 2 of
                    // another model give 3 messages.
                    if (!modelId.equals("motionDetection")) {
                        continue;
                    }
                    // Every kept message gets type 0.
                    msg.msgType = 0;
                    msg.mediaId = content.getJSONObject("media").getString("id");
                    msg.msgId = msgObj.getString("msgId");

                    JSONObject trigger = content.getJSONObject("trigger");
                    // hdDirNum and hdMediaNum are required. A missing one, like any other required
                    // key, throws and ends the loop. The messages parsed so far are kept and the
                    // method still returns 0.
                    msg.hdDirNum = trigger.getInt("hdDirNum");
                    msg.hdMediaNum = trigger.getInt("hdMediaNum");

                    // Optional trigger keys are read only when present, so absent ones leave
                    // CloudMessageInfo's own defaults.
                    if (trigger.has("hdMediaType"))
                        msg.hdMediaType = trigger.getInt("hdMediaType");
                    if (trigger.has("customize"))
                        msg.customize = trigger.getString("customize");
                    if (trigger.has("mediaType"))
                        msg.mediaType = trigger.getString("mediaType");
                    msg.isFavourite = msgObj.getBoolean("favorite");
                    // A missing "hd" flag counts as not HD.
                    if (msgObj.has("hd"))
                        msg.isHdPhoto = msgObj.getBoolean("hd");
                    else
                        msg.isHdPhoto = false;

                    Log.d(TAG, "Cloud msg:[" + i + "]: time:" + msg.msgTime
                            + ",mediaId:" + msg.mediaId
                            + ",msgId:" + msg.msgId
                            + ",hdDirNum:" + msg.hdDirNum
                            + ",hdMediaNum:" + msg.hdMediaNum
                            + ",hdType:" + msg.hdMediaType
                            + ",favorite:" + msg.isFavourite);
                    mMsgList.add(msg);
                }
            } catch (JSONException e) {
                Log.e(TAG, "Parse message list failed");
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
        return "device.query_message_list";
    }
}
