/*
 * Fetches sharing information for one device and maps the reply's "data" object into a
 * CellularShareUserInfo with Gson. The constructor builds the endpoint and parameters through
 * APIURL from the client id. getResponseValue returns 0 on success, and null when the code is
 * rejected or the mapping fails.
 */
package com.aldevia.trailcamgo.cloud.request_entity;

import com.google.gson.Gson;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.HttpDataHelper;
import com.aldevia.trailcamgo.model.CellularShareUserInfo;

import java.util.Map;

import org.json.JSONObject;

public class GetDevSharedInfoEntity extends RequestEntity {
    private final HttpDataHelper dataHelper;
    private CellularShareUserInfo mCellularShareUserInfo;

    /**
     * Returns null until a successful response has been parsed.
     */
    public CellularShareUserInfo getmCellularShareUserInfo() {
        return mCellularShareUserInfo;
    }

    public GetDevSharedInfoEntity(String clientId) {
        super("GetSharedDevInfo", 0, 0);
        dataHelper = APIURL.get_shared_device_info_url(clientId);
    }

    @Override
    public Map<String, String> getRequestValue() {
        return dataHelper.valueMap;
    }

    /**
     * On any exception null is returned and mCellularShareUserInfo keeps its earlier value, null at
     * first.
     */
    @Override
    public Object getResponseValue(JSONObject result) {
        if (isResultCodeCorrect(result)) {
            try {
                JSONObject data = result.getJSONObject("data");
                // The object is serialized back to text and handed to Gson, which fills
                // CellularShareUserInfo by matching the JSON keys under its naming rules.
                mCellularShareUserInfo = new Gson().fromJson(data.toString(), CellularShareUserInfo.class);

            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
        return 0;
    }

    @Override
    public String getUrl() {
        return dataHelper.url;
    }

    @Override
    public String getService() {
        return "share-device.getSharedCamerInfo";
    }
}
