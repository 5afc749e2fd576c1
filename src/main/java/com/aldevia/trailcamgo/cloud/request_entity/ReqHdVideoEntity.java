/*
 * Asks a device, through a set-properties call, for the videos listed in hdReqList, in the same
 * shape as the photo request but under the key "hdVideo". The constructor copies the list and
 * builds one JSON object per item with mediaId, dirNum and mediaNum. It may add a "wakeupCheck"
 * entry, then hands the JSON string and device id to APIURL.set_device_properties_url.
 * getHdReqList returns the copy.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import android.util.Log;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CellularDevInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReqHdVideoEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private final List<CellularDevInfo.HdReqInfo> mHdReqList = new ArrayList<>();

    public ReqHdVideoEntity(String deviceId, List<CellularDevInfo.HdReqInfo> hdReqList, boolean isKeepAlive) {
        super("SetDevProperties", 0, 0);

        // Only the list is copied; its items are the caller's own objects. Passing null throws
        // from addAll before the JSON is built.
        mHdReqList.clear();
        mHdReqList.addAll(hdReqList);

        JSONObject deviceProperties = new JSONObject();
        try {
            JSONArray hdVideoReqArray = new JSONArray();
            // Each item becomes one array element, e.g. {"mediaId":..,"dirNum":..,"mediaNum":..};
            // an empty list still sends "hdVideo":[].
            for (CellularDevInfo.HdReqInfo hdVideoInfo : hdReqList) {
                JSONObject hdInfoJson = new JSONObject();
                hdInfoJson.put("mediaId", hdVideoInfo.mediaId);
                hdInfoJson.put("dirNum", hdVideoInfo.dirNum);
                hdInfoJson.put("mediaNum", hdVideoInfo.mediaNum);
                hdVideoReqArray.put(hdInfoJson);
            }
            deviceProperties.put("hdVideo", hdVideoReqArray);

            // When isKeepAlive is false, no wakeupCheck key is sent at all; when true, it carries
            // a new random check string of length 16.
            if (isKeepAlive) {
                JSONObject wakeupCheck = new JSONObject();
                wakeupCheck.put("wakeupType", "checkSettings");
                wakeupCheck.put("checkString", AppConstant.getRandomString(16));
                deviceProperties.put("wakeupCheck", wakeupCheck);
            }

        } catch (Exception e) {
            Log.e("xiao", "Create device properties json string failed");
        }

        Log.d("xiao", "Set device properties:" + deviceProperties + " isKeepAlive:" + isKeepAlive);

        dataHelper = APIURL.set_device_properties_url(deviceId, deviceProperties.toString());
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    public List<CellularDevInfo.HdReqInfo> getHdReqList() {
        return mHdReqList;
    }

    @Override
    public Object getResponseValue(JSONObject resultJson) {
        if (isResultCodeCorrect(resultJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getService() {
        return "device.set_dev_properties";
    }

}
